package com.altenex;

import java.math.BigDecimal;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;

/**
 * One hand of the hand log: its table, stakes and session, each seat's player, stack,
 * cards and result, the board, and the betting as the replay reads it (getActions). The
 * log holds a hand a line: toString writes it, HandRecord(String) reads it back.
 */
public class HandRecord implements Comparable {

	private static final String TAG = "HR1";
	private static final String REVISION = "results.revision";
	private static int suspended;
	private static int lastRevision = -1;

	private long time;
	private int revision;
	private long handId;
	private String session;
	private String title;
	private String table;
	private String hero;
	private String opponent;
	private boolean noLimit;
	private boolean potLimit;
	private boolean tournament;
	private double smallBlind;
	private double bigBlind;
	private double ante;
	private int buttonSeat = -1;
	private int smallBlindSeat = -1;
	private int bigBlindSeat = -1;
	private Hand board = new Hand();
	private String actions = "";
	private String actors = "";
	private double[] betAmounts;
	private double rake;
	private boolean excluded;
	private String note = "";
	private final String[] players = new String[GameState.NUM_SEATS];
	private final String[] flags = new String[GameState.NUM_SEATS];
	private final double[] start = new double[GameState.NUM_SEATS];
	private final double[] in = new double[GameState.NUM_SEATS];
	private final double[] won = new double[GameState.NUM_SEATS];
	private final Hand[] cards = new Hand[GameState.NUM_SEATS];
	private Cache cache;

	/** Reads a line of the hand log; throws on a line that is not one. */
	public HandRecord(String line) throws Exception {
		// A line is HR1 followed by tab-separated key=value fields, each value escaped by field().
		String[] fields = line.split("\t");
		if (!fields[0].equals(TAG)) {
			throw new IllegalArgumentException(line);
		}
		for (int i = 1; i < fields.length; i++) {
			// A field without '=' makes substring throw, so such a line is rejected too.
			int eq = fields[i].indexOf('=');
			String key = fields[i].substring(0, eq);
			String value = unescape(fields[i].substring(eq + 1));
			// Keys not listed here are ignored, and an empty hero or opponent reads back as null.
			// In game, L is limit, P is pot limit and anything else is no limit; pot limit counts
			// as no limit as well.
			if (key.equals("t")) time = Long.parseLong(value);
			else if (key.equals("rev")) revision = Integer.parseInt(value);
			else if (key.equals("id")) handId = Long.parseLong(value);
			else if (key.equals("sess")) session = value;
			else if (key.equals("title")) title = value;
			else if (key.equals("tbl")) table = value;
			else if (key.equals("hero")) hero = value.length() == 0 ? null : value.intern();
			else if (key.equals("opp")) opponent = value.length() == 0 ? null : value;
			else if (key.equals("game")) { noLimit = !value.equals("L"); potLimit = value.equals("P"); }
			else if (key.equals("tour")) tournament = value.equals("1");
			else if (key.equals("sb")) smallBlind = Double.parseDouble(value);
			else if (key.equals("bb")) bigBlind = Double.parseDouble(value);
			else if (key.equals("ante")) ante = Double.parseDouble(value);
			else if (key.equals("btn")) buttonSeat = Integer.parseInt(value);
			else if (key.equals("sbs")) smallBlindSeat = Integer.parseInt(value);
			else if (key.equals("bbs")) bigBlindSeat = Integer.parseInt(value);
			else if (key.equals("board")) board = parseCards(value);
			else if (key.equals("act")) actions = value;
			else if (key.equals("who")) actors = value;
			else if (key.equals("amt")) betAmounts = parseAmounts(value);
			else if (key.equals("rake")) rake = Double.parseDouble(value);
			else if (key.equals("x")) excluded = value.equals("1");
			else if (key.equals("note")) note = value;
			else if (key.length() == 2 && key.charAt(0) == 's' && Character.isDigit(key.charAt(1))) {
				// Only s0 to s9 are read: one digit after the s.
				readSeat(key.charAt(1) - '0', value);
			}
		}
		// A line must have these three fields.
		if (session == null || table == null || time == 0) {
			throw new IllegalArgumentException(line);
		}
		cache = Cache.find(this);
	}

	/** A hand just played at the table, now over: the table's name, the user's name and the time now. */
	public HandRecord(GameState game, String opponent, String table, String player, String comment) {
		this(game, opponent, table, player, comment, System.currentTimeMillis());
	}

	/** A hand over at the table; it belongs to the table's session until setSession names another. */
	public HandRecord(GameState game, String opponent, String table, String player, String comment, long time) {
		this.time = time;
		this.opponent = opponent;
		this.table = table;
		this.hero = player == null ? null : player.intern();
		this.note = comment == null ? "" : comment;
		// Every hand built here takes a new revision, even one built again for the same hand.
		revision = nextRevision();
		handId = game.getHandId();
		// Pot limit is marked no limit as well, which is why toString tests P before N.
		noLimit = game.isNoLimit() || game.isPotLimit();
		potLimit = game.isPotLimit();
		smallBlind = game.getSmallBlindSize();
		bigBlind = game.getBigBlindSize();
		ante = game.getAnte();
		buttonSeat = game.getButtonSeat();
		smallBlindSeat = game.getSmallBlindSeat();
		bigBlindSeat = game.getBigBlindSeat();
		board = new Hand(game.getBoard());
		actions = game.getActions();
		actors = game.getActors();
		betAmounts = new double[game.getBetAmounts().size()];
		for (int i = 0; i < betAmounts.length; i++) {
			betAmounts[i] = ((Double) game.getBetAmounts().get(i)).doubleValue();
		}
		rake = game.getRake();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			SeatInfo seat = game.getSeatInfo(i);
			if (seat == null) {
				continue;
			}
			players[i] = seat.getName().intern();
			// Flags: d for dealt in, f for folded (only for a seat dealt in), a for all-in. A
			// player dealt in who folded gets "df".
			flags[i] = (seat.inGame() ? "d" : "") + (seat.inGame() && !seat.isActive() ? "f" : "") + (seat.isAllIn() ? "a" : "");
			in[i] = seat.getAmountInPot();
			won[i] = seat.getWinnings();
			// The stack before the hand: a stack of 100 now, after a net gain of 20, was 80.
			start[i] = GameState.roundCents(seat.getBankRoll() - seat.getNetGain());
			cards[i] = new Hand();
			Card[] shown = game.getShownCards(i);
			if (shown != null) {
				cards[i].addCard(shown[0]);
				cards[i].addCard(shown[1]);
			}
		}
		// Until setSession is called, the table's name serves as both the session key and the
		// title.
		setSession(table, table, false);
	}

	/** Puts the hand in the session of the key (found when first asked for), titled by the game; a tournament's session is its standings too. */
	public void setSession(String key, String title, boolean tournament) {
		this.session = key;
		this.title = title;
		this.tournament = tournament;
		// Dropped so getCache looks the session up again under the new key.
		cache = null;
	}

	/** The number of a hand played now: one past the last, which the hand log's reader keeps in the settings. */
	private static synchronized int nextRevision() {
		// Read once from the settings (0 if unset), so the first hand of a run is numbered one
		// past the stored value; nothing here writes it back.
		if (lastRevision < 0) {
			lastRevision = AppUtils.getPreferences().getIntPreference(REVISION, 0);
		}
		return ++lastRevision;
	}

	/** The charts hold their events while they read the hands (1) and take them again after (0). */
	public static void setSuspended(int state) {
		suspended = state;
	}

	// ---------------------------------------------------------------- the log line

	/** The hand as a line of the log, ending with its newline. */
	public String toString() {
		StringBuilder b = new StringBuilder(TAG);
		field(b, "t", Long.toString(time));
		field(b, "rev", Integer.toString(revision));
		field(b, "id", Long.toString(handId));
		field(b, "sess", session);
		field(b, "title", title);
		field(b, "tbl", table);
		field(b, "hero", hero == null ? "" : hero);
		field(b, "opp", opponent == null ? "" : opponent);
		field(b, "game", potLimit ? "P" : noLimit ? "N" : "L");
		field(b, "tour", tournament ? "1" : "0");
		field(b, "sb", number(smallBlind));
		field(b, "bb", number(bigBlind));
		field(b, "ante", number(ante));
		field(b, "btn", Integer.toString(buttonSeat));
		field(b, "sbs", Integer.toString(smallBlindSeat));
		field(b, "bbs", Integer.toString(bigBlindSeat));
		field(b, "board", cardText(board));
		field(b, "act", actions);
		field(b, "who", actors);
		// Bet amounts left null are not written and read back as null. An empty array writes an
		// empty field, which reads back as an empty array.
		if (betAmounts != null) {
			StringBuilder amounts = new StringBuilder();
			for (int i = 0; i < betAmounts.length; i++) {
				amounts.append(i > 0 ? "," : "").append(number(betAmounts[i]));
			}
			field(b, "amt", amounts.toString());
		}
		field(b, "rake", number(rake));
		field(b, "x", excluded ? "1" : "0");
		field(b, "note", note);
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (players[i] != null) {
				// The name goes last because readSeat splits at most six ways, so a comma in a
				// name stays in it.
				field(b, "s" + i, flags[i] + "," + number(start[i]) + "," + number(in[i]) + "," + number(won[i]) + ","
						+ cardText(cards[i]) + "," + players[i]);
			}
		}
		return b.append('\n').toString();
	}

	private void readSeat(int seat, String value) {
		String[] parts = value.split(",", 6);
		flags[seat] = parts[0];
		start[seat] = Double.parseDouble(parts[1]);
		in[seat] = Double.parseDouble(parts[2]);
		won[seat] = Double.parseDouble(parts[3]);
		cards[seat] = parseCards(parts[4]);
		players[seat] = parts[5].intern();
	}

	private static void field(StringBuilder b, String key, String value) {
		b.append('\t').append(key).append('=');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\') b.append("\\\\");
			else if (c == '\t') b.append("\\t");
			else if (c == '\n') b.append("\\n");
			else if (c == '\r') b.append("\\r");
			else if (c > 126) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
	}

	private static String unescape(String value) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c != '\\') {
				b.append(c);
				continue;
			}
			// Any other escaped character stands for itself, which turns a doubled backslash back
			// into one.
			c = value.charAt(++i);
			if (c == 't') b.append('\t');
			else if (c == 'n') b.append('\n');
			else if (c == 'r') b.append('\r');
			else if (c == 'u') { b.append((char) Integer.parseInt(value.substring(i + 1, i + 5), 16)); i += 4; }
			else b.append(c);
		}
		return b.toString();
	}

	private static String number(double value) {
		// This gives Double.toString's shortest digits with trailing zeros dropped and never an
		// exponent: 2.50 is written 2.5 and 100.0 is 100, not 1E+2.
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static String cardText(Hand hand) {
		StringBuilder b = new StringBuilder();
		// Hand positions start at 1.
		for (int i = 1; i <= hand.size(); i++) {
			b.append(hand.getCard(i));
		}
		return b.toString();
	}

	private static Hand parseCards(String text) {
		Hand hand = new Hand();
		// Each card is two characters; a last odd character is ignored.
		for (int i = 0; i + 1 < text.length(); i += 2) {
			Card card = new Card(text.substring(i, i + 2));
			if (!card.valid()) {
				throw new IllegalArgumentException(text);
			}
			hand.addCard(card);
		}
		return hand;
	}

	private static double[] parseAmounts(String text) {
		if (text.length() == 0) {
			return new double[0];
		}
		String[] parts = text.split(",");
		double[] amounts = new double[parts.length];
		for (int i = 0; i < parts.length; i++) {
			amounts[i] = Double.parseDouble(parts[i]);
		}
		return amounts;
	}

	/** In the order played: by time, then by hand number. */
	public int compareTo(Object o) {
		HandRecord other = (HandRecord) o;
		if (time != other.time) {
			return time < other.time ? -1 : 1;
		}
		// With the same time and number, the later revision sorts after.
		return handId < other.handId ? -1 : handId > other.handId ? 1 : revision - other.revision;
	}

	/** The same hand: the same number, time, table and players. */
	public boolean matches(HandRecord other) {
		// The revision is left out, so a hand logged twice matches itself.
		if (handId != other.handId || time != other.time || !table.equals(other.table)) {
			return false;
		}
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (players[i] == null ? other.players[i] != null : !players[i].equals(other.players[i])) {
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------- the hand

	public long getTime() {
		return time;
	}

	public int getRevision() {
		return revision;
	}

	public long getHandId() {
		return handId;
	}

	/** The session the hand belongs to: a table's sitting, or a tournament. */
	public Cache getCache() {
		if (cache == null) {
			cache = Cache.find(this);
		}
		return cache;
	}

	/** The session's key and title, and the player whose hand it is. */
	String getSession() {
		return session;
	}

	String getTitle() {
		return title;
	}

	public String getHero() {
		return hero;
	}

	/** The table's name. */
	public String getName() {
		return table;
	}

	public String getNote() {
		return note;
	}

	/** Left out of every list and statistic. */
	public boolean isExcluded() {
		return excluded;
	}

	/** The players still in at the end have known cards, as the equity needs. */
	public boolean isValid() {
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (isActive(i) && cards[i].size() != 2) {
				return false;
			}
		}
		// A board of 0, 3, 4 or 5 cards passes; 1 or 2 cannot be a dealt board.
		return board.size() != 1 && board.size() != 2;
	}

	public boolean isNoLimit() {
		return noLimit;
	}

	public boolean isPotLimit() {
		return potLimit;
	}

	public boolean isTournament() {
		return tournament;
	}

	public double getSmallBlind() {
		return smallBlind;
	}

	public double getBigBlind() {
		return bigBlind;
	}

	public double getAnte() {
		return ante;
	}

	/** The weight of the hand's money in the weighted results: per big blind in a ring game, chip for chip in a tournament. */
	public double getMultiplier() {
		return getCache().getMultiplier();
	}

	/** The hand's level: its big blind. */
	public double getResult() {
		return bigBlind;
	}

	// ---------------------------------------------------------------- seats

	/** The seat of the player, -1 if not at the table. */
	public int seatOf(String name) {
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (players[i] != null && players[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public String getPlayerName(int seat) {
		return seat < 0 ? null : players[seat];
	}

	/** The seat was dealt into the hand. */
	public boolean isPlaying(int seat) {
		return seat >= 0 && players[seat] != null && flags[seat].indexOf('d') >= 0;
	}

	/** The seat was still in at the end: it had not folded. */
	public boolean isActive(int seat) {
		return isPlaying(seat) && flags[seat].indexOf('f') < 0;
	}

	/** The players dealt in. */
	public int getPlayerCount() {
		int count = 0;
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			count += isPlaying(i) ? 1 : 0;
		}
		return count;
	}

	public int getSeatCount() {
		return GameState.NUM_SEATS;
	}

	public int getButtonSeat() {
		return buttonSeat;
	}

	public int getSmallBlindSeat() {
		return smallBlindSeat;
	}

	public int getBigBlindSeat() {
		return bigBlindSeat;
	}

	/** The next seat dealt in, clockwise. */
	public int nextSeat(int seat) {
		for (int k = 1; k <= GameState.NUM_SEATS; k++) {
			int s = (seat + k) % GameState.NUM_SEATS;
			if (isPlaying(s)) {
				return s;
			}
		}
		return seat;
	}

	/** The seat of the player whose hand it is (the user), -1 if none. */
	public int getHeroSeat() {
		return hero == null ? -1 : seatOf(hero);
	}

	/** The bot the hand was played against, where one was named. */
	public PlayerInfo getLastAction() {
		return opponent == null ? null : PlayerInfo.find(opponent);
	}

	// ---------------------------------------------------------------- money

	/** The seat's stack before the hand. */
	public double getStartValue(int seat) {
		return seat < 0 || players[seat] == null ? 0 : start[seat];
	}

	/** What the hand brought the seat: what it won less what it put in. */
	public double getAmount(int seat) {
		// A seat that won 12.5 after putting in 5 gives 7.5; a seat that folded gives minus its
		// chips in.
		return seat < 0 || players[seat] == null ? 0 : GameState.roundCents(won[seat] - in[seat]);
	}

	/** The result in big blinds. */
	public double getNetResult(int seat) {
		return getAmount(seat) / bigBlind;
	}

	/** What the seat put in. */
	public double getCost(int seat) {
		return seat < 0 || players[seat] == null ? 0 : in[seat];
	}

	/** The result in the results' unit of the mode: money (0), or weighted (2, 3). */
	public double amountAt(int seat, int mode) {
		return mode == 0 ? getAmount(seat) : getAmount(seat) * getMultiplier();
	}

	/** A tournament's chips of the seat before or after the hand, less the chips it started the tournament with. */
	public double getBetValue(int seat, boolean after) {
		double chips = getStartValue(seat) + (after ? getAmount(seat) : 0);
		// For a derived session, the stats level is taken off the chips.
		return getCache().isDerived() ? chips - ((DerivedStatsSource) getCache()).getStatsLevel() : chips;
	}

	/** All the chips put in. */
	public double getPot() {
		double pot = 0;
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			pot += players[i] == null ? 0 : in[i];
		}
		return GameState.roundCents(pot);
	}

	/** The seat's share of the pot it won. */
	public double getBet(int seat) {
		// With a zero pot the share is 0 rather than a division by zero.
		return seat < 0 || players[seat] == null || getPot() == 0 ? 0 : won[seat] / getPot();
	}

	/** The user folded. */
	public boolean isFolded() {
		return isPlaying(getHeroSeat()) && !isActive(getHeroSeat());
	}

	public double getRake() {
		return rake;
	}

	/** Nobody else was left to show down: the winner took the pot unopposed. */
	public boolean isUncontested() {
		int active = 0;
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			active += isActive(i) ? 1 : 0;
		}
		return active < 2;
	}

	/** One player took the whole pot. */
	public boolean isWon() {
		return getPotSize() == 1;
	}

	/** How many players shared the pot. */
	public double getPotSize() {
		int winners = 0;
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			winners += players[i] != null && won[i] > 0 ? 1 : 0;
		}
		// This is at least 1, so a hand with no recorded winnings counts as won by one player.
		return Math.max(1, winners);
	}

	/** How far the seat went: 0 out before the flop, 1 the flop, 2 the turn, 3 the river, 4 the showdown. */
	public int getActionCode(int seat, boolean blinds) {
		if (!isPlaying(seat)) {
			return 0;
		}
		if (isActive(seat)) {
			// A player still in at the end of an uncontested hand went as far as the streets
			// dealt; otherwise it reached the showdown.
			return isUncontested() ? streetsDealt() : 4;
		}
		int street = 0;
		int last = 0;
		// Each decision letter uses the next actor digit and '/' moves to the next street. P or D
		// is followed by its own seat character, skipped here, and takes no actor digit. With
		// actions "rc/bf" and actors "3535", seat 5 folds on the flop, giving 1.
		for (int i = 0, k = 0; i < actions.length(); i++) {
			char c = actions.charAt(i);
			if (c == '/') {
				street++;
			} else if (c == 'P' || c == 'D') {
				i++;
			} else if (k < actors.length() && actors.charAt(k++) - '0' == seat && c == 'f') {
				last = street;
			}
		}
		// A seat that was not in at the end and has no fold found gives 0.
		return last;
	}

	private int streetsDealt() {
		int streets = 0;
		for (int i = 0; i < actions.length(); i++) {
			streets += actions.charAt(i) == '/' ? 1 : 0;
		}
		return streets;
	}

	/** How often the seat made the action (f k c b r), on the street (0 to 3) or on all (-1). */
	public int countActions(int seat, char action, int street) {
		int count = 0;
		int current = 0;
		for (int i = 0, k = 0; i < actions.length(); i++) {
			char c = actions.charAt(i);
			if (c == '/') {
				current++;
			} else if (c == 'P' || c == 'D') {
				i++;
			} else if (k < actors.length()) {
				int actor = actors.charAt(k++) - '0';
				// Actors are one digit each, so only seats 0 to 9 can be matched.
				if (actor == seat && c == action && (street == -1 || street == current)) {
					count++;
				}
			}
		}
		return count;
	}

	// ---------------------------------------------------------------- cards and betting

	/** The seat was dealt a hand (its cards may be unknown). */
	public boolean hasHand(int seat) {
		return isPlaying(seat);
	}

	/** The seat's hole cards, a copy; empty where unknown. */
	public Hand getHand(int seat) {
		return seat < 0 || cards[seat] == null ? new Hand() : new Hand(cards[seat]);
	}

	/** The board, a copy. */
	public Hand getBoard() {
		return new Hand(board);
	}

	/** The betting: P or D and a seat for an extra blind, then f k c b r for each decision, '/' for each street dealt. */
	public String getActions() {
		return actions;
	}

	/** The seat of each of the decisions, a digit each. */
	public String getActors() {
		return actors;
	}

	/** What each bet and raise put in beyond the call; null where not known. */
	public double[] getBetAmounts() {
		return betAmounts;
	}

	/** The stakes as text: the blinds, and the limit. */
	public String getStakes() {
		return Action.formatCash(smallBlind) + "/" + Action.formatCash(bigBlind);
	}

	// ---------------------------------------------------------------- replay

	/** The replay's caption: the table and the hand's number. */
	public String getHeader() {
		return table + " - " + AppUtils.format("Table.hand", new Object[] { String.valueOf(handId) });
	}

	public String getComment() {
		return getNote();
	}

	public double getStack(int seat) {
		return getStartValue(seat);
	}

	/** No one was dealt in at the seat. */
	public boolean isSeatEmpty(int seat) {
		return !isPlaying(seat);
	}

	/** The limit's small bet. */
	public double getBetSize() {
		return bigBlind;
	}

	public double getBetAmount(int i) {
		return betAmounts[i];
	}

	/** The game's name, as the hand-history text has it. */
	public String getGameName() {
		return isPotLimit() ? "Pot Limit" : isNoLimit() ? "No Limit" : "Limit";
	}
}
