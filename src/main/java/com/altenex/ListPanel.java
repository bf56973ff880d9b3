package com.altenex;

import java.util.List;

/** The sessions list of a player's results (ResultsPanel2): its hand lists follow the player. */
public class ListPanel extends SelectionPanel {

	private ItemGroup player;

	public ListPanel(MainFrame2 owner, FilteredItemList hands, ItemGroup player) {
		super(owner, hands);
		this.player = player;
	}

	protected ItemGroup createEditor() {
		return player;
	}

	/** Picks out the sessions. */
	public void setItems(List sessions) {
		restoreSelection(sessions);
	}

	/** One session at a time (0) or several (2). */
	public void setSelectedMode(int mode) {
		table.setSelectionMode(mode);
	}

	public void setDataSource(ItemGroup player) {
		this.player = player;
		refreshAll();
	}
}
