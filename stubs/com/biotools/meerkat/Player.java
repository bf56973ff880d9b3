/*
 * Stand-in for the Meerkat bot API's Player (the host's API, which no registry serves):
 * a seat's decision maker, told its cards and asked for its action.
 */
package com.biotools.meerkat;

import com.biotools.meerkat.util.Preferences;

public interface Player extends GameObserver {

    void init(Preferences prefs);

    void holeCards(Card card1, Card card2, int seat);

    Action getAction();
}
