/*
 * Listens for result tab changes but only reads the event source, keeping no state and changing
 * nothing.
 */
package com.lorletec.dtsql.ui.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
    TabChangeListener(EditorPanel parent) { }

    public final void stateChanged(ChangeEvent e) {
        e.getSource();
    }
}
