package com;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Represents a series of data in 2-dimensions that is plotted by GraphPanel.
 * @see GraphPanel
 */
public class DataSeries {
	private ArrayList points = new ArrayList();
	
	private String name = null;
	private Color color;
	private DataPoint max,min;
	
	/**
	 * Create a series of data specifically identified by color.
	 * @param colorV
	 */
	public DataSeries(Color colorV){
		color = colorV;
	}
	
	/** 
	 * Create a series of data with a name, and a specific color.
	 * @param seriesName Then name that will appear on the series legend.
	 * @param colorV the color of the series to be plotted.
	 */
	public DataSeries(String seriesName, Color colorV){
		color = colorV;
		name = seriesName;
	}
	
	/**
	 * Gets the name under which the series is identified in the legend.
	 * @return the name of the series.
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * Gets the color in which the series is plotted on the graph.
	 * @return the color under which the series is plotted.
	 */
	public Color getColor(){
		return color;
	}
	
	/**
	 * Get the point at the specified index of the data series.
	 * @param index an exact, 0 based index.
	 * @return the point at the specified index, or null if the index specifies a point that is out of range in the collection.
	 */
	public synchronized DataPoint getPoint(int index){
		try{
			return (DataPoint)points.get(index);
		}
		catch(IndexOutOfBoundsException exc){
			return null;
		}
	}
	/**
	 * Find out how many points are in the series.
	 * @return a >= 0 integer.
	 */
	public synchronized int getPointCount(){
		return points.size();
	}
	
	/**
	 * Adds a point to this series of data.
	 * @param x its x value (independant axis).
	 * @param y its y value (dependent axis).
	 */
	public synchronized void addPoint(double x, double y){
		DataPoint dp = new DataPoint(x,y);
		updateBounds(dp);
		points.add(dp);
	}
	
	/**
	 * Adds a DataPoint to this series of data.
	 * @param point the point to be added; the series keeps this instance.
	 */
	public synchronized void addPoint(DataPoint point){
		updateBounds(point);
		points.add(point);
	}
	
	/**
	 * Aligns this DataSeries to have the same Y axis as another DataSeries.  the alignment will force the min and max values of the selected ranges to be the same.
	 * @param other the parent series that is used as a sample.
	 * @see #alignTo(DataSeries,double,double)
	 */
	public synchronized void alignTo(DataSeries other){
		alignTo(other,getMin().y,getMax().y);
	}
	
	/**
	 * Align this series to another, using the minval and maxval as the boundaries.
	 * @param ds another series to compare to.
	 * @param minval the minimum value of a range to align.
	 * @param maxval the maximum value of a range to align.
	 */
	public synchronized void alignTo(DataSeries ds,double minval,double maxval){

		double danchor = ds.getMin().y;
		double dstep = ds.getMax().y - danchor;

		double max = maxval;
		double min = minval;
		
		double step = max-min;
		double ratio = dstep/step;
		this.min = null;
		this.max = null;

		for(int i=0;i<points.size();i++){
			DataPoint r = (DataPoint)points.get(i);
			r.y = danchor +  ratio * (r.y-minval);
			updateBounds(r);
		}
	}

	/**
	 * Update the bounds of this series to assume the coordinates of a point.
	 * @param dp the point with which to align this series.
	 */
	public synchronized void updateBounds(DataPoint dp){
		try{
			if(getPointCount()==0 || min==null || max==null){
				min = new DataPoint(dp);
				max = new DataPoint(dp);
			}

			if(dp.x > max.x)
				max.x = dp.x;

			if(dp.x < min.x)
				min.x = dp.x;

			if(dp.y > max.y)
				max.y = dp.y;

			if(dp.y < min.y)
				min.y = dp.y;
		}
		catch(ArrayIndexOutOfBoundsException e){
			throw e;
		}
	}
	
	/**
	 * Find out the minimum point in a series.  The minimum point is discovered while adding to the series.
	 * @return the current minimum point in the list.
	 */
	public synchronized DataPoint getMin(){
		return min;
	}
	
	/**
	 * Find out the maximum point in a series.  The maximum point is discovered while adding to the series.  
	 * @return the current maximum point in the list.
	 */
	public synchronized DataPoint getMax(){
		return max;
	}
	
	/**
	 * Set the maximum point of the series.
	 * @param point the new maximum point.
	 */
	public synchronized void setMax(DataPoint point){
		max = point;
	}
	
	/**
	 * Remove all points from the series.
	 */
	public synchronized void clear(){
		points.clear();
	}
}
