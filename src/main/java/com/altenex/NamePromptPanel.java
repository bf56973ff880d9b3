package com.altenex;

import com.altenex.settings.ColorTheme;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NamePromptPanel extends JPanel {
    
    JDialog dialog;
    JTextField nameField;
    ImageIcon backgroundIcon;
    InfoDialog owner;
    
    
    private static final String[] strings = getStrings();
    
    // Decodes the obfuscated string table.
    private static String[] getStrings() {
        String[] decoded = new String[13];
        String[] result;
        int index = 0;
        String encoded = "=0^\u000cK'0\u001f\u0009V/0\u001c\u001fJ-";
        int step = -1;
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
                                key = 74;
                                break;
                            case 1:
                                key = 85;
                                break;
                            case 2:
                                key = 50;
                                break;
                            case 3:
                                key = 111;
                                break;
                            default:
                                key = 36;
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
                if (end <= pos) {
                    String value = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "\u00194\\\u001cw/'[\u0009";
                            step = 1;
                            continue decode;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "\u00044_\nt8:_\u001fPd9[\u0001Ay";
                            step = 2;
                            continue decode;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "\u00044_\nt8:_\u001fPd9[\u0001A{";
                            step = 3;
                            continue decode;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "\u00044_\nt8:_\u001fPd0J\u001bA$1W\u000b\u0016";
                            step = 4;
                            continue decode;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "\u00090\\\u001bA8";
                            step = 5;
                            continue decode;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "\u00044_\nt8:_\u001fPd0J\u001bA$1W\u000b\u0015";
                            step = 6;
                            continue decode;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "\u00044_\nt8:_\u001fPd\"W\u0003G%8W";
                            step = 7;
                            continue decode;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "\u00044_\nt8:_\u001fPd9[\u0001Ax";
                            step = 8;
                            continue decode;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "\u00044_\nt8:_\u001fPd;S\u0002A";
                            step = 9;
                            continue decode;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "\u00044_\nt8:_\u001fPd>W\nT";
                            step = 10;
                            continue decode;
                        case 10:
                            decoded[index] = value;
                            index = 12;
                            encoded = "\u00044_\nt8:_\u001fPd:Y";
                            step = 11;
                            continue decode;
                        case 11:
                            decoded[index] = value;
                            result = decoded;
                            break decode;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "=0^\u000cK'0\u001c\u001fJ-";
                            step = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
        return result;
    }
    
    public NamePromptPanel(InfoDialog owner) {
        this.owner = owner;
        initLayout();
    }
    
    public NamePromptPanel() {
        initLayout();
    }
    
    
    private void initLayout(){
        String image = strings[1];
        if (AppUtils.isAlternate())
            image = strings[0];
        
        backgroundIcon = new ImageIcon(AppUtils.getResource(image));
        JPanel panel = createContentPanel();
        Dimension d = new Dimension(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
        setMinimumSize(d);
        setPreferredSize(d);
        add(panel);
        
        int w = panel.getPreferredSize().width;
        int h = panel.getPreferredSize().height;
        setBackground(Color.WHITE);
        setOpaque(false);

        panel.setBounds((backgroundIcon.getIconWidth() - w) / 2, 
                (backgroundIcon.getIconHeight() - h) / 2, 
                w, h);
        
        focusNameField();
    }
    
    
    
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Composite oldComposite = g2.getComposite();
        Image image = backgroundIcon.getImage();
        image.getWidth(null);
        image.getHeight(null);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.10f));
        g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
        g2.setComposite(oldComposite);
        super.paintComponent(g2);
    }
    
    
    public void focusNameField() {
        nameField.selectAll();
        nameField.requestFocus();
    }
    
    
    
    public JPanel createContentPanel() {
        JButton cancel = new JButton(AppUtils.getString(strings[12]));
        cancel.setAlignmentX(Component.CENTER_ALIGNMENT);
        cancel.addActionListener(new EnterActionListener(this));
        
        JButton save = new JButton(AppUtils.getString(strings[11]));
        save.setAlignmentX(Component.CENTER_ALIGNMENT);
        save.addActionListener(new SaveActionListener2(this));
        
        nameField = new JTextField(AppUtils.getString(strings[10]), 15);
        
        JPanel saveLayout = new JPanel();
        saveLayout.setLayout(new BoxLayout(saveLayout, BoxLayout.X_AXIS));
        saveLayout.setBackground(Color.WHITE);
        saveLayout.setOpaque(false);
        
        
        
        
        nameField.addKeyListener(new EnterKeyListener(this));
        
        
        saveLayout.add(Box.createHorizontalGlue());
        saveLayout.add(Box.createHorizontalStrut(120));
        saveLayout.add(nameField);
        saveLayout.add(Box.createHorizontalStrut(120));
        saveLayout.add(Box.createHorizontalGlue());
        
        
        
        JPanel buttons2 = new JPanel();
        buttons2.setBackground(Color.WHITE);
        buttons2.setOpaque(false);
        
        
        
        buttons2.setLayout(new BoxLayout(buttons2, BoxLayout.Y_AXIS));
        buttons2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        if(!AppUtils.isExtended()){
            buttons2.add(Box.createVerticalStrut(50));
        } else {
            buttons2.add(Box.createVerticalStrut(10));
        }
        
        
        String name = AppUtils.appName();
        Object[] args = {name};
        buttons2.add(createLabel(AppUtils.format(strings[8], args)));
        buttons2.add(Box.createVerticalStrut(20));
        buttons2.add(new JSeparator(SwingConstants.HORIZONTAL));
        buttons2.add(Box.createVerticalStrut(20));
        
        
        if(AppUtils.isExtended() && !AppUtils.isRestricted()){
            JLabel row1 = new JLabel(AppUtils.getString(strings[7]),SwingConstants.LEFT);
            buttons2.add(row1);
            JLabel row2 = new JLabel(AppUtils.getString(strings[5]),SwingConstants.LEFT);
            buttons2.add(row2);
            buttons2.add(Box.createVerticalStrut(10));
            
            buttons2.add(save);

            // add separator
            buttons2.add(Box.createVerticalStrut(20));
            buttons2.add(new JSeparator(SwingConstants.HORIZONTAL));
            buttons2.add(Box.createVerticalStrut(20));
        }
        
        buttons2.add(Box.createVerticalStrut(20));
        buttons2.add(createLabel(AppUtils.getString(strings[4])));
        buttons2.add(createLabel(AppUtils.getString(strings[9])));
        buttons2.add(createLabel(AppUtils.getString(strings[3])));
        
        buttons2.add(Box.createVerticalStrut(20));
        buttons2.add(saveLayout);
        
        buttons2.add(Box.createVerticalStrut(10));
        buttons2.add(cancel);

        // add separator
        buttons2.add(Box.createVerticalStrut(20));
        buttons2.add(new JSeparator(SwingConstants.HORIZONTAL));
        buttons2.add(Box.createVerticalStrut(20));

        
        buttons2.setDoubleBuffered(false);
        buttons2.setOpaque(false);
        
        // center align all created labels each line
        for(int i = 0; i < buttons2.getComponentCount(); i++)
            if (buttons2.getComponent(i) instanceof JLabel) {
                ((JLabel)buttons2.getComponent(i)).setAlignmentX(Component.CENTER_ALIGNMENT);
                // the theme's dark colour: the panel is white
                ((JLabel)buttons2.getComponent(i)).setForeground(ColorTheme.background);
            }
        
        JPanel main = new JPanel();
        main.setBackground(Color.WHITE);
        main.setOpaque(false);
        main.setLayout(new BorderLayout(10, 10));
        main.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        main.add(buttons2, strings[6]);
        
        
        
        main.setDoubleBuffered(false);
        main.setOpaque(false);
        
        nameField.selectAll();
        
        return main;
    }
    
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text, SwingConstants.LEFT);
        label.setFont(new Font(strings[2], Font.BOLD, 14));
        return label;
    }
    
    private void submitName() {
        PresetEditor pe = PresetEditor.getInstance();
        String name = nameField.getText().trim();
        if (NameValidator.validateName(this, name)) {
            if(dialog != null)
                dialog.dispose();
            
            pe.saveAs(name);
            if (owner != null)
                owner.showPanel();
        }
    }
    
    
    private void cancelEdit() {
        PresetEditor pe = PresetEditor.getInstance();
        pe.cancelSave();
    }
    
    static void submit(NamePromptPanel panel) {
        panel.submitName();
    }
    
    static void cancel(NamePromptPanel panel) {
        panel.cancelEdit();
    }
    
}
