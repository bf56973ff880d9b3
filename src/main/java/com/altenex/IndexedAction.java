/*
 * Builds a menu or button action bound to one integer index, and selecting it tells the shared
 * controller to select that index. Its display name and one extra property come from the string
 * array through AppUtils.getString. Its enabled state is read once, at construction, from the
 * controller.
 */
package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class IndexedAction extends AbstractAction
{
    private int index;
    private static final String[] strings;
    
    static 
    {
        // Decodes the obfuscated string constants
        final String[] encoded = { "", "", "" };
        final String[] decoded = new String[3];
        for (int s = 0; s < encoded.length; ++s) {
            final char[] chars = encoded[s].toCharArray();
            int n = 0;
            do {
                final int key;
                switch (n % 5) {
                    case 0: {
                        key = 26;
                        break;
                    }
                    case 1: {
                        key = 52;
                        break;
                    }
                    case 2: {
                        key = 58;
                        break;
                    }
                    case 3: {
                        key = 6;
                        break;
                    }
                    default: {
                        key = 78;
                        break;
                    }
                }
                chars[n] = (char)(chars[n] ^ key);
                ++n;
            } while (n < chars.length);
            decoded[s] = new String(chars).intern();
        }
        strings = decoded;
    }
    
    public IndexedAction(final int index) {
        super(AppUtils.getString(IndexedAction.strings[1]));
        this.index = index;
        // Stores the text looked up for strings[2] under the property key strings[0].
        this.putValue(IndexedAction.strings[0], AppUtils.getString(IndexedAction.strings[2]));
        // Enables the action first by the option for this index. The check below then forces it
        // off while the controller is running or paused, so those states override the option. The
        // state is not updated afterwards.
        this.setEnabled(Controller.getInstance().getOptions().isEnabled(index));
        if (Controller.getInstance().isRunning() || Controller.getInstance().isPaused()) {
            this.setEnabled(false);
        }
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        Controller.getInstance().select(this.index);
    }
}
