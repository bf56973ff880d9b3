/*
 * On an action event, has the form build its OK button, then re-enables its fields for editing.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener2 implements ActionListener {
    
    final EditForm target;
    
    ResetActionListener2(EditForm target) {
        this.target = target;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        target.createOkButton();
        target.setFieldsEnabled(true);
    }
}
