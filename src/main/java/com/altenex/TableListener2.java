package com.altenex;

/** The owner of a tournament's tables: finds a player's table and hears of players and stacks. */
public interface TableListener2 {

	Graphics2 getSeatByName(String name);

	void notifyPlayerEvent(String text);

	void notifyBankrollChanged(String name, double amount);
}
