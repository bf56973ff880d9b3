/*
 * Turns a combo-box selection into a player action. Index 1 opens the player view. Indices from 2
 * up address one combined list: first the entries of one list held in the owner's map, then those
 * of a second. The chosen entry is assigned to the player as primary or secondary, recorded in the
 * selection panel's history, and the table's cell edit is then ended. The player name comes from a
 * PlayerInfo held in that same map.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;

class ComboSelectionListener3
  implements ActionListener
{
  final ButtonOwner2 owner;

  ComboSelectionListener3(ButtonOwner2 t)
  {
    this.owner = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    JComboBox cb = (JComboBox)e.getSource();
    int index = cb.getSelectedIndex();
    HashMap lists = this.owner.getListMap();
    // The player is looked up before the branch, so that map entry must hold a PlayerInfo even
    // when the selection turns out to do nothing.
    String player = ((PlayerInfo)lists.get(strings[1])).name;
    // Index 1 only shows and refreshes the player view; it assigns nothing and leaves cell editing
    // running.
    if (index == 1)
    {
      ButtonOwner2.getController(this.owner).getPlayerView().showPlayer(player);
      ButtonOwner2.getController(this.owner).getPlayerView().refresh();
    }
    else
    {
      // The two decrements skip the two leading items. Index 0 becomes -1, and no selection (-1)
      // becomes -2, so neither passes the test below and nothing happens for them.
      index--;
      if (index > 0)
      {
        index--;
        // Example: the first list has 3 entries and index 6 is chosen. 6-2=4, which is not below
        // 3, so the other branch takes 4-3=1, the second entry of the second list.
        if (index < ((ArrayList)lists.get(strings[0])).size())
        {
          String params = (String)((ArrayList)lists.get(strings[0])).get(index);
          this.owner.getAssigner().assignPrimary(params, player);
          ButtonOwner2.getController(this.owner).getSelectionPanel().getHistory().addEntry(params);
        }
        else
        {
          index -= ((ArrayList)lists.get(strings[0])).size();
          String params = (String)((ArrayList)lists.get(strings[2])).get(index);
          this.owner.getAssigner().assignSecondary(params, player);
          ButtonOwner2.getController(this.owner).getSelectionPanel().getHistory().addEntry(params);
        }

        // This runs after either assignment, which ends the edit in the table's active cell
        // editor.
        ButtonOwner2.getTable(this.owner).getCellEditor().stopCellEditing();
      }
    }
  }

  private static final String[] strings;

  // Decodes the obfuscated string table.
  static
  {
    String[] decoded = new String[] { "", "", "" };
    for (int n = 0; n < decoded.length; n++)
    {
      char[] chars = decoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int mask;
        switch (k % 5)
        {
          case 0:
            mask = 109;
            break;
          case 1:
            mask = 89;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 15;
            break;
          default:
            mask = 120;
            break;
        }
        chars[k] = (char) (chars[k] ^ mask);
      }
      // Interning makes each decoded entry the shared canonical String instance for its value.
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }
}
