/*
 * Each time the component is shown, refreshes the main panel's core obtained through
 * MainPanel.getCore, then the panel's view.
 */
package com.altenex;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownListener extends ComponentAdapter {

    ShownListener(MainPanel mainpanel)
    {
        super();
        owner = mainpanel;
    }

    @Override
    public void componentShown(ComponentEvent componentevent)
    {
        MainPanel.getCore(owner).refresh();
        owner.refreshView();
    }
 final MainPanel owner;
}
