package com.altenex.settings;

import com.altenex.AppUtils;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;

//
// An icon button drawing its states from shared icon maps.
//
public class ImageButton extends JButton
{
	private static final String[] STRINGS;

	// Decodes the string table once at class load time.
	static
	{
		String[] table = new String[20];
		String[] target = table;
		int slot = 0;
		String encoded = "\u0006\u0011*w\u0007\u0004P(t\u0001";
		int step = -1;
		decode: while (true)
		{
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1)
			{
				state = 0;
			}
			else
			{
				state = 1;
			}
			while (true)
			{
				if (state == 0)
				{
					char[] work = buffer;
					int at = pos;
					while (true)
					{
						char ch = work[at];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 104;
								break;
							case 1:
								key = 126;
								break;
							case 2:
								key = 88;
								break;
							case 3:
								key = 26;
								break;
							default:
								key = 102;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if ((limit = limit) != 0)
						{
							break;
						}
						work = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				if ((limit = limit) <= pos)
				{
					String decoded = new String(buffer).intern();
					int remaining = limit;
					switch (current)
					{
						case 0:
							target[slot] = decoded;
							target = table;
							slot = 2;
							encoded = "\u0001\u0013(u\u0014\u001cP(t\u0001";
							step = 1;
							continue decode;
						case 1:
							target[slot] = decoded;
							target = table;
							slot = 3;
							encoded = "\r\u0006(u\u0014\u001cP(t\u0001";
							step = 2;
							continue decode;
						case 2:
							target[slot] = decoded;
							target = table;
							slot = 4;
							encoded = "\u001e\u0017=mH\u0018\u0010?";
							step = 3;
							continue decode;
						case 3:
							target[slot] = decoded;
							target = table;
							slot = 5;
							encoded = "\u001a\u001b>h\u0003\u001b\u0016vj\u0008\u000f";
							step = 4;
							continue decode;
						case 4:
							target[slot] = decoded;
							target = table;
							slot = 6;
							encoded = "\u000c\u0011/tH\u0018\u0010?";
							step = 5;
							continue decode;
						case 5:
							target[slot] = decoded;
							target = table;
							slot = 7;
							encoded = "\u0009\u001a<4\u0016\u0006\u0019";
							step = 6;
							continue decode;
						case 6:
							target[slot] = decoded;
							target = table;
							slot = 8;
							encoded = "\u001a\u00114v\u0009\u001e\u001b*4\u0016\u0006\u0019";
							step = 7;
							continue decode;
						case 7:
							target[slot] = decoded;
							target = table;
							slot = 9;
							encoded = "\u001b\u001f.\u007fH\u0018\u0010?";
							step = 8;
							continue decode;
						case 8:
							target[slot] = decoded;
							target = table;
							slot = 10;
							encoded = "\r\u001a1nH\u0018\u0010?";
							step = 9;
							continue decode;
						case 9:
							target[slot] = decoded;
							target = table;
							slot = 11;
							encoded = "\u000c\u001b4\u007f\u0012\rP(t\u0001";
							step = 10;
							continue decode;
						case 10:
							target[slot] = decoded;
							target = table;
							slot = 12;
							encoded = "\u0001\u0010>uH\u0018\u0010?";
							step = 11;
							continue decode;
						case 11:
							target[slot] = decoded;
							target = table;
							slot = 13;
							encoded = "\u0001\u00139}\u0003\u001bQ:o\u0012\u001c\u00116iI";
							step = 12;
							continue decode;
						case 12:
							target[slot] = decoded;
							target = table;
							slot = 14;
							encoded = "\u0018\u000c=i\u0015\r\u001avj\u0008\u000f";
							step = 13;
							continue decode;
						case 13:
							target[slot] = decoded;
							target = table;
							slot = 15;
							encoded = "\u001b\n7jH\u0018\u0010?";
							step = 14;
							continue decode;
						case 14:
							target[slot] = decoded;
							target = table;
							slot = 16;
							encoded = "\u001d\u000evj\u0008\u000f";
							step = 15;
							continue decode;
						case 15:
							target[slot] = decoded;
							target = table;
							slot = 17;
							encoded = "\u000c\u0017+{\u0004\u0004\u001b<4\u0016\u0006\u0019";
							step = 16;
							continue decode;
						case 16:
							target[slot] = decoded;
							target = table;
							slot = 18;
							encoded = "\u001b\n9h\u0012F\u000e6}";
							step = 17;
							continue decode;
						case 17:
							target[slot] = decoded;
							target = table;
							slot = 19;
							encoded = "\u001a\u001b5u\u0010\rP(t\u0001";
							step = 18;
							continue decode;
						case 18:
							target[slot] = decoded;
							STRINGS = table;
							break decode;
						default:
							target[slot] = decoded;
							target = table;
							slot = 1;
							encoded = "\u0007\u000e=tH\u0018\u0010?";
							step = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	public ImageButton(String action, String tooltip) {
		this(action, tooltip, new Dimension(34, 36));
	}
	
	public ImageButton(String action, String tooltip, Dimension size) {
		Map[] iconMaps = getIconMaps();
		assert(iconMaps[0].containsKey(action));

		ImageIcon[] icons = new ImageIcon[4];

		icons[NORMAL] = (ImageIcon) iconMaps[NORMAL].get(action);
		icons[ROLLOVER] = (ImageIcon) iconMaps[ROLLOVER].get(action);
		icons[DISABLED] = (ImageIcon) iconMaps[DISABLED].get(action);
		icons[PRESSED] = (ImageIcon) iconMaps[PRESSED].get(action);

		configure(icons, tooltip, size);
	}

	public ImageButton(ImageIcon[] icons, String tooltip, Dimension size)
	{
		configure(icons, tooltip, size);
	}
	
	private void configure(ImageIcon[] icons, String tooltip, Dimension size) {
		setContentAreaFilled(false);
		setBorderPainted(false);
		setRolloverEnabled(true);
		setFocusable(false);
		setToolTipText(tooltip);
		setIcon(icons[NORMAL]);
		setRolloverIcon(icons[ROLLOVER]);
		setDisabledIcon(icons[DISABLED]);
		setPressedIcon(icons[PRESSED]);
		setPreferredSize(size);
	}

	static final int ROLLOVER = 0;
	static final int NORMAL = 1;
	static final int DISABLED = 2;
	static final int PRESSED = 3;

	protected Map[] getIconMaps()
	{
		loadIconMaps(this);
		return iconMaps;
	}

	private static ImageIcon createIcon(Component component, Image image, String action, boolean isGrey)
	{
		Image logoImage = UiUtils.loadImage(AppUtils.getResource(action), component);

		Image iconImage = UiUtils.createImage(image.getWidth(null), image.getHeight(null));

		Graphics2D g2d = (Graphics2D) iconImage.getGraphics();
		g2d.drawImage(image, 0, 0, null);

		if (isGrey)
		{
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					0.6f));
		}
		
		g2d.drawImage(logoImage, 0, 0, null);
		g2d.dispose();
		return new ImageIcon(iconImage);
	}

	private static synchronized void loadIconMaps(Component component)
	{
		if (iconMaps != null)
			return;

		String[] prefixes = { STRINGS[8], STRINGS[0], STRINGS[17], STRINGS[14] };
		String[] actions =
		{
				STRINGS[7],
				STRINGS[19],
				STRINGS[4],
				STRINGS[3],
				STRINGS[11],
				STRINGS[2],
				STRINGS[10],
				STRINGS[5],
				STRINGS[18],
				STRINGS[15],
				STRINGS[1],
				STRINGS[9],
				STRINGS[16],
				STRINGS[6],
				STRINGS[12]
		};

		iconMaps =
				ImageButton.buildIconMaps(component, STRINGS[13],
						prefixes, actions);
	}
	
	public static Map[] buildIconMaps(Component component, String baseIconFolder, String[] prefixes, String[] actions)
	{
		Image rolloverIcon = UiUtils.loadImage(AppUtils.getResource(baseIconFolder + prefixes[0]), component);
		Image normalIcon = UiUtils.loadImage(AppUtils.getResource(baseIconFolder + prefixes[1]), component);
		Image disabledIcon = UiUtils.loadImage(AppUtils.getResource(baseIconFolder + prefixes[2]), component);
		Image pressedIcon = UiUtils.loadImage(AppUtils.getResource(baseIconFolder + prefixes[3]), component);
		
		
		Map[] results = new Map[4];
		
		for (int i = 0; i < 4; ++i)
		{
			results[i] = new HashMap();
		}

		for (int i = 0; i < actions.length; ++i)
		{
			results[ROLLOVER].put(actions[i], createIcon(component,
					rolloverIcon, baseIconFolder + actions[i], false));
			results[NORMAL].put(actions[i], createIcon(component, normalIcon,
					baseIconFolder + actions[i], false));
			results[DISABLED].put(actions[i], createIcon(component,
					disabledIcon, baseIconFolder + actions[i], true));
			results[PRESSED].put(actions[i],
					createIcon(component, pressedIcon, baseIconFolder + actions[i], true));
		}
		
		return results;
	}
	
	private static Map[] iconMaps;
}
