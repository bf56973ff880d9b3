package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ItemCellRenderer
implements TableCellRenderer
{
	JPanel panel;
	JLabel label;
	ImageIcon iconQueued,iconDefault;
	ImageIcon iconPrimary,iconNormal,iconHighlighted,iconHighlightedSpecial,iconPrimarySpecial,iconNormalSpecial,iconAlt;

	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
	{
		Item itm;
		ImageIcon ic;
		boolean b;

		itm=HandTable.getTableModel(owner).getItem(row);

		ic=itm.getIcon(label);
		if(ic!=null)
		{
			label.setIcon(ic);
		}
		else
		{
			b=itm.isFlagged() && itm.getStatus()!=null && (itm.getStatus().equals(AppUtils.getString(strings[0])) || itm.getStatus().equals(AppUtils.getString(strings[1])));
			if(itm.isQueued()) label.setIcon(iconQueued);
			else if(itm.isPrimary() && b) label.setIcon(iconPrimarySpecial);
			else if(itm.isPrimary()) label.setIcon(iconPrimary);
			else if(itm.isHighlighted() && b) label.setIcon(iconHighlightedSpecial);
			else if(itm.isHighlighted()) label.setIcon(iconHighlighted);
			else if(itm.isNormal() && b) label.setIcon(iconNormalSpecial);
			else if(itm.isNormal()) label.setIcon(iconNormal);
			else label.setIcon(iconDefault);
		}
		label.setText(itm.getDisplayName());
		label.setForeground(Color.BLACK);
		if (isSelected)
		{
			panel.setForeground(table.getSelectionForeground());
			panel.setBackground(table.getSelectionBackground());
		}
		else
		{
			panel.setForeground(table.getForeground());
			panel.setBackground(table.getBackground());
		}
		if(itm.isHighlighted()) label.setForeground(HandTable.getHighlightColor());
		if(itm.getStatus()!=null && itm.isFlagged() && (itm.getStatus().equals(AppUtils.getString(strings[0])) || itm.getStatus().equals(AppUtils.getString(strings[1])))) label.setForeground(com.altenex.settings.AmountComparator.blend(label.getForeground(),label.getBackground(),0.5));
		return panel;
	}

	final HandTable owner;
	public ItemCellRenderer(HandTable owner)
	{
		super();
		this.owner=owner;
		iconAlt=new ImageIcon(AppUtils.getResource(strings[8]));
		iconNormalSpecial=new ImageIcon(AppUtils.getResource(strings[3]));
		iconPrimarySpecial=new ImageIcon(AppUtils.getResource(strings[6]));
		iconHighlightedSpecial=new ImageIcon(AppUtils.getResource(strings[2]));
		iconQueued=new ImageIcon(AppUtils.getResource(strings[11]));
		iconNormal=new ImageIcon(AppUtils.getResource(strings[4]));
		iconPrimary=new ImageIcon(AppUtils.getResource(strings[7]));
		iconHighlighted=new ImageIcon(AppUtils.getResource(strings[5]));
		iconDefault=new ImageIcon(AppUtils.getResource(strings[10]));
		label = new JLabel(iconDefault,JLabel.LEFT);
		panel = new JPanel(new BorderLayout());
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setIconTextGap(5);
		label.setFont(label.getFont().deriveFont(Font.BOLD,10f));
		label.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		panel.add(label,strings[9]);
	}

	private static final String[] strings;
	// decodes the obfuscated string table
	static
	{
		String[] values = new String[12];
		String encoded = "x*\\\u0004i_";
		int state = -1;
		String[] target = values;
		int index = 0;
		decodeLoop : for (;;)
		{
			String current = encoded;
			char[] chars = current.toCharArray();
			for (int pos = 0, len = chars.length; len > pos; pos++)
			{
				int key;
				switch (pos % 5)
				{
				case 0:
					key = 59;
					break;
				case 1:
					key = 70;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 12;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			String text = new String(chars);
			String interned = text.intern();
			switch (state)
			{
			case 0:
				target[index] = interned;
				target = values;
				index = 2;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 1;
				break;
			case 1:
				target[index] = interned;
				target = values;
				index = 3;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 2;
				break;
			case 2:
				target[index] = interned;
				target = values;
				index = 4;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 3;
				break;
			case 3:
				target[index] = interned;
				target = values;
				index = 5;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 4;
				break;
			case 4:
				target[index] = interned;
				target = values;
				index = 6;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 5;
				break;
			case 5:
				target[index] = interned;
				target = values;
				index = 7;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 6;
				break;
			case 6:
				target[index] = interned;
				target = values;
				index = 8;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 7;
				break;
			case 7:
				target[index] = interned;
				target = values;
				index = 9;
				encoded = "x#]\u0003iI";
				state = 8;
				break;
			case 8:
				target[index] = interned;
				target = values;
				index = 10;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 9;
				break;
			case 9:
				target[index] = interned;
				target = values;
				index = 11;
				encoded = "R+R\u0010iHiQ\u0002xO)]\u0004#U)A\u001amWhC\u0019k";
				state = 10;
				break;
			case 10:
				target[index] = interned;
				strings = values;
				break decodeLoop;
			default:
				target[index] = interned;
				target = values;
				index = 1;
				encoded = "}3_\u001b";
				state = 0;
			}
		}
	}
}
