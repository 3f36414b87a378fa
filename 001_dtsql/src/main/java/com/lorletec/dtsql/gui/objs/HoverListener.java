/*
 * Shows a button's border only while the mouse is over it. Entering turns border painting on and
 * leaving turns it off. Events from components that are not an AbstractButton are ignored.
 */
package com.lorletec.dtsql.gui.objs;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * hover监听器
 */
final class HoverListener extends MouseAdapter {

    public final void mouseEntered(MouseEvent ev) {

        Component component = ev.getComponent();

        // The instanceof check makes the listener harmless on labels or panels; only buttons have
        // setBorderPainted.
        if (component instanceof AbstractButton) {

            AbstractButton button = (AbstractButton) component;

            button.setBorderPainted(true);
        }
    }

    public final void mouseExited(MouseEvent ev) {

        Component component = ev.getComponent();

        if (component instanceof AbstractButton) {

            AbstractButton button = (AbstractButton) component;

            button.setBorderPainted(false);
        }
    }
}
