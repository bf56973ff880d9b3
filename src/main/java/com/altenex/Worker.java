/*
 * Connects one table to the game server and replays the server's XML lines onto the inherited
 * table state, telling each observer what happened. start runs run on a thread of its own, which
 * signs in and feeds each line to apply until the connection ends. close may come from another
 * thread at any time, and is seen through the volatile left and handler. When the server offers
 * the user a turn, ask waits for the UiPlayer's choice on a separate thread, and release drops
 * that wait when the turn ends first, so only the latest asked thread's choice can be sent.
 */
package com.altenex;

import java.io.IOException;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.altenex.audio.XmlElement;
import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameObserver;
import com.biotools.meerkat.Hand;

/**
 * The lobby's table session: a seat at the game server's table. Its own connection signs in
 * under the user's name for the table; the server's lines are played onto its GameState and
 * told to its observers, the table window among them. The user's seat is its UiPlayer: asked
 * to act when the server offers it the actions, its choice goes back as one action line.
 */
public class Worker extends Graphics2 implements Runnable {

	private final String host;
	private final int port;
	private final String name;
	private final UiPlayer user = new UiPlayer();
	private String table;
	private volatile BaseHandler handler;
	private volatile Thread asker;
	private volatile boolean left;

	/**
	 * The context's text is "host:port", split at its last colon, so "localhost:4000" gives host
	 * "localhost" and port 4000; the text must hold a colon with a number after it.
	 */
	public Worker(Item item, Object context, String mode) {
		String address = String.valueOf(context);
		host = address.substring(0, address.lastIndexOf(':'));
		port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
		name = LauncherFrame.getInstance().getUserName();
		// The user's seat watches the table like any observer, so its UiPlayer hears every event
		// that fire sends.
		addObserver(user);
		addObserver(new OpponentRangeObserver());
	}

	public UiPlayer getUser() {
		return user;
	}

	public void start(String itemId) {
		// Set before the thread starts, so run signs in for this table.
		table = itemId;
		new Thread(this, "Table " + itemId).start();
	}

	/** Connects, signs in for the table and reads the server's lines until the connection ends. */
	public void run() {
		try {
			handler = new BaseHandler(host, port);
		} catch (IOException e) {
			post(AppUtils.getString("Online.noServer"));
			return;
		}
		// close may have run while the connection was being made; left is then set, and the new
		// connection is closed instead of signing in.
		if (left) {
			handler.close();
			return;
		}
		XmlElement login = new XmlElement(MessageBuilder.LOGIN);
		login.setAttribute("name", name);
		login.setAttribute("version", AppUtils.isExtended() ? 51 : 50);
		login.setAttribute(MessageBuilder.TABLE, table);
		handler.send(login.toString());
		// The loop ends when readLine gives null; lines that don't parse as XML are skipped.
		for (String line = handler.readLine(); line != null; line = handler.readLine()) {
			Document document = XmlUtils.parse(line);
			if (document != null) {
				apply(document.getDocumentElement());
			}
		}
		// Once the connection ends, no hand counts as running and any turn still waiting is
		// dropped.
		running = false;
		handler.close();
		release();
	}

	/** Chat at the table. */
	public void send(String player, String message) {
		XmlElement e = new XmlElement(MessageBuilder.CHAT);
		e.setAttribute("text", message);
		send(e.toString());
	}

	private void send(String line) {
		// handler is read once, so the null check and the send use the same connection even if
		// another thread changes the field in between.
		BaseHandler h = handler;
		if (h != null) {
			h.send(line);
		}
	}

	/** Leaves the seat (after the hand being played) and closes the connection. */
	public void close() {
		// Set first, so a run still connecting closes its connection at its own check instead of
		// signing in.
		left = true;
		BaseHandler h = handler;
		if (h != null) {
			h.handler.handle("<" + MessageBuilder.LEAVE + "/>");
			h.close();
		}
		release();
	}

	/** The user is no longer asked to act. */
	private void release() {
		// asker is cleared before the interrupt, so the turn thread, which compares asker with
		// itself, sends nothing.
		Thread t = asker;
		asker = null;
		if (t != null) {
			t.interrupt();
		}
	}

	public synchronized void addObserver(GameObserver observer) {
		super.addObserver(observer);
	}

	/** Tells each observer the event: 0 hand start, 1 hole cards, 2 stage, 3 action, 4 showdown, 5 hand over. */
	private void fire(int event, int seat, Object about) {
		Object[] all;
		// The observers are copied under the lock that addObserver takes, then called outside it;
		// an observer added during a firing hears only later events.
		synchronized (this) {
			all = getObservers().toArray();
		}
		for (int i = 0; i < all.length; i++) {
			GameObserver o = (GameObserver) all[i];
			if (event == 0) {
				o.gameStartEvent(game);
			} else if (event == 1) {
				o.dealHoleCardsEvent();
			} else if (event == 2) {
				// For a stage event, seat carries the street number: 0 the deal, 1 flop, 2 turn, 3
				// river.
				o.stageEvent(seat);
			} else if (event == 3) {
				o.actionEvent(seat, (Action) about);
				o.gameStateChanged();
			} else if (event == 4) {
				o.showdownEvent(seat, ((Hand) about).getCard(1), ((Hand) about).getCard(2));
			} else {
				o.gameOverEvent();
			}
		}
	}

	private static double number(Element e, String attribute) {
		return Double.parseDouble(e.getAttribute(attribute));
	}

	private static Hand hand(Element e) {
		Hand hand = new Hand();
		hand.addCard(new Card(e.getAttribute("card1")));
		hand.addCard(new Card(e.getAttribute("card2")));
		return hand;
	}

	/** A line of the server (MessageBuilder's) played onto the table. */
	private void apply(Element e) {
		String tag = e.getTagName();
		// -1 when the line has no seat attribute.
		int seat = e.hasAttribute(MessageBuilder.SEAT) ? Integer.parseInt(e.getAttribute(MessageBuilder.SEAT)) : -1;
		if (tag.equals(MessageBuilder.HAND)) {
			clearSeats();
			NodeList seats = e.getElementsByTagName(MessageBuilder.SEAT);
			for (int i = 0; i < seats.getLength(); i++) {
				Element s = (Element) seats.item(i);
				int n = Integer.parseInt(s.getAttribute("n"));
				seatPlayer(n, s.getAttribute("name"), null);
				getSeat(n).setBankRoll(number(s, "chips"));
				// 6: a tournament's seat sitting out, dealt in to be blinded off
				getSeat(n).setInGame("1".equals(s.getAttribute("status")) || "6".equals(s.getAttribute("status")));
			}
			int type = Integer.parseInt(e.getAttribute("type"));
			// Type 0 is fixed limit, whose big bet is twice the big blind: sb 1 and bb 2 give
			// stakes 1, 2 and 4; other types pass bb as the third stake.
			game.setStakes(number(e, "sb"), number(e, "bb"), (type == 0 ? 2 : 1) * number(e, "bb"));
			game.setNoLimit(type == 1);
			game.setPotLimit(type == 2);
			game.showMessage(null);
			game.startHand();
			game.setHandId(Long.parseLong(e.getAttribute("id")));
			// The last hand's hole cards are cleared, and running is set so the hand-only lines
			// below are applied.
			Arrays.fill(holeCards, null);
			running = true;
			finished = false;
			fire(0, -1, null);
		} else if (tag.equals(MessageBuilder.SIT) || tag.equals(MessageBuilder.CHIPS)) {
			// SIT always seats the player; CHIPS seats one only into an empty seat, otherwise it
			// just updates the stack. A player seated during a hand stays out of it until the next
			// hand line.
			if (tag.equals(MessageBuilder.SIT) || getSeat(seat) == null) {
				seatPlayer(seat, e.getAttribute("name"), null);
				getSeat(seat).setInGame(!running);
			}
			getSeat(seat).setBankRoll(number(e, "chips"));
		} else if (tag.equals(MessageBuilder.EMPTY)) {
			removePlayer(seat);
		} else if (tag.equals(MessageBuilder.SEAT_STATUS) && getSeat(seat) != null) {
			getSeat(seat).setSittingOut(Boolean.parseBoolean(e.getAttribute("out")));
		} else if (tag.equals(MessageBuilder.CHAT)) {
			post(e.getAttribute("from").length() == 0 ? e.getAttribute("text") : e.getAttribute("from") + ": " + e.getAttribute("text"));
		} else if (tag.equals(MessageBuilder.MESSAGE) || tag.equals(MessageBuilder.START) || tag.equals(MessageBuilder.STANDINGS)) {
			post(e.getAttribute("text").replace('|', '\n'));
		} else if (tag.equals(MessageBuilder.TIMER) && e.getAttribute("text").length() > 0) {
			game.showMessage(e.getAttribute("text"));
			post(e.getAttribute("text"));
		} else if (tag.equals(MessageBuilder.LOGIN_ERROR)) {
			post(AppUtils.getString("Online.refused"));
		} else if (!running) {
			return;
		} else if (tag.equals(MessageBuilder.CARDS)) {
			Hand hand = hand(e);
			holeCards[seat] = hand;
			game.setHoleCards(getPlayerName(seat), hand.getCard(1), hand.getCard(2));
			user.holeCards(hand.getCard(1), hand.getCard(2), seat);
		} else if (tag.equals(MessageBuilder.ACT)) {
			int type = Integer.parseInt(e.getAttribute("type"));
			game.setCurrentPlayer(seat);
			// Read before the action is applied, so the reported Action carries the amount this
			// player faced.
			double toCall = game.getAmountToCall(seat);
			if (type == Action.SMALL_BLIND) {
				game.postSmallBlind();
			} else if (type == Action.BIG_BLIND) {
				game.postBigBlind();
			} else if (type == Action.FOLD) {
				game.fold();
			} else if (type == Action.CHECK || type == Action.CALL) {
				game.checkOrCall();
			} else if (type == Action.BET || type == Action.RAISE) {
				game.betOrRaise(number(e, "amount"));
			}
			// The server has this seat's action, so any wait for the user's choice ends.
			release();
			fire(3, seat, new Action(type, toCall, number(e, "amount")));
			// The turn moves on only while someone is still to act.
			if (game.getNumToAct() > 0) {
				game.nextPlayer();
			}
		} else if (tag.equals(MessageBuilder.TO_ACT)) {
			game.setCurrentPlayer(seat);
		} else if (tag.equals(MessageBuilder.OPTIONS)) {
			// When the options include posting a blind, it is posted at once with amount 0,
			// without asking the user.
			if ((Integer.parseInt(e.getAttribute("flags")) & 1 << Action.POST_BLIND) != 0) {
				act(Action.POST_BLIND, 0);
			} else {
				ask();
			}
		} else if (tag.equals(MessageBuilder.BOARD)) {
			int street = Integer.parseInt(e.getAttribute("street"));
			if (street == 0) {
				// Seats in the hand whose cards are unknown get two blank cards, so observers see
				// every player dealt in.
				for (int i = 0; i < GameState.NUM_SEATS; i++) {
					if (holeCards[i] == null && game.inGame(i)) {
						holeCards[i] = new Hand();
						holeCards[i].addCard(new Card());
						holeCards[i].addCard(new Card());
					}
				}
				fire(1, -1, null);
			} else if (street == 1) {
				game.dealFlop(new Card(e.getAttribute("card1")), new Card(e.getAttribute("card2")), new Card(e.getAttribute("card3")));
			} else if (street == 2) {
				game.dealTurn(new Card(e.getAttribute("card1")));
			} else {
				game.dealRiver(new Card(e.getAttribute("card1")));
			}
			fire(2, street, null);
		} else if (tag.equals(MessageBuilder.SHOWDOWN) || tag.equals(MessageBuilder.SHOW)) {
			holeCards[seat] = hand(e);
			fire(4, seat, holeCards[seat]);
		} else if (tag.equals(MessageBuilder.END_HAND)) {
			game.endHand();
			running = false;
			finished = true;
			release();
			fire(5, -1, null);
		}
	}

	/** The user's turn: asked on a thread of its own, the action chosen goes to the server unless the turn is over first. */
	private void ask() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				Action action = user.getAction();
				// Only the thread still registered sends: if release or a newer ask replaced it,
				// the choice is dropped.
				if (asker == Thread.currentThread()) {
					asker = null;
					act(action.getType(), action.getAmount());
				}
			}
		}, "Turn");
		// asker is set before the thread starts, so its check at the end matches unless release
		// ran meanwhile.
		asker = t;
		t.start();
	}

	private void act(int type, double amount) {
		XmlElement e = new XmlElement(MessageBuilder.ACTION);
		e.setAttribute("type", type);
		e.setAttribute("amount", amount);
		send(e.toString());
	}

	/** A line for the status panel under the table. */
	private static void post(final String text) {
		// post is called from the reader thread, so the status panel is changed later on the event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LauncherFrame.getInstance().getStatusPanel().append(text + "\n");
			}
		});
	}
}
