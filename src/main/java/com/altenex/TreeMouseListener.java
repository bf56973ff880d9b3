/*
 * Mouse handler for the preset tree that forwards clicks to the manager's popup handling. A
 * right-button press on a row selects that node. If the node holds a preset, it also becomes
 * current, any open editor finishes, and the preset is shown.
 */
package com.altenex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeMouseListener implements MouseListener {
	
	final PresetManager owner;
	
	TreeMouseListener(PresetManager presetManager) {
		owner = presetManager;
	}

    @Override
	public void mouseClicked(MouseEvent e) {
		PresetManager.forwardPopup(owner, e);
	}

    @Override
	public void mousePressed(MouseEvent e) {

		if (e.getButton() == MouseEvent.BUTTON3) 
		{
			// Row -1 means the press hit no row, so the path would not be used.
			int row = PresetManager.getTreeOf(owner).getRowForLocation(e.getX(), e.getY());
			TreePath path = PresetManager.getTreeOf(owner).getPathForLocation(e.getX(), e.getY());
			if (row == -1) {
				return;
			}
			
			DefaultMutableTreeNode tn = (DefaultMutableTreeNode)path.getLastPathComponent();
			PresetManager.forwardSelect(owner, tn);
			
			// Plain tree nodes are selected but not made current or displayed.
			if (tn instanceof ObjectTreeNode2 == false) {
				return;
			}

			PresetManager.forwardSetCurrent(owner, (ObjectTreeNode2)tn);			

			// The open editor is finished before the displayed preset changes.
			if (owner.getEditor() != null) {
				owner.getEditor().finishEditing();
			}
			
			owner.displayPreset(((ObjectTreeNode2)PresetManager.getCurrentNode(owner)).getData());
		}
		
	}

    @Override
	public void mouseReleased(MouseEvent e) {
	}

    @Override
	public void mouseEntered(MouseEvent e) {
	}

    @Override
	public void mouseExited(MouseEvent e) {
	}
}
