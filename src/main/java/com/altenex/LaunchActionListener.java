/*
 * When triggered, reads the current selection from the owner's selection dialog and constructs a
 * ModeText from it. The new object is not kept.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LaunchActionListener implements ActionListener
{
    final LaunchPanel owner;
    
    LaunchActionListener(final LaunchPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        new ModeText(SelectionDialog.getSelection(this.owner.selectionDialog));
    }
}
