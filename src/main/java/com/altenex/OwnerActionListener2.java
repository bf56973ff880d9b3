/*
 * Action listener that ignores the event and passes the MainPanel given at construction to the
 * static MainPanel.handleAction on each action.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener2 implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            MainPanel.handleAction(owner);
        }

        final MainPanel owner;
        OwnerActionListener2(MainPanel owner)
        {
            super();
            this.owner=owner;
        }
    }
