package com;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * A GraphPanel is a panel that will draw one or many sets of sequential tabular data.
 * <p>
 * to draw values in a GraphPanel, add sets of data to be plotted with the name of the data, and a color:
 * <pre>
 * gp.addSeries(new DataSeries("Series1",Color.red));
 * gp.addSeries(new DataSeries("Series2",Color.green));
 * </pre>
 * <p>
 * Then, values are added via the series specific set.  The series object is maintained in the parent GraphPanel, and can be added to in the following manner:
 * <pre>
 * DataSeries ds = gp.getSeries(0);
 * int numVals = 0;
 * ...in a loop...
 * if(numVals < gp.getPlotWidth()) // keeps the plot within margins
 *     ds.addPoint(randGen.nextInt(gp.getPlotHeight()),(double)numVals++);
 * </pre>
 * <p>
 * @see DataSeries
 * @see DataPoint
 */
public class GraphPanel extends JComponent {
	protected ArrayList series = new ArrayList();
	/**
	 * The left starting position of the plot in pixels.  Use this variable with getPlotWidth() to compute the space between graph ticks.
	 */
	protected int leftMargin = 50;
	/**
	 * The bottom starting position of the plot in pixels.  Use this variable with getPlotHeight() to compute the space between graph ticks.
	 */
	protected int bottomMargin = 35;

	/**
	 * The parameter maxPoint indicates the highest point (or value) in all series of data in the graph panel.  The x and y values do not necessarily reflect a point on the graph.  This information is used to compute grid line intervals.
	 */
	protected DataPoint maxPoint;
	
	/**
	 * The parameter minPoint indicates the lowest point (or value) in all series of data in the graph panel.  The x and y values do not necessarily reflect a point on the graph.  This information is used to compute grid line intervals.
	 */
	protected DataPoint minPoint;

	/**
	 * Step indicates the steps between horizontal (xStep) and vertical (yStep) grid lines.  The actual step in data values is dependent on the width, height, min and max for the graph.
	 */
	protected double xStep = 1.0, yStep = 10.0;
	
	/**
	 * If true, a marker will be drawn in the position of the graph for each data point.
	 */
	protected boolean showPoints = false;
	
	/**
	 * If true, the x increment will never be less than 1.0.
	 */
	protected boolean integerXStep = false;

	protected Color 
		backgroundColor = new Color(250,250,250),
		axisColor = new Color(100,100,100),
		gridColor = new Color(200,200,200);
	
	protected String
		title = STRINGS[3],
		xLabel = "",
		yLabel = "";
	
	/**
	 * If true, a legend will be included on the graph panel for each data series.
	 */
	protected boolean showLegend = false;
	
	/**
	 * Default constructor.
	 */
	public GraphPanel(){
		maxPoint = new DataPoint(0.0,0.0);
		minPoint = new DataPoint(0.0,0.0);
		setFont(new Font(STRINGS[2],Font.PLAIN,10));
	}
	
	/**
	 * If integerXStep is true, then x lable intervals will not go below 1.
	 * @param enable true if integerXStep will be enforced.
	 */
	public void setIntegerXStep(boolean enable){
		integerXStep = enable;
	}
	
	static final double[] niceSteps = new double[]{
			100000000.0,
			50000000.0,
			20000000.0,
			10000000.0,
			5000000.0,
			2000000.0,
			1000000.0,
			500000.0,
			250000.0,
			200000.0,
			
			100000.0,
			50000.0,
			25000.0,
			20000.0,
			
			10000.0,
			5000.0,
			2500.0,
			2000.0,
			
			1000.0,
			500.0,
			250.0,
			200.0,
			
			100.0,
			50.0,
			25.0,
			20.0,
			
			10.0,
			5.0,
			2.0,
			1.0,
			
			0.5,
			0.2,
			0.1,
			0.01,
			0.001};
	
	/**
	 * Choose a step size for between intervals on the graph that create nice (base 10) measurement points, but conform to the maximum items to fit on the graph.
	 * @param pixelSize the length or height in pixels of the intervals.
	 * @param minItems the minimum items that can be plotted.
	 * @param maxItems the maximum items that can be plotted.
	 * @param maxint the range of values to be plotted.
	 * @return the step size to be used.
	 */
	public double chooseStep(int pixelSize, int minItems,int maxItems, double maxint){
		double ret = 1.0;
		if(maxint==0.0)
			return 1.0;
		for(int i=0;i<niceSteps.length;i++){
			double fc = maxint / niceSteps[i];
			double icnt = pixelSize / fc;
			if(!(fc==0.0 || Double.isNaN(fc)) && (icnt >= minItems && icnt <= maxItems))
				ret = niceSteps[i];
		}
		return ret;
	}
	
	/**
	 * Add a series of data to be plotted on the graph. Any number of data series can be added, and their min and max points will be plotted accordinly.
	 * @param ds the series to add.
	 */
	public void addSeries(DataSeries ds){
		if(!series.contains(ds))
			series.add(ds);
		recomputeBounds();	
	}
	
	/**
	 * Find out how many data series are plotted on this graph.
	 * @return an integer >= 0.
	 */
	public int getSeriesCount(){
		return series.size();
	}
	
	/**
	 * Get the data series at a 0 based index.
	 * @param index an index between 0 and getSeriesCount().
	 * @return the reference to the DataSeries at index in the series collection.
	 */
	public DataSeries getSeries(int index){
		return (DataSeries)series.get(index);
	}
	
	/**
	 * Changes the label title for the graph.
	 * @param s the string to display as the graph title.
	 */
	public void setTitle(String s){
		title = s;
	}

	/**
	 * Set the label for the x axis of the graph.
	 * @param s the string to display on the x label.
	 */
	public void setXLabel(String s){
		xLabel = s;
	}

	/**
	 * Set the label for the y axis of the graph.
	 * @param s the string to display on the y label.
	 */
	public void setYLabel(String s){
		yLabel = s;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		if(series.size()==0)
			return;
		
		g.setColor(backgroundColor);
		g.fill3DRect(0,0,getBounds().width,getBounds().height,true);
		
		Viewport vp = new Viewport(minPoint,maxPoint,getPlotWidth(),getPlotHeight());
		PixelPoint orig = vp.toPixel(new DataPoint(0,0));

		//Draw the axis
		g.setColor(axisColor);
		g.drawLine(leftMargin,orig.y+bottomMargin,getPlotWidth()+leftMargin,orig.y+bottomMargin);
		g.drawLine(orig.x+leftMargin,bottomMargin,orig.x+leftMargin,getPlotHeight()+bottomMargin);		

		//ticks
		drawTicks(g);
		
		for(int i=0;i<getSeriesCount();i++){
			DataSeries ds = getSeries(i);
			g.setColor(ds.getColor());	
			
			PixelPoint last = null;
			
			//random series
			if(ds.getName()!=null && ds.getName().compareToIgnoreCase(STRINGS[1])==0){
				for(int index=0;index<ds.getPointCount();index++){
					DataPoint dp = ds.getPoint(index);
					if(dp!=null){
						PixelPoint pp = vp.toPixel(dp);
						if(ds.getPointCount()<16)
							g.fillRect(pp.x-2+leftMargin,pp.y-2+bottomMargin,4,4);
						else if(ds.getPointCount()>=16 && ds.getPointCount()<26)
							g.fillRect(pp.x-1+leftMargin,pp.y-1+bottomMargin,3,3);
						else if(ds.getPointCount()>=26 && ds.getPointCount()<50)
							g.fillRect(pp.x-1+leftMargin,pp.y-1+bottomMargin,2,3);
						else
							g.fillRect(pp.x+leftMargin,pp.y-1+bottomMargin,1,2);
					}
				}
				continue;
			}
			
			//other series
			for(int index=0;index<ds.getPointCount();index++){
				DataPoint dp = ds.getPoint(index);
				if(dp!=null && dp.x >= minPoint.x && dp.x <= maxPoint.x && dp.y >= minPoint.y && dp.y <= maxPoint.y){
					PixelPoint pp = vp.toPixel(dp);
					if(last!=null){
						if(pp.x!=last.x){
							g.drawLine(pp.x+leftMargin,pp.y+bottomMargin,last.x+leftMargin,last.y+bottomMargin);
							last = pp;
						}	
						else{
							g.drawLine(pp.x+leftMargin,pp.y+bottomMargin,last.x+leftMargin,last.y+bottomMargin);
							last = pp;
						}
					}
					else{
						last = pp;
					}
					if(showPoints)
						g.drawOval(pp.x-1+leftMargin,pp.y-1+bottomMargin,2,2);
				}
			}
			
		}
		
		drawLabels(g);
	}
	
	protected void drawLabels(Graphics g) {
		int width = getBounds().width, height = getBounds().height;

		// draw text

		g.setFont(new Font(STRINGS[0],Font.BOLD,18));
		g.setColor(Color.black);
		FontMetrics fmetric = g.getFontMetrics();

		g.drawString(title,(width - fmetric.stringWidth(title)) / 2,20);

		if(showLegend){
			g.setFont(new Font(STRINGS[0],Font.BOLD,10));
			g.setColor(Color.black);
			
			// legend rows are spaced by the title font's ascent
			int sc = 0;
			for(int i=0;i<getSeriesCount();i++){
				DataSeries ds = getSeries(i);
				if(ds.getName()!=null && ds.getName().compareToIgnoreCase(STRINGS[1])!=0){
					g.setColor(ds.getColor());
					g.fill3DRect(leftMargin+5,bottomMargin+2+(int)(fmetric.getAscent() * (0.55+sc)),28,6,true);
					g.setColor(Color.black);
					g.drawString(ds.getName(),leftMargin+35,bottomMargin+fmetric.getAscent()*(1+sc));
					++sc;
				}
			}
		}
		g.setColor(Color.black);
		g.setFont(new Font(STRINGS[0],Font.BOLD,12));
		FontMetrics met = g.getFontMetrics();
		int strw = met.stringWidth(xLabel);
		g.drawString(xLabel,(width-strw)/2,height-8);

		strw = met.stringWidth(yLabel);
		Graphics2D g2d = (Graphics2D)g;
		g2d.rotate(Math.toRadians(-90.0),14.0,(height-(height-strw)/2));
		g2d.drawString(yLabel,14,(height-(height-strw)/2));
	}

	/**
	 * Find out the width of the plotting area on the graph.  This width can be used to compute where x ticks can be located so as not to plot points on the graph in areas where axis lines are.
	 * @return the width in pixels of the area on the graph panel where data can be plotted.
	 * @see #drawTicks(Graphics)
	 */
	protected int getPlotWidth() {
		return getBounds().width-(int)((double)leftMargin*1.5);
	}
	
	/**
	 * Find out the height of the plotting area on the graph.  This height can be used to compute where y ticks can be located so as not to plot points on the graph in areas where axis lines are.
	 * @return the height in pixels of the area on the graph panel where data can be plotted.
	 * @see #drawTicks(Graphics)
	 */
	protected int getPlotHeight() {
		return getBounds().height-bottomMargin*2;
	}

	protected void drawTicks(Graphics g){
		//compute the step based on the width of the drawable area on the graph panel and the range in values.  the step is a value in the range of values.
		
		xStep = chooseStep(getPlotWidth(),30,70,maxPoint.x-minPoint.x);
		//the xStep can be forced to not drop below an integer (or 1)
		if(integerXStep){
			if(xStep<1.0)
				xStep = 1.0;
		}
		yStep = chooseStep(getPlotHeight(),15,40,maxPoint.y-minPoint.y);

		Viewport vp = new Viewport(minPoint,maxPoint,getPlotWidth(),getPlotHeight());

		double sz = minPoint.x, end= maxPoint.x;
		while(sz<=end){
			drawXTick(g,vp,sz);
			sz += xStep;
		}
		
		//start the y ticks at a multiple of yStep
		double fv = Math.abs(minPoint.y);
		double strtstep = (yStep * (int)((fv / yStep) + 1.0));
		if(minPoint.y<0.0){
			strtstep = -strtstep;
		}
		
		while(strtstep<=maxPoint.y){
			if(strtstep>=minPoint.y){
				drawYTick(g,vp,strtstep);
			}
			strtstep += yStep;
		}
	}
	
	private void drawYTick(Graphics g,Viewport vp,double value){
		int w = vp.getWidth();
		PixelPoint ss = vp.toPixel(new DataPoint(minPoint.x,value));
		
		g.setColor(gridColor);
		if(value==0.0)
			g.setColor(axisColor);
		g.drawLine(leftMargin,ss.y+bottomMargin,w+leftMargin,ss.y+bottomMargin);
		
		g.setColor(axisColor);
		g.drawLine(ss.x+leftMargin-3,ss.y+bottomMargin,ss.x+leftMargin+3,ss.y+bottomMargin);
		g.setColor(Color.black);
		String s = Double.toString((double)roundTo(value,3));
		if(yStep>=1.0)
			s= Integer.toString((int)value);
		FontMetrics met = g.getFontMetrics();
		g.drawString(s,ss.x+leftMargin-(met.stringWidth(s)+4),ss.y+met.getAscent()/2+bottomMargin-2);
		
	}

	private void drawXTick(Graphics g, Viewport vp,double value){
		int h = vp.getHeight();
		PixelPoint ss = vp.toPixel(new DataPoint(value,minPoint.y));
		
		g.setColor(gridColor);
		if(value==0.0)
			g.setColor(axisColor);
		g.drawLine(ss.x+leftMargin,bottomMargin,ss.x+leftMargin,h+bottomMargin);
		
		g.setColor(axisColor);
		g.drawLine(ss.x+leftMargin,ss.y+bottomMargin-3,ss.x+leftMargin,ss.y+bottomMargin+3);
		g.setColor(Color.black);
		String s = Double.toString((double)roundTo(value,3));
		if(xStep>=1.0)
			s= Integer.toString((int)value);
		
		FontMetrics met = g.getFontMetrics();
		g.drawString(s,ss.x+leftMargin-met.stringWidth(s)/2,ss.y+bottomMargin+15);
	}

	/**
	 * Round a value to decPlaces (basic implementation: no fancy algorithyms for rounding).
	 * @param value the value to round.
	 * @param decPlaces the decimal places to round to.
	 * @return the value rounded to decPlaces length.
	 */
	public static double roundTo(double value, int decPlaces){
		if(Double.isNaN(value))
			return value;
		double mod = 1;
		for(int i=0;i<decPlaces;i++)
			mod *= 10;
		double intermed = Math.round(value*mod)/mod;
		return intermed;
	}	
	
	/**
	 * Clear all data series from the graph panel.
	 */
	public void clearSeries() {
		series.clear();
		repaint();
	}
	
	/**
	 * Update the bounded areas for the currently held data series, based on the min and max points held in the arraylist.
	 * @see DataSeries#getMin()
	 * @see DataSeries#getMax()
	 */
	public void recomputeBounds(){
		minPoint = null;
		maxPoint = null;
		
		for(int i=0;i<getSeriesCount();i++){
			DataSeries ds = getSeries(i);
			DataPoint min = ds.getMin();
			DataPoint max = ds.getMax();
			if(min==null)
				continue;
			if(minPoint==null){
				minPoint = new DataPoint(min);
			}
			else{
				if(min.x < minPoint.x)
					minPoint.x = min.x;
				if(min.y < minPoint.y)
					minPoint.y = min.y;
			}
			
			if(maxPoint==null){
				maxPoint = new DataPoint(max);
			}
			else{
				if(max.x > maxPoint.x)
					maxPoint.x = max.x;
				if(max.y > maxPoint.y)
					maxPoint.y = max.y;
			}
		}
		
		repaint();
	}
	
	/**
	 * Show or hide the legend.
	 * @param showLegend if true, the legend will be shown for all data series.
	 */
	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}
	
	/**
	 * Removes a series from the graph total.
	 * @param s the series to remove.
	 * @see #clearSeries()
	 */
	public void removeSeries(DataSeries s){
		series.remove(s);
		repaint();
	}
	
	private final static String[] STRINGS = new String[]{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		};

	/**
	 * Decodes a string stored with a rotating XOR key.
	 */
	private static String decode(String text) {
		char[] s = text.toCharArray();
		for(int i=0;i<s.length;i++){
			switch(i%5){
			case 0:
				s[i]^=0x3D;
				break;
			case 1:
				s[i]^=0x6A;
				break;
			case 2:
				s[i]^=0x7A;
				break;
			case 3:
				s[i]^=0x02;
				break;
			default:
				s[i]^=0x51;
				break;
			}
		}
		return new String(s).intern();
	}
}
