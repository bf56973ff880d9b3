package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NewGameAction extends AbstractAction {
    private static final String label;
    final TableFrame owner;

    NewGameAction(TableFrame owner) {
        // field init from param
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (!TableFrame.isBusy(owner) && !TableFrame.isClosing(owner)) {
            if (!owner.isGameRunning()) {
                AppUtils.log(label);
                owner.startNewGame();
            }
        }
    }

    static {
        char[] chars = ";P'\u00184\u0014X5\u00182\u0001\u0015$P6UA1Z?\u0010".toCharArray();
        int l = chars.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 117;
                    break;
                case 1:
                    chars[i] ^= 53;
                    break;
                case 2:
                    chars[i] ^= 80;
                    break;
                case 3:
                    chars[i] ^= 56;
                    break;
                default:
                    chars[i] ^= 83;
                    break;
            }
        }

        label = (new String(chars)).intern();
    }
}
