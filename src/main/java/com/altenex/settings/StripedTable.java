/*
 * JTable that hides grid lines and paints rows in alternating white and pale-blue bands, darkening
 * the band of any selected row.
 */
package com.altenex.settings;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class StripedTable extends JTable
{
	public StripedTable(TableModel model)
	{
		super(model);

		// Only this constructor locks column order; the no-argument constructor keeps JTable's
		// default, which allows reordering.
		getTableHeader().setReorderingAllowed(false);

		setShowGrid(false);
	}
	
	public StripedTable()
	{
		setShowGrid(false);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		// The base call configures the renderer for the cell first, so the background set below
		// overrides whatever color it chose.
		Component c = super.prepareRenderer(renderer, row, column);

		//  Alternate the background color by row index
		if (row % 2 == 0)
		{
			c.setBackground(Color.WHITE);
		}
		else
		{
			c.setBackground(stripeColor);
		}

		// Darkening keeps the stripe visible under selection: row 3 starts as stripeColor and ends
		// as stripeColor.darker().
		if (getSelectionModel().isSelectedIndex(row))
			c.setBackground(c.getBackground().darker());

		return c;
	}
	
	public final static Color stripeColor = new Color(240, 240, 255);
}
