/*
 * Reacts to the checkbox being clicked for its owning advisor. It marks the prompt as shown and
 * stores the box's state as a preference only when the box is unchecked. It then flags the owner
 * as changed and runs the owner's action through its container's controller.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxActionListener implements ActionListener
{
    
    final PotOddsAdvisor owner;
    final JCheckBox checkBox;

    CheckBoxActionListener(PotOddsAdvisor potOddsAdvisor, JCheckBox chk)
    {
       this.owner = potOddsAdvisor;
       this.checkBox = chk;
    }


    @Override
    public void actionPerformed( ActionEvent ev )
    {
        PotOddsAdvisor.setPromptShown( owner, true );
        // Only an unchecked box is stored, so the value written here is always false.
        if ( !checkBox.isSelected() ) {
            AppUtils.getPreferences().setPreference( 
                    PotOddsAdvisor.getMessage(owner),
                    checkBox.isSelected()
            );
        }
        owner.setChanged( true );
        owner.getContainer().getController().execute( PotOddsAdvisor.getAction( owner ) );
        
  }
}
