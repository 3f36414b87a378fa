/*
 * Refills the browser's schema list each time the catalog list fires an action, keeping the two in
 * step.
 */
package com.lorletec.dtsql.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterChangeListener implements ActionListener {

    private ObjectBrowser frame;

    FilterChangeListener(ObjectBrowser browser) {
        this.frame = browser;
    }


    public final void actionPerformed(ActionEvent event) {
        this.frame.refreshFilters();
    }
}
