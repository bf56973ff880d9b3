package com.altenex;

/** The user's session at the program: the name they play under, and the hands of the results window. */
public class UserSession {

	private static final UserSession current = new UserSession();
	private ParserState records = new ParserState();

	public static UserSession current() {
		return current;
	}

	public String getAccountKey() {
		return PresetEditor.getInstance().getName();
	}

	public ParserState getRecords() {
		return records;
	}

	void setRecords(ParserState records) {
		this.records = records;
	}
}
