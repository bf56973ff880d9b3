/*
 * Checks the tournament model directly, without windows: payout splits of the shipped tournament,
 * normalising payout percent ranges, blind level series, copies of export settings, seating
 * opponents from a mix, and how saved tournament files replace, rename and delete. The program
 * folder is a temporary one set as altenex.home before any test runs. The user's name is set to
 * Odds, the same as one bot family's name, so the seating test can check that no bot takes it.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tournaments' rules: payouts, opponent mixes, and the saved tournaments' files. */
public class TournamentRulesTest {

    private static File home;

    @BeforeClass
    public static void inAFolderOfItsOwn() throws Exception {
        home = Files.createTempDirectory("rules").toFile();
        System.setProperty("altenex.home", home.getPath());
        AppUtils.getPreferences().setPreference("player.name", "Odds");
    }

    /**
     * Reads the shipped tournament from its resource file at each call.
     */
    private static ChipWidget shipped() {
        return ChipWidget.load(AppUtils.resourceFile("tournaments/default.tournament"));
    }

    @Test
    public void thePayoutsForAnyNumberOfEntrantsSumToThePool() {
        ActionSet standard = shipped().getActionSet();
        assertEquals("Standard", standard.getName());
        for (int entrants = 2; entrants <= 60; entrants++) {
            // For 12 entrants the pool is 12 × 10 + 25 = 145; the payouts must add to 145 within
            // 1e-9 and number 5, as 12 falls in 11 to 20.
            double pool = entrants * 10.0 + 25;
            double[] payouts = standard.getPayouts(entrants, pool);
            double sum = 0;
            for (double p : payouts) {
                sum += p;
            }
            assertEquals("entrants " + entrants, pool, sum, 1e-9);
            assertEquals(entrants <= 5 ? 1 : entrants <= 10 ? 3 : entrants <= 20 ? 5 : 9, payouts.length);
        }
        // One entrant gets no payouts, and the rendered text says so.
        assertEquals(0, standard.getPayouts(1, 10).length);
        assertTrue(standard.render(1, 10).contains("No payouts for 1 entrants"));
    }

    @Test
    public void normalizeBringsThePercentsBackToAHundred() {
        RangeSet short99 = new RangeSet(21, 100);
        // These percents sum to 99, one short of a hundred, each in a range of a single place.
        double[] percents = { 30, 20, 14, 10, 8, 6, 5, 4, 2 };
        for (int i = 0; i < percents.length; i++) {
            short99.addRange(new Range(i + 1, i + 1, percents[i], 0));
        }
        short99.normalize();
        assertEquals(100.0, sum(short99), 1e-9);

        // All percents are zero; after normalising, place 1 gets the whole hundred and the range
        // for places 2 and 3 adds nothing to the sum.
        RangeSet none = new RangeSet(2, 10);
        none.addRange(new Range(1, 1, 0, 0));
        none.addRange(new Range(2, 3, 0, 0));
        none.normalize();
        assertEquals(100.0, sum(none), 1e-9);
        assertEquals(100.0, none.getPercent(1), 1e-9);

        // A set with no ranges stays empty after normalising.
        RangeSet empty = new RangeSet(2, 10);
        empty.normalize();
        assertTrue(empty.getRanges().isEmpty());
    }

    @Test
    public void aSeriesOfTwoLevelsIsNotUniformAndKeepsItsLevels() {
        PointSeries levels = new PointSeries();
        levels.addPoint(new Amount(10, 20, 0));
        levels.addPoint(new Amount(20, 40, 5));
        // Two different levels make the series not uniform, and the second level keeps its big
        // blind of 40.
        assertFalse(levels.isUniform());
        assertEquals(2, levels.size());
        assertEquals(40, levels.getPoint(1).getBig(), 0);
    }

    @Test
    public void aCopyOfTheSettingsKeepsTheirBatchSizeAndMostBytesAndPagesOfItsOwn() {
        ExportSettings settings = new ExportSettings();
        settings.setBatchSize(7);
        settings.setMaxBytes(1234);
        settings.getPageList().addPoint(1, 2);
        assertFalse(settings.hasLink());
        ExportSettings copy = new ExportSettings(settings);
        assertEquals(7, copy.getBatchSize());
        assertEquals(1234, copy.getMaxBytes());
        // Replacing the copy's pages leaves the original's one page, so the copy has a page list
        // of its own.
        copy.setPages(new ArrayList());
        assertEquals(1, settings.getPageCount());
    }

    private static double sum(RangeSet set) {
        double sum = 0;
        for (Object o : set.getRanges()) {
            sum += ((Range) o).getPercent() * ((Range) o).getHandCount();
        }
        return sum;
    }

    @Test
    public void aMixSeatsItsRowsByWeightEachBotOfItsFamilyAndNamedOnce() {
        DocumentModel mix = new DocumentModel();
        mix.loadFrom(AppUtils.resourceFile("mixes/Mixed.mix"), true);
        assertTrue(mix.isValid());
        assertEquals(100, mix.getWeight());
        // Asked at 10, the mix gives nine opponents, as asserted below.
        DocumentEntry entry = mix.getDocumentAt(10);
        List opponents = entry.getOpponents();
        // 9 seats at 40/40/20: 3.6, 3.6 and 1.8, the largest remainders rounding up
        Map<String, Integer> families = new HashMap<String, Integer>();
        Set<String> names = new HashSet<String>();
        for (Object o : opponents) {
            PlayerRegistry bot = (PlayerRegistry) o;
            Integer n = families.get(bot.getGroup());
            families.put(bot.getGroup(), n == null ? 1 : n + 1);
            names.add(bot.getName());
            // The user is named Odds, like one family, and no bot may take that name in any letter
            // case.
            assertFalse(bot.getName().equalsIgnoreCase("Odds"));
        }
        assertEquals(9, opponents.size());
        // Floors of 3, 3 and 1 leave two seats: the 0.8 remainder gives Search its second seat,
        // and one 0.6 gives Odds its fourth.
        assertEquals(Integer.valueOf(4), families.get("Odds"));
        assertEquals(Integer.valueOf(3), families.get("Rules"));
        assertEquals(Integer.valueOf(2), families.get("Search"));
        // Nine distinct names for nine bots, so no name repeats.
        assertEquals(9, names.size());
    }

    @Test
    public void aSavedCopyOfAShippedTournamentReplacesItUntilItIsDeleted() {
        ChipWidget copy = shipped();
        // A sample count of 3000 tells the saved copy apart from the shipped one, which reads back
        // as 1000 later.
        copy.setSampleCount(3000);
        copy.persist();
        // The copy is saved under the tournament's own name, Sit and Go, not under the resource's
        // file name.
        File file = new File(home, "tournaments/Sit and Go.tournament");
        assertTrue(file.isFile());
        assertTrue(AppUtils.resourceFile("tournaments/default.tournament").isFile());
        List saved = ChipWidget.loadSaved();
        // The saved copy takes the shipped one's place in the list instead of appearing beside it,
        // and it is not locked.
        assertEquals(1, saved.size());
        assertEquals(3000, ((ChipWidget) saved.get(0)).getSampleCount());
        assertFalse(((ChipWidget) saved.get(0)).isLocked());

        ((ChipWidget) saved.get(0)).discard();
        // Discarding the copy deletes its file; the shipped tournament, locked, comes back in its
        // place.
        assertFalse(file.exists());
        saved = ChipWidget.loadSaved();
        assertEquals(1000, ((ChipWidget) saved.get(0)).getSampleCount());
        assertTrue(((ChipWidget) saved.get(0)).isLocked());
        ((ChipWidget) saved.get(0)).discard();
        // Discarding the shipped one leaves its resource file in place.
        assertTrue(AppUtils.resourceFile("tournaments/default.tournament").isFile());
    }

    @Test
    public void theEditorsSaveKeepsOfflinePlaysOtherKeysAndAFileRenamedLeavesNoCopy() throws Exception {
        File written = new File(home, "hand.tournament");
        String xml = new String(Files.readAllBytes(AppUtils.resourceFile("tournaments/default.tournament").toPath()));
        try (Writer out = new FileWriter(written)) {
            // The options gain two keys the test sets no field for; they must survive a load and
            // two saves.
            out.write(xml.replace("<options>", "<options>REBUYS=2\nREBUY_CHIPS=500"));
        }
        ChipWidget read = ChipWidget.load(written);
        assertEquals(2, read.getMaxRebuys());
        read.setName("Rebuy & Go <fast>");
        read.persist();
        // The ampersand and the angle brackets become underscores in the file name, while the name
        // inside the file keeps them.
        File first = new File(home, "tournaments/Rebuy _ Go _fast_.tournament");
        assertEquals("Rebuy & Go <fast>", ChipWidget.load(first).getName());
        read.setName("Rebuy Night");
        read.persist();
        // Renaming and saving again moves the file, so no copy under the old name is left.
        assertFalse(first.exists());
        ChipWidget again = ChipWidget.load(new File(home, "tournaments/Rebuy Night.tournament"));
        assertEquals("Rebuy Night", again.getName());
        assertEquals(2, again.getMaxRebuys());
        assertEquals(500.0, again.getRebuyChips(), 0);
        // Level rounds and buy-in come unchanged from the shipped tournament's text.
        assertEquals(10, again.getLevelRounds());
        assertEquals(10.0, again.getBuyIn(), 0);
        // A file that is not a tournament, here the payouts file, gives null.
        assertNull(ChipWidget.fromFile(AppUtils.resourceFile("payouts.xml")));
        again.discard();
    }
}
