/*
 * Marks the owning panel as needing a refresh on any preference change. It only sets the flag; no
 * refresh happens here.
 */
package com.altenex;

import com.biotools.meerkat.util.PreferenceChangeEvent;
import com.biotools.meerkat.util.PreferenceChangeListener;

class PreferenceListener implements PreferenceChangeListener {
    final ActionPanel2 owner;

    PreferenceListener(ActionPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void preferenceChange(PreferenceChangeEvent e) {
        ActionPanel2.setNeedsRefresh(this.owner, true);
    }
}
