/*
 * Stand-in for the colour hook that ColorTheme calls under the JGoodies Looks name; the
 * served JGoodies Looks jar has no such member. It writes the theme's colours into the
 * look and feel's defaults, so that components made afterwards take them.
 */
package com.jgoodies.looks.plastic;

import java.awt.Color;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class PlasticXPUtils {

    private static final String[] BACKGROUNDS = {"Panel.background", "OptionPane.background",
            "MenuBar.background", "Menu.background", "MenuItem.background", "PopupMenu.background",
            "ScrollPane.background", "Viewport.background", "Label.background",
            "CheckBox.background", "RadioButton.background", "Slider.background", "ToolBar.background"};
    private static final String[] FOREGROUNDS = {"Panel.foreground", "OptionPane.messageForeground",
            "MenuBar.foreground", "Menu.foreground", "MenuItem.foreground",
            "Label.foreground", "CheckBox.foreground", "RadioButton.foreground", "TitledBorder.titleColor"};

    public static void setColors(boolean darkTheme, Color foreground, Color background) {
        for (String key : BACKGROUNDS) {
            UIManager.put(key, new ColorUIResource(background));
        }
        for (String key : FOREGROUNDS) {
            UIManager.put(key, new ColorUIResource(foreground));
        }
    }

    /** Each entry names a colour key of ColorTheme's theme files; background and foreground set the defaults. */
    public static void setColors(Map colorMap) {
        Color foreground = (Color) colorMap.get("foreground");
        Color background = (Color) colorMap.get("background");
        if (foreground != null && background != null) {
            setColors(false, foreground, background);
        }
    }
}
