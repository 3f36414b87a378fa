/*
 * Hides the frame it was given when the Close button fires. The frame is only hidden, not
 * disposed, so a later MainFrame.reload call can show it again.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainCloseListener implements ActionListener
{
    private MainFrame frame;

    MainCloseListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.frame.setVisible(false);
    }
}
