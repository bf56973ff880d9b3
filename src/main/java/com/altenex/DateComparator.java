/*
 * Sorts Items by date for the table model and flips the sign when the model is not ascending. An
 * item without a date goes after a dated one in ascending order and before it in descending order.
 */
package com.altenex;

import java.util.Comparator;

class DateComparator implements Comparator {

    final ItemTableModel4 model;

    DateComparator(ItemTableModel4 itemtablemodel4) {
        model = itemtablemodel4;
    }

    public int compare(Object left, Object right) {
        Item item = (Item) left;
        Item other = (Item) right;
        if (!item.hasDate() && other.hasDate())
            return 1 * (ItemTableModel4.isAscending(model) ? 1 : -1);
        if (!other.hasDate() && item.hasDate())
            return 1 * (ItemTableModel4.isAscending(model) ? -1 : 1);
        else
            return ((item.getDate()).compareTo(other.getDate())) * ((ItemTableModel4.isAscending(model) ? 1 : -1));
    }
}
