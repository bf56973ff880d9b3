package com.altenex;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

import com.altenex.audio.ResourceLoader;

/** Something that happened to a player in a saved tournament, kept as the attributes it was saved with. */
public class EventRecord {

	private final Map values = new LinkedHashMap();

	public String describe() {
		StringBuffer buffer = new StringBuffer("<event");
		for (Object key : values.keySet()) {
			buffer.append(" " + key + "=\"" + ResourceLoader.load((String) values.get(key)) + "\"");
		}
		return buffer.append("/>\n").toString();
	}

	public static EventRecord parse(Attributes attributes) {
		EventRecord event = new EventRecord();
		for (int i = 0; i < attributes.getLength(); i++) {
			event.values.put(attributes.getQName(i), attributes.getValue(i));
		}
		return event;
	}
}
