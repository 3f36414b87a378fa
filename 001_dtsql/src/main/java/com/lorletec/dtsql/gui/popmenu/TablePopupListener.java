/*
 * Shows the popup menu over the table at the mouse point when a press or release is the platform's
 * popup trigger.
 */
package com.lorletec.dtsql.gui.popmenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TablePopupListener extends MouseAdapter {
	
	JPopupMenu popup;
	JTable table;

    public TablePopupListener(JPopupMenu popup, JTable table) {
        this.popup = popup;
        this.table = table;
    }

    /**
     * Both events are checked because platforms differ on which one reports the trigger.
     */
    public void mousePressed(MouseEvent me) {
        firePopup(me);
    }

    public void mouseReleased(MouseEvent me) {
        firePopup(me);
    }

    public void firePopup(MouseEvent me) {
        if(me.isPopupTrigger()) {
            popup.show(table, me.getX(), me.getY());
        }
    }
}
