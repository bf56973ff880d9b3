/*
 * Opens the info dialog over the shared launcher frame whenever an action fires, passing false as
 * its second argument.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDialogListener implements ActionListener
{
  final ActionHost aBean;

  ShowDialogListener(ActionHost ABean)
  {
    super();
    aBean = ABean;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    InfoDialog.showDialog(LauncherFrame.getInstance(), false);
  }
}
