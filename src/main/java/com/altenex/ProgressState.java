package com.altenex;

/**
 * Shared state holding an index and an enabled flag.
 */
public class ProgressState {
    protected volatile int index = -1;
    // false by default
    protected volatile boolean enabled = false;

    public ProgressState() {
    }

    /**
     * Returns the given playout count unchanged; subclasses may adjust it.
     */
    public int adjust(TableManager table, String lang, int playout) {
        return playout;
    }

    public void setIndex(int value) {
        index = value;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }
}
