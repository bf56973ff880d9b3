/*
 * Packages one call to SeatManager.dropPlayer for a given session as a Runnable; run uses only the
 * manager and that session.
 */
package com.altenex;

class DropPlayerTask implements Runnable
{
   final SeatManager owner;
   final SessionState player;
   final PokerTableController table;
   
   DropPlayerTask(PokerTableController table, SeatManager owner, SessionState player)
   {
      this.table = table;
      this.owner = owner;
      this.player = player;
   }
   
   @Override
   public void run()
   {
      owner.dropPlayer(player);
   }
}
