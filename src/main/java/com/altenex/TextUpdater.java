/*
 * Copies the StringBuffer's current contents into the results panel's status label, then fixes the
 * label's preferred width at 165 while keeping its present preferred height.
 */
package com.altenex;

import java.awt.Dimension;

class TextUpdater implements Runnable {

    final StringBuffer text;
    final ResultsPanel2 owner;

    @Override
    public void run() {
        ResultsPanel2.getStatusLabel(owner).setText(text.toString());
        ResultsPanel2.getStatusLabel(owner).setPreferredSize(new Dimension(165, ResultsPanel2.getStatusLabel(owner).getPreferredSize().height));
    }

    TextUpdater(ResultsPanel2 panel, StringBuffer stringbuffer) {
        owner = panel;
        text = stringbuffer;
    }
}
