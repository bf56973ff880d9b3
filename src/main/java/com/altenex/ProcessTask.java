/*
 * Runnable for one seat removal. When run, it passes the stored player session to removeSeat on
 * the stored bot. The controller is only kept.
 */
package com.altenex;

class ProcessTask implements Runnable {
	final AbstractPokerBot processor;
	final SessionState request;
	final PokerTableController context;
	ProcessTask(PokerTableController context, AbstractPokerBot processor, SessionState player) {
		this.context = context;
		this.processor = processor;
		this.request = player;
	}
	@Override
	public void run() {
		processor.removeSeat(request);
	}
}
