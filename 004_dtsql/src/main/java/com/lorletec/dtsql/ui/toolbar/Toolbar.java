/*
 * Builds the result-table toolbar as a row of icon buttons, a value menu and a search field placed
 * at fixed pixel positions, and routes every click through one actionPerformed to the query
 * controller, the edit manager, the date editor or the cell, row and viewer dialogs. The bound
 * ResultTable, QueryController and ToolbarListener are shared state set from outside after
 * construction. Enabled states are linked: setReadOnly drives setEnabledForState, which drives
 * setButtonEnabled, and enabling position 14 disables position 4 and the reverse. Each
 * enabled-state change is passed on to the listener so matching menu items can follow.
 */
package com.lorletec.dtsql.ui.toolbar;

import com.lorletec.dtsql.app.AppContext;
import com.lorletec.dtsql.edit.EditManager;
import com.lorletec.dtsql.edit.EditRequest;
import com.lorletec.dtsql.i18n.Messages;
import com.lorletec.dtsql.i18n.Texts;
import com.lorletec.dtsql.ui.editor.CellEditorDialog;
import com.lorletec.dtsql.ui.editor.RowEditorDialog;
import com.lorletec.dtsql.ui.event.ToolbarListener;
import com.lorletec.dtsql.ui.query.QueryController;
import com.lorletec.dtsql.ui.table.DateEditor;
import com.lorletec.dtsql.ui.table.ResultTable;
import com.lorletec.dtsql.ui.viewer.TableViewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Implements ActionListener itself, so buttons, menu items and the search field all report to the
 * same actionPerformed.
 */
public final class Toolbar extends JToolBar implements ToolbarConstants, ActionListener {
    private static final ImageIcon RUNNING_ICON;
    private static final ImageIcon STOPPED_ICON;
    /**
     * Sized BUTTON_COUNT, but a slot stays null when its position is skipped in lite mode or is
     * taken by the menu, so every access must check for null.
     */
    private JButton[] buttons;
    private JMenuBar menuBar;
    /**
     * Always four items; actionPerformed identifies them by object identity, not by action
     * command.
     */
    private JMenuItem[] menuItems;
    /**
     * Package-visible and replaced inside buildLayout when position 15 is laid out, so the
     * instance made in the constructor is only kept when that position is skipped.
     */
    JTextField searchField;
    private TableViewer viewer;
    private CellEditorDialog cellEditor;
    private RowEditorDialog rowEditor;
    /** Table 引用  */
    ResultTable table;
    /** Toolbar 事件监听器  */
    private ToolbarListener listener;
    /** 是否只读标志 true - 只读  */
    private boolean readOnly;
    private QueryController controller;

    /**
     * The order matters: setEnabledForState(false) disables 14, which re-enables 4 by cascade, so
     * button 4 is disabled again at the end; setReadOnly(true) then keeps positions 7 to 13 off
     * until a caller clears read-only.
     */
    public Toolbar() {
        this.buttons = new JButton[BUTTON_COUNT];
        this.menuBar = null;
        this.menuItems = new JMenuItem[4];
        this.searchField = new JTextField();
        this.viewer = new TableViewer();
        this.cellEditor = new CellEditorDialog();
        this.rowEditor = new RowEditorDialog();
        this.table = null;
        this.listener = null;
        this.readOnly = false;
        this.controller = null;
        this.buildLayout();
        this.setEnabledForState(false);
        this.setReadOnly(true);
        this.setButtonEnabled(2, false);
        this.setButtonEnabled(4, false);
    }

    /**
     * A null layout means each component is placed by hand at x = i + j * 25, where j counts
     * placed items and i adds the extra gaps. In lite mode only positions 0, 3 and 15 are placed,
     * each followed by a 2-pixel gap: position 0 lands at x 2, position 3 at 4 + 25 = 29, and the
     * search field at 8 + 2 * 25 = 58.
     */
    private void buildLayout() {
        this.setLayout(null);
        this.setPreferredSize(new Dimension(BUTTON_COUNT * 29 + 300, 29));
        int i = 2;
        int j = 0;
        for (int k = 0; k < BUTTON_COUNT; ++k) {
            if (!AppContext.isLiteMode() || k == 0 || k == 3 || k == 15) {
                // The search field is inserted before position 15's own button, and i is then
                // moved 110 pixels on, which covers its 100-pixel width plus a 10-pixel gap.
                if (k == 15) {
                    i += 2;
                    this.searchField = new JTextField();
                    this.searchField.setBounds(i + j * 25, 2, 100, 21);
                    this.searchField.setPreferredSize(new Dimension(100, 21));
                    this.searchField.addActionListener(this);
                    this.searchField.getDocument().addDocumentListener(
                            new SearchFieldListener(this));
                    this.add(this.searchField);
                    i += 100;
                    i += 10;
                }
                // A special position gets no button, so its buttons slot stays null; only position
                // 13 builds the menu.
                if (isSpecial(k)) {
                    if (k == 13) {
                        this.menuBar = this.createMenu();
                        this.menuBar.setBounds(i + j * 25, 2, 25, 25);
                        this.add(this.menuBar);
                        this.addSeparator();
                        i += 10;
                    }
                } else {
                    this.buttons[k] = this.createButton(k);
                    this.buttons[k].setBounds(i + j * 25, 2, 25, 25);
                    this.add(this.buttons[k]);
                }
                // In full mode a 2-pixel gap follows only the positions listed in the first seven
                // SPACER_INDEXES entries; in lite mode every placed item gets one.
                if (!AppContext.isLiteMode()) {
                    for (int l = 0; l < 7; ++l) {
                        if (k == SPACER_INDEXES[l]) {
                            i += 2;
                        }
                    }
                } else {
                    i += 2;
                }
                ++j;
            }
        }
        this.setForeground(Color.BLACK);
    }

    /** 该位置是否由菜单而非按钮占用  */
    private static boolean isSpecial(final int n) {
        // Only the first entry of SPECIAL_INDEXES is checked.
        for (int i = 0; i < 1; ++i) {
            if (n == SPECIAL_INDEXES[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * A one-menu JMenuBar is used so a drop-down can sit inline among the toolbar buttons.
     */
    private JMenuBar createMenu() {
        final JMenuBar menuBar;
        (menuBar = new JMenuBar()).add(this.getModifyValueMenu());
        return menuBar;
    }

    private JMenu getModifyValueMenu() {
        final JMenu menu;
        (menu = new JMenu("")).setIcon(icon(13));
        menu.setToolTipText(TOOLTIPS[13]);
        for (int i = 0; i < this.menuItems.length; ++i) {
            // No action command is set, so these items are matched by source in actionPerformed
            // after all command comparisons.
            this.menuItems[i] = new JMenuItem(MENU_LABELS[i]);
            this.menuItems[i].addActionListener(this);
            menu.add(this.menuItems[i]);
        }
        return menu;
    }

    /**
     * The action command is COMMANDS[n], and actionPerformed compares against the same array, so
     * position n's button and its dispatch branch stay paired.
     */
    private JButton createButton(final int n) {
        final JButton button;
        (button = new JButton(icon(n))).setActionCommand(COMMANDS[n]);
        button.addActionListener(this);
        button.setToolTipText(TOOLTIPS[n]);
        return button;
    }

    /**
     * Builds a relative file path "images/<command>.gif", so icons are looked up relative to the
     * process working directory.
     */
    private static ImageIcon icon(final int n) {
        final StringBuffer sb;
        (sb = new StringBuffer("images")).append(File.separator).append(
                COMMANDS[n]).append(".gif");
        return new ImageIcon(sb.toString());
    }

    @Override
    public final void repaint() {
        // Resets the maximum size to 300 by 20 on every repaint, even though buildLayout sets a
        // much wider preferred size.
        this.setMaximumSize(new Dimension(300, 20));
        super.repaint();
    }

    /**
     * Ignores indexes out of range or with no button, except 13, which always refers to the menu.
     * Example: enabling 14 sets the table's edit tracker to editing, then calls itself to disable
     * 4, so the listener gets (4, false) before (14, true).
     */
    public final void setButtonEnabled(final int n, final boolean enabled) {
        if (n >= 0 && n < this.buttons.length
                && (n == 13 || this.buttons[n] != null)) {
            // Position 13 has no button, so its state is applied to the menu bar and all four
            // items, and the listener is told about its menu entries 8 to 11.
            if (n == 13) {
                if (this.menuBar != null) {
                    this.menuBar.setEnabled(enabled);
                    for (int i = 0; i < this.menuItems.length; ++i) {
                        this.menuItems[i].setEnabled(enabled);
                    }
                    if (this.listener != null) {
                        this.listener.menuItemEnabledChanged(8, enabled);
                        this.listener.menuItemEnabledChanged(9, enabled);
                        this.listener.menuItemEnabledChanged(10, enabled);
                        this.listener.menuItemEnabledChanged(11, enabled);
                    }
                }
            } else {
                this.buttons[n].setEnabled(enabled);
            }
            // Keeps 4 and 14 mutually exclusive: whenever 14 changes, 4 is set to the opposite
            // state.
            if (n == 14) {
                if (this.table != null) {
                    this.table.getEditTracker().setEditing(enabled);
                }
                this.setButtonEnabled(4, !enabled);
            }
            if (this.listener != null) {
                this.listener.buttonEnabledChanged(n, enabled);
            }
        }
    }

    public final void setButtonColor(int n, final Color color) {
        if (4 >= 0 && 4 < this.buttons.length && color != null
                && this.buttons[4] != null) {
            this.buttons[4].setBackground(color);
        }
    }

    /**
     * Disabling 14 here enables 4 as a side effect, through the cascade in setButtonEnabled.
     */
    public final void disableEditButtons() {
        this.setButtonEnabled(5, false);
        this.setButtonEnabled(6, false);
        this.setButtonEnabled(14, false);
    }

    public final void setEnabledForState(final boolean b) {
        this.disableEditButtons();
        // Position 7 to 13 enable only when b is true and the toolbar is not read-only; for
        // example b = true with readOnly = true gives false.
        final boolean editable = b & !this.readOnly;
        this.setButtonEnabled(7, editable);
        this.setButtonEnabled(8, editable);
        this.setButtonEnabled(9, editable);
        this.setButtonEnabled(10, editable);
        this.setButtonEnabled(11, editable);
        this.setButtonEnabled(12, editable);
        this.setButtonEnabled(13, editable);
    }

    /**
     * The table model's editable flag is only synced if a table is already set; a table attached
     * later through setTable does not pick it up here.
     */
    public final void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
        this.setEnabledForState(!readOnly);
        if (this.table != null) {
            this.table.getResultModel().setEditable(!readOnly);
        }
    }

    /**
     * The same table is handed to both editor dialogs so they act on the rows shown in the
     * toolbar's table.
     */
    public final void setTable(final ResultTable table) {
        this.table = table;
        this.cellEditor.setTable(table);
        this.rowEditor.setTable(table);
    }

    public final void setListener(final ToolbarListener listener) {
        this.listener = listener;
    }

    public final CellEditorDialog getCellEditor() {
        return this.cellEditor;
    }

    public final RowEditorDialog getRowEditor() {
        return this.rowEditor;
    }

    public final JTextField getSearchField() {
        return this.searchField;
    }

    public final TableViewer getViewer() {
        return this.viewer;
    }

    public final ResultTable getTable() {
        return this.table;
    }

    public final QueryController getController() {
        return this.controller;
    }

    /**
     * Must be set before any button that reaches the controller is clicked, since those branches
     * call it without a null check.
     */
    public final void setController(final QueryController controller) {
        this.controller = controller;
    }

    /**
     * Buttons are matched by action command in a fixed order; menu items and the search field,
     * which set no command, fall through to the identity checks at the end.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
        final String actionCommand = actionEvent.getActionCommand();
        final Object source = actionEvent.getSource();
        if (actionCommand.equals(COMMANDS[0])) {
            // Running a query with unsaved edits asks first, and answering no leaves the table
            // untouched.
            if (this.table != null && this.table.isModified()
                    && Messages.confirm(Texts.CONFIRM_DISCARD_CHANGES) == Messages.NO) {
                return;
            }
            this.controller.execute();
        } else if (actionCommand.equals(COMMANDS[1])) {
            // Reads the current state before flipping it, so the icon shows the new state: if auto
            // refresh was on, the stopped icon is shown and the flag becomes false.
            if (this.controller.isAutoRefresh()) {
                this.buttons[1].setIcon(Toolbar.STOPPED_ICON);
                this.buttons[1].setToolTipText(Texts.AUTO_REFRESH_OFF);
            } else {
                this.buttons[1].setIcon(Toolbar.RUNNING_ICON);
                this.buttons[1].setToolTipText(Texts.AUTO_REFRESH_ON);
            }
            this.controller.setAutoRefresh(!this.controller.isAutoRefresh());
        } else if (actionCommand.equals(COMMANDS[2])) {
            this.controller.stop();
        } else if (actionCommand.equals(COMMANDS[4])) {
            this.controller.commit();
        } else if (actionCommand.equals(COMMANDS[3])) {
            this.controller.refresh();
        } else if (actionCommand.equals(COMMANDS[5])) {
            EditManager.undo();
        } else if (actionCommand.equals(COMMANDS[6])) {
            EditManager.redo();
        } else if (actionCommand.equals(COMMANDS[7])) {
            if (this.table != null) {
                final int rowIndex;
                // A new row is appended at index getRowCount(); a negative result means no row was
                // inserted, so no edit is recorded.
                if ((rowIndex = this.table.insertRow(this.table.getRowCount())) >= 0) {
                    final Vector rows;
                    (rows = new Vector()).add(Integer.valueOf(rowIndex));
                    EditManager
                            .perform(new EditRequest(rows, -1, 1, null,
                                    null, this));
                }
            }
        } else if (actionCommand.equals(COMMANDS[8])) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() <= 0) {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                    return;
                }
                final Vector rows;
                // Nothing is recorded when the table returns null or an empty row list.
                if ((rows = this.table.collectRows(this.table.getSelectedRows())) != null
                        && rows.size() > 0) {
                    EditManager.perform(new EditRequest(rows, -1, 3,
                            null, null, this));
                }
            }
        } else if (actionCommand.equals(COMMANDS[9])) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() <= 0) {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                    return;
                }
                final EditRequest request;
                final Vector rows;
                // The request is created inside the call so collectRowsFor can fill it in before
                // rows, type 4 and source are set on it.
                if ((rows = this.table.collectRowsFor(this.table.getSelectedRows(), request = new EditRequest())) != null
                        && rows.size() > 0) {
                    request.setRows(rows);
                    request.setType(4);
                    request.setSource(this);
                    EditManager.perform(request);
                }
            }
        } else if (actionCommand.equals(COMMANDS[10])) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() <= 0) {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                    return;
                }
                final Vector rows;
                if ((rows = this.table.collectRowsForDelete(this.table.getSelectedRows())) != null
                        && rows.size() > 0) {
                    EditManager.perform(new EditRequest(rows, -1, 5,
                            null, null, this));
                }
                // The selection is cleared even when no rows were collected for removal.
                this.table.clearSelection();
            }
        } else if (actionCommand.equals(COMMANDS[11])) {
            if (this.table != null) {
                // Editing needs exactly one selected cell; a multi-cell selection only shows a
                // message.
                if (this.table.getSelectedRowCount() == 1
                        && this.table.getSelectedColumnCount() == 1) {
                    final int selectedRow = this.table.getSelectedRow();
                    final int selectedColumn = this.table.getSelectedColumn();
                    final int columnType;
                    // Column types DATE, TIME and TIMESTAMP and the codes -101 and -102 go to
                    // DateEditor, which gets the raw value as a Date.
                    // Other types go to the text cell editor as a string, with null kept as null.
                    if ((columnType = this.table.getColumnType(selectedColumn)) != Types.DATE
                            && columnType != Types.TIME && columnType != Types.TIMESTAMP
                            && columnType != -101 && columnType != -102) {
                        final Object value;
                        final String s = ((value = this.table.getValueAt(
                                selectedRow, selectedColumn)) == null) ? null
                                : value.toString();
                        this.cellEditor.setCell(selectedRow, selectedColumn, s);
                        this.cellEditor.setVisible(true);
                    } else {
                        DateEditor.getInstance().edit(this.table, columnType);
                        // The editor is opened first, then given the value; getRawValue must
                        // return a Date or null, since any other type fails the cast.
                        DateEditor.getInstance().setDate(
                                (Date) this.table.getRawValue(selectedRow,
                                        selectedColumn));
                    }
                } else {
                    Messages.showMessage(Texts.SELECT_SINGLE_CELL);
                }
            }
        } else if (actionCommand.equals(COMMANDS[12])) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() == 1) {
                    int selectedRow;
                    // Clamps the selected row into 0 to size - 1; for example, a selected row of 5
                    // with 3 loaded rows becomes 2.
                    if ((selectedRow = this.table.getSelectedRow()) < 0) {
                        selectedRow = 0;
                    }
                    if (selectedRow >= this.table.getResultModel().getRows().size()) {
                        selectedRow = this.table.getResultModel().getRows().size() - 1;
                    }
                    final Object[] array = (Object[]) this.table.getResultModel().getRows()
                            .get(selectedRow);
                    // The row editor gets the model's own row array together with the column names
                    // and types, so it can label and type each field.
                    this.rowEditor.setRow(selectedRow, this.table.getResultModel().getColumnNames(), array,
                            this.table.getResultModel().getColumnTypes());
                    this.rowEditor.setVisible(true);
                } else {
                    Messages.showMessage(Texts.SELECT_SINGLE_ROW);
                }
            }
        } else if (actionCommand.equals(COMMANDS[14])) {
            if (this.table != null) {
                this.table.finishEditing();
            }
        } else if (actionCommand.equals(COMMANDS[15])) {
            // The viewer is given the current table, which may still be null when no result has
            // been bound.
            this.viewer.setTable(this.table);
            this.viewer.setVisible(true);
        } else if (source == this.menuItems[0]) {
            // Unlike the single-cell editor, these four menu entries only need at least one
            // selected row and column; each opens the date editor on the selection with a
            // different type code.
            if (this.table != null) {
                if (this.table.getSelectedRowCount() > 0
                        && this.table.getSelectedColumnCount() > 0) {
                    DateEditor.getInstance().edit(this.table, 0);
                } else {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                }
            }
        } else if (source == this.menuItems[1]) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() > 0
                        && this.table.getSelectedColumnCount() > 0) {
                    DateEditor.getInstance().edit(this.table, 93);
                } else {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                }
            }
        } else if (source == this.menuItems[2]) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() > 0
                        && this.table.getSelectedColumnCount() > 0) {
                    DateEditor.getInstance().edit(this.table, 91);
                } else {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                }
            }
        } else if (source == this.menuItems[3]) {
            if (this.table != null) {
                if (this.table.getSelectedRowCount() > 0
                        && this.table.getSelectedColumnCount() > 0) {
                    DateEditor.getInstance().edit(this.table, 92);
                } else {
                    Messages.showMessage(Texts.NOTHING_SELECTED);
                }
            }
        } else if (source == this.searchField) {
            // Pressing Enter in the search field fires this action and runs the controller's find.
            this.controller.find();
        }
    }

    static {
        // Both auto-refresh icons are loaded once at class initialisation and swapped on the
        // auto-refresh button when its state toggles.
        RUNNING_ICON = new ImageIcon("images" + File.separator
                + "rs_refresh_auto_on.gif");
        STOPPED_ICON = new ImageIcon("images" + File.separator
                + "rs_refresh_auto_off.gif");
    }
}
