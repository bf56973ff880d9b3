package com.altenex.settings;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeSelectionHandler implements TreeSelectionListener {
  final MessageDialogs owner;

  TreeSelectionHandler(MessageDialogs holder) {
    owner = holder;
  }


  /**
   * Responds to a new selection in the tree.
   *
   * @param selEvent Classic event subtype for selection trees.
   */
  @Override
  public void valueChanged(TreeSelectionEvent selEvent) {
    final DefaultMutableTreeNode node;
    final Object selectedValue;

    node = (DefaultMutableTreeNode) MessageDialogs.getTree(owner).getLastSelectedPathComponent();
    if (node == null) {
      return;
    }
    selectedValue = node.getUserObject();

    // If pointing to a file node, select it.
    if (node instanceof ProjectFileNode) {
      owner.selectNode((ProjectFileNode) node);
    }

    // Otherwise select the fallback node.
    else {
      owner.selectNode(MessageDialogs.getFallbackNode(owner));
    }
  }
}
