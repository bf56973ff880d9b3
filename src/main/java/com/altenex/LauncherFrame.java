package com.altenex;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.biotools.meerkat.Player;
import com.altenex.audio.RollingLogger;
import com.altenex.audio.Skin;
import com.altenex.settings.ColorTheme;
import com.altenex.settings.MessageDialogs;

/**
 * The program's main window: its menus open each part of the program.
 */
public class LauncherFrame extends JFrame {

	private static LauncherFrame instance;
	private static MainFrame2 results;
	private static PokerSimPanel calculator;
	private static final JMenuItem refreshItem = new JMenuItem(AppUtils.getString("Launcher.refresh"));
	private Player loaded;
	private MainFrame lobby;
	private Worker worker;
	private Item workerItem;
	private TableFrame table;
	private com.altenex.settings.LogPanel statusPanel;
	private ItemEditorPanel ringSetup;
	private static final Multiplier[] multipliers = { new Multiplier(0.1), new Multiplier(0.5), new Multiplier(2),
			new Multiplier(4), new Multiplier(10), new Multiplier(20), new Multiplier(50), new Multiplier(100) };

	public static LauncherFrame getInstance() {
		return instance;
	}

	/** The results window, once opened; null before. */
	public static MainFrame2 getResults() {
		return results;
	}

	/** The command that has the open settings views refresh themselves; the part that shows them places it. */
	public static JMenuItem getRefreshControl() {
		return refreshItem;
	}

	public static void main(String[] args) {
		RollingLogger.setLevel(2);
		RollingLogger.init(new File(AppUtils.getUserDirectory(), "logs").getPath());
		RollingLogger.logInfo(AppUtils.appName() + " " + AppUtils.version());
		ColorTheme.loadTheme(AppUtils.resourceFile("themes/default").getPath());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				instance = new LauncherFrame();
				instance.setVisible(true);
				if (PresetEditor.getInstance().getName() == null) {
					InfoDialog.showDialog(instance, true);
				}
			}
		});
	}

	LauncherFrame() {
		super(AppUtils.appName());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(AppUtils.getString("Launcher.file"));
		file.add(item("Launcher.results", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showResults();
			}
		}));
		file.add(item("Launcher.login", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showLogin();
			}
		}));
		refreshItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		file.add(refreshItem);
		file.addSeparator();
		file.add(item("Launcher.quit", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		}));
		JMenu play = new JMenu(AppUtils.getString("Launcher.play"));
		play.add(item("Launcher.tournament", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				play("tournaments/default.tournament");
			}
		}));
		play.add(item("Launcher.ring", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showRingSetup();
			}
		}));
		JMenu tools = new JMenu(AppUtils.getString("Launcher.tools"));
		tools.add(item("Launcher.calculator", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showCalculator();
			}
		}));
		JMenu tournaments = new JMenu(AppUtils.getString("Launcher.tournaments"));
		tournaments.add(item("Launcher.editor", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ActionHost.showWindow();
			}
		}));
		tournaments.add(item("Launcher.clock", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TournamentClock.getInstance().showWindow();
			}
		}));
		JMenu bots = new JMenu(AppUtils.getString("Launcher.bots"));
		bots.add(item("Launcher.presets", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PresetManager(LauncherFrame.this);
			}
		}));
		JMenu help = new JMenu(AppUtils.getString("Launcher.help"));
		help.add(item("Launcher.contents", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MessageDialogs.create(AppUtils.getString("Launcher.helpTitle")).showTopic("index");
			}
		}));
		help.add(item("Launcher.register", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new RegistrationDialog(LauncherFrame.this).setVisible(true);
			}
		}));
		help.add(item("Launcher.updates", new UpdateListener(this)));
		help.add(item("Launcher.about", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InfoDialog.showDialog(LauncherFrame.this, false);
			}
		}));
		bar.add(file);
		bar.add(play);
		bar.add(tools);
		bar.add(tournaments);
		bar.add(bots);
		bar.add(help);
		setJMenuBar(bar);
		ColorTheme.applyTheme(bar);
		JLabel title = new JLabel(AppUtils.appName() + " " + AppUtils.version(), SwingConstants.CENTER);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 28f));
		getContentPane().add(title, BorderLayout.CENTER);
		setSize(640, 400);
		setLocationRelativeTo(null);
	}

	/** Opens the table window on a new game of the definition, the user seated under their name. */
	void play(String definition) {
		play(ChipWidget.load(AppUtils.resourceFile(definition)), null);
	}

	/** The same for a definition against the bots of the presets (null: of every preset); a table open comes to the front instead. */
	static void play(ChipWidget definition, List opponents) {
		if (TableFrame.getInstance() != null) {
			TableFrame.getInstance().toFront();
			return;
		}
		TableFrame frame = new TableFrame(definition, PresetEditor.getInstance().getName(), opponents);
		frame.setLocationRelativeTo(instance);
		frame.setVisible(true);
		frame.play();
	}

	/** Opens the ring-game set-up screen: made once, then shown again. */
	void showRingSetup() {
		if (ringSetup == null) {
			ringSetup = new ItemEditorPanel();
		}
		ringSetup.showWindow();
	}

	/** The ring game's stakes, the set-up screen's choice. */
	public Multiplier[] getMultipliers() {
		return multipliers;
	}

	/** The user plays under the name from now on. */
	public void setSelectedName(String name) {
		PresetEditor.getInstance().saveAs(name);
	}

	/** A game waits for the set-up screen's choices when it closes: none does. */
	public boolean needsSave(boolean closing) {
		return false;
	}

	/**
	 * Plays the line-up's ring game at the table window: at the stakes, each player buying in for
	 * the amount (for -1, ring.txt's buy-in in big blinds), the line-up's bots in seat order.
	 */
	public void launch(Document2 lineUp, Multiplier stakes, int buyIn) {
		if (!stakes.enabled) {
			AppUtils.showError(AppUtils.getString("RingSetup.noBots"));
			return;
		}
		BetWidget ring = (BetWidget) ChipWidget.load(AppUtils.resourceFile("tournaments/ring.txt"));
		double bigBlinds = ring.getBuyIn() / ring.getWidth();
		ring.setName(lineUp.getName());
		ring.setValues(stakes.bigBlind / 2, stakes.bigBlind);
		ring.options.setPreference("TABLE_SIZE", GameState.NUM_SEATS);
		ring.options.setPreference("BUY_IN", buyIn > 0 ? buyIn : bigBlinds * stakes.bigBlind);
		play(ring, lineUp.getOpponents());
		ringSetup.close();
	}

	/** The table window, while one is open; else null. */
	public TableFrame getMainWindow() {
		return TableFrame.getInstance() == null || TableFrame.getInstance().getGame() == null ? null : TableFrame.getInstance();
	}

	/** The open game holds between hands; false with none open. */
	public boolean isPaused() {
		return getMainWindow() != null && getMainWindow().getGame().isPaused();
	}

	/** Has the open game hold between hands; true when it will (or none is open). */
	public boolean pause() {
		return getMainWindow() == null || getMainWindow().getGame().pause();
	}

	public void resume() {
		if (getMainWindow() != null) {
			getMainWindow().getGame().resume();
		}
	}

	/** No table can seat a player now: none is open, or it is closing or setting up a game. */
	public boolean isBusy() {
		TableFrame frame = getMainWindow();
		return frame == null || TableFrame.isBusy(frame) || TableFrame.isClosing(frame);
	}

	/** The open table is a tournament's, whose seats are its own. */
	public boolean isReadOnly() {
		return getMainWindow() != null && getMainWindow().getGame().getRingTable() == null;
	}

	/** A ring game is open, ready to seat players. */
	public boolean canSeatPlayers() {
		return !isBusy() && !isReadOnly();
	}

	/** Makes a bot of the preset, for seatPlayer. */
	public void loadPlayer(PlayerRegistry preset) {
		loaded = PlayerRegistry.createPlayer(preset.getPreferences());
	}

	/** Seats the bot made last at the ring table under the preset's name, from the next hand. */
	public void seatPlayer(PlayerRegistry preset, int seat) {
		getMainWindow().getGame().seatPlayer(seat, preset.getName(), loaded);
	}

	/** The chips a player buys in for at the open game. */
	public int getStartingChips() {
		return (int) getMainWindow().getGame().getDefinition().getBuyIn();
	}

	public Dialog getTableView() {
		return TableFrame.getInstance() == null ? null : TableFrame.getInstance().getTableView();
	}

	/** Opens the results window: made once, then shown again (made again when the user has signed in or out since), its statistics brought up to date. */
	void showResults() {
		if (results != null && MainFrame2.isLoggedIn(results) != AppUtils.isLoggedIn()) {
			results.stopTimers();
			results.dispose();
			results = null;
		}
		if (results == null) {
			results = new MainFrame2(false);
			results.setLocationRelativeTo(this);
		}
		results.setVisible(true);
		results.toFront();
		MainFrame2.refreshFrame(results);
	}

	/** Opens the showdown calculator: made once, on no table, then shown again. */
	void showCalculator() {
		if (calculator == null) {
			calculator = new PokerSimPanel(null);
		}
		calculator.showWindow();
	}

	/** Help > Check for updates: the update window. */
	void checkForUpdates() {
		new Skin(this).setVisible(true);
	}

	/** Exports the hands to a file the user chooses, from the results window. */
	public void exportRecords(ParserState records) {
		results.exportItems(records);
	}

	/** The results window waits while hands are removed... */
	public void beginRemoval() {
		results.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/** ...and is ready again after. */
	public void endRemoval() {
		results.setCursor(Cursor.getDefaultCursor());
	}

	private static JMenuItem item(String key, ActionListener listener) {
		JMenuItem item = new JMenuItem(AppUtils.getString(key));
		item.addActionListener(listener);
		return item;
	}

	/** File > Log in...: the player name asked (the user's name first); OK logs in to the server of the settings. */
	public void showLogin() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JTextField name = new JTextField(PresetEditor.getInstance().getName(), 16);
				Object[] options = { AppUtils.getString("Lobby.ok"), AppUtils.getString("Lobby.settings"), AppUtils.getString("Lobby.cancel") };
				int choice = JOptionPane.showOptionDialog(LauncherFrame.this, new Object[] { AppUtils.getString("Lobby.name"), name },
						AppUtils.getString("Lobby.login"), JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
				if (choice == 1) {
					showServerSettings();
				} else if (choice == 0) {
					login(name.getText().trim());
				}
			}
		});
	}

	private void login(String name) {
		com.biotools.meerkat.util.Preferences prefs = AppUtils.getPreferences();
		BaseHandler handler;
		try {
			handler = new BaseHandler(prefs.getPreference("lobby.host", "127.0.0.1"), prefs.getIntPreference("lobby.port", GameRef.DEFAULT_PORT));
		} catch (java.io.IOException e) {
			JOptionPane.showMessageDialog(this, AppUtils.getString("Lobby.noServer") + " " + getContext(), AppUtils.getString("Lobby.login"), JOptionPane.ERROR_MESSAGE);
			showLogin();
			return;
		}
		if (lobby == null) {
			lobby = new MainFrame();
		}
		lobby.connect(handler, name, new ReloadManager(lobby, name));
		lobby.setVisible(true);
	}

	/** The server's host and port, kept in the settings. */
	public void showServerSettings() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				com.biotools.meerkat.util.Preferences prefs = AppUtils.getPreferences();
				JTextField host = new JTextField(prefs.getPreference("lobby.host", "127.0.0.1"), 16);
				JTextField port = new JTextField(prefs.getPreference("lobby.port", Integer.toString(GameRef.DEFAULT_PORT)), 6);
				Object[] fields = { AppUtils.getString("Lobby.host"), host, AppUtils.getString("Lobby.port"), port };
				if (JOptionPane.showConfirmDialog(LauncherFrame.this, fields, AppUtils.getString("Lobby.settings"),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
					prefs.setPreference("lobby.host", host.getText().trim());
					prefs.setPreference("lobby.port", port.getText().trim());
				}
			}
		});
	}

	/** The server's address. */
	public Object getContext() {
		com.biotools.meerkat.util.Preferences prefs = AppUtils.getPreferences();
		return prefs.getPreference("lobby.host", "127.0.0.1") + ":" + prefs.getIntPreference("lobby.port", GameRef.DEFAULT_PORT);
	}

	/** The user is signed in to the lobby. */
	boolean isLoggedIn() {
		return lobby != null && lobby.isConnected();
	}

	/** The name the user plays under: the lobby's login name once logged in. */
	String getUserName() {
		return lobby == null ? PresetEditor.getInstance().getName() : lobby.getRoomName();
	}

	/** The lobby's table session: its worker and table, shown in a table window with the status panel under it. */
	public void attachWorker(Worker worker, String mode, Item item) {
		this.worker = worker;
		workerItem = item;
		table = new TableFrame(worker, getUserName(), item == null ? "" : item.getName(), getStatusPanel());
		table.setLocationRelativeTo(this);
		table.setVisible(true);
	}

	/** Ends the lobby's table session, asked first (if so) during a hand; true when none is open any more. */
	public boolean endSession(boolean ask) {
		if (worker == null) {
			return true;
		}
		if (ask && worker.isInHand() && JOptionPane.showConfirmDialog(table, AppUtils.getString("Online.leave"), AppUtils.appName(),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return false;
		}
		worker = null;
		workerItem = null;
		if (lobby != null) {
			lobby.clearSession();
		}
		TableFrame t = table;
		table = null;
		if (t != null) {
			t.dispose();
		}
		return true;
	}

	public String getCurrentItemId() {
		return workerItem == null ? "" : workerItem.getId();
	}

	public void resetControls() {
		setTitle(AppUtils.appName());
	}

	public com.altenex.settings.LogPanel getStatusPanel() {
		if (statusPanel == null) {
			statusPanel = new com.altenex.settings.LogPanel(null);
		}
		return statusPanel;
	}

	static LauncherFrame refreshAll() {
		return instance;
	}

	/** The help browser, as Help > Help Contents. */
	void buildPreset() {
		MessageDialogs.create(AppUtils.getString("Launcher.helpTitle")).showTopic("index");
	}
}
