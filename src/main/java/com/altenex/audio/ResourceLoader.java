package com.altenex.audio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Texts for the program's saved files, and copies of its shipped folders. */
public class ResourceLoader {

	/** The text as it stands in an XML attribute. */
	public static String load(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Copies the files of the shipped folder (a folder, or one in the program's jar) into the target folder. */
	public static void extract(URL folder, File target) throws IOException {
		if (folder == null) {
			throw new IOException("no such folder");
		}
		target.mkdirs();
		if (folder.getProtocol().equals("jar")) {
			JarURLConnection connection = (JarURLConnection) folder.openConnection();
			String prefix = connection.getEntryName() + "/";
			JarFile jar = connection.getJarFile();
			for (Enumeration entries = jar.entries(); entries.hasMoreElements();) {
				JarEntry entry = (JarEntry) entries.nextElement();
				String name = entry.getName();
				if (name.startsWith(prefix) && !entry.isDirectory() && name.indexOf('/', prefix.length()) < 0) {
					try (InputStream in = jar.getInputStream(entry)) {
						Files.copy(in, new File(target, name.substring(prefix.length())).toPath());
					}
				}
			}
			return;
		}
		File[] files;
		try {
			files = new File(folder.toURI()).listFiles();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					Files.copy(f.toPath(), new File(target, f.getName()).toPath());
				}
			}
		}
	}
}
