package com.altenex;

import java.util.Comparator;

/** Orders players by their score, the highest first. */
final class ScoreOrder implements Comparator {

	public int compare(Object first, Object second) {
		return -PlayerProfile.compareDoubles2(((PlayerProfile) first).getScore(), ((PlayerProfile) second).getScore());
	}
}
