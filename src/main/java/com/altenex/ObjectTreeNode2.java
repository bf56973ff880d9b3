/*
 * Tree node that wraps a PlayerRegistry and shows that registry's name as its label, since JTree
 * renders nodes through toString.
 */
package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

class ObjectTreeNode2 extends DefaultMutableTreeNode
{
  PlayerRegistry data;
  /**
   * The manager is stored but never read here.
   */
  final PresetManager model;

  @Override
  public String toString()
  {
    return this.data.getName();
  }

  public PlayerRegistry getData()
  {
    return this.data;
  }

  public ObjectTreeNode2(PresetManager t, PlayerRegistry data)
  {
    this.model = t;
    this.data = data;
  }
}
