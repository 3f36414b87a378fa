/*
 * Static command handlers that the menus, toolbars and popups call to act on the SQL editor, the
 * connection tree and database objects. Most tree commands read Manager.getSelectedNode() and find
 * the owning Session through NewNodeTools. They then either open a dialog, or ask the session's
 * DbSubData for SQL and hand it to SQLFrame.showSQL with a NewLoader action code. Editor commands
 * work on the MainTextArea of the selected editor tab. Execution wraps editor text in an
 * ExecuteObject that either starts on an ExecuteThread or waits in PromptVarFrame. Two toolbar
 * button states double as shared flags: the save button marks unsaved text for exit(), and the
 * commit button holds the inverse of auto-commit.
 */
package com.lorletec.dtsql.control;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.ScriptSaver;
import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.gui.AboutFrame;
import com.lorletec.dtsql.gui.config.PreferencesFrame;
import com.lorletec.dtsql.gui.dbcon.ConnectionFrame;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.editor.LogFrame;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.gui.exec.ExecuteObject;
import com.lorletec.dtsql.gui.menu.SMenuDefines;
import com.lorletec.dtsql.gui.meta.SystemInfoFrame;
import com.lorletec.dtsql.gui.objs.HistoryFrame;
import com.lorletec.dtsql.gui.objs.PromptVarFrame;
import com.lorletec.dtsql.gui.popmenu.TextPopMenu;
import com.lorletec.dtsql.gui.prop.ExportPropFrame;
import com.lorletec.dtsql.gui.prop.ImportPropFrame;
import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.toolbar.SToolBarDefines;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBar;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.gui.tools.ControlFrame;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tools.call.ExecuteProcedureFrame;
import com.lorletec.dtsql.gui.tools.call.ExecuteSelectFrame;
import com.lorletec.dtsql.gui.tools.copy.CopyTableFrame;
import com.lorletec.dtsql.gui.tools.create.CreateCatalogFrame;
import com.lorletec.dtsql.gui.tools.create.CreateFrame;
import com.lorletec.dtsql.gui.tools.create.CreateGenericFrame;
import com.lorletec.dtsql.gui.tools.create.CreateIndexFrame;
import com.lorletec.dtsql.gui.tools.create.CreateProcedureFrame;
import com.lorletec.dtsql.gui.tools.create.CreateRuleFrame;
import com.lorletec.dtsql.gui.tools.create.CreateSchemaFrame;
import com.lorletec.dtsql.gui.tools.create.CreateSequenceFrame;
import com.lorletec.dtsql.gui.tools.create.CreateTableFrame;
import com.lorletec.dtsql.gui.tools.create.CreateTablespaceFrame;
import com.lorletec.dtsql.gui.tools.create.CreateTriggerFrame;
import com.lorletec.dtsql.gui.tools.create.CreateUserFrame;
import com.lorletec.dtsql.gui.tools.create.CreateViewPanel;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tools.data.ExportSchemaFrame;
import com.lorletec.dtsql.gui.tools.data.ImportData;
import com.lorletec.dtsql.gui.tools.data.ImportDataFrame;
import com.lorletec.dtsql.gui.tools.drop.DropPanel;
import com.lorletec.dtsql.gui.tools.edit.EditFrame;
import com.lorletec.dtsql.gui.tools.edit.table.AddColumnsPanel;
import com.lorletec.dtsql.gui.tools.edit.table.AlterColumnPanel;
import com.lorletec.dtsql.gui.tools.edit.table.CreateConstraintFrame;
import com.lorletec.dtsql.gui.tools.edit.table.EditTableFrame;
import com.lorletec.dtsql.gui.tools.edit.table.RenameColumnPanel;
import com.lorletec.dtsql.gui.tools.rename.RenamePanel;
import com.lorletec.dtsql.gui.tools.view.ViewFrame;
import com.lorletec.dtsql.gui.tree.SNodeEnumeration;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.format.SQLFormat;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.RuleInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.sql.objs.UserInfo;
import com.lorletec.dtsql.thread.ExecuteThread;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.PrintUtilities;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.io.File;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JTable;

/**
 * User commands controller
 */

public class XCommand {
    /**
     * Built during class initialisation and reused by every about() call, so the about window is
     * one instance for the whole application rather than a new frame per request.
     */
    private static AboutFrame aboutFrame = new AboutFrame();

    // -------------------- File Menu --------------------

    /** Open file */
    public static void open() {
        // Whatever Tools.open returns, including null, goes straight to open(File). A null result
        // takes that method's untitled branch, which unbinds the editor from any file and retitles
        // the window, instead of leaving everything untouched.
        open(Tools.open(null));
    }

    /** Open file with file name */
    public static void open(File file) {
        // With no editor tab selected there is no text area to load into, so the command does
        // nothing at all, not even a title change.
        if (getCurrentTextArea() == null)
            return;
        try {
            // A null file only unbinds the editor and resets the title. The text already in the
            // editor stays, because close() is not called on this path.
            if (file == null) {
                getCurrentTextArea().getSqlEditorPanel().setFile(null);
                Manager.getMainFrame().setTitle(
                        MSG.TITLE_MAIN + " - " + "Untitled");
            } else {
                // The recent-file menu is refreshed before the file is read, so it changes even if
                // reading fails below. The extension stored in StatusOptions keeps its dot. For
                // "report.sql" the last dot is at index 6 and ".sql" is stored. A name such as
                // ".profile" has its only dot at index 0, fails the greater-than-zero test and
                // stores an empty extension.
                Manager.getMenuBar().updateRecentFiles();

                // update file extension
                if (file.getAbsoluteFile().getName().lastIndexOf('.') > 0)
                    StatusOptions.setFileExt(file.getAbsoluteFile().getName()
                            .substring(
                                    file.getAbsoluteFile().getName()
                                            .lastIndexOf('.')));
                else
                    StatusOptions.setFileExt("");

                // close() empties the editor, unbinds the file and clears the title before the new
                // text arrives. A read error therefore leaves an empty, untitled editor rather
                // than the old content shown under a new name.
                close();

                // The whole file is read with the encoding chosen in the preferences and replaces
                // the editor text in one call. Any read or decoding exception jumps to the catch
                // block below, after close() has already emptied the editor.
                getCurrentTextArea()
                        .setText(
                                Tools.readFile(file.getAbsolutePath(),
                                        Preferences.getFileEncodingOptions()
                                                .getFileEncoding()));
                // The file is bound only after its text has loaded, so a later save() writes back
                // to this path without asking for a name.
                getCurrentTextArea().getSqlEditorPanel().setFile(file);
                // Moving the caret to offset 0 starts the view at the top of the file rather than
                // wherever setText left it.
                getCurrentTextArea().setCaretPosition(0);
                // Unlike save(), which puts only the bare path in the title, this form prefixes
                // the application title and a dash.
                Manager.getMainFrame().setTitle(
                        MSG.TITLE_MAIN + " - " + file.getAbsolutePath());
                // The save state is reset last, after setText, so the freshly loaded text counts
                // as saved and exit() does not warn about it.
                enableSave(false);
            }
        } catch (Exception ex) {
            // The message is the exception's toString(), i.e. its class name followed by its
            // message. The editor keeps whatever state it had reached before the failure.
            ShowMessage.showError(ex.toString());
        }
    }

    /** Close file */
    public static void close() {
        // Without a selected editor there is nothing to clear. The recycle step in finally is
        // skipped too, because this return comes before the try.
        if (getCurrentTextArea() == null)
            return;
        try {
            // Unbinding the file comes first, so a later save() sees no file and prompts for a new
            // name.
            getCurrentTextArea().getSqlEditorPanel().setFile(null);
            getCurrentTextArea().setText("");
            Manager.getMainFrame().setTitle(null);
        } catch (Exception ex) {
            // A failure while clearing is swallowed without a message, and the finally block still
            // runs the recycle step.
            return;
        } finally {
            // recycle() runs on every path through the try: when clearing succeeds, when it fails,
            // and when the catch returns early.
            RecycleThread.getInstance().recycle();
        }
    }

    /** Save file */
    public static void save() {
        // No editor means nothing to save. The return sits before the try, so no recycle happens
        // on this path.
        if (getCurrentTextArea() == null)
            return;
        try {
            // An editor not yet bound to a file needs a name first, so this branch behaves like a
            // save-as with no preset path.
            if (getCurrentTextArea().getSqlEditorPanel().getFile() == null) {
                File file = Tools.save(null);

                // A null from the save dialog clears the binding and the title and returns,
                // skipping enableSave(false). The finally block still recycles, and the save
                // button keeps its state.
                if (file == null) {
                    getCurrentTextArea().getSqlEditorPanel().setFile(null);
                    Manager.getMainFrame().setTitle(null);
                    return;
                } else {
                    // The text is written with the preference encoding before the editor is bound
                    // to the new file. A failed write therefore leaves the editor unbound, and the
                    // catch shows the error.
                    Tools.writeFile(file.getAbsolutePath(), Preferences
                            .getFileEncodingOptions().getFileEncoding(),
                            getCurrentTextArea().getText());
                    // The title here is the bare path, unlike open(), which prefixes the
                    // application title.
                    Manager.getMainFrame().setTitle(file.getAbsolutePath());
                    getCurrentTextArea().getSqlEditorPanel().setFile(file);
                    // The recent-file menu is refreshed only after a successful first save to a
                    // new path. The branch below that overwrites a bound file leaves the menu
                    // alone.
                    Manager.getMenuBar().updateRecentFiles();
                }
            } else {// current path
                // A bound file is overwritten in place with no dialog, and with no change to the
                // title or the recent-file menu.
                Tools.writeFile(getCurrentTextArea().getSqlEditorPanel()
                        .getFile().getAbsolutePath(), Preferences
                        .getFileEncodingOptions().getFileEncoding(),
                        getCurrentTextArea().getText());
            }
            // Save is disabled only after a successful write. A cancel or a write exception
            // returns before this line, so the dirty state stays.
            enableSave(false);
        } catch (Exception ex) {
            // Returning here skips the enable step, so after a failed write the document stays
            // marked as unsaved and exit() will still warn.
            ShowMessage.showError(ex.toString());
            return;
        } finally {
            // recycle() runs after every save attempt, including a cancelled dialog and a failed
            // write.
            RecycleThread.getInstance().recycle();
        }
    }

    /** Save file as */
    public static void saveAs() {
        // Save-as needs a current editor; without one it silently does nothing.
        if (getCurrentTextArea() == null)
            return;
        try {
            // The dialog is preset with the current file's absolute path when there is one, and
            // with null for an unbound editor.
            String fileName = null;
            if (getCurrentTextArea().getSqlEditorPanel().getFile() == null) {
                fileName = null;
            } else {
                fileName = getCurrentTextArea().getSqlEditorPanel().getFile()
                        .getAbsolutePath();
            }

            // Tools.save returns the chosen file or null, and only a non-null result is written.
            File file = Tools.save(fileName);

            // Cancelling keeps the old binding and title, unlike save(), which clears both when
            // its dialog returns null.
            if (file == null) {
                return;
            } else {
                // The write happens before the title and binding change, so a failed write keeps
                // the editor attached to its old file.
                Tools.writeFile(file.getAbsolutePath(), Preferences
                        .getFileEncodingOptions().getFileEncoding(),
                        getCurrentTextArea().getText());
                Manager.getMainFrame().setTitle(file.getAbsolutePath());
                getCurrentTextArea().getSqlEditorPanel().setFile(file);
                // The dialog put the file at the top of the recent list; the menu shows it.
                Manager.getMenuBar().updateRecentFiles();
            }
            // Unlike save(), this has no recycle step. A cancelled dialog returns before this
            // line, so the dirty state stays.
            enableSave(false);
        } catch (Exception ex) {
            // Any exception, including one from the write, ends up here as a message, and the save
            // button keeps its current state.
            ShowMessage.showError(ex.toString());
        }
    }

    /** Show export or import properties */
    public static void export(boolean isExport) {
        // The flag only picks which singleton property frame is shown. Nothing is exported or
        // imported by this call.
        if (isExport)
            ExportPropFrame.getInstance().setVisible(true);
        else
            ImportPropFrame.getInstance().setVisible(true);
    }

    /** Print a component */
    public static void print(Component component) {
        // A null component is ignored: nothing is printed and no message appears.
        if (component == null)
            return;
        try {
            // JTable.print substitutes the page number for {0}, so page 3 carries the footer "- 3
            // -". NORMAL mode prints the table at its current size across pages rather than
            // shrinking it to the page width.
            if (component instanceof JTable) {
                MessageFormat header = null;
                MessageFormat footer = new MessageFormat("- {0} -");
                ((JTable) component).print(JTable.PrintMode.NORMAL, header,
                        footer);
            } else if (component instanceof MainTextArea) {
                // The text area gets the same null header and footer pattern through its own
                // print(header, footer).
                MessageFormat header = null;
                MessageFormat footer = new MessageFormat("- {0} -");
                ((MainTextArea) component).print(header, footer);
            } else {
                // Any other component falls back to PrintUtilities. All three branches share the
                // empty catch below, so a print failure produces no message.
                PrintUtilities.printComponent(component);
            }
        } catch (Exception ex) {
        }
    }

    /** Exit application */
    public static void exit() {
        // The save button is enabled by enableSave(true). Its state therefore decides whether the
        // unsaved-changes prompt or the plain exit prompt applies. Either prompt is skipped when
        // its preference is off.
        if (Manager.getToolBar().isButtonEnabled(SToolBarDefines.INDEX_SAVE)) {
            // With unsaved text, the unsaved-changes question is asked only when the preference
            // enables it. Answering no cancels the exit before anything is saved.
            if (Preferences.getEditorOptions().isConfirmUnsaved()) {
                if (ShowMessage.showInfoConfirm(MSG.TEXT_INFO_EXIT_NO_SAVE) == ShowMessage.NO_OPTION) {
                    return;
                }
            }
        } else {
            // With nothing unsaved, the plain exit question is asked only if its preference is on.
            // Again, no cancels the exit.
            if (Preferences.getEditorOptions().isConfirmExit()) {
                if (ShowMessage.showInfoConfirm(MSG.TEXT_INFO_EXIT) == ShowMessage.NO_OPTION) {
                    return;
                }
            }
        }

        // save scripts
        ScriptSaver.saveScripts();

        // The scripts are saved before System.exit(0) ends the JVM at once, so anything that must
        // persist has to be written before this call. Status 0 reports a normal exit.
        System.exit(0);
    }

    // -------------------- Edit Menu --------------------

    /** Get current text area */
    public static MainTextArea getCurrentTextArea() {
        // Returns null while the main frame or its tab pane is not yet built, so callers must
        // check for null. Most commands in this class start with that check.
        if (Manager.getMainFrame() == null
                || Manager.getMainFrame().getMainTabPane() == null) {
            return null;
        } else if (Manager.getMainFrame().getMainTabPane()
                .getSelectedComponent() != null
                && Manager.getMainFrame().getMainTabPane()
                        .getSelectedComponent() instanceof SQLEditorPanel) {
            // The text area is reached through the editor panel's script toolbar, not through the
            // panel itself. Each call re-reads the selected tab, so repeated calls follow the
            // user's tab changes.
            return ((SQLEditorPanel) Manager.getMainFrame().getMainTabPane()
                    .getSelectedComponent()).getScriptToolBar().getTextArea();
        } else {
            return null;
        }
    }

    /** Undo text area */
    public static void undo(MainTextArea textArea) {
        // A null area, as getCurrentTextArea gives with no editor tab, makes undo a no-op.
        if (textArea != null) {
            textArea.undo();
        }
    }

    /** Redo text area */
    public static void redo(MainTextArea textArea) {
        // Same null rule as undo.
        if (textArea != null) {
            textArea.redo();
        }
    }

    /** Cut */
    public static void cut(MainTextArea textArea) {
        // Cut, copy and paste ignore a null area and drop any exception they raise, so these
        // commands never show an error.
        try {
            if (textArea != null) {
                textArea.cut();
            }
        } catch (Exception ex) {
        }
    }

    /** Copy */
    public static void copy(MainTextArea textArea) {
        // Same null and exception handling as cut().
        try {
            if (textArea != null) {
                textArea.copy();
            }
        } catch (Exception ex) {
        }
    }

    /** Paste */
    public static void paste(MainTextArea textArea) {
        // Same null and exception handling as cut().
        try {
            if (textArea != null) {
                textArea.paste();
            }
        } catch (Exception ex) {
        }
    }

    /** Find/replace string */
    public static void replace() {
        // Only shows the shared search frame. The replacement itself goes through
        // replace(MainTextArea, String).
        SearchFrame.getFrame().setVisible(true);
    }

    /** Replace string act */
    public static void replace(MainTextArea textArea, String text) {
        // Shared by delete, block and line commenting, and case conversion. A null text or a null
        // area does nothing.
        if (text == null || textArea == null)
            return;
        try {
            // The start is read before replaceSelection because the replacement moves the
            // selection; it anchors the reselect below.
            int start = textArea.getSelectionStart();
            textArea.replaceSelection(text);
            textArea.setSelectionStart(start);
            // The inserted text ends up selected. For example, a selection from 10 to 15 replaced
            // by "abc" becomes a selection from 10 to 13, and an empty text collapses it to an
            // empty selection at 10.
            textArea.setSelectionEnd(start + text.length());
        } catch (Exception ex) {
        }
    }

    /** Find next */
    public static void findNext() {
    }

    /** Find previous */
    public static void findPrev() {
    }

    /** Goto line */
    public static void gotoLine() {
        // Only shows the go-to-line panel; the jump itself happens in that panel.
        Manager.getGotoLinePanel().setVisible(true);
    }

    /** Delete */
    public static void delete(MainTextArea textArea) {
        // Deleting means replacing the selection with an empty string, so with nothing selected
        // there is nothing to remove.
        replace(textArea, "");
    }

    /** Select all */
    public static void selectAll(MainTextArea textArea) {
        // Same null and exception handling as cut().
        try {
            if (textArea != null) {
                textArea.selectAll();
            }
        } catch (Exception ex) {
        }
    }

    /** Comment selected lines */
    public static void commentLines(MainTextArea textArea) {
        // Prefixes each selected line with "--", or the caret line when no lines are selected. The
        // whole span is swapped in a single replace call.
        if (textArea == null)
            return;
        try {
            // getSelectedLines gives the line indexes of the selection. A null or empty array
            // sends control to the single-line branch below.
            int[] sel = textArea.getSelectedLines();
            if (sel != null && sel.length > 0) {
                int startSel = 0;
                int endSel = 0;

                // The span runs from the start of the first selected line to the end of the last
                // one, so a partly selected line is commented whole.
                int start = textArea.getLineStartOffset(sel[0]);
                int end = textArea.getLineEndOffset(sel[sel.length - 1]);

                // A negative end offset is treated as the end of the text.
                if (end < 0) {
                    end = textArea.getText().length();
                }

                // Lines are joined without adding separators, so any line breaks come only from
                // the text read back for each line. For example, lines "a" and "b" give "--a" and
                // "--b" with whatever separator each read included between them.
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < sel.length; i++) {
                    startSel = textArea.getLineStartOffset(sel[i]);
                    endSel = textArea.getLineEndOffset(sel[i]);

                    // A line whose end offset is negative is cut off at the span end.
                    if (endSel < 0) {
                        endSel = end;
                    }
                    // Lines whose offsets do not form a valid range are skipped rather than
                    // aborting the whole command.
                    if (startSel >= 0 && endSel >= startSel) {
                        buff.append("--").append(
                                textArea.getText(startSel, endSel - startSel));
                    }
                }
                // Selecting the full span first makes the replace swap all lines at once and leave
                // the commented block selected.
                textArea.select(start, end);
                replace(textArea, buff.toString());
            } else if (textArea.getCaretLineNumber() >= 0) {// current line
                // With no selected lines, only the line holding the caret is commented.
                int line = textArea.getCaretLineNumber();
                int start = textArea.getLineStartOffset(line);
                // The end offset plus one reaches one character past the line end. It is capped
                // at the text length, so the final line is still covered.
                int end = Math.min(textArea.getLineEndOffset(line) + 1, textArea.getText().length());
                // The computed range is selected so replace() swaps exactly that line for its
                // commented form.
                textArea.select(start, end);
                replace(textArea, "--"
                        + textArea.getText(start, end - start));

            }
        } catch (Exception ex) {
        }
    }

    /** Uncomment selected lines */
    public static void uncommentLines(MainTextArea textArea) {
        // Reverses commentLines with the same span and fallback rules. Lines that are not
        // commented pass through unchanged.
        if (textArea == null)
            return;
        try {
            int[] sel = textArea.getSelectedLines();
            if (sel != null && sel.length > 0) {
                int startSel = 0;
                int endSel = 0;

                // The span bounds are computed as in commentLines, so each touched line is
                // rewritten whole.
                int start = textArea.getLineStartOffset(sel[0]);
                int end = textArea.getLineEndOffset(sel[sel.length - 1]);

                if (end < 0) {
                    end = textArea.getText().length();
                }

                StringBuffer buff = new StringBuffer();
                String temp = null;
                for (int i = 0; i < sel.length; i++) {
                    startSel = textArea.getLineStartOffset(sel[i]);
                    endSel = textArea.getLineEndOffset(sel[i]);

                    if (endSel < 0) {
                        endSel = end;
                    }
                    if (startSel >= 0 && endSel >= startSel) {
                        temp = textArea.getText(startSel, endSel - startSel);

                        // Only a line whose trimmed text starts with "--" changes. replaceFirst
                        // removes the first "--", which for such a line is the leading one after
                        // any indent. For example, "  --select 1" becomes "  select 1", while
                        // "select 1 -- note" stays as it is.
                        if (temp != null && temp.trim().startsWith("--")) {
                            temp = temp.replaceFirst("--", "");
                        }
                        // Each line's text is appended whether or not it changed, so the rebuilt
                        // span keeps every line.
                        buff.append(temp);
                    }
                }
                textArea.select(start, end);
                replace(textArea, buff.toString());
            } else if (textArea.getCaretLineNumber() >= 0) {// current line
                // With no selection only the caret line is considered.
                int line = textArea.getCaretLineNumber();
                int start = textArea.getLineStartOffset(line);
                // As in commentLines, one character past the line end is included, capped at the
                // text length.
                int end = Math.min(textArea.getLineEndOffset(line) + 1, textArea.getText().length());

                // The text is read before anything is selected, because nothing changes when this
                // line is not commented.
                String temp = textArea.getText(start, end - start);

                // Nothing is selected or replaced unless the trimmed line starts with "--", so an
                // uncommented line leaves the caret and selection untouched.
                if (temp.length() > 0 && temp.trim().startsWith("--")) {
                    temp = temp.replaceFirst("--", "");
                    textArea.select(start, end);
                    replace(textArea, temp);
                }
            }
        } catch (Exception ex) {
        }
    }

    /** Comment a text block */
    public static void commentBlock(MainTextArea textArea) {
        // A null area does nothing.
        if (textArea == null)
            return;
        try {
            String text = textArea.getSelectedText();
            if (text != null && text.length() > 0) {
                StringBuffer buff = new StringBuffer().append("/*").append(text)
                        .append("*/");
                replace(textArea, buff.toString());
            }
        } catch (Exception ex) {
        }
    }

    /** Convert to upper case */
    public static void toUpperCase(MainTextArea textArea) {
        // If getSelectedText() returns null, or the area itself is null, the call throws before
        // replace(), and the catch ends the command with no change.
        try {
            replace(textArea, textArea.getSelectedText().toUpperCase());
        } catch (Exception ex) {
        }
    }

    /** Convert to lower case */
    public static void toLowerCase(MainTextArea textArea) {
        try {
            // Same flow as toUpperCase, converting to lower case instead.
            replace(textArea, textArea.getSelectedText().toLowerCase());
        } catch (Exception ex) {
        }
    }

    // -------------------- View Menu --------------------

    /** Config preference */
    public static void preference() {
        // Opens the singleton preferences frame through showFrame() rather than setVisible.
        PreferencesFrame.getInstance().showFrame();
    }

    // -------------------- Query Menu --------------------

    /** Add query window */
    public static void addEditor() {
        // The new editor panel is created before any tab changes.
        SQLEditorPanel newPanel = new SQLEditorPanel();

        // The tab count minus one indexes the last tab, which is removed here.
        Manager.getMainFrame().getMainTabPane()
                .removeTabAt(
                        Manager.getMainFrame().getMainTabPane().getTabCount()
                                - 1);
        Manager.getMainFrame().getMainTabPane()
                .addTab(1, MSG.TITLE_SQL_EDITOR, newPanel, 2);
        // After the editor is added, a tab with an empty title and no component is added again,
        // replacing the last tab that was removed above.
        Manager.getMainFrame().getMainTabPane().addTab(3, "", null, 1);
        // Selecting the new panel makes getCurrentTextArea() return its text area from now on.
        Manager.getMainFrame().getMainTabPane().setSelectedComponent(newPanel);

        // The new editor's database panel is refreshed last, once the panel is selected.
        newPanel.getScriptToolBar().getTextArea().getDbPanel().doRefresh();
    }

    // -------------------- Help menu --------------------

    /** Show about dialog */
    public static void about() {
        // Shows the shared instance created with the class; no new frame is built.
        aboutFrame.setVisiable(true);
    }

    /** Online help */
    public static void help() {
        // Opens the online user guide in the browser through Tools.openURL.
        Tools.openURL("http://www.vendor.example/docs/userguides.htm");
    }

    /** Check update */
    public static void checkUpdate() {
        // Opens the update-check page. The version sent is the literal written in this query
        // string.
        Tools.openURL("http://www.vendor.example/checkupdate.php?version=6.7.1");
    }

    /** Show/update license */
    public static void license() {
        // The key frame is owned by Manager and only made visible here.
        Manager.getKeyFrame().setVisible(true);
    }

    /** Purchase product */
    public static void purchase() {
        // Opens the purchase page through Tools.openURL.
        String url = "http://www.vendor.example/purchases.php";
        Tools.openURL(url);
    }

    /** Download */
    public static void download() {
        // Opens the download page through Tools.openURL.
        String url = "http://www.vendor.example/downloads.htm";
        Tools.openURL(url);
    }

    // -------------------- Connection Menu --------------------

    /** Connect selected connection */
    public static void connectSelected() {
        // A tree with a root but no connections starts creating a connection instead of
        // connecting. A null root falls through to the else branch.
        if (Manager.getRoot() != null && Manager.getRoot().getChildCount() == 0) {
            createConnection();
        } else {
            // The selected node is mapped to the connection node that owns it, so connecting works
            // from any node under a connection.
            STreeNode node = NewNodeTools.getConnectionNode(Manager
                    .getSelectedNode());

            // Without an owning connection the user gets a warning and nothing connects.
            if (node == null) {
                ShowMessage.showWarn(MSG.MXB0020);
            } else {
                // connect() takes no node; on this path the selection is used only for the lookup
                // above.
                NewNodeTools.connect();
                // The selected node is displayed again so the main frame shows the state after
                // connecting.
                Manager.getMainFrame().displayNode(Manager.getSelectedNode());
            }
        }
    }

    /** Connect all connections */
    public static void connectAll() {
        // Connects every connection through NewNodeTools, so no selection is needed.
        NewNodeTools.connectAll();
    }

    /** Close selected connection */
    public static void closeConnection() {
        // Closing needs a connection above the selection; otherwise a warning is shown.
        STreeNode node = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());
        if (node == null) {
            ShowMessage.showWarn(MSG.MXB0020);
        } else {
            // The connection node is looked up again from the selection and closed, then the
            // selected node is redisplayed to show the change.
            NewNodeTools.closeConnectionNode(NewNodeTools
                    .getConnectionNode(Manager.getSelectedNode()));
            Manager.getMainFrame().displayNode(Manager.getSelectedNode());
        }
    }

    /** Close all connections */
    public static void closeAllConnections() {
        // The confirmation is asked only when the preference is on; with it off, all connections
        // close at once. When asked, only a yes answer proceeds.
        if (!Preferences.getConnectionOptions().isConfirmDisconAll()
                || ShowMessage.showInfoConfirm(MSG.CXF0040) == ShowMessage.YES_OPTION) {
            NewNodeTools.closeAllConnectionNodes();
            Manager.getMainFrame().displayNode(Manager.getSelectedNode());
        }
    }

    /** Create a connection */
    public static void createConnection() {
        // Creating a connection starts from the driver frame.
        DriverFrame.getInstance().setVisible(true);
    }

    /** Edit a connection */
    public static void editConnection() {
        // Editing works on the connection that owns the selected node, not necessarily on the node
        // itself.
        STreeNode node = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());
        if (node == null) {
            ShowMessage.showWarn(MSG.MXB0020);
        } else {
            Info info = node.getInfo();
            // The connection is identified by name, and a node without info passes a null name.
            // The name is set before the frame is shown, so the frame opens on that connection.
            ConnectionFrame.getInstance().setConnection(
                    info == null ? null : info.getName());
            ConnectionFrame.getInstance().setVisible(true);
        }
    }

    /** Remove a connection */
    public static void removeConnection() {
        // Removal is delegated to ConnectionFrame by name. This method shows no confirmation of
        // its own.
        STreeNode node = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());
        if (node == null) {
            ShowMessage.showWarn(MSG.MXB0020);
        } else {
            Info info = node.getInfo();
            ConnectionFrame.getInstance().removeConnection(
                    info == null ? null : info.getName());
        }
    }

    /** Duplicate a connection */
    public static void dulicateConnection() {
        // Same owner lookup and null-name rule as editConnection; the copying is left to
        // ConnectionFrame.
        STreeNode node = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());
        if (node == null) {
            ShowMessage.showWarn(MSG.MXB0020);
        } else {
            Info info = node.getInfo();
            String name = info == null ? null : info.getName();
            ConnectionFrame.getInstance().duplicateConnection(name);
        }
    }

    /** Move up a connection */
    public static void conMoveUp() {
        // Moves the owning connection up by name; a node without info passes a null name.
        STreeNode node = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());
        if (node == null) {
            ShowMessage.showWarn(MSG.MXB0020);
        } else {
            Info info = node.getInfo();
            ConnectionFrame.getInstance().moveUp(
                    info == null ? null : info.getName());
        }
    }

    /** Move down a connection */
    public static void conMoveDown() {
        // Mirror of conMoveUp, moving the connection down.
        STreeNode node = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());
        if (node == null) {
            ShowMessage.showWarn(MSG.MXB0020);
        } else {
            Info info = node.getInfo();
            ConnectionFrame.getInstance().moveDown(
                    info == null ? null : info.getName());
        }
    }

    /** Sort connections */
    public static void sort() {
        // Sorting is left to ConnectionFrame and needs no selection.
        ConnectionFrame.getInstance().sort();
    }

    // -------------------- Node Menu --------------------

    /** Node expand selected node */
    public static void nodeExpandSelected() {
        // Expanding needs a selected node; otherwise a warning is shown.
        if (Manager.getSelectedNode() == null) {
            ShowMessage.showWarn(MSG.MXB0030);
        } else {
            // Only the subtree under the selected node is expanded.
            Manager.getCtree().expandSubNodes(Manager.getSelectedNode());
        }
    }

    /** Node expand all nodes */
    public static void nodeExpandAll() {
        // Expands every node in the tree.
        Manager.getCtree().expandAll();
    }

    /** Node collapse selected node */
    public static void nodeCollapseSelected() {
        // Same selection rule as expanding.
        if (Manager.getSelectedNode() == null) {
            ShowMessage.showWarn(MSG.MXB0030);
        } else {
            Manager.getCtree().collapseSubNodes(Manager.getSelectedNode());
        }
    }

    /** Node collapse all nodes */
    public static void nodeCollapseAll() {
        // Collapses every node in the tree.
        Manager.getCtree().collapseAll();
    }

    /** Refresh the connection of the selected node */
    public static void refreshNodes() {
        // Refreshes the connection that owns the selected node. With no such connection the
        // command silently does nothing.
        STreeNode connNode = NewNodeTools.getConnectionNode(Manager
                .getSelectedNode());

        if (connNode != null) {
            NewNodeTools.refreshNode(connNode);
        }
    }

    // -------------------- Text window --------------------

    /** Execute current statement */
    public static void executeCurrent(MainTextArea textArea) {
        // Runs the selection, or the statement around the caret, against the editor's own
        // connection.
        if (textArea == null)
            return;
        // Blank text warns before any connection check is made.
        if (textArea.getText() == null
                || textArea.getText().trim().length() == 0) {
            ShowMessage.showWarn(MSG.TXB0030);
            return;
        }
        // The connection and catalog come from the editor's database panel, not from the tree
        // selection.
        ConnectionInfo dbInfo = textArea.getDbPanel().getDatabaseInfo();
        String catalog = textArea.getDbPanel().getDatabase();

        // An unconnected editor, with no ConnectionInfo or no session, gets an error and nothing
        // runs.
        if (dbInfo == null || dbInfo.getSession() == null) {
            ShowMessage.showError(MSG.TXB0040);
            return;
        }

        // A non-empty selection runs as it is and skips both statement-finding modes below.
        String sql = textArea.getSelectedText();

        if (sql == null || sql.length() == 0) {
            // The preference chooses between semicolon delimiting and the block rules of
            // Tools.getSQLBlock.
            if (Preferences.getEditorOptions().isSqlSemiColon()) {
                int carPos = textArea.getCaretPosition();

                // lastIndexOf searches backward from the character before the caret, and indexOf
                // searches forward from the caret. The statement is therefore the text between the
                // nearest semicolons around the caret, without either semicolon.
                int start = textArea.getText().lastIndexOf(";", carPos - 1);
                int end = textArea.getText().indexOf(";", carPos);

                // A missing semicolon before the caret gives start 0, otherwise start lands just
                // after it; a missing one after the caret ends at the text end. Example: in
                // "a;b;c" with the caret at 3, start is 2 and end is 3, giving "b". With the caret
                // at 0, lastIndexOf with -1 finds nothing, so start is 0 and end is 1, giving "a".
                if (start < 0)
                    start = 0;
                else
                    start++;
                if (end < 0)
                    end = textArea.getText().length();

                // Two adjacent semicolons around the caret leave nothing to run. For example,
                // "a;;b" with the caret at 2 gives start 2 and end 2, so the warning is shown.
                if (end <= start) {
                    ShowMessage.showWarn(MSG.TXB0050);
                    return;
                }

                // The statement excludes both semicolons, but any whitespace around it is kept.
                sql = textArea.getText().substring(start, end);
            } else {
                // Without semicolon delimiting, the block around the caret is taken from
                // Tools.getSQLBlock.
                sql = Tools.getSQLBlock(textArea.getText(), textArea
                        .getCaretPosition());

                // Only the semicolon at the block's edge is cut, on whichever side the block
                // carries it; semicolons between its statements stay. A block that both starts and
                // ends with ";" keeps its trailing one.
                if (sql.trim().startsWith(";")) {
                    sql = sql.substring(sql.indexOf(";") + 1);
                } else if (sql.trim().endsWith(";")) {
                    sql = sql.substring(0, sql.lastIndexOf(";"));
                }
            }
        }

        // clear log
        textArea.getResultTabPane().getLogPanel().displaySQL("");

        // The fifth argument is the inverse of the commit button. autoCommit(ScriptToolBar,
        // boolean) sets that button to the opposite of the auto-commit flag, so this passes the
        // current auto-commit state to the execution.
        ExecuteObject execObj = new ExecuteObject(dbInfo.getSession(), sql,
                catalog, textArea, !textArea.getScriptToolBar()
                        .isButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT), true,
                true, true, NewLoader.ACTION_EXECUTE);

        // The object is stored on the text area before execution starts, so executeStop() can find
        // it.
        textArea.setExecObject(execObj);

        // Prompting is switched on before the variable check below.
        execObj.setPrompt(true);

        // With variable binding on and prompt variables found in the split statements, the object
        // goes to PromptVarFrame and no thread is started here. Otherwise an ExecuteThread runs it
        // at once.
        if (Preferences.getEditorOptions().isVarBind()
                && PromptVarFrame.hasPrompt(execObj.getSqls())) {
            PromptVarFrame.getInstance().setData(execObj);
        } else
            new ExecuteThread(execObj).start();
    }

    /** Execute all statements */
    public static void executeAll(MainTextArea textArea, boolean allInOne) {
        // Runs the whole editor text, with the same text and connection checks as executeCurrent.
        if (textArea == null)
            return;
        if (textArea.getText() == null
                || textArea.getText().trim().length() == 0) {
            ShowMessage.showWarn(MSG.TXB0030);
            return;
        }
        // The connection and catalog come from the editor's database panel, as in executeCurrent.
        ConnectionInfo dbInfo = textArea.getDbPanel().getDatabaseInfo();
        String catalog = textArea.getDbPanel().getDatabase();

        if (dbInfo == null || dbInfo.getSession() == null) {
            ShowMessage.showError(MSG.TXB0040);
            return;
        }

        // clear log
        textArea.getResultTabPane().getLogPanel().displaySQL("");

        // The whole text is passed, with auto-commit read from the commit button as in
        // executeCurrent. allInOne fills the slot where executeCurrent always passes true.
        ExecuteObject execObj = new ExecuteObject(dbInfo.getSession(),
                textArea.getText(), catalog, textArea,
                !textArea.getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT), true,
                allInOne, true, NewLoader.ACTION_EXECUTE);
        // Stored so executeStop() can reach this run.
        textArea.setExecObject(execObj);

        execObj.setPrompt(true);

        // Same prompt-or-thread choice as executeCurrent.
        if (Preferences.getEditorOptions().isVarBind()
                && PromptVarFrame.hasPrompt(execObj.getSqls())) {
            PromptVarFrame.getInstance().setData(execObj);
        } else
            new ExecuteThread(execObj).start();
    }

    /** Execute explain SQL */
    public static void executeExplain(MainTextArea textArea) {
        // Runs database-specific explain statements for the whole editor text.
        if (textArea == null)
            return;
        if (textArea.getText() == null
                || textArea.getText().trim().length() == 0) {
            ShowMessage.showWarn(MSG.TXB0030);
            return;
        }
        ConnectionInfo dbInfo = textArea.getDbPanel().getDatabaseInfo();
        String catalog = textArea.getDbPanel().getDatabase();

        // Explain also needs the session's DbSubData, because the explain SQL is built there.
        if (dbInfo == null || dbInfo.getSession() == null
                || dbInfo.getSession().getDbSubData() == null) {
            ShowMessage.showError(MSG.TXB0040);
            return;
        }

        // The explain statements are built from the full text, never from the selection.
        String[] sqls = dbInfo.getSession().getDbSubData().getExplainSQL(
                textArea.getText());

        // With no explain SQL the method returns silently, before the log is cleared.
        if (sqls == null || sqls.length <= 0)
            return;

        // clear log
        textArea.getResultTabPane().getLogPanel().displaySQL("");

        // Uses the array form of ExecuteObject, with the same flags as executeCurrent.
        ExecuteObject execObj = new ExecuteObject(dbInfo.getSession(), sqls,
                catalog, textArea, !textArea.getScriptToolBar()
                        .isButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT), true,
                true, true, NewLoader.ACTION_EXECUTE);
        textArea.setExecObject(execObj);

        execObj.setPrompt(true);

        // Same prompt-or-thread choice as executeCurrent.
        if (Preferences.getEditorOptions().isVarBind()
                && PromptVarFrame.hasPrompt(execObj.getSqls())) {
            PromptVarFrame.getInstance().setData(execObj);
        } else
            new ExecuteThread(execObj).start();
    }

    /** Stop executing sql statements */
    public static void executeStop(MainTextArea textArea) {
        // Only a run stored by one of the execute methods can be stopped; without one nothing
        // happens.
        if (textArea == null || textArea.getExecObject() == null)
            return;
        // Only the stopped flag is set. Nothing is interrupted or waited on in this method.
        textArea.getExecObject().setStopped(true);
    }

    /** Auto commit action */
    public static void autoCommit(ScriptToolBar toolbar) {
        // An enabled commit button is read as the request to turn auto-commit on. The overload then
        // disables it, so repeated calls toggle.
        autoCommit(toolbar, toolbar.isButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT));
    }

    /** Auto commit action */
    public static void autoCommit(ScriptToolBar toolbar, boolean enable) {
        // A null toolbar is ignored. The boolean is the wanted auto-commit state, and the commit
        // button ends up as its inverse.
        if (toolbar == null)
            return;
        // Real commit enable
        toolbar.setButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT, !enable);

        // The button has already flipped before this check, so with no connection the button
        // changes but no session is touched.
        ConnectionInfo dbInfo = toolbar.getTextArea().getDbPanel()
                .getDatabaseInfo();

        // Without a session or its edit connection there is nothing more to change.
        if (dbInfo == null || dbInfo.getSession() == null
                || dbInfo.getSession().getEditConnection() == null) {
            return;
        }

        // The session's flag is set first, so the status bar below shows the new state even if the
        // JDBC call fails.
        dbInfo.getSession().setAutoCommit(enable);

        // commit needed before change commit status
        if (enable && dbInfo.getSession().isNeedCommit()
                && dbInfo.getSession().getDbSubData().enableAutoCommit()) {
            // The pending flag is cleared before the question, so even an exception below leaves
            // the session marked as having nothing to commit.
            try {
                dbInfo.getSession().setNeedCommit(false);
                // Yes commits the pending work; any other answer passes false, the same flag
                // rollback() passes.
                if (ShowMessage.showInfoConfirm(MSG.TEXT_INFO_COMMIT_ALL) == ShowMessage.YES_OPTION) {
                    Tools.commit(dbInfo.getSession().getEditConnection(), true);
                } else {
                    Tools.commit(dbInfo.getSession().getEditConnection(), false);
                }
            } catch (Exception ex) {
                // A failed commit or rollback is only logged, and the auto-commit change still
                // goes ahead.
                MessageLogger.logStackTrace(ex);
            }
        }

        // do commit status change for DB
        if (dbInfo.getSession().getDbSubData().enableAutoCommit()) {
            // The connection changes only when its mode differs from the wanted one, which avoids
            // a redundant setAutoCommit and its log line. Under JDBC, changing the mode inside a
            // transaction commits that transaction.
            try {
                if (enable != dbInfo.getSession().getEditConnection()
                        .getAutoCommit()) {
                    dbInfo.getSession().getEditConnection()
                            .setAutoCommit(enable);
                    // The log line is written only when the connection's mode actually changed.
                    MessageLogger
                            .writeInfo("Auto commit of connection is set to "
                                    + enable);
                }
            } catch (Exception ex) {
                // A driver error is logged, and the session flag set above still stands.
                MessageLogger.logStackTrace(ex);
            }
        }

        // The status bar is refreshed from the session's flags at the end, whatever happened to
        // the connection.
        toolbar.getTextArea().getStatusBarPanel().changeCommitStatus(
                dbInfo.getSession().isAutoCommit(),
                dbInfo.getSession().isNeedCommit());
    }

    /** Commit action */
    public static void commit(MainTextArea textArea) {
        // Reads the connection from the editor's database panel.
        ConnectionInfo dbInfo = textArea.getDbPanel().getDatabaseInfo();

        // With no session or edit connection, the commit silently does nothing.
        if (dbInfo == null || dbInfo.getSession() == null
                || dbInfo.getSession().getEditConnection() == null) {
            return;
        }

        try {
            // The pending flag is cleared and the status bar updated before the commit runs. If
            // Tools.commit throws, the bar already shows nothing pending and only a log entry
            // records the failure.
            dbInfo.getSession().setNeedCommit(false);
            textArea.getStatusBarPanel().changeCommitStatus(
                    dbInfo.getSession().isAutoCommit(),
                    dbInfo.getSession().isNeedCommit());

            // This passes true where rollback() passes false on the same connection.
            Tools.commit(dbInfo.getSession().getEditConnection(), true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
    }

    /** Roll back action */
    public static void rollback(MainTextArea textArea) {
        // Same lookup and guards as commit().
        ConnectionInfo dbInfo = textArea.getDbPanel().getDatabaseInfo();

        if (dbInfo == null || dbInfo.getSession() == null
                || dbInfo.getSession().getEditConnection() == null) {
            return;
        }

        try {
            // As in commit(), the pending flag and status bar change before the database call.
            dbInfo.getSession().setNeedCommit(false);
            textArea.getStatusBarPanel().changeCommitStatus(
                    dbInfo.getSession().isAutoCommit(),
                    dbInfo.getSession().isNeedCommit());

            // This passes false where commit() passes true.
            Tools.commit(dbInfo.getSession().getEditConnection(), false);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
    }

    /** SQL execution history */
    public static void sqlHistory() {
        // Shows the shared history frame.
        HistoryFrame.getInstance().setVisible(true);
    }

    /** Format SQL statement */
    public static void formatSQL(MainTextArea textArea, boolean selection) {
        // A null area does nothing.
        if (textArea == null)
            return;
        // With selection set, only the selected text is formatted and replaced. Otherwise the
        // whole text is formatted and set back.
        if (selection) {
            textArea.replaceSelection(SQLFormat.formatSQL(textArea
                    .getSelectedText()));
        } else {
            textArea.setText(SQLFormat.formatSQL(textArea.getText()));
        }
    }

    /** Build SQL */
    public static void buildSQL() {
        // Delegates to the build frame held by Manager.
        Manager.getBuildFrame().buildSQL();
    }

    /** Select connections for execution */
    public static void execute() {
        // With no connection names returned there is nothing to choose from, so an error replaces
        // the frame.
        Vector<String> connections = NewNodeTools.getConnectionNames(true);

        if (connections.size() == 0) {
            ShowMessage.showError(MSG.TXB0020);
        } else {
            // set data
            ExecuteSelectFrame.getInstance().setDBS(connections);
            // The connection list is set before the frame is shown, so the frame opens populated.
            ExecuteSelectFrame.getInstance().setVisible(true);
        }
    }

    /** Import data */
    public static void importData() {
        // Starts an import with no preset table.
        importData(null);
    }

    /** Import data */
    public static void importData(STreeNode table) {
        // With no connection names there is nothing to import into, so an error is shown.
        Vector<String> connections = NewNodeTools.getConnectionNames(true);

        if (connections.size() == 0) {
            ShowMessage.showError(MSG.TXB0020);
        } else {
            ImportData data = new ImportData();

            // Only a node whose info is a TableInfo presets the table. The value handed over is
            // the result of clone(), not the node's info object.
            if (table != null && table.getInfo() != null
                    && (table.getInfo() instanceof TableInfo)) {
                data.setTableInfo((TableInfo) table.getInfo().clone());
            }

            // The import frame is built and handed to a RunThread, which is started, rather than
            // shown from this method.
            new RunThread(new ImportDataFrame(data)).start();
        }
    }

    /** Export data */
    public static void exportData() {
        // Same connection check as importData, then the frame obtained from ExportData is shown.
        Vector<String> connections = NewNodeTools.getConnectionNames(true);

        if (connections.size() == 0) {
            ShowMessage.showError(MSG.TXB0020);
        } else {
            ExportData.getExportDataFrame().setVisible(true);
        }
    }

    /** System info */
    public static void systemInfo() {
        // Shows the shared system info frame.
        SystemInfoFrame.getInstance().setVisible(true);
    }

    /** Log files */
    public static void showLogFiles() {
        // Shows the shared log frame.
        LogFrame.getInstance().setVisible(true);
    }

    /** Set enable for text selection */
    public static void setTextSelectionEnabled(boolean enable) {
        // menu enable
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_CUT, enable);
        // The menu and popup items that act on selected text are switched together, so both stay
        // consistent with the selection.
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_COPY, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_DELETE, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_COMMENT_BLOCK, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_TO_UPPER_CASE, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_TO_LOW_CASE, enable);

        // pop enable
        Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_CUT, enable);
        Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_COPY, enable);
        Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_DELETE, enable);
        Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_COMMENT_BLOCK, enable);
        Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_TO_UP_CASE, enable);
        Manager.getPopMenu().setEnabled(TextPopMenu.INDEX_EDIT_TO_LOW_CASE, enable);

        // Tool bar
        if (getCurrentTextArea() != null) {
            // The script toolbar is updated only for cut, copy and the two case buttons; delete
            // and block comment change only in the menus. Without an editor tab the toolbar step
            // is skipped.
            getCurrentTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_CUT, enable);
            getCurrentTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_COPY, enable);
            getCurrentTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_TO_UP_CASE, enable);
            getCurrentTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_TO_LOW_CASE, enable);
        }
    }

    /** Set enabled for node selection */
    public static void setNodeSelectionEnabled(boolean enable) {
        // menu enable
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_CONNECT, enable);
        // All nine connection and expand/collapse menu items are switched to the same state; no
        // popup or toolbar item is changed here.
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_DISCONNECT, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_EDIT_CONN, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_REMOVE_CONN, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_DUPLICATE_CONN, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_MOVE_UP, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_MOVE_DOWN, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_EXPAND, enable);
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_COLLAPSE, enable);
    }

    // -------------------- Tree Catalog Menu --------------------

    /** Create catalog */
    public static void createCatalog() {
        // The database name of the selected node, which may be null, is passed to a new
        // CreateCatalogFrame built on each call.
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        new CreateCatalogFrame(dbName).setVisible(true);
    }

    /** Rename catalog */
    public static void renameCatalog() {
        // The session and database name both come from the selected node; the name is used only
        // for the error text.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        // With no session for the node, TBL0010 is filled with the database name and shown as an
        // error.
        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // The repeated getDbSubData check is redundant. The node-type test means the rename
            // panel opens only for NODE_CATALOG.
            if (session.getDbSubData() == null
                    || session.getDbSubData() == null
                    || Manager.getSelectedNode() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_CATALOG)
                return;

            // The rename panel gets the node's info and type and is hosted in a ControlFrame with
            // no owner.
            new ControlFrame(null, new RenamePanel(session, Manager
                    .getSelectedNode().getInfo(), Manager.getSelectedNode()
                    .getNodeType()), "Rename Catalog").setVisible(true);
        }
    }

    /** Drop catalog */
    public static void dropCatalog() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // The catalog name is taken from the node path. Without one, or without sub-data, the
            // method ends with no message.
            String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
            if (catalog == null || session.getDbSubData() == null
                    || session.getDbSubData() == null)
                return;
            // The drop SQL is built from a new CatalogInfo holding only the catalog name, not from
            // the node's own info.
            CatalogInfo catalogInfo = new CatalogInfo();
            catalogInfo.setTableCatalog(catalog);

            // The node after the selected one has its info stored on the session before the drop
            // is shown. Anything that reads the session's selected info afterwards therefore sees
            // that neighbour instead of the dropped object. With no next node the session keeps
            // its previous value.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The drop runs through SQLFrame, which shows the SQL first; the drop code is passed
            // through to it.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropCatalogSQL(catalogInfo),
                    catalogInfo.getTableCatalog(), NewLoader.ACTION_CATALOG_DROP);
        }
    }

    // -------------------- Tree Schema Menu --------------------

    /** Create schema */
    public static void createSchema() {
        // The database and catalog found from the selected node are passed to a new
        // CreateSchemaFrame built on each call.
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        new CreateSchemaFrame(dbName, catalog).setVisible(true);
    }

    /** Rename schema */
    public static void renameSchema() {
        // Same session lookup and error as renameCatalog.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // The rename panel opens only for a NODE_SCHEMA selection with sub-data; anything else
            // returns silently.
            if (session.getDbSubData() == null
                    || session.getDbSubData() == null
                    || Manager.getSelectedNode() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_SCHEMA)
                return;

            new ControlFrame(null, new RenamePanel(session, Manager
                    .getSelectedNode().getInfo(), Manager.getSelectedNode()
                    .getNodeType()), "Rename Schema").setVisible(true);
        }
    }

    /** Drop schema */
    public static void dropSchema() {
        // Same session lookup as dropCatalog, but keyed on the schema name.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Without a schema name or sub-data the command ends silently.
            String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
            if (schema == null || session.getDbSubData() == null
                    || session.getDbSubData() == null)
                return;

            // Only the schema name is set on the new SchemaInfo. Its catalog is read back below
            // for showSQL without being set here.
            SchemaInfo schemaInfo = new SchemaInfo();
            schemaInfo.setTableSchema(schema);

            // The next node's info goes on the session before the SQL is shown, as in dropCatalog.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropSchemaSQL(schemaInfo),
                    schemaInfo.getTableCatalog(), NewLoader.ACTION_SCHEMA_DROP);
        }
    }

    /** Export schema */
    public static void exportSchema() {
        // Exporting a schema needs a session; the selected node is passed whole to the export
        // frame.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            new ExportSchemaFrame(session, Manager.getSelectedNode())
                    .setVisible(true);
        }
    }

    // -------------------- Tree Table Menu --------------------

    /** Alter table */
    public static void alterTable() {
        // The edit frame receives the selected node's info directly, with no node-type check here.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            new EditTableFrame(session, Manager.getSelectedNode().getInfo())
                    .setVisible(true);
        }
    }

    /** Rename table */
    public static void renameTable() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Only a NODE_TABLE selection with sub-data reaches the rename panel; others return
            // without a message.
            if (session.getDbSubData() == null
                    || session.getDbSubData() == null
                    || Manager.getSelectedNode() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TABLE)
                return;

            new ControlFrame(null, new RenamePanel(session, Manager
                    .getSelectedNode().getInfo(), Manager.getSelectedNode()
                    .getNodeType()), "Rename Table").setVisible(true);
        }
    }

    /** Drop table */
    public static void dropTable() {
        // How the drop is done is left to dropTable(Session) on the sub-data. The XCommand
        // overload below builds the preview from dropTableSQL.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            session.getDbSubData().dropTable(session);
        }
    }

    /** Drop table */
    public static void dropTable(Session session) {
        // A null session ends the command silently.
        if (session == null)
            return;

        // Missing info or sub-data still opens SQLFrame, with empty SQL and ACTION_NONE, so the
        // user sees an empty frame rather than nothing.
        if (Manager.getSelectedNode().getInfo() == null
                || session.getDbSubData() == null
                || session.getDbSubData() == null) {
            SQLFrame.getInstance().showSQL(session, "", null, NewLoader.ACTION_NONE);
            return;
        }

        // The next node's info is recorded on the session before the drop preview opens.
        STreeNode nextNode = Manager.getSelectedNode() == null ? null
                : Manager.getSelectedNode().getNextNode();
        if (nextNode != null)
            session.setSelectedInfo(nextNode.getInfo());

        // The node info is cast to TableInfo for the drop SQL, and its catalog is passed as the
        // statement's catalog.
        SQLFrame.getInstance().showSQL(
                session,
                session.getDbSubData().dropTableSQL(
                        (TableInfo) Manager.getSelectedNode().getInfo()),
                Manager.getSelectedNode().getInfo().getTableCatalog(),
                NewLoader.ACTION_TABLE_DROP);

    }

    /** Truncate table */
    public static void truncateTable() {
        // This returns before any lookup unless a NODE_TABLE node is selected.
        if (Manager.getSelectedNode() == null
                || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TABLE)
            return;

        // The type check above ensures a NODE_TABLE selection. The sub-data's truncateTable
        // decides what happens next.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            session.getDbSubData().truncateTable(session);
        }
    }

    /** Truncate table */
    public static void truncateTable(Session session) {
        // Unlike the drop fallback, this empty preview keeps ACTION_TRUNCATE.
        if (Manager.getSelectedNode().getInfo() == null
                || session.getDbSubData() == null
                || session.getDbSubData() == null) {
            SQLFrame.getInstance().showSQL(session, "", null, NewLoader.ACTION_TRUNCATE);
            return;
        }

        // The truncate SQL is built from the node's TableInfo. Unlike drop, no next-node info is
        // recorded.
        SQLFrame.getInstance().showSQL(
                session,
                session.getDbSubData().truncateTableSQL(
                        (TableInfo) Manager.getSelectedNode().getInfo()),
                Manager.getSelectedNode().getInfo().getTableCatalog(),
                NewLoader.ACTION_TRUNCATE);
    }

    /** Copy table */
    public static void copyTable() {
        // Copying needs a selected NODE_TABLE node, and a session with sub-data.
        if (Manager.getSelectedNode() == null
                || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TABLE)
            return;

        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Missing info or sub-data returns without a message.
            if (Manager.getSelectedNode().getInfo() == null
                    || session.getDbSubData() == null)
                return;

            // The table's details are reloaded by catalog, schema, name and node type instead of
            // using the node's info. A null result opens no copy frame.
            TableInfo tableInfo = NodeTools.getTableInfo(session,
                    Manager.getSelectedNode().getInfo()
                            .getTableCatalog(), Manager.getSelectedNode()
                            .getInfo().getTableSchema(), Manager
                            .getSelectedNode().getInfo().getName(),
                    Manager.getSelectedNode().getNodeType());

            if (tableInfo != null) {
                new CopyTableFrame(session, tableInfo).setVisible(true);
            }
        }
    }

    /** Create table */
    public static void createTable() {
        // A null node means no preset connection, so the chooser path below is taken unless
        // getConnectionNode finds one.
        createTable(null);
    }

    /** Create table */
    public static void createTable(STreeNode connNode) {
        // The given node is mapped to its connection, and the session comes from that node's
        // ConnectionInfo.
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // Without a session the user picks a connection in a CreateFrame set to CREATE_TABLE. With
        // no connections at all an error is shown instead.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_TABLE)
                        .setVisible(true);
            }
        } else {
            // With a session, the frame receives the info of the node passed in, not the info of
            // its connection node.
            new CreateTableFrame(session, connNode.getInfo()).setVisible(true);
        }
    }

    /** Get table DDL */
    public static String getTableDDL(Session session, TableInfo table) {
        // A missing session, sub-data or table gives an empty string rather than null; otherwise
        // the sub-data builds the DDL.
        if (session == null || session.getDbSubData() == null || table == null)
            return "";

        return session.getDbSubData().getTableDDL(session, table);
    }

    // -------------------- Tree Column Menu --------------------

    /** Add column */
    public static void addColumn() {
        // The catalog, schema and table names all come from the selected node's path.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
        String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
        String table = NewNodeTools.getTable(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // The add-columns panel is hosted in an owner-less ControlFrame.
            new ControlFrame(null, new AddColumnsPanel(session, catalog, schema,
                    table), "Add Column").setVisible(true);
        }
    }

    /** Alter column */
    public static void alterColumn(boolean rename) {
        // Resolves the same names as addColumn, plus the column.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
        String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
        String table = NewNodeTools.getTable(Manager.getSelectedNode());
        String column = NewNodeTools.getColumn(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // A true rename opens the rename panel and false opens the data-type panel; both get
            // the same names.
            if (rename)
                new ControlFrame(null, new RenameColumnPanel(session, catalog,
                        schema, table, column), "Rename Column").setVisible(true);
            else
                new ControlFrame(null, new AlterColumnPanel(session, catalog,
                        schema, table, column), "Change Column Data Type")
                        .setVisible(true);
        }
    }

    /** Drop column */
    public static void dropColumn() {
        // Dropping a column needs a selected NODE_COLUMN node. Its info is cast to ColumnInfo.
        if (Manager.getSelectedNode() == null
                || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_COLUMN)
            return;

        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Missing info or sub-data opens an empty preview with ACTION_NONE.
            if (Manager.getSelectedNode().getInfo() == null
                    || session.getDbSubData() == null
                    || session.getDbSubData() == null) {
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded on the session before the preview.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The node info is cast to ColumnInfo to build the drop SQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropColumnSQL(
                            (ColumnInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_COLUMN_DROP);
        }
    }

    /** Create constraint */
    public static void createConstraint(boolean isCheck) {
        // The names for the constraint come from the selected node's path.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
        String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
        String table = NewNodeTools.getTable(Manager.getSelectedNode());
        // isCheck picks the check label, otherwise the unique label, and that label is passed to
        // the frame as the constraint kind.
        String constraint = isCheck ? MSG.LABEL_CHECK : MSG.LABEL_UNIQUE;

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            new CreateConstraintFrame(session, catalog, schema, table,
                    constraint).setVisible(true);
        }
    }

    /** Drop constraint */
    public static void dropConstraint() {
        // Only a NODE_CONSTRAINT node with info continues; anything else returns silently.
        if (Manager.getSelectedNode().getNodeType() != STreeNode.NODE_CONSTRAINT
                || Manager.getSelectedNode().getInfo() == null)
            return;

        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // The next node's info goes on the session before the preview, as for other drops.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();

            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The node info is cast to ConstraintInfo for the drop SQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropConstraintSQL(
                            (ConstraintInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_CONSTRAINT_DROP);
        }
    }

    // -------------------- Tree View Menu --------------------

    /** Create view */
    public static void createView() {
        // Starts without a preset connection.
        createView(null);
    }

    /** Create view */
    public static void createView(STreeNode connNode) {
        // The session comes from the connection that owns the given node.
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to a CREATE_VIEW chooser, or to an error when there are no connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_VIEW)
                        .setVisible(true);
            }
        } else {
            // With a session, the catalog and schema are taken from the given node, not from the
            // tree selection.
            new ControlFrame(null, new CreateViewPanel(session,
                    NewNodeTools.getCatalog(connNode), NewNodeTools
                            .getSchema(connNode)),
                    MSG.TABLE_TITLE_CREATE_VIEW).setVisible(true);
        }
    }

    /** Alter view */
    public static void alterView(STreeNode node) {
        // A null node falls back to the generic edit dialog, which is built from the tree
        // selection.
        if (node == null) {
            edit("Edit View");
            return;
        }

        // The session comes from the connection that owns the node.
        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        String catalog = NewNodeTools.getCatalog(node);

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The node's info and its parent's info are stored on the session before the SQL frame
            // opens.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            // Both stay null for a node that is not a view.
            String sqls = null;
            String dropSQL = null;

            // Only a view node yields its DDL and its drop SQL.
            if (node.getNodeType() == STreeNode.NODE_VIEW) {
                sqls = getViewDDL(node);
                dropSQL = session.getDbSubData().dropViewSQL(
                        (TableInfo) node.getInfo());
            }

            // A null DDL becomes an empty string before formatting. Text that already breaks lines
            // in its first two thirds is kept as is.
            sqls = convertToFormatedSQL(sqls);

            // The drop SQL is passed along with the view DDL. The fifth argument is false here, as
            // for indexes, while triggers, functions and procedures pass true.
            SQLFrame.getInstance().showSQL(session, sqls, catalog, true, false,
                    NewLoader.ACTION_VIEW_ALTER, dropSQL);
        }
    }

    /** Get view DDL */
    public static String getViewDDL(STreeNode viewNode) {
        // A null node yields an empty string.
        if (viewNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(viewNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // View DDL is produced only for NODE_VIEW. Other nodes give an empty string.
        if (session == null || (viewNode.getNodeType() != STreeNode.NODE_VIEW))
            return "";

        // The node info is cast to TableInfo only after the type check above.
        return getViewDDL(session, (TableInfo) viewNode.getInfo());
    }

    /** Get view DDL */
    public static String getViewDDL(Session session, TableInfo view) {
        // Returns an empty string instead of null when anything needed is missing.
        if (session == null || session.getDbSubData() == null || view == null)
            return "";

        return session.getDbSubData().getViewDDL(session, view);
    }

    /** Rename view */
    public static void renameView() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Only a NODE_VIEW selection with sub-data opens the rename panel.
            if (session.getDbSubData() == null
                    || session.getDbSubData() == null
                    || Manager.getSelectedNode() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_VIEW)
                return;

            new ControlFrame(null, new RenamePanel(session, Manager
                    .getSelectedNode().getInfo(), Manager.getSelectedNode()
                    .getNodeType()), "Rename View").setVisible(true);
        }
    }

    /** Drop view */
    public static void dropView() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // A wrong type, missing info or missing sub-data opens an empty preview with
            // ACTION_NONE.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_VIEW
                    || session.getDbSubData() == null) {
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded on the session first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The view info is cast to TableInfo for dropViewSQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropViewSQL(
                            (TableInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_VIEW_DROP);
        }
    }

    // -------------------- Tree Index Menu --------------------

    /** Create index */
    public static void createIndex() {
        // Starts without a preset table.
        createIndex(null);
    }

    /** Create index */
    public static void createIndex(STreeNode connNode) {
        // The session comes from the connection that owns the node.
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // Index creation needs a NODE_TABLE node, whose info is cast to TableInfo. Any other node
        // falls back to choosing a connection.
        if (session == null || connNode == null
                || connNode.getNodeType() != STreeNode.NODE_TABLE) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_INDEX)
                        .setVisible(true);
            }
        } else {
            // A table node with a session opens the index frame for that table.
            new CreateIndexFrame(session, (TableInfo) connNode.getInfo())
                    .setVisible(true);
        }
    }

    /** Alter index */
    public static void alterIndex(STreeNode node) {
        // A null node falls back to the generic edit dialog.
        if (node == null) {
            edit("Edit Index");
            return;
        }

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        String catalog = NewNodeTools.getCatalog(node);

        // No session is an error, and a node that is not an index opens an empty preview with
        // ACTION_NONE.
        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else if (node.getNodeType() == STreeNode.NODE_INDEX) {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            // getIndexDDL reloads the index details before building the DDL.
            String sqls = getIndexDDL(session, (IndexInfo) node.getInfo());

            sqls = convertToFormatedSQL(sqls);

            // The drop SQL is built from the node's own info, not from the object getIndexDDL
            // reloaded. The fifth argument is false, as for views.
            SQLFrame.getInstance().showSQL(
                    session,
                    sqls,
                    catalog,
                    true,
                    false,
                    NewLoader.ACTION_INDEX_ALTER,
                    session.getDbSubData().dropIndexSQL(
                            (IndexInfo) node.getInfo()));
        } else {
            SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
        }
    }

    /** Get index DDL */
    public static String getIndexDDL(STreeNode indexNode) {
        // A null node yields an empty string.
        if (indexNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(indexNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // Index DDL is produced only for NODE_INDEX.
        if (session == null || (indexNode.getNodeType() != STreeNode.NODE_INDEX))
            return "";

        // Cast to IndexInfo only after the type check.
        return getIndexDDL(session, (IndexInfo) indexNode.getInfo());
    }

    /** Get index DDL */
    public static String getIndexDDL(Session session, IndexInfo index) {
        // An empty string results when the session, sub-data or index is missing.
        if (session == null || session.getDbSubData() == null || index == null)
            return "";

        try {
            // The index details are reloaded first; if that throws, the index passed in is used as
            // it is.
            index = NewLoader.loadIndexInfo(session, index, true);
        } catch (Exception ex) {
        }

        // The DDL comes from the database-specific sub-data.
        return session.getDbSubData().getIndexDDL(session, index);
    }

    /** Rename index */
    public static void renameIndex() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Only a NODE_INDEX selection with sub-data opens the rename panel.
            if (session.getDbSubData() == null
                    || session.getDbSubData() == null
                    || Manager.getSelectedNode() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_INDEX)
                return;

            new ControlFrame(null, new RenamePanel(session, Manager
                    .getSelectedNode().getInfo(), Manager.getSelectedNode()
                    .getNodeType()), "Rename Index").setVisible(true);
        }
    }

    /** Drop index */
    public static void dropIndex() {
        // Anything other than a selected index node returns at once.
        if (Manager.getSelectedNode() == null
                || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_INDEX)
            return;

        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Missing info or sub-data opens an empty preview with ACTION_NONE.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_INDEX
                    || session.getDbSubData() == null) {
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded on the session first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The index info is cast to IndexInfo for the drop SQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropIndexSQL(
                            (IndexInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_INDEX_DROP);
        }

    }

    // -------------------- Tree Trigger Menu --------------------

    /** Create trigger */
    public static void createTrigger() {
        // Starts without a preset table.
        createTrigger(null);
    }

    /** Create trigger */
    public static void createTrigger(STreeNode connNode) {
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // As for indexes, a trigger is created directly only on a table node with a session;
        // otherwise a CREATE_TRIGGER chooser opens.
        if (session == null || connNode == null
                || connNode.getNodeType() != STreeNode.NODE_TABLE) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_TRIGGER)
                        .setVisible(true);
            }
        } else {
            // The table's info is cast to TableInfo for the trigger frame.
            new CreateTriggerFrame(session, (TableInfo) connNode.getInfo())
                    .setVisible(true);
        }
    }

    /** Alter trigger */
    public static void alterTrigger(STreeNode node) {
        // A null node falls back to the generic edit dialog.
        if (node == null) {
            edit("Edit Trigger");
            return;
        }

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // No session is an error, and a node that is not a trigger opens an empty preview.
        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else if (node.getNodeType() == STreeNode.NODE_TRIGGER) {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            // The trigger DDL is built from the node's info directly, without the reload step that
            // indexes use.
            String sqls = getTriggerDDL(session, (TriggerInfo) node.getInfo());

            sqls = convertToFormatedSQL(sqls);

            // The catalog is taken from the node, and the trigger's drop SQL is passed along with
            // the DDL.
            SQLFrame.getInstance().showSQL(
                    session,
                    sqls,
                    NewNodeTools.getCatalog(node),
                    true,
                    true,
                    NewLoader.ACTION_TRIGGER_ALTER,
                    session.getDbSubData().dropTriggerSQL(
                            (TriggerInfo) node.getInfo()));
        } else {
            SQLFrame.getInstance().showSQL(session, "",
                    NewNodeTools.getCatalog(node), NewLoader.ACTION_NONE);
        }
    }

    /** Get trigger DDL */
    public static String getTriggerDDL(STreeNode triggerNode) {
        // A null node yields an empty string.
        if (triggerNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(triggerNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // Without a session no DDL can be built.
        if (session == null)
            return "";

        // Trigger DDL is produced only for NODE_TRIGGER.
        if (triggerNode.getNodeType() == STreeNode.NODE_TRIGGER)
            return getTriggerDDL(session, (TriggerInfo) triggerNode.getInfo());
        else
            return "";
    }

    /** Get trigger DDL */
    public static String getTriggerDDL(Session session, TriggerInfo trigger) {
        // An empty string results when the session, sub-data or trigger is missing.
        if (session == null || session.getDbSubData() == null || trigger == null)
            return "";

        return session.getDbSubData().getTriggerDDL(session, trigger);
    }

    /** Rename trigger */
    public static void renameTrigger() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Only a NODE_TRIGGER selection with sub-data opens the rename panel.
            if (session.getDbSubData() == null
                    || session.getDbSubData() == null
                    || Manager.getSelectedNode() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TRIGGER)
                return;

            new ControlFrame(null, new RenamePanel(session, Manager
                    .getSelectedNode().getInfo(), Manager.getSelectedNode()
                    .getNodeType()), "Rename Trigger").setVisible(true);
        }
    }

    /** Drop trigger */
    public static void dropTrigger() {
        // Anything other than a selected trigger node returns at once.
        if (Manager.getSelectedNode() == null
                || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TRIGGER)
            return;

        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Missing info or sub-data opens an empty preview.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TRIGGER
                    || session.getDbSubData() == null) {
                SQLFrame.getInstance().showSQL(session, "",
                        NewNodeTools.getCatalog(Manager.getSelectedNode()),
                        NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded on the session first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The catalog is looked up again from the selected node for the drop preview.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropTriggerSQL(
                            (TriggerInfo) Manager.getSelectedNode().getInfo()),
                    NewNodeTools.getCatalog(Manager.getSelectedNode()),
                    NewLoader.ACTION_TRIGGER_DROP);
        }
    }

    // -------------------- Tree Function Menu --------------------

    /** Create function */
    public static void createFunction() {
        // Starts without a preset connection.
        createFunction(null);
    }

    /** Create function */
    public static void createFunction(STreeNode connNode) {
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to a CREATE_FUNCTION chooser, or to an error when there are no
        // connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_FUNCTION)
                        .setVisible(true);
            }
        } else {
            // The first argument is false here and true in createProcedure. The catalog and schema
            // come from the given node.
            new CreateProcedureFrame(false, session, NewNodeTools
                    .getCatalog(connNode), NewNodeTools.getSchema(connNode))
                    .setVisible(true);
        }
    }

    /** Alter function */
    public static void alterFunction(STreeNode node) {
        // A null node falls back to the generic edit dialog.
        if (node == null) {
            edit("Edit Function");
            return;
        }

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // Without a session an error is shown.
        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            // The node info is cast to ProcedureInfo with no node-type check.
            ProcedureInfo proc = (ProcedureInfo) node.getInfo();
            if (proc != null) {
                // Parameters are reloaded for the node's type, and only a non-empty result
                // replaces the info's parameter list. An empty or failed load keeps the old
                // parameters.
                try {
                    Vector<ProcedureParamInfo> procParams = NewLoader
                            .loadProcedureParams(session, proc, node
                                    .getNodeType(), true);
                    if (procParams != null && procParams.size() > 0) {
                        proc.getParamsInfo().removeAllElements();
                        proc.getParamsInfo().addAll(procParams);
                    }
                } catch (Exception ex) {
                }
            }

            // getProcedureDDL resolves the session from the node again and reloads the procedure
            // details before asking the sub-data for DDL.
            String sqls = getProcedureDDL(node);

            sqls = convertToFormatedSQL(sqls);

            // The drop SQL is built from the info after its parameters were refreshed above.
            SQLFrame.getInstance().showSQL(
                    session,
                    sqls,
                    NewNodeTools.getCatalog(node),
                    true,
                    true,
                    NewLoader.ACTION_FUNCTION_ALTER,
                    session.getDbSubData().dropProcedureSQL(proc));
        }
    }

    /** Rename function */
    public static void renameFunction(STreeNode node) {
        // A null node returns silently.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // Without a session an error is shown.
        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // Parameters are refreshed before the rename panel opens, with the same keep-on-empty
            // rule as alterFunction.
            ProcedureInfo proc = (ProcedureInfo) node.getInfo();
            if (proc != null) {
                try {
                    Vector<ProcedureParamInfo> procParams = NewLoader
                            .loadProcedureParams(session, proc, node
                                    .getNodeType(), true);
                    if (procParams != null && procParams.size() > 0) {
                        proc.getParamsInfo().removeAllElements();
                        proc.getParamsInfo().addAll(procParams);
                    }
                } catch (Exception ex) {
                }
            }

            // The panel receives the refreshed ProcedureInfo and the node's type.
            new ControlFrame(null, new RenamePanel(session, proc, node
                    .getNodeType()), "Rename Function").setVisible(true);
        }
    }

    /** Drop function */
    public static void dropFunction() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Dropping a function accepts only NODE_FUNCTION.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_FUNCTION
                    || session.getDbSubData() == null) {
                // A wrong type, missing info or missing sub-data opens an empty preview.
                SQLFrame.getInstance().showSQL(session, "",
                        NewNodeTools.getCatalog(Manager.getSelectedNode()),
                        NewLoader.ACTION_NONE);
                return;
            }

            // The parameters are loaded as for rename, so the drop statement names the
            // signature even when the node was never expanded.
            ProcedureInfo proc = (ProcedureInfo) Manager.getSelectedNode().getInfo();
            try {
                Vector<ProcedureParamInfo> procParams = NewLoader
                        .loadProcedureParams(session, proc, STreeNode.NODE_FUNCTION, true);
                if (procParams != null && procParams.size() > 0) {
                    proc.getParamsInfo().removeAllElements();
                    proc.getParamsInfo().addAll(procParams);
                }
            } catch (Exception ex) {
            }

            // The next node's info is recorded on the session first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The drop SQL is built from the selected node's info.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropProcedureSQL(
                            (ProcedureInfo) Manager.getSelectedNode().getInfo()),
                    NewNodeTools.getCatalog(Manager.getSelectedNode()),
                    NewLoader.ACTION_FUNCTION_DROP);
        }
    }

    /** Call function */
    public static void callFunction() {
        // Calling needs a session; the database name only fills the error text.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Without info, NODE_FUNCTION or sub-data, this returns with no message.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_FUNCTION
                    || session.getDbSubData() == null) {
                return;
            }

            // loadProcedureInfo works on the result of clone(), not on the node's info.
            ProcedureInfo proc = ((ProcedureInfo) Manager.getSelectedNode()
                    .getInfo()).clone();

            try {
                // On SQLException the node's own info is used instead. Other exceptions are not
                // caught here.
                proc = NewLoader.loadProcedureInfo(session,
                        proc, proc.isProcedure(), true);
            } catch (SQLException ex) {
                proc = (ProcedureInfo) Manager.getSelectedNode().getInfo();
            }

            // Parameters are loaded with NODE_FUNCTION as the type and replace the list only when
            // non-empty. Failures are ignored.
            if (proc != null) {
                try {
                    Vector<ProcedureParamInfo> procParams = NewLoader
                            .loadProcedureParams(session, proc,
                                    STreeNode.NODE_FUNCTION, true);
                    if (procParams != null && procParams.size() > 0) {
                        proc.getParamsInfo().removeAllElements();
                        proc.getParamsInfo().addAll(procParams);
                    }
                } catch (Exception ex) {
                }
            }

            // The execute frame gets the session and the prepared info.
            new ExecuteProcedureFrame(session, proc).setVisible(true);
        }
    }

    /** Get procedure DDL */
    public static String getProcedureDDL(STreeNode procedureNode) {
        // A null node yields an empty string.
        if (procedureNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(procedureNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // Without a session no DDL can be built.
        if (session == null)
            return "";

        // The node info is cast to ProcedureInfo without checking the node type.
        return getProcedureDDL(session, (ProcedureInfo) procedureNode.getInfo());
    }

    /** Get procedure DDL */
    public static String getProcedureDDL(Session session, ProcedureInfo proc) {
        // An empty string results when the session or procedure is missing.
        if (session == null || proc == null)
            return "";

        try {
            // The details are reloaded first, as a procedure or a function according to
            // isProcedure(). On failure the given info is used.
            proc = NewLoader.loadProcedureInfo(session, proc,
                    proc.isProcedure(), true);
        } catch (Exception ex) {
        }

        // The DDL comes from the sub-data.
        return session.getDbSubData().getProcedureDDL(session, proc);
    }

    // -------------------- Tree Procedure Menu --------------------

    /** Create procedure */
    public static void createProcedure() {
        // Starts without a preset connection.
        createProcedure(null);
    }

    /** Create procedure */
    public static void createProcedure(STreeNode connNode) {
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to a CREATE_PROCEDURE chooser, or to an error when there are no
        // connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_PROCEDURE)
                        .setVisible(true);
            }
        } else {
            // The first argument is true here and false in createFunction.
            new CreateProcedureFrame(true, session, NewNodeTools
                    .getCatalog(connNode), NewNodeTools.getSchema(connNode))
                    .setVisible(true);
        }
    }

    /** Alter procedure */
    public static void alterProcedure(STreeNode node) {
        // A null node falls back to the generic edit dialog.
        if (node == null) {
            edit("Edit Procedure");
            return;
        }

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            ProcedureInfo proc = (ProcedureInfo) node.getInfo();
            // Parameters are refreshed as in alterFunction, keeping the old list on an empty or
            // failed load.
            if (proc != null) {
                try {
                    Vector<ProcedureParamInfo> procParams = NewLoader
                            .loadProcedureParams(session, proc, node
                                    .getNodeType(), true);
                    if (procParams != null && procParams.size() > 0) {
                        proc.getParamsInfo().removeAllElements();
                        proc.getParamsInfo().addAll(procParams);
                    }
                } catch (Exception ex) {
                }
            }

            // getProcedureDDL reloads the details and builds the DDL.
            String sqls = getProcedureDDL(node);

            sqls = convertToFormatedSQL(sqls);

            // The catalog is null here, while alterFunction passes the node's catalog.
            SQLFrame.getInstance().showSQL(
                    session,
                    sqls,
                    null,
                    true,
                    true,
                    NewLoader.ACTION_PROCEDURE_ALTER,
                    session.getDbSubData().dropProcedureSQL(proc));
        }
    }

    /** Rename procedure */
    public static void renameProcedure(STreeNode node) {
        // A null node returns silently.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        // Without a session this returns with no message, unlike renameFunction, which shows an
        // error.
        if (session == null) {
            return;
        } else {
            // Parameters are refreshed before the rename panel opens.
            ProcedureInfo proc = (ProcedureInfo) node.getInfo();
            if (proc != null) {
                try {
                    Vector<ProcedureParamInfo> procParams = NewLoader
                            .loadProcedureParams(session, proc, node
                                    .getNodeType(), true);
                    if (procParams != null && procParams.size() > 0) {
                        proc.getParamsInfo().removeAllElements();
                        proc.getParamsInfo().addAll(procParams);
                    }
                } catch (Exception ex) {
                }
            }

            new ControlFrame(null, new RenamePanel(session, proc, node
                    .getNodeType()), "Rename Procedure").setVisible(true);
        }
    }

    /** Drop procedure */
    public static void dropProcedure() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Dropping a procedure accepts only NODE_PROCEDURE.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_PROCEDURE
                    || session.getDbSubData() == null) {
                // A wrong type, missing info or missing sub-data opens an empty preview with
                // ACTION_NONE.
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The parameters are loaded as for rename, so the drop statement names the
            // signature even when the node was never expanded.
            ProcedureInfo proc = (ProcedureInfo) Manager.getSelectedNode().getInfo();
            try {
                Vector<ProcedureParamInfo> procParams = NewLoader
                        .loadProcedureParams(session, proc, STreeNode.NODE_PROCEDURE, true);
                if (procParams != null && procParams.size() > 0) {
                    proc.getParamsInfo().removeAllElements();
                    proc.getParamsInfo().addAll(procParams);
                }
            } catch (Exception ex) {
            }

            // The next node's info is recorded on the session first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The drop SQL is built from the selected node's info.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropProcedureSQL(
                            (ProcedureInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_PROCEDURE_DROP);
        }
    }

    /** Call procedure */
    public static void callProcedure() {
        // Same flow as callFunction, with NODE_PROCEDURE as the required and loaded type.
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Without info, NODE_PROCEDURE or sub-data, this returns with no message.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_PROCEDURE
                    || session.getDbSubData() == null) {
                return;
            }

            // loadProcedureInfo works on the result of clone(). On SQLException the node's own
            // info is used.
            ProcedureInfo proc = ((ProcedureInfo) Manager.getSelectedNode()
                    .getInfo()).clone();

            try {
                proc = NewLoader.loadProcedureInfo(session,
                        proc, proc.isProcedure(), true);
            } catch (SQLException ex) {
                proc = (ProcedureInfo) Manager.getSelectedNode().getInfo();
            }

            // Parameters are loaded as NODE_PROCEDURE and replace the list only when non-empty.
            if (proc != null) {
                try {
                    Vector<ProcedureParamInfo> procParams = NewLoader
                            .loadProcedureParams(session, proc,
                                    STreeNode.NODE_PROCEDURE, true);
                    if (procParams != null && procParams.size() > 0) {
                        proc.getParamsInfo().removeAllElements();
                        proc.getParamsInfo().addAll(procParams);
                    }
                } catch (Exception ex) {
                }
            }

            new ExecuteProcedureFrame(session, proc).setVisible(true);
        }
    }

    // -------------------- Tree Sequence Menu --------------------

    /** Create sequence */
    public static void createSequence() {
        // Starts without a preset connection.
        createSequence(null);
    }

    /** Create sequence */
    public static void createSequence(STreeNode connNode) {
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to a CREATE_SEQUENCE chooser, or to an error when there are no
        // connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_SEQUENCE)
                        .setVisible(true);
            }
        } else {
            // The catalog and schema come from the given node.
            new CreateSequenceFrame(session, NewNodeTools.getCatalog(connNode),
                    NewNodeTools.getSchema(connNode)).setVisible(true);
        }
    }

    /** Rename sequence */
    public static void renameSequence(STreeNode node) {
        // A null node returns silently. The node type is not checked before renaming.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The menu label is used as the frame title.
            new ControlFrame(null, new RenamePanel(session, node.getInfo(), node
                    .getNodeType()), MSG.MENU_SEQUENCE_RENAME).setVisible(true);
        }
    }

    /** Drop sequence */
    public static void dropSequence() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Dropping a sequence accepts only NODE_SEQUENCE.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_SEQUENCE
                    || session.getDbSubData() == null) {
                // A wrong type, missing info or missing sub-data opens an empty preview.
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The info is cast to SequenceInfo for the drop SQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropSequenceSQL(
                            (SequenceInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_SEQUENCE_DROP);
        }
    }

    // -------------------- Tree Tablespace Menu --------------------

    /** Create tablespace */
    public static void createTablespace() {
        // Starts without a preset connection.
        createTablespace(null);
    }

    /** Create tablespace */
    public static void createTablespace(STreeNode connNode) {
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to a CREATE_TABLESPACE chooser, or to an error when there are no
        // connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_TABLESPACE)
                        .setVisible(true);
            }
        } else {
            // The tablespace frame needs only the session; no catalog or schema is passed.
            new CreateTablespaceFrame(session).setVisible(true);
        }
    }

    /** Alter tablespace */
    public static void alterTablespace(STreeNode node) {
        // A null node returns silently.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            String sqls = null;
            String dropSQL = null;

            // Only NODE_TABLESPACE yields tablespace DDL. Other nodes open the frame with empty
            // SQL.
            if (node.getNodeType() == STreeNode.NODE_TABLESPACE) {
                // The tablespace DDL and drop SQL take the node's info as a plain Info, with no
                // cast.
                sqls = getTablespaceDDL(session, node.getInfo());
                dropSQL = session.getDbSubData().dropTablespaceSQL(
                        node.getInfo());
            }

            // A null DDL becomes an empty string before formatting.
            sqls = convertToFormatedSQL(sqls);

            // The catalog is null for tablespaces.
            SQLFrame.getInstance().showSQL(session, sqls, null, true, true,
                    NewLoader.ACTION_TABLESPACE_ALTER, dropSQL);
        }
    }

    /** Rename tablespace */
    public static void renameTablespace(STreeNode node) {
        // A null node returns silently; the type is not checked.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The menu label becomes the frame title.
            new ControlFrame(null, new RenamePanel(session, node.getInfo(), node
                    .getNodeType()), MSG.MENU_TABLESPACE_RENAME)
                    .setVisible(true);
        }
    }

    /** Drop tablespace */
    public static void dropTablespace() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Dropping a tablespace accepts only NODE_TABLESPACE.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_TABLESPACE
                    || session.getDbSubData() == null) {
                // A wrong type, missing info or missing sub-data opens an empty preview.
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The drop SQL takes the info as a plain Info.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropTablespaceSQL(
                            Manager.getSelectedNode().getInfo()), catalog,
                    NewLoader.ACTION_TABLESPACE_DROP);
        }
    }

    /** Get tablespace DDL */
    public static String getTablespaceDDL(STreeNode tablespaceNode) {
        // A null node yields an empty string.
        if (tablespaceNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(tablespaceNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null)
            return "";

        // No type check is made before asking for tablespace DDL.
        return getTablespaceDDL(session, tablespaceNode.getInfo());
    }

    /** Get tablespace DDL */
    public static String getTablespaceDDL(Session session, Info tablespace) {
        // An empty string results when the session or tablespace is missing; otherwise the
        // sub-data builds the DDL.
        if (session == null || tablespace == null)
            return "";

        return session.getDbSubData().getTablespaceDDL(session, tablespace);
    }

    // -------------------- Tree Rule Menu --------------------

    /** Create rule */
    public static void createRule(STreeNode connNode) {
        // The session comes from the connection that owns the given node.
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to a CREATE_RULE chooser, or to an error when there are no connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_RULE)
                        .setVisible(true);
            }
        } else {
            // With a session, the rule frame gets the info of the node passed in.
            new CreateRuleFrame(session, connNode.getInfo()).setVisible(true);
        }
    }

    /** Alter rule */
    public static void alterRule(STreeNode node) {
        // A null node returns silently.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The selected and parent info are stored on the session.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            String sqls = null;
            String dropSQL = null;

            // Only a rule node yields DDL and drop SQL.
            if (node.getNodeType() == STreeNode.NODE_RULE) {
                sqls = getRuleDDL(session, (RuleInfo) node.getInfo());
                dropSQL = session.getDbSubData().dropRuleSQL(
                        (RuleInfo) node.getInfo());
            }

            // A null DDL becomes an empty string before formatting.
            sqls = convertToFormatedSQL(sqls);

            // Rule DDL is shown with its drop statement. Both are null unless the node type is
            // NODE_RULE.
            SQLFrame.getInstance().showSQL(session, sqls, null, true, true,
                    NewLoader.ACTION_RULE_ALTER, dropSQL);
        }
    }

    /** Rename rule */
    public static void renameRule(STreeNode node) {
        // A null node returns silently; the type is not checked.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The menu label becomes the frame title.
            new ControlFrame(null, new RenamePanel(session, node.getInfo(), node
                    .getNodeType()), MSG.MENU_RULE_RENAME).setVisible(true);
        }
    }

    /** Drop rule */
    public static void dropRule() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Dropping a rule accepts only NODE_RULE.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_RULE
                    || session.getDbSubData() == null) {
                // A wrong type, missing info or missing sub-data opens an empty preview.
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The info is cast to RuleInfo for the drop SQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropRuleSQL(
                            (RuleInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_RULE_DROP);
        }
    }

    /** Get rule DDL */
    public static String getRuleDDL(STreeNode ruleNode) {
        // A null node yields an empty string.
        if (ruleNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(ruleNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null)
            return "";

        // Cast to RuleInfo without a type check.
        return getRuleDDL(session, (RuleInfo) ruleNode.getInfo());
    }

    /** Get rule DDL */
    public static String getRuleDDL(Session session, RuleInfo rule) {
        // An empty string results when the session or rule is missing.
        if (session == null || rule == null)
            return "";

        return session.getDbSubData().getRuleDDL(session, rule);
    }

    /** Get sequence DDL */
    public static String getSequenceDDL(STreeNode sequenceNode) {
        // A null node yields an empty string.
        if (sequenceNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(sequenceNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null)
            return "";

        // Cast to SequenceInfo without a type check.
        return getSequenceDDL(session, (SequenceInfo) sequenceNode.getInfo());
    }

    /** Get sequence DDL */
    public static String getSequenceDDL(Session session, SequenceInfo seq) {
        // An empty string results when the session or sequence is missing.
        if (session == null || seq == null)
            return "";

        return session.getDbSubData().getSequenceDDL(session, seq);
    }

    // -------------------- Tree User Menu --------------------

    /** Create user */
    public static void createUser(STreeNode connNode) {
        // The session comes from the connection that owns the given node.
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session leads to the connection chooser frame, or to an error when there are no
        // connections.
        if (session == null) {
            Vector<String> connections = NewNodeTools.getConnectionNames(true);

            if (connections.size() == 0) {
                ShowMessage.showError(MSG.MXB0010);
            } else {
                // set data
                new CreateFrame(connections, CreateFrame.CREATE_RULE)
                        .setVisible(true);
            }
        } else {
            // The user frame needs only the session.
            new CreateUserFrame(session).setVisible(true);
        }
    }

    /** Alter user */
    public static void alterUser(STreeNode node) {
        // A null node returns silently.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            String sqls = null;
            String dropSQL = null;

            // Only a user node yields DDL and drop SQL.
            if (node.getNodeType() == STreeNode.NODE_USER) {
                sqls = getUserDDL(session, (UserInfo) node.getInfo());
                dropSQL = session.getDbSubData().dropUserSQL(
                        (UserInfo) node.getInfo());
            }

            // A null DDL becomes an empty string before formatting.
            sqls = convertToFormatedSQL(sqls);

            // User DDL is shown together with its drop statement. Both are null unless the node
            // type is NODE_USER.
            SQLFrame.getInstance().showSQL(session, sqls, null, true, true,
                    NewLoader.ACTION_USER_ALTER, dropSQL);
        }
    }

    /** Rename user */
    public static void renameUser(STreeNode node) {
        // A null node returns silently; the type is not checked.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The menu label becomes the frame title.
            new ControlFrame(null, new RenamePanel(session, node.getInfo(), node
                    .getNodeType()), MSG.MENU_USER_RENAME).setVisible(true);
        }
    }

    /** Drop user */
    public static void dropUser() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Dropping a user accepts only NODE_USER.
            if (Manager.getSelectedNode().getInfo() == null
                    || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_USER
                    || session.getDbSubData() == null) {
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The info is cast to UserInfo for the drop SQL.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropUserSQL(
                            (UserInfo) Manager.getSelectedNode().getInfo()),
                    catalog, NewLoader.ACTION_USER_DROP);
        }
    }

    /** Get user DDL */
    public static String getUserDDL(STreeNode userNode) {
        // A null node yields an empty string.
        if (userNode == null)
            return "";

        STreeNode connNode = NewNodeTools.getConnectionNode(userNode);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null)
            return "";

        // Cast to UserInfo without a type check.
        return getUserDDL(session, (UserInfo) userNode.getInfo());
    }

    /** Get user DDL */
    public static String getUserDDL(Session session, UserInfo user) {
        // An empty string results when the session or user is missing.
        if (session == null || user == null)
            return "";

        return session.getDbSubData().getUserDDL(session, user);
    }

    /** Create generic */
    public static void createGeneric(STreeNode connNode) {
        // The session comes from the connection that owns the given node.
        STreeNode node = NewNodeTools.getConnectionNode(connNode);
        Session session = null;

        if (node != null && node.getInfo() != null)
            session = ((ConnectionInfo) node.getInfo()).getSession();

        // No session is an error; unlike the other create commands, there is no chooser fallback
        // here.
        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The node type of the given node is passed to the generic frame.
            new CreateGenericFrame(session, connNode.getNodeType())
                    .setVisible(true);
        }
    }

    /** Alter generic */
    public static void alterGeneric(STreeNode node) {
        // A null node returns silently.
        if (node == null)
            return;

        STreeNode connNode = NewNodeTools.getConnectionNode(node);
        Session session = null;

        if (connNode != null && connNode.getInfo() != null)
            session = ((ConnectionInfo) connNode.getInfo()).getSession();

        if (session == null) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The selected and parent info are stored on the session before the preview.
            if (node.getInfo() != null) {
                session.setSelectedInfo(node.getInfo());
                if (node.getParent() != null)
                    session.setSelectedParentInfo(((STreeNode) node.getParent())
                            .getInfo());
            }

            String sqls = null;
            String dropSQL = null;

            // Generic DDL is produced only for NODE_USER. Other nodes open empty.
            if (node.getNodeType() == STreeNode.NODE_USER) {
                sqls = session.getDbSubData().getGenericDDL(session,
                        node.getInfo());
                dropSQL = session.getDbSubData().dropGenericSQL(node.getInfo());
            }

            // A null DDL becomes an empty string before formatting.
            sqls = convertToFormatedSQL(sqls);

            SQLFrame.getInstance().showSQL(session, sqls, null, true, true,
                    NewLoader.ACTION_USER_ALTER, dropSQL);
        }
    }

    /** Drop generic */
    public static void dropGeneric() {
        Session session = NewNodeTools.getSession(Manager.getSelectedNode());
        String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
        String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());

        if (session == null) {
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
        } else {
            // Any node with info and sub-data continues; no node type is checked before the drop.
            if (Manager.getSelectedNode().getInfo() == null
                    || session.getDbSubData() == null) {
                SQLFrame.getInstance().showSQL(session, "", catalog, NewLoader.ACTION_NONE);
                return;
            }

            // The next node's info is recorded first.
            STreeNode nextNode = Manager.getSelectedNode() == null ? null
                    : Manager.getSelectedNode().getNextNode();
            if (nextNode != null)
                session.setSelectedInfo(nextNode.getInfo());

            // The drop SQL takes the info as a plain Info.
            SQLFrame.getInstance().showSQL(
                    session,
                    session.getDbSubData().dropGenericSQL(
                            Manager.getSelectedNode().getInfo()), catalog,
                    NewLoader.ACTION_GENERIC_DROP);
        }
    }

    // -------------------- Edit & View & Drop & Comment --------------------

    /** Edit a database object */
    public static void edit(String title) {
        // With no connection names there is nothing to edit, so an error is shown.
        Vector<String> connections = NewNodeTools.getConnectionNames(true);

        if (connections.size() == 0) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            // The database, catalog and schema come from the selected node and may be null when
            // nothing is selected.
            String dbName = NewNodeTools.getDatabaseName(Manager
                    .getSelectedNode());
            String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
            String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
            String extra = null;

            // The extra name is the index name for index info and the object name otherwise. With
            // no selection it stays null.
            if (Manager.getSelectedNode() != null) {
                if (Manager.getSelectedNode().getInfo() instanceof IndexInfo)
                    extra = ((IndexInfo) Manager.getSelectedNode().getInfo())
                            .getIndexName();
                else
                    extra = Manager.getSelectedNode().getInfo().getName();
            }

            // A new edit frame is built on every call with the connection list and the names
            // found.
            new EditFrame(connections, title, dbName, catalog, schema, extra)
                    .setVisible(true);
        }
    }

    /** Drop a database object */
    public static void drop(String title) {
        // Same connection check as edit.
        Vector<String> connections = NewNodeTools.getConnectionNames(true);

        if (connections.size() == 0) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            String dbName = NewNodeTools.getDatabaseName(Manager
                    .getSelectedNode());
            String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
            String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
            String extra = null;

            // Same extra-name rule as edit: the index name for index info, otherwise the object
            // name.
            if (Manager.getSelectedNode() != null) {
                if (Manager.getSelectedNode().getInfo() instanceof IndexInfo)
                    extra = ((IndexInfo) Manager.getSelectedNode().getInfo())
                            .getIndexName();
                else
                    extra = Manager.getSelectedNode().getInfo().getName();
            }

            // The drop panel sits in an owner-less ControlFrame titled with the title passed in.
            new ControlFrame(null, new DropPanel(connections, title, dbName,
                    catalog, schema, extra), title).setVisible(true);
        }
    }

    /** View a database object */
    public static void view(String title) {
        // Same connection check as edit.
        Vector<String> connections = NewNodeTools.getConnectionNames(true);

        if (connections.size() == 0) {
            ShowMessage.showError(MSG.MXB0010);
        } else {
            String dbName = NewNodeTools.getDatabaseName(Manager
                    .getSelectedNode());
            String catalog = NewNodeTools.getCatalog(Manager.getSelectedNode());
            String schema = NewNodeTools.getSchema(Manager.getSelectedNode());
            String extra = null;

            // Same extra-name rule as edit.
            if (Manager.getSelectedNode() != null) {
                if (Manager.getSelectedNode().getInfo() instanceof IndexInfo)
                    extra = ((IndexInfo) Manager.getSelectedNode().getInfo())
                            .getIndexName();
                else
                    extra = Manager.getSelectedNode().getInfo().getName();
            }

            // A new view frame is built on every call.
            new ViewFrame(connections, title, dbName, catalog, schema, extra)
                    .setVisible(true);
        }
    }

    /** Create comment sql */
    public static void comment() {
        // Builds a COMMENT ON statement with an empty comment for the selected node and shows it
        // in SQLFrame. With no selection nothing happens.
        STreeNode node = Manager.getSelectedNode();

        if (node != null) {
            int nodeType = node.getNodeType();
            Session session = NewNodeTools.getSession(node);
            String dbName = NewNodeTools.getDatabaseName(node);
            String catalog = NewNodeTools.getCatalog(node);

            if (session == null) {
                ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
            } else {
                StringBuffer sb = new StringBuffer();

                // The session's quote string wraps names and also forms the empty comment literal.
                // A null quote becomes empty, and a null separator becomes a dot.
                String quote = session.getQuotaString();
                String seperator = session.getCatalogSeperator();
                if (quote == null)
                    quote = "";
                if (seperator == null)
                    seperator = ".";

                // Comment statements are built only for NODE_SCHEMA, NODE_TABLE, NODE_COLUMN,
                // NODE_VIEW, NODE_INDEX and NODE_TRIGGER.
                if (nodeType == STreeNode.NODE_SCHEMA) {
                    // For example, schema s with the quote " gives COMMENT ON SCHEMA "s" IS "" as
                    // the statement.
                    String schema = NewNodeTools.getSchema(node);
                    sb.append("COMMENT ON SCHEMA ").append(quote).append(
                            schema).append(quote).append(" IS ").append(quote)
                            .append(quote);
                } else if (nodeType == STreeNode.NODE_TABLE) {
                    // Table, view, index and trigger names are qualified through Tools.addSchema
                    // with the sub-data's quote, which can differ from the session quote used for
                    // the literal.
                    String schema = NewNodeTools.getSchema(node);
                    String table = NewNodeTools.getTable(node);
                    sb.append("COMMENT ON TABLE ").append(
                            Tools.addSchema(schema, table, session
                                    .getDbSubData().getQuote())).append(" IS ")
                            .append(quote).append(quote);
                } else if (nodeType == STreeNode.NODE_COLUMN) {
                    String schema = NewNodeTools.getSchema(node);
                    String table = NewNodeTools.getTable(node);
                    String column = NewNodeTools.getColumn(node);
                    // The column name follows the separator, wrapped in the session quote. For
                    // example, the quote " and separator . give the qualified table, then ."c",
                    // then IS "".
                    sb.append("COMMENT ON COLUMN ").append(
                            Tools.addSchema(schema, table, session
                                    .getDbSubData().getQuote())).append(
                            seperator).append(quote).append(column).append(
                            quote).append(" IS ").append(quote).append(quote);
                } else if (nodeType == STreeNode.NODE_VIEW) {
                    String schema = NewNodeTools.getSchema(node);
                    String table = NewNodeTools.getTable(node);
                    sb.append("COMMENT ON VIEW ").append(
                            Tools.addSchema(schema, table, session
                                    .getDbSubData().getQuote())).append(" IS ")
                            .append(quote).append(quote);
                } else if (nodeType == STreeNode.NODE_INDEX) {
                    String schema = NewNodeTools.getSchema(node);
                    // The index name comes from the node's info, not from the path lookups.
                    String index = node.getInfo().getName();
                    sb.append("COMMENT ON INDEX ").append(
                            Tools.addSchema(schema, index, session
                                    .getDbSubData().getQuote())).append(" IS ")
                            .append(quote).append(quote);
                } else if (nodeType == STreeNode.NODE_TRIGGER) {
                    String schema = NewNodeTools.getSchema(node);
                    String table = NewNodeTools.getTable(node);
                    String trigger = node.getInfo().getName();
                    // The trigger name is appended without quotes, followed by ON and the
                    // qualified table.
                    sb.append("COMMENT ON TRIGGER ").append(trigger).append(
                            " ON ").append(
                            Tools.addSchema(schema, table, session
                                    .getDbSubData().getQuote())).append(" IS ")
                            .append(quote).append(quote);
                }

                // Any other node type leaves the buffer empty, so SQLFrame opens with empty SQL
                // and ACTION_NONE.
                SQLFrame.getInstance().showSQL(session, sb.toString(), catalog,
                        NewLoader.ACTION_NONE);
            }
        }
    }

    // -------------------- Extra functions --------------------

    /** Enable save file */
    public static void enableSave(boolean enable) {
        // This method only raises the need-save flag; passing false does not clear it.
        if (enable && !ScriptSaver.isNeedSave())
            ScriptSaver.setNeedSave(true);

        // The save menu item, main toolbar button and editor button are kept in step. exit() reads
        // the toolbar one to decide whether there are unsaved changes.
        Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_SAVE, enable);
        Manager.getToolBar().setButtonEnabled(SToolBarDefines.INDEX_SAVE, enable);

        // The editor's own save button is updated only when an editor tab is selected.
        if (getCurrentTextArea() != null)
            getCurrentTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_SAVE, enable);
    }

    /** Refresh all connected connection nodes */
    public static void refreshAllNodes() {
        // Without a root there is nothing to refresh.
        if (Manager.getRoot() == null)
            return;

        STreeNode node = null;
        // Only top-level connection nodes that are connected are refreshed. Disconnected
        // ones are left alone, so no connection attempt is made.
        for (int i = 0; i < Manager.getRoot().getChildCount(); i++) {
            node = (STreeNode) Manager.getRoot().getChildAt(i);
            if (node != null && node.getNodeType() == STreeNode.NODE_CONNECTION
                    && node.getInfo() != null
                    && ((ConnectionInfo) node.getInfo()).isConnected())
                NewNodeTools.refreshNode(node);
        }
    }

    /** Find a text in tree */
    public static void findNode(String text) {
        // Blank text or a missing root ends the search with no change.
        if (text == null || text.trim().length() == 0
                || Manager.getRoot() == null)
            return;

        // Matching is case-insensitive on the trimmed text. For example, " Emp " becomes "emp" and
        // matches a node whose text is "EMPLOYEES".
        text = text.toLowerCase().trim();
        SNodeEnumeration enumeration = new SNodeEnumeration(Manager.getRoot());
        // The enumeration is told to start at the current selection.
        enumeration.setStartNode(Manager.getSelectedNode());

        String temp = null;
        STreeNode node = null;
        while (enumeration.hasMoreNode()) {
            node = enumeration.getNextNode();

            if (node == null)
                continue;

            // Each node is compared by its toString(); a null text is skipped.
            temp = node.toString();

            if (temp == null)
                continue;
            else if (temp.toLowerCase().indexOf(text) >= 0) {
                // On a match the loop stops with the node kept. Otherwise the node is cleared, so
                // after a full walk with no match it is null.
                break;
            } else
                node = null;
        }

        // The selection changes only on a match; otherwise it stays where it was and no message
        // appears.
        if (node != null) {
            Manager.getCtree().setSelectedNode(node);
        }
    }

    /** Export result */
    public static void exportResult() {
        // Uses the selected node and its session with no SQL. When a node is given, the overload
        // replaces the SQL anyway.
        exportResult(NewNodeTools.getSession(Manager.getSelectedNode()),
                Manager.getSelectedNode(), null);
    }

    /** Export result */
    public static void exportResult(Session session, STreeNode result,
            String sql) {
        // The database name only feeds the error text; a null name is shown as empty.
        String dbName = NewNodeTools.getDatabaseName(result);

        if (session == null) {
            if (dbName == null)
                dbName = "";
            ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
            return;
        }

        if (result != null) {
            // NODE_TABLE exports its table directly. Other nodes export the result of the SQL
            // Loader builds for them, which overrides any sql argument.
            if (result.getNodeType() == STreeNode.NODE_TABLE)
                sql = null;
            else
                sql = Loader.getNodeSQL(session.getDbSubData(), result);
        }

        // The export settings object is taken from the export frame and filled in below.
        ExportData exportData = ExportData.getExportDataFrame()
                .getExportData();

        // With no SQL, the table's catalog, schema and name are set and tab 0 is selected. With
        // SQL, only the session and SQL are set and tab 2 is selected, leaving any table fields
        // untouched.
        if (sql == null) {
            exportData.setSession(session);
            if (result != null && result.getInfo() != null) {
                exportData.setCatalog(result.getInfo().getTableCatalog());
                exportData.setSchema(result.getInfo().getTableSchema());
                exportData.setTable(result.getInfo().getName());
            }
            ExportData.getExportDataFrame().selectTab(0);
        } else {
            exportData.setSession(session);
            exportData.setSql(sql);
            ExportData.getExportDataFrame().selectTab(2);
        }

        // The frame is shown only after its data and tab are set.
        ExportData.getExportDataFrame().setVisible(true);
    }

    /** Format the SQL unless it already has line breaks in its first two thirds */
    public static String convertToFormatedSQL(String sql) {
        // A null SQL becomes empty so the index checks below always have a string.
        if (sql == null)
            sql = "";
        // Formatting runs only when neither a carriage return nor a newline occurs in the first
        // two thirds, using integer division. For example, "SELECT a\nFROM t" has length 15 and
        // its newline at 8, not above 10, so it is kept. A 30-character text whose only newline is
        // at 29 is above 20 and gets formatted.
        if ((sql.indexOf("\r") < 0 || sql.indexOf("\r") > sql.length() * 2 / 3)
                && (sql.indexOf("\n") < 0 || sql.indexOf("\n") > sql.length() * 2 / 3)) {
            sql = SQLFormat.formatSQL(sql);
        }
        return sql;
    }

    /** Get create DDL */
    public static String getCreateDDL(Session session, Info info, int nodeType) {
        // A missing session or info gives an empty string.
        if (session == null || info == null)
            return "";

        // Each case delegates to the matching DDL getter of this class, and those getters return
        // an empty string on missing input.
        String create = null;
        // NODE_PROCEDURE and NODE_FUNCTION share procedure DDL. Any unlisted type gives an
        // empty string.
        switch (nodeType) {
        case STreeNode.NODE_TABLE:
            create = XCommand.getTableDDL(session, (TableInfo) info);
            break;
        case STreeNode.NODE_VIEW:
            create = XCommand.getViewDDL(session, (TableInfo) info);
            break;
        case STreeNode.NODE_INDEX:
            create = XCommand.getIndexDDL(session, (IndexInfo) info);
            break;
        case STreeNode.NODE_TRIGGER:
            create = XCommand.getTriggerDDL(session, (TriggerInfo) info);
            break;
        case STreeNode.NODE_PROCEDURE:
        case STreeNode.NODE_FUNCTION:
            create = XCommand.getProcedureDDL(session, (ProcedureInfo) info);
            break;
        case STreeNode.NODE_SEQUENCE:
            create = XCommand.getSequenceDDL(session, (SequenceInfo) info);
            break;
        case STreeNode.NODE_TABLESPACE:
            create = XCommand.getTablespaceDDL(session, info);
            break;
        case STreeNode.NODE_RULE:
            create = XCommand.getRuleDDL(session, (RuleInfo) info);
            break;
        default:
        }

        // A null from a getter becomes an empty string, so callers never receive null.
        if (create == null)
            create = "";

        return create;
    }

    /** Get drop DDL */
    public static String getDropDDL(Session session, Info info, int nodeType) {
        // A missing session or info gives an empty string.
        if (session == null || info == null)
            return "";

        String drop = null;
        // NODE_PROCEDURE and NODE_FUNCTION share the procedure drop. Node types not listed give an
        // empty string.
        switch (nodeType) {
        case STreeNode.NODE_TABLE:
            // Each case asks the session's sub-data directly for the drop statement.
            drop = session.getDbSubData()
                    .dropTableSQL((TableInfo) info);
            break;
        case STreeNode.NODE_VIEW:
            drop = session.getDbSubData().dropViewSQL(
                    (TableInfo) info);
            break;
        case STreeNode.NODE_INDEX:
            drop = session.getDbSubData().dropIndexSQL(
                    (IndexInfo) info);
            break;
        case STreeNode.NODE_TRIGGER:
            drop = session.getDbSubData().dropTriggerSQL(
                    (TriggerInfo) info);
            break;
        case STreeNode.NODE_PROCEDURE:
        case STreeNode.NODE_FUNCTION:
            drop = session.getDbSubData().dropProcedureSQL(
                    (ProcedureInfo) info);
            break;
        case STreeNode.NODE_TABLESPACE:
            drop = session.getDbSubData().dropTablespaceSQL(info);
            break;
        case STreeNode.NODE_RULE:
            drop = session.getDbSubData().dropRuleSQL((RuleInfo) info);
            break;
        default:
        }

        // A null from the sub-data becomes an empty string.
        if (drop == null)
            drop = "";

        return drop;
    }
}
