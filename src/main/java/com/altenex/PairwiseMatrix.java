/*
 * Keeps one double for each unordered pair of distinct indices in 0..size-1, packed into a
 * lower-triangle array, with a cached sum. getPair and setPair map (i,j) and (j,i) to the same
 * slot. The setters mark the sum dirty, while initialize and fill set it directly, so total()
 * re-adds the array only when a single value has changed.
 */
package com.altenex;

import java.io.Serializable;

public class PairwiseMatrix implements Serializable {
    
    private double values[];
    private int size;
    private double sum;
    private boolean dirty = true;
    
    public PairwiseMatrix(int size, double value) {
        initialize(size,value);
    }
    
    protected void initialize(int size, double value) {
        this.size = size;
        // Holds one slot per pair below the diagonal; for example, size 4 gives 4*3/2 = 6 slots.
        values = new double[(size * (size - 1)) / 2];
        for(int i = 0 ; i < values.length ; i++) {
            values[i] = value;
        }
        sum = value * values.length;
        dirty = false;
    }
    
    public void fill(double d) {
        for(int i = 0 ; i < values.length ; i++) {
            values[i] = d;
        }
        sum = d * values.length;
        dirty = false;
    }
    
    public double max() {
        double max = Double.NEGATIVE_INFINITY;
        for(int i = 0 ; i < values.length ; i++) {
            if(values[i] > max)
                max = values[i];
        }
        return max;
    }
    
    public double total() {
        // Re-adds the array only after set, setPair or scalePair; after initialize or fill the sum
        // is already exact.
        if (dirty) {
            sum = 0;
            for(int i = 0 ; i < values.length ; i++) {
                sum += values[i];
            }
        }
        return sum;
    }
    
    public double get(int i) {
        return values[i];
    }
    
    public void set(int i, double d) {
        values[i] = d;
        dirty = true;
    }
    
    public final int getCount() {
        return values.length;
    }
    
    public final double getPair(int i, int j) {
        if(i > j) {
            // Row i starts after the i*(i-1)/2 slots of the rows above it; for example, (3,1) maps
            // to 3 + 1 = slot 4.
            return values[(i * (i - 1)) / 2 + j];
        } else if(i < j) {
            return values[(j * (j - 1)) / 2 + i];
        } else {
            // The diagonal has no slot, so -1 is returned for it.
            return -1;
        }
    }
    
    public final void setPair(int i, int j, double d) {
        if(i > j) {
            values[(i * (i - 1)) / 2 + j] = d;
        } else if(i < j) {
            values[(j * (j - 1)) / 2 + i] = d;
        }
        // When i equals j nothing is written, but the sum is still marked dirty.
        dirty = true;
    }
    
    public double scalePair(int i, int j, double d) {
        dirty = true;
        setPair(i, j, getPair(i, j) * d);
        return getPair(i, j);
    }
    
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        // Prints the lower triangle, with row i holding pairs (i,0) to (i,i-1), so a size of 1
        // gives an empty string.
        for(int i = 1 ; i < size ; i++) {
            for(int j = 0 ; j < i ; j++) {
                s.append(" " + getPair(i, j) + " ");
            }
            s.append("\n");
        }
        return s.toString();
    }
}
