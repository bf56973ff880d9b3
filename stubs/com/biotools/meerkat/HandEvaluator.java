/*
 * Stand-in for the Meerkat bot API's HandEvaluator (the host's API, which no registry
 * serves): ranks the best five-card hand in five to seven cards; a higher rank is a
 * better hand, equal ranks tie.
 */
package com.biotools.meerkat;

import com.biotools.meerkat.util.NChoose2IntTable;

public class HandEvaluator {

    private static final int HIGH_CARD = 0, PAIR = 1, TWO_PAIR = 2, TRIPS = 3, STRAIGHT = 4,
            FLUSH = 5, FULL_HOUSE = 6, QUADS = 7, STRAIGHT_FLUSH = 8;

    public static int rankHand(Hand hand) {
        int[] idx = new int[hand.size()];
        for (int i = 0; i < idx.length; i++) {
            idx[i] = hand.getCard(i + 1).getIndex();
        }
        return rank(idx, idx.length);
    }

    public static int rankHand(Card c1, Card c2, Hand board) {
        int[] idx = new int[board.size() + 2];
        idx[0] = c1.getIndex();
        idx[1] = c2.getIndex();
        for (int i = 1; i <= board.size(); i++) {
            idx[i + 1] = board.getCard(i).getIndex();
        }
        return rank(idx, idx.length);
    }

    /** The rank of every two-card holding that shares no card with the board. */
    public static NChoose2IntTable getRanks(Hand board) {
        NChoose2IntTable table = new NChoose2IntTable();
        int n = board.size();
        int[] idx = new int[n + 2];
        boolean[] used = new boolean[52];
        for (int i = 0; i < n; i++) {
            idx[i + 2] = board.getCard(i + 1).getIndex();
            used[idx[i + 2]] = true;
        }
        for (int i = 0; i < 52; i++) {
            if (used[i]) {
                continue;
            }
            for (int j = i + 1; j < 52; j++) {
                if (!used[j]) {
                    idx[0] = i;
                    idx[1] = j;
                    table.set(i, j, rank(idx, n + 2));
                }
            }
        }
        return table;
    }

    /**
     * The share of the two-card holdings left in the deck (from its top card index on)
     * that the hand beats, ties counting half.
     */
    public static double handRank(Card c1, Card c2, NChoose2IntTable ranks, Deck deck) {
        int mine = ranks.get(c1.getIndex(), c2.getIndex());
        double wins = 0, ties = 0, total = 0;
        for (int i = deck.getTopCardIndex(); i < 52; i++) {
            int a = deck.getCard(i).getIndex();
            if (a == c1.getIndex() || a == c2.getIndex()) {
                continue;
            }
            for (int j = i + 1; j < 52; j++) {
                int b = deck.getCard(j).getIndex();
                if (b == c1.getIndex() || b == c2.getIndex()) {
                    continue;
                }
                int theirs = ranks.get(a, b);
                if (mine > theirs) {
                    wins++;
                } else if (mine == theirs) {
                    ties++;
                }
                total++;
            }
        }
        return total == 0 ? 0 : (wins + ties / 2) / total;
    }

    /** True if no other holding beats the hand on this board. */
    public static boolean isTheNuts(Card c1, Card c2, Hand board, NChoose2IntTable ranks) {
        if (ranks == null) {
            ranks = getRanks(board);
        }
        boolean[] used = new boolean[52];
        for (int i = 1; i <= board.size(); i++) {
            used[board.getCard(i).getIndex()] = true;
        }
        used[c1.getIndex()] = true;
        used[c2.getIndex()] = true;
        int mine = ranks.get(c1.getIndex(), c2.getIndex());
        for (int i = 0; i < 52; i++) {
            for (int j = i + 1; j < 52; j++) {
                if (!used[i] && !used[j] && ranks.get(i, j) > mine) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Ranks the best hand in the first n card indices. */
    static int rank(int[] idx, int n) {
        int spades = 0, hearts = 0, diamonds = 0, clubs = 0;
        int m1 = 0, m2 = 0, m3 = 0, m4 = 0;
        for (int i = 0; i < n; i++) {
            int bit = 1 << (idx[i] % 13);
            switch (idx[i] / 13) {
            case 0: spades |= bit; break;
            case 1: hearts |= bit; break;
            case 2: diamonds |= bit; break;
            default: clubs |= bit; break;
            }
            m4 |= m3 & bit;
            m3 |= m2 & bit;
            m2 |= m1 & bit;
            m1 |= bit;
        }
        int flush = Integer.bitCount(spades) >= 5 ? spades : Integer.bitCount(hearts) >= 5 ? hearts
                : Integer.bitCount(diamonds) >= 5 ? diamonds : Integer.bitCount(clubs) >= 5 ? clubs : 0;
        if (flush != 0 && straightHigh(flush) >= 0) {
            return value(STRAIGHT_FLUSH, straightHigh(flush), 0);
        }
        if (m4 != 0) {
            int q = high(m4);
            return value(QUADS, q, top(m1 & ~(1 << q), 1));
        }
        if (m3 != 0) {
            int t = high(m3);
            int pairs = m2 & ~(1 << t);
            if (pairs != 0) {
                return value(FULL_HOUSE, t, high(pairs));
            }
        }
        if (flush != 0) {
            return value(FLUSH, 0, top(flush, 5));
        }
        if (straightHigh(m1) >= 0) {
            return value(STRAIGHT, straightHigh(m1), 0);
        }
        if (m3 != 0) {
            int t = high(m3);
            return value(TRIPS, t, top(m1 & ~(1 << t), 2));
        }
        if (Integer.bitCount(m2) >= 2) {
            int p1 = high(m2);
            int p2 = high(m2 & ~(1 << p1));
            return value(TWO_PAIR, p1, (p2 << 4) | top(m1 & ~(1 << p1) & ~(1 << p2), 1));
        }
        if (m2 != 0) {
            int p = high(m2);
            return value(PAIR, p, top(m1 & ~(1 << p), 3));
        }
        return value(HIGH_CARD, 0, top(m1, 5));
    }

    private static int value(int category, int main, int kickers) {
        return (category << 24) | (main << 20) | kickers;
    }

    private static int high(int mask) {
        return 31 - Integer.numberOfLeadingZeros(mask);
    }

    /** The highest k ranks of the mask, four bits each, highest first. */
    private static int top(int mask, int k) {
        int v = 0;
        for (int i = 0; i < k; i++) {
            int r = mask == 0 ? 0 : high(mask);
            mask &= ~(1 << r);
            v = (v << 4) | r;
        }
        return v;
    }

    /** The top rank of the highest straight in the mask, 3 for the wheel, -1 if none. */
    private static int straightHigh(int mask) {
        for (int hi = 12; hi >= 4; hi--) {
            int run = 0x1F << (hi - 4);
            if ((mask & run) == run) {
                return hi;
            }
        }
        return (mask & 0x100F) == 0x100F ? 3 : -1;
    }
}
