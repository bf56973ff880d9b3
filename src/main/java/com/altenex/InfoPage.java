package com.altenex;

import java.net.URL;

/** The About box's page on the program. */
class InfoPage {

	static URL getUrl() {
		return AppUtils.getResource("info.html");
	}
}
