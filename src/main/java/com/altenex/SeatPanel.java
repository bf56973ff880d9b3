/*
 * Lays out one seat of the showdown calculator. Two CardButton pickers, built on the same deck and
 * frame, sit above a three-row column of win, tie and equity labels, all inside an etched border
 * padded by 4 pixels. The calculator drives the panel from outside. setListener hands one Handler
 * to both buttons, and setEditable turns both on or off together. refresh blanks the three figures
 * and showResult fills them in. setActive keeps the active flag and the panel's visibility in
 * step.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.biotools.meerkat.Deck;

/** A seat of the showdown calculator: its two hole cards, chosen from the calculator's deck, and its win, tie and equity. */
public class SeatPanel extends JPanel {

	/**
	 * One formatter is shared by every seat; its pattern is read from the HandCategories.percent
	 * resource once, when the class loads.
	 */
	private static final DecimalFormat PERCENT = new DecimalFormat(AppUtils.getString("HandCategories.percent"));

	private final CardButton firstCard;
	private final CardButton secondCard;
	private final JLabel winLabel = new JLabel();
	private final JLabel tieLabel = new JLabel();
	private final JLabel equityLabel = new JLabel();
	/**
	 * Mirrors the panel's visibility, since setActive always changes both together.
	 */
	private boolean active;
	private boolean primaryMode = true;

	public SeatPanel(Deck deck, JFrame frame) {
		super(new BorderLayout(0, 4));
		firstCard = new CardButton(deck, frame);
		secondCard = new CardButton(deck, frame);
		JPanel cards = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
		cards.add(firstCard);
		cards.add(secondCard);
		JPanel results = new JPanel(new GridLayout(3, 1));
		results.add(winLabel);
		results.add(tieLabel);
		results.add(equityLabel);
		add(cards, BorderLayout.NORTH);
		add(results, BorderLayout.CENTER);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(4, 4, 4, 4)));
	}

	public void setListener(Handler listener) {
		// Both buttons report to the same Handler.
		firstCard.setListener(listener);
		secondCard.setListener(listener);
	}

	/** A seat in the showdown shows; the others keep their places empty. */
	public void setActive(boolean active) {
		this.active = active;
		setVisible(active);
	}

	public boolean isActive() {
		return active;
	}

	/** Clears the results shown. */
	public void refresh() {
		// Each label keeps its text pattern but gets an empty figure, so the caption stays while
		// the number is blank.
		winLabel.setText(AppUtils.format("Calculator.win", new Object[] {""}));
		tieLabel.setText(AppUtils.format("Calculator.tie", new Object[] {""}));
		equityLabel.setText(AppUtils.format("Calculator.equity", new Object[] {""}));
	}

	public CardButton getFirstCard() {
		return firstCard;
	}

	public CardButton getSecondCard() {
		return secondCard;
	}

	/** Whether the cards can be chosen. */
	public void setEditable(boolean editable) {
		firstCard.setInteractive(editable);
		secondCard.setInteractive(editable);
	}

	/** Shows the seat's results, each a share from 0 to 1. */
	public void showResult(double win, double tie, double equity) {
		winLabel.setText(AppUtils.format("Calculator.win", new Object[] {PERCENT.format(win)}));
		tieLabel.setText(AppUtils.format("Calculator.tie", new Object[] {PERCENT.format(tie)}));
		equityLabel.setText(AppUtils.format("Calculator.equity", new Object[] {PERCENT.format(equity)}));
	}

	public void setPrimaryMode(boolean primaryMode) {
		this.primaryMode = primaryMode;
	}
}
