package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener {
    final MainFrame owner;
    private static final String strings;

    SelectionActionListener(MainFrame mainFrame) {
        this.owner = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!MainFrame.getClearBox(this.owner).isSelected()) {
            MainFrame.getClearBox(this.owner).setSelected(true);
        }
        MainFrame.getFilteredList(this.owner).showCard(strings);
        MainFrame.getMarkBox(this.owner).setSelected(false);
    }

    // Decodes the XOR-obfuscated string constant.
    static {
        char[] charArray = "\u001d/\n\u0007:\u000f4".toCharArray();
        int factor = 5;
        int i = 0;
        int length = charArray.length;
        char[] charArray3;
        for (charArray3 = charArray; i < length; ++i) {
            charArray3[i] ^= switch (i % factor) {
                case 0 -> 110;
                case 1 -> 70;
                case 2 -> 110;
                case 3 -> 98;
                default -> 88;
            };
        }
        strings = new String(charArray3).intern();
    }
}
