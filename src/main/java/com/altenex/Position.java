/*
 * Holds a cell's row, column, label and selection flag for a HandHistory grid. toString writes an
 * opening parenthesis, then the row, column and label, separated by two delimiters built when the
 * class loads.
 */
package com.altenex;

public class Position{
	int row, column;
	String label;
	boolean selected;
	final HandHistory grid;
	private static final String[] delimiters;
	static
	{
		String[] encoded = { "_ ", "N" };
		String[] decoded = new String[encoded.length];
		for(int n = 0; n < encoded.length; n++)
		{
			char[] q = encoded[n].toCharArray();
			int k = 0;
			do
			{
				// Each char is XORed with a key that cycles every five positions, so each string
				// keeps its length.
				switch(k % 5)
				{
					case 0: q[k] ^= 98; break;
					case 1: q[k] ^= 30; break;
					case 2: q[k] ^= 9; break;
					case 3: q[k] ^= 46; break;
					default: q[k] ^= 119; break;
				}
				k++;
			}
			while(k < q.length);
			decoded[n] = new String(q).intern();
		}
		delimiters = decoded;
	}

	public String toString()
	{
		return "("+row+delimiters[1]+column+delimiters[0]+label;
	}

	Position(HandHistory _pb, int row, int column, String label)
	{
		grid=_pb;
		selected=false;
		this.row=row;
		this.column=column;
		this.label=label;
	}
}
