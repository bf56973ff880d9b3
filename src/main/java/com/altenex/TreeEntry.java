/*
 * Tree node whose display text is a label set at construction, either an Entry's name or a given
 * string; that text is also the node's user object, and the node keeps its owning MainPanel.
 */
package com.altenex;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeEntry
        extends DefaultMutableTreeNode
{
    String label;
    final MainPanel panel;

    public String toString()
    {
        return this.label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public TreeEntry(MainPanel panel, Entry p_sentry)
    {
        super(p_sentry.getName());
        this.panel = panel;
        this.label = p_sentry.getName();
    }

    public TreeEntry(MainPanel panel, String p_label)
    {
        super(p_label);
        this.panel = panel;
        this.label = p_label;
    }
}
