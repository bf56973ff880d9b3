/*
 * Builds an editor screen with a file tree on the left and, on the right, a details area (name
 * field, item table, notes) above a form with an amount combo, a multiplier combo and a provider
 * combo, plus an add button and a price bar at fixed positions. refreshDetails, reached through
 * refreshDetailsOf, first offers to keep edits to the document still shown, then loads the tree's
 * current document into the fields and table. The amount entries are derived from the selected
 * multiplier's bigBlind. saveChanges writes the combo indexes and provider name as preferences,
 * which the combo builders read back as defaults, then launches a copy of the document.
 * Package-level static helpers at the end let the separate listener classes reach the private
 * members.
 */
package com.altenex;

import com.biotools.meerkat.Action;
import com.altenex.settings.ImageButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import unnamed.SlotLayout;

public class ItemEditorPanel extends MainController {
	
	
	
	/**
	 * Tree rooted at Document2.getRoot(); its current document is what refreshDetails loads into
	 * the fields and table.
	 */
	private FileTreePanel itemTree;	
	private JTextField nameField;
	private JButton editButton;
	private JButton addButton;
	private ItemTable itemTable;
	private JPanel detailsPanel;
	private JPanel settingsPanel;
	
	
	
	private PriceBar priceBar;
	
	
	
	private JComboBox providerCombo;
	private JTextArea notesArea;
	
	private DefaultComboBoxModel amountModel;
	/**
	 * Doubles kept index-aligned with amountLabels and with the amount combo's entries, so a combo
	 * index can be looked up here directly.
	 */
	private ArrayList amounts;
	private ArrayList amountLabels;

	
	private JComboBox multiplierCombo;
	private JComboBox amountCombo;
	/**
	 * Factors applied to the selected multiplier's bigBlind to build the amount entries, in this
	 * order.
	 */
	public static final int multipliers[] = new int[] { 
		10, 20, 30, 40, 50, 100, 200 };
	
	
	/**
	 * Set only through setEditMode; canEdit falls back to it when the table reports no
	 * modification.
	 */
	private boolean editing = false;
	
	public ItemEditorPanel() {
		
		
		itemTree = new FileTreePanel(Document2.getRoot(), this);
		
		itemTree.addChangeListener(new StateChangeListener2(this));
		itemTree.setOpaque(false);
		
		JPanel rightPanel = new JPanel(new BorderLayout(12,12));
		
		rightPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		rightPanel.setOpaque(false);
		rightPanel.add(createTablePanel(), STRINGS[21]);
		
		
		
		
		rightPanel.add(createFormPanel(), STRINGS[24]);
		
		
		
		
		// With no layout manager, every child added below must get explicit bounds, taken from
		// ScreenLayout or fixed sizes.
		this.setLayout(null);
		
		add(itemTree);
		itemTree.setBounds(ScreenLayout.TREE_BOUNDS);
		
		
		add(rightPanel, STRINGS[21]);
		rightPanel.setBounds(ScreenLayout.CONTENT_BOUNDS);
		
		
		add(getAddButton());
		
		getAddButton().setBounds(ScreenLayout.ADD_BUTTON_POSITION.x, ScreenLayout.ADD_BUTTON_POSITION.y,158,33);
		
		
		add(getPriceBar());
		getPriceBar().setBounds(ScreenLayout.PRICE_BAR_POSITION.x, ScreenLayout.PRICE_BAR_POSITION.y, 320, 42);
		
		// Runs after the table, form and price bar exist, because reloading the details touches
		// the fields, settingsPanel and the price bar.
		reselectItem();
		
		// Added last: with a null layout Swing paints later children beneath earlier ones, so the
		// background stays behind everything else.
		add(createBackground());
		
		addComponentListener(new ShownRefreshListener(this));
		
		
		
		
		
	}
	
	
	
	private void reselectItem() {
		// Re-applies the tree's stored selection so the details match it; with no stored node,
		// nothing changes.
		if(itemTree.selectedNode != null) {
			itemTree.selectNode(itemTree.selectedNode);
			
		}
	}
	
	private JButton getAddButton() {
		if(addButton == null) {
			addButton = new ImageButton( ItemEditorPanel.STRINGS[12], 
					AppUtils.getString(ItemEditorPanel.STRINGS[11]));
			
			addButton.addActionListener(new RunActionListener2(this));
			
			
			
	
			
			
		}
		return addButton;
	}
	

	
	/**
	 * Before closing, when the frame reports unsaved state, the current setup is launched through
	 * saveChanges.
	 */
	protected void onClose() {
		if(LauncherFrame.getInstance().needsSave(true)) {
			saveChanges();
		}
		super.close();
	}
	
	
	
	
	private JComponent createNotesPane() {
		notesArea = new TranslucentTextArea(this);
		notesArea.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		notesArea.setEditable(true);
		
		notesArea.setWrapStyleWord(true);
		notesArea.setLineWrap(true);
		notesArea.setOpaque(false);
		notesArea.setForeground(Color.WHITE);
		notesArea.addKeyListener( new KeyTypedListener(this));
		
		
		JScrollPane pane = new JScrollPane(notesArea);
		pane.setOpaque(false);
		pane.getViewport().setOpaque(false);
		pane.setPreferredSize(new Dimension(150, 60));
		pane.setBorder(BorderFactory.createEtchedBorder());
		
		return pane;
		
		
		
	}

	
	
	/**
	 * The edit button is shown only while there are edits to keep, and the flag is what canEdit
	 * reads.
	 */
	private void setEditMode(boolean editState) {
		editButton.setVisible(editState);
		editing = editState;
	
	}
	


	

	/**
	 * True when a document is loaded and the table reports it modified; otherwise the editing flag
	 * decides.
	 */
	private boolean canEdit() {
		if(itemTable.getDocument() != null) {
			if(itemTable.isModified()) {
				return true;
			} 
		}
		return editing;
	}
	

	/**
	 * Name is trimmed and must pass isValidName with 1 to 30 characters; on failure nothing is
	 * written, an error dialog shows and false is returned.
	 */
	private boolean saveItem() {
		String name = nameField.getText().trim();
		if(isValidName(name, 1, 30)) {
			Document2 document = itemTable.getDocument();
			document.setName(name);
			document.setNotes(notesArea.getText());
			document.save();
			itemTree.refreshNode(document);
			setEditMode(false);
			return true;
		} else {
			showNameError();
			return false;
		}
		
	}
	
	// Asks whether pending edits should be kept; declined edits are reverted.
	private boolean confirmSaveChanges() {
	
		
		if(canEdit()) {
			Object args[] = new Object[] {itemTable.getDocument().getName() };
			int result = JOptionPane.showConfirmDialog(
					this, 
					AppUtils.format(STRINGS[2], args), 
					AppUtils.getString(STRINGS[1]),
					JOptionPane.YES_NO_OPTION);
			
			
			
			// The answer on "yes" is saveItem's result, so an invalid name yields false while the
			// edits stay unsaved.
			if(result == JOptionPane.YES_OPTION) {
				return saveItem();
				
			} else {
				itemTable.getDocument().revert();
				
			}
		}
		// Also reached when there was nothing to confirm or the edits were reverted.
		return true;
	}
	
	
	
	public FileTreePanel getItemTree() {
		return itemTree;
	}
	
	
	
	
	private Component createNamePanel() {
		
		
		
		// Hidden until setEditMode(true) reveals it.
		editButton = new ImageButton( STRINGS[6] , AppUtils.getString(STRINGS[5]));
		editButton.setVisible(false);
		editButton.addActionListener(new PanelActionListener( this));
		
		
		nameField = new JTextField(30);
		
		// Stays disabled until refreshDetails loads a document.
		nameField.setEnabled(false);
		nameField.setToolTipText(AppUtils.getString(STRINGS[9]));
		nameField.addKeyListener(new NameFieldKeyListener(this));
		
		
		
		JPanel panel = new JPanel(new SlotLayout());
		panel.setOpaque(false);
		
		panel.add(STRINGS[4], createLabel(AppUtils.getString(STRINGS[3])));
		panel.add(STRINGS[7], nameField);
		panel.add(STRINGS[8], editButton);
		
		
		return panel;
		
	}
	

	private JPanel createTablePanel() {
		
		
		itemTable = new ItemTable();
		// Starts empty; refreshDetails later gives it the tree's current document.
		itemTable.setDocument((Document2) null);
		
		itemTable.addSelectionListener(new ItemTableSelectionListener(this));
		
		JScrollPane scrollPane = new JScrollPane(itemTable);
		int headerHeight = (int) itemTable.getTableHeader().getPreferredSize().getHeight();
		// Sized to show ten rows: e.g. a 20-pixel header and 16-pixel rows give 20 + 160 + 2 =
		// 182.
		int tableHeight = headerHeight  + itemTable.getRowHeight() * 10 + 2;
		
		
		JPanel northPanel = new JPanel(new BorderLayout(6,6));
		northPanel.setOpaque(false);
		
		northPanel.add(createNamePanel(), STRINGS[22]);
		northPanel.add(scrollPane, STRINGS[21]);
		
		
		
		
		scrollPane.setPreferredSize(new Dimension(250, tableHeight));
		
		
		
		
		detailsPanel = new JPanel(new BorderLayout(6,6));
		detailsPanel.add(northPanel, STRINGS[22]);
		detailsPanel.add(createNotesPane(), STRINGS[21]);
		detailsPanel.setOpaque(false);
		
		JPanel panel = new JPanel(new BorderLayout(6,6));
		panel.setOpaque(false);
		panel.add(detailsPanel, STRINGS[21]);
		
		
		
		
		return panel;
		
		
		
	}
	
	private PriceBar getPriceBar() {
		if(priceBar == null) {
			priceBar = new PriceBar();
			priceBar.setOpaque(false);
			priceBar.addListener(new ComboSyncListener(this));			priceBar.getLabel().setForeground(Color.WHITE);
		}
		return priceBar;
	}
	
	
	
	private ArrayList getLabels() {
		if(amountLabels == null) {
			amountLabels = new ArrayList();
		}
		return amountLabels;
	}
	
	private DefaultComboBoxModel getAmountModel() {
		if(amountModel == null) {
			amountModel = new DefaultComboBoxModel( getLabels().toArray());
		}
		return amountModel;
	}
	
	
	private JComboBox getMultiplierCombo() {
		if(multiplierCombo == null) {
			multiplierCombo = new JComboBox( LauncherFrame.getInstance().getMultipliers());
			multiplierCombo.addActionListener(new MultiplierComboListener(this));
			// Default index 2 unless the preference under STRINGS[23], which saveChanges writes,
			// holds another index.
			multiplierCombo.setSelectedIndex(AppUtils.getPreferences().getIntPreference(STRINGS[23], 2));
			multiplierCombo.setOpaque(false);
		}
		return multiplierCombo;
	}
	
	private JComboBox getAmountCombo() {
		if(amountCombo == null) {
			// Assigned before populateAmounts, which calls getAmountCombo again; assigning later
			// would recurse into a second combo.
			amountCombo = new JComboBox( getAmountModel() );
			
			populateAmounts();
			amountCombo.setOpaque(false);
			
		}
		return amountCombo;
	}
	
	private void populateAmounts() {
		
		// May create the multiplier combo on first use, since the amount combo is built first in
		// createFormPanel.
		Multiplier multiplier = selectedMultiplier();
		
		
		// Replaces both lists, so labels from an earlier multiplier never linger.
		resetAmounts();
		
		
		double bb = multiplier.bigBlind;
		
		
		
		// Example: a bigBlind of 2 adds amounts 20, 40, 60, 80, 100, 200 and 400 after the
		// sentinel, eight entries in all.
		for (int i = 0; i < multipliers.length; i++) {
			double amount = bb * multipliers[i];
			amounts.add( new Double(amount));
			Object args[] = new Object[] { Action.formatCash(amount) };
			amountLabels.add(
				new String(
						AppUtils.format( STRINGS[13], args)));
		}
		
		
		// The model is refilled from the fresh labels; it was first built from an empty label
		// list.
		getAmountModel().removeAllElements();
		for(int i=0; i < amountLabels.size(); i++) {
			getAmountModel().addElement(amountLabels.get(i));
		}
		
		
		// Index 6 by default, which is multipliers[5] (100 times the big blind), because index 0
		// holds the sentinel entry.
		getAmountCombo().setSelectedIndex(AppUtils.getPreferences().getIntPreference(STRINGS[14], 6));
		
	}
	
	private void resetAmounts() {
		amounts = new ArrayList();
		amountLabels = new ArrayList();
		
		// Sentinel first entry: selectedAmount returns -1 when it is chosen.
		amounts.add(new Double(-1));
		amountLabels.add(new String( AppUtils.getString(STRINGS[10])));
	}
	
	
	
	private JPanel createFormPanel() {
		
		if(settingsPanel  == null) {
			// Two rows of three cells: labels on top, their controls underneath in the same
			// columns.
			JPanel panel = new JPanel(new GridLayout(2, 3, 6, 1));
			panel.setOpaque(false);
			
			
			panel.add(createLabel(AppUtils.getString( STRINGS[18]), SwingConstants.LEFT));
			panel.add(createLabel( AppUtils.getString(STRINGS[20]), SwingConstants.LEFT));
			
			// In restricted mode glue fills the third column in both rows, so the grid keeps its
			// shape without the provider controls.
			if(AppUtils.isRestricted()) {
				panel.add(Box.createGlue());
				
			} else {
				panel.add(createLabel( AppUtils.getString(STRINGS[19]), SwingConstants.LEFT));
				
			}
			
			panel.add(getAmountCombo());
			panel.add(getMultiplierCombo());
			
			
			
			if(AppUtils.isRestricted()) {
				panel.add(Box.createGlue());
				
			} else {	
				panel.add(getProviderCombo());
				
			}
			
			// Cached so later calls return the same panel that refreshDetails and clearDetails
			// show or hide.
			settingsPanel = panel;
			
			
		}
		
		
		
		return settingsPanel;
	}
	
	
	
	private void clearDetails() {
		
		nameField.setText("");
		nameField.setEnabled(false);
		getAddButton().setEnabled(false);
		
		
		notesArea.setText("");
		notesArea.setEnabled(false);
		detailsPanel.setVisible(false);
		
		settingsPanel.setVisible(false);
		getAddButton().setVisible(false);	
	}
	
	
	private void refreshDetails() {
		
		// Must come before setDocument below, since confirmation and revert act on the document
		// the table still holds.
		confirmSaveChanges();
		
		Document2 document = itemTree.getCurrentDocument();
		
		if(document == null) {
			clearDetails();
		} else {
			detailsPanel.setVisible(true);
			document.setSelected(true);
			nameField.setEnabled(true);
			getAddButton().setEnabled(true);
			notesArea.setEnabled(true);
			nameField.setText(document.getName());
			notesArea.setText(document.getNotes());
			notesArea.setCaretPosition(0);
			settingsPanel.setVisible(true);
			getPriceBar().setVisible(true);
			getAddButton().setVisible(true);
			setAllEnabled(document.isEnabled());
		}
		
		// Also runs with null, leaving the table empty when no document is selected.
		itemTable.setDocument(document);
		setEditMode(false);
		
	}
	
	private void setAllEnabled(boolean enabled) {
		
		// Flags each multiplier entry shared through LauncherFrame, the same array the multiplier
		// combo was built from.
		for(int i=0; i < LauncherFrame.getInstance().getMultipliers().length; i++) {
			LauncherFrame.getInstance().getMultipliers()[i].setEnabled(enabled);
		}
		
		
		// Reinstalls the combo's UI so the changed enabled states are drawn.
		getMultiplierCombo().updateUI();
	}
	
	
	
	public static boolean isValidName(String name, int minLength, int maxLength) {
		
		// Example: "Table-1" passes; "a/b" fails at '/'; letters, digits, '_', '-', apostrophe and
		// space characters are the only ones allowed.
		boolean lengthValid = (name.length() >= minLength && name.length() <= maxLength);
		boolean contentValid = true;
		
		if(lengthValid) {
			for( int i=0; i < name.length(); i++) {
				char ch = name.charAt(i);
				if(!Character.isLetterOrDigit(ch) && (ch != '_') && (ch != '-') && (ch != '\'') && !Character.isSpaceChar(ch)) {
					contentValid = false;
					break;
				}
			}
		}
		
		return lengthValid && contentValid;
		
	}
	
	public void showNameError() {
		JOptionPane.showMessageDialog(this, AppUtils.getString(STRINGS[16]),  AppUtils.getString(STRINGS[17]) , JOptionPane.ERROR_MESSAGE);
	}
	
	private int selectedAmount() {
		int selectedIndex = getAmountCombo().getSelectedIndex();
		// The combo index maps straight into amounts; intValue drops any fraction, and the
		// sentinel gives -1.
		Double amount = (Double) amounts.get(selectedIndex);
		return amount.intValue();
	}
	
	private Multiplier selectedMultiplier() {
		// Uses the combo's index into the same array the combo was built from.
		return LauncherFrame.getInstance().getMultipliers()[getMultiplierCombo().getSelectedIndex()];
	}
	
	public void saveChanges() {
		
		
		
		// Nothing is stored or launched until the price bar has a selected name; otherwise an
		// error dialog shows.
		String name = getPriceBar().getSelectedName();
		
	
		
		if(name == null) {
			JOptionPane.showMessageDialog(
					this, 
					AppUtils.getString( STRINGS[25]), 
					AppUtils.getString( STRINGS[27]), 
					JOptionPane.ERROR_MESSAGE);
					
		} else {
			
			// A copy is launched, so the document held by the table is left as it was.
			Document2 document = itemTable.getDocument().copy();
			
			if(document != null) {
				Cursor defaultCursor = getCursor();
				// Wait cursor for the duration of prepare and launch; the previous cursor is
				// restored afterwards.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				
				document.prepare();
				
				if(document.getSource() != null) {
					AppUtils.getPreferences().setPreference( STRINGS[26] , 
						document.getSource().toString());
				}
				
				// These indexes are the defaults read back by getMultiplierCombo and
				// populateAmounts.
				AppUtils.getPreferences().setPreference( STRINGS[23] , getMultiplierCombo().getSelectedIndex());
				AppUtils.getPreferences().setPreference( STRINGS[14] , amountCombo.getSelectedIndex());
				
				LauncherFrame.getInstance().setSelectedName(name);
				
				if(!AppUtils.isRestricted()) {
					AppUtils.getPreferences().setPreference( STRINGS[0] , 
							((Provider) getProviderCombo().getSelectedItem()).getName());
				}
				
				// The amount is -1 when the sentinel entry is selected.
				LauncherFrame.getInstance().launch(document, selectedMultiplier(), selectedAmount());
				
				
				
				setCursor(defaultCursor);
			}
		}
	}
	



	
	public JComboBox getProviderCombo() {
		if(providerCombo == null) {
			
			// Name saved by saveChanges, or the localized STRINGS[15] text when none is stored.
			String providerName = 
				AppUtils.getPreferences().getPreference( STRINGS[0] , AppUtils.getString(STRINGS[15]));
			
			Vector providers = createProviders();
			
			providerCombo = new JComboBox(providers);
			providerCombo.addActionListener(new ProviderComboListener(this));		
			providerCombo.setOpaque(false);
		
			// No match leaves the combo on its first provider, which a non-empty Vector model
			// selects by default.
			Provider defaultProvider = findProvider(providers,providerName);
			
			if( defaultProvider != null) {
				providerCombo.setSelectedItem(defaultProvider);
			}
			
		}
		return providerCombo;
	}
	
	
	public static Provider getDefaultProvider() {
		String providerName = 
			AppUtils.getPreferences().getPreference( STRINGS[0] , "");
		
		// Built from new instances, so the result is equal by name to, but not the same object as,
		// any entry in the combo; null when no name matches.
		return findProvider(createProviders(), providerName);
		
	}
	
	
	public static Provider findProvider(Vector providers, String name) {
		// Linear scan returning the first provider whose name equals the argument; null when none
		// does.
		for(int i=0; i < providers.size(); i++) {
			Provider provider = (Provider) providers.get(i);
			if(provider.getName().equals(name)) {
				return provider;
			}
		}	
		return null;
	}
	
	
	
	public static Vector createProviders() {
		// Fresh instances on each call, two providers in this order.
		Vector providers = new Vector();
		providers.add(new Provider1());
		providers.add(new PotFractionSizing());

		
		return providers;
		
	}

	
	@Override
	public File getDataFile() {
		return AppUtils.resourceFile(STRINGS[28]);
	}
	@Override
	public Point getWindowLocation() {
		// Fixed screen position in pixels.
		return new Point(468, 53);
	}
	
	
	
	private static final String STRINGS[] = new String[] {
		"ring.rake", "RingSetup.saveTitle", "RingSetup.saveQuestion", "RingSetup.name", "left", "RingSetup.saveTip", "save.png", "hfill", "left", "RingSetup.nameTip",
		"RingSetup.defaultBuyIn", "RingSetup.playTip", "start.png", "RingSetup.buyInEntry", "ring.buyIn", "Rake.none", "RingSetup.badName", "RingSetup.badNameTitle", "RingSetup.buyIn", "RingSetup.rake",
		"RingSetup.stakes", "Center", "North", "ring.stakes", "South", "RingSetup.noName", "ring.lineup", "RingSetup.noNameTitle", "images/ring-setup.png"
	};

	/**
	 * Static accessors let the package's listener classes call private members of a given panel.
	 */
	static void saveItemOf(ItemEditorPanel p) {
		p.saveItem();
	}

	static void refreshDetailsOf(ItemEditorPanel p) {
		p.refreshDetails();
	}

	static PriceBar getPriceBarFieldOf(ItemEditorPanel p) {
		return p.getPriceBar();
	}

	static ItemTable getItemTableOf(ItemEditorPanel p) {
		return p.itemTable;
	}

	static FileTreePanel getItemTreeOf(ItemEditorPanel p) {
		return p.itemTree;
	}

	static void setEditModeOf(ItemEditorPanel p, boolean editState) {
		p.setEditMode(editState);
	}

	/** A seat changed: the line-up has changes to save, and the stakes are on while it seats a bot. */
	static void seatChangedOf(ItemEditorPanel p) {
		p.setEditMode(true);
		p.setAllEnabled(p.itemTable.getDocument().isEnabled());
	}

	static void populateAmountsOf(ItemEditorPanel p) {
		p.populateAmounts();
	}

	/** The rake chosen, told in the rake box's tip for a full table at the stakes chosen. */
	static void showRakeOf(ItemEditorPanel p) {
		Provider provider = (Provider) p.getProviderCombo().getSelectedItem();
		p.getProviderCombo().setToolTipText(provider.formatLabel(GameState.NUM_SEATS, true, p.selectedMultiplier().bigBlind));
	}
	
	
	
}
