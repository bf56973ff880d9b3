/*
 * Keeps both of the results panel's record lists in step with a toggle: the selected state allows
 * marked items, and the deselected state excludes them.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleSyncListener
  implements ItemListener
{

    ToggleSyncListener(ResultsPanel2 resultspanel2)
    {
        owner = resultspanel2;
    }

    @Override
    public void itemStateChanged(ItemEvent itemevent)
    {
        ResultsPanel2.getRecords(owner).setAllowMarked(itemevent.getStateChange() == 1);
        // Each list is rebuilt at once if the flag change marked it dirty.
        ResultsPanel2.getRecords(owner).refreshIfDirty();
        ResultsPanel2.getFilteredRecords(owner).setAllowMarked(itemevent.getStateChange() == 1);
        ResultsPanel2.getFilteredRecords(owner).refreshIfDirty();
    }

    final ResultsPanel2 owner;
}
