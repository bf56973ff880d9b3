package com.altenex;

/** The game's status, top right: the blind level and the tournament's news. */
public class StatusLayer extends MessageLayer {

	protected int getCenterX() {
		return seats.getRenderer().getMaxWidth() - 170;
	}

	protected int getCenterY() {
		return 20;
	}

	protected String getText() {
		return seats.getStatus();
	}
}
