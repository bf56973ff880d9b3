/*
 * Builds the results window's menu bar: each item takes its label from a resource key and a
 * listener tied to the MainFrame2 given here. Import and Help call that frame directly from
 * anonymous listeners, while Export, Refresh and Close use listener classes that receive this bar
 * and reach the frame through getTarget.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import com.altenex.settings.ColorTheme;

/** The results window's menus: Results (Export, Import, Refresh, Close) and Help. */
public class ActionSource extends JMenuBar {

	private final MainFrame2 target;

	public ActionSource(MainFrame2 target) {
		this.target = target;
		JMenu results = new JMenu(AppUtils.getString("Results.menu"));
		results.add(item("Results.export", new ActionSourceListener(this)));
		results.add(item("Results.import", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ActionSource.this.target.importFiles();
			}
		}));
		results.add(item("Results.refresh", new ReloadListener(this)));
		results.addSeparator();
		results.add(item("Results.close", new FlushListener(this)));
		// The Help menu's title reuses the launcher's resource key.
		JMenu help = new JMenu(AppUtils.getString("Launcher.help"));
		help.add(item("Results.help", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ActionSource.this.target.openMessageDialog();
			}
		}));
		add(results);
		add(help);
		ColorTheme.applyTheme(this);
	}

	/**
	 * Makes each menu item with its label read from the resource key and the one listener given.
	 */
	private static JMenuItem item(String key, ActionListener listener) {
		JMenuItem item = new JMenuItem(AppUtils.getString(key));
		item.addActionListener(listener);
		return item;
	}

	/**
	 * For the listener classes that hold this bar rather than the frame.
	 */
	static MainFrame2 getTarget(ActionSource source) {
		return source.target;
	}
}
