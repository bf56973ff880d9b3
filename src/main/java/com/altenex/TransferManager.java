package com.altenex;

/** The senders whose chat lines stand out: none. */
public class TransferManager {
	public void shutdown() {
	}

	public boolean isHighlighted(String name) {
		return false;
	}
}
