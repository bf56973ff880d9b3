package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.altenex.settings.ImageButton;
import com.altenex.settings.StripedTable;

/**
 * The panel containing the point list and associated buttons.
 */
public class PointListPanel extends JPanel {
	/** Holds the list of points. */
	private PointList model;

	/** The preferred width of each column of the point list table. */
	private int[] columnWidths = new int[] { 25, 25 };

	/** Model for the list of points. */
	protected PointTableModel tableModel;

	/** The view of the list of points. */
	protected StripedTable table;

	/** Point list controller. */
	private StrategyEditorPanel controller;

	private JToolBar toolBar;

	/** Adds a point at the selected row. */
	protected JButton addButton;

	/** Removes the selected point. */
	protected JButton removeButton;
	// Background color for point list view.
	private static final Color backgroundColor = new Color(200, 220, 200);
	private Vector listeners = new Vector();
	static Class pointListClass;
	static final boolean assertionsDisabled;

	static {
		assertionsDisabled = !(com.altenex.PointListPanel.class)
				.desiredAssertionStatus();
	}

	private static final String strings[] = new String[9];

	// Decodes the obfuscated string table.
	static {
		String encoded[] = { "h%X\u0012\u0015k", "[/_\u0008\u0004j", "O/B\u0008", "].X\u0008\u000ejdP\u0018\u0005Z?H5\u000f", "y.UR\u0011v-", "j/\\\u0013\u0017}dA\u0012\u0006", "].X\u0008\u000ejdC\u0019\u000cw<T>\u0014a\u0003_", "].X\u0008\u000ejdS\u0009\u0018Q$", "].X\u0008\u000ejdW\u0019\u0004" };
		for (int i = 0; i < encoded.length; i++) {
			char ac[] = encoded[i].toCharArray();
			for (int k = 0; k < ac.length; k++) {
				char c1;
				switch (k % 5) {
				case 0: // '\0'
					c1 = '\030';
					break;

				case 1: // '\001'
					c1 = 'J';
					break;

				case 2: // '\002'
					c1 = '1';
					break;

				case 3: // '\003'
					c1 = '|';
					break;

				default:
					c1 = 'a';
					break;
				}
				ac[k] = (char) (ac[k] ^ c1);
			}
			strings[i] = (new String(ac)).intern();
		}
	}

	/**
	 * Creates a new point list panel with the specified controller.
	 * 
	 * @param controller
	 *            the controller which handles the events.
	 */
	public PointListPanel(StrategyEditorPanel controller) {
		this.controller = controller;
		this.model = new PointList();

		setLayout(new BorderLayout(3, 3));
		add(createToolBar(), strings[2]);
		add(createTablePane(), strings[1]);
	}

	/**
	 * Sets up the list of points viewed by this panel.
	 * 
	 * @param list
	 *            the list of Point2 objects
	 */
	public void setPoints(List list) {
		assert list != null;

		if (list.size() == 0) {
			this.model = new PointList();
			this.model.addPoint(1.0, 0.0);
		} else
			this.model = new PointList(list);

		tableModel.fireTableDataChanged();
	}

	/**
	 * Returns the list of point represented by this panel.
	 * 
	 * @return the list of Point2 objects
	 */
	public List getPoints() {
		if (model.size2() == 0) {
			this.model.addPoint(1.0, 0.0);
		}
		return model.getPoints();
	}

	private JToolBar createToolBar() {
		if (toolBar == null) {

			toolBar = new JToolBar(1);
			toolBar.setRollover(true);
			toolBar.setFloatable(false);
			toolBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			toolBar.add(createAddButton());
			toolBar.add(createRemoveButton());

		}
		return toolBar;
	}

	private JScrollPane createTablePane() {

		createRemoveButton().setEnabled(false);

		table = new PointTable(this, createTableModel());

		ListSelectionModel selectionModel = table.getSelectionModel();
		final SelectionListener selectionListener = new SelectionListener(this);
		selectionModel.addListSelectionListener(selectionListener);

		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(170, 60));
		table.setSelectionMode(0);
		configureColumns();
		return scrollPane;
	}

	private AbstractTableModel createTableModel() {

		tableModel = new PointTableModel(this, model.getPoints());
		return tableModel;
	}

	private void configureColumns() {
		String names[] = { AppUtils.getString(strings[7]),
				AppUtils.getString(strings[8]) };
		if (!assertionsDisabled
				&& table.getColumnModel().getColumnCount() != names.length)
			throw new AssertionError();
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(0);
			renderer.setToolTipText(names[i]);
			TableColumn column = columnModel.getColumn(i);
			column.setCellRenderer(renderer);
			column.setPreferredWidth(columnWidths[i]);
		}

	}

	private JButton createAddButton() {
		if (addButton == null) {
			addButton = new ImageButton(strings[4],
					AppUtils.getString(strings[3]));
			addButton.addActionListener(new AddPointListener(this));
		}
		return addButton;
	}

	private JButton createRemoveButton() {
		if (removeButton == null) {
			removeButton = new ImageButton(strings[5],
					AppUtils.getString(strings[6]));
			removeButton.addActionListener(new RemovePointListener(this));
		}
		return removeButton;
	}

	private void addPoint() {

		int rowIndex = table.getSelectedRow();
		model.insertPoint(rowIndex);
		tableModel.fireTableRowsInserted(rowIndex, rowIndex);

		if (rowIndex < 0)
			configureColumns();

		table.setRowSelectionInterval(rowIndex + 1, rowIndex + 1);

		createRemoveButton().setEnabled(true);

		firePropertyChange();
	}

	private void removePoint() {

		int rowIndex = table.getSelectedRow();
		model.removePoint(rowIndex);

		tableModel.fireTableRowsDeleted(rowIndex, rowIndex);

		if (rowIndex == model.size2())
			rowIndex--;

		if (rowIndex >= 0)

			table.setRowSelectionInterval(rowIndex, rowIndex);

		if (model.size2() <= 0) {
			createRemoveButton().setEnabled(false);
		}

		firePropertyChange();
	}

	/**
	 * Returns the point corresponding to the selected row in the table. If no
	 * valid row is selected, the first point is returned, or a default point
	 * if the list is empty.
	 * 
	 * @return the selected point
	 */
	public Point2 getSelectedPoint() {

		if (table.getSelectedRow() >= 0
				&& table.getSelectedRow() < model.size2()) {
			return model.getPoint(table.getSelectedRow());
		}

		if (model.size2() > 0)
			return model.getPoint(0);

		return new Point2(1.0, 0.0);
	}

	/**
	 * Selects the specified point.
	 * 
	 * @param rowIndex
	 *            the row to select
	 */
	public void setSelectedRow(int rowIndex) {

		table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
	}

	/**
	 * Returns the index of the point currently selected. Returns -1 if no point
	 * is selected.
	 * 
	 * @return the selected point's index
	 */
	public int getSelectedRow() {

		return table.getSelectedRow();
	}

	/**
	 * Adds a PropertyChangeListener to the PointListPanel. The listener is
	 * notified when a point in the list is added or removed.
	 * 
	 * @param l
	 *            the PropertyChangeListener to add
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {

		listeners.add(l);
	}

	/**
	 * Removes a PropertyChangeListener from this PointListPanel.
	 * 
	 * @param l
	 *            the PropertyChangeListener to remove
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {

		listeners.remove(l);
	}
	
	 public void addSelectionListener(ListSelectionListener listener)
	    {
	        listeners.add(listener);
	   }

	/**
	 * Notifies all listening objects that a point in the list has been added or
	 * removed.
	 */
	public void firePropertyChange() {

		PropertyChangeEvent event = new PropertyChangeEvent(this, strings[0], null, null);

		for (int i = 0; i < listeners.size(); i++) {

			if (listeners.get(i) instanceof PropertyChangeListener)

				((PropertyChangeListener) listeners.get(i))
						.propertyChange(event);
		}
	}
	
	public void fireSelectionChanged()
    {
        ListSelectionEvent listSelectionEvent = new ListSelectionEvent(this, getSelectedRow(), getSelectedRow(), false);
        for(int i = 0; i < listeners.size(); i++)
            if(listeners.get(i) instanceof ListSelectionListener)
                ((ListSelectionListener)listeners.get(i)).valueChanged(listSelectionEvent);
   }

	static Color getBackgroundColor() {
		return backgroundColor;
	}

	static JButton getRemoveButtonOf(PointListPanel pointlistpanel) {
		return pointlistpanel.createRemoveButton();
	}

	static void addPointOf(PointListPanel pointlistpanel) {
		pointlistpanel.addPoint();
	}

	static void removePointOf(PointListPanel pointlistpanel) {
		pointlistpanel.removePoint();
	}

	static PointList getModelOf(PointListPanel pointlistpanel) {
		return pointlistpanel.model;
	}
}
