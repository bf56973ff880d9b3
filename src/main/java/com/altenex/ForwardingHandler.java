/*
 * For each active player it is asked to check, it enables or disables the stored target according
 * to a message lookup on that player's name, with true passed as the second argument.
 */
package com.altenex;

class ForwardingHandler implements Checker
{
    final SessionState target;
    final OutboxQueue counter;
    
    ForwardingHandler(final OutboxQueue counter, final SessionState p_player) {
        this.counter = counter;
        this.target = p_player;
    }
    
    @Override
    public int check(final SessionState p_player) {
        if (p_player.isActive()) {
            this.target.setEnabled(AbstractPokerBot.messages.lookup(p_player.getName(), true));
        }
        // Returns 0 whether or not the player was active.
        return 0;
    }
}
