package com.altenex;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The hand list of a hand store: the Hands tab of the results window, or a window of its
 * own (showDialog) for the hands of chosen sessions or of a starting hand. It follows the
 * store as hands come and go. Below the list, the selected hand's report (HandHistoryReport);
 * Replay (or Enter) replays the selected hands at the table window.
 */
public class EditDialog extends JPanel implements StateListener {

	private final HandTableModel2 table;
	private final JLabel title = new JLabel(" ");
	private JDialog dialog;
	private final JTextArea report = new JTextArea(10, 60);
	private final JCheckBox rotate = new JCheckBox(AppUtils.getString("Hands.rotate"));
	private final Timer selected = new Timer(200, new EditRefreshListener(this));
	private boolean rotated;

	public EditDialog(ParserState hands, ItemGroup player) {
		super(new BorderLayout(4, 4));
		table = new HandTableModel2(hands, player == null ? null : player.getName());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		add(title, BorderLayout.NORTH);
		report.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		report.setEditable(false);
		JButton replay = new JButton(AppUtils.getString("Hands.replay"));
		replay.addActionListener(new ButtonActionListener3(this));
		rotate.addActionListener(new ControlActionListener2(this));
		table.registerKeyboardAction(new DelegatingActionListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
		selected.setRepeats(false);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				selected.restart();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(rotate);
		buttons.add(replay);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(new JScrollPane(report), BorderLayout.CENTER);
		bottom.add(buttons, BorderLayout.SOUTH);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), bottom);
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);
		hands.addListener(this);
	}

	/** Shows the report of the hand selected (the first of several). */
	public void refresh() {
		int row = table.getSelectedRow();
		report.setText(row < 0 ? "" : HandHistoryReport.generate(table.getHand(row), true));
		report.setCaretPosition(0);
	}

	/** The replay turns the seats to the hero, as the box says. */
	public void apply() {
		rotated = rotate.isSelected();
	}

	/** Replays the selected hands at the table window; one table window shows at a time. */
	static void handleAction(EditDialog owner) {
		int[] rows = owner.table.getSelectedRows();
		if (rows.length == 0) {
			return;
		}
		if (TableFrame.getInstance() != null) {
			JOptionPane.showMessageDialog(owner, AppUtils.getString("Hands.tableOpen"), AppUtils.appName(), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ParserState hands = new ParserState();
		for (int row : rows) {
			hands.add(owner.table.getHand(row));
		}
		ActionHistoryPlayer replay = new ActionHistoryPlayer(hands, null);
		replay.setRotated(owner.rotated);
		replay.setDelayEnabled(true);
		TableFrame frame = new TableFrame(replay, hands.recordAt(0).getHero());
		frame.setLocationRelativeTo(owner);
		frame.setVisible(true);
		replay.start();
	}

	/** Opens the list in a window of its own. */
	public void showDialog() {
		dialog = new JDialog();
		dialog.setTitle(title.getText());
		dialog.getContentPane().add(this);
		dialog.setSize(600, 400);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	public void setTitle(String text) {
		title.setText(text);
		if (dialog != null) {
			dialog.setTitle(text);
		}
	}

	/** Picks out the hands of the kind of game. */
	public void selectGroup(String kind) {
		table.clearSelection();
		for (int i = 0; i < table.getHands().size(); i++) {
			if (table.getHand(i).getCache().getName().equals(kind)) {
				table.addRowSelectionInterval(i, i);
			}
		}
	}

	/** Picks out the session's hands, and shows the first. */
	public void selectItem(Cache session) {
		table.clearSelection();
		for (int i = table.getHands().size() - 1; i >= 0; i--) {
			if (table.getHand(i).getCache() == session) {
				table.addRowSelectionInterval(i, i);
				table.scrollRectToVisible(table.getCellRect(i, 0, true));
			}
		}
	}

	/** Says how many sessions the hands are of. */
	public void setSelectionCount(int count) {
		setTitle(AppUtils.format("Hands.sessions", new Object[] { new Integer(count) }));
	}

	public void recordAdded(HandRecord record) {
		recordsChanged();
	}

	public void recordsChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				table.refresh();
			}
		});
	}

	public void recordsRemoved() {
		recordsChanged();
	}
}
