package com.altenex;

/** Counts the session of the name that has a seat. */
class NameMatchFilter implements Checker {
	final SeatManager owner;
	final String name;

	NameMatchFilter(SeatManager owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public int check(SessionState session) {
		return session.isActive() && name.equals(session.getName()) ? 1 : 0;
	}
}
