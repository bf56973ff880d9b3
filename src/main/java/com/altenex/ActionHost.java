package com.altenex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The tournament editor's window: the saved tournaments (those that ship with the program,
 * then the user's, in the user's folder under tournaments/) listed beside the editor
 * (StrategyEditorPanel) of the one chosen, and the buttons Play, New, Open, Save as, Delete,
 * About and Close.
 */
public class ActionHost extends JFrame {

	private static final String SELECTED_KEY = "tournaments.selected";
	private static ActionHost instance;

	private final DefaultListModel presets = new DefaultListModel();
	private final JList list = new JList(presets);
	private final StrategyEditorPanel editor;
	private final JButton deleteButton;
	private boolean selecting;

	/** Opens the window: made once, then shown again. */
	public static ActionHost showWindow() {
		if (instance == null) {
			instance = new ActionHost();
			instance.setLocationRelativeTo(LauncherFrame.getInstance());
		}
		instance.setVisible(true);
		instance.toFront();
		return instance;
	}

	ActionHost() {
		super(AppUtils.getString("Host.title"));
		setIconImage(AppUtils.appIcon);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		editor = new StrategyEditorPanel(this);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new TournamentListListener(this));
		JScrollPane listPane = new JScrollPane(list);
		listPane.setBorder(BorderFactory.createTitledBorder(AppUtils.getString("Host.list")));
		listPane.setPreferredSize(new Dimension(170, 300));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(button("Host.play", new ForwardingActionListener2(this)));
		buttons.add(button("Host.new", new ResetActionListener(this)));
		buttons.add(button("Host.open", new TournamentOpenListener(this)));
		buttons.add(button("Host.saveAs", new TournamentSaveListener(this)));
		deleteButton = button("Host.delete", new ForwardingActionListener3(this));
		buttons.add(deleteButton);
		buttons.add(button("Host.about", new ShowDialogListener(this)));
		buttons.add(button("Host.close", new DelegatingActionListener2(this)));
		getContentPane().add(listPane, BorderLayout.WEST);
		getContentPane().add(editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		List saved = ChipWidget.loadSaved();
		String last = AppUtils.getPreferences().getPreference(SELECTED_KEY);
		ChipWidget shown = null;
		for (Object o : saved) {
			presets.addElement(o);
			if (shown == null || String.valueOf(last).equals(((ChipWidget) o).getName())) {
				shown = (ChipWidget) o;
			}
		}
		if (shown != null) {
			editor.load(shown);
		}
		pack();
	}

	private static JButton button(String key, ActionListener listener) {
		JButton button = new JButton(AppUtils.getString(key));
		button.addActionListener(listener);
		return button;
	}

	public StrategyEditorPanel getEditor() {
		return editor;
	}

	/** The tournaments listed. */
	public List getPresets() {
		List all = new ArrayList();
		for (int i = 0; i < presets.size(); i++) {
			all.add(presets.get(i));
		}
		return all;
	}

	/** Lists the tournament, if it is not yet (one opened from elsewhere is saved in the user's folder), and marks it as the one shown. */
	public void addPreset(ChipWidget preset) {
		if (!presets.contains(preset)) {
			presets.addElement(preset);
		}
		if (!preset.isLocked() && preset.getFile() != null && !preset.isInUserFolder()) {
			preset.persist();
		}
		selecting = true;
		list.setSelectedValue(preset, true);
		selecting = false;
		deleteButton.setEnabled(!preset.isLocked());
	}

	/** The tournament's name may have changed. */
	public void updatePreset(ChipWidget preset) {
		list.repaint();
	}

	/**
	 * Drops the tournaments deleted or discarded, writes to the user's folder each of the user's
	 * own that is not there yet (an opened one, a new one), and remembers the one shown.
	 */
	public void persistPresets() {
		boolean shownGone = false;
		for (int i = presets.size() - 1; i >= 0; i--) {
			ChipWidget preset = (ChipWidget) presets.get(i);
			if (preset.isDiscarded()) {
				shownGone |= list.getSelectedIndex() == i;
				selecting = true;
				presets.remove(i);
				selecting = false;
			} else if (!preset.isLocked() && !preset.isInUserFolder()) {
				preset.persist();
			}
		}
		if (list.getSelectedValue() != null) {
			AppUtils.getPreferences().setPreference(SELECTED_KEY, String.valueOf(list.getSelectedValue()));
		}
		list.repaint();
		if (shownGone && presets.size() > 0) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					list.setSelectedIndex(0);
				}
			});
		}
	}

	/** The tournament chosen in the list shows in the editor. */
	void showSelected() {
		if (!selecting && list.getSelectedValue() != null) {
			editor.load((ChipWidget) list.getSelectedValue());
		}
	}

	static StrategyEditorPanel getTarget(ActionHost host) {
		return host.editor;
	}

	static StrategyEditorPanel getHandler(ActionHost host) {
		return host.editor;
	}

	static StrategyEditorPanel getEditor(ActionHost host) {
		return host.editor;
	}

	/** Close: the changes asked about, the list saved, the window gone. */
	static void handleAction(ActionHost host) {
		host.editor.applyChanges();
		host.persistPresets();
		host.dispose();
	}
}
