/*
 * Header mouse listener that finds the column under a click's x position and asks the sorter to
 * sort by that column.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class SortHeaderMouseListener extends MouseAdapter 
{
	final HandTableModel2 sorter;

	SortHeaderMouseListener(HandTableModel2 sorter) 
	{
		super();
		this.sorter = sorter;
	}

	public void mouseClicked(MouseEvent e) 
	{
		TableColumnModel colModel = ((JTableHeader) e.getSource()).getColumnModel();
		// Converting the view column to its model index keeps sorting on the right data after
		// columns are reordered in the view.
		int columnModelIndex = colModel.getColumn(colModel.getColumnIndexAtX(e.getX())).getModelIndex();
		if (columnModelIndex != -1) 
		{
			sorter.sortByColumn(columnModelIndex);
		}
	}
}
