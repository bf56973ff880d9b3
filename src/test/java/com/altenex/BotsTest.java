/*
 * Exercises the three shipped bots. They play hands against each other at a table that records
 * every action breaking the betting rules. Single bots are also driven by hand through a heads-up
 * game state to check a fold, a preflop raise rate and the clearing of re-raise state between
 * hands. The search bot's learned model and its root choice are read through reflection and an
 * overriding subclass. The last test checks that the formula bot's sliders write its preferences.
 * The helpers bot() and headsUp() give each test a fresh bot and a fresh hand with the blinds
 * already posted.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSlider;

import org.junit.Test;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.RandomSource;

public class BotsTest {

    /** A table that checks each action its players answer against the betting rules. */
    static class CheckingTable extends Graphics2 {
        /**
         * One entry per action that broke a rule, holding the player's name, the action and the
         * amount to call; the test expects it to stay empty.
         */
        final List<String> illegal = new ArrayList<String>();
        /**
         * Counts answers per seat number, so the test can show that every bot was asked to act at
         * least once.
         */
        final int[] answers = new int[GameState.NUM_SEATS];

        /**
         * The seat is read from the game before the action is asked for, and every check below
         * uses that seat.
         */
        protected Action getAction() {
            int seat = game.getCurrentPlayerSeat();
            Action a = super.getAction();
            answers[seat]++;
            double toCall = game.getAmountToCall(seat);
            // A fold is always legal and a null action never is. A check or call must match the
            // amount to call within half a cent. A bet or raise must also be allowed by canRaise,
            // add a positive amount, and keep call plus amount within the bankroll plus half a
            // cent. For example, facing 10 with 1000 behind, a raise of 50 needs 60 <= 1000.005,
            // so it passes.
            boolean legal = a != null && (a.isFold() || a.isCheckOrCall() && Math.abs(a.getToCall() - toCall) < 0.005
                    || a.isBetOrRaise() && game.canRaise(seat) && a.getAmount() > 0
                    && Math.abs(a.getToCall() - toCall) < 0.005 && a.getToCall() + a.getAmount() <= game.getSeatInfo(seat).getBankRoll() + 0.005);
            if (!legal) {
                illegal.add(getPlayerName(seat) + " " + a + " facing " + toCall);
            }
            // The action is returned even when it is illegal, so the hand goes on and only the
            // record marks the break.
            return a;
        }
    }

    /**
     * Looks the name up in the registry and builds a new player from that entry's preferences, so
     * each call gives a separate instance.
     */
    private static Player bot(String name) {
        return PlayerRegistry.createPlayer(PlayerRegistry.findByName(name).getPreferences());
    }

    @Test
    public void theShippedBotsPlayHandsAgainstEachOtherWithLegalActions() {
        // Plays the same three bots once at no-limit and once at limit.
        for (boolean noLimit : new boolean[] { true, false }) {
            CheckingTable table = new CheckingTable();
            table.getGameInfo().setStakes(5, 10, 10);
            table.getGameInfo().setNoLimit(noLimit);
            String[] names = { "Odds", "Rules", "Search" };
            for (int i = 0; i < names.length; i++) {
                table.seatPlayer(i, names[i], bot(names[i]));
                table.getSeat(i).setBankRoll(1000);
            }
            // Ties each registry name to the class that the later tests cast it to.
            assertTrue(table.getPlayer(0) instanceof OddsSettingsPanel);
            assertTrue(table.getPlayer(1) instanceof HoldemStrategy2);
            assertTrue(table.getPlayer(2) instanceof PokerBotPlayer);
            // Before each of the 40 hands, any seat with nothing left is restocked, to 1000 at
            // no-limit or 100 at limit, so all three bots keep playing.
            for (int hand = 0; hand < 40; hand++) {
                for (int i = 0; i < names.length; i++) {
                    if (table.getSeat(i).getBankRoll() <= 0) {
                        table.getSeat(i).setBankRoll(noLimit ? 1000 : 100);
                    }
                }
                // Called for its effect of playing a hand; its return value is not needed here.
                table.isTableBusy();
            }
            // Compared with an empty list rather than checked for emptiness, so a failure message
            // shows every illegal action.
            assertEquals(new ArrayList<String>(), table.illegal);
            for (int i = 0; i < names.length; i++) {
                assertTrue(names[i] + " answered", table.answers[i] > 0);
            }
        }
    }

    /** Two players, seat 0 on the button; the blinds are posted and seat 0 is to act. */
    private static GameState headsUp() {
        GameState game = new GameState();
        game.setStakes(5, 10, 10);
        game.setNoLimit(true);
        game.addPlayer("A", 0).setBankRoll(1000);
        game.addPlayer("B", 1).setBankRoll(1000);
        game.setButtonSeat(0);
        game.startHand();
        game.placeBlinds();
        // The button posts the small blind, so the current player is set before each post.
        // nextPlayer after the big blind hands the turn back to seat 0.
        game.setCurrentPlayer(0);
        game.postSmallBlind();
        game.setCurrentPlayer(1);
        game.postBigBlind();
        game.nextPlayer();
        return game;
    }

    @Test
    public void theFormulaBotFoldsAHandBelowItsCallThresholdToABet() {
        GameState game = headsUp();
        Player bot = bot("Odds");
        bot.gameStartEvent(game);
        bot.holeCards(new Card("3s"), new Card("4h"), 0);
        // The bot sits in seat 0 and is not told of these calls and checks. Play runs as a preflop
        // call and check, then checks on the flop and turn.
        game.checkOrCall();
        game.nextPlayer();
        game.checkOrCall();
        game.dealFlop(new Card("2c"), new Card("7d"), new Card("9h"));
        game.checkOrCall();
        game.nextPlayer();
        game.checkOrCall();
        game.dealTurn(new Card("Kc"));
        game.checkOrCall();
        game.nextPlayer();
        game.checkOrCall();
        game.dealRiver(new Card("Ad"));
        // The bot hears only that the river came and that seat 1 bet 50. nextPlayer then puts the
        // bet to seat 0, the bot, with 3-4 and no pair on this board.
        bot.stageEvent(3);
        game.betOrRaise(50);
        bot.actionEvent(1, Action.betAction(50));
        game.nextPlayer();
        // Checks the premise first: with a lower threshold above 0.3, this hand is expected to
        // fall below it.
        assertTrue(((OddsSettingsPanel) bot).getLowerThreshold() > 0.3);
        assertTrue(bot.getAction().isFold());
    }

    @Test
    public void theRulesBotRaisesItsTopGroupBeforeTheFlop() {
        // heads-up it raises aces four times in five: fewer than 200 of 300 is six deviations off
        int raises = 0;
        // One bot is reused for all 300 hands; each gameStartEvent hands it a new heads-up state
        // where it acts first and faces the big blind.
        Player bot = bot("Rules");
        for (int i = 0; i < 300; i++) {
            GameState game = headsUp();
            bot.gameStartEvent(game);
            bot.holeCards(new Card("Ac"), new Card("Ah"), 0);
            Action action = bot.getAction();
            // Any answer other than a call or a raise fails the test at once, so a fold with aces
            // does too.
            assertTrue(action.toString(), action.isCheckOrCall() || action.isRaise());
            if (action.isRaise()) {
                raises++;
            }
        }
        assertTrue("raised " + raises + " of 300", raises >= 200);
    }

    @Test
    public void theRulesBotsCautionAfterAReRaiseEndsWithTheHand() throws Exception {
        Player bot = bot("Rules");
        // The flag is private, so it is read through reflection.
        Field reRaised = HoldemStrategy2.class.getDeclaredField("reRaised");
        reRaised.setAccessible(true);
        GameState game = headsUp();
        bot.gameStartEvent(game);
        bot.holeCards(new Card("Ac"), new Card("Kh"), 0);
        // Only the bot hears the flop bet of 10 and seat 1's raise; the game state is not advanced
        // past the flop deal.
        bot.stageEvent(0);
        game.checkOrCall();
        game.nextPlayer();
        game.checkOrCall();
        game.dealFlop(new Card("2c"), new Card("7d"), new Card("9h"));
        bot.stageEvent(1);
        bot.actionEvent(0, Action.betAction(10));
        bot.actionEvent(1, Action.raiseAction(10, 30));
        assertTrue(reRaised.getBoolean(bot));
        // A new hand begins with a new state; the flag must be false once that hand's preflop
        // stage event arrives.
        bot.gameStartEvent(headsUp());
        bot.holeCards(new Card("Qc"), new Card("Qh"), 0);
        bot.stageEvent(0);
        assertFalse(reRaised.getBoolean(bot));
    }

    @Test
    public void theSearchBotLearnsTheBettingAfterTheFlopFromEachHand() throws Exception {
        // The bot is initialised again with PREFLOP_MODEL off before it is seated. The two rule
        // players, built with 'c', only call. Stacks are reset to 1000 before each of the six
        // hands.
        Graphics2 table = new Graphics2();
        table.getGameInfo().setStakes(5, 10, 10);
        Player search = bot("Search");
        Preferences prefs = new Preferences();
        prefs.setPreference("PREFLOP_MODEL", false);
        search.init(prefs);
        table.seatPlayer(0, "Search", search);
        table.seatPlayer(1, "A", new Graphics2Test.RulePlayer('c', 0));
        table.seatPlayer(2, "B", new Graphics2Test.RulePlayer('c', 0));
        for (int hand = 0; hand < 6; hand++) {
            for (int i = 0; i < 3; i++) {
                table.getSeat(i).setBankRoll(1000);
            }
            table.isTableBusy();
        }
        // The model is a private field and is read through reflection.
        Field field = PokerBotPlayer.class.getDeclaredField("model");
        field.setAccessible(true);
        ActionTree model = (ActionTree) field.get(search);
        // everyone calls before the flop and nobody folds after it: each hand reaches the turn
        int turns = 0;
        // Each path is the preflop "ck" followed by one flop line ending without a fold. lookup
        // gives null for a path never seen, and the test needs at least one to have been seen.
        for (String flop : new String[] { "kk", "kbc", "bc" }) {
            Object turn = model.lookup("ck/" + flop + "/");
            if (turn != null) {
                turns++;
                // Nobody folded on the flop in any hand, so the learned fold share at each turn
                // node must be exactly zero.
                assertEquals(0.0, model.resolve(null, turn).getFold(), 0.0);
            }
        }
        assertTrue(turns > 0);
        assertEquals(0.0, model.resolve(null, model.lookup("ck/")).getFold(), 0.0);
    }

    /** A search bot that shows the values its root choice was made from. */
    static class WatchedBot extends PokerBot {
        /**
         * Holds the values handed to the last sampleAction call, so the test can read them after
         * chooseAction.
         */
        ActionValues values;

        WatchedBot() {
            super(new ActionTree(), RandomSource.getInstance());
        }

        /**
         * Records the values, then defers to the parent, so the choice itself is unchanged.
         */
        protected int sampleAction(EvaluationContext s, ActionValues eval) {
            values = eval;
            return super.sampleAction(s, eval);
        }
    }

    @Test
    public void theSearchBotTakesTheBestValuedChoiceWhenItDoesNotDrawOne() {
        GameState game = headsUp();
        game.checkOrCall();
        game.nextPlayer();
        game.checkOrCall();
        game.dealFlop(new Card("As"), new Card("Ad"), new Card("7c"));
        WatchedBot bot = new WatchedBot();
        Preferences prefs = new Preferences();
        // With STOCHASTIC off, the choice is expected to be the best-valued valid one. The bot
        // holds the other two aces on an ace-ace-seven flop.
        prefs.setPreference("STOCHASTIC", false);
        bot.loadPreferences(prefs);
        bot.setGameInfo(game);
        bot.newHand(new Card("Ah"), new Card("Ac"), 1);
        bot.beginDecision();
        int choice = bot.chooseAction(game, "ck/");
        // Finds the valid index among 0 to 2 with the highest value; the strict comparison keeps
        // the first on a tie.
        int best = -1;
        for (int a = 0; a < 3; a++) {
            if (bot.values.valid[a] && (best < 0 || bot.values.values[a] > bot.values.values[best])) {
                best = a;
            }
        }
        assertEquals(bot.values.toString(), best, choice);
        // Beyond matching the best value, the choice with four aces must be index 2.
        assertEquals(bot.values.toString(), 2, choice);
    }

    @Test
    public void theFormulaBotsSettingsPanelSlidersSetItsPreferences() {
        // Five sliders are expected. A value of 30 on the fifth reads back as a cutoff of 0.7,
        // both in the bot and in its REWEIGHT_CUTOFF preference. A value of 60 on the second gives
        // a lower bound of 60/99.
        OddsSettingsPanel bot = (OddsSettingsPanel) bot("Odds");
        JPanel panel = bot.buildPanel();
        List<JSlider> sliders = Gui.find(panel, JSlider.class);
        assertEquals(5, sliders.size());
        sliders.get(4).setValue(30);
        assertEquals(0.7, bot.getCutoff(), 1e-9);
        assertEquals(0.7, bot.getPreferences().getDoublePreference("REWEIGHT_CUTOFF", 0), 1e-9);
        sliders.get(1).setValue(60);
        assertEquals(60 / 99.0, bot.getLowerBound(), 1e-9);
    }
}
