package com.altenex;

import com.HtmlPanel;
import com.altenex.text.TextFormatter;

import java.util.Observable;

public class ContactsPanel extends HtmlPanel
{
    public static String firstLink;
    public static String secondLink;
    public static String thirdLink;
    public static String fourthLink;
    private static Observable observable;
    private static final String key;
    
    static 
    {
        // Decodes the obfuscated string constants
        final String[] encoded = { "$\u001bGs\u0014F\u001dKw\u0002", "\u000e\u001dWb\u0019", "\u001b\u0011F~\u0003\u000c", "\u001c\u001cLc\u0009", "\u000e\u001bPc\u0019\u0000" };
        final String[] decoded = new String[5];
        for (int s = 0; s < encoded.length; ++s) {
            final char[] chars = encoded[s].toCharArray();
            int n = 0;
            do {
                final int mask;
                switch (n % 5) {
                    case 0: {
                        mask = 104;
                        break;
                    }
                    case 1: {
                        mask = 116;
                        break;
                    }
                    case 2: {
                        mask = 37;
                        break;
                    }
                    case 3: {
                        mask = 17;
                        break;
                    }
                    default: {
                        mask = 109;
                        break;
                    }
                }
                chars[n] = (char)(chars[n] ^ mask);
                ++n;
            } while (n < chars.length);
            decoded[s] = new String(chars).intern();
        }
        key = decoded[0];
        ContactsPanel.firstLink = decoded[1];
        ContactsPanel.secondLink = decoded[2];
        ContactsPanel.thirdLink = decoded[3];
        ContactsPanel.fourthLink = decoded[4];
    }
    
    public ContactsPanel(final MainFrame p_main) {
        this.setText(TextFormatter.toHtml(AppUtils.getString(ContactsPanel.key)));
        this.getObservable().addObserver(p_main);
    }
    
    private static Observable getObservable() {
        if (ContactsPanel.observable == null) {
            ContactsPanel.observable = new SimpleObservable();
        }
        return ContactsPanel.observable;
    }
    
    public void updateStatus(final String text) {
        this.load(text);
        this.getObservable().notifyObservers();
    }
}
