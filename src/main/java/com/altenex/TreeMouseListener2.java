package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/** A double click on a line-up plays it, as the screen's Play does. */
class TreeMouseListener2 extends MouseAdapter {

	final FileTreePanel owner;

	TreeMouseListener2(FileTreePanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		TreePath path = FileTreePanel.treeOf(owner).getPathForLocation(e.getX(), e.getY());
		if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof DocumentNode) {
			FileTreePanel.controllerOf(owner).saveChanges();
		}
	}
}
