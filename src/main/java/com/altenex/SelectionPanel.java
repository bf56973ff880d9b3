package com.altenex;

import com.biotools.meerkat.util.PreferenceChangeEvent;
import com.biotools.meerkat.util.PreferenceChangeListener;
import com.altenex.settings.AmountComparator;
import com.altenex.settings.ImageButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public class SelectionPanel extends BaseListPanel
implements StateListener, PreferenceChangeListener {
    private Vector listeners = new Vector();
    protected List items;
    private JButton infoButton = new ImageButton(strings[17], AppUtils.getString(strings[19]));
    private JButton addButton = new ImageButton(strings[16], AppUtils.getString(strings[24]));
    private JButton moveButton = new ImageButton(strings[18], AppUtils.getString(strings[20]));
    private JButton deleteButton = new ImageButton(strings[23], AppUtils.getString(strings[21]));
    private MainFrame2 dataSource;
    private FilteredItemList itemList;
    private boolean updating;
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        String[] encoded = {
            "Jd\u0015\u00014LrH\u00070Ye\u000f\u001a?", "Jd\u0015\u00014LrH\u00031VB\u0009\u00187J", "Jd\u0015\u00014LrH\u00187Kr%\u001b4Ws", "kd\u0015\u00071Wo\u0015Nx[i\u0009\u001d;]!\r\u0011(L", "kd\u0015\u00071Wo\u0015Z<]m\u0003\u0000=lh\u0012\u0018=", "kd\u0015\u00071Wo\u0015Z<]m\u0003\u0000={n\u0008\u00121Jl", "\u0007", "kd\u0015\u00071Wo\u0015Z<]m\u0003\u0000=}w\u0003\u0006!Oi\u0003\u0006=", "|h\u0007\u00187_", "kd\u0015\u00071Wo\u0015Z=@q\u0009\u0006,lh\u0016", "kd\u0015\u00071Wo\u0015Z.Qd\u0011 1H", "kd\u0015\u00071Wo\u0015Z(T`\u001f\u0011<", "kd\u0015\u00071Wo\u0015Z?Yl\u0003\u0007",
            "kd\u0015\u00071Wo\u0015Z<]m\u0003\u0000=lh\u0016", "kd\u0015\u00071Wo\u0015Z9\\e2\u001d(", "kd\u0015\u00071Wo\u0015NxTh\u0015\u0000x[m\u0009\u0007=\\", "Ye\u0002Z(Vf", "Nh\u0003\u0003vHo\u0001", "]y\u0016\u001b*L/\u0016\u001a?", "kd\u0015\u00071Wo\u0015Z.Qd\u0011", "kd\u0015\u00071Wo\u0015Z=@q\u0009\u0006,", "kd\u0015\u00071Wo\u0015Z<]m\u0003\u0000=", "}`\u0015\u0000", "\\d\n\u0011,]/\u0016\u001a?", "kd\u0015\u00071Wo\u0015Z9\\e"
        };
        String[] decoded = new String[25];
        for (int index = 0; index < decoded.length; ++index) {
            char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; ++i) {
                charArray[i] ^= switch (i % 5) {
                    case 0 -> 56;
                    case 1 -> 1;
                    case 2 -> 102;
                    case 3 -> 116;
                    default -> 88;
                };
            }
            decoded[index] = new String(charArray).intern();
        }
        strings = decoded;
    }

    public SelectionPanel(MainFrame2 dataSource, FilteredItemList itemList) {
        this.itemList = itemList;
        this.dataSource = dataSource;
        this.add(this.createButtonPanel(), strings[22]);
        this.table.addMouseListener(new RowToggleMouseAdapter(this));
        this.table.addKeyListener(new TableKeyListener(this));
        this.table.setSelectionMode(2);
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener4(this));
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.reloadItems();
        this.configureColumns();
        itemList.addListener(this);
        AppUtils.getPreferences().addPreferenceChangeListener(this);
    }

    public void clearSelection2() {
        this.table.getSelectionModel().clearSelection();
    }

    @Override
    public void configureColumns() {
        super.configureColumns();
        Object nameColumn = null;
        this.table.getTableHeader().getColumnModel().getColumn(2).setMinWidth(130);
    }

    @Override
    public Dimension preferredSize() {
        return new Dimension(480, 80);
    }

    protected ItemGroup createEditor() {
        return null;
    }

    protected void updateButtons() {
        this.infoButton.setEnabled(this.table.getSelectedRowCount() != 0);
        this.addButton.setEnabled(true);
        this.moveButton.setEnabled(true);
        this.fireSelectionChanged(this.getSelectedItems());
    }

    private synchronized List getSelectedItems() {
        ArrayList result = new ArrayList();
        if (this.table.getSelectedRowCount() == 0) {
            result.addAll(this.getItems());
        } else {
            int[] selectedRows = this.table.getSelectedRows();
            for (int i = 0; i < selectedRows.length; ++i) {
                result.add((Cache)this.getItems().get(selectedRows[i]));
            }
        }
        return result;
    }

    private void openEditDialog() {
        ParserState list = this.getSelectionSnapshot();
        List selectedItems = this.getSelectedItems();
        if (list.size() > 0) {
            EditDialog dialog = new EditDialog(list, this.createEditor());
            dialog.showDialog();
            if (selectedItems.size() == 1) {
                dialog.selectItem((Cache)selectedItems.get(0));
            } else {
                dialog.setSelectionCount(selectedItems.size());
            }
        }
    }

    private ParserState getSelectionSnapshot() {
        FilteredItemList selection = new FilteredItemList(this.getFullList());
        selection.setAllowed(this.getSelectedItems());
        return selection;
    }

    private void exportSelection() {
        ParserState selection = this.getSelectionSnapshot();
        if (selection.size() > 0) {
            LauncherFrame.getInstance().exportRecords(selection);
        }
    }

    private void confirmAndDelete() {
        if (this.table.getSelectedRowCount() > 0) {
            int deleteFromDb = 0;
            int option = deleteFromDb != 0 ? JOptionPane.showConfirmDialog(this, AppUtils.getString(strings[7]) + strings[6], AppUtils.getString(strings[4]), 0) : JOptionPane.showConfirmDialog(this, AppUtils.getString(strings[5]), AppUtils.getString(strings[4]), 0);
            if (option == 0) {
                if (deleteFromDb != 0) {
                    LauncherFrame.getInstance().beginRemoval();
                    LauncherFrame.getInstance().endRemoval();
                }
                this.dataSource.removeAllItems(this.getSelectedItems());
                this.table.getSelectionModel().clearSelection();
            }
        }
    }

    private ParserState getFullList() {
        return this.dataSource.getStore();
    }

    private JPanel createButtonPanel() {
        this.infoButton.setToolTipText(AppUtils.getString(strings[10]));
        this.infoButton.addActionListener(new DispatchActionListener2(this));
        this.addButton.setToolTipText(AppUtils.getString(strings[14]));
        this.addButton.addActionListener(new AddActionListener(this));
        this.moveButton.setToolTipText(AppUtils.getString(strings[9]));
        this.moveButton.addActionListener(new ButtonActionListener2(this));
        this.deleteButton.setToolTipText(AppUtils.getString(strings[13]));
        this.deleteButton.addActionListener(new RemoveSessionsListener(this));
        JLabel l1 = new JLabel(AppUtils.getString(strings[12]), 4);
        l1.setFont(new Font(strings[8], 1, 12));
        JLabel l2 = new JLabel(AppUtils.getString(strings[11]), 4);
        l2.setFont(new Font(strings[8], 1, 12));
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, 1));
        buttons.add(this.addButton);
        buttons.add(Box.createVerticalStrut(1));
        if (!AppUtils.isRestricted()) {
            buttons.add(this.moveButton);
            buttons.add(Box.createVerticalStrut(1));
        }
        buttons.add(this.deleteButton);
        buttons.add(Box.createVerticalStrut(1));
        buttons.add(this.infoButton);
        this.infoButton.setEnabled(false);
        buttons.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
        return buttons;
    }

    @Override
    public void setCurrentIndex(int modelIndex) {
        List selected = null;
        if (this.table.getSelectedRowCount() > 0) {
            selected = this.getSelectedItems();
        }
        Cache.setSortColumn(modelIndex, modelIndex == this.currentIndex && !this.reversed);
        super.setCurrentIndex(modelIndex);
        this.restoreSelection(selected);
        this.fireSelectionChanged(this.getSelectedItems());
    }

    protected void restoreSelection(List selected) {
        if (selected != null) {
            if (selected.size() == this.getItems().size()) {
                return;
            }
            boolean updating = this.updating;
            this.updating = true;
            AppUtils.log(strings[3]);
            int minSelectedRow = Integer.MAX_VALUE;
            this.table.getSelectionModel().clearSelection();
            for (int i = 0; i < selected.size(); ++i) {
                int row = this.getItems().indexOf((Cache)selected.get(i));
                if (row < 0) continue;
                this.table.getSelectionModel().addSelectionInterval(row, row);
                minSelectedRow = Math.min(minSelectedRow, row);
            }
            if (minSelectedRow != Integer.MAX_VALUE) {
                this.scrollToCell(minSelectedRow, 0);
            }
            this.updating = updating;
            this.fireSelectionChanged(selected);
        }
    }

    @Override
    public void recordsChanged() {
        this.refreshAll();
    }

    @Override
    public void recordsRemoved() {
        this.recordsChanged();
    }

    @Override
    public void recordAdded(HandRecord modelClass) {
        this.refreshAll();
    }

    protected void rebuildItems() {
        HashSet all = new HashSet();
        for (int i = 0; i < this.itemList.size(); ++i) {
            Cache deal = this.itemList.recordAt((int)i).getCache();
            if (deal.isDisabled()) continue;
            all.add(deal);
        }
        this.items.clear();
        this.items.addAll(all);
    }

    @Override
    public List getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    @Override
    public void preferenceChange(PreferenceChangeEvent p) {
        if (p.getKey() == strings[1] || p.getKey() == strings[2] || p.getKey() == strings[0]) {
            this.repaint();
        }
    }

    @Override
    public Component renderCell(Component c, int row, int col) {
        Cache rr = (Cache)this.getItems().get(row);
        this.styleRow(c, row, rr.getRowState());
        if (rr.isDisabled()) {
            c.setForeground(Color.LIGHT_GRAY);
            c.setBackground(AmountComparator.blend(c.getBackground(), Color.LIGHT_GRAY, 0.5));
        } else if (this.table.getSelectionModel().isSelectedIndex(row)) {
            c.setForeground(Color.white);
        } else {
            c.setForeground(Color.black);
        }
        return c;
    }

    private void reloadItems() {
        List selected = null;
        if (this.table.getSelectedRowCount() > 0) {
            selected = this.getSelectedItems();
        }
        this.rebuildItems();
        this.sortItems();
        this.model.fireTableDataChanged();
        this.restoreSelection(selected);
    }

    public void refreshAll() {
        boolean updating = this.updating;
        this.updating = true;
        this.reloadItems();
        this.updating = updating;
        this.notifyListeners();
    }

    public void notifyListeners() {
        if (this.getSelectedItems().size() == 0) {
            this.fireSelectionChanged(this.items);
        } else {
            this.fireSelectionChanged(this.getSelectedItems());
        }
    }

    private void fireSelectionChanged(List selected) {
        if (!this.updating) {
            for (int i = 0; i < this.listeners.size(); ++i) {
                ((ListCallback)this.listeners.get(i)).accept(selected);
            }
        }
    }

    public void addSelectionListener(ListCallback listener) {
        this.listeners.add(listener);
    }

    public void removeSelectionListener(ListCallback listener) {
        this.listeners.remove(listener);
    }

    @Override
    public AbstractTableModel createTableModel() {
        return new HistoryTableModel(this, this.getItems());
    }

    protected void unregister() {
        AppUtils.log(strings[15]);
        AppUtils.getPreferences().removePreferenceChangeListener(this);
        this.itemList.removeListenerAndCheck(this);
        this.listeners.clear();
    }

    static void triggerEdit(SelectionPanel panel) {
        panel.openEditDialog();
    }

    static void triggerDelete(SelectionPanel panel) {
        panel.confirmAndDelete();
    }

    static void triggerExport(SelectionPanel panel) {
        panel.exportSelection();
    }

    static ParserState snapshotSelection(SelectionPanel panel) {
        return panel.getSelectionSnapshot();
    }

    static MainFrame2 getDataSource(SelectionPanel panel) {
        return panel.dataSource;
    }

}
