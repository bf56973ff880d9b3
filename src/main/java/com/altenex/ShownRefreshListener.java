package com.altenex;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownRefreshListener extends ComponentAdapter {
    final ItemBrowser owner;
    
    ShownRefreshListener(ItemBrowser owner) {
        this.owner = owner;
    }
    
    @Override
    public void componentShown(ComponentEvent e) {
        ItemBrowser.getPriceBarOf(owner).onClose();
        ItemBrowser.getItemTreeOf(owner).refresh(); 
    }
}
