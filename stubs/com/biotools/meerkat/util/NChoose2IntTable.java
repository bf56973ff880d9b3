/*
 * Stand-in for the Meerkat bot API's NChoose2IntTable (the host's API, which no registry
 * serves): one int for each unordered pair of card indices.
 */
package com.biotools.meerkat.util;

public class NChoose2IntTable {

    private final int[] values = new int[52 * 52];

    public int get(int i, int j) {
        return values[i * 52 + j];
    }

    public void set(int i, int j, int value) {
        values[i * 52 + j] = value;
        values[j * 52 + i] = value;
    }
}
