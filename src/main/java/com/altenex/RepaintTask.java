/*
 * Applies a DataChange to the DataTab's view and repaints it. Does nothing when the view is null,
 * or when it is not both visible and showing.
 */
package com.altenex;

class RepaintTask implements Runnable {
	final DataChange payload;
	final DataTab tabPane;
	private static final String logMessage;
	static
	{
		char[] q = "".toCharArray();
		int i = 0;
		do
		{
			switch(i % 5)
			{
				case 0: q[i] ^= 26; break;
				case 1: q[i] ^= 3; break;
				case 2: q[i] ^= 72; break;
				case 3: q[i] ^= 18; break;
				default: q[i] ^= 67; break;
			}
			i++;
		}
		while(i < q.length);
		logMessage = new String(q).intern();
	}
	
	RepaintTask(DataTab owner2, DataChange change) {
		tabPane = owner2;
		payload = change;
	}

	@Override
	public void run() {
		// This check comes first because every later line calls a method on the view.
		if(DataTab.getView(tabPane) == null) {
			return;
		}
		if(DataTab.getView(tabPane).isVisible() && DataTab.getView(tabPane).isShowing()) {
			AppUtils.debug(logMessage);
			DataTab.getView(tabPane).apply(payload);
			DataTab.getView(tabPane).repaint();
		}
	}
}
