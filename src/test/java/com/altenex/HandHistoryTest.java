/*
 * Builds hands with the game engine at a table with a fixed deck, then writes them as text and
 * reads them back through the parser. The same hands are used to check refusal of a hand without a
 * big blind, matching, the limit small blind, import of a file twice, tournament export and
 * import, a paused replay, and the report's rows. The import tests point the program home at a
 * temporary folder and set the old value back at the end.
 */
package com.altenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.Test;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.GameObserver;

/** Hand histories: written and read back, imported, refused, replayed and reported. */
public class HandHistoryTest {

    private static HandRecord[] play(int hands) {
        return play(hands, "Table 1", 1000);
    }

    /** A hand of three played by the engine at the table: A raises before the flop and bets each street; B (the user) and C (with the stack given) call. */
    private static HandRecord[] play(int hands, String name, double stackOfC) {
        // The same eleven cards are queued for every hand. By the report test, A holds 2c 7d and B
        // holds As Ah.
        List<String> cards = new ArrayList<String>();
        for (int h = 0; h < hands; h++) {
            for (String c : new String[] { "2c", "7d", "As", "Ah", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c" }) {
                cards.add(c);
            }
        }
        Graphics2Test.StackedTable table = new Graphics2Test.StackedTable(cards.toArray(new String[0]));
        table.getGameInfo().setStakes(5, 10, 20);
        table.getGameInfo().setNoLimit(true);
        for (int i = 0; i < 3; i++) {
            table.seatPlayer(i, "ABC".substring(i, i + 1), new Graphics2Test.RulePlayer(i == 0 ? 'r' : 'c', 40));
            // Only C's stack varies, so one of C's blinds can be short.
            table.getSeat(i).setBankRoll(i == 2 ? stackOfC : 1000);
        }
        table.setButtonSeat(0, false);
        HandRecord[] played = new HandRecord[hands];
        for (int h = 0; h < hands; h++) {
            assertTrue(table.isTableBusy());
            // Each record is taken from the game after its hand. B is the hero, and hands get
            // timestamps one minute apart.
            played[h] = new HandRecord(table.getGameInfo(), null, name, "B", null, 1700000000000L + h * 60000);
        }
        return played;
    }

    static HandRecord readBack(String text) throws Exception {
        // A newline is appended so the last line of text is terminated for the reader.
        BufferedReader in = new BufferedReader(new StringReader(text + "\n"));
        HandHistoryParser parser = HandHistoryParser.detect(in);
        // The formatter's own output must be detected as ParserVariantE.
        assertTrue(parser instanceof ParserVariantE);
        HandRecord back = parser.parse(parser.readHandLines(in));
        // The parser's last error becomes the failure message if nothing is parsed.
        assertNotNull(parser.getLastError(), back);
        return back;
    }

    @Test
    public void aHandWrittenAsTextReadsBackTheSame() throws Exception {
        HandRecord hand = play(1)[0];
        // The debug property is set for this test only and cleared in finally, so the other tests
        // run without it.
        System.setProperty("altenex.debug", "true");
        try {
            HandRecord back = readBack(HandFormatter.format(hand, false, true));
            assertTrue(back.matches(hand));
            assertEquals(hand.getActions(), back.getActions());
            assertEquals(hand.getActors(), back.getActors());
            assertArrayEquals(hand.getBetAmounts(), back.getBetAmounts(), 0.001);
            assertEquals(hand.getBoard().toString(), back.getBoard().toString());
            // Seat 1 is B, the hero named when the record was made.
            assertEquals(1, back.getHeroSeat());
            assertEquals("As Ah", back.getHand(1).toString());
            for (int s = 0; s < 3; s++) {
                assertEquals(hand.getPlayerName(s), back.getPlayerName(s));
                assertEquals(hand.getStartValue(s), back.getStartValue(s), 0.001);
                assertEquals(hand.getAmount(s), back.getAmount(s), 0.001);
            }
        } finally {
            System.clearProperty("altenex.debug");
        }
    }

    @Test
    public void aHandWithNoBigBlindIsRefusedWithItsReason() throws Exception {
        // Removing C's big blind line must make the parse return null and give a reason starting
        // with "no big blind".
        String text = HandFormatter.format(play(1)[0], false, true).replace("C: posts big blind $10\n", "");
        BufferedReader in = new BufferedReader(new StringReader(text + "\n"));
        HandHistoryParser parser = HandHistoryParser.detect(in);
        assertNull(parser.parse(parser.readHandLines(in)));
        assertTrue(parser.getLastError(), parser.getLastError().startsWith("no big blind"));
    }

    /** The parser after reading the hand's text, valid or not. */
    private static HandHistoryParser parsed(String text) throws Exception {
        BufferedReader in = new BufferedReader(new StringReader(text + "\n"));
        HandHistoryParser parser = HandHistoryParser.detect(in);
        parser.parse(parser.readHandLines(in));
        return parser;
    }

    @Test
    public void aHandWithOneActionMoreThanAnotherDoesNotMatchIt() throws Exception {
        String text = HandFormatter.format(play(1)[0], false, true);
        // The last "B: calls $40" is the river call. Inserting a second copy before it yields a
        // hand with one action more.
        int river = text.lastIndexOf("B: calls $40\n");
        HandHistory hand = parsed(text).hand;
        HandHistory longer = parsed(text.substring(0, river) + "B: calls $40\n" + text.substring(river)).hand;
        assertFalse(hand.matches(longer));
    }

    @Test
    public void aLimitHandsSmallBlindIsHalfItsSmallBet() throws Exception {
        // Only the first "No Limit" in the header is replaced; the rest of the text is the
        // no-limit hand unchanged.
        String text = HandFormatter.format(play(1)[0], false, true).replaceFirst("No Limit", "Limit");
        assertEquals(2.5, parsed(text).hand.getPot(), 0.001);
    }

    @Test
    public void aFileOfTwoHandsImportsOnce() throws Exception {
        File home = Files.createTempDirectory("import").toFile();
        String before = System.getProperty("altenex.home");
        System.setProperty("altenex.home", home.getPath());
        // Deleting the log file lets the store start empty in the new home.
        new File(AppUtils.getLogFilePath()).delete();
        HandRecord[] hands = play(2);
        File file = new File(home, "export.txt");
        Files.write(file.toPath(), (HandFormatter.format(hands[0], false, true) + "\n" + HandFormatter.format(hands[1], false, true) + "\n").getBytes("UTF-8"));
        final MainFrame2[] frame = new MainFrame2[1];
        // The frame is built on the event thread; the one-element array carries it out of the
        // runnable.
        Gui.onEdt(new Runnable() {
            public void run() {
                frame[0] = new MainFrame2(false);
            }
        });
        // The same file is imported twice. The first run adds both hands and the second adds none,
        // yet refuses none and keeps the store at two.
        for (int twice = 0; twice < 2; twice++) {
            ImportAction action = new ImportAction(frame[0], new File[] { file });
            action.run();
            assertEquals(twice == 0 ? 2 : 0, action.added);
            assertEquals(0, action.refused);
            assertEquals(2, frame[0].getStore().size());
        }
        Gui.onEdt(new Runnable() {
            public void run() {
                // Any dialog the import opened is closed before the frame is disposed.
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof JDialog) {
                        w.dispose();
                    }
                }
                frame[0].dispose();
            }
        });
        System.setProperty("altenex.home", before);
    }

    @Test
    public void aTournamentExportedWithAShortAllInBlindImportsAsTheSameTournament() throws Exception {
        // a hand at each of the tournament's two tables; at the second the big blind has $7 of its $10
        HandRecord[] hands = { play(1, "Cup 1", 1000)[0], play(1, "Cup 2", 7)[0] };
        ParserState exported = new ParserState();
        for (HandRecord hand : hands) {
            // Both hands get the same session, title and tournament flag, though their table names
            // differ.
            hand.setSession("Cup 1700000000000", "Cup", true);
            exported.add(hand);
        }
        File home = Files.createTempDirectory("tournament").toFile();
        String before = System.getProperty("altenex.home");
        System.setProperty("altenex.home", home.getPath());
        File file = new File(home, "export.txt");
        new ExportAction(null, file, exported).run();
        // C's stack of 7 is short of the big blind of 10, so the export must write the post as
        // all-in.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("C: posts big blind $7 and is all-in\n"));
        final MainFrame2[] frame = new MainFrame2[1];
        Gui.onEdt(new Runnable() {
            public void run() {
                frame[0] = new MainFrame2(false);
            }
        });
        ImportAction action = new ImportAction(frame[0], new File[] { file });
        action.run();
        assertEquals(0, action.refused);
        assertEquals(2, action.added);
        for (HandRecord hand : hands) {
            // Each original is found in the store by findMatch. Its session, title, tournament
            // flag and every seat's amount must survive the round trip.
            HandRecord back = frame[0].getStore().findMatch(hand);
            assertTrue(back.isTournament());
            assertEquals("Cup 1700000000000", back.getSession());
            assertEquals("Cup", back.getTitle());
            for (int s = 0; s < 3; s++) {
                assertEquals(hand.getAmount(s), back.getAmount(s), 0.001);
            }
        }
        Gui.onEdt(new Runnable() {
            public void run() {
                frame[0].dispose();
            }
        });
        System.setProperty("altenex.home", before);
    }

    /** Hears the actions of a replay. */
    static class Heard implements GameObserver {
        /**
         * One letter per action, with "/" before every stage after the first, in the same form as
         * HandRecord.getActions.
         */
        final StringBuilder actions = new StringBuilder();

        public void actionEvent(int seat, Action action) {
            // Fold becomes f, call c, check k, bet b and raise r. Anything else becomes P, which
            // covers the two blind posts.
            actions.append(action.isFold() ? 'f' : action.isCheckOrCall() ? (action.getType() == Action.CALL ? 'c' : 'k') : action.isBetOrRaise() ? action.getType() == Action.BET ? 'b' : 'r' : 'P');
        }

        public void stageEvent(int stage) {
            if (stage > 0) {
                actions.append('/');
            }
        }

        public void gameStartEvent(GameInfo info) {
        }

        public void dealHoleCardsEvent() {
        }

        public void showdownEvent(int seat, Card c1, Card c2) {
        }

        public void winEvent(int seat, double amount, String hand) {
        }

        public void gameOverEvent() {
        }

        public void gameStateChanged() {
        }
    }

    @Test
    public void aReplayPlaysTheRecordedActionsHoldsWhilePausedAndEndsAtTheRecordedStacks() throws Exception {
        final HandRecord hand = play(1)[0];
        ParserState hands = new ParserState();
        hands.setHandRecord(hand);
        final ActionHistoryPlayer replay = new ActionHistoryPlayer(hands, null);
        replay.setAutoDeal(false);
        final Heard heard = new Heard();
        replay.addObserver(heard);
        // Paused before start, so the replay is expected to hold once the blinds are posted.
        replay.setPaused();
        replay.start();
        // the replay holds before its first action after the blinds
        Gui.waitFor(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement e : stack) {
                    if (e.getMethodName().equals("waitForResume")) {
                        return true;
                    }
                }
            }
            return false;
        });
        // By then only the two blinds have been heard.
        assertEquals("PP", heard.actions.toString());
        replay.clearPaused();
        replay.waitForCompletion();
        assertEquals("PP" + hand.getActions(), heard.actions.toString());
        for (int s = 0; s < 3; s++) {
            // Each seat must end at its start value plus its amount: A at 1000 - 170 = 830 and B
            // at 1000 + 340 = 1340.
            assertEquals(hand.getStartValue(s) + hand.getAmount(s), replay.getSeat(s).getBankRoll(), 0.001);
        }
        // Back a Hand once the replay is over replays the last hand again
        replay.undoAction();
        replay.waitForCompletion();
        assertEquals("PP" + hand.getActions() + "PP" + hand.getActions(), heard.actions.toString());
    }

    @Test
    public void theReportListsEachPlayersActionsPerStreetAndWinnings() throws Exception {
        String report = HandHistoryReport.generate(play(1)[0], true);
        // Rows are matched in full, spacing included. A lost $170 holding 2c 7d, and B won $340
        // holding As Ah.
        assertTrue(report, report.contains("  1BA*   r     b    b    b       $1,000     -$170 2c 7d\n"));
        assertTrue(report, report.contains("  2 B    sc   kc   kc   kc       $1,000      $340 As Ah\n"));
    }
}
