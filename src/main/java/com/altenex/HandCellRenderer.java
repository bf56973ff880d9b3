/*
 * Draws a Hand table cell as a one-row grid of CardView components. Empty slots are padded, so
 * every cell has the same number of columns and uses the table's selection colours.
 */
package com.altenex;

import com.biotools.meerkat.Hand;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HandCellRenderer implements TableCellRenderer {
	final HandTableModel2 owner;
	int cardCount;

	@Override
	public Component getTableCellRendererComponent(
			JTable table, 
			Object value, boolean isSelected, 
			boolean hasFocus, int row, int col) {
		JPanel panel = new JPanel(new GridLayout(1, cardCount, 2, 2));
		panel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		Hand hand = (Hand)value;
		// A null cell value is drawn as an empty hand, so every slot gets padding.
		if(hand == null) hand = new Hand();

		for(int i = 0; i < cardCount; ++i) {
			if(i < hand.size()) {
				// Hand cards are indexed from 1, so slot i shows card i + 1. A three-card hand in
				// a five-slot renderer fills slots 0 to 2 and pads slots 3 and 4.
				panel.add(new CardView(hand.getCard(i + 1)));
			}
			else {
				Dimension d = new Dimension(5, 5);
				panel.add(Box.createRigidArea(d));
			}
		}

		if(isSelected) {
			panel.setForeground(table.getSelectionForeground());
			panel.setBackground(table.getSelectionBackground());
		} else {
			panel.setForeground(table.getForeground());
			panel.setBackground(table.getBackground());
		}

		return panel;
	}
	
	/**
	 * 
	 * @param numCards Number of card views to create in the panel.
	 */
	public HandCellRenderer(HandTableModel2 handTableModel2, 
			int numCards) {
		owner = handTableModel2;
		cardCount = numCards;
	}
}
