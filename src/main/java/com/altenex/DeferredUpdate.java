/*
 * Carries a name and value to pass to the owner's table view, so the update runs whenever this
 * Runnable is run.
 */
package com.altenex;

class DeferredUpdate implements Runnable
{
	final String name;
	final double value;
	final PokerTableController owner;

	DeferredUpdate(PokerTableController owner, String name, double value)
	{
		this.owner = owner;
		this.name = name;
		this.value = value;
	}

	public void run()
	{
		owner.tableView.updateValue(name, value);
	}
}
