package com.altenex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.biotools.meerkat.Action;
import com.altenex.audio.XmlElement;

/** A payout structure: for each span of entrants (a RangeSet), the percent of the pool each place gets. */
public class ActionSet {

	private String name;
	private final List sets = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addRange(RangeSet set) {
		sets.add(set);
	}

	public List getRanges() {
		return sets;
	}

	/** What each place wins with the entrants and the pool; none if the structure has no span for them. */
	public double[] getPayouts(int entrants, double pool) {
		for (Iterator it = sets.iterator(); it.hasNext();) {
			RangeSet set = (RangeSet) it.next();
			if (set.contains(entrants)) {
				return set.toWeights(pool);
			}
		}
		return new double[0];
	}

	/** The payouts as an HTML table of place, percent and amount. */
	public String render(int entrants, double pool) {
		double[] payouts = getPayouts(entrants, pool);
		if (payouts.length == 0) {
			return "<html>" + AppUtils.format("Payout.none", new Object[] { Integer.valueOf(entrants) }) + "</html>";
		}
		StringBuilder html = new StringBuilder("<html><table width=\"100%\"><tr><th>" + AppUtils.getString("Payout.place") + "</th><th>"
				+ AppUtils.getString("Payout.percent") + "</th><th>" + AppUtils.getString("Payout.amount") + "</th></tr>");
		for (int i = 0; i < payouts.length; i++) {
			html.append("<tr><td align=\"center\">").append(i + 1).append("</td><td align=\"center\">")
					.append(pool > 0 ? Math.round(payouts[i] * 1000 / pool) / 10.0 : 0).append("%</td><td align=\"right\">")
					.append(Action.formatCash(payouts[i])).append("</td></tr>");
		}
		return html.append("</table></html>").toString();
	}

	public XmlElement toXml() {
		XmlElement structure = new XmlElement("structure");
		structure.setAttribute("name", name);
		for (Iterator it = sets.iterator(); it.hasNext();) {
			structure.addChild(((RangeSet) it.next()).toBuilder());
		}
		return structure;
	}

	public String toString() {
		return name;
	}
}
