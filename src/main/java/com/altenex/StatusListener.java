package com.altenex;

/** The lobby's connection status: the server's status reply and the rate and round-trip figures. */
public interface StatusListener {
	void onStatusReply();

	void onStats(double rate, double roundTripTime, long timeLeft);
}
