package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Action handler that commits a captured keyboard shortcut.
 *
 * <p>Validates the captured key combination, checks for conflicts
 * with existing bindings, and enqueues the change as pending for
 * later commit when the preferences are saved.
 */
final class AssignShortcutHandler implements ActionListener {

    /** Parent panel containing the shortcut list and capture fields */
    private ShortcutPanel shortcutPanel;

    /**
     * Constructs the handler for the given shortcut panel.
     *
     * @param panel the parent shortcut panel
     */
    AssignShortcutHandler(ShortcutPanel panel) {

        // Holds the panel whose captured key state is read.
        shortcutPanel = panel;
    }

    /**
     * Handles the assign button click event.
     *
     * <p>Validates the captured key combination, creates a pending
     * key binding, and adds it to the change map.
     *
     * <p>If a conflicting key assignment is detected, prompts the user
     * for confirmation before removing the conflicting assignment.
     *
     * @param event the action event, ignored
     */
    public final void actionPerformed(ActionEvent event) {

        // get the selected action name
        String actionName = SqlUtils.selectedValueText(shortcutPanel.shortcutList);

        if (actionName != null) {

            // check if a modifier key has been pressed
            String modifiersText = KeyEvent.getModifiersExText(shortcutPanel.modifiers);

            // A shortcut must include at least one modifier; a plain key is rejected before any
            // lookup.
            if (modifiersText.length() == 0) {

                Dialogs.showError(UiStrings.textErrorModifier);
                return;
            }

            KeyBinding keyBinding = ConfigRegistry.getChainedToolOptions().getBinding(actionName);

            if (keyBinding != null) {

                // get the formatted key text
                String keyText = KeyBindingOptions.keyText(shortcutPanel.keyCode, shortcutPanel.modifiers);

                // Key text that is empty or null for the captured code is rejected with a warning.
                if (keyText == null || keyText.length() == 0) {

                    Dialogs.showWarning(UiStrings.textWarnKey);
                    return;
                }

                // check for an existing key assignment
                KeyBinding existingBinding = (KeyBinding) shortcutPanel.shortcutsByText.get(keyText);

                // An unowned key text is assigned straight away; re-assigning an action's own key
                // falls through to just the display update.
                if (existingBinding == null) {

                    KeyBinding currentBinding = ConfigRegistry.getChainedToolOptions().getBinding(actionName);

                    if (currentBinding != null) {

                        // assign the key code and modifiers to the operation
                        KeyBinding copy = currentBinding.copy();

                        releaseOldKey(actionName, currentBinding);

                        // The values come from the last key press in keyField, not from the text
                        // shown there.
                        copy.setKeyCode(shortcutPanel.keyCode);
                        copy.setModifiers(shortcutPanel.modifiers);

                        shortcutPanel.shortcutsByText.put(keyText, copy);
                        shortcutPanel.pendingChanges.put(actionName, copy);

                        // mark the panel as having unsaved changes
                        shortcutPanel.owner.setRefreshEnabled(true);
                    }

                } else if (existingBinding != keyBinding) {

                    String message =
                        UiStrings.textErrorKey.replaceFirst("&1", keyText).replaceFirst("&2", existingBinding.getActionName());

                    // Any answer other than 0 from the confirm dialog cancels the assignment and
                    // also leaves the display unchanged.
                    if (Dialogs.showConfirm(message) != 0) {

                        return;
                    }

                    // remove the existing key assignment
                    shortcutPanel.shortcutsByText.remove(keyText);

                    // The conflicting action is queued with zero codes so that saving removes its
                    // shortcut.
                    KeyBinding copy = existingBinding.copy();

                    copy.setKeyCode(0);
                    copy.setModifiers(0);

                    shortcutPanel.pendingChanges.put(copy.getActionName(), copy);

                    // get the current key binding
                    keyBinding = ConfigRegistry.getChainedToolOptions().getBinding(actionName);

                    releaseOldKey(actionName, keyBinding);

                    // assign the key code and modifiers to the operation
                    copy = keyBinding.copy();

                    copy.setKeyCode(shortcutPanel.keyCode);
                    copy.setModifiers(shortcutPanel.modifiers);

                    shortcutPanel.shortcutsByText.put(keyText, copy);
                    shortcutPanel.pendingChanges.put(actionName, copy);

                    // mark the panel as having unsaved changes
                    shortcutPanel.owner.setRefreshEnabled(true);
                }

                // update the text field
                shortcutPanel.currentShortcutField.setText(keyText);
            }
        }
    }

    /** Removes the key text currently held by the given action from the shortcut map. */
    private void releaseOldKey(String actionName, KeyBinding currentBinding) {

        KeyBinding previous = (KeyBinding) shortcutPanel.pendingChanges.get(actionName);

        if (previous == null) {
            previous = currentBinding;
        }

        String previousText = KeyBindingOptions.keyText(previous.getKeyCode(), previous.getModifiers());
        Object mapped = previousText == null ? null : shortcutPanel.shortcutsByText.get(previousText);

        if (mapped != null && actionName.equals(((KeyBinding) mapped).getActionName())) {
            shortcutPanel.shortcutsByText.remove(previousText);
        }
    }
}
// end of AssignShortcutHandler
