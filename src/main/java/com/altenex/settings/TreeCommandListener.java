/*
 * Action listener that ignores the event's details and forwards it to DocumentTree.performAction
 * for the tree it was created with.
 */
package com.altenex.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeCommandListener implements ActionListener
{
	TreeCommandListener(DocumentTree tree)
	{
		this.tree = tree;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		DocumentTree.performAction(tree);
	}

	final DocumentTree tree;
}
