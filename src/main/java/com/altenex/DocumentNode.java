package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

/** A line-up's node in FileTreePanel's tree; the line-up's name is its label. */
public class DocumentNode extends DefaultMutableTreeNode {

	final Document2 document;

	public DocumentNode(FileTreePanel owner, Document2 document) {
		super(document);
		this.document = document;
	}

	public Document2 getDocument() {
		return document;
	}
}
