package com.altenex;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;

/** A dialog whose details (content) show while its check box is on (CheckBoxListener). */
class AboutDialog extends JDialog {
	JComponent content;
	JCheckBox checkBox;
}
