package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener4 implements ActionListener {

    final AboutDialog owner;

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.session.reset();
        owner.session.start();
    }

    ResetListener4(AboutDialog owner1) {
        owner = owner1;
    }
}
