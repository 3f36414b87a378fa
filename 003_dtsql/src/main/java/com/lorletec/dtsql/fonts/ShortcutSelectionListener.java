package com.lorletec.dtsql.fonts;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Listener that reacts to action name selections in the shortcut list.
 *
 * <p>Enables the assign, clear, and edit buttons and populates the
 * current shortcut field with the pending or registered key binding.
 */
final class ShortcutSelectionListener implements ListSelectionListener {

    /** Parent panel containing the selection source and display target */
    private ShortcutPanel panel;

    /**
     * Constructs the listener for the given shortcut panel.
     *
     * @param panel the parent shortcut panel
     */
    ShortcutSelectionListener(ShortcutPanel panel) {

        // Holds the panel so its package-private fields can be read and changed directly.
        this.panel = panel;
    }

    /**
     * Handles list selection events.
     *
     * <p>Enables action buttons and shows the selected action's key binding.
     *
     * @param event the selection event, ignored
     */
    public final void valueChanged(ListSelectionEvent event) {

        // enable or disable the action buttons
        panel.assignButton.setEnabled(panel.shortcutList.getSelectedIndex() >= 0);
        // All three buttons follow the same rule: they are enabled only while a row is selected,
        // including when the selection is cleared.
        panel.clearButton.setEnabled(panel.shortcutList.getSelectedIndex() >= 0);
        panel.editButton.setEnabled(panel.shortcutList.getSelectedIndex() >= 0);

        String value = SqlUtils.selectedValueText(panel.shortcutList);

        // A null value means the selection was cleared, so the shortcut field keeps whatever text
        // it had before.
        if (value != null) {

            // A pending change takes priority, so the field shows unsaved edits rather than the
            // stored binding.
            KeyBinding keyBinding = (KeyBinding) panel.pendingChanges.get(value);

            // fall back to global configuration if no pending change exists
            if (keyBinding == null) {

                keyBinding = ConfigRegistry.getChainedToolOptions().getBinding(value);
            }

            // When neither a pending nor a global binding exists, the field is cleared.
            if (keyBinding != null) {

                // display the current or pending shortcut
                panel.currentShortcutField.setText(KeyBindingOptions.keyText(keyBinding.getKeyCode(), keyBinding.getModifiers()));
            } else {
                panel.currentShortcutField.setText("");
            }
        }
    }
}
// end of ShortcutSelectionListener
