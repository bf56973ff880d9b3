package com.altenex.text;

/** Text for the HTML panes. */
public class TextFormatter {
	/** The text as an HTML page. */
	public static String toHtml(String text) {
		return "<html><body>" + text + "</body></html>";
	}
}
