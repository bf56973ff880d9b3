package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class LauncherFrameTest {

    @Test
    public void theStartOpensTheMainWindowAndAsksOnceForThePlayerName() throws Exception {
        new File(AppUtils.getUserDirectory(), "settings.txt").delete();
        LauncherFrame.main(new String[0]);
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LauncherFrame.getInstance() != null && LauncherFrame.getInstance().isShowing()
                        && Gui.showing(InfoDialog.class) != null;
            }
        });
        assertTrue(new File(AppUtils.getUserDirectory(), "logs/altenex.log").isFile());
        final InfoDialog welcome = Gui.showing(InfoDialog.class);
        Gui.onEdt(new Runnable() {
            public void run() {
                Gui.find(welcome, JTextField.class).get(0).setText("Alice");
                for (JButton b : Gui.find(welcome, JButton.class)) {
                    if (b.isShowing() && b.getText().equals("OK")) {
                        b.doClick();
                    }
                }
            }
        });
        assertEquals("Alice", PresetEditor.getInstance().getName());
        assertEquals("Alice", AppUtils.getPreferences().getPreference("player.name"));
        // the About card follows the name prompt, and closes now that the player has a name
        Gui.onEdt(new Runnable() {
            public void run() {
                for (JButton b : Gui.find(welcome, JButton.class)) {
                    if (b.isShowing() && b.getText().equals("Close")) {
                        b.doClick();
                    }
                }
            }
        });
        assertTrue(!welcome.isDisplayable());
        assertNotNull(LauncherFrame.getInstance().getJMenuBar());
    }
}
