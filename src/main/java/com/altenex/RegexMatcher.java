package com.altenex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A hand-history line pattern: the line it matched and its groups, read through a group map
 * (the map's entry i names the pattern's group for group i); amounts lose their "$" and ",".
 * A disabled pattern names its seat by number instead of by player.
 */
class RegexMatcher {

	private final String text;
	private final String name;
	private final int[] groupMap;
	private final Pattern pattern;
	private Matcher matcher;
	private boolean enabled = true;

	RegexMatcher(String regex) {
		this(regex, null, null);
	}

	RegexMatcher(String regex, String name) {
		this(regex, name, null);
	}

	RegexMatcher(String regex, String name, int[] groupMap) {
		text = regex;
		this.name = name;
		this.groupMap = groupMap;
		pattern = Pattern.compile(regex);
	}

	/** The pattern is found in the text; its groups are kept. */
	boolean matches(String line) {
		matcher = line == null ? null : pattern.matcher(line);
		return matcher != null && matcher.find();
	}

	String getGroup(int i) {
		int g = groupMap == null ? i : i < groupMap.length ? groupMap[i] : 0;
		return matcher == null || g < 1 || g > matcher.groupCount() ? null : matcher.group(g);
	}

	int getInt(int i) {
		return (int) getLong(i);
	}

	long getLong(int i) {
		double d = getDouble(i);
		return Double.isNaN(d) ? -1 : (long) d;
	}

	double getDouble(int i) {
		String s = getGroup(i);
		try {
			return s == null ? Double.NaN : Double.parseDouble(s.replace("$", "").replace(",", ""));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	boolean isEnabled() {
		return enabled;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The action's name, or the reason a hand is refused. */
	String getName() {
		return name;
	}

	String getText() {
		return text;
	}

	boolean hasMatchers() {
		return matcher != null;
	}

	/** The text last matched. */
	String getCurrentGroup() {
		return matcher == null ? null : matcher.group();
	}
}
