/*
 * Wraps another cell renderer and adds an arrow icon for the column's sort state. When the
 * delegate yields a JLabel, the model's state chooses an ascending, descending or no arrow.
 */
package com.altenex;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class SortIndicatorRenderer implements TableCellRenderer {
  private TableCellRenderer delegate;

  public SortIndicatorRenderer(TableCellRenderer delegate) {
    this.delegate = delegate;
  }

  public Component getTableCellRendererComponent(JTable table,
          Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

    Component n = delegate.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, rowIndex, vColIndex);
    // Only a label can carry an icon, so other components pass through untouched.
    if (!(n instanceof JLabel)) return n;

    JLabel label = (JLabel) n;
    label.setHorizontalTextPosition(SwingConstants.LEFT);

    // Sort state is kept by model column, so a reordered view index is converted first.
    int modelColIndex = table.convertColumnIndexToModel(vColIndex);
    TableModel model = table.getModel();

    int type = 0;
    if (model instanceof ItemTableModel4) {
      type = ((ItemTableModel4) model).getSortState(modelColIndex);
    }
    if (model instanceof TagTableModel) {
      type = ((TagTableModel) model).getSortState(modelColIndex);
    }

    if (type != 0) {
      // State 1 is ascending, 2 descending.
      label.setIcon(new SortArrowIcon(type == 1,
              label.getFont().getSize()));
    } else {
      label.setIcon(null);
    }
    return n;
  }
}
