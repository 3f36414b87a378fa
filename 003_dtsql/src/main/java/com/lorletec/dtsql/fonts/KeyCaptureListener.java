package com.lorletec.dtsql.fonts;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Key listener that captures modifier and key codes from keyboard input.
 *
 * <p>On key press, stores the modifier flags and key code, then
 * constructs a human-readable text representation (e.g., "Ctrl + A")
 * for display in the editable shortcut field.
 */
final class KeyCaptureListener implements KeyListener {

    /** Parent shortcut panel whose modifier and key fields will be updated */
    private ShortcutPanel panel;

    /**
     * Constructs the listener for the given shortcut panel.
     *
     * @param panel the shortcut panel to update
     */
    KeyCaptureListener(ShortcutPanel panel) {

        // Holds the panel whose capture fields this listener writes.
        this.panel = panel;
    }

    /**
     * Captures key code and modifiers on key press.
     *
     * <p>Ignores modifier-only keys (Shift, Control, Alt) as the
     * primary key event. Builds a formatted key text representation
     * including modifier names and the primary key name.
     *
     * @param event the key event containing the captured key
     */
    public final void keyPressed(KeyEvent event) {

        // Builds text such as "Ctrl + A" from the modifier text followed by the key name.
        StringBuffer keyText = new StringBuffer();

        // get the extended modifiers text
        panel.modifiers = event.getModifiersEx();

        String extText = KeyEvent.getModifiersExText(panel.modifiers);

        if (extText.length() > 0) {

            keyText.append(extText);
        }

        // store the primary key (ignoring modifier-only keys)
        panel.keyCode = event.getKeyCode();

        // A press of Shift, Control or Alt alone records only the modifiers, so the text has no "
        // + key" part.
        if (panel.keyCode == KeyEvent.VK_SHIFT || panel.keyCode == KeyEvent.VK_CONTROL || panel.keyCode == KeyEvent.VK_ALT) {

            // modifier-only key, not appended as the primary key

        } else {

            if (extText.length() > 0) {

                keyText.append(" + ");
            }

            // append the key name
            String key = KeyEvent.getKeyText(panel.keyCode);

            // Any key name containing "unknown" in any case is shown as the fixed text "Unknown".
            if (key.toLowerCase().indexOf("unknown") >= 0) {

                keyText.append("Unknown");

            } else {

                keyText.append(key);
            }
        }

        panel.keyText = keyText.toString();

        // Without a modifier the field is not updated on press; keyReleased then writes the
        // captured text anyway.
        if (extText.length() > 0) {

            // update the text field with the formatted key text
            panel.keyField.setText(panel.keyText == null ? "" : panel.keyText);
        }
    }

    /**
     * Restores the key field display on key release.
     *
     * @param event the key event, ignored
     */
    public final void keyReleased(KeyEvent event) {

        // reset the text field with the formatted key text
        panel.keyField.setText(panel.keyText == null ? "" : panel.keyText);
    }

    /**
     * No-op for key typed events.
     *
     * @param event the key event, ignored
     */
    public final void keyTyped(KeyEvent event) {
    }
}
// end of KeyCaptureListener
