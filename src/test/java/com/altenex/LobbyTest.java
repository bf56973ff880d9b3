/*
 * Drives the desktop program against a game server started in the same process on loopback, with
 * two bots and an admin. The tests run in name order and share state: the lobby window found by
 * the first test, the server's running game, and the preferences. The Client class speaks the
 * server's line protocol directly to stand in for other players. players() reads the lobby's
 * Players list, and readers() counts the threads reading the lobby's connection. Later tests end
 * the running games, start new ones, play an offline game for the results window, and finally
 * check the login errors and the dialogs that follow them.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.altenex.settings.ImageButton;
import com.altenex.settings.LogPanel;

/** File > Log in... against a game server on loopback: tables, seats, chat, console, new game, the roster, the results window while signed in, login errors. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTest {
    /**
     * Set once the lobby window shows in the first test; every later test uses it.
     */
    private static MainFrame lobby;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        // The program's home moves to a temporary folder before any preference is read, so the
        // tests write nothing into the usual home.
        System.setProperty("altenex.home", Files.createTempDirectory("lobby").toFile().getPath());
        com.biotools.meerkat.util.Preferences prefs = AppUtils.getPreferences();
        prefs.setPreference("server.port", 0);
        prefs.setPreference("server.bots", 2);
        // The user's name is also the server's admin, which the console test relies on when it
        // types a command.
        prefs.setPreference("server.admin", "Alice");
        prefs.setPreference("player.name", "Alice");
        GameRef.main(new String[0]);
        // The lobby's port is set only after main, since port 0 leaves the real port unknown until
        // the server runs.
        prefs.setPreference("lobby.host", "127.0.0.1");
        prefs.setPreference("lobby.port", GameRef.current.getPort());
        Gui.start();
    }

    /** A client of the server on its own socket. */
    static class Client {
        final Socket socket;
        final BufferedReader in;
        final PrintWriter out;

        /**
         * Logs in and waits for the login answer, so the client is ready once construction
         * returns.
         */
        Client(String name) throws Exception {
            socket = new Socket("127.0.0.1", GameRef.current.getPort());
            socket.setSoTimeout(20000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = new PrintWriter(socket.getOutputStream(), true);
            send("<login name=\"" + name + "\" version=\"50\"/>");
            until("<login");
        }

        void send(String line) {
            out.println(line);
        }

        String until(String start) throws Exception {
            // Skips lines until one starts with the prefix; the socket's 20 second timeout bounds
            // the wait.
            for (String line = in.readLine();; line = in.readLine()) {
                if (line.startsWith(start)) {
                    return line;
                }
            }
        }

        /** The names of the next roster line. */
        String roster() throws Exception {
            for (org.w3c.dom.Element e;;) {
                // Each chat line is parsed as XML. The first on the roster channel gives the text,
                // a comma-separated list of names.
                e = XmlUtils.parse(until("<chat")).getDocumentElement();
                if (e.getAttribute("channel").equals(MessageBuilder.ROSTER)) {
                    return e.getAttribute("text");
                }
            }
        }
    }

    /** The lobby's Players list. */
    static List<Object> players() {
        // Reads the first list inside the first ButtonOwner2 of the lobby window.
        javax.swing.ListModel model = Gui.find(Gui.find(lobby, ButtonOwner2.class).get(0), JList.class).get(0).getModel();
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++) {
            names.add(model.getElementAt(i));
        }
        return names;
    }

    /** The live threads reading the lobby's connection. */
    static int readers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Reader threads are told apart only by the name "Lobby reader".
            n += t.getName().equals("Lobby reader") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void a_loginShowsTablesAndSeats() throws Exception {
        // The lobby is captured inside the poll, once a MainFrame shows with at least one row in
        // its tables list.
        Gui.login("Alice");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                lobby = Gui.showing(MainFrame.class);
                return lobby != null && Gui.find(lobby, HandTable.class).get(0).getRowCount() > 0;
            }
        });
        final HandTable tables = Gui.find(lobby, HandTable.class).get(0);
        Gui.onEdt(new Runnable() {
            public void run() {
                // Selecting the first table on the event thread must fill the detail panel with
                // two rows, one for each of the server's bots.
                HandTable.selectAndFire(tables, tables.getItemModel().getItem(0), true);
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.find(Gui.find(lobby, DetailPanel.class).get(0), JTable.class).get(0).getRowCount() == 2;
            }
        });
    }

    @Test
    public void ab_aSearchLinkEndingInItsKeywordsReadsThem() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                ContactTab search = lobby.getKeywordPanel();
                // Activating the panel's own link must leave the URL unchanged, which shows the
                // query was read back from the link's end.
                search.setQuery("Aces");
                String url = search.buildUrl();
                search.hyperlinkUpdate(new HyperlinkEvent(search, HyperlinkEvent.EventType.ACTIVATED, null, url));
                assertEquals(url, search.buildUrl());
            }
        });
    }

    @Test
    public void ac_theTablesIconsLoadFromAFolderWithASpace() throws Exception {
        // A folder whose name holds a space links to the code location of these classes. A loader
        // with no parent then loads HandTable afresh, so its icons resolve through the spaced
        // path.
        Path folder = Files.createTempDirectory("program").resolve("with space");
        Files.createSymbolicLink(folder, new File(AppUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath());
        final Class<?> tables = new URLClassLoader(new URL[] { folder.toUri().toURL() }, null).loadClass(HandTable.class.getName());
        assertEquals(MediaTracker.COMPLETE, (int) Gui.read(new Callable<Integer>() {
            public Integer call() throws Exception {
                // The renderer's private default icon must report a load status of COMPLETE.
                Object renderer = ((JTable) tables.getConstructor().newInstance()).getColumnModel().getColumn(0).getCellRenderer();
                Field icon = renderer.getClass().getDeclaredField("iconDefault");
                icon.setAccessible(true);
                return ((ImageIcon) icon.get(renderer)).getImageLoadStatus();
            }
        }));
    }

    @Test
    public void b_chatFromAnotherClientShows() throws Exception {
        Client bob = new Client("Bob");
        // Another client chats in the lobby channel; the poll joins the text of every log panel
        // until the sender and the words appear.
        bob.send("<chat channel=\"lobby\" text=\"hi there\"/>");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                String text = "";
                for (LogPanel log : Gui.find(lobby, LogPanel.class)) {
                    text += Gui.find(log, javax.swing.JTextPane.class).get(0).getText();
                }
                return text.contains("Bob") && text.contains("hi there");
            }
        });
        bob.socket.close();
    }

    @Test
    public void c_adminSayReachesTheTable() throws Exception {
        Client carl = new Client("Carl");
        // The other client opens table 0. Once the lobby shows a console, "say hello" is typed
        // there, and the client reads chat lines until the greeting arrives.
        carl.send("<open table=\"0\"/>");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !Gui.find(lobby, ConsolePanel.class).isEmpty();
            }
        });
        final ConsolePanel console = Gui.find(lobby, ConsolePanel.class).get(0);
        Gui.onEdt(new Runnable() {
            public void run() {
                JTextField field = Gui.find(console, JTextField.class).get(0);
                field.setText("say hello");
                field.postActionEvent();
            }
        });
        while (!carl.until("<chat").contains("hello")) {
        }
        carl.socket.close();
    }

    @Test
    public void d_newGameWhileOneRunsIsRefused() throws Exception {
        // The bots' game is still running, so this request must be refused with a dialog, which
        // the test dismisses.
        lobby.sendRequest("Ring", "", "", new String(Files.readAllBytes(AppUtils.resourceFile("tournaments/ring.txt").toPath()), "UTF-8"), 0, false, -1, null);
        Gui.waitDialog("already running");
        Gui.click(Gui.dialog("already running"), "OK");
    }

    @Test
    public void da_newGameOpensWhenNoneRuns() throws Exception {
        // clearAll ends the running game first, so the new request is accepted and appears as the
        // first table.
        SessionManager.getInstance().clearAll();
        lobby.sendRequest("Eve's game", "", "", new String(Files.readAllBytes(AppUtils.resourceFile("tournaments/ring.txt").toPath()), "UTF-8"), 0, false, -1, null);
        final HandTable tables = Gui.find(lobby, HandTable.class).get(0);
        Gui.waitFor(() -> tables.getRowCount() > 0 && tables.getItemModel().getItem(0).getName().equals("Eve's game"));
    }

    @Test
    public void daa_aSeatAtTheNewGameBuysInForItsBuyIn() throws Exception {
        SessionManager.getInstance().clearAll();
        // The new game's BUY_IN is 1000, and a raw socket logs in straight to table 0. Reading
        // stops at a buy-in line or at this player's chips line, and the chips must start with
        // 1000.
        lobby.sendRequest("Eve's big game", "", "", "NAME=Big\nRING=true\nGAME=no-limit\nLEVELS=10/20\nBUY_IN=1000\nTABLE_SIZE=6\n", 0, false, -1, null);
        final HandTable tables = Gui.find(lobby, HandTable.class).get(0);
        Gui.waitFor(() -> tables.getRowCount() > 0 && tables.getItemModel().getItem(0).getName().equals("Eve's big game"));
        Socket s = new Socket("127.0.0.1", GameRef.current.getPort());
        s.setSoTimeout(20000);
        new PrintWriter(s.getOutputStream(), true).println("<login name=\"Bea\" version=\"50\" table=\"0\"/>");
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        String line = in.readLine();
        while (!line.contains("buy-in") && !(line.startsWith("<chips ") && line.contains("name=\"Bea\""))) {
            line = in.readLine();
        }
        assertTrue(line, line.contains("chips=\"1000"));
        s.close();
    }

    @Test
    public void dab_aRingGameOfFixedHandsWithNoRingTournamentToChooseHasNothingToSend() throws Exception {
        // The settings panel is built and asked for its result on the event thread through
        // Gui.read.
        assertNull(Gui.read(new Callable<String>() {
            public String call() {
                return new SettingsPanel2(true).buildResult(true, true);
            }
        }));
    }

    @Test
    public void db_rosterAfterSignOut() throws Exception {
        Client zed = new Client("Zed");
        Client wat = new Client("Wat");
        // Both roster reads come from one client's view. The lobby's list must equal the roster
        // split at its commas, in the same order.
        String before = wat.roster();
        Gui.waitFor(() -> players().equals(Arrays.asList((Object[]) before.split(","))));
        // Closing the socket signs that player out, so the next roster must differ only by the
        // removed "Zed,".
        zed.socket.close();
        String after = wat.roster();
        assertEquals(before.replace("Zed,", ""), after);
        Gui.waitFor(() -> players().equals(Arrays.asList((Object[]) after.split(","))));
        wat.socket.close();
    }

    @Test
    public void dc_resultsWhileSignedInShowMyResults() throws Exception {
        // a ring game the user played offline, its hands in the log
        OfflineGame game = new OfflineGame(ChipWidget.load(AppUtils.resourceFile("tournaments/ring.txt")), "Alice", null);
        // Three seats with 100 each play a fast offline game: the user and P2 call, P1 raises. run
        // returns after the game, with its hands in the log.
        game.setFast(true);
        for (int i = 0; i < 3; i++) {
            game.getRingTable().seatPlayer(i, i == 0 ? "Alice" : "P" + i, new Graphics2Test.RulePlayer(i == 1 ? 'r' : 'c', 30));
            game.getRingTable().getSeat(i).setBankRoll(100);
        }
        game.run();
        // The first item of the launcher's first menu opens the results window. The poll waits for
        // My Results to be the first tab, showing one session and a status line that counts hands.
        Gui.onEdt(() -> LauncherFrame.getInstance().getJMenuBar().getMenu(0).getItem(0).doClick());
        Gui.waitFor(() -> {
            Container results = LauncherFrame.getResults().getContentPane();
            ResultsPanel2 mine = Gui.find(results, ResultsPanel2.class).get(0);
            return mine.isShowing() && Gui.find(results, JTabbedPane.class).get(0).getTitleAt(0).equals("My Results")
                    && Gui.find(mine, ListPanel.class).get(0).table.getRowCount() == 1
                    && ResultsPanel2.getStatusLabel(mine).getText().contains(AppUtils.getString("MyResults.hands"));
        });
        // at the size the window opens at, the graph takes a good part of its height with its buttons whole, and so do the list's buttons
        final MainFrame2 results = LauncherFrame.getResults();
        final ListPanel list = Gui.read(() -> Gui.find(results.getContentPane(), ListPanel.class).get(0));
        final RecordTable sessions = Gui.read(() -> Gui.find(results.getContentPane(), RecordTable.class).get(0));
        final SeriesChartPanel graph = Gui.read(() -> Gui.find(results.getContentPane(), SeriesChartPanel.class).get(0));
        // The graph must take over a quarter of the window's height and at least its preferred
        // width.
        assertTrue(Gui.read(() -> graph.getHeight() > results.getHeight() / 4 && graph.getWidth() >= graph.getPreferredSize().width));
        final List<ImageButton> buttons = Gui.read(() -> Gui.find(list, ImageButton.class));
        // Add, Delete and the list-hands button (Move only when licensed)
        assertEquals(3, buttons.size());
        for (final ImageButton b : buttons) {
            // Each button's bounds, turned into the list's coordinates, must lie inside the list
            // so the button shows whole.
            assertTrue(b.getToolTipText(), Gui.read(() -> b.isShowing() && new Rectangle(list.getSize()).contains(SwingUtilities.convertRectangle(b.getParent(), b.getBounds(), list))));
        }
        // the chosen session's hands listed by a click, then the session deleted with its hands
        final int hands = Gui.read(() -> results.getStore().size());
        assertEquals(1, (int) Gui.read(() -> sessions.table.getRowCount()));
        // The third button, with the session selected, must open a window other than the results
        // window whose table lists every hand in the store; the poll closes it.
        Gui.onEdt(() -> list.table.setRowSelectionInterval(0, 0));
        Gui.onEdt(() -> buttons.get(2).doClick());
        Gui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w != results && w.isShowing() && !Gui.find((Container) w, EditDialog.class).isEmpty() && Gui.find((Container) w, HandTableModel2.class).get(0).getRowCount() == hands) {
                    w.dispose();
                    return true;
                }
            }
            return false;
        });
        // The click is queued without waiting, since it opens a confirmation that must be answered
        // before the click returns.
        SwingUtilities.invokeLater(() -> buttons.get(1).doClick());
        Gui.waitDialog("Delete the chosen sessions and their hands?");
        Gui.click(Gui.dialog("Delete the chosen sessions and their hands?"), "Yes");
        Gui.waitFor(() -> list.table.getRowCount() == 0 && sessions.table.getRowCount() == 0 && results.getStore().size() == 0);
        // Deleting the session must also empty the log file.
        assertEquals(0, Files.readAllLines(new java.io.File(AppUtils.getLogFilePath()).toPath()).size());
    }

    @Test
    public void e_loginErrors() throws Exception {
        // Holding this name on a separate socket makes the lobby's later login under the same name
        // fail.
        Client held = new Client("Carol");
        Gui.onEdt(new Runnable() {
            public void run() {
                // Disconnecting brings up the Player name dialog, which is cancelled before the
                // login below.
                lobby.disconnect();
            }
        });
        Gui.waitDialog("Player name");
        Gui.click(Gui.dialog("Player name"), "Cancel");
        Gui.login("Carol");
        Gui.waitDialog("already signed in");
        // the message shows alone, the lobby closed; Log in comes back once it is answered
        assertNull(Gui.read(() -> Gui.dialog("Player name")));
        assertFalse(Gui.read(() -> lobby.isShowing()));
        Gui.click(Gui.dialog("already signed in"), "OK");
        Gui.waitDialog("Player name");
        assertFalse(Gui.read(() -> lobby.isShowing()));
        final JDialog again = Gui.dialog("Player name");
        Gui.onEdt(() -> Gui.find(again, JTextField.class).get(0).setText("Cleo"));
        Gui.click(again, "OK");
        Gui.waitFor(() -> lobby.isShowing() && players().contains("Cleo"));
        // Exactly one reader thread must remain, showing the earlier connection's reader ended.
        Gui.waitFor(() -> readers() == 1);
        Gui.onEdt(() -> lobby.disconnect());
        Gui.waitDialog("Player name");
        Gui.click(Gui.dialog("Player name"), "Cancel");
        // The server and the program share these preferences in this process. With versions set to
        // 51, the next login is expected to be refused, followed by a prompt for the server host.
        AppUtils.getPreferences().setPreference("server.versions", "51");
        Gui.login("Dora");
        Gui.waitDialog("does not accept");
        Gui.click(Gui.dialog("does not accept"), "OK");
        Gui.waitDialog("Server host");
        Gui.click(Gui.dialog("Server host"), "Cancel");
        held.socket.close();
    }
}
