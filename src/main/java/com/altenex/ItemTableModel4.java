package com.altenex;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel4 extends AbstractTableModel {
  private static final String pattern = decode("\u0018\u0015[K\u0004z\u0009\\H\u00091\u001e");

  public static final String[] columnNames = new String[]{
    AppUtils.getString(decode("\u0018\u0015[K\u0004z\u000eXK\u00111")),
    AppUtils.getString(decode("\u0018\u0015[K\u0004z\u0009MH\u00161\u0009")),
    AppUtils.getString(decode("\u0018\u0015[K\u0004z\u000eXK\u00111)MH\u0009!\u0009")),
    AppUtils.getString(decode("\u0018\u0015[K\u0004z\nUH\u00041\u0008J"))
  };

  private List items; // of Item
  private boolean ascending = false;
  private int sortColumn = 3; // 3 is default

  // Strings are stored XOR-encoded with a repeating five-value key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 84; break;
        case 1: mask = 122; break;
        case 2: mask = 57; break;
        case 3: mask = 41; break;
        default: mask = 125; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  public ItemTableModel4(List items) {
    this.items = items;
  }

  public void clear() {
    items.clear();
    fireTableDataChanged();
  }

  public void addOrUpdate(Item item) {
    for (int i = 0; i < items.size(); i++) {
      Item find = (Item) items.get(i);
      if (find.getKey().equals(item.getKey())) {
        items.set(i, item);
        fireTableRowsUpdated(i, i);
        resort();
        return;
      }
    }

    // Not there:
    items.add(item);
    fireTableRowsInserted(items.size() - 1, items.size() - 1);
    resort();
  }

  public void remove(Item item) {
    items.remove(item);
    fireTableDataChanged();
  }

  public Item findByKey(String key) {
    for (int i = 0; i < getRowCount(); i++) {
      Item item = getItem(i);
      if (item != null) {
        if (item.getKey().equals(key)) {
          return item;
        }
      }
    }
    return null;
  }

  public int getRowCount() {
    return size();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int size() {
    return items.size();
  }

  public Item getItem(int row) {
    if (row < 0 || row >= items.size()) return null;
    return (Item) items.get(row);
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    Item item = getItem(rowIndex);
    if (item != null) {
      Object[] args = {
        new Integer(item.getId()), new Integer(item.getCount())
      };

      switch (columnIndex) {
          case 0: return item.getKey();
          case 1: return item.getSize();
          case 2: return item.getDate();
          case 3: return AppUtils.format(pattern, args);
      }
    }
    return null;
  }

  public String getColumnName(int column) {
    return columnNames[column];
  }

  public void sortBy(int column) {
    if (sortColumn == column) ascending = !ascending;
    else ascending = false;

    sortColumn = column;
    resort();
  }

  public void resort() {
    Collections.sort(items, comparatorFor(sortColumn));
    fireTableDataChanged();
  }

  public Comparator comparatorFor(int column) {
    if (column == 0) return new NameComparator(this);
    else if (column == 1) return new SizeComparator(this);
    else if (column == 2) return new DateComparator(this);
    else if (column == 3) return new IdComparator(this);
    else return new DefaultComparator(this);
  }

  public int getSortState(int column) {
    if (sortColumn != column) return 0;
    return ascending ? 1 : 2;
  }

  static boolean isAscending(ItemTableModel4 model) {
    return model.ascending;
  }
}
