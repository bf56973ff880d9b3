/*
 * Orders Items for a table sort, asking ItemTableModel4.isAscending on every call so a toggled
 * direction applies at once. Highlighted status decides first, then a preferred/flagged pair, then
 * a top/bottom pair. Only then does it fall back to the sort key, with ties broken by display
 * name.
 */
package com.altenex;

import java.util.Comparator;

class SizeComparator
    implements Comparator
{

    public int compare(Object first, Object second)
    {
        Item i1, i2;
        int returnValue;

        i1 = (Item) first;
        i2 = (Item) second;

        if (i1.isHighlighted() == false && i2.isHighlighted() == true)
        {
            return 1 * (ItemTableModel4.isAscending(sorter) ? -1 : 1);
        }
        if (i2.isHighlighted() == false && i1.isHighlighted() == true)
        {
            return 1 * (ItemTableModel4.isAscending(sorter) ? 1 : -1);
        }
        // These pair rules fire only for the exact pairings named; any other combination falls
        // through to the sort key.
        if (i1.isPreferred() == true && i2.isFlagged() == true)
        {
            return (ItemTableModel4.isAscending(sorter) ? 1 : -1);
        }
        if (i1.isFlagged() == true && i2.isPreferred() == true)
        {
            return (ItemTableModel4.isAscending(sorter) ? -1 : 1);
        }
        if (i1.isTop() == true && i2.isBottom() == true)
        {
            return (ItemTableModel4.isAscending(sorter) ? 1 : -1);
        }
        if (i1.isBottom() == true && i2.isTop() == true)
        {
            return (ItemTableModel4.isAscending(sorter) ? -1 : 1);
        }
        // With ascending set, natural order is negated: keys "a" vs "b" compare to a negative
        // value, so "b" sorts before "a".
        returnValue = i1.getSortKey().compareTo(i2.getSortKey())*(ItemTableModel4.isAscending(sorter) ? -1 : 1);
        if(returnValue==0)
        	returnValue = i1.getDisplayName().compareTo(i2.getDisplayName())*(ItemTableModel4.isAscending(sorter) ? -1 : 1);
        return returnValue;
    }

    final ItemTableModel4 sorter;

    SizeComparator( ItemTableModel4 sorter)
    {
        super();
        this.sorter=sorter;
    }
}
