package com.altenex;

/** A row of the roster's table (TagTableModel): a name, its value and its kind. */
public class Tag {
	String name;
	String value;
	String kind;

	Tag(ButtonOwner2 owner) {
	}

	String getDisplayValue() {
		return value;
	}
}
