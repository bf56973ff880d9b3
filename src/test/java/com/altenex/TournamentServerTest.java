/*
 * Runs the game server on tournament definitions given as key=value text and plays them with
 * GameServerTest socket clients, which read the server's XML lines until an end element arrives.
 * The first test plays one client against three server bots to a single winner, checking the
 * standings and that tables break up. The second seats four threaded clients in a shootout with
 * one watcher, holding every action on a latch until the watcher is in place. The third checks
 * that a thread waiting on a WaitableValue goes on once the value is set.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/** The game server serving a tournament file: three of its bots and a socket client play it to one winner. */
public class TournamentServerTest {

    /** The chips of each "place. name chips" line of a standings text; their sum. */
    static double total(String standings, String[] names) {
        // Standings are joined by |; exactly four entries are expected, each a place, a name and
        // chips separated by spaces, with places 1. to 4. in order.
        String[] lines = standings.split("\\|");
        assertEquals(4, lines.length);
        double sum = 0;
        for (int i = 0; i < lines.length; i++) {
            String[] parts = lines[i].split(" ");
            assertEquals((i + 1) + ".", parts[0]);
            // Names are filled by place, so the winner is names[0].
            names[i] = parts[1];
            sum += Double.parseDouble(parts[2]);
        }
        return sum;
    }

    @Test
    public void botsAndAClientPlayATournamentToOneWinner() throws Exception {
        System.setProperty("altenex.home", Files.createTempDirectory("tournament").toFile().getPath());
        // Four players at tables of two start on two tables; with 200 chips each, every standings
        // line must total 800.
        GameServerTest.serve("NAME=Test Cup\nGAME=no-limit\nPLAYERS=4\nTABLE_SIZE=2\nCHIPS=200\nLEVEL_ROUNDS=2\nLEVELS=10/20,20/40,50/100,100/200\n", 3, 20000);

        GameServerTest.Client ann = new GameServerTest.Client("Ann");
        // The tournament table is listed as pending before the client joins it.
        assertTrue(ann.until("<table ").contains("state=\"" + Item.PENDING + "\""));
        ann.send("<open table=\"0\"/>");
        ann.send("<buyin amount=\"10\"/>");
        String[] names = new String[4];
        // The start text's first |-separated part is dropped; the rest is the opening standings,
        // which sum to 4 × 200 = 800.
        assertEquals(800, total(GameServerTest.attribute(ann.until("<start "), "text").replaceFirst("^[^|]*\\|", ""), names), 0);
        assertTrue(String.join(",", names).contains("Ann"));

        String standings = null;
        boolean tablesChanged = false;
        for (String line = ann.until("<"); !line.startsWith("<end/>"); line = ann.until("<")) {
            if (line.startsWith("<options ")) {
                int flags = Integer.parseInt(GameServerTest.attribute(line, "flags"));
                boolean call = Double.parseDouble(GameServerTest.attribute(line, "call")) > 0;
                // With bit 7 of flags set the client sends action 7, otherwise action 2 when a
                // call above zero is owed, else action 1, so every decision is answered and play
                // goes on.
                ann.send("<action type=\"" + ((flags & 1 << 7) != 0 ? 7 : call ? 2 : 1) + "\"/>");
            } else if (line.startsWith("<standings ")) {
                standings = GameServerTest.attribute(line, "text");
                assertEquals(800, total(standings, names), 0);
            } else if (line.startsWith("<chat ")) {
                // A chat line about a table breaking up or a player moved shows that the two
                // tables merged.
                tablesChanged |= line.contains("breaks up") || line.contains("moved to this table");
            }
        }
        assertTrue("a table broke up and its player moved", tablesChanged);
        assertEquals(800, total(standings, names), 0);
        // The winner is first, holding all 800 chips.
        assertTrue("the winner holds all the chips", standings.startsWith("1. " + names[0] + " 800|"));
        ann.send("<tables/>");
        String table = ann.until("<table ");
        // After the end the table is listed as expired and finished.
        assertTrue(table.contains("state=\"" + Item.EXPIRED + "\"") && table.contains("status=\"Finished\""));
    }

    /**
     * A shootout of four clients at tables of two, every blind all in: the second table ends after its
     * hand, its winner going on to the final table. Whoever watched the second table, and its player out,
     * follow the tournament to the final table and get its end.
     */
    @Test
    public void theWatcherAndThePlayerOutOfATableThatEndedGetTheEnd() throws Exception {
        GameServerTest.serve("NAME=Test Shootout\nFORMAT=shootout\nGAME=no-limit\nPLAYERS=4\nTABLE_SIZE=2\nCHIPS=20\nLEVELS=20/40\n", 0, 20000);
        // started opens at the first start line any client sees; watched opens once Wat has opened
        // table 1 and seen its own chat come back.
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch watched = new CountDownLatch(1);
        final List<String> ended = new ArrayList<String>();
        List<Thread> players = new ArrayList<Thread>();
        for (final String name : new String[] { "Bea", "Cal", "Dot", "Eve" }) {
            final GameServerTest.Client player = new GameServerTest.Client(name);
            player.send("<open table=\"0\"/>");
            player.send("<buyin amount=\"10\"/>");
            // One thread per client, since each blocks reading its own lines.
            Thread t = new Thread() {
                public void run() {
                    // An exception ends the thread without adding its name, so the count of four
                    // then fails.
                    try {
                        for (String line = player.until("<"); !line.startsWith("<end/>"); line = player.until("<")) {
                            if (line.startsWith("<start ")) {
                                started.countDown();
                            } else if (line.startsWith("<options ")) {
                                // the tables wait for their blinds until the second table has its watcher
                                watched.await();
                                player.send("<action type=\"" + ((Integer.parseInt(GameServerTest.attribute(line, "flags")) & 1 << 7) != 0 ? 7 : 2) + "\"/>");
                            }
                        }
                        // Four threads add to the same list, so the adds are synchronized.
                        synchronized (ended) {
                            ended.add(name);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            t.start();
            players.add(t);
        }
        GameServerTest.Client wat = new GameServerTest.Client("Wat");
        started.await();
        wat.send("<open table=\"1\"/>");
        wat.send("<chat text=\"watching\"/>");
        // Waits for the echo of its own chat, which shows that the server has Wat at table 1
        // before any player acts.
        wat.until("<chat ", "text=\"watching\"");
        watched.countDown();
        wat.until("<end/>");
        for (Thread t : players) {
            t.join();
        }
        // All four players, those knocked out included, reached the end element.
        assertEquals(4, ended.size());
    }

    @Test
    public void aSeatThreadWaitingAtTheGateGoesOnWhenItOpens() throws Exception {
        // Starts false; the seat thread blocks in awaitValue until the value is true.
        final WaitableValue gate = new WaitableValue(false);
        final Thread seat = new Thread(new Runnable() {
            public void run() {
                gate.awaitValue(true);
            }
        });
        seat.start();
        // Polls until the thread is WAITING, so the value is set only after it has begun to wait.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return seat.getState() == Thread.State.WAITING;
            }
        });
        gate.setValue(true);
        // Joined for at most a minute; a thread still alive after that never saw the change.
        seat.join(60000);
        assertFalse(seat.isAlive());
    }
}
