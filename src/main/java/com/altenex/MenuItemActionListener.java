/*
 * Handles a choice from a menu. It stores this listener's fixed label for its row in the
 * document's entries, assigns the clicked item's text to that row, then tells the table the row
 * changed.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuItemActionListener implements ActionListener {
	final int index;
	final String label;
	
	final DocumentPanel owner;
	
    MenuItemActionListener(DocumentPanel documentPanel, int i, String s) {
    	owner = documentPanel;
    	index = i;
    	label = s;
	}

    @Override
	public void actionPerformed(ActionEvent event)
    {
    	JMenuItem cmp = (JMenuItem)(event.getSource());
    	
        owner.document.getEntries().setLabel(index, label);
        DocumentPanel.accessAssignItem(owner, index, cmp.getText());
        // Fired last so any redraw sees both updates to the row.
        owner.document.fireTableRowsUpdated(index, index);
    }
}
