package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.metadata.ConfigRegistry;

/**
 * Save button action listener.
 *
 * <p>Delegates to every configuration panel's save method
 * and updates the Save button from the result of saving
 * the options.
 */
final class RefreshHandler implements ActionListener {

    /** Parent preferences dialog frame */
    private MainFrame mainFrame;

    /**
     * Constructs the handler for the given main frame.
     *
     * @param mainFrame the parent preferences dialog
     */
    RefreshHandler(MainFrame mainFrame) {

        // initialize the frame
        this.mainFrame = mainFrame;
    }

    /**
     * Saves all configuration panels and updates the Save button state.
     *
     * @param actionEvent the button click event
     */
    public final void actionPerformed(ActionEvent actionEvent) {

        // save color settings
        mainFrame.connectionPage.saveColors();

        // save table settings
        mainFrame.tablePage.saveSettings();

        // save index settings
        mainFrame.indexPage.saveSettings();

        // save view settings
        mainFrame.viewPage.save();

        // save data settings
        mainFrame.dataPage.save();

        // save shortcut settings
        mainFrame.shortcutPage.save();

        // save query history settings
        mainFrame.queryPage.save();

        // save format command settings
        mainFrame.formatPage.save();

        // save the settings page
        mainFrame.settingsPage.saveSettings();

        // update the save button state
        mainFrame.setRefreshEnabled(!ConfigRegistry.getUpdateOptions().save());
    }
}
// end of RefreshHandler
