/*
 * Keeps named RollingCounter objects in one table: addValue creates a counter on first use and
 * records samples, while getStats, getValue and getCount read it back and fall back to an empty
 * ActionWeights or zero for an unknown name. save writes each counter's toString as one line, and
 * load rebuilds counters from such lines through restore, keying each by getName. The dirty flag
 * tells whether samples were added since the last save or load.
 */
package com.altenex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class CounterStore implements Serializable {

    /**
     * Raw Hashtable from counter name to RollingCounter; entries are added or replaced but never
     * removed.
     */
    private Hashtable counts = new Hashtable();

    private boolean dirty = false;


    public CounterStore(String file) {
        load(file);
    }

    public CounterStore() {
    }

    public void save(String file) {
        try {
            BufferedWriter dataOutputStream = new BufferedWriter(new FileWriter(file));
            Enumeration enumeration = counts.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                RollingCounter rc = (RollingCounter) counts.get(key);
                dataOutputStream.write(rc.toString() + "\n");
            }
            dataOutputStream.close();
        } catch (Exception e) {
            assert false;
        }
        dirty = false;
    }

    /**
     * Restored counters are added to the current table without clearing it, so a counter with an
     * existing name replaces the old one.
     */
    public void load(String file) {
        try {
            BufferedReader dataInputStream = new BufferedReader(new FileReader(file));
            String line = dataInputStream.readLine();
            while (line != null) {
                // A line that fails to restore is skipped so the remaining lines still load.
                try {
                    RollingCounter rc = new RollingCounter();
                    rc.restore(line);
                    counts.put(rc.getName(), rc);
                } catch (Exception e) {
                }
                line = dataInputStream.readLine();
            }

            dataInputStream.close();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        }
        dirty = false;
    }

    public ActionWeights getStats(String key) {
        RollingCounter rc = (RollingCounter) counts.get(key);
        if (rc != null) {
            return rc.getDistribution();
        }
        ActionWeights x = new ActionWeights();
        return x;
    }

    public double getValue(String key, int tag) {
        RollingCounter rc = (RollingCounter) counts.get(key);
        if (rc != null) {
            return rc.getFraction(tag);
        }
        return 0;
    }

    public int getCount(String key) {
        RollingCounter rc = (RollingCounter) counts.get(key);
        if (rc != null) {
            return rc.getSize();
        }
        return 0;
    }

    /**
     * The counter for name s is made on its first sample, so later lookups by s find it.
     */
    public void addValue(int i, String s) {
        RollingCounter rc = (RollingCounter) counts.get(s);
        if (rc == null) {
            rc = new RollingCounter(s);
            counts.put(s, rc);
        }
        rc.addSample(i);
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Trimming leaves the dirty flag as it is.
     */
    public void applyToAll(int maxHistory) {
        Enumeration enumeration = counts.elements();
        while (enumeration.hasMoreElements()) {
            RollingCounter rc = (RollingCounter) enumeration.nextElement();
             rc.trimTo(maxHistory);
        }
    }
}
