/*
 * Enables the owner FilterPanel's action button only while the watched list has a selection, and
 * disables it when the selection is empty.
 */
package com.altenex;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionEnableListener implements ListSelectionListener {
    final FilterPanel   owner;


    @Override
    public void valueChanged(ListSelectionEvent lse) {

	// Changes are ignored while the owner flags itself as updating, so the button state is left as
	// it is during that time.
	if (owner.updating) return;

	ListSelectionModel lsm = (ListSelectionModel)lse.getSource();
	FilterPanel.getActionButton(owner).setEnabled(! lsm.isSelectionEmpty());

    }



    SelectionEnableListener(FilterPanel owner) {
	this.owner      = owner;
    }
}
