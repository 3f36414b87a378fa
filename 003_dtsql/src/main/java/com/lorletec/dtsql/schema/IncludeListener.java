/*
 * Handles a click for ColumnPickerPanel. The selected available column takes the available
 * operator box's text as its aggregate function, with empty text stored as null. It is then marked
 * mapped, so the panel's refresh moves it to the chosen list.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncludeListener
    implements ActionListener
{
    private ColumnPickerPanel panel;
    IncludeListener(ColumnPickerPanel columnpickerpanel) {
        panel = columnpickerpanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if(panel.available.getSelectedValue() == null)
            return;
        String s = SqlUtils.selectedText(panel.availableOperator);
        ColumnDef2 coldef = ColumnPickerPanel.findColumn(panel.available.getSelectedValue().toString());
        // A selection whose text matches no model column is ignored.
        if(coldef != null)
        {

            if(s == null || s.length() == 0)
                coldef.setComment(null);
            else
                coldef.setComment(s);
            coldef.setMapped(true);
            panel.refresh();
        }

    }
}
