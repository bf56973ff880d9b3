/*
 * Redraws the panel only while it is on screen, then always calls clearBusy.
 */
package com.altenex;

class RefreshTask implements Runnable {
	final DisplayPanel panel;
	RefreshTask(DisplayPanel pnl) {
		panel = pnl;
	}
	@Override
	public void run() {
		if (panel.isShowing()) {
			panel.redraw();
		}
		DisplayPanel.clearBusy(panel);		
	}
}
