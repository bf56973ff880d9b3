/*
 * Action listener that ignores the event's contents and calls DocumentTree.performAlternateAction
 * on the tree given at construction.
 */
package com.altenex.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeSecondCommandListener implements ActionListener
{
	TreeSecondCommandListener(DocumentTree tree)
	{
		this.tree = tree;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		DocumentTree.performAlternateAction(tree);
	}

	final DocumentTree tree;
}
