/*
 * Draws tree rows with the default renderer, then sets text colour and selection highlight
 * depending on whether the node is a leaf.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer without a background of its own that shows non-leaf
 * nodes in orange.
 */
class TreeNodeRenderer extends DefaultTreeCellRenderer {
    @Override
    public Color getBackground() {
        return null;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {

        Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // One renderer instance serves every row, so both branches must set the selection colour
        // again. The super call resets the foreground each time, so orange applies only to
        // non-leaf rows.
        if (!leaf) {
            setBackgroundSelectionColor(null);
            setForeground(Color.ORANGE);
        } else {
            setBackgroundSelectionColor(new Color(225, 225, 255));
        }

        return c;
    }
}
