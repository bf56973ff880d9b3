package com.altenex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;

/**
 * The table window's seat set-up (Table > Seat Set-up): for each of the ten seats, its hole
 * cards, chosen from one deck so that a card goes to one place only, an empty place dealt at
 * random; or a hand among the best, ranked against a count of players. Then the board's five
 * cards, whether the ring table deals what is set here, and whether it says so. Save stores
 * it all (SettingsStore); Clear All empties every place at once.
 */
public class SeatSettingsDialog extends JDialog {

	private final TableFrame mainWindow;
	private final Deck cardSource = new Deck();
	private final SeatOptionPanel[] panels = new SeatOptionPanel[GameState.NUM_SEATS];
	private final JSpinner[] spinners = new JSpinner[5];
	private final JCheckBox featureToggle = new JCheckBox(AppUtils.getString("SeatSetup.feature"), SettingsStore.isFeatureOn());
	private final JCheckBox promptToggle = new JCheckBox(AppUtils.getString("SeatSetup.prompt"), SettingsStore.isPromptShown());

	public SeatSettingsDialog(TableFrame mainWindow) {
		super(mainWindow, AppUtils.getString("SeatSetup.title"), true);
		this.mainWindow = mainWindow;
		JPanel seats = new JPanel(new GridLayout(0, 1, 0, 2));
		for (int i = 0; i < panels.length; i++) {
			SeatInfo player = mainWindow.getCanvas().getPlayer(i);
			panels[i] = new SeatOptionPanel(this, i, player == null ? AppUtils.getString("SeatSetup.empty") : player.getName());
			seats.add(panels[i]);
		}
		List cards = new ArrayList();
		cards.add(AppUtils.getString("SeatSetup.random"));
		for (int i = 0; i < 52; i++) {
			cards.add(new Card(i));
		}
		JPanel board = new JPanel(new FlowLayout(FlowLayout.LEFT));
		board.add(new JLabel(AppUtils.getString("SeatSetup.board")));
		for (int k = 0; k < spinners.length; k++) {
			spinners[k] = new JSpinner(new SpinnerListModel(cards));
			if (SettingsStore.getSeatCard(k) != null) {
				spinners[k].setValue(SettingsStore.getSeatCard(k));
			}
			board.add(spinners[k]);
		}
		JPanel options = new JPanel(new GridLayout(0, 1));
		options.add(board);
		options.add(featureToggle);
		options.add(promptToggle);
		JButton clear = new JButton(AppUtils.getString("SeatSetup.clear"));
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearAll();
			}
		});
		JButton save = new JButton(AppUtils.getString("SeatSetup.save"));
		save.addActionListener(new SettingsSaveListener(this));
		JButton cancel = new JButton(AppUtils.getString("SeatSetup.cancel"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finish(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(clear);
		buttons.add(save);
		buttons.add(cancel);
		JPanel south = new JPanel(new BorderLayout());
		south.add(options, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		JPanel content = new JPanel(new BorderLayout(0, 6));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(new JLabel(AppUtils.getString("SeatSetup.help")), BorderLayout.NORTH);
		JPanel west = new JPanel(new BorderLayout());
		west.add(seats, BorderLayout.WEST);
		content.add(west, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(mainWindow);
	}

	/** The table window the set-up is for. */
	public TableFrame getMainWindow() {
		return mainWindow;
	}

	/** The deck the seats' cards are chosen from. */
	static Deck getCardSource(SeatSettingsDialog dialog) {
		return dialog.cardSource;
	}

	/** The counts of players a seat's best hands are ranked against. */
	static Object[] getCountOptions() {
		Object[] options = new Object[GameState.NUM_SEATS - 1];
		for (int i = 0; i < options.length; i++) {
			options[i] = AppUtils.format("SeatSetup.count", new Object[] { Integer.valueOf(i + 1) });
		}
		return options;
	}

	static void setSeatCards(SeatSettingsDialog dialog, int seat, Card first, Card second) {
		SettingsStore.setCard(seat, 0, first);
		SettingsStore.setCard(seat, 1, second);
	}

	static void setSeatState(SeatSettingsDialog dialog, int seat, int state) {
		SettingsStore.setSeatState(seat, state);
	}

	static void setSeatLimit(SeatSettingsDialog dialog, int seat, int limit) {
		SettingsStore.setSeatLimit(seat, limit);
	}

	static void setSeatCount(SeatSettingsDialog dialog, int seat, int count) {
		SettingsStore.setSeatCount(seat, count);
	}

	/** Board card k from its spinner: a card, or random. */
	static void setSeatValue(SeatSettingsDialog dialog, int k, Object value) {
		SettingsStore.setSeatCard(k, value instanceof Card ? (Card) value : null);
	}

	static JSpinner[] getSeatSpinners(SeatSettingsDialog dialog) {
		return dialog.spinners;
	}

	static SeatOptionPanel[] getSeatOptionPanels(SeatSettingsDialog dialog) {
		return dialog.panels;
	}

	static JCheckBox getFeatureToggle(SeatSettingsDialog dialog) {
		return dialog.featureToggle;
	}

	static JCheckBox getPromptToggle(SeatSettingsDialog dialog) {
		return dialog.promptToggle;
	}

	/** Every seat random, the board too; stored at once. */
	private void clearAll() {
		for (int i = 0; i < panels.length; i++) {
			SeatOptionPanel.invokeReset(panels[i]);
		}
		for (int k = 0; k < spinners.length; k++) {
			spinners[k].setValue(AppUtils.getString("SeatSetup.random"));
			setSeatValue(this, k, null);
		}
	}

	/** Closes the set-up; saved, the table shows the seats' stored cards marked. */
	public void finish(boolean saved) {
		dispose();
		if (saved) {
			mainWindow.getTableView().update();
		}
	}
}
