package com.altenex;

import com.biotools.meerkat.util.PreferenceChangeEvent;
import com.biotools.meerkat.util.PreferenceChangeListener;
import com.altenex.settings.ImageButton;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class ItemListPanel extends BaseListPanel implements StateListener, PreferenceChangeListener {
    private JButton viewButton = new ImageButton(strings[1], AppUtils.getString(strings[2]));
    private JButton removeButton = new ImageButton(strings[4], AppUtils.getString(strings[0]));
    private List items;
    private int selectedRow = -1;
    private MainFrame2 source;
    private HashMap itemsByKey = new HashMap();
    private JPanel buttonPanel;
    private boolean updating = false;
    
    public ItemListPanel(MainFrame2 mainframe) {
        super();

        source = mainframe;
        source.getStore().addListener(this);
        AppUtils.getPreferences().addPreferenceChangeListener(this);

        table.addMouseListener(new MouseHandler(this));
        table.getSelectionModel().addListSelectionListener(new ListSelectionHandler(this));

        TableColumn col0 = table.getColumnModel().getColumn(0);
        if (col0 != null) {
            col0.setMinWidth(60);
            col0.setMaxWidth(60);
        }
        TableColumn col1 = table.getColumnModel().getColumn(1);
        if (col1 != null) {
            col1.setMinWidth(110);
        }

        add(createButtonPanel(), strings[3]);

        viewButton.setEnabled(false);
        removeButton.setEnabled(false);

        refreshSelection();
    }

    @Override
    public Dimension preferredSize() {
        return new Dimension(480, 100);
    }

    private void refreshSelection() {
        if(table.getSelectedRow() == -1) {
            selectedRow = -1;
            table.getSelectionModel().clearSelection();
            viewButton.setEnabled(false);
            removeButton.setEnabled(false);
        } else {
            selectedRow = table.getSelectedRow();
            getItem(selectedRow);
            viewButton.setEnabled(true);
            removeButton.setEnabled(true);
        }
    }

    private void editSelected() {
        if (table.getSelectedRow() >= 0) {
            ItemSummary s = getItem(table.getSelectedRow());
            FilteredItemList model = new FilteredItemList(getCatalog());
            model.setGroup(s.name);
            EditDialog dlg = new EditDialog(model, null);
            dlg.showDialog();
            dlg.selectGroup(s.name);
        }
    }

    private ItemSummary getItem(int i) {
        return (ItemSummary) getItems().get(i);
    }

    @Override
    public List getItems() {
        if(items == null) {
            items = new ArrayList();
        }
        return items;
    }

    @Override
    public void preferenceChange(PreferenceChangeEvent change) {
        if (change.getKey() == strings[11] ||
            change.getKey() == strings[9] ||
            change.getKey() == strings[10]) {

            repaint();
        }
    }

    @Override
    public Component renderCell(Component cell, int row, int col) {
        if (col > 0) {
            ItemSummary item = getItem(row);
            shadeCell(cell,row,item.amount + item.chips);
        } else {
            cell.setBackground(getBackground());
        }
        return cell;
    }

    @Override
    public AbstractTableModel createTableModel() {
        return new ItemTableModel2(this,getItems());
    }

    public void reloadItems() {
        itemsByKey.clear();

        ParserState catalog = source.getStore();
        for (int i = 0; i < catalog.size(); i++) {
            addEntry(catalog.recordAt(i));
        }

        recalculateTotals();
        rebuildList();
    }

    public void recalculateTotals() {
        AppUtils.debug(strings[12]);

        // reset the chip totals, counts and weights per item
        for (int i = 0; i < getItems().size(); i++) {
            ItemSummary e = getItem(i);
            e.chips = 0;
            e.count = 0;
            e.weight = 0;
        }
        
        // compute the chips from the cache

        for (int i = 0; i < Cache.all().size(); i++) {
            Cache obj = Cache.get(i);
            if (obj instanceof DerivedStatsSource) {
                DerivedStatsSource stats = (DerivedStatsSource)obj;
                stats.refresh();
                ItemSummary summary = (ItemSummary)itemsByKey.get(stats.getName());
                if (summary != null && stats.getIndex() != -1) {

                    summary.chips += stats.getChips();
                    summary.count ++;
                    summary.weight += stats.getStandings().getProfile(stats.getPrimaryValue()).getScore();

                } else if (summary == null) {
                    Object e = null;
                }
            }
        }
    }

    public void onDataChanged(DataChange change) {
        recalculateTotals();
        rebuildList();
    }

    private void addEntry(HandRecord record) {
        ItemSummary s = (ItemSummary) itemsByKey.get(record.getCache().getName());
        if(s == null) {
            s = new ItemSummary(this);
            s.name = record.getCache().getName();
            itemsByKey.put(record.getCache().getName(),s);
        }
        s.seats.add(record.getCache());
        s.recordCount++;
        if(record.getHeroSeat() >= 0 && !record.isFolded()) {
            s.amount += record.getPot() * record.getBet(record.getHeroSeat());
            if(record.getHeroSeat() != -1)
                s.value += record.getAmount(record.getHeroSeat());
        }
        for (int i = 0; i < record.getSeatCount(); i++) {
            if(record.hasHand(i)) {
                s.cards.add(record.getHand(i));
            }
        }
    }

    private void removeSelected() {
        if(table.getSelectedRow() >= 0) {
            ItemSummary s = getItem(table.getSelectedRow());
            Object[] args = new Object[]{s.name};
            if(JOptionPane.showConfirmDialog(this,AppUtils.format(strings[14],args),AppUtils.getString(strings[13]),JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                ArrayList items = new ArrayList();
                for(Iterator i = Cache.all().iterator() ; i.hasNext() ; ) {
                    Cache c = (Cache) i.next();
                    if(c.getName().equals(s.name)) {
                        items.add(c);
                    }
                }
                source.removeAllItems(items);
                selectedRow = -1;
            }
        }
    }

    private ParserState getCatalog() {
        return source.getStore();
    }

    private void applyToggle(ItemSummary item, boolean state) {
        if (updating) {
            return;
        }
        updating = true;

        item.hidden = !state;
        for (int i = 0; i < Cache.all().size(); i++) {
            if (Cache.get(i).getName().equals(item.name)) {
                Cache.get(i).setActive(state);
            }
        }

        ParserState catalog = getCatalog();
        catalog.fireRemoved();
        updating = false;
    }

    private JPanel createButtonPanel() {
        viewButton.setToolTipText(AppUtils.getString(strings[6]));
        viewButton.addActionListener(new EditAction(this));

        removeButton.setToolTipText(AppUtils.getString(strings[5]));
        removeButton.addActionListener(new OwnerActionListener3(this));

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(5));
        panel.add(removeButton);
        panel.add(Box.createVerticalStrut(5));
        panel.add(viewButton);
        panel.add(Box.createVerticalStrut(5));

        panel.setBorder(BorderFactory.createEmptyBorder(1,4,1,1));

        return buttonPanel = panel;
    }

    @Override
    public void recordsChanged() {
        if (updating) {
            return;
        }
        AppUtils.debug(strings[7]);
        reloadItems();
    }

    @Override
    public void recordsRemoved() {
        if (updating) {
            return;
        }
        AppUtils.debug(strings[8]);
        reloadItems();
    }

    @Override
    public void recordAdded(HandRecord entry) {
        if (updating) {
            return;
        }
        addEntry(entry);
        rebuildList();
    }

    private void rebuildList() {
        getItems().clear();
        for (Iterator i = itemsByKey.keySet().iterator(); i.hasNext();) {
            getItems().add(itemsByKey.get(i.next()));
        }
        getTableModel().fireTableDataChanged();
    }

    // static entry points used by the panel's listener classes
    static ItemSummary itemAt(ItemListPanel panel, int row) {
        return panel.getItem(row);
    }

    static void setItemActive(ItemListPanel panel, ItemSummary item, boolean state) {
        panel.applyToggle(item, state);
    }

    static void editSelectedOf(ItemListPanel panel) {
        panel.editSelected();
    }

    static void refreshSelectionOf(ItemListPanel panel) {
        panel.refreshSelection();
    }

    static void removeSelectedOf(ItemListPanel panel) {
        panel.removeSelected();
    }

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        char[] c = encoded.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 108; break;
                case 1: key = 59; break;
                case 2: key = 31; break;
                case 3: key = 32; break;
                default: key = 43; break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        return new String(c).intern();
    }

    private static final String[] strings;
    static
{
String[] s=new String[15];
s[0]=decode("+IpU[\u001f\u0015mEF\u0003Mz");
s[1]=decode("\u001aRzW\u0005\u001cUx");
s[2]=decode("+IpU[\u001f\u0015iIN\u001b");
s[3]=decode(")ZlT");
s[4]=decode("\u001e^rO]\u0009\u0015oNL");
s[5]=decode("+IpU[\u001f\u0015mEF\u0003MztB\u001c");
s[6]=decode("+IpU[\u001f\u0015iIN\u001bovP");
s[7]=decode("+IpU[\u001f\u0001?HJ\u0002_l\u0000H\u0004ZqGN\u0008");
s[8]=decode("+IpU[\u001f\u0001?HJ\u0002_l\u0000Y\u0009Z{\u0000J\u000bZvN");
s[9]=decode("\u001e^lUG\u0018H1WB\u0002xpLD\u001e");
s[10]=decode("\u001e^lUG\u0018H1LD\u001fH\\OG\u0003I");
s[11]=decode("\u001e^lUG\u0018H1SC\r_vNL");
s[12]=decode("+IpU[\u001f\u0001?TD\u0018ZsS");
s[13]=decode("+IpU[\u001f\u0015mEF\u0003MztB\u0018Wz");
s[14]=decode("+IpU[\u001f\u0015mEF\u0003MzcD\u0002]vRF");
strings=s;
}
}
