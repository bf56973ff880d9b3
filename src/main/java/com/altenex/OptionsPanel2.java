package com.altenex;

import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class OptionsPanel2 extends JPanel {

    public OptionsPanel2() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(
                        BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                        AppUtils.getString(strings[3])),
                BorderFactory.createEmptyBorder(6, 6, 6, 6)));

        add(javax.swing.Box.createHorizontalGlue());
        add(createSidePanel());
        add(javax.swing.Box.createHorizontalGlue());
    }

    private JPanel createSidePanel() {
        JPanel sidePanel = new JPanel();
        sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.Y_AXIS));
        sidePanel.add(createSizePanel());
        sidePanel.add(getPreviewPanel());
        sidePanel.add(getStatsPanel());
        return sidePanel;
    }

    /**
     * Create Size Panel
     *
     * @return sizePanel
     */
    private JPanel createSizePanel() {
        JPanel sizePanel = new JPanel();
        sizePanel.setLayout(new BoxLayout(sizePanel, BoxLayout.X_AXIS));
        sizePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(AppUtils.getString(strings[4])), BorderFactory
                .createEmptyBorder(8, 8, 8, 8)));
        sizePanel.add(createComboPanel());
        sizePanel.add(Box.createHorizontalStrut(10));
        sizePanel.add(getCheckBox());
        return sizePanel;
    }

    private JPanel createComboPanel() {
        JPanel results = new JPanel(new GridLayout(0, 1, 5, 5));
        results.add(getSizeCombo());
        return results;
    }

    private BetControls previewPanel;
    private SpinnerPairPanel statsPanel;

    private BetControls getPreviewPanel() {
        if (previewPanel == null) {
            previewPanel = new BetControls();
            SizePreset size = getSelectedSize();
            previewPanel.setRange(size.low, size.high);
        }
        return previewPanel;
    }

    private JComboBox sizeCombo;

    public JComboBox getSizeCombo() {
        if (sizeCombo == null) {
            sizeCombo = new JComboBox(new DefaultComboBoxModel(sizes));
            sizeCombo.addActionListener(new ComboListener(this));
            sizeCombo.setSelectedIndex(3);
        }
        return sizeCombo;
    }

    public SizePreset getSelectedSize() {
        return (SizePreset) getSizeCombo().getSelectedItem();
    }

    private JCheckBox checkBox;

    public JCheckBox getCheckBox() {
        if (checkBox == null) {
            checkBox = new JCheckBox(AppUtils.getString(strings[0]), true);
            checkBox.setEnabled(false);
        }
        return checkBox;
    }

    public SpinnerPairPanel getStatsPanel() {
        if (statsPanel == null) {
            statsPanel = new SpinnerPairPanel();
        }
        return statsPanel;
    }

    public String exportSettings(boolean useDefault, boolean autoFindHands) {
        BetWidget settings = loadConfigFile(useDefault);
        SizePreset size = (SizePreset) getSizeCombo().getSelectedItem();
        int wins = getStatsPanel().getFirstValue();
        int losses = getStatsPanel().getSecondValue();
        int minBet = new Double(getPreviewPanel().getLowValue()).intValue();
        int maxBet = new Double(getPreviewPanel().getHighValue()).intValue();
        boolean inactiveSpins = getCheckBox().isSelected();

        settings.setAutoFindHands(autoFindHands);
        settings.setValues(size.low, size.high);
        settings.setWins(wins);
        settings.setLosses(losses);
        settings.setMinBet(minBet);
        settings.setMaxBet(maxBet);
        settings.setCurrentBet(minBet);
        settings.setInactiveSpins(inactiveSpins);

        return settings.serialize();
    }

    private BetWidget loadConfigFile(boolean useDefault) {
        File baseDir = AppUtils.resourceFile("tournaments");
        String configFileName = useDefault ? strings[2] : strings[1];
        File f = new File(baseDir, configFileName);
        return (BetWidget) ChipWidget.load(f);
    }

    static JComboBox sizeComboOf(OptionsPanel2 panel) {
        return panel.sizeCombo;
    }

    static BetControls previewPanelOf(OptionsPanel2 panel) {
        return panel.getPreviewPanel();
    }

    protected SizePreset sizes[] = {new SizePreset(this, 0.05, 0.10),
            new SizePreset(this, 0.25, 0.50), new SizePreset(this, 0.50, 1),
            new SizePreset(this, 1, 2), new SizePreset(this, 1, 3),
            new SizePreset(this, 2, 4), new SizePreset(this, 2, 5),
            new SizePreset(this, 5, 10), new SizePreset(this, 10, 15),
            new SizePreset(this, 10, 20), new SizePreset(this, 15, 25),
            new SizePreset(this, 15, 30), new SizePreset(this, 20, 40),
            new SizePreset(this, 25, 50), new SizePreset(this, 50, 100),
            new SizePreset(this, 100, 200), new SizePreset(this, 200, 400),
            new SizePreset(this, 250, 500), new SizePreset(this, 300, 600),
            new SizePreset(this, 500, 1000)};
    private static final String strings[];

    // Decodes the XOR-masked string table
    static {
        String[] decoded = new String[5];
        String[] target = decoded;
        int slot = 0;
        String encoded = "9\u0008\u00043O[\u000e\u00080U\u0001\u000e\u00104";
        int stage = -1;
        outer: while (true) {
            int current = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 117;
                                break;
                            case 1:
                                key = 103;
                                break;
                            case 2:
                                key = 102;
                                break;
                            case 3:
                                key = 81;
                                break;
                            default:
                                key = 54;
                                break;
                        }
                        work[index] = (char) (ch ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        index = end;
                    }
                    state = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "\u0007\u000e\u00086\u0018\u0001\u001f\u0012";
                            stage = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "9\u0008\u00043O[\u0015\u000f?Q:\u0017\u00128Y\u001b\u0014";
                            stage = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "9\u0008\u00043O[\u0005\u0013(\u007f\u001b\u0014";
                            stage = 3;
                            continue outer;
                        case 3:
                            target[slot] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "\u0007\u000e\u00086\u0018\u0001\u001f\u0012";
                            stage = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
}
