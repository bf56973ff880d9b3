/*
 * Each time the editor panel becomes visible, calls onClose on its price bar field, then refreshes
 * its item tree.
 */
package com.altenex;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownRefreshListener extends ComponentAdapter {
    final ItemEditorPanel owner;
    
    ShownRefreshListener(ItemEditorPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void componentShown(ComponentEvent e) {
        ItemEditorPanel.getPriceBarFieldOf(owner).onClose();
        ItemEditorPanel.getItemTreeOf(owner).refresh(); 
    }
}
