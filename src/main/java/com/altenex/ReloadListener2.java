/*
 * On any action event, the panel's controller is asked to reload; the event itself is not read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener2 implements ActionListener {

	final MainPanel panel;

	ReloadListener2(MainPanel mainpanel) {
		panel = mainpanel;
    }

	public void actionPerformed(ActionEvent actionevent) {
		MainPanel.getController(panel).reload();
	}
}
