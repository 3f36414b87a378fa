package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reset button action listener.
 *
 * <p>Delegates to the active configuration panel's defaults
 * loader, restoring default settings for the currently
 * visible preferences page.
 */
final class NavigateHandler implements ActionListener {

    /** Parent preferences dialog frame  */
    private MainFrame mainFrame;

    /**
     * Constructs the handler for the given main frame.
     *
     * @param mainFrame the parent preferences dialog
     */
    NavigateHandler(MainFrame mainFrame) {

        // initialize the frame
        this.mainFrame = mainFrame;
    }

    /**
     * Resets the current page to defaults.
     *
     * @param actionEvent the button click event
     */
    public final void actionPerformed(ActionEvent actionEvent) {

        // Index 0, the value before any selection, is handled as the color page, in the same way
        // as the root node.
        if (mainFrame.currentPageIndex == 1 || mainFrame.currentPageIndex == 0) {

            mainFrame.connectionPage.restoreDefaults();

        } else if (mainFrame.currentPageIndex == 2) {

            mainFrame.tablePage.loadDefaults();

        } else if (mainFrame.currentPageIndex == 3) {

            mainFrame.indexPage.loadDefaults();

        } else if (mainFrame.currentPageIndex == 4) {

            mainFrame.viewPage.reset();

        } else if (mainFrame.currentPageIndex == 5) {

            mainFrame.dataPage.reset();

        } else if (mainFrame.currentPageIndex == 6) {

            // Reset reloads the basic options into the panel only; the stored bindings change only
            // when Save is pressed.
            mainFrame.shortcutPage.reload();

        } else if (mainFrame.currentPageIndex == 7) {

            mainFrame.queryPage.reset();

        } else if (mainFrame.currentPageIndex == 8) {

            mainFrame.formatPage.reset();

        } else if (mainFrame.currentPageIndex == 9) {

            // Any index outside 0 to 9 resets nothing but still enables Save.
            mainFrame.settingsPage.reloadSettings();
        }

        // enable the save button
        mainFrame.setRefreshEnabled(true);
    }
}
// end of NavigateHandler
