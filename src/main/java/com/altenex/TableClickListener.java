/*
 * Remembers the table row selected at each mouse click, and clears the selection and resets the
 * index when no row is selected.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableClickListener extends MouseAdapter {
    final HandTableModel2 table;
    int selectedIndex;

    TableClickListener(final HandTableModel2 table) {
        // -1 means no row, the same value getSelectedRow returns.
        this.selectedIndex = -1;
        this.table = table;
    }

    public void mouseClicked(final MouseEvent mouseEvent) {
        final int selectedRow = this.table.getSelectedRow();
        if (selectedRow == -1) {
            this.table.getSelectionModel().clearSelection();
            this.selectedIndex = -1;
        }
        else {
            this.selectedIndex = selectedRow;
        }
    }
}
