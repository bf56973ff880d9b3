package com.altenex;

/** Logs the lobby in again under the same name, on a new connection. */
public class ReloadManager {
	private final MainFrame frame;
	private final String name;

	public ReloadManager(MainFrame frame, String name) {
		this.frame = frame;
		this.name = name;
	}

	static void reload(ReloadManager manager, BaseHandler handler) {
		manager.frame.connect(handler, manager.name, manager);
	}
}
