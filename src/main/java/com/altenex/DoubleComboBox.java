/*
 * Provides an editable combo box for entering a non-negative amount, offering preset choices built
 * from a base value and an optional default. Labels and values are built once, lazily, as two
 * parallel lists, and the model holds only the labels, so a selected index is mapped back to its
 * number through the values list. Typed text is parsed after stripping a dollar sign and commas,
 * and validateValue pulls anything outside zero to 1E08 back into range.
 */
package com.altenex;

import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class DoubleComboBox extends JComboBox
{

    public DoubleComboBox(double d, double d1)
    {
        baseValue = d;
        defaultValue = d1;
        initialize();
    }

    /**
     * Selecting all editor text after taking focus lets the next keystroke replace the whole
     * amount.
     */
    public void focusAndSelectText()
    {
        requestFocus();
        requestFocusInWindow();
        getEditor().selectAll();
    }

    private DefaultComboBoxModel getListModel()
    {
        try
        {
            if(model == null)
                model = new DefaultComboBoxModel(getLabels().toArray());
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
        return model;
    }

    private void initialize()
    {
        // Building the model here also fills the parallel values list, since both come from one
        // buildLists pass.
        setModel(getListModel());
        setEditable(true);
        AmountField amountfield = new AmountField();
        select:
        {
            try
            {
                setEditor(amountfield);
                // With a positive default, the default sits at index 0 and is selected; otherwise
                // index 5, the sixth multiplier entry, is chosen, so at least six multipliers must
                // exist.
                if(defaultValue > (double)0)
                {
                    setSelectedIndex(0);
                    break select;
                }
            }
            catch(NumberFormatException numberformatexception)
            {
                throw numberformatexception;
            }
            setSelectedIndex(5);
        }
        requestFocus();
        getEditor().selectAll();
    }

    private void buildLists()
    {
        try
        {
            labels = new ArrayList();
            values = new ArrayList();
            // A default of zero or less adds no entry, which shifts every multiplier entry down by
            // one index.
            if(defaultValue > (double)0)
            {
                values.add(new Double(defaultValue));
                labels.add(Integer.toString((int)defaultValue));
            }
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
        for(int i = 0; i < ItemEditorPanel.multipliers.length; i++)
        {
            // Labels truncate toward zero while values keep the fraction, so a product of 7.5 is
            // stored as 7.5 but shown as "7".
            double d = baseValue * ItemEditorPanel.multipliers[i];
            values.add(new Double(d));
            labels.add(Integer.toString((int)d));
        }

    }

    private ArrayList getLabels()
    {
        try
        {
            if(labels == null)
                buildLists();
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
        return labels;
    }

    private ArrayList getValues()
    {
        try
        {
            if(values == null)
                buildLists();
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
        return values;
    }

    public double getValue()
    {
        int i = getSelectedIndex();
        Object obj = getSelectedItem();
        // A non-negative index means a preset row is selected, and its number is read from the
        // values list at the same position.
        if(i >= 0)
            return ((Double)getValues().get(i)).doubleValue();
        // A Double item is one stored by updateModelValue or validateValue; it equals no label
        // string, so the index above is -1, and its sign is dropped here.
        if(obj.getClass() == Double.class)
        {
            Double double1 = (Double)obj;
            if(double1 < (double)0)
                double1 = new Double(double1.doubleValue() * -1D);
            return double1;
        }
        StringBuffer stringbuffer = stripFormatting((String)getSelectedItem());
        Double double2;
        try
        {
            double2 = new Double(stringbuffer.toString());
        }
        catch(NumberFormatException numberformatexception)
        {
            // Unparsable text yields -1, which validateValue then treats as below the minimum.
            double2 = new Double(-1D);
        }
        return double2.doubleValue();
    }

    public double clampValue(double d)
    {
        try
        {
            // Bounds are inclusive: 2E08 becomes 1E08, -5 becomes 0, and 500 is returned
            // unchanged.
            if(d > maxValue)
                return maxValue;
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
        try
        {
            if(d < minValue)
                return minValue;
        }
        catch(NumberFormatException numberformatexception1)
        {
            throw numberformatexception1;
        }
        return d;
    }

    public StringBuffer stripFormatting(String s)
    {
        StringBuffer stringbuffer = new StringBuffer(s);
        int i = stringbuffer.indexOf("$");
        try
        {
            // Only the first dollar sign is removed but every comma is, so "$1,250" becomes
            // "1250".
            if(i >= 0)
                stringbuffer.deleteCharAt(i);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
        for(i = stringbuffer.indexOf(","); i != -1; i = stringbuffer.indexOf(","))
            stringbuffer.deleteCharAt(i);

        return stringbuffer;
    }

    public void updateModelValue()
    {
        getListModel().setSelectedItem(new Double(getValue()));
    }

    public boolean validateValue()
    {
        double d = getValue();
        try
        {
            // An out-of-range entry beeps and is replaced by its clamped value; typed "abc" parses
            // to -1, is reset to 0.0, and false is returned.
            if(d != clampValue(d))
            {
                Toolkit.getDefaultToolkit().beep();
                getListModel().setSelectedItem(new Double(clampValue(d)));
                return false;
            } else
            {
                return true;
            }
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
    }

    private DefaultComboBoxModel model;
    private ArrayList labels;
    private ArrayList values;
    private double baseValue;
    private double defaultValue;
    private static double maxValue = 1E08;
    private static double minValue = 0.0;

}
