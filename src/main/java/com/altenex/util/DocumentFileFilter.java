package com.altenex.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.altenex.AppUtils;

/** The file chooser's filter for opponent mixes: folders and .mix files. */
public class DocumentFileFilter extends FileFilter {

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".mix");
	}

	public String getDescription() {
		return AppUtils.getString("Mix.fileType");
	}
}
