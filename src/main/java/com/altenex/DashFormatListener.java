/*
 * Inserts a dash after every four characters of the dialog's text field, writes the text back and
 * disables the format button.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DashFormatListener implements ActionListener {
    final RegistrationDialog panel;

    DashFormatListener(final RegistrationDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final StringBuffer sb = new StringBuffer(RegistrationDialog.getTextField(this.panel).getText());
        // Steps by 5 because each dash lengthens the buffer, so ABCDEFGH becomes ABCD-EFGH with no
        // trailing dash.
        for (int i = 4; i < sb.length(); i += 5) {
            sb.insert(i, '-');
        }
        RegistrationDialog.getTextField(this.panel).setText(sb.toString());
        // Disabling stops a second click from adding dashes to text that already has them.
        RegistrationDialog.getFormatButton(this.panel).setEnabled(false);
    }
}
