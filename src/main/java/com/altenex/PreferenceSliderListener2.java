package com.altenex;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PreferenceSliderListener2 implements ChangeListener
{
	final JSlider slider;
	final OddsSettingsPanel owner;

	PreferenceSliderListener2(OddsSettingsPanel preferenceHost,JSlider slider2)
	{
		owner = preferenceHost;
		slider = slider2;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		double value = (double)slider.getValue() / (double)slider.getMaximum();

		OddsSettingsPanel.getPreferences(owner).setPreference(strings[0],value);

		System.out.println(strings[1] + owner.getDepth());
	}

	private static final String strings[];
	// builds the string table
	static
	{
		String result[] = new String[2];
		String target[] = result;
		int slot = 0;
		String encoded = "N\u001ex!A[\u0013{;LY\u000b{,";
		int state = -1;
		decode:
		while(true)
		{
			int currentState = state;
			char chars[] = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char buffer[] = chars;
			int phase;
			if(length <= 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while(true)
			{
				if(phase == 0)
				{
					char work[] = buffer;
					int index = pos;
					while(true)
					{
						char c = work[index];
						int key;
						switch(pos % 5)
						{
						case 0:
							key = 28;
							break;

						case 1:
							key = 91;
							break;

						case 2:
							key = 47;
							break;

						case 3:
							key = 100;
							break;

						default:
							key = 8;
							break;
						}
						work[index] = (char)(c ^ key);
						pos++;
						if(limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if(limit <= pos)
				{
					String decoded = (new String(buffer)).intern();
					switch(currentState)
					{
					case 0:
						target[slot] = decoded;
						strings = result;
						break decode;

					default:
						target[slot] = decoded;
						target = result;
						slot = 1;
						encoded = "x>_\u0010`&{";
						state = 0;
						continue decode;
					}
				}
				phase = 0;
			}
		}
	}
}
