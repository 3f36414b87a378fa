package com.lorletec.dtsql.actions;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * ScreenSize determines some common width ratios of the screen.
 */
public final class ScreenSize {
    /**
     * Zero means not yet measured; both sizes are filled together by measureScreen.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Get the 95% width of the screen.
     * 
     */
    public static int getScreenWidth() {
        if (screenWidth == 0)
            measureScreen();
        return screenWidth;
    }

    /**
     * Get the 85% height of the screen.
     * 
     */
    public static int getScreenHeight() {
        if (screenHeight == 0)
            measureScreen();
        return screenHeight;
    }

    /**
     * Get the approximate 2/7 value of the screen width.
     * 
     */
    public static int getNarrowWidth() {
        // Integer arithmetic truncates, e.g. 1824 * 2 / 7 = 521.
        return getScreenWidth() * 2 / 7;
    }

    /**
     * Get the approximate 5/7 value of the screen width.
     * 
     */
    public static int getMediumWidth() {
        return getScreenWidth() * 5 / 7;
    }

    /**
     * Get the approximate 1/2 height of the screen.
     * 
     */
    public static int getHalfHeight() {
        return getScreenHeight() / 2;
    }

    /*
     * Initial measurement.
     */
    private static void measureScreen() {
        Dimension screenSize = null;

        // A missing or headless display can throw here; that case falls through to the 800x600
        // default.
        try {
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        } catch (Exception e) {
        }

        if (screenSize == null) {
            screenWidth = 800;
            screenHeight = 600;
        } else {
            // For a 1920x1080 screen this gives 1824 x 918.
            screenWidth = (int) (screenSize.getWidth() * 95 / 100.0);
            screenHeight = (int) (screenSize.getHeight() * 85 / 100.0);
        }

        // Force a minimum width.
        if (screenWidth < 800) {
            screenWidth = 800;
            screenHeight = 600;
        }
    }
}
