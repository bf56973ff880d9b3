/*
 * Stand-in for the Meerkat bot API's GameInfo (the host's API, which no registry serves):
 * what a table tells its players about the hand being played. Stages: 0 pre-flop,
 * 1 flop, 2 turn, 3 river.
 */
package com.biotools.meerkat;

public interface GameInfo {

    int getStage();

    boolean isPreFlop();

    boolean isPostFlop();

    boolean isFlop();

    boolean isTurn();

    boolean isRiver();

    boolean isGameOver();

    Hand getBoard();

    int getNumSeats();

    int getNumPlayers();

    int getNumActivePlayers();

    int getNumActivePlayersNotAllIn();

    int getNumToAct();

    /** The players who can still act and have not yet acted in this round. */
    int getUnacted();

    int getNumRaises();

    int getButtonSeat();

    int getBigBlindSeat();

    int nextActivePlayer(int seat);

    PlayerInfo getPlayer(int seat);

    String getPlayerName(int seat);

    boolean inGame(int seat);

    boolean isActive(int seat);

    double getSmallBlindSize();

    double getBigBlindSize();

    double getStakes();

    double getCurrentBetSize();

    double getMinRaise();

    double getAmountToCall(int seat);

    /** The amount to call in bets of the current size. */
    double getBetsToCall(int seat);

    boolean canRaise(int seat);

    double getTotalPotSize();

    /** The part of the pot the seat can win. */
    double getEligiblePot(int seat);

    boolean isNoLimit();

    boolean isSimulation();

    boolean isZipMode();
}
