package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Action handler that resets the shortcut for the selected action.
 *
 * <p>Restores the default key binding from basic tool options,
 * removes any conflicting shortcut assignment, and queues the
 * change as pending for later commit.
 */
final class EditShortcutHandler implements ActionListener {

    /** Parent panel containing the shortcut list and fields to update */
    private ShortcutPanel panel;

    /**
     * Constructs the handler for the given shortcut panel.
     *
     * @param panel the parent shortcut panel
     */
    EditShortcutHandler(ShortcutPanel panel) {

        // Holds the panel so the handler can reach its maps and fields.
        this.panel = panel;
    }

    /**
     * Handles the reset button click event.
     *
     * <p>Resets the shortcut to the default value from basic tool options.
     * If another action uses the same shortcut, clears that action's
     * registration after user confirmation.
     *
     * @param actionEvent the action event, ignored
     */
    public final void actionPerformed(ActionEvent actionEvent) {

        String value = SqlUtils.selectedValueText(panel.shortcutList);

        if (value != null) {

            // get the default binding
            KeyBinding keyBinding = ConfigRegistry.getBasicToolOptions().getBinding(value);

            // get the chained binding to update
            KeyBinding globalBinding = ConfigRegistry.getChainedToolOptions().getBinding(value);

            // Both the default binding and the stored binding must exist; otherwise nothing
            // happens, not even a display update.
            if (keyBinding != null && globalBinding != null) {

                // get the default shortcut text
                String keyText = KeyBindingOptions.keyText(keyBinding.getKeyCode(), keyBinding.getModifiers());

                if (keyText != null && keyText.length() > 0) {

                    // check if another action already uses this shortcut
                    KeyBinding existingBinding = (KeyBinding) panel.shortcutsByText.get(keyText);

                    // A key text with no owner can be assigned directly, without asking the user.
                    if (existingBinding == null)  {

                        KeyBinding currentBinding = ConfigRegistry.getChainedToolOptions().getBinding(value);

                        if (currentBinding != null) {

                            // assign the default key code and modifiers
                            KeyBinding copy = currentBinding.copy();

                            copy.setKeyCode(keyBinding.getKeyCode());
                            copy.setModifiers(keyBinding.getModifiers());

                            // The lookup map is updated at once so a later Assign or Reset in the
                            // same session sees the new owner.
                            panel.shortcutsByText.put(keyText, copy);
                            panel.pendingChanges.put(value, copy);

                            // mark the panel as having unsaved changes
                            panel.owner.setRefreshEnabled(true);
                        }

                    } else if (existingBinding != globalBinding) {

                        String message =
                            UiStrings.textErrorKey.replaceFirst("&1", keyText).replaceFirst("&2", existingBinding.getActionName());

                        // Only choice 0 from the confirm dialog goes ahead; any other answer
                        // leaves both actions unchanged.
                        if (Dialogs.showConfirm(message) == 0) {

                            // remove the shortcut from the existing action
                            panel.shortcutsByText.remove(keyText);

                            // The previous owner gets a pending copy with zero codes, which
                            // removes its shortcut when saved.
                            KeyBinding copy = existingBinding.copy();

                            copy.setKeyCode(0);
                            copy.setModifiers(0);

                            panel.pendingChanges.put(copy.getActionName(), copy);

                            // currentBinding is not null-checked here; globalBinding was already
                            // checked as non-null for the same name above.
                            KeyBinding currentBinding = ConfigRegistry.getChainedToolOptions().getBinding(value);

                            // assign the default key code and modifiers
                            copy = currentBinding.copy();

                            copy.setKeyCode(keyBinding.getKeyCode());
                            copy.setModifiers(keyBinding.getModifiers());

                            panel.shortcutsByText.put(keyText, copy);
                            panel.pendingChanges.put(value, copy);

                            // mark the panel as having unsaved changes
                            panel.owner.setRefreshEnabled(true);
                        }
                    }
                }

                // update the display field
                panel.currentShortcutField.setText(keyText == null ? "" : keyText);
            }
        }
    }
}
// end of EditShortcutHandler
