/*
 * Ignores catalog-combo selections. The constructor takes the panel but keeps no reference, so a
 * catalog change reloads nothing.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SchemaChangeListener implements ActionListener {

    SchemaChangeListener(FieldSelectionPanel panel) {

    }

    public final void actionPerformed(ActionEvent e) {
        // do not react
    }
}
