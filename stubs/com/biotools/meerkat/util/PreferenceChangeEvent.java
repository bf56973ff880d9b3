/*
 * Stand-in for the Meerkat bot API's PreferenceChangeEvent (the host's API, which no
 * registry serves): names the key that changed.
 */
package com.biotools.meerkat.util;

public class PreferenceChangeEvent {

    private final String key;

    public PreferenceChangeEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
