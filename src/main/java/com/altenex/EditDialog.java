package com.altenex;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The hand list of a hand store: the Hands tab of the results window, or a window of its
 * own (showDialog) for the hands of chosen sessions or of a starting hand. It follows the
 * store as hands come and go.
 */
public class EditDialog extends JPanel implements StateListener {

	private final HandTableModel2 table;
	private final JLabel title = new JLabel(" ");
	private JDialog dialog;

	public EditDialog(ParserState hands, ItemGroup player) {
		super(new BorderLayout(4, 4));
		table = new HandTableModel2(hands, player == null ? null : player.getName());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		add(title, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		hands.addListener(this);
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
