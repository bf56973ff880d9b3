/*
 * Checker that initializes the session state on its first check if needed, then always returns 0.
 */
package com.altenex;

class CheckerImpl implements Checker
{
    final AbstractPokerBot bot;
    
    CheckerImpl(final AbstractPokerBot bot) {
        this.bot = bot;
    }
    
    @Override
    public int check(final SessionState sessionState) {
        if (!sessionState.isInitialized()) {
            sessionState.initialize();
        }
        return 0;
    }
}
