/*
 * When visiting a bot, removes the seat that matches the stored name and always returns 0.
 */
package com.altenex;

class SetStringAction implements BotVisitor
{
    final String name;
    final GameRef owner;
    
    SetStringAction(final GameRef owner, final String name) {
        this.owner = owner;
        this.name = name;
    }
    
    @Override
    public int visit(final AbstractPokerBot abstractPokerBot) {
        abstractPokerBot.removeSeatByName(this.name);
        return 0;
    }
}
