/*
 * Shows or hides the dialog's frame when run, using the flag fixed at construction.
 */
package com.altenex;

class VisibilityRunnable implements Runnable {
	final boolean visible;
	final Dialog2 dialog;
	VisibilityRunnable(Dialog2 dialog, boolean visible) {
		this.dialog = dialog;
		this.visible = visible;
	}
	public void run() {
		Dialog2.getFrame( this.dialog).setVisible(this.visible);
	}
}
