package com.altenex;

/** The connection of a processor that has none: its lines are dropped. */
class NullHandler extends Connection {
	static final NullHandler INSTANCE = new NullHandler();
}
