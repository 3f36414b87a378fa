/*
 * A status-bar strip showing a status label, a heap usage bar and a label that reacts to clicks
 * through GcMouseListener. The constructor sets the status text from AppContext's record set and
 * fills the bar once. run loops forever, refreshing the bar every second, so a caller must start
 * it on its own thread. setStatusColor recolours the status label with a contrasting text colour.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.d.dialog.EdgeBorder;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

//
// MemoryMonitorPanel - main memory resource bar
//
public final class MemoryMonitorPanel extends JPanel implements Runnable {
    private JLabel memoryLabel = new JLabel(Resources.statusText);
    private JProgressBar memoryBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
    private JPanel barPanel = new JPanel(new BorderLayout());
    /**
     * Holds the last used heap in MB, so updateMemory skips redrawing when the value hasn't
     * changed. Starting at 1 means a first reading of 1 MB leaves the bar unset.
     */
    private int lastUsedMb = 1;
    private Color baseBackground = new Color(238, 238, 238);
    private Color warningColor = Color.RED;
    /**
     * The run of spaces reserves width for the label before any status text is set.
     */
    private JLabel statusLabel = new JLabel("                              ");

    public MemoryMonitorPanel() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setBackground(baseBackground);

        memoryBar.setStringPainted(true);

        memoryLabel.setBorder(createPanelBorder());
        barPanel.setBorder(createPanelBorder());
        barPanel.add(memoryBar, BorderLayout.CENTER);
        // Under the X-axis BoxLayout this caps the bar at 60 by 14 pixels instead of letting it
        // stretch.
        barPanel.setMaximumSize(new Dimension(60, 14));
        barPanel.setOpaque(true);
        setOpaque(true);

        memoryLabel.setToolTipText("Run Garbage Collection");

        memoryLabel.addMouseListener(new GcMouseListener(this));
        // The cases are as follows. An empty record set shows Free Version. Status 1 with days
        // left above zero shows the evaluation countdown. Status 1 with zero or fewer days shows
        // Free Version. Any other status leaves the label blank.
        if (!AppContext.isRecordSetEmpty()) {
            if (AppContext.getRecordSet().getStatus() == 1) {
                if (AppContext.getRecordSet().getDaysLeft() > 0) {
                    statusLabel.setText("  Evaluation : " + AppContext.getRecordSet().getDaysLeft() + " days left   ");
                    statusLabel.setForeground(warningColor);
                } else {
                    statusLabel.setText("  Free Version                ");
                    statusLabel.setForeground(warningColor);
                }
            }
        } else {
            statusLabel.setText("  Free Version                ");
            statusLabel.setForeground(warningColor);
        }
        add(statusLabel);
        add(Box.createHorizontalGlue());
        add(barPanel);
        add(memoryLabel);
        statusLabel.setOpaque(true);

        // An initial reading fills the bar before run starts its loop.
        updateMemory();
    }

    private static Border createPanelBorder() {
        return BorderFactory.createCompoundBorder(
                new EdgeBorder(2, 2),
                BorderFactory.createEmptyBorder(0, 3, 0, 3)
        );
    }

    public final void run() {
        while (true) {
            updateMemory();

            try {
                // Any exception from sleep, including an interrupt, is swallowed, so the loop
                // cannot be stopped that way.
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }

    private void updateMemory() {
        try {
            long totalHeap = Runtime.getRuntime().totalMemory();
            long maxHeap = Runtime.getRuntime().maxMemory();
            long allocatedMemory = totalHeap - Runtime.getRuntime().freeMemory();
            int cachedInfo;
            int maxInfo;

            // 1048576 is 1024 × 1024 bytes, and the division truncates to whole MB.
            cachedInfo = (int) (allocatedMemory / 1048576); // used heap in MB
            if (cachedInfo == lastUsedMb) {
                return;
            }

            maxInfo = (int) (maxHeap / 1048576); // max heap in MB

            // avoid division by zero
            if (maxInfo <= 0) {
                maxInfo = 1;
            }

            String totalMemoryInfo = cachedInfo + " of " + maxInfo + " MB";
            memoryBar.setString(totalMemoryInfo);
            String toolTipInfo = "Heap Size : " + "Max " + maxInfo + " MB, Used " + cachedInfo
                    + " MB";
            memoryBar.setToolTipText(toolTipInfo);

            // Integer percentage of the maximum heap. For example, 300 MB used of 1024 MB gives
            // 30000 / 1024 = 29.
            int valueInt = (cachedInfo * 100) / maxInfo; // convert to %

            memoryBar.setValue(valueInt);
            lastUsedMb = cachedInfo;
            repaint();
        } catch (Throwable e) {
            ErrorLog.logThrowable(e);
        }
    }

    public final void setStatusColor(Color color) {
        if (color == null) {
            return;
        }

        // Each channel is inverted for contrast, so a background of (200, 30, 30) gets text of
        // (55, 225, 225).
        Color newForeColor = new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
        statusLabel.setForeground(newForeColor);
        statusLabel.setBackground(color);
    }

    public final Color getBaseBackground() {
        return baseBackground;
    }

}
