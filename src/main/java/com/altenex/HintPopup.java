package com.altenex;

/** A hint to the user beside the action buttons: that it is their turn. */
public class HintPopup extends MessageLayer {

	protected int getCenterX() {
		return seats.getRenderer().getMaxWidth() - 110;
	}

	protected int getCenterY() {
		return seats.getRenderer().getMaxHeight() - 95;
	}

	protected String getText() {
		return seats.isPlayerTurn() ? AppUtils.getString("Table.yourTurn") : null;
	}
}
