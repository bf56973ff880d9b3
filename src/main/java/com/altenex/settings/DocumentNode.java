/*
 * Tree node holding a user object plus the DocumentTree it was created for.
 */
package com.altenex.settings;

import javax.swing.tree.DefaultMutableTreeNode;

public class DocumentNode extends DefaultMutableTreeNode {

	final DocumentTree tree;
	
	public DocumentNode(DocumentTree tree, Object userObject)
	{
		super(userObject);
		this.tree = tree;
	}
}
