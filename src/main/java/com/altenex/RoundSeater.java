package com.altenex;

/** Seats the offline tournament's players at its tables, each with the chips of their profile. */
public class RoundSeater implements PlayerCounter {

	private final TableManager manager;

	public RoundSeater(TableManager manager) {
		this.manager = manager;
	}

	public void seatPlayer(Graphics2 table, PlayerProfile profile, int seat) {
		table.seatPlayer(seat, profile.getName(), profile.getPlayer());
		table.getSeat(seat).setBankRoll(profile.getStack());
		manager.notifyBankrollChanged(profile.getName(), profile.getStack());
	}
}
