package com.altenex;

/** Hears a hand store (ParserState): a hand added, the hands changed, the hands to be read again. */
public interface StateListener {

	void recordAdded(HandRecord record);

	void recordsChanged();

	void recordsRemoved();
}
