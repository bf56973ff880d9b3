/*
 * When a PresetManager window is closing, finishes any edit in progress in its editor and then
 * disposes the window.
 */
package com.altenex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter2 extends WindowAdapter {
    final PresetManager window;

    WindowCloseAdapter2(PresetManager manager) {
        window = manager;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        window.getEditor().finishEditing();
        // On Mac, waits 100 ms through AmountComparator.sleep between finishing the edit and
        // disposing.
        if (AppUtils.isMac()) com.altenex.settings.AmountComparator.sleep(100L);
        window.dispose();
    }
}
