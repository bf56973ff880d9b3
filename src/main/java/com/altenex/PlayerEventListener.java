/*
 * Callback contract for table and player events. Each method receives the object that raised the
 * event first, then that event's data, such as an action with its value, blind sizes, chip counts,
 * amounts, a button seat, an active or dealer flag, a name, or an x and y position.
 */
package com.altenex;

import com.biotools.meerkat.Action;

public abstract interface PlayerEventListener
{   
	public abstract void clearSeat(Object source);
	public abstract void onAction(Object source, Action action, int value);
	public abstract void onDeal(Object source);
	public abstract void onFold(Object source);
	public abstract void onPlayerNamed(Object source, String name, String value);
	public abstract void onStreetEnd(Object source);
	public abstract void reset(Object source);
	public abstract void setAmount(Object source, double amount);
	public abstract void setActive(Object source, boolean active);
	public abstract void setBlinds(Object source, int smallBlind, int bigBlind);
	public abstract void setButtonSeat(Object source, int seat);
	public abstract void setChips(Object source, int chips);
	public abstract void setDealer(Object source, boolean dealer);
	public abstract void setName(Object source, String name);
	public abstract void setPosition(Object source, int x, int y);
}
