/*
 * Asks the user for a new number for the entry selected in a HistoryPanel, with that entry's
 * current amount filled in. It then stores the number under the entry's key and redraws that row.
 */
package com.altenex;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class EditValueAction implements ActionListener {

    EditValueAction(HistoryPanel cardHistoryPanel) {
        super();
        this.owner = cardHistoryPanel;
    }

    public void actionPerformed(ActionEvent e) {
        String valueStr = (String)JOptionPane.showInputDialog(HistoryPanel.parentOf(owner), prompt, new Double(HistoryPanel.selectedOf(owner).getAmount()));

        // The dialog returns null when cancelled, and the store is then left untouched.
        if (valueStr!=null) {
            try {
                double value = Double.parseDouble(valueStr);

                // The store is written before refreshRow, so the redrawn row shows the new value.
                HistoryPanel.storeOf(owner).setValue(HistoryPanel.selectedOf(owner).getKey(), value);

                owner.refreshRow(HistoryPanel.selectedOf(owner).getKey());
            } catch (NumberFormatException e1) {
                // Text that is not a number, such as "12,5", only beeps, and nothing is stored.
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    final HistoryPanel owner;

    private static final String prompt;
    static {
        char[] cs = "".toCharArray();
        int i = 0;
        while(i<cs.length) {
            switch (i%5) {
            case 0:
                cs[i] = (char) (cs[i]^0x68);
                break;
            case 1:
                cs[i] = (char) (cs[i]^0x27);
                break;
            case 2:
                cs[i] = (char) (cs[i]^0x7e);
                break;
            case 3:
                cs[i] = (char) (cs[i]^0x1f);
                break;
            default:
                cs[i] = (char) (cs[i]^0x79);
                break;
            }
            i += 1;
        }
        prompt = new String(cs).intern();
    }
}
