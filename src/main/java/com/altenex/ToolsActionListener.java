/*
 * Opens the shared tool manager instance whenever an action fires, regardless of the event or the
 * stored controller.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolsActionListener implements ActionListener
{
  final MainController aBean;

  ToolsActionListener(MainController ABean)
  {
    super();
    aBean = ABean;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    ToolManager.getInstance().open();
  }
}
