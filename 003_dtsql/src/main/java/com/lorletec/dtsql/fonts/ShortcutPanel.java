package com.lorletec.dtsql.fonts;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.text.AbstractDocument;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;

/**
 * Keyboard shortcut configuration panel for the preferences dialog.
 * <p>
 * Displays a list of action names from chained tool options, paired
 * with a text field showing the currently registered shortcut and
 * an editable field for capturing new key bindings.
 * </p>
 * <p>
 * Editing flow:
 * <ol>
 *   <li>User selects an action from the list</li>
 *   <li>User presses a key combination in the edit field</li>
 *   <li>Apply registers the new binding in a pending changes map</li>
 *   <li>Save commits pending changes to the global key bindings</li>
 * </ol>
 * </p>
 * <p>
 * Pending changes are maintained separately from the global state so
 * that conflicts can be detected and resolved before committing.
 * </p>
 *
 * @see KeyBinding
 * @see KeyBindingOptions
 */
public final class ShortcutPanel extends JPanel {

    /** Parent preferences dialog frame */
    MainFrame owner = null;

    /** Current key code captured from user input */
    int keyCode = 0;

    /** Current modifier flags captured from user input */
    int modifiers = 0;

    /** Formatted text representation of the captured key combination */
    String keyText = null;

    /** List of available action names */
    JList shortcutList = new JList();

    /** Read-only field showing the current shortcut for the selected action */
    JTextField currentShortcutField = new JTextField();

    /** Editable field where the user captures a new key combination */
    JTextField keyField = new JTextField();

    /** Button to commit the captured shortcut as pending */
    JButton assignButton = new JButton(UiStrings.buttonApply);

    /** Button to remove the shortcut from the selected action */
    JButton clearButton = new JButton(UiStrings.buttonRemove);

    /** Button to restore the default shortcut of the selected action */
    JButton editButton = new JButton(UiStrings.buttonReset);

    /** Map of key text to key binding for conflict detection */
    TreeMap shortcutsByText = new TreeMap();

    /** Map of action name to pending key binding changes */
    TreeMap pendingChanges = new TreeMap();

    /**
     * Constructs the shortcut configuration panel.
     *
     * @param owner the parent preferences dialog frame
     */
    public ShortcutPanel(MainFrame owner) {

        // The owner is kept so that handlers reached through this panel can enable the dialog's
        // Save button after a change is queued.
        this.owner = owner;

        // null layout, using absolute positioning
        this.setLayout(null);

        // ===== Shortcut list with scroll pane =====
        JScrollPane listScrollPane = new JScrollPane(shortcutList);

        // Absolute bounds are required because the layout is null; a component added without
        // bounds has zero size and is not shown.
        listScrollPane.setBounds(30, 20, 350, 200);
        shortcutList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The list's selection mode is single, so every handler reads exactly one selected action
        // name or null.
        shortcutList.addListSelectionListener(new ShortcutSelectionListener(this));

        // ===== Registered shortcut display and action buttons =====
        JLabel keyLabel = new JLabel(UiStrings.labelRegisteredKey + " : ");

        keyLabel.setBounds(30, 230, 100, 18);

        currentShortcutField.setBounds(50, 255, 200, 18);
        // This field only displays the current or pending binding; new keys are entered in
        // keyField instead.
        currentShortcutField.setEditable(false);

        clearButton.setBounds(260, 255, 60, 16);
        clearButton.addActionListener(new ClearShortcutHandler(this));

        editButton.setBounds(325, 255, 60, 16);
        editButton.addActionListener(new EditShortcutHandler(this));

        // ===== New shortcut capture field and apply button =====
        JLabel newKeyLabel = new JLabel(UiStrings.labelNewKey + " : ");

        newKeyLabel.setBounds(30, 280, 100, 18);

        // The document filter upper-cases typed text, but KeyCaptureListener replaces the text
        // with the formatted key on each key event.
        keyField.setBounds(50, 305, 200, 18);
        ((AbstractDocument) keyField.getDocument()).setDocumentFilter(new UpperCaseFilter(this));
        keyField.addKeyListener(new KeyCaptureListener(this));

        assignButton.setBounds(260, 305, 60, 16);
        assignButton.addActionListener(new AssignShortcutHandler(this));

        // ===== Assemble components =====
        add(listScrollPane);
        add(keyLabel);
        add(this.currentShortcutField);
        add(newKeyLabel);
        add(this.keyField);
        // Adding the scroll pane a second time is harmless, because Swing first removes a
        // component from its current parent before adding it again.
        add(listScrollPane);
        add(clearButton);
        add(editButton);
        add(assignButton);

        // set panel bounds
        this.setBounds(0, 0, 360, 300);

        // load shortcuts from configuration
        populate(ConfigRegistry.getChainedToolOptions());

        // disable buttons until an action is selected
        assignButton.setEnabled(false);
        // The buttons stay disabled until ShortcutSelectionListener sees a selection, so the
        // handlers are not run with no action chosen.
        clearButton.setEnabled(false);
        editButton.setEnabled(false);
    }

    /**
     * Loads key bindings from the given options into the list and lookup maps.
     *
     * @param options the key binding options to populate from
     */
    private void populate(KeyBindingOptions options) {

        // The list data is a Vector because JList.setListData takes a Vector or an array; it stays
        // empty when options is null.
        Vector names = new Vector();

        // clear pending changes from previous state
        pendingChanges.clear();

        // clear current key map
        shortcutsByText.clear();

        // A null options object, or a null name map, leaves the list and both maps empty and does
        // not throw.
        if (options != null && options.getBindingsByName() != null) {

            // populate the action name list
            names.addAll(options.getBindingsByName().keySet());

            // populate the key text to binding lookup map
            if (options.getBindingsByKey().size() > 0) {

                // The keys are copied to an array first so the loop does not iterate the live key
                // set while reading from it.
                Object keys[] = options.getBindingsByKey().keySet().toArray();

                for (int i = 0; i < keys.length; i++) {

                    if (keys[i] != null) {

                        // Keys are stored by their toString form so that the text from
                        // KeyBindingOptions.keyText can find a conflicting binding.
                        shortcutsByText.put(keys[i].toString(), (KeyBinding) options.getBindingsByKey().get(keys[i]));
                    }
                }
            }
        }

        // display the action names
        shortcutList.setListData(names);
    }

    /**
     * Commits all pending key binding changes to the global configuration.
     *
     * <p>For each pending change, updates the corresponding global
     * binding's key code and modifiers and its menu accelerator,
     * then notifies the chained tool options.
     */
    public final void save() {

        // When nothing is pending, no accelerator is touched and listeners are not notified.
        if (pendingChanges.size() > 0) {

            Object keys[] = pendingChanges.keySet().toArray();

            for (int i = 0; i < keys.length; i++) {

                KeyBinding pendingBinding = (KeyBinding) pendingChanges.get(keys[i]);

                // A pending entry whose name has no global binding is skipped silently.
                KeyBinding globalBinding = (KeyBinding) ConfigRegistry.getChainedToolOptions().getBindingsByName().get(keys[i]);

                if (pendingBinding != null && globalBinding != null) {

                    // update the global binding with pending values
                    globalBinding.setKeyCode(pendingBinding.getKeyCode());
                    // The accelerator is updated from the global binding after it has been
                    // modified, so the menu gets the new values.
                    globalBinding.setModifiers(pendingBinding.getModifiers());

                    // update the corresponding action's accelerator
                    AppContext.getQueryHistory().updateAccelerator(globalBinding.getMenuIndex(), globalBinding.getKeyCode(), globalBinding.getModifiers());
                }
            }

            // notify listeners so menu items can refresh
            ConfigRegistry.getChainedToolOptions().notifyListeners();
        }
    }

    /**
     * Discards pending changes and reloads key bindings from the basic tool options.
     */
    public final void reload() {

        // Reset loads the basic options into the list and lookup map and drops all pending
        // changes; the chained options stay as they are until Save.
        populate(ConfigRegistry.getBasicToolOptions());
    }
}
// end of ShortcutPanel
