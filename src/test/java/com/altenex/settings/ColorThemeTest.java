/*
 * Writes a theme file containing a comment, a blank line and key=hex lines, then loads it by its
 * path without the ending. Each colour the file names must change, the slider colour it leaves out
 * must keep its value, and Swing's panel background must follow. Loading a theme that does not
 * exist must change nothing.
 */
package com.altenex.settings;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class ColorThemeTest {

    @Test
    public void aThemeFileSetsTheColoursItNamesAndAMissingOneChangesNothing() throws Exception {
        File file = File.createTempFile("theme", ".thm");
        FileWriter w = new FileWriter(file);
        w.write("# a test theme\n\nmenus=false\nbackground=123456\nforeground=ABCDEF\nlink=00FF00\n");
        w.close();
        // loadTheme takes the path without ".thm", so the four-character ending is cut off.
        String name = file.getPath().substring(0, file.getPath().length() - 4);
        Color slider = ColorTheme.sliderColor;
        ColorTheme.loadTheme(name);
        assertEquals(new Color(0x123456), ColorTheme.background);
        assertEquals(new Color(0xABCDEF), ColorTheme.foreground);
        assertEquals(new Color(0x00FF00), ColorTheme.linkColor);
        // The file does not name the slider colour, so that colour must be unchanged.
        assertEquals(slider, ColorTheme.sliderColor);
        assertEquals(new Color(0x123456), javax.swing.UIManager.getColor("Panel.background"));

        ColorTheme.loadTheme(name + "-missing");
        assertEquals(new Color(0x123456), ColorTheme.background);
        file.delete();
    }
}
