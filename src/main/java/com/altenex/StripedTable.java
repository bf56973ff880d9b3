/*
 * Paints table rows in alternating stripes: odd rows white, even rows TablePanel's stripe colour,
 * and the selected row one shade darker.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class StripedTable extends JTable {
    final TablePanel owner;

    StripedTable(TablePanel tablePanel) {
        this.owner = tablePanel;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);
        if (row % 2 != 0) {
            comp.setBackground(Color.WHITE);
        } else {
            comp.setBackground(TablePanel.getStripeColor());
        }
        // getSelectedRow gives only the lowest selected index, so in a multi-row selection the
        // other selected rows keep their plain stripe.
        if (this.getSelectedRow() == row) {
            comp.setBackground(comp.getBackground().darker());
        }
        return comp;
    }
}
