package com.altenex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import com.altenex.audio.RollingLogger;

public class ParserState extends ArrayList {

    protected Vector listeners;

    protected boolean notifying = true;

    static int liveCount = 0;

    int serial;

    public ParserState() {
        serial = liveCount++;
    }

    public void appendRecord(HandRecord handRecord) {
        add(handRecord);
        fireAdded(handRecord);
    }

    private Vector getListeners() {
        if (listeners==null) {
            listeners = new Vector();
        }
        return listeners;
    }

    protected void fireAdded(HandRecord newHandRecord) {
        if (notifying) {
            for(int i=0;i<getListeners().size();i++) {
                StateListener l = (StateListener) getListeners().get(i);
                l.recordAdded(newHandRecord);
            }
        }
    }

    protected void fireChanged() {
        if (notifying) {
            for(int i=0;i<getListeners().size();i++) {
                StateListener l = (StateListener) getListeners().get(i);
                l.recordsChanged();
            }
        }
    }

    protected void fireRemoved() {
        if (notifying) {
            for(int i=0;i<getListeners().size();i++) {
                StateListener l = (StateListener) getListeners().get(i);
                l.recordsRemoved();
            }
        }
    }

    public synchronized void addListener(StateListener l) {
        getListeners().add(l);
    }

    public synchronized void removeListener(StateListener l) {
        getListeners().remove(l);
    }

    public boolean equals(Object o) {
        return this==o;
    }

    public Object remove(int index) {
        Object ret = super.remove(index);
        fireChanged();
        return ret;
    }

    public boolean remove(Object index) {
        boolean ret = super.remove(index);
        fireChanged();
        return ret;
    }

    public boolean removeAll(Collection c) {
        notifying = false;
        boolean ret = super.removeAll(c);
        notifying = true;
        fireChanged();
        return ret;
    }

    // Load File
    public int loadFile(File file) throws IOException {
        int bad = 0;
        int maxRevision = AppUtils.prefs().getInt(strings[2], 0);
        long time = TableState.getStamp();

        if (file.exists()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = in.readLine();
            while (line!=null) {
                try {
                    HandRecord hr = null;
                    // Empty lines are skipped
                    if (line.trim().length()>0) {
                        hr = new HandRecord(line);
                    }

                    if (hr!=null) {
                        add(hr);
                        if (hr.getHeader()!=null) {
                            if (hr.getHeader().getType() != null) {
                                if (hr.getHeader().getType().equals(Cache.TYPE_PRIMARY) && hr.getTime()>time) {
                                    time = hr.getTime();
                                }

                                if (hr.getHeader().getType().equals(Cache.TYPE_PRIMARY) ||
                                    hr.getHeader().getType().equals(Cache.TYPE_SECONDARY)) {
                                    if (hr.getRevision()>maxRevision) {
                                        maxRevision = hr.getRevision();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    RollingLogger.logException(e);

                    bad++;
                }

                line = in.readLine();
            }
            in.close();
        }

        if (bad>0) {
            AppUtils.showInfo(strings[3] + bad + strings[4]);
        }

        if (maxRevision!=AppUtils.prefs().getInt(strings[2], 0)) {
            RollingLogger.logWarn(strings[1] + AppUtils.prefs().getInt(strings[2], 0) + strings[0] + maxRevision);

            AppUtils.prefs().putInt(strings[2], maxRevision);
        }

        if (time!=TableState.getStamp()) {
            RollingLogger.logWarn(strings[5] + TableState.getStamp() + strings[0] + time);

            TableState.setStamp(time);
        }

        fireChanged();

        return bad;
    }

    public HandRecord recordAt(int n) {
        return (HandRecord) get(n);
    }

    /** Find matching historical record **/
    public HandRecord findMatch(HandRecord currentHand) {
        for(int i=0;i<size();i++) {
            if (currentHand.matches(recordAt(i))) {
                return recordAt(i);
            }
        }

        return null;
    }

    public void sortRecords() {
        Collections.sort(this);

        fireChanged();
    }

    public void sortRecordsNotifying(boolean notify) {
        Collections.sort(this);
        if (notify) {
            fireChanged();
        }
    }

    public HandRecord lastRecord() {
        if (size()==0) {
            return null;
        }
        return recordAt(size()-1);
    }

    public void onEmpty() {
    }

    public void removeListenerAndCheck(StateListener l) {
        removeListener(l);
        if (getListeners().size()==0) {
            // Notify that there are no listeners left
            onEmpty();
        }
    }

    public void finalize() {
        liveCount--;
        AppUtils.showInfo(getClass().getName() + strings[6] + liveCount);
    }

    private static final String[] strings;
    static {
        String[] ss = new String[7];
        ss[0] = "";
        ss[1] = "";
        ss[2] = "";
        ss[3] = "";
        ss[4] = "";
        ss[5] = "";
        ss[6] = "";
        int j=0;
        while(j<ss.length) {
            String s = ss[j];
            char[] cs = s.toCharArray();
            int i = 0;
            while(i<cs.length) {
                switch (i%5) {
                case 0:
                    cs[i] = (char) (cs[i]^0x58);
                    break;
                case 1:
                    cs[i] = (char) (cs[i]^0x76);
                    break;
                case 2:
                    cs[i] = (char) (cs[i]^0x5b);
                    break;
                case 3:
                    cs[i] = (char) (cs[i]^0x72);
                    break;
                default:
                    cs[i] = (char) (cs[i]^0x41);
                    break;
                }
                i += 1;
            }
            ss[j] = new String(cs).intern();
            j++;
        }
        strings = ss;
    }
}
