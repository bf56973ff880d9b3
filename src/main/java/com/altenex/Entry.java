package com.altenex;

import org.xml.sax.Attributes;

import com.altenex.audio.XmlElement;

/**
 * A chain of words describing a tournament: its game, then whether it plays at one table or
 * several. Written nested, each entry inside the one before.
 */
public class Entry {

	public static final String LINK_NONE = "none";
	public static final String LINK_OVER = "multi-table";
	public static final String LINK_UNDER = "single-table";

	private final String value;
	private Entry next;

	public Entry(String value) {
		this.value = value;
	}

	public Entry(Attributes attrs) {
		this(attrs.getValue("value"));
	}

	public void setNext(Entry next) {
		this.next = next;
	}

	/** Puts the entry at the chain's end. */
	public void append(Entry entry) {
		Entry last = this;
		while (last.next != null) {
			last = last.next;
		}
		last.next = entry;
	}

	/** Some entry of the chain is the word. */
	public boolean contains(String word) {
		for (Entry e = this; e != null; e = e.next) {
			if (e.value != null && e.value.equals(word)) {
				return true;
			}
		}
		return false;
	}

	public XmlElement toXml() {
		XmlElement link = new XmlElement("link");
		if (value != null) {
			link.setAttribute("value", value);
		}
		if (next != null) {
			link.addChild(next.toXml());
		}
		return link;
	}
}
