package com.altenex;

import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Holds two integer spinners in a titled 2x2 grid, each built lazily with its own IntSpinnerModel
 * and change listener. setMaxValue bounds both models to the range 2 to max. setReady(true) copies
 * the second model's value into the first. isReadyOf and secondModelOf expose the ready flag and
 * the second model to other classes in the package. getFirstValue and getSecondValue commit any
 * typed text before they read.
 */
public class SpinnerPairPanel extends JPanel {
    private JSpinner firstSpinner;
    private JSpinner secondSpinner;

    private IntSpinnerModel firstModel;
    private IntSpinnerModel secondModel;

    private JLabel secondLabel;
    private JLabel firstLabel;

    /**
     * Stays false until setReady(true) is called.
     */
    private boolean ready = false;

    public SpinnerPairPanel() {
        // Two rows and two columns with 5-pixel gaps, filled left to right and then top to bottom.
        setLayout(new GridLayout(2,2,5,5));

        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[1])), BorderFactory.createEmptyBorder(5,5,5,5)));

        // Row one pairs the first label with the second spinner, and row two pairs the second
        // label with the first spinner. Each getter creates its widget on first use.
        add(getFirstLabel());
        add(getSecondSpinner());

        add(getSecondLabel());
        add(getFirstSpinner());
    }

    private JLabel getSecondLabel() {
        if (secondLabel==null) {
            secondLabel = new JLabel(AppUtils.getString(strings[2]), JLabel.CENTER);
        }

        return secondLabel;
    }

    private JLabel getFirstLabel() {
        if (firstLabel==null) {
            firstLabel = new JLabel(AppUtils.getString(strings[0]), JLabel.CENTER);
        }

        return firstLabel;
    }

    public JSpinner getFirstSpinner() {
        if (firstSpinner==null) {
            firstSpinner = new JSpinner(getFirstModel());
            firstSpinner.addChangeListener(new ValueSyncListener(this));
        }

        return firstSpinner;
    }

    public int getFirstValue() {
        try {
            // Commits typed but unconfirmed text to the model. If the text does not parse, the
            // trace is printed and the model's last valid value is returned.
            getFirstSpinner().commitEdit();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ((Integer)getFirstModel().getValue()).intValue();
    }

    public JSpinner getSecondSpinner() {
        if (secondSpinner==null) {
            secondSpinner = new JSpinner(getSecondModel());
            secondSpinner.addChangeListener(new SecondSpinnerListener(this));
        }

        return secondSpinner;
    }

    public int getSecondValue() {
        try {
            getSecondSpinner().commitEdit();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ((Integer)getSecondModel().getValue()).intValue();
    }

    public IntSpinnerModel getSecondModel() {
        if (secondModel==null) {
            secondModel = new IntSpinnerModel();

        }

        return secondModel;
    }

    public IntSpinnerModel getFirstModel() {
        if (firstModel==null) {
            firstModel = new IntSpinnerModel();
        }

        return firstModel;
    }

    public void setMaxValue(int maxValue) {
        int i = getFirstModel().getIntValue();
        // Clamps the current value into the range 2 to maxValue before the new range is installed.
        // Example: with maxValue 5, a value of 7 becomes 5 and a value of 0 becomes 2.
        if (i<2)i=2; else
        if (i>maxValue)i=maxValue;
        getFirstModel().setRange(2, maxValue, 1, i);

        int j = getSecondModel().getIntValue();
        if (j<2)j=2; else
        if (j>maxValue)j=maxValue;
        getSecondModel().setRange(2, maxValue, 1, j);
    }

    public void setReady(boolean b) {
        ready = b;
        // Reads the secondModel field directly, which the constructor has already created through
        // getSecondSpinner.
        if (ready) getFirstModel().setIntValue(secondModel.getIntValue());
    }

    static boolean isReadyOf(SpinnerPairPanel panel) {
        return panel.ready;
    }

    static IntSpinnerModel secondModelOf(SpinnerPairPanel panel) {
        return panel.secondModel;
    }

    private static final String[] strings;
    static {
        String[] ss = new String[3];
        char[] cs;
        int j;
        ss[0] = "";
        ss[1] = "";
        ss[2] = "";
        j=0;
        while(j<ss.length) {
            String s = ss[j];
            cs = s.toCharArray();
            int i = 0;
            while(i<cs.length) {
                switch (i%5) {
                case 0:
                    cs[i] = (char) (cs[i]^0x41);
                    break;
                case 1:
                    cs[i] = (char) (cs[i]^0x7b);
                    break;
                case 2:
                    cs[i] = (char) (cs[i]^0x7c);
                    break;
                case 3:
                    cs[i] = (char) (cs[i]^0x59);
                    break;
                default:
                    cs[i] = (char) (cs[i]^0x66);
                    break;
                }
                i += 1;
            }
            ss[j] = new String(cs).intern();
            j++;
        }
        strings = ss;
    }
}
