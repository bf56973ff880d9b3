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
   // the header's tournament: its number ("" when not written), null for a ring game
   private String tournament;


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

   public HandRecord parse(ArrayList lines) {
      this.currentLine = null;
      this.hand = new HandHistory();
      this.hand.setTableName(this.getParserName());
      this.hand.setShowdown(this.showdown);
      this.failed = false;
      this.tournament = null;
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

   private HandRecord buildRecord() {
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
         this.table.setPotLimit(this.hand.getActionType() == 3);
         PlayerRecord[] player = this.hand.getSeats();

         for(int seat = 0; seat < player.length; ++seat) {
            if(player[seat] != null) {
               this.table.addPlayer(player[seat].getPlayerName(), this.wrapSeat(seat));
               this.table.getSeatInfo(this.wrapSeat(seat)).setBankRoll(player[seat].getStack());
               this.table.getSeatInfo(this.wrapSeat(seat)).setSittingIn(player[seat].hasAnyAction());
            }
         }

         this.table.startHand();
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

                  if(AmountComparator.compare(player[seat].getWinnings(), 0.0D) != 0) {
                     winnerFound = true;
                     this.table.addWinner(player[seat].getPlayerName());
                     this.table.getSeatInfo(this.wrapSeat(seat)).setWinnings(player[seat].getWinnings());
                     seatInfo.setBankRoll(seatInfo.getBankRoll() + player[seat].getWinnings());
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

                     AppUtils.debug(strings[72]);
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
                  AppUtils.debug(strings[82] + this.table.getRake());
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

                  AppUtils.debug(strings[70]);
                  HandRecord record = null;
                  if(!this.suppressRecord) {
                     record = new HandRecord(this.table, this.hand.getOpponentName(), this.hand.getTableName(), this.hand.getPlayerName(), null, this.hand.getHandDate().getTime());
                  }

                  if(record != null && this.tournament != null) {
                     // a tournament's tables (its name and the table's number) are one session: the game of the number the header gives
                     String title = this.hand.getTableName().replaceFirst(" \\d+$", "");
                     record.setSession(this.tournament.length() == 0 ? title : title + " " + this.tournament, title, true);
                  }

                  if(AppUtils.isDebug() && !this.suppressRecord) {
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
   private boolean verifyRecord(HandRecord record) {
      HandHistoryParser parser = new ParserVariantE();
      parser.setSuppressRecord(true);
      String handHistory = HandFormatter.format(record, true, true);
      parser.parse(new ArrayList(Arrays.asList(handHistory.split(strings[64]))));
      return parser.hand.matches(this.hand);
   }

   private void setSuppressRecord(boolean newValue) {
      this.suppressRecord = newValue;
   }

   boolean processStreet(PlayerRecord[] player, int round) {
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

   // the tournament's number of a header matched, "" when it has none
   private static String numberOf(RegexMatcher header) {
      return header.getGroup(1) == null ? "" : header.getGroup(1);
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
         this.tournament = numberOf(this.getPattern(strings[17]));
         this.hand.setActionType(0);
         this.hand.setPosition(1);
         parsedAnything = true;
      }

      if(this.getPattern(strings[16]).matches(this.currentLine)) {
         this.tournament = numberOf(this.getPattern(strings[16]));
         this.hand.setActionType(1);
         this.hand.setPosition(1);
         parsedAnything = true;
      }

      if(this.getPattern(strings[13]).matches(this.currentLine)) {
         this.tournament = numberOf(this.getPattern(strings[13]));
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
            for(; line.endsWith("\\"); line = line.substring(0, line.length() - 1) + next) {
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
      this.addPattern(strings[8], "posts small blind", cb);
      this.addPattern(strings[6], "posts big blind", cb);
      this.addPattern(strings[53], "posts small & big blinds", cb);
      this.addPattern(strings[60], "posts dead blind", cb);
      this.addPattern(strings[61], "posts", cb);
      this.addPattern(strings[62], "folds");
      this.addPattern(strings[55], "checks");
      this.addPattern(strings[54], "raises");
      this.addPattern(strings[57], "calls", cb);
      this.addPattern(strings[63], "bets", cb);
      this.addPattern(strings[58], "raises by", cb);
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
      this.records = new ParserState();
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
      HandHistoryParser[] variants = new HandHistoryParser[]{new ParserVariantE()};
      return variants;
   }

   protected int dropIndex;
   protected String parserName;
   private ParserState records;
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
         "7_\u0008", "I[", "I>D\u0007by\u001aPSWx\u0014M\u0001'_\u001eF\u0017'4Wt\u0017,>E\u0008", "I#\u0002/-KU\u0008 RZ2i!^7#\u0002/-KU", "Y\u0010\u0008\u0003fc\u000bM\u0001i7",
         "7\u0016[Sur\u0018A\u0000sr\rM\u0017", "IW\u0006X.-_X\u001ctc\u000c\u0008\u0011np_J\u001fny\u001b\u0008/#?$t\u0017+9\"\u0003Z", "I+I\u0011kr_\u000f]-0_{\u0016fc_\u000b[[sT\u0001Snd_\\\u001bb7\u001d]\u0007sx\u0011", "IW\u0006X.-_X\u001ctc\u000c\u0008\u0000jv\u0013DSe{\u0016F\u0017'K[\u0000([sS\u0006.,>", "I#\u0002/-KU\u00085KX/\u0008/-KUtY'K$\u0000/TK,\u0001S/K,t .7Wt [DVt.",
         "I#\u0002/-KU\u0008'RE1\u0008/-KUtY'K$\u0006Y'?#{/T>#u", "I#\u0002/-KU\u0008!NA:zS[=#\u0002/-7#s]-7Wt [DVt.", "-_f\u001c'[\u0016E\u001as77G\u001fc0\u001aES[?$vZZ=#\u0001S*7", "-_x\u001cs73A\u001enc_`\u001cksXM\u001e'KWs-.JUtZ'C\u0010]\u0001iv\u0012M\u001ds?@\u0012S$?#LX.>@\u0008^'", "-_d\u001aj~\u000b\u0008;h{\u001b\u000f\u0016j7#\u0000(Y>\"\u0002/.7R\u0008",
         "-_x\u001cs73A\u001enc_`\u001cksXM\u001e'KWs-.JUtZ':_", "-_f\u001c'[\u0016E\u001as77G\u001fc0\u001aES[?$vZZ=#\u0001SSx\nZ\u001dfz\u001aF\u0007/(E\u0008P/K\u001b\u0003Z.(_\u0005S", "-_d\u001aj~\u000b\u0008;h{\u001b\u000f\u0016j7#\u0000(Y>\"\u0002/.7+G\u0006uy\u001eE\u0016icW\u0017I'4Wt\u0017,>V\u0017S*7", "I,E\u0012k{_J\u001fny\u001b\u0008/#?$t\u0017+9\"\u0003Z#", "I>D\u0007by\u001aPSWx\u0014M\u0001'_\u001eF\u0017'4#LX=7Q\u0002S*7Wt\u0017|#\u0002\u0007/cK\u001b\u0007/cK\u001b\u0008/cK\u001b\u0012/cK\u001b\u0012/cK\u001b\u0001",
         "D\u000bI\u0018bd_G\u0006s7\u0010NSuv\u0011O\u0016=7", "9", "D\u0012I\u001fk7\u001dD\u001ais_G\u0006s7\u0010NSuv\u0011O\u0016=7", "I=A\u0014'u\u0013A\u001dc7#\u000c[\\K\u001b\u0004]Z<V\u000c", "I;M\u0012kc_\\\u001c'?Q\u0003Z'K$",
         "U\u001eLSov\u0011LSib\u0012J\u0016u", "9", "U\u0016OSe{\u0016F\u0017'x\n\\Shq_Z\u0012ip\u001a\u0012S", "_\u0010D\u0017 r\u0012\u0008//K[\u0000([sS\u0006.,>PtW/L#L_)JT\u0001/.", "7P\u0008",
         "U\u0013A\u001dc7\u000fG\u0000sr\u001b\u0008\u0017re\u0016F\u0014'c\u0017MSer\u000b\\\u001aip", "B\u0011C\u001dh`\u0011\u0008\u0012dc\u0016G\u001d", "V\u001c\\\u001ahy_E\u001atd\u0016F\u0014", "IW\u0006X.-_E\u0006d|\u000c\u0008/\\?#{/T>W\u0017I'?#{/T>V\u0017/Z", "I;M\u0012kc_\\\u001c'?Q\u0003Z'K$\u0000/TK,\u0001[8-_\u0000/TK,\u0001Z8K\"",
         "IW\u0006X.-_[\u001bh`\u000c\u0008/\\?#{/T>W\u0017I'?#{/T>V\u0017/Z", "K\u0011i\u001fsr\u0011M\u000b'G\u0010C\u0016u77I\u001dc7\\t\u0017,-_", "", "I,M\u0012s7Wt\u0017,>E\u0008[)<V\u0008//:#\u0001W", "U\u001eLStr\u001e\\Sib\u0012J\u0016u7",
         "U\u001eLStc\u001eK\u0018=7", "I,M\u0012s7Wt\u0017,>E\u0008[)<V\u0008//K[\u0000([sS\u0006.,>#\u0001[8-_A\u0000'd\u0016\\\u0007ny\u0018\u0008\u001crcV\u0017W", "-_X\u001ctc\u000c\u0008\u0007or_I\u001dsr_", "I#\u0002/-KU\u00085NE,|SA[0xS[=#\u0002/-", "I7I\u001dc7\u001cI\u001ddr\u0013D\u0016c",
         "I>D\u0007by\u001aPSWx\u0014M\u0001'_\u001eF\u0017'4#LX=7Q\u0002[8-0E\u0012ov\u0003{\u0007rs\u0003z\u0012}mV", "IW\u0006X.-_[\u001asd_L\u001cpy[", "K\u0011i\u001fsr\u0011M\u000b'G\u0010C\u0016u77I\u001dc7\\\u0000/c<V\u0012S)=_\u0005S/K\u001bSGz8#L/c8#L/c7#L/c-#L/c-#L/c>#F[.C\u001eJ\u001fb7X\u0000]->X\u0008 bv\u000b\u0008P", "U\u001eLSov\u0011LSib\u0012J\u0016u7\u0016FSs\u007f\u001a\u0008\u001bbv\u001bM\u0001", "",
         "", "", "", "IW\u0006X.-_X\u001ctc\u000c\u0008\u0000jv\u0013DS!7\u001dA\u0014'u\u0013A\u001dcd_tW/L#L_)JT\u0001", "IW\u0006X.-_\u0000\u0001f~\u000cM\u0000.7#\u000c([sS\u0006.,7\u000bGS[3Ws/c;QuX.",
         "IW\u0006X.-_K\u001bbt\u0014[", "I+G\u0007f{_X\u001cs7#\u000c([sS\u0006.,7#TSUv\u0014MS[3Ws/c;QuX.", "IW\u0006X.-_K\u0012k{\u000c\u0008/#?$t\u0017+9\"\u0003Z", "IW\u0006X.-_Z\u0012nd\u001a[S[3Ws/c;QuX.?@\u0012Sfy\u001b\u0008\u001at7\u001eD\u001f*~\u0011\u0001L#", "IW\u0006X.7\u001cG\u001fkr\u001c\\\u0016c7#\u000c[\\K\u001b\u0004]Z<V\u0008\u0015ux\u0012\u0008\u0003hc",
         "IW\u0006X.-_X\u001ctc\u000c\u0008\u0017bv\u001b\u0008\u0011k~\u0011LS[3Ws/c;QuX.", "IW\u0006X.-_X\u001ctc\u000c\u0008/#?$t\u0017+9\"\u0003Z", "IW\u0006X.-_N\u001cks\u000c", "IW\u0006X.-_J\u0016sd_tW/L#L_)JT\u0001", "\u001d",
         "[\u0016F\u0016'y\u0010\\Sur\u001eL", "D\u0012I\u001fk7\u001dD\u001ais_F\u001cs7\u000fG\u0000sr\u001b", "Y\u0010\u0008\u001bfy\u001b", "R\u0007\\\u0001f7\u001dD\u001ais_F\u001cs7\rM\u0012c", "7\u001bG\u0016t7\u0011G\u0007'z\u001e\\\u0010o7\u000b@\u0016'g\u0010\\",
         "_\u001eF\u0017'e\u001aI\u0017", "Y\u001a\\Sur\u000c]\u001fs7\u0010NS", "V\u0013D^ny_[\u001bhe\u000b\u0008\u001ca7\u000b@\u0016'g\u0010\\", "Y\u0010\u0008\u0004ny\u0011M\u0001", "_\u001eF\u0017'y\u0010\\Sa~\u0011A\u0000or\u001b",
         "V\u001c\\\u001ahy\u000c\u0008\u001fbq\u000b\u0008\u001cqr\r", "D\u0017G\u0004cx\u0008FSp~\u000b@\u001crc_K\u0012us\u000c", "G\u0010\\Shq\u0019\u0008\u0011~7", "V\u0013D^ny_L\u001cbd_F\u001cs7\u0012I\u0007d\u007f", "Y\u0010\u0008\u0011np_J\u001fny\u001b",
         "U\u0016OSe{\u0016F\u0017'y\u0010\\Swx\u000c\\\u0016c", "_\u001eF\u0017'e\u001aI\u0017'u\u001eK\u0018's\u0016N\u0015be\u000c", "E\u001eC\u0016'", "U\u001eLSfz\u0010]\u001ds7\u001cG\u001fkr\u001c\\\u0016c-_", "U\u001eLSuv\u0014MI'",
         "P\rG\u0006w-_", "_\u001eF\u0017'4", "-_", "U\u001eLScv\u000bMI'", "S\u001e\\\u0016'u\u001aN\u001cur_\u0019J0'E\u0008"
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
