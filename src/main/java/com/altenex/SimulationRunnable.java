package com.altenex;

import javax.swing.SwingUtilities;

/**
 * The showdown calculator's worker: locks the controls, runs the simulation on a thread of its
 * own while asking for a progress refresh about four times a second, asks for a last one when
 * it is over or stopped, and gives the controls back once that has been shown.
 */
class SimulationRunnable implements Runnable {

	final PokerSimPanel owner;

	SimulationRunnable(PokerSimPanel owner) {
		this.owner = owner;
	}

	public void run() {
		PokerSimPanel.invokeLockControls(owner);
		Thread counting = new Thread(PokerSimPanel.getSimulation(owner));
		counting.start();
		while (counting.isAlive()) {
			PokerSimPanel.invokeRequestRefresh(owner);
			try {
				// Waits at most 250 ms, so a refresh is asked for about four times a second.
				counting.join(250L);
			} catch (InterruptedException e) {
				// An interrupt stops the simulation, and the loop still waits for its thread to
				// end.
				PokerSimPanel.getSimulation(owner).stop();
			}
		}
		// the last refresh and the controls back in one go on the event thread, after the refreshes asked for before
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PokerSimPanel.invokeRefreshProgress(owner);
				PokerSimPanel.invokeUnlockControls(owner);
			}
		});
	}
}
