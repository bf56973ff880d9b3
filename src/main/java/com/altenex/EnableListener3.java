/*
 * On any action, turns sending back on for the owning feedback dialog, then passes that dialog to
 * its static feedback-sending routine.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableListener3 implements ActionListener
{

    EnableListener3(FeedbackDialog feedbackdialog)
    {
        owner = feedbackdialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        owner.setSendEnabled(true);
        FeedbackDialog.sendFeedback(owner);
    }

    final FeedbackDialog owner;
}
