/*
 * When a session state is both ready and active, seats that name's profile at the state's seat and
 * decrements the manager's pending count; returns 0 either way.
 */
package com.altenex;

class RequestResultHandler
  implements Checker
{

    RequestResultHandler(SeatManager seatmanager)
    {
        owner = seatmanager;
    }

    @Override
    public int check(SessionState sessionstate)
    {
        if(sessionstate.isReady() && sessionstate.isActive())
        {
            owner.placePlayerWith(null, owner.table.getGame().getProfile(sessionstate.getName()), sessionstate.getSeat(), sessionstate);
            SeatManager.decrementPending(owner);
            return 0;
        } else
        {
            return 0;
        }
    }

    final SeatManager owner;
}
