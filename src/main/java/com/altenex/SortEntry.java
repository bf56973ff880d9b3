/*
 * Holds a label, a total value and a count, and orders entries by the mode of the shared
 * SortOptions: 0 label, 1 count, 2 value, 3 average.
 */
package com.altenex;

/**
 * A labelled value with a count, sortable by the mode and direction of its sort options.
 *
 */
public class SortEntry implements Comparable {
	String label;
	double value;
	int count;
	//-------------------------------------------------------------------------------------
	final SortOptions sorter;
	//-------------------------------------------------------------------------------------
	public String toString() {
		String tmp = label + "\t" + value + "\t" + count + "\t" + getAverage();
		return tmp;
	}
	public int compareTo(Object v1) {
		SortEntry v = (SortEntry)v1;
		// A reversed sorter flips the sign of every result.
		byte sign = (byte)(sorter.reversed?-1:1);
		// Numeric modes put larger values first: value 5 against 3 returns -1, so 5 sorts ahead
		// unless reversed.
		if (sorter.mode==2) {
			if (this.getValue()<v.getValue()){ 
				return sign * 1;
			}
			else if (this.getValue()>v.getValue()) {
				return sign * -1;
			}
			return 0;
		}
		else if (sorter.mode==1) {
			if (this.count<v.count){ 
				return sign * 1;
			}
			else if (this.count>v.count) {
				return sign * -1;
			}
			return 0;
		}
		else if (sorter.mode==3) {
			if (this.getAverage()<v.getAverage()) {
				return sign * 1;
			}
			else if (this.getAverage()>v.getAverage()) {
				return sign * -1;
			}
			return 0;
		}
		else if (sorter.mode==0) {
			if (this.label.compareToIgnoreCase(v.label)>0) {
				return sign * 1;
			}
			else if (this.label.compareToIgnoreCase(v.label)<0) {
				return sign * -1;
			}
			return 0;
		}
		// Any other mode treats all entries as equal.
		return 0;
	}
	/**
	 * With a count of 0 this double division gives infinity or NaN rather than throwing.
	 */
	private double getAverage() {
		return value/count;
	}
	public double getValue() {
		return value;
	}
	public SortEntry(SortOptions sorter, String label, double value, int count) {
		this.sorter = sorter;
		this.label = label;
		this.value = value;
		this.count = count;
	}
	static double averageOf(SortEntry model) {
		return model.getAverage();
	}
}
