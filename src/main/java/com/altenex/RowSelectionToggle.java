package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Allows the user to click on a row to select it.
 * If the row is already selected, clicking it again
 * deselects it.
 */
class RowSelectionToggle extends MouseAdapter
{
    @Override
    public void mouseClicked(MouseEvent event)
    {
        if (event.getClickCount() == 2 /* Double click */)
            {return;}

        // See if clicking on the row can deselect it.
        if (tableView.table.getSelectedRowCount() == 1)
        {
            if (tableView.table.getSelectedRow() == lastSelectedRow)
            {
                tableView.table.getSelectionModel().clearSelection();
                lastSelectedRow = -1;
            }
            else
                {lastSelectedRow = tableView.table.getSelectedRow();}
        }

    }

    int lastSelectedRow = -1;
    final RecordTable tableView;

    /**
     * Toggles the selection in the specified table.
     *
     * @param table Table which selection to toggle.
     */
    RowSelectionToggle(RecordTable table)
        {super(); this.tableView = table;}

}
