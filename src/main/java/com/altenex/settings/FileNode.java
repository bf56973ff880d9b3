/*
 * Tree node labelled by a display name, with a URL built from the given path through File.toURI.
 */
package com.altenex.settings;

import com.altenex.audio.ErrorLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.tree.DefaultMutableTreeNode;

class FileNode extends DefaultMutableTreeNode 
{
	public FileNode(DocumentTree tree, String name, String fullPath)
	{
		super();

		this.tree = tree;
		this.name = name;

		File file = new File(fullPath);

		// If the conversion fails, the exception is logged and url stays null, so code reading url
		// must allow for null.
		try
		{
			this.url = file.toURI().toURL();
		}
		catch (MalformedURLException e)
		{
			ErrorLog.log("", e);
		}
	}

	/**
	 * The tree shows this node by its name rather than by its path.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	final DocumentTree tree;
	public String name;
	public URL url;
}
