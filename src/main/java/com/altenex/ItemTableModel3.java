package com.altenex;

import com.biotools.meerkat.Action;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel3
extends AbstractTableModel
{
  public int getRowCount()
  {
    if (DetailPanel.getData(source) == null)
      return 0;
    
    return DetailPanel.getData(source).getCount();
  }

  public int getColumnCount()
  {
    return 2;
  }

  public CardInfo getItem(int index)
  {
  	CardInfo ci;
  	
  	if(DetailPanel.getData(source)==null) return null;
  	if(DetailPanel.getData(source).getItems()==null) return null;
  	if(index>=DetailPanel.getData(source).getItems().size()) return null;
  	ci=(CardInfo)DetailPanel.getData(source).getItems().get(index);
  	return ci;
  	
  }

  public Object getValueAt(int row, int col)
  {
  	CardInfo itm;
  	
  	itm=getItem(row);
  	if(itm==null) return null;
  	switch(col)
  	{
  		case 0:
  			return itm.getLabel();
  		case 1:
  			if(itm.getState()==3) return AppUtils.getString(strings[5]);
  			if(itm.getAmount()>=0.0) return Action.formatCashFull(itm.getAmount());
  			return AppUtils.getString(strings[4]);
  		case 2:
  			return itm.getDetail();
    	case 3:
    		return new Integer(itm.getIndex()+1);
  	}
  	
  	return null;
  }

  public String getColumnName(int column)
  {
    if (column == 0)
      return AppUtils.getString(strings[1]);
    if (column == 1)
      return AppUtils.getString(strings[2]);
    if (column==3) return AppUtils.getString(strings[0]);
    if (column==2) return AppUtils.getString(strings[3]);
    return "";
  }

  final DetailPanel source;
public ItemTableModel3(DetailPanel detailPanel)
{
	super();
	source = detailPanel;
}

private static final String[] strings;
// decodes the obfuscated string table
static
{
	String[] values = new String[6];
	String encoded = "\u001b6\u0002?By*\u0005<O";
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
				key = 87;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 59;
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
			encoded = "\u001b6\u0002?By:\u00084K$";
			state = 1;
			break;
		case 1:
			target[index] = interned;
			target = values;
			index = 3;
			encoded = "\u001b6\u0002?By*\u0014<O2";
			state = 2;
			break;
		case 2:
			target[index] = interned;
			target = values;
			index = 4;
			encoded = "\u001b6\u0002?By7\u000f\u001eS>)\u0013";
			state = 3;
			break;
		case 3:
			target[index] = interned;
			target = values;
			index = 5;
			encoded = "\u001b6\u0002?By*\u0009)O>7\u0007\u0012N#";
			state = 4;
			break;
		case 4:
			target[index] = interned;
			strings = values;
			break decodeLoop;
		default:
			target[index] = interned;
			target = values;
			index = 1;
			encoded = "\u001b6\u0002?By)\u000c<B2+";
			state = 0;
		}
	}
}
}
