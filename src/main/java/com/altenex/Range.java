package com.altenex;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;

import com.altenex.audio.XmlElement;

/** Places first to last of a payout, each paid the percent of the pool. */
public class Range {

	private final int first;
	private int last;
	private double percent;
	private final int flags;

	public Range(int first, int last, double percent, int flags) {
		this.first = first;
		this.last = last;
		this.percent = percent;
		this.flags = flags;
	}

	public int getMin() {
		return first;
	}

	public int getMax() {
		return last;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public int getFlags() {
		return flags;
	}

	public boolean contains(int place) {
		return place >= first && place <= last;
	}

	/** How many places it pays. */
	public int getHandCount() {
		return last - first + 1;
	}

	public XmlElement toElement() {
		XmlElement place = new XmlElement("place");
		place.setAttribute("first", first);
		place.setAttribute("last", last);
		place.setAttribute("percent", percent);
		place.setAttribute("flags", flags);
		return place;
	}

	/** The places of the element: first defaults to the place after the last range's, last to first, none past max; null without a percent. */
	public static Range fromElement(Element e, int next, int max) {
		if (!e.hasAttribute("percent")) {
			return null;
		}
		int first = e.hasAttribute("first") ? Integer.parseInt(e.getAttribute("first")) : next;
		int last = e.hasAttribute("last") ? Integer.parseInt(e.getAttribute("last")) : first;
		int flags = e.hasAttribute("flags") ? Integer.parseInt(e.getAttribute("flags")) : 0;
		return new Range(first, Math.min(last, max), Double.parseDouble(e.getAttribute("percent")), flags);
	}

	/** The same, from a tournament file being read. */
	public static Range fromAttributes(Attributes a, int next) {
		if (a.getValue("percent") == null) {
			return null;
		}
		int first = a.getValue("first") != null ? Integer.parseInt(a.getValue("first")) : next;
		int last = a.getValue("last") != null ? Integer.parseInt(a.getValue("last")) : first;
		int flags = a.getValue("flags") != null ? Integer.parseInt(a.getValue("flags")) : 0;
		return new Range(first, last, Double.parseDouble(a.getValue("percent")), flags);
	}
}
