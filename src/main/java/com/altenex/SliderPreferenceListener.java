package com.altenex;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderPreferenceListener implements ChangeListener {
   final OddsSettingsPanel owner;
   final JSlider slider;

   SliderPreferenceListener(final OddsSettingsPanel owner, final JSlider slider) {
      this.owner = owner;
      this.slider = slider;
   }

   @Override
   public void stateChanged(final ChangeEvent e) {
      final double range = owner.getNormalizedRange();

      final double norm = (double) slider.getValue() / (double) slider.getMaximum();

      owner.prefs.setPreference(strings[1], norm);

      /* Upper bound lies between the lower bound and 1, scaled by the range */
      double upperBound = owner.getLowerBound() + (1 - owner.getLowerBound()) * range;

      owner.prefs.setPreference(strings[3], upperBound);

      AppUtils.log(strings[0] + owner.getLowerBound());
      AppUtils.log(strings[2] + owner.getUpperBound());
      OddsSettingsPanel.getView(owner).repaint();
   }

   private static final String[] strings;

   /* Decodes the XOR-obfuscated string table */
   static {
      final String[] encoded = { "NM=Z#\u0002@%J?F\u0018j", "nm\u001dz\u0003}`\u0005j\u001ff", "WR:Z#\u0002@%J?F\u0018j", "wr\u001az\u0003}`\u0005j\u001ff" };
      final String[] strs = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         final char[] charKey = encoded[index].toCharArray();
         for (int keyIndex = 0; keyIndex < charKey.length; keyIndex++) {
            int factor = switch (keyIndex % 5) {
               case 0 -> 34;
               case 1 -> 34;
               case 2 -> 74;
               case 3 -> 63;
               default -> 81;
            };
            charKey[keyIndex] = (char) (charKey[keyIndex] ^ factor);
         }
         strs[index] = new String(charKey).intern();
      }
      strings = strs;
   }
}
