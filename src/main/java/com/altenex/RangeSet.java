package com.altenex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.altenex.audio.RollingLogger;
import com.altenex.audio.XmlElement;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * A set of card ordinal ranges and their associated percentages.
 */
public class RangeSet {
    public RangeSet(int min, int max) {
        this.min = min;
        this.max = max;
    }
    private int min = 0;

    public RangeSet(RangeSet source) {
        if (source == null) return;
        min = source.getMin();
        max = source.getMax();
        for (int i=0; i<source.getRanges().size(); i++) {
            Range r = (Range) source.getRanges().get(i);
            addRange(new Range(r.getMin(), r.getMax(), 
                    r.getPercent(), r.getFlags()));
        }
    }

    public boolean contains(int value) {
        if (value < min) return false;
        if (value > max) return false;
        return true;
    }
    
    public int getMin() { return min; }
    public int getMax() { return max; }
    private int max = 0; 
    
    public void addRange(Range range) {
        if (range == null) return;
        ranges.add(range);
    }
    public double getPercent(int value) {
        // Linear search of ranges
        if (ranges.isEmpty()) return 0.0;
        for (Iterator it=ranges.iterator(); it.hasNext();) {
            Range r = (Range) it.next();
            if (r.contains(value)) return r.getPercent();
        }
        return 0.0;
    }

    /**
     * Returns one weight per hand, scaled from the percentage of the
     * range containing that hand.
     */
    public double[] toWeights(double base) {
        int nHands = countHands();
        double[] result = new double[nHands];
        int hand = 1; // hand value range starts at 1
        Range range = null;
        for (Iterator it = getRanges().iterator();
             hand <= nHands;
             ++hand
        ) {
            // Find range
            if (range == null && it.hasNext())
                range = (Range) it.next();
            while (!range.contains(hand) && it.hasNext())
                range = (Range) it.next();
            if (range.contains(hand)) {
                result[hand-1] = range.getPercent() / 100.0 * base;
            }
        }
        return result;
    }

    /**
     * Returns the number of individual hands contained in this RangeSet.
     */
    public int countHands() {
        if (ranges.isEmpty()) return 0;
        int l = 0;
        for (Iterator it = ranges.iterator(); it.hasNext();) {
            Range r = (Range) it.next();
            l += r.getMax()+1-r.getMin();
        }
        return l;
    }
    
    public List getRanges() { return ranges; }

    public XmlElement toBuilder() {
        XmlElement b = new XmlElement(strings[6]);
        b.setAttribute(strings[2], min);
        b.setAttribute(strings[3], max);
        for (Iterator it = ranges.iterator(); it.hasNext(); ) {
            Range range = (Range) it.next();
            b.addChild(range.toElement());
        }
        return b;
    }

    /**
     * @param e a Element object
     * @return a new RangeSet object
     */
    public static RangeSet fromElement(Element e) {
        int min = 2;
        if (e.hasAttribute(strings[2]))
            try {
                min = Integer.parseInt(e.getAttribute(strings[2]));
                if (min < 2) {
                    AppUtils.debug(strings[5]);
                    min = 2;
                }
            } catch (NumberFormatException ex) {
                AppUtils.debug(ex.toString());
                ex.printStackTrace();
            }

        int max = Integer.MAX_VALUE;
        if (e.hasAttribute(strings[3]))
            try {
                max = Integer.parseInt(e.getAttribute(strings[3]));
                if (max < min) {
                    AppUtils.debug(strings[9]);
                    max = Integer.MAX_VALUE;
                }
            } catch (NumberFormatException ex) {
                AppUtils.debug(ex.toString());
                ex.printStackTrace();
            }

        RangeSet rangeSet = new RangeSet(min, max);

        // Parse the child ranges of this element
        NodeList nodes = e.getElementsByTagName(strings[7]);
        int prevHand = 1;
        for (int i = 0; i < nodes.getLength(); i++) {
            if (prevHand > max) {
                AppUtils.debug(strings[8]);
                max = prevHand;
            }
            
            Range range = Range.fromElement((Element) nodes.item(i), prevHand, max);
            if (range != null) {
                rangeSet.addRange(range);
                prevHand = range.getMax() + 1;
            }
        }
        return rangeSet;
    }
	
	public void normalize() {
		double sum = 0;
		for (Iterator rng = ranges.iterator(); rng.hasNext(); ) {
			Range r = (Range) rng.next();
			sum += (r.getPercent() * r.getHandCount());
		}
		if (sum <= 0.0) {
			RollingLogger.logError(strings[1]);
			Range r = getRanges().isEmpty() ? null : (Range) getRanges().get(0);
			if (r != null) { r.setPercent(100.0); sum = 100.0 * r.getHandCount(); }
		}
		if (Math.abs(sum - 100.0) > 0.000001) {
			RollingLogger.logError(strings[0] + sum + "");
			double newSum = 0.0;
			for (Iterator rng = ranges.iterator(); rng.hasNext(); ) {
				Range r = (Range) rng.next();
				double new_p = (100.0 * (r.getHandCount() * r.getPercent())) / sum;
				newSum += new_p;
				if (newSum > 100.0 + 1e-9) {
					new_p = (Math.round(new_p - (newSum - 100.0)));
				}
				if (new_p < 0.0) { new_p = 0.0; }
				r.setPercent(new_p / r.getHandCount());
			}
		}
	}
	
	
    public static RangeSet fromAttributes(Attributes a) {

        int min = 2;
        String minString = a.getValue(strings[2]);
        if (minString != null)
            min = Integer.parseInt(minString);
        if (min < 2) {
            AppUtils.debug(strings[5]);
            min = 2;
        }

        int max = Integer.MAX_VALUE;
        String maxString = a.getValue(strings[3]);
        if (maxString != null)
            max = Integer.parseInt(maxString);
        if (max < min) {
            AppUtils.debug(strings[4] + min);
            max = Integer.MAX_VALUE;
        }
        RangeSet rangeSet = new RangeSet(min, max);
        return rangeSet;
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("" + min + "" + max + "");
        return b.toString();
    }

    private List ranges = new ArrayList();
	
	private static final String[] strings;
	static {
		String[] strs = new String[10];
		strs[0] = decode("2TO\u0006\n\u0016\u0015F\u000c\r\u0001PX\u001d\u001e\u0005PEI\u000c\u0017X[\u000c\u001bBAYI");
		strs[1] = decode("2TO\u0006\n\u0016\u0015F\u000c\r\u0001PX\u001d\u001e\u0005PEI\u000c\u0017X\u0016\u001d\u0010BOS\u001b\u0010");
		strs[2] = decode("\u000f\\X");
		strs[3] = decode("\u000fTN");
		strs[4] = decode("\u000fTNI\u001d\u0007YY\u001e_\u000f\\XS_");
		strs[5] = decode("\u000f\\XI\u001d\u0007YY\u001e_P");
		strs[6] = decode("\u0007[B\u001b\u001e\u000cAE");
		strs[7] = decode("\u0012YW\n\u001a");
		strs[8] = decode("\u0012YW\n\u001a\u0011\u0015T\u000c\u0006\r[RI\u000b\nP\u0016\u000c\u0011\u0016GW\u0007\u000b\u0011");
		strs[9] = decode("\u000fTNI\u001d\u0007YY\u001e_\u000f\\X");
		strings = strs;
	}

	// Reverses the XOR encoding of the string constants
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int ii = 0; ii < chars.length; ++ii) {
			int key;
			switch (ii % 5) {
				case 0:
					key = 98;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 127;
					break;
			}
			chars[ii] = (char) (chars[ii] ^ key);
		}
		return new String(chars).intern();
	}
}
