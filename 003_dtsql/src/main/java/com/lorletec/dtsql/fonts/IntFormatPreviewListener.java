package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Preview listener for the Integer Format combo box.
 *
 * <p>When a format pattern is selected, formats the example value
 * using that pattern and shows the result in the example label.
 * "Unformatted" is mapped to the default wildcard pattern "####".
 */
final class IntFormatPreviewListener implements ActionListener {

    /** Parent panel whose controls will be updated */
    private ActionOwner actionOwner;

    /**
     * Constructs the listener for the given format panel.
     *
     * @param actionOwner the parent ActionOwner
     */
    IntFormatPreviewListener(ActionOwner actionOwner) {

        // Holds the format panel whose combo box and label are used.
        this.actionOwner = actionOwner;
    }

    /**
     * Updates the sample label when the format pattern changes.
     *
     * @param event the action event
     */
    public final void actionPerformed(ActionEvent event) {

        // refresh the format settings
        actionOwner.refreshFormats();

        // get the currently selected display format of integer
        String intFormat = SqlUtils.selectedText(actionOwner.intFormatBox);

        // With no selection, the label shows the raw sample value and the formatter is not called.
        if (intFormat == null) {

            actionOwner.intExampleLabel.setText(UiStrings.labelExample + " : " + "123456789");
            return;
        }

        // "Unformatted" is shown as a pattern with no grouping, so 123456789 appears as
        // "123456789".
        if ("Unformatted".equals(intFormat)) {

            intFormat = "####";

        }

        // get formatted text value
        String intText = SqlUtils.formatInteger(intFormat, Integer.valueOf(123456789));

        // set the format example for integer
        actionOwner.intExampleLabel.setText(UiStrings.labelExample + " : " + intText);
    }
}
// end of IntFormatPreviewListener
