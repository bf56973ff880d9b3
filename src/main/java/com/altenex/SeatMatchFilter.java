/*
 * Scores a session 1 when it is active, ready and assigned to the given seat, else 0; isSeatFree
 * treats any nonzero visit result as taken.
 */
package com.altenex;

class SeatMatchFilter implements Checker
{
   final int seatIndex;
   final SeatManager owner;

   SeatMatchFilter(SeatManager owner, int seatIndex)
   {
      this.owner = owner;
      this.seatIndex = seatIndex;
   }
   
   @Override
   public int check(SessionState testState)
   {
      return ((testState.isActive() && testState.isReady()) && (testState.getSeat() == seatIndex)) ? 1 : 0;
   }
}
