/*
 * Builds the application's menu bar from the parallel tables in ActionTable. Each stateCodes entry
 * is a labels index that opens a top menu, and the labels after it, up to the next such index,
 * become that menu's items. Construction runs buildMenus, which creates the items, icons,
 * separators and the recent-files submenu. It then applies the enabled flags and the stored key
 * bindings, and registers the bar with OptionsHolder so later accelerator changes reach
 * setAccelerator. Every created item reports to actionPerformed, which dispatches by comparing the
 * action command against labels and recent paths. refreshRecentItems relabels the recentItems
 * objects made during construction.
 */
package com.lorletec.dtsql.menu;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.d.dialog.ContactDialog;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;
import com.lorletec.dtsql.metadata.OptionsHolder;
import com.lorletec.dtsql.metadata.RecentFiles;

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
 * Main menu bar of the application
 */
public final class MainMenuBar extends JMenuBar implements ActionTable, ActionListener, AcceleratorListener {

    // top menus
    private JMenu[] menus = new JMenu[ActionTable.stateCodes.length];
    /**
     * Uses the same positions as ActionTable.labels. Slots at top-menu ids stay null because each
     * inner loop starts after its id and stops before the next one. Slot 45 also stays null when
     * the record set is empty.
     */
    private JMenuItem[] menuItems = new JMenuItem[ActionTable.labels.length];
    /**
     * Sized once from the recent-files count read when the bar is built. Every slot later gets an
     * item, but only items with a non-empty path are placed in the submenu.
     */
    private JMenuItem[] recentItems = new JMenuItem[RecentFiles.getRecentFiles().length];

    //create items
    private JMenuItem[] fileItems = new JMenuItem[ActionTable.toolbarLabels.length];

    //drop items
    private JMenuItem[] dropItems = new JMenuItem[ActionTable.dialogLabels.length];

    //edit items
    private JMenuItem[] editItems = new JMenuItem[ActionTable.menuLabels.length];

    //create items
    private JMenuItem[] createItems = new JMenuItem[ActionTable.treeLabels.length];

    /**
     * Creates a new main menu bar
     */
    public MainMenuBar() {
        super();
        // All building and listener registration happen in the constructor, so the bar is complete
        // once it returns.
        buildMenus();
    }

    /**
     * Builds the main and child menus
     */
    private void buildMenus() {
        // For distinct codes, getMenuIdx(stateCodes[i]) returns i, so menus[i] is the menu built
        // in this pass and the bar adds menus in stateCodes order.
        for (int i = 0; i < ActionTable.stateCodes.length; i++) {
            // An exception while building one menu is printed and that menu is not added to the
            // bar. The loop then continues with the next top menu.
            try {
                int index = ActionTable.stateCodes[i];
                int menuIdx = getMenuIdx(index);
                menus[menuIdx] = new JMenu(ActionTable.labels[index]);

                // Add mnemonic
                if (ActionTable.mnemonics[index] != ' ')
                    menus[menuIdx].setMnemonic(ActionTable.mnemonics[index]);

                // Add sub-items
                for (int n = index + 1; n != ActionTable.labels.length; n++) {
                    // Position 5 becomes a submenu rather than an action item. It has no listener
                    // of its own; its recent-file children carry one instead.
                    if (n == 5) {
                        // Recently opened sub-menu

                        menuItems[n] = new JMenu(ActionTable.labels[n]);
                        String[] recentFiles = RecentFiles.getRecentFiles();

                        // Each slot gets an item that reports to this bar, even for an empty path.
                        // Such items are never placed in the submenu, so only non-empty paths
                        // appear.
                        for (int k = 0; k != recentFiles.length; k++) {
                            recentItems[k] = new JMenuItem("");
                            recentItems[k].addActionListener(this);

                            if (recentFiles[k] != null && recentFiles[k].length() > 0) {
                                recentItems[k].setText(recentFiles[k]);
                                menuItems[n].add(recentItems[k]);
                            }
                        }
                    } else  // Regular sub-menu
                    {
                        // When the record set is empty, item 45 is never created, so its slot in
                        // menuItems stays null and setItemEnabled and setAccelerator skip it.
                        if (!(AppContext.isRecordSetEmpty() && n == 45)) {
                            menuItems[n] = new JMenuItem(ActionTable.labels[n]);
                            menuItems[n].addActionListener(this);
                        } else  // Item 45 is left out in this case
                        {
                            // No more sub-menus
                            if (isTopMenuId(n + 1)) {
                                break;
                            }
                            continue;
                        }
                    }

                    // Mnemonic
                    if (ActionTable.mnemonics[n] != ' ') {
                        // A space in mnemonics marks "no mnemonic", both for items here and for
                        // top menus above.
                        menuItems[n].setMnemonic(ActionTable.mnemonics[n]);
                    }

                    // Icon
                    JMenuItem item = menuItems[n];
                    // The icon file is images/<actionName>.gif built with the platform separator.
                    // ImageIcon(String) reads it as a file name relative to the working directory.
                    // A null action name means the item gets no icon.
                    String action = ActionTable.actionNames[n];

                    if (item != null && action != null) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("images").append(File.separator);
                        sb.append(action);
                        sb.append(".gif");
                        item.setIcon(new ImageIcon(sb.toString()));
                    }

                    // Item 44 is not added to the parent menu
                    if (n != 44) {
                        // Item 44 still exists with its listener, mnemonic and icon, and
                        // setItemEnabled and setAccelerator still act on it, but no menu contains
                        // it. Its separator is skipped as well.
                        menus[menuIdx].add(menuItems[n]);

                        // Add separator
                        if (hasSeparatorAfter(n))
                            menus[menuIdx].addSeparator();
                    }

                    // No more sub-menus
                    if (isTopMenuId(n + 1)) {
                        // Stops at the next top menu's id. The last top menu instead runs until n
                        // reaches labels.length.
                        break;
                    }
                }
                // Add main menu
                add(menus[i]);
            } catch (Exception ex) {
                // Only the failing menu is lost. The flags and accelerators below are still
                // applied to every item that was created.
                ex.printStackTrace();
            }
        }
        for (int i1 = 0; i1 < menuItems.length; i1++) {
            // Applies enabledFlags by labels position. Null slots, such as the top-menu ids or a
            // skipped 45, are ignored by setItemEnabled.
            setItemEnabled(i1, enabledFlags[i1]);
        }
        // Stored bindings are applied once at startup; later changes arrive through
        // setAccelerator as a registered listener.
        applyAccelerators();
        // Listen for options menu accelerator changes
        OptionsHolder.getInstance().getListeners().add(this);
    }

    /**
     * Enables or disables the menu item with the given index
     */
    public final void setItemEnabled(int index, boolean enabled) {
        // Out-of-range indices and null slots are ignored silently, so callers need not know which
        // items were created.
        if (index < 0 || index >= menuItems.length || menuItems[index] == null)
            return;

        menuItems[index].setEnabled(enabled);
    }

    /**
     * Applies the stored key bindings as menu accelerators
     */
    private void applyAccelerators() {
        // With no stored bindings, items keep the state they had when they were created.
        int bindingCount = OptionsHolder.getInstance().getKeyBindings().size();
        if (bindingCount == 0)
            return;

        // The keys are copied into an array, and each binding is then looked up again by its key.
        Object[] keyArray = OptionsHolder.getInstance().getKeyBindings().keySet().toArray();
        int kaLen = keyArray.length;

        for (int i = 0; i < kaLen; i++) {
            // The cast requires every map value to be a KeyBinding. This code runs outside the
            // per-menu try, so a ClassCastException here would leave the constructor.
            KeyBinding binding = (KeyBinding) OptionsHolder.getInstance().getKeyBindings().get(keyArray[i]);
            if (binding != null) {
                // The binding's menu index is used directly as a position in menuItems; invalid
                // indices are dropped by setAccelerator.
                setAccelerator(binding.getMenuIndex(), binding.getKeyCode(), binding.getModifiers());
            }
        }
    }


    /**
     * Gets index of menu in menus array
     */
    private static int getMenuIdx(int menuID) {
        // Linear search for the position of menuID in stateCodes. An id that is not found maps to
        // 0, the first menu's slot.
        for (int i = 0; i != ActionTable.stateCodes.length; i++) {
            if (ActionTable.stateCodes[i] == menuID)
                return i;
        }
        return 0;
    }

    /**
     * Returns true if id is the ID of a top menu
     */
    private static boolean isTopMenuId(int id) {
        // Tells where one menu's item run ends. An id equal to labels.length matches nothing, so
        // the last menu is bounded only by the loop condition.
        for (int i = 0; i != ActionTable.stateCodes.length; i++) {
            if (ActionTable.stateCodes[i] == id)
                return true;
        }
        return false;
    }

    /**
     * Returns true if there is a separator after the menu item with
     * the specified id
     */
    private static boolean hasSeparatorAfter(int id) {
        // Here, membership in ActionTable.enabledIndices is what marks an item as followed by a
        // separator.
        for (int i = 0; i != ActionTable.enabledIndices.length; i++) {
            if (ActionTable.enabledIndices[i] == id)
                return true;
        }
        return false;
    }


    /**
     * Dispatches the actions of the menu items
     */
    public final void actionPerformed(ActionEvent ae) {
        // For a JMenuItem with no explicit action command, Swing returns the item's text. So label
        // items match by their label, and recent items match by the path they display.
        String command = ae.getActionCommand();
        Object source = ae.getSource();

        // The first matching branch wins. Label items are tried before recent paths, and only
        // after both are the create, edit and drop arrays compared by source identity.
        if (command == null || source == null) {
            return;
        }
//@formatter:off
        if      (command.equals(labels[1]))        {MainActions.openDefaultFile();}
        else if (command.equals(labels[2]))        {MainActions.closeFile();}
        else if (command.equals(labels[3]))        {MainActions.saveFile();}
        else if (command.equals(labels[4]))        {MainActions.saveFileAs();}
            //recent files
        else if (command.equals(recentPath(0))) {MainActions.openFile(new File(recentPath(0)));}
        else if (command.equals(recentPath(1))) {MainActions.openFile(new File(recentPath(1)));}
        else if (command.equals(recentPath(2))) {MainActions.openFile(new File(recentPath(2)));}
        else if (command.equals(recentPath(3))) {MainActions.openFile(new File(recentPath(3)));}
        else if (command.equals(recentPath(4))) {MainActions.openFile(new File(recentPath(4)));}
            //copy/paste
        else if (command.equals(labels[6]))      {MainActions.copyOrCut(false);}
        else if (command.equals(labels[7]))      {MainActions.copyOrCut(true);}
        else if (command.equals(labels[8]))      {MainActions.paste(((Component) MainActions.getActiveEditor()));}
            //save/undo
        else if (command.equals(labels[9]))      {MainActions.runScript();}
        else if (command.equals(labels[11]))     {MainActions.undo(MainActions.getActiveEditor());}
        else if (command.equals(labels[12]))     {MainActions.redo(MainActions.getActiveEditor());}
        else if (command.equals(labels[13]))     {MainActions.indent(MainActions.getActiveEditor());}
        else if (command.equals(labels[14]))     {MainActions.insertNewLine(MainActions.getActiveEditor());}
        else if (command.equals(labels[15]))     {MainActions.matchBrace(MainActions.getActiveEditor());}
            //preferences
        else if (command.equals(labels[16]))     {MainActions.showAbout();}
        else if (command.equals(labels[17]))     {MainActions.noOp();}
        else if (command.equals(labels[18]))     {MainActions.noOp2();}
        else if (command.equals(labels[19]))     {MainActions.showOptions();}
            //case
        else if (command.equals(labels[20]))     {MainActions.changeCase(MainActions.getActiveEditor());}
        else if (command.equals(labels[21]))     {MainActions.toUpperCase(MainActions.getActiveEditor());}
        else if (command.equals(labels[22]))     {MainActions.toLowerCase(MainActions.getActiveEditor());}
        else if (command.equals(labels[23]))     {MainActions.toTitleCase(MainActions.getActiveEditor());}
        else if (command.equals(labels[24]))     {MainActions.toSentenceCase(MainActions.getActiveEditor());}
        else if (command.equals(labels[25]))     {MainActions.invertCase(MainActions.getActiveEditor());}
            //SQL comments
        else if (command.equals(labels[26]))     {MainActions.toggleComment(MainActions.getActiveEditor());}
            //database menu
        else if (command.equals(labels[28]))     {MainActions.connectSelected();}
        else if (command.equals(labels[29]))     {MainActions.startBackgroundTask();}
        else if (command.equals(labels[30]))     {MainActions.reconnectSelected();}
        else if (command.equals(labels[31]))     {MainActions.refreshTree();}
        else if (command.equals(labels[32]))     {MainActions.showNewConnectionDialog();}
        else if (command.equals(labels[33]))     {MainActions.showConnectionProperties();}
        else if (command.equals(labels[34]))     {MainActions.setConnectionProperties();}
        else if (command.equals(labels[35]))     {MainActions.copyConnectionName();}
        else if (command.equals(labels[37]))     {MainActions.removeConnection();}
        else if (command.equals(labels[38]))     {MainActions.moveConnection();}
        else if (command.equals(labels[36]))     {MainActions.disconnectAll();}
        else if (command.equals(labels[39]))     {MainActions.expandSelected();}
        else if (command.equals(labels[40]))     {MainActions.expandAll();}
        else if (command.equals(labels[41]))     {MainActions.collapseSelected();}
        else if (command.equals(labels[42]))     { MainActions.collapseAll();}
        else if (command.equals(labels[44]))     {MainActions.newTableDialog();}
        else if (command.equals(labels[45]))     {MainActions.newTable();}
        else if (command.equals(labels[46]))     {MainActions.showDataDialog();}
        else if (command.equals(labels[47]))     {MainActions.showSettingsDialog();}
        else if (command.equals(labels[48]))     {MainActions.showHelpDialog();}
        else if (command.equals(labels[49]))     {MainActions.showLog();}
        else if (command.equals(labels[50]))     {MainActions.showFindDialog();}
        else if (command.equals(labels[51]))     {MainActions.showSqlReference();}
        else if (command.equals(labels[53]))     {MainActions.showConnectionDialog();}
        else if (command.equals(labels[54]))     {MainActions.openUserGuide();}
        else if (command.equals(labels[55]))     {ContactDialog.getInstance().setVisible(true);}
        else if (command.equals(labels[56]))     {MainActions.checkForUpdates();}
        else if (command.equals(labels[57]))     {MainActions.showPreferences();}
        else if (command.equals(labels[58]))     {MainActions.openPurchasePage();}
        // Create items
        else if (source == fileItems[0]) {MainActions.showNewView();}
        else if (source == fileItems[1]) {MainActions.newIndex();}
        else if (source == fileItems[2]) {MainActions.newTrigger();}
        else if (source == fileItems[3]) {MainActions.newFunction();}
        else if (source == fileItems[4]) {MainActions.newProcedure();}
        else if (source == fileItems[5]) {MainActions.newUser();}
        else if (source == fileItems[6]) {MainActions.newSequence();}
        // edit items
        else if (source == editItems[0]) {MainActions.editObject("Edit Table");}
        else if (source == editItems[1]) {MainActions.editObject("Edit View");}
        else if (source == editItems[2]) {MainActions.editObject("Edit Index");}
        else if (source == editItems[3]) {MainActions.editObject("Edit Trigger");}
        else if (source == editItems[4]) {MainActions.editObject("Edit Function");}
        else if (source == editItems[5]) {MainActions.editObject("Edit Procedure");}
        // drop items
        else if (source == dropItems[0]) {MainActions.dropObject("Drop Table");}
        else if (source == dropItems[1]) {MainActions.dropObject("Drop View");}
        else if (source == dropItems[2]) {MainActions.dropObject("Drop Index");}
        else if (source == dropItems[3]) {MainActions.dropObject("Drop Trigger");}
        else if (source == dropItems[4]) {MainActions.dropObject("Drop Function");}
        else if (source == dropItems[5]) {MainActions.dropObject("Drop Procedure");}
        else if (source == dropItems[6]) {MainActions.dropObject("Drop Sequence");}
        // create items
        else if (source == createItems[0]) {MainActions.createObject("Table");}
        else if (source == createItems[1]) {MainActions.createObject("View");}
        else if (source == createItems[2]) {MainActions.createObject("Index");}
        else if (source == createItems[3]) {MainActions.createObject("Trigger");}
        else if (source == createItems[4]) {MainActions.createObject("Function");}
        else if (source == createItems[5]) {MainActions.createObject("Procedure");}
//@formatter:on

    }

    /**
     * Returns the text of the recent file item at the given position,
     * or an empty string if there is none.
     */
    private String recentPath(int num) {
        // Returns "" for a position past the array, a null item or a null text, so the dispatch
        // chain never compares against null.
        String result = "";
        if (num >= recentItems.length) {
            return "";
        }
        if ((recentItems[num] != null) && (recentItems[num].getText() != null)) {
            result = recentItems[num].getText();
        }
        return result;
    }

    /**
     * Refreshes recently opened files
     */
    public final void refreshRecentItems() {
        // Position 5 holds the recent-files JMenu created in buildMenus. Calling this before the
        // bar is built, or after that menu failed, would find a null slot.
        int id = 5;
        // Only the submenu's children are detached. The recentItems objects keep their listeners
        // and are reused below with new text.
        menuItems[id].removeAll();

        String[] recentFiles = RecentFiles.getRecentFiles();
        // A null or empty list leaves the submenu empty.
        if (recentFiles == null || recentFiles.length <= 0) {
            return;
        }
        // Only non-empty paths are relabelled and re-added. An item whose path is now empty keeps
        // its old text but stays out of the submenu.
        for (int k = 0; k != recentFiles.length; k++) {
            if (recentFiles[k] != null && recentFiles[k].length() > 0) {
                recentItems[k].setText(recentFiles[k]);
                menuItems[id].add(recentItems[k]);
            }
        }
    }

    /**
     * Sets accelerator for a main menu item
     */
    public final void setAccelerator(int index, int keyCode, int modifiers) {
        // Called both at startup by applyAccelerators and later by OptionsHolder as a listener.
        // Invalid indices and items that were never created are ignored.
        if (index < 0 || index >= menuItems.length || menuItems[index] == null) {
            return;
        }
        // Skips the recent-files JMenu, because Swing's JMenu.setAccelerator throws an Error
        // instead of setting a shortcut.
        if (menuItems[index] instanceof JMenu) {
            return;
        }
        // KeyBindingOptions.keyText decides the outcome. A null or empty text removes the item's
        // accelerator; otherwise a KeyStroke is built from the raw key code and modifiers.
        String keyText = KeyBindingOptions.keyText(keyCode, modifiers);
        if (keyText == null || keyText.length() == 0) {
            menuItems[index].setAccelerator(null);
        } else {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
            menuItems[index].setAccelerator(keyStroke);
        }
    }

}
