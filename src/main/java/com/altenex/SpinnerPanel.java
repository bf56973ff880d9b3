/*
 * Groups three integer spinners, for a count, a limit and an amount, with right-aligned labels,
 * and forwards every edit to a TournamentClock. The panel listens to all three spinners, so any
 * value change, whether typed or set through the setters, makes the clock recalculate and then
 * refresh its display. Callers read the values back as ints through the getters. Label texts come
 * from a static string table built once when the class loads.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.altenex.ui.Borders;

public class SpinnerPanel
	extends JPanel
	implements ChangeListener
{	
	/**
	 * Labels and spinners sit in two matching three-row grids, so each label lines up with the
	 * spinner in its row; the first label is formatted with the bets argument.
	 */
	public SpinnerPanel(TournamentClock callback, String bets) {
		this.callback = callback;
		setLayout(new BorderLayout(3, 3));
		setBorder(Borders.paddedBorder(
				BorderFactory.createEtchedBorder(), 4));
		// Count starts at 0 and steps by 1 within 0 to 3000; setCountRange can replace these
		// bounds later.
		countModel = new SpinnerNumberModel(0, 0, 3000, 1);
		countSpinner = new JSpinner(countModel);
		countSpinner.addChangeListener(this);
		limitModel = new SpinnerNumberModel(0, 0, 25000, 1);
		limitSpinner = new JSpinner(limitModel);
		limitSpinner.addChangeListener(this);
		// Amount starts at 1000 and moves in steps of 100 between 0 and 50000.
		amountModel = new SpinnerNumberModel(1000, 0, 50000, 100);
		amountSpinner = new JSpinner(amountModel);
		amountSpinner.addChangeListener(this);
		JPanel jp1 = new JPanel(new GridLayout(3, 1, 3, 3));
		jp1.add(countSpinner);
		jp1.add(limitSpinner);
		jp1.add(amountSpinner);
		JPanel jp2 = new JPanel(new GridLayout(3, 1, 3, 3));
		jp2.add(new JLabel(AppUtils.format(strings[3],
				new Object[] {bets}), 4));
		jp2.add(new JLabel(AppUtils.getString(strings[0]), 4));
		jp2.add(new JLabel(AppUtils.getString(strings[2]), 4));
		add(jp2, strings[4]);
		add(jp1, strings[1]);
	}
	
	public void setToolTips(String count, String limit, String amount)
	{
		countSpinner.setToolTipText(count);
		limitSpinner.setToolTipText(limit);
		amountSpinner.setToolTipText(amount);
	}
	
	public void setCountRange(int min, int max)
	{
		// Only the bounds change; the current count is left as it is, so it may lie outside the
		// new range.
		countModel.setMinimum(new Integer(min));
		countModel.setMaximum(new Integer(max));
	}
	
	public void setAmount(int v)
	{
		amountSpinner.setValue(new Integer(v));
	}
	
	public int getAmount()
	{
		// The cast holds because the model was built from int values and setAmount stores Integer
		// objects.
		return ((Integer)amountSpinner.getValue()).intValue();
	}
	
	public void setCount(int v)
	{
		// A changed value fires stateChanged, so setting the count also makes the clock
		// recalculate and redraw.
		countSpinner.setValue(new Integer(v));
	}
	
	public int getCount()
	{
		return ((Integer)countSpinner.getValue()).intValue();
	}
	
	public void setLimit(int v)
	{
		limitSpinner.setValue(new Integer(v));
	}
	
	public int getLimit()
	{
		return ((Integer)limitSpinner.getValue()).intValue();
	}
	
	@Override
	public void stateChanged(ChangeEvent changeevent)
	{
		// Recalculation comes first so that the refresh can show the updated figures.
		callback.recalculate();
		callback.refreshDisplay();
	}
	
	private TournamentClock callback;
	protected JSpinner countSpinner;
	protected JSpinner limitSpinner;
	protected JSpinner amountSpinner;
	protected SpinnerNumberModel countModel;
	protected SpinnerNumberModel limitModel;
	protected SpinnerNumberModel amountModel;
	private static final String[] strings;
	// Decodes the obfuscated string table.
	static {
		String[] result = new String[5];
		String[] target = result;
		int index = 0;
		String encoded = "\u0019=Xndt2X~{";
		// State -1 takes the default branch, which fills index 0; states 0 to 3 then fill indices
		// 1 to 4, and state 3 publishes the array and stops.
		int state = -1;
		decode: while (true) {
			int current = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] source = chars;
			int step;
			// Strings longer than one char first pass the length check, which sends them to the
			// transform step because pos is still below the limit.
			if (length <= 1) {
				step = 0;
			} else {
				step = 1;
			}
			while (true) {
				if (step == 0) {
					char[] buffer = source;
					int at = pos;
					while (true) {
						char ch = buffer[at];
						int key;
						// Each char is XORed with one of five keys chosen by its position modulo
						// 5.
						switch (pos % 5) {
							case 0:
								key = 90;
								break;
							case 1:
								key = 81;
								break;
							case 2:
								key = 55;
								break;
							case 3:
								key = 13;
								break;
							default:
								key = 15;
								break;
						}
						buffer[at] = (char) (ch ^ key);
						pos++;
						// Since limit is the string length, a nonempty string gets exactly one
						// char transformed per pass before the length check runs again.
						if (limit != 0) {
							break;
						}
						buffer = source;
						at = limit;
					}
					step = 1;
					continue;
				}
				if (limit <= pos) {
					// Once every char is transformed, the result is interned before being stored.
					String value = new String(source).intern();
					switch (current) {
						case 0:
							target[index] = value;
							target = result;
							index = 2;
							encoded = "\u0019=Xndt2_d\u007f)";
							state = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = result;
							index = 3;
							encoded = "\u0019=Xndt2Xxa.";
							state = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = result;
							index = 4;
							encoded = "\r4Dy";
							state = 3;
							continue decode;
						case 3:
							target[index] = value;
							strings = result;
							break decode;
						default:
							target[index] = value;
							target = result;
							index = 1;
							encoded = "\u00194Yyj(";
							state = 0;
							continue decode;
					}
				}
				step = 0;
			}
		}
	}
}
