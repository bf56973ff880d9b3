package com.altenex.audio;

/** Plain text as an HTML page, its lines kept, on the background its body's BGCOLOR names. */
public class TextFormat {

	public static String format(String text) {
		String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		return "<html><body bgcolor=\"BGCOLOR\" style=\"font-family: sans-serif\">" + html + "</body></html>";
	}
}
