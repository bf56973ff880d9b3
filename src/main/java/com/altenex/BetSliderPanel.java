package com.altenex;

import com.biotools.meerkat.Action;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Panel with a text field and a slider for entering a bet amount.
 */
public class BetSliderPanel
	extends BasePanel
{
	
	public BetSliderPanel(int seatIndex, double betAmount, double pot, double recommendedRange, double maxRange, double remainingStack, boolean betFlag,
			boolean isPreFlop)
	{
		callAmount = -1D;
		seat = -1;
		scale = 100D;
		seat = seatIndex;
		allowsBet = betFlag;
		preflop = isPreFlop;
		if(!allowsBet)
			remainingStack = maxRange;
		try
		{
			stack = remainingStack;
			callAmount = pot;
			stake = betAmount;
			halfStake = roundCents(betAmount / 2D);
			minRaise = roundCents(recommendedRange - callAmount);
			if(minRaise < 0.0D)
				minRaise = 0.0D;
		}
		catch(NumberFormatException _ex) 
		{  
				throw _ex;
		} 
		try
		{
			maxRaise = roundCents(maxRange - callAmount);
			if(maxRaise < 0.0D)
				maxRaise = 0.0D;
		}
		catch(NumberFormatException _ex) 
		{  
			throw _ex; 
		}
		try
		{
			minTotal = recommendedRange;
			maxTotal = maxRange;
			if(!canCoverMinimum() || maxRaise < 1.0D || pot >= maxRange)
			{
				getPrimaryButton().setEnabled(false);
				getAmountField().setEnabled(false);
			}
		}
		catch(NumberFormatException _ex)
		{
			throw _ex;
		}
	}

	private double roundCents(double amount) {
		return (double)(Math.round(amount * 100D)) / 100D;
	}
	
	public boolean canCoverMinimum(){
		try
		{
			return stack >= minRaise;
		}
		catch(NumberFormatException ex) 
		{ 
			throw ex; 
		}
	}
	
	@Override
	public JLabel titleLabel()
	{
		return new JLabel(AppUtils.getString(strings[6]), 0);
	}
	
	private AmountField getAmountField()
	{
	try
	{
		if(amountField == null)
		{
			amountField = new AmountField((int)callAmount);
			amountField.addActionListener(new AmountFieldAction(this));
		}
	}
	catch(NumberFormatException _ex){ throw _ex; } 		
		return amountField;
	}
	
	private JButton getPrimaryButton(){
		try{
			if(primaryButton == null)
			{
				primaryButton = new JButton(AppUtils.getString(strings[8]));
				primaryButton.addActionListener(new PrimaryButtonAction(this));
			}
		} catch(NumberFormatException _ex) { throw _ex; } 
		return primaryButton;
	}
	
	private JButton getSecondaryButton(){
		try{
			if(secondaryButton == null)
			{
				secondaryButton = new JButton(AppUtils.getString(strings[9]));
				secondaryButton.addActionListener(new SecondaryButtonAction(this));
			}
		} catch(NumberFormatException _ex) { throw _ex; } 
		return secondaryButton;
	}
	
	private double getSliderScale()
	{
		return halfStake * scale;
	}
	
	private int toSliderValue(double d)
	{
		return (int)(d * scale / getSliderScale());
	}
	
	private double fromSliderValue(int i)
	{
		return (double)i * getSliderScale() / scale;
	}
	
	private JSlider getAmountSlider()
	{
		if(amountSlider == null)
		{
			double max = Math.max(getMaxRaise(), getMinRaise());
			double minimum = getMinRaise();
			boolean enabled = true;
			if(stack < max && stack >= minimum)
				max = stack;
			else if(stack < minimum)
				enabled = false;
			amountSlider = new JSlider(toSliderValue(minimum), toSliderValue(max), toSliderValue(minimum));
			applyAmount(minimum);
			amountSlider.setMajorTickSpacing(toSliderValue(minimum));
			amountSlider.setMinorTickSpacing(1);
			amountSlider.setSnapToTicks(true);
			amountSlider.setEnabled(enabled);
			amountSlider.addChangeListener(new SliderChangeAction(this));
		}
		return amountSlider;
	}
	
	private double getMinRaise(){
		return minRaise;
	}
	
	private double getMaxRaise()
	{
		return maxRaise;
	}

	@Override
	public JPanel buildContent()
	{
		RoundedPanel panel = new RoundedPanel();
		panel.setLayout(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(buildInfoRow(), strings[23]);
		panel.add(buildSliderRow(), strings[22]);
		panel.add(buildButtonRow(), strings[21]);
		return panel;
	}
	
	private String buildSummaryText()
	{
		StringBuffer stringbuffer = new StringBuffer();
		try
		{
			if(preflop){
				stringbuffer.append(strings[4] + AppUtils.getString(strings[3]) + strings[0]);
				stringbuffer.append(Action.formatCash(halfStake) + strings[5] + Action.formatCash(stake));
			}
			else{
				stringbuffer.append(strings[4] + AppUtils.getString(strings[2]) + strings[0]);
				stringbuffer.append(Action.formatCash(stake) + strings[5] + Action.formatCash(stake * 2D));
			}
		}
		catch(NumberFormatException _ex) 
		{ 
			throw _ex; 
		}
		stringbuffer.append(strings[1]);
		return stringbuffer.toString();
	}
	
	private JPanel buildInfoRow(){
		JPanel jpanel = new JPanel();
		String s;
try
{
		jpanel.setLayout(new BoxLayout(jpanel, 0));
		jpanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		jpanel.add(Box.createHorizontalGlue());
		s = strings[15] + buildSummaryText();
		s += allowsBet ? strings[13] + AppUtils.getString(strings[12]) + strings[20] + AppUtils.getString(strings[16]) + strings[0] +
 Action.formatCash(stack) + strings[1] : "";
}
catch(NumberFormatException _ex) 
{
throw _ex; 
}
		s += strings[4];
		s += AppUtils.getString(strings[18]) + strings[0];
		s += Action.formatCash(minRaise) + strings[1];
		s += maxRaise > 0.0D ? strings[4] + AppUtils.getString(strings[17]) + strings[0] +
 Action.formatCash(maxRaise) : "";
		s += strings[1];
		s += stack >= minRaise ? "" : strings[14] + AppUtils.getString(strings[19]) + strings[1];
		s += callAmount > 0.0D ? strings[4] + AppUtils.getString(strings[11]) + strings[0] + Action.formatCash(callAmount) + strings[1] : "";
		s += strings[10];
		jpanel.add(new JLabel(s));
		jpanel.add(Box.createHorizontalGlue());
		return jpanel;
	}
	
	private JPanel buildSliderRow()
	{
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new BoxLayout(jpanel, 0));
		jpanel.setBorder(BorderFactory.createEmptyBorder(10, 50, 10, 50));
		jpanel.add(Box.createHorizontalGlue());
		jpanel.add(new JLabel(AppUtils.getString(strings[7])));
		jpanel.add(Box.createHorizontalStrut(5));
		jpanel.add(getAmountField());
		jpanel.add(Box.createHorizontalStrut(5));
		jpanel.add(getAmountSlider());
		jpanel.add(Box.createHorizontalGlue());
		return jpanel;
	}
	
	private JPanel buildButtonRow()
	{
		JPanel jpanel = new JPanel();
		jpanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		jpanel.setLayout(new BoxLayout(jpanel, 0));
		jpanel.add(Box.createHorizontalGlue());
		jpanel.add(Box.createHorizontalStrut(30));
		jpanel.add(getPrimaryButton());
		jpanel.add(Box.createHorizontalStrut(5));
		jpanel.add(getSecondaryButton());
		jpanel.add(Box.createHorizontalStrut(30));
		jpanel.add(Box.createHorizontalGlue());
		return jpanel;
	}
	
	private double readAmount()
	{
		double d;
		try
		{
			d = Double.parseDouble(getAmountField().getText());
		}
		catch(NumberFormatException numberformatexception)
		{
			Toolkit.getDefaultToolkit().beep();
			d = -1D;
		}
		return d;
	}
	
	private boolean isValidAmount(double d)
	{
		try
		{
			if(d > stack)
				return false;
		}
		catch(NumberFormatException _ex) 
		{  
			throw _ex; 
		}
		try
		{
			if(!(d >= minRaise))
				return false;	
		}
		catch(NumberFormatException _ex) 
		{ 
			throw _ex;
		}
		try
		{
			if(d <= maxRaise)
				return true;
			else
				return false;	
		}
		catch(NumberFormatException _ex) 
		{ 
			throw _ex;
		}
	}
	
	private void applyAmount(double amount)
	{
		if(amount > stack)
			amount = stack;
		if(amount > maxRaise)
			amount = maxRaise;
		try
		{
			if(amount < minRaise && minRaise <= stack)
				amount = minRaise;
		}
		catch(NumberFormatException _ex) 
		{  
			throw _ex; 
		}
		try
		{
			if(amount < minRaise && minRaise > stack)
				amount = stack;
		}
		catch(NumberFormatException _ex) 
		{ 
			throw _ex; 
		}
		getAmountSlider().setValue((new Double((double)toSliderValue(amount))).intValue());
		getAmountField().setText(Double.toString(amount));
		getAmountField().requestFocusInWindow();
		getAmountField().selectAll();
	}
	
	public void submit(boolean confirmed)
	{
		if(confirmed)
		{
			double amt = readAmount();
			try
			{
				if(!isValidAmount(amt))
				{
					Toolkit.getDefaultToolkit().beep();
					applyAmount(amt);
					return;
				}
			}
			catch(NumberFormatException _ex) 
			{ 
				throw _ex; 
			}
			dismiss(true);
			TableFrame.getInstance().getController().submitAmount(seat, amt);
		} else
		{
			TableFrame.getInstance().getController().submitAmount(seat, -1D);
			dismiss(true);
		}
	}
	
	@Override
	public void onFocus(){
		getAmountField().requestFocusInWindow();
		getAmountField().selectAll();
	}
	
	static double readAmountOf(BetSliderPanel panel)
	{
		return panel.readAmount();
	}
	
	static boolean isValidAmountFor(BetSliderPanel panel, double d)
	{
		return panel.isValidAmount(d);
	}
	
	static void applyAmountTo(BetSliderPanel panel, double d)
	{
		panel.applyAmount(d);
	}
	
	static JSlider sliderOf(BetSliderPanel panel)
	{
		return panel.amountSlider;
	}
	
	static double fromSliderValueOf(BetSliderPanel panel, int i)
	{
		return panel.fromSliderValue(i);
	}
	
	private JButton primaryButton;
	private JButton secondaryButton;
	private JSlider amountSlider;
	private AmountField amountField;
	private double stake;
	private double halfStake;
	private double minRaise;
	private double maxRaise;
	private double minTotal;
	private double maxTotal;
	private double stack;
	private double callAmount;
	private int seat;
	private boolean allowsBet;
	private boolean preflop;
	private double scale;
	private static final String[] strings;
	// Decodes the obfuscated string table.
	static 
	{
		String[] result = new String[24];
		String[] target = result;
		int index = 0;
		String encoded = "_[";
		int state = -1;
		decode: while (true) {
			int current = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] source = chars;
			int step;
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
						switch (pos % 5) {
							case 0:
								key = 101;
								break;
							case 1:
								key = 123;
								break;
							case 2:
								key = 57;
								break;
							case 3:
								key = 20;
								break;
							default:
								key = 102;
								break;
						}
						buffer[at] = (char) (ch ^ key);
						pos++;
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
					String value = new String(source).intern();
					switch (current) {
						case 0:
							target[index] = value;
							target = result;
							index = 2;
							encoded = "'\u001eM:\u0004\u0000\u000fJ";
							state = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = result;
							index = 3;
							encoded = "'\u001eM:\u0004\u0009\u0012Wp\u0015";
							state = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = result;
							index = 4;
							encoded = "Y\u0019K*";
							state = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = result;
							index = 5;
							encoded = "ET\u0019";
							state = 4;
							continue decode;
						case 4:
							target[index] = value;
							target = result;
							index = 6;
							encoded = "'\u001eM:\u0012\u000c\u000fUq";
							state = 5;
							continue decode;
						case 5:
							target[index] = value;
							target = result;
							index = 7;
							encoded = "'\u001eM:\u0007\u0008\u0014Lz\u0012";
							state = 6;
							continue decode;
						case 6:
							target[index] = value;
							target = result;
							index = 8;
							encoded = "'\u001eM:\u0009\u000e";
							state = 7;
							continue decode;
						case 7:
							target[index] = value;
							target = result;
							index = 9;
							encoded = "'\u001eM:\u0005\u0004\u0015Zq\n";
							state = 8;
							continue decode;
						case 8:
							target[index] = value;
							target = result;
							index = 10;
							encoded = "YTZq\u0008\u0011\u001eK*ZJ\u0013My\n[";
							state = 9;
							continue decode;
						case 9:
							target[index] = value;
							target = result;
							index = 11;
							encoded = "'\u001eM:\u0012\n8Xx\n";
							state = 10;
							continue decode;
						case 10:
							target[index] = value;
							target = result;
							index = 12;
							encoded = "'\u001eM:\u001f\n\u000eK";
							state = 11;
							continue decode;
						case 11:
							target[index] = value;
							target = result;
							index = 13;
							encoded = "Y\u0019K*";
							state = 12;
							continue decode;
						case 12:
							target[index] = value;
							target = result;
							index = 14;
							encoded = "Y\u0019K*";
							state = 13;
							continue decode;
						case 13:
							target[index] = value;
							target = result;
							index = 15;
							encoded = "Y\u0013My\n[GZq\u0008\u0011\u001eK*";
							state = 14;
							continue decode;
						case 14:
							target[index] = value;
							target = result;
							index = 16;
							encoded = "'\u001eM:\u0015\u0011\u001aZ\u007f";
							state = 15;
							continue decode;
						case 15:
							target[index] = value;
							target = result;
							index = 17;
							encoded = "'\u001eM:\u000b\u0004\u0003";
							state = 16;
							continue decode;
						case 16:
							target[index] = value;
							target = result;
							index = 18;
							encoded = "'\u001eM:\u000b\u000c\u0015";
							state = 17;
							continue decode;
						case 17:
							target[index] = value;
							target = result;
							index = 19;
							encoded = "'\u001eM:\u0015\r\u0014K`";
							state = 18;
							continue decode;
						case 18:
							target[index] = value;
							target = result;
							index = 20;
							encoded = "E";
							state = 19;
							continue decode;
						case 19:
							target[index] = value;
							target = result;
							index = 21;
							encoded = "6\u0014L`\u000e";
							state = 20;
							continue decode;
						case 20:
							target[index] = value;
							target = result;
							index = 22;
							encoded = "&\u001eW`\u0003\u0017";
							state = 21;
							continue decode;
						case 21:
							target[index] = value;
							target = result;
							index = 23;
							encoded = "+\u0014K`\u000e";
							state = 22;
							continue decode;
						case 22:
							target[index] = value;
							strings = result;
							break decode;
						default:
							target[index] = value;
							target = result;
							index = 1;
							encoded = "E";
							state = 0;
							continue decode;
					}
				}
				step = 0;
			}
		}
	}
}
