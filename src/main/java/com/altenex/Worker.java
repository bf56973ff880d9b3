package com.altenex;

/** The lobby's table session: a shell, no table window is opened yet. */
public class Worker {
	public Worker(Item item, Object context, String mode) {
	}

	public void start(String itemId) {
	}

	public void send(String player, String message) {
	}

	public void close() {
	}
}
