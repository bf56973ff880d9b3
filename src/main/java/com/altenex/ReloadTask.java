/*
 * Wraps a single reload call for one handler so a ReloadManager can run it as a Runnable.
 */
package com.altenex;

class ReloadTask implements Runnable {
	final BaseHandler entry;
	final ReloadManager owner;

	ReloadTask(ReloadManager reloadManager, BaseHandler baseHandler) {
		super();
		this.owner = reloadManager;
		this.entry = baseHandler;
	}

	@Override
	public void run() {
		ReloadManager.reload(owner, entry);
	}
}
