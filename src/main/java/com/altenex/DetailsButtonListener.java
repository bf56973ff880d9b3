/*
 * Shows the licensee, version and build number, formatted by About.details.text, in a message box
 * over the owning InfoDialog.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DetailsButtonListener implements ActionListener {
	final InfoDialog owner;

	DetailsButtonListener(InfoDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		String licensee;
		try {
			licensee = unnamed.LicenseInfo.getLicensee();
		} catch (Exception ex) {
			// When the licensee lookup fails, its exception message fills that slot instead.
			licensee = ex.getMessage();
		}
		Object[] args = { licensee, AppUtils.version(), AppUtils.buildNumber() };
		JOptionPane.showMessageDialog(owner, AppUtils.format("About.details.text", args));
	}
}
