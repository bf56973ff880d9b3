package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The clock's second: the session counts it down. */
class TimerTickListener implements ActionListener {
	final SessionTimer session;

	TimerTickListener(SessionTimer session) {
		this.session = session;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		session.tick();
	}
}
