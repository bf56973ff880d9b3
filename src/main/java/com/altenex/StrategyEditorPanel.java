package com.altenex;

import com.HtmlPanel;
import com.biotools.meerkat.Action;
import com.altenex.settings.AmountComparator;
import com.altenex.settings.ImageButton;
import com.altenex.settings.IntegerField;
import com.altenex.settings.ProgressDialog;
import com.altenex.ui.RatioPanel;
import com.altenex.audio.ErrorLog;
import com.altenex.util.ExtensionFilter;
import com.altenex.audio.Logger;
import com.altenex.audio.RollingLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import unnamed.SlotLayout;

public class StrategyEditorPanel extends JPanel {

    private ChipWidget preset;
    private LevelEditorPanel actionModel;

    private ActionHost controller;
    private PointListPanel solver;
    private DocumentPanel rangeEditor;
    private JTabbedPane tabs;
    private HtmlPanel chartPanel;

    private ArrayList actions = new ArrayList();

    private JLabel titleLabel;
    private JLabel statusLabel;
    private JLabel summaryLabel;
    private JLabel costLabel;
    private JTextArea notesArea;
    private JTextField nameField;
    private JButton editButton;

    protected JSlider stackSlider;
    protected IntegerField sizingSlider;
    private JSpinner sampleSpinner;
    private SpinnerNumberModel sampleModel;
    private JSpinner minRaiseSpinner;
    private JSpinner antiBetSpinner;
    private JSpinner depthSpinner;
    private JSpinner stackSpinner;
    private SpinnerNumberModel minRaiseModel;
    private SpinnerNumberModel minModel;
    private SpinnerNumberModel maxModel;
    private SpinnerNumberModel depthModel;
    private JSpinner maxSpinner;
    private JSpinner betSpinner;
    private JSpinner costSpinner;
    private SpinnerNumberModel maxCountModel;
    private SpinnerNumberModel betModel;
    private SpinnerNumberModel costModel;
    private JComboBox positionCombo;
    private JComboBox actionCombo;
    private JComboBox positionChoiceCombo;
    private DefaultComboBoxModel positionModel;
    private DefaultComboBoxModel actionModelList;
    private DefaultComboBoxModel choiceModel;
    protected int currentIndex = 0;

    private boolean updating = false;
    private boolean modified = false;
    private boolean dirty = false;
    private boolean isNew = true;
    private boolean actionAppended = false;

    private static final String[] strings;

    static {
        String[] encoded = {
            "nh\u0012nnY\"\u0017\u007fwN`\u0008", "hi\u0015ndY", "nh\u0012nnY\"\u0016{ynb\u000fh`Ex\u0008", "|i\u0008n", "nh\u0012nnY\"\u000etuBx\u0017\u007fe",
            "nh\u0012nnY\"\u0008{wNO\u0013{oLi\u0008", "nh\u0012nnY\"\u000etrJz\u001e~", "nh\u0012nnY\"\u0009{oLi", "ec\u0009ni", "nm\u0008n",
            "nh\u0012nnY\"\u0017\u007fwN`7\u007foLx\u0013", "nh\u0012nnY\"\u0008{wNh", "\u007fc\u000ehoJa\u001etu", "\u0011,", "\u0017d\u000fwm\u0015",
            "\u0017n\u0009$", "nh\u0012nnY\"\u000bunG", "\u0017#\u0013nlG2", "nh\u0012nnY\"\u001etuYm\u0015nr", "nh\u0012nnY\"\u0014jdEJ\u001asmNh",
            "nh\u0012nnY\"\u0014jdE", "nh\u0012nnY\"\u0014jdEX\u0012nmN", "nh\u0012nnY\"\u0014jdEJ\u001asmNh/suGi", "nh\u0012nnY\"\u001c{lN", "nh\u0012nnY\"\u0018rh[\u007f",
            "nh\u0012nnY\"\u000bv`Ri\u0009i", "nh\u0012nnY\"\u000f{cGi\u0008", "nh\u0012nnY\"\u0008\u007f`_\u007f", "nh\u0012nnY\"\u0008{wN", "Xm\r\u007f/[b\u001c",
            "\u0017d\u000fwm\u00150\u0019$", "\u0017#\u0019$=\u0004d\u000fwm\u0015", "nh\u0012nnY\"\u0008n`Yx7\u007fwN`", "{m\u0002ut_,\u001dsmN,\u0015uu\u000bj\u0014ooO6[j`Rc\u000enr\u0005t\u0016v", "[m\u0002ut_\u007fUblG",
            "nh\u0012nnY\"\u0015uuN\u007f/sq", "nb\u000fh`Ex\u0008 !", "nh\u0012nnY\"\u0019oxbb\u0008", "Cj\u0012vm", "Gi\u001dn",
            "Ye\u001cru", "xc\u000eni", "\u0005x\u0014osEm\u0016\u007fo_", "nh\u0012nnY\"\u0008{wNM\u0008Nh_`\u001e", "nh\u0012nnY\"\u0008{wNM\u0008",
            "nh\u0012nnY\"\u0015{lN@\u001etf_d", "nh\u0012nnY\"\u0015{lN\\\u0009ul[x", "nh\u0012nnY\"\u0015{lNX\u0012nmN", "nh\u0012nnY\"\u0015\u007fv{~\u0014wq_", "nh\u0012nnY\"\u0015\u007fv\u007fe\u000fvd",
            "nh\u0012nnY\"\u0015uuN\u007f", "nh\u0012nnY\"\u000b{xDy\u000fiUJn", "nh\u0012nnY\"\u000bv`Ri\u0009iUJn", "nh\u0012nnY\"\u0019vhEh\u0008N`I", "nh\u0012nnY\"\u001c\u007foN~\u001avUJn",
            "nh\u0012nnY\"\u0016ueBj\u0012\u007fe", "yi\u001a~hEk[j`Rc\u000en!Xx\u0009ob_y\u0009\u007fr", "{m\u0002ut_,\u0008ns^o\u000fosN6[", "Nb\u000fh`Ex\u0008", "Xx\u0009ob_y\u0009\u007f",
            "nh\u0012nnY\"\u000b{sXi\u0009_sYc\u0009", "Em\u0016\u007f", "nh\u0012nnY\"\u000b{xDy\u000fN`I`\u001e", "nh\u0012nnY\"\u0016sonb\u000fh`Ex\u0008", "nh\u0012nnY\"\u0008n`Yx\u0012tf",
            "nh\u0012nnY\"\u0015{lNX\u0012j", "nh\u0012nnY\"\u001f\u007fmNx\u001eNh_`\u001e", "nh\u0012nnY\"\u001f\u007fmNx\u001eJsDa\u000bn", "Ye\u001cru", "nh\u0012nnY\"\u001a~eNh",
            "Gi\u001dn", "Gi\u001dn", "nh\u0012nnY\"\u0008ns^o\u000fosN", "Gi\u001dn", "nh\u0012nnY\"\u0015{lN",
        };
        String[] decoded = new String[75];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    // Each character is XORed with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            chars[position] = (char) (chars[position] ^ keyAt(position));
        }

        return new String(chars).intern();
    }

    private static int keyAt(int position) {
        switch (position % 5) {
            case 0:
                return 43;
            case 1:
                return 12;
            case 2:
                return 123;
            case 3:
                return 26;
            default:
                return 1;
        }
    }

    public StrategyEditorPanel(ActionHost host) {
        this.controller = host;
        this.setOpaque(false);
        setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        host.addWindowListener(new WindowCloseListener(this));

        JPanel bottomPanel = buildBottomPanel();
        add(buildTopPanel(), strings[8]);
        add(getTabs(), strings[1]);
        add(bottomPanel, strings[41]);

        AmountComparator.fixHeight(getTabs(), 10.0F);
        AmountComparator.fixHeight(bottomPanel, 10.0F);
    }

    private JPanel buildBottomPanel() {
        RatioPanel ratioPanel = new RatioPanel(0.75);
        ratioPanel.setLayout(new BorderLayout());
        ratioPanel.add(getStatusLabel(), strings[1]);

        return ratioPanel;
    }

    private JLabel getStatusLabel() {
        if (statusLabel == null) {
            statusLabel = new JLabel(AppUtils.getString(strings[11]), 0);
        }

        return statusLabel;
    }

    private JPanel buildTopPanel() {
        JPanel panel = new JPanel(new SlotLayout());
        panel.add(strings[38], buildHeaderPanel());
        panel.add(strings[39], buildSummaryPanel());
        panel.add(strings[40], buildTopRightPanel());
        panel.setOpaque(false);

        return panel;
    }

    private JPanel buildTopRightPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panel.add(getSummaryLabel(), strings[3]);
        panel.add(getStackSlider(), strings[1]);
        panel.add(getSizingSlider(), strings[9]);

        return panel;
    }

    private JPanel buildSummaryPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.add(getEditButton(), strings[3]);

        return panel;
    }

    private JPanel buildHeaderPanel() {
        JPanel panel = new JPanel(new SlotLayout());
        panel.setForeground(Color.WHITE);
        JLabel nameLabel = new JLabel(AppUtils.getString(strings[74]), 4);
        nameLabel.setForeground(Color.WHITE);
        panel.add(strings[73], nameLabel);
        panel.add(strings[38], getNameField());
        panel.setOpaque(false);

        return panel;
    }

    private JTabbedPane getTabs() {
        if (tabs == null) {
            tabs = new JTabbedPane();
            tabs.setOpaque(false);
            tabs.addTab(AppUtils.getString(strings[54]), buildPlayerTab());
            tabs.addTab(AppUtils.getString(strings[53]), buildSizingTab());
            tabs.addTab(AppUtils.getString(strings[52]), getRangeEditor());
            tabs.addTab(AppUtils.getString(strings[51]), buildCostTab());
        }

        return tabs;
    }

    private JPanel buildPlayerTab() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 0, 3));
        panel.add(buildPlayerPanel(), strings[8]);
        panel.add(buildNotesPanel(), strings[1]);

        return panel;
    }

    private JPanel buildPlayerPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buildPlayerBottom(), strings[3]);
        panel.add(buildPlayerCenter(), strings[1]);

        return panel;
    }

    private JPanel buildPlayerBottom() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buildStackGrid(), strings[1]);
        if (!AppUtils.isTrial()) {
            panel.add(buildBlindPanel(), strings[41]);
        }

        return panel;
    }

    private JPanel buildPlayerCenter() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buildNamePanel(), strings[1]);

        return panel;
    }

    private JPanel buildStackGrid() {
        JPanel panel = new JPanel(new GridLayout(3, 2, 3, 2));
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[26])),
                BorderFactory.createEmptyBorder(0, 3, 0, 3))
        );
        panel.add(new JLabel(AppUtils.getString(strings[24]), 2));
        panel.add(getSampleSpinner());
        panel.add(new JLabel(AppUtils.getString(strings[25]), 2));
        panel.add(getMinRaiseSpinner());
        panel.add(new JLabel(AppUtils.getString(strings[27]), 2));
        panel.add(getBetSpinner());

        return panel;
    }

    private JPanel buildBlindPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 0));
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[52])),
                BorderFactory.createEmptyBorder(0, 3, 0, 3))
        );
        panel.add(buildMinRaisePanel());
        panel.add(buildAntiBetPanel());

        return panel;
    }

    private JPanel buildMinRaisePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
        panel.add(new JLabel(AppUtils.getString(strings[63])), strings[3]);
        panel.add(getMinimumSpinner(), strings[1]);

        return panel;
    }

    private JPanel buildAntiBetPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        panel.add(new JLabel(AppUtils.getString(strings[2])), strings[3]);
        panel.add(getDepthSpinner(), strings[1]);

        return panel;
    }

    private JPanel buildNamePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[37])));
        panel.add(getRangeGrid(), strings[1]);

        return panel;
    }

    public PointListPanel getRangeGrid() {
        if (solver == null) {
            solver = new PointListPanel(this);
            solver.addPropertyChangeListener(new PointListListener(this));
            solver.addSelectionListener(new SelectionChangeListener(this));
        }

        return solver;
    }

    public JPanel buildNotesPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[50])));
        JScrollPane scrollPane = new JScrollPane(getNotesArea());
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setPreferredSize(new Dimension(150, 60));
        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        panel.add(scrollPane, strings[1]);

        return panel;
    }

    private DocumentPanel getRangeEditor() {
        if (rangeEditor == null) {
            rangeEditor = new DocumentPanel();
        }

        return rangeEditor;
    }

    private JPanel buildSizingTab() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        panel.add(buildSizingTop(), strings[8]);
        panel.add(buildActionsPanel(), strings[1]);

        return panel;
    }

    private JPanel buildSizingTop() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 0));
        panel.add(buildSamplePanel());
        panel.add(buildDepthPanel());
        panel.add(buildPositionPanel());

        return panel;
    }

    private JPanel buildPositionPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[23])),
                BorderFactory.createEmptyBorder(3, 3, 3, 3))
        );
        panel.add(getPositionCombo(), strings[1]);

        return panel;
    }

    private JPanel buildDepthPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[10])),
                BorderFactory.createEmptyBorder(3, 3, 3, 3))
        );
        panel.add(getSizingSpinner(), strings[1]);
        panel.add(buildChoicePanel(), strings[9]);

        return panel;
    }

    private JPanel buildChoicePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        panel.add(getChoiceCombo(), strings[1]);

        return panel;
    }

    private JPanel buildSamplePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(AppUtils.getString(strings[32])),
                BorderFactory.createEmptyBorder(3, 3, 3, 3))
        );
        panel.add(getMaxSpinner(), strings[1]);

        return panel;
    }

    private JPanel buildActionsPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[0])));
        panel.add(getActionEditor(), strings[1]);

        return panel;
    }

    private LevelEditorPanel getActionEditor() {
        if (actionModel == null) {
            actionModel = new LevelEditorPanel();
            actionModel.addPropertyChangeListener(new RefreshPropertyListener(this));
        }

        return actionModel;
    }

    private JPanel buildCostTab() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        panel.add(buildCostTop(), strings[8]);
        panel.add(buildCostPanel(), strings[1]);
        return panel;
    }

    private JPanel buildCostTop() {
        JPanel panel = new JPanel(new SlotLayout());
        panel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[72])));
        panel.add(strings[71], getActionCombo());
        panel.add(strings[70], new JLabel(AppUtils.getString(strings[69])));
        panel.add(strings[38], getCostSpinner());
        panel.add(strings[68], getCostLabel());

        return panel;
    }

    private JPanel buildCostPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[62])));
        panel.add(getChart(), strings[1]);

        return panel;
    }

    private HtmlPanel getChart() {
        if (chartPanel == null) {
            chartPanel = new HtmlPanel();
            chartPanel.setPreferredSize(new Dimension(300, 150));
        }

        return chartPanel;
    }


    private DefaultComboBoxModel getActionModel() {
        if (positionModel == null) {
            positionModel = new DefaultComboBoxModel(ExportSettings.getOrientations());
        }

        return positionModel;
    }

    private JComboBox getPositionCombo() {
        if (positionCombo == null) {
            positionCombo = new JComboBox(getActionModel());
            positionCombo.addActionListener(new PositionComboListener(this));
        }

        return positionCombo;
    }

    private SpinnerNumberModel getDepthModel() {
        if (maxModel == null) {
            maxModel = new SpinnerNumberModel(10, 3, 6600, 1);
        }

        return maxModel;
    }

    private JSpinner getDepthSpinner() {
        if (depthSpinner == null) {
            depthSpinner = new JSpinner(getDepthModel());
            depthSpinner.addChangeListener(new SpinnerChangeListener2(this));
        }

        return depthSpinner;
    }

    private SpinnerNumberModel getSampleModel() {
        if (minModel == null) {
            minModel = new SpinnerNumberModel(3, 3, 6600, 1);
        }

        return minModel;
    }

    private JSpinner getMinimumSpinner() {
        if (antiBetSpinner == null) {
            antiBetSpinner = new JSpinner(getSampleModel());
            antiBetSpinner.addChangeListener(new SpinnerChangeListener(this));
        }

        return antiBetSpinner;
    }

    private SpinnerNumberModel getMinRaiseModel() {
        if (minRaiseModel == null) {
            minRaiseModel = new SpinnerNumberModel(10, 3, 6600, 1);
            if (getPreset() != null) {
                syncMinRaise();
            }
        }

        return minRaiseModel;
    }

    private JSpinner getMinRaiseSpinner() {
        if (minRaiseSpinner == null) {
            minRaiseSpinner = new JSpinner(getMinRaiseModel());
            minRaiseSpinner.addChangeListener(new MinRaiseListener(this));
        }

        return minRaiseSpinner;
    }

    private SpinnerNumberModel getSampleModelOf() {
        if (sampleModel == null) {
            sampleModel = new SpinnerNumberModel(1000, 100, 500000, 100);
        }

        return sampleModel;
    }

    private JSpinner getSampleSpinner() {
        if (sampleSpinner == null) {
            sampleSpinner = new JSpinner(getSampleModelOf());
            sampleSpinner.addChangeListener(new CheckChangeListener(this));
        }

        return sampleSpinner;
    }

    private JTextArea getNotesArea() {
        if (notesArea == null) {
            notesArea = new TranslucentTextArea(this);
            notesArea.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            notesArea.setToolTipText(AppUtils.getString(strings[35]));
            notesArea.setEditable(true);
            notesArea.setWrapStyleWord(true);
            notesArea.setLineWrap(true);
            notesArea.setOpaque(false);
            notesArea.setForeground(Color.WHITE);
            notesArea.addKeyListener(new NotesKeyListener(this));
        }

        return notesArea;
    }

    private JSpinner getBetSpinner() {
        if (stackSpinner == null) {
            stackSpinner = new JSpinner(getRangeDepthModel());
            stackSpinner.addChangeListener(new ChangeEnableListener(this));
        }

        return stackSpinner;
    }

    private SpinnerNumberModel getRangeDepthModel() {
        if (depthModel == null) {
            depthModel = new SpinnerNumberModel(10, 3, 10, 1);
        }

        return depthModel;
    }

    private JComboBox getChoiceCombo() {
        if (positionChoiceCombo == null) {
            positionChoiceCombo = new JComboBox(getChoiceModel());
            positionChoiceCombo.addActionListener(new ToggleActionListener(this));
        }

        return positionChoiceCombo;
    }

    private DefaultComboBoxModel getChoiceModel() {
        if (choiceModel == null) {
            choiceModel = new DefaultComboBoxModel();
        }

        return choiceModel;
    }

    private JSpinner getSizingSpinner() {
        if (betSpinner == null) {
            betSpinner = new JSpinner(getSizingModel());
            betSpinner.addChangeListener(new StateChangeListener(this));
        }

        return betSpinner;
    }

    private SpinnerNumberModel getSizingModel() {
        if (betModel == null) {
            betModel = new SpinnerNumberModel(10, 1, 120, 1);
        }

        return betModel;
    }

    private SpinnerNumberModel getMaxModel() {
        if (maxCountModel == null) {
            maxCountModel = new SpinnerNumberModel(1, 1, 15, 1);
        }

        return maxCountModel;
    }

    private JSpinner getMaxSpinner() {
        if (maxSpinner == null) {
            maxSpinner = new JSpinner(getMaxModel());
            maxSpinner.addChangeListener(new DepthSpinnerListener(this));
        }

        return maxSpinner;
    }

    private JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new JLabel((strings[12]), 0);
            titleLabel.setForeground(Color.WHITE);
        }

        return titleLabel;
    }

    private String getNameText() {
        return getNameField().getText();
    }

    private JTextField getNameField() {
        if (nameField == null) {
            nameField = new JTextField();
            nameField.setToolTipText(AppUtils.getString(strings[65]));
            nameField.addKeyListener(new NameKeyListener(this));
            if (getPreset() != null) {
                nameField.setText(getPreset().getName());
            }
        }

        return nameField;
    }

    private JLabel getCostLabel() {
        if (costLabel == null) {
            costLabel = new JLabel(costText(), 0);
        }

        return costLabel;
    }

    private String costText() {
        return (new StringBuilder(strings[14] + AppUtils.getString(strings[16])))
                .append(strings[13]).append(Action.formatCash(computeCost()))
                .append(strings[15]).append(AppUtils.getString(strings[18]))
                .append(strings[13]).append(getStack()).append(strings[17]).toString();
    }

    private DefaultComboBoxModel getActionListModel() {
        if (actionModelList == null) {
            actionModelList = new DefaultComboBoxModel();
            loadDefaults();
        }

        return actionModelList;
    }

    private JComboBox getActionCombo() {
        if (actionCombo == null) {
            actionCombo = new JComboBox(getActionListModel());
            actionCombo.addActionListener(new ActionComboListener(this));
        }

        return actionCombo;
    }

    private void refreshCost() {
        if (getPreset() != null && actionCombo.getSelectedIndex() >= 0 && actionCombo.getSelectedIndex() < actions.size()) {
            ActionSet actionSet = (ActionSet) actions.get(actionCombo.getSelectedIndex());
            getChart().setText(actionSet.render(getStack(), computeCost()));
        }

        getCostLabel().setText(costText());
    }

    private SpinnerNumberModel getCostModel() {
        if (costModel == null) {
            costModel = new SpinnerNumberModel(0, 0, 1000000, 100);
        }

        return costModel;
    }

    private JSpinner getCostSpinner() {
        if (costSpinner == null) {
            costSpinner = new JSpinner(getCostModel());
            costSpinner.addChangeListener(new CostSpinnerListener(this));
        }

        return costSpinner;
    }

    private JSlider getStackSlider() {
        if (stackSlider == null) {
            stackSlider = new JSlider();
            stackSlider.setOpaque(false);
            stackSlider.addChangeListener(new StackSliderListener(this));
        }

        return stackSlider;
    }

    private IntegerField getSizingSlider() {
        if (sizingSlider == null) {
            sizingSlider = new IntegerField(10, 6);
            sizingSlider.addChangeListener(new SizingSliderListener(this));
        }

        return sizingSlider;
    }

    private JLabel getSummaryLabel() {
        if (summaryLabel == null) {
            summaryLabel = new JLabel("", 4);
            summaryLabel.setForeground(Color.WHITE);
        }

        return summaryLabel;
    }

    private String summaryText() {
        return (new StringBuilder(strings[30])).append(getPreset().getTitle()).append(strings[31]).toString();
    }

    private String rangeText() {
        Object[] values = new Object[]{
                new Integer(getPreset().getMinStack()), new Integer(getPreset().getMaxStack())
        };

        return AppUtils.format(strings[7], values);
    }

    private String actionText() {
        Object[] values = new Object[]{
                new Integer(getMinimum()), new Integer(getDepth())
        };

        return AppUtils.format(strings[7], values);
    }

    private ChipWidget getPreset() {
        return preset;
    }

    private void setPreset(ChipWidget newPreset) {
        preset = newPreset;
    }

    public int getStack() {
        return getStackSlider().getValue();
    }

    public PointSeries getRange() {
        return getActionEditor().getSeries();
    }

    protected DocumentEntry getCurrentAction() {
        DocumentEntry entry = getRangeEditor().loadDocumentAt(getStack());
        entry.setDefinition(buildPreset());
        return entry;
    }

    protected void saveRange() {
        getRangeEditor().commitChanges();
    }

    private int getCostValue() {
        return getCostModel().getNumber().intValue();
    }

    private Point2 getSolver() {
        return solver.getSelectedPoint();
    }

    protected double computeCost() {
        double scale = getSolver().getScale();

        return (double) getCostValue() + scale * (double) getStack();
    }

    protected int getSizingValue() {
        return ((Integer) getSizingSpinner().getValue()).intValue();
    }

    protected int getChoiceIndex() {
        return getChoiceCombo().getSelectedIndex();
    }

    public boolean isRangeSet() {
        return getActionEditor().isSet();
    }

    public int getRangeIndex() {
        return getActionEditor().getIndex();
    }

    public String rangeName(int index) {
        return getActionEditor().getRangeName(index);
    }

    public ChipWidget buildPreset() {
        ChipWidget built = new ChipWidget();
        fillPreset(built);
        if (built.getName() == null) {
            built.setName(AppUtils.getString(strings[4]));
        } else if (built.getName().length() <= 1) {
            built.setName(AppUtils.getString(strings[4]));
        }

        return built;
    }

    private void setDirtyFlag(boolean value) {
        dirty = value;
    }

    private boolean isDirty() {
        return dirty;
    }

    public ActionHost getController() {
        return controller;
    }

    public void load(ChipWidget widget) {
        getController().addPreset(widget);
        setPresetData(widget);
    }

    public void save(ChipWidget widget) {
        getController().updatePreset(widget);
    }

    protected int getSampleCount() {
        return getSampleModelOf().getNumber().intValue();
    }

    protected int getMaxValue() {
        return getMaxModel().getNumber().intValue();
    }

    protected int getMinRaise() {
        return getRangeDepthModel().getNumber().intValue();
    }

    protected int getAntiBet() {
        return ((Integer) getMinRaiseSpinner().getValue()).intValue();
    }

    protected int getDepth() {
        return getDepthModel().getNumber().intValue();
    }

    protected int getMinimum() {
        return getSampleModel().getNumber().intValue();
    }

    private boolean isEdited() {
        return modified;
    }

    public void setEditing(boolean editing) {
        getEditButton().setEnabled(editing);
        modified = editing;
        if (editing) {
            getStatusLabel().setText(AppUtils.getString(strings[55]));
        } else {
            getStatusLabel().setText(AppUtils.getString(strings[11]));
        }
    }

    private void setNew(boolean value) {
        isNew = value;
    }

    private JButton getEditButton() {
        if (editButton == null) {
            editButton = new ImageButton(strings[29], AppUtils.getString(strings[28]));
            editButton.setVisible(true);
            editButton.setEnabled(false);
            editButton.addActionListener(new ClickAction(this));
        }

        return editButton;
    }

    public void renamePreset() {
        ChipWidget original = getPreset();
        applyChanges();
        ChipWidget copy = copyPreset(original);
        copy.reset();
        String newName = (String) JOptionPane.
                showInputDialog(this, AppUtils.getString(strings[48]),
                        AppUtils.getString(strings[49]), -1, null, null, copy.getName());
        if (newName != null) {
            copy.setName(newName);
            load(copy);
            setNew(true);
            setDirtyFlag(true);
            setEditing(true);
        }
    }

    private ChipWidget copyPreset(ChipWidget source) {
        ChipWidget copy = new ChipWidget();
        if (source != null) {
            copy.setRangeSeries(new PointSeries(source.getRangeSeries()));
            copy.setSampleCount(source.getSampleCount());
            copy.setPointList(new PointList(source.getPointList()));
            copy.setSelectedRow(source.getSelectedRow());
            copy.setMinBet(source.getMinBet());
            copy.setPositionIndex(source.getPositionIndex());
            copy.setLink(source.getLink());
            copy.finish();
        } else {
            copy.setRangeSeries(PointSeries.createSample());
            copy.setLinkRange(Entry.LINK_NONE, Entry.LINK_OVER);
        }

        return copy;
    }

    private Entry buildActionFor() {
        Entry entry = new Entry((String) getPositionCombo().getSelectedItem());
        if (getDepth() > getMinRaise()) {
            entry.setNext(new Entry(Entry.LINK_OVER));
        } else {
            entry.setNext(new Entry(Entry.LINK_UNDER));
        }

        return entry;
    }

    public boolean confirmDiscard() {
        if (!isEdited()) {
            return true;
        } else if (getPreset() == null) {
            return true;
        } else {
            Object[] values = new Object[]{
                    getNameText()
            };
            int answer = JOptionPane.
                    showConfirmDialog(this, AppUtils.format(strings[5], values),
                            AppUtils.getString(strings[6]), 0);

            if (answer == 0) {
                getController().persistPresets();
                if (!commitPreset()) {
                    return false;
                }
                save(getPreset());

                return true;
            } else {
                return true;
            }
        }
    }

    public void savePreset() {
        if (!isEdited()) {
            return;
        } else if (getPreset() == null) {
            return;
        } else {
            if (commitPreset()) {
                getController().persistPresets();
                int selectedTab = getTabs().getSelectedIndex();
                load(getPreset());
                getTabs().setSelectedIndex(selectedTab);
            }
        }
    }

    public int getSelectedTab() {
        return getTabs().getSelectedIndex();
    }

    public void selectTab(int index) {
        getTabs().setSelectedIndex(index);
    }

    private boolean commitPreset() {
        if (promptName()) {
            return false;
        } else {
            fillPreset(getPreset());
            getPreset().persist();
            setDirtyFlag(false);
            setEditing(false);

            return true;
        }
    }

    public boolean promptName() {
        if (getNameText().length() <= 1) {
            setEditing(true);
            Object[] limits = new Object[]{
                    new Integer(1), new Integer(64)
            };
            getStatusLabel().setText(AppUtils.format(strings[45], limits));
            Object answer = JOptionPane.
                    showInputDialog(this, AppUtils.getString(strings[46]), AppUtils.getString(strings[47]),
                            0, null, null, getNameText());

            if (answer != null) {
                String enteredName = (String) answer;
                if (enteredName.length() > 1 && enteredName.length() < 64) {
                    getNameField().setText(enteredName);
                    return promptName();
                }
                return promptName();
            }

            return true;
        } else {
            return false;
        }
    }

    public void applyChanges() {
        if (!confirmDiscard()) {
            refreshAll();
        } else {
            if (isEdited() && isDirty()) {
                getPreset().discard();
                getController().persistPresets();
            }

            setEditing(false);
            setDirtyFlag(false);
        }
    }

    public void deletePreset() {
        Object[] values = new Object[]{
                getNameText()
        };
        int answer = JOptionPane.
                showConfirmDialog(this, AppUtils.format(strings[67], values),
                        AppUtils.getString(strings[66]), 0);

        if (answer == 0) {
            getPreset().discard();
            getController().persistPresets();
        }
        setEditing(false);
        setDirtyFlag(false);
        setNew(false);
    }

    public void chooseFileSave() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ExtensionFilter());
        chooser.setDialogTitle(AppUtils.getString(strings[43]));
        chooser.setSelectedFile(new File(getPreset().getName() + (strings[42])));
        int result = chooser.showDialog(this, AppUtils.getString(strings[44]));
        if (result == 0) {
            File selectedFile = chooser.getSelectedFile();
            if (selectedFile != null) {
                ChipWidget current = getPreset();
                current.setFile(selectedFile);
                current.persist();
            }

        }
    }

    public void chooseFileOpen() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ExtensionFilter());
        chooser.setDialogTitle(AppUtils.getString(strings[21]));
        int result = chooser.showDialog(this, AppUtils.getString(strings[20]));
        if (result == 0) {
            File selectedFile = chooser.getSelectedFile();
            if (selectedFile != null) {
                ChipWidget loaded = ChipWidget.fromFile(selectedFile);
                if (loaded != null) {
                    loaded.setOwner(PresetEditor.getInstance().getName());
                    load(loaded);
                } else {
                    JOptionPane.showMessageDialog(this, AppUtils.getString(strings[19]),
                            AppUtils.getString(strings[22]), 0);
                }
            } else {
                JOptionPane.showMessageDialog(this, AppUtils.getString(strings[19]),
                        AppUtils.getString(strings[22]), 0);
            }
        }
    }

    public void fillPreset(ChipWidget target) {
        commitSpinners();
        target.setName(getNameText());
        target.setNotes(getNotesArea().getText());
        target.setStackIndex(getAntiBet());
        target.setMinBet(getMinRaise());
        target.setMaxStack(getDepth());
        target.setMinimum(getMinimum());
        target.setSampleCount(getSampleCount());
        target.setRangeSeries(new PointSeries(getRange()));
        target.setBetIndex(getMaxValue());
        target.setSizing(getSizingValue(), getChoiceIndex());
        target.setPositionIndex(getPositionCombo().getSelectedIndex());
        target.setLink(buildActionFor());
        if (actionCombo.getSelectedIndex() >= 0) {
            target.setActionSet((ActionSet) actions.get(actionCombo.getSelectedIndex()));
        }
        target.setCostValue(getCostValue());
        target.setPointList(getRangeGrid().getPoints());
        target.setSelectedRow(getRangeGrid().getSelectedRow());
    }

    public void runSolver() {
        getPreset().setBudget(getStack() * getSampleCount());
        saveRange();
        ProgressDialog.show(AppUtils.getString(strings[64]));
        getCurrentAction().execute();
    }

    private void syncPosition() {
        getPositionCombo().setSelectedIndex(getPreset().getPositionIndex());
    }

    private void syncSummary() {
        getSummaryLabel().setText(actionText());
    }

    private void syncStack() {
        getCostModel().setValue(Integer.valueOf((int) getPreset().getCost()));
    }

    private void syncMinRaise() {
        getMinRaiseModel().setValue(new Integer(getPreset().getStackIndex()));
    }

    private void syncMinimum() {
        getSampleModel().setValue(new Integer(getPreset().getMinStack()));
        if (getPreset().getMaxStack() <= getPreset().getMinBet()) {
            getSampleModel().setMinimum(new Integer(2));
        } else {
            getSampleModel().setMinimum(new Integer(3));
        }
    }

    private void syncDepth() {
        getDepthModel().setValue(new Integer(getPreset().getMaxStack()));
    }

    private void syncSample() {
        getSampleModelOf().setValue(new Integer(getPreset().getSampleCount()));
    }

    private void syncMax() {
        getMaxModel().setMaximum(new Integer(getPreset().getMaxBet()));
        getMaxModel().setValue(new Integer(getPreset().getBetIndex()));
    }

    private void syncBet() {
        getRangeDepthModel().setValue(new Integer(getPreset().getMinBet()));
    }

    private void updateStack(int value) {
        if (updating) {
            return;
        } else if (value == currentIndex) {
            return;
        } else {
            currentIndex = value;
            AppUtils.debug(strings[36] + value);
            updating = true;
            if (value > getDepth()) {
                value = getDepth();
            }

            if (value < getMinimum()) {
                value = getMinimum();
            }

            if (value < getStackSlider().getMinimum()) {
                getStackSlider().setMinimum(value);
            }
            if (value > getStackSlider().getMaximum()) {
                getStackSlider().setMaximum(value);
            }
            if (!getStackSlider().getValueIsAdjusting()) {
                if (getStackSlider().getValue() != value) {
                    getStackSlider().setValue(value);
                }
            }

            if (getSizingSlider().getIntValue() != value) {
                getSizingSlider().setIntValue(value);
            }

            if (getMinRaiseModel().getNumber().intValue() != value) {
                getMinRaiseModel().setValue(new Integer(value));
            }

            refreshCost();
            syncSummary();
            updating = false;
        }
    }

    protected void setPresetData(ChipWidget newPreset) {
        if (newPreset == null) {
            return;
        } else {
            applyChanges();
            setPreset(newPreset);
            refreshAll();
            setDirtyFlag(false);
            setEditing(false);
        }
    }

    public void refreshAll() {
        refreshHeader();
        refreshSummary();
        refreshActions();
        refreshRange();
        setEditing(false);
    }

    private void refreshHeader() {
        getTitleLabel().setText(summaryText());
        getNameField().setText(getPreset().getName());
        getNotesArea().setText(getPreset().getNotes());
        getRangeGrid().setPoints(getPreset().getPoints());
        getRangeGrid().setSelectedRow(getPreset().getSelectedRow());
        syncSample();
        refreshSliders();
    }

    private void refreshSummary() {
        getSummaryLabel().setText(rangeText());
        getRangeEditor().setLegacyMode(getPreset().getLegacyMode());
    }

    private void refreshActions() {
        syncMax();
        refreshSizing();
        getActionEditor().setSeries(getPreset().getRangeSeries());
        syncPosition();
    }

    private void refreshRange() {
        refreshActionList();
        refreshCost();
        syncStack();
    }

    private void refreshActionList() {
        // drop the entry that was appended for the previous preset
        if (actionAppended) {
            int removedIndex = actions.size() - 1;
            actions.remove(removedIndex);
            getActionListModel().removeElementAt(removedIndex);
            actionAppended = false;
        }

        if(getPreset().getActionSet().getName() != null){
            actions.add(getPreset().getActionSet());
            getActionListModel().addElement(getPreset().getActionSet().getName());
            getActionCombo().setSelectedIndex(actions.size() - 1);
            actionAppended = true;
        } else if (actions.size() > 0) {
            getActionCombo().setSelectedIndex(0);
        }
    }

    private void refreshSliders() {
        getStackSlider().setMinimum(getPreset().getMinStack());
        getStackSlider().setMaximum(getPreset().getMaxStack());
        getStackSlider().setValue(getPreset().getStackIndex());
        getSizingSlider().setValue(new Integer(getPreset().getStackIndex()));
        syncMinRaise();
        syncDepth();
        syncMinimum();
        syncBet();
        commitSpinners();
    }

    private void refreshSizingChoices() {
        getSizingModel().setValue(new Integer(getPreset().getSizing()));
        getSizingModel().setMinimum(new Integer(1));
        getSizingModel().setMaximum(new Integer(120));
        getChoiceModel().removeAllElements();
        for (int choice = 0; choice <= 2; choice++) {
            getChoiceModel().addElement(Amount.of(choice));
        }

        int selectedChoice = getPreset().getSizingChoice();
        getChoiceModel().setSelectedItem(Amount.of(selectedChoice));
    }

    private void refreshSizingFixed() {
        Integer sizing = new Integer(getPreset().getSizing());
        getSizingModel().setValue(sizing);
        getSizingModel().setMinimum(sizing);
        getSizingModel().setMaximum(sizing);
        getChoiceModel().removeAllElements();
        int selectedChoice = getPreset().getSizingChoice();
        getChoiceModel().addElement(Amount.of(selectedChoice));
    }

    private void refreshSizing() {
        if (getPreset().isCustomSizing()) {
            refreshSizingChoices();
        } else {
            refreshSizingFixed();
        }
    }

    public void commitSpinners() {
        updateStack(getSizingSlider().getIntValue());

        // unparsable input keeps the last valid value
        try {
            getSampleSpinner().commitEdit();
        } catch (ParseException e) {
        }

        try {
            getSizingSpinner().commitEdit();
        } catch (ParseException e) {
        }

        try {
            getMaxSpinner().commitEdit();
        } catch (ParseException e) {
        }

    }

    private void loadDefaults() {
        File defaultsFile = AppUtils.resourceFile(strings[34]);
        if (defaultsFile == null) {
            RollingLogger.logError(strings[33]);
        }

        loadFile(defaultsFile);
    }

    private void loadFile(File file) {
        try {
            String content = Logger.readFile(file);
            parseXml(content);
        } catch (Exception e) {
            RollingLogger.logException(e);
        }

    }

    private void parseXml(String xml) throws Exception {
        if (xml == null) {
            return;
        } else {
            actions = new ArrayList();
            AppUtils.debug(strings[56]);
            DocumentBuilder builder = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            try {
                // external entities are never resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setExpandEntityReferences(false);
                builder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                ErrorLog.log(AppUtils.getString(strings[60]), e);
            }

            Document document = null;
            if (builder == null) {
                return;
            }

            try {
                synchronized (builder) {
                    document = builder.
                            parse(new InputSource(new StringReader(xml)));
                }
            } catch (Exception e) {
            }

            if (document == null) {
                return;
            } else {
                Element root = document.getDocumentElement();
                if (root == null) {
                    return;
                } else {
                    NodeList setNodes = root.getElementsByTagName(strings[59]);

                    for (int setIndex = 0; setIndex < setNodes.getLength(); setIndex++) {
                        Element setElement = (Element) setNodes.item(setIndex);
                        ActionSet actionSet = new ActionSet();
                        String name = setElement.getAttribute(strings[61]);
                        actionSet.setName(name);
                        NodeList rangeNodes = setElement.getElementsByTagName(strings[58]);

                        for (int rangeIndex = 0; rangeIndex < rangeNodes.getLength(); rangeIndex++) {
                            actionSet.addRange(RangeSet.fromElement((Element) rangeNodes.
                                    item(rangeIndex)));
                        }

                        System.out.println(strings[57] + name);
                        actions.add(actionSet);
                        getActionListModel().addElement(actionSet.getName());
                    }

                    if (actions.size() > 0) {
                        getActionCombo().setSelectedIndex(0);
                    }
                }
            }
        }
    }

    // Entry points for the listener classes of this package
    static void accessRefreshCost(StrategyEditorPanel panel) {
        panel.refreshCost();
    }

    static SpinnerNumberModel accessMinRaiseModel(StrategyEditorPanel panel) {
        return panel.getMinRaiseModel();
    }

    static SpinnerNumberModel accessDepthModel(StrategyEditorPanel panel) {
        return panel.getDepthModel();
    }

    static SpinnerNumberModel accessSampleModel(StrategyEditorPanel panel) {
        return panel.getSampleModel();
    }

    static void accessUpdateStack(StrategyEditorPanel panel, int value) {
        panel.updateStack(value);
    }

    static void accessSyncSummary(StrategyEditorPanel panel) {
        panel.syncSummary();
    }

}
