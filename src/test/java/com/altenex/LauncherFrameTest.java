/*
 * Tests a first start with no settings file. It checks that the main window and a welcome
 * InfoDialog appear and that the log file is created. It then checks that the typed name is stored
 * and that the dialog's Close button disposes of it. Last, it paints the menu bar into an image
 * and checks that it uses the ColorTheme colours.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.Test;

import com.altenex.settings.ColorTheme;

public class LauncherFrameTest {

    @Test
    public void theStartOpensTheMainWindowAndAsksOnceForThePlayerName() throws Exception {
        // With no settings file, the start behaves as a first run and asks for the player's name.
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
                    // Only showing buttons are clicked, because the dialog holds cards whose
                    // hidden buttons can share the same text.
                    if (b.isShowing() && b.getText().equals("OK")) {
                        b.doClick();
                    }
                }
            }
        });
        // The name must be stored both in the preset and in the preferences.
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
        // the menu titles take the theme's colours, on its background, not the look and feel's pale bar
        final JMenuBar bar = LauncherFrame.getInstance().getJMenuBar();
        // The image matches the bar's current size. Painting happens on the event thread so the
        // bar is not drawn while Swing changes it.
        final BufferedImage painted = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
        Gui.onEdt(new Runnable() {
            public void run() {
                bar.paint(painted.getGraphics());
            }
        });
        // The sampled pixel sits 2 px from the right edge at mid-height, past the menu titles,
        // where only the bar's background shows.
        assertEquals(ColorTheme.background.getRGB(), painted.getRGB(bar.getWidth() - 2, bar.getHeight() / 2));
        assertEquals(ColorTheme.foreground, bar.getMenu(0).getForeground());
    }
}
