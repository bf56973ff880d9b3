/*
 * Offers a modal dialog of 52 card buttons and returns the card clicked. The constructor builds
 * the grid from the deck, and actionPerformed records the choice and closes the dialog. pickCard
 * blocks in setVisible until then and reads the stored choice.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;

/**
 * The card chooser of the calculator's card buttons: the 52 cards in rows of a suit, only
 * those still in the deck choosable; Cancel, or closing it, chooses none.
 */
public class CardPicker extends JDialog implements ActionListener {

	private final JButton cancel = new JButton(AppUtils.getString("CardPicker.cancel"));
	private Card choice;

	private CardPicker(Frame owner, Deck deck) {
		super(owner, AppUtils.getString("CardPicker.title"), true);
		setName("cardPicker");
		// Cards from the deck's top index to 51 are the ones still undealt; marking them by card
		// index lets the button loop enable only those.
		boolean[] inDeck = new boolean[52];
		for (int i = deck.getTopCardIndex(); i < 52; i++) {
			inDeck[deck.getCard(i).getIndex()] = true;
		}
		JPanel grid = new JPanel(new GridLayout(4, 13, 2, 2));
		grid.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		for (int i = 0; i < 52; i++) {
			Card card = new Card(i);
			CardFaceSource face = new CardFaceSource();
			face.setCard(card);
			JButton button = new JButton(new ImageIcon(face.getImage()));
			button.setName(card.toString());
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setEnabled(inDeck[i]);
			// The index carried in the action command is turned back into a Card in
			// actionPerformed.
			button.setActionCommand(Integer.toString(i));
			button.addActionListener(this);
			grid.add(button);
		}
		cancel.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancel);
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		setLocationRelativeTo(owner);
	}

	public void actionPerformed(ActionEvent e) {
		// Cancel leaves choice null, which pickCard answers as no card.
		if (e.getSource() != cancel) {
			choice = new Card(Integer.parseInt(e.getActionCommand()));
		}
		dispose();
	}

	/** Shows the chooser over the frame and answers the card chosen, or null. */
	public static Card pickCard(Deck deck, Object frame) {
		CardPicker picker = new CardPicker(frame instanceof Frame ? (Frame) frame : null, deck);
		// The dialog is modal, so this call returns only after dispose and choice is settled here;
		// closing the window also leaves it null.
		picker.setVisible(true);
		return picker.choice;
	}
}
