/*
 * Stand-in for the Meerkat bot API's PlayerInfo (the host's API, which no registry
 * serves): what a table tells about one seat.
 */
package com.biotools.meerkat;

public interface PlayerInfo {

    String getName();

    int getSeat();

    double getBankRoll();

    /** The chips the player could still lose in this hand. */
    double getBankRollAtRisk();

    double getAmountInPot();

    double getAmountInPotThisRound();

    /** The amount the player would put in by raising by the given amount. */
    double getRaiseAmount(double amount);

    boolean hasActedThisRound();

    boolean inGame();

    boolean isActive();

    boolean isAllIn();

    boolean isSittingOut();

    /** True once the player has put chips in voluntarily this hand. */
    boolean isCommitted();
}
