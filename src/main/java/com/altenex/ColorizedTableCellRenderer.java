/*
 * Draws the striped table from its superclass, then colors each cell's text and sets the table's
 * tooltip from the owning results panel's model for the cell being rendered.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import com.altenex.settings.StripedTable;

class ColorizedTableCellRenderer extends StripedTable {

	final ResultsPanel owner;
	
    ColorizedTableCellRenderer(ResultsPanel resPanel, TableModel tableModel) {
    	super(tableModel);
    	owner = resPanel;
    }

    @Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {

        Component c = super.prepareRenderer(renderer, row, col);

        // Color and tooltip are looked up with the same row and column the renderer received,
        // passed on unchanged.
        Color color = ResultsPanel.modelOf(owner).getCellColor(row, col);

        c.setForeground(color);
        super.setToolTipText(ResultsPanel.modelOf(owner).getCellToolTip(row, col));
        return c;
    }
}
