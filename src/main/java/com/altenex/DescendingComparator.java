package com.altenex;

import java.util.Comparator;

/** Orders tables by their number of players, the fullest first. */
public class DescendingComparator implements Comparator {

	public int compare(Object first, Object second) {
		return TableManager.compare(((Graphics2) second).getGameInfo().getPlayerCount(), ((Graphics2) first).getGameInfo().getPlayerCount());
	}
}
