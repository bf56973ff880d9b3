package com.altenex;

/** A test a filtered hand list puts to each hand, for the player it follows. */
public interface Filter {

	boolean accepts(String player, HandRecord record);
}
