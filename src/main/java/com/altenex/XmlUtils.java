package com.altenex;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class XmlUtils {
	/** The line parsed as an XML document; null if it is none. */
	static Document parse(String s) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(s)));
		} catch (Exception e) {
			return null;
		}
	}
}
