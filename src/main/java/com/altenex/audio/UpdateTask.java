package com.altenex.audio;

import com.altenex.AppUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

class UpdateTask implements Runnable
{
	final String target;
	final HashMap params;
	final Skin owner;
	final Skin dialog;

	private static final String[] STRINGS = {decode("%sJ\u0015n\u0001\u007fNA~QhJGm\u0014i\u000fVt\u0004wK\u0015u\u001eo\u000fW~QiJTx\u0019~K\u001b"), decode(">P"), decode("$kKTo\u0014;L]~\u0012p\u0015\u0015"), decode("$kKTo\u00145ITr\u001d~K"), decode("$kKTo\u00145[\\o\u001d~")};

	// XOR-decodes a stored string constant
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;++i)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 113; break;
				case 1: key = 27; break;
				case 2: key = 47; break;
				case 3: key = 53; break;
				default: key = 27; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	UpdateTask(Skin dialog, String target, HashMap params, Skin owner)
	{
		this.dialog = dialog;
		this.target = target;
		this.params = params;
		this.owner = owner;
	}

	public void run(){
		PlayerCheck playerCheck = new PlayerCheck(target,params,this.owner);
		dialog.getProgressPanel().setVisible(true);
		dialog.getProgressPanel().start();
		Skin.setControlsEnabled(dialog,false);
		String message = AppUtils.getString(STRINGS[3]);
		if(playerCheck.send())
		{
			String messageStr = playerCheck.getResponse();
			System.out.println(STRINGS[2]+messageStr);
			if(messageStr.endsWith("|"))messageStr+=" ";
			StringTokenizer st = new StringTokenizer(messageStr,"|");
			if(st.countTokens()==3)
			{
				String result = st.nextToken();
				message = st.nextToken();
				String data = st.nextToken();
				if((result != null) && result.equalsIgnoreCase(STRINGS[1]))
				{
					dialog.showVersionInfo(data);
					return;
				}
			}
		}else
		{
			message = STRINGS[0];
		}
		Skin.setChecking(dialog,false);
		JOptionPane.showMessageDialog(owner, message, AppUtils.getString(STRINGS[4]), JOptionPane.ERROR_MESSAGE);
		dialog.getProgressPanel().stop();
		dialog.getProgressPanel().setVisible(false);
		Skin.setControlsEnabled(dialog,true);
	}
}
