package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Preview listener for the Double Format combo box.
 *
 * <p>When a format pattern is selected, formats the example value
 * using that pattern and shows the result in the example label.
 * "Unformatted" is mapped to the default wildcard pattern.
 */
final class DoubleFormatPreviewListener implements ActionListener {
    /** Parent panel whose controls will be updated */
    private ActionOwner actionOwner;

    /**
     * Constructs the listener for the given format panel.
     *
     * @param actionOwner the parent ActionOwner
     */
    DoubleFormatPreviewListener(ActionOwner actionOwner) {

        // Holds the format panel whose combo box and label are used.
        this.actionOwner = actionOwner;
    }

    /**
     * Updates the sample label when the format pattern changes.
     *
     * @param actionEvent the action event
     */
    public final void actionPerformed(ActionEvent actionEvent) {

        // refresh the format settings
        actionOwner.refreshFormats();

        // get the currently selected display format of double
        String realFormat = SqlUtils.selectedText(actionOwner.doubleFormatBox);

        // With no selection, the label shows the raw sample value and the formatter is not called.
        if (realFormat == null) {

            actionOwner.doubleExampleLabel.setText(UiStrings.labelExample + " : " + "123.456789");
            return;
        }

        if ("Unformatted".equals(realFormat)) {

            // Twenty optional fraction digits keep every digit of the sample, so 123.456789 is
            // shown unchanged.
            realFormat = "####.####################";

        }

        // get formatted text value
        String realText = SqlUtils.formatDouble(realFormat, Double.valueOf(123.456789));

        // set the format example for double
        actionOwner.doubleExampleLabel.setText(UiStrings.labelExample + " : " + realText);
    }
}
// end of DoubleFormatPreviewListener
