package com.altenex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import com.biotools.meerkat.Action;

/**
 * The tournament clock: a saved tournament's blind levels counted down on a clock face
 * (CountdownPanel), each level as long as the tournament's level length (in minutes), with the
 * blinds of the level and of the next one, the pool and the chips in play from the entrants,
 * rebuys and add-ons (SpinnerPanels), and the buttons Start, Pause and Reset. A level's end
 * rings a sound while the setting clock.sound is on. Its session (SessionTimer) keeps time.
 */
public class TournamentClock extends JFrame {

	private static TournamentClock instance;

	final SessionTimer session = new SessionTimer(this);
	final TournamentClock owner = this;
	final JComboBox categoryBox = new JComboBox();
	private final CountdownPanel countdown = new CountdownPanel(session);
	private final SpinnerPanel entrants = new SpinnerPanel(this, AppUtils.getString("Clock.entrants"));
	private final SpinnerPanel rebuys = new SpinnerPanel(this, AppUtils.getString("Clock.rebuys"));
	private final SpinnerPanel addOns = new SpinnerPanel(this, AppUtils.getString("Clock.addons"));
	private final JLabel blindsLabel = new JLabel();
	private final JLabel anteLabel = new JLabel();
	private final JLabel nextLabel = new JLabel();
	private final JLabel averageLabel = new JLabel();
	private final JLabel statusLabel = new JLabel(AppUtils.getString("Clock.stopped"));
	private final JLabel modeLabel = new JLabel(AppUtils.getString("Clock.levelMode"));
	private final JLabel noticeLabel = new JLabel(" ");
	private final JButton startButton = new JButton(AppUtils.getString("Clock.start"));
	private final JButton pauseButton = new JButton(AppUtils.getString("Clock.pause"));
	private final JButton resetButton = new JButton(AppUtils.getString("Clock.reset"));
	private final JCheckBox soundBox = new JCheckBox(AppUtils.getString("Clock.sound"), AudioManager.isEnabled());
	private double small;
	private double big;

	/** The clock's window, made once. */
	public static TournamentClock getInstance() {
		if (instance == null) {
			instance = new TournamentClock();
		}
		return instance;
	}

	TournamentClock() {
		super(AppUtils.getString("Clock.title"));
		setIconImage(AppUtils.appIcon);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		countdown.setPreferredSize(new Dimension(420, 260));
		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		top.add(new JLabel(AppUtils.getString("Clock.tournament")), BorderLayout.WEST);
		top.add(categoryBox, BorderLayout.CENTER);
		JPanel labels = new JPanel(new GridLayout(7, 1, 3, 3));
		labels.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		labels.add(blindsLabel);
		labels.add(anteLabel);
		labels.add(nextLabel);
		labels.add(averageLabel);
		labels.add(statusLabel);
		labels.add(modeLabel);
		labels.add(noticeLabel);
		JPanel counts = new JPanel(new GridLayout(1, 3, 5, 5));
		counts.add(entrants);
		counts.add(rebuys);
		counts.add(addOns);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(soundBox);
		buttons.add(startButton);
		buttons.add(pauseButton);
		buttons.add(resetButton);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(counts, BorderLayout.CENTER);
		bottom.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(countdown, BorderLayout.CENTER);
		getContentPane().add(labels, BorderLayout.EAST);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		startButton.addActionListener(new ResetListener4(this));
		pauseButton.addActionListener(new PauseListener(this));
		resetButton.addActionListener(new RefreshListener5(this));
		soundBox.addActionListener(new SoundToggleListener(this));
		categoryBox.addActionListener(new ComboBoxListener3(this));
		loadTournaments();
		pack();
		setLocationRelativeTo(LauncherFrame.getInstance());
		new Timer(250, new ClockFaceListener(this)).start();
	}

	/** Shows the window; while the clock is stopped, the saved tournaments are listed again. */
	public void showWindow() {
		if (!session.isRunning()) {
			loadTournaments();
		}
		setVisible(true);
		toFront();
	}

	/** The saved tournaments in the box, the one chosen before kept. */
	private void loadTournaments() {
		Object chosen = categoryBox.getSelectedItem();
		List saved = ChipWidget.loadSaved();
		DefaultComboBoxModel model = new DefaultComboBoxModel(saved.toArray());
		for (Object o : saved) {
			if (chosen != null && String.valueOf(chosen).equals(String.valueOf(o))) {
				model.setSelectedItem(o);
			}
		}
		categoryBox.setModel(model);
		if (model.getSelectedItem() != null) {
			setCategory((ChipWidget) model.getSelectedItem());
			refreshView();
		}
	}

	/** The clock counts the tournament's levels: the entrants, chips and buy-in are the tournament's. */
	public void setCategory(ChipWidget category) {
		session.setCategory(category);
		countdown.setBonusAmount(category.getCost());
		entrants.setCount(category.getPlayers());
		entrants.setLimit((int) category.getBuyIn());
		entrants.setAmount((int) category.getStartingStack());
		rebuys.setCount(0);
		rebuys.setLimit((int) category.getRebuyCost());
		rebuys.setAmount((int) category.getRebuyChips());
		addOns.setCount(0);
		addOns.setLimit((int) category.getBuyIn());
		addOns.setAmount((int) category.getStartingStack());
	}

	/** The first level, its whole length to go. */
	public void refreshView() {
		ChipWidget category = session.getCategory();
		if (category == null) {
			return;
		}
		Amount first = category.getAmount(0);
		showRemaining(first.getMinutes() * 60000L);
		showRound(1);
		showPrimary(first.getPrimary());
		showSecondary(first.getSecondary());
		showTertiary(first.getTertiary());
		updateRounds();
		updateScores();
		updateButtons();
		updateLabels();
		repaint();
	}

	/** A running clock stops. */
	public void resetState() {
		if (session.isRunning()) {
			session.stop();
		}
	}

	public void showStatus(String text) {
		statusLabel.setText(text);
	}

	public void showNotice(String text) {
		noticeLabel.setText(text);
	}

	public void showMode(String text) {
		modeLabel.setText(text);
	}

	/** The face at zero, no notice. */
	public void resetDisplay() {
		noticeLabel.setText(" ");
		countdown.setRemainingMillis(0);
	}

	public void showRemaining(long millis) {
		countdown.setRemainingMillis(millis);
	}

	/** The level shown, from 1. */
	public void showRound(int level) {
		countdown.setIndex(level);
	}

	public void showPrimary(double smallBlind) {
		small = smallBlind;
		blindsLabel.setText(AppUtils.format("Clock.blinds", new Object[] { Action.formatCash(small), Action.formatCash(big) }));
	}

	public void showSecondary(double bigBlind) {
		big = bigBlind;
		blindsLabel.setText(AppUtils.format("Clock.blinds", new Object[] { Action.formatCash(small), Action.formatCash(big) }));
	}

	public void showTertiary(double ante) {
		anteLabel.setText(AppUtils.format("Clock.ante", new Object[] { Action.formatCash(ante) }));
	}

	/** The pool, the chips in play and the average stack. */
	public void updateScores() {
		countdown.setTotalPot(session.getWeightedTotal());
		countdown.setCurrentPot(session.getCountScoreTotal());
		double average = session.getAverageScore();
		averageLabel.setText(AppUtils.format("Clock.average", new Object[] { Double.isNaN(average) || Double.isInfinite(average) ? "-" : Action.formatCash(average).substring(1) }));
	}

	/** The next level's blinds, or that this is the last. */
	public void updateRounds() {
		ChipWidget category = session.getCategory();
		if (category == null || session.round + 1 >= category.getRoundCount()) {
			nextLabel.setText(AppUtils.getString("Clock.lastLevel"));
		} else {
			Amount next = category.getAmount(session.round + 1);
			nextLabel.setText(AppUtils.format("Clock.next", new Object[] { Action.formatCash(next.getPrimary()), Action.formatCash(next.getSecondary()) }));
		}
	}

	/** The face shows the time left. */
	public void updateClock() {
		if (session.isRunning()) {
			showRemaining(SessionTimer.getRemaining(session));
		}
		countdown.repaint();
	}

	public void updateButtons() {
		startButton.setEnabled(!session.isRunning());
		pauseButton.setEnabled(session.isRunning());
	}

	public void updateLabels() {
		pauseButton.setText(AppUtils.getString(session.isPaused() ? "Clock.resume" : "Clock.pause"));
	}

	/** The level the clock is at, from 0. */
	public int getSelectedRound() {
		return session.round;
	}

	/** The entrants, rebuys and add-ons, with their costs and chips, go to the session. */
	public void recalculate() {
		session.setFactor(entrants.getCount());
		session.setRateA(entrants.getLimit());
		session.setCountA(entrants.getAmount());
		session.setRateC(rebuys.getCount());
		session.setCountC(rebuys.getLimit());
		session.setCountB(rebuys.getAmount());
		session.setRateE(addOns.getCount());
		session.setCountE(addOns.getLimit());
		session.setCountD(addOns.getAmount());
	}

	public void refreshDisplay() {
		updateScores();
		countdown.repaint();
	}

	static void togglePause(TournamentClock clock) {
		if (clock.session.isPaused()) {
			clock.session.resume();
		} else {
			clock.session.pause();
		}
	}

	static void toggleSound(TournamentClock clock) {
		AppUtils.getPreferences().setPreference("clock.sound", clock.soundBox.isSelected());
	}
}
