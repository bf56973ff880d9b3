/*
 * Makes the ContactTab given at construction refresh its keywords and then build its URL on any
 * action, ignoring the event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener3 implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        target.refreshKeywords();
        target.buildUrl();
    }

    RefreshActionListener3(ContactTab contacttab) {
        super();
        target = contacttab;
    }

    final ContactTab target;
}
