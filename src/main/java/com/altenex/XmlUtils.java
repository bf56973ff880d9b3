package com.altenex;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class XmlUtils {
	/** Each thread's parser, made once: a line parsed on the server's and the lobby's reader threads. */
	private static final ThreadLocal<DocumentBuilder> BUILDER = new ThreadLocal<DocumentBuilder>() {
		protected DocumentBuilder initialValue() {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// a line declares no document type, so none of its entities is read
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				return factory.newDocumentBuilder();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	};

	/** The line parsed as an XML document; null if it is none. */
	static Document parse(String s) {
		try {
			return BUILDER.get().parse(new InputSource(new StringReader(s)));
		} catch (Exception e) {
			return null;
		}
	}
}
