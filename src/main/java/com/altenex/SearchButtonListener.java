/*
 * Sets the keyword field's text as the tab's query, then builds the URL, which needs that query
 * set first.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchButtonListener implements ActionListener {
	final ContactTab owner;

	SearchButtonListener(ContactTab owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setQuery(ContactTab.keywordFieldOf(owner).getText());
		owner.buildUrl();
	}
}
