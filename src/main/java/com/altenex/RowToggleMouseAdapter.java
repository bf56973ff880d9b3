/*
 * Handles clicks on the owning panel's table: a double click triggers editing, and clicking the
 * single selected row a second time clears the selection.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowToggleMouseAdapter extends MouseAdapter
{

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        if(mouseevent.getClickCount() == 2)
        {
            SelectionPanel.triggerEdit(owner);
            return;
        }
        if(owner.table.getSelectedRowCount() == 1)
        {
            // lastClickedRow holds the last singly selected row, with -1 meaning none, so a
            // multi-row selection or a toggle-off resets it.
            if(owner.table.getSelectedRow() == lastClickedRow)
            {
                owner.clearSelection2();
                lastClickedRow = -1;
            } else
            {
                lastClickedRow = owner.table.getSelectedRow();
            }
        } else
        {
            lastClickedRow = -1;
        }
    }

    RowToggleMouseAdapter(SelectionPanel selectionpanel3)
    {
        super();
        lastClickedRow = -1;
        owner = selectionpanel3;
    }

    int lastClickedRow;
    final SelectionPanel owner;
}
