/*
 * Seats the owner for a pending model once, clearing the flag first so a later check does nothing;
 * it always returns 0.
 */
package com.altenex;

class ResultHandler implements Checker
{
	final AutoSitPlayer owner;

	public int check(SessionState model)
	{
		if (model.isPending())
		{
			model.setPending(false);
			AutoSitPlayer.seatFor(owner, model);
		}
		return 0;
	}

	ResultHandler(AutoSitPlayer owner)
	{
		this.owner = owner;
	}
}
