/*
 * Compares Item objects by numeric id, flipping the order unless the table model reports
 * ascending.
 */
package com.altenex;

import java.util.Comparator;

class IdComparator implements Comparator {
  IdComparator(ItemTableModel4 table) { this.table = table; }

  public int compare(Object o1, Object o2) {
    Item item1 = (Item)o1;
    Item item2 = (Item)o2;

    int key = new Integer(item1.getId()).compareTo( new Integer(item2.getId()) );

    // Descending is the model's default.
    return key * (ItemTableModel4.isAscending(table) ? 1 : -1);
  }
  final ItemTableModel4 table;
}
