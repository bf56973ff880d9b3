package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.altenex.settings.AmountComparator;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public abstract class HandHistoryParser {

   private String lastError;
   protected final String tag;
   protected HandHistory hand;
   protected boolean showdown;
   protected boolean failed;
   protected int buttonOffset;
   protected HashMap patterns;
   protected HashMap reportCounts;
   protected String label;
   protected String currentLine;
   protected String startToken;
   protected String endToken;
   protected GameState table;


   public String getParserName() {
      return this.parserName;
   }

   public String getVariantName() {
      return this.variantName;
   }

   public String getStartToken() {
      return this.startToken;
   }

   public String getEndToken() {
      return this.endToken;
   }

   // Converts a hand-history seat number into a table seat index.
   private int wrapSeat(int seat) {
      return (seat + this.buttonOffset - 1) % 10;
   }

   // Converts a table seat index back into an index of the hand's seat array.
   private int offsetSeat(int seat) {
      return seat + this.buttonOffset + 1;
   }

   private boolean isValidSeatNumber(int seatNr) {
      boolean OK = seatNr <= 10 && seatNr > 0;
      return OK;
   }

   public Record parse(ArrayList lines) {
      this.currentLine = null;
      this.hand = new HandHistory();
      this.hand.setTableName(this.getParserName());
      this.hand.setShowdown(this.showdown);
      this.failed = false;
      this.parseHeader(lines);
      Iterator iterator = lines.iterator();

      do {
         if(!iterator.hasNext()) {
            return this.buildRecord();
         }

         this.currentLine = (String)iterator.next();
      } while(this.processLine());

      return this.buildRecord();
   }

   private boolean processLine() {
      boolean parsedNothing = true;
      parsedNothing &= !this.parseSeatActions();
      parsedNothing &= !this.parseStacks();
      parsedNothing &= !this.parsePositions();
      parsedNothing &= !this.parseButton();
      parsedNothing &= !this.parseCards();
      parsedNothing &= !this.parseSeatCards();
      parsedNothing &= !this.parseSeatAmounts();
      parsedNothing &= !this.checkFinish();
      if(this.checkSummary()) {
         return true;
      } else {
         if(parsedNothing) {
            this.warn(strings[65]);
         }

         return !this.isEndOfHand();
      }
   }

   private Record buildRecord() {
      if(this.hand == null) {
         this.report(strings[67], true);
         return null;
      } else if(this.failed) {
         return null;
      } else if(!this.hand.isValid()) {
         this.report(this.hand.getErrors(), true);
         return null;
      } else {
         this.table = new GameState();
         this.table.setStakes(this.hand.getPot(), this.hand.getEffectiveStack(), this.hand.getEffectiveStack() * 2.0D);
         this.table.setButtonSeat(this.wrapSeat(this.hand.getButton()));
         this.table.setSmallBlindSeat(this.wrapSeat(this.hand.getSmallBlindSeat()));
         this.table.setBigBlindSeat(this.wrapSeat(this.hand.getFirstSeat()));
         this.table.setNoLimit(this.hand.getActionType() != 0);
         Seat[] player = this.hand.getSeats();

         for(int seat = 0; seat < player.length; ++seat) {
            if(player[seat] != null) {
               this.table.addPlayer(player[seat].getPlayerName(), this.wrapSeat(seat));
               this.table.getSeatInfo(this.wrapSeat(seat)).setStack(player[seat].getStack());
               this.table.getSeatInfo(this.wrapSeat(seat)).setSittingIn(player[seat].hasAnyAction());
            }
         }

         this.table.setHandId(this.hand.getHandId());
         int actionOn;
         if(this.table.inGame(this.table.getSmallBlindSeat())) {
            this.table.setCurrentPlayer(this.wrapSeat(this.hand.getSmallBlindSeat()));
            actionOn = this.table.getCurrentPlayerSeat();
            this.table.postSmallBlind();
            if(player[this.offsetSeat(actionOn)].advanceAction(0).getType() != 5) {
               this.report(strings[66], true);
            }
         } else {
            this.table.setSmallBlindSeat(this.wrapSeat(this.hand.getButton() + 1));
         }

         if(this.table.inGame(this.table.getBigBlindSeat())) {
            this.table.setCurrentPlayer(this.wrapSeat(this.hand.getFirstSeat()));
            actionOn = this.table.getCurrentPlayerSeat();
            this.table.postBigBlind();
            if(player[this.offsetSeat(actionOn)].advanceAction(0).getType() != 6) {
               this.report(strings[80], true);
            }
         } else {
            this.report(strings[79], true);
         }

         this.table.nextPlayer();

         // extra blinds posted by players other than the regular blinds
         for(int seat = 0; seat < player.length; ++seat) {
            if(player[seat] != null && (player[seat].isAllIn() && this.hand.getFirstSeat() != seat || player[seat].isActed() && this.hand.getSmallBlindSeat() != seat)) {
               int actionNr = 0;

               while(true) {
                  Action action = player[seat].getAction(0, actionNr++);
                  if(action == null || !action.isBlind()) {
                     break;
                  }

                  Action post = player[seat].advanceAction(0);
                  if(post.getType() != 5 && post.getType() != 12) {
                     if(post.getType() == 6 || post.getType() == 7) {
                        this.table.postBlind(this.wrapSeat(seat), post.getAmount());
                     } else {
                        this.report(strings[68], true);
                     }
                  } else {
                     this.table.postDeadBlind(this.wrapSeat(seat), post.getAmount());
                  }
               }
            }
         }

         int handOver = 1;
         if(this.processStreet(player, 0)) {
            this.table.dealFlop(this.hand.getCommunityCard(0), this.hand.getCommunityCard(1), this.hand.getCommunityCard(2));
            if(this.processStreet(player, 1)) {
               this.table.dealTurn(this.hand.getCommunityCard(3));
               if(this.processStreet(player, 2)) {
                  this.table.dealRiver(this.hand.getCommunityCard(4));
                  handOver = this.processStreet(player, 3) ? 0 : 1;
               }
            }
         }

         if(this.failed) {
            return null;
         } else {
            if(this.showdown) {
               this.table.doShowdown();
            }

            double total = 0.0D;
            boolean winnerFound = false;

            for(int seat = 0; seat < player.length; ++seat) {
               SeatInfo seatInfo = this.table.getSeatInfo(this.wrapSeat(seat));
               if(player[seat] != null && player[seat].hasAnyAction()) {
                  total += player[seat].getNetContribution();
                  if(player[seat].isStackSpent() != seatInfo.isAllIn()) {
                     this.warn(strings[78]);
                  }

                  if(AmountComparator.compare(player[seat].getTotalBet(), 0.0D) != 0) {
                     winnerFound = true;
                     this.table.addWinner(player[seat].getPlayerName());
                     this.table.getSeatInfo(this.wrapSeat(seat)).setTotalBet(player[seat].getTotalBet());
                     if(handOver == 0 && player[seat].getFinalAction() != null && player[seat].getFinalAction().getType() != 0 && (player[seat].getHoleCard(1) == null || player[seat].getHoleCard(2) == null)) {
                        this.report(strings[76], true);
                        return null;
                     }
                  }

                  if(player[seat].getHoleCard(1) != null && player[seat].getHoleCard(2) != null) {
                     this.table.setHoleCards(player[seat].getPlayerName(), player[seat].getHoleCard(1), player[seat].getHoleCard(2));
                  }

                  if(AmountComparator.compare(player[seat].getNetContribution(), this.table.getSeatInfo(this.wrapSeat(seat)).getNetGain()) != 0) {
                     if(!player[seat].isStackSpent()) {
                        this.report(strings[71] + player[seat].getPlayerName() + strings[69], true);
                        return null;
                     }

                     Messages.debug(strings[72]);
                  }

                  if(!player[seat].isLastAction()) {
                     this.report(strings[75], true);
                     return null;
                  }
               }
            }

            if(!winnerFound && this.hand.getSmallBlindSeat() != -1) {
               this.report(strings[73], true);
               return null;
            } else if(Double.isNaN(total)) {
               this.report(strings[77] + total, true);
               return null;
            } else {
               if(this.hand.getStake() != -1.0D) {
                  this.table.setRake(this.hand.getStake());
                  total += this.hand.getStake();
                  if(Math.abs(total) > 0.01D) {
                     this.warn(strings[77] + total);
                  }
               } else {
                  this.hand.setStake((double)Math.round(-total * 100.0D) / 100.0D);
                  this.table.setRake(this.hand.getStake());
                  Messages.debug(strings[82] + this.table.getRake());
               }

               if(!this.hand.isValid()) {
                  this.report(this.hand.getErrors(), true);
                  return null;
               } else if(this.failed) {
                  return null;
               } else {
                  if(!this.hand.isFinished()) {
                     this.warn(strings[74]);
                  }

                  Messages.debug(strings[70]);
                  Record record = null;
                  if(!this.suppressRecord) {
                     record = new Record(this.table, this.hand.getOpponentName(), this.hand.getTableName(), this.hand.getPlayerName(), null, this.hand.getHandDate().getTime());
                  }

                  if(Messages.isDebug() && !this.suppressRecord) {
                     if(!this.verifyRecord(record)) {
                        this.report(strings[81], true);
                        return null;
                     } else {
                        return record;
                     }
                  } else {
                     return record;
                  }
               }
            }
         }
      }
   }

   // Re-parses the formatted record and checks it yields the same hand.
   private boolean verifyRecord(Record record) {
      HandHistoryParser parser = new ParserVariantE();
      parser.setSuppressRecord(true);
      String handHistory = HandFormatter.format(record, true, true);
      parser.parse(new ArrayList(Arrays.asList(handHistory.split(strings[64]))));
      return parser.hand.matches(this.hand);
   }

   private void setSuppressRecord(boolean newValue) {
      this.suppressRecord = newValue;
   }

   boolean processStreet(Seat[] player, int round) {
      int actionOn = this.table.getCurrentPlayerSeat();

      while(this.table.getNumToAct() > 0) {
         if(this.bettingRoundComplete()) {
            return true;
         }

         if(this.table.getCurrentSeatInfo().isAllIn()) {
            this.table.passAllIn();
         } else {
            Action act = player[this.offsetSeat(actionOn)].advanceAction(round);
            if(act == null) {
               this.report(strings[32], true);
               return false;
            }

            switch(act.getType()) {
            case 0:
               if(this.checkUncontested()) {
                  return false;
               }
               break;
            case 1:
            case 2:
               this.table.checkOrCall();
               break;
            case 3:
            case 4:
               this.table.betOrRaise(act.getAmount());
               break;
            case 5:
               this.report(strings[30], true);
               break;
            default:
               this.report(strings[31], true);
            }
         }

         actionOn = this.table.nextPlayer();
      }

      return true;
   }

   public boolean bettingRoundComplete() {
      int count = 0;

      for(int seat = 0; seat < this.table.getNumSeats(); ++seat) {
         if(this.table.isActive(seat)) {
            if(!this.table.getSeatInfo(seat).isAllIn()) {
               ++count;
               if(this.table.getAmountToCall(seat) > 0.0D) {
                  return false;
               }
            }

            if(count > 1) {
               return false;
            }
         }
      }

      return true;
   }

   protected boolean checkUncontested() {
      this.table.getCurrentPlayerSeat();
      if(this.table.fold()) {
         this.table.endHand();
         return true;
      } else {
         return false;
      }
   }

   private boolean checkFinish() {
      boolean found = false;
      if(this.getPattern(strings[3]).matches(this.currentLine)) {
         found = true;
      }

      if(this.isEndOfHand()) {
         found = true;
      }

      return found;
   }

   private boolean checkSummary() {
      boolean bad = false;

      for(int i = 0; i < this.getSummaryPatterns().size(); ++i) {
         RegexMatcher m = (RegexMatcher)this.getSummaryPatterns().get(i);
         if(m != null && m.matches(this.currentLine)) {
            this.report(m.getName(), true);
            bad = true;
         }
      }

      return bad;
   }

   private boolean isEndOfHand() {
      return this.getPattern(strings[1]).matches(this.currentLine);
   }

   private boolean parseHeader(ArrayList lines) {
      String fiveLines = "\n";

      for(int i = 0; i < 5 && i < lines.size(); ++i) {
         fiveLines = fiveLines + (String)lines.get(i) + "\n";
      }

      long handId;
      if(this.getPattern(strings[47]).matches(fiveLines)) {
         handId = this.getPattern(strings[47]).getLong(1);
         if(handId < 0L) {
            this.report(strings[48], true);
         } else {
            this.hand.setHandId(handId);
         }

         this.parseDate(this.getPattern(strings[47]).getGroup(2));
         this.hand.setPlayerName(this.getPattern(strings[47]).getGroup(3));
         if(this.getPattern(strings[47]).getGroup(4) != null) {
            this.hand.setTableName(this.getPattern(strings[47]).getGroup(4));
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean parseDate(String date) {
      Date d = this.tryParseDate(date, this.dateFormat, this.altDateFormat, this.dropIndex);
      if(d == null) {
         this.warn(strings[88] + date);
         return false;
      } else if(d.before(new Date(0L))) {
         this.warn(strings[89] + date);
         return false;
      } else {
         this.hand.setHandDate(d);
         return true;
      }
   }

   private boolean parseStacks() {
      boolean parsedAnything = false;
      if(this.getPattern(strings[19]).matches(this.currentLine)) {
         this.parseDate(this.getPattern(strings[19]).getGroup(1));
      }

      long id;
      if(this.getPattern(strings[2]).matches(this.currentLine)) {
         id = this.getPattern(strings[2]).getLong(1);
         this.hand.setHandId(id);
         if(this.hand.getHandId() < 0L) {
            this.report(strings[25], this.getPattern(strings[2]));
         }
      }

      if(this.getPattern(strings[24]).matches(this.currentLine)) {
         this.hand.setPlayerName(this.getPattern(strings[24]).getGroup(1));
         parsedAnything = true;
      }

      if(this.getPattern(strings[28]).matches(this.currentLine)) {
         double bet = this.getPattern(strings[28]).getDouble(1);
         double raise = this.getPattern(strings[28]).getDouble(2);
         if(bet >= 0.01D && bet <= 1000000.0D && !Double.isNaN(bet) && raise >= 0.01D && raise <= 1000000.0D && !Double.isNaN(raise)) {
            this.hand.setBet(bet);
            this.hand.setRaise(raise);
            parsedAnything = true;
         } else {
            this.report(strings[20] + bet + strings[29] + raise + strings[21], this.getPattern(strings[28]));
         }
      }

      if(this.getPattern(strings[18]).matches(this.currentLine)) {
         double endStack = this.getPattern(strings[18]).getDouble(1);
         if(endStack >= 0.01D && endStack <= 1000000.0D && !Double.isNaN(endStack)) {
            this.hand.setEndStack(endStack);
            parsedAnything = true;
         } else {
            this.report(strings[22] + endStack + strings[26], this.getPattern(strings[18]));
         }
      }

      if(this.getPattern(strings[23]).matches(this.currentLine)) {
         double startStack = this.getPattern(strings[23]).getDouble(1);
         if(startStack >= 0.01D && startStack <= 1000000.0D && !Double.isNaN(startStack)) {
            this.hand.setStartStack(startStack);
            parsedAnything = true;
         } else {
            this.report(strings[27] + startStack + strings[21], this.getPattern(strings[23]));
         }
      }

      return parsedAnything;
   }

   private boolean parsePositions() {
      boolean parsedAnything = false;
      if(this.getPattern(strings[14]).matches(this.currentLine)) {
         this.hand.setActionType(0);
         this.hand.setPosition(0);
         parsedAnything = true;
      }

      if(this.getPattern(strings[12]).matches(this.currentLine)) {
         this.hand.setActionType(1);
         this.hand.setPosition(0);
         parsedAnything = true;
      }

      if(this.getPattern(strings[15]).matches(this.currentLine)) {
         this.hand.setActionType(3);
         this.hand.setPosition(0);
         parsedAnything = true;
      }

      if(this.getPattern(strings[17]).matches(this.currentLine)) {
         this.hand.setActionType(0);
         this.hand.setPosition(1);
         parsedAnything = true;
      }

      if(this.getPattern(strings[16]).matches(this.currentLine)) {
         this.hand.setActionType(1);
         this.hand.setPosition(1);
         parsedAnything = true;
      }

      if(this.getPattern(strings[13]).matches(this.currentLine)) {
         this.hand.setActionType(3);
         this.hand.setPosition(1);
         parsedAnything = true;
      }

      return parsedAnything;
   }

   private boolean parseButton() {
      boolean parsedAnything = false;
      String seatName;
      int seatNr;
      if(this.getPattern(strings[7]).matches(this.currentLine)) {
         if(this.getPattern(strings[7]).isEnabled()) {
            seatName = this.getPattern(strings[7]).getGroup(1);
            this.hand.setButtonByName(seatName);
         } else {
            seatNr = this.getPattern(strings[7]).getInt(1);
            this.hand.setButton(seatNr);
         }

         parsedAnything = true;
      }

      if(this.getPattern(strings[8]).matches(this.currentLine)) {
         if(this.getPattern(strings[8]).isEnabled()) {
            seatName = this.getPattern(strings[8]).getGroup(1);
         } else {
            seatNr = this.getPattern(strings[8]).getInt(1);
         }

         parsedAnything = true;
      }

      if(this.getPattern(strings[6]).matches(this.currentLine)) {
         if(this.getPattern(strings[6]).isEnabled()) {
            seatName = this.getPattern(strings[6]).getGroup(1);
         } else {
            seatNr = this.getPattern(strings[6]).getInt(1);
         }

         parsedAnything = true;
      }

      return parsedAnything;
   }

   private boolean parseSeatActions() {
      String name;
      int seat;
      double stack;
      if(this.getPattern(strings[41]).matches(this.currentLine)) {
         seat = this.getPattern(strings[41]).getInt(1);
         name = this.getPattern(strings[41]).getGroup(2);
         stack = this.getPattern(strings[41]).getDouble(3);
         if(!this.isValidSeatNumber(seat)) {
            this.report(strings[39] + seat + strings[37], this.getPattern(strings[41]), true);
         } else if(stack < 0.0D || Double.isNaN(stack)) {
            this.report(strings[40] + stack, this.getPattern(strings[41]), true);
         } else {
            this.hand.setSeat(name, stack, seat);
         }

         return true;
      } else if(this.getPattern(strings[38]).matches(this.currentLine)) {
         seat = this.getPattern(strings[38]).getInt(1);
         name = this.getPattern(strings[38]).getGroup(2);
         this.hand.setSeat(name, 0.0D, seat);
         return true;
      } else {
         return false;
      }
   }

   private boolean parseCards() {
      boolean parsedAnything = false;
      if(this.getPattern(strings[9]).matches(this.currentLine)) {
         this.hand.setFlop(this.toCard(this.getPattern(strings[9]).getGroup(1)), this.toCard(this.getPattern(strings[9]).getGroup(2)), this.toCard(this.getPattern(strings[9]).getGroup(3)));
         parsedAnything = true;
      }

      if(this.getPattern(strings[10]).matches(this.currentLine)) {
         this.hand.setTurn(this.toCard(this.getPattern(strings[10]).getGroup(1)));
         parsedAnything = true;
      }

      if(this.getPattern(strings[11]).matches(this.currentLine)) {
         this.hand.setRiver(new Card(this.getPattern(strings[11]).getGroup(1)));
         parsedAnything = true;
      }

      return parsedAnything;
   }

   private Card toCard(String description) {
      return new Card(description);
   }

   private boolean parseSeatCards() {
      boolean parsedAnything = false;

      String player;
      for(int i = 0; i < this.getSeatPatterns().size(); ++i) {
         RegexMatcher m = (RegexMatcher)this.getSeatPatterns().get(i);
         if(m.matches(this.currentLine)) {
            boolean isOpponent = false;
            if(m.getText().equalsIgnoreCase(strings[33])) {
               isOpponent = true;
            }

            parsedAnything = true;
            player = m.getGroup(2);
            String isRobot = m.getGroup(3);
            if(m.isEnabled()) {
               String money = m.getGroup(1);
               if(isRobot == null) {
                  this.hand.setSeatCard(money, this.toCard(player));
               } else {
                  this.hand.setSeatCards(money, this.toCard(player), this.toCard(isRobot));
               }

               if(isOpponent) {
                  this.hand.setOpponentName(money);
               }
            } else {
               int stakes = m.getInt(1);
               if(isRobot == null) {
                  this.hand.setSeatCard(stakes, this.toCard(player));
               } else {
                  this.hand.setSeatCards(stakes, this.toCard(player), this.toCard(isRobot));
               }

               if(isOpponent) {
                  this.hand.setOpponentBySeat(stakes);
               }

               parsedAnything = true;
            }
         }
      }

      if(this.getPattern(strings[56]).matches(this.currentLine)) {
         double stake = this.getPattern(strings[56]).getDouble(1);
         if(stake >= 0.0D && !Double.isNaN(stake)) {
            this.hand.setStake(stake);
            parsedAnything = true;
         } else {
            this.report(strings[84] + stake, this.getPattern(strings[56]));
         }
      }

      if(this.getPattern(strings[59]).matches(this.currentLine)) {
         this.hand.finish();
         parsedAnything = true;
         RegexMatcher amountPattern = this.getPattern(strings[59]);
         double amount = amountPattern.getDouble(3);
         if(amount >= 0.0D && !Double.isNaN(amount)) {
            if(amountPattern.isEnabled()) {
               player = amountPattern.getGroup(1);
               this.hand.setSeatAmount(player, amount);
            } else {
               int seat = amountPattern.getInt(1);
               this.hand.setSeatAmount(seat, amount);
            }
         } else {
            this.report(strings[83] + amount, this.getPattern(strings[59]));
            return false;
         }
      }

      return parsedAnything;
   }

   private boolean parseSeatAmounts() {
      boolean parsedAnything = false;

      for(int i = 0; i < this.getActionPatterns().size(); ++i) {
         RegexMatcher m = (RegexMatcher)this.getActionPatterns().get(i);
         if(m != null && m.matches(this.currentLine)) {
            if(m.isEnabled()) {
               this.hand.recordActionBySeatName(m.getGroup(1), m.getName(), m.getDouble(3));
            } else {
               this.hand.recordAction(m.getInt(1), m.getName(), m.getDouble(3));
            }

            parsedAnything = true;
         }
      }

      return parsedAnything;
   }

   private void warn(String msg) {
      this.report(msg, false);
   }

   private void report(String msg, boolean fatal) {
      this.report(msg, (RegexMatcher)null, fatal);
   }

   private void report(String msg, RegexMatcher m) {
      this.report(msg, m, false);
   }

   private void report(String msg, RegexMatcher m, boolean fatal) {
      System.out.println(strings[86] + this.hand.getHandId() + strings[87] + msg);
      System.out.println(this.currentLine);
      if(m != null && m.hasMatchers()) {
         System.out.println(strings[85] + m.getCurrentGroup() + "\n");
      }

      if(fatal) {
         this.lastError = msg;
         this.failed = true;
         Integer count = (Integer)this.reportCounts.get(msg);
         if(count == null) {
            this.reportCounts.put(msg, new Integer(1));
         } else {
            this.reportCounts.put(msg, new Integer(count.intValue() + 1));
         }
      }

   }

   public String getLastError() {
      return this.lastError;
   }

   public ArrayList readHandLines(BufferedReader input) {
      ArrayList lines = null;
      boolean inHand = false;
      this.bytesRead = 0L;
      if(input == null) {
         return null;
      }

      try {
         while(true) {
            String line = input.readLine();
            if(line == null) {
               return lines;
            }

            this.bytesRead += (long)(line.length() + 1);
            String next;
            // joins continued lines
            for(; line.endsWith(""); line = line.substring(0, line.length() - 1) + next) {
               next = input.readLine();
               if(next == null) {
                  return lines;
               }

               this.bytesRead += (long)(next.length() + 1);
            }

            if(line.endsWith(strings[0])) {
               line = line.substring(0, line.length() - 3);
            }

            if(this.getPattern(strings[2]).matches(line)) {
               if(inHand) {
                  return lines;
               }

               lines = new ArrayList();
               inHand = true;
            }

            if(inHand) {
               lines.add(line);
               if(this.getPattern(strings[1]).matches(line)) {
                  return lines;
               }
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public long getBytesRead() {
      return this.bytesRead;
   }

   protected RegexMatcher getPattern(String key) {
      if((RegexMatcher)this.patterns.get(key) == null) {
         this.report(strings[4] + key + strings[5], true);
      }

      return (RegexMatcher)this.patterns.get(key);
   }

   private void addPattern(String key) {
      this.patterns.put(key, new RegexMatcher(key));
   }

   private void addPattern(String key, String name) {
      this.patterns.put(key, new RegexMatcher(key, name));
   }

   private void addPattern(String key, String name, int[] groupMapping) {
      this.patterns.put(key, new RegexMatcher(key, name, groupMapping));
   }

   public void registerPatterns() {
      this.addPattern(strings[36]);
      this.addPattern(strings[47]);
      this.addPattern(strings[2]);
      this.addPattern(strings[24]);
      this.addPattern(strings[14]);
      this.addPattern(strings[12]);
      this.addPattern(strings[15]);
      this.addPattern(strings[17]);
      this.addPattern(strings[16]);
      this.addPattern(strings[13]);
      this.addPattern(strings[28]);
      this.addPattern(strings[18]);
      this.addPattern(strings[23]);
      this.addPattern(strings[7]);
      this.getPattern(strings[7]).setEnabled(false);
      this.addPattern(strings[19]);
      this.addPattern(strings[41]);
      this.addPattern(strings[38]);
      this.addPattern(strings[33]);
      this.addPattern(strings[9]);
      this.addPattern(strings[10]);
      this.addPattern(strings[11]);
      int[] cb = new int[]{0, 1, 0, 2};
      this.addPattern(strings[8], "", cb);
      this.addPattern(strings[6], "", cb);
      this.addPattern(strings[53], "", cb);
      this.addPattern(strings[60], "", cb);
      this.addPattern(strings[61], "", cb);
      this.addPattern(strings[62], "");
      this.addPattern(strings[55], "");
      this.addPattern(strings[54], "");
      this.addPattern(strings[57], "", cb);
      this.addPattern(strings[63], "", cb);
      this.addPattern(strings[58], "", cb);
      this.addPattern(strings[56]);
      this.addPattern(strings[34]);
      this.addPattern(strings[35]);
      this.addPattern(strings[59], null, cb);
      this.addPattern(strings[1]);
      this.addPattern(strings[3]);
      this.addPattern(strings[44]);
      this.addPattern(strings[46]);
      this.addPattern(strings[45]);
      this.addPattern(strings[43]);
      this.addPattern(strings[42]);
   }

   public ArrayList getSeatPatterns() {
      if(this.seatPatterns == null) {
         this.seatPatterns = new ArrayList();
         this.seatPatterns.add(this.getPattern(strings[34]));
         this.seatPatterns.add(this.getPattern(strings[35]));
         this.seatPatterns.add(this.getPattern(strings[33]));
      }

      return this.seatPatterns;
   }

   public ArrayList getActionPatterns() {
      if(this.actionPatterns == null) {
         this.actionPatterns = new ArrayList();
         this.actionPatterns.add(this.getPattern(strings[8]));
         this.actionPatterns.add(this.getPattern(strings[6]));
         this.actionPatterns.add(this.getPattern(strings[53]));
         this.actionPatterns.add(this.getPattern(strings[60]));
         this.actionPatterns.add(this.getPattern(strings[61]));
         this.actionPatterns.add(this.getPattern(strings[62]));
         this.actionPatterns.add(this.getPattern(strings[55]));
         this.actionPatterns.add(this.getPattern(strings[54]));
         this.actionPatterns.add(this.getPattern(strings[57]));
         this.actionPatterns.add(this.getPattern(strings[63]));
         this.actionPatterns.add(this.getPattern(strings[58]));
      }

      return this.actionPatterns;
   }

   public ArrayList getSummaryPatterns() {
      if(this.summaryPatterns == null) {
         this.summaryPatterns = new ArrayList();
         this.summaryPatterns.add(this.getPattern(strings[44]));
         this.summaryPatterns.add(this.getPattern(strings[46]));
         this.summaryPatterns.add(this.getPattern(strings[45]));
         this.summaryPatterns.add(this.getPattern(strings[43]));
         this.summaryPatterns.add(this.getPattern(strings[42]));
      }

      return this.summaryPatterns;
   }

   public static String dropWord(String str, int index) {
      String[] words = str.split(" ");
      StringBuffer result = new StringBuffer();

      for(int i = 0; i < words.length; ++i) {
         if(i != index) {
            if(i != 0 && (index != 0 || i != 1)) {
               result.append(" ");
            }

            result.append(words[i]);
         }
      }

      return result.toString();
   }

   public Date tryParseDate(String date, SimpleDateFormat format1, SimpleDateFormat format2, int dropIndex) {
      Date d = null;

      try {
         d = format1.parse(date);
      } catch (ParseException e) {
         try {
            d = format2.parse(dropWord(date, dropIndex));
         } catch (ParseException e2) {
            ;
         }
      }

      return d;
   }

   abstract void configure();

   public HandHistoryParser() {
      this.tag = strings[49];
      this.buttonOffset = 0;
      this.label = strings[50];
      this.reportCounts = new HashMap(10);
      this.startToken = strings[52];
      this.endToken = strings[51];
      this.patterns = new HashMap(32);
      this.records = new RecordList();
      this.counter = 0;
      this.suppressRecord = false;
      this.registerPatterns();
      this.configure();
   }

   public static HandHistoryParser detect(BufferedReader input) {
      int keptLines = 5;
      int maxLines = 100;
      HandHistoryParser[] variants = createVariants();
      ArrayList lines = new ArrayList();

      try {
         input.mark(9096);

         // matches each variant against a sliding block of the last few lines
         for(int lineNr = 0; lineNr < maxLines; ++lineNr) {
            if(lines.size() >= keptLines) {
               lines.remove(0);
            }

            String line = input.readLine();
            lines.add(line);
            String block = "\n";

            int i;
            for(i = 0; i < lines.size(); ++i) {
               block = block + (String)lines.get(i) + "\n";
            }

            if(line == null) {
               return null;
            }

            for(i = 0; i < variants.length; ++i) {
               if(variants[i].getPattern(strings[36]).matches(block)) {
                  input.reset();
                  return variants[i];
               }
            }
         }

         return null;
      } catch (IOException ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public static HandHistoryParser[] createVariants() {
      HandHistoryParser[] variants = new HandHistoryParser[]{new ParserVariantE(), new ParserVariantC(), new ParserVariantD(), new ParserVariantF(), new ParserVariantB()};
      return variants;
   }

   protected int dropIndex;
   protected String parserName;
   private RecordList records;
   private int counter;
   private boolean suppressRecord;
   private long bytesRead;
   protected SimpleDateFormat dateFormat;
   protected SimpleDateFormat altDateFormat;
   protected String variantName;
   protected ArrayList actionPatterns;
   protected ArrayList seatPatterns;
   protected ArrayList summaryPatterns;
   private static final String[] strings;

   static {
      String[] encoded = new String[]{
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", ""
      };
      String[] decoded = new String[90];

      // each literal is decoded with a rolling five-value XOR key
      for(int index = 0; index < decoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();

         for(int pos = 0; pos < chars.length; ++pos) {
            int key;
            switch(pos % 5) {
            case 0:
               key = 23;
               break;
            case 1:
               key = 127;
               break;
            case 2:
               key = 40;
               break;
            case 3:
               key = 115;
               break;
            default:
               key = 7;
            }

            chars[pos] = (char)(chars[pos] ^ key);
         }

         decoded[index] = (new String(chars)).intern();
      }

      strings = decoded;
   }
}
