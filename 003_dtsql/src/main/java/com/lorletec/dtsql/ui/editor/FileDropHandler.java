/*
 * Handles drag, drop and clipboard export for the SQL editor owned by an EditorPanel. A dropped
 * file list opens its first file into the editor, clears the modified state, and records the
 * file's path as the workspace title and a recent file. Any other drop inserts its string form at
 * the selection. Copy and cut put the editor's selected text on the system clipboard.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

final class FileDropHandler extends TransferHandler {
    private EditorPanel owner;

    FileDropHandler(EditorPanel parent, String name) {
        super(name);
        owner = parent;
    }

    /**
     * Because this always returns true, the guard in importData never rejects a transfer, and
     * unsupported data fails later inside the try.
     */
    public final boolean canImport(TransferHandler.TransferSupport support) {
        // we will accept any data
        return true;
    }

    public final boolean importData(TransferHandler.TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }

        try {
            if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                List fileList = (List) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);

                // An empty list makes get(0) throw, and that is caught below, logged, and reported
                // as a failed import.
                if (fileList != null && fileList.get(0) != null) {
                    // only the first dropped file is opened
                    owner.currentFile = (File) fileList.get(0);
                    owner.editor.getEditor().setText(SqlUtils.readText(owner.currentFile, null));

                    // The freshly loaded text matches the file, so the modified state and related
                    // controls are reset.
                    MainActions.setModified(false);
                    AppContext.getQueryHistory().setItemEnabled(11, false);
                    owner.editor.setButtonEnabled(5, false);

                    if (owner.currentFile != null) {
                        // getCanonicalPath can throw an IOException, so the absolute path, which
                        // needs no file system lookup, is the fallback for both the title and the
                        // recent list.
                        try {
                            AppContext.getWorkspace().setTitle(owner.currentFile.getCanonicalPath());
                            RecentFiles.addRecentFile(owner.currentFile.getCanonicalPath());
                        } catch (Exception e) {
                            AppContext.getWorkspace().setTitle(owner.currentFile.getAbsolutePath());
                            RecentFiles.addRecentFile(owner.currentFile.getAbsolutePath());
                        }
                    }
                }
            } else {
                // Data without a string flavor throws here, and that is logged with false
                // returned.
                owner.editor.getEditor().replaceSelection(
                        support.getTransferable().getTransferData(DataFlavor.stringFlavor).toString()
                );
            }

            return true;
        } catch (Exception e) {
            ErrorLog.logThrowable(e);
        }

        return false;
    }

    public final void exportToClipboard(JComponent comp, Clipboard clip, int action) {
        // The text always comes from the owner's editor and goes to the system clipboard, whatever
        // comp and clip are passed.
        StringSelection selection = new StringSelection(owner.editor.getEditor().getSelectedText());
        Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        c.setContents(selection, selection);

        // On a cut, the selection is removed only when the source component is a SqlEditor.
        if (action == MOVE && (comp instanceof SqlEditor)) {
            ((SqlEditor) comp).replaceSelection("");
        }
    }

    public final int getSourceActions(JComponent comp) {
        return TransferHandler.COPY_OR_MOVE;
    }
}
