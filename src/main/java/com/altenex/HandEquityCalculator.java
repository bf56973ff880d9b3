/*
 * Computes a seat's equity from a HandRecord by ranking every active seat's hole cards against
 * boards completed from the unseen cards. A five-card board is scored once. A four-card board is
 * averaged over every possible river card, and a three-card board over every pair of unseen cards.
 * An empty board is averaged over 500 random five-card runouts. The decks and the record's board
 * hand are changed during a call and restored only by removing the added cards, so a call relies
 * on those fields.
 */
package com.altenex;

import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;

public class HandEquityCalculator {

    HandEvaluator evaluator = new HandEvaluator();
    Deck knownDeck = new Deck();
    Deck remainingDeck = new Deck();
    private static int counter = 0;

    public double getEquity(HandRecord state, String name) {
    	return computeEquity(state, name);
    }
    
    public double computeEquity(HandRecord state, String myName) {
        // An invalid record returns 0 directly and skips the final 1.5 scaling.
        if (!state.isValid()) {
            return 0;
        }

        double seatEquity = 0;
        int seat = state.seatOf(myName);
        Hand h = state.getBoard();
        int totalHands = 0;
        double totalSum = 0;
        // An inactive seat skips all work and returns 0 * 1.5 = 0.
        if (state.isActive(seat)) {
            // Removing the board and every active hand leaves only unseen cards, which the loops
            // below read from getTopCardIndex() up to index 51.
            knownDeck.reset();
            knownDeck.extractHand(h);
            for (int s = 0; s < state.getSeatCount(); s++) {
                if (state.isActive(s)) {
                    knownDeck.extractHand(state.getHand(s));
                }
            }
            if (h.size() == 5) {
                seatEquity = computeShare(state, h, seat);
            } else if (h.size() == 4) {
                // For example, with two active seats 8 cards are known, so 44 river cards are each
                // tried and averaged.
                for (int cIndex = knownDeck.getTopCardIndex(); cIndex < 52; cIndex++) {
                    h.addCard(knownDeck.getCard(cIndex));
                    totalSum += computeShare(state, h, seat);
                    h.removeCard();
                    totalHands++;
                }
                seatEquity = totalSum / totalHands;
            } else if (h.size() == 3) {
                // Starting c2Index after c1Index visits each unordered pair once; with two seats
                // and 45 unseen cards that is 990 boards.
                for (int c1Index = knownDeck.getTopCardIndex(); c1Index < 52; c1Index++) {
                    h.addCard(knownDeck.getCard(c1Index));
                    for (int c2Index = c1Index + 1; c2Index < 52; c2Index++) {
                        h.addCard(knownDeck.getCard(c2Index));
                        totalSum += computeShare(state, h, seat);
                        totalHands++;
                        h.removeCard();
                    }
                    h.removeCard();
                }
                seatEquity = totalSum / totalHands;
            } else if (h.size() == 0) {
                for (int k = 0; k < 500; k++) {
                	
                    // Copying the known deck on each sample returns the previous sample's random
                    // cards, so every runout draws from all unseen cards.
                    remainingDeck.copy(knownDeck);
                    for (int i = 0; i < 5; i++) {
                        h.addCard(remainingDeck.extractRandomCard());
                    }
                    totalSum += computeShare(state, h, seat);
                    totalHands++;
                    for (int i = 0; i < 5; i++) {
                        h.removeCard();
                    }
                }
                seatEquity = totalSum / totalHands;
            }

            // With n players and share e this reduces to n*e - 1; for example, two players with e
            // = 0.75 give 0.5, then 0.75 after the final 1.5 scaling.
            double chancesDealt = 1.0 / state.getPlayerCount();
            seatEquity = (seatEquity * (1.0 - chancesDealt)
                    - ((1.0 - seatEquity) * chancesDealt));
            seatEquity *= ((double) state.getPlayerCount());
        }

        return seatEquity*1.5;
    }

    /**
     * Share of the pot the seat wins on the given board: 0 if any active rival
     * ranks higher, otherwise split evenly among all tied hands.
     */
    private double computeShare(HandRecord state, Hand h, int seat) {
        Hand seatHand = state.getHand(seat);
        // Higher ranks are better, since a rival whose rank exceeds this value takes the whole pot
        // below.
        int myRank = HandEvaluator.rankHand(seatHand.getCard(1), seatHand.getCard(2), h);
        int rivalsEval;
        int splits = 1;
        Hand rivalHand;
        for (int rival = 0; rival < state.getSeatCount(); rival++) {
            if (rival != seat && state.isActive(rival)) {
                rivalHand = state.getHand(rival);
                rivalsEval = HandEvaluator.rankHand(rivalHand.getCard(1), rivalHand.getCard(2), h);
                if (rivalsEval > myRank) {
                    return 0.0;
                } else if (rivalsEval == myRank) {
                    // Each tie adds one way to split the pot; two tying rivals make splits 3, so
                    // the share is 1/3.
                    splits++;
                }
            }
        }
        return (1.0 / ((double) splits));
    }
}
