package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* A custom tree component to hold a Category. This lets me customise how the node is displayed.
**/
class TreeItemNode extends DefaultMutableTreeNode {
  public ChipWidget item;

  public String toString() {
    return this.item.getName();
  }

  public TreeItemNode(final MainPanel outer, ChipWidget item) {
    super();
    this.outer = outer;
    this.item = item;
  }

  final MainPanel outer;
}
