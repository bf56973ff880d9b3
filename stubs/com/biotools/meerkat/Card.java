/*
 * Stand-in for the Meerkat bot API's Card (the host's API, which no registry serves):
 * a playing card as an index 0..51 = suit * 13 + rank, ranks 0 (two) .. 12 (ace),
 * suits 0..3 = spades, hearts, diamonds, clubs.
 */
package com.biotools.meerkat;

public class Card {

    public static final int ACE = 12;

    private static final String RANKS = "23456789TJQKA";
    private static final String SUITS = "shdc";

    private final int index;

    /** An invalid card, standing for one that is not known. */
    public Card() {
        this.index = -1;
    }

    public Card(int index) {
        this.index = index >= 0 && index < 52 ? index : -1;
    }

    /** Parses a card such as "As" or "Td". */
    public Card(String text) {
        int rank = text == null || text.length() < 2 ? -1 : getRankFromChar(text.charAt(0));
        int suit = rank < 0 ? -1 : SUITS.indexOf(Character.toLowerCase(text.charAt(1)));
        this.index = suit < 0 ? -1 : suit * 13 + rank;
    }

    public int getRank() {
        return index % 13;
    }

    public int getSuit() {
        return index / 13;
    }

    public int getIndex() {
        return index;
    }

    public boolean valid() {
        return index >= 0;
    }

    public static int getRankFromChar(char c) {
        return RANKS.indexOf(Character.toUpperCase(c));
    }

    public static char getRankChar(int rank) {
        return RANKS.charAt(rank);
    }

    private static char getSuitChar(int suit) {
        return SUITS.charAt(suit);
    }

    public String toTranslatedString() {
        return toString();
    }

    public String toString() {
        return valid() ? "" + getRankChar(getRank()) + getSuitChar(getSuit()) : "??";
    }

    public boolean equals(Object o) {
        return o instanceof Card && ((Card) o).index == index;
    }

    public int hashCode() {
        return index;
    }
}
