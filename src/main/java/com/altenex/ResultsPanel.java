package com.altenex;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.altenex.audio.XmlElement;
import com.altenex.settings.StripedTable;

public class ResultsPanel extends JPanel {
    private StripedTable table;
    private JComboBox comboBox;
    private int[] columnWidths;
    private final static String contentConstraint;

    static {

        final char[] charArray = "".toCharArray();
        int index;
        int position;
        char[] array;
        int length;
        for (index = (position = 0), array = charArray, length = charArray.length; position < length; index = position) {
            char c = array[index];
            char key = '\0';
            switch (position % 5) {
                case 0: {
                    key = '\u0002';
                    break;
                }
                case 1: {
                    key = '\u0011';
                    break;
                }
                case 2: {
                    key = 'L';
                    break;
                }
                case 3: {
                    key = '\u001d';
                    break;
                }
                default: {
                    key = 'M';
                    break;
                }
            }
            array[index] = (char)(c ^ key);
            ++position;
        }
        contentConstraint = new String(array).intern();
    }
    
    public ResultsPanel() {
        this.columnWidths = new int[] { 20, 40, 40 };
        this.table = null;
        this.comboBox = null;
        this.initLayout();
    }
    
    public void setCell(final double value, final int index) {
        this.getModel2().setCell(index, value);
    }
    
    public XmlElement getSelection() {
        if (this.getModel2() == null) {
            return null;
        }
        return this.getModel2().getSelection();
    }
    
    public void setStatus(final String status) {
        if (this.getModel2() == null) {
            return;
        }
        this.getModel2().setStatus(status);
    }
    
    private void initLayout() {
        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(this.getTable(), 22, 30), ResultsPanel.contentConstraint);
    }
    
    private StripedTable getTable() {
        if (this.table == null) {
            this.table = new ColorizedTableCellRenderer(this, new ResultsTableModel());
            this.table.getTableHeader().setReorderingAllowed(false);
            this.table.setPreferredScrollableViewportSize(new Dimension(100, 100));
            this.configureColumns();
        }
        return this.table;
    }
    
    private void configureColumns() {
        final TableColumnModel columnModel = this.table.getColumnModel();
        final DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer();
        defaultTableCellRenderer.setHorizontalAlignment(0);
        for (int i = 0; i < columnModel.getColumnCount(); ++i) {
            final TableColumn column = columnModel.getColumn(i);
            column.setCellRenderer(defaultTableCellRenderer);
            column.setPreferredWidth(this.columnWidths[i]);
        }
    }
    
    private ResultsTableModel getModel2() {
        return (ResultsTableModel)this.getTable().getModel();
    }
    
    static ResultsTableModel modelOf(final ResultsPanel resultsPanel) {
        return resultsPanel.getModel2();
    }
}
