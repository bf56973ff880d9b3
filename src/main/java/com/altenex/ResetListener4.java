/*
 * Restarts the clock's session on each action event by stopping it and then starting it again, in
 * that order.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener4 implements ActionListener {

    final TournamentClock owner;

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.session.stop();
        owner.session.start();
    }

    ResetListener4(TournamentClock owner1) {
        owner = owner1;
    }
}
