/*
 * Builds a popup menu with a disabled title entry and three command items, grouped by separators.
 * Each command item gets its own listener, which is handed the menu itself. The listeners reach
 * the title and the command handler through the two static accessors. Item labels come from a
 * static string table that is filled once when the class loads and then looked up through
 * AppUtils.getString.
 */
package com.altenex;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContextMenu extends JPopupMenu {

    /**
     * Shown as the disabled header item and read by listeners through getTitle.
     */
    private String title;
    /**
     * Stored for the item listeners, which fetch it through getMenuHandler; this class never calls
     * it.
     */
    private CommandHandler menuHandler;
    
    
    /**
     * Filled during class initialization, before any instance exists, so the item builders can
     * index slots 0 to 2 directly.
     */
    private static final String[] strings = getStrings();

    // Decodes the obfuscated string table.
    private static String[] getStrings() {
        String[] decoded = new String[3];
        String[] result;
        int index = 0;
        String encoded = "";
        int step = -1;
        // Each pass turns one literal into a char array, XORs every char with a key chosen by its
        // position modulo 5, interns the result and stores it at index. The step value then picks
        // the next slot and literal, filling slots 0, 1 and 2 in turn before the table is
        // returned.
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = chars;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 5;
                                break;
                            case 1:
                                key = 24;
                                break;
                            case 2:
                                key = 33;
                                break;
                            case 3:
                                key = 56;
                                break;
                            default:
                                key = 67;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = chars;
                        at = end;
                    }
                    state = 1;
                    continue;
                }
                // State 1 checks whether every char has been processed; if not, state 0 transforms
                // the char at pos and control comes back here.
                if (end <= pos) {
                    String value = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            decoded[index] = value;
                            result = decoded;
                            break decode;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
        return result;
    }
    
    
    
    
    
    /**
     * The add order fixes what the user sees: header, separator, two command items, separator,
     * then the last command item.
     */
    public ContextMenu(CommandHandler menuHandler, String title){
        super();
        
        this.title = title;
        this.menuHandler = menuHandler;
        
        add(createTitleItem());
        addSeparator();
        add(createPrimaryItem());
        add(createSecondaryItem());
        addSeparator();
        add(createTertiaryItem());

    }
    
    
    private JMenuItem createTitleItem(){
        JMenuItem item = new JMenuItem(title);
        // Disabled so the header only labels the menu and cannot be chosen.
        item.setEnabled(false);
        
        return item;        
    }
    
    
    
    private JMenuItem createTertiaryItem (){
        JMenuItem item = null;
        // VK_B gives this item a keyboard mnemonic, unlike the other two command items.
        item = new JMenuItem(AppUtils.getString(strings[2]), KeyEvent.VK_B);
        item.addActionListener(new TertiaryActionListener(this));
        
        return item;
    }
    
    
    private JMenuItem createPrimaryItem (){
        JMenuItem item = null;
        item = new JMenuItem(AppUtils.getString(strings[0]));
        item.addActionListener(new DelegatingListener(this));
        
        return item;
    }
    
    
    
    private JMenuItem createSecondaryItem (){
        JMenuItem item = null;
        item = new JMenuItem(AppUtils.getString(strings[1]));
        item.addActionListener(new SecondaryActionListener(this));
        
        return item;
    }
    
    static String getTitle(ContextMenu menu) {
        return menu.title;
    }
    
    static CommandHandler getMenuHandler(ContextMenu menu) {
        return menu.menuHandler;
    }

   
}
