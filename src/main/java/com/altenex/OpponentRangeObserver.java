/*
 * Tracks per-seat player statistics for a table and caches hand-rank tables, with one observer
 * shared per GameInfo through a weak static map. gameStartEvent must come first each hand: it
 * stores the GameInfo, keeps or replaces a PlayerStats2 for each occupied seat, then passes the
 * start on to them. Later action, stage and game-over events go to those seat objects while the
 * observer is enabled. Rank caches are cleared at game start, at each stage and at game over, and
 * isFedBy picks the single caller whose events drive a hand.
 */
package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.GameObserver;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.util.NChoose2IntTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Manages player stats
 */
public class OpponentRangeObserver implements GameObserver {

    /**
     * Indexed by seat number, so a table with more than ten seats would run past its end; a null
     * entry means the seat was empty at the last game start.
     */
    private PlayerStats2[] seats = new PlayerStats2[10];
    private GameInfo gameInfo;
    /**
     * Holds rank tables from ranksFor keyed by the caller's string, so each key must name exactly
     * one hand; reset empties it.
     */
    private HashMap rankCache = new HashMap();
    private boolean enabled = true;
    /**
     * Filled lazily by getBoardRanks and dropped by reset, so each new stage recomputes it from
     * the grown board.
     */
    private NChoose2IntTable boardRanks;
    /**
     * Returns the observer registered for this GameInfo, creating and registering one on first
     * request, so repeated calls with the same GameInfo share state.
     */
    public static OpponentRangeObserver forGame(GameInfo gameInfo) {
        OpponentRangeObserver result = (OpponentRangeObserver)
                instances.get(gameInfo);
        if (result == null) {
            result = new OpponentRangeObserver();
            instances.put(gameInfo, result);
        }
        return result;
    }

    public static void release(GameInfo gameInfo) {
        instances.remove(gameInfo);
    }
    /**
     * Order matters: reset first so no rank table from the previous board survives, then settle
     * every seat before any PlayerStats2 hears of the new game.
     */
    public void gameStartEvent(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        reset();
        // Register this observer for the game
        instances.put(gameInfo, this);
        // For each seat
        for (int seat = 0; seat < gameInfo.getNumSeats(); seat++) {
            if (gameInfo.inGame(seat)) {
                // A seat keeps its PlayerStats2 only if the same name sits there again; a newcomer
                // gets a fresh object after the old one is reset.
                PlayerStats2 player = null;
                // If we know the player in the seat, remember the stats
                if (seats[seat] != null && seats[seat].getName().equals(
                        gameInfo.getPlayerName(seat)))
                    player = seats[seat];
                if (player == null) {
                    if (seats[seat] != null) seats[seat].reset();
                    seats[seat] = new PlayerStats2(gameInfo.getPlayerName(seat),
                            this
                    );
                    AppUtils.debug(prefix + gameInfo.getPlayerName(seat));
                }
            } else {
                // Empty seats lose their stats object, so a player who returns later starts from
                // new stats.
                if (seats[seat] != null) seats[seat].reset();
                seats[seat] = null;
            }
        }
        // A separate second pass, so every seat entry is already in place when any player's
        // handler runs.
        for (int seat = 0; seat < gameInfo.getNumSeats(); seat++) {
            if (gameInfo.inGame(seat)) {
                seats[seat].gameStartEvent(gameInfo);
            }
        }
    }
    
    public PlayerStats2 getSeat(int whichSeat) {
        return seats[whichSeat];
    }
	public void gameStateChanged() {	}

    public void actionEvent(int chair, Action action) {
        // Expects chair to have been occupied at game start; an empty seat's entry is null.
        if (enabled)
            seats[chair].actionEvent(chair, action);
    }

    @Override
	public void stageEvent(int stage) {
        // Clears the caches even when disabled, because the board, and with it every cached rank
        // table, changes between stages.
        reset();
        if (enabled)
            for (int seat = 0; seat < gameInfo.getNumSeats(); seat++) {
                if (gameInfo.inGame(seat))
                    seats[seat].stageEvent(stage);
            }
    }
    
    public void showdownEvent(int chair, Card card1, Card card2) {}    
    public void winEvent(int chair, double amount, String handName) {}
    public void dealHoleCardsEvent() {}

    public void gameOverEvent() {
        // Releases the feeder claim so the next hand start can choose a feeder again through
        // isFedBy.
        feeding = false;
        if (enabled) {
	        // Guards against a game-over that arrives before any gameStartEvent.
	        if (gameInfo == null) return;
            for (int seat = 0; seat < gameInfo.getNumSeats(); seat++) {
	            if (gameInfo.inGame(seat) && seats[seat] != null)
	                seats[seat].gameOverEvent();
	        }
        }
        reset();
    }

    public void resetSeats() {
        for (int i=0; i<seats.length; i++)
            if (seats[i] != null) seats[i].reset();
    }

    /**
     * Returns null before the flop or before any game start; otherwise computes the board's rank
     * table once per stage.
     */
    public synchronized NChoose2IntTable getBoardRanks() {
        if (boardRanks == null &&
                gameInfo != null &&
                gameInfo.isPostFlop()) {
            boardRanks = HandEvaluator.getRanks(gameInfo.getBoard());
        }
        return boardRanks;
    }
    /**
     * Counts cache hits and misses since the last reset.
     */
    public synchronized NChoose2IntTable ranksFor(Hand hand, String key) {
        NChoose2IntTable r = (NChoose2IntTable) rankCache.get(key);
        if (r == null) {
            r = HandEvaluator.getRanks(hand);
            rankCache.put(key, r);
            cacheMisses++;
        } else {
            cacheHits++;
        }
        return r;
    }

    private void reset() {
        rankCache.clear();
        boardRanks = null;
        cacheHits = cacheMisses = 0;
    }
    /**
     * Weak keys let an entry go once its GameInfo is no longer referenced elsewhere, even without
     * release.
     */
    static private Map instances = Collections.synchronizedMap(new WeakHashMap());
    private int cacheHits=0, cacheMisses = 0;
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    private Object feeder;
    private boolean feeding;
    /** True for the one player that tells this observer the events of a hand: the first to start it. */
    public synchronized boolean isFedBy(Object player, boolean handStart) {
        // Only a hand-start call may claim, and only while no claim is open; the claim holds until
        // gameOverEvent clears feeding.
        if (handStart && !feeding) {
            feeder = player;
            feeding = true;
        }
        return feeder == player;
    }

    /**
     * Logged before a newly seated player's name; its text is built once at class load.
     */
    private static final String prefix;
    static {
        char[] chars = "bMSMyhSW\u00187".toCharArray();
        for(int ii=0;ii<chars.length;++ii) {
            char c = chars[ii];
            switch(ii % 5) {
                case 0:
                    chars[ii] = (char)(c ^ 13);
                    break;
                case 1:
                    chars[ii] = (char)(c ^ 61);
                    break;
                case 2:
                    chars[ii] = (char)(c ^ 35);
                    break;
                case 3:
                    chars[ii] = (char)(c ^ 34);
                    break;
                default:
                    chars[ii] = (char)(c ^ 23);
                    break;
            }
        }
        prefix = new String(chars).intern();
    }
}
