package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    final Dialog3 owner;

    ResetActionListener(Dialog3 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Dialog3.getEditor(this.owner).reset();
    }
}
