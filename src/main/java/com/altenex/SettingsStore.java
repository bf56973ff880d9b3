package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;

public class SettingsStore
{

	public static boolean isFeatureOn()
	{
		return AppUtils.getPreferences().getBooleanPreference(strings[2], true);
	}

	public static boolean isPromptShown()
	{
		return AppUtils.getPreferences().getBooleanPreference(strings[5], false);
	}

	public static void setFeatureOn(boolean flag)
	{
		AppUtils.getPreferences().setPreference(strings[2], flag);
	}

	public static void setPromptShown(boolean flag)
	{
		AppUtils.getPreferences().setPreference(strings[5], flag);
	}

	public static boolean isSeatActive(int seat)
	{
		return getSeatState(seat) == 1;
	}

	public static boolean hasCards(int seat)
	{
		getSeatState(seat);
		return hasCard(seat, 0) || hasCard(seat, 1);
	}

	public static int getSeatState(int seat)
	{
		return AppUtils.getPreferences().getIntPreference(strings[1] + seat, 0);
	}

	public static int getSeatLimit(int seat)
	{
		return AppUtils.getPreferences().getIntPreference(strings[6] + seat, 25);
	}

	public static int getSeatCount(int seat)
	{
		return AppUtils.getPreferences().getIntPreference(strings[4] + seat, 0);
	}

	public static boolean hasCard(int seat, int index)
	{
		int state = AppUtils.getPreferences().getIntPreference(strings[1] + seat, 2);
		if (state == 1) return true;
		return getCard(seat, index) != null;
	}

	public static Card getCard(int seat, int index)
	{
		Card card = null;
		int code = AppUtils.getPreferences().getIntPreference(strings[0] + seat + "" +
		    index, -1);
		if (code != -1) card = new Card(code);
		return card;
	}

	public static Card getSeatCard(int seat)
	{
		Card card = null;
		int code = AppUtils.getPreferences().getIntPreference(strings[3] + seat, -1);
		if (code != -1) card = new Card(code);
		return card;
	}

	public static void setSeatState(int seat, int state)
	{
		AppUtils.getPreferences().setPreference(strings[1] + seat, state);
	}

	public static void setSeatLimit(int seat, int limit)
	{
		AppUtils.getPreferences().setPreference(strings[6] + seat, limit);
	}

	public static void setSeatCount(int seat, int count)
	{
		AppUtils.getPreferences().setPreference(strings[4] + seat, count);
	}

	/** Hole card index (0, 1) of the seat; null for none, dealt at random. */
	public static void setCard(int seat, int index, Card card)
	{
		AppUtils.getPreferences().setPreference(strings[0] + seat + "" + index, card == null ? -1 : card.getIndex());
	}

	/** Board card k (0-2 the flop, 3 the turn, 4 the river); null for none. */
	public static void setSeatCard(int seat, Card card)
	{
		AppUtils.getPreferences().setPreference(strings[3] + seat, card == null ? -1 : card.getIndex());
	}

	public static void extractStoredCards(Deck deck)
	{
		for (int seat = 0; seat < 5; seat++)
		{
			Card card = getSeatCard(seat);
			if (card != null) deck.extractCard(card);
		}
		for (int seat = 0; seat < 10; seat++)
		{
			Card card = getCard(seat, 0);
			if (card != null) deck.extractCard(card);
			card = getCard(seat, 1);
			if (card != null) deck.extractCard(card);
		}
	}

	private static final String[] strings;

	// XOR-decodes the string table
	static
	{
		String[] S = new String[7];
		int i = 0;
		String s = "\u0010H`\u0010y\u0014I+\u0000}\u0012^+";
		int from = -1;
		L: {
			for (;;)
			{
				int to = from;
				char[] data = s.toCharArray();
				int pos = 0;
				do
				{
					data[pos] ^= "`:\u0005c\u001c".charAt(pos % 5);
					pos++;
				}
				while (pos < data.length);
				s = new String(data).intern();
				switch (to)
				{
				case 0:
					S[i] = s;
					s = "\u0010H`\u0010y\u0014I+\u0006r\u0001Xi\u0006x";
					i = 2;
					from = 1;
					break;
				case 1:
					S[i] = s;
					s = "\u0010H`\u0010y\u0014I+\u0001s\u0001Ha }\u0012^+";
					i = 3;
					from = 2;
					break;
				case 2:
					S[i] = s;
					s = "\u0010H`\u0010y\u0014I+\u0010y\u0001NF\u000ci\u000eN+";
					i = 4;
					from = 3;
					break;
				case 3:
					S[i] = s;
					s = "\u0010H`\u0010y\u0014I+\u0013n\u000fWu\u0017O\u0008Ur\r";
					i = 5;
					from = 4;
					break;
				case 4:
					S[i] = s;
					s = "\u0010H`\u0010y\u0014I+\u0010y\u0001NI\nq\u0009N+";
					i = 6;
					from = 5;
					break;
				case 5:
					S[i] = s;
					break L;
				default:
					S[i] = s;
					s = "\u0010H`\u0010y\u0014I+\u0010y\u0001NV\u0017}\u0014_+";
					i = 1;
					from = 0;
				}
			}
		}
		strings = S;
	}
}
