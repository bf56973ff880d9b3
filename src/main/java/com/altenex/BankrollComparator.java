/*
 * Sorts player profiles by stack size for a record table, in the direction the owning table model
 * reports.
 */
package com.altenex;

import java.util.Comparator;

class BankrollComparator implements Comparator
{
	   
    public int compare(Object obj1, Object obj2)
    {
		double a=((PlayerProfile)obj1).getStack();
		double b=((PlayerProfile)obj2).getStack();
        // Flips the sign when the owner is not ascending, so larger stacks sort first.
        return (new Double(a).compareTo(new Double(b))) *
                ((RecordTableModel.isAscending(this.owner) == true) ? 1 : -1);
    }
	final RecordTableModel owner;

    BankrollComparator(RecordTableModel recordtablemodel)
    {
        owner = recordtablemodel;
    }
}
