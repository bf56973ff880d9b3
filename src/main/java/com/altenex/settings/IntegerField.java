package com.altenex.settings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An integer field that notifies its change listeners when the
 * watched property changes.
 */
public class IntegerField extends JFormattedTextField implements PropertyChangeListener  {

  private int minValue = Integer.MIN_VALUE;

  private  int maxValue = Integer.MAX_VALUE;

  private Vector changeListeners = new Vector();

  private boolean suppressEvents = false;

  private static NumberFormat integerFormat = NumberFormat.getNumberInstance();

  private  final static String propertyName;

  static {
    char[] chars = "\u00005C\u001br".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i]
          ^ ((i % 5 == 0) ? 0x76 : (i % 5 == 1) ? 0x54
          : (i % 5 == 2) ? 0x2f : (i % 5 == 3) ? 0x6e : 0x17));
    }
    propertyName = new String(chars).intern();
  }

  public IntegerField(int value, int columns) {
    super(integerFormat);
    integerFormat.setParseIntegerOnly(true);
    setValue(new Integer(value));
    setColumns(columns);
    addPropertyChangeListener(propertyName, this);
    selectAll();
    addMouseListener(new SelectAllMouseAdapter(this));

    requestFocusInWindow();
  }

  public void setIntValue(int val) {
    setValue(new Integer(val));
  }

  public int getIntValue() {
    try {
      commitEdit();
    } catch (final ParseException exc) {
    }
    return ((Number) getValue()).intValue();
  }


  public void addChangeListener(ChangeListener cl) {
    changeListeners.add(cl);
  }

  public void fireChangeEvent() {
    if (suppressEvents) {
      return;
    }

    ChangeEvent eve = new ChangeEvent(this);
    for (int i=0; i < changeListeners.size(); i++) {
      ((ChangeListener) changeListeners.get(i)).stateChanged(eve);
    }
  }


  /*
   * Notify all listeners of the property change.
   */
  @Override
  public void propertyChange(PropertyChangeEvent e) {
    fireChangeEvent();
  }


}
