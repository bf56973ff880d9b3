package com.altenex.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.altenex.AppUtils;

/** The file chooser's filter for tournaments: folders and .tournament files. */
public class ExtensionFilter extends FileFilter {

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".tournament");
	}

	public String getDescription() {
		return AppUtils.getString("Editor.fileType");
	}
}
