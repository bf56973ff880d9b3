/*
 * Runs the game server in-process for a ring game of three seats, two of them its bots, and talks
 * to it over plain sockets one line per message. The server is started once in the class setup,
 * and the clients and the seat live in static fields. Each test therefore builds on the ones
 * before it, and the letter prefixes with name ordering fix their order. The seat taken in the
 * first test is used in the second, the second client joins in the fourth and is kicked in the
 * fifth.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.biotools.meerkat.util.Preferences;

/** The game server on a free loopback port: a ring table of three seats, two of them its bots. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameServerTest {
    /**
     * Set by serve from the running server and read by every Client's constructor.
     */
    static int port;
    static Client ann;
    static Client bob;
    /**
     * The seat number exactly as the server wrote it in the sit line, kept as text for matching
     * later lines.
     */
    static String seat;

    static class Client {
        final Socket socket;
        final BufferedReader in;
        final PrintWriter out;

        Client(String name) throws Exception {
            socket = new Socket("127.0.0.1", port);
            // A 20 second read timeout makes a missing line fail the test instead of hanging it.
            socket.setSoTimeout(20000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = new PrintWriter(socket.getOutputStream(), true);
            // The login is sent on construction; waiting for the answer is left to the caller.
            send("<login name=\"" + name + "\" session=\"\" version=\"51\" build=\"1\" client=\"test\"/>");
        }

        void send(String line) {
            out.println(line);
        }

        /** The next line holding all the parts. */
        String until(String... parts) throws Exception {
            // Skips lines until one contains every part. With no parts, the first line is
            // returned. The end of the stream raises an AssertionError.
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                boolean all = true;
                for (String p : parts) {
                    all &= line.contains(p);
                }
                if (all) {
                    return line;
                }
            }
            throw new AssertionError("connection ended");
        }
    }

    static String attribute(String line, String name) {
        // The leading space keeps a name from matching the tail of a longer attribute name. Only
        // the first match counts, and null is returned when the attribute is missing.
        Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    /** Serves the game of the lines given on a free port, with the bots and a client's time to act given, no pauses. */
    static void serve(String lines, int bots, int timeout) throws Exception {
        File game = File.createTempFile("game", ".txt");
        game.deleteOnExit();
        try (Writer w = new FileWriter(game)) {
            w.write(lines);
        }
        // The server's settings go into the shared preferences before main starts it. Port 0 means
        // the real port must be read back from the current server afterwards.
        Preferences prefs = AppUtils.getPreferences();
        prefs.setPreference("server.port", 0);
        prefs.setPreference("server.bots", bots);
        prefs.setPreference("server.timeout", timeout);
        prefs.setPreference("server.pause", 0);
        prefs.setPreference("server.game", game.getPath());
        GameRef.main(new String[0]);
        port = GameRef.current.getPort();
    }

    @BeforeClass
    public static void start() throws Exception {
        // Two bots leave one of the three seats for the client. Each client has three seconds to
        // act.
        serve("NAME=Test Ring\nRING=true\nGAME=no-limit\nLEVELS=1/2\nBUY_IN=200\nTABLE_SIZE=3\n", 2, 3000);
    }

    @Test
    public void a_playsHandsAgainstTheBots() throws Exception {
        ann = new Client("Ann");
        ann.until("<login");
        ann.send("<tables/>");
        assertTrue(ann.until("<table ").contains("name=\"Test Ring\""));
        ann.send("<open table=\"0\"/>");
        ann.send("<sit/>");
        // Waits for the sit line naming this client and keeps its seat.
        seat = attribute(ann.until("<sit ", "name=\"Ann\""), "seat");
        // Buy-ins of 500 and then 100 are each answered with a chat line; 200, the game's BUY_IN,
        // is sent last.
        ann.send("<buyin amount=\"500\"/>");
        ann.until("<chat ", "maximum buy-in");
        ann.send("<buyin amount=\"100\"/>");
        ann.until("<chat ", "buy-in");
        ann.send("<buyin amount=\"200\"/>");
        boolean dealt = false;
        // The loop ends only at an endhand after this client's cards were dealt, so a hand already
        // running when it sat down does not stop it.
        for (String line = ann.until("<"); !(dealt && line.startsWith("<endhand")); line = ann.until("<")) {
            if (line.startsWith("<cards ")) {
                assertEquals(seat, attribute(line, "seat"));
                dealt = true;
            } else if (line.startsWith("<options ")) {
                int flags = Integer.parseInt(attribute(line, "flags"));
                double call = Double.parseDouble(attribute(line, "call"));
                // calls a tenth of the buy-in at most, so that the hand can never bust the seat; folds more
                ann.send("<action type=\"" + ((flags & 1 << 7) != 0 ? 7 : call == 0 ? 1 : call < 20 ? 2 : 0) + "\"/>");
            }
        }
    }

    @Test
    public void b_aSeatThatDoesNotActIsFolded() throws Exception {
        // Answers every prompt as before until one asks for a call, then leaves that prompt
        // unanswered so the three second timeout runs out.
        for (String line = ann.until("<options "); ; line = ann.until("<options ")) {
            if ((Integer.parseInt(attribute(line, "flags")) & 1 << 7) != 0) {
                ann.send("<action type=\"7\"/>");
            } else if (Double.parseDouble(attribute(line, "call")) > 0) {
                break;
            } else {
                ann.send("<action type=\"1\"/>");
            }
        }
        // Expects three lines in order: the seat's timer, a timer at zero naming the timeout, and
        // an act of type 0 for the seat.
        ann.until("<timer ", "seat=\"" + seat + "\"");
        ann.until("<timer ", "left=\"0\"", "Ann ran out of time");
        ann.until("<act ", "seat=\"" + seat + "\"", "type=\"0\"");
    }

    @Test
    public void c_anOpenNameIsRefused() throws Exception {
        // The name differs from the connected client's only in case, and the server is expected to
        // refuse it with code 2.
        Client again = new Client("ann");
        assertEquals("2", attribute(again.until("<loginerror "), "code"));
        again.socket.close();
    }

    @Test
    public void d_aFullTableRefusesASeat() throws Exception {
        bob = new Client("Bob");
        bob.until("<login");
        // The two bots and the first client fill all three seats, so this request to sit is
        // refused in the chat.
        bob.send("<open/>");
        bob.send("<sit/>");
        bob.until("<chat ", "The table is full");
    }

    @Test
    public void e_kickRemovesTheSession() throws Exception {
        // The first client issues the kick. The kicked client gets a chat line, then its stream
        // ends, which readLine reports as null.
        ann.send("<command text=\"kick Bob\"/>");
        bob.until("<chat ", "Bob was removed");
        assertNull(bob.in.readLine());
    }

    @Test
    public void f_clearingAManagerWithNoSessionOpenTwice() {
        // A new manager with nothing open must survive two clearAll calls in a row; passing means
        // no exception is thrown.
        SessionManager manager = new SessionManager();
        manager.setPresenter(new GameRef());
        manager.clearAll();
        manager.clearAll();
    }
}
