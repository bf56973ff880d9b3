package com.altenex;

import com.biotools.meerkat.util.Preferences;
import com.altenex.settings.AmountComparator;
import com.altenex.settings.LogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.StyleConstants;

public class ConsolePanel extends JPanel {
    private JTabbedPane tabs;
    private static final ItemRegistry settingsFactory;
    private JTextField inputField;
    private LogPanel output;
    private CommandHandler handler;
    private HistoryPanel historyPanel;
    private List history = new ArrayList();
    private int historyIndex = -1;
    private static final String[] lookupStrings;
    static {
        String[] decoded = new String[26];
        String[] target = decoded;
        int index = 0;
        String encoded = "l(5@0";
        int state = -1;
        outer:
        while (true) {
            int prevState = state;
            char[] chars = encoded.toCharArray();
            int len = chars.length;
            int k = 0;
            int n = len;
            char[] chars1 = chars;
            boolean flag = n > 1;
            int key;
            while (true) {
                if (!flag) {
                    char[] chars2 = chars1;
                    int j = k;
                    while (true) {
                        char ch = chars2[j];
                        switch (k % 5) {
                            case 0:
                                key = 37;
                                break;
                            case 1:
                                key = 70;
                                break;
                            case 2:
                                key = 69;
                                break;
                            case 3:
                                key = 53;
                                break;
                            default:
                                key = 68;
                                break;
                        }
                        chars2[j] = (char) (ch ^ key);
                        k++;
                        if ((n = n) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        j = n;
                    }
                    flag = true;
                    continue;
                }
                if ((n = n) <= k) {
                    String str = new String(chars1).intern();
                    int j = n;
                    switch (prevState) {
                        case 0:
                            target[index] = str;
                            target = decoded;
                            index = 2;
                            encoded = "f'+[+Qf$E4I?\u007f\u0015";
                            state = 1;
                            break;
                        case 1:
                            target[index] = str;
                            target = decoded;
                            index = 3;
                            encoded = "\u000b";
                            state = 2;
                            break;
                        case 2:
                            target[index] = str;
                            target = decoded;
                            index = 4;
                            encoded = "k)1\u0015%\u00055 A0L(\"\u000fd";
                            state = 3;
                            break;
                        case 3:
                            target[index] = str;
                            target = decoded;
                            index = 5;
                            encoded = "v#1A-K!6\u00157@(1\u001b";
                            state = 4;
                            break;
                        case 4:
                            target[index] = str;
                            target = decoded;
                            index = 6;
                            encoded = "F)+F+I#eF!Q2,[#V|e";
                            state = 5;
                            break;
                        case 5:
                            target[index] = str;
                            target = decoded;
                            index = 7;
                            encoded = "k)1]-K!eA+\u00055 [ \u000b";
                            state = 6;
                            break;
                        case 6:
                            target[index] = str;
                            target = decoded;
                            index = 8;
                            encoded = "W#$Q-K!e";
                            state = 7;
                            break;
                        case 7:
                            target[index] = str;
                            target = decoded;
                            index = 9;
                            encoded = "W/+RjQ>1";
                            state = 8;
                            break;
                        case 8:
                            target[index] = str;
                            target = decoded;
                            index = 10;
                            encoded = "W/+RjQ>1";
                            state = 9;
                            break;
                        case 9:
                            target[index] = str;
                            target = decoded;
                            index = 11;
                            encoded = "I)'W=";
                            state = 10;
                            break;
                        case 10:
                            target[index] = str;
                            target = decoded;
                            index = 12;
                            encoded = "I)'W=";
                            state = 11;
                            break;
                        case 11:
                            target[index] = str;
                            target = decoded;
                            index = 13;
                            encoded = "\n\" S%P*1\u001b0]2";
                            state = 12;
                            break;
                        case 12:
                            target[index] = str;
                            target = decoded;
                            index = 14;
                            encoded = "L(5@0";
                            state = 13;
                            break;
                        case 13:
                            target[index] = str;
                            target = decoded;
                            index = 15;
                            encoded = "k)1\u0015'J(+P'Q#!\u001b";
                            state = 14;
                            break;
                        case 14:
                            target[index] = str;
                            target = decoded;
                            index = 16;
                            encoded = "f'+[+Qf7P%Af";
                            state = 15;
                            break;
                        case 15:
                            target[index] = str;
                            target = decoded;
                            index = 17;
                            encoded = "i)$Q!Ah";
                            state = 16;
                            break;
                        case 16:
                            target[index] = str;
                            target = decoded;
                            index = 18;
                            encoded = "P5$R!\u001ff";
                            state = 17;
                            break;
                        case 17:
                            target[index] = str;
                            target = decoded;
                            index = 19;
                            encoded = "k)eF1F.eS-I#k";
                            state = 18;
                            break;
                        case 18:
                            target[index] = str;
                            target = decoded;
                            index = 20;
                            encoded = "f'+[+Qf7P%Af1]!\u0005*,[!\u0005";
                            state = 19;
                            break;
                        case 19:
                            target[index] = str;
                            target = decoded;
                            index = 21;
                            encoded = "f'+[+Qf&Y+V#e";
                            state = 20;
                            break;
                        case 20:
                            target[index] = str;
                            target = decoded;
                            index = 22;
                            encoded = "f#+A!W";
                            state = 21;
                            break;
                        case 21:
                            target[index] = str;
                            target = decoded;
                            index = 23;
                            encoded = "v)0A,";
                            state = 22;
                            break;
                        case 22:
                            target[index] = str;
                            target = decoded;
                            index = 24;
                            encoded = "y\u001a+";
                            state = 23;
                            break;
                        case 23:
                            target[index] = str;
                            target = decoded;
                            index = 25;
                            encoded = "f)+F+I#\u007f\u00157@43P6\u0005%*X)D(!FdV'<\u0019dN/&^h\u00053+G!D\"<\u000edV#1\u0015/@?xC%I3 \u000edI)$QdC/)Pj";
                            state = 24;
                            break;
                        case 24:
                            target[index] = str;
                            lookupStrings = decoded;
                            settingsFactory = new ItemRegistry();
                            break outer;
                        default:
                            target[index] = str;
                            target = decoded;
                            index = 1;
                            encoded = "m/6A+W?";
                            state = 0;
                            break;
                    }
                    break;
                }
                flag = false;
            }
        }
    }

    public ConsolePanel(CommandHandler handler) {
        this.handler = handler;

        setLayout(new BorderLayout(4, 4));
        setBorder(AmountComparator.createBorder(4));
        add(getTabs(), lookupStrings[22]);
        appendLine(lookupStrings[25]);
    }

    private JTabbedPane getTabs() {
        if (tabs == null) {
            tabs = new JTabbedPane();
            tabs.addTab(lookupStrings[0], createInputPanel());
            tabs.addTab(lookupStrings[1], getHistoryPanel());
        }
        return tabs;
    }

    private HistoryPanel getHistoryPanel() {
        if (historyPanel == null) {
            historyPanel = new HistoryPanel(handler);
        }

        return historyPanel;
    }

    public void appendLine(String s) {
        output.append(s + "\n");
    }

    private JPanel createInputPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(6, 6));
        panel.setFocusable(false);

        output = new LogPanel(new Dimension(150, 150));
        output.getTextPane().setBackground(Color.black);
        output.getTextPane().setForeground(Color.yellow);
        output.setBackground(Color.black);
        output.setForeground(Color.yellow);
        output.setFocusable(false);
        StyleConstants.setForeground(output.createStyle(lookupStrings[14], output.getDefaultStyle()), Color.ORANGE);

        inputField = new JTextField(20);
        inputField.setEditable(true);
        inputField.setFocusCycleRoot(true);
        inputField.addKeyListener(new KeyReleaseForwarder(this));
        inputField.addActionListener(new ConsoleActionListener(this));
        panel.add(output, lookupStrings[22]);
        panel.add(inputField, lookupStrings[23]);
        return panel;
    }

    protected synchronized void submitInput() {
        String s = inputField.getText().trim();
        if (s.length() > 0) {
            inputField.setText("");
            output.appendStyled("" + s + "\n", lookupStrings[14]);
            history.add(s);
            historyIndex = history.size();
            if (!this.handler.isReady()) {
                appendLine(lookupStrings[15]);
            } else if (!handleCommand(s)) {
                this.handler.send(s);
            }
        }
    }

    /** returns true if line was a command */
    private boolean handleCommand(String s) {
        if (s.startsWith(CommandKeys.get(CommandKeys.SET) + " ")) {
            applyPreferences(s.replaceFirst(CommandKeys.get(CommandKeys.SET) + " ", ""));
            return true;
        } else if (s.startsWith(CommandKeys.get(CommandKeys.LOAD) + " ")) {
            String[] items = s.split(" ");
            if (items.length == 2) {
                File f = new File(items[1]);
                if (f.exists()) {
                    BufferedReader r;
                    try {
                        r = new BufferedReader(new FileReader(f));
                    } catch (IOException e) {
                        appendLine(convertEscapes(lookupStrings[16] + items[1] + lookupStrings[3]));
                        return true;
                    }
                    String line = null;
                    try {
                        line = r.readLine();
                    } catch (IOException e) {
                        appendLine(convertEscapes(lookupStrings[20] + line + lookupStrings[3]));
                    }
                    while (line != null) {
                        if (!line.startsWith("")) {
                            int lastNonDig = line.trim().length();
                            if (lastNonDig != 0) {
                                applyPreferences(line);
                            }
                        }
                        try {
                            line = r.readLine();
                        } catch (IOException e) {
                            appendLine(convertEscapes(lookupStrings[20] + line + lookupStrings[3]));
                            return true;
                        }
                    }

                    try {
                        r.close();
                    } catch (IOException e) {
                        appendLine(convertEscapes(lookupStrings[21] + items[1] + lookupStrings[3]));
                    }
                    appendLine(convertEscapes(lookupStrings[17]));
                    return true;
                }
                appendLine(convertEscapes(lookupStrings[19]));
                return true;
            }
            appendLine(convertEscapes(lookupStrings[18] + CommandKeys.get(CommandKeys.LOAD + 1)));
            return true;
        } else {
            return false;
        }
    }

    private String convertEscapes(String s) {
        return s.replaceAll(lookupStrings[24], "\n");
    }

    /**
     * Parses the line as preferences, builds the settings from them and passes the result to the handler.
     * Errors are reported in the output.
     *
     * @param line the line containing the preferences
     */
    private void applyPreferences(String line) {
        if (line != null && line.length() > 0) {
            Preferences root = new Preferences(line, "");
            if (!root.empty()) {
                String spr = buildSettings(root);
                if (spr != null) {
                    AppUtils.log(lookupStrings[6] + spr);
                    handler.applySettings(spr);
                    appendLine(convertEscapes(lookupStrings[5]));
                    inputField.setText(null);
                } else {
                    appendLine(convertEscapes(lookupStrings[2] + line + lookupStrings[3]));
                    inputField.setText(null);
                }
            } else {
                appendLine(convertEscapes(lookupStrings[4] + line + lookupStrings[3]));
                inputField.setText(null);
            }
        } else {
            appendLine(convertEscapes(lookupStrings[7]));
            inputField.setText(null);
        }
    }

    /**
     * Builds the settings from the given preferences
     *
     * @return the settings, or null if the settings file could not be loaded
     */
    public static String buildSettings(Preferences prefs) {
        String commandId = lookupStrings[12];
        String pathId = null;
        boolean advanced = false;
        long seed = -1;

        boolean advancedXML = prefs.getBooleanPreference(PreferenceKeys.advancedXml(), true);
        ChipWidget manager = null;
        advanced = prefs.getBooleanPreference(PreferenceKeys.advanced(), true);
        if (advanced) {
            BetWidget betGen = loadAdvancedSettings(prefs.getBooleanPreference(PreferenceKeys.xml(), true));
            if (betGen == null) {
                return null;
            }

            double minBet = prefs.getDoublePreference(PreferenceKeys.minBet(), 10);
            double pot = prefs.getDoublePreference(PreferenceKeys.pot(), 20);
            betGen.setValues(minBet, pot);
            betGen.setMinPlayers(prefs.getIntPreference(PreferenceKeys.minPlayers(), 2));

            betGen.setMaxPlayers(prefs.getIntPreference(PreferenceKeys.maxPlayers(), 10));
            betGen.setMinStack(prefs.getIntPreference(PreferenceKeys.minStack(), (int) (pot * 10)));
            betGen.setMaxStack(prefs.getIntPreference(PreferenceKeys.maxStack(), (int) (pot * 100)));
            betGen.setStack(prefs.getIntPreference(PreferenceKeys.stack(), (int) (pot * 100)));
            betGen.setLimit(prefs.getBooleanPreference(PreferenceKeys.limit(), false));
            betGen.setSimpleXml(!advancedXML);
            manager = betGen;
        } else {
            String defaultFilename = AppUtils.resourceFile("tournaments").getPath() + lookupStrings[13];
            manager = loadSettings(prefs.getPreference(PreferenceKeys.settingsFile(), defaultFilename));
            if (manager == null) {
                return null;
            }

            manager.setSimpleXml(!advancedXML);

            int newVal = prefs.getIntPreference(PreferenceKeys.minPlayers(), manager.getMinPlayers());
            if (newVal > manager.getMinPlayers()) {
                ((ChipWidget) manager).setMinPlayers(newVal);
            }


            ((ChipWidget) manager).setStack(prefs.getIntPreference(PreferenceKeys.stack(), ((ChipWidget) manager).getStack()));

            newVal = prefs.getIntPreference(PreferenceKeys.maxPlayers(), ((ChipWidget) manager).getMaxPlayers());
            if (newVal < ((ChipWidget) manager).getMaxPlayers()) {
                ((ChipWidget) manager).setMaxPlayers(newVal);
            }

            newVal = prefs.getIntPreference(PreferenceKeys.stack(), ((ChipWidget) manager).getStack());
            if (newVal != ((ChipWidget) manager).getStack()) {
                if ((newVal >= ((ChipWidget) manager).getMinStack())
                        && (newVal <= ((ChipWidget) manager).getMaxStack())) {
                    ((ChipWidget) manager).setStack(newVal);
                }
            }
            seed = prefs.getLongPreference(PreferenceKeys.seed(), -1);
            newVal = prefs.getIntPreference(PreferenceKeys.startIndex(), 0);
            if (newVal >= 0 && newVal < ((ChipWidget) manager).getIndexCount()) {
                ((ChipWidget) manager).setStartIndex(newVal);
            }
            newVal = prefs.getIntPreference(PreferenceKeys.level(), 1);
            if (newVal >= 1 && newVal <= ((ChipWidget) manager).getMaxLevel()) {
                ((ChipWidget) manager).setLevel(newVal);
            }
            if (prefs.getPreference(PreferenceKeys.potSize()) != null
                    && prefs.getPreference(PreferenceKeys.playerId()) != null) {
                int potSize = prefs.getIntPreference(PreferenceKeys.potSize(), 10);
                int playerId = prefs.getIntPreference(PreferenceKeys.playerId(), 1);
                if (playerId >= 0 && playerId < 2) {
                    ((ChipWidget) manager).setPotSize(potSize, playerId);
                }
            }
        }
        commandId = prefs.getPreference(PreferenceKeys.commandId(), lookupStrings[11]);
        pathId = prefs.getPreference(PreferenceKeys.pathId(), "");
        String opponent = prefs.getPreference(PreferenceKeys.opponent(), "");

        String spr = settingsFactory.build(commandId, pathId, opponent, ((ChipWidget) manager).getConfig(), prefs.getIntPreference(PreferenceKeys.timeout(), 30), prefs.getBooleanPreference(PreferenceKeys.enabled(), true), advancedXML, seed, null);
        return spr;
    }

    /**
     * Loads one of the two advanced settings files from the main settings folder and returns it
     *
     * @param xml selects which of the two files is loaded
     * @return the settings object
     */
    private static BetWidget loadAdvancedSettings(boolean xml) {
        BetWidget settings = (BetWidget) ChipWidget.load(new File(AppUtils.resourceFile("tournaments"), xml ? lookupStrings[9] : lookupStrings[10]));
        return settings;
    }

    /**
     * Loads the settings from the specified file and returns them
     *
     * @param filename the filename
     * @return the settings object, or null if the file does not exist
     */
    private static ChipWidget loadSettings(String filename) {
        File f = new File(filename);
        if (!f.exists()) {
            System.out.println(lookupStrings[8] + filename + "");
            return null;
        }
        ChipWidget settings = (ChipWidget) ChipWidget.load(f);
        return settings;
    }

    protected void handleKeyNavigation(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            historyIndex--;
            if (historyIndex >= 0 && historyIndex < history.size()) {
                String s = (String) history.get(historyIndex);
                inputField.setText(s);
            } else {
                historyIndex = 0;
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            historyIndex++;
            if (historyIndex >= 0 && historyIndex < history.size()) {
                String s = (String) history.get(historyIndex);
                inputField.setText(s);
            } else {
                historyIndex = history.size() - 1;
            }
        }
    }

    public void setHandler(CommandHandler handler) {
        this.handler = handler;
        getHistoryPanel().setHandler(handler);
    }

    public void setListener(ConsoleListener l) {
        getHistoryPanel().setListener(l);
    }

}
