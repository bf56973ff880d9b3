package com.altenex;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.biotools.meerkat.Player;
import com.altenex.audio.NameRegistry;

/**
 * The preset manager's editor of one bot preset: its name and, for a bot with settings of its
 * own (an ExtendedPlayer), the bot's settings panel, whose controls write the preset's settings.
 * commitChanges saves a user's preset to its file, renamed if its name was edited; a built-in
 * preset is never written. Clear drops the edits not saved.
 */
public class ActionPanel2 {

	final JPanel panel = new JPanel(new BorderLayout());
	private final PlayerRegistry preset;
	private final PresetManager manager;
	private final Player player;
	private final JTextField nameField;
	private final PreferenceListener listener = new PreferenceListener(this);
	private boolean needsRefresh;
	private boolean edited;

	public ActionPanel2(PlayerRegistry preset, PresetManager manager) {
		this.preset = preset;
		this.manager = manager;
		player = PlayerRegistry.createPlayer(preset.getPreferences());
		nameField = new JTextField(preset.getName(), 12);
		nameField.setEditable(!preset.isBuiltIn());
		nameField.addKeyListener(new TypedKeyListener(this));
		JButton clear = new JButton(AppUtils.getString("Presets.clear"));
		clear.addActionListener(new ClearActionListener2(this));
		JPanel top = new JPanel();
		top.add(new JLabel(AppUtils.getString("Presets.name")));
		top.add(nameField);
		top.add(clear);
		panel.add(top, BorderLayout.NORTH);
		if (player instanceof ExtendedPlayer) {
			panel.add(((ExtendedPlayer) player).buildPanel(), BorderLayout.CENTER);
		} else {
			panel.add(new JLabel(AppUtils.getString("Presets.noSettings")), BorderLayout.CENTER);
		}
		if (preset.isBuiltIn()) {
			panel.add(new JLabel(AppUtils.getString("Presets.builtInNote")), BorderLayout.SOUTH);
		}
		preset.getPreferences().addPreferenceChangeListener(listener);
	}

	/** A player can be made from the preset. */
	public boolean isValid() {
		return player != null;
	}

	/** Saves the edits of a user's preset that still has its file: a new name (if valid and free) and the settings. */
	public void commitChanges() {
		if (!isValid() || preset.isBuiltIn() || !new File(preset.getFileName()).exists()) {
			return;
		}
		String name = nameField.getText();
		if (edited && !name.equals(preset.getName())) {
			if (PresetManager.isValidName(name, 1, 12) && AppUtils.isNameAvailable(name)) {
				File old = new File(preset.getFileName());
				preset.setName(name);
				preset.setDirectory(AppUtils.getUserDirectory());
				old.delete();
				NameRegistry.instance.register(name);
				DefaultTreeModel model = (DefaultTreeModel) PresetManager.getTreeOf(manager).getModel();
				model.nodeChanged(findNode());
			} else {
				String message = PresetManager.isValidName(name, 1, 12) ? "Presets.nameTaken" : "Presets.nameInvalid";
				JOptionPane.showMessageDialog(manager, AppUtils.getString(message), AppUtils.getString("Presets.renameTitle"), JOptionPane.ERROR_MESSAGE);
				nameField.setText(preset.getName());
			}
		}
		if (needsRefresh) {
			preset.getPreferences().savePreferences(preset.getFileName());
		}
		edited = false;
		needsRefresh = false;
	}

	/** Editing the preset ends: its edits are saved and the editor no longer follows its settings. */
	public void finishEditing() {
		commitChanges();
		preset.getPreferences().removePreferenceChangeListener(listener);
	}

	/** The tree's node of the preset. */
	private ObjectTreeNode2 findNode() {
		Enumeration nodes = ((DefaultMutableTreeNode) PresetManager.getTreeOf(manager).getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Object node = nodes.nextElement();
			if (node instanceof ObjectTreeNode2 && ((ObjectTreeNode2) node).getData() == preset) {
				return (ObjectTreeNode2) node;
			}
		}
		return null;
	}

	/** Drops the edits not saved: the preset is read again from its file and shown. */
	static void invokeClear(ActionPanel2 editor) {
		editor.preset.getPreferences().removePreferenceChangeListener(editor.listener);
		PlayerRegistry saved = new PlayerRegistry(editor.preset);
		ObjectTreeNode2 node = editor.findNode();
		if (node != null) {
			node.data = saved;
		}
		editor.manager.displayPreset(saved);
	}

	static void setNeedsRefresh(ActionPanel2 editor, boolean needsRefresh) {
		editor.needsRefresh = needsRefresh;
	}

	static void setEdited(ActionPanel2 editor, boolean edited) {
		editor.edited = edited;
	}
}
