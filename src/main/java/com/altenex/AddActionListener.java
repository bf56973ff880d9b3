/*
 * Reads the chosen file into a fresh ParserState, then adds to the MainFrame2 each record for
 * which its store finds no match, so hands already present are skipped.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import com.altenex.audio.ErrorLog;

/** The sessions list's Add button: adds the hands of another hand log, those not already in the results. */
class AddActionListener implements ActionListener {

	final SelectionPanel owner;

	AddActionListener(SelectionPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		// Cancelling or closing the dialog adds nothing.
		if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		MainFrame2 results = SelectionPanel.getDataSource(owner);
		ParserState hands = new ParserState();
		// A failed load is only logged; the loop below still runs over whatever the hands hold.
		try {
			hands.loadFile(chooser.getSelectedFile());
		} catch (Exception x) {
			ErrorLog.log(chooser.getSelectedFile().getPath(), x);
		}
		for (int i = 0; i < hands.size(); i++) {
			if (results.getStore().findMatch(hands.recordAt(i)) == null) {
				results.addRecord(hands.recordAt(i));
			}
		}
	}
}
