package com.altenex;

/** Sends a message to the bot, then asks it to stop. */
class ScheduledRunner implements Runnable {
	final AbstractPokerBot panel;
	final GameRef game;

	ScheduledRunner(GameRef gameRef, AbstractPokerBot bot) {
		game = gameRef;
		panel = bot;
	}

	@Override
	public void run() {
		panel.sendChat(message);
		panel.requestStop();
	}
	private static final String message;
	static
	{
		char[] f = "|C\u0012\u0017_MY\u0001R^\u0008B\u0004\u0017_@^\u0003CEFLWSC_EY".toCharArray();
		int l = 0;
		do
		{
			switch(l % 5)
			{
				case 0: f[l] ^= 40; break;
				case 1: f[l] ^= 43; break;
				case 2: f[l] ^= 119; break;
				case 3: f[l] ^= 55; break;
				default: f[l] ^= 44; break;
			}
			l++;
		}
		while(l < f.length);
		message = new String(f).intern();
	}
}
