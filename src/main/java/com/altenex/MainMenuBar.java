/*
 * Builds the main menu bar: a File menu with close and quit items and a Help menu with one help
 * item. Each item gets a mnemonic, an accelerator built from the platform's menu shortcut
 * modifier, and a listener that is given this bar. Every displayed string is passed through
 * AppUtils.translate before use.
 */
package com.altenex;

import java.awt.Toolkit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MainMenuBar extends JMenuBar
{
	JMenu fileMenu = new JMenu(AppUtils.translate(labels[1]));
	JMenu helpMenu = new JMenu(AppUtils.translate(labels[0]));
	SettingsPanel3 controller;


	public MainMenuBar(SettingsPanel3 controller)
	{
		this.controller = controller;
		add(createFileMenu());
		add(createHelpMenu());
	}

	/**
	 * Items are added to the fileMenu field, so a second call would add them again.
	 */
	protected JMenu createFileMenu()
	{
		fileMenu.add(createCloseItem());
		fileMenu.add(createQuitItem());
		return fileMenu;
	}

	protected JMenu createHelpMenu()
	{
		helpMenu.add(createHelpItem());
		return helpMenu;
	}

	/**
	 * Uses the toolkit's menu shortcut mask, Ctrl on most platforms and Command on macOS, so the
	 * shortcuts follow the platform.
	 */
	protected KeyStroke getShortcut(int keyCode)
	{
		int accelerator;
		accelerator = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		return KeyStroke.getKeyStroke(keyCode, accelerator);
	}

	protected JMenuItem createCloseItem()
	{
		JMenuItem menuItem = new JMenuItem(AppUtils.translate(labels[4]),
					new Integer('C'));
		menuItem.setAccelerator(getShortcut('W'));
		menuItem.addActionListener(new CloseItemListener(this));
		return menuItem;
	}

	protected JMenuItem createQuitItem()
	{
		JMenuItem menuItem = new JMenuItem(AppUtils.translate(labels[2]),
		   new Integer('Q'));
		menuItem.setAccelerator(getShortcut('Q'));
		menuItem.setToolTipText(AppUtils.translate(labels[3]));
		menuItem.addActionListener(
			new TabResetActionListener(this));
		return menuItem;
	}

	protected JMenuItem createHelpItem()
	{
		JMenuItem menuItem = new JMenuItem(AppUtils.translate(labels[0]),
		   new Integer('H'));
		// Help opens with the shortcut modifier plus the slash key.
		menuItem.setAccelerator(getShortcut('/'));
		menuItem.addActionListener(
			new ResetListener5(this));
		return menuItem;
	}

	/**
	 * By use: 0 is the help menu and item text, 1 the file menu, 2 the quit item, 3 its tooltip
	 * and 4 the close item.
	 */
	private static final String[] labels;

	// labels are stored XOR-encoded
	static
	{
		String[] encoded = { "", "", "", "", "" };
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0: key = 100; break;
					case 1: key = 41; break;
					case 2: key = 101; break;
					case 3: key = 11; break;
					default: key = 58; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			labels[n] = new String(chars).intern();
		}
	}
}
