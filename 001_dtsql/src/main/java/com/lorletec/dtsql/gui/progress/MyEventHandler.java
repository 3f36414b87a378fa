package com.lorletec.dtsql.gui.progress;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps a borderless progress window in front of the program's own windows: when another window
 * of this program becomes active while the progress window is showing, the progress window is
 * brought back to the front. Dialogs, such as a message raised during the work, and windows of
 * other programs are left alone.
 */
public class MyEventHandler extends WindowAdapter {
    /**
     * Window that is kept in front; while it is null the handler does nothing.
     */
    private Window window = null;

    public MyEventHandler(Window window) {
        this.window = window;
    }

    /**
     * The opposite window is null when focus went to another program, so only a switch to one of
     * this program's windows brings the progress window back.
     */
    public void windowDeactivated(WindowEvent e) {
        // isShowing keeps a hidden or disposed progress window from being raised again.
        if (window != null && window.isShowing() && e.getOppositeWindow() != null
            && e.getOppositeWindow() != window && !(e.getOppositeWindow() instanceof Dialog)) {
            window.toFront();
        }
    }
}
