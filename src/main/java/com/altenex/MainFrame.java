package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import com.HtmlPanel;
import com.altenex.audio.Clock;
import com.altenex.settings.OptionGroupPanel;
import com.altenex.settings.TitleLabel;

public class MainFrame extends JFrame implements ClientListener, ItemListener2, StatusListener, java.util.Observer {

	private javax.swing.JButton addButton = null;

	private javax.swing.JButton removeButton = null;

	private JPanel rootPanel = null;

    private JPanel topPanel = null;

    private OptionGroupPanel sidePanel = null;

	private StatusController setupPanel = null;

	private ReloadManager reloadManager = null;

	private JLabel statusLabel = null;

	private JPanel listPanel = null;

	private ButtonOwner chatPanel = null;

	private ContactTab keywordPanel = null;

	private volatile BaseHandler connection = null;

	private ItemRegistry registry = new ItemRegistry();

	private String roomName = null;

	private HtmlPanel htmlPanel = null;

	private com.altenex.settings.LogPanel logPanel = null;

	private javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();

	private JTextField messageField = null;

	private JTabbedPane tabbedPane = null;

	private MenuBar menuBar = null;

	private long requestStartedAt = -1;

	private long roundTrip = -1;

	private Worker worker;

	private boolean ready = true;

	private ConsolePanel consolePanel = null;

	private ContactsPanel contactsPanel = null;

	private JPanel sidebarPanel = null;

	private JLabel headerLabel = null;

	private JPanel statusBar = null;

	private JButton actionButton = null;

	private JPanel centerPanel = null;

	private JLabel topLabel = null;

	JPanel logContainer = null;

	private OptionGroupPanel splitPanel = null;

	private JPanel tabsContainer = null;

	private ServerList serverList = null;

	private JToggleButton toggle1 = null;

	private JToggleButton toggle2 = null;

	private JToggleButton toggle3 = null;

	private JToggleButton toggle4 = null;

	private JPanel toggleRow = null;

	private Object lock = new Object();

	private JLabel imageLabel = null;

	private JComponent footer = null;

	double peakRate = 0;

	double peakRateSecondary = 0;

	private CommandHandler commandHandler = null;

	private Color borderColor = null;

	private JPanel headerRow = null;

	private RosterModel rosterModel = null;

	private JButton imageButton = null;

	private TransferManager transferManager = null;
	
	private static final String[] strings;
	static {
		// Decodes the string table; each entry is XORed with a five-byte repeating key.
		String[] dec = new String[85];
		int idx = 0;
		int state = -1;
		String str = "";
		boolean done = false;
		do {
			char[] data = str.toCharArray();
			for (int i = 0, n = data.length; i < n; i++) {
				char xc;
				switch (i % 5) {
				case 0:
					xc = 0x56;
					break;
				case 1:
					xc = 0x12;
					break;
				case 2:
					xc = 0x4f;
					break;
				case 3:
					xc = 0x74;
					break;
				default:
					xc = 0x58;
					break;
				}
				data[i] ^= xc;
			}
			switch (state) {
				case 0: dec[idx] = new String(data).intern(); idx = 2; str = "\u001a}-\u0016!xf.\u0016\u001b>s;"; state = 1; break;
				case 1: dec[idx] = new String(data).intern(); idx = 3; str = "\u001a}-\u0016!xf.\u0016\u00163e<"; state = 2; break;
				case 2: dec[idx] = new String(data).intern(); idx = 4; str = "\u0005}:\u00000"; state = 3; break;
				case 3: dec[idx] = new String(data).intern(); idx = 5; str = "\u0015w!\u0000=$"; state = 4; break;
				case 4: dec[idx] = new String(data).intern(); idx = 6; str = "\u0018}=\u00000"; state = 5; break;
				case 5: dec[idx] = new String(data).intern(); idx = 7; str = ""; state = 6; break;
				case 6: dec[idx] = new String(data).intern(); idx = 8; str = "7v+Z(8u"; state = 7; break;
				case 7: dec[idx] = new String(data).intern(); idx = 9; str = "\u001a}-\u0016!x}?\u00116"; state = 8; break;
				case 8: dec[idx] = new String(data).intern(); idx = 10; str = "\u001a}-\u0016!v`*\u0015<3`"; state = 9; break;
				case 9: dec[idx] = new String(data).intern(); idx = 11; str = "\u001a}-\u0016!x~ \u001318W=\u00067$Q \u0010="; state = 10; break;
				case 10: dec[idx] = new String(data).intern(); idx = 12; str = "\u001a}-\u0016!x~ \u001318W=\u00067$ "; state = 11; break;
				case 11: dec[idx] = new String(data).intern(); idx = 13; str = "\u001a}-\u0016!x~ \u001318W=\u00067$&x"; state = 12; break;
				case 12: dec[idx] = new String(data).intern(); idx = 14; str = "\u001a}-\u0016!x~ \u001318W=\u00067$+"; state = 13; break;
				case 13: dec[idx] = new String(data).intern(); idx = 15; str = "l2"; state = 14; break;
				case 14: dec[idx] = new String(data).intern(); idx = 16; str = "\u007f2"; state = 15; break;
				case 15: dec[idx] = new String(data).intern(); idx = 17; str = "#|$\u001a7!|o\u001871{!T=$` \u0006"; state = 16; break;
				case 16: dec[idx] = new String(data).intern(); idx = 18; str = "\u001a}-\u0016!x~ \u001318W=\u00067$#\u007f"; state = 17; break;
				case 17: dec[idx] = new String(data).intern(); idx = 19; str = "\u001a}-\u0016!x~ \u001318W=\u00067$&"; state = 18; break;
				case 18: dec[idx] = new String(data).intern(); idx = 20; str = "\u001a}-\u0016!x~ \u001318W=\u00067$$"; state = 19; break;
				case 19: dec[idx] = new String(data).intern(); idx = 21; str = "\u001a}-\u0016!x~ \u001318W=\u00067$@*\u0000*/"; state = 20; break;
				case 20: dec[idx] = new String(data).intern(); idx = 22; str = "\u001a}-\u0016!x~ \u001318F&\u000043"; state = 21; break;
				case 21: dec[idx] = new String(data).intern(); idx = 23; str = "\u001a}-\u0016!x~ \u001318W=\u00067$G!\u001f69e!"; state = 22; break;
				case 22: dec[idx] = new String(data).intern(); idx = 24; str = "\u001a}-\u0016!x~ \u001318W=\u00067$#"; state = 23; break;
				case 23: dec[idx] = new String(data).intern(); idx = 25; str = "\u001a}-\u0016!x~ \u001318W=\u00067$*"; state = 24; break;
				case 24: dec[idx] = new String(data).intern(); idx = 26; str = ":}(\u001d6vw=\u00067$2"; state = 25; break;
				case 25: dec[idx] = new String(data).intern(); idx = 27; str = "\u001a}-\u0016!x~ \u001318W=\u00067$!"; state = 26; break;
				case 26: dec[idx] = new String(data).intern(); idx = 28; str = "\u001a}-\u0016!xq'\u0015,\u0002{;\u0018="; state = 27; break;
				case 27: dec[idx] = new String(data).intern(); idx = 29; str = "4s!\u001a=$<'\u00005:"; state = 28; break;
				case 28: dec[idx] = new String(data).intern(); idx = 30; str = "\u001a}-\u0016!xq'\u0015,"; state = 29; break;
				case 29: dec[idx] = new String(data).intern(); idx = 31; str = "?\u007f.\u0013=%=-\u0001,\"}!\u0007w?|)\u001bv&|("; state = 30; break;
				case 30: dec[idx] = new String(data).intern(); idx = 32; str = "\u001a}-\u0016!xq \u001957|+1*$}=@l"; state = 31; break;
				case 31: dec[idx] = new String(data).intern(); idx = 33; str = "\u001a}-\u0016!xq \u001957|+ 1\"~*"; state = 32; break;
				case 32: dec[idx] = new String(data).intern(); idx = 34; str = "\u001a}-\u0016!xq \u001957|+1*$}=@h"; state = 33; break;
				case 33: dec[idx] = new String(data).intern(); idx = 35; str = "\u001a}-\u0016!xq \u001957|+1*$}=@a"; state = 34; break;
				case 34: dec[idx] = new String(data).intern(); idx = 36; str = "\u001a}-\u0016!xq \u001957|+1*$}=@k"; state = 35; break;
				case 35: dec[idx] = new String(data).intern(); idx = 37; str = "\u001a}-\u0016!xq \u001957|+1*$}="; state = 36; break;
				case 36: dec[idx] = new String(data).intern(); idx = 38; str = "5}\"\u001998vo\u0011*$}=T"; state = 37; break;
				case 37: dec[idx] = new String(data).intern(); idx = 39; str = "\u001a}-\u0016!xq \u001957|+1*$}=@`"; state = 38; break;
				case 38: dec[idx] = new String(data).intern(); idx = 40; str = "\u001a}-\u0016!xq \u001957|+1*$}=@j"; state = 39; break;
				case 39: dec[idx] = new String(data).intern(); idx = 41; str = "2{<\u001778|*\u0017,?|("; state = 40; break;
				case 40: dec[idx] = new String(data).intern(); idx = 42; str = "\u001a}-\u0016!xq#\u001b+3F&\u000043"; state = 41; break;
				case 41: dec[idx] = new String(data).intern(); idx = 43; str = "\u001a}-\u0016!xq#\u001b+3Q \u001a>?`\""; state = 42; break;
				case 42: dec[idx] = new String(data).intern(); idx = 44; str = "\u001a}-\u0016!xq \u001a+9~*"; state = 43; break;
				case 43: dec[idx] = new String(data).intern(); idx = 45; str = "%{+\u0011"; state = 44; break;
				case 44: dec[idx] = new String(data).intern(); idx = 46; str = "%{+\u0011:7`"; state = 45; break;
				case 45: dec[idx] = new String(data).intern(); idx = 47; str = "\u0013s<\u0000"; state = 46; break;
				case 46: dec[idx] = new String(data).intern(); idx = 48; str = "\u001a}-\u0016!xf.\u001643a\u001b\u001b?1~*"; state = 47; break;
				case 47: dec[idx] = new String(data).intern(); idx = 49; str = "\u001a}-\u0016!x~ \u0007,"; state = 48; break;
				case 48: dec[idx] = new String(data).intern(); idx = 50; str = "\u001a}-\u0016!x~ \u0007,\u0002{;\u0018="; state = 49; break;
				case 49: dec[idx] = new String(data).intern(); idx = 51; str = "5}!\u001a=5f&\u001b6vq#\u001b+3v"; state = 50; break;
				case 50: dec[idx] = new String(data).intern(); idx = 52; str = "$w.\u0010=$2<\u00007&b*\u0010"; state = 51; break;
				case 51: dec[idx] = new String(data).intern(); idx = 53; str = "\u001a}-\u0016!x{!\u00127\u0002}(\u001343"; state = 52; break;
				case 52: dec[idx] = new String(data).intern(); idx = 54; str = ":{<\u0000"; state = 53; break;
				case 53: dec[idx] = new String(data).intern(); idx = 55; str = "\"s-\u0007"; state = 54; break;
				case 54: dec[idx] = new String(data).intern(); idx = 56; str = "\u001a}-\u0016!xb.\u0007+!}=\u0010\u000c?f#\u0011"; state = 55; break;
				case 55: dec[idx] = new String(data).intern(); idx = 57; str = "\u001a}-\u0016!xb.\u0007+!}=\u0010"; state = 56; break;
				case 56: dec[idx] = new String(data).intern(); idx = 58; str = "%f.\u0006,xb!\u0013"; state = 57; break;
				case 57: dec[idx] = new String(data).intern(); idx = 59; str = "\u001a}-\u0016!x|*\u0003\u001f7\u007f*"; state = 58; break;
				case 58: dec[idx] = new String(data).intern(); idx = 60; str = "?\u007f.\u0013=%=&\u001778<?\u001a?"; state = 59; break;
				case 59: dec[idx] = new String(data).intern(); idx = 61; str = "\u001a}-\u0016!xt \u001b,3`"; state = 60; break;
				case 60: dec[idx] = new String(data).intern(); idx = 62; str = ""; state = 61; break;
				case 61: dec[idx] = new String(data).intern(); idx = 63; str = "9f'\u0011*"; state = 62; break;
				case 62: dec[idx] = new String(data).intern(); idx = 64; str = ">{(\u001c4?u'\u0000"; state = 63; break;
				case 63: dec[idx] = new String(data).intern(); idx = 65; str = "%k<\u0000=;"; state = 64; break;
				case 64: dec[idx] = new String(data).intern(); idx = 66; str = "$}<\u0000=$"; state = 65; break;
				case 65: dec[idx] = new String(data).intern(); idx = 67; str = ""; state = 66; break;
				case 66: dec[idx] = new String(data).intern(); idx = 68; str = "l2"; state = 67; break;
				case 67: dec[idx] = new String(data).intern(); idx = 69; str = "9e!"; state = 68; break;
				case 68: dec[idx] = new String(data).intern(); idx = 70; str = ""; state = 69; break;
				case 69: dec[idx] = new String(data).intern(); idx = 71; str = "\u001a}-\u0016!xa;\u0015,#a"; state = 70; break;
				case 70: dec[idx] = new String(data).intern(); idx = 72; str = "\u001a}-\u0016!xa*\u0015,%"; state = 71; break;
				case 71: dec[idx] = new String(data).intern(); idx = 73; str = "\u0001w<\u0000"; state = 72; break;
				case 72: dec[idx] = new String(data).intern(); idx = 74; str = "\u0005s!\u0007\u000b3`&\u0012"; state = 73; break;
				case 73: dec[idx] = new String(data).intern(); idx = 75; str = "\u001a}-\u0016!x~ \u0016:/F \u0013?:w"; state = 74; break;
				case 74: dec[idx] = new String(data).intern(); idx = 76; str = "\u001a}-\u0016!x}?\u00116\u0002s-\u0018="; state = 75; break;
				case 75: dec[idx] = new String(data).intern(); idx = 77; str = "v:"; state = 76; break;
				case 76: dec[idx] = new String(data).intern(); idx = 78; str = "vno"; state = 77; break;
				case 77: dec[idx] = new String(data).intern(); idx = 79; str = "vb*\u00153\u007f"; state = 78; break;
				case 78: dec[idx] = new String(data).intern(); idx = 80; str = "vP`\u0007t"; state = 79; break;
				case 79: dec[idx] = new String(data).intern(); idx = 81; str = "vno"; state = 80; break;
				case 80: dec[idx] = new String(data).intern(); idx = 82; str = ":}-\u0016!"; state = 81; break;
				case 81: dec[idx] = new String(data).intern(); idx = 83; str = "\u001a}-\u0016!xf&\u000043"; state = 82; break;
				case 82: dec[idx] = new String(data).intern(); idx = 84; str = ":}-\u0016!va&\u000e=v"; state = 83; break;
				case 83: dec[idx] = new String(data).intern(); done = true; break;
				default: dec[idx] = new String(data).intern(); idx = 1; str = "\u001a}-\u0016!xf.\u0016\u000b3s=\u00170"; state = 0; break;
			}
		} while (!done);
		strings = dec;
	}

	public MainFrame() {
		super();
		onItemSelected((Item) null, false);
		getContentPane().setLayout(new BorderLayout(4, 4));
		getContentPane().add(getRootPanel(), strings[5]);
		if (!AppUtils.isEmbeddedToolbar()) {
			com.altenex.settings.ColorTheme.setBackgroundRecursive(getRootPanel(), getBorderColor());
		}
		getStatusBar().setBackground(java.awt.Color.WHITE);
		setTitle(AppUtils.getString(strings[83]));
		setIconImage(AppUtils.appIcon);
		MenuBar menu = getAppMenuBar();
		if (!AppUtils.isEmbeddedToolbar()) {
			menu.add(Box.createHorizontalStrut(40));
			menu.add(getToolbarPanel());
			menu.add(Box.createHorizontalStrut(40));
		}
		this.setJMenuBar(menu);
		AppUtils.registerWindow(strings[82], this);
		setSize(new Dimension(796, 564));
		AppUtils.debug(strings[84] + getSize());
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseAdapter(this));
	}

	private MenuBar getAppMenuBar() {
		if (menuBar == null) {
			menuBar = new MenuBar(this);
		}
		return menuBar;
	}

	private JPanel getRootPanel() {
		if (rootPanel == null) {
			rootPanel = new JPanel();
			rootPanel.setLayout(new BorderLayout(3, 3));
			rootPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4,
					4, 4));
			if (AppUtils.isEmbeddedToolbar()) {
				rootPanel.add(getToolbarPanel(), strings[6]);
			}
			rootPanel.add(getSplitPanel(), strings[5]);
			rootPanel.add(getSidePanel(), strings[47]);
		}
		return rootPanel;
	}

	private OptionGroupPanel getSidePanel() {
		if (sidePanel == null) {
			sidePanel = new com.altenex.settings.OptionGroupPanel();
			sidePanel.setPreferredSize(new java.awt.Dimension(240, 500));
			sidePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4,
					4, 4));
			sidePanel.add(getTopPanel(), strings[45]);
			sidePanel.add(getSidebarPanel(), strings[46]);
			sidePanel.showCard(strings[45]);
		}
		return sidePanel;
	}

	public ContactsPanel getContactsPanel() {
		if (contactsPanel == null) {
			contactsPanel = new ContactsPanel(this);
			contactsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4,
					4, 0, 4));
		}
		return contactsPanel;
	}

	private JPanel getSidebarPanel() {
		if (sidebarPanel == null) {
			sidebarPanel = new JPanel();
			sidebarPanel.setLayout(new BorderLayout());
			sidebarPanel.setPreferredSize(new java.awt.Dimension(240, 500));
			sidebarPanel.setSize(new java.awt.Dimension(240, 500));
			sidebarPanel.add(getHeaderLabel(), strings[6]);
			sidebarPanel.add(getContactsPanel(), strings[5]);
			sidebarPanel.add(getStatusBar(), strings[4]);
		}
		return sidebarPanel;
	}

	private JLabel getHeaderLabel() {
		if (headerLabel == null) {
			headerLabel = createTitleLabel(AppUtils.getString(strings[72]));
			headerLabel.setPreferredSize(new java.awt.Dimension(240, 24));
		}
		return headerLabel;
	}

	private JPanel getStatusBar() {
		if (statusBar == null) {
			statusBar = new JPanel();
			statusBar.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER));
			statusBar.add(Box.createVerticalStrut(1), strings[6]);
			statusBar.add(getActionButton(), strings[5]);
			statusBar.add(Box.createVerticalStrut(4), strings[4]);
			Border beveledBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
			javax.swing.border.MatteBorder matteBorder = BorderFactory
					.createMatteBorder(-1, 4, 4, 4, getBorderColor());
			statusBar.setBorder(BorderFactory.createCompoundBorder(matteBorder,
					beveledBorder));
			statusBar.setPreferredSize(new java.awt.Dimension(240, 34));
		}
		return statusBar;
	}

	private JButton getActionButton() {
		if (actionButton == null) {
			actionButton = new JButton(AppUtils.getString(strings[76]));
			actionButton.setPreferredSize(new java.awt.Dimension(190, 20));
			actionButton.addActionListener(new ActionButtonListener(this));
		}
		return actionButton;
	}

	private JPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JPanel();
			topPanel.setLayout(new BorderLayout(4, 4));
			topPanel.add(getCenterPanel(), strings[6]);
			JPanel inner = new JPanel();
			inner.setLayout(new java.awt.BorderLayout());
			inner.add(getHeaderRow(), strings[6]);
			inner.add(getLogContainer(), strings[5]);
			inner.setPreferredSize(new java.awt.Dimension(240, 500));
			topPanel.add(inner);

		}
		return topPanel;
	}

	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
			centerPanel.add(getTopLabel(), strings[6]);
			centerPanel.add(getListPanel(), strings[5]);
			centerPanel.add(getFooterPanel(), strings[4]);
		}
		return centerPanel;
	}

	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab(AppUtils.getString(strings[3]), getHtmlPanel());
			tabbedPane.addTab(AppUtils.getString(strings[2]), getChatPanel());
			tabbedPane.addTab(AppUtils.getString(strings[1]), getKeywordPanel());
			tabbedPane.setPreferredSize(new Dimension(240, 85));
		}
		return tabbedPane;
	}

	public void showKeywordTab() {
		getSplitPanel().showCard(strings[55]);
		getTabbedPane().setSelectedComponent(getKeywordPanel());
	}

	public void showLogTab() {
		getSplitPanel().showCard(strings[55]);
		getTabbedPane().setSelectedComponent(getChatPanel());
	}

	public ContactTab getKeywordPanel() {
		if (keywordPanel == null) {
			keywordPanel = new ContactTab();
			keywordPanel.addComponentListener(new KeywordPanelListener(this));
		}
		return keywordPanel;
	}

	private JLabel createTitleLabel(String text) {
		TitleLabel titleLabel = new TitleLabel(0.5, strings[7], BoxLayout.X_AXIS);
		titleLabel.setBackground(java.awt.Color.BLACK);
		titleLabel.setForeground(java.awt.Color.WHITE);
		titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4,
				4));
		titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
		titleLabel.setText(text);
		return titleLabel;
	}

	private JLabel getTopLabel() {
		if (topLabel == null) {
			topLabel = createTitleLabel(strings[0]);
			topLabel.setPreferredSize(new java.awt.Dimension(240, 24));
		}
		return topLabel;
	}

	/**
	 * Builds the message log with its styles and the input field below it.
	 */
	private JPanel getLogContainer() {
		if (logContainer == null) {
			logPanel = new com.altenex.settings.LogPanel(new java.awt.Dimension(
					200, 185));
			logPanel.setTextFont(new java.awt.Font(strings[74], java.awt.Font.PLAIN, 11));

			javax.swing.text.Style systemStyle = logPanel.createStyle(strings[65],
					logPanel.getDefaultStyle());
			javax.swing.text.StyleConstants.setForeground(systemStyle,
					new java.awt.Color(175, 182, 255));
			javax.swing.text.Style ownStyle = logPanel.createStyle(strings[69],
					logPanel.getDefaultStyle());
			javax.swing.text.StyleConstants.setForeground(ownStyle,
					java.awt.Color.DARK_GRAY);
			javax.swing.text.Style otherStyle = logPanel.createStyle(
					strings[63], logPanel.getDefaultStyle());
			javax.swing.text.StyleConstants.setForeground(otherStyle,
					java.awt.Color.GRAY.darker());
			javax.swing.text.Style highlightStyle = logPanel.createStyle(
					strings[64], logPanel.getDefaultStyle());
			javax.swing.text.StyleConstants.setForeground(highlightStyle,
					new java.awt.Color(159, 136, 29));
			javax.swing.text.StyleConstants.setBold(highlightStyle, true);
			messageField = new JTextField(20);
			messageField.setEnabled(false);
			messageField.addActionListener(new ChatSendListener(this));
			JPanel sendContainer = new JPanel(new BorderLayout(3, 3));
			sendContainer.add(new JLabel(AppUtils.getString(strings[30])), strings[73]);
			sendContainer.add(messageField, strings[5]);
			logContainer = new JPanel(new BorderLayout(3, 3));
			Border border = BorderFactory.createEtchedBorder();
			logContainer.setBorder(com.altenex.settings.AmountComparator.createBorder(border, 3));
			logContainer.add(logPanel, strings[5]);
			logContainer.add(sendContainer, strings[4]);
		}
		return logContainer;
	}

	private StatusController getSetupPanel() {
			if (setupPanel == null) {
				setupPanel = new StatusController(null, this);
			}
			return setupPanel;
	}

	private OptionGroupPanel getSplitPanel() {
		if (splitPanel == null) {
			splitPanel = new com.altenex.settings.OptionGroupPanel();
			splitPanel.add(createLeftPanel(), strings[54]);
			splitPanel.add(getTabsContainer(), strings[55]);
			splitPanel.showCard(strings[54]);
		}
		return splitPanel;
	}

	private JPanel createLeftPanel() {
		JPanel panel = new JPanel(new BorderLayout(3, 3));
		panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		panel.add(getServerList(), strings[5]);
		panel.add(getButtonPanel(), strings[4]);
		panel.setOpaque(false);
		return panel;
	}

	private JPanel getTabsContainer() {
		if (tabsContainer == null) {
			tabsContainer = new JPanel(new BorderLayout());
			tabsContainer.add(getTabbedPane(), strings[5]);
		}
		return tabsContainer;
	}

	private ServerList getServerList() {
		if (serverList == null) {
			serverList = new ServerList(this);
		}
		return serverList;
	}

	private JPanel getToolbarPanel() {
		JPanel panel = new JPanel(new BorderLayout(4, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		panel.add(getToggleRow(), strings[5]);
		panel.setOpaque(false);
		return panel;
	}

	private JToggleButton getToggle1() {
		if (toggle1 == null) {
			toggle1 = new JToggleButton(AppUtils.getString(strings[48]), true);
			toggle1.addMouseListener(new SelectionMouseListener(this));
			toggle1.addActionListener(new FirstToggleListener(this));
		}
		return toggle1;
	}

	private JToggleButton getToggle2() {
		if (toggle2 == null) {
			toggle2 = new JToggleButton(AppUtils.getString(strings[75]), false);
			toggle2.addMouseListener(new SecondToggleMouseListener(this));
			toggle2.addActionListener(new SecondToggleListener(this));
		}
		return toggle2;
	}

	private JToggleButton getToggle3() {
		if (toggle3 == null) {
			toggle3 = new JToggleButton(AppUtils.getString(strings[30]), true);
			toggle3.addMouseListener(new SelectMouseListener(this));
			toggle3.addActionListener(new ResetActionListener6(this));
		}
		return toggle3;
	}

	private JToggleButton getToggle4() {
		if (toggle4 == null) {
			toggle4 = new JToggleButton(AppUtils.getString(strings[53]), false);
			toggle4.addMouseListener(new FourthToggleMouseListener(this));
			toggle4.addActionListener(new SelectionActionListener(this));
		}
		return toggle4;
	}

	private JPanel getToggleRow() {
		if (toggleRow == null) {
			toggleRow = new JPanel();
			toggleRow.setLayout(new FlowLayout(FlowLayout.RIGHT));
			toggleRow.add(getToggle1());
			toggleRow.add(getToggle2());
			toggleRow.add(Box.createHorizontalStrut(80));
			toggleRow.add(getStatusLabel());
			toggleRow.add(Box.createHorizontalStrut(90));
			toggleRow.add(getToggle3());
			toggleRow.add(getToggle4());
			toggleRow.add(Box.createHorizontalGlue());
			
		}
		return toggleRow;
	}

	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = createTitleLabel(strings[70] + AppUtils.getString(strings[71]) + strings[62]);
		}
		return statusLabel;
	}

	private JPanel getHtmlPanel() {
		htmlPanel = new HtmlPanel();
		htmlPanel.load(AppUtils.getResource(strings[29]));

		htmlPanel.getEditor().setFocusable(false);
		htmlPanel.setPreferredSize(new java.awt.Dimension(360, 230));
				return htmlPanel;
	}

	/**
	 * Asks for confirmation while a session is open, then disconnects and hides the window.
	 */
	public void closeWindow() {
		if (hasSession()) {
			if ((!confirmClose())) {
				return;
			}
		}
		disconnect();
		setVisible(false);
		getTransferManager().shutdown();
	}

	public boolean confirmClose() {
		synchronized (lock) {
			if (!isConnected()) { return true; }
			int choice = JOptionPane.showConfirmDialog(this,
					AppUtils.getString(strings[43]), AppUtils.getString(strings[42]), JOptionPane.YES_NO_OPTION);
			if (choice != JOptionPane.YES_OPTION) { return false; }
		}
		return true;
	}

	private javax.swing.JButton getAddButton() {
		if (addButton == null) {
			addButton = new com.altenex.settings.ImageButton(strings[8], AppUtils.getString(strings[9]));
			addButton.addActionListener(new AddButtonListener(this));
		}
		return addButton;
	}

	private javax.swing.JButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new com.altenex.settings.ImageButton(strings[58], AppUtils.getString(strings[59]));
			removeButton.addActionListener(new RemoveButtonListener(this));
		}
		return removeButton;
	}

	protected void reloadSetup() {
		getSetupPanel().openDialog();
	}

	protected void showDialogLater(Component c, String msg) {
		SwingUtilities.invokeLater(new ShowDialogTask(this, c, msg));
	}

	private int getVersionCode() {
		return AppUtils.isExtended() ? 51 : 50;
	}

	private String getSessionId() {
		return SessionIds.next();
	}

	public void onCloseRequest() {
		if (LauncherFrame.getInstance().endSession(true)) {
			reloadSetup();
		}
	}

	private JPanel getButtonPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
		panel.setOpaque(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(Box.createHorizontalGlue());
		panel.add(getAddButton());
		panel.add(Box.createHorizontalGlue());
		if (!AppUtils.isRestricted()) {
			panel.add(getRemoveButton());
			panel.add(Box.createHorizontalGlue());
		}
		return panel;
	}

	public void sendRequest(String type, String pid1, String pid2, String gameId, int drawNumber,
			boolean autoPlay, long amount, String currency) {
		connection.send(registry.createRequest(type, pid1, pid2, gameId, drawNumber, false,
				 autoPlay, amount, currency));
	}

	protected String getRoomName() {
		return roomName;
	}

	protected void handleItem(Item item) {
		if (hasSession()) {
			if (LauncherFrame.getInstance().getCurrentItemId().equals(item.getId())) {
				LauncherFrame.getInstance().setExtendedState(Frame.NORMAL);
				LauncherFrame.getInstance().toFront();
			return;
			} else if (!LauncherFrame.getInstance().endSession(true)) {
				return;
			}
		}
		String param = "";
		if (item != null) {
			if (item.getType() != 13) {
				param = promptInput();
			}
			if (param != null && connection != null) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				String out = registry.createOpenRequest(item.getId(), param);
				connection.send(out);
			}
		}
	}

	public void setMuted(String pid, boolean muted) {
		getChatPanel().setLocked(muted);
		String out = registry.createMuteRequest(pid, false);
		connection.send(out);
	}

	public void setBlocked(String pid, boolean blocked) {
		getChatPanel().setLocked(blocked);
		String out = registry.createMuteRequest(pid, true);
		connection.send(out);
	}

	private void startReaderThread() {
		Thread readerThread = new Thread(new ReaderTask(this, connection), strings[10]);
		readerThread.start();
	}

	/**
	 * Reads the connection's lines until it is no longer the lobby's; tells the user when it drops unexpectedly.
	 */
	private void readLoop(BaseHandler own) {
		boolean stopped = false;
		boolean tellUser = false;
		while (!stopped && connection == own) {
			String line = own.readLine();
			if (line == null) {
				System.err.println(strings[51]);
				tellUser = connection == own;
				stopped = true;
			} else {
				registry.parse(line, this);
			}
		}
		getServerList().setRefreshing(false);
		AppUtils.debug(strings[52]);
		if (tellUser) {
			Component cmp = isVisible()?(Component)this:(Component)LauncherFrame.getInstance();
			String msg = AppUtils.getString(strings[49]);
			String title = AppUtils.getString(strings[50]);
			JOptionPane.showMessageDialog(cmp, msg, title, JOptionPane.INFORMATION_MESSAGE);
			disconnect();
		}
	}

	@Override
	public void onItemSelected(Item item, boolean selected) {
		if (!selected) { return; }
		if (item != null && connection != null) {
			if (registry != null) {
				String out = registry.createSelectRequest(item.getId());
				connection.send(out);
			}
		}
		getAddButton().setEnabled(item != null);
	}

	@Override
	public void onPlayerStatus(String pid, String status) {
		SwingUtilities.invokeLater(new StatusUpdateTask(this, pid, status));
	}

	@Override
	public void onLoginError(final int code, String message) {
		AppUtils.debug(strings[26] + code + strings[15] + message + "");
		String msg = null;
		switch (code) {
		case 1:
			msg = AppUtils.getString(strings[24]);
			break;
		case 2:
			msg = AppUtils.getString(strings[12]);
			break;
		case 3:
			msg = AppUtils.getString(strings[27]);
			break;
		case 4:
			msg = AppUtils.getString(strings[19]);
			break;
		case 6:
			msg = AppUtils.getString(strings[20]);
			break;
		case 8:
			msg = AppUtils.getString(strings[25]);
			break;
		case 9:
			msg = AppUtils.getString(strings[14]);
			break;
		case 10:
			msg = AppUtils.getString(strings[18]);
			break;
		case 47:
			msg = AppUtils.getString(strings[13]);
			break;
		default:
			AppUtils.debug(strings[17]);
			msg = AppUtils.getString(strings[23]) + code + strings[16]
					+ AppUtils.getString(strings[11]) + "\n"
					+ AppUtils.getString(strings[21]);
        }
		final String text = msg;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// disposed, not only hidden: a window manager may yet show the window it was asked to
				dispose();
				JOptionPane.showMessageDialog(LauncherFrame.getInstance(), text, AppUtils.getString(strings[22]), JOptionPane.INFORMATION_MESSAGE);
				disconnect();
				if (code == 4) {
					LauncherFrame.getInstance().showServerSettings();
				}
			}
		});
    }

	@Override
	public void onPlayerError(String pid, int errorCode,
			String message, String mode) {
		SwingUtilities.invokeLater(new ErrorReportTask(this, pid, errorCode, message
				, mode));
	}

	@Override
	public void onStatusMessage(String status) {
		SwingUtilities.invokeLater(new StatusTask(this, status));
	}

	private void postMessage(String message) {
		SwingUtilities.invokeLater(new PostMessageTask(this, message));
	}

	@Override
	public void onDrawList(String toMode, int drawNumber, java.util.List list) {
		SwingUtilities.invokeLater(new DrawListTask(this, toMode , drawNumber, list));
	}

	@Override
	public void onNotice(String message) {
		
	}

	@Override
	public void onConfirmed(String message) {
		getSetupPanel().closeDialog();
	}

	private Item getSelectedItem() {
		return getServerList().getCurrentItem();
	}

	private String promptInput() {
		String body = AppUtils.getString(strings[57]);
		String title = AppUtils.getString(strings[56]);
		String input = (String) JOptionPane.showInputDialog(this, body, title,
				JOptionPane.PLAIN_MESSAGE, null, null, "");
		return input;
	}

	@Override
	public void onCommandError(int errno) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		AppUtils.debug(strings[38] + errno + "");
		String message = null;
		switch (errno) {
		case 40:
			message = AppUtils.getString(strings[34]);
			break;
		case 42:
			message = AppUtils.getString(strings[40]);
			break;
		case 43:
			message = AppUtils.getString(strings[36]);
			break;
		case 44:
			message = AppUtils.getString(strings[32]);
			if (getSelectedItem() != null) {
				onItemDisabled(getSelectedItem().getId());
			}
			break;
		case 48:
			message = AppUtils.getString(strings[39]);
			break;
		case 49:
			message = AppUtils.getString(strings[35]);
			break;
		default:
			message = AppUtils.getString(strings[37]);
        }
		JOptionPane.showMessageDialog(this, message, AppUtils.getString(strings[33]),
				JOptionPane.ERROR_MESSAGE);
	}

	public void sendStatusRequest() {
		String request = registry.createStatusRequest();
		connection.send(request);
		requestStartedAt = Clock.now();
	}

	@Override
	public void onStatusReply() {
		roundTrip = Clock.now() - requestStartedAt;
		double rate = connection.getTransferRate();
		updateRate(roundTrip, null, rate, true);
	}
	
	@Override
	public void onStatusCode(int status) {
		SwingUtilities.invokeLater(new StatusCodeTask(this, status));
	}

	@Override
	public void onChatMessage(String status, String senderId,
			String message) {
		boolean fromSystem = (status == null || status.equals(strings[67]));
		if (fromSystem && strings[66].equals(senderId)) {
			getRosterModel().loadRoster(message);
			return;
		}
		if (!getRosterModel().accepts(senderId)) { return; }
		if (fromSystem) {
			logPanel.appendStyled(message + "\n", strings[65]);
		} else {
			if (getTransferManager().isHighlighted(status)) {
				logPanel.appendStyled(status, strings[64]);
				logPanel.appendBold(strings[68]);
			} else {
				logPanel.appendBold(status + strings[68]);
			}

			if (status.equals(roomName)) {
				logPanel.appendStyled(message + "\n", strings[69]);
			} else if (!getRosterModel().getCurrentId().equals(senderId)) {
				logPanel.appendStyled(message + "\n", strings[63]);
			} else {
				logPanel.append(message + "\n");
			}
		}
	}

	public ButtonOwner getChatPanel() {
		if (chatPanel == null) {
			chatPanel = new ButtonOwner(this);
		}
		return chatPanel;
	}

	public ButtonOwner2 getChatOwner() {
		return getChatPanel().getOwner();
	}

	public JPanel getListPanel() {
		if (listPanel == null) {
			listPanel = new JPanel();
			listPanel.setPreferredSize(new Dimension(240, 85));
		}
		return listPanel;
	}

	private JLabel getImageLabel() {
		if (imageLabel == null) {
			JLabel messageLabel = new JLabel(new javax.swing.ImageIcon(AppUtils.getResource(strings[60])), SwingConstants.LEFT);
			Object[] params = { strings[62] };
			messageLabel.setText(AppUtils.format( strings[61], params));
			messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			messageLabel.setIconTextGap(10);
			imageLabel = messageLabel;
		}
		return imageLabel;
	}

	private JComponent getFooterPanel() {
		if (footer == null) {
			JPanel fPanel = new JPanel();
			fPanel.add(getImageLabel(), strings[5]);
			footer = fPanel;
		}

		return footer;
	}

	/**
	 * Shows the elapsed seconds and, when enabled, the current and peak rate in the window titles.
	 */
	public void updateRate(long roundTrip, String message, double rate, boolean secondary) {
        long seconds = Math.round((double) roundTrip / 1000);
		String s = LauncherFrame.getInstance().getTitle();
		int i = s.indexOf('|');
		if (i > 0) {
			s = s.substring(0, i - 1);
        }

		rate = new Double(Math.round(rate)).doubleValue();
		double peak = rate;
		if (secondary) {
			peakRateSecondary = rate <= peakRateSecondary ? peakRateSecondary : rate;
			peak = peakRateSecondary;
		} else {
			peakRate = rate <= peakRate ? peakRate : rate;
			peak = peakRate;
        }
		String peakMessage = "";
		if (AppUtils.isStatsEnabled()) {
			peakMessage = strings[77] + (int) rate + strings[80]
					+ (int) peak + strings[79];
		}
		if (message == null || secondary) {
			// the launcher title only changes for primary updates with a message
		} else {
			LauncherFrame.getInstance().setTitle(s + strings[78] + message + strings[81] + seconds
					+ peakMessage);
		}

		String temp = getTitle();
		i = temp.indexOf('|');
		if (i > 0) {
			temp = temp.substring(0, i - 1);
        }
		if (secondary) {
			setTitle(temp + strings[81] + seconds + peakMessage);
        }
	}

	public void refresh() {
		if (connection != null && isVisible()) {
			sendStatusRequest();
			if (getSelectedItem() != null) {
				connection.send(registry.createSelectRequest(getSelectedItem().getId()));
			}
		}
	}

	public boolean isConnected() {
		return connection != null;
	}

	public boolean hasSession() {
		return (worker != null);
	}

	public Worker getSession() {
		return worker;
	}

	public void disconnect() {
		AppUtils.debug(strings[41]);
		LauncherFrame.getInstance().endSession(false);
		BaseHandler closed = connection;
		connection = null;
		if (closed != null) {
			closed.close();
		}
		commandHandler = null;
		LauncherFrame.getInstance().resetControls();
		LauncherFrame.getInstance().getStatusPanel().clear();
		
	    messageField.setEnabled(false);
	    getChatOwner().reset();
	    getServerList().setRefreshing(false);
	    this.setVisible(false);
	    LauncherFrame.getInstance().showLogin();

	}

	public void clearSession() {
		if (worker != null) {
			worker.close();
			worker = null;
		}
	}

	public void sendMessage(String pid, String message) {
		try {
			if (message == null) { return; }
		} catch(Exception e) { throw e; }
		if (message.length() > 0) {
			Worker worker = getSession();
			if (worker != null) {
				try {
				worker.send(pid, message);
				} catch(Exception e) { e.printStackTrace(); }
			}
		}
	}

	/**
	 * The server opened the table asked for: its session starts (unless one is open, or another table window, as one
	 * table shows at a time), on the event thread so that its window is there first.
	 */
	public void onOpened(final String id) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if (!hasSession() && TableFrame.getInstance() != null) {
					JOptionPane.showMessageDialog(MainFrame.this, AppUtils.getString("Hands.tableOpen"), AppUtils.appName(), JOptionPane.INFORMATION_MESSAGE);
				} else if (!hasSession()) {
					startSession(MessageBuilder.OPEN, id, getServerList().findItem(id));
				}
			}
		});
	}

	public void startSession(String mode, String itemId, Item item) {
		LauncherFrame window = LauncherFrame.getInstance();
		if (worker != null) {
			clearSession();
		}
		worker = new Worker(item, window.getContext(), mode);
		LauncherFrame.getInstance().attachWorker(worker, mode, item);
		worker.start(itemId);
	}

	@Override
	public void onStats(double rate, double roundTripTime, long timeLeft) {
		SwingUtilities.invokeLater(new StatsTask(this, rate, roundTripTime));
	}

	public void connect(BaseHandler connection, String roomName, ReloadManager reloadManager) {
		this.reloadManager = reloadManager;
		this.connection = connection;
		this.roomName = roomName;
		String request = registry.createLoginRequest(roomName, getSessionId(), getVersionCode(), BuildInfo.version, AppUtils.clientType);
		this.connection.send(request);
		startReaderThread();
		getServerList().setRefreshing(true);
		messageField.setEnabled(true);
		getSetupPanel().setNameFromTemplate(roomName);
		getTopLabel().setText(this.roomName);
	}

	@Override
	public void onItemChanged(Item item) {
		SwingUtilities.invokeLater(new ItemUpdateTask(this, item));
	}

	@Override
	public void onItemDisabled(String itemId) {
		SwingUtilities.invokeLater(new ItemDisableTask(this, itemId));
	}

	private ConsolePanel getConsolePanel() {
		if (consolePanel == null) {
			if (getCommandHandler() != null) {
				consolePanel = new ConsolePanel(getCommandHandler());
			}
		}
		return consolePanel;
	}

	private CommandHandler getCommandHandler() {
		if (commandHandler == null) {
			commandHandler = new CommandHandler(connection);
		}
		return commandHandler;
	}

	@Override
	public void onConsoleReady() {
		if (consolePanel == null) {
			getTabbedPane().addTab(AppUtils.getString(strings[44]), getConsolePanel());
			getRosterModel().refresh();
		}
		getConsolePanel().setHandler(getCommandHandler());
		getServerList().applyFilter(getCommandHandler());
		getSetupPanel().addExtraVariant();
	}

	@Override
	public void onConsoleMessage(String message) {
		if (getConsolePanel() != null) {
			getConsolePanel().appendLine(message);
		}
	}

	@Override
	public void onChatNotice(String status, String senderId, String message) {
		getChatPanel().showNotice(status, senderId, message);
	}

	@Override
	public void onPlayerRemoved(String pid) {
		getChatOwner().removePlayer(pid);
	}

	public void restoreWindow() {
		if (isConnected()) {
			setExtendedState(Frame.NORMAL);
			setVisible(true);
			toFront();
		}
	}

	@Override
	public void addConsoleListener(ConsoleListener listener) {
		if (getConsolePanel() != null) {
			getConsolePanel().setListener(listener);
		}
	}

	@Override
	public void onMessage(String message) {
		SwingUtilities.invokeLater(new MessageDialogTask(this, this, message));
	}

	@Override
	public void update(java.util.Observable obs, Object arg) {
		getSidePanel().showCard(strings[46]);
		getToggle4().setSelected(true);
		getToggle3().setSelected(false);
	}

	private Color getBorderColor() {
		if (borderColor == null) {
			borderColor = new Color(200, 205, 225);
		}
		return borderColor;
	}

	private JPanel getHeaderRow() {
		if (headerRow == null) {
			headerRow = new JPanel();
			headerRow.setLayout(new BoxLayout(headerRow, BoxLayout.X_AXIS));
			JLabel label = createTitleLabel(AppUtils.getString(strings[28]));
			label.setPreferredSize(new Dimension(220, 15));

			headerRow.add(Box.createHorizontalGlue());
			headerRow.add(label);
			headerRow.add(Box.createHorizontalGlue());
			headerRow.add(getImageButton());
			headerRow.add(Box.createHorizontalGlue());
		}
		return headerRow;
	}

	private RosterModel getRosterModel() {
		if (rosterModel == null) {
			rosterModel = new RosterModel(this);
		}
		return rosterModel;
	}

	private JButton getImageButton() {
		if (imageButton == null) {
			JButton b = new JButton(new javax.swing.ImageIcon(
					AppUtils.getResource(strings[31])));
			b.setBorderPainted(true);
			b.setBorder(BorderFactory.createEmptyBorder());
			b.setOpaque(false);
			b.addActionListener(new PopupToggleListener(this));
			javax.swing.JMenuItem clear = new javax.swing.JMenuItem(AppUtils.getString("Lobby.clear"));
			clear.addActionListener(new ClearChatListener(this));
			popup.add(clear);
			imageButton = b;
		}
		return imageButton;
	}
	
	public TransferManager getTransferManager() {
		if (transferManager == null) {
			transferManager = new TransferManager();
		}
		return transferManager;
	}
	
	/** Back to the side card: the first of the side toggles. */
	public void execute() {
		getToggle3().setSelected(true);
		getToggle4().setSelected(false);
		getSidePanel().showCard(strings[45]);
	}

	static void readLoop(MainFrame m, BaseHandler c) {
		m.readLoop(c);
	}

	static ServerList serverListOf(MainFrame m) {
		return m.getServerList();
	}

	static com.altenex.settings.LogPanel logPanelOf(MainFrame m) {
		return m.logPanel;
	}

	static String cardOf(int i) {
		return strings[i];
	}

	static JToggleButton getActiveButton(MainFrame m) {
		return m.toggle1;
	}

	static JToggleButton getOtherButton(MainFrame m) {
		return m.toggle2;
	}

	static OptionGroupPanel getSelector(MainFrame m) {
		return m.splitPanel;
	}

	static JToggleButton getMarkBox(MainFrame m) {
		return m.toggle3;
	}

	static JToggleButton getClearBox(MainFrame m) {
		return m.toggle4;
	}

	static OptionGroupPanel getFilteredList(MainFrame m) {
		return m.sidePanel;
	}

	static javax.swing.JPopupMenu getPopup(MainFrame m) {
		return m.popup;
	}

	static JComponent getAnchor(MainFrame m) {
		return m.imageButton;
	}

	static JTextField getInputField(MainFrame m) {
		return m.messageField;
	}

	static BaseHandler getConnection(MainFrame m) {
		return m.connection;
	}

	static ItemRegistry getMessageFactory(MainFrame m) {
		return m.registry;
	}

	String getChannel() {
		return getRosterModel().getCurrentId();
	}
}
