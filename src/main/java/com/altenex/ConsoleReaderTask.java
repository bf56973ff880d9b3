/*
 * Loop that takes each next command from the parent and passes it to the parent's handler, for as
 * long as this thread remains the parent's worker thread.
 */
package com.altenex;

class ConsoleReaderTask implements Runnable {

	final BaseHandler parent;

	ConsoleReaderTask(BaseHandler parent) {
		super();
		this.parent = parent;
	}

	public void run() {
		while (parent.workerThread() == Thread.currentThread()) {
			String command = parent.nextCommand();
			parent.handler.handle(command);
		}
	}

}
