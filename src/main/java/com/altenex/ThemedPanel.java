/*
 * Base panel for themed sections: subclasses supply a title label and a content panel. buildLayout
 * stacks an optional rounded title bar, holding the label and an optional help button, above the
 * content, all non-opaque. applyTheme walks a component tree recursively, making panels and many
 * controls non-opaque and giving text and titled borders the theme foreground. String constants
 * built in the static initializer supply the border-layout positions, the font name and the help
 * icon images.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import com.altenex.settings.ColorTheme;

public abstract class ThemedPanel extends JPanel {
	/**
	 * Never set to true in this class, so the help button appears only if a subclass overrides
	 * isShowHelp.
	 */
	private boolean showHelp = false;
	public abstract JLabel createTitleLabel();
	public abstract JPanel createContentPanel();
	
	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	public void onLoad() {		
	}
	
	public boolean isShowHelp() {
		return showHelp;
	}
	
	/**
	 * Icon-only button: its icon changes on rollover, and the hidden content area and border leave
	 * only the image visible. Clicks go to a help listener bound to this panel.
	 */
	public JComponent createHelpButton() {
		JButton btn = new JButton(new ImageIcon(strings[4]));

		btn.setRolloverEnabled(true);
		btn.setRolloverIcon(new ImageIcon(strings[3]));
		btn.setContentAreaFilled(false);
		btn.setBorderPainted(false);
		btn.addActionListener(new HelpActionListener(this));
		return btn;
	}
	
	public void buildLayout () {
		
		// prepare all elements
		JPanel panel = this.createContentPanel();
        
    	// The content panel is created fresh on each call and themed. It is then capped at its
    	// minimum size so the vertical box layout cannot stretch it.
    	ThemedPanel.applyTheme(panel);
    	
    	panel.setDoubleBuffered(false);
    	panel.setOpaque(false);    	
    	panel.setMaximumSize(panel.getMinimumSize());
    	
        // This label is only tested for null. The one actually added comes from a second
        // getTitleLabel call below, so createTitleLabel runs twice when a title exists.
        JLabel titleLabel = this.getTitleLabel();
        
        RoundedPanel topPanel = new RoundedPanel();
        
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));		
        if (titleLabel != null) {
	        topPanel.setLayout(new BorderLayout(5, 5));
	        topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	        
	        topPanel.add(this.getTitleLabel(), strings[1]);
	        
	        if (this.isShowHelp()) {
	        	topPanel.add(this.createHelpButton(), strings[0]);
	        }
	        
	        topPanel.setDoubleBuffered(false);
	        topPanel.setOpaque(false);
	        
	        
	        // The title bar is capped at the content's minimum width so both rows of the box
	        // layout line up.
	        topPanel.setMaximumSize(new Dimension(panel.getMinimumSize().width, topPanel.getMinimumSize().height));
	        
	        this.add(topPanel);
	        this.add(Box.createVerticalStrut(1));
        }
        
        this.add(panel);
        this.add(Box.createVerticalStrut(5));
    	this.setDoubleBuffered(false);
        this.setOpaque(false);
        this.setVisible(true);
	}
	

	/**
	 * Returns null when the subclass has no title; otherwise the new label gets a bold 12-point
	 * font and the theme foreground.
	 */
	protected JLabel getTitleLabel() {
		JLabel titleLabel = this.createTitleLabel();
		if (titleLabel == null) {
			return null;
		}
		
		titleLabel.setFont(new Font(strings[2], Font.BOLD, 12));
		titleLabel.setForeground(ColorTheme.foreground);
		return titleLabel;
	}
	
	/**
	 * Themes this component, then recurses into its children; children that are not JComponents
	 * are skipped.
	 */
	public static void applyTheme(JComponent component) {
		
		// With transparent controls on, a button becomes non-opaque only if it fills its content
		// area, while a combo box always does.
		if (AppUtils.useTransparentControls()) {
			if (component instanceof JButton) {
				if (((JButton)component).isContentAreaFilled()) {
					component.setOpaque(false);
				}

			} else if (component instanceof JComboBox) {
				component.setOpaque(false);
				
			}
		}
		
		boolean isButton = component instanceof JButton;
		
		if (component instanceof JPanel) {
			((JPanel)component).setOpaque(false);
		}
		
		if (component instanceof JLabel ||
				component instanceof JCheckBox ||
				component instanceof JRadioButton) {
			component.setForeground(ColorTheme.foreground);
		}	
		
		if (component instanceof JSlider) {
			((JSlider) component).setBackground(RoundedPanel.defaultColor);
			component.setOpaque(false);
		}
		
		// Titled borders get the foreground title color, whether direct or the outer part of a
		// compound border; inner borders are left unchanged.
		if (component.getBorder() instanceof TitledBorder) {
			((TitledBorder)component.getBorder()).setTitleColor(ColorTheme.foreground);
		}
		
		if (component.getBorder() instanceof CompoundBorder) {
			Border outerBorder = ((CompoundBorder)component.getBorder()).getOutsideBorder();
			if (outerBorder instanceof TitledBorder) {
				((TitledBorder)outerBorder).setTitleColor(ColorTheme.foreground);
			}
		}		
		
		if (component instanceof JCheckBox || component instanceof JRadioButton) {
			component.setOpaque(false);
		}		
		
		if (component instanceof JEditorPane) {
			((JEditorPane)component).setOpaque(false);
		}
		
		// The background is set even though the area is made non-opaque.
		if (component instanceof JTextArea) {
			((JTextArea)component).setOpaque(false);
			((JTextArea)component).setBackground(RoundedPanel.defaultColor);
			((JTextArea)component).setForeground(ColorTheme.foreground);
			
		}
		
		// The viewport is cleared too; it is opaque by default in Swing and would otherwise paint
		// its own background.
		if (component instanceof JScrollPane) {
			((JScrollPane)component).setOpaque(false);
			((JScrollPane)component).getViewport().setOpaque(false);
		}
		
		// Recursion stops here, so components inside a tabbed pane are not themed by this call.
		if (component instanceof JTabbedPane) {
			return;
		}

		Component[] children = component.getComponents();
        for (int i = 0; i < children.length; i++) {
    		if (children[i] instanceof JComponent) {
    			applyTheme((JComponent)children[i]);
    		}
        }

	}
	

	private static final String[] strings;
	
	// Decodes an XOR-encoded string constant
	private static String decode(String encoded) {
		// XORs each character with a key chosen by its position modulo 5 and interns the result.
		char[] buffer = encoded.toCharArray();
		int idx = 0;
		do {
			char ch = buffer[idx];
			int key;
			switch (idx % 5) {
			case 0: key = 57;
					break;
			case 1: key = 60;
					break;
			case 2: key = 11;
					break;
			case 3: key = 73;
					break;
			default: key = 123;
			}
			buffer[idx] = (char) (ch ^ key);
			idx++;
		} while (idx < buffer.length);
		return new String(buffer).intern();
	}
	
	static {
		// Index order matters: 0 and 1 are the help-button and title constraints in the border
		// layout, 2 the font name, and 3 and 4 the rollover and normal help icons.
		strings = new String[] {
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode("")
		};
	}	
}
