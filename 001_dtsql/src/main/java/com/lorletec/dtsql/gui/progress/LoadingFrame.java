/*
 * Shows one always-on-top borderless window with an animated image and a label that counts whole
 * seconds while the window is visible. getInstance builds the window on first use, and its
 * constructor starts a LoadingTimer thread that keeps running for the rest of the program. Each
 * setVisible call resets the label to zero and switches the timer on or off, and the timer
 * rewrites the shared label about once per second.
 */
package com.lorletec.dtsql.gui.progress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class LoadingFrame extends JWindow {
    private static final long serialVersionUID = 6233278901048575929L;
    private static final ImageIcon LOAD_ICON = new ImageIcon("images" + File.separator + "load.gif");
    /**
     * Written both by setVisible and by the timer thread.
     */
    private static final JLabel TIME_LABEL = new JLabel();
    private static LoadingFrame frame = null;
    private LoadingTimer timer = null;
    private static boolean displaying = false;

    private LoadingFrame() {
        getContentPane().add("Center", new JLabel(LOAD_ICON));
        getContentPane().add("South", TIME_LABEL);
        TIME_LABEL.setPreferredSize(new Dimension(50, 20));
        TIME_LABEL.setVerticalAlignment(SwingConstants.CENTER);
        TIME_LABEL.setHorizontalAlignment(SwingConstants.CENTER);
        TIME_LABEL.setFont(new Font("Dialog", Font.PLAIN, 10));
        TIME_LABEL.setBackground(Color.WHITE);
        TIME_LABEL.setOpaque(true);
        timer = new LoadingTimer();
        timer.start();
        pack();
        // The window is not showing yet, so Swing places it in the centre of the screen.
        setLocationRelativeTo(this);
        setFocusable(true);
        setAlwaysOnTop(true);
    }

    public void setVisible(boolean b) {
        setDisplaying(b);
        TIME_LABEL.setText("0 secs");
        // Turning the timer on also clears its count and records a new start time, so each showing
        // counts from zero.
        timer.setWork(b);
        super.setVisible(b);
    }

    public synchronized boolean isDisplaying() {
        return displaying;
    }

    private synchronized void setDisplaying(boolean b) {
        displaying = b;
    }

    public static LoadingFrame getInstance() {
        if (frame == null) frame = new LoadingFrame();
        return frame;

    }

    private class LoadingTimer extends Thread {
        private Object LOCK = new Object();
        private boolean work = false;
        private long startTime = 0;
        private long sleepTime = 0;
        private int count = 0;

        LoadingTimer() {
            super("LoadingTimer");
        }

        public void run() {
            while (true) {
                // Any exception, including an interrupt, is swallowed and the loop carries on.
                try {
                    while (work) {
                        // This aims at the next whole-second mark after startTime. At 1300 ms
                        // elapsed the remainder is 300, so it sleeps 700 and wakes at 2000. Past
                        // the half-second point it aims one mark further: at 1700 ms the remainder
                        // is 700, so it sleeps 2000 - 700 = 1300 and wakes at 3000.
                        sleepTime = (System.currentTimeMillis() - startTime) % 1000;
                        if (sleepTime > 500) sleepTime = 2000 - sleepTime;
                        else sleepTime = 1000 - sleepTime;
                        Thread.sleep(sleepTime);
                        count++;
                        TIME_LABEL.setText(count + " secs");
                    }
                    // While idle it waits up to one second per pass and then checks work again.
                    // setWork(true) wakes it at once through notifyAll.
                    synchronized (LOCK) {
                        LOCK.wait(1000);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        public void setWork(boolean b) {
            work = b;
            if (b) {
                count = 0;
                startTime = System.currentTimeMillis();
                synchronized (LOCK) {
                    LOCK.notifyAll();
                }
            }
        }
    }
}
