package com.altenex.settings;

import com.jgoodies.looks.plastic.PlasticXPUtils;
import com.altenex.audio.ErrorLog;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;

/**
 * Represents the UI color scheme for the product.
 */
public class ColorTheme {

  /*
   * Defines the color scheme used by the product.
   */
  /** The overall background color of the program */
  public static Color background;

  /** The color used for text of all purposes */
  public static Color foreground;

  /** The background color used in various areas to draw attention */
  public static Color accentBackground;

  /** Foreground color used in various accent areas */
  public static Color accentForeground;

  /**
   * A color that is brighter or more visible than the background,
   * usually for titlebars and edit fields.
   */
  public static Color highlightColor;

  /** Background color for headers for window-like things. */
  public static Color headerBackground;

  /** Foreground color for headers for window-like things. */
  public static Color headerForeground;

  /** Color for text on selected elements, e.g. marked text */
  public static Color selectionForeground;


  /**
   * The color for text and borders not in focus.
   */
  public static Color inactiveColor;

  /**
   * The color used for borders and lines that indicate less emphasis
   * than the regular ones.
   */
  public static Color borderColor;

  /**
   * A disabled foreground color for disabled menu items in menus
   * (menu is its own weird window type at times).
   */
  public static Color disabledForeground;

  /**
   * A disabled background color for entire widgets - used for checklists
   * and the like.
   */
  public static Color disabledBackground;

  /**
   * The color for links.
   */
  public static Color linkColor;

  /**
   * The color drawn behind the tooltip text.
   */
  public static Color tooltipBackground;

  /**
   * The color that is halfway in between the background and the
   * foreground color.
   */
  public static Color blendedColor;

  /**
   * The color for sliders.
   */
  public static Color sliderColor;

  /**
   * True if the themed colors should also be applied to menus;
   * otherwise menus keep the system look.
   */
  private static boolean overrideMenus;



  /**
   * Sets the colors to use for the entire program.
   *
   * @param darkTheme True if this is a dark theme where we should use
   * light foreground (mostly for text) against a darkbackground.
   * @param foreground The foreground color, which should generally
   * contrast with the background.
   * @param background The background color.
   */
  public static void setThemeColors(boolean darkTheme, Color foreground, Color background) {
    ColorTheme.background = background;
    ColorTheme.foreground = foreground;
    accentBackground = background;
    accentForeground = foreground;
    highlightColor = darkTheme ? background.brighter().brighter() : foreground.brighter().brighter();
    headerBackground = background;
    headerForeground = foreground;
    selectionForeground = foreground;
    inactiveColor = darkTheme ? foreground : background;
    borderColor = background;
    disabledForeground = foreground;
    disabledBackground = darkTheme ? foreground.darker() : foreground;
    linkColor = darkTheme ? background : foreground;
    tooltipBackground = darkTheme ? foreground : background;
    blendedColor = AmountComparator.blend(background, foreground, 0.5);
    sliderColor = darkTheme ? new Color(150, 230, 230) : Color.BLUE.darker();

    // Let Plastic know too.
    PlasticXPUtils.setColors(darkTheme, foreground, background);
  }

  /**
   * Set the program colors from a collection of assignments.
   * @param colorMap A map from color keys to their values. The map
   * should associate the string keys with color values. which are
   * assigned to colors contained in ColorTheme.
   */
  public static void applyColorMap(Map colorMap) {
    Color col;

    for (final String elem_colorName : (Set<String>) colorMap.keySet()) {
      col = (Color) colorMap.get(elem_colorName);

      if (elem_colorName.equals(stringTable[21])) {
        background = col;
      }
      if (elem_colorName.equals(stringTable[10])) {
        foreground = col;
      }
      if (elem_colorName.equals(stringTable[20])) {
        accentBackground = col;
      }
      if (elem_colorName.equals(stringTable[17])) {
        accentForeground = col;
      }
      if (elem_colorName.equals(stringTable[11])) {
        highlightColor = col;
      }
      if (elem_colorName.equals(stringTable[16])) {
        headerBackground = col;
      }
      if (elem_colorName.equals(stringTable[9])) {
        headerForeground = col;
      }
      if (elem_colorName.equals(stringTable[19])) {
        selectionForeground = col;
      }
      if (elem_colorName.equals(stringTable[13])) {
        inactiveColor = col;
      }
      if (elem_colorName.equals(stringTable[7])) {
        borderColor = col;
      }
      if (elem_colorName.equals(stringTable[14])) {
        disabledForeground = col;
      }
      if (elem_colorName.equals(stringTable[8])) {
        disabledBackground = col;
      }
      if (elem_colorName.equals(stringTable[12])) {
        linkColor = col;
      }
      if (elem_colorName.equals(stringTable[18])) {
        tooltipBackground = col;
      }
      if (elem_colorName.equals(stringTable[15])) {
        sliderColor = col;
      }
    }

    // Apply all settings to plastic.
    PlasticXPUtils.setColors(colorMap);
  }


  /**
   * Reads in a specified color theme that has been saved to a file.
   *
   * @param themeFilename The name of the color theme to load.
   */
  public static void loadTheme(String themeFilename) {
    String thisLine;
    final String filename = stringTable[4] + themeFilename + stringTable[3];
    final String settingKey = stringTable[2];
    String[] splitLine;

    try {
      final HashMap colorMap = new HashMap();
      BufferedReader reader = new BufferedReader(new FileReader(filename));

      // Read line by line. if it's white space skip it.
      for (thisLine = reader.readLine(); (thisLine != null); thisLine = reader.readLine()) {
        // Skip blank and ignored lines.
        if (thisLine.trim().startsWith("#") || (thisLine.trim().length() == 0)) {
          continue;
        }
        splitLine = thisLine.split("=");

        // The setting key line decides whether menus are themed too.
        if (splitLine[0].equalsIgnoreCase(settingKey)) {
          overrideMenus = splitLine[1].equalsIgnoreCase(stringTable[6]);
        } else {

          colorMap.put(
            splitLine[0],
            new Color(Integer.parseInt(splitLine[1], 16)));
        }
      }

      reader.close();

      applyColorMap(colorMap);
    } catch (final Exception exc) {
      ErrorLog.log(stringTable[5] + filename, exc);
    }
  }




  /**
  * Finds a list of the names of all the valid color themes.
  * @return The list of names.
  */
  public static List listThemes() {
    File[] searchFiles;
    String filename;

    searchFiles = new File(stringTable[1]).listFiles();
    ArrayList returnList = new ArrayList(0);

    for (int idx_theme = 0; (idx_theme < searchFiles.length); idx_theme++) {

      filename = searchFiles[idx_theme].getName();
      if (filename.endsWith(stringTable[0])) {

        returnList.add(filename.substring(0, filename.length() - 4));
      }
    }

    return returnList;
  }


  /**
  * Sets a component to use the current color theme. If the
  * color theme is such that menus should have the standard
  * system colors, this checks to see whether the passed item
  * is a menu and if it is, does nothing.
  * <br>
  * @param component The component to change.
  */
  public static void applyTheme(JComponent component) {
    if (component == null) {
      return;
    }

    // Without a menu override, only the bar and its direct children are colored.
    if ((component instanceof JMenuBar) &&
        !overrideMenus) {

      component.setForeground(foreground);
      component.setBackground(background);
      for (int i = 0; (i < component.getComponentCount()); i++) {
        final Component elem_child = component.getComponent(i);

        if (!(elem_child instanceof JComponent)) {
          continue;
        }

        elem_child.setForeground(foreground);
        elem_child.setBackground(background);
      }

      return;
    }

    // Don't change menus unless they've asked for it.
    if ((component instanceof JMenu) &&
        !overrideMenus) {
      return;
    }

    // As above.
    if ((component instanceof JPopupMenu) &&
        !overrideMenus) {
      return;
    }

    applyThemeRecursive(component);
  }

  /**
  * Applies the color theme of the program without any
  * special-case behavior. Should only be called when known
  * that the color theme should be applied, e.g. because it's
  * a menu with overridden menu theme settings.
  * Only this method should be called recursively - applyTheme
  * should only be called once from user code, since otherwise
  * menus will be dealt with in a weird way.
  * @param root The component to apply the color theme to.
  */
  private static void applyThemeRecursive(JComponent root) {
    if (root == null) {
      return;
    }

    root.setForeground(foreground);
    root.setBackground(background);

    if (root instanceof JMenu) {
      applyThemeRecursive(((JMenu) root).getPopupMenu());
      return;
    }

    // Apply to labels in slider components.
    if (root instanceof JSlider && ((JSlider) root).getLabelTable() != null) {
      Enumeration keys = ((JSlider) root).getLabelTable().keys();
      while (keys.hasMoreElements()) {
        final Object elem_value = ((JSlider) root).getLabelTable().get(keys.nextElement());

        if (elem_value instanceof JComponent) {
          applyThemeRecursive((JComponent) elem_value);
        }
      }
    }

    // Apply to all child components.
    for (int i = 0; (i < root.getComponentCount()); i++) {
      final Component child = root.getComponent(i);

      if (child instanceof JComponent) {

        applyThemeRecursive((JComponent) child);
      } else {
        root.setForeground(foreground);
        root.setBackground(background);
      }
    }
  }


  /**
   * Recursively sets all the panels in a component to a certain color.
   * Leaves labels, text fields, and the like alone.
   *
   * @param component The component to change.
   * @param newColor The color to change to.
   */
  public static void setBackgroundRecursive(JComponent component, Color newColor) {

    if (component == null) {
      return;
    }
    if (component instanceof JPanel) {

      component.setBackground(newColor);
    }

    for (int i = 0; (i < component.getComponentCount()); i++) {
      final Component elem_child = component.getComponent(i);

      if (elem_child instanceof JComponent) {

        setBackgroundRecursive((JComponent) elem_child, newColor);
      }
    }
  }

  /** The string table */
  private final static String[] stringTable;
  static {
String[] S = new String[22];
int I=0;
char[]  C;
do {
  String input=new String[]{"A'\u001d\u000b","\u001b;\u0010\u000b(\u001c","\u00026\u001b\u0013>","A'\u001d\u000b","",",2\u001b\u0008\"\u001bs\u0007\u0003,\u000bs\u0001\u000e(O0\u001a\n\"\u001a!U\u0012%\n>\u0010F","\u001b!\u0000\u0003","\r<\u0007\u0002(\u001d","\u000b:\u0006\u0007/\u00036\u0011$,\u000c8\u0012\u0014\"\u001a=\u0011","\u00076\u0014\u0002(\u001d\u0015\u001a\u0014(\u0008!\u001a\u0013#\u000b","\u0009<\u0007\u0003*\u001d<\u0000\u0008)","\u0007:\u0012\u000e!\u00064\u001d\u0012","\u0003:\u001b\r","\u0006=\u0014\u00059\u0006%\u0010","\u000b:\u0006\u0007/\u00036\u0011 \"\u001d6\u0012\u0014\"\u001a=\u0011","\u001c?\u001c\u0002(\u001d","\u00076\u0014\u0002(\u001d\u0011\u0014\u0005&\u0008!\u001a\u0013#\u000b","\u000e0\u0016\u0003#\u001b\u0015\u001a\u0014(\u0008!\u001a\u0013#\u000b","\u001b<\u001a\n9\u0006#7\u0007.\u00044\u0007\u00098\u00017","\u001c6\u0019\u0003.\u001b:\u001a\u0008\u000b\u0000!\u0010\u0001?\u0000&\u001b\u0002","\u000e0\u0016\u0003#\u001b\u0011\u0014\u0005&\u0008!\u001a\u0013#\u000b","\r2\u0016\r*\u001d<\u0000\u0008)"}[I];
  C=input.toCharArray();
  for(int I2=0,N2=C.length;I2<N2;I2++){
    C[I2]=(char)(C[I2]^
      ((I2%5==0)?0x006f:(I2%5==1)?0x0053:
       (I2%5==2)?0x0075:(I2%5==3)?0x0066:0x004D)
    );
  }
  S[I]=new String(C).intern();
  I++;
} while(I<S.length);
stringTable=S;
overrideMenus=true;
setThemeColors(true, new Color(255, 190, 140), new Color(93, 27, 27));
}
}
