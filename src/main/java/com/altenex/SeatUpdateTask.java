/*
 * Sets or clears the sitting-out flag on a session's seat, marks the session started and sends the
 * new seat status.
 */
package com.altenex;

class SeatUpdateTask
    implements Runnable
{

    final SessionState request;
    final boolean sittingOut;
    final AbstractPokerBot table;

    SeatUpdateTask(AbstractPokerBot abstractpokerbot, SessionState sessionstate, boolean flag)
    {
        table = abstractpokerbot;
        request = sessionstate;
        sittingOut = flag;
    }

    @Override
    public void run()
    {
        SeatInfo seatinfo = table.getGameInfo().getSeatInfo(request.getSeat());
        // If the table has no seat info for that seat, nothing is changed, marked or sent.
        if(seatinfo != null)
        {
            seatinfo.setSittingOut(sittingOut);
            request.markStart();
            table.outbox.send(AbstractPokerBot.messages.createSeatStatus(request.getSeat(), sittingOut));
        }
    }
}
