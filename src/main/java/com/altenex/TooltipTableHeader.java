/*
 * Table header whose tooltip depends on the column under the mouse, taken from the owner's row
 * model.
 */
package com.altenex;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class TooltipTableHeader extends JTableHeader {
    final BaseListPanel owner;

    TooltipTableHeader(BaseListPanel columnmodelowner, TableColumnModel tablecolumnmodel) {
        super(tablecolumnmodel);
        owner = columnmodelowner;
    }

    @Override
    public String getToolTipText(MouseEvent mouseevent) {
        TableColumn tablecolumn = null;
        Point point = mouseevent.getPoint();
        int i = columnModel.getColumnIndexAtX(point.x);
        // A pointer past the last column gives -1, so no tooltip is shown.
        if (i < 0)
            return null;
        tablecolumn = columnModel.getColumn(i);
        // Converts the view index to the model index so that dragged or reordered columns still
        // get their own tooltip.
        i = tablecolumn.getModelIndex();
        return ((AbstractRowModel) owner.model).getColumnTooltip(i);
    }
}
