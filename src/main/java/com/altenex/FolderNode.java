package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

/** A bot family's folder in the preset manager's tree, holding the family's presets. */
class FolderNode extends DefaultMutableTreeNode {
	final PresetManager owner;

	FolderNode(PresetManager owner, String name) {
		super(name);
		this.owner = owner;
	}

	/** The family, as the presets' PLAYER_FAMILY names it. */
	public String getName() {
		return (String) getUserObject();
	}
}
