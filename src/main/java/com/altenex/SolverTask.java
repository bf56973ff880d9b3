/*
 * Computes the bot's equity over the cards still to come and stores it on the bot, storing 0.0
 * instead if the calculation throws.
 */
package com.altenex;

class SolverTask implements Runnable {

    final PokerBot owner;

    @Override
    public void run() {
        try {
            // Cards left to deal is 5 minus the board size, e.g. 2 after a three-card flop.
            double d = owner.equityCalculator.enumerateEquity(owner.holePocket, owner.gameInfo.getBoard(), owner.gameInfo.getBoard().size(), 5 - owner.gameInfo.getBoard().size());
            PokerBot.setExpectedValue(owner, d);
        }
        catch(Exception exception) {
            exception.printStackTrace();
            PokerBot.setExpectedValue(owner, 0.0D);
        }
    }

    SolverTask(PokerBot bot) {
        owner = bot;
    }
}
