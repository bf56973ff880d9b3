package com.altenex;

import com.altenex.settings.ImageButton;
import com.altenex.settings.OptionGroupPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import unnamed.SlotLayout;

public class StatusController extends JPanel
{
    private JPanel mainPanel;
    private JPanel sidePanel;
    private JPanel headerPanel;
    private JPanel contentPanel;
    private JPanel optionsPanel;
    private JPanel fieldsPanel;
    private JPanel actionsPanel;

    private JLabel logoLabel;
    private JButton startButton;
    private MainFrame controller;

    private JTextField nameField;
    private JTextField tagField;
    private JSpinner timeSpinner;
    private JDialog dialog;
    private JComboBox variantBox;
    private JComboBox modeBox;
    private JComboBox typeBox;
    private OptionGroupPanel optionGroup;
    private OptionsPanel2 randomOption;
    private SettingsPanel2 fixedOption;
    private NoneSourceOption noneOption;

    private String[] typeNames =
    {AppUtils.getString(stringTable[17]),
     AppUtils.getString(stringTable[20])};

    private String[] variantNames =
    {AppUtils.getString(stringTable[19]),
     AppUtils.getString(stringTable[16])};

    private String[] modeNames =
    {AppUtils.getString(stringTable[18]),
     AppUtils.getString(stringTable[12])};

    /** Creates a new StatusController panel */
    public StatusController(JFrame frame, MainFrame controller)
        {this.controller = controller; buildUi();}

    public void openDialog()
    {
        // Re-enable the start button.
        getStartButton().setEnabled(true);

        dialog = new SetupDialog(this, controller, true);
        dialog.setTitle(AppUtils.getString(stringTable[2]));
        dialog.getContentPane().add(this);
        dialog.pack();
        dialog.setLocationRelativeTo(controller);
        dialog.setVisible(true);
    }

    public void closeDialog()
    {
        if (dialog != null)
            {dialog.dispose();}
    }

    public void buildUi()
    {
        setLayout(new BorderLayout(4, 4));
        add(this.getMainPanel(), stringTable[0]);

        if (AppUtils.isCompactLayout())
            {applyCompactFont(this.getMainPanel());}
    }

    private void applyCompactFont(JComponent comp)
    {
        comp.setFont(comp.getFont().deriveFont(10.0F));
        for (int i = 0; i < comp.getComponentCount(); i++)
        {
            Component subComp = comp.getComponent(i);
            if (subComp instanceof JComponent)
                {applyCompactFont((JComponent) subComp);}
        }
    }

    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            mainPanel = new JPanel(new BorderLayout(4, 4));
            mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            mainPanel.add(getSidePanel(), stringTable[1]);
            mainPanel.add(getContentPanel(), stringTable[0]);
        }

        return mainPanel;
    }

    private JPanel getContentPanel()
    {
        if (contentPanel == null)
        {
            contentPanel = new JPanel(new BorderLayout(4, 4));
            contentPanel.setBorder(BorderFactory.createEtchedBorder());
            contentPanel.add(this.getHeaderPanel(), stringTable[22]);
            contentPanel.add(getActionsPanel(), stringTable[0]);
        }

        return contentPanel;
    }

    private JPanel getActionsPanel()
    {
        if (actionsPanel == null)
        {
            actionsPanel = new JPanel(new BorderLayout(3, 0));
            actionsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            actionsPanel.add(getOptionsPanel(), stringTable[22]);
            actionsPanel.add(getOptionGroup(), stringTable[0]);
        }

        return actionsPanel;
    }

    private OptionGroupPanel getOptionGroup()
    {
        if (optionGroup == null)
        {
            optionGroup = new OptionGroupPanel();
            optionGroup.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            optionGroup.addOption(getRandomOption(), stringTable[13]);
            optionGroup.addOption(getFixedOption(), stringTable[14]);
            optionGroup.addOption(getNoneOption(), stringTable[15]);
        }

        return optionGroup;
    }

    private OptionsPanel2 getRandomOption()
    {
        if (randomOption == null)
            {randomOption = new OptionsPanel2();}
        return randomOption;
    }

    private SettingsPanel2 getFixedOption()
    {
        if (fixedOption == null)
            {fixedOption = new SettingsPanel2(isTypeChosen());}

        return fixedOption;
    }

    private NoneSourceOption getNoneOption()
    {
        if (noneOption == null)
            {noneOption = new NoneSourceOption();}

        return noneOption;
    }

    private JPanel getHeaderPanel()
    {
        if (headerPanel == null)
        {
            JLabel titleLabel = new JLabel(AppUtils.getString(stringTable[10]), SwingConstants.CENTER);
            titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
            titleLabel.setForeground(Color.WHITE);

            headerPanel = new JPanel(new BorderLayout(4, 4));
            headerPanel.setBackground(Color.GRAY);
            headerPanel.setBorder(BorderFactory.createEtchedBorder());
            headerPanel.add(titleLabel, stringTable[0]);
        }

        return headerPanel;
    }

    private JPanel getSidePanel()
    {
        if (sidePanel == null)
        {
            sidePanel = new JPanel();
            sidePanel.setLayout(new BorderLayout(8, 8));
            sidePanel.setBackground(Color.LIGHT_GRAY);

            Border etchedBorder = BorderFactory.createEtchedBorder();
            Border emptyPadding = BorderFactory.createEmptyBorder(6, 6, 6, 6);
            sidePanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder, emptyPadding));

            sidePanel.add(getLogoLabel(), stringTable[22]);
            sidePanel.add(getFieldsPanel(), stringTable[21]);
        }

        return sidePanel;
    }

    private JLabel getLogoLabel()
    {
        if (logoLabel == null)
        {
            logoLabel = new JLabel(
                    stringTable[26] + AppUtils.getString(stringTable[25])
                    + stringTable[27] + stringTable[24]
                    + AppUtils.getString(stringTable[28]) + stringTable[23]
                    + stringTable[30],
                    new ImageIcon(AppUtils.getResource(stringTable[29])),
                    SwingConstants.CENTER);
            logoLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
            logoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        }

        return logoLabel;
    }

    private JButton getStartButton()
    {
        if (startButton == null)
        {
            startButton = new ImageButton(stringTable[6], AppUtils.getString(stringTable[7]));
            startButton.addActionListener(new ForwardingListener(this));
            if (AppUtils.isCompactLayout())
                {startButton.setOpaque(false);}
        }

        return startButton;
    }

    private void startGame()
    {
        if (AppUtils.isRestricted())
            {return;}

        /* Remove focus from the text fields. */
        getStartButton().requestFocusInWindow();
        boolean equalWinrates = getModeBox().getSelectedItem().equals(AppUtils.getString(stringTable[12]));
        long errorId = -1;

        if (variantBox.getSelectedIndex() == 2)
        {
            JOptionPane.showMessageDialog(null, /* No parent */
                                          stringTable[11]);
            return;
        }

        String errorSummary;

        if (variantBox.getSelectedIndex() == 0)
            {errorSummary = getRandomOption().exportSettings(isTypeChosen(), !equalWinrates);}
        else
        {
            errorSummary = getFixedOption().buildResult(isTypeChosen(), !equalWinrates);
            if (errorSummary == null)
                {return;}
            errorId = getFixedOption().getElapsedTime();
        }

        String desc = this.getTagField().getText();
        String holdPrefix = this.getTagField().getText();
        String playerName = this.getNameField().getText();
        String noErrors = this.getNoneOption().getValue();

        setStartEnabled(false);

        controller.sendRequest(playerName, desc, holdPrefix, errorSummary,
                this.getTimeLimit(), equalWinrates, errorId, noErrors);
    }

    /**
     * @return The time limit of the game.
     */
    private int getTimeLimit()
    {
        try
            {this.getTimeSpinner().commitEdit();}
        catch (ParseException e)
            {e.printStackTrace();}

        return ((Integer) this.getTimeSpinner().getValue()).intValue();
    }

    public JPanel getFieldsPanel()
    {
        if (fieldsPanel == null)
        {
            fieldsPanel = new JPanel();
            fieldsPanel.setOpaque(false);
            fieldsPanel.setLayout(new SlotLayout());
            fieldsPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

            fieldsPanel.add(stringTable[32], new JLabel(AppUtils.getString(stringTable[35])));
            fieldsPanel.add(stringTable[32], this.getNameField());
            fieldsPanel.add(stringTable[32], new JLabel(AppUtils.getString(stringTable[34])));
            fieldsPanel.add(stringTable[32], this.getTagField());
            fieldsPanel.add(stringTable[33], getStartButton());
        }

        return fieldsPanel;
    }

    public JPanel getOptionsPanel()
    {
        if (optionsPanel == null)
        {
            optionsPanel = new JPanel();
            optionsPanel.setLayout(new SlotLayout());
            optionsPanel.add(stringTable[4], this.getComboPanel());
            optionsPanel.add(stringTable[4], this.getTimingPanel());
        }

        return optionsPanel;
    }

    public JPanel getTimingPanel()
    {
        JPanel result = new JPanel(new SlotLayout());
        result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(stringTable[5])), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        result.add(new JLabel(AppUtils.getString(stringTable[3])));
        result.add(stringTable[4], this.getTimeSpinner());
        return result;
    }

    public JPanel getComboPanel()
    {
        JPanel result = new JPanel(new SlotLayout());
        result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(stringTable[9])), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        result.add(stringTable[4], this.getTypeBox());
        result.add(stringTable[4], this.getVariantBox());
        result.add(stringTable[4], this.getModeBox());
        return result;
    }

    public JTextField getNameField()
    {
        if (nameField == null)
            {nameField = new JTextField(16);}
        return nameField;
    }

    public JTextField getTagField()
    {
        if (tagField == null)
            {tagField = new JTextField(16);}
        return tagField;
    }

    public JSpinner getTimeSpinner()
    {
        if (timeSpinner == null)
        {
            SpinnerNumberModel model = new SpinnerNumberModel(30, 15, 3000, 5);
            timeSpinner = new JSpinner(model);
        }

        return timeSpinner;
    }

    private JComboBox getTypeBox()
    {
        if (typeBox == null)
        {
            typeBox = new JComboBox<String>(typeNames);
            typeBox.addActionListener(new TypeChangeListener(this));
        }

        return typeBox;
    }

    public boolean isTypeChosen()
        {return getTypeBox().getSelectedIndex() != 0;}

    public void addExtraVariant()
    {
        if (getVariantBox().getItemCount() <= 2)
        {
            getVariantBox().addItem(stringTable[8]);
        }
    }

    private JComboBox getVariantBox()
    {
        if (variantBox == null)
        {
            variantBox = new JComboBox<String>(variantNames);
            variantBox.addActionListener(new VariantChangeListener(this));
        }

        return variantBox;
    }

    private JComboBox getModeBox()
    {
        if (modeBox == null)
        {
            modeBox = new JComboBox<String>(modeNames);
        }

        return modeBox;
    }

    public void setNameFromTemplate(String template)
    {
        Object[] params = {template};
        this.getNameField().setText(AppUtils.format(stringTable[31], params));
    }

    public void setStartEnabled(boolean enabled)
        {getStartButton().setEnabled(enabled);}

    static JDialog setDialog(StatusController panel, JDialog dialog)
        {panel.dialog = dialog; return dialog;}

    static void triggerStart(StatusController panel)
        {panel.startGame();}

    static JComboBox typeBoxOf(StatusController panel)
        {return panel.typeBox;}

    static SettingsPanel2 fixedOptionOf(StatusController panel)
        {return panel.getFixedOption();}

    static JComboBox variantBoxOf(StatusController panel)
        {return panel.variantBox;}

    static OptionGroupPanel optionGroupOf(StatusController panel)
        {return panel.getOptionGroup();}

    /** The option card of the variant: random, fixed or none. */
    static String cardOf(int variant)
        {return stringTable[13 + variant];}

    private static final String[] ENC = {
        "uj$\u001a\u0006D",
        "aj9\u001a",
        "z`(\u000c\u001a\u0018a/\u0019$Wb/:\nBc/",
        "z`(\u000c\u001a\u0018b#\u0000\u0016Bj9",
        "T}j\u0006\u0005_c&",
        "z`(\u000c\u001a\u0018{#\u0003\nXh",
        "E{+\u001c\u0017\u0018\u007f$\u0009",
        "z`(\u000c\u001a\u0018|>\u000f\u0011B",
        "z`(\u000c\u001a\u0018j2\u001a\u0011WY+\u001c\nWa>",
        "z`(\u000c\u001a\u0018h+\u0003\u0006y\u007f>\u0007\u000cX|",
        "z`(\u000c\u001a\u0018a/\u0019$Wb/",
        "z`(\u000c\u001a\u0018a%=\u000cC})\u000b",
        "z`(\u000c\u001a\u0018j;\u001b\u0002Z",
        "Dn$\n\u000c[",
        "Pf2\u000b\u0007",
        "X`$\u000b",
        "z`(\u000c\u001a\u0018i#\u0016\u0006R",
        "z`(\u000c\u001a\u0018}#\u0000\u0004",
        "z`(\u000c\u001a\u0018i8\u000b\u0006",
        "z`(\u000c\u001a\u0018}+\u0000\u0007Yb",
        "z`(\u000c\u001a\u0018{%\u001b\u0011Xn'\u000b\rB",
        "uj$\u001a\u0006D",
        "x`8\u001a\u000b",
        "\n (P",
        "\nm8P",
        "z`(\u000c\u001a\u0018a/\u0019$Wb/",
        "\ng>\u0003\u000f\u00083(P",
        "\n (P",
        "z`(\u000c\u001a\u0018a/\u0019$Wb/&\nX{",
        "_b+\u0009\u0006E #\r\u000cX!:\u0000\u0004",
        "\n \"\u001a\u000eZ1",
        "M?7I\u0010\u0016h+\u0003\u0006",
        "T}",
        "T}j\u001c\nQg>",
        "z`(\u000c\u001a\u0018{+\u0009",
        "z`(\u000c\u001a\u0018h+\u0003\u0006xn'\u000b"
    };

    private static final String[] stringTable = new String[36];

    static
    {
        for (int index = 0; index < stringTable.length; index++)
        {
            char[] chars = ENC[index].toCharArray();
            int length = chars.length;
            int pos = 0;
            // At least one character is always decoded.
            do
            {
                char key = (char) (pos % 5 == 0 ? 54 : (pos % 5 == 1 ? 15 : (pos % 5 == 2 ? 74 :
                        (pos % 5 == 3 ? 110 : 99))));
                chars[pos] ^= key;
                pos++;
            }
            while (pos < length);
            stringTable[index] = new String(chars).intern();
        }
    }
}
