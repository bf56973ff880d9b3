/*
 * Table cell editor that ignores the passed cell value and instead returns the editor component
 * the model supplies for the record looked up at the edited row.
 */
package com.altenex;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ComboCellEditor extends DefaultCellEditor 
{
	final ButtonOwner2 model; 
	ComboCellEditor(ButtonOwner2 model, JComboBox comboBox) 
	{
		super(comboBox);
		this.model = model;		
	}
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) 
	{
		JButtonRecord jb = model.lookupItem(row);
		return model.getEditorComponent(jb);
	}
}
