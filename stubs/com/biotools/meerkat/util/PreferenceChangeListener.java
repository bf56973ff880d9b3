/*
 * Stand-in for the Meerkat bot API's PreferenceChangeListener (the host's API, which no
 * registry serves).
 */
package com.biotools.meerkat.util;

public interface PreferenceChangeListener {

    void preferenceChange(PreferenceChangeEvent event);
}
