/*
 * Tree node that stores a user object together with the MessageDialogs instance passed at
 * construction.
 */
package com.altenex.settings;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectNode extends DefaultMutableTreeNode {

	final MessageDialogs tree;
	
	public ProjectNode(MessageDialogs tree, Object userObject)
	{
		super(userObject);
		this.tree = tree;
	}
}
