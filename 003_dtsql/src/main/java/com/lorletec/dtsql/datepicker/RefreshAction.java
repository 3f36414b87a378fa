/*
 * Handles F5 for the editable table. When the table reports any row state, the user is asked to
 * confirm first, and the refresh then goes through the editor panel's controller. Exceptions are
 * ignored.
 */
package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*
 * F5 action; asks first when there are edited rows
 * */
final class RefreshAction extends AbstractAction {

    private EditableTable table;

    RefreshAction(EditableTable tab, String name) {
        super(name);
        table = tab;
    }

    public final void actionPerformed(ActionEvent e) {
        try {

            if (table.hasEditedRows()) {
                int res = Dialogs.confirm(UiStrings.UNSAVED_CHANGES);

                // Only the CANCEL answer stops the refresh; any other answer goes on to it.
                if (res == Dialogs.CANCEL) {
                    return;
                }


            }

            table.editorPanel.getController().refresh();

        } catch (Exception exc) {
        }
    }
}
