package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Player;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.w3c.dom.Element;

/** A server table's sessions, the lines sent to them and the requests they sent, applied on the table's thread. */
class OutboxQueue {
	final AbstractPokerBot bot;
	private final List sessions = Collections.synchronizedList(new ArrayList());
	private final List incoming = new ArrayList();
	private final Set gone = new HashSet();
	private String notice;

	OutboxQueue(AbstractPokerBot bot) {
		this.bot = bot;
	}

	private List copy() {
		synchronized (sessions) {
			return new ArrayList(sessions);
		}
	}

	/** A text for the table's text panel, '|' between its lines. */
	void sendText(String text) {
		send(AbstractPokerBot.messages.formatInfo(text));
	}

	void send(String line) {
		for (Iterator i = copy().iterator(); i.hasNext();) {
			((SessionState) i.next()).send(line);
		}
	}

	void sendAll(String line) {
		send(line);
	}

	void sendNow(String line) {
		send(line);
	}

	/** A notice to all, unless it is the last one sent. */
	void announce(String text) {
		if (!text.equals(notice)) {
			notice = text;
			send(AbstractPokerBot.messages.chat("", text, true));
		}
	}

	int visitSessions(Checker checker) {
		int n = 0;
		for (Iterator i = copy().iterator(); i.hasNext();) {
			n += checker.check((SessionState) i.next());
		}
		return n;
	}

	int count(Checker checker) {
		return visitSessions(checker);
	}

	void post(Checker checker) {
		visitSessions(checker);
	}

	SessionState getBySeat(int seat) {
		for (Iterator i = copy().iterator(); i.hasNext();) {
			SessionState s = (SessionState) i.next();
			if (s.isActiveFor(seat)) {
				return s;
			}
		}
		return null;
	}

	SessionState findByName(String name) {
		for (Iterator i = copy().iterator(); i.hasNext();) {
			SessionState s = (SessionState) i.next();
			if (name.equals(s.getName())) {
				return s;
			}
		}
		return null;
	}

	SessionState findSession(String name) {
		return findByName(name);
	}

	int size() {
		return sessions.size();
	}

	void attach(SessionState session) {
		if (!sessions.contains(session)) {
			sessions.add(session);
		}
	}

	void remove(SessionState session) {
		sessions.remove(session);
		gone.remove(session);
	}

	/**
	 * The session comes to this table: it leaves the other tables of the game (unless it is
	 * seated at one of them), and watches this one.
	 */
	void detach(SessionState session) {
		List tables = SessionManager.getInstance().getCurrent().getTables();
		for (Iterator i = tables.iterator(); i.hasNext();) {
			AbstractPokerBot other = (AbstractPokerBot) i.next();
			if (other != bot && other.getGameInfo().getPlayerSeat(session.getName()) >= 0) {
				return;
			}
		}
		for (Iterator i = tables.iterator(); i.hasNext();) {
			OutboxQueue other = ((AbstractPokerBot) i.next()).outbox;
			if (other != null && other != this) {
				other.remove(session);
			}
		}
		attach(session);
	}

	/** The table's seats, a sit line each, to the session: it sees the table it is at. */
	void publish(SessionState session) {
		GameState game = bot.getGameInfo();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (!game.isSeatEmpty(i)) {
				session.send(AbstractPokerBot.messages.sit(i, game.getPlayerName(i), game.getSeatInfo(i).getBankRoll()));
			}
		}
		session.initialize();
	}

	/** The sessions seated here: they are taken over from the tables they were at. */
	void updateSeated(List seated) {
		for (Iterator i = seated.iterator(); i.hasNext();) {
			detach((SessionState) i.next());
		}
	}

	/** Up to count sessions seated here, in seat order: those to move to another table. */
	List selectForWaiting(int count) {
		List chosen = new ArrayList();
		for (int seat = 0; seat < GameState.NUM_SEATS && chosen.size() < count; seat++) {
			SessionState s = getBySeat(seat);
			if (s != null && s.getName().equals(bot.getPlayerName(seat))) {
				chosen.add(s);
			}
		}
		return chosen;
	}

	/** The sessions moved out wait here as they are: no longer seated, they watch this table until another seats them. */
	void updateWaiting(List sessions) {
	}

	/** The sessions at this table that are not seated: its watchers, however they came, and those who lost their seat here. */
	List getWaiting() {
		List waiting = new ArrayList();
		for (Iterator i = copy().iterator(); i.hasNext();) {
			SessionState s = (SessionState) i.next();
			if (!s.isActive()) {
				waiting.add(s);
			}
		}
		return waiting;
	}

	/** The waiting session leaves this table. */
	void removeWaiting(SessionState session) {
		remove(session);
	}

	/** The named player's seat is given up (out of the tournament): the session watches on, waiting. */
	void releaseName(String name) {
		SessionState s = findByName(name);
		if (s != null) {
			s.reset();
		}
	}

	void enqueue(SessionState session) {
		remove(session);
	}

	void kick(SessionState session) {
		remove(session);
		session.close();
	}

	void close() {
		sessions.clear();
	}

	void startHand() {
		for (Iterator i = copy().iterator(); i.hasNext();) {
			((SessionState) i.next()).setTag(null);
		}
	}

	void endHand() {
	}

	/** A request from a session, applied by processIncoming. */
	void receive(SessionState session, Element request) {
		synchronized (incoming) {
			incoming.add(new Object[] { session, request });
		}
	}

	boolean flush() {
		return processIncoming();
	}

	/** Applies the sessions' requests and their disconnections; true if there were any. */
	boolean processIncoming() {
		boolean ran = false;
		for (Iterator i = copy().iterator(); i.hasNext();) {
			SessionState s = (SessionState) i.next();
			if (s.isClosed() && gone.add(s)) {
				bot.disconnectSeat(s);
				ran = true;
			}
			if (s.isClosed() && !s.isActive()) {
				remove(s);
			}
		}
		List requests;
		synchronized (incoming) {
			requests = new ArrayList(incoming);
			incoming.clear();
		}
		AutoSitPlayer table = bot instanceof AutoSitPlayer ? (AutoSitPlayer) bot : null;
		for (Iterator i = requests.iterator(); i.hasNext();) {
			Object[] r = (Object[]) i.next();
			SessionState s = (SessionState) r[0];
			Element e = (Element) r[1];
			String tag = e.getTagName();
			ran = true;
			if (tag.equals(MessageBuilder.SIT) && table != null) {
				table.onSitRequest(s, 1, number(e, "seat", -1));
			} else if (tag.equals(MessageBuilder.BUYIN) && table != null) {
				table.requestBuyIn(s, Double.parseDouble(e.getAttribute("amount")));
			} else if (tag.equals(MessageBuilder.BUYIN)) {
				// a tournament's buy-in: its registration table enters the player
				GameRef.current.send(GameRef.current.commands().buyIn(s.getName(), Double.parseDouble(e.getAttribute("amount"))));
			} else if (tag.equals(MessageBuilder.ACTION) && s.isActive()) {
				Player player = bot.getPlayer(s.getSeat());
				if (player instanceof RemotePlayer) {
					((RemotePlayer) player).setAction(new Action(number(e, "type", Action.FOLD),
							bot.getGameInfo().getAmountToCall(s.getSeat()), e.hasAttribute("amount") ? Double.parseDouble(e.getAttribute("amount")) : 0.0D));
				}
			} else if (tag.equals(MessageBuilder.CHAT)) {
				send(AbstractPokerBot.messages.chat(s.getName(), e.getAttribute("text"), false));
			} else if (tag.equals(MessageBuilder.SHOW) && s.isActive()) {
				bot.showHoleCards(s, number(e, "hand", -1));
			} else if (tag.equals(MessageBuilder.LEAVE)) {
				s.setPending(true);
			}
		}
		return ran;
	}

	private static int number(Element e, String name, int none) {
		return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name)) : none;
	}
}
