/*
 * Reads each chosen file as UTF-8 text and lets HandHistoryParser.detect pick a parser for it,
 * then feeds the parser one hand's lines at a time. Parsed hands that the frame's store does not
 * match are added; hands that fail to parse are counted as refused. File errors are logged and
 * kept as reasons. When every file is done, the counts and the distinct reasons are shown in one
 * dialog on the event thread, and only when the program runs interactively.
 */
package com.altenex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.altenex.audio.ErrorLog;

/**
 * Reads hand-history files into the hand log (Results > Import Hand Histories...): each file's
 * format is detected, each hand read; hands the log holds already are skipped. Then says how
 * many hands were added and refused, and why.
 */
class ImportAction implements Runnable {

	final MainFrame2 frame;
	final File[] files;
	int added;
	int refused;

	ImportAction(MainFrame2 frame, File[] files) {
		this.frame = frame;
		this.files = files;
	}

	public void run() {
		// A LinkedHashSet keeps each reason once, in the order first met, so one parser error
		// repeated over many hands prints a single line.
		Set reasons = new LinkedHashSet();
		for (File file : files) {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
				HandHistoryParser parser = HandHistoryParser.detect(in);
				if (parser == null) {
					reasons.add(AppUtils.format("Results.unknownFormat", new Object[] { file.getName() }));
					continue;
				}
				ArrayList lines;
				// The loop ends when readHandLines gives null; each other batch goes to parse as
				// one hand.
				while ((lines = parser.readHandLines(in)) != null) {
					HandRecord record = parser.parse(lines);
					if (record == null) {
						refused++;
						reasons.add(parser.getLastError());
					} else if (frame.getStore().findMatch(record) == null) {
						frame.addRecord(record);
						added++;
					}
				}
			} catch (IOException e) {
				// An IOException ends only that file: hands already added from it stay, and the
				// loop moves on to the next file.
				ErrorLog.log(file.getPath(), e);
				reasons.add(file.getName() + ": " + e.getMessage());
			}
		}
		final StringBuilder text = new StringBuilder(AppUtils.format("Results.imported", new Object[] { new Integer(added), new Integer(refused) }));
		for (Object reason : reasons) {
			text.append('\n').append(reason);
		}
		if (AppUtils.isInteractive()) {
			// Swing dialogs belong on the event thread, so the message is queued there rather than
			// shown from whatever thread runs this.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(frame, text.toString(), AppUtils.appName(), JOptionPane.INFORMATION_MESSAGE);
				}
			});
		}
	}
}
