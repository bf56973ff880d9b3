/*
 * Swing tree node that carries, besides its user object, the FileTreePanel it belongs to.
 */
package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

public class OwnedTreeNode extends DefaultMutableTreeNode {

    public OwnedTreeNode(FileTreePanel owner, Object userObject) {
        super(userObject);
        this.owner = owner;
    }
    final FileTreePanel owner;
}
