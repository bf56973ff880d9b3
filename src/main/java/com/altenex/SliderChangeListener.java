/*
 * Keeps a display panel's model limit and label in step with its slider. Every change event is
 * ignored while the owner reports that it is updating. Otherwise the slider value becomes the
 * model limit. The label is formatted with that value, and the model is refreshed.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener
{
    final DisplayPanel  owner;
    private static final String labelFormat;
    
    static 
    {
        // Decodes the obfuscated string constant
        final char[] chars = "".toCharArray();
        int n = 0;
        do {
            final int key;
            switch (n % 5) {
                case 0: {
                    key = 55;
                    break;
                }
                case 1: {
                    key = 11;
                    break;
                }
                case 2: {
                    key = 68;
                    break;
                }
                case 3: {
                    key = 69;
                    break;
                }
                default: {
                    key = 56;
                    break;
                }
            }
            chars[n] = (char)(chars[n] ^ key);
            ++n;
        } while (n < chars.length);
        labelFormat = new String(chars).intern();
    }
    
    SliderChangeListener(final DisplayPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void stateChanged(final ChangeEvent changeEvent) {
        if (!DisplayPanel.isUpdating(this.owner)) {
            final int value = DisplayPanel.getSlider(this.owner).getValue();
            final int maximum = DisplayPanel.getModel(this.owner).getMaximum();
            // A slider at its maximum is stored as limit -1 rather than as the maximum itself. Any
            // lower value is stored unchanged.
            if (value == maximum) {
                DisplayPanel.getModel(this.owner).setLimit(-1);
            }
            else {
                DisplayPanel.getModel(this.owner).setLimit(value);
            }
            final Object[] array = new Object[] { new Integer(value) };
            // The format string gets the raw slider value as its single argument, even when the
            // limit was stored as -1.
            DisplayPanel.getLabel(this.owner).setText(AppUtils.format(SliderChangeListener.labelFormat, array));
            // Large ranges are only refreshed once the slider has been released
            if (maximum > 500) {
                // With a maximum of 1000, dragging updates the label and limit but does not
                // refresh until the slider stops adjusting. With a maximum of 300, every change
                // refreshes.
                if (!DisplayPanel.getSlider(this.owner).getValueIsAdjusting()) {
                    DisplayPanel.getModel(this.owner).refresh();
                }
            }
            else {
                DisplayPanel.getModel(this.owner).refresh();
            }
        }
    }
}
