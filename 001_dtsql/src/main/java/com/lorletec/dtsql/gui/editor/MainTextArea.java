/*
 * Provides the SQL editor component, a DtTextArea with the text/sql syntax style. It wires
 * undo/redo, clipboard and execute-statement key bindings, taking most keystrokes from the
 * preferences. It installs period-triggered auto completion from the Manager's completion provider
 * and reports caret position and lock-key state to its own status bar panel. Every undoable
 * document edit goes into one UndoManager and pushes the undo/redo enabled state to the menu bar,
 * popup menu and script toolbar. As the user types, the caret listener builds the current word one
 * character at a time; when a known completion key is followed by another word, it records that
 * word as an alias in the provider's alias map, and a semicolon clears that map.
 */
package com.lorletec.dtsql.gui.editor;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.editor.ac.AutoCompletion;
import com.lorletec.dtsql.gui.editor.ac.CompCellRenderer;
import com.lorletec.dtsql.gui.exec.ExecuteObject;
import com.lorletec.dtsql.gui.menu.SMenuDefines;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.DtTextArea;
import com.lorletec.dtsql.gui.objs.StatusBarPanel;
import com.lorletec.dtsql.gui.popmenu.TextPopMenu;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBar;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Listens to its own caret, so every caret move or selection change passes through
 * displaySelectionInfo.
 */
public class MainTextArea extends DtTextArea implements CaretListener {

	public static final String TYPE_CATALOG = "catalog";
	public static final String TYPE_SCHEMA = "schema";
	public static final String TYPE_TABLE = "table";
	public static final String TYPE_VIEW = "view";
	public static final String TYPE_COLUMN = "column";
	public static final String TYPE_INDEX = "index";
	public static final String TYPE_CONSTRAINT = "constraint";
	public static final String TYPE_TRIGGER = "trigger";
	public static final String TYPE_DATATYPE = "datatype";
	public static final String TYPE_PROCEDURE = "procedure";
	public static final String TYPE_FUNCTION = "function";
	public static final String TYPE_PARAMETER = "parameter";
	public static final String TYPE_SEQUENCE = "sequence";
	public static final String TYPE_TABLESPACE = "tablespace";
	public static final String TYPE_PACKAGE = "package";

	public static final String TYPE_RULE = "rule";
	public static final String TYPE_BUFFERPOOL = "bufferpool";

	private static final long serialVersionUID = 5170119297274403068L;
	/**
	 * Shared by the Undo/Redo actions, undo(), redo() and updateButtons, which reads
	 * canUndo/canRedo to enable the matching controls.
	 */
	private UndoManager undoManager = new UndoManager();
	/**
	 * Set to this instance near the end of the constructor; the anonymous actions test it for null
	 * because they are created before that assignment.
	 */
	private MainTextArea textArea = null;
	private SQLEditorPanel sqlEditorPanel = null;
	private RTextScrollPane textScrollPanel = null;
	private DBPanel dbPanel = new DBPanel();
	/**
	 * Each editor owns its status bar panel; the caret listener, Insert and Caps Lock actions
	 * write position and key state into it.
	 */
	private StatusBarPanel statusBarPanel = new StatusBarPanel();
	private ScriptToolBar scriptToolBar = null;
	private DtTabbedPane resultTabPane = null;
	private ExecuteObject execObject = null;

	public MainTextArea() {
		// Wrapping the area in an RTextScrollPane gives it the line-number gutter, which the
		// editor preference shows or hides.
		textScrollPanel = new RTextScrollPane(this);
		textScrollPanel
				.setLineNumbersEnabled(Preferences.getEditorOptions().isShowLineNum());
		this.setSyntaxEditingStyle("text/sql");
		this.addCaretListener(this);
		this.setWrapStyleWord(true);

		// The shared popup menu is attached only when Manager.isFree() is false.
		if (!Manager.isFree()) this.setPopupMenu(Manager.getPopMenu());
		this.setTabsEmulated(Preferences.getEditorOptions().isReplaceTab());
		// The tab size preference is applied only when tabs are emulated with spaces.
		if (Preferences.getEditorOptions().isReplaceTab()){
			this.setTabSize(Preferences.getEditorOptions().getTabSize());
		}
		// Every undoable document change is recorded and immediately refreshes the enabled state
		// of the undo/redo controls and the save command.
		this.getDocument().addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				undoManager.addEdit(e.getEdit());
				updateButtons();
			}
		});

		// Bound to the preference undo keystroke below; failures are swallowed, and unlike undo()
		// it does not call updateButtons.
		getActionMap().put("Undo", new AbstractAction("Undo") {
			private static final long serialVersionUID = 2483662246124753616L;

			public void actionPerformed(ActionEvent evt) {
				try {
					if (undoManager.canUndo()) {
						undoManager.undo();
					}
				} catch (Exception e) {
				}
			}
		});

		getActionMap().put("Redo", new AbstractAction("Redo") {

			private static final long serialVersionUID = 1032490994164517423L;

			public void actionPerformed(ActionEvent evt) {
				try {
					if (undoManager.canRedo()) {
						undoManager.redo();
					}
				} catch (Exception e) {
				}
			}
		});

		// Registered under the area's toggle-mode action key, this action reads the current text
		// mode and shows it in the status bar rather than changing it.
		getActionMap().put("RTA.ToggleTextModeAction", new AbstractAction("Insert") {
			private static final long serialVersionUID = 7663088773689128181L;

			public void actionPerformed(ActionEvent evt) {
				try {
					if (textArea != null
							&& textArea.getTextMode() == RSyntaxTextArea.INSERT_MODE) {
						statusBarPanel.setInsert(true);
					} else {
						statusBarPanel.setInsert(false);

					}
				} catch (Exception e) {
				}
			}
		});

		getActionMap().put("OnCapsLock", new AbstractAction("OnCapsLock") {
			private static final long serialVersionUID = 4711206524548141227L;

			public void actionPerformed(ActionEvent evt) {
				try {
					// Skipped when Tools.getOS() returns 5; the toolkit may throw
					// UnsupportedOperationException when it cannot read lock keys, and that case
					// leaves the indicator unchanged.
					if (textArea != null && Tools.getOS() != 5) {
						try {
							if (textArea.getToolkit().getLockingKeyState(
									KeyEvent.VK_CAPS_LOCK)) {
								statusBarPanel.setCaps(true);
							} else {
								statusBarPanel.setCaps(false);
							}

						} catch (UnsupportedOperationException e) {
						}
					}
				} catch (Exception e) {
				}

			}
		});

		// Runs XCommand.executeCurrent on this editor; it is bound to Ctrl+Enter further down, a
		// fixed key that does not come from the preferences.
		getActionMap().put("Execute Current SQL",
				new AbstractAction("Execute Current SQL") {
					private static final long serialVersionUID = 4711206524548141227L;

					public void actionPerformed(ActionEvent evt) {
						try {
							if (textArea != null) {
								XCommand.executeCurrent(textArea);
							}
						} catch (Exception e) {
						}

					}
				});

		// Edit to match keystrokes from preferences

		String cutKey = "Menu->" + MSG.MENU_EDIT + "->" + MSG.MENU_EDIT_CUT;
		// Keys are menu paths of the form "Menu->" + menu + "->" + item, used to look up the
		// user's key code and modifier mask in the preference menu map.
		String copyKey = "Menu->" + MSG.MENU_EDIT + "->" + MSG.MENU_EDIT_COPY;
		String pasteKey = "Menu->" + MSG.MENU_EDIT + "->" + MSG.MENU_EDIT_PASTE;
		String redoKey = "Menu->" + MSG.MENU_EDIT + "->" + MSG.MENU_EDIT_REDO;
		String undoKey = "Menu->" + MSG.MENU_EDIT + "->" + MSG.MENU_EDIT_UNDO;

		// The names "Redo" and "Undo" must match the action map entries above for these keystrokes
		// to reach those actions.
		this.getInputMap().put(
				KeyStroke.getKeyStroke(Preferences.getKeyBinding().getMenuMap().get(redoKey).getKeyCode(),
						Preferences.getKeyBinding().getMenuMap().get(redoKey).getMask()),
				"Redo");
		this.getInputMap().put(
				KeyStroke.getKeyStroke(Preferences.getKeyBinding().getMenuMap().get(undoKey).getKeyCode(),
						Preferences.getKeyBinding().getMenuMap().get(undoKey).getMask()),
				"Undo");
		// Cut, copy and paste are registered under TransferHandler's own action names, so the
		// input map entries below resolve to them.
		this.getActionMap()
				.put(TransferHandler.getCutAction().getValue(Action.NAME),
						TransferHandler.getCutAction());
		this.getActionMap().put(TransferHandler.getCopyAction().getValue(Action.NAME),
				TransferHandler.getCopyAction());
		this.getActionMap()
				.put(TransferHandler.getPasteAction().getValue(Action.NAME),
						TransferHandler.getPasteAction());
		this.getInputMap()
				.put(KeyStroke.getKeyStroke(Preferences.getKeyBinding().getMenuMap().get(cutKey).getKeyCode(),
						Preferences.getKeyBinding().getMenuMap().get(cutKey).getMask()),
						TransferHandler.getCutAction().getValue(Action.NAME));
		this.getInputMap()
				.put(KeyStroke.getKeyStroke(Preferences.getKeyBinding().getMenuMap().get(copyKey).getKeyCode(),
						Preferences.getKeyBinding().getMenuMap().get(copyKey).getMask()),
						TransferHandler.getCopyAction().getValue(Action.NAME));
		this.getInputMap()
						.put(KeyStroke.getKeyStroke(Preferences.getKeyBinding().getMenuMap().get(pasteKey).getKeyCode(),
								Preferences.getKeyBinding().getMenuMap().get(pasteKey).getMask()),
								TransferHandler.getPasteAction().getValue(Action.NAME));
		// Pressing Caps Lock refreshes the status bar indicator through the OnCapsLock action.
		this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_CAPS_LOCK, 0),
				"OnCapsLock");
		this.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK),
						"Execute Current SQL");

		textArea = this;
		this.setFont(Preferences.getFontOptions().getEditorFont());

		// Completion pops up when a period is typed and also completes automatically; the same
		// provider supplies the tooltips.
		AutoCompletion ac = new AutoCompletion(Manager.getCompletionProvider());
		ac.setListCellRenderer(new CompCellRenderer());
		ac.install(textArea);
		ac.setTriggerKey(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, 0));
		ac.setAutoCompleteEnabled(true);
		textArea.setToolTipSupplier(Manager.getCompletionProvider());
		// Tooltips from the supplier appear only for components registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(textArea);

		// Adds this editor's input map to the key-binding preferences' exec SQL list.
		Preferences.getKeyBinding().getExecSQLVec().add(getInputMap());
		
		//Enable Replace
		getSearchInfo().setReplaceEnabled(true);
	}

	/**
	 * Returns an array containing the line numbers of all selected lines.
	 * 
	 * @return An array containing the line numbers of all selected lines, or
	 *         null if the selection lies on the first line only
	 */
	public int[] getSelectedLines() {
		int start = 0;
		int end = 0;
		
		
		// Any exception from the offset lookups ends in the null return at the bottom.
		try {
			start = getLineOfOffset(getSelectionStart());
			end = getLineOfOffset(getSelectionEnd());
			boolean startAtZero=false;
			
			// Start is raised to 1 only to pass the start>0 test and is then set back to 0, so
			// null results exactly when end is 0.
			if((end>0)&&(start==0)){
				start=1;
				startAtZero=true;
			}
			if(start>0&&end>0){
				if(startAtZero){
					start=0;
				}
			}else{
				return null;
			}
			
			int[] lines = new int[end - start + 1];
			for (int i = 0; i < lines.length; i++) {
				lines[i] = start + i;
			}
			return lines;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Caret offset after the last handled move; displaySelectionInfo compares it with the new
	 * offset to tell typing, single deletes and jumps apart.
	 */
	private int prevPosition = 0;
	/**
	 * A completion key waiting for its alias, or null when none is pending.
	 */
	private String prevWord = null;
	/**
	 * Characters of the word currently being typed, collected one at a time.
	 */
	private StringBuffer newWord = new StringBuffer();

	public void caretUpdate(CaretEvent e) {
		displaySelectionInfo(e.getDot(), e.getMark());
	}

	private void displaySelectionInfo(int dot, int mark) {
		// Without a selection, the status bar shows 1-based offset, line and column. A selection
		// enables the selection commands, drops the tracked words and returns before prevPosition
		// is updated.
		if (dot == mark) {
			statusBarPanel.setPos(getCaretPosition() + 1, getCaretLineNumber() + 1,
					getCaretOffsetFromLineStart() + 1);
			XCommand.setTextSelectionEnabled(false);
		} else {
			XCommand.setTextSelectionEnabled(true);
			prevWord = null;
			newWord.delete(0, newWord.length());
			return;
		}

		// A caret exactly one step ahead of the last position is treated as one typed character,
		// and the character just before the caret is read back.
		if (prevPosition + 1 == getCaretPosition()) {
			// when pressing a new letter
			String lastLetter = null;
			try {
				lastLetter = getText(getCaretPosition() - 1, 1);
			} catch (Exception ex) {
			}
			// Whitespace or a comma ends the current word.
			if (" ".equals(lastLetter) || "\t".equals(lastLetter)
					|| "\r".equals(lastLetter) || "\n".equals(lastLetter)
					|| ",".equals(lastLetter)) {

				if (prevWord == null) {
					// The completed word becomes prevWord only if it is an exact-case key of the
					// completion map.
					if (newWord.length() > 0 && hasTable(newWord.toString())) {
						prevWord = newWord.toString();
					}
					newWord.delete(0, newWord.length());
				} else {
					if (newWord.length() > 0) {
						// Skipping "as" lets "emp as e" and "emp e" give the same result. With key
						// "emp", typing "emp e " sets prevWord to "emp" at the first space, and at
						// the second space stores alias e for emp.
						if ("as".equalsIgnoreCase(newWord.toString())) {
							newWord.delete(0, newWord.length());
						} else {
							setAliasName(prevWord, newWord.toString());
							prevWord = null;
							newWord.delete(0, newWord.length());
						}
					} else {
						newWord.delete(0, newWord.length()); // nothing to do
					}
				}
			} else if (";".equals(lastLetter)) {
				// A semicolon drops every alias collected so far along with the tracked words.
				prevWord = null;
				newWord.delete(0, newWord.length());
				Manager.getCompletionProvider().getAliasMap().clear();
			} else if (".".equals(lastLetter)) {
				// A period resets word tracking.
				prevWord = null;
				newWord.delete(0, newWord.length());
			} else {
				newWord.append(lastLetter);

			}
		} else if (prevPosition - 1 == getCaretPosition()) { // when a character
																// has been deleted
			int length = getText().length();
			// The caret is at the end of the text after a one-step backward move, so the last
			// character of the text was deleted.
			if (length == getCaretPosition()) { // the last character has been
												// deleted
				if (newWord.length() > 0) {
					newWord.delete(newWord.length() - 1, newWord.length());
				} else {
					prevWord = null;
					newWord.delete(0, newWord.length());
				}
			} else {
				try {
					// If the character now at the caret is a space, only the last letter of the
					// word is removed. With an empty buffer that delete throws, and the catch
					// below resets instead.
					if (" ".equals(getText(getCaretPosition(), 1))) { // the end
																		// of a word
																		// has been
																		// deleted
						newWord.delete(newWord.length() - 1, newWord.length());
					} else {
						prevWord = null;
						newWord.delete(0, newWord.length());
					}
				} catch (Exception ex) {
					prevWord = null;
					newWord.delete(0, newWord.length());
				}
			}
		} else {
			// Any other caret jump, such as a click or arrow movement, discards the tracked words.
			prevWord = null;
			newWord.delete(0, newWord.length());
		}

		prevPosition = getCaretPosition();
	}

	/**
	 * Lets a caller supply the pending table name directly, so the next word the user types and
	 * ends with a separator is stored as its alias.
	 */
	public void addNewWord(String text) {
		newWord.delete(0, newWord.length());
		prevWord = text;
	}

	/**
	 * Compares the exact string against the completion map keys; null gives false.
	 */
	private boolean hasTable(String name) {
		if (name == null)
			return false;
		return Manager.getCompletionProvider().getCompletions().containsKey(name)
				;
	}
	
	/**
	 * Both sides are lowercased and trimmed, and the alias is stored only if the lowercased name
	 * is a completion key. Example: ("EMP ", "E") maps "e" to "emp" when "emp" is a key; a blank
	 * name or alias is ignored.
	 */
	private void setAliasName(String name, String alias) {
		if (name == null || name.trim().length() == 0 || alias == null
				|| alias.trim().length() == 0) {
			return;
		}
		name = name.toLowerCase().trim();
		alias = alias.toLowerCase().trim();

		if (Manager.getCompletionProvider().getCompletions().containsKey(name)) {
			Manager.getCompletionProvider().getAliasMap().put(alias, name);
		}

	}

	/**
	 * Each control is updated in its own try block, so one that is absent (scriptToolBar stays
	 * null until set) does not stop the rest. Save is enabled after every edit, undo or redo.
	 */
	private void updateButtons() {
		try{
		Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_REDO, undoManager.canRedo());
		} catch (Exception e) {
		}
		try{
		Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_UNDO, undoManager.canUndo());
		} catch (Exception e) {
		}
		try{
		Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_REDO, undoManager.canRedo());
		} catch (Exception e) {
		}
		try {
		Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_UNDO, undoManager.canUndo());
		} catch (Exception e) {
		}
		try {
			scriptToolBar.setButtonEnabled(ScriptToolBarDefines.INDEX_REDO,
					undoManager.canRedo());
		} catch (Exception e) {
		}
		try {
			scriptToolBar.setButtonEnabled(ScriptToolBarDefines.INDEX_UNDO,
					undoManager.canUndo());
		} catch (Exception e) {
		}
		XCommand.enableSave(true);
	}

	/**
	 * Exceptions from undoing with nothing to undo are swallowed, and the controls are refreshed
	 * either way.
	 */
	public void undo() {
		try {
			undoManager.undo();
		} catch (Exception e) {
		}
		updateButtons();
	}

	public void redo() {
		try {
			undoManager.redo();
		} catch (Exception e) {
		}
		updateButtons();
	}

	public RTextScrollPane getTextScrollPanel() {
		return textScrollPanel;
	}

	public DBPanel getDbPanel() {
		return dbPanel;
	}

	public StatusBarPanel getStatusBarPanel() {
		return statusBarPanel;
	}

	public ScriptToolBar getScriptToolBar() {
		return scriptToolBar;
	}

	/**
	 * The database panel receives the same toolbar.
	 */
	public void setScriptToolBar(ScriptToolBar scriptToolBar) {
		this.scriptToolBar = scriptToolBar;
		dbPanel.setToolBar(scriptToolBar);
	}

	public DtTabbedPane getResultTabPane() {
		return resultTabPane;
	}

	public void setResultTabPane(DtTabbedPane resultTabPane) {
		this.resultTabPane = resultTabPane;
	}

	public ExecuteObject getExecObject() {
		return execObject;
	}

	public void setExecObject(ExecuteObject execObject) {
		this.execObject = execObject;
	}

	public SQLEditorPanel getSqlEditorPanel() {
		return sqlEditorPanel;
	}

	public void setSqlEditorPanel(SQLEditorPanel sqlEditorPanel) {
		this.sqlEditorPanel = sqlEditorPanel;
	}

	

}
