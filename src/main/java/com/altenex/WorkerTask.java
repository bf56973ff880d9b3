package com.altenex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.Task;

/**
 * Builds the results' statistics from the hand store: each session's totals and standings,
 * then for each session and player dealt in, the player's statistics (PlayerStats), joined
 * in groups by kind of game and player (ItemGroup). The results window then shows them.
 */
class WorkerTask implements Task {

	final MainFrame2 frame;

	WorkerTask(MainFrame2 frame) {
		this.frame = frame;
	}

	public void run() {
		ParserState store = MainFrame2.getStoreOf(frame);
		MainFrame2.scheduleUiUpdateOf(frame);
		synchronized (store) {
			MainFrame2.setScale(frame, 0);
			new StartupChecker().check(store);
			ItemGroup.clearGroups();
			Map stats = new HashMap();
			for (int i = 0; i < store.size(); i++) {
				HandRecord record = store.recordAt(i);
				for (int seat = 0; seat < record.getSeatCount() && !record.isExcluded(); seat++) {
					if (!record.isPlaying(seat)) {
						continue;
					}
					Object key = Arrays.asList(record.getCache(), record.getPlayerName(seat));
					PlayerStats player = (PlayerStats) stats.get(key);
					if (player == null) {
						player = PlayerStats.create(record.getCache(), record.getPlayerName(seat));
						player.setResult(ItemGroup.forItem(player));
						stats.put(key, player);
					}
					player.addHand(record, seat);
				}
				MainFrame2.setScale(frame, (i + 1.0) / store.size());
			}
			MainFrame2.setDirty(frame, false);
		}
		MainFrame2.scheduleLaterUpdateOf(frame);
	}

	public int getProgress() {
		return (int) (100 * MainFrame2.getScale(frame));
	}

	public void cancel() {
	}

	public boolean isCancelable() {
		return false;
	}

	public String getTitle() {
		return AppUtils.getString("Refresh.title");
	}
}
