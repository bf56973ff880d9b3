/*
 * Menu check box bound to one boolean preference. It starts in the stored state, or in the given
 * default when none is stored, and each click writes the new state back under the same key.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

public class PreferenceCheckBoxItem extends JCheckBoxMenuItem implements ActionListener {

    boolean defaultValue;

    private String prefKey;

    public PreferenceCheckBoxItem(String name, String tip, String key, boolean value) {
        super(name);
        prefKey = key;
        defaultValue = value;

        setSelected(readPreference());

        setToolTipText(tip);
        addActionListener(this);
    }

    public boolean readPreference() {
        return AppUtils.getPreferences().getBooleanPreference(prefKey, defaultValue);
    }

    public void actionPerformed(ActionEvent e) {
        // isSelected already reflects the toggle when the action fires, so the new state is what
        // gets stored.
        AppUtils.getPreferences().setPreference(prefKey, isSelected());
    }

}
