/*
 * Swing table model over a Vector of Tag rows with three columns: name, display value and an
 * action cell. Rows are found by name; addOrUpdate appends or edits a row and re-sorts the whole
 * list, while updateRow edits in place and repaints only that row. The model is its own
 * comparator: it orders rows by the chosen sort column, uses the other column as tie-break, and
 * keeps rows of one kind at the end. Row access goes through methods synchronized on the model.
 */
package com.altenex;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TagTableModel extends AbstractTableModel implements Comparator {

    public synchronized Tag getRow(int rowIndex) {
        // Out-of-range indices give null rather than an exception, so getValueAt shows an empty
        // cell for them.
        if (rowIndex < 0 || rowIndex >= rows.size()) {		// ignore invalid ranges
            return null;
        }
        return (Tag) rows.get(rowIndex);
    }

    /**
     * Choosing the current column again flips the direction; a new column always starts with
     * ascending false, which keeps compare's natural order.
     */
    public void setSortColumn(int colIndex) {
        if (this.sortColumn == colIndex) {
            ascending = !ascending;
        } else {
            ascending = false;
        }
        this.sortColumn = colIndex;
        sortRows();
    }

    public synchronized void sortRows() {
        java.util.Collections.sort(rows, this);
        fireTableDataChanged();
    }

    @Override
	public synchronized int getRowCount() {
        return rows.size();
    }

    @Override
	public int getColumnCount() {
        return ButtonOwner2.columnNames.length;
    }

    @Override
	public String getColumnName(int columnIndex) {
        return ButtonOwner2.columnNames[columnIndex];
    }

    @Override
	public synchronized Object getValueAt(int row, int column) {

        Tag p = getRow(row);
        if (p != null)
            switch(column) {
                case 0:
                    return " " + p.name;
                case 1:
                    return p.getDisplayValue();
				// Column 2 stays blank for rows of the strings[0] kind; other rows show strings[1]
				// followed by the localized text for strings[2].
				case 2:
					if (p.kind.equals(strings[0])) {
						return "";
					} else {
						return strings[1] + AppUtils.getString(strings[2]);
					}
            }
        return "";
    }

    @Override
	public boolean isCellEditable(int row, int column) {
        // Matches getValueAt: only the column 2 cell of rows not of the strings[0] kind can be
        // edited.
        return column == 2 && !getRow(row).kind.equals(strings[0]);
    }

    public synchronized void addOrUpdate(String name, String value, String tagKind) {
        // An existing row is edited in place; otherwise a new Tag bound to the parent is appended.
        // Either way the list is re-sorted and fully refreshed.
        Tag tag = findRow(name);
        if (tag != null) {
            addOrUpdateImpl(tag, name, value, tagKind, true);
        } else {
            addOrUpdateImpl(new Tag(parent), name, value, tagKind, false);
        }
        sortRows();
    }

    /**
     * Keeps the row at its index and fires a single-row update, so a changed name or value keeps
     * its old position until the next sortRows; an unknown name falls back to addOrUpdate.
     */
    public synchronized void updateRow(String name, String value, String tagKind) {
        int idx = indexOfName(name);
        if (idx < 0) {
            addOrUpdate(name, value, tagKind);
            return;
        }
        Tag tag = (Tag) rows.get(idx);
        addOrUpdateImpl(tag, name, value, tagKind, true);
        fireTableRowsUpdated(idx, idx);
    }

    private void addOrUpdateImpl(Tag tag, String name,
                                     String value, String tagKind, boolean update) {
		// Only new tags are appended; an existing tag is mutated, so other references to it see
		// the change.
		if (!update) { rows.add(tag); }
        tag.name = name;
        tag.value = value;
        tag.kind = tagKind;
    }
	public synchronized void removeRow(String name) {
	    // Removes only the first row with this name; an unknown name changes nothing and fires no
	    // event.
	    Tag tag = findRow(name);
	    if (tag != null) {
	        rows.remove(tag);
	        fireTableDataChanged();
	    }
	}

    public synchronized Tag findRow(String name) {
        java.util.Iterator it = rows.iterator();
        while(it.hasNext()) {
            Tag p = (Tag) it.next();
            if (p.name.equals(name)) {
                return p;
            }
        }

        return null;
    }

    /**
     * Not synchronized itself; it is called only from updateRow, which already holds the model's
     * lock.
     */
    private int indexOfName(String name) {
        Iterator it = rows.iterator();
        int result = 0;
		while(it.hasNext()) {
            Tag p = (Tag) it.next();
            if (p.name.equals(name)) {
                 return result;
            }
            ++result;
        }

        return -1;
    }
    public synchronized void clearRows() {
        rows.clear();
        fireTableDataChanged();
    }

    @Override
	public int compare(Object o1, Object o2) {
        Tag p1 = (Tag) o1;
        Tag p2 = (Tag) o2;

        // Rows of the strings[0] kind (case ignored) return before the direction is applied, so
        // they sort after all other rows in both directions.
        if (p1.kind.equalsIgnoreCase(strings[0]))
            return 1;
        if (p2.kind.equalsIgnoreCase(strings[0])) {
			return -1;
		}

        // Any other sort column leaves result 0, so the stable sort keeps those rows in their
        // current order.
        int result = 0;
        // Example with ascending false: alpha and Beta give a negative result, so alpha comes
        // first; with ascending true the result is negated and Beta comes first.
        if (sortColumn == 0) {	// Sort by name
            result = p1.name.compareToIgnoreCase(p2.name);
            if (result == 0)
                result = p1.getDisplayValue().compareToIgnoreCase(p2.getDisplayValue());
        } else if (sortColumn == 1) { // Sort by value
            result = p1.getDisplayValue().compareToIgnoreCase(p2.getDisplayValue());
            if (result == 0)
                result = p1.name.compareToIgnoreCase(p2.name);
        }
        return result * (ascending?-1:1);
    }

    /**
     * Gives 0 for a column that is not the sort column, 1 when ascending is set, 2 otherwise.
     */
    public int getSortState(int colIndex) {
        if (sortColumn != colIndex) return 0;
        return ascending?1:2;
    }

    private List rows;
    private boolean ascending = false;
    /**
     * Starts at 0, so rows sort by name until another column is chosen.
     */
    int sortColumn = 0;
    final ButtonOwner2 parent;
    public TagTableModel(ButtonOwner2 parent) {
        this.parent = parent;
        rows = new Vector();
    }

    /**
     * Text constants for the kind test and the column 2 cell, each passed through decode once at
     * class load.
     */
    private static final String[] strings;
    static {
        String[] strs = new String[3];
        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");
        strings = strs;
    }

    // Reverses the XOR encoding of the string constants
    private static String decode(String encoded) {
        // XORs each character with one of five keys chosen by its position modulo 5, so the key
        // sequence repeats every five characters.
        char[] chars = encoded.toCharArray();
        for (int ii = 0; ii < chars.length; ++ii) {
            int key;
            switch (ii % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[ii] = (char) (chars[ii] ^ key);
        }
        return new String(chars).intern();
    }
}
