/*
 * Resets the owning ResultPanel's row selector to row 0 whenever the result row selection finishes
 * changing.
 */
package com.lorletec.dtsql.ui.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// row selection listener that updates the row selector
final class ResultSelectionListener implements ListSelectionListener {
    private ResultPanel owner;

    ResultSelectionListener(ResultPanel parent) {
        owner = parent;
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Intermediate events fire while a selection is still being dragged, so only the final
        // event updates the selector.
        if (e.getValueIsAdjusting()) {
            return;
        }
        owner.rowSelector.setSelectedRow(0, true);
    }
}
