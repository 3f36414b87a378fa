/*
 * Relists the browser's objects each time the schema list fires an action, so the choices follow
 * the chosen schema.
 */
package com.lorletec.dtsql.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ObjectChangeListener implements ActionListener {

    private ObjectBrowser frame;

    ObjectChangeListener(ObjectBrowser browser) {
        this.frame = browser;
    }


    public final void actionPerformed(ActionEvent event) {
        this.frame.refreshItems();
    }

}
