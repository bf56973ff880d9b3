/*
 * On any property change, puts the StrategyEditorPanel given at construction into editing mode;
 * which property changed is never checked.
 */
package com.altenex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class RefreshPropertyListener
  implements PropertyChangeListener
{
  final StrategyEditorPanel target;

  RefreshPropertyListener(StrategyEditorPanel t)
  {
    this.target = t;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    this.target.setEditing(true);
  }
}
