/*
 * Relists the browser's objects each time the type list fires an action, so both the list and its
 * label match the new type.
 */
package com.lorletec.dtsql.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TypeChangeListener implements ActionListener {

    /**
     * 浏览对象窗体
     */
    private ObjectBrowser frame;

    TypeChangeListener(ObjectBrowser browser) {
        this.frame = browser;
    }

    public final void actionPerformed(ActionEvent event) {
        this.frame.refreshItems();
    }
}
