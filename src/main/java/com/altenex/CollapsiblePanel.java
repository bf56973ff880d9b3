/*
 * Builds a panel with a header strip (next button, bold centered title, open/closed toggle icon)
 * above a card area that shows one registered component at a time. addCard keeps parallel
 * component and title lists, switches to the new card, and shows the next button from the second
 * card on. toggle, collapse and expand hide or show the card area and store 1 or 0 under prefKey
 * in the application preferences, and the constructor reads that value back. A static initializer
 * fills the string table and both toggle icons before any instance is built.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import com.altenex.settings.ColorTheme;

public class CollapsiblePanel extends JPanel {

    /**
     * This first panel is replaced by createCardArea during construction, so only the replacement
     * is ever laid out.
     */
    private JPanel contentPanel = new JPanel();
    private CardLayout cards;
    private int selectedIndex = 0;
    /**
     * Parallel with titles: one index selects both a component and the title it was added under.
     */
    private Vector components = new Vector();
    private Vector titles = new Vector();
    private JLabel titleLabel;
    private JButton toggleButton;
    private JButton nextButton;
    private String prefKey;
    /**
     * Gates only collapse; expand still works when this is false.
     */
    private boolean collapsible = true;
    private static ImageIcon openIcon;
    private static ImageIcon closedIcon;
    /**
     * Filled by the static initializer: slots 0 and 1 are the BorderLayout constraints, slot 2 is
     * the next-button icon path, and slots 3 and 4 are the open and closed icon resources.
     */
    private static final String strings[];

    public CollapsiblePanel(String prefKey) {
        this.prefKey = prefKey;
        titleLabel = new JLabel("", JLabel.CENTER);
        Font titleFont = titleLabel.getFont().deriveFont(Font.BOLD);
        titleLabel.setFont(titleFont);
        setLayout(new BorderLayout());
        // createHeader must run before the preference check below, because collapse sets the icon
        // on toggleButton.
        add(createHeader(), strings[1]);
        add(createCardArea(), strings[0]);
        ColorTheme.applyTheme(this);

        // The default of 1 means a missing preference leaves the panel expanded; only a stored 0
        // collapses it.
        if (AppUtils.getPreferences().getIntPreference(prefKey, 1) == 0)
            collapse();
    }

    /**
     * When set to false, the toggle button is hidden and later collapse calls do nothing.
     */
    public void setCollapsible(boolean value) {
        toggleButton.setVisible(value);
        collapsible = value;
    }

    public CollapsiblePanel(String prefKey, JComponent comp, String title) {
        this(prefKey);
        addCard(comp, title);
    }

    private JPanel createHeader() {
        toggleButton = new JButton(openIcon);
        toggleButton.setFocusable(false);
        toggleButton.setMargin(new Insets(0, 0, 0, 0));
        toggleButton.setBorder(BorderFactory.createEmptyBorder());
        toggleButton.setBorderPainted(false);
        toggleButton.setContentAreaFilled(false);
        toggleButton.addActionListener(e -> toggle());

        nextButton = createNextButton();

        JPanel top = new JPanel();
        top.setLayout(new BoxLayout(top, BoxLayout.X_AXIS));
        top.addMouseListener(new ClickHoverAdapter(this, top));
        top.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        top.setBackground(ColorTheme.background.darker());
        top.add(Box.createHorizontalStrut(1));
        top.add(nextButton);
        top.add(Box.createHorizontalGlue());
        top.add(titleLabel);
        top.add(Box.createHorizontalGlue());
        top.add(toggleButton);
        return top;
    }

    /**
     * Chooses the direction from the current visibility of the card area, not from the stored
     * preference.
     */
    public void toggle() {
        if (contentPanel.isVisible())
            collapse();
        else
            expand();
    }

    /**
     * When collapsible is false, nothing changes and no preference is written.
     */
    public void collapse() {
        if (collapsible) {
            contentPanel.setVisible(false);
            toggleButton.setIcon(closedIcon);
            AppUtils.getPreferences().setPreference(prefKey, 0);
        }
    }

    public void expand() {
        contentPanel.setVisible(true);
        toggleButton.setIcon(openIcon);
        AppUtils.getPreferences().setPreference(prefKey, 1);
    }

    private JPanel createCardArea() {
        contentPanel = new JPanel();
        contentPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        cards = new CardLayout();
        contentPanel.setLayout(cards);
        return contentPanel;
    }

    /**
     * Appends to both lists, registers the component under its title, and shows it at once; for
     * example, the third card added becomes index 2.
     */
    public void addCard(JComponent comp, String title) {
        components.add(comp);
        titles.add(title);
        ColorTheme.applyTheme(comp);
        contentPanel.add(comp, title);
        // The next button appears only with two or more cards, so showNext is never offered with
        // an empty list.
        nextButton.setVisible(components.size() > 1);
        showCard(components.size() - 1);
    }

    private JButton createNextButton() {
        // Unlike the toggle icons, this icon is built straight from a path string rather than
        // through AppUtils.getResource.
        JButton button = new JButton(new ImageIcon(strings[2]));
        button.setVisible(false);
        button.setFocusable(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.addActionListener(new RunActionListener(this));
        return button;
    }

    private void showNext() {
        // Wraps to the first card: with 3 cards and index 2, (2 + 1) % 3 gives 0.
        showCard((selectedIndex + 1) % (components.size()));
    }

    /**
     * The index must be valid for both lists; the card is found in the CardLayout by its title.
     */
    void showCard(int index) {
        this.selectedIndex = index;
        JComponent comp = (JComponent) components.get(selectedIndex);
        String title = (String) titles.get(selectedIndex);
        cards.show(contentPanel, title);
        titleLabel.setText(title);
    }

    /**
     * Package-level hook that lets other classes advance a panel to its next card.
     */
    static void showNextCard(CollapsiblePanel panel) {
        panel.showNext();
    }

    // Decodes the XOR-masked string table and loads the toggle icons
    static {
        String[] decoded = new String[5];
        String[] target = decoded;
        int slot = 0;
        String encoded = "g(oh{V";
        int stage = -1;
        // Each pass of this loop decodes one string and then stores it or loads the next encoded
        // text.
        outer: while (true) {
            int current = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int state;
            // A string of one character goes straight to decoding; longer ones first pass the
            // completion check.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            // State 1 checks whether every character is done, and state 0 decodes one character
            // and returns to state 1.
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int key;
                        // The key repeats every five positions; for example, pos 7 gives 7 % 5 =
                        // 2, so key 1.
                        switch (pos % 5) {
                            case 0:
                                key = 36;
                                break;
                            case 1:
                                key = 77;
                                break;
                            case 2:
                                key = 1;
                                break;
                            case 3:
                                key = 28;
                                break;
                            default:
                                key = 30;
                                break;
                        }
                        work[index] = (char) (ch ^ key);
                        pos++;
                        // end is the string length, so after one character control goes back to
                        // the state loop.
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        index = end;
                    }
                    state = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    // Stage -1 (default) stores slot 0, and stages 0 to 3 store slots 1 to 4; each
                    // case except the last sets the next encoded text.
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "@,u}1M `{{WbcijP\"oo1W9`nj\n=o{";
                            stage = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "M `{{WbcijP\"oo1Q=/lpC";
                            stage = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "M `{{WbcijP\"oo1@\"vr0T#f";
                            stage = 3;
                            continue outer;
                        case 3:
                            target[slot] = value;
                            // The table is published only after all five slots are filled, just
                            // before the icons that depend on it are loaded.
                            strings = decoded;
                            openIcon = new ImageIcon(AppUtils.getResource(strings[3]));
                            closedIcon = new ImageIcon(AppUtils.getResource(strings[4]));
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "j\"shv";
                            stage = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
}
