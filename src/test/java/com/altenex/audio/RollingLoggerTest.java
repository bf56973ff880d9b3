/*
 * Tests a logger that writes into a folder: many large lines must leave a rolled file and keep the
 * live log under a million bytes, and a line for the second log must not throw once its folder is
 * a plain file.
 */
package com.altenex.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class RollingLoggerTest {

    /**
     * Accepts a plain or gzipped first rolled file.
     */
    private static boolean rolled(File dir) {
        return new File(dir, "altenex.log.1").exists() || new File(dir, "altenex.log.1.gz").exists();
    }

    @Test
    public void theLogRollsOverOnceItPassesItsSize() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        RollingLogger.setLevel(2);
        RollingLogger.init(dir.getPath());
        for (int i = 0; i < 1000; i++) {
            RollingLogger.logInfo("short line " + i);
        }
        // A thousand short lines must stay below the roll size.
        assertFalse(rolled(dir));
        char[] big = new char[7000];
        Arrays.fill(big, 'x');
        // About 7,000,000 characters in all.
        for (int i = 0; i < 1000; i++) {
            RollingLogger.logInfo(new String(big));
        }
        // Polls up to 100 times at 50 ms, about five seconds, in case rolling finishes after
        // logInfo returns.
        for (int i = 0; i < 100 && !rolled(dir); i++) {
            Thread.sleep(50);
        }
        // On failure the message lists the folder's contents.
        assertTrue(Arrays.toString(dir.list()), rolled(dir));
        assertTrue(new File(dir, "altenex.log").length() < 1000000);
    }

    @Test
    public void aLineForTheSecondLogThatCannotBeOpenedIsDropped() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        RollingLogger.setLevel(2);
        RollingLogger.init(dir.getPath());
        // File.delete fails on a directory that is not empty, so it is emptied first.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        assertTrue(dir.delete() && dir.createNewFile());
        // the log folder is now a plain file
        RollingLogger.logToSecondary("Test", "a line");
    }
}
