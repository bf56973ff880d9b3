/*
 * Forwards each change event to SettingsPanel3.handleStateChange for the panel it was built with,
 * ignoring the event's contents.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeRelay implements ChangeListener
{
    
    final SettingsPanel3 owner;

    StateChangeRelay( SettingsPanel3 settingsPanel3 )
    {
        owner = settingsPanel3;
    }


    @Override
    public void stateChanged( ChangeEvent e )
    {
        SettingsPanel3.handleStateChange( owner );
    }
}
