/*
 * Turns a HandRecord into hand-history text in one pass by replaying its action string against two
 * per-seat arrays: stack holds each seat's chips left, and put holds what it has put in on the
 * current street. The blind helper and the ante loop take chips first, then the main loop reads
 * one action letter at a time and pairs it with the next seat digit from the actors string, so the
 * two strings must stay in step. Every printed amount comes from this replay, except bet and raise
 * sizes, which come from the record's bet amounts when it has them.
 */
package com.altenex;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Hand;

/**
 * Writes a hand (HandRecord) as the program's hand-history text: a header with the hand's
 * number, game, stakes and time; the table and button; the seats and stacks; the antes and
 * blinds; the hole cards; each street's board and actions with their amounts; the cards
 * shown; what each winner collected; and a summary of the pot and each seat's result. The
 * user's cards come last of the cards dealt.
 */
public class HandFormatter {

	private static final String[] STREETS = { "*** HOLE CARDS ***", "*** FLOP ***", "*** TURN ***", "*** RIVER ***" };

	/** The hand as text: every dealt hand's cards or only the user's and those shown; with the summary or not. */
	public static String format(HandRecord hand, boolean allCards, boolean summary) {
		StringBuilder out = new StringBuilder();
		// a tournament's number: the time its game started, the last word of its session's key
		String number = hand.getSession().replaceFirst("^.* (\\d+)$", "$1");
		// The tournament part of the header shows the number only when the regex above left
		// nothing but digits; a session key with no trailing number stays unchanged and gives the
		// plain "Tournament -" form.
		out.append("Altenex Poker Hand #").append(hand.getHandId()).append(": ").append(hand.getGameName()).append(" Hold'em (")
				.append(hand.getStakes()).append(!hand.isTournament() ? ") - " : number.matches("\\d+") ? ") Tournament #" + number + " - " : ") Tournament - ")
				.append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(hand.getTime()))).append('\n');
		out.append("Table '").append(hand.getName()).append("' Seat #").append(hand.getButtonSeat() + 1).append(" is the button\n");
		double[] stack = new double[hand.getSeatCount()];
		double[] put = new double[hand.getSeatCount()];
		for (int i = 0; i < hand.getSeatCount(); i++) {
			if (hand.getPlayerName(i) != null) {
				stack[i] = hand.getStartValue(i);
				out.append("Seat ").append(i + 1).append(": ").append(hand.getPlayerName(i)).append(" (")
						.append(Action.formatCash(stack[i])).append(hand.isPlaying(i) ? ")\n" : ") is sitting out\n");
			}
		}
		for (int i = 0; i < hand.getSeatCount() && hand.getAnte() > 0; i++) {
			if (hand.isPlaying(i)) {
				// A short stack posts only what it has; a stack of 0 posts 0.
				double ante = Math.min(hand.getAnte(), stack[i]);
				stack[i] -= ante;
				line(out, hand, i, "posts the ante " + Action.formatCash(ante));
			}
		}
		// The bet holds the highest amount any seat has put in on this street, which is what a
		// call must match.
		double bet = 0;
		if (hand.isPlaying(hand.getSmallBlindSeat())) {
			bet = blind(out, hand, hand.getSmallBlindSeat(), hand.getSmallBlind(), stack, put, "posts small blind ");
		}
		if (hand.isPlaying(hand.getBigBlindSeat())) {
			bet = Math.max(bet, blind(out, hand, hand.getBigBlindSeat(), hand.getBigBlind(), stack, put, "posts big blind "));
		}
		String actions = hand.getActions();
		int letter = 0;
		int amount = 0;
		int street = 0;
		int i = 0;
		// Leading pairs are extra posts: a P or D letter followed by a seat digit. The loop stops
		// at the first other letter and leaves i there, so the main loop below starts at the first
		// real action.
		for (; i + 1 < actions.length() && (actions.charAt(i) == 'P' || actions.charAt(i) == 'D'); i += 2) {
			int seat = actions.charAt(i + 1) - '0';
			bet = Math.max(bet, blind(out, hand, seat, actions.charAt(i) == 'P' ? hand.getBigBlind() : hand.getSmallBlind(), stack, put,
					actions.charAt(i) == 'P' ? "posts big blind " : "posts dead blind "));
		}
		out.append(STREETS[0]).append('\n');
		for (int k = 1; k <= hand.getSeatCount(); k++) {
			// The loop starts one seat after the user and wraps around, so the user comes last.
			// With 6 seats and the user at seat 2, the order is 3, 4, 5, 0, 1, 2.
			int s = (hand.getHeroSeat() + k) % hand.getSeatCount();
			Hand cards = hand.getHand(s);
			if (cards.size() == 2 && (allCards || s == hand.getHeroSeat())) {
				out.append("Dealt to ").append(hand.getPlayerName(s)).append(" [").append(cards).append("]\n");
			}
		}
		Hand board = hand.getBoard();
		for (; i < actions.length(); i++) {
			char c = actions.charAt(i);
			// A '/' starts a new street, so the bet and each seat's put start again from 0. The
			// board shown grows from 3 cards to 4 to 5 but never beyond what was dealt. Further
			// '/' marks reuse the river heading.
			if (c == '/') {
				street++;
				bet = 0;
				put = new double[hand.getSeatCount()];
				int cards = street == 1 ? 3 : street + 2;
				Hand shown = new Hand();
				for (int k = 1; k <= Math.min(cards, board.size()); k++) {
					shown.addCard(board.getCard(k));
				}
				out.append(STREETS[Math.min(street, 3)]).append(" [").append(shown).append("]\n");
				continue;
			}
			// The actors string holds one seat per action letter; once it runs out, the remaining
			// letters are dropped.
			if (letter >= hand.getActors().length()) {
				break;
			}
			int seat = hand.getActors().charAt(letter++) - '0';
			double toCall = Math.min(bet - put[seat], stack[seat]);
			String text;
			if (c == 'f') {
				text = "folds";
			} else if (c == 'k') {
				text = "checks";
			} else if (c == 'c') {
				text = "calls " + Action.formatCash(toCall);
				stack[seat] -= toCall;
				put[seat] += toCall;
			} else {
				// Bets and raises take the recorded sizes in order. Without one, the size is the
				// big blind, doubled from the turn on: with a big blind of 2, a turn bet is 4.
				double size = hand.getBetAmounts() != null && amount < hand.getBetAmounts().length ? hand.getBetAmounts()[amount++]
						: hand.getBigBlind() * (street >= 2 ? 2 : 1);
				// The total includes the call. With 4 to call, nothing in and a size of 4, the
				// total is 8, printed as "raises 4 to 8".
				double total = Math.min(toCall + size, stack[seat]);
				stack[seat] -= total;
				put[seat] += total;
				bet = Math.max(bet, put[seat]);
				text = c == 'b' ? "bets " + Action.formatCash(total) : "raises " + Action.formatCash(total - toCall) + " to " + Action.formatCash(put[seat]);
			}
			line(out, hand, seat, text + (stack[seat] <= 0 && c != 'f' && c != 'k' ? " and is all-in" : ""));
		}
		if (!hand.isUncontested()) {
			out.append("*** SHOWDOWN ***\n");
			for (int s = 0; s < hand.getSeatCount(); s++) {
				if (hand.isActive(s) && hand.getHand(s).size() == 2) {
					line(out, hand, s, "shows [" + hand.getHand(s) + "]");
				}
			}
		}
		for (int s = 0; s < hand.getSeatCount(); s++) {
			// Adding getCost to the net getAmount gives the sum a seat collected; only seats left
			// with more than 0 are listed.
			if (hand.isPlaying(s) && hand.getAmount(s) + hand.getCost(s) > 0) {
				out.append(hand.getPlayerName(s)).append(" collected ").append(Action.formatCash(hand.getAmount(s) + hand.getCost(s))).append(" from pot\n");
			}
		}
		if (summary) {
			out.append("*** SUMMARY ***\n");
			out.append("Total pot ").append(Action.formatCash(hand.getPot())).append(" | Rake ").append(Action.formatCash(hand.getRake())).append('\n');
			if (board.size() > 0) {
				out.append("Board [").append(board).append("]\n");
			}
			for (int s = 0; s < hand.getSeatCount(); s++) {
				if (hand.isPlaying(s)) {
					double net = hand.getAmount(s);
					out.append("Seat ").append(s + 1).append(": ").append(hand.getPlayerName(s))
							.append(net > 0 ? " won " : net < 0 ? " lost " : " broke even").append(net == 0 ? "" : Action.formatCash(Math.abs(net)))
							.append('\n');
				}
			}
		}
		return out.toString();
	}

	/**
	 * Caps the post at the stack and returns the seat's total put, which the callers compare with
	 * the current bet.
	 */
	private static double blind(StringBuilder out, HandRecord hand, int seat, double size, double[] stack, double[] put, String text) {
		double amount = Math.min(size, stack[seat]);
		stack[seat] -= amount;
		put[seat] += amount;
		line(out, hand, seat, text + Action.formatCash(amount) + (stack[seat] <= 0 ? " and is all-in" : ""));
		return put[seat];
	}

	private static void line(StringBuilder out, HandRecord hand, int seat, String text) {
		out.append(hand.getPlayerName(seat)).append(": ").append(text).append('\n');
	}
}
