/*
 * Each run opens the file anew, replacing earlier contents, and the writer is closed even when
 * writing fails.
 */
package com.altenex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import com.altenex.audio.ErrorLog;

/** Writes hands to a file as hand-history text (HandFormatter), a blank line between hands. */
class ExportAction implements Runnable {

	final MainFrame2 frame;
	final File file;
	final ParserState records;

	ExportAction(MainFrame2 frame, File file, ParserState records) {
		this.frame = frame;
		this.file = file;
		this.records = records;
	}

	public void run() {
		// Naming UTF-8 keeps the output independent of the platform's default encoding.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			for (int i = 0; i < records.size(); i++) {
				out.write(HandFormatter.format(records.recordAt(i), false, true));
				out.write("\n");
			}
		} catch (IOException e) {
			// A failure to open, write or close is logged with the path, and the user then sees
			// the exportFailed message naming the same file.
			ErrorLog.log(file.getPath(), e);
			AppUtils.showError(AppUtils.format("Results.exportFailed", new Object[] { file.getPath() }));
		}
	}
}
