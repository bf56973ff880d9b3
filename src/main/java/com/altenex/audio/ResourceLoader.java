package com.altenex.audio;

/** Texts for the program's saved files. */
public class ResourceLoader {

	/** The text as it stands in an XML attribute. */
	public static String load(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
