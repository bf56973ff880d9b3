package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ItemAction extends AbstractAction
{
	private int index;
	private PlayerRegistry item;

	public ItemAction(int index, PlayerRegistry item)
	{
		super(item.getName());
		this.index = index;
		this.item = item;
		putValue(labels[1], AppUtils.format(labels[0], new Object[] { item.getName() }));
        if (LauncherFrame.getInstance().isBusy() || LauncherFrame.getInstance().isReadOnly()) setEnabled(false);
	}


	public void actionPerformed(ActionEvent e)
	{
        AppUtils.beforeAction();
        if (LauncherFrame.getInstance().canSeatPlayers())
		{
            LauncherFrame.getInstance().loadPlayer(item);
            LauncherFrame.getInstance().seatPlayer(item, index);
            int i = LauncherFrame.getInstance().getStartingChips();
            if (i > 0) LauncherFrame.getInstance().getTableView().getSeat(index).setChips(i);
        }
        LauncherFrame.getInstance().getTableView().update();
	}

	private static final String[] labels;

	// labels are stored XOR-encoded
	static
	{
		String[] encoded = { "\rv@^>wdGS/\u0009eGA>-CKB", "\n\u007fM@/\u001drQQ)0gV[47" };
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0: key = 89; break;
					case 1: key = 23; break;
					case 2: key = 34; break;
					case 3: key = 50; break;
					default: key = 91; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			labels[n] = new String(chars).intern();
		}
	}
}
