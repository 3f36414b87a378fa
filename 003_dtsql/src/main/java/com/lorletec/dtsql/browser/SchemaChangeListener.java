/*
 * Reloads the browser's session, catalog list and object types each time the connection list fires
 * an action.
 */
package com.lorletec.dtsql.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SchemaChangeListener implements ActionListener {

    private ObjectBrowser frame;

    SchemaChangeListener(ObjectBrowser browser) {
        this.frame = browser;
    }


    public final void actionPerformed(ActionEvent event) {
        this.frame.reloadSchema();
    }

}
