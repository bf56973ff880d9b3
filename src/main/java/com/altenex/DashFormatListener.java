package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DashFormatListener implements ActionListener {
    final HistoryPanel panel;

    DashFormatListener(final HistoryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final StringBuffer sb = new StringBuffer(HistoryPanel.getTextField(this.panel).getText());
        for (int i = 4; i < sb.length(); i += 5) {
            sb.insert(i, '-');
        }
        HistoryPanel.getTextField(this.panel).setText(sb.toString());
        HistoryPanel.getFormatButton(this.panel).setEnabled(false);
    }
}
