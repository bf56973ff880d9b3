/*
 * On any property change, calls update on the LevelEditorPanel given at construction; the event's
 * property and values are not read.
 */
package com.altenex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class UpdatePropertyListener
  implements PropertyChangeListener
{
  final LevelEditorPanel target;

  UpdatePropertyListener(LevelEditorPanel t)
  {
    this.target = t;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    this.target.update();
  }
}
