package com.altenex;

import javax.swing.JFrame;

class FrameCloseTask implements Runnable {
	final AppFrame frame;
	private static final String title;
	static {
		final char[] tmp = " <b\u007f\n\u00011*i\u0000\u001c<".toCharArray();
		for (int i=0, cnt=tmp.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (tmp[i] ^ 0x72);
					break;
				case 1:
					tmpc = (tmp[i] ^ 0x59);
					break;
				case 2:
					tmpc = (tmp[i] ^ 0x4);
					break;
				case 3:
					tmpc = (tmp[i] ^ 0xd);
					break;
				default:
					tmpc = (tmp[i] ^ 0x6f);
					break;
			}
			tmp[i] = (char)tmpc;
		}
		title = new String(tmp).intern();
	}
	FrameCloseTask(AppFrame frame) {
		this.frame = frame;
	}
	@Override
	public void run() {
		AppFrame.getDialogOwner(frame).showMessage(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
}
