package com.altenex;

import java.util.Date;
import java.util.List;

public class HistoryTableModel extends AbstractRowModel {
   
	private String[] columnNames = new String[] {
    		AppUtils.getString(decodedStrings[14]), AppUtils.getString(decodedStrings[11]), AppUtils.getString(decodedStrings[12]),
    		AppUtils.getString(decodedStrings[9]), AppUtils.getString(decodedStrings[2]), AppUtils.getString(decodedStrings[5]), AppUtils.getString(decodedStrings[4]),
    };
    
    private String[] columnLabels = new String[] {
    		AppUtils.getString(decodedStrings[10]), AppUtils.getString(decodedStrings[6]), AppUtils.getString(decodedStrings[7]),
    		AppUtils.getString(decodedStrings[1]), AppUtils.getString(decodedStrings[13]), AppUtils.getString(decodedStrings[8]), AppUtils.getString(decodedStrings[3])};

    final SelectionPanel owner;

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getColumnTooltip(int col) {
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
                return cache.getParent() != null? cache.getParent().getName() : AppUtils.getString(decodedStrings[0]);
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
		decoded[0] = decode("IYBu\u000csI\u001fo\u000coU");
		decoded[1] = decode("IYBu\u000csI\u001fr\u0017`[TrMuYA");
		decoded[2] = decode("IYBu\u000csI\u001fi\u0002oTB");
		decoded[3] = decode("IYBu\u000csI\u001fs\u0006rE]uMuYA");
		decoded[4] = decode("IYBu\u000csI\u001fs\u0006rE]u");
		decoded[5] = decode("IYBu\u000csI\u001fu\u000ctB_`\u000ed^E");
		decoded[6] = decode("IYBu\u000csI\u001fu\u0002c\\T/\u0017h@");
		decoded[7] = decode("IYBu\u000csI\u001ff\u0002lU\u001fu\nq");
		decoded[8] = decode("IYBu\u000csI\u001fu\u000ctB_`\u000ed^E/\u0017h@");
		decoded[9] = decode("IYBu\u000csI\u001fr\u0017`[Tr");
		decoded[10] = decode("IYBu\u000csI\u001fe\u0002uU\u001fu\nq");
		decoded[11] = decode("IYBu\u000csI\u001fu\u0002c\\T");
		decoded[12] = decode("IYBu\u000csI\u001ff\u0002lU");
		decoded[13] = decode("IYBu\u000csI\u001fi\u0002oTB/\u0017h@");
		decoded[14] = decode("IYBu\u000csI\u001fe\u0002uU");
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
