/*
 * Shows a borderless 500 by 30 progress bar from 0 to 100, centred on the main frame. Callers move
 * the bar with setValue. setVisible puts it at 0 when showing and at the maximum when hiding.
 */
package com.lorletec.dtsql.gui.progress;

import com.lorletec.dtsql.control.Manager;

import java.awt.Dimension;

import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class ProgressBarFrame extends JWindow {
    private static final long serialVersionUID = 8510986062423533189L;
    private JProgressBar progressBar = null;
    private int currentValue = 0;

    public ProgressBarFrame() {
        getContentPane().add(getProgressBar());
        pack();
        setLocationRelativeTo(Manager.getMainFrame());
        setFocusable(true);
        addWindowListener(new MyEventHandler(this));
    }

    public void setValue(int n) {
        // A change of 2 or less from the last applied value is dropped. From 10, a value of 12 is
        // ignored and 13 is applied.
        if (Math.abs(n - currentValue) > 2) {
            getProgressBar().setValue(n);
            currentValue = n;
        }
    }

    private JProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100) {
                private static final long serialVersionUID = -1831369210442019615L;

                public Dimension getPreferredSize() {
                    return new Dimension(500, 30);
                }

            };
        }
        return progressBar;
    }

    public void setVisible(boolean b) {
        if (b) {
            getProgressBar().setValue(0);
            currentValue = 0;
        } else {
            // Filling the bar on hiding also covers a last step that setValue dropped, such as 98
            // to 100.
            getProgressBar().setValue(getProgressBar().getMaximum());
            currentValue = getProgressBar().getMaximum();
        }
        super.setVisible(b);
    }
}
