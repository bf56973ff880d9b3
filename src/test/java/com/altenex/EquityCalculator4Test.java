/*
 * Tests EquityCalculator4 in two ways: a sampled average for pocket aces against random boards,
 * and exact river equities that turn on hand ranking.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;

public class EquityCalculator4Test {

    /**
     * Builds a Hand from card names such as "As".
     */
    private static Hand hand(String... cards) {
        Hand h = new Hand();
        for (String c : cards) {
            h.addCard(new Card(c));
        }
        return h;
    }

    @Test
    public void acesWinAboutEightyFivePercentAgainstARandomHand() {
        EquityCalculator4 calculator = new EquityCalculator4();
        Hand aces = hand("As", "Ah");
        Deck deck = new Deck(7);
        double total = 0;
        int boards = 2000;
        for (int i = 0; i < boards; i++) {
            deck.shuffle();
            // The aces are removed from the freshly shuffled deck so that neither can fall on the
            // board.
            deck.extractHand(aces);
            Hand board = new Hand();
            for (int k = 0; k < 5; k++) {
                board.addCard(deck.extractRandomCard());
            }
            // Equity is averaged over 2000 random five-card boards, and the mean must fall within
            // 0.015 of 0.852.
            total += calculator.getEquity(aces, board);
        }
        assertEquals(0.852, total / boards, 0.015);
    }

    @Test
    public void rankingRulesDecideTheRiverEquity() {
        // the calculator caches by board, so each holding gets its own
        assertEquals(1.0, new EquityCalculator4().getEquity(hand("Ah", "Kh"), hand("Qh", "Jh", "Th", "2c", "3d")), 0);
        assertEquals(1.0, new EquityCalculator4().enumerateEquity(hand("Ah", "Kh"), hand("Qh", "Jh", "Th", "2c"), 2, 1), 0);
        // the wheel (ace low) loses to a six-high straight
        double wheel = new EquityCalculator4().getEquity(hand("Ac", "2d"), hand("3h", "4s", "5c", "Kd", "9h"));
        double sixHigh = new EquityCalculator4().getEquity(hand("6c", "2d"), hand("3h", "4s", "5c", "Kd", "9h"));
        assertTrue(sixHigh > wheel);
        assertTrue(wheel > 0.9);
    }
}
