package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener3
  implements ActionListener
{
  final Dialog3 target;

  ForwardingActionListener3(Dialog3 t)
  {
    this.target = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Dialog3.getHandler(this.target).deletePreset();
  }
}
