/*
 * Maps data coordinates into a pixel box of given width and height, flipping y so larger values
 * sit nearer the top; GraphPanel builds one from its overall min and max points to place axes,
 * ticks and series.
 */
package com;

import java.io.Serializable;

public class Viewport implements Serializable{
	private DataPoint startPoint;
	private DataPoint endPoint;
	private int width,height;
	
	public Viewport(){
		setStartPoint(new DataPoint(0,0));
		setEndPoint(new DataPoint(0,0));
		setWidth(1);
		setHeight(1);
	}
	
	public Viewport(DataPoint start, DataPoint end, int viewportWidth, int viewportHeight){
		// Copies both corners, so later changes to the caller's points leave this viewport
		// unchanged.
		startPoint = new DataPoint(start);
		endPoint = new DataPoint(end);
		width = viewportWidth;
		height = viewportHeight;
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	public void setStartPoint(DataPoint start){
		startPoint=start;
	}
	
	public void setEndPoint(DataPoint end){
		endPoint = end;
	}
	
	public void setWidth(int value){
		width = value;
	}
	
	public void setHeight(int value){
		height = value;
	}
	
	public PixelPoint toPixel(DataPoint point){
		PixelPoint ret = new PixelPoint();
	
		// Distance from the start corner, scaled by the range; e.g. start (0,0), end (10,100) in
		// 200 by 100 pixels maps (5,25) to x 100, y 75.
		ret.x = (int)(width * (Math.abs(startPoint.x - point.x) / getXRange()));
		ret.y = height - (int)(height * (Math.abs(startPoint.y - point.y) / getYRange()));
		return ret;
	}
	
	public double getXRange(){
		return Math.abs(endPoint.x - startPoint.x);
	}
	
	public double getYRange(){
		return Math.abs(startPoint.y - endPoint.y);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return startPoint.x+","+startPoint.y+","+endPoint.x+","+endPoint.y+","+width+","+height;		
	}
	
	
}
