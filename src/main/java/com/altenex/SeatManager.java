package com.altenex;

import com.biotools.meerkat.PlayerInfo;
import com.altenex.audio.RollingLogger;
import com.altenex.settings.AmountComparator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SeatManager extends AbstractPokerBot implements PlayerCounter
{
   /** The PokerTableController that owns this seat manager. */
   public PokerTableController table;
   /** The seat number used in this manager's log messages. */
   public int seatNumber;
   /** Whether the table state has been applied at least once. */
   public boolean initialized = false;
   /** Names currently marked; kept in step with the outbox by syncMark. */
   private Set markedNames = new HashSet();
   private volatile int pendingCount = 0;
   private volatile boolean needsRefresh = true;
   private static final String[] strings;

   static
   {
      // Strings are stored XOR-encoded with a rotating five-value key
      String[] encoded =
      {
         "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", ""
      };
      strings = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++)
      {
         char[] chars = encoded[n].toCharArray();
         for (int i = 0; i < chars.length; i++)
         {
            int key;
            switch (i % 5)
            {
               case 0:
                  key = 60;
                  break;
               case 1:
                  key = 97;
                  break;
               case 2:
                  key = 65;
                  break;
               case 3:
                  key = 74;
                  break;
               default:
                  key = 114;
                  break;
            }
            chars[i] = (char) (chars[i] ^ key);
         }
         strings[n] = new String(chars).intern();
      }
   }

   /**
    * Worker loop: takes control of the seat, then checks it once a second until
    * a result other than 0 comes back. A result of 2 leads to a longer wait and
    * a delayed follow-up task.
    */
   @Override
   protected void processOnce()
   {
      RollingLogger.logWarn(strings[13] + seatNumber + strings[18]);
      table.gate.acquire(true);
      RollingLogger.logWarn(strings[13] + seatNumber + strings[15]);
      int seatResult = 0;
      while ( true && workerThread == Thread.currentThread() && !stopRequested)
      {
         seatResult = checkSeat(isTableBusy());
         if (seatResult != 0)
         {
            break;
         }
         runUntilIdle(1000);
         queueSeatCheck();
      }
      if (seatResult == 2)
      {
         runUntilIdle(30000);
      }
      workerThread = null;
      if (outbox != null && outbox.size() > 0)
      {
         if (seatResult == 2)
         {
            RollingLogger.logWarn(strings[16]);
         }
         else
         {
            RollingLogger.logError(strings[17]);
            outbox.applyToAll(new LoggingPlayerHandler(this));
         }
      }
      RollingLogger.logWarn(strings[13] + seatNumber + strings[14]);
      if (seatResult == 2)
      {
         // Run a follow-up after one second
         AmountComparator.schedule(1000, new DeferredSeatCheck(this));
      }
   }
   
   private int checkSeat(boolean tableBusy)
   {
      return table.applyRoundResult(this, tableBusy);
   }
   
   public boolean syncMark(String name)
   {
      if (isOnWorkerThread())
      {
         boolean actualMark;
         synchronized(markedNames)
         {
            actualMark = markedNames.contains(name);
         }
         boolean shouldHaveMark = hasMatchingPlayer(name);
         if (actualMark != shouldHaveMark)
         {
            RollingLogger.logError(strings[26] + name + strings[25] + shouldHaveMark);
            if (shouldHaveMark)
            {
               markName(name);
            }
            else
            {
               unmarkName(name);
            }
            return shouldHaveMark;
         }
      }

      boolean actualMark;
      synchronized(markedNames)
      {
         actualMark = markedNames.contains(name);
      }
      return actualMark;
   }
   
   private boolean hasMatchingPlayer(String name)
   {
      return outbox.applyToAll(new NameMatchFilter(this, name)) > 0;
   }

   public void markName(String name)
   {
      synchronized(markedNames)
      {
         markedNames.add(name);
      }
   }
   
   public void unmarkName(String name)
   {
      synchronized(markedNames)
      {
         markedNames.remove(name);
      }
   }
   
   public void dropPlayer(SessionState ss)
   {
      assert isWorkerOrUnset();
      outbox.detach(ss);
      outbox.publish(ss);
      outbox.sendMessage(MessageFactory.textMessage("", ss.getName() + strings[10], true));
   }
   
   public int pendingPlayerCount()
   {
      return getTableInfo().getNumPlayers() + pendingCount;
   }
   
   @Override
   public int countPendingOutput()
   {
      return pendingPlayerCount();
   }
   
   public void queueSeatCheck()
   {
      outbox.applyToAll(new RequestResultHandler(this));
   }
   
   public void seatPlayers(Set seatingSet, int activeSeats)
   {
      List activePlayers = new ArrayList();
      DataChange o = table.getGame();
      synchronized (o)
      {
         int counter = 0;
         Iterator it = seatingSet.iterator();
         while (it.hasNext())
         {
            final SessionState ss = (SessionState) it.next();
            if (ss.isActive())
            {
               activePlayers.add(o.getProfile(ss.getName()));
               outbox.detach(ss);
               ++counter;
               it.remove();
               if (counter == activeSeats)
                  break;
            }
         }
         TableManager.seatNewPlayers(this, activePlayers, o, this);
      }
   }

   @Override
   public boolean isTableBusy()
   {
      if (needsRefresh)
      {
         needsRefresh = false;
         refreshSeats();
      }

      syncTableLevel();
      return super.isTableBusy();
   }
   
   @Override
   protected boolean onTick()
   {
      assert isWorkerOrUnset();
      return table.activateRound(this);
   }

   /**
    * Advances the level while any of the schedule's limits is met, then applies
    * the table state when the level changed, on first use, or when the blinds differ.
    */
   private void syncTableLevel()
   {
      DataChange o = table.getGame();
      synchronized(o)
      {
         // get the new level
         int oldLevel = o.getLevel();
         int newLevel = o.getLevel();
         while (o.getSchedule().handLimitReached(o.getHandCount()) ||
               o.getSchedule().timeLimitReached(o.getElapsedMillis() / (60000)) ||
               o.getSchedule().eliminationLimitReached(o.getEliminations()))
         {
            newLevel++;
            o.setLevel(newLevel);
         }
         
         if (newLevel != oldLevel || !initialized)
         {
            applyTableState(o);
            initialized = true;
         }
         
         // Re-apply if the game's blinds no longer match the table's
         if (blindsChanged(o))
         {
            applyTableState(o);
         }
      }
   }

   private void applyTableState(DataChange o)
   {
      int round = o.getLevel() + 1;
      double ante = o.getAnte();
      double smallBlind = o.getSmallBlind();
      double bigBlind = o.getBigBlind();
      outbox.sendMessage(MessageFactory.levelMessage(round, ante, smallBlind, bigBlind));
      o.markApplied(this);
      runUntilIdle((long) Clock.getDelay());
   }

   private boolean blindsChanged(DataChange o)
   {
      // Any difference in small blind, big blind or ante counts as a change
      if (gameInfo.getSmallBlindSize() != o.getSmallBlind())
      {
         return true;
      }
      if (gameInfo.getBigBlindSize() != o.getBigBlind())
      {
         return true;
      }
      if (gameInfo.getAnte() != o.getAnte())
      {
         return true;
      }
      return false;
   }

   @Override
   protected boolean isSeatEligible(PlayerInfo player)
   {
      return !player.isAllIn();
   }
   
   private void seatAt(SessionState ss, PlayerProfile profile, int seat)
   {
      ss.setSeat(seat);
      ss.setReady(true);
      outbox.attach(ss);
      outbox.publish(ss);
      String response = MessageFactory.reservedSeatMessage(seat, ss.getName(), profile.getStack());
      outbox.sendMessage(response);
      ss.setLastMessage(response);
   }
   
   @Override
   public void placePlayer(Graphics2 source, PlayerProfile pData, int seat)
   {
      assert isWorkerOrUnset();
      placePlayerWith(source, pData, seat, outbox.findByName(pData.getName()));
   }

   public void placePlayerWith(Graphics2 source, PlayerProfile pData, int seat, SessionState ss)
   {
      assert isWorkerOrUnset();
      ss.setReady(false);
      addPlayer(seat, pData.getName(), pData.getPlayer());
      needsRefresh = true;
      getSeat(seat).setBankRoll(pData.getStack());
      getSeat(seat).setSeated(true);
      String response = MessageFactory.seatMessage(seat, pData.getName(), pData.getStack());
      ss.setLastMessage(response);
      ss.setSeatMessage(response);
      ss.setSeat(seat);
   }
   
   public void moveToWaiting(Set seatingSet, int activeSeats)
   {
      assert isWorkerOrUnset();
      List pList = outbox.selectForWaiting(activeSeats);
      String waitingMessage = MessageFactory.statusMessage(strings[8]);
      for (Iterator it = pList.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         vacateSeat(ss.getSeat());
         ss.setLastMessage(waitingMessage);
         ss.leaveSeat();
      }
      outbox.updateWaiting(pList);
      
      for (Iterator it = pList.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         outbox.sendText(strings[7] + ss.getName() + strings[9]);
      }
      runUntilIdle(250);
      seatingSet.addAll(pList);
   }

   public void seatFromQueue(Set seatingSet, int activeSeats, boolean outputBlocked)
   {
      assert isWorkerOrUnset();
      if (seatingSet.size() == 0)
         return;
      
      int playerCount = countPendingOutput() + activeSeats;
      int playersAdded = 0;
      StringBuffer sb = new StringBuffer();

      int[] seatTable = TableManager.positionsFor(playerCount);
      Iterator seatingIter = seatingSet.iterator();
      List pendingList = new ArrayList(activeSeats);
      for (int i = 0; i < seatTable.length; ++i)
      {
         int seat = seatTable[i];
         if (isSeatFree(seat))
         {
            if (seatingIter.hasNext())
            {
               SessionState ss = (SessionState) seatingIter.next();
               seatingIter.remove();
               pendingList.add(ss);
               PlayerProfile profile = table.getGame().getProfile(ss.getName());
               if (outputBlocked)
               {
                  seatAt(ss, profile, seat);
                  ++pendingCount;
               }
               else
               {
                  placePlayerWith(this, profile, seat, ss);
               }
               if (playersAdded > 0)
               {
                  sb.append(strings[20]);
               }
               sb.append(ss.getName());
               ++playersAdded;
               if (playersAdded == activeSeats)
               {
                  break;
               }
            }
            else
            {
               break;
            }
         }
      }

      outbox.updateSeated(pendingList);
      announceAdded(sb.toString(), playersAdded);
   }

   /**
    * Returns true if the seat is free locally and no active, ready session is
    * assigned to it.
    * 
    * @param seat The seat number to check the availability of
    * @return True if this seat is locally open and no session is waiting on it
    */
   private boolean isSeatFree(int seat) 
   {
      if (isSeatOccupied(seat))
         return false;
      
      return outbox.applyToAll(new SeatMatchFilter(this, seat)) == 0;
   }

   public void clearSeat(int seat, String name)
   {
      assert isWorkerOrUnset();
      if ((seat < 0) || (seat > 10))
         return;
      gameInfo.removePlayer(seat);
      seatEntries[seat] = null;
      outbox.releaseName(name);
   }
   
   @Override
   protected CardInfo buildSeatInfo(int seatNum, boolean useSynced)
   {
      SessionState session = outbox.findBySeat(seatNum);
      if (session == null)
         return null;
      
      PlayerInfo seatedInfo = this.gameInfo.getPlayer(seatNum);
      double bankRoll = (seatedInfo != null) ? seatedInfo.getBankRoll() : session.getBankRoll();
      if (bankRoll < 0)
      {
         bankRoll = 0;
      }
      byte state = (byte) (isSeatInactive(seatNum) || bankRoll == 0 ? 6 : 1);
      return new CardInfo(session.getName(), bankRoll, seatNum, state);
   }

   public void collectWaiting(Set seatingSet)
   {
      assert isWorkerOrUnset();
      List returnList = outbox.getWaiting();
      String pulledMessage = MessageFactory.statusMessage(strings[19]);
      for (Iterator it = returnList.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         seatingSet.add(ss);
         ss.setLastMessage(pulledMessage);
         outbox.removeWaiting(ss);
      }
   }
   
   public void releaseAll(Set seatingSet)
   {
      assert isWorkerOrUnset();
      for (Iterator it = seatingSet.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         outbox.detach(ss);
         outbox.publish(ss);
         it.remove();
      }
   }

   public void drainDeferred()
   {
      assert isWorkerOrUnset();
      broadcast(strings[23]);
   }
   
   public void announceCountdown(int counter)
   {
      final String secondStr;
      if (counter == 1)
      {
         secondStr = strings[1];
      }
      else
      {
         secondStr = strings[4] + counter + strings[0];
      }
      outbox.sendText(strings[3] + secondStr + strings[2]);
   }
   
   public void notifyStart()
   {
      assert isWorkerOrUnset();
      broadcast(strings[12]);
   }
   
   @Override
   protected void disconnectSeat(SessionState ss)
   {
      super.disconnectSeat(ss); 

      if (!ss.isActive())
      {
         ((PokerTableController) getSettings()).pendingCount--;
      }

      outbox.sendMessage(MessageFactory.textMessage("", ss.getName() + strings[24], true));
      ss.dispose();
   }
   
   @Override
   protected void resetSeat(SessionState ss)
   {
      super.resetSeat(ss);

      outbox.sendMessage(MessageFactory.textMessage("", ss.getName() + strings[11], true));
      
      if (ss.isActive())
      {
         dispatchAction(ss, true, false);
      }
      else
      {
         ((PokerTableController) getSettings()).pendingCount--;
      }
   }

   public void announceSeated(Set seatingSet)
   {
      assert isWorkerOrUnset();
      int size = seatingSet.size();
      StringBuffer sb = new StringBuffer();
      int i = 0;
      for (Iterator it = seatingSet.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         sb.append(ss.getName());
         ++i;
         if (i < seatingSet.size())
         {
            sb.append(strings[20]);
         }
      }

      if (size == 1)
      {
         broadcast(sb + strings[21]);
      }
      else
      {
         broadcast(sb + strings[22]);
      }
   }
   
   private void announceAdded(String playerStr, int playersAdded)
   {
      if (playerStr.length() > 0)
      {
         if (playersAdded == 1)
         {
            broadcast(playerStr + strings[6]);
         }
         else
         {
            broadcast(playerStr + strings[5]);
         }
      }
   }
   
   private void broadcast(String s)
   {
      outbox.sendText(s);
      final String plainS = s.replace('|', ' ');
      outbox.sendMessage(MessageFactory.textMessage("", plainS, true));
      runUntilIdle(3000);
   }

   public void pauseBriefly()
   {
      int waitTime = 1000;
      runUntilIdle(waitTime);
   }

   /** Decrements the pending count of the given manager, returning its previous value. */
   static int decrementPending(SeatManager manager)
   {
      return manager.pendingCount--;
   }
}
