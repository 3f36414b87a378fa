/*
 * Runs whenever the catalog combo fires an action, asking the item panel to reload its schema
 * combo for the newly selected catalog.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CatalogChangeListener implements ActionListener
{
    private ItemPanel itemPanel;
    
    CatalogChangeListener(final ItemPanel itemPanel) {
        this.itemPanel = itemPanel;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.itemPanel.refreshTypes();
    }
}
