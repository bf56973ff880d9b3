/*
 * Runnable that loads a URL into the panel's editor; a null URL does nothing, and a failed load is
 * logged under the URL.
 */
package com;

import java.io.IOException;
import java.net.URL;

import com.altenex.audio.ErrorLog;

class UrlLoadTask implements Runnable {
	final HtmlPanel panel;
	final URL url;

	UrlLoadTask(HtmlPanel panel, URL url) {
		this.panel = panel;
		this.url = url;
	}

	public void run() {
		if (url == null)
			return;
		try {
			HtmlPanel.editorOf(panel).setPage(url);
		} catch (IOException e) {
			ErrorLog.log(url.toString(), e);
		}
	}
}
