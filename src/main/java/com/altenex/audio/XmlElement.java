package com.altenex.audio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class XmlElement {
	private String tagName = null;
	private String textContent = null;
	private HashMap attributes = new HashMap();
	private ArrayList children = new ArrayList();
	private boolean pretty = false;	

	// Strings are stored XOR-encoded and decoded once when the class loads
	private static final String[] STRINGS;

	static {
		String[] encoded = { "\u0009\u001a*,", "\u0009\u0011*,", "\u0009\u001c3g+", "\u0009\u000c+xd\u0014", "\u0009^" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decodeString(encoded[i]);
		}
	}

	private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 125;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 16;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public XmlElement(String s) {
		tagName = s;
	}

	public void setText(String s) {
		textContent = s;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, int value) {
		attributes.put(name, Integer.toString(value));
	}

	public void setAttribute(String name, double value) {
		attributes.put(name, Double.toString(value));
	}

	public void setAttribute(String name, boolean value) {
		attributes.put(name, Boolean.toString(value));
	}
	
	public void addChild(XmlElement el) {
		children.add(el);
	}
	
	@Override
	public String toString() {
		// If I have no children or textContent, write myself as the short element
		boolean selfClosing = children.size() == 0 && textContent == null;
		
		StringBuffer sb = new StringBuffer();		
		sb.append('<');
		sb.append(tagName);
		
		for (Iterator iter = attributes.keySet().iterator(); iter.hasNext();) {			
			sb.append(' ');
			String key = (String) iter.next();
			sb.append(key);
			sb.append('=');
			sb.append('"');
			String value = (String) attributes.get(key);
			sb.append(escapeXml(value));
			sb.append('"');
		} 
		
		if (selfClosing) sb.append('/');
		sb.append('>');
		
		if (pretty) sb.append('\n');
		
		if (textContent != null) {
			sb.append( escapeXml( textContent));
		}
		
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			XmlElement child = (XmlElement) iter.next();
			
			if (pretty) sb.append(' ');
			sb.append(child.toString());			
		}
		
		if (!selfClosing) {
			sb.append('<');
			sb.append('/');
			sb.append(tagName);
			sb.append('>');
			if (pretty) sb.append('\n');
		}
		return sb.toString();
	}
	
	/**
	   Escapes the characters in a <code>String</code> so that the
	   resulting string can be parsed as valid XML text. The
	   characters <code>"</code> (double quote), <code>&lt;</code>
	   (less-than sign), <code>&gt;</code> (greater-than sign), and
	   <code>&amp;</code> (ampersand) are escaped, as are characters
	   with Unicode code points greater than 0x9f (ISO-8859-1
	   (Latin-1) graphic characters start at 0xa0).

	   @param s the <code>String</code> to be escaped

	   @return a new <code>String</code>, with special characters
	   escaped according to rules for XML
	 */
	public static String escapeXml(String s) {
	    if (s == null)
	        return null;

	    StringBuffer result = new StringBuffer(s.length());

	    int len = s.length();
	    for (int i = 0; i < len; i++) {
	        char c = s.charAt(i);
	        if (c == '\"')
	            result.append( STRINGS[3]);
	        else if (c == '&')
	            result.append( STRINGS[2]);
	        else if (c == '<')
	            result.append( STRINGS[1]);
	        else if (c == '>')
	            result.append( STRINGS[0]);
	        else if ((((int) c) & 0xffff) < 0xa0) // the beginning of the "graphic character" Unicode range
	            result.append(c);
	        else {
	            result.append( STRINGS[4]);
	            result.append(new Integer(((int) c) & 0xffff).toString());
	            result.append(';');
	        }
	    }

	    return result.toString();
	}

	public static boolean getBooleanAttribute(Element el, String name) {		
		String val = getAttribute(el, name);		
		return Boolean.valueOf(val).booleanValue();
	}

	public static String getAttribute(Element el, String name) {
		return el.getAttribute(name);
	}
	
	public static double getDoubleAttribute(Element el, String name) {
		String value = getAttribute(el, name);
		return Double.parseDouble(value);
	}

	public void setPretty(boolean p) {
		pretty = p;
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			XmlElement child = (XmlElement) iter.next();
			child.setPretty(p);
		}
	}
	
	
}
