/*
 * Handles drag-and-drop and clipboard export for the SQL editor. A dropped file list loads the
 * first file into the editor and updates the window title and the recent-files list. Any other
 * drop is read as text and replaces the current selection. Copy and cut put the editor's selected
 * text on the system clipboard.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.app.FeatureFlags;
import com.lorletec.dtsql.app.MenuActions;
import com.lorletec.dtsql.config.RecentItems;
import com.lorletec.dtsql.support.ErrorLog;
import com.lorletec.dtsql.util.FileUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

final class FileDropHandler extends TransferHandler {
	private EditorPanel owner;

	FileDropHandler(EditorPanel owner, String s) {
		super(s);
		this.owner = owner;
	}

	public boolean canImport(TransferHandler.TransferSupport support) {
		return true;
	}

	public boolean importData(TransferHandler.TransferSupport support) {
		// canImport always returns true, so this check never rejects a drop.
		if (!canImport(support))
			return false;
		
		try {
			if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				Transferable transferable = support.getTransferable();
				List<File> files = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				
				if (files == null)
					return true;

				// Only the first file is used; an empty list throws here, and the exception is
				// logged and false is returned.
				if (files.get(0) == null)
					return true;

				owner.currentFile = files.get(0);

				owner.toolbar.getEditor().setText(FileUtil.readFile(owner.currentFile, null));

				// A freshly loaded file counts as unmodified.
				MenuActions.setModified(false);				
				
				FeatureFlags.getMainToolbar().setItemEnabled(9, false);
				owner.toolbar.setButtonEnabled(5, false);
				
				if (owner.currentFile != null) {
					try {
						// getCanonicalPath can throw an IOException, in which case the catch uses
						// the absolute path instead.
						FeatureFlags.getMainFrame().setTitle(owner.currentFile.getCanonicalPath());					
						RecentItems.addFile(owner.currentFile.getCanonicalPath());
					} catch(Exception e) {
						FeatureFlags.getMainFrame().setTitle(owner.currentFile.getAbsolutePath());
						RecentItems.addFile(owner.currentFile.getAbsolutePath());

					}
				}

			} else {
				Transferable transferable = support.getTransferable();
				String s = transferable.getTransferData(DataFlavor.stringFlavor).toString();
				owner.toolbar.getEditor().replaceSelection(s);
			}
		} catch (Exception exception) {
			ErrorLog.log(exception);
			return false;
		}
		return true;
	}

	public final void exportToClipboard(JComponent comp, Clipboard clipboard, int action) {
		// The clipboard passed in is ignored, and the text always goes to the system clipboard.
		StringSelection selection = new StringSelection(owner.toolbar.getEditor().getSelectedText());
		Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		systemClipboard.setContents(selection, selection);
		// A cut clears the selection only when the source component is a SqlTextArea.
		if (action == TransferHandler.MOVE && (comp instanceof SqlTextArea))
			((SqlTextArea) comp).replaceSelection("");
	}



	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY_OR_MOVE;
	}
}
