package com.altenex;

import com.altenex.audio.Clock;
import com.biotools.meerkat.Player;

public class SessionState extends Connection {
    private String name;
    private String key;
    private long keyTime;
    private boolean active = false;
    private boolean ready = true;
    private int seat = -1;
    private String tag = null;
    private String note = null;
    private long startTime;
    private boolean enabled = true;
    private boolean done = false;
    private double amount = 0.0D;
    private double ratio = 0.0;
    private boolean paused;
    private boolean locked;
    private static int timeoutSeconds;
    private static final String PREFIX;

    private boolean pending;
    private Player player;
    /** The table of a table login; null for the lobby's and the bots' sessions. */
    private String table;

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    /** A server bot's player; null for a client. */
    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player p) {
        player = p;
    }

    public void setTable(String s) {
        table = s;
    }

    public boolean isDisconnected() {
        return isClosed();
    }

    public void disconnect() {
        close();
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean flag) {
        pending = flag;
    }

    /** Once, as the connection closes: the name is free again, and the lobby's roster goes out without it. */
    @Override
    protected void release() {
        if (name != null)
            GameRef.registry.setOpen(table == null ? name : name + "@" + table, false);
        if (name != null && table == null)
            GameRef.registry.sendRoster(null);
        handler.stop();
    }

    public boolean acquireKey(String s) {
        if (key == null || !key.equals(s)) {
            key = s;
            keyTime = Clock.now();
            return true;
        }
        if (Clock.now() - keyTime > timeoutSeconds * 1000 * 1000) {
            key = null;
            return acquireKey(s);
        }
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int i) {
        seat = i;
        if (i >= 0)
            active = true;
    }

    public void reset() {
        active = false;
        seat = -1;
        ready = true;
        tag = null;
        note = null;
        done = false;
        ratio = 0.0;
        startTime = 0L;
        locked = false;
    }

    @Override
    public String toString() {
        return PREFIX + name + "";
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean flag) {
        ready = flag;
    }

    public void setTag(String s) {
        tag = s;
    }

    public void setNote(String s) {
        note = s;
    }

    public void markStart()   {
        startTime = Clock.now();
    }

    public long getStartTime() {
        return startTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double d) {
        amount = d;
    }

    public boolean isEmpty() {
        return getAmount() == 0.0D;
    }

    public boolean isActiveFor(int i) {
        return isActive() && getSeat() == i;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public void activate(boolean flag) {
        active = true;
    }

    public void setDone(boolean flag) {
        done = flag;
    }

    public boolean isDone() {
        return done;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double d) {
        ratio = d;
    }

    public void setPaused(boolean flag) {
        paused = flag;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setTimerRunning(boolean running) {
        if (running) {
            if (startTime == 0) markStart();
        } else {
            clearStartTime();
        }
    }

    public void clearStartTime() {
        startTime = 0;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean flag) {
        locked = flag;
    }

    static {
        char[] ai = "n\u000e`\u0004yR\u00053".toCharArray();
        int l = ai.length;

        for (int j = 0; l > j; j++) {
            switch (j % 5) {
                case 0:
                    ai[j] ^= 61;
                    break;
                case 1:
                    ai[j] ^= 107;
                    break;
                case 2:
                    ai[j] ^= 19;
                    break;
                case 3:
                    ai[j] ^= 119;
                    break;
                default:
                    ai[j] ^= 16;
                    break;
            }
        }

        PREFIX = (new String(ai)).intern();
        timeoutSeconds = 30;
    }

    private final java.util.Set muted = java.util.Collections.synchronizedSet(new java.util.HashSet());

    /** The lobby's chat lines of the name are not sent to this session. */
    public void mute(String name) {
        muted.add(name);
    }

    public boolean isMuted(String name) {
        return muted.contains(name);
    }
}
