/*
 * Orders Item rows for ItemTableModel4: pinned state decides first, then hidden state, then name.
 */
package com.altenex;

class DefaultComparator implements java.util.Comparator {
    public int compare(Object o1, Object o2) {
        Item w1 = (Item) o1;
        Item w2 = (Item) o2;
        // When the owner is ascending, unpinned sorts before pinned, visible before hidden and
        // names run in natural order; when it is not, every step is reversed. Pinned state is
        // checked before hidden state.
        if (!w1.isPinned() && w2.isPinned())
            return 1 * (ItemTableModel4.isAscending(owner)?-1:1);
        if (!w2.isPinned() && w1.isPinned())
            return 1 * (ItemTableModel4.isAscending(owner)?1:-1);
        if (!w1.isHidden() && w2.isHidden())
            return 1 * (ItemTableModel4.isAscending(owner)?-1:1);
        if (!w2.isHidden() && w1.isHidden())
            return 1 * (ItemTableModel4.isAscending(owner)?1:-1);

        return w1.getName().compareTo(w2.getName()) * (ItemTableModel4.isAscending(owner)?1:-1);
    }
    final ItemTableModel4 owner;
    DefaultComparator(ItemTableModel4 owner) {
        this.owner = owner;
    }
}
