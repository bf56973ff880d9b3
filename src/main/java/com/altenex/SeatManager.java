package com.altenex;

import com.biotools.meerkat.Action;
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
         "\u001c\u0015 (\u001eY\u0012",
         "H\u0009$j\u001e]\u00125j\u0006]\u0003-/",
         "\u001c\u0015.j\u0014U\u000f(9\u001a\u0012",
         "k\u0000(>\u001bR\u0006a,\u001dNA",
         "H\u0009$j\u001e]\u00125j",
         "\u001c\u00003/RQ\u000e7/\u0016\u001c\u0015.j\u0006T\u00082j\u0006]\u0003-/\\",
         "\u001c\u00082j\u001fS\u0017$.RH\u000ea>\u001aU\u0012a>\u0013^\r$d",
         "h\u0000#&\u0017\u001c\u0002)+\u001c[\u0004{j",
         "k\u0000(>\u001bR\u0006a,\u001dNA j\u0001Y\u00005j\u0013HA $\u001dH\u0009$8RH\u0000#&\u0017",
         "\u001c\u000c.<\u0017OA5%R]\u000f.>\u001aY\u0013a>\u0013^\r$d",
         "\u001c\u0016 >\u0011T\u00042j\u0006T\u00082j\u0006]\u0003-/\\",
         "\u001c\u0012(>\u0001\u001c\u000e4>\\",
         "k\u0000(>\u001bR\u0006a,\u001dNA1&\u0013E\u000439RH\u000ea(\u0017\u001c\u000c.<\u0017XA5%RH\u0009(9RH\u0000#&\u0017\u0012",
         "h\u0000#&\u0017\u001c",
         "\u001c\u0004/.\u0001",
         "\u001c\u00125+\u0000H\u0012",
         "h\u0009$j\u0014U\u000f &RH\u0000#&\u0017\u001c\u0004/.\u0001\u001c\u0016(>\u001a\u001c\u0012$9\u0001U\u000e/9RK\u00005)\u001aU\u000f&j\u001bH",
         "}A5+\u0010P\u0004a/\u001cX\u0012a=\u001bH\u0009a9\u0017O\u0012(%\u001cOA2>\u001bP\ra+\u0006\u001c\u00085p",
         "\u001c\u0016 #\u0006OA'%\u0000\u001c\u0015)/RH\u000e48\u001c]\u000c$$\u0006\u001c\u0015.j\u0001H\u00003>",
         "h\u0000*/\u001c\u001c\u0015.j\u0013R\u000e5\"\u0017NA5+\u0010P\u0004",
         "\u0010A",
         "\u001c\u00082j\u001fS\u0017$.RH\u000ea+\u001cS\u0015)/\u0000\u001c\u0015 (\u001eYO",
         "\u001c\u00003/RQ\u000e7/\u0016\u001c\u0015.j\u001dH\u0009$8RH\u0000#&\u0017OO",
         "h\u0009(9RH\u0000#&\u0017\u001c\u00033/\u0013W\u0012a?\u0002\u0006A(>\u0001\u001c\u0011-+\u000bY\u00132j\u001fS\u0017$j\u0006SA.>\u001aY\u0013a>\u0013^\r$9\\",
         "\u001c\u00082j\u0016U\u0012\"%\u001cR\u0004\">\u0017XO",
         "\u0010A2\"\u001dI\r%j\u0010YA",
         "q\u00003!RS\u0007a+RR\u0000,/RS\u00145j\u001dZA2>\u0017L[a"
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
      table.gate.awaitValue(true);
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
            outbox.visitSessions(new LoggingPlayerHandler(this));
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
      return outbox.visitSessions(new NameMatchFilter(this, name)) > 0;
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
      outbox.send(messages.chat("", ss.getName() + strings[10], true));
   }
   
   public int pendingPlayerCount()
   {
      return getGameInfo().getNumPlayers() + pendingCount;
   }
   
   @Override
   public int countPendingOutput()
   {
      return pendingPlayerCount();
   }
   
   public void queueSeatCheck()
   {
      outbox.visitSessions(new RequestResultHandler(this));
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
         TableManager.splitSeatPlayers(this, activePlayers, o, this);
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

   /** The seats as they are now, a sit line each, to every session at the table. */
   private void refreshSeats()
   {
      outbox.visitSessions(new Checker()
      {
         public int check(SessionState ss)
         {
            outbox.publish(ss);
            return 0;
         }
      });
   }

   @Override
   public int getSeatNumber()
   {
      return seatNumber;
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
         int oldLevel = o.getBlindLevel();
         int newLevel = o.getBlindLevel();
         while (o.getSchedule().isLevelDue(o.getLevel()) ||
               o.getSchedule().isTimeDue(o.getElapsedTime() / (60000)) ||
               o.getSchedule().isCountDue(o.getPlayedCount()))
         {
            newLevel++;
            o.setBlindLevel(newLevel);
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
      int round = o.getBlindLevel() + 1;
      double ante = o.getPreflopBet();
      double smallBlind = o.getBettingRound();
      double bigBlind = o.getAmountToCall();
      outbox.send(messages.level(round, ante, smallBlind, bigBlind));
      o.syncSeat(this);
      runUntilIdle((long) Delays.perDeal());
   }

   private boolean blindsChanged(DataChange o)
   {
      // Any difference in small blind, big blind or ante counts as a change
      if (game.getSmallBlindSize() != o.getBettingRound())
      {
         return true;
      }
      if (game.getBigBlindSize() != o.getAmountToCall())
      {
         return true;
      }
      if (game.getAnte() != o.getPreflopBet())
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

   /** A seat sitting out (its player timed out or left) still posts its blinds: it is blinded off. */
   @Override
   protected Action getBlindAction(int seat)
   {
      if (isSeatInactive(seat))
      {
         return seat == game.getSmallBlindSeat() ? Action.smallBlindAction(game.getSmallBlindSize()) : Action.bigBlindAction(game.getBigBlindSize());
      }
      return super.getBlindAction(seat);
   }
   
   private void seatAt(SessionState ss, PlayerProfile profile, int seat)
   {
      ss.setSeat(seat);
      ss.setReady(true);
      outbox.attach(ss);
      outbox.publish(ss);
      String response = messages.sit(seat, ss.getName(), profile.getStack());
      outbox.send(response);
      ss.setNote(response);
   }
   
   @Override
   public void seatPlayer(Graphics2 source, PlayerProfile pData, int seat)
   {
      assert isWorkerOrUnset();
      placePlayerWith(source, pData, seat, outbox.findByName(pData.getName()));
   }

   public void placePlayerWith(Graphics2 source, PlayerProfile pData, int seat, SessionState ss)
   {
      assert isWorkerOrUnset();
      ss.setReady(false);
      seatPlayer(seat, pData.getName(), pData.getPlayer());
      needsRefresh = true;
      getSeat(seat).setBankRoll(pData.getStack());
      getSeat(seat).setSittingIn(true);
      String response = messages.sit(seat, pData.getName(), pData.getStack());
      ss.setNote(response);
      ss.setTag(response);
      ss.setSeat(seat);
   }
   
   public void moveToWaiting(Set seatingSet, int activeSeats)
   {
      assert isWorkerOrUnset();
      List pList = outbox.selectForWaiting(activeSeats);
      String waitingMessage = messages.chat("", strings[8], true);
      for (Iterator it = pList.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         removePlayer(ss.getSeat());
         ss.setNote(waitingMessage);
         ss.reset();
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
      if (!game.isSeatEmpty(seat))
         return false;
      
      return outbox.visitSessions(new SeatMatchFilter(this, seat)) == 0;
   }

   public void clearSeat(int seat, String name)
   {
      assert isWorkerOrUnset();
      if ((seat < 0) || (seat > 10))
         return;
      removePlayer(seat);
      outbox.releaseName(name);
   }
   
   @Override
   protected CardInfo buildSeatInfo(int seatNum, boolean useSynced)
   {
      SessionState session = outbox.getBySeat(seatNum);
      if (session == null)
         return null;
      
      PlayerInfo seatedInfo = this.game.getPlayer(seatNum);
      double bankRoll = (seatedInfo != null) ? seatedInfo.getBankRoll() : table.getGame().getProfile(session.getName()).getStack();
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
      String pulledMessage = messages.chat("", strings[19], true);
      for (Iterator it = returnList.iterator(); it.hasNext();)
      {
         SessionState ss = (SessionState) it.next();
         seatingSet.add(ss);
         ss.setNote(pulledMessage);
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

      outbox.send(messages.chat("", ss.getName() + strings[24], true));
      ss.close();
   }
   
   @Override
   protected void resetSeat(SessionState ss)
   {
      super.resetSeat(ss);

      outbox.send(messages.chat("", ss.getName() + strings[11], true));
      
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
      outbox.send(messages.chat("", plainS, true));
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
