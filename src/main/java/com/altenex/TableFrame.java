package com.altenex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Hand;
import com.altenex.settings.ColorTheme;

/**
 * The table window of the offline game (or of a seat at the game server's table): the user's table, and over it the overlay where
 * the bet slider and the warnings ask the user. It is the controller of the user's actions:
 * a raise in no-limit and pot-limit asks its amount first, and with warnings on a poor
 * choice is questioned. Closing it stops the game. Its menu Table: New Game (once the user's
 * game is over), Seat a Bot (at the ring table) and Seat Set-up (the ring table's cards).
 */
public class TableFrame extends JFrame implements DisplayCallbacks {

	private static TableFrame instance;

	private final ChipWidget definition;
	private final String userName;
	private final List opponents;
	private volatile OfflineGame game;
	private volatile UiPlayer user;
	private Thread gameThread;
	private volatile boolean starting;
	private volatile boolean closing;
	private final Dialog canvas;
	private final OverlayPanel overlay;
	private final PresetMenu presetMenu = new PresetMenu(this);
	private final ActionHistoryPlayer replay;
	/** The tournament's blind level, kept in the status beside its news. */
	private volatile String level;

	public static TableFrame getInstance() {
		return instance;
	}

	/** The table window for games of the definition, the user playing under the name. */
	public TableFrame(ChipWidget definition, String userName) {
		this(definition, userName, null);
	}

	/** The same against the bots of the presets (null: of every preset). */
	public TableFrame(ChipWidget definition, String userName, List opponents) {
		this(definition, userName, opponents, null);
	}

	/** The table window replaying stored hands (the hand browser's Replay); its menu pauses and steps back. */
	public TableFrame(ActionHistoryPlayer replay, String heroName) {
		this(null, heroName, null, replay);
		canvas.setTable(replay);
		replay.addObserver(canvas);
	}

	/** The table window of a seat at the game server's table (the lobby's Open), the status panel under it; closing it leaves the table. */
	public TableFrame(Worker worker, String userName, String title, JComponent status) {
		this((ChipWidget) null, userName, null, null);
		user = worker.getUser();
		setTitle(title);
		setJMenuBar(null);
		status.setPreferredSize(new Dimension(canvas.getPreferredSize().width, 80));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(getContentPane(), BorderLayout.CENTER);
		panel.add(status, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		canvas.setTable(worker);
		worker.addObserver(canvas);
	}

	private TableFrame(ChipWidget definition, String userName, List opponents, ActionHistoryPlayer replay) {
		super(definition == null ? AppUtils.getString("Replay.title") : definition.getName());
		this.replay = replay;
		this.definition = definition;
		this.userName = userName;
		this.opponents = opponents;
		canvas = new Dialog(userName);
		overlay = new OverlayPanel(this);
		Dimension size = canvas.getPreferredSize();
		JLayeredPane pane = new JLayeredPane();
		pane.setPreferredSize(size);
		canvas.setBounds(0, 0, size.width, size.height);
		overlay.setBounds(0, 0, size.width, size.height);
		overlay.setVisible(false);
		pane.add(canvas, JLayeredPane.DEFAULT_LAYER);
		pane.add(overlay, JLayeredPane.PALETTE_LAYER);
		setContentPane(pane);
		setJMenuBar(replay == null ? createMenuBar() : createReplayMenuBar());
		setResizable(false);
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				instance = null;
				closing = true;
				if (TableFrame.this.replay != null) {
					TableFrame.this.replay.close();
				} else if (TableFrame.this.game != null) {
					TableFrame.this.game.stop();
				} else {
					LauncherFrame.getInstance().endSession(false);
				}
			}
		});
		instance = this;
	}

	private JMenuBar createMenuBar() {
		final NewGameAction newGame = new NewGameAction(this);
		newGame.putValue(AbstractAction.NAME, AppUtils.getString("Table.newGame"));
		final JMenuItem setup = new JMenuItem(AppUtils.getString("Table.seatSetup"));
		setup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new SeatSettingsDialog(TableFrame.this).setVisible(true);
			}
		});
		JMenu menu = new JMenu(AppUtils.getString("Table.menu"));
		menu.add(newGame);
		menu.add(presetMenu);
		menu.add(setup);
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				newGame.setEnabled(!starting && !closing && !isGameRunning());
				setup.setEnabled(game.getRingTable() != null);
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		ColorTheme.applyTheme(bar);
		return bar;
	}

	private JMenuBar createReplayMenuBar() {
		JMenu menu = new JMenu(AppUtils.getString("Replay.menu"));
		JMenuItem pause = new JMenuItem(AppUtils.getString("Replay.pause"));
		pause.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (replay.isPaused()) {
					replay.clearPaused();
				} else {
					replay.setPaused();
				}
			}
		});
		JMenuItem back = new JMenuItem(AppUtils.getString("Replay.back"));
		back.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				replay.undoAction();
			}
		});
		menu.add(pause);
		menu.add(back);
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		ColorTheme.applyTheme(bar);
		return bar;
	}

	/** Starts a new game of the definition at this table, the user seated under their name. */
	void play() {
		user = new UiPlayer();
		game = new OfflineGame(definition, userName, user, opponents);
		game.setPresentation(canvas);
		if (game.getManager() != null) {
			game.getManager().addListener(this);
		}
		level = null;
		canvas.setStatus(null);
		gameThread = game.start();
	}

	/** The window is setting up a new game, the last one ending. */
	static boolean isBusy(TableFrame frame) {
		return frame.starting;
	}

	static boolean isClosing(TableFrame frame) {
		return frame.closing;
	}

	/** The user's game goes on: the user has a seat at the ring table, or is still in the tournament. */
	public boolean isGameRunning() {
		if (gameThread == null || !gameThread.isAlive()) {
			return false;
		}
		return game.getRingTable() != null ? game.getRingTable().getGameInfo().getPlayerSeat(userName) >= 0
				: game.getManager().getSeatByName(userName) != null;
	}

	/** Ends the game shown, its hands played out at once, and then starts a new one here. */
	public void startNewGame() {
		starting = true;
		final Thread ending = gameThread;
		game.stop();
		new Thread(new Runnable() {
			public void run() {
				try {
					ending.join(10000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (!closing) {
							play();
						}
						starting = false;
					}
				});
			}
		}, "New game").start();
	}

	public OfflineGame getGame() {
		return game;
	}

	public String getUserName() {
		return userName;
	}

	public PresetMenu getPresetMenu() {
		return presetMenu;
	}

	/** The table marks the seats' stored cards: a ring game, dealing them (the seat set-up on). */
	public boolean dealsStoredCards() {
		return game != null && game.getRingTable() != null && SettingsStore.isFeatureOn();
	}

	public Dialog getCanvas() {
		return canvas;
	}

	public TableFrame getDisplay() {
		return this;
	}

	public Dialog getTableView() {
		return canvas;
	}

	/** A hand is being played at the table shown. */
	public boolean isTableActive() {
		return canvas.getGame() != null && canvas.getGame().isInHand();
	}

	/** No panel asks the user over the table. */
	public boolean isOverlayHidden() {
		return !overlay.isVisible();
	}

	public boolean showsBetWarnings() {
		return AppUtils.getPreferences().getBooleanPreference("table.warnings", true);
	}

	public void showPrompt(BasePanel panel) {
		overlay.setVisible(true);
		overlay.addPanel(null, panel);
	}

	/** A panel closed: if the user is still to act, the buttons ask again. */
	public void onOverlayClosed() {
		overlay.removeAll();
		overlay.setVisible(false);
		canvas.getControlPanel().resetSelections();
		if (canvas.isPlayerTurn()) {
			offerTurn();
		}
	}

	public TableFrame getController() {
		return this;
	}

	/** The user's turn has come: a button chosen beforehand acts at once, else the buttons wait for a click. */
	void offerTurn() {
		ActionPanel3 controls = canvas.getControlPanel();
		GameState state = canvas.getGameState();
		int seat = canvas.getHeroSeat();
		if (controls.isAutoFold()) {
			user.play(Action.checkOrFoldAction(state.getAmountToCall(seat)));
			return;
		}
		controls.updateFromGameState(state, seat);
		Action preselected = controls.decideAction(user, state);
		if (preselected != null) {
			user.setPendingAction(preselected);
		}
	}

	/**
	 * Asks about the user's action before it is played: true when a panel now asks, the bet's
	 * amount for a raise short of all in where the amount is free, or a warning.
	 */
	boolean review(Action action) {
		GameState state = canvas.getGameState();
		int seat = user.getSeatIndex();
		double toCall = state.getAmountToCall(seat);
		double stack = state.getSeatInfo(seat).getBankRoll();
		if (action.isBetOrRaise() && (state.isNoLimit() || state.isPotLimit()) && toCall + action.getAmount() < stack) {
			showPrompt(new BetSliderPanel(seat, state.getBigBlindSize(), toCall, toCall + state.getMinRaise(),
					toCall + state.getMaxRaise(), stack - toCall, true, state.isPreFlop()));
			return true;
		}
		return warns(action);
	}

	/** With warnings on, a poor choice asks first: true when a warning now asks. */
	private boolean warns(Action action) {
		int seat = user.getSeatIndex();
		Hand hand = canvas.getGame().getHoleCards(seat);
		return showsBetWarnings() && hand != null
				&& !PotOddsAdvisor.applyAdvice(this, action, seat, hand.getCard(1), hand.getCard(2), canvas.getGameState());
	}

	/** Plays the action for the user. */
	public void execute(Action action) {
		user.play(action);
	}

	/** The bet panel's amount on top of the call, played unless a warning asks first; -1 when the user cancels it. */
	public void submitAmount(int seat, double amount) {
		if (amount >= 0) {
			double toCall = canvas.getGameState().getAmountToCall(seat);
			Action action = toCall > 0 ? Action.raiseAction(toCall, amount) : Action.betAction(amount);
			if (!warns(action)) {
				execute(action);
			}
		}
	}

	// ---------------------------------------------------------------- the tournament's news

	public void showPot(final int level, final double smallBlind, final double bigBlind, double ante) {
		this.level = AppUtils.format("Table.level", new Object[] { Integer.toString(level), Action.formatCash(smallBlind), Action.formatCash(bigBlind) });
		showStatus(null);
	}

	/** The status: the blind level, and after it the news given (null for none). */
	public void showStatus(final String text) {
		final String shown = level == null ? text : text == null ? level : level + " - " + text;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				canvas.setStatus(shown);
			}
		});
	}

	public void showCards(String name, Graphics2 from, Graphics2 to, int fromSeat, int toSeat) {
		showStatus(AppUtils.format("Table.moved", new Object[] { name }));
	}

	public void showWaiting() {
		showStatus(AppUtils.getString("Table.over"));
	}

	public void showSeat(int tables) {
	}

	public void showBet(String name, double chips, double cost) {
	}

	public void showDealing() {
	}

	public void showAmount(String name, double chips) {
	}

	public void showMessage(String name) {
	}

	public void showResult() {
	}

	public void clearDisplay() {
	}
}
