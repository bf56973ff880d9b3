package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that switches the main frame into select mode.
 */
class SelectMouseListener
extends MouseAdapter
{
  /** 
  * The main frame that this listener is set up on.
  */
  final MainFrame owner;
  
  private static final String key;
  
  // decodes the obfuscated key string
  static {
    String k = "OL &";
    char ak[] = k.intern().toCharArray();
    for(int j = 0; j < ak.length; j++) {
      int mask;
      switch (j % 5) {
        case 0: mask = 60; break;
        case 1: mask = 37; break;
        case 2: mask = 68; break;
        case 3: mask = 67; break;
        default: mask = 72; break;
      }
      ak[j] ^= (char) mask;
    }

    k = (new String(ak)).intern();
    key = k;
  }

  /**
  * Construct a mouse listener for the given main frame.
  * @param mf the main frame.
  */
  SelectMouseListener
  ( MainFrame mf )
  {
    owner = mf;
  }

  /**
  * Mouse press selects the select toggle, sets the mode and deselects the
  * view toggle.
  */
  @Override
  public void mousePressed
  ( MouseEvent e )
  {
    if ( !MainFrame.getMarkBox(owner).isSelected() )
    {
      MainFrame.getMarkBox(owner).setSelected(true);
    }
    MainFrame.getFilteredList(owner).showCard(key);
    MainFrame.getClearBox(owner).setSelected(false);
  }
}
