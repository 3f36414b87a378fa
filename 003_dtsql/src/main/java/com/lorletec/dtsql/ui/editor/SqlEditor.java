/*
 * Builds the SQL text area used in each editor tab. It applies syntax style, tab, line-number and
 * font settings from ConfigRegistry, installs undo/redo, clipboard, caps-lock and execute actions
 * on keystrokes, and owns a connection panel and a status bar. The package-private undoManager,
 * statusBar and editor fields are shared with this package's action and listener classes, which
 * call back into updateUndoState. caretUpdate watches one-character caret moves to assemble typed
 * words and stores a keyword followed by another word as an alias in the event bus's alias map.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.d.dialog.EditableTextArea;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.StatusBar;
import com.lorletec.dtsql.ui.execute.ExecuteTask;
import com.lorletec.dtsql.d.toolbar.MainToolBar;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.ui.editor.keys.KeyBinder;
import com.lorletec.dtsql.ui.editor.keys.KeyHandler;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.undo.UndoManager;

import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * <p>Description: SQL text area with undo/redo, configurable key bindings<br>
 * and tracking of typed words to remember aliases for completion.</p>
 */

public final class SqlEditor extends EditableTextArea implements CaretListener {

    /**
     * Receives edits from EditorUndoListener, and is read by the undo and redo actions and by
     * updateUndoState.
     */
    UndoManager undoManager = new UndoManager();
    /**
     * Set to this at the end of the constructor; EditorInsertModeAction reads it, and the key
     * binder and tooltip setup use it.
     */
    SqlEditor editor = null;
    private EditorPanel owner = null;
    private RTextScrollPane scrollPane = null;
    private ConnectionSelectPanel connectionPanel = new ConnectionSelectPanel();
    /**
     * Shared with EditorInsertModeAction, which sets its insert flag; caretUpdate writes the caret
     * position to it.
     */
    StatusBar statusBar = new StatusBar();
    /**
     * Toolbar whose undo and redo buttons updateUndoState sets; it is null until setCurrentItem is
     * called.
     */
    private MainToolBar currentItem = null;
    private EditorTabs handler = null;
    private ExecuteTask helper = null;
    /**
     * Caret offset seen on the previous unselected caretUpdate; comparing it with the new offset
     * separates a single forward or backward step from a jump.
     */
    private int caretPosition = 0;
    /**
     * Keyword waiting for a possible alias; null when none is pending.
     */
    private String currentWord = null;
    /**
     * Characters typed since the last separator, that is, the word in progress.
     */
    private StringBuffer wordBuffer = new StringBuffer();

    /** Creates new SqlEditor */
    public SqlEditor() {
        super();
        scrollPane = new RTextScrollPane(this);
        // Line numbers, tab emulation and tab size are read from the chained editor options while
        // the editor is being built.
        scrollPane.setLineNumbersEnabled(ConfigRegistry.getChainedEditorOptions().isLineNumbers());
        setSyntaxEditingStyle(SYNTAX_STYLE_SQL);
        addCaretListener(this);
        setWrapStyleWord(true);
        // The popup menu is installed only when AppContext.isRecordSetEmpty() returns false.
        if (!AppContext.isRecordSetEmpty()) {
            setPopupMenu(AppContext.getSqlEngine());
        }
        setTabsEmulated(ConfigRegistry.getChainedEditorOptions().isTabsEmulated());
        if (ConfigRegistry.getChainedEditorOptions().isTabsEmulated()) {
          setTabSize(ConfigRegistry.getChainedEditorOptions().getTabSize());
        }
        // Every document edit passes through EditorUndoListener, which records it and refreshes
        // the undo and redo controls.
        getDocument().addUndoableEditListener(new EditorUndoListener(this));
        getActionMap().put("Undo", new EditorUndoAction(this, "Undo"));
        getActionMap().put("Redo", new EditorRedoAction(this, "Redo"));
        // Replacing the text area's toggle-text-mode entry sends that key to
        // EditorInsertModeAction, which updates the status bar's insert indicator.
        getActionMap().put("RTA.ToggleTextModeAction", new EditorInsertModeAction(this, "Insert"));
        getActionMap().put("OnCapsLock", new CapsLockAction(this, "OnCapsLock"));
        getActionMap().put("Execute Current SQL", new ExecuteAction(this, "Execute Current SQL"));
        // Binding names are built as Menu->edit menu->item from UiStrings, and each name is looked
        // up in the tool options' bindings map and cast to KeyBinding to get its key code and
        // modifiers.
        String cutKey = ("Menu->" + UiStrings.editMenu + "->" + UiStrings.cut);
        String copyKey = ("Menu->" + UiStrings.editMenu + "->" + UiStrings.copy);
        String pasteKey = ("Menu->" + UiStrings.editMenu + "->" + UiStrings.paste);
        String redoKey = ("Menu->" + UiStrings.editMenu + "->" + UiStrings.redo);
        String undoKey = ("Menu->" + UiStrings.editMenu + "->" + UiStrings.undo);
        // Maps the configured redo keystroke to the Redo action registered above; the undo mapping
        // that follows uses the same pattern.
        getInputMap().put(KeyStroke.getKeyStroke(((KeyBinding)ConfigRegistry.
                                                  getChainedToolOptions().getBindings().get(
                                                          redoKey)).getKeyCode(), ((KeyBinding)ConfigRegistry.
                                                                                   getChainedToolOptions()
                                                                                   .
                                                                                   getBindings().get(redoKey))
                                                                                  .getModifiers()),
                          "Redo");
        getInputMap().put(KeyStroke.getKeyStroke(((KeyBinding)ConfigRegistry.
                                                  getChainedToolOptions().getBindings().get(
                                                          undoKey)).getKeyCode(), ((KeyBinding)ConfigRegistry.
                                                                                   getChainedToolOptions()
                                                                                   .
                                                                                   getBindings().get(undoKey))
                                                                                  .getModifiers()),
                          "Undo");
        // The standard TransferHandler cut, copy and paste actions are registered under their own
        // NAME values, which the configured keystrokes below refer to.
        getActionMap().put(TransferHandler.getCutAction().getValue(Action.NAME),
                           TransferHandler.getCutAction());
        getActionMap().put(TransferHandler.getCopyAction().getValue(Action.NAME),
                           TransferHandler.getCopyAction());
        getActionMap().put(TransferHandler.getPasteAction().getValue(Action.NAME),
                           TransferHandler.getPasteAction());
        getInputMap().put(KeyStroke.getKeyStroke(((KeyBinding)ConfigRegistry.
                                                  getChainedToolOptions().getBindings().get(
                                                          cutKey)).getKeyCode(), ((KeyBinding)ConfigRegistry.
                                                                                  getChainedToolOptions().
                                                                                  getBindings().get(cutKey))
                                                                                 .getModifiers()),
                          TransferHandler.getCutAction().getValue(
                                  Action.NAME));
        getInputMap().put(KeyStroke.getKeyStroke(((KeyBinding)ConfigRegistry.
                                                  getChainedToolOptions().getBindings().get(
                                                          copyKey)).getKeyCode(), ((KeyBinding)ConfigRegistry.
                                                                                   getChainedToolOptions()
                                                                                   .
                                                                                   getBindings().get(copyKey))
                                                                                  .getModifiers()),
                          TransferHandler.getCopyAction().getValue(
                                  Action.NAME));
        getInputMap().put(KeyStroke.getKeyStroke(((KeyBinding)ConfigRegistry.
                                                  getChainedToolOptions().getBindings().get(
                                                          pasteKey)).getKeyCode(), ((KeyBinding)ConfigRegistry.
                                                                                    getChainedToolOptions()
                                                                                    .
                                                                                    getBindings().get(pasteKey))
                                                                                  .getModifiers()),
                          TransferHandler.getPasteAction().getValue(
                                  Action.NAME));
        // Caps Lock and Ctrl+Enter are fixed keys and do not depend on the configurable bindings.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_CAPS_LOCK, 0), "OnCapsLock");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), "Execute Current SQL");
        this.editor = this;
        setFont(ConfigRegistry.getChainedViewOptions().getFont());
        /* key binder triggered by '.' */
        KeyBinder accel = new KeyBinder(AppContext.getEventBus());
        // A plain period keystroke triggers this key binder, which works on this editor through a
        // KeyHandler and is wired to the application event bus.
        accel.setHandler(new KeyHandler());
        accel.setTarget(editor);
        accel.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, 0));
        accel.setEnabled(true);
        // The event bus also supplies tooltips, and registering with the shared ToolTipManager is
        // what makes them appear.
        editor.setToolTipSupplier(AppContext.getEventBus());
        ToolTipManager.sharedInstance().registerComponent(editor);
        // register this input map with the tool options
        ConfigRegistry.getChainedToolOptions().getInputMapList().add(this.getInputMap());

        this.getOptions().setWordWrap(true);
    }

    /**
     * Returns the numbers of the lines touched by the selection,
     * or null if the selection lies within the first line.
     *
     * @return int[]
     */
    public final int[] getSelectedLineNumbers() {
        int[] lines = null;
        try {
            int start = getLineOfOffset(this.getSelectionStart());
            int end = getLineOfOffset(this.getSelectionEnd());
            int subst = 0;
            if (end > 0 && start == 0) {
                start++;
                subst++;
            }
            if (start > 0 && end > 0) {
                if (subst > 0) {
                    start = 0;
                }
                lines = new int[end - start + 1];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = start + i;
                }
            }
        } catch (Exception e) {}
        return lines;
    }

    /**
     * Updates the status bar and collects the typed word so that an alias
     * written after a known name can be remembered.
     *
     * @param e CaretEvent
     */
    public final void caretUpdate(CaretEvent e) {
        // Dot equal to mark means no selection: the status bar gets the 1-based offset, line and
        // column, file actions are set to false and word tracking continues; with a selection,
        // file actions are set to true and tracking resets.
        if (e.getDot() == e.getMark()) {
            statusBar.setPosition(getCaretPosition() + 1, getCaretLineNumber() + 1,
                                  getCaretOffsetFromLineStart() + 1);
            MainActions.setFileActionsEnabled(false);
            // A forward step of exactly one offset is treated as one typed character, which is
            // read back from just before the caret.
            if (caretPosition + 1 == this.getCaretPosition()) {
                String lastLetter = null;
                try {
                    lastLetter = this.getText(this.getCaretPosition() - 1, 1);
                } catch (Exception ex) {}
                // Space, tab, CR, LF and comma end a word. Example: typing 'orders o ' makes
                // 'orders' the currentWord if it is a key of the keyword map, then maps alias 'o'
                // to 'orders'; 'orders as o ' gives the same result because a lone 'as' is
                // dropped.
                if (" ".equals(lastLetter) || "\t".equals(lastLetter) || "\r".equals(lastLetter) ||
                    "\n".equals(lastLetter) || ",".equals(lastLetter)) {
                    if (currentWord == null) {
                        if (wordBuffer.length() > 0) {
                            String str = wordBuffer.toString();
                            // This keyword test uses the word as typed, while the alias step below
                            // lowercases the name before testing it again.
                            if (str != null &&
                                AppContext.getEventBus().getKeywords().containsKey(str)) {
                                currentWord = wordBuffer.toString();
                            }
                        }
                        wordBuffer.delete(0, wordBuffer.length());
                    } else if (wordBuffer.length() > 0) {
                        // 'as' in any letter case is discarded while currentWord stays pending, so
                        // the next word becomes the alias.
                        if ("as".equalsIgnoreCase(wordBuffer.toString())) {
                            wordBuffer.delete(0, wordBuffer.length());
                        } else {
                            String name = currentWord;
                            String alias = wordBuffer.toString();
                            if (name != null && name.trim().length() != 0 && alias != null &&
                                alias.trim().length() != 0) {
                                // Name and alias are stored lowercased and trimmed, with the alias
                                // as the map key.
                                name = name.toLowerCase().trim();
                                alias = alias.toLowerCase().trim();
                                if (AppContext.getEventBus().getKeywords().containsKey(name)) {
                                    AppContext.getEventBus().getAliases().put(alias, name);
                                }
                            }
                            // The pending keyword is used up after one alias attempt, whether or
                            // not a mapping was stored.
                            currentWord = null;
                            wordBuffer.delete(0, wordBuffer.length());
                        }

                    } else {
                        wordBuffer.delete(0, wordBuffer.length());
                    }
                } else if (";".equals(lastLetter)) {
                    // A semicolon ends the statement, so the pending word, the buffer and every
                    // remembered alias are cleared.
                    currentWord = null;
                    wordBuffer.delete(0, wordBuffer.length());
                    AppContext.getEventBus().getAliases().clear();
                } else if (".".equals(lastLetter)) {
                    // A period resets word tracking but keeps the alias map.
                    currentWord = null;
                    wordBuffer.delete(0, wordBuffer.length());
                } else {
                    // Any other character extends the word in progress.
                    wordBuffer.append(lastLetter);
                }

            } else if (caretPosition - 1 == this.getCaretPosition()) {
                // A backward step of one trims the last buffered character when the caret is at
                // the end of the text or just before a space; at the end of the text with an empty
                // buffer, or before any other character, tracking resets.
                int len = 0;
                if ((len = this.getText().length()) == this.getCaretPosition()) {
                    if (wordBuffer.length() > 0) {
                        wordBuffer.delete(wordBuffer.length() - 1, wordBuffer.length());
                    } else {
                        currentWord = null;
                        wordBuffer.delete(0, wordBuffer.length());
                    }

                } else {
                    try {
                        if (" ".equals(this.getText(this.getCaretPosition(), 1))) {
                            wordBuffer.delete(wordBuffer.length() - 1, wordBuffer.length());
                        } else {
                            currentWord = null;
                            wordBuffer.delete(0, wordBuffer.length());
                        }
                    } catch (Exception ex) {
                        currentWord = null;
                        wordBuffer.delete(0, wordBuffer.length());
                    }

                }
            } else {
                // Any other caret move abandons the word in progress.
                currentWord = null;
                wordBuffer.delete(0, wordBuffer.length());
            }
            // Recorded after every unselected update so the next event can compare against it.
            caretPosition = this.getCaretPosition();
        } else {
            MainActions.setFileActionsEnabled(true);
            currentWord = null;
            wordBuffer.delete(0, wordBuffer.length());
        }
    }

    /**
     * Clears the buffered word and sets the pending keyword from outside, so the next word ended
     * by a separator is treated as its alias.
     */
    public final void setCurrentWord(String setWord) {
        wordBuffer.delete(0, wordBuffer.length());
        currentWord = setWord;
    }

    /**
     * Pushes canUndo and canRedo into query-history items 11 and 12, SQL-engine items 0 and 1, and
     * toolbar buttons 5 and 6. Each call has its own try, so one failing target, such as a null
     * toolbar, does not skip the others. Edit actions are then enabled unconditionally.
     */
    final void updateUndoState() {
        try {
            AppContext.getQueryHistory().setItemEnabled(12, undoManager.canRedo());
        } catch (Exception ge) {}
        try {
            AppContext.getQueryHistory().setItemEnabled(11, undoManager.canUndo());
        } catch (Exception ge) {}
        try {
            AppContext.getSqlEngine().setItemEnabled(1, undoManager.canRedo());
        } catch (Exception ge) {}
        try {
            AppContext.getSqlEngine().setItemEnabled(0,
                    undoManager.canUndo());
        } catch (Exception ge) {}
        try {
            currentItem.setButtonEnabled(6,
                                         undoManager.canRedo());
        } catch (Exception ge) {}
        try {
            currentItem.setButtonEnabled(5,
                                         undoManager.canUndo());
        } catch (Exception ge) {}
        MainActions.setEditActionsEnabled(true);
    }

    /**
     * Unlike EditorUndoAction, this refreshes the undo and redo controls after undoing; the
     * CannotUndoException thrown when nothing is left is ignored.
     */
    public final void undo() {
        try {
            undoManager.undo();
        } catch (Exception e) {
        }
        updateUndoState();
    }

    /**
     * Works like undo but for redo; the control refresh runs even when the redo fails.
     */
    public final void redo() {
        try {
            undoManager.redo();
        } catch (Exception e) {}
        updateUndoState();
    }

    public final RTextScrollPane getScrollPane() {
        return scrollPane;
    }

    public final ConnectionSelectPanel getConnectionPanel() {
        return connectionPanel;
    }

    public final StatusBar getStatusBar() {
        return statusBar;
    }

    public final MainToolBar getCurrentItem() {
        return currentItem;
    }
    /**
     * Also hands the toolbar to the connection panel, which rebuilds its connection list and
     * refreshes the toolbar state at once.
     */
    public final void setCurrentItem(MainToolBar aCurrentItem) {
        currentItem = aCurrentItem;
        this.connectionPanel.setCurrentItem(aCurrentItem);
    }
    public final EditorTabs getHandler() {
        return handler;
    }
    public final void setHandler(EditorTabs aHandler) {
        handler = aHandler;
    }
    public final ExecuteTask getHelper() {
        return helper;
    }
    public final void setHelper(ExecuteTask aHelper) {
        helper = aHelper;
    }
    public final EditorPanel getOwner() {
        return owner;
    }
    public final void setOwner(EditorPanel aOwner) {
        owner = aOwner;
    }
}
