/*
 * Stand-in for the Meerkat bot API's GameObserver (the host's API, which no registry
 * serves): the events a table sends to whoever watches it.
 */
package com.biotools.meerkat;

public interface GameObserver {

    void gameStartEvent(GameInfo gameInfo);

    void dealHoleCardsEvent();

    void stageEvent(int stage);

    void actionEvent(int seat, Action action);

    void showdownEvent(int seat, Card card1, Card card2);

    void winEvent(int seat, double amount, String handName);

    void gameOverEvent();

    void gameStateChanged();
}
