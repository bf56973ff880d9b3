package com.altenex;

import java.util.ArrayList;
import java.util.List;

public class TableSimulation extends TableBase {
	//-------------------------------------------------------------------------------------
	AutoSitPlayer table;
	List tables = new ArrayList(1);
	BetWidget gameInfo;
	String gameName;
	@Override
	public void setup(String className, String uid, ChipWidget gameInfo, int timePerBet, int timePerBlind, boolean hasStrategy, long counter) {
		super.setup(className, uid, gameInfo, timePerBet, timePerBlind, hasStrategy, counter);
		this.gameInfo = (BetWidget)gameInfo;
		this.gameName = this.gameInfo.getName();
	}
	@Override
	public void openView() {
		table = new AutoSitPlayer();
		if (gameInfo.hasStrategy()) {
			table.setProvider(new StoredCardProvider(table));
		}
		tables.clear();
		tables.add(table);
		table.setActionTimeout(timeout);
		table.getSettings().setLimit(gameInfo.getLimit());
		gameInfo.draw(table);
		table.startWorker(0);
	}
	@Override
	protected List getRounds() {
		return tables;
	}
	@Override
	public void dispose() {
		super.dispose();
		table = null;
		gameInfo = null;
	}
	public BetWidget getGameInfo() {
		return gameInfo;
	}
	public String getGameName() {
		return gameName;
	}
	@Override
	public String getStatusText() {
		if (table.hasEnoughPlayers()) {
			return AppUtils.getString(labels[0]);
		}
		else {
			return AppUtils.getString(labels[1]);
		}
	}
	@Override
	public boolean isGameRunning() {
		return true;
	}
	@Override
	public void queueBet(String pName, double amount) {
		table.enqueueDeferred(new ValueUpdateTask(this, pName, amount));
	}
	@Override
	public void queueAmount(String pName, double amount) {
		table.enqueueDeferred(new AddStackAction(this, pName, amount));
	}
	@Override
	public int getSeatLimit() {
		return gameInfo.getTableSize();
	}
	//-------------------------------------------------------------------------------------
	private static final String[] labels;
	
	static {
		final String[] tmp = new String[2];
		char[] buffer = "z\u0002s}oD\u0009".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x2a);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x6e);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x12);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x4);
					break;
				default:
					tmpc = (buffer[i] ^ 0x6);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[0] = new String(buffer).intern();
		buffer = "}\u000f{poD\u0009".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x2a);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x6e);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x12);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x4);
					break;
				default:
					tmpc = (buffer[i] ^ 0x6);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[1] = new String(buffer).intern();
		labels = tmp;
	}
	//-------------------------------------------------------------------------------------
}
