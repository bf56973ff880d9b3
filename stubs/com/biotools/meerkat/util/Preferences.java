/*
 * Stand-in for the Meerkat bot API's Preferences (the host's API, which no registry
 * serves): string settings by key, read from and saved to a key=value file, with typed
 * getters that fall back to a default and events on each change.
 */
package com.biotools.meerkat.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Preferences {

    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final List<PreferenceChangeListener> listeners = new ArrayList<PreferenceChangeListener>();
    private String fileName;

    public Preferences() {
    }

    /** Reads the settings in the file, if it exists. */
    public Preferences(String fileName) {
        this.fileName = fileName;
        File file = new File(fileName);
        if (file.isFile()) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    parse(line);
                }
            } catch (IOException e) {
                System.err.println("cannot read " + fileName + ": " + e);
            }
        }
    }

    /** Reads key=value settings from a text, separated by the separator (by white space if it is empty). */
    public Preferences(String data, String separator) {
        for (String part : data.split(separator.length() == 0 ? "\\s+" : java.util.regex.Pattern.quote(separator))) {
            parse(part);
        }
    }

    private void parse(String line) {
        line = line.trim();
        int eq = line.indexOf('=');
        if (eq > 0 && !line.startsWith("#")) {
            values.put(line.substring(0, eq).trim().intern(), line.substring(eq + 1).trim());
        }
    }

    public boolean empty() {
        return values.isEmpty();
    }

    public String getFileName() {
        return fileName;
    }

    public String getPreference(String key) {
        return values.get(key);
    }

    public String getPreference(String key, String def) {
        String v = values.get(key);
        return v == null ? def : v;
    }

    public boolean getBooleanPreference(String key) {
        return getBooleanPreference(key, false);
    }

    public boolean getBooleanPreference(String key, boolean def) {
        String v = values.get(key);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    public double getDoublePreference(String key) {
        return getDoublePreference(key, 0);
    }

    public double getDoublePreference(String key, double def) {
        try {
            return Double.parseDouble(values.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public int getIntPreference(String key, int def) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public long getLongPreference(String key, long def) {
        try {
            return Long.parseLong(values.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public void setPreference(String key, String value) {
        values.put(key, value);
        PreferenceChangeEvent event = new PreferenceChangeEvent(key.intern());
        for (PreferenceChangeListener l : new ArrayList<PreferenceChangeListener>(listeners)) {
            l.preferenceChange(event);
        }
    }

    public void setPreference(String key, double value) {
        setPreference(key, Double.toString(value));
    }

    public void setPreference(String key, int value) {
        setPreference(key, Integer.toString(value));
    }

    public void setPreference(String key, boolean value) {
        setPreference(key, Boolean.toString(value));
    }

    public void addPreferenceChangeListener(PreferenceChangeListener l) {
        listeners.add(l);
    }

    public void removePreferenceChangeListener(PreferenceChangeListener l) {
        listeners.remove(l);
    }

    public void savePreferences(String fileName) {
        savePreferences(new File(fileName));
    }

    /** Writes the settings to the file, which becomes their file ("save as"). */
    public void savePreferences(File file) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                out.println(e.getKey() + "=" + e.getValue());
            }
        } catch (IOException e) {
            System.err.println("cannot write " + file + ": " + e);
        }
        fileName = file.getPath();
    }

    /** The settings as key=value lines. */
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return text.toString();
    }
}
