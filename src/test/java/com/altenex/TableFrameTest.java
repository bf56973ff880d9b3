/*
 * Drives the running program's table window as a user would. openRingGame sets preferences, starts
 * the program, opens a ring game, and attaches an observer that records every non-blind action of
 * the user's seat into played. Helpers wait for the user's turn, click the drawn action buttons by
 * dispatching mouse presses at their centres, then wait for played to grow, so each test asserts
 * what the game actually received. The warning tests switch table.warnings on and answer the
 * PotOddsAdvisor buttons. The last three tests build their components directly without starting
 * the program.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Hand;
import com.altenex.settings.ImageLoader;

public class TableFrameTest {

    /**
     * Set by openRingGame; stays null in tests that never open a table, which closeTheWindow
     * checks for.
     */
    private TableFrame frame;
    private Dialog table;
    /**
     * Written by the game observer and read by the waiting test; the synchronized wrapper covers
     * both sides.
     */
    private final List<String> played = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the program and opens Play > Ring Game, the user Alice at a table without pauses or warnings. */
    private void openRingGame() throws Exception {
        AppUtils.getPreferences().setPreference("table.warnings", false);
        AppUtils.getPreferences().setPreference("player.name", "Alice");
        AppUtils.getPreferences().setPreference("table.pause", 0);
        AppUtils.getPreferences().setPreference("advice.freeCheck", true);
        Gui.start();
        Gui.play("Ring Game");
        Gui.playRingSetup();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TableFrame.getInstance() != null && TableFrame.getInstance().getCanvas().getGame() != null;
            }
        });
        frame = TableFrame.getInstance();
        table = frame.getCanvas();
        // A RulePlayer used only as an observer. Blinds are skipped, so played holds just the
        // user's own choices.
        table.getGame().addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void actionEvent(int seat, Action action) {
                if (seat == table.getHeroSeat() && !action.isBlind()) {
                    played.add(action.toString());
                }
            }
        });
    }

    @After
    public void closeTheWindow() throws Exception {
        if (frame != null) {
            Gui.onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    /** Waits for the user's turn, the buttons up; answers true if there is a bet to call. */
    private boolean awaitTurn() throws Exception {
        // Index 3 is the call button, per the order listed on button(). The wait also requires the
        // overlay to be hidden, so no warning is still open.
        final ActionButton call = button(3);
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.isPlayerTurn() && call.isEnabled() && TableFrame.getInstance().isOverlayHidden();
            }
        });
        return toCall() > 0;
    }

    private double toCall() {
        return table.getGameState().getAmountToCall(table.getHeroSeat());
    }

    /** Calls a bet under a quarter of the user's stack, which can never bust the user, else folds; checks when free. */
    private String callSmallOrFold() throws Exception {
        double stack = table.getGameState().getSeatInfo(table.getHeroSeat()).getBankRoll();
        // With a stack of 400, a call of 90 (under 100) clicks call (3), a call of 120 clicks fold
        // (5), and nothing to call clicks check (2).
        return act(toCall() == 0 ? 2 : toCall() < stack / 4 ? 3 : 5);
    }

    /** The action buttons: auto fold, auto post, check, call, raise, fold, call any, bet. */
    private ActionButton button(int index) {
        // Copies getButtons in its iteration order, which the index mapping above depends on.
        return (ActionButton) new ArrayList<Object>(table.getControlPanel().getButtons()).get(index);
    }

    /** Clicks the drawn button as the mouse does. */
    private void click(final ActionButton button) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // The buttons are drawn on the table, so a left press and release at the button's
                // centre are dispatched to the table itself.
                int x = button.getX() + button.getWidth() / 2, y = button.getY() + button.getHeight() / 2;
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                    table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** Clicks the button and waits for what the user played. */
    private String act(int index) throws Exception {
        // before is taken ahead of the click, so awaitPlayed answers the first action recorded
        // after it.
        int before = played.size();
        click(button(index));
        return awaitPlayed(before);
    }

    /** Waits until the user has played one more action, and answers it. */
    private String awaitPlayed(final int before) throws Exception {
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return played.size() > before;
            }
        });
        // Answers the first new entry even if more arrived during the wait.
        return played.get(before);
    }

    @Test
    public void theTableShowsTheUsersCardsOthersBacksAndTheBoard() throws Exception {
        openRingGame();
        awaitTurn();
        int hero = table.getHeroSeat();
        Hand hand = table.getGame().getHoleCards(hero);
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.seats[table.getHeroSeat()].getOrderedCards()[0].getCard() != null;
            }
        });
        CardFaceSource[] mine = table.seats[hero].getOrderedCards();
        // The canvas may order the two cards either way; Hand's cards are read at indexes 1 and 2.
        assertTrue(mine[0].getCard().equals(hand.getCard(1)) && mine[1].getCard().equals(hand.getCard(2))
                || mine[0].getCard().equals(hand.getCard(2)) && mine[1].getCard().equals(hand.getCard(1)));
        assertTrue(mine[0].isFaceUp() && mine[1].isFaceUp() && mine[0].isVisible());
        // Every other seat holding cards must show its backs, and its first card must count as
        // hidden.
        for (int i = 0; i < GameState.NUM_SEATS; i++) {
            if (i != hero && table.getGame().getHoleCards(i) != null) {
                assertFalse(table.seats[i].getOrderedCards()[0].isFaceUp());
                assertTrue(table.isHidden(table.getGame().getHoleCards(i).getCard(1)));
            }
        }
        // the user calls until a flop comes; the board layer then shows the table's board
        while (table.getGameState().getBoard().size() < 3) {
            callSmallOrFold();
            awaitTurn();
        }
        final GameState game = table.getGameState();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Board indexes 1 and 3 are compared with layer slots 0 and 2. The fourth slot
                // must be visible only once the board has more than three cards.
                CardFaceSource[] board = table.getRenderer().boardLayer.cards;
                return game.getBoard().getCard(1).equals(board[0].getCard()) && game.getBoard().getCard(3).equals(board[2].getCard())
                        && board[2].isVisible() && board[3].isVisible() == game.getBoard().size() > 3;
            }
        });
    }

    @Test
    public void theButtonsFoldCallAndRaiseForTheUserTheSliderWithinTheStack() throws Exception {
        openRingGame();
        // Checks until a bet faces the user, so the call below has an amount.
        while (!awaitTurn()) {
            act(2);
        }
        double amount = toCall();
        assertEquals(Action.callAction(amount).toString(), act(3));

        awaitTurn();
        int before = played.size();
        // The stack left after calling is the most the slider may accept.
        final double stack = table.getGameState().getSeatInfo(table.getHeroSeat()).getBankRoll() - toCall();
        final double min = table.getGameState().getMinRaise();
        click(button(4));
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !Gui.find(frame.getContentPane(), BetSliderPanel.class).isEmpty();
            }
        });
        final BetSliderPanel slider = Gui.find(frame.getContentPane(), BetSliderPanel.class).get(0);
        final AmountField field = Gui.find(slider, AmountField.class).get(0);
        Gui.onEdt(new Runnable() {
            public void run() {
                // stack + 50 is above the most allowed.
                field.setText(Double.toString(stack + 50));
                Gui.find(slider, JButton.class).get(0).doClick();
            }
        });
        // more than the stack is refused: nothing is played and the field falls back to the stack
        assertEquals(before, played.size());
        assertTrue(slider.isShowing());
        assertEquals(stack, Double.parseDouble(field.getText()), 0.001);
        // Two over the minimum raise lies inside the range, so it is played.
        final double raise = min + 2;
        double calling = toCall();
        Gui.onEdt(new Runnable() {
            public void run() {
                field.setText(Double.toString(raise));
                Gui.find(slider, JButton.class).get(0).doClick();
            }
        });
        assertEquals(Action.raiseAction(calling, raise).toString(), awaitPlayed(before));

        // Checks again until a bet faces the user, so the fold has a cost.
        while (!awaitTurn()) {
            act(2);
        }
        String fold = Action.foldAction(toCall()).toString();
        assertEquals(fold, act(5));
    }

    @Test
    public void foldingWhenCheckingIsFreeAsksFirstAndOnceConfirmedFolds() throws Exception {
        openRingGame();
        // Plays until nothing is left to call, so folding would throw away a free check.
        while (awaitTurn()) {
            callSmallOrFold();
        }
        // Used below with the hand id so that only this run's record of the hand is matched.
        final long since = System.currentTimeMillis();
        // warnings on only now: a call on the way may draw one too
        AppUtils.getPreferences().setPreference("table.warnings", true);
        final int before = played.size();
        click(button(5));
        awaitWarning();
        assertEquals(before, played.size());
        answer("Take it back");
        // Taking it back hides the overlay and plays nothing; the turn stays with the user.
        assertTrue(frame.isOverlayHidden());
        assertEquals(before, played.size());
        awaitTurn();
        final long id = table.getGameState().getHandId();
        click(button(5));
        awaitWarning();
        answer("Do it anyway");
        assertEquals(Action.foldAction(0).toString(), awaitPlayed(before));
        // the hand log writes the fold, and its exported text reads it back
        final HandRecord[] logged = new HandRecord[1];
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ParserState log = new ParserState();
                log.loadFile(new File(AppUtils.getLogFilePath()));
                for (Object hand : log) {
                    // Keeps the last record with this hand id logged at or after since.
                    logged[0] = ((HandRecord) hand).getHandId() == id && ((HandRecord) hand).getTime() >= since ? (HandRecord) hand : logged[0];
                }
                return logged[0] != null;
            }
        });
        assertTrue(logged[0].isFolded());
        // Round trip: the formatted text, read back by HandHistoryTest, must give the same actions
        // as the logged hand.
        assertEquals(logged[0].getActions(), HandHistoryTest.readBack(HandFormatter.format(logged[0], false, true)).getActions());
    }

    @Test
    public void aBetChosenInTheBetPanelAsksFirstWhenPoor() throws Exception {
        openRingGame();
        // Plays on until a bet faces the user on a street before the river.
        while (!awaitTurn() || table.getGameState().isRiver()) {
            callSmallOrFold();
        }
        AppUtils.getPreferences().setPreference("table.warnings", true);
        AppUtils.getPreferences().setPreference("advice.bigRaise", true);
        final int before = played.size();
        double calling = toCall();
        // a raise of two thirds of the stack before the river
        double raise = Math.floor((table.getGameState().getSeatInfo(table.getHeroSeat()).getBankRoll() - calling) * 2 / 3);
        // The first pass takes the raise back, so nothing is played. The second goes ahead, and
        // only then is the raise played.
        for (String choice : new String[] { "Take it back", "Do it anyway" }) {
            awaitTurn();
            click(button(4));
            Gui.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !Gui.find(frame.getContentPane(), BetSliderPanel.class).isEmpty();
                }
            });
            final BetSliderPanel slider = Gui.find(frame.getContentPane(), BetSliderPanel.class).get(0);
            final String amount = Double.toString(raise);
            Gui.onEdt(new Runnable() {
                public void run() {
                    Gui.find(slider, AmountField.class).get(0).setText(amount);
                    Gui.find(slider, JButton.class).get(0).doClick();
                }
            });
            awaitWarning();
            assertEquals(before, played.size());
            answer(choice);
        }
        assertEquals(Action.raiseAction(calling, raise).toString(), awaitPlayed(before));
    }

    private void awaitWarning() throws Exception {
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !Gui.find(frame.getContentPane(), PotOddsAdvisor.class).isEmpty();
            }
        });
    }

    /** Clicks the warning's button of the text. */
    private void answer(final String text) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // Clicks every button in the warning whose text matches.
                for (JButton b : Gui.find(Gui.find(frame.getContentPane(), PotOddsAdvisor.class).get(0), JButton.class)) {
                    if (b.getText().equals(text)) {
                        b.doClick();
                    }
                }
            }
        });
    }

    @Test
    public void aPictureThatCannotBeReadLoadsAsNone() throws Exception {
        // An empty temporary file with a .png name is not a readable picture, so loadCompatible
        // must answer null.
        final File notAPicture = File.createTempFile("avatar", ".png");
        Gui.onEdt(new Runnable() {
            public void run() {
                assertNull(new Dialog("Alice").getRenderer().loadCompatible(notAPicture));
            }
        });
    }

    @Test
    public void theBetPanelShowsForAShortStackWhoseMostIsUnderTheLeastRaise() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // 20 to call, a raise to 40 at least and to 30 at most
                assertNotNull(new BetSliderPanel(0, 10, 20, 40, 30, 100, true, false).buildContent());
            }
        });
    }

    @Test
    public void aLimitBetOfThreeThirtyCentBetsIsDrawnAsThreeStacksOfAQuarterAndANickel() throws Exception {
        final double[] odds = new double[3];
        Gui.onEdt(new Runnable() {
            public void run() {
                Dialog canvas = new Dialog("Alice");
                SeatImpl game = new SeatImpl();
                // A bet of 0.90 is three limit bets of 0.30; the asserts expect odds[1] = 0.30 and
                // odds[2] = 3.
                game.getGameInfo().setStakes(0.15, 0.30, 0.60);
                canvas.setTable(game);
                SeatView seat = canvas.getSeat(0);
                seat.setBet(0.90);
                System.arraycopy(seat.getPotOdds(), 0, odds, 0, 3);
            }
        });
        assertEquals(0.0, odds[0], 0);
        assertEquals(0.30, odds[1], 0);
        assertEquals(3.0, odds[2], 0);
        // The stub loader returns a blank 10x10 image for any file, so drawStacks can measure
        // heights without the real chip pictures.
        ChipPainter.loadImages(new ImageLoader() {
            public Image loadImage(File file) {
                return new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
            }
        });
        // two chips of 10 pixels, the second 3 pixels above the first
        assertEquals(13, ChipPainter.drawStacks(odds[1], 1, 0, 100, null).height);
    }
}
