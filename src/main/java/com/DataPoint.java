package com;

import java.io.Serializable;

/**
 * A point in 2-dimensions.
 */
public class DataPoint implements Serializable{
	public double x,y;
	/**
	 * Create a new point.
	 */
	public DataPoint(){
		x = 0.0;
		y = 0.0;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "[" + x+","+y+"]";
	}
	
	/** 
	 * Create a dimensional point.
	 * @param xValue Value of the x axis (independent axis).
	 * @param yValue value of the y axis (dependant axis).
	 */
	public DataPoint(double xValue, double yValue){
		x = xValue;
		y = yValue;
	}
	
	/**
	 * Copy constructor.
	 */
	public DataPoint(DataPoint other){
		x = other.x;
		y = other.y;
	}
}
