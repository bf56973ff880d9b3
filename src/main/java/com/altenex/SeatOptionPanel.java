package com.altenex;

import com.biotools.meerkat.Card;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SeatOptionPanel extends JPanel
{
  final SeatSettingsDialog owner;
  int seatIndex;
  CardButton leftCard;
  CardButton rightCard;
  int spinnerValue;
  int comboIndex;
  ButtonGroup buttonGroup = new ButtonGroup();
  JRadioButton fixedRadio = new JRadioButton();
  JRadioButton customRadio = new JRadioButton();
  int selectedMode = 0;
  private static final String[] strings;

  // Decodes the obfuscated string table.
  static
  {
    String[] decoded = new String[] { "na\u0016?", "na\u0016?", "za\u000b?\u0012K", "ja\u0004?$\\p\u0010;YIh\u00042\u0012K", "ja\u0004?$\\p\u0010;YJa\u0004?" };
    for (int n = 0; n < decoded.length; n++)
    {
      char[] chars = decoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int mask;
        switch (k % 5)
        {
          case 0:
            mask = 57;
            break;
          case 1:
            mask = 4;
            break;
          case 2:
            mask = 101;
            break;
          case 3:
            mask = 75;
            break;
          default:
            mask = 119;
            break;
        }
        chars[k] = (char) (chars[k] ^ mask);
      }
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }

  public SeatOptionPanel(SeatSettingsDialog owner, int seatIndex, String playerName)
  {
    this.owner = owner;
    this.seatIndex = seatIndex;
    this.selectedMode = SettingsStore.getSeatState(this.seatIndex);

    ButtonGroup modeGroup = new ButtonGroup();

    JPanel customPanel = new JPanel();
    customPanel.setLayout(new BoxLayout(customPanel, 1));
    customPanel.add(Box.createVerticalGlue());
    JPanel customRow = buildCustomPanel();
    customPanel.add(customRow);
    customPanel.add(Box.createVerticalGlue());

    JPanel fixedRow = new JPanel(new BorderLayout(8, 4));
    JPanel fixedPanel = buildFixedPanel();
    fixedRow.add(fixedPanel, strings[0]);
    fixedRow.add(customPanel, strings[2]);

    JPanel infoPanel = new JPanel();
    infoPanel.setLayout(new BoxLayout(infoPanel, 1));
    infoPanel.add(Box.createVerticalGlue());
    JLabel seatLabel = new JLabel(AppUtils.format(strings[4], new Object[] { new Integer(this.seatIndex + 1) }), 4);
    infoPanel.add(seatLabel);
    JLabel playerLbl = new JLabel(AppUtils.format(strings[3], new Object[] { playerName }), 4);
    infoPanel.add(playerLbl);
    infoPanel.add(Box.createVerticalGlue());

    setLayout(new BorderLayout(18, 4));
    add(infoPanel, strings[1]);
    add(fixedRow, strings[2]);
  }

  private JPanel buildFixedPanel()
  {
    TableFrame mainWin = this.owner.getMainWindow();
    JPanel fixedPanel = new JPanel();
    this.buttonGroup.add(this.fixedRadio);
    this.leftCard = new CardButton(SeatSettingsDialog.getCardSource(this.owner), mainWin);
    this.leftCard.useManualStrategy();
    this.leftCard.placeCard(SettingsStore.getCard(this.seatIndex, 0));
    this.leftCard.setBackground(RoundedPanel.defaultColor);
    this.rightCard = new CardButton(SeatSettingsDialog.getCardSource(this.owner), mainWin);
    this.rightCard.useManualStrategy();
    this.rightCard.placeCard(SettingsStore.getCard(this.seatIndex, 1));
    this.rightCard.setBackground(RoundedPanel.defaultColor);
    this.fixedRadio.addChangeListener(new CardSlotToggleListener(this));
    this.fixedRadio.setSelected(this.selectedMode != 1);
    this.leftCard.setEnabled(this.fixedRadio.isSelected());
    this.rightCard.setEnabled(this.fixedRadio.isSelected());

    fixedPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    fixedPanel.setLayout(new BoxLayout(fixedPanel, 0));
    fixedPanel.add(this.fixedRadio);
    fixedPanel.add(Box.createHorizontalStrut(5));
    fixedPanel.add(this.leftCard);
    fixedPanel.add(Box.createHorizontalStrut(5));
    fixedPanel.add(this.rightCard);
    fixedPanel.add(Box.createHorizontalGlue());
    fixedPanel.setEnabled(false);

    return fixedPanel;
  }

  private JPanel buildCustomPanel()
  {
    JComboBox seatCombo = new JComboBox(SeatSettingsDialog.getCountOptions());
    this.buttonGroup.add(this.customRadio);

    this.comboIndex = SettingsStore.getSeatCount(this.seatIndex);
    seatCombo.setSelectedIndex(this.comboIndex);
    seatCombo.addItemListener(new ComboIndexListener(this, seatCombo));

    this.spinnerValue = SettingsStore.getSeatLimit(this.seatIndex);
    SpinnerNumberModel spinnerModel = new SpinnerNumberModel(
      new Integer(this.spinnerValue), new Integer(1), new Integer(99), new Integer(1));
    JSpinner seatSpinner = new JSpinner(spinnerModel);
    seatSpinner.addChangeListener(new SpinnerValueListener(this, spinnerModel));
    this.customRadio.addChangeListener(new EnableListener(this, seatCombo, seatSpinner));
    this.customRadio.setSelected(this.selectedMode == 1);
    seatCombo.setEnabled(this.customRadio.isSelected());
    seatSpinner.setEnabled(this.customRadio.isSelected());

    JPanel customPanel = new JPanel();
    customPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    customPanel.setLayout(new BoxLayout(customPanel, 0));
    customPanel.add(this.customRadio);
    customPanel.add(Box.createHorizontalStrut(5));
    customPanel.add(seatCombo);
    customPanel.add(Box.createHorizontalStrut(5));
    customPanel.add(seatSpinner);
    customPanel.add(new JLabel("%"));
    customPanel.add(Box.createHorizontalGlue());

    return customPanel;
  }

  private void resetDefaults()
  {
    this.leftCard.placeCard((Card) null);
    this.rightCard.placeCard((Card) null);
    SeatSettingsDialog.setSeatCards(this.owner, this.seatIndex, null, null);
    SeatSettingsDialog.setSeatState(this.owner, this.seatIndex, 0);
    this.selectedMode = 0;
    this.fixedRadio.setSelected(true);
  }

  private void saveSettings()
  {
    SeatSettingsDialog.setSeatLimit(this.owner, this.seatIndex, this.spinnerValue);
    SeatSettingsDialog.setSeatCount(this.owner, this.seatIndex, this.comboIndex);
    SeatSettingsDialog.setSeatState(this.owner, this.seatIndex, this.selectedMode);
    SeatSettingsDialog.setSeatCards(this.owner, this.seatIndex, this.leftCard.getCard(), this.rightCard.getCard());
  }

  static void invokeSave(SeatOptionPanel panel)
  {
    panel.saveSettings();
  }

  static void invokeReset(SeatOptionPanel panel)
  {
    panel.resetDefaults();
  }
}
