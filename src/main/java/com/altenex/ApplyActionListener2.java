package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener2 implements ActionListener {
    @Override
	public void actionPerformed(ActionEvent e) {
        AboutDialog.dismiss(owner);
    }


    ApplyActionListener2(AboutDialog owner) {
        this.owner = owner;
    }
    final AboutDialog owner;
}
