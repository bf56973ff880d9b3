/*
 * Rewrites two labels with the table's small and big bet, each scaled by the multiplier chosen in
 * the panel's combo box.
 */
package com.altenex;

import com.biotools.meerkat.Action;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

class StakeSelectionListener
    implements ItemListener
{

    final JLabel firstLabel;
    final JLabel secondLabel;
    final StakePanel panel;

    @Override
    public void itemStateChanged(ItemEvent itemevent)
    {
        Integer integer = (Integer)panel.multiplierBox.getSelectedItem();
        // An empty selection counts as 1. For example, multiplier 3 with a small bet of 2 and a
        // big bet of 4 shows 6 and 12.
        int i = integer == null ? 1 : integer.intValue();
        firstLabel.setText(Action.formatCash(i * panel.table.getStakes().getSmallBet()));
        secondLabel.setText(Action.formatCash(i * panel.table.getStakes().getBigBet()));
    }

    StakeSelectionListener(StakePanel s, JLabel firstLabel, JLabel secondLabel)
    {
        panel = s;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
