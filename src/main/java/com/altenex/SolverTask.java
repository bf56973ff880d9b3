package com.altenex;

class SolverTask implements Runnable {

    final PokerBot owner;

    @Override
    public void run() {
        try {
            double d = owner.calculator.calculate(owner.holeCards, owner.gameInfo.getBoard(), owner.gameInfo.getBoard().size(), 5 - owner.gameInfo.getBoard().size());
            PokerBot.setPendingValue(owner, d);
        }
        catch(Exception exception) {
            exception.printStackTrace();
            PokerBot.setPendingValue(owner, 0.0D);
        }
    }

    SolverTask(PokerBot bot) {
        owner = bot;
    }
}
