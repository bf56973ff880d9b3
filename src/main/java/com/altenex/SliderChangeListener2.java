package com.altenex;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener2 implements ChangeListener {

    final OddsSettingsPanel owner;
    final JSlider slider;
    private static final String keys[] = {
        decode("\u0008\u0005XX[\u0003\u001aI"), decode("(%x'{#:i=(")
    };

    @Override
    public void stateChanged(ChangeEvent changeevent) {
        double value = (double)slider.getValue() / (double)slider.getMaximum();
        OddsSettingsPanel.getPreferences(owner).setPreference(keys[0], value);
        AppUtils.log(keys[1] + owner.getBetSize());
    }

    SliderChangeListener2(OddsSettingsPanel settingspage, JSlider jslider) {
        owner = settingspage;
        slider = jslider;
    }

    // strings are stored XOR-masked with a five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[j] ^= key;
        }
        return new String(chars).intern();
    }

}
