/*
 * Builds the application's Swing menu bar from the parallel command tables and sends each menu
 * click to a MenuActions call. The constructor sizes one item array per table, then buildMenus
 * creates the top-level menus and their items and applies enabled flags and key bindings. It then
 * registers the bar as a listener on the shared AppContext. actionPerformed matches a click by its
 * text against commandNames, by its text against the recent-entry items, or by object identity
 * against the typed item arrays. refreshConnectionMenu rebuilds the recent submenu from
 * RecentItems without creating new items.
 */
package com.lorletec.dtsql.command;

import com.lorletec.dtsql.config.AppContext;
import com.lorletec.dtsql.config.KeyBinding;
import com.lorletec.dtsql.config.KeyLabels;
import com.lorletec.dtsql.config.RecentItems;
import com.lorletec.dtsql.core.FeatureFlags;
import com.lorletec.dtsql.core.MenuActions;
import com.lorletec.dtsql.ui.ToolFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu bar built from the parallel tables in CommandTable; an item's array index is its command
 * index, so setItemEnabled and setAccelerator take the same index as commandNames.
 */
public final class MainMenuBar extends JMenuBar
        implements ConfigListener, CommandTable, ActionListener {

    /**
     * Indexed by position in comboIds, so topMenus[t] is the menu for the command at comboIds[t].
     */
    private JMenu[] topMenus;
    /**
     * Indexed by command index; slots for top-menu commands and for command 43 in enterprise mode
     * stay null, which setItemEnabled and setAccelerator both tolerate.
     */
    private JMenuItem[] items;
    /**
     * One item per recent entry, created once in buildMenus and reused by refreshConnectionMenu so
     * their action listeners stay attached.
     */
    private JMenuItem[] connectionItems;
    private JMenuItem[] toolItems;
    /**
     * This array and the two below are sized from the type label tables and are compared by
     * identity in actionPerformed.
     */
    private JMenuItem[] dropItems;
    private JMenuItem[] editItems;
    private JMenuItem[] createItems;

    public MainMenuBar() {
        topMenus = new JMenu[comboIds.length];
        items = new JMenuItem[commandNames.length];
        // The recent-item array length is fixed here from the list's length at construction;
        // refreshConnectionMenu writes into these same slots later.
        connectionItems = new JMenuItem[RecentItems.getItems().length];
        toolItems = new JMenuItem[toolbarLabels.length];
        dropItems = new JMenuItem[allTypeLabels.length];
        editItems = new JMenuItem[typeLabels.length];
        createItems = new JMenuItem[treeTypeLabels.length];
        // Building runs last, after every array exists, because buildMenus writes into all of
        // them.
        buildMenus();
    }

    private void buildMenus() {
        for (int t = 0; t < comboIds.length; t++) {
            try {
                // i is the command index of this top menu; the inner loop finds the first position
                // of i in comboIds, which is t itself when comboIds holds no duplicates.
                int i = comboIds[t];
                int cid = 0;
                for (int m = 0; m < comboIds.length; m++) {
                    if (comboIds[m] == i) {
                        cid = m;
                        break;
                    }
                }
                topMenus[cid] = new JMenu(commandNames[i]);
                // A space in shortcutLetters marks a command with no mnemonic.
                if (shortcutLetters[i] != ' ') {
                    topMenus[cid].setMnemonic(shortcutLetters[i]);
                }
                // the commands following a top menu belong to it, up to the next top menu
                int j = i + 1;
                // The body runs at least once, so the command right after each top menu is always
                // visited; for example, if comboIds held 0 and 8, top menu 0 would take commands 1
                // to 7 and stop when j reaches 8.
                do {
                    boolean skipped = false;
                    // Command 5 is a submenu holding the recent entries rather than a plain item,
                    // which is why setAccelerator skips it.
                    if (j == 5) {
                        // A JMenu is a JMenuItem, so it fits in items and still gets the mnemonic,
                        // icon and separator handling below.
                        items[j] = new JMenu(commandNames[j]);
                        String[] recents = RecentItems.getItems();
                        for (int k = 0; k < recents.length; k++) {
                            // Every recent slot gets an item and a listener, but only non-empty
                            // entries are added to the submenu; empty ones wait for
                            // refreshConnectionMenu.
                            connectionItems[k] = new JMenuItem("");
                            connectionItems[k].addActionListener(this);
                            if (recents[k] != null && recents[k].length() > 0) {
                                connectionItems[k].setText(recents[k]);
                                items[j].add(connectionItems[k]);
                            }
                        }
                    } else if (FeatureFlags.isEnterpriseMode() && j == 43) {
                        // command 43 gets no item while the flag is set
                        skipped = true;
                    } else {
                        items[j] = new JMenuItem(commandNames[j]);
                        items[j].addActionListener(this);
                    }
                    // A skipped command leaves items[j] null and gets no mnemonic, icon or
                    // placement, but j still advances below.
                    if (!skipped) {
                        if (shortcutLetters[j] != ' ') {
                            items[j].setMnemonic(shortcutLetters[j]);
                        }
                        JMenuItem item = items[j];
                        String commandId = commandIds[j];
                        // Commands with a null id get no icon.
                        if (item != null && commandId != null) {
                            StringBuilder sb = new StringBuilder();
                            // The icon path is relative to the working directory; with a command
                            // id of open it becomes images/open.gif, using the platform separator.
                            sb.append("images").append(File.separator).append(commandId)
                                    .append(".gif");
                            // ImageIcon loads from a file name, and a missing file still yields an
                            // icon object, so the item is built either way.
                            ImageIcon imageicon = new ImageIcon(sb.toString());
                            item.setIcon(imageicon);
                        }
                        // command 42 is created but not placed in a menu
                        if (j != 42) {
                            topMenus[cid].add(items[j]);
                            // Separators follow the commands listed in specialIds, checked by
                            // hasSeparatorAfter.
                            if (hasSeparatorAfter(j)) {
                                topMenus[cid].addSeparator();
                            }
                        }
                    }
                    j++;
                    // Stopping at the next top-menu index keeps each command under the nearest top
                    // menu before it.
                    if (isTopMenu(j)) {
                        break;
                    }
                } while (j < commandNames.length);
                // Adds the menu by loop position t, so the bar's left-to-right order follows
                // comboIds.
                add(topMenus[t]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Enabled state is applied once all items exist; null slots are ignored by setItemEnabled.
        for (int i = 0; i < items.length; i++) {
            setItemEnabled(i, enabledFlags[i]);
        }
        // Accelerators go on after the items are built; setAccelerator does nothing for a missing
        // item.
        applyAccelerators();
        // Registration comes last so a listener call never sees a half-built bar.
        AppContext.getInstance().getListeners().add(this);
    }

    /**
     * Out-of-range indexes and command slots without an item are silently ignored, so callers may
     * pass any command index.
     */
    public final void setItemEnabled(int i, boolean enabled) {
        if (i < 0 || i >= items.length) {
            return;
        }
        if (items[i] == null) {
            return;
        } else {
            items[i].setEnabled(enabled);
            return;
        }
    }

    /**
     * Does nothing when no key bindings are stored.
     */
    private void applyAccelerators() {
        KeyBinding keybinding;
        Object[] keys;
        if (AppContext.getInstance().getKeyBindings().size() == 0) {
            return;
        }
        // Takes a snapshot of the keys, then looks up each binding by key and skips keys whose
        // value is null.
        keys = AppContext.getInstance().getKeyBindings().keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if ((keybinding = (KeyBinding) AppContext.getInstance().getKeyBindings().get(keys[i])) == null) {
                continue;
            }
            // Each binding carries its own command index, so the map key is used only for the
            // lookup.
            setAccelerator(keybinding.getCommandIndex(), keybinding.getKeyCode(),
                    keybinding.getModifiers());
        }
    }

    /**
     * Linear scan of comboIds; a command index is a top menu exactly when it appears there.
     */
    private static boolean isTopMenu(int i) {
        for (int j = 0; j < comboIds.length; j++) {
            if (comboIds[j] == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of specialIds; a listed command index gets a separator after its item.
     */
    private static boolean hasSeparatorAfter(int i) {
        for (int j = 0; j < specialIds.length; j++) {
            if (specialIds[j] == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks with no action command or no source are ignored; otherwise the first matching branch
     * wins, so a match against a command name comes before any match against a recent entry.
     */
    public final void actionPerformed(ActionEvent actionevent) {
        String s = actionevent.getActionCommand();
        Object obj = actionevent.getSource();
        if (s != null && obj != null) {
            if (s.equals(commandNames[1])) {
                MenuActions.connect();
            } else if (s.equals(commandNames[2])) {
                MenuActions.newFile();
            } else if (s.equals(commandNames[3])) {
                MenuActions.openFile();
            } else if (s.equals(commandNames[4])) {
                MenuActions.openUrl();
            } else if (s.equals(getItemText(0))) {
                MenuActions.openRecentFile(new File(getItemText(0)));
            } else if (s.equals(getItemText(1))) {
                MenuActions.openRecentFile(new File(getItemText(1)));
            } else if (s.equals(getItemText(2))) {
                MenuActions.openRecentFile(new File(getItemText(2)));
            } else if (s.equals(getItemText(3))) {
                MenuActions.openRecentFile(new File(getItemText(3)));
            } else if (s.equals(getItemText(4))) {
                MenuActions.openRecentFile(new File(getItemText(4)));
            } else if (s.equals(commandNames[6])) {
                // The active editor is cast to Component for saving but is passed uncast to the
                // editing commands.
                MenuActions.saveFile((Component) MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[7])) {
                MenuActions.closeFile();
            } else if (s.equals(commandNames[9])) {
                MenuActions.cut(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[10])) {
                MenuActions.copy(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[11])) {
                MenuActions.paste(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[12])) {
                MenuActions.delete(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[13])) {
                MenuActions.selectAll(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[14])) {
                MenuActions.findReplace();
            } else if (s.equals(commandNames[15])) {
                MenuActions.findForward();
            } else if (s.equals(commandNames[16])) {
                MenuActions.findBackward();
            } else if (s.equals(commandNames[17])) {
                MenuActions.intellisense();
            } else if (s.equals(commandNames[18])) {
                MenuActions.toUpperCase(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[19])) {
                MenuActions.toLowerCase(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[20])) {
                MenuActions.commentLines(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[21])) {
                MenuActions.uncommentLines(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[22])) {
                MenuActions.commentBlock(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[23])) {
                MenuActions.uncommentBlock(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[24])) {
                MenuActions.cutBlock(MenuActions.getActiveEditor());
            } else if (s.equals(commandNames[26])) {
                MenuActions.selectBlock();
            } else if (s.equals(commandNames[27])) {
                MenuActions.selectWord();
            } else if (s.equals(commandNames[28])) {
                MenuActions.selectDocument();
            } else if (s.equals(commandNames[29])) {
                MenuActions.selectFullDocument();
            } else if (s.equals(commandNames[30])) {
                MenuActions.selectSchema();
            } else if (s.equals(commandNames[31])) {
                MenuActions.selectWorkspaceContext();
            } else if (s.equals(commandNames[32])) {
                MenuActions.selectConnectionContext();
            } else if (s.equals(commandNames[33])) {
                MenuActions.selectApplicationContext();
            } else if (s.equals(commandNames[35])) {
                MenuActions.previousMarker();
            } else if (s.equals(commandNames[36])) {
                MenuActions.nextMarker();
            } else if (s.equals(commandNames[37])) {
                MenuActions.nextChange();
            } else if (s.equals(commandNames[38])) {
                MenuActions.nextFunction();
            } else if (s.equals(commandNames[39])) {
                MenuActions.nextOverride();
            } else if (s.equals(commandNames[40])) {
                MenuActions.nextInterface();
            } else if (s.equals(commandNames[42])) {
                MenuActions.openDeclaration();
            } else if (s.equals(commandNames[43])) {
                MenuActions.showExecutionPlan();
            } else if (s.equals(commandNames[44])) {
                MenuActions.showTemplate();
            } else if (s.equals(commandNames[45])) {
                MenuActions.showTemplates();
            } else if (s.equals(commandNames[46])) {
                MenuActions.editSnippet();
            } else if (s.equals(commandNames[47])) {
                MenuActions.showContextMenu();
            } else if (s.equals(commandNames[48])) {
                MenuActions.showNamedContext();
            } else if (s.equals(commandNames[49])) {
                MenuActions.showPreferences();
            } else if (s.equals(commandNames[51])) {
                MenuActions.showConsole();
            } else if (s.equals(commandNames[52])) {
                MenuActions.showObjects();
            } else if (s.equals(commandNames[53])) {
                // This command opens the shared ToolFrame directly instead of going through
                // MenuActions.
                ToolFrame.getInstance().setVisible(true);
            } else if (s.equals(commandNames[54])) {
                MenuActions.showResults();
            } else if (s.equals(commandNames[55])) {
                MenuActions.showMessages();
            } else if (s.equals(commandNames[56])) {
                MenuActions.showFiles();
            } else if (obj == toolItems[0]) {
                MenuActions.showTables();
            } else if (obj == toolItems[1]) {
                MenuActions.showViews();
            } else if (obj == toolItems[2]) {
                MenuActions.showIndexes();
            } else if (obj == toolItems[3]) {
                MenuActions.showTriggers();
            } else if (obj == toolItems[4]) {
                MenuActions.showFunctions();
            } else if (obj == toolItems[5]) {
                MenuActions.showProcedures();
            } else if (obj == toolItems[6]) {
                MenuActions.showSequences();
            } else if (obj == editItems[0]) {
                // The string passed to editObject, dropObject and createObject selects the object
                // type for each branch.
                MenuActions.editObject("Edit Table");
            } else if (obj == editItems[1]) {
                MenuActions.editObject("Edit View");
            } else if (obj == editItems[2]) {
                MenuActions.editObject("Edit Index");
            } else if (obj == editItems[3]) {
                MenuActions.editObject("Edit Trigger");
            } else if (obj == editItems[4]) {
                MenuActions.editObject("Edit Function");
            } else if (obj == editItems[5]) {
                MenuActions.editObject("Edit Procedure");
            } else if (obj == dropItems[0]) {
                MenuActions.dropObject("Drop Table");
            } else if (obj == dropItems[1]) {
                MenuActions.dropObject("Drop View");
            } else if (obj == dropItems[2]) {
                MenuActions.dropObject("Drop Index");
            } else if (obj == dropItems[3]) {
                MenuActions.dropObject("Drop Trigger");
            } else if (obj == dropItems[4]) {
                MenuActions.dropObject("Drop Function");
            } else if (obj == dropItems[5]) {
                MenuActions.dropObject("Drop Procedure");
            } else if (obj == dropItems[6]) {
                MenuActions.dropObject("Drop Sequence");
            } else if (obj == createItems[0]) {
                MenuActions.createObject("Table");
            } else if (obj == createItems[1]) {
                MenuActions.createObject("View");
            } else if (obj == createItems[2]) {
                MenuActions.createObject("Index");
            } else if (obj == createItems[3]) {
                MenuActions.createObject("Trigger");
            } else if (obj == createItems[4]) {
                MenuActions.createObject("Function");
            } else if (obj == createItems[5]) {
                MenuActions.createObject("Procedure");
            }
        }
    }

    /**
     * Returns an empty string instead of null for positions past the array, unset items or a null
     * label, so the equals calls in actionPerformed never receive null.
     */
    private String getItemText(int i) {
        if (i >= connectionItems.length) {
            return "";
        }
        if (connectionItems[i] == null || connectionItems[i].getText() == null) {
            return "";
        } else {
            return connectionItems[i].getText();
        }
    }

    /**
     * Empties the recent submenu and adds back the existing items whose new entry is non-empty; a
     * null or empty list leaves the submenu empty.
     */
    public final void refreshConnectionMenu() {
        items[5].removeAll();
        String recents[] = RecentItems.getItems();
        if (recents == null || recents.length <= 0) {
            return;
        }
        for (int i = 0; i < recents.length; i++) {
            if (recents[i] != null && recents[i].length() > 0) {
                // Writes into slot i of the array sized at construction, so the list read here is
                // expected to be no longer than it was then.
                connectionItems[i].setText(recents[i]);
                items[5].add(connectionItems[i]);
            }
        }
    }

    /**
     * index is the command index; keyCode and modifiers are the key code and modifier mask as
     * KeyStroke.getKeyStroke(int, int) takes them.
     */
    public final void setAccelerator(int index, int keyCode, int modifiers) {
        if (index < 0 || index >= items.length) {
            return;
        }
        if (items[index] == null) {
            return;
        }
        // Swing's JMenu rejects setAccelerator, so submenus such as the recent-entry menu at index
        // 5 are skipped.
        if (items[index] instanceof JMenu) {
            return;
        }
        String s;
        s = KeyLabels.getKeyText(keyCode, modifiers);
        // An empty or null key label from KeyLabels clears any existing accelerator instead of
        // setting one.
        if (s == null || s.length() == 0) {
            items[index].setAccelerator(null);
            return;
        }
        KeyStroke keystroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        items[index].setAccelerator(keystroke);
    }
}
