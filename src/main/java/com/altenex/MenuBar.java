package com.altenex;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuBar extends JMenuBar {

    private JMenu fileMenu = new JMenu(AppUtils.getString(strings[3]));
    private JMenu helpMenu = new JMenu(AppUtils.getString(strings[2]));
    private MainFrame controller;
    private static final String[] strings;

    protected KeyStroke createAccelerator(int keyEvent) {
        return KeyStroke.getKeyStroke(keyEvent, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }
    public MenuBar(MainFrame controller) {
        super();
        this.controller = controller;
        add(buildFileMenu());
        add(buildHelpMenu());
    }
    protected JMenu buildFileMenu() {
        fileMenu.add(createOpenItem());
        fileMenu.addSeparator();
        fileMenu.add(createCloseItem());
        fileMenu.add(createExitItem());
        return fileMenu;
    }

    protected JMenu buildHelpMenu() {
        helpMenu.add(createHelpItem());
        return helpMenu;
    }

    protected JMenuItem createOpenItem() {
        JMenuItem option = new JMenuItem(AppUtils.getString(strings[4]), KeyEvent.VK_D);
        option.setAccelerator(createAccelerator(KeyEvent.VK_D));
        option.addActionListener(new RefreshAction(this));
        return option;
    }

    protected JMenuItem createCloseItem() {
        JMenuItem option = new JMenuItem(AppUtils.getString(strings[5]), KeyEvent.VK_C);
        option.setAccelerator(createAccelerator(KeyEvent.VK_W));
        option.addActionListener(new CloseMenuListener(this));
        return option;
    }
    protected JMenuItem createExitItem() {
        JMenuItem option = new JMenuItem(AppUtils.getString(strings[1]), KeyEvent.VK_Q);
        option.setAccelerator(createAccelerator(KeyEvent.VK_Q));
        option.setToolTipText(AppUtils.getString(strings[0]));
        option.addActionListener(new ExitMenuListener(this));
        return option;
    }
    protected JMenuItem createHelpItem() {
        JMenuItem option = new JMenuItem(AppUtils.getString(strings[2]), KeyEvent.VK_H);
        option.setAccelerator(createAccelerator(KeyEvent.VK_SLASH));
        option.addActionListener(new HelpMenuListener(this));
        return option;
    }

    static MainFrame controllerOf(MenuBar menuBar) {
        return menuBar.controller;
    }

    // XOR-decodes the string table
    static {
        String[] encoded = {"1b\u001dn\u001fS|\ne\u0012)d\u000f", "1b\u001dn\u001fS|\ne\u0012", "1b\u001dn\u001fSe\u001a`\u0016", "1b\u001dn\u001fSk\u0016`\u0003", "1b\u001dn\u001fS\u007f\u001aj\u0014\u0018~\u0017", "1b\u001dn\u001fSn\u0013c\u0015\u0018"};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 102;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
