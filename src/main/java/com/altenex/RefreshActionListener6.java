/*
 * On any action, asks the FileTreePanel given at construction to start a new document; the event
 * is ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener6
  implements ActionListener
{
  final FileTreePanel target;

  RefreshActionListener6(FileTreePanel t)
  {
    this.target = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    this.target.newDocument();
  }
}
