package com.altenex;

import java.util.Date;
import java.util.List;

public class HistoryTableModel extends AbstractRowModel {
   
	private String[] columnNames = new String[] {
    		AppUtils.localize(decodedStrings[14]), AppUtils.localize(decodedStrings[11]), AppUtils.localize(decodedStrings[12]),
    		AppUtils.localize(decodedStrings[9]), AppUtils.localize(decodedStrings[2]), AppUtils.localize(decodedStrings[5]), AppUtils.localize(decodedStrings[4]),
    };
    
    private String[] columnLabels = new String[] {
    		AppUtils.localize(decodedStrings[10]), AppUtils.localize(decodedStrings[6]), AppUtils.localize(decodedStrings[7]),
    		AppUtils.localize(decodedStrings[1]), AppUtils.localize(decodedStrings[13]), AppUtils.localize(decodedStrings[8]), AppUtils.localize(decodedStrings[3])};

    final SelectionPanel owner;

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getColumnLabel(int col) {
        return columnLabels[col];
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int col) {
        Cache cache = (Cache)owner.items.get(row);
        switch (col) {
            case 0:
                return new Date(cache.getTime());
            case 1:
                return cache.getTitle();
            case 2:
                return cache.getType();
            case 3:
                return cache.getDescription();
            case 4:
                return new Integer(cache.getCount());
            case 5:
                return cache.getParent() != null? cache.getParent().getName() : AppUtils.localize(decodedStrings[0]);
            case 6:
                return valueFormat.format(cache.getValue());
            default:
                break;								
        }
        return "";
    }

    public HistoryTableModel(SelectionPanel owner, List caches) {
    	super(caches);
    	this.owner = owner;
    }

	private static final String[] decodedStrings;

	static {
		String[] decoded = new String[15];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		decoded[5] = decode("");
		decoded[6] = decode("");
		decoded[7] = decode("");
		decoded[8] = decode("");
		decoded[9] = decode("");
		decoded[10] = decode("");
		decoded[11] = decode("");
		decoded[12] = decode("");
		decoded[13] = decode("");
		decoded[14] = decode("");
		decodedStrings = decoded;
	}

	/** XOR-decodes an encoded string literal. */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 1;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 99;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
