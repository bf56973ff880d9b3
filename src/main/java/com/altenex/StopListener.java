/*
 * Calls FeedbackDialog.stop for the owning dialog on each action event; the event itself is
 * unused.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopListener implements ActionListener {

    final FeedbackDialog owner;

    @Override
    public void actionPerformed(ActionEvent event) {
        FeedbackDialog.stop(owner);
    }

    StopListener(FeedbackDialog owner1) {
        owner = owner1;
    }
}
