/*
 * Restarts the owner's transition from one value to another over a duration. It then picks which
 * notifier key to signal by comparing the value the transition held before the restart.
 */
package com.altenex;

class StateUpdateTask implements Runnable {
	
	final MainFrame owner;

	final double from;
	final double to;
	final long duration;
	
	StateUpdateTask(MainFrame mainFrame, double from1, double to1, long duration2) {
		owner = mainFrame;
		from = from1;
		to = to1;
		duration = duration2;
	}
	
	
	@Override
	public void run() {
		double previous = owner.getTransition().getCurrentValue();
		owner.getTransition().start(from, to, duration);
		// E.g. previous -1 with from 0 signals the secondary key, and previous 0 with from 0.5
		// signals the tertiary key. Any other case only updates the primary key.
		if (previous == -1 && from <= 0) {
			owner.getNotifier().signal(StatusNotifier.secondaryKey);
		} else if (previous == 0 && from > 0) {
			owner.getNotifier().signal(StatusNotifier.tertiaryKey);
		} else {
			owner.getNotifier().update(StatusNotifier.primaryKey);
		}
		
	}
}
