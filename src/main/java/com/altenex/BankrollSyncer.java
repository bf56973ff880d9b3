package com.altenex;

import com.biotools.meerkat.PlayerInfo;
import com.altenex.audio.RollingLogger;

class BankrollSyncer implements Checker {
	private static final String missingPlayerMessage;
	final AutoSitPlayer table;
	BankrollSyncer(AutoSitPlayer table) {
		this.table = table;
	}
	static {
		final char[] tmp = "\u000e)}4J!2}!@2f".toCharArray();
		for (int i=0, cnt=tmp.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (tmp[i] ^ 0x40);
					break;
				case 1:
					tmpc = (tmp[i] ^ 0x46);
					break;
				case 2:
					tmpc = (tmp[i] ^ 0x5d);
					break;
				case 3:
					tmpc = (tmp[i] ^ 0x47);
					break;
				default:
					tmpc = (tmp[i] ^ 0x2f);
					break;
			}
			tmp[i] = (char)tmpc;
		}
		missingPlayerMessage = new String(tmp).intern();
	}
	@Override
	public int check(SessionState player) {
		if (!player.isActive()) {
			return 0;
		}
		if (player.isReady()) {
			return 0;
		}
		PlayerInfo info = AutoSitPlayer.getBroker(table).getSeatInfo(player.getName());
		if (info==null) {
			RollingLogger.logError(missingPlayerMessage + player.getName());
		}
		else {
			player.setAmount(info.getBankRoll());
		}
		return 0;
	}
}
