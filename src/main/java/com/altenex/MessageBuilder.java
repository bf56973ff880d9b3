package com.altenex;

import com.altenex.audio.XmlElement;
import com.biotools.meerkat.Action;
import java.util.Iterator;
import java.util.List;

/**
 * The server's lines to its clients: one XML element per line. The element names of the
 * protocol, both ways, are written here once.
 */
public class MessageBuilder {
	// client to server
	public static final String LOGIN = "login", TABLES = "tables", OPEN = "open", SIT = "sit", BUYIN = "buyin",
			ACTION = "action", CHAT = "chat", SHOW = "show", LEAVE = "leave", COMMAND = "command";
	// server to client (also LOGIN, SIT, SHOW, CHAT)
	public static final String LOGIN_ERROR = "loginerror", TABLE = "table", SEAT = "seat", HAND = "hand", ANTE = "ante",
			CARDS = "cards", SHOWDOWN = "showdown", BOARD = "board", ROUND_END = "roundend", END_HAND = "endhand",
			ACT = "act", BET = "bet", TO_ACT = "toact", OPTIONS = "options", TIMER = "timer", SEAT_STATUS = "seatstatus",
			CHIPS = "chips", STANDING = "standing", EMPTY = "empty";
	// the lobby: client to server, then server to client
	public static final String SELECT = "select", STATUS = "status", MUTE = "mute", NEW_GAME = "newgame", SETTINGS = "settings";
	public static final String REMOVE = "remove", ERROR = "error", CONSOLE = "console", CONFIRM = "confirm", MESSAGE = "message";
	/** The lobby's chat channel, and the roster's (its text: the names signed in, a comma between). */
	public static final String LOBBY = "lobby", ROSTER = "roster";
	/** A tournament's lines, server to client: its start, the blind level, the standings, its end (and MESSAGE, a text). */
	public static final String START = "start", LEVEL = "level", STANDINGS = "standings", END = "end";
	// AbstractPokerBot sends one line of its own (its string table): <blind name="..."/>, a blind is due

	private static XmlElement element(String name, int seat) {
		XmlElement e = new XmlElement(name);
		e.setAttribute(SEAT, seat);
		return e;
	}

	private static String cards(String name, int seat, String first, String second) {
		XmlElement e = element(name, seat);
		e.setAttribute("card1", first);
		e.setAttribute("card2", second);
		return e.toString();
	}

	private static String seat(String name, int seat, String player, double chips) {
		XmlElement e = element(name, seat);
		e.setAttribute("name", player);
		e.setAttribute("chips", chips);
		return e.toString();
	}

	private static void addSeats(XmlElement e, List seats) {
		for (Iterator i = seats.iterator(); i.hasNext();) {
			CardInfo info = (CardInfo) i.next();
			XmlElement s = new XmlElement(SEAT);
			s.setAttribute("n", info.getIndex());
			s.setAttribute("name", info.getLabel());
			s.setAttribute("chips", info.getAmount());
			s.setAttribute("status", info.getState());
			e.addChild(s);
		}
	}

	public String handStart(long table, double bigBlind, double smallBlind, long hand, boolean limit, int type, List seats) {
		XmlElement e = new XmlElement(HAND);
		e.setAttribute(TABLE, Long.toString(table));
		e.setAttribute("bb", bigBlind);
		e.setAttribute("sb", smallBlind);
		e.setAttribute("id", Long.toString(hand));
		e.setAttribute("limit", limit);
		e.setAttribute("type", type);
		addSeats(e, seats);
		return e.toString();
	}

	public String ante(double amount) {
		XmlElement e = new XmlElement(ANTE);
		e.setAttribute("amount", amount);
		return e.toString();
	}

	public String holeCards(int seat, String first, String second) {
		return cards(CARDS, seat, first, second);
	}

	public String showCards(int seat, String first, String second) {
		return cards(SHOW, seat, first, second);
	}

	public String showdownCards(int seat, String first, String second) {
		return cards(SHOWDOWN, seat, first, second);
	}

	public String boardCards(int street, String first, String second, String third) {
		XmlElement e = new XmlElement(BOARD);
		e.setAttribute("street", street);
		String[] cards = { first, second, third };
		for (int i = 0; i < cards.length; i++) {
			if (cards[i] != null) {
				e.setAttribute("card" + (i + 1), cards[i]);
			}
		}
		return e.toString();
	}

	public String roundEnd() {
		return new XmlElement(ROUND_END).toString();
	}

	/** Sent after a hand: the hand is over. */
	public String roundStart() {
		return new XmlElement(END_HAND).toString();
	}

	public String playerAction(int seat, Action action) {
		XmlElement e = element(ACT, seat);
		e.setAttribute("type", action.getType());
		e.setAttribute("amount", action.getAmount());
		return e.toString();
	}

	public String betPlaced(int seat, double amount, String name) {
		return seat(BET, seat, name, amount);
	}

	public String toAct(int seat) {
		return element(TO_ACT, seat).toString();
	}

	public String actionOptions(double toCall, double minRaise, double maxRaise, int flags) {
		XmlElement e = new XmlElement(OPTIONS);
		e.setAttribute("call", toCall);
		e.setAttribute("min", minRaise);
		e.setAttribute("max", maxRaise);
		e.setAttribute("flags", flags);
		return e.toString();
	}

	public String timer(int seat, int secondsLeft, String text) {
		XmlElement e = element(TIMER, seat);
		e.setAttribute("left", secondsLeft);
		e.setAttribute("text", text);
		return e.toString();
	}

	public String chat(String from, String text, boolean notice) {
		XmlElement e = new XmlElement(CHAT);
		e.setAttribute("from", from);
		e.setAttribute("text", text);
		e.setAttribute("notice", notice);
		return e.toString();
	}

	public String createSeatStatus(int seat, boolean out) {
		XmlElement e = element(SEAT_STATUS, seat);
		e.setAttribute("out", out);
		return e.toString();
	}

	public String sit(int seat, String name, double chips) {
		return seat(SIT, seat, name, chips);
	}

	public String setChips(int seat, String name, double chips) {
		return seat(CHIPS, seat, name, chips);
	}

	/** The seat's player stands up after the hand. */
	public String removeSeat(int seat) {
		return element(STANDING, seat).toString();
	}

	/** The seat is empty. */
	public String create(int seat) {
		return element(EMPTY, seat).toString();
	}

	public String login(String name) {
		XmlElement e = new XmlElement(LOGIN);
		e.setAttribute("name", name);
		return e.toString();
	}

	public String loginError(int code, String text) {
		XmlElement e = new XmlElement(LOGIN_ERROR);
		e.setAttribute("code", code);
		e.setAttribute("text", text);
		return e.toString();
	}

	/** A table of the lobby; state (a tournament's: Item's flags) 0 for none. */
	public String table(int id, String name, String stakes, String status, int state, List seats) {
		XmlElement e = new XmlElement(TABLE);
		e.setAttribute("id", id);
		e.setAttribute("name", name);
		e.setAttribute("stakes", stakes);
		e.setAttribute("status", status);
		if (state != 0) {
			e.setAttribute("state", state);
		}
		addSeats(e, seats);
		return e.toString();
	}

	private static String text(String name, String text) {
		XmlElement e = new XmlElement(name);
		e.setAttribute("text", text);
		return e.toString();
	}

	/** A notice of the tournament at its tables. */
	public String formatChat(String text) {
		return chat("", text, true);
	}

	public String formatAmount(String name, double amount) {
		return chat("", name + ": " + Action.formatCash(amount), true);
	}

	/** The tournament starts: its summary and first standings ('|' between lines). */
	public String formatStart(String text) {
		return text(START, text);
	}

	public String formatDivider() {
		return formatInfo("----------");
	}

	public String formatStandings(String text) {
		return text(STANDINGS, text);
	}

	public String formatEnd() {
		return new XmlElement(END).toString();
	}

	/** A text for the player ('|' between lines). */
	public String formatInfo(String text) {
		return text(MESSAGE, text);
	}

	/** The blind level (counted from 1) and its blinds and ante. */
	public String level(int level, double ante, double smallBlind, double bigBlind) {
		XmlElement e = new XmlElement(LEVEL);
		e.setAttribute("level", level);
		e.setAttribute("sb", smallBlind);
		e.setAttribute("bb", bigBlind);
		e.setAttribute("ante", ante);
		return e.toString();
	}
}
