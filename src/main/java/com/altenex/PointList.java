package com.altenex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.altenex.audio.XmlElement;

import org.xml.sax.Attributes;

public class PointList {

	private List points = null;

	public PointList() {
	}

	public PointList( List points) {
		this.points = points;
	}

	public PointList(PointList that) {
		this.points = new ArrayList(that.getPoints());
	}

	/**
	 * Add the given point to the point list.
	 * @param x The x coordinate in our range
	 * @param y The y coordinate
	 */
	public void addPoint(double x, double y) {
		getPoints().add( new Point2(x, y));
	}

	/**
	 * Returns the points that define this element.
	 * @return List of points.
	 */
	public List getPoints() {
		if (this.points == null)
			this.points = new ArrayList();
		return this.points;
	}

	/**
	 * Returns the point at the given index
	 * @param i
	 * @return Point
	 */
	public Point2 getPoint(int i) {
		assert i < getPoints().size();
		assert i >= 0;
		return (Point2) getPoints().get(i);
	}

	/**
	 * Remove the point at the given index
	 * @param i 0 based index. Must be a valid index and must not
	 * be < 1, since we can't remove the first point.
	 */
	public void removePoint(int i) {
		assert i < getPoints().size();
		assert i > 0;

		getPoints().remove( i);
	}

	/**
	 * Set the points that define this element
	 * @param list
	 */
	public void setPoints(List list) {
		points = list;
	}

	public int size2() {
		return this.getPoints().size();
	}

	/**
	 * Set the list of points to have just the one point,
	 * a copy of the point at the given index
	 * @param i
	 */
	public Point2 setSinglePoint(int i) {
		List newPoints = new ArrayList();
		Point2 newPoint = new Point2(getX(i), getY(i));
		newPoints.add(newPoint);

		this.points = newPoints;

		return newPoint;
	}

	public double getX(int i) {
		if (i < 0 || i >= getPoints().size()) {
			return 0.0;
		}
		return ((Point2) getPoints().get(i)).getX();
	}
	
	public double getY(int i) {
		if (i < 0 || i >= getPoints().size()) {
			return 0.0;
		}
		return ((Point2) getPoints().get(i)).getY();
	}

	public XmlElement toHandRange() {
		XmlElement xmlelement = new XmlElement(strings[0]);
		Iterator iterator = this.getPoints().iterator();
		while (iterator.hasNext()) {
			Point2 point2 = (Point2) iterator.next();
			xmlelement.addChild(point2.toXml());
		}
		return xmlelement;
	}

	public void parseAttributes(Attributes attributes) {
		double x = -1;
		double y = -1;
		String str = attributes.getValue(strings[2]);
		if (str != null) {
			x = Double.parseDouble(str);
		}
		str = attributes.getValue(strings[1]);
		if (str != null) {
			y = Double.parseDouble(str);
		}
		if (x != -1) {
			this.addPoint(x, y);
		}
	}

	public void setX(int i, double x) {
		assert i < getPoints().size();
		Point2 p = (Point2) getPoints().get(i);
		p.setX(x);
		getPoints().set( i, p);
	}

	public void setY(int i, double y) {
		assert i < getPoints().size();
		Point2 p = (Point2) getPoints().get(i);
		p.setY(y);
		getPoints().set( i, p);
	}

	public void insertPoint(int i) {

		Point2 p = new Point2(1.0, 0.0);

		// if there are currently no other points, just add one.
		if ( getPoints().size() <= 0) {
			getPoints().add(p);
			return;
		}

		// ensure the given index is not off the end.
		if (i >= getPoints().size()) {
			i = getPoints().size() - 1;
		}
		if (i < 0) {
			i = 0;
		}

		Point2 pold = ((Point2) getPoints().get(i));
		p = new Point2(pold.getX(), pold.getY());
		getPoints().add(i, p);
	}	

	// encoded strings, decoded when the class is loaded
	private static final String[] strings;
	static {
		String[] ss = { "\u0009E:\u0017A\u0018", "\rU&", "\n],\u000bA\u001f" };
		for (int n = 0; n < ss.length; n++) {
			char[] cs = ss[n].toCharArray();
			for (int i = 0; i < cs.length; i++) {
				int key;
				switch (i % 5) {
					case 0 :
						key = 107;
						break;
					case 1 :
						key = 48;
						break;
					case 2 :
						key = 67;
						break;
					case 3 :
						key = 126;
						break;
					default :
						key = 47;
						break;
				}
				cs[i] = (char) (cs[i] ^ key);
			}
			ss[n] = new String(cs).intern();
		}
		strings = ss;
	}
}
