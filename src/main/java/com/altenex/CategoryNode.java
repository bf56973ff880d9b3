package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

/** A category of the preset manager's tree (My bots, Built-in), holding a folder per bot family. */
class CategoryNode extends DefaultMutableTreeNode {
	final PresetManager owner;

	CategoryNode(PresetManager owner, String label) {
		super(label);
		this.owner = owner;
	}
}
