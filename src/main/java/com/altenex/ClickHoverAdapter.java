/*
 * Gives a panel hover feedback and lets a double click fold it. A double click calls toggle on the
 * owning collapsible panel. Entering the panel darkens its background from the theme colour, and
 * leaving puts the plain theme colour back.
 */
package com.altenex;

import com.altenex.settings.ColorTheme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

class ClickHoverAdapter extends MouseAdapter
{
    final JPanel panel;
    final CollapsiblePanel owner;
    
    ClickHoverAdapter(final CollapsiblePanel owner, final JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }
    
    @Override
    public void mouseClicked(final MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            this.owner.toggle();
        }
    }
    
    @Override
    public void mouseEntered(final MouseEvent mouseEvent) {
        this.panel.setBackground(ColorTheme.background.darker());
    }
    
    @Override
    public void mouseExited(final MouseEvent mouseEvent) {
        this.panel.setBackground(ColorTheme.background);
    }
}
