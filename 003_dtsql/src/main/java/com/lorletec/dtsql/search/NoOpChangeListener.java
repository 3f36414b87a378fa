/*
 * Change listener that takes a CellFindDialog but neither stores it nor reacts to any event.
 */
package com.lorletec.dtsql.search;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class NoOpChangeListener
  implements ChangeListener
{
  NoOpChangeListener(CellFindDialog o) {}

  public final void stateChanged(ChangeEvent e) {}
}
