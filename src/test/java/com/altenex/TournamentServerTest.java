package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/** The game server serving a tournament file: three of its bots and a socket client play it to one winner. */
public class TournamentServerTest {

    /** The chips of each "place. name chips" line of a standings text; their sum. */
    static double total(String standings, String[] names) {
        String[] lines = standings.split("\\|");
        assertEquals(4, lines.length);
        double sum = 0;
        for (int i = 0; i < lines.length; i++) {
            String[] parts = lines[i].split(" ");
            assertEquals((i + 1) + ".", parts[0]);
            names[i] = parts[1];
            sum += Double.parseDouble(parts[2]);
        }
        return sum;
    }

    @Test
    public void botsAndAClientPlayATournamentToOneWinner() throws Exception {
        System.setProperty("altenex.home", Files.createTempDirectory("tournament").toFile().getPath());
        GameServerTest.serve("NAME=Test Cup\nGAME=no-limit\nPLAYERS=4\nTABLE_SIZE=2\nCHIPS=200\nLEVEL_ROUNDS=2\nLEVELS=10/20,20/40,50/100,100/200\n", 3, 20000);

        GameServerTest.Client ann = new GameServerTest.Client("Ann");
        assertTrue(ann.until("<table ").contains("state=\"" + Item.PENDING + "\""));
        ann.send("<open table=\"0\"/>");
        ann.send("<buyin amount=\"10\"/>");
        String[] names = new String[4];
        assertEquals(800, total(GameServerTest.attribute(ann.until("<start "), "text").replaceFirst("^[^|]*\\|", ""), names), 0);
        assertTrue(String.join(",", names).contains("Ann"));

        String standings = null;
        boolean tablesChanged = false;
        for (String line = ann.until("<"); !line.startsWith("<end/>"); line = ann.until("<")) {
            if (line.startsWith("<options ")) {
                int flags = Integer.parseInt(GameServerTest.attribute(line, "flags"));
                boolean call = Double.parseDouble(GameServerTest.attribute(line, "call")) > 0;
                ann.send("<action type=\"" + ((flags & 1 << 7) != 0 ? 7 : call ? 2 : 1) + "\"/>");
            } else if (line.startsWith("<standings ")) {
                standings = GameServerTest.attribute(line, "text");
                assertEquals(800, total(standings, names), 0);
            } else if (line.startsWith("<chat ")) {
                tablesChanged |= line.contains("breaks up") || line.contains("moved to this table");
            }
        }
        assertTrue("a table broke up and its player moved", tablesChanged);
        assertEquals(800, total(standings, names), 0);
        assertTrue("the winner holds all the chips", standings.startsWith("1. " + names[0] + " 800|"));
        ann.send("<tables/>");
        String table = ann.until("<table ");
        assertTrue(table.contains("state=\"" + Item.EXPIRED + "\"") && table.contains("status=\"Finished\""));
    }
}
