/*
 * Checks that the first item of the launcher's first menu opens the results window, and that the
 * window lists every hand of a ring game played while it is open, with one log line per hand.
 * Choosing the item again after hiding the window must show the same window object rather than a
 * new one.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.Test;

import com.biotools.meerkat.GameInfo;

public class ResultsMenuTest {

    @Test
    public void fileResultsOpensOneWindowAndItListsTheHandsPlayedWhileItIsOpen() throws Exception {
        // A fresh home folder, so the log read below holds only this test's hands.
        System.setProperty("altenex.home", Files.createTempDirectory("menu").toString());
        final LauncherFrame launcher = new LauncherFrame();
        Gui.onEdt(new Runnable() {
            public void run() {
                launcher.getJMenuBar().getMenu(0).getItem(0).doClick();
            }
        });
        final MainFrame2 results = LauncherFrame.getResults();
        assertTrue(results.isShowing());
        // a ring game of fixed-rule players, its hands handed to the open window
        OfflineGame game = new OfflineGame(ChipWidget.load(AppUtils.resourceFile("tournaments/ring.txt")), null, null);
        game.setFast(true);
        final int[] hands = new int[1];
        for (int i = 0; i < 4; i++) {
            // Four fixed-rule players with 100 chips each. Even seats get rule 'c' and odd seats
            // get 'r'.
            game.getRingTable().seatPlayer(i, "P" + i, new Graphics2Test.RulePlayer(i % 2 == 0 ? 'c' : 'r', 30));
            game.getRingTable().getSeat(i).setBankRoll(100);
        }
        // An extra observer counts each game start. That count is the expected number of list rows
        // and log lines.
        game.getRingTable().addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void gameStartEvent(GameInfo info) {
                hands[0]++;
            }
        });
        game.run();
        final JTable list = Gui.find(Gui.find(results.getContentPane(), EditDialog.class).get(0), JTable.class).get(0);
        // The rows are waited for rather than read at once, since the list may still be updating
        // when game.run() returns.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getRowCount() == hands[0];
            }
        });
        assertEquals(hands[0], Files.readAllLines(new File(AppUtils.getLogFilePath()).toPath()).size());
        Gui.onEdt(new Runnable() {
            public void run() {
                results.hideWindow();
                launcher.getJMenuBar().getMenu(0).getItem(0).doClick();
            }
        });
        // The second click must reuse the hidden window and show it again.
        assertSame(results, LauncherFrame.getResults());
        assertTrue(results.isShowing());
    }
}
