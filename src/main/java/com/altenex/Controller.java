package com.altenex;

import javax.swing.JDialog;

/** A dialog that its button closes (DisposeListener), leaving its answer in AppUtils.dialogResult. */
class Controller extends JDialog {
}
