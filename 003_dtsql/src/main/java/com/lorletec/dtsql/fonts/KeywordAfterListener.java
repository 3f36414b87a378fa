package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that marks the settings panel as changed.
 */
final class KeywordAfterListener implements ActionListener {

    /**
     * Only calls markChanged on the panel; the event itself is never inspected.
     */
    private SettingsPanel panel;

    /**
     * A null panel is accepted here and only fails, with a NullPointerException, on the first
     * action.
     */
    KeywordAfterListener(final SettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * Any action from the bound control flags the panel; event details are ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent) {
        this.panel.markChanged();
    }
}
