package com.altenex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ResultsPanel2 extends JPanel implements ItemListener, StateListener, ListCallback {

    MainFrame2 session;
    private ItemGroup query;
    private ArrayList items = new ArrayList();

    private FilteredItemList records;
    private FilteredItemList filteredRecords;

    private JComboBox typeCombo = new JComboBox(FilteredItemList.messageTemplates);
    private JComboBox subCombo = new JComboBox();
    private JComboBox detailCombo = new JComboBox();

    private JLabel statusLabel;
    private ListPanel listPanel;
    private RecordTable tableModel;
    private SeriesChartPanel firstTab;
    private JRadioButton zeroModeButton;
    private JRadioButton thirdModeButton;
    private JRadioButton secondModeButton;
    private JRadioButton firstLayoutButton;
    private JRadioButton secondLayoutButton;
    private JCheckBox unpaidBox;
    private JCheckBox paidBox;
    private JCheckBox openBox;
    private JCheckBox closedBox;
    private PieColors secondTab;

    private int mode;
    private int layoutMode;

    public ResultsPanel2(MainFrame2 owner, ItemGroup start) {
        mode = ModeText.defaultMode();
        layoutMode = 0;
        session = owner;
        query = start;
        filteredRecords = new FilteredItemList(owner.getStore());
        records = new FilteredItemList(owner.getStore());
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        setLayout(new BorderLayout(2, 2));
        add(buildTopPanel(), strings[11]);
        add(buildBottomPanel(), strings[10]);
        setQuery(query);
        typeCombo.setSelectedIndex(records.getKind());
        updateSubCombos();
        rebuildFilterSets();
        typeCombo.addItemListener(this);
        subCombo.addItemListener(this);
        detailCombo.addItemListener(this);
        records.addListener(this);
        getListPanel().setItems(items);
        getListPanel().refreshAll();
        getListPanel().setSelectedMode(0);
    }

    public void setQuery(ItemGroup name) {
        query = name;
        getTableModel().setDataSource(name);
        items.clear();
        getListPanel().setDataSource(name);
        getFirstTab().setDataSource(name);
        getSecondTab().setDataSource(name);
        filteredRecords.setKeyPair(name);
        filteredRecords.refreshIfDirty();
        records.setKeyPair(query);
        records.refreshIfDirty();
    }

    private Component buildTopPanel() {
        JPanel panel = new JPanel(new BorderLayout(4, 4));
        panel.add(buildTabs(), strings[11]);
        panel.add(getListPanel(), strings[12]);
        return panel;
    }

    private JPanel buildBottomPanel() {
        JPanel panel = new JPanel(new BorderLayout(4, 4));
        panel.add(buildSettingsPanel(), strings[25]);
        panel.add(getTableModel(), strings[11]);
        return panel;
    }

    private JPanel buildSettingsPanel() {
        JPanel p1 = new JPanel(new GridLayout(2, 1, 2, 2));
        p1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[13])), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        p1.add(buildModeRadios());
        p1.add(buildLayoutRadios());
        JPanel result = new JPanel(new GridLayout(3, 1, 3, 3));
        result.add(p1);
        result.add(buildCheckBoxes());
        result.add(buildStatusPanel());
        return result;
    }

    private JPanel buildStatusPanel() {
        statusLabel = new JLabel(AppUtils.getString(strings[4]));
        JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[20])), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        panel.add(statusLabel, strings[12]);
        return panel;
    }

    private JPanel buildCheckBoxes() {
        unpaidBox = new JCheckBox(AppUtils.getString(strings[17]));
        unpaidBox.setSelected(true);
        unpaidBox.addItemListener(new ToggleStateListener(this));
        paidBox = new JCheckBox(AppUtils.getString(strings[16]));
        paidBox.setSelected(true);
        paidBox.addItemListener(new DualToggleItemListener(this));
        openBox = new JCheckBox(AppUtils.getString(strings[15]));
        openBox.setSelected(true);
        openBox.addItemListener(new OpenToggle(this));
        closedBox = new JCheckBox(AppUtils.getString(strings[18]));
        closedBox.setSelected(true);
        closedBox.addItemListener(new ToggleSyncListener(this));
        JPanel p2 = new JPanel(new GridLayout(2, 2, 4, 4));
        p2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[14])), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        p2.add(openBox);
        p2.add(paidBox);
        p2.add(closedBox);
        p2.add(unpaidBox);
        return p2;
    }

    private ListPanel getListPanel() {
        if (listPanel == null) {
            listPanel = new ListPanel(session, filteredRecords, query);
            listPanel.addSelectionListener(this);
            listPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[0])), BorderFactory.createEmptyBorder(3, 6, 3, 6)));
        }
        return listPanel;
    }

    private void updateSubCombos() {
        boolean enabled = typeCombo.getSelectedIndex() != 0;
        if (!enabled) {
            subCombo.setEnabled(false);
            detailCombo.setEnabled(false);
        } else {
            subCombo.setEnabled(true);
            detailCombo.setEnabled(true);
        }
    }

    private void rebuildFilterSets() {
        HashSet keys = new HashSet();
        HashSet titles = new HashSet();
        ArrayList assigned = (ArrayList) listPanel.getItems();
        for (int i = 0; i < assigned.size(); i++) {
            Cache defaultName = (Cache) assigned.get(i);
            keys.add(defaultName.getName());
            titles.add(defaultName.getTitle());
        }
    }

    private JPanel buildModeRadios() {
        secondModeButton = new JRadioButton(ModeText.label(2));
        secondModeButton.addActionListener(new OwnerActionListener(this));
        zeroModeButton = new JRadioButton(ModeText.label(0));
        zeroModeButton.addActionListener(new ResultsModeListener(this));
        thirdModeButton = new JRadioButton(ModeText.label(3));
        thirdModeButton.addActionListener(new ThirdModeAction(this));
        ButtonGroup group = new ButtonGroup();
        group.add(secondModeButton);
        group.add(zeroModeButton);
        group.add(thirdModeButton);
        syncModeRadios();
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel(AppUtils.getString(strings[19])));
        panel.add(Box.createHorizontalStrut(8));
        panel.add(Box.createHorizontalGlue());
        panel.add(secondModeButton);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(Box.createHorizontalGlue());
        panel.add(zeroModeButton);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(Box.createHorizontalGlue());
        panel.add(thirdModeButton);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    public void setMode(int newMode) {
        if (mode != newMode) {
            mode = newMode;
            syncModeRadios();
            refreshSummary();
            getFirstTab().setMode(newMode);
            getSecondTab().setMode(newMode);
        }
    }

    public void syncModeRadios() {
        switch (mode) {
            case 0:
                zeroModeButton.setSelected(true);
                break;
            case 2:
                secondModeButton.setSelected(true);
                break;
            case 3:
                thirdModeButton.setSelected(true);
                break;
        }
    }

    public void updateThirdModeEnabled() {
        int flag = 0;
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            Cache item = (Cache) items.get(i);
            if (item.isStandard()) {
                flag = 1;
                continue;
            }
            count = 1;
        }
        if (flag != 0) {
            thirdModeButton.setEnabled(false);
            if (mode == 3) {
                setMode(2);
            }
        } else if (count != 0) {
            thirdModeButton.setEnabled(true);
        }
    }

    private JPanel buildLayoutRadios() {
        firstLayoutButton = new JRadioButton(AppUtils.getString(strings[22]));
        firstLayoutButton.addActionListener(new FirstLayoutAction(this));
        secondLayoutButton = new JRadioButton(AppUtils.getString(strings[0]));
        secondLayoutButton.addActionListener(new SecondLayoutAction(this));
        ButtonGroup group = new ButtonGroup();
        group.add(firstLayoutButton);
        group.add(secondLayoutButton);
        syncLayoutRadios();
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel(AppUtils.getString(strings[21])));
        panel.add(Box.createHorizontalStrut(8));
        panel.add(Box.createHorizontalGlue());
        panel.add(firstLayoutButton);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(Box.createHorizontalGlue());
        panel.add(secondLayoutButton);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    public void setLayoutMode(int newMode) {
        if (layoutMode != newMode) {
            layoutMode = newMode;
            syncLayoutRadios();
            getFirstTab().selectViewType(newMode);
        }
    }

    public void syncLayoutRadios() {
        switch (layoutMode) {
            case 0:
                firstLayoutButton.setSelected(true);
                break;
            case 1:
                secondLayoutButton.setSelected(true);
                break;
        }
    }

    private RecordTable getTableModel() {
        if (tableModel == null) {
            tableModel = new RecordTable(session, this);
            tableModel.setItems(Cache.all());
        }
        return tableModel;
    }

    private JTabbedPane buildTabs() {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add(getFirstTab(), AppUtils.getString(strings[23]));
        tabbedPane.add(getSecondTab(), AppUtils.getString(strings[24]));
        return tabbedPane;
    }

    private SeriesChartPanel getFirstTab() {
        if (firstTab == null) {
            firstTab = new SeriesChartPanel(records, query);
        }
        return firstTab;
    }

    private PieColors getSecondTab() {
        if (secondTab == null) {
            secondTab = new PieColors(records, query);
        }
        return secondTab;
    }

    public void refreshSummary() {
        double pureSum = 0.0;
        double allSum = 0.0;
        double paidSum = 0.0;
        double weightedSum = 0.0;
        int count = 0;
        HashSet seen = new HashSet();
        if (query == null) {
            statusLabel.setText(AppUtils.getString(strings[4]));
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            HandRecord view = records.recordAt(i);
            int col = view.seatOf(query.getName());
            if (!view.isPlaying(col)) {
                continue;
            }
            double value = view.getAmount(col);
            count++;
            if (view.getCache().isDerived()) {
                // A derived source contributes its own total only once
                if (!seen.contains(view.getCache())) {
                    seen.add(view.getCache());
                    if (((DerivedStatsSource) view.getCache()).findIndex(query.getName()) != -1) {
                        switch (mode) {
                            case 0:
                            case 1:
                            default:
                                break;
                            case 2:
                                weightedSum += ((DerivedStatsSource) view.getCache()).getDerivedTotal(query.getName());
                                break;
                            case 3:
                                break;
                        }
                    }
                }
                switch (mode) {
                    case 0:
                        pureSum += value;
                        break;
                    case 1:
                    default:
                        break;
                    case 2:
                        break;
                    case 3:
                        weightedSum += value * view.getMultiplier();
                        break;
                }
                continue;
            }
            pureSum += value;
            weightedSum += value * view.getMultiplier();
        }
        if (count == 0) {
            statusLabel.setVisible(false);
            return;
        }
        statusLabel.setVisible(true);
        double total = 0.0;
        double paid = 0.0;
        switch (mode) {
            case 0:
                total = pureSum;
                break;
            case 1:
            default:
                break;
            case 2:
            case 3:
                total = weightedSum;
                break;
        }
        double avg = total / count;
        StringBuffer buffer = new StringBuffer();
        buffer.append(strings[7]);
        buffer.append(strings[8] + AppUtils.getString(strings[1]) + strings[9]);
        buffer.append(strings[6] + count + strings[3]);
        Object[] params = new Object[]{ModeText.summary(mode)};
        buffer.append(strings[8] + AppUtils.format(strings[2], params) + strings[9]);
        buffer.append(strings[6] + AbstractRowModel.amountFormat.format(total) + strings[3]);
        buffer.append(strings[5]);
        final String text = buffer.toString();
        SwingUtilities.invokeLater(new TextUpdater(this, buffer));
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    @Override
    public void accept(List list) {
        items.clear();
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            items.add((Cache) i.next());
        }
        records.setAllowed(items);
        records.refreshIfDirty();
        updateThirdModeEnabled();
    }

    @Override
    public void recordAdded(HandRecord record) {
        tableModel.refresh();
        refreshSummary();
    }

    @Override
    public void recordsChanged() {
        tableModel.refresh();
        refreshSummary();
    }

    @Override
    public void recordsRemoved() {
        recordsChanged();
    }

    // Accessors used by the listener classes
    static FilteredItemList getRecords(ResultsPanel2 panel) {
        return panel.records;
    }

    static FilteredItemList getFilteredRecords(ResultsPanel2 panel) {
        return panel.filteredRecords;
    }

    static JLabel getStatusLabel(ResultsPanel2 panel) {
        return panel.statusLabel;
    }

    private static final String strings[];

    // Decodes the string table with a repeating five-value XOR mask
    static {
        String[] encoded = new String[] {
            "\"''lg\u001a2\u0001z:\u001c;\u0006z}\u00000\u0006", "\"''lg\u001a2\u0001z:\u0007?\u001bmg", "\"''lg\u001a2\u0001z:\u001b1\u0001hx", "Sq\u0001m*Sq\u0001{*", "\"''lg\u001a2\u0001z:\u00011%eu\u0016;\u0007", "Sq\u0001hv\u0003;K5;\u0007*\u0018e*", "S*\u0011)u\u00037\u0012g)M,\u001cn|\u001b|K", "S6\u0001dxQb\u0001hv\u0003;K", "S*\u00077(\u001b:K", "Sq\u0001m*", "<1\u0000}|", ",;\u001b}q\u001d", "*?\u0006}",
            "\"''lg\u001a2\u0001z:\u000b7\u0006yx\u000e'", "\"''lg\u001a2\u0001z:\u001c6\u001a~", "\"''lg\u001a2\u0001z:\u001d7\u001bn", "\"''lg\u001a2\u0001z:\u00037\u0018``", "\"''lg\u001a2\u0001z:\u000119`y\u0006*", "\"''lg\u001a2\u0001z:\u001b1\u0000{z\u000e3\u0010g`\u001c", "\"''lg\u001a2\u0001z:\u001a0\u001c}g", "\"''lg\u001a2\u0001z:\u001c+\u0018du\u001d'", "\"''lg\u001a2\u0001z:\u0008,\u0014y|-'", "\"''lg\u001a2\u0001z:\r'=hz\u000b", "\"''lg\u001a2\u0001z:\u0008,\u0014y|;?\u0017", "\"''lg\u001a2\u0001z:\u001f7\u0010]u\r", "8;\u0006}"
        };
        int[] mask = {111, 94, 117, 9, 20};
        String a[] = new String[26];
        for (int index = 0; index < a.length; index++) {
            char ac[] = encoded[index].toCharArray();
            for (int j = 0; j < ac.length; j++) {
                ac[j] = (char) (ac[j] ^ mask[j % 5]);
            }
            a[index] = new String(ac).intern();
        }
        strings = a;
    }
}
