/*
 * Applies the category chosen in the owner's category box, then refreshes the owner's view so it
 * shows that choice.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboBoxListener3 implements ActionListener
{

    ComboBoxListener3(TournamentClock aboutdialog)
    {
        owner = aboutdialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // The cast throws ClassCastException if the selected item is not a ChipWidget.
        owner.setCategory((ChipWidget)owner.categoryBox.getSelectedItem());
        owner.refreshView();
    }

    final TournamentClock owner;
}
