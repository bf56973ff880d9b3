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

    /** The list holds the one hand. */
    public void setHandRecord(HandRecord handRecord) {
        clear();
        add(handRecord);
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
        int maxRevision = AppUtils.getPreferences().getIntPreference(strings[2], 0);
        long time = AppUtils.getStamp();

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
                        if (hr.getCache()!=null) {
                            if (hr.getCache().getType() != null) {
                                if (hr.getCache().getType().equals(Cache.TYPE_PRIMARY) && hr.getTime()>time) {
                                    time = hr.getTime();
                                }

                                if (hr.getCache().getType().equals(Cache.TYPE_PRIMARY) ||
                                    hr.getCache().getType().equals(Cache.TYPE_SECONDARY)) {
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
            AppUtils.log(strings[3] + bad + strings[4]);
        }

        if (maxRevision!=AppUtils.getPreferences().getIntPreference(strings[2], 0)) {
            RollingLogger.logWarn(strings[1] + AppUtils.getPreferences().getIntPreference(strings[2], 0) + strings[0] + maxRevision);

            AppUtils.getPreferences().setPreference(strings[2], maxRevision);
        }

        if (time!=AppUtils.getStamp()) {
            RollingLogger.logWarn(strings[5] + AppUtils.getStamp() + strings[0] + time);

            AppUtils.setStamp(time);
        }

        fireChanged();

        return bad;
    }

    public void setNotifying(boolean notifying) {
        this.notifying = notifying;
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
        AppUtils.log(getClass().getName() + strings[6] + liveCount);
    }

    private static final String[] strings;
    static {
        String[] ss = new String[7];
        ss[0] = "x[eR";
        ss[1] = "\u0010\u00175\u0016a4\u0019<Ha,\u001e>R-9\u0005/R)9\u0018?R/-\u001b9\u00173x\u001b4\u0004$+V=\u0000.5V";
        ss[2] = "*\u0013(\u0007-,\u0005u\u0000$.\u001f(\u001b.6";
        ss[3] = "\u000b\u001d2\u00021=\u0012{";
        ss[4] = "x\u00035\u0000$9\u0012:\u0010-=V7\u001b/=\u0005{\u001d'x\u00023\u0017a0\u00175\u0016a4\u0019<";
        ss[5] = "\u0010\u00175\u0016a4\u0019<Ha,\u001e>R/=\u0001>\u00015x\u00042\u001c&x\u001e:\u001c%x\u001b4\u0004$+V=\u0000.5V";
        ss[6] = "x\u00114\u001c$cV3\u0013/<V7\u001b2,\u0005{\u000151\u001a7R.(\u00135Ha";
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
