/*
 * Checks that hands written to the log come back intact through HandRecord, ParserState, the
 * export and the MainFrame2 results window. The hands come from a simulated six-seat ring game, a
 * shipped tournament, or a stacked three-player table, and a HandLogger observer writes each one.
 * Before any test runs, the class points altenex.home at a temporary folder. Each test starts with
 * the log deleted and ends with the window disposed on the event thread. playRingGame fills dealt
 * and net, and the tests compare those maps with what the window's groups, store, graph and log
 * file report.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.biotools.meerkat.GameInfo;

public class ResultsTest {

    /**
     * NAMES and RULES pair by index: seat i is NAMES[i] playing rule letter RULES[i]. Loops bound
     * RULES by NAMES.length, so both arrays must keep the same length.
     */
    private static final String[] NAMES = { "Ann", "Ben", "Cat", "Dan", "Eve", "Fay" };
    private static final char[] RULES = { 'c', 'r', 'f', 'c', 'r', 'c' };

    /**
     * Set only by openResults. It stays null in tests that never open the window, which closeFrame
     * checks for.
     */
    private MainFrame2 frame;
    /** Per player of the ring game just played: the hands dealt, and the chips won or lost. */
    private final Map<String, Integer> dealt = new HashMap<String, Integer>();
    private final Map<String, Double> net = new HashMap<String, Double>();

    @BeforeClass
    public static void ownFolder() throws Exception {
        // Done once for the class, before any test, so every path built under altenex.home lands
        // in a fresh folder.
        File home = Files.createTempDirectory("results").toFile();
        // deleteOnExit removes the folder at JVM exit only if it is empty by then.
        home.deleteOnExit();
        System.setProperty("altenex.home", home.getPath());
    }

    @Before
    public void emptyLog() {
        // Without this, hands from an earlier test would stay in the log and inflate the line
        // counts and store sizes asserted later. File.delete simply returns false when no log
        // exists yet.
        new File(AppUtils.getLogFilePath()).delete();
    }

    @After
    public void closeFrame() throws Exception {
        if (frame != null) {
            // Disposed through Gui.onEdt, the same way the window is built in openResults.
            Gui.onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    /**
     * Copies the bundled tournaments/ resource to a temporary file with extra appended to its
     * text, then loads that copy with ChipWidget.load. Every caller here passes "", so the game
     * runs as shipped.
     */
    private static ChipWidget definition(String name, String extra) throws Exception {
        File file = File.createTempFile("game", ".txt");
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            // new String(byte[]) decodes with the platform default charset.
            out.write(new String(Files.readAllBytes(AppUtils.resourceFile("tournaments/" + name).toPath())) + extra);
        }
        return ChipWidget.load(file);
    }

    /** The shipped ring game played out by six fixed-rule players; counts each one's hands and result. */
    private void playRingGame() throws Exception {
        OfflineGame game = new OfflineGame(definition("ring.txt", ""), null, null);
        game.setFast(true);
        SeatImpl table = game.getRingTable();
        for (int i = 0; i < NAMES.length; i++) {
            // Seat i gets name NAMES[i] and a RulePlayer acting by RULES[i], e.g. seat 1 is Ben
            // with rule 'r'.
            table.seatPlayer(i, NAMES[i], new Graphics2Test.RulePlayer(RULES[i], 20));
            // 200 is the starting stack that net is measured from.
            table.getSeat(i).setBankRoll(200);
            // Each name starts at zero so the observer's dealt.get(...) + 1 never unboxes a null.
            dealt.put(NAMES[i], 0);
        }
        // This extra RulePlayer only observes. On each gameStartEvent it adds one to dealt for
        // every seat that info.inGame reports, so a seat left out of a hand is not counted.
        table.addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void gameStartEvent(GameInfo info) {
                for (int i = 0; i < NAMES.length; i++) {
                    if (info.inGame(i)) {
                        dealt.put(NAMES[i], dealt.get(NAMES[i]) + 1);
                    }
                }
            }
        });
        // Runs on the test thread; the bankrolls below are read after it returns.
        game.run();
        for (int i = 0; i < NAMES.length; i++) {
            SeatInfo seat = table.getSeat(i);
            // A seat that getSeat returns as null counts as 0 chips, giving -200. A bankroll of
            // 260 gives +60.
            net.put(NAMES[i], (seat == null ? 0 : seat.getBankRoll()) - 200);
        }
    }

    /** A new results window on the log, its statistics built as Results does. */
    private void openResults() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                frame = new MainFrame2(false);
                frame.setVisible(true);
                MainFrame2.refreshFrame(frame);
            }
        });
        // Returns only once playersTable finds a tab with rows, so hands must be logged before
        // this is called.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return playersTable() != null;
            }
        });
    }

    /** The tab of the game's players, once the statistics show. */
    private JTable playersTable() {
        // Checks the first JTable of each FilterPanel and returns the first one with any rows;
        // null means no tab shows data yet.
        for (FilterPanel tab : Gui.find(frame.getContentPane(), FilterPanel.class)) {
            JTable table = Gui.find(tab, JTable.class).get(0);
            if (table.getRowCount() > 0) {
                return table;
            }
        }
        return null;
    }

    private static int lines(File file) throws Exception {
        // Counts every line, blank ones included, because readAllLines keeps them.
        return Files.readAllLines(file.toPath()).size();
    }

    /** One hand of three fixed-rule players, logged for B in the session and read back from the log. */
    private static HandRecord loggedHand(String session) throws Exception {
        // Cards are dealt in this order. The expected export below shows B holding As Ah and the
        // board as Ac 9h 3s Jd 4c.
        Graphics2Test.StackedTable table = new Graphics2Test.StackedTable("2c", "7d", "As", "Ah", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c");
        // The export below shows these stakes as a $5 small blind and a $10 big blind.
        table.getGameInfo().setStakes(5, 10, 20);
        table.getGameInfo().setNoLimit(true);
        String[] rules = { "A", "B", "C" };
        for (int i = 0; i < 3; i++) {
            // Seat 0 ("A") plays rule 'r'; B and C play 'c'.
            table.seatPlayer(i, rules[i], new Graphics2Test.RulePlayer(i == 0 ? 'r' : 'c', 40));
            table.getSeat(i).setBankRoll(1000);
        }
        // With the button on seat 0, B posts the small blind and C the big blind, as the exported
        // text expects.
        table.setButtonSeat(0, false);
        table.addObserver(new HandLogger(session, "Test", false, "Table 1", "B"));
        assertTrue(table.isTableBusy());
        // get(0) is this hand only because emptyLog deleted the log before the test.
        return new HandRecord(Files.readAllLines(new File(AppUtils.getLogFilePath()).toPath()).get(0));
    }

    @Test
    public void aHandsLogLineReadsBackItsBettingAndResultAndExportsAsText() throws Exception {
        HandRecord hand = loggedHand("test");
        // A raises before the flop and bets each street after it; B and C call
        assertEquals("rcc/kkbcc/kkbcc/kkbcc", hand.getActions());
        // Actors list one seat per action character and skip the '/' separators: 21 action
        // characters less 3 slashes gives the 18 digits, 012 then 12012 for each later street.
        assertEquals("012120121201212012", hand.getActors());
        // With -1, all three of A's 'b's are counted; with 0, only B's single preflop call.
        assertEquals(3, hand.countActions(0, 'b', -1));
        assertEquals(1, hand.countActions(1, 'c', 0));
        // A's -170 is the 50 put in before the flop plus a 40 bet on each of three streets.
        assertEquals(-170, hand.getAmount(0), 0.001);
        assertEquals(340, hand.getAmount(1), 0.001);
        assertEquals(1000, hand.getStartValue(2), 0.001);
        assertEquals(1, hand.getHeroSeat());
        assertEquals(4, hand.getActionCode(2, false));
        String text = HandFormatter.format(hand, false, true);
        assertTrue(text, text.contains("B: posts small blind $5\nC: posts big blind $10\n*** HOLE CARDS ***\nDealt to B [As Ah]\n"
                + "A: raises $40 to $50\nB: calls $45\nC: calls $40\n*** FLOP *** [Ac 9h 3s]\nB: checks\nC: checks\nA: bets $40\n"));
        assertTrue(text, text.contains("*** RIVER *** [Ac 9h 3s Jd 4c]\n"));
        assertTrue(text, text.contains("Seat 2: B won $340\n"));
    }

    @Test
    public void theGraphsTakeASeriesWithoutPointsAndStandingsWithoutAWinner() throws Exception {
        final HandRecord hand = loggedHand("graph");
        // meanRatio is private, so reflection reads it after setData.
        final Field mean = ChartPanel.class.getDeclaredField("meanRatio");
        mean.setAccessible(true);
        Gui.onEdt(new Runnable() {
            public void run() {
                com.GraphPanel graph = new com.GraphPanel();
                graph.addSeries(new com.DataSeries("Series1", Color.red));
                assertEquals(1, graph.getSeriesCount());
                // a hand added while the money graph's series is still empty
                SeriesChartPanel.applyRecordOf(new SeriesChartPanel(new FilteredItemList(new ParserState()), new ItemGroup("2", "B")), hand);
                DataChange standings = new DataChange();
                // Ann is the only profile and her score is 0, so the standings have no winner.
                PlayerProfile even = new PlayerProfile("Ann", 1000, null);
                even.setScore(0);
                standings.addProfile(even);
                standings.setReferenceValue(1000);
                ChartPanel chart = new ChartPanel();
                chart.setData(standings);
                try {
                    assertFalse(Double.isNaN(mean.getDouble(chart)));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Test
    public void aGraphOfValuesUnderOneStepsInFractionsAndTheCompactLayoutStillSwitchesItsView() throws Exception {
        final Field yStep = com.GraphPanel.class.getDeclaredField("yStep");
        yStep.setAccessible(true);
        Gui.onEdt(new Runnable() {
            public void run() {
                com.GraphPanel graph = new com.GraphPanel();
                com.DataSeries cents = new com.DataSeries("Series1", Color.red);
                // Eleven points from 0 to 0.50 in steps of 0.05, so the whole y range is under
                // one.
                for (int i = 0; i <= 10; i++) {
                    cents.addPoint(i, i * 0.05);
                }
                graph.addSeries(cents);
                graph.setSize(400, 250);
                // Painting into an offscreen image at the panel's 400x250 size is what sets yStep.
                graph.paint(new BufferedImage(400, 250, BufferedImage.TYPE_INT_RGB).getGraphics());
                try {
                    assertTrue(yStep.getDouble(graph) < 1);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                AppUtils.getPreferences().setPreference("table.compact", true);
                try {
                    // selectViewType(1) must not throw while the compact layout preference is on.
                    new SeriesChartPanel(new FilteredItemList(new ParserState()), new ItemGroup("2", "B")).selectViewType(1);
                } finally {
                    // The finally block sets the preference back to false even if the call throws.
                    AppUtils.getPreferences().setPreference("table.compact", false);
                }
            }
        });
    }

    @Test
    public void aTournamentSessionCountsTheHandsItsPlayerWasDealt() throws Exception {
        // Two deals' worth of cards: 11 for the first three-handed hand (6 hole cards plus 5
        // board) and 9 for the second two-handed hand (4 plus 5).
        Graphics2Test.StackedTable table = new Graphics2Test.StackedTable("2c", "7d", "As", "Ah", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c",
                "2c", "7d", "Kc", "Qd", "Ac", "9h", "3s", "Jd", "4c");
        table.getGameInfo().setStakes(5, 10, 20);
        for (int i = 0; i < 3; i++) {
            table.seatPlayer(i, NAMES[i], new Graphics2Test.RulePlayer('c', 0));
            table.getSeat(i).setBankRoll(1000);
        }
        table.setButtonSeat(0, false);
        // The third HandLogger argument is true here, unlike loggedHand's false, and Ben is the
        // hero.
        table.addObserver(new HandLogger("test", "Test", true, "Table 1", NAMES[1]));
        assertTrue(table.isTableBusy());
        // the player is out of chips: the next hand of the tournament is dealt to the other two
        table.getSeat(1).setBankRoll(0);
        assertTrue(table.isTableBusy());
        openResults();
        // Both hands are in the store, and the second record's count is 1: Ben was dealt only the
        // first.
        assertEquals(2, frame.getStore().size());
        assertEquals(1, frame.getStore().recordAt(1).getCache().getCount());
    }

    @Test
    public void theRingGamesHandsAreLoggedAndEachPlayersHandsAndTotalComeBack() throws Exception {
        playRingGame();
        openResults();
        int hands = 0;
        for (String name : NAMES) {
            ItemGroup player = ItemGroup.findGroup(ItemGroup.buildKey("2", name));
            // Each player's group must count as many hands as the observer saw them dealt, and its
            // summed result must equal their net chips.
            assertEquals(name, (int) dealt.get(name), player.countTotal());
            assertEquals(name, net.get(name), player.sumPrimary(), 0.001);
            // hands ends as the most hands any one player was dealt. The store, and the log at one
            // line per hand, must hold exactly that many.
            hands = Math.max(hands, dealt.get(name));
        }
        assertEquals(hands, frame.getStore().size());
        assertEquals(hands, lines(new File(AppUtils.getLogFilePath())));
        // the no-limit ring games' tab lists the six players
        assertEquals(NAMES.length, playersTable().getRowCount());
    }

    @Test
    public void aFilterOnAPlayerAndTheButtonSeatKeepsOnlyThoseHands() throws Exception {
        playRingGame();
        openResults();
        // The filter is limited to Cat's group with match mode 1. The expected count is worked out
        // separately by scanning every stored hand for Cat sitting on the button.
        FilteredItemList onButton = new FilteredItemList(frame.getStore());
        onButton.setKeyPair(ItemGroup.findGroup(ItemGroup.buildKey("2", "Cat")));
        onButton.setMatchMode(1);
        int expected = 0;
        for (int i = 0; i < frame.getStore().size(); i++) {
            HandRecord hand = frame.getStore().recordAt(i);
            expected += hand.getButtonSeat() == hand.seatOf("Cat") ? 1 : 0;
        }
        // Guards against a game in which Cat was never on the button, which would make the
        // equality below prove nothing.
        assertTrue(expected > 0);
        assertEquals(expected, onButton.size());
        for (int i = 0; i < onButton.size(); i++) {
            assertEquals(onButton.recordAt(i).getButtonSeat(), onButton.recordAt(i).seatOf("Cat"));
        }
    }

    @Test
    public void aPlayersMoneyGraphEndsAtTheirSummedResult() throws Exception {
        playRingGame();
        openResults();
        Gui.onEdt(new Runnable() {
            public void run() {
                // Opens Ben's group in a SelectionDialog, then waits until that dialog shows.
                frame.openFilterDialog(ItemGroup.findGroup(ItemGroup.buildKey("2", "Ben")), false);
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.showing(SelectionDialog.class) != null;
            }
        });
        SelectionDialog graph = Gui.showing(SelectionDialog.class);
        com.DataSeries money = SeriesChartPanel.getRedSeries(Gui.find(graph.getContentPane(), SeriesChartPanel.class).get(0));
        // The red series is cumulative, so its last point's y must equal Ben's net from
        // playRingGame.
        assertEquals(net.get("Ben"), money.getPoint(money.getPointCount() - 1).y, 0.001);
        graph.dispose();
    }

    @Test
    public void aFinishedTournamentsStandingsComeInPlaceOrder() throws Exception {
        OfflineGame game = new OfflineGame(definition("default.txt", ""), null, null);
        game.setFast(true);
        game.run();
        openResults();
        Map<String, Integer> places = new HashMap<String, Integer>();
        // The tournament's own finishing positions, keyed by name, are the reference for the
        // standings read from the log.
        for (Object o : game.getManager().getSettings().getAllPlayers()) {
            places.put(((PlayerProfile) o).getName(), ((PlayerProfile) o).getPosition());
        }
        RecordTableModel standings = SummaryPanel.getModel(Gui.find(frame.getContentPane(), SummaryPanel.class).get(0));
        assertEquals(places.size(), standings.getRowCount());
        List<Integer> shown = new ArrayList<Integer>();
        for (int row = 0; row < standings.getRowCount(); row++) {
            shown.add(standings.profileAt(row).getPosition());
        }
        for (int row = 0; row < standings.getRowCount(); row++) {
            PlayerProfile player = standings.profileAt(row);
            // tied is how many rows show the same position as this player.
            int tied = 0;
            for (int place : shown) {
                tied += place == player.getPosition() ? 1 : 0;
            }
            // the log gives players out at the same hand with the same chips one place; the tournament orders them
            int actual = places.get(player.getName());
            // Two players shown at place 4 give tied = 2, so the real place may be 4 or 5.
            assertTrue(player.getName() + " " + player.getPosition() + " " + actual,
                    actual >= player.getPosition() && actual < player.getPosition() + tied);
            // Shown positions must never decrease from one row to the next.
            assertTrue(row == 0 || shown.get(row - 1) <= player.getPosition());
        }
        assertEquals(1, standings.profileAt(0).getPosition());
    }

    @Test
    public void anExportWritesEveryHandAsHandHistoryText() throws Exception {
        playRingGame();
        openResults();
        File file = File.createTempFile("export", ".txt");
        file.deleteOnExit();
        new ExportAction(frame, file, frame.getStore()).run();
        int headers = 0;
        for (String line : Files.readAllLines(file.toPath())) {
            // One "Altenex Poker Hand #" header per exported hand must match the store's size.
            headers += line.startsWith("Altenex Poker Hand #") ? 1 : 0;
        }
        assertEquals(frame.getStore().size(), headers);
    }

    @Test
    public void aBadLineOfTheLogIsSkippedAndCounted() throws Exception {
        playRingGame();
        File log = new File(AppUtils.getLogFilePath());
        int hands = lines(log);
        List<String> text = new ArrayList<String>(Files.readAllLines(log.toPath()));
        // Adds two bad lines: one that starts like a record but holds no hand, placed after the
        // first line, and one foreign line appended at the end.
        text.add(1, "HR1\tt=12\tnot a hand");
        text.add("a line of something else");
        Files.write(log.toPath(), text);
        ParserState store = new ParserState();
        // loadFile returns 2, the count of skipped lines, while the store keeps exactly the good
        // hands.
        assertEquals(2, store.loadFile(log));
        assertEquals(hands, store.size());
        // the results window reads the good hands, and writes the log back without the bad lines
        openResults();
        assertEquals(hands, frame.getStore().size());
        assertEquals(hands, lines(log));
    }
}
