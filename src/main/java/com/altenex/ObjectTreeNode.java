/*
 * Tree node wrapping a DataChange, using its header title as the node's displayed text and keeping
 * the owning MainPanel given at construction.
 */
package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

class ObjectTreeNode
    extends DefaultMutableTreeNode
{

    public String toString()
    {
        return item.getHeader().getTitle();
    }

    final MainPanel owner;
    public DataChange item;

    public ObjectTreeNode(MainPanel owner,DataChange item)
    {
        super();
        this.owner=owner;
        this.item = item;
    }
}
