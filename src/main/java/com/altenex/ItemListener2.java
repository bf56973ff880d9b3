package com.altenex;

/** Told when a table of the lobby's list is chosen or left. */
public interface ItemListener2 {
	void onItemSelected(Item item, boolean selected);
}
