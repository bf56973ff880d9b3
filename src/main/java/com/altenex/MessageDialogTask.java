/*
 * Runnable that, when run, shows a plain message dialog centred over the stored parent frame.
 */
package com.altenex;

import javax.swing.JOptionPane;

class MessageDialogTask implements Runnable {
    final MainFrame parent;
    final String message;
    final MainFrame owner; // not used

    /**
     * The first frame goes to owner and the second becomes the dialog's parent.
     */
    MessageDialogTask(MainFrame mainframe, MainFrame mainframe1,
            String s) {
        owner = mainframe;
        parent = mainframe1;
        message = s;
    }

    @Override
    public void run() {
        JOptionPane.showMessageDialog(parent, message);
    }
}
