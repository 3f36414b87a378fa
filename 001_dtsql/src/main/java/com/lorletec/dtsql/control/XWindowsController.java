package com.lorletec.dtsql.control;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * XWindowsController Class - To Control Windows Frame Size
 */
public class XWindowsController {

    /**
     * Right Bottom Panel Divider Position
    */
    public static final double RIGHT_PANEL_DIVIDER = 0.5;

     /**
     * Frame Width
     */
    private static int width = 0;

    /**
     * Frame Height
     */
    private static int height = 0;

    /**
     * Get Application Frame Width
     * @return  frame width.
     */
    public static int getWidth() {
        // Zero means the size has not been worked out yet. Setting the width to 0 makes the next
        // call measure the screen again, and that also overwrites the height.
        if (width == 0) {
            init();
        }
        return width;
    }

    /**
     * Get Application Frame Height
     * @return frame height
     */
    public static int getHeight() {
        // Calling init here also resets the width, including any value set earlier with setWidth.
        if (height == 0) {
            init();
        }
        return height;
    }

    /**
     * Get Left Panel Width for MainFrame of Application  -  readonly
     * @return int : Left Panel Width for MainFrame of Application
     */
    public static int getLeftPanelWidth() {
        // The left and right panels split the width 2:7 and 5:7. Because of integer division the
        // two parts can add up to one pixel less than the full width; for example, a width of 1000
        // gives 285 + 714 = 999.
        return (getWidth() * 2) / 7;
    }

    /**
     * Get Right Panel Width for MainFrame of Application  -  readonly
     * @return int : Right Panel Width for MainFrame of Application
    */
    public static int getRightPanelWidth() {
        return (getWidth() * 5) / 7;
    }

    /**
     * Get Right Top Panel Height for CenterPanel of Application  -  readonly.
     * @return int:  Right Top Panel Height for CenterPanel of Application
     */
    public static int getRightTopHeight() {
        // For an odd height both halves round down, so one pixel is lost; for example, 601 gives
        // 300 + 300.
        return getHeight() / 2;
    }

    /**
     * Get Right Bottom Panel Height for CenterPanel of Application  -  readonly.
     * @return  int:  Right Bottom Panel Height for CenterPanel of Application
     */
    public static int getRightBottomHeight() {
        return getHeight() / 2;
    }

    /**
     * Initial
     */
    private static void init() {
        Dimension screenSize = null;

        // Get DefaultToolkit , and check the null Pointer Exception
        try {
            // Any exception here, such as a headless environment, is swallowed so that startup can
            // fall back to the default size below.
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        } catch (Exception ex) {
        }

        // if so, using default size
        if (screenSize == null) {
           width = 800;
           height = 600;
        }
        // else using %95.0/100 * getWidth,  %85.0/100 * getHeight
        else {
           // For example, a 1920x1080 screen gives 1824x918.
           width = (int)(screenSize.getWidth() * 95.0 / 100);
           height = (int)(screenSize.getHeight() * 85.0 / 100);
        }

        // if Screen < 800 * 600, just run it. not restrict, but set to default size
        if (width < 800) {
            width = 800;
            height = 600;
        }
    }

    /**
     * Set frame width.
     * @param width int - Frame width
     */
    public static void setWidth(int width) {
        XWindowsController.width = width;
    }

    /**
     * Set frame Heigth.
     * @param height int - Frame Height
     */
    public static void setHeight(int height) {
        XWindowsController.height = height;
    }


}
