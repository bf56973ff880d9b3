package com.altenex;

import java.awt.Dimension;

class TextUpdater implements Runnable {

    final StringBuffer text;
    final InfoPanel owner;

    @Override
    public void run() {
        InfoPanel.getTextComponent(owner).setText(text.toString());
        InfoPanel.getTextComponent(owner).setPreferredSize(new Dimension(165, InfoPanel.getTextComponent(owner).getPreferredSize().height));
    }

    TextUpdater(InfoPanel panel, StringBuffer stringbuffer) {
        owner = panel;
        text = stringbuffer;
    }
}
