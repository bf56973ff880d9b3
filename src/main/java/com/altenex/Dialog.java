/*
 * Builds the table view and keeps it in step with the table the user plays at. Each event handler
 * reads what it needs from the table on the calling thread and then posts the seat-view changes
 * through invokeLater, so only the event thread touches the seats. The table, hero seat, message
 * and status are volatile so that the painting thread can read them. While the component is
 * displayed, a Swing timer ticks the renderer and repaints it.
 */
package com.altenex;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;

/**
 * The table view: the table of the offline game that the user plays at, drawn by its
 * renderer in layers, with the action buttons below. It hears the table's events and shows
 * them on the event thread: the seats from the layout file, each with its name plate, cards
 * and bets, the board and the pot. A click goes to the action buttons.
 */
public class Dialog extends JComponent implements TablePresentation, Session {

	/**
	 * Read once, when the view is built.
	 */
	public boolean compact = AppUtils.isCompactLayout();
	/** Layers drawn over the table: the action buttons. */
	public ArrayList extraLayers = new ArrayList();
	/**
	 * Indexed by seat number; loadLayout gives seat i the i-th seat element of the layout file.
	 */
	public final SeatView[] seats = new SeatView[GameState.NUM_SEATS];
	private final String heroName;
	private final BoardRenderer renderer;
	private final ActionPanel3 controls;
	private final Timer timer;
	private volatile Graphics2 table;
	private volatile int heroSeat = -1;
	private volatile String message;
	private volatile String status;
	/**
	 * Seats whose cards were turned up at showdown; set and cleared only inside runnables on the
	 * event thread.
	 */
	private final boolean[] shown = new boolean[GameState.NUM_SEATS];

	public Dialog(String heroName) {
		this.heroName = heroName;
		for (int i = 0; i < seats.length; i++) {
			seats[i] = new SeatView(this, i);
		}
		// The seats must exist before the layout fills them, and the controls are sized from the
		// renderer, so these steps keep this order; the buttons join extraLayers before initLayers
		// runs.
		loadLayout();
		Seats.show(this);
		renderer = new VolatileCanvas(this);
		controls = new ActionPanel3(this, renderer.getMaxWidth(), renderer.getMaxHeight(), 150);
		extraLayers.addAll(controls.getButtons());
		renderer.initLayers();
		setPreferredSize(new Dimension(renderer.getMaxWidth(), renderer.getMaxHeight()));
		// Every button gets each press, release and move with its coordinates and checks the hit
		// itself; no button is skipped.
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				for (Object button : controls.getButtons()) {
					((ActionButton) button).press(e.getX(), e.getY());
				}
			}

			public void mouseReleased(MouseEvent e) {
				for (Object button : controls.getButtons()) {
					((ActionButton) button).release(e.getX(), e.getY());
				}
			}

			public void mouseMoved(MouseEvent e) {
				for (Object button : controls.getButtons()) {
					((ActionButton) button).updateHover(e.getX(), e.getY());
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		// Every 60 ms, about 16 frames a second, the renderer advances, invalidates and repaints;
		// the timer only runs between addNotify and removeNotify.
		timer = new Timer(60, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				renderer.tick();
				renderer.invalidate();
				repaint();
			}
		});
	}

	/** Each seat's places on the table, from the layout file. */
	private void loadLayout() {
		try {
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(AppUtils.resourceFile("layouts/table.xml")).getDocumentElement().getElementsByTagName("seat");
			for (int i = 0; i < seats.length; i++) {
				seats[i].loadLayout((Element) list.item(i));
			}
		} catch (Exception e) {
			// A layout that cannot be read makes the constructor fail rather than leave seats
			// without places.
			throw new IllegalStateException(e);
		}
	}

	public void addNotify() {
		super.addNotify();
		// Runs each time the view joins a window, so the seats start fresh and the timer restarts.
		renderer.attach(this);
		for (SeatView seat : seats) {
			seat.reset();
		}
		timer.start();
	}

	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		renderer.paintNow((Graphics2D) g);
	}

	public BoardRenderer getRenderer() {
		return renderer;
	}

	public ActionPanel3 getControlPanel() {
		return controls;
	}

	/** The table drawn, as it is now. */
	public Image getImage() {
		return renderer.getBuffer();
	}

	public Graphics2 getGame() {
		return table;
	}

	public GameState getGameState() {
		return table == null ? null : table.getGameInfo();
	}

	public SeatView getSeat(int seat) {
		return seats[seat];
	}

	/** Draws the table again, as it is now. */
	public void update() {
		repaint();
	}

	public SeatInfo getPlayer(int seat) {
		return table == null ? null : table.getGameInfo().getSeatInfo(seat);
	}

	/** The user's seat, or null when the user does not play at the table. */
	public SeatInfo getHero() {
		return heroSeat < 0 ? null : getPlayer(heroSeat);
	}

	public int getHeroSeat() {
		return heroSeat;
	}

	/** The card is another player's, not shown down. */
	public boolean isHidden(Card card) {
		for (int i = 0; i < seats.length; i++) {
			Hand hand = table == null ? null : table.getHoleCards(i);
			// The first seat holding the card decides; a card in no hand, such as a board card, or
			// no table at all, gives false.
			if (hand != null && (card.equals(hand.getCard(1)) || card.equals(hand.getCard(2)))) {
				return i != heroSeat && !shown[i];
			}
		}
		return false;
	}

	/** Shows each seat's chance of winning under its name; null entries show none. */
	public void setEquities(String[] equities) {
		for (int i = 0; i < seats.length; i++) {
			// equities needs at least one entry per seat, or the loop goes out of bounds.
			seats[i].setSubtitle(equities[i]);
		}
		repaint();
	}

	/** The table's latest news, such as who won the pot. */
	public String getMessage() {
		// A message set by a win event wins; with none, the game's own message shows; with no
		// table, null.
		return message != null || table == null ? message : table.getGameInfo().getMessage();
	}

	/** The game's status: the blind level, the tournament's news. */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Session getSession() {
		return this;
	}

	public boolean isSeated(int seat) {
		return getPlayer(seat) != null;
	}

	public boolean isPlayerTurn() {
		// The table is copied once so that every check reads the same table even if setTable runs
		// meanwhile.
		Graphics2 shown = table;
		return shown != null && heroSeat >= 0 && shown.isInteractive() && shown.isInHand() && shown.getGameInfo().getCurrentPlayerSeat() == heroSeat
				&& shown.getGameInfo().getSeatInfo(heroSeat).isActive();
	}

	public void setTable(Graphics2 table) {
		this.table = table;
		// The hero seat comes from the hero's name; the table must not be null, and the seats are
		// emptied later on the event thread.
		heroSeat = table.getGameInfo().getPlayerSeat(heroName);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (SeatView seat : seats) {
					seat.vacate();
				}
			}
		});
	}

	// ---------------------------------------------------------------- the table's events

	public void gameStartEvent(GameInfo gameInfo) {
		// A replay takes its hero from the recorded hand and a live game from the user's name; any
		// other table keeps the current hero seat.
		if (table instanceof ActionHistoryPlayer) {
			heroSeat = table.getGameInfo().getPlayerSeat(((ActionHistoryPlayer) table).getHand().getHero());
		} else if (table instanceof Worker) {
			heroSeat = table.getGameInfo().getPlayerSeat(heroName);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Clearing the message lets getMessage fall back to the game's own message until
				// the next win.
				message = null;
				Arrays.fill(shown, false);
				for (SeatView seat : seats) {
					seat.clearCards();
					seat.reset();
				}
			}
		});
	}

	public void dealHoleCardsEvent() {
		// Captured now, so the runnable deals from this table even if another is set before it
		// runs.
		final Graphics2 shown = table;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < seats.length; i++) {
					Hand hand = shown.getHoleCards(i);
					if (hand != null) {
						seats[i].setHoleCards(hand.getCard(1), hand.getCard(2));
						seats[i].setCardsVisible(true);
						for (CardFaceSource face : seats[i].getOrderedCards()) {
							// Only the hero's cards face up; the others stay down until a showdown
							// event.
							face.setFaceUp(i == heroSeat);
						}
					}
				}
			}
		});
	}

	public void stageEvent(int stage) {
		// Stage 0 leaves the bets as they are; every later stage clears them.
		if (stage == 0) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (SeatView seat : seats) {
					seat.resetBet();
				}
			}
		});
	}

	public void actionEvent(final int seat, final Action action) {
		final SeatInfo info = getPlayer(seat);
		// The bet is read now, before posting, so the seat shows the amount in the pot at the time
		// of the action.
		final double bet = info == null ? 0 : info.getAmountInPotThisRound();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				seats[seat].applyAction(action);
				// A fold or muck keeps the bet already shown.
				if (!action.isFoldOrMuck()) {
					seats[seat].setBet(bet);
				}
			}
		});
	}

	public void showdownEvent(final int seat, Card c1, Card c2) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Marking the seat makes isHidden report its cards as visible for the rest of the
				// hand.
				shown[seat] = true;
				for (CardFaceSource face : seats[seat].getOrderedCards()) {
					face.setFaceUp(true);
				}
			}
		});
	}

	public void winEvent(final int seat, final double amount, final String handName) {
		// The name is read on the calling thread; the table must be set.
		final String name = table.getPlayerName(seat);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				message = AppUtils.format("Table.wins", new Object[] { name, Action.formatCash(amount), handName });
			}
		});
	}

	public void gameOverEvent() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (SeatView seat : seats) {
					// At the end of a hand each seat's bet is cleared and its rank updated.
					seat.resetBet();
					seat.updateRank();
				}
			}
		});
	}

	public void gameStateChanged() {
	}

	// ---------------------------------------------------------------- drawing helpers

	/** The small "?" button that opens a window's help. */
	public static JButton createHelpButton() {
		JButton button = new JButton("?");
		button.setToolTipText(AppUtils.getString("Table.help"));
		button.setMargin(new Insets(1, 6, 1, 6));
		return button;
	}

	/** Turns on smooth shapes and text for the painting that follows. */
	public static void prepareGraphics(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public static void restoreGraphics(Graphics2D g) {
		// Sets the hints back to their defaults, not to whatever they were before prepareGraphics.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
	}
}
