package com.altenex;

import javax.swing.table.AbstractTableModel;

import com.altenex.settings.StripedTable;

/** The rows of an opponent mix, in a DocumentPanel. */
class DocumentTable extends StripedTable {
	final DocumentPanel owner;

	DocumentTable(DocumentPanel owner, AbstractTableModel model) {
		super(model);
		this.owner = owner;
	}
}
