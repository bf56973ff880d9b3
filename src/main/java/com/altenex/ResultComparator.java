/*
 * Orders player profiles by stack, negating compareDoubles2 to reverse its order. Only when stacks
 * tie and the first is zero does it compare position, then detailScoreOf negated.
 */
package com.altenex;

import java.util.Comparator;

final class ResultComparator implements Comparator {
	@Override
	public int compare(Object obj, Object obj1) {
		PlayerProfile player1 = (PlayerProfile)obj;
		PlayerProfile player2 = (PlayerProfile)obj1;
		int d = PlayerProfile.compareDoubles2(player1.getStack(), player2
				.getStack());
		if (d != 0)
			return -d;
		if (player1.getStack() == 0) {
			int i = PlayerProfile.compareInts2(player1.getPosition(), player2.getPosition());
			if (i != 0)
				return i;
			int j = PlayerProfile.compareDoubles2(PlayerProfile.detailScoreOf(player1), PlayerProfile.detailScoreOf(player2));
			if (j != 0)
				return -j;
		}
		// Any other tie compares equal.
		return 0;
	}
}
