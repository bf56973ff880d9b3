/*
 * Swing action whose trigger passes its stored PresetManager to PresetManager.runExport; the
 * constructor string becomes the action name.
 */
package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction
{

    final PresetManager owner;

    @Override
    public void actionPerformed(ActionEvent e)
    {
        PresetManager.runExport(owner);
    }

    CommandAction(PresetManager manager, String s)
    {
        super(s);
        owner = manager;
    }
}
