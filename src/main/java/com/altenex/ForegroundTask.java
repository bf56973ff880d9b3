/*
 * Runnable that sets a label's foreground to the theme foreground when the flag is true, and
 * otherwise to the theme background.
 */
package com.altenex;

import com.altenex.settings.ColorTheme;

class ForegroundTask implements Runnable {

  ForegroundTask (LabelHolder l, boolean flag) {
    holder = l;
    state = flag;
    return;
  }

  public void run() {
    if (LabelHolder.getLabel (holder) != null)
      LabelHolder.getLabel (holder).setForeground (state ? ColorTheme.foreground : ColorTheme.background);
  }
  final LabelHolder holder;
  final boolean state;
}
