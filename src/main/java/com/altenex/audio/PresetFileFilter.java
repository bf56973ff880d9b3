package com.altenex.audio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.altenex.AppUtils;

/** The file chooser's filter for bot presets: folders and .pd files. */
public class PresetFileFilter extends FileFilter {

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".pd");
	}

	public String getDescription() {
		return AppUtils.getString("Presets.fileType");
	}
}
