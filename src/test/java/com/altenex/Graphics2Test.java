/*
 * Tests whole hands on Graphics2, using scripted players and a stacked deck. RulePlayer answers by
 * a fixed rule and records what it saw and which events it got. StackedTable overrides dealing so
 * that hole cards and board come from a list in order. Each test seats three players with chips,
 * moves the button to seat 0 and calls isTableBusy once. It then checks bankrolls, board and
 * recorded events, so the hand must have run to its end within that one call.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;

public class Graphics2Test {

    /** A player acting by a fixed rule: 'c' checks or calls, 'r' bets or raises by the amount, 'f' folds to a bet. */
    static class RulePlayer implements Player {
        /**
         * With 'r' the player always raises, with 'f' it folds only when something is owed, and
         * with any other letter it checks or calls.
         */
        final char rule;
        final double amount;
        /**
         * Set by gameStartEvent and read by getAction, so a start event must come first.
         */
        GameInfo info;
        int seat;
        /**
         * One line per decision, giving stage, board size, amount owed, pot and seats left to act;
         * the tests compare these as text.
         */
        final List<String> seen = new ArrayList<String>();
        /**
         * Event names in order of arrival, with the seat and amount added for shows and wins.
         */
        final List<String> events = new ArrayList<String>();

        RulePlayer(char rule, double amount) {
            this.rule = rule;
            this.amount = amount;
        }

        public void init(Preferences prefs) {
        }

        public void holeCards(Card c1, Card c2, int seat) {
            this.seat = seat;
        }

        public Action getAction() {
            double toCall = info.getAmountToCall(seat);
            seen.add("stage=" + info.getStage() + " board=" + info.getBoard().size() + " toCall=" + toCall
                    + " pot=" + info.getTotalPotSize() + " toAct=" + info.getNumToAct());
            if (rule == 'r') {
                // Raises by the amount over whatever is owed, on every street and even when
                // nothing is owed.
                return Action.raiseAction(toCall, amount);
            }
            if (rule == 'f' && toCall > 0) {
                return Action.foldAction(toCall);
            }
            return Action.callAction(toCall);
        }

        public void gameStartEvent(GameInfo gameInfo) {
            info = gameInfo;
            events.add("start");
        }

        public void dealHoleCardsEvent() {
            events.add("deal");
        }

        public void stageEvent(int stage) {
            events.add("stage" + stage);
        }

        public void actionEvent(int seat, Action action) {
        }

        public void showdownEvent(int seat, Card c1, Card c2) {
            events.add("show" + seat);
        }

        public void winEvent(int seat, double amount, String handName) {
            events.add("win" + seat + "=" + amount);
        }

        public void gameOverEvent() {
            events.add("over");
        }

        public void gameStateChanged() {
        }
    }

    /** A table that deals the given cards: two per seat in seat order, then the board. */
    static class StackedTable extends Graphics2 {
        final List<Card> cards = new ArrayList<Card>();

        StackedTable(String... cards) {
            for (String c : cards) {
                this.cards.add(new Card(c));
            }
        }

        /**
         * Each call takes the next two cards from the front of the list, so the list order decides
         * who gets what.
         */
        protected Hand dealHand(int seat) {
            Hand hand = new Hand();
            hand.addCard(cards.remove(0));
            hand.addCard(cards.remove(0));
            return hand;
        }

        protected Card dealBoardCard() {
            return cards.remove(0);
        }
    }

    /**
     * Seats the player with the chips and returns it, so the test keeps a handle on its records.
     */
    private static RulePlayer seat(Graphics2 table, int seat, String name, double chips, RulePlayer player) {
        table.seatPlayer(seat, name, player);
        table.getSeat(seat).setBankRoll(chips);
        return player;
    }

    @Test
    public void aHandPlaysToShowdownAndTheBestHandTakesThePot() {
        // seats 0,1,2; the button moves to seat 0, so seat 1 posts 5 and seat 2 posts 10
        StackedTable table = new StackedTable("2c", "7d", "As", "Ah", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c");
        table.getGameInfo().setStakes(5, 10, 20);
        RulePlayer a = seat(table, 0, "A", 1000, new RulePlayer('c', 0));
        RulePlayer b = seat(table, 1, "B", 1000, new RulePlayer('c', 0));
        seat(table, 2, "C", 1000, new RulePlayer('c', 0));
        table.setButtonSeat(0, false);

        // Everyone calls 10, making a pot of 30. Seat 1 ends at 1000 − 10 + 30 = 1020 and the
        // other two at 990.
        assertTrue(table.isTableBusy());
        assertEquals(1020, table.getSeat(1).getBankRoll(), 0.001);
        assertEquals(990, table.getSeat(0).getBankRoll(), 0.001);
        assertEquals(990, table.getSeat(2).getBankRoll(), 0.001);
        assertEquals(5, table.getGameInfo().getBoard().size());
        // All players receive the same events, and show events for all three seats mean the hand
        // reached showdown.
        assertEquals("[start, deal, stage0, stage1, stage2, stage3, show0, show1, show2, win1=30.0, over]", b.events.toString());
        assertEquals(a.events, b.events);
    }

    @Test
    public void aFoldEndsTheHandAndTheBlindsGoToTheRaiser() {
        StackedTable table = new StackedTable("2c", "7d", "As", "Ah", "Kc", "Qd");
        table.getGameInfo().setStakes(5, 10, 20);
        table.getGameInfo().setNoLimit(true);
        // Seat 0 raises 40 over the 10 owed, and both blinds fold.
        RulePlayer raiser = seat(table, 0, "A", 1000, new RulePlayer('r', 40));
        seat(table, 1, "B", 1000, new RulePlayer('f', 0));
        seat(table, 2, "C", 1000, new RulePlayer('f', 0));
        table.setButtonSeat(0, false);

        table.isTableBusy();
        // Seat 0 wins 25, its own 10 plus blinds of 5 and 10, so the 40 nobody called is not in
        // the pot. Seat 0 nets +15, seat 1 loses 5 and seat 2 loses 10.
        assertEquals(1015, table.getSeat(0).getBankRoll(), 0.001);
        assertEquals(995, table.getSeat(1).getBankRoll(), 0.001);
        assertEquals(990, table.getSeat(2).getBankRoll(), 0.001);
        // No board card is dealt when the hand ends before the flop.
        assertEquals(0, table.getGameInfo().getBoard().size());
        assertFalse(raiser.events.contains("show0"));
        assertTrue(raiser.events.contains("win0=25.0"));
    }

    @Test
    public void anAllInShortStackWinsOnlyTheMainPotAndTheSidePotGoesToTheNextBestHand() {
        // A (seat 0) is all in for 50 with aces; B (seat 1) has kings, C (seat 2) queens
        StackedTable table = new StackedTable("As", "Ad", "Ks", "Kd", "Qs", "Qd", "2c", "7h", "9d", "3s", "4c");
        table.getGameInfo().setStakes(5, 10, 10);
        table.getGameInfo().setNoLimit(true);
        // A's raise of 1000 is more than its 50 chips, so it puts A all in.
        seat(table, 0, "A", 50, new RulePlayer('r', 1000));
        seat(table, 1, "B", 1000, new RulePlayer('r', 100));
        seat(table, 2, "C", 1000, new RulePlayer('c', 0));
        table.setButtonSeat(0, false);

        table.isTableBusy();
        // the main pot is 3 x 50; B and C put in 450 each, B's kings take the side pot of 800
        assertEquals(150, table.getSeat(0).getBankRoll(), 0.001);
        // B ends at 1000 − 450 + 800 = 1350 and C at 1000 − 450 = 550, while A's 150 is the whole
        // main pot.
        assertEquals(1350, table.getSeat(1).getBankRoll(), 0.001);
        assertEquals(550, table.getSeat(2).getBankRoll(), 0.001);
        // The pot chain holds two pots, the main pot and the side pot.
        assertEquals(2, table.getGameInfo().getPot().getChain().length);
    }

    @Test
    public void theGameInfoAnswersWhileTheHandRuns() {
        StackedTable table = new StackedTable("2c", "7d", "As", "Ah", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c");
        table.getGameInfo().setStakes(5, 10, 20);
        RulePlayer a = seat(table, 0, "A", 1000, new RulePlayer('c', 0));
        RulePlayer b = seat(table, 1, "B", 1000, new RulePlayer('c', 0));
        RulePlayer c = seat(table, 2, "C", 1000, new RulePlayer('c', 0));
        table.setButtonSeat(0, false);

        table.isTableBusy();
        // before the flop the button acts first, then the blinds; after it the small blind leads
        assertEquals("stage=0 board=0 toCall=10.0 pot=15.0 toAct=3", a.seen.get(0));
        // Before the flop, A calls 10 into the blinds' 15, so B sees a pot of 25 and owes 5. After
        // B calls, the pot is 30 and C owes nothing. The seats left to act fall 3, 2, 1.
        assertEquals("stage=0 board=0 toCall=5.0 pot=25.0 toAct=2", b.seen.get(0));
        assertEquals("stage=0 board=0 toCall=0.0 pot=30.0 toAct=1", c.seen.get(0));
        // On the flop B, the small blind, acts first with three seats to act. A's fourth decision
        // comes on the river, with A the last to act.
        assertEquals("stage=1 board=3 toCall=0.0 pot=30.0 toAct=3", b.seen.get(1));
        assertEquals("stage=3 board=5 toCall=0.0 pot=30.0 toAct=1", a.seen.get(3));
    }

    @Test
    public void aLimitHandStopsTheRaisesAtTheCap() {
        // Every seat raises 10 more whenever it acts.
        StackedTable table = new StackedTable("2c", "7d", "As", "Ah", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c");
        table.getGameInfo().setStakes(5, 10, 20);
        seat(table, 0, "A", 1000, new RulePlayer('r', 10));
        seat(table, 1, "B", 1000, new RulePlayer('r', 10));
        RulePlayer c = seat(table, 2, "C", 1000, new RulePlayer('r', 10));
        table.setButtonSeat(0, false);

        table.isTableBusy();
        // four bets of 10 before the flop and on the flop, of 20 on the turn and river
        assertEquals(3 * (40 + 40 + 80 + 80), table.getGameInfo().getTotalPotSize(), 0.001);
        // Seat 1 holds the aces and takes the pot, 240 from each of the other two seats, ending at
        // 1480.
        assertEquals(1000 + 2 * 240, table.getSeat(1).getBankRoll(), 0.001);
        // C's game info reports 4 raises, the cap.
        assertEquals(4, c.info.getNumRaises());
    }
}
