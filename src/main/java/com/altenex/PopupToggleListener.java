/*
 * Toggles the owner's popup: a click hides it if it is showing, and otherwise shows it just below
 * the anchor component, right-aligned to it.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupToggleListener
  implements ActionListener
{
  final MainFrame owner;

  PopupToggleListener(MainFrame t)
  {
    this.owner = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (MainFrame.getPopup(this.owner).isVisible())
    {
      MainFrame.getPopup(this.owner).setVisible(false);
    }
    else
    {
      // Right-aligns the popup's preferred width with the anchor's right edge; for example, an
      // anchor 200 wide and a popup 150 wide give x = 50.
      int x = MainFrame.getAnchor(this.owner).getWidth() - (int)MainFrame.getPopup(this.owner).getPreferredSize().getWidth();
      int y = MainFrame.getAnchor(this.owner).getHeight();
      MainFrame.getPopup(this.owner).show(MainFrame.getAnchor(this.owner), x, y);
      System.out.println(MainFrame.getPopup(this.owner).getWidth() + "" + MainFrame.getPopup(this.owner).getHeight());
    }
  }
}
