package com.altenex;

import com.altenex.audio.RollingLogger;
import com.altenex.audio.XmlElement;
import com.biotools.meerkat.Action;
import com.biotools.meerkat.util.Preferences;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.w3c.dom.Element;

/**
 * The game server: opens the game of the settings, seats its bots and serves clients on a TCP
 * port, one XML element per line (MessageBuilder names them).
 */
public class GameRef implements Runnable {
	public static final int DEFAULT_PORT = 4343;
	static GameRef current;
	static GameRef registry;

	private final Set names = new HashSet();
	private final List lobby = Collections.synchronizedList(new ArrayList());
	private ServerSocket server;
	/** The table lines last published, for the lobby. */
	volatile String tableLines = "";
	/** The chips a table login's seat buys in for: the game's buy-in. */
	private double buyIn;

	public static void main(String[] args) throws IOException {
		RollingLogger.setLevel(2);
		RollingLogger.init(new File(AppUtils.getUserDirectory(), "logs").getPath());
		Preferences prefs = AppUtils.getPreferences();
		File file = new File(prefs.getPreference("server.game", "tournaments/ring.txt"));
		ChipWidget game = ChipWidget.load(file.isAbsolute() ? file : AppUtils.resourceFile(file.getPath()));
		current = registry = new GameRef();
		current.buyIn = game.getBuyIn();
		SessionManager.getInstance().setPresenter(current);
		SessionManager.getInstance().open(game.getName(), game.getName(), game, prefs.getIntPreference("server.timeout", 30000), 0, true, 0, 0L);
		List presets = PlayerRegistry.loadPresets();
		// Seats at most server.bots bots, and no more than there are presets.
		for (int i = 0; i < prefs.getIntPreference("server.bots", 2) && i < presets.size(); i++) {
			PlayerRegistry preset = (PlayerRegistry) presets.get(i);
			SessionState bot = new SessionState();
			bot.setPlayer(PlayerRegistry.createPlayer(preset.getPreferences()));
			XmlQueueProcessor requests = new XmlQueueProcessor(bot);
			requests.processXml(AbstractPokerBot.messages.login(preset.getName()));
			requests.processXml("<" + MessageBuilder.OPEN + "/>");
			requests.processXml("<" + MessageBuilder.SIT + "/>");
			requests.processXml("<" + MessageBuilder.BUYIN + " amount=\"" + game.getBuyIn() + "\"/>");
		}
		current.server = new ServerSocket(prefs.getIntPreference("server.port", DEFAULT_PORT), 50,
				InetAddress.getByName(prefs.getPreference("server.bind", "127.0.0.1")));
		new Thread(current, "Server").start();
		RollingLogger.logInfo("Serving " + game.getName() + " on port " + current.getPort());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Accepts clients, each read on a thread of its own. */
	public void run() {
		// The first failed accept ends the loop, and no more clients are taken.
		while (true) {
			try {
				Socket socket = server.accept();
				SessionState session = new SessionState();
				session.open(socket);
				session.handler = new XmlQueueProcessor(session);
				new Thread(session.handler).start();
			} catch (IOException e) {
				RollingLogger.logException(e);
				return;
			}
		}
	}

	/** Marks the name signed in or out; false if it already is signed in. */
	boolean setOpen(String name, boolean open) {
		synchronized (names) {
			return open ? names.add(Keys.normalize(name)) : names.remove(Keys.normalize(name));
		}
	}

	/** A login; one with a table is that table's seat: the name may be signed in to the lobby as well, once per table. */
	void login(SessionState session, String name, String version, String table) {
		String versions = "," + AppUtils.getPreferences().getPreference("server.versions", "50,51") + ",";
		// Bots (sessions with a player) skip the version check. Both sides are wrapped in commas,
		// so with "50,51", version "5" does not match ",50,".
		if (session.getPlayer() == null && !versions.contains("," + version + ",")) {
			session.send(AbstractPokerBot.messages.loginError(4, version));
			return;
		}
		// The key is the name alone for the lobby and name@table for a table seat, so one name may
		// sign in once to the lobby and once per table. A session that already has a name fails
		// before setOpen runs, so it never marks a second key. Error 1 is for a blank name, 2 for
		// a name already signed in.
		if (session.getName() != null || name.trim().length() == 0 || !setOpen(table.length() == 0 ? name : name + "@" + table, true)) {
			session.send(AbstractPokerBot.messages.loginError(name.trim().length() == 0 ? 1 : 2, name));
			return;
		}
		session.setName(name);
		if (table.length() > 0) {
			session.setTable(table);
			session.send(AbstractPokerBot.messages.login(name));
			open(session, table);
			// A table login sits and buys in for the game's buy-in, as if the client had asked.
			session.handler.processXml("<" + MessageBuilder.SIT + "/>");
			session.handler.processXml("<" + MessageBuilder.BUYIN + " amount=\"" + buyIn + "\"/>");
			return;
		}
		lobby.add(session);
		session.send(AbstractPokerBot.messages.login(name));
		session.send(tableLines);
		if (name.equals(AppUtils.getPreferences().getPreference("server.admin", ""))) {
			session.send("<" + MessageBuilder.CONSOLE + "/>");
		}
		sendRoster(null);
	}

	/** The names signed in, to the session (null: to the lobby, as at each login and sign-out): a chat line of the roster channel. */
	void sendRoster(SessionState to) {
		StringBuilder roster = new StringBuilder();
		synchronized (lobby) {
			for (Iterator i = lobby.iterator(); i.hasNext();) {
				SessionState s = (SessionState) i.next();
				if (!s.isClosed()) {
					roster.append(roster.length() == 0 ? "" : ",").append(s.getName());
				}
			}
		}
		// The roster is the names joined by commas, like "ann,bob".
		String line = lobbyChat("", MessageBuilder.ROSTER, roster.toString());
		if (to == null) {
			toLobby(line, null);
		} else {
			to.send(line);
		}
	}

	private static String lobbyChat(String from, String channel, String text) {
		XmlElement e = new XmlElement(MessageBuilder.CHAT);
		e.setAttribute("from", from);
		e.setAttribute("channel", channel);
		e.setAttribute("text", text);
		return e.toString();
	}

	/** A line to each open lobby session but those that muted the sender. */
	private void toLobby(String line, String sender) {
		List sessions;
		synchronized (lobby) {
			// The list is copied under the lock and sent to outside it, so slow sends never hold
			// the lobby lock.
			sessions = new ArrayList(lobby);
		}
		for (Iterator i = sessions.iterator(); i.hasNext();) {
			SessionState s = (SessionState) i.next();
			// With a null sender, as for the roster, every open session gets the line.
			if (!s.isClosed() && (sender == null || !s.isMuted(sender))) {
				s.send(line);
			}
		}
	}

	/** A lobby chat line: to all signed in, from the sender's name. */
	void chat(SessionState session, String text) {
		toLobby(lobbyChat(session.getName(), MessageBuilder.LOBBY, text), session.getName());
	}

	/** The lobby's requests: a table's line, the status reply with the roster, a mute, a new game (opened when none runs). */
	void lobby(SessionState session, Element request) {
		String tag = request.getTagName();
		if (tag.equals(MessageBuilder.SELECT)) {
			String[] lines = tableLines.split("\n");
			int i = Integer.parseInt(request.getAttribute(MessageBuilder.TABLE));
			// An index outside the lines gets a remove reply for that table.
			session.send(i >= 0 && i < lines.length ? lines[i] : "<" + MessageBuilder.REMOVE + " table=\"" + i + "\"/>");
		} else if (tag.equals(MessageBuilder.STATUS)) {
			session.send("<" + MessageBuilder.STATUS + "/>");
			sendRoster(session);
		} else if (tag.equals(MessageBuilder.MUTE)) {
			session.mute(request.getAttribute("name"));
		} else if (tag.equals(MessageBuilder.NEW_GAME)) {
			session.send(newGame(request.getAttribute("name"), request.getAttribute("game")));
		} else {
			session.send("<" + MessageBuilder.CONSOLE + " text=\"" + XmlElement.escapeXml(AppUtils.getString("Lobby.notServed")) + "\"/>");
		}
	}

	/**
	 * Opens the sent game (key=value lines, ';' between them) when none runs, as after its table
	 * closed (a ring game, a tournament or a shootout): the reply is a confirm, error 48 while a game
	 * runs, 41 for a game that cannot be read.
	 */
	synchronized String newGame(String name, String text) {
		// Synchronized, so two requests cannot both find no game running and both open one.
		if (SessionManager.getInstance().getCurrent() != null) {
			return "<" + MessageBuilder.ERROR + " code=\"48\"/>";
		}
		try {
			// ChipWidget.load reads a file, so the sent text is written to a temporary file, with
			// each ';' turned into a line break.
			File file = File.createTempFile("newgame", ".txt");
			file.deleteOnExit();
			Files.write(file.toPath(), text.replace(';', '\n').getBytes("UTF-8"));
			ChipWidget game = ChipWidget.load(file);
			SessionManager.getInstance().open(game.getName(), name.length() == 0 ? game.getName() : name, game,
					AppUtils.getPreferences().getIntPreference("server.timeout", 30000), 0, false, 0, 0L);
			// The buy-in changes only after the game has loaded and opened; on error 41 the old
			// value stays.
			buyIn = game.getBuyIn();
		} catch (IOException | IllegalArgumentException e) {
			RollingLogger.logException(e);
			return "<" + MessageBuilder.ERROR + " code=\"41\"/>";
		}
		return "<" + MessageBuilder.CONFIRM + "/>";
	}

	/** The admin's command to each table, answered on the console; others are refused when server.admin names one. */
	void command(SessionState session, String text) {
		String admin = AppUtils.getPreferences().getPreference("server.admin", "");
		// Bots always pass. With server.admin empty, anyone may send commands.
		if (session.getPlayer() == null && admin.length() > 0 && !session.getName().equals(admin)) {
			session.send("<" + MessageBuilder.ERROR + " code=\"49\"/>");
			return;
		}
		command(text);
		session.send("<" + MessageBuilder.CONSOLE + " text=\"ok: " + XmlElement.escapeXml(text) + "\"/>");
	}

	/** The session watches the table (the first if none is named). */
	void open(SessionState session, String table) {
		List rounds = SessionManager.getInstance().getCurrent().getTables();
		int i = table.length() == 0 ? 0 : Integer.parseInt(table);
		if (i >= 0 && i < rounds.size()) {
			((AbstractPokerBot) rounds.get(i)).outbox.attach(session);
		}
	}

	/** The lobby's open: the table's id for the table login to follow, or error 40 for no such table. */
	void join(SessionState session, String table) {
		// The pattern is checked first, so parseInt only sees one to four digits: it never throws,
		// and the index is never negative.
		boolean known = table.matches("\\d{1,4}") && Integer.parseInt(table) < SessionManager.getInstance().getCurrent().getTables().size();
		session.send(known ? "<" + MessageBuilder.OPEN + " " + MessageBuilder.TABLE + "=\"" + table + "\"/>" : "<" + MessageBuilder.ERROR + " code=\"40\"/>");
	}

	/** A table request: to the table the session watches. */
	void forward(SessionState session, Element request) {
		for (Iterator i = SessionManager.getInstance().getCurrent().getTables().iterator(); i.hasNext();) {
			OutboxQueue outbox = ((AbstractPokerBot) i.next()).outbox;
			// The request goes only to tables holding this very session object, not just another
			// session of the same name.
			if (outbox != null && outbox.findByName(session.getName()) == session) {
				outbox.receive(session, request);
			}
		}
	}

	/** An admin command (say, kick, unready, shutdown) to each table. */
	void command(String text) {
		for (Iterator i = SessionManager.getInstance().getCurrent().getTables().iterator(); i.hasNext();) {
			((AbstractPokerBot) i.next()).queueCommand(text);
		}
	}

	GameRef commands() {
		return this;
	}

	/** Grants a buy-in: no accounts are kept, any amount the table allows is given. */
	Runnable buyIn(final String name, final double amount) {
		return new Runnable() {
			public void run() {
				SessionManager.getInstance().getCurrent().queueAmount(name, amount);
			}
		};
	}

	Runnable handReport(final String line) {
		return new Runnable() {
			public void run() {
				RollingLogger.logInfo(line);
			}
		};
	}

	/**
	 * Commands run at once, on the calling thread.
	 */
	void send(Object command) {
		((Runnable) command).run();
	}

	/**
	 * On the table's thread: the tables' lines, sent to the lobby when they change. A tournament is
	 * one line: its blinds, its state (Waiting while it registers, Running, Finished) and its
	 * entrants or standings.
	 */
	void apply(TableBase game, int handCount) {
		StringBuilder lines = new StringBuilder();
		List rounds = game.getRounds();
		if (game instanceof PokerTableController) {
			DataChange t = ((PokerTableController) game).getGame();
			String stakes = Action.formatCash(t.getBettingRound()) + "/" + Action.formatCash(t.getAmountToCall());
			int state = !game.isGameRunning() ? Item.PENDING : t.isFinished() ? Item.EXPIRED : Item.ACTIVE;
			lines.append(AbstractPokerBot.messages.table(0, game.getDisplayName(), stakes, game.getStatusText(), state, game.getPlayers()));
		}
		// A tournament publishes only its one line above; ring tables get one line each, numbered
		// from 0.
		for (int i = 0; i < rounds.size() && !(game instanceof PokerTableController); i++) {
			AbstractPokerBot bot = (AbstractPokerBot) rounds.get(i);
			String stakes = Action.formatCash(bot.getGameInfo().getSmallBlindSize()) + "/" + Action.formatCash(bot.getGameInfo().getBigBlindSize());
			lines.append(i == 0 ? "" : "\n").append(AbstractPokerBot.messages.table(i, game.getDisplayName(), stakes, game.getStatusText(), 0, bot.getSeatSnapshots()));
		}
		// The lobby gets the lines only when they differ from those last sent.
		if (!lines.toString().equals(tableLines)) {
			tableLines = lines.toString();
			refresh();
		}
	}

	void reset() {
		tableLines = "";
	}

	/** Sends the lobby the table lines. */
	void refresh() {
		List sessions;
		synchronized (lobby) {
			sessions = new ArrayList(lobby);
		}
		for (Iterator i = sessions.iterator(); i.hasNext();) {
			SessionState s = (SessionState) i.next();
			if (s.isClosed()) {
				// Closed sessions leave the lobby only here; until then, sendRoster and toLobby
				// just skip them.
				lobby.remove(s);
			} else {
				s.send(tableLines);
			}
		}
	}

	/** Shuts the server down: each table says so and stops, then the program exits. */
	static void execute() {
		for (Iterator i = SessionManager.getInstance().getCurrent().getTables().iterator(); i.hasNext();) {
			AbstractPokerBot bot = (AbstractPokerBot) i.next();
			bot.enqueueDeferred(new ScheduledRunner(current, bot));
		}
	}
}
