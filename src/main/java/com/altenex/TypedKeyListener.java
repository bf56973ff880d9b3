/*
 * Marks the target ActionPanel2 as edited whenever a key is typed in the component it listens to.
 */
package com.altenex;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class TypedKeyListener implements KeyListener {
    final ActionPanel2 target;

    TypedKeyListener(ActionPanel2 target) {
	this.target = target;
    }


    /**
     * Pressed and released events are ignored; only keyTyped sets the flag.
     */
    @Override
    public void keyPressed(KeyEvent ev)  { }

    @Override
    public void keyReleased(KeyEvent ev) { }

    @Override
    public void keyTyped(KeyEvent ev) {
	ActionPanel2.setEdited(target, true);
    }
}
