package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.altenex.ui.Borders;
import com.altenex.settings.ImageButton;
import com.altenex.settings.StripedTable;
import com.altenex.util.DocumentFileFilter;
import com.altenex.audio.ErrorLog;
import com.altenex.audio.ResourceLoader;

/**
 * Displays an interface for managing document files. Users can add, remove,
 * copy, import and export files, as well as alter the rows of the selected
 * file, which are shown in a table.
 */
public class DocumentPanel extends JPanel {
    
    protected DocumentModel document;
	protected StripedTable table;
	private Vector loadedItems = new Vector();
	private Vector itemCache;
	private JToolBar leftToolBar;
	private JToolBar mainToolBar;
	
	
	
	protected JButton newButton;
	protected JButton deleteButton;
	protected JButton duplicateButton;
	protected JButton removeButton;
	protected JButton rowButton;
	protected JButton exportButton;
	protected JButton importButton;
	
	private JLabel statusLabel;
	private JPanel labelPanel;
	private JScrollPane tablePane;
		
	protected JComboBox fileCombo;
	protected DefaultComboBoxModel fileComboModel;
	protected boolean legacyMode = true;
	private final String nonLegacyKey = strings[11];
	private final String legacyKey = strings[16];
    
    protected int currentIndex = 0;
	private int[] columnWidths = {20,20,20};
	
	public DocumentPanel() {
		setLayout(new BorderLayout(5, 2));
		setBorder(Borders.emptyBorder(3));
		add(getLeftToolBar(), strings[15]);
		add(getTablePane(), strings[14]);
        add(getStatusLabel(), strings[10]);
		add(getLabelPanel(), strings[13]);
		add(getMainToolBar(), strings[12]);
	}

	private JToolBar getLeftToolBar() {
		if(leftToolBar == null) {
			leftToolBar = new JToolBar(JToolBar.VERTICAL);
			leftToolBar.setRollover(true);
			leftToolBar.setFloatable(false);
			leftToolBar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
			leftToolBar.addSeparator(new Dimension(0, 50));
			leftToolBar.add(getNewButton());
			leftToolBar.add(getDeleteButton());
		}
		return leftToolBar;
	}
    
	private JPanel getLabelPanel() {
		if(labelPanel == null) {
			JLabel label = new JLabel(strings[42] +
					AppUtils.getString(strings[41]) +
							strings[40]);
			
			label.setPreferredSize(new Dimension(170, 400));
			label.setFont(label.getFont().deriveFont(10f));
			labelPanel = new JPanel(new BorderLayout());
			
			labelPanel.setBorder(Borders.paddedBorder(
					BorderFactory.createBevelBorder(BevelBorder.LOWERED), 6));
			labelPanel.add(label, strings[14]);
		}
		return labelPanel;
	}

	public JScrollPane getTablePane() {
		if(tablePane == null) {
			table = new DocumentTable(this, getDocument());
			table.getTableHeader().setReorderingAllowed(false);	
			table.getSelectionModel().addListSelectionListener(
					new RowSelectionListener(this));
			table.addMouseListener(new DocumentTableMouseListener(this));
			table.addPropertyChangeListener(
					new TablePropertyListener(this));
			tablePane = new JScrollPane(table);
			table.setPreferredScrollableViewportSize(
					new Dimension(160, 180));
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tablePane.getViewport().setBackground(Color.WHITE);
			applyColumnRenderers();
		}
		return tablePane;
	}
	
	private JLabel getStatusLabel() {
		if(statusLabel == null) {
			statusLabel = new JLabel("", SwingConstants.CENTER);
		}
		refreshStatus();
		return statusLabel;
	}

	private JToolBar getMainToolBar() {
		if(mainToolBar == null) {
			mainToolBar = new JToolBar(JToolBar.HORIZONTAL);
			mainToolBar.setRollover(true);
			mainToolBar.setFloatable(false);
			mainToolBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			mainToolBar.add(getDuplicateButton());
			mainToolBar.add(getRowButton());
			mainToolBar.add(getRemoveButton());
			mainToolBar.addSeparator();
			mainToolBar.add(getFileCombo());
			mainToolBar.addSeparator();
			mainToolBar.add(getExportButton());
			mainToolBar.add(getImportButton());
		}
		return mainToolBar;
	}

	private JComboBox getFileCombo() {
		if(fileCombo == null) {
			fileCombo = new JComboBox();
			reloadDocumentList();
			fileCombo.addActionListener(new FileComboListener(this));
			fileCombo.setToolTipText(AppUtils.getString(strings[17]));
		}
		return fileCombo;
	}

	private JButton getDuplicateButton() {
		if(duplicateButton == null) {
			duplicateButton = new ImageButton(strings[18],
					AppUtils.getString(strings[19]));
			duplicateButton.addActionListener(new ButtonActionListener(this));
		}
		return duplicateButton;
	}

	private JButton getRowButton() {		
		if(rowButton == null) {
			rowButton = new ImageButton(strings[38],
					AppUtils.getString(strings[39]));
			rowButton.addActionListener(new RowActionListener(this));
		}
		return rowButton;
	}

	private JButton getRemoveButton() {
		if(removeButton == null) {
			removeButton = new ImageButton(strings[35],
					AppUtils.getString(strings[34]));
			removeButton.addActionListener(new RemoveActionListener(this));
		}
		return removeButton;
	}

    private JButton getNewButton() {
        if(newButton == null) {
            newButton = new ImageButton(strings[1],
                    AppUtils.getString(strings[2]));
            newButton.addActionListener(new RefreshActionListener2(this));
        }
        return newButton;
    }

	private JButton getDeleteButton() {
		if(deleteButton == null) {
			deleteButton = new ImageButton(strings[26],
					AppUtils.getString(strings[25]));
			deleteButton.setEnabled(false);
			deleteButton.addActionListener(new RowDeleteListener(this));
		}
		return deleteButton;
	}

	private JButton getExportButton() {
		if(exportButton == null) {
			exportButton = new ImageButton(strings[27],
					AppUtils.getString(strings[28]));
			exportButton.addActionListener(new ExportActionListener(this));
		}
		return exportButton;
	}

	private JButton getImportButton() {
		if(importButton == null) {
			importButton = new ImageButton(strings[21],
					AppUtils.getString(strings[20]));
			importButton.addActionListener(new StatsButtonAction(this));
		}
		return importButton;
	}

	private AbstractTableModel getDocument() {
		if(document == null) {
			document = new DocumentModel();
			document.reload();
		}
		return document;
	}
	
	private void applyColumnRenderers() {
		
		String[] tips = {
			AppUtils.getString(strings[44]),
			AppUtils.getString(strings[44]),
			AppUtils.getString(strings[43])
		};
		
		TableColumnModel cm = table.getColumnModel();
		
		assert cm.getColumnCount() == tips.length;
		
		for(int i = 0; i < cm.getColumnCount(); i++) {
			DefaultTableCellRenderer r = new DefaultTableCellRenderer();
			r.setHorizontalAlignment(SwingConstants.CENTER);
			
			if(i > 0) {
                r.setToolTipText(tips[i]);
            }
			
			TableColumn column = cm.getColumn(i);
			column.setCellRenderer(r);
			column.setPreferredWidth(columnWidths[i]);
		}
	}
	
	private void refreshStatus() {
		int total = document.getWeight();
		if(total == 100) {
			statusLabel.setForeground(Color.BLACK);
			statusLabel.setText(AppUtils.getString(strings[22]) + total + "%");
		} else if(total < 100) {
			int difference = 100 - total;
			statusLabel.setForeground(Color.RED);
			Object[] messageArguments = { new Integer(total),
					new Integer(difference) };
			
			String message = AppUtils.format(strings[24], messageArguments);
			statusLabel.setText(message);
		} else {
			statusLabel.setForeground(Color.RED);
			Object[] messageArguments = { new Integer(total), 
					new Integer(total - 100) };
			
			String message = AppUtils.format(strings[23], messageArguments);
			statusLabel.setText(message);
		}
	}
	
	public boolean isLegacyMode() {
		return legacyMode;
	}
	
	public void setLegacyMode(boolean isLegacy) {
		if(isLegacyMode() != isLegacy) {
            storeSelection();
			legacyMode = isLegacy;
            itemCache = null;
			reloadDocumentList();
            refreshStatus();
		}
		document.setLegacy(isLegacy);
	}

	private Vector getItemList() {
		if(itemCache == null) {
            itemCache = buildItemList();
        }
		return itemCache;
	}
	
	private Vector buildItemList() {
		ArrayList s = PlayerRegistry.loadPresets();
		Vector content = new Vector();
		for(int index = 0; index < s.size(); index++) {
			PlayerRegistry accountSlot =
				(PlayerRegistry) s.get(index);
			if(accountSlot.getGroupId() == document.getGroup().getId() &&
                    !accountSlot.isHidden() && accountSlot.getGroup() != null &&
                    !content.contains(accountSlot.getGroup())) {
				content.add(accountSlot.getGroup());
			}
		}
		return content;
	}

	private Vector findItemsByName(String s) {
		Vector content = new Vector();
		if(!s.equals(strings[33])) {
			for(int index = 0; index < PlayerRegistry.getAll().size(); index++) {
				PlayerRegistry accountSlot =
					(PlayerRegistry) PlayerRegistry.getAll().get(
							index);
				if(s.equals(accountSlot.getGroup())) {
					content.add(accountSlot);
				}
			}
		}
		return content;
	}

	private JPopupMenu popupMenu(int rowIndex) {
		JPopupMenu menu;
		JMenuItem menuItem;
		if(document.getGroup() == null) return null;
		menu = new JPopupMenu();
		menuItem = createMenuItem(AppUtils.getString(strings[3]), rowIndex);
		menu.add(menuItem);
		menu.addSeparator();
		for(int index = 0; index < getItemList().size(); index++) {
			if((String) getItemList().get(index) != null) {
				menu.add(createSubMenu((String) getItemList().get(index), rowIndex));
			}
		}
		return menu;
	}

	private JMenuItem createSubMenu(String grouper, int rowIndex) {
		int menuLimit = 20;
		JMenu parentMenu = new JMenu(grouper);
		Vector menuContent = findItemsByName(grouper);
		if(menuContent.size() > 0) {
			parentMenu.add(createLeafMenuItem(grouper, 
					AppUtils.getString(strings[3]), rowIndex));
			parentMenu.addSeparator();
			if(menuContent.size() > menuLimit) {
				for(int index = 0; index < menuContent.size();	index += menuLimit) {
					parentMenu.add(createRangeMenu(menuContent, index, menuLimit, 
							grouper, rowIndex));
				}
			} else {
				for(int index = 0; index < menuContent.size(); index++) {
					parentMenu.add(createLeafMenuItem(grouper,
							menuContent.get(index).toString(), rowIndex));
				}
			}
		}
		return parentMenu;
	}
	
	public JMenuItem createRangeMenu(List listContent, 
			int rangeStart, int menuLimit, String groupName,
			int rowIndex) {
		StringBuffer s = new StringBuffer();
		int rangeEnd = rangeStart + menuLimit - 1;
		if(rangeEnd >= listContent.size()) {
            rangeEnd = listContent.size() - 1;
        }
		StringBuffer firstItem = new StringBuffer(listContent.get(rangeStart)
				.toString());
		StringBuffer lastItem = new StringBuffer(listContent.get(rangeEnd)
				.toString());
		
		s.append(firstItem.substring(0, 1).toUpperCase() + strings[6] 
			+ lastItem.substring(0, 1).toUpperCase());
		
		JMenu m = new JMenu(s.toString());
		for(int index = rangeStart; index <= rangeEnd; index++) {
            m.add(createLeafMenuItem(groupName, listContent.get(index).toString(), rowIndex));
        }
		return m;
	}

	private JMenuItem createMenuItem(String menuContent, int rowIndex) {
		JMenuItem menuItem;
		menuItem = new JMenuItem(menuContent);
		menuItem.addActionListener(new MenuRowListener(this, rowIndex));
		return menuItem;
	}

	private JMenuItem createLeafMenuItem(String grouper, String menuContent,
			int rowIndex) {
		JMenuItem menuItem;
		menuItem = new JMenuItem(menuContent);
		menuItem.addActionListener(new MenuItemActionListener(this, rowIndex,
				grouper));
		return menuItem;
	}

	private void assignItem(int rowIndex, String itemLabel) {
		if(itemLabel.equals(AppUtils.getString(strings[3]))) {
			document.getGroup().clearSlot(rowIndex);
		} else {
			for(int index = 0; index < PlayerRegistry.getAll().size(); index++) {
				PlayerRegistry valueObject =
					(PlayerRegistry) PlayerRegistry.getAll().get(index);
				if(valueObject.getCategory().equals(itemLabel))
					document.getGroup().setSlot(rowIndex, valueObject);
			}
		}
	}

	private void showPopup(int columnIndex, int x, int y) {
		JPopupMenu popup = popupMenu(table.getSelectedRow());
		if(popup != null) {
			popup.show(table, x, y);
		}

	}
	
	public DocumentEntry loadDocumentAt(int index) {
		currentIndex = index;
		storeSelection();
		return document.getDocumentAt(index);
	}
	
	public void commitChanges() {
		document.flush();
	}

	private File getDataFolder() {
		File dataFolder = new File(AppUtils.getUserDirectory(),
				strings[8]);
		if(!dataFolder.exists()) {
			try {
				ResourceLoader.extract(
						AppUtils.getResource(strings[7]),
						dataFolder);
			} catch (IOException e) {
				ErrorLog.log(
						dataFolder + strings[9],
						e);
			}
			if (!dataFolder.exists()) {
				ErrorLog.log(
						dataFolder + strings[9],
						new FileNotFoundException());
			}			
		}
		return dataFolder;
	}

	private void reloadDocumentList() {
		if(fileComboModel == null) {
            fileComboModel = new DefaultComboBoxModel();
        }
		fileComboModel.removeAllElements();
		File dataFolder = getDataFolder();
		
		File sourceList[] = dataFolder.listFiles();
		DocumentModel selectedDocument = new DocumentModel();
		
		if(sourceList != null) {
			Arrays.sort(sourceList);
			for(int index = 0; index < sourceList.length; index++) {
				if(sourceList[index] != null &&
						sourceList[index].getName().endsWith(strings[0])) {
					DocumentModel d = new DocumentModel();
					d.loadFrom(sourceList[index], isLegacyMode());
					if(d.isValid()) {
						addDocument(d);
						if(d.getName().equals(AppUtils.getString(strings[3]))) {
							selectedDocument = d;							
						}
					}
				}
			}
		}
		fileComboModel.setSelectedItem(selectedDocument);
		fileCombo.setModel(fileComboModel);
		restoreSelection();	
		updateSelection();
	}

	private void updateSelection() {
		int index = fileCombo.getSelectedIndex();
		if(index >= 0 && index < fileCombo.getItemCount()) {
			((DocumentModel) fileCombo.getSelectedItem()).reload();
			document.copyFrom((DocumentModel) fileCombo.getSelectedItem());
			getRowButton().setEnabled(true);
		} else {
			addDocument(newDocumentNamed(AppUtils.getString(strings[30])));
            updateSelection();
			getRowButton().setEnabled(false);
		}
		refreshStatus();
	}
	
	private void createDocument() {
		String name = JOptionPane.showInputDialog(this, 
				AppUtils.getString(strings[37]), 
				AppUtils.getString(strings[36]));
		if(name != null) {
			DocumentModel d = newDocumentNamed(name);
			d.setLegacy(isLegacyMode());
			d.save();
			addDocument(d);
            updateSelection();
		}
	}
	
	private DocumentModel newDocumentNamed(String name) {
		DocumentModel d = new DocumentModel();
		d.init();
		d.setFile(getDataFolder());
		d.setName(name);
		d.setLegacy(isLegacyMode());
		d.save();
		return d;
	}
	
	private void confirmDelete() {
		Object[] data = { document.getName() };

		int confirm = JOptionPane.showConfirmDialog(this, 
				AppUtils.format(strings[5], data), 
				AppUtils.getString(strings[4]), 
				JOptionPane.YES_NO_OPTION);
		if(confirm == JOptionPane.YES_OPTION) {
			document.getFile().delete();
			fileComboModel.removeElement(fileComboModel.getSelectedItem());
			if(fileCombo.getItemCount() > 0) {
                fileCombo.setSelectedIndex(0);
            }
            updateSelection();
		}
	}
	
	private void renameDocument() {
		String answer = JOptionPane.showInputDialog(this, 
				AppUtils.getString(strings[29]), 
				document.getName());
		if(answer != null)	{
			if(answer.equalsIgnoreCase(document.getName())) {
				saveAll();
			} else {
				DocumentModel d = new DocumentModel();
				d.copyFrom(document);
				d.setName(answer);
				d.setFile(getDataFolder());
				addDocument(d);
				d.save();
			}
		}
	}
	
	private void addRow() {
		int last = table.getRowCount();
		document.insertRow(last);
		table.setRowSelectionInterval(last, last);
        if(last < 0) {
            applyColumnRenderers();
        }
		getDeleteButton().setEnabled(true);
		refreshStatus();
	}

	private void removeRow() {
		int index = table.getSelectedRow();
		document.removeRow(index);
		if(index == table.getRowCount()) {
            index--;
        }
		if(index >= 0) {
            table.setRowSelectionInterval(index, index);
        }
		if(document.getEntryCount() <= 0)	{
            getDeleteButton().setEnabled(false);
        }
		refreshStatus();
	}
	
	private void saveAll() {
		document.save();
	}

	private void storeSelection() {
		saveAll();
		if(isLegacyMode()) {
            AppUtils.getPreferences().
                    setPreference(legacyKey, fileCombo.getSelectedIndex());
        } else {
            AppUtils.getPreferences().
                    setPreference(nonLegacyKey, fileCombo.getSelectedIndex());
        }
	}
	
	private void restoreSelection() {
		int index = -1;
		if(isLegacyMode()) {
            index = AppUtils.getPreferences().
                    getIntPreference(legacyKey, index);
        } else {
            index = AppUtils.getPreferences().
                    getIntPreference(nonLegacyKey, index);
        }
		if(index >= 0 && index < fileCombo.getItemCount()) {
            fileCombo.setSelectedIndex(index);
        }
	}
	
	public void importFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new DocumentFileFilter());
		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File sourceFile = chooser.getSelectedFile();
			if(sourceFile != null) {
				DocumentModel d = new DocumentModel();
				d.loadFrom(sourceFile, isLegacyMode());
				if(d.isValid()) {
					d.saveTo(getDataFolder());
					addDocument(d);
                    updateSelection();
				} else {
					JOptionPane.showMessageDialog(this, 
							AppUtils.getString(strings[32]),
							AppUtils.getString(strings[31]), 
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	public void exportFile() {
		storeSelection();
		if(document != null) {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new DocumentFileFilter());
			chooser.setSelectedFile(new File(document.getName() + strings[0]));
			if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				File target = chooser.getSelectedFile();
				if(target != null) {
                    document.exportTo(target);
                }
			}
		}
	}

	private void addDocument(DocumentModel d) {
        if(d == null || d.isLegacy() != isLegacyMode()) return;
		fileComboModel.addElement(d);
		fileCombo.setSelectedIndex(fileCombo.getItemCount() - 1);
	}

	static JButton accessDeleteButton(DocumentPanel panel) {
		return panel.getDeleteButton();
	}

	static void accessShowPopup(DocumentPanel panel, int columnIndex, int x, int y) {
		panel.showPopup(columnIndex, x, y);
	}

	static void accessRefreshStatus(DocumentPanel panel) {
		panel.refreshStatus();
	}

	static void accessUpdateSelection(DocumentPanel panel) {
		panel.updateSelection();
	}

	static void accessCreateDocument(DocumentPanel panel) {
		panel.createDocument();
	}

	static void accessConfirmDelete(DocumentPanel panel) {
		panel.confirmDelete();
	}

	static void accessRenameDocument(DocumentPanel panel) {
		panel.renameDocument();
	}

	static void accessAddRow(DocumentPanel panel) {
		panel.addRow();
	}

	static void accessRemoveRow(DocumentPanel panel) {
		panel.removeRow();
	}

	static void accessAssignItem(DocumentPanel panel, int rowIndex, String itemLabel) {
		panel.assignItem(rowIndex, itemLabel);
	}

    public static final Color ACCENT_COLOR;
    private static final String[] strings;
    
    // Decodes the string table; each character is XORed with a repeating five-value key.
    static {
        String[] encoded = {
            "=gRp", "rn_&\u0004}m", "^cC&\u0015wnig\u0003", "^cC&\u0006rd_g\u0019", "^cC&\u0010vf^|\u0011GcOd\u0011", "^cC&\u0010vf^|\u0011CxTe\u0004g", "3'\u001b", "~cCm\u0007", "~cCm\u0007",
            "3iT}\u0018w*Ug\u00003h^(\u0017aoZ|\u0011w", "@eN|\u001c", "~cC&\u0007vf^k\u0000vn", "]eI|\u001c", "VkH|", "PoU|\u0011a", "DoH|", "~cC&\u0007vf^k\u0000vnwm\u0013riB", "^cC&\u0017{eT{\u0011",
            "vnR|Zcd\\", "^cC&\u001av}", "^cC&\u001d~zTz\u0000", "zgKg\u0006g$Kf\u0013", "^cC&\u0000|~Zd", "^cC&\u001beoI", "^cC&\u0001}n^z", "^cC&\u0006vgT~\u0011AeL", "aoVg\u0002v$Kf\u0013",
            "vrKg\u0006g$Kf\u0013", "^cC&\u0011kzTz\u0000", "^cC&\u0007r|^I\u0007CxTe\u0004g", "^cC&\u0001}~R|\u0018vn", "^cC&\u001d~zTz\u0000GcOd\u0011", "^cC&\u001d~zTz\u0000UkRd\u0011w", "}eUm", "^cC&\u0010vf^|\u0011", "woWm\u0000v$Kf\u0013",
            "^cC&\u001av}oa\u0000\u007fo", "^cC&\u001av}kz\u001b~zO", "`kMmZcd\\", "^cC&\u0007r|^I\u0007", "/%S|\u0019\u007f4", "^cC&\u001cvfK", "/bOe\u0018-", "^cC&\u0003vc\\`\u0000GcK", "^cC&\u0016|~oa\u0004"
        };
        String[] decoded = new String[45];
        for(int index = 0; index < decoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for(int position = 0; position < chars.length; position++) {
                int key;
                switch(position % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 116;
                    break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        ACCENT_COLOR = new Color(20, 160, 0);
    }

}
