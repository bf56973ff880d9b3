package com.altenex;

import com.biotools.meerkat.util.Preferences;

/** A player whose settings can be read and changed. */
public interface PreferencesAware {

	Preferences getPreferences();
}
