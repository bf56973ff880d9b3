package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControllerActionListener implements ActionListener {
    final Controller controller;

    ControllerActionListener(final Controller controller) {
        this.controller = controller;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.controller.performAction();
    }
}
