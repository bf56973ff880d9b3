package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDialogListener implements ActionListener
{
  final Dialog3 aBean;

  ShowDialogListener(Dialog3 ABean)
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
