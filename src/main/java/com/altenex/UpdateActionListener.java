package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateActionListener implements ActionListener {
    final FilterPanel owner;

    UpdateActionListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FilterPanel.updateFilter(this.owner);
    }
}
