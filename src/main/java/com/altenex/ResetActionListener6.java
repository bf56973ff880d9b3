package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener6 implements ActionListener {
    ResetActionListener6(MainFrame mainframe) {
        owner = mainframe;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!MainFrame.getMarkBox(owner).isSelected()) {
            MainFrame.getMarkBox(owner).setSelected(true);
        }
        MainFrame.getFilteredList(owner).showCard(key);
        MainFrame.getClearBox(owner).setSelected(false);
    }

    final MainFrame owner;
    private static final String key;

    // Decodes the key with a repeating five-value XOR mask
    static {
        int[] mask = {112, 86, 20, 11, 67};
        char ac[] = "\u0003?pn".toCharArray();
        for (int j = 0; j < ac.length; j++) {
            ac[j] = (char) (ac[j] ^ mask[j % 5]);
        }
        key = new String(ac).intern();
    }
}
