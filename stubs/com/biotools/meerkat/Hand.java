/*
 * Stand-in for the Meerkat bot API's Hand (the host's API, which no registry serves):
 * an ordered list of up to seven cards, numbered from 1.
 */
package com.biotools.meerkat;

public class Hand {

    private final Card[] cards = new Card[7];
    private int size;

    public Hand() {
    }

    public Hand(Hand other) {
        for (int i = 1; i <= other.size(); i++) {
            addCard(other.getCard(i));
        }
    }

    public void addCard(Card card) {
        cards[size++] = card;
    }

    /** Returns card number i, counting from 1. */
    public Card getCard(int i) {
        return cards[i - 1];
    }

    public void setCard(int i, Card card) {
        cards[i - 1] = card;
        if (i > size) {
            size = i;
        }
    }

    /** Removes the last card. */
    public void removeCard() {
        if (size > 0) {
            cards[--size] = null;
        }
    }

    /** Removes card number i, counting from 1. */
    public void removeCard(int i) {
        System.arraycopy(cards, i, cards, i - 1, size - i);
        cards[--size] = null;
    }

    public int size() {
        return size;
    }

    /** Orders the cards from the highest index down. */
    public void sort() {
        for (int i = 1; i < size; i++) {
            Card c = cards[i];
            int j = i - 1;
            while (j >= 0 && cards[j].getIndex() < c.getIndex()) {
                cards[j + 1] = cards[j];
                j--;
            }
            cards[j + 1] = c;
        }
    }

    /** The starting-hand class of two card indices, such as "AKs", "72o" or "TT". */
    public static String getCardString(int card1, int card2) {
        Card a = new Card(card1);
        Card b = new Card(card2);
        if (a.getRank() < b.getRank()) {
            Card t = a;
            a = b;
            b = t;
        }
        String s = "" + Card.getRankChar(a.getRank()) + Card.getRankChar(b.getRank());
        if (a.getRank() == b.getRank()) {
            return s;
        }
        return s + (a.getSuit() == b.getSuit() ? 's' : 'o');
    }

    /** The cards for a message line, marked so that a display can pick them out. */
    public String flashingString() {
        return "[" + toString() + "]";
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(cards[i]);
        }
        return sb.toString();
    }
}
