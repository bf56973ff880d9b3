package com.altenex.settings;

import com.altenex.audio.ErrorLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.Method;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class LogPanel extends JPanel {

	private JTextPane textPane;
	private JScrollPane scrollPane;
	
	private boolean caretSetupFailed = false;
	private boolean fHasTrailingNewline = false;

	private static final String[] STRINGS;

	// Decodes the string table once at class load time.
	static
	{
		String[] table = new String[7];
		String[] target = table;
		int slot = 0;
		String encoded = "\u0002p\u0010\u001ca\na";
		int step = -1;
		decode: while (true)
		{
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1)
			{
				state = 0;
			}
			else
			{
				state = 1;
			}
			while (true)
			{
				if (state == 0)
				{
					char[] work = buffer;
					int at = pos;
					while (true)
					{
						char ch = work[at];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 102;
								break;
							case 1:
								key = 21;
								break;
							case 2:
								key = 118;
								break;
							case 3:
								key = 125;
								break;
							default:
								key = 20;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if ((limit = limit) != 0)
						{
							break;
						}
						work = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				if ((limit = limit) <= pos)
				{
					String decoded = new String(buffer).intern();
					int remaining = limit;
					switch (current)
					{
						case 0:
							target[slot] = decoded;
							target = table;
							slot = 2;
							encoded = "\u0015p\u0002(d\u0002t\u0002\u0018D\u0009y\u001f\u001em";
							step = 1;
							continue decode;
						case 1:
							target[slot] = decoded;
							target = table;
							slot = 3;
							encoded = "%p\u0018\u0009q\u0014";
							step = 2;
							continue decode;
						case 2:
							target[slot] = decoded;
							target = table;
							slot = 4;
							encoded = "\u0014p\u0011\u0008x\u0007g";
							step = 3;
							continue decode;
						case 3:
							target[slot] = decoded;
							target = table;
							slot = 5;
							encoded = "5t\u0018\u000eG\u0003g\u001f\u001b";
							step = 4;
							continue decode;
						case 4:
							target[slot] = decoded;
							target = table;
							slot = 6;
							encoded = "*z\u0011]c\u0014|\u0002\u0018f";
							step = 5;
							continue decode;
						case 5:
							target[slot] = decoded;
							STRINGS = table;
							break decode;
						default:
							target[slot] = decoded;
							target = table;
							slot = 1;
							encoded = "\u0004z\u001a\u0019";
							step = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}
	
	public LogPanel(Dimension fixedSize)
	{
		super();

		textPane = new JTextPane();
		textPane.setFont(new Font(STRINGS[5], Font.PLAIN, 12));
		textPane.setEditable(false);
		textPane.setBorder(new EmptyBorder(2,2,2,2));
		Style defaultStyle = createStyle(STRINGS[4], getDefaultStyle());
		Style boldStyle = createStyle(STRINGS[1], defaultStyle);
		StyleConstants.setBold(boldStyle, true);
		
		scrollPane = new JScrollPane(textPane);
		scrollPane.setPreferredSize(fixedSize);
		scrollPane.setMinimumSize(fixedSize);
		textPane.setMinimumSize(fixedSize);
		textPane.setPreferredSize(fixedSize);
		
		installCaret();
		
		setLayout(new BorderLayout());
		add(scrollPane, STRINGS[3]);
	}
	
	private void installCaret()
	{
		// Installs a DefaultCaret configured through reflection; if that
		// fails, text is appended from a separate thread instead.
		try
		{
			Class<?>[] params = new Class[] { int.class };
			Method method = DefaultCaret.class
					.getMethod(STRINGS[2], params);

			DefaultCaret caret = new DefaultCaret();
			method.invoke(caret, new Integer(1));

			textPane.setCaret(caret);
		}
		catch (Exception e)
		{
			caretSetupFailed = true;
		}
	}
	
	public void setTextFont(Font font)
	{
		textPane.setFont(font);
	}
	
	public Style getDefaultStyle()
	{
		return StyleContext.getDefaultStyleContext().getStyle(STRINGS[0]);
	}
	
	public Style createStyle(String name, Style parent)
	{
		Style style = textPane.addStyle(name, parent);
		return style;
	}
	
	public void append(String str)
	{
		appendStyled(str, STRINGS[4]);
	}
	
	public void appendBold(String str)
	{
		appendStyled(str, STRINGS[1]);
	}

	public synchronized void appendStyled(String str, String styleName)
	{
		if (fHasTrailingNewline)
		{
			str = '\n' + str;
			fHasTrailingNewline = false;
		}
		if (str.length() > 0)
		{
			char lastChar = str.charAt(str.length() - 1);
			if (lastChar == '\n')
			{
				str = str.substring(0, str.length()  - 1);
				fHasTrailingNewline = true;
			}
		}
		
		Style style = textPane.getStyle(styleName);
		if (caretSetupFailed)
		{
			new Thread(new ThreadedAppendTask(this, str, style), STRINGS[6]).start();
		}
		else
		{
			SwingUtilities.invokeLater(new EdtAppendTask(this, str, style));
		}
	}
	
	private synchronized void insertText(String str, Style style)
	{
		try
		{
			Document doc = textPane.getDocument();

			try
			{
				if (doc.getLength() > 40000)
				{
					doc.remove(0, 20000);
				}
			}
			catch (Exception ex)
			{
				throw ex;
			}

			doc.insertString(doc.getLength(), str, style);
			SwingUtilities.invokeLater(new AutoScrollTask(this));
		}
		catch (Exception e)
		{
			ErrorLog.log("", e);
		}
	}
	
	private void scrollToEndIfAtBottom()
	{
		try
		{
			Document doc = textPane.getDocument();
			
			int scrollPos = scrollPane.getVerticalScrollBar().getValue();
			int visibleAmount = scrollPane.getVerticalScrollBar().getVisibleAmount();
			int length = scrollPane.getVerticalScrollBar().getMaximum();

			try
			{
				//scroll if the end is visible
				if (scrollPos + visibleAmount  > length - visibleAmount)
				{
					textPane.setCaretPosition(doc.getLength());
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		catch (Exception ex)
		{
		}
	}
	
	public void replaceText(String str)
	{
		SwingUtilities.invokeLater(new SetTextTask(this, str));
	}
	
	public void moveCaretToStart()
	{
		SwingUtilities.invokeLater(new CaretResetTask(this));
	}
	
	public void clear()
	{
		try
		{
			Document doc = textPane.getDocument();
			doc.remove(0, doc.getLength());
		}
		catch (Exception e)
		{
			ErrorLog.log("", e);
		}
	}
	
	public JTextPane getTextPane()
	{
		return textPane;
	}
	
	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	static void insertFromWorker(LogPanel panel, String str, Style style)
	{
		panel.insertText(str, style);
	}

	static void scrollFromWorker(LogPanel panel)
	{
		panel.scrollToEndIfAtBottom();
	}

	static JTextPane textPaneOf(LogPanel panel)
	{
		return panel.textPane;
	}
}
