/*
 * Declares the display hooks an implementer supplies for cards, status, seats, bets, pots,
 * amounts, messages, dealing, waiting and results, plus clearing everything.
 */
package com.altenex;

public interface DisplayCallbacks
{
    void showCards(String s, Graphics2 card, Graphics2 card2, int i, int j);
    void showStatus(String s);
    void showSeat(int i);
    void showBet(String s, double d, double d1);
    void showPot(int i, double d, double d1, double d2);
    void showDealing();
    void showAmount(String s, double d);
    void showMessage(String s);
    void showWaiting();
    void showResult();
    void clearDisplay();

}
