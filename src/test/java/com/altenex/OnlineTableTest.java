/*
 * Opens a seat at the server's table from the lobby and plays it in the table window, with one bot
 * at the server and no pause between hands there. The tests run in name order. a_ attaches an
 * observer to the table's game, and that observer fills the static canvas, action list and
 * counters that b_ and d_ rely on. Table warnings start off and b_ turns them on. e_ needs no
 * lobby: it feeds a Worker a scripted hand from its own ServerSocket.
 */
package com.altenex;

import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.biotools.meerkat.Action;

/** The lobby's Open plays a seat at the server's table (one bot) in the table window. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineTableTest {
    /**
     * The canvas of the table window, set in a_.
     */
    private static Dialog table;
    /**
     * The hero's non-blind actions as strings, in order; b_ compares its size with the clicks
     * sent.
     */
    private static final List<String> played = new ArrayList<String>();
    /**
     * Counts gameOverEvent calls.
     */
    private static int ends;
    /**
     * Counts the hero's non-fold actions at any stage above 0.
     */
    private static int afterTheFlop;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        System.setProperty("altenex.home", Files.createTempDirectory("online").toFile().getPath());
        com.biotools.meerkat.util.Preferences prefs = AppUtils.getPreferences();
        prefs.setPreference("server.port", 0);
        prefs.setPreference("server.bots", 1);
        // Warnings are off here and turned on in b_.
        prefs.setPreference("server.pause", 0);
        prefs.setPreference("table.warnings", false);
        prefs.setPreference("player.name", "Alice");
        GameRef.main(new String[0]);
        prefs.setPreference("lobby.host", "127.0.0.1");
        prefs.setPreference("lobby.port", GameRef.current.getPort());
        Gui.start();
    }

    @Test
    public void a_openShowsTheTableAndTheHoleCards() throws Exception {
        Gui.login("Alice");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                MainFrame lobby = Gui.showing(MainFrame.class);
                return lobby != null && Gui.find(lobby, HandTable.class).get(0).getRowCount() > 0;
            }
        });
        Gui.onEdt(new Runnable() {
            public void run() {
                MainFrame lobby = Gui.showing(MainFrame.class);
                HandTable tables = Gui.find(lobby, HandTable.class).get(0);
                HandTable.selectAndFire(tables, tables.getItemModel().getItem(0), true);
                for (JButton b : Gui.find(lobby, JButton.class)) {
                    // The Open button is picked by the type of its first action listener rather
                    // than by its text.
                    if (b.getActionListeners().length > 0 && b.getActionListeners()[0] instanceof AddButtonListener) {
                        b.doClick();
                    }
                }
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TableFrame.getInstance() != null && TableFrame.getInstance().getTitle().equals("Ring Game");
            }
        });
        table = TableFrame.getInstance().getCanvas();
        table.getGame().addObserver(new HumanPlayer() {
            public void actionEvent(int seat, Action action) {
                if (seat == table.getHeroSeat() && !action.isBlind()) {
                    played.add(action.toString());
                    afterTheFlop += table.getGameState().getStage() > 0 && !action.isFold() ? 1 : 0;
                }
            }

            public void gameOverEvent() {
                ends++;
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int hero = table.getHeroSeat();
                // Waits until the hero has a seat, the game holds hole cards for it and the seat's
                // first card is face up.
                return hero >= 0 && table.getGame().getHoleCards(hero) != null && table.seats[hero].getOrderedCards()[0].isFaceUp();
            }
        });
    }

    @Test
    public void b_theUsersChecksAndCallsAfterTheFlopArePlayedAtTheServerWithWarningsOn() throws Exception {
        AppUtils.getPreferences().setPreference("table.warnings", true);
        final int before = ends;
        final int[] clicked = new int[1];
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // a call the warnings question (a weak hand on the river, a large call) is made anyway
                for (PotOddsAdvisor warning : Gui.find(TableFrame.getInstance().getContentPane(), PotOddsAdvisor.class)) {
                    for (JButton b : Gui.find(warning, JButton.class)) {
                        if (b.getText().equals("Do it anyway")) {
                            b.doClick();
                        }
                    }
                }
                // Button 3 is the one whose enabled state allows a click.
                ActionButton call = (ActionButton) new ArrayList<Object>(table.getControlPanel().getButtons()).get(3);
                // A new click is sent only when every earlier click has shown up in played and no
                // overlay is showing, so a slow server gets one click per decision instead of
                // repeats.
                if (table.isPlayerTurn() && call.isEnabled() && played.size() == clicked[0] && TableFrame.getInstance().isOverlayHidden()) {
                    clicked[0]++;
                    // checks, or calls a quarter of the stack at most (so that no hand busts the user), else folds
                    double toCall = table.getGameState().getAmountToCall(table.getHeroSeat());
                    // With a 200 stack, a call of 30 is under 50 and picks 3, while 60 picks 5.
                    int index = toCall == 0 ? 2 : toCall < table.getGameState().getSeatInfo(table.getHeroSeat()).getBankRoll() / 4 ? 3 : 5;
                    ActionButton b = (ActionButton) new ArrayList<Object>(table.getControlPanel().getButtons()).get(index);
                    // The button's own bounds serve as the coordinates of the press and release
                    // dispatched to the canvas.
                    int x = b.getX() + b.getWidth() / 2, y = b.getY() + b.getHeight() / 2;
                    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                        table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
                    }
                }
                // Passes once a hand has ended since b_ began and the hero has acted after the
                // flop.
                return ends > before && afterTheFlop > 0;
            }
        });
    }

    @Test
    public void c_aSecondSeatOfTheNameIsRefused() throws Exception {
        Socket s = new Socket("127.0.0.1", GameRef.current.getPort());
        s.setSoTimeout(20000);
        // A raw login as Alice, who already holds the seat, with table 0 named.
        new PrintWriter(s.getOutputStream(), true).println("<login name=\"Alice\" version=\"50\" table=\"0\"/>");
        String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
        // The first reply line must be a loginerror that carries code 2.
        assertTrue(line, line.startsWith("<loginerror") && line.contains("code=\"2\""));
        s.close();
    }

    @Test
    public void d_closingTheWindowLeavesTheTable() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // Sends the same WINDOW_CLOSING event a click on the close box would, on the EDT.
                TableFrame.getInstance().dispatchEvent(new WindowEvent(TableFrame.getInstance(), WindowEvent.WINDOW_CLOSING));
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Leaving is complete once the window is gone, the lobby has no session and the
                // server's table lines no longer name Alice.
                return TableFrame.getInstance() == null && !Gui.showing(MainFrame.class).hasSession()
                        && !GameRef.current.tableLines.contains("name=\"Alice\"");
            }
        });
    }

    @Test
    public void e_aTournamentSeatSittingOutIsBlindedOff() throws Exception {
        ServerSocket server = new ServerSocket(0);
        // The Worker is given the fake server's address as host:port.
        Worker worker = new Worker(null, "127.0.0.1:" + server.getLocalPort(), null);
        final int[] over = new int[1];
        worker.addObserver(new HumanPlayer() {
            public void gameOverEvent() {
                over[0]++;
            }
        });
        worker.start("1");
        // accept blocks until the Worker started above connects.
        Socket s = server.accept();
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        // The scripted hand: table 1, blinds 20/40, Alice with 1000 at status 1 and Out with 500
        // at status 6.
        out.println("<hand table=\"1\" bb=\"40\" sb=\"20\" id=\"1\" type=\"1\"><seat n=\"0\" name=\"Alice\" chips=\"1000\" status=\"1\"/>"
                + "<seat n=\"1\" name=\"Out\" chips=\"500\" status=\"6\"/></hand>");
        // Out posts the small blind, Alice the big blind, and Out folds before the hand ends.
        out.println("<act seat=\"1\" type=\"" + Action.SMALL_BLIND + "\" amount=\"20\"/>");
        out.println("<act seat=\"0\" type=\"" + Action.BIG_BLIND + "\" amount=\"40\"/>");
        out.println("<act seat=\"1\" type=\"" + Action.FOLD + "\" amount=\"0\"/>");
        out.println("<endhand/>");
        // The hand must end for the observer exactly once.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return over[0] == 1;
            }
        });
        s.close();
        server.close();
    }
}
