/*
 * Refreshes the host's parent on any action event; the event object itself is never read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener4
  implements ActionListener
{
  final MenuHost host;

  RefreshActionListener4(MenuHost menuHost)
  {
    host = menuHost;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.host.parent.refresh();
  }
}
