package com.altenex;

/** A note on the hand being replayed. */
class CommentEvent {

	final String text;

	CommentEvent(String text) {
		this.text = text;
	}
}
