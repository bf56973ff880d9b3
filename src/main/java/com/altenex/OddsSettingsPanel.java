package com.altenex;

import com.biotools.meerkat.util.Preferences;
import com.altenex.settings.MessageDialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * Settings panel of the strategy.
 * Provides controls for the mode, bet size, thresholds, depth and cutoff.
 *
 * @see HoldemStrategy
 * @see PreferencesAware
 */
public final class OddsSettingsPanel extends HoldemStrategy implements PreferencesAware, ExtendedPlayer {
    /** Available operation modes for the dropdown */
    private String[] modeNames = {
        AppUtils.getString(strings[14]),
        AppUtils.getString(strings[11]),
        AppUtils.getString(strings[13]),
        AppUtils.getString(strings[15]),
        AppUtils.getString(strings[12])
    };

    /** Graph component shown at the top of the preview panel */
    private ProbabilityGraphComponent view;

    @Override
    public void init(Preferences prefs) {
        super.init(prefs);
    }

    @Override
    public double getLowerThreshold() {
        double baseThreshold = super.getLowerThreshold();
        if (gameInfo == null) {
            return baseThreshold;
        }

        if (gameInfo.getNumPlayers() == 2) {
            double playerFactor = (double)gameInfo.getNumPlayers() / 10;
            baseThreshold *= 1 - (1 - playerFactor) * 0.4;
        }

        return baseThreshold;
    }

    @Override
    public double getUpperThreshold() {
        double baseThreshold = super.getUpperThreshold();
        if (gameInfo == null) {
            return baseThreshold;
        }

        if (gameInfo.getNumPlayers() == 2) {
            double playerFactor = (double)gameInfo.getNumPlayers() / 10;
            baseThreshold *= 1 - (1 - playerFactor) * 0.4;
        }

        return baseThreshold;
    }
    public JSlider createBetSizeSlider() {
        int initialValue = (int)(100 * (getBetSize() / 0.25));
        JSlider slider = new JSlider(0, 100, initialValue);
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0), new JLabel(AppUtils.getString(strings[20])));
        labels.put(new Integer(100), new JLabel(AppUtils.getString(strings[21])));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
        slider.setMajorTickSpacing(25);
        slider.setMinorTickSpacing(5);
        slider.setPaintTicks(true);
        slider.addChangeListener(new SliderChangeListener2(this, slider));
        return slider;
    }

    /**
     * Creates the panel containing the option checkboxes.
     *
     * @return Panel with the option checkboxes
     */
    public JPanel createOptionsPanel() {
        JCheckBox firstOptionBox = new JCheckBox(
            AppUtils.getString(strings[23]),
            useImpliedOdds()
        );
        firstOptionBox.addItemListener(new OptionBoxListener(this, firstOptionBox));
        firstOptionBox.setToolTipText(strings[27] + AppUtils.getString(strings[28]) + strings[25]);

        JCheckBox secondOptionBox = new JCheckBox(
            AppUtils.getString(strings[26]),
            isSecondOptionEnabled()
        );
        secondOptionBox.addItemListener(new OptionBoxListener2(this, secondOptionBox));
        secondOptionBox.setToolTipText(strings[27] + AppUtils.getString(strings[24]) + strings[25]);

        JPanel optionsPanel = new JPanel();
        optionsPanel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[22])));
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
        optionsPanel.add(Box.createVerticalStrut(3));
        optionsPanel.add(secondOptionBox);
        optionsPanel.add(Box.createVerticalStrut(3));
        optionsPanel.add(firstOptionBox);
        optionsPanel.add(Box.createVerticalStrut(3));

        return optionsPanel;
    }

    /**
     * Creates the panel for mode selection controls.
     *
     * @return Panel with the mode selection controls
     */
    public JPanel createModePanel() {
        JComboBox modeCombo = new JComboBox(modeNames);
        modeCombo.setSelectedIndex(getModeIndex());
        modeCombo.addActionListener(new PlayerComboListener(this, modeCombo));
        JPanel modePanel = new JPanel();
        modePanel.add(modeCombo);
        return modePanel;
    }

    /**
     * Creates the main controls panel containing mode selection and betting controls.
     *
     * @return Panel with mode selection and betting controls
     */
    public JPanel createControlsPanel() {
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
        controlPanel.add(Box.createHorizontalStrut(5));
        controlPanel.add(createModePanel());
        controlPanel.add(Box.createHorizontalStrut(5));
        controlPanel.add(createBetSizeSlider());
        controlPanel.add(Box.createHorizontalStrut(5));
        controlPanel.add(Box.createHorizontalGlue());
        controlPanel.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[19])),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)
            )
        );
        return controlPanel;
    }

    /**
     * Creates the threshold adjustment slider.
     *
     * @return Configured threshold slider component
     */
    public JSlider createThresholdSlider() {
        int initialValue = (int)(99 * getLowerThreshold());
        JSlider slider = new JSlider(0, 99, initialValue);
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0), new JLabel(AppUtils.getString(strings[13])));
        labels.put(new Integer(99), new JLabel(AppUtils.getString(strings[14])));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
        slider.setMajorTickSpacing(25);
        slider.setMinorTickSpacing(5);
        slider.setPaintTicks(true);
        slider.addChangeListener(new SliderPreferenceListener(this, slider));
        return slider;
    }

    /**
     * Calculates the normalized range value between thresholds.
     *
     * @return Normalized value between 0 and 1
     */
    public double getNormalizedRange() {
        return (double)(getUpperThreshold() - getLowerThreshold()) / (1.00001 - getLowerThreshold());
    }

    /**
     * Creates the range adjustment slider.
     *
     * @return Configured range slider component
     */
    public JSlider createRangeSlider() {
        int initialValue = 99 - (int)(99 * getNormalizedRange());
        JSlider slider = new JSlider(0, 99, initialValue);
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0), new JLabel(AppUtils.getString(strings[18])));
        labels.put(new Integer(99), new JLabel(AppUtils.getString(strings[17])));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
        slider.setMajorTickSpacing(25);
        slider.setMinorTickSpacing(5);
        slider.setPaintTicks(true);
        slider.addChangeListener(new RangeListener(this, slider));
        return slider;
    }

    /**
     * Creates the depth adjustment slider.
     *
     * @return Configured depth slider component
     */
    public JSlider createDepthSlider() {
        int initialValue = (int)(100 * (getDepth() / 0.5));
        JSlider slider = new JSlider(0, 100, initialValue);
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0), new JLabel(AppUtils.getString(strings[20])));
        labels.put(new Integer(100), new JLabel(AppUtils.getString(strings[21])));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
        slider.setMajorTickSpacing(25);
        slider.setMinorTickSpacing(5);
        slider.setPaintTicks(true);
        slider.addChangeListener(new PreferenceSliderListener2(this, slider));
        return slider;
    }

    /**
     * Creates the cutoff threshold slider.
     *
     * @return Configured cutoff slider component
     */
    public JSlider createCutoffSlider() {
        int initialValue = 100 - (int)(100 * getCutoff());
        JSlider slider = new JSlider(0, 100, initialValue);
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0), new JLabel(AppUtils.getString(strings[1])));
        labels.put(new Integer(100), new JLabel(AppUtils.getString(strings[0])));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
        slider.setMajorTickSpacing(25);
        slider.setMinorTickSpacing(5);
        slider.setPaintTicks(true);
        slider.addChangeListener(new PreferenceSliderListener(this, slider));
        return slider;
    }

    /**
     * Creates the preview panel showing the graph and the threshold sliders.
     *
     * @return Configured preview panel
     */
    public JPanel createPreviewPanel() {
        view = new ProbabilityGraphComponent(this);
        view.setPreferredSize(new Dimension(50, 40));

        JPanel controlsPanel = new JPanel(new GridLayout(5, 1, 8, 8));
        controlsPanel.add(view);
        controlsPanel.add(createThresholdSlider());
        controlsPanel.add(createRangeSlider());
        controlsPanel.add(createDepthSlider());
        controlsPanel.add(createCutoffSlider());

        JPanel previewPanel = new JPanel(new BorderLayout());
        previewPanel.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[16])),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)
            )
        );
        previewPanel.add(controlsPanel, strings[7]);
        return previewPanel;
    }

    @Override
    public JPanel buildPanel() {
        JLabel titleLabel = new JLabel(AppUtils.getString(strings[4]), SwingConstants.CENTER);
        titleLabel.setFont(new Font(strings[8], Font.BOLD, 14));

        LauncherFrame.getRefreshControl().addActionListener(new RefreshListener2(this));

        JPanel header = new JPanel(new BorderLayout());
        header.add(titleLabel, strings[7]);

        JPanel controlsAndOptions = new JPanel(new BorderLayout());
        controlsAndOptions.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        controlsAndOptions.add(createControlsPanel(), strings[7]);
        controlsAndOptions.add(createOptionsPanel(), strings[5]);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        mainPanel.add(header, strings[6]);
        mainPanel.add(controlsAndOptions, strings[3]);
        mainPanel.add(createPreviewPanel(), strings[2]);

        return mainPanel;
    }

    @Override
    public Preferences getPreferences() { return prefs; }

    static Preferences getPreferences(OddsSettingsPanel odds) {
        return odds.prefs;
    }

    /**
     * Shows a message dialog.
     */
    public void resetSettings() {
        MessageDialogs.create(AppUtils.getString(strings[10])).showTopic(strings[9]);
    }

    /**
     * Computes the probability curve steepness based on depth.
     *
     * @return Curve steepness value
     */
    public double computeCurve() {
        return Math.pow(getDepth() * 1.9, 3);
    }

    /**
     * Calculates a blended probability without capping.
     *
     * @param handStrength Current hand strength
     * @return Blended probability value
     */
    public double blendedOdds(double handStrength) {
        double upperThreshold = getUpperThreshold();
        double lowerThreshold = getLowerThreshold();
        double shiftFactor = getUpperThreshold() / (getUpperThreshold() - getLowerThreshold());
        double curveSteepness = computeCurve();
        return 1.0 - sigmoid(upperThreshold - handStrength, 10 + (1.0 - curveSteepness) * 100)
                + 0.25 * curveSteepness * curveSteepness * sigmoid(lowerThreshold / (10 / shiftFactor) - handStrength, 40);
    }

    /**
     * Calculates a capped blended probability.
     *
     * @param handStrength Current hand strength
     * @return Capped blended probability value
     */
    public double cappedBlendedOdds(double handStrength) {
        double upperThreshold = getUpperThreshold();
        double lowerThreshold = getLowerThreshold();
        double curveSteepness = computeCurve();

        if (handStrength > upperThreshold) {
            return 1.0;
        } else {
            return 1.0 - sigmoid(lowerThreshold - handStrength, 5 + (1.0 - curveSteepness) * 100)
                    + 0.5 * curveSteepness * curveSteepness * sigmoid(lowerThreshold / 4 - handStrength, 40);
        }
    }

    /**
     * Logistic function of value with the given steepness.
     */
    public double sigmoid(double value, double steepness) {
        try {
            return 1.0 / (1.0 + Math.exp(-steepness * value));
        } catch (ArithmeticException e) {
            return 1.0;
        }
    }

    static ProbabilityGraphComponent getView(OddsSettingsPanel odds) {
        return odds.view;
    }

    private static final String[] strings;

    // Strings are stored XOR-masked and unmasked once when the class loads.
    static {
        String[] masked = {
            "KAHPqpWYP+mKK", "KAHPqsD^Z", "WJYW7", "G@BW:v", "KAHPqpLXO:", "AD_W", "JJ^W7", "G@BW:v", "WDBP\u000caWEE", "bJ^N*hD\u0001A0p",
            "KAHPql@@S\u000bmQ@F", "KAHPqjJ^N>h", "KAHPqw@MQ<l", "KAHPqhJCP:", "KAHPqpLKK+", "KAHPqa]M@+", "KAHPqtWIU6aR", "KAHPqjD^Q0s", "KAHPqsLHF", "KAHPqgJBW-kI_",
            "KAHPqwHMO3", "KAHPqhD^D:", "KAHPqkUXJ0jV", "KAHPqmH\\O6aAcG;w", "KAHPqbD_W\u000fkQIM+mD@w6t", "8\nDW2h\u001b", "KAHPqbD_W\u000fkQIM+mD@", "8MXN3:", "KAHPqmH\\O6aAcG;wqES"
        };
        strings = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            strings[index] = new String(chars).intern();
        }
    }
}
