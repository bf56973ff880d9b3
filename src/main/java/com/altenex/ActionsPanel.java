/*
 * Builds the calculator's menu bar with every item's listener tied to the PokerSimPanel owner. It
 * also overrides setEnabled so that turning the bar off turns each of its menus off too.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import com.altenex.settings.ColorTheme;

/** The showdown calculator's menu bar: Calculator (Clear, Hand categories, Close) and Help. */
public class ActionsPanel extends JMenuBar {

	private final PokerSimPanel owner;

	public ActionsPanel(PokerSimPanel owner) {
		this.owner = owner;
		JMenu calculator = new JMenu(AppUtils.getString("Calculator.menu"));
		calculator.add(item("Calculator.clear", new ActionForwarder3(this)));
		calculator.add(item("Calculator.categories", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hand categories asks the owner directly; the other items go through listener
				// classes that receive this bar.
				resolve(ActionsPanel.this).showHandCategories();
			}
		}));
		calculator.addSeparator();
		calculator.add(item("Calculator.close", new ClickListener(this)));
		JMenu help = new JMenu(AppUtils.getString("Calculator.helpMenu"));
		help.add(item("Calculator.help", new ResetActionListener5(this)));
		add(calculator);
		add(help);
		ColorTheme.applyTheme(this);
	}

	/** The menus are off while the calculator runs. */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// JComponent.setEnabled does not pass the flag on to child components, so each menu is set
		// in turn.
		for (int i = 0; i < getMenuCount(); i++) {
			getMenu(i).setEnabled(enabled);
		}
	}

	/**
	 * For the listener classes that hold this bar rather than the owner panel.
	 */
	static PokerSimPanel resolve(ActionsPanel panel) {
		return panel.owner;
	}

	private static JMenuItem item(String key, ActionListener listener) {
		JMenuItem item = new JMenuItem(AppUtils.getString(key));
		item.addActionListener(listener);
		return item;
	}
}
