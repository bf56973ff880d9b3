/*
 * Swing action with the given label; when it fires, it runs PresetManager's delete routine for the
 * panel it holds.
 */
package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonAction extends AbstractAction {
	final PresetManager panel;
	@Override
	public void actionPerformed(ActionEvent arg0) {
		PresetManager.runDelete(panel);
	}
	ButtonAction(PresetManager panel, String name) {
		super(name);
		this.panel = panel;
	}
}
