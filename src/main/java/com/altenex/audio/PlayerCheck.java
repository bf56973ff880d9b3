/*
 * Builds a form-encoded body from the parameter map, posts it to the target through HttpPoster and
 * keeps the reply for getResponse; send reports whether any reply came back.
 */
package com.altenex.audio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.altenex.keycode.HttpPoster;

/** One update check: posts the parameters to the update server and keeps its answer. */
class PlayerCheck {
	private final String target;
	private final HashMap params;
	private String response;

	PlayerCheck(String target, HashMap params, Skin owner) {
		this.target = target;
		this.params = params;
	}

	boolean send() {
		StringBuilder post = new StringBuilder();
		try {
			for (Object o : params.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				// Pairs are joined by & in the map's iteration order; values are URL-encoded as
				// UTF-8, keys go in as they are.
				post.append(post.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		response = HttpPoster.post(target, post.toString());
		return response != null;
	}

	String getResponse() {
		return response;
	}
}
