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
            owner.placePlayerWith(null, owner.table.getPlayers().find(sessionstate.getName()), sessionstate.getSeat(), sessionstate);
            SeatManager.takePending(owner);
            return 0;
        } else
        {
            return 0;
        }
    }

    final SeatManager owner;
}
