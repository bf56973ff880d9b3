package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionMouseListener extends MouseAdapter {

    final MainFrame owner;
    private static final String key;

    @Override
    public void mousePressed(MouseEvent mouseevent) {
        if (!MainFrame.getActiveButton(owner).isSelected()) {
            MainFrame.getActiveButton(owner).setSelected(true);
        }

        MainFrame.getOtherButton(owner).setSelected(false);
        MainFrame.getSelector(owner).showCard(key);
    }

    static {
        char accum[] = "\u000eWJ\u0008"
        .toCharArray();
        for (int j = 0; j < accum.length; j++) {
            accum[j] ^= j % 5 == 0 ? '\u0062' : j % 5 == 1 ? '\u003e' : j % 5 == 2 ? '\u0039' : j % 5 == 3 ? '|' : ' ' + 43;
        }
        key = (new String(accum)).intern();
    }

    SelectionMouseListener(MainFrame client1) {
        owner = client1;
    }
}
