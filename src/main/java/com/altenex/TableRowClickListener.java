/*
 * In an OptionsPanel table, a second single click on the selected row clears the selection, and a
 * double click opens the entry through OptionsPanel.openEntry.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableRowClickListener extends MouseAdapter {
    /**
     * Row recorded on the previous single click, or -1 when there is none.
     */
    int lastRow = -1;

    public void mouseClicked(MouseEvent e) {
        // The first click of a double click arrives with a count of 1 and is handled in the other
        // branch first.
        if (e.getClickCount()==2) {
            OptionsPanel.openEntry(owner);
        } else {
            if (owner.table.getSelectedRowCount()==1) {
                if (owner.table.getSelectedRow()==lastRow) {
                    // We clicked the row again. Clear it.
                    owner.table.getSelectionModel().clearSelection();
                    lastRow = -1;
                } else {
                    lastRow = owner.table.getSelectedRow();
                }
            }
        }
    }

    TableRowClickListener(OptionsPanel cardOptionsPanel) {
        owner = cardOptionsPanel;
    }

    final OptionsPanel owner;
}
