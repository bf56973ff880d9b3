/*
 * Collects from the session once, collects again if the session is still active, and always
 * returns 0.
 */
package com.altenex;

class RepeatActionHandler implements Checker {
	final CardCollector game;
	RepeatActionHandler(CardCollector incomeComponent) {
		game = incomeComponent;
	}

	@Override
	public int check(SessionState s) {
		game.collect(s);

		if(s.isActive()) {
			game.collect(s);
		}
		
		return 0;
	}
}
