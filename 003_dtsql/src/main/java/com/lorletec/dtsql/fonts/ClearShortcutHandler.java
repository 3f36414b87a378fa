package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Action handler that clears the registered shortcut for the selected action.
 *
 * <p>Removes the binding from the shortcut map, resets the key binding
 * to zero, and queues the change as pending for later commit.
 */
final class ClearShortcutHandler implements ActionListener {

    /** Parent panel containing the shortcut list and fields to update */
    private ShortcutPanel panel;

    /**
     * Constructs the handler for the given shortcut panel.
     *
     * @param panel the parent shortcut panel
     */
    ClearShortcutHandler(ShortcutPanel panel) {

        // Holds the panel so the handler can reach its maps and fields.
        this.panel = panel;
    }

    /**
     * Handles the clear button click event.
     *
     * <p>Removes the current shortcut from the lookup map, creates a
     * copy of the binding with keyCode and modifiers reset to zero,
     * and marks it as pending for commit.
     *
     * @param actionEvent the action event, ignored
     */
    public final void actionPerformed(ActionEvent actionEvent) {

        String value = SqlUtils.selectedValueText(panel.shortcutList);

        if (value != null) {

            // The pending binding is read first, so clearing an action right after assigning it
            // works from the assigned key; otherwise the stored global binding is used.
            KeyBinding keyBinding = (KeyBinding) panel.pendingChanges.get(value);
            if (keyBinding == null) {
                keyBinding = ConfigRegistry.getChainedToolOptions().getBinding(value);
            }

            if (keyBinding != null) {

                // get the current shortcut text
                String keyText = KeyBindingOptions.keyText(keyBinding.getKeyCode(), keyBinding.getModifiers());

                // An action that has no key text has nothing to clear, so no pending entry is
                // added and Save stays as it is.
                if (keyText != null && keyText.length() > 0) {

                    // remove from the lookup map
                    panel.shortcutsByText.remove(keyText);

                    // create a pending copy with no shortcut
                    KeyBinding copy = keyBinding.copy();

                    // Key code 0 with modifiers 0 marks "no shortcut"; save() copies these zeros
                    // into the global binding.
                    copy.setKeyCode(0);
                    copy.setModifiers(0);

                    // The entry is keyed by the binding's own action name, which is assumed to
                    // match the list entry.
                    panel.pendingChanges.put(copy.getActionName(), copy);

                    // clear the display field
                    panel.currentShortcutField.setText("");

                    // mark the panel as having unsaved changes
                    panel.owner.setRefreshEnabled(true);
                }
            }
        }
    }
}
// end of ClearShortcutHandler
