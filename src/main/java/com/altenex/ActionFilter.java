package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;

/** The last check on a bot's action: no fold when checking is free, no raise past the limit or the stack. */
public class ActionFilter {

	public static Action filter(Action action, int seat, Card c1, Card c2, GameInfo gameInfo) {
		double toCall = gameInfo.getAmountToCall(seat);
		if (action.isFold() && toCall <= 0) {
			return Action.checkAction();
		}
		if (action.isBetOrRaise() && !gameInfo.canRaise(seat)) {
			return Action.callAction(toCall);
		}
		double stack = gameInfo.getPlayer(seat).getBankRoll() - toCall;
		if (action.isBetOrRaise() && action.getAmount() > stack) {
			return toCall > 0 ? Action.raiseAction(toCall, stack) : Action.betAction(stack);
		}
		return action;
	}
}
