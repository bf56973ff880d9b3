package com.altenex;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel extends AbstractTableModel {
    private String[] columnNames = {AppUtils.getString(strings[2]),
            AppUtils.getString(strings[1]),
            AppUtils.getString(strings[3]),
            AppUtils.getString(strings[0]),
            AppUtils.getString(strings[4])
	};
    
    final HandTableModel2 owner;
    
    public ItemTableModel(HandTableModel2 model) {
		owner = model;
	}

    @Override
	public String getColumnName(int col) {
        return columnNames[col].toString();
    }

    @Override
	public int getRowCount() {
        return owner.getHands().size();
    }

    @Override
	public int getColumnCount() {
        return columnNames.length;
    }

    @Override
	public Object getValueAt(int row, int col) {
    	HandRecord hand = owner.getHand(row);
        switch(col) {
        case 0:
        	return strings[5] + hand.getHandId();
        case 1:
        	return " " + hand.getName();
        case 2:
        	return HandTableModel2.numberFormat.format(HandTableModel2.amountOf(owner, hand)) + " ";
        case 3:
        	return HandTableModel2.resultOf(owner, hand);
        case 4:
        	return hand.getNote();
        }
        
    	return "";
    }

    @Override
	public Class<? extends Object> getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    @Override
	public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
	public void setValueAt(Object val, int row, int col) {
        fireTableCellUpdated(row, col);
    }

    private static final String[] strings;

    // Decodes an XOR-encoded string constant
    private static String decode(String encoded) {
        char[] buffer = encoded.toCharArray();
        int idx = 0;
        do {
            char ch = buffer[idx];
            int key;
            switch (idx % 5) {
            case 0: key = 123;
                    break;
            case 1: key = 47;
                    break;
            case 2: key = 34;
                    break;
            case 3: key = 69;
                    break;
            default: key = 11;
            }
            buffer[idx] = (char) (ch ^ key);
            idx++;
        } while (idx < buffer.length);
        return new String(buffer).intern();
    }

    static {
        strings = new String[] {
                decode("3NL!xULC7o\u0008"),
                decode("3NL!xU[C'g\u001e"),
                decode("3NL!xUGC+o"),
                decode("3NL!xUXM+"),
                decode("3NL!xUAM1n"),
                decode("X")
        };
    }
}
