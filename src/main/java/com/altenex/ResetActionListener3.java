/*
 * On any action event, asks MainFrame2 to refresh the frame that owns this listener.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener3 implements ActionListener
{
    final MainFrame2 owner;
    
    ResetActionListener3(final MainFrame2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        MainFrame2.refreshFrame(this.owner);
    }
}
