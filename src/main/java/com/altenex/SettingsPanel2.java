package com.altenex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SettingsPanel2 extends JPanel
{

    private JComboBox profileCombo;
    private JSpinner ratioSpinner;
    private JSpinner stepSpinner;
    private SpinnerNumberModel stepModel;
    private SpinnerNumberModel ratioModel;
    private JLabel firstLabel;
    private JLabel secondLabel;
    private JSpinner lengthSpinner;
    private JSpinner minSpinner;
    private SpinnerNumberModel lengthModel;
    private SpinnerNumberModel minModel;
    private JSpinner countSpinner;
    private SpinnerNumberModel countModel;
    private JComboBox unitCombo;
    private boolean batchMode;
    private ArrayList entries;
    private JCheckBox enableCheck;
    private DetailsPanel detailsPanel;
    private JPanel topPanel;
    private JPanel leftPanel;
    private JPanel centerPanel;
    private SpinnerPairPanel optionsPanel;
    private LevelEditorPanel filterPanel;
    private DefaultComboBoxModel profileModel;
    int mode;

    public SettingsPanel2(boolean flag)
    {
        entries = new ArrayList();
        mode = -1;
        batchMode = !flag;
        setLayout(new BorderLayout(6, 6));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(1), AppUtils.getString(strings[6])), BorderFactory.createEmptyBorder(6, 6, 6, 6)));
        add(getTopPanel(), strings[3]);
        add(getCenterPanel(), strings[5]);
        add(getDetailsPanel(), strings[4]);
    }

    private DetailsPanel getDetailsPanel()
    {
        if(detailsPanel == null)
            detailsPanel = new DetailsPanel();
        return detailsPanel;
    }

    private JPanel getTopPanel()
    {
        if(topPanel == null)
        {
            topPanel = new JPanel(new BorderLayout(6, 4));
            topPanel.add(getLeftPanel(), strings[8]);
            topPanel.add(getFilterPanel(), strings[3]);
        }
        return topPanel;
    }

    private JPanel getLeftPanel()
    {
        if(leftPanel == null)
        {
            JPanel p1 = new JPanel(new GridLayout(0, 1, 8, 2));
            JPanel p2 = new JPanel(new GridLayout(0, 1, 8, 2));
            p1.add(new JLabel(AppUtils.getString(strings[7])));
            p1.add(new JLabel(" "));
            p2.add(getProfileCombo());
            p2.add(getEnableCheck(), strings[3]);
            leftPanel = new JPanel(new BorderLayout(8, 8));
            leftPanel.add(p1, strings[5]);
            leftPanel.add(p2, strings[3]);
        }
        return leftPanel;
    }

    private JPanel getCenterPanel()
    {
        if(centerPanel == null)
        {
            JPanel p1 = new JPanel();
            p1.setLayout(new BoxLayout(p1, 0));
            p1.add(getCountSpinner());
            p1.add(Box.createHorizontalStrut(4));
            p1.add(getUnitCombo());
            JPanel p2 = new JPanel(new GridLayout(0, 1, 8, 8));
            JPanel p3 = new JPanel(new GridLayout(0, 1, 8, 8));
            p2.add(getFirstLabel());
            p2.add(getSecondLabel());
            p2.add(new JLabel(AppUtils.getString(strings[10]), 4));
            p2.add(new JLabel(AppUtils.getString(strings[11]), 4));
            p2.add(new JLabel(AppUtils.getString(strings[9]), 4));
            p3.add(getRatioSpinner());
            p3.add(getStepSpinner());
            p3.add(getLengthSpinner());
            p3.add(p1);
            p3.add(getMinSpinner());
            JPanel p4 = new JPanel(new BorderLayout(8, 8));
            p4.add(p2, strings[5]);
            p4.add(p3, strings[3]);
            centerPanel = new JPanel(new BorderLayout(8, 8));
            centerPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            centerPanel.add(p4, strings[8]);
            centerPanel.add(getOptionsPanel(), strings[4]);
        }
        return centerPanel;
    }

    public SpinnerPairPanel getOptionsPanel()
    {
        if(optionsPanel == null)
            optionsPanel = new SpinnerPairPanel();
        return optionsPanel;
    }

    private LevelEditorPanel getFilterPanel()
    {
        if(filterPanel == null)
            filterPanel = new LevelEditorPanel();
        return filterPanel;
    }

    public JComboBox getProfileCombo()
    {
        if(profileCombo == null)
        {
            profileCombo = new JComboBox(getProfileModel());
            reloadProfiles();
            profileCombo.addActionListener(new ComboBoxListener2(this));
            if(getProfileModel().getSize() > 0)
                profileCombo.setSelectedIndex(0);
        }
        return profileCombo;
    }

    public void updateLimits()
    {
        ChipWidget category = (ChipWidget)profileCombo.getSelectedItem();
        if(category != null)
        {
            if(category.getItemCount() > category.getThreshold())
                getMinModel().setMinimum(new Integer(3));
            else
                getMinModel().setMinimum(new Integer(2));
            getOptionsPanel().setMaxValue(Math.min(category.getItemCount(), 200));
        }
    }

    public DefaultComboBoxModel getProfileModel()
    {
        if(profileModel == null)
            profileModel = new DefaultComboBoxModel();
        return profileModel;
    }

    public void reloadProfiles()
    {
        getProfileModel().removeAllElements();
        File afile[] = AppUtils.resourceFile("tournaments").listFiles();

        for(int i = 0; i < afile.length; i++)
            try
            {
                if(afile[i].getName().endsWith(strings[12]))
                {
                    try
                    {
                        ChipWidget category = ChipWidget.load(afile[i]);
                        if(category.isBatchMode() == isBatchMode())
                            getProfileModel().addElement(category);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            }
            catch(Exception exception1)
            {
                throw exception1;
            }

    }

    public JSpinner getLengthSpinner()
    {
        if(lengthSpinner == null)
            lengthSpinner = new JSpinner(getLengthModel());
        return lengthSpinner;
    }

    public SpinnerNumberModel getLengthModel()
    {
        if(lengthModel == null)
            lengthModel = new SpinnerNumberModel(1000, 100, 0x7a120, 100);
        return lengthModel;
    }

    public JSpinner getMinSpinner()
    {
        if(minSpinner == null)
        {
            minSpinner = new JSpinner(getMinModel());
            minSpinner.addChangeListener(new SelectionChangeListener2(this));
        }
        return minSpinner;
    }

    public SpinnerNumberModel getMinModel()
    {
        if(minModel == null)
            minModel = new SpinnerNumberModel(10, 2, 10, 1);
        return minModel;
    }

    public JComboBox getUnitCombo()
    {
        if(unitCombo == null)
        {
            DefaultComboBoxModel defaultcomboboxmodel = new DefaultComboBoxModel();
            for(int i = 0; i <= 2; i++)
                defaultcomboboxmodel.addElement(Amount.of(i));

            unitCombo = new JComboBox(defaultcomboboxmodel);
            unitCombo.setSelectedIndex(0);
        }
        return unitCombo;
    }

    public JSpinner getCountSpinner()
    {
        if(countSpinner == null)
            countSpinner = new JSpinner(getCountModel());
        return countSpinner;
    }

    public SpinnerNumberModel getCountModel()
    {
        if(countModel == null)
            countModel = new SpinnerNumberModel(1, 1, 240, 1);
        return countModel;
    }

    private JLabel getFirstLabel()
    {
        if(firstLabel == null)
            firstLabel = new JLabel(AppUtils.getString(strings[2]), 4);
        return firstLabel;
    }

    private JLabel getSecondLabel()
    {
        if(secondLabel == null)
            secondLabel = new JLabel(AppUtils.getString(strings[0]), 4);
        return secondLabel;
    }

    public JCheckBox getEnableCheck()
    {
        if(enableCheck == null)
        {
            enableCheck = new JCheckBox(AppUtils.getString(strings[1]));
            enableCheck.addChangeListener(new ChangeRefreshListener(this));
        }
        return enableCheck;
    }

    public JSpinner getStepSpinner()
    {
        if(stepSpinner == null)
            stepSpinner = new JSpinner(getStepModel());
        return stepSpinner;
    }

    public JSpinner getRatioSpinner()
    {
        if(ratioSpinner == null)
        {
            ratioSpinner = new JSpinner(getRatioModel());
            ratioSpinner.addChangeListener(new RatioSpinnerListener(this));
        }
        return ratioSpinner;
    }

    public SpinnerNumberModel getStepModel()
    {
        if(stepModel == null)
        {
            stepModel = new SpinnerNumberModel();
            Double double1 = new Double(Double.parseDouble(getRatioSpinner().getValue().toString()) / 10D);
            stepModel.setMinimum(double1);
            stepModel.setValue(stepModel.getMinimum());
        }
        return stepModel;
    }

    public SpinnerNumberModel getRatioModel()
    {
        if(ratioModel == null)
        {
            ratioModel = new SpinnerNumberModel();
            ratioModel.setMinimum(new Double(0.0D));
            ratioModel.setValue(new Double(10D));
        }
        return ratioModel;
    }

    public String buildResult(boolean flag, boolean flag1)
    {
        String s = "";
        ChipWidget category = (ChipWidget)getProfileCombo().getSelectedItem();
        int i = getOptionsPanel().getSecondValue();
        int j = getOptionsPanel().getFirstValue();
        int k = readLength();
        int l = readCount();
        int i1 = getUnitCombo().getSelectedIndex();
        int j1 = readMin();
        int k1 = readRatio();
        int l1 = readStep();
        boolean flag2 = getEnableCheck().isSelected();
        if(category == null)
            return null;
        category.setActive(flag1);
        category.setRanges(createRanges(k1, l1));
        category.setMode(flag ? 1 : 0);
        category.setInitialValue(i);
        category.setLength(k);
        category.setRangeSeries(getFilterPanel().getSeries());
        category.setInterval(l, i1);
        category.setMinCount(j1);
        category.setSecondValue(i);
        category.setFirstValue(j);
        category.setChanged(true);
        category.getOptions().setEnabled(flag2);
        s = category.serialize();
        return s;
    }

    private int readCount()
    {
        try {
			getCountSpinner().commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return getCountModel().getNumber().intValue();
    }

    private int readStep()
    {
        try {
			getStepSpinner().commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return getStepModel().getNumber().intValue();
    }

    private int readRatio()
    {
        try {
			getRatioSpinner().commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return getRatioModel().getNumber().intValue();
    }

    private int readMin()
    {
        try {
			getMinSpinner().commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return getMinModel().getNumber().intValue();
    }

    private int readLength()
    {
        try {
			getLengthSpinner().commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return getLengthModel().getNumber().intValue();
    }

    private ArrayList createRanges(int i, int j)
    {
        Point2 point = new Point2(i, j);
        ArrayList arraylist = new ArrayList();
        arraylist.add(point);
        return arraylist;
    }

    public boolean isBatchMode()
    {
        return batchMode;
    }

    public void setBatchMode(boolean flag)
    {
        if(batchMode != flag)
        {
            batchMode = flag;
            reloadProfiles();
        }
    }

    public long getElapsedTime()
    {
        return getDetailsPanel().getElapsedTime();
    }

    private void onEnableToggled()
    {
        if(!getEnableCheck().isSelected())
        {
            if(mode != 0)
            {
                mode = 0;
                resetLimits();
            }
        } else
        if(mode != 1)
        {
            mode = 1;
            applyDuration(readMin());
        }
    }

    private void applyDuration(int i)
    {
        getMinModel().setMinimum(new Integer(2));
        getOptionsPanel().setReady(true);
        getOptionsPanel().getFirstModel().setLimit(i);
        getOptionsPanel().getSecondModel().setLimit(i);
    }

    private void resetLimits()
    {
        getMinModel().setMinimum(new Integer(3));
        getOptionsPanel().setReady(false);
        updateLimits();
    }

    private static final String[] strings;

    static JComboBox profileComboOf(SettingsPanel2 panel) {
        return panel.profileCombo;
    }

    static LevelEditorPanel filterPanelOf(SettingsPanel2 panel) {
        return panel.getFilterPanel();
    }

    static int readMinOf(SettingsPanel2 panel) {
        return panel.readMin();
    }

    static void applyDurationOf(SettingsPanel2 panel, int value) {
        panel.applyDuration(value);
    }

    static void onEnableToggledOf(SettingsPanel2 panel) {
        panel.onEnableToggled();
    }

    static int readRatioOf(SettingsPanel2 panel) {
        return panel.readRatio();
    }

    static int readStepOf(SettingsPanel2 panel) {
        return panel.readStep();
    }

    // Decodes the string table: each character is XORed with a key that cycles over five values.
    static {
    	String decoded[] = new String[13];
        int index = 0;
        String encoded = "Z5kIA8)lHWx>";
        int step = -1;
        decode:
        do
        {
            char chars[] = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            // a string of at most one character is decoded before its length is checked
            boolean checkLength = length > 1;
            do
            {
                if(checkLength)
                {
                    if(length <= pos)
                        break;
                    checkLength = false;
                } else
                {
                    char c = chars[pos];
                    int key;
                    switch(pos % 5)
                    {
                    case 0:
                        key = '\026';
                        break;

                    case 1:
                        key = 'Z';
                        break;

                    case 2:
                        key = '\t';
                        break;

                    case 3:
                        key = '+';
                        break;

                    default:
                        key = '8';
                        break;
                    }
                    chars[pos] = (char)(c ^ key);
                    pos++;
                    checkLength = true;
                }
            } while(true);
            String value = (new String(chars)).intern();
            switch(step)
            {
            case 0:
                decoded[index] = value;
                step = 1;
                index = 2;
                encoded = "Z5kIA8<`YKb";
                break;

            case 1:
                decoded[index] = value;
                step = 2;
                index = 3;
                encoded = "X5{_P";
                break;

            case 2:
                decoded[index] = value;
                step = 3;
                index = 4;
                encoded = "E5|_P";
                break;

            case 3:
                decoded[index] = value;
                step = 4;
                index = 5;
                encoded = "U?g_]d";
                break;

            case 4:
                decoded[index] = value;
                step = 5;
                index = 6;
                encoded = "Z5kIA8<`S]r\u000e`_Ts";
                break;

            case 5:
                decoded[index] = value;
                step = 6;
                index = 7;
                encoded = "Z5kIA8*{D^\u007f6l";
                break;

            case 6:
                decoded[index] = value;
                step = 7;
                index = 8;
                encoded = "A?z_";
                break;

            case 7:
                decoded[index] = value;
                step = 8;
                index = 9;
                encoded = "Z5kIA89f^Vb";
                break;

            case 8:
                decoded[index] = value;
                step = 9;
                index = 10;
                encoded = "Z5kIA8(h_Qy";
                break;

            case 9:
                decoded[index] = value;
                step = 10;
                index = 11;
                encoded = "Z5kIA8)}NH";
                break;

            case 10:
                decoded[index] = value;
                step = 11;
                index = 12;
                encoded = "8.f^Jx;dNVb";
                break;

            case 11:
                decoded[index] = value;
                break decode;

            default:
                decoded[index] = value;
                step = 0;
                index = 1;
                encoded = "Z5kIA8)}DJs>JJJr)";
                break;
            }
        } while(true);
        strings = decoded;
    }

}
