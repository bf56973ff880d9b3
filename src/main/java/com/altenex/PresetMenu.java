package com.altenex;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The table window's menu Seat a Bot: a submenu for each seat of the table, saying who sits
 * there, holding an item for each bot preset (ItemAction) that seats a bot of it there. It is
 * built again as it opens, and on refresh, when the presets change. The user's own seat is off.
 */
public class PresetMenu extends JMenu implements MenuListener {

	private final TableFrame frame;

	public PresetMenu(TableFrame frame) {
		super(AppUtils.getString("Table.seatBot"));
		this.frame = frame;
		addMenuListener(this);
	}

	/** The items again, for the presets there are and the players seated now. */
	public void refresh() {
		removeAll();
		List presets = PlayerRegistry.loadPresets();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			SeatInfo player = frame.getCanvas().getPlayer(i);
			JMenu seat = new JMenu(player == null ? AppUtils.format("Table.seatEmpty", new Object[] { Integer.valueOf(i + 1) })
					: AppUtils.format("Table.seatTaken", new Object[] { Integer.valueOf(i + 1), player.getName() }));
			for (Object preset : presets) {
				seat.add(new ItemAction(i, (PlayerRegistry) preset));
			}
			seat.setEnabled(player == null || !player.getName().equals(frame.getUserName()));
			add(seat);
		}
	}

	public void menuSelected(MenuEvent e) {
		refresh();
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}
}
