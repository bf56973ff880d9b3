/*
 * Shows a RecordTableModel in a scrolling, non-focusable table and styles each cell by the
 * PlayerProfile of its row. The constructor wires up the table, a right-aligned renderer, a fixed
 * first column and a header click listener. prepareCell then sets each cell's font and background
 * through applyFont and applyBackground. The row whose profile name equals selectedKey is drawn
 * bold, and setSelectedKey changes which row that is.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RecordTablePanel extends JPanel {

    private static final String[] strings;

    static {
        String[] ss = new String[2];
        char[] cs;
        int j;
        ss[0] = "[2\u001a-]j";
        ss[1] = "\\>\u00155W\u007f";
        j=0;
        while(j<ss.length) {
            String s = ss[j];
            cs = s.toCharArray();
            int i = 0;
            while(i<cs.length) {
                switch (i%5) {
                case 0:
                    cs[i] = (char) (cs[i]^0x18);
                    break;
                case 1:
                    cs[i] = (char) (cs[i]^0x57);
                    break;
                case 2:
                    cs[i] = (char) (cs[i]^0x74);
                    break;
                case 3:
                    cs[i] = (char) (cs[i]^0x59);
                    break;
                default:
                    cs[i] = (char) (cs[i]^0x38);
                    break;
                }
                i += 1;
            }
            ss[j] = new String(cs).intern();
            j++;
        }
        strings = ss;
    }

    protected static final Color greenColor = new Color(200, 255, 200);
    /**
     * darker() gives the shades used for profiles whose score is not above 0.
     */
    protected static final Color darkGreenColor = greenColor.darker();

    protected static final Color redColor = new Color(255, 200, 200);
    protected static final Color darkRedColor = redColor.darker();

    protected static final Font plainFont = new Font(strings[1], Font.PLAIN, 12);
    protected static final Font boldFont = new Font(strings[1], Font.BOLD, 12);

    protected JTable table;
    protected RecordTableModel model;
    protected String selectedKey = "";

    public RecordTablePanel(RecordTableModel model, String key) {
        selectedKey = key;

        table = new RecordJTable(this);
        table.setFocusable(false);

        this.model = model;

        table.setModel(model);

        table.setCellSelectionEnabled(false);

        // With reordering off, the first view column stays in place, so the fixed width set below
        // stays on it.
        table.getTableHeader().setReorderingAllowed(false);

        TableColumnModel cm = table.getColumnModel();
        DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer();

        // One shared right-aligned renderer serves every column.
        for(int i=0;i<cm.getColumnCount();i++) {
            TableColumn tc = cm.getColumn(i);

            defaultTableCellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

            tc.setCellRenderer(defaultTableCellRenderer);
        }

        TableColumn tc = cm.getColumn(0);

        // Equal minimum and maximum widths pin the first column at 50 pixels.
        tc.setMaxWidth(50);
        tc.setMinWidth(50);

        JScrollPane scrollPane = new JScrollPane(table);

        scrollPane.setMinimumSize(new Dimension(200, 300));

        scrollPane.setPreferredSize(new Dimension(250, 300));

        setLayout(new BorderLayout());

        add(scrollPane, strings[0]);

        table.getTableHeader().addMouseListener(new HeaderClickListener(this));
    }

    private RecordTableModel getModel() {
        return model;
    }

    public void setSelectedKey(String key) {
        this.selectedKey = key;
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Styles the given cell for its row and returns it. The row's profile may be null, and each
     * helper handles that case.
     */
    public Component prepareCell(Component c, int row, int col) {
        applyFont(c, row, model.profileAt(row));
        applyBackground(c, row, model.profileAt(row));
        return c;
    }

    protected void applyFont(Component c, int row, PlayerProfile p) {
        if (p!=null && p.getName().equals(selectedKey)) {
            c.setFont(boldFont);
            c.setForeground(Color.BLACK);
        } else {
            c.setFont(plainFont);
            c.setForeground(Color.BLACK);
        }

        // A selected row is bold whether or not its name matches.
        if (table.isRowSelected(row)) {
            c.setFont(boldFont);
        }
    }

    protected void applyBackground(Component c, int row, PlayerProfile p) {
        Color base = Color.WHITE;

        // A zero stack picks red and any other stack picks green, and a score above 0 keeps the
        // light shade. Example: stack 0.0 and score 0 give darkRedColor, which is darkened again
        // if the row is selected. A null profile stays white.
        if (p!=null) {
            if (p.getStack()==0.0) {
                if (p.getScore()>0) {
                    base = redColor;
                } else {
                    base = darkRedColor;
                }
            } else {
                if (p.getScore()>0) {
                    base = greenColor;
                } else {
                    base = darkGreenColor;
                }
            }
        }

        c.setBackground(table.isRowSelected(row)?base.darker():base);
    }

    /**
     * Gives other classes in the package the model without a public getter.
     */
    static RecordTableModel modelOf(RecordTablePanel panel) {
        return panel.getModel();
    }
}
