/*
 * On any action, calls run on the ControlPanel2 given at construction; the event is ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener4
  implements ActionListener
{
  final ControlPanel2 target;

  RunActionListener4(ControlPanel2 t)
  {
    this.target = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    this.target.run();
  }
}
