/*
 * SAX handler that fills a ChipWidget from a tournament document. Each start tag pushes a text
 * buffer, characters fills the top one, and endElement pops it, so text always belongs to the
 * innermost open element. Nothing is read unless the root element is tournament. Start tags build
 * the header, levels and structure objects, and end tags apply the gathered text and the finished
 * structure.
 */
package com.altenex;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Reads a tournament file into a ChipWidget, element by element, as its parts wrote them. */
class TournamentReader extends DefaultHandler {
	final ChipWidget widget;
	/**
	 * Stack of one StringBuilder per open element; its size is the nesting depth, so a size of 1
	 * marks the root.
	 */
	private final List texts = new ArrayList();
	private boolean tournament;
	/**
	 * Stays -1 unless the root has a players attribute; only a positive count reaches
	 * setStackIndex when the root closes.
	 */
	private int players = -1;
	private ActionSet structure;
	private RangeSet entrants;
	/**
	 * First place number the next place range starts from: reset to 1 for each entrants element,
	 * then set to max + 1, so a place ending at 3 makes the next one start at 4.
	 */
	private int next;

	TournamentReader(ChipWidget widget) {
		this.widget = widget;
	}

	boolean isTournament() {
		return tournament;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attrs) {
		texts.add(new StringBuilder());
		if (name.equals("tournament") && texts.size() == 1) {
			tournament = true;
			if (attrs.getValue("players") != null) {
				players = Integer.parseInt(attrs.getValue("players"));
			}
		} else if (!tournament) {
			return;
		} else if (name.equals("header")) {
			widget.header = ExportSettings.fromAttributes(attrs);
		} else if (name.equals("link")) {
			// link and buyin write into widget.header, so a header element must come before them.
			widget.header.addLink(attrs);
		} else if (name.equals("buyin")) {
			widget.header.readAttributes(attrs);
		} else if (name.equals("levels")) {
			widget.series = new PointSeries();
		} else if (name.equals("level")) {
			widget.series.addPoint(Amount.fromAttributes(attrs));
		} else if (name.equals("structure")) {
			structure = new ActionSet();
			structure.setName(attrs.getValue("name"));
		} else if (name.equals("entrants") && structure != null) {
			entrants = RangeSet.fromAttributes(attrs);
			structure.addRange(entrants);
			next = 1;
		} else if (name.equals("place") && entrants != null) {
			// A null range is skipped and leaves next unchanged.
			Range range = Range.fromAttributes(attrs, next);
			if (range != null) {
				entrants.addRange(range);
				next = range.getMax() + 1;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!texts.isEmpty()) {
			((StringBuilder) texts.get(texts.size() - 1)).append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		String text = texts.remove(texts.size() - 1).toString();
		if (!tournament) {
			return;
		} else if (name.equals("header")) {
			widget.header.setTitle(text.trim());
		} else if (name.equals("notes")) {
			widget.setNotes(text.trim());
		} else if (name.equals("options")) {
			// The options text is passed untrimmed, unlike the header and notes.
			widget.setOptions(text);
		} else if (name.equals("structure")) {
			widget.setActionSet(structure);
		} else if (name.equals("tournament") && players > 0) {
			widget.setStackIndex(players);
		}
	}
}
