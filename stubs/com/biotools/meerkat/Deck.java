/*
 * Stand-in for the Meerkat bot API's Deck (the host's API, which no registry serves):
 * 52 cards whose first getTopCardIndex() positions hold the cards taken out;
 * getCard(i) for i from there to 51 are the cards still in the deck.
 */
package com.biotools.meerkat;

import java.util.Random;

public class Deck {

    private static final Card[] ALL = new Card[52];
    static {
        for (int i = 0; i < 52; i++) {
            ALL[i] = new Card(i);
        }
    }

    private final Card[] cards = new Card[52];
    private final int[] position = new int[52];
    private int top;
    private final Random random;

    public Deck() {
        this(new Random());
    }

    public Deck(long seed) {
        this(new Random(seed));
    }

    private Deck(Random random) {
        this.random = random;
        reset();
    }

    /** Puts every card back, in order. */
    public void reset() {
        for (int i = 0; i < 52; i++) {
            cards[i] = ALL[i];
            position[i] = i;
        }
        top = 0;
    }

    /** Puts every card back and mixes them. */
    public void shuffle() {
        reset();
        for (int i = 51; i > 0; i--) {
            swap(i, random.nextInt(i + 1));
        }
    }

    /** Takes the next card off the top of the deck. */
    public Card dealCard() {
        return cards[top++];
    }

    public void extractCard(Card card) {
        if (card != null && card.valid() && position[card.getIndex()] >= top) {
            swap(position[card.getIndex()], top++);
        }
    }

    public void extractHand(Hand hand) {
        for (int i = 1; i <= hand.size(); i++) {
            extractCard(hand.getCard(i));
        }
    }

    public Card extractRandomCard() {
        swap(top + random.nextInt(52 - top), top);
        return cards[top++];
    }

    /** Returns a card taken out back into the deck. */
    public void replaceCard(Card card) {
        if (card != null && card.valid() && position[card.getIndex()] < top) {
            swap(position[card.getIndex()], --top);
        }
    }

    public int getTopCardIndex() {
        return top;
    }

    public Card getCard(int i) {
        return cards[i];
    }

    public void copy(Deck other) {
        System.arraycopy(other.cards, 0, cards, 0, 52);
        System.arraycopy(other.position, 0, position, 0, 52);
        top = other.top;
    }

    private void swap(int i, int j) {
        Card a = cards[i];
        cards[i] = cards[j];
        cards[j] = a;
        position[cards[i].getIndex()] = i;
        position[a.getIndex()] = j;
    }
}
