package com.altenex;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContextMenu2 extends JPopupMenu {
    private Item player;
    private CommandHandler table;

    public ContextMenu2(CommandHandler table, Item player) {
        this.player = player;
        this.table = table;
        add(this.buildInfoItem());
        addSeparator();
        add(this.buildOpenItem());
        addSeparator();
        add(this.buildCloseItem());
        add(this.buildCancelItem());
    }

    private JMenuItem buildCancelItem() {
        JMenuItem cancelItem = new JMenuItem(AppUtils.getString(strings[1]));
        cancelItem.addActionListener(new CancelItemListener(this));
        return cancelItem;
    }

    private JMenuItem buildOpenItem() {
        JMenuItem openItem = new JMenuItem(AppUtils.getString(strings[0]), 65);
        openItem.addActionListener(new ActionForwarder(this));
        return openItem;
    }

    private JMenuItem buildCloseItem() {
        JMenuItem closeItem = new JMenuItem(AppUtils.getString(strings[2]), 75);
        closeItem.addActionListener(new CloseItemListener(this));
        return closeItem;
    }

    private JMenuItem buildInfoItem() {
        JMenuItem item = new JMenuItem(AppUtils.format(strings[3], new Object[]{new Integer(this.player.getNumber())}));
        item.setEnabled(false);
        return item;
    }

    static Item getPlayer(ContextMenu2 menu) {
        return menu.player;
    }

    static CommandHandler getCommandHandler(ContextMenu2 menu) {
        return menu.table;
    }

    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[]{"sPF\u001aA\u0011PT\u001dVk^F\u0014]", "sPF\u001aA\u0011\\E\u0016[ZS", "sPF\u001aA\u0011\\H\u0017KZkE\u001aTZ", "D\u000fY"};
        for (int n = 0; n < decoded.length; n++) {
            char[] chars = decoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                switch (k % 5) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                chars[k] = (char) (chars[k] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
