package com.lorletec.dtsql.actions;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.metadata.FileStore;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.session.format.SqlFormatter;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.Literal;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Tag;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.thread.ExecuteThread;
import com.lorletec.dtsql.thread.LoadAllThread;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.ui.AboutFrame;
import com.lorletec.dtsql.ui.about.AboutDialog;
import com.lorletec.dtsql.d.dialog.HistoryFrame;
import com.lorletec.dtsql.d.dialog.VariableDialog;
import com.lorletec.dtsql.driver.ui.ConnectionEditor;
import com.lorletec.dtsql.driver.ui.DriverPanel;
import com.lorletec.dtsql.ui.editor.EditorPanel;
import com.lorletec.dtsql.ui.editor.LogViewerFrame;
import com.lorletec.dtsql.ui.editor.SqlEditor;
import com.lorletec.dtsql.ui.execute.ExecuteTask;
import com.lorletec.dtsql.d.dialog2.ResultWindow;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.browser.ObjectBrowser;
import com.lorletec.dtsql.copy.CopyTableFrame;
import com.lorletec.dtsql.dialog.ItemPanel;
import com.lorletec.dtsql.dialog.NewItemDialog;
import com.lorletec.dtsql.dialog.ObjectNameFrame;
import com.lorletec.dtsql.dialog.ObjectTypeDialog;
import com.lorletec.dtsql.dialog.ProcedureFrame;
import com.lorletec.dtsql.dialog.RenameDialog;
import com.lorletec.dtsql.dialog.RuleEditorFrame;
import com.lorletec.dtsql.dialog.SequenceFrame;
import com.lorletec.dtsql.dialog.TableEditorFrame;
import com.lorletec.dtsql.dialog.IndexEditorFrame;
import com.lorletec.dtsql.dialog.TablespaceFrame;
import com.lorletec.dtsql.dialog.TriggerEditorFrame;
import com.lorletec.dtsql.drop.DropObjectDialog;
import com.lorletec.dtsql.ui.edit.ObjectEditFrame;
import com.lorletec.dtsql.ui.altertable.AlterScriptDialog;
import com.lorletec.dtsql.ui.altertable.ColumnDetailPanel;
import com.lorletec.dtsql.ui.altertable.ColumnListPanel;
import com.lorletec.dtsql.ui.altertable.RenameColumnPanel;
import com.lorletec.dtsql.ui.altertable.SchemaEditorFrame;
import com.lorletec.dtsql.ui.objects.importer.ExecuteEditor;
import com.lorletec.dtsql.ui.importer.FormatSettings;
import com.lorletec.dtsql.ui.objects.importer.ImportTask;
import com.lorletec.dtsql.ui.importer.SelectionDialog;
import com.lorletec.dtsql.ui.procedure.ExecuteFunctionFrame;
import com.lorletec.dtsql.ui.procedure.RoutineParamsFrame;
import com.lorletec.dtsql.editor.ItemEditor;
import com.lorletec.dtsql.ui.reference.SqlReferenceFrame;
import com.lorletec.dtsql.metadata.view.SystemInfoFrame;
import com.lorletec.dtsql.d.toolbar.MainToolBar;
import com.lorletec.dtsql.configdialog.ExportFrame;
import com.lorletec.dtsql.ui.transfer.ImportFrame;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.tree.NavigatorTree;
import com.lorletec.dtsql.util.ComponentPrinter;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Component;
import java.io.File;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

/**
 * Every member is static, and callers invoke the actions directly on the class; the shown code
 * never creates an instance.
 */
public final class MainActions
{
	/**
	 * Created once when the class loads and reused by showConnectionDialog, so repeated calls
	 * bring back the same window rather than building a new one.
	 */
	private static AboutFrame aboutFrame = new AboutFrame(); 	

	/**
	 * Passes the chooser's result straight to openFile, so a null result takes openFile's branch
	 * that detaches the file and retitles the window as untitled.
	 */
	public static void openDefaultFile(){
		openFile(SqlUtils.chooseOpenFile(null));

	}

	/**
	 * Does nothing when the selected tab is not an editor. A null file only detaches the current
	 * file and sets the "Untitled" title, leaving the text as it is. Otherwise the steps run in
	 * order: clear the query history, record the extension, close the old file, load the new text,
	 * move the caret, set the title and disable saving. Any exception ends the method silently,
	 * and the steps that already ran stay in effect.
	 */
	public static void openFile(File f){
		if (getActiveEditor() == null) return;
		try{
			if (f==null){
				getActiveEditor().getOwner().setFile(null);
				AppContext.getWorkspace().setTitle(UiStrings.titleMain + " - Untitled");
				return;
			}
			AppContext.getQueryHistory().clearHistory();
			// The extension is taken from the last dot, but only when that dot is not the first
			// character. For example, "report.v2.sql" gives ".sql", while ".profile" and "notes"
			// both record an empty extension.
			if (f.getAbsoluteFile().getName().lastIndexOf('.')>0)
				RecentFiles.setFileExtension(f.getAbsoluteFile().getName().substring(f.getAbsoluteFile().getName().lastIndexOf('.')));
			else
				RecentFiles.setFileExtension("");
			// closeFile detaches the old file, empties the text and clears the title before the
			// new text is loaded; the title is set again two lines later.
			closeFile();
			// Reads the file with the encoding from the chained connection options, the same
			// encoding saveFile and saveFileAs use when writing, so a file round-trips with one
			// charset.
			getActiveEditor().setText(SqlUtils.readFile(f.getAbsolutePath(), ConfigRegistry.getChainedConnectionOptions().getEncoding()));
			getActiveEditor().setCaretPosition(0);
			AppContext.getWorkspace().setTitle(UiStrings.titleMain + " - " + f.getAbsolutePath());
			// The editor now holds exactly what is on disk, so the save actions are disabled until
			// setSaveActionsEnabled turns them on again.
			setSaveActionsEnabled(false);
		}catch(Exception e){

		}
	}

	/**
	 * Detaches the file, empties the editor and clears the title. The finally block asks
	 * RecycleThread for a recycle even when a step throws. It is skipped only when no editor tab
	 * is active, because that case returns before the try.
	 */
	public static void closeFile(){
		if (getActiveEditor() == null) return;
		try{
			getActiveEditor().getOwner().setFile(null);
			getActiveEditor().setText("");
			AppContext.getWorkspace().setTitle(null);
		}catch(Exception e){

		}finally{
			RecycleThread.getInstance().requestRecycle();
		}		
	}

	/**
	 * An untitled editor prompts for a target. Cancelling keeps it untitled and clears the title,
	 * while choosing a file writes the text, shows the path as the title and attaches the file. An
	 * editor that already has a file is overwritten in place without a prompt. Either way,
	 * including a cancelled prompt, the save actions end up disabled and a recycle is requested.
	 */
	public static void saveFile(){
		if (getActiveEditor() == null) return;
		try{
			if (getActiveEditor().getOwner().getFile() == null){
				File f = SqlUtils.chooseSaveFile(null);

				if (f == null){
					getActiveEditor().getOwner().setFile(null);

					AppContext.getWorkspace().setTitle(null);
				}
				else{				
					SqlUtils.writeFile(f.getAbsolutePath(), ConfigRegistry.getChainedConnectionOptions().getEncoding(), getActiveEditor().getText());
					AppContext.getWorkspace().setTitle(f.getAbsolutePath());
					getActiveEditor().getOwner().setFile(f);
				}

			}
			else 
				SqlUtils.writeFile(getActiveEditor().getOwner().getFile().getAbsolutePath(), ConfigRegistry.getChainedConnectionOptions().getEncoding(), getActiveEditor().getText());

			setSaveActionsEnabled(false);
		}catch(Exception e){

		}
		finally{
			RecycleThread.getInstance().requestRecycle();
		}		

	}

	/**
	 * Always prompts, starting the chooser at the attached file's path when there is one. A
	 * cancelled prompt detaches the current file, so the editor becomes untitled. Unlike saveFile,
	 * no recycle is requested here.
	 */
	public static void saveFileAs(){
		if (getActiveEditor() == null) return;
		try{
			String path = null;

			if (getActiveEditor().getOwner().getFile() != null)
				path = getActiveEditor().getOwner().getFile().getAbsolutePath();


			File f = SqlUtils.chooseSaveFile(path);

			if (f == null){
				getActiveEditor().getOwner().setFile(null);
				AppContext.getWorkspace().setTitle(null);
			}
			else{			
				SqlUtils.writeFile(f.getAbsolutePath(), ConfigRegistry.getChainedConnectionOptions().getEncoding(), getActiveEditor().getText());
				AppContext.getWorkspace().setTitle(f.getAbsolutePath());
				getActiveEditor().getOwner().setFile(f);
			}

			setSaveActionsEnabled(false);
		}catch(Exception e){

		}
	}

	/**
	 * true shows the export frame and false shows the import frame; both are singletons fetched
	 * with getInstance.
	 */
	public static void showImportOrExport(boolean export){
		if (export)
			ExportFrame.getInstance().setVisible(true);			
		else
			ImportFrame.getInstance().setVisible(true);
	}

	/**
	 * Three ways to print: a JTable prints in normal mode with a page footer, an SqlEditor prints
	 * with the same footer, and any other component goes to ComponentPrinter. Null input and any
	 * exception during printing both end the call quietly.
	 */
	public static void printComponent(Component comp){
		if (comp == null) return;
		try{
			if (comp instanceof JTable){
				// MessageFormat fills {0} with the page number when JTable prints, so page 3
				// carries the footer "- 3 -".
				MessageFormat footer = new MessageFormat("- {0} -");

				JTable table = (JTable) comp;

				table.print(JTable.PrintMode.NORMAL, null, footer);
			}
			else if (comp instanceof SqlEditor){
				MessageFormat footer = new MessageFormat("- {0} -");

				SqlEditor textarea = (SqlEditor) comp;

				textarea.print(null, footer);
			}
			else ComponentPrinter.printComponent(comp);
		}catch(Exception e){
		}
	}

	// Stores the text of every open script page, then exits
	public static void runScript(){
		// DataStore action 1 is the flag setSaveActionsEnabled sets, so this branch chooses
		// between the unsaved-changes prompt and the ordinary exit prompt. Each prompt depends on
		// its own editor option, which must be on. requestExit becomes true only when that option
		// is set and the answer is yes, and in that case the method returns before anything is
		// written or the program exits.
		boolean requestExit = false;

		if (AppContext.getDataStore().isActionEnabled(1))
			requestExit = (ConfigRegistry.getChainedEditorOptions().isConfirmOnTxnExit() && (Dialogs.askConfirm(UiStrings.textInfoExitNoSave) == Dialogs.OPTION_YES)) ;
		else
			requestExit = (ConfigRegistry.getChainedEditorOptions().isConfirmOnExit() && (Dialogs.askConfirm(UiStrings.textInfoExit) == Dialogs.OPTION_YES));

		if (requestExit){
			return;		
		}

		try{
			ArrayList files = new ArrayList();

			// Tab index 0 is skipped, and only EditorPanel tabs contribute text, in tab order, so
			// the list's index matches the cache file number written below.
			for (int i=1;i<AppContext.getWorkspace().getTabs().getComponentCount();i++){
				if (AppContext.getWorkspace().getTabs().getComponent(i) instanceof EditorPanel){
					files.add(((EditorPanel)AppContext.getWorkspace().getTabs().getComponent(i)).getScriptPanel().getSqlEditor().getText());
				}
			}

			StringBuilder sb = new StringBuilder();

			// The index file has two lines: a heading and the count of pages saved. With three
			// editor tabs open the second line reads "total = 3".
			sb.append("# SQL Script Page Saved Files").append(Resources.LINE_SEPARATOR);
			sb.append("total = ").append(files.size()).append(Resources.LINE_SEPARATOR);

			FileStore.writeText(FileStore.getScriptPath(), sb.toString(), true, false);

			// The cache directory is emptied before writing. Otherwise a run that once saved five
			// pages and now saves two would leave file2 to file4 behind next to the new count.
			File dir = new File(FileStore.getDirCache());

			File[] fileList = dir.listFiles();

			if (fileList != null && fileList.length > 0)
				for (File f : fileList)
					if (f != null && f.exists()) f.delete();


			// Pages are stored as file0 up to file(n-1) in the cache directory, matching the count
			// in the index file.
			for (int i=0;i<files.size();i++){
				FileStore.writeText(FileStore.getDirCache() + Resources.FILE_SEPARATOR + "file" + i, (String)files.get(i), true, false);
			}


		}catch(Exception e){
			// Failures while saving are logged only. The exit on the next line still happens, so
			// pages not yet written are lost.
			ErrorLog.log(e);
		}
		System.exit(0);
	}

	/**
	 * Returns null when the workspace or its tab pane is missing, or when the selected tab is not
	 * an EditorPanel. The file and edit actions treat that null as nothing to act on.
	 */
	public static SqlEditor getActiveEditor(){
		if (AppContext.getWorkspace() == null || AppContext.getWorkspace().getTabs() == null) return null;

		if ((AppContext.getWorkspace().getTabs().getSelectedComponent() == null) || 
				(!(AppContext.getWorkspace().getTabs().getSelectedComponent() instanceof EditorPanel))) return null;

		return ((EditorPanel)AppContext.getWorkspace().getTabs().getSelectedComponent()).getScriptPanel().getSqlEditor();
	}

	/**
	 * undoEdit and redoEdit accept the null that getActiveEditor returns when no editor is
	 * selected and then do nothing.
	 */
	public static void undoEdit(SqlEditor edit){
		if (edit != null)
			edit.undo();
	}

	public static void redoEdit(SqlEditor edit){
		if (edit != null)
			edit.redo();
	}

	/**
	 * cutText, copyText and pasteText ignore a null editor and swallow any exception from the
	 * clipboard operation, so a failure leaves no message.
	 */
	public static void cutText(SqlEditor text){
		try{
			if (text == null) return;
			text.cut();
		}catch(Exception e){

		}
	}

	public static void copyText(SqlEditor text){
		try{
			if (text == null) return;
			text.copy();
		}catch(Exception e){

		}
	}

	public static void pasteText(SqlEditor text){
		try{
			if (text == null) return;
			text.paste();
		}catch(Exception e){

		}
	}

	public static void showAbout(){
		AboutDialog.getInstance().setVisible(true);
	}

	/**
	 * Replaces the selection and then selects the inserted text, so the result stays highlighted.
	 * Example: a selection starting at 10 replaced by "--abc" ends up selected from 10 to 15. With
	 * an empty string the selection collapses at its old start, which is how deleteSelection
	 * deletes.
	 */
	public static void insertText(SqlEditor edit, String text){
		if (text == null || edit == null) return;
		try{
			int index = edit.getSelectionStart();
			edit.replaceSelection(text);
			edit.setSelectionStart(index);
			edit.setSelectionEnd(index + text.length());
		}catch(Exception e){

		}
	}

	/**
	 * Both methods have empty bodies; calling them has no effect.
	 */
	public static void noOp(){}
	public static void noOp2(){}

	public static void showOptions(){
		AppContext.getSessionSettings().setVisible(true);
	}

	/**
	 * Deleting is done by inserting an empty string, so the caret ends where the selection began.
	 */
	public static void deleteSelection(SqlEditor text){
		insertText(text, "");
	}

	public static void selectAllText(SqlEditor text){
		try{
			if (text == null) return;
			text.selectAll();
		}catch(Exception e){

		}
	}

	/**
	 * With lines selected, each line's text between its start and end offsets gets a leading "--",
	 * and the whole block is replaced in one insertText call, which leaves the commented block
	 * selected. Example: lines "select 1" and "from t" become "--select 1" and "--from t".
	 */
	public static void commentLines(SqlEditor edit){
		if (edit == null) return;
		try{
			int[] lines = edit.getSelectedLineNumbers();

			if (lines != null && lines.length > 0){
				int start = edit.getLineStartOffset(lines[0]);
				int end = edit.getLineEndOffset(lines[lines.length -1]);

				// A negative end offset for the last selected line falls back to the end of the
				// document, and lines with a negative end offset use that same block end.
				if (end < 0) end = edit.getText().length();

				StringBuffer buff = new StringBuffer();

				for (int i=0;i<lines.length;i++){
					int offset1 = edit.getLineStartOffset(lines[i]);
					int offset2 = edit.getLineEndOffset(lines[i]);

					if (offset2 < 0) offset2 = end;

					// A line whose offsets cannot be resolved (start negative or end before start)
					// contributes no text to the replacement.
					if (offset1 < 0 || offset2 < offset1) continue;

					buff.append("--").append(edit.getText(offset1, offset2 - offset1));
				}

				edit.select(start, end);
				insertText(edit, buff.toString());
			}
			else{

				// Without a selected line list the caret line is used, and a negative caret line
				// number means there is nothing to comment.
				if (edit.getCaretLineNumber() < 0) return;

				int line = edit.getCaretLineNumber();
				int start = edit.getLineStartOffset(line);
				int end = edit.getLineEndOffset(line);

				// The range is widened by one character past the reported line end, so both the
				// selected range and the text copied into the replacement include that extra
				// character. Example: a line from 20 to 35 selects 20 to 36 and reinserts those 16
				// characters behind "--".
				end = end + 1;

				edit.select(start, end);

				insertText(edit, "--" + edit.getText(start, end - start));
			}
		}catch(Exception e){

		}
	}

	/**
	 * Mirrors commentLines. A line is changed only if its trimmed text starts with "--", and then
	 * just the first "--" is removed, so leading indentation stays: "  --x" becomes "  x". Other
	 * lines are copied unchanged, and the rebuilt block replaces the selection in one call.
	 */
	public static void uncommentLines(SqlEditor edit){
		if (edit == null) return;
		try{
			int[] lines = edit.getSelectedLineNumbers();

			if (lines != null && lines.length > 0){
				int start = edit.getLineStartOffset(lines[0]);
				int end = edit.getLineEndOffset(lines[lines.length -1]);

				if (end < 0) end = edit.getText().length();

				StringBuffer buff = new StringBuffer();

				for (int i=0;i<lines.length;i++){
					int offset1 = edit.getLineStartOffset(lines[i]);
					int offset2 = edit.getLineEndOffset(lines[i]);

					if (offset2 < 0) offset2 = end;

					if (offset1 < 0 || offset2 < offset1) continue;

					String line = edit.getText(offset1, offset2 - offset1);

					// replaceFirst takes a regular expression, but "--" has no special characters,
					// so the first literal occurrence is the one removed.
					if (line != null && line.trim().startsWith("--"))
						line = line.replaceFirst("--", "");

					buff.append(line);

				}

				edit.select(start, end);
				insertText(edit, buff.toString());
			}
			else {
				// For the caret line the same one-past-end range as in commentLines is used, and
				// the editor changes only when that line is commented; an uncommented line is left
				// alone.
				if (edit.getCaretLineNumber() < 0) return;


				int line = edit.getCaretLineNumber();
				int start = edit.getLineStartOffset(line);
				int end = edit.getLineEndOffset(line);

				end = end + 1;

				String text = edit.getText(start, end - start);

				if (text.length() > 0 && text.trim().startsWith("--")){
					text = text.replaceFirst("--", "");
					edit.select(start, end);
					insertText(edit, text);			
				}
			}
		}catch(Exception e){

		}
	}

	public static void commentBlock(SqlEditor edit){
		if (edit == null) return;
		try{
			String text = edit.getSelectedText();

			if (text == null || text.length() <= 0) return;

			StringBuffer buff = new StringBuffer();

			buff.append("/*").append(text).append("*/");

			insertText(edit, buff.toString());
		}catch(Exception e){

		}
	}

	/**
	 * With no selection, getSelectedText returns null, the resulting exception is caught, and
	 * nothing changes. toUpperCase and toLowerCase without arguments use the default locale.
	 */
	public static void toUpperCaseText(SqlEditor edit){
		try{
			insertText(edit, edit.getSelectedText().toUpperCase());
		}catch(Exception e){

		}
	}

	public static void toLowerCaseText(SqlEditor edit){
		try{
			insertText(edit, edit.getSelectedText().toLowerCase());
		}catch(Exception e){

		}
	}

	public static void showSqlReference(){
		SqlReferenceFrame.getInstance().showFrame();
	}

	/**
	 * The last tab is removed, the new editor is inserted at index 1, and a page with an empty
	 * title and no component is inserted at index 3. The new editor's connection panel is then
	 * refreshed. The final argument of insertPage differs between the two calls (2 for the editor,
	 * 1 for the empty page).
	 */
	public static void newScriptPage(){
		EditorPanel editor = new EditorPanel();

		AppContext.getWorkspace().getTabs().removeTabAt(AppContext.getWorkspace().getTabs().getTabCount() -1);
		AppContext.getWorkspace().getTabs().insertPage(1, UiStrings.titleSqlEditor, editor, 2);
		AppContext.getWorkspace().getTabs().insertPage(3, "", null, 1);
		
		editor.getScriptPanel().getSqlEditor().getConnectionPanel().refresh();
	}

	/**
	 * Shows the static aboutFrame created when the class loaded, passing true to showAndFocus.
	 */
	public static void showConnectionDialog(){
		aboutFrame.showAndFocus(true);
	}

	/**
	 * This method and the three below open fixed web pages in the system browser through
	 * SqlUtils.openBrowser and do nothing else.
	 */
	public static void openUserGuide(){
		SqlUtils.openBrowser("http://www.vendor.example/docs/userguides.htm");
	}

	public static void checkForUpdates(){
		SqlUtils.openBrowser("http://www.vendor.example/checkupdate.php?version=6.2.1");
	}

	public static void showPreferences(){
		AppContext.getRecordSet().setVisible(true);
	}

	public static void openPurchasePage(){
		SqlUtils.openBrowser("http://www.vendor.example/purchases.php");
	}


	public static void openDownloadsPage(){
		SqlUtils.openBrowser("http://www.vendor.example/downloads.htm");
	}

	/**
	 * If the connection root exists but has no children yet, the new-connection panel opens
	 * instead. Otherwise the selection must lie inside a connection node. When it does, the stored
	 * connections are synced and the selected node is redrawn.
	 */
	public static void connectSelected(){
		if (AppContext.getSecondarySession() != null && AppContext.getSecondarySession().getChildCount() == 0){
			DriverPanel.getInstance().setVisible(true);
			return;
		}

		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		ConfigReader.syncConnections();

		AppContext.getWorkspace().refreshNode(AppContext.getPrimarySession());
	}

	/**
	 * LoadAllThread.isLoading stops a second loader from starting while one is running, so
	 * repeated clicks during a load are ignored.
	 */
	public static void startBackgroundTask(){
		if (LoadAllThread.isLoading()) return;

		new LoadAllThread().start();
	}

	/**
	 * Disconnects the connection node that contains the selection and then refreshes the selected
	 * node. The node is looked up a second time for the disconnect call.
	 */
	public static void reconnectSelected(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		ConfigReader.disconnectNode(ConfigReader.findConnectionNode(AppContext.getPrimarySession()));

		AppContext.getWorkspace().refreshNode(AppContext.getPrimarySession());
	}

	/**
	 * When the confirm-disconnect option is on, any answer other than yes cancels. If the
	 * connection root has type 1, each of its children is disconnected, the editor layout is
	 * refreshed, the workspace is repainted and the ExecuteEditor singleton is run on a RunThread.
	 * The selected node is refreshed in every case that gets past the prompt.
	 */
	public static void refreshTree(){
		if (ConfigRegistry.getChainedExportOptions().isConfirmDisconnect() && (Dialogs.askConfirm(UiStrings.closeAllConnectionsConfirm) != JOptionPane.YES_OPTION))
			return;

		DbTreeNode node  = AppContext.getSecondarySession();

		if (node != null && node.getType() == 1)
		{
			for (int i=0;i < node.getChildCount();i++) ConfigReader.disconnectNode((DbTreeNode)node.getChildAt(i));

			SqlUtils.refreshEditorLayout();

			AppContext.getWorkspace().repaint();

			new RunThread(ExecuteEditor.getInstance()).start();
		}

		AppContext.getWorkspace().refreshNode(AppContext.getPrimarySession());
	}

	public static void showNewConnectionDialog(){
		DriverPanel.getInstance().setVisible(true);
	}

	/**
	 * The connection is identified by the getName2 value of the node's info. If the node has no
	 * info, null is passed to selectConnection before the editor is shown.
	 */
	public static void showConnectionProperties(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		String keyName = null;
		DbObject info = node.getInfo();

		if (info != null) 
			keyName = info.getName2();

		ConnectionEditor.getInstance().selectConnection(keyName);
		ConnectionEditor.getInstance().setVisible(true);
	}

	/**
	 * Looks up the selected connection's key the same way as showConnectionProperties, then passes
	 * it to ConnectionEditor.deleteConnection.
	 */
	public static void setConnectionProperties(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		String keyName = null;
		DbObject info = node.getInfo();

		if (info != null) 
			keyName = info.getName2();

		ConnectionEditor.getInstance().deleteConnection(keyName);
	}

	/**
	 * Passes the selected connection's key to ConnectionEditor.copyConnection; no dialog is opened
	 * here.
	 */
	public static void copyConnectionName(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		String keyName = null;
		DbObject info = node.getInfo();

		if (info != null) 
			keyName = info.getName2();

		ConnectionEditor.getInstance().copyConnection(keyName);
	}

	/**
	 * Moves the selected connection up one place, first in the stored registry and then in the
	 * tree, so both orders match. The tree node is found by its key, and an info message appears
	 * if it is missing. The registry is saved and the editor's list reloaded only when
	 * moveConnectionUp reports success.
	 */
	public static void removeConnection(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		String keyName = null;
		DbObject info = node.getInfo();

		if (info != null) 
			keyName = info.getName2();

		ConnectionEditor editor = ConnectionEditor.getInstance();

		if (keyName != null){			
			DbTreeNode found  = ConfigReader.findNodeNamed(keyName);

			if (found == null){
				Dialogs.showInfo(MessageFormatter.format(UiStrings.connectionFound, keyName));			
			}
			else
			{
				if (ConnectionRegistry.moveConnectionUp(keyName)){
					ConnectionRegistry.saveConnections();

					editor.reloadConnections();

					// The node is reinserted one index earlier under the connection root. For
					// example, a node at index 3 goes to index 2, while a node already first
					// (index 0) keeps its place in the tree.
					int index = found.getParent().getIndex(found);

					if (index > 0){
						found.removeFromParent();
						found.insertChild(AppContext.getSecondarySession(), index -1);

						AppContext.getWorkspace().refreshNode(found);
					}

				}
			}
		}
	}

	/**
	 * Moves the selected connection down one place, in the registry and in the tree, with the same
	 * lookup, save and reload steps as the move-up action above.
	 */
	public static void moveConnection(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node == null){
			Dialogs.showInfo(UiStrings.noConnectionNodeSelected);
			return;
		}

		String keyName = null;
		DbObject info = node.getInfo();

		if (info != null) 
			keyName = info.getName2();

		ConnectionEditor editor = ConnectionEditor.getInstance();

		if (keyName != null){			
			DbTreeNode found  = ConfigReader.findNodeNamed(keyName);

			if (found == null){
				Dialogs.showInfo(MessageFormatter.format(UiStrings.connectionFound, keyName));			
			}
			else
			{
				if (ConnectionRegistry.moveConnectionDown(keyName)){
					ConnectionRegistry.saveConnections();

					editor.reloadConnections();

					// The index is read before the node is removed, and removal shifts later
					// siblings down by one. For example, with five children and the node at 2,
					// four remain, and inserting at 3 puts it after its old next sibling. A node
					// at 3 is reinserted at 4, the last slot. The append branch handles an index
					// that is no longer below the child count.
					int index = found.getParent().getIndex(found);

					found.removeFromParent();

					if (index < AppContext.getSecondarySession().getChildCount())
						found.insertChild(AppContext.getSecondarySession(), index + 1);
					else 
						found.addChild(AppContext.getSecondarySession());

					AppContext.getWorkspace().refreshNode(found);
				}
			}
		}
	}

	/**
	 * Delegates entirely to ConnectionEditor.sortConnections.
	 */
	public static void disconnectAll(){
		ConnectionEditor.getInstance().sortConnections();
	}

	public static void expandSelected(){
		// Shows a message and stops when nothing is selected in the navigator tree.
		if (AppContext.getPrimarySession() == null){
			Dialogs.showInfo(UiStrings.noNodeSelected);						
			return;
		}

		NavigatorTree t = AppContext.getConfigStore();
		DbTreeNode node = AppContext.getPrimarySession();

		if (node != null){
			// The range to expand runs from the selected node's row up to the row before its next
			// sibling (for a last child, the next sibling of its nearest ancestor that has one).
			// last is kept as a distance from the end rather than a row index, because
			// every expandRow adds rows and getRowCount() grows. Example: 20 rows, node at row 5,
			// next sibling at row 12, so last = 8 and rows 5..11 are expanded; after an expansion
			// adds 3 rows the loop runs to 14 and still stops before the sibling.
			int first = t.getRowForPath(new TreePath(node.getPath()));
			int last = 0;

			// With no such sibling, or when the node is on the last row, last stays 0 and
			// expansion runs to the end of the tree.
			if (first < t.getRowCount() - 1){
				DbTreeNode lastNode = null;
				for (DbTreeNode n = node; lastNode == null && n.getParent() != null; n = (DbTreeNode)n.getParent())
					lastNode = (DbTreeNode)((DbTreeNode)n.getParent()).getChildAfter(n);

				if (lastNode != null){
					int temp = t.getRowForPath(new TreePath(lastNode.getPath()));

					last = t.getRowCount() - temp;
				}
			}

			// JTree.getRowForPath returns -1 when the node is hidden under a collapsed ancestor,
			// and in that case nothing is expanded.
			if (first >= 0)
				for (int i=first;i<t.getRowCount() - last;i++) t.expandRow(i);
		}
	}

	/**
	 * getRowCount is read again on every pass, so rows revealed by each expansion are visited too
	 * and the whole tree ends up expanded. Example: three rows, where expanding row 0 reveals four
	 * more, makes the loop run to row 7.
	 */
	public static void expandAll(){
		NavigatorTree t = AppContext.getConfigStore();
		for (int i=0;i<t.getRowCount();i++) t.expandRow(i);
	}

	/**
	 * Collapses the selected node and every visible row beneath it, after showing a message when
	 * nothing is selected.
	 */
	public static void collapseSelected(){
		if (AppContext.getPrimarySession() == null){
			Dialogs.showInfo(UiStrings.noNodeSelected);							
			return;
		}

		NavigatorTree t = AppContext.getConfigStore();
		DbTreeNode node = AppContext.getPrimarySession();

		if (node != null){
			int last = t.getRowForPath(new TreePath(node.getPath()));
			int first = t.getRowCount();

			// first is the row of the next sibling of the node or, for a last child, of its
			// nearest ancestor that has one; with none it stays past the last row. The loop then
			// walks up from the row before it to the selected node's row, so collapsing higher
			// rows never shifts the index of a row still to be visited.
			if (last < t.getRowCount() - 1){
				DbTreeNode lastNode = null;
				for (DbTreeNode n = node; lastNode == null && n.getParent() != null; n = (DbTreeNode)n.getParent())
					lastNode = (DbTreeNode)((DbTreeNode)n.getParent()).getChildAfter(n);

				if (lastNode != null)
					first = t.getRowForPath(new TreePath(lastNode.getPath()));
			}

			// A hidden node (row -1) collapses nothing. Collapsing the descendants before the node
			// itself leaves them collapsed too, rather than only hidden behind a collapsed parent.
			if (last >= 0)
				for (int i=first - 1;i>=last;i--) t.collapseRow(i);
		}
	}

	/**
	 * Runs from the last row up to the first, so collapsing a row never renumbers a row the loop
	 * has still to visit.
	 */
	public static void collapseAll(){
		NavigatorTree t = AppContext.getConfigStore();
		for (int i=t.getRowCount() -1;i>=0;i--) t.collapseRow(i);
	}

	/**
	 * Refreshes the connection node that contains the selection; without one the call does nothing
	 * and shows no message.
	 */
	public static void refreshSelected(){
		DbTreeNode node = ConfigReader.findConnectionNode(AppContext.getPrimarySession());

		if (node != null)
			ConfigReader.refreshNode(node);
	}

	/**
	 * Runs one statement from the editor. Empty text and a missing connection each end with a
	 * message. The SQL is the selection if there is one; otherwise it comes from either the
	 * semicolon search or SqlUtils.formatLine, depending on an editor option.
	 */
	public static void executeCurrentStatement(SqlEditor edit){
		if (edit == null) return;

		if (edit.getText() == null || edit.getText().trim().length() ==0)
			{Dialogs.showInfo(UiStrings.noSqlString);return;}

		Relation conn = edit.getConnectionPanel().getRelation();

		String dbName = edit.getConnectionPanel().getDatabaseName();

		if (conn == null || conn.getSource() == null){
			Dialogs.showWarning(UiStrings.noConnectionSelected);
			return;
		}

		String selection = edit.getSelectedText();

		if (selection == null || selection.length() == 0)

			if (ConfigRegistry.getChainedEditorOptions().isUseSemicolonSplit()){
				// The statement is the text between the semicolon at or before the caret and the
				// next semicolon. In "select 1;select 2;" with the caret at 10, start becomes 9
				// and end 17, giving "select 2". With the caret on the semicolon at 8, start
				// becomes 9 and end 8, so the no-statement message is shown.
				int pos = edit.getCaretPosition();
				int start = edit.getText().lastIndexOf(";", pos);
				int end = edit.getText().indexOf(";", pos);

				if (start < 0) start = 0;
				else start++;

				if (end < 0) end = edit.getText().length();

				if (end <= start){
					Dialogs.showInfo(UiStrings.noSqlStringSelected);
					return;
				}

				selection = edit.getText().substring(start, end);			
			}			
			else{				
				selection = SqlUtils.formatLine(edit.getText(), edit.getCaretPosition());

				// Cuts a leftover semicolon from the line formatLine returned: text up to and
				// including the first ";" is dropped when the trimmed text starts with one, and
				// everything from the first ";" on is dropped when it ends with one. So "; select
				// 1" becomes " select 1", and "a;b;" becomes "a".
				if (selection.trim().startsWith(";"))
					selection = selection.substring(selection.indexOf(";") + 1);
				else if (selection.trim().endsWith(";"))
					selection = selection.substring(0, selection.indexOf(";"));
			}

		edit.getHandler().getOptions().setStatus("");

		// The fifth argument is the inverse of toolbar button 13, and applyAutoCommit keeps that
		// button at the inverse of the auto-commit flag. The final arguments here are true, true
		// and 4.
		ExecuteTask executor =  new ExecuteTask(
				conn.getSource(), selection, dbName, edit, !edit.getCurrentItem().isButtonEnabled(13), true, true, 4);

		// The task is installed as the editor's helper and marked busy before it starts.
		// showCompletions later reaches it through getHelper.
		edit.setHelper(executor);

		executor.setBusy(true);

		// When variable prompting is on and the SQL has unbound variables, the task goes to
		// VariableDialog and no thread is started here. Otherwise an ExecuteThread runs it at
		// once.
		if (ConfigRegistry.getChainedEditorOptions().isPromptVariables() && VariableDialog.hasUnboundVariable(executor.getSql())){									
			VariableDialog.getInstance().setDocument(executor);			
		}
		else{
			new ExecuteThread(executor).start();
		}
	}

	/**
	 * Same flow as executeCurrentStatement, but the whole editor text becomes one task and the
	 * caller decides the scroll flag.
	 */
	public static void executeFullText(SqlEditor edit, boolean scroll){
		if (edit == null) return;

		if (edit.getText() == null || edit.getText().trim().length() ==0)
			{Dialogs.showInfo(UiStrings.noSqlString);return;}

		Relation conn = edit.getConnectionPanel().getRelation();

		String dbName = edit.getConnectionPanel().getDatabaseName();

		if (conn == null || conn.getSource() == null){
			Dialogs.showWarning(UiStrings.noConnectionSelected);
			return;
		}

		edit.getHandler().getOptions().setStatus("");

		ExecuteTask executor = new ExecuteTask(
				conn.getSource(), edit.getText(), dbName, edit, !edit.getCurrentItem().isButtonEnabled(13), scroll, true, 4);

		edit.setHelper(executor);

		executor.setBusy(true);

		if (ConfigRegistry.getChainedEditorOptions().isPromptVariables() && VariableDialog.hasUnboundVariable(executor.getSql())){									
			VariableDialog.getInstance().setDocument(executor);			
		}
		else
			new ExecuteThread(executor).start();
	}

	/**
	 * The dialect's splitStatements divides the editor text into separate statements that run as
	 * one task. This variant also requires session options, and a null or empty split returns
	 * without any message.
	 */
	public static void executeAllStatements(SqlEditor edit){
		if (edit == null) return;

		if (edit.getText() == null || edit.getText().trim().length() ==0)
			{Dialogs.showInfo(UiStrings.noSqlString);return;}

		Relation conn = edit.getConnectionPanel().getRelation();

		String dbName = edit.getConnectionPanel().getDatabaseName();

		if (conn == null || conn.getSource() == null || conn.getSource().getSessionOptions() == null){
			Dialogs.showWarning(UiStrings.noConnectionSelected);
			return;
		}

		String[] selection =  conn.getSource().getSessionOptions().splitStatements(edit.getText());

		if (selection == null || selection.length <= 0) return;

		edit.getHandler().getOptions().setStatus("");

		ExecuteTask executor = new ExecuteTask(conn.getSource(), 
				selection, dbName, edit, !edit.getCurrentItem().isButtonEnabled(13), true, 
				true, 4);

		edit.setHelper(executor);

		executor.setBusy(true);

		if (ConfigRegistry.getChainedEditorOptions().isPromptVariables() && VariableDialog.hasUnboundVariable(executor.getSql())){									
			VariableDialog.getInstance().setDocument(executor);			
		}
		else
			new ExecuteThread(executor).start();
	}

	/**
	 * Activates the helper that the execute methods here install, provided one is set.
	 */
	public static void showCompletions(SqlEditor edit){
		if (edit != null && edit.getHelper() != null)
			edit.getHelper().setActive(true);
	}

	/**
	 * Button 13 holds the inverse of the auto-commit flag, so passing its state as the new flag
	 * flips auto-commit. Example: with auto-commit on, the button is disabled, so applyAutoCommit
	 * receives false and turns auto-commit off.
	 */
	public static void toggleAutoCommit(MainToolBar toolbar){
		applyAutoCommit(toolbar, toolbar.isButtonEnabled(13));
	}

	/**
	 * Button 13 is updated first, even when there is no usable connection. The session's enabled
	 * flag is then set to mirror auto-commit, and it is the value the status bar shows at the end.
	 */
	public static void applyAutoCommit(MainToolBar toolbar, boolean isAutoCommit){
		if (toolbar == null) return;

		toolbar.setButtonEnabled(13, !isAutoCommit);

		Relation conn = toolbar.getEditor().getConnectionPanel().getRelation();

		if (conn == null || conn.getSource() == null || conn.getSource().getEditorConnection() == null)
		{
			return;
		}		


		conn.getSource().setEnabled(isAutoCommit);

		// When auto-commit is switched off while commit-on-close is set, that flag is cleared and
		// the user chooses between committing (yes) and rolling back (anything else). A failure is
		// logged, and the switch goes on.
		if (!isAutoCommit && conn.getSource().isCommitOnClose()){

			conn.getSource().getSessionOptions().batchOff();

			try{
				conn.getSource().setCommitOnClose(false);

				if (Dialogs.askConfirm(UiStrings.textInfoCommitAll) == JOptionPane.YES_OPTION)
					SqlUtils.endTransaction(conn.getSource().getEditorConnection(), true);
				else 
					SqlUtils.endTransaction(conn.getSource().getEditorConnection(), false);
			}catch(Exception e){
				ErrorLog.log(e);
			}

		}

		conn.getSource().getSessionOptions().batchOff();

		try{
			// setAutoCommit is called, and logged, only when the JDBC connection's current state
			// differs from the requested one.
			if (isAutoCommit != conn.getSource().getEditorConnection().getAutoCommit()){
				conn.getSource().getEditorConnection().setAutoCommit(isAutoCommit);
				ErrorLog.info("Auto commit of connection is set to " + isAutoCommit);
			}
		}catch(Exception e){
			ErrorLog.log(e);
		}

		toolbar.getEditor().getStatusBar().update(conn.getSource().isEnabled(), conn.getSource().isCommitOnClose());
	}

	/**
	 * edit must not be null, because it is dereferenced before any check. Commit-on-close is
	 * cleared and the status bar updated before the commit, so the display changes even if the
	 * commit then fails and is logged.
	 */
	public static void commitTransaction(SqlEditor edit){

		Relation conn = edit.getConnectionPanel().getRelation();

		if (conn == null || conn.getSource() == null || conn.getSource().getEditorConnection() == null)
		{
			return;
		}		

		try{
			conn.getSource().setCommitOnClose(false);
			edit.getStatusBar().update(conn.getSource().isEnabled(), conn.getSource().isCommitOnClose());
			SqlUtils.endTransaction(conn.getSource().getEditorConnection(), true);
		}catch(Exception e){
			ErrorLog.log(e);
		}
	}

	/**
	 * Same order as commitTransaction, but endTransaction receives false, which takes the rollback
	 * path.
	 */
	public static void rollbackTransaction(SqlEditor edit){
		Relation conn = edit.getConnectionPanel().getRelation();

		if (conn == null || conn.getSource() == null || conn.getSource().getEditorConnection() == null)
		{
			return;
		}		
		try{
			conn.getSource().setCommitOnClose(false);
			edit.getStatusBar().update(conn.getSource().isEnabled(), conn.getSource().isCommitOnClose());
			SqlUtils.endTransaction(conn.getSource().getEditorConnection(), false);
		}catch(Exception e){
			ErrorLog.log(e);
		}
	}

	public static void showFindDialog(){
		HistoryFrame.getInstance().setVisible(true);
	}

	/**
	 * With selectionOnly, only the selected text is formatted and replaced; otherwise the whole
	 * document is reformatted with setText.
	 */
	public static void formatSql(SqlEditor edit, boolean selectionOnly){
		if (edit == null) return;

		if (selectionOnly)
			edit.replaceSelection(SqlFormatter.format(edit.getSelectedText()));
		else
			edit.setText(SqlFormatter.format(edit.getText()));
	}

	public static void showLog(){
		AppContext.getLogPanel().display();
	}

	/**
	 * listConnectionNames(true) must return at least one name, otherwise a warning is shown. The
	 * names become the frame's schema choices before it is shown.
	 */
	public static void newTableDialog(){
		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnectedTxn);
			return;
		}

		ExecuteFunctionFrame.getInstance().setSchemaNames(s);	
		ExecuteFunctionFrame.getInstance().setVisible(true);
	}

	public static void newTable(){
		newTableFor(null);
	}

	/**
	 * A null node, or a node whose info is not a Table2, runs the import task with default
	 * settings. Otherwise the settings receive the object returned by the info's copy() rather
	 * than the tree node's own object. The task runs on a RunThread.
	 */
	public static void newTableFor(DbTreeNode node){
		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnectedTxn);
			return;
		}

		FormatSettings st = new FormatSettings();

		if (node != null){
			if (node.getInfo() != null && node.getInfo() instanceof Table2){
				st.setTable((Table2)node.getInfo().copy());
			}
		}

		new RunThread(new ImportTask(st)).start();		
	}

	public static void showDataDialog(){
		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnectedTxn);
			return;
		}

		ExecuteEditor.getInstance().setVisible(true);
	}

	public static void showSettingsDialog(){
		SystemInfoFrame.getInstance().setVisible(true);
	}

	public static void showHelpDialog(){
		LogViewerFrame.getInstance().setVisible(true);
	}

	/**
	 * Enables or disables fixed sets of action ids on the query history and on the SQL engine, and
	 * four buttons on the active editor's current item if an editor is selected. A new
	 * edit-dependent action has to be added to these lists by id.
	 */
	public static void setEditActionsEnabled(boolean enabled){
		AppContext.getQueryHistory().setActionEnabled(13, enabled);
		AppContext.getQueryHistory().setActionEnabled(14, enabled);
		AppContext.getQueryHistory().setActionEnabled(20, enabled);
		AppContext.getQueryHistory().setActionEnabled(24, enabled);
		AppContext.getQueryHistory().setActionEnabled(25, enabled);
		AppContext.getQueryHistory().setActionEnabled(26, enabled);		

		AppContext.getSqlEngine().setActionEnabled(2, enabled);
		AppContext.getSqlEngine().setActionEnabled(3, enabled);
		AppContext.getSqlEngine().setActionEnabled(9, enabled);
		AppContext.getSqlEngine().setActionEnabled(13, enabled);
		AppContext.getSqlEngine().setActionEnabled(14, enabled);
		AppContext.getSqlEngine().setActionEnabled(15, enabled);

		if (getActiveEditor() != null){
			getActiveEditor().getCurrentItem().setButtonEnabled(7, enabled);
			getActiveEditor().getCurrentItem().setButtonEnabled(8, enabled);
			getActiveEditor().getCurrentItem().setButtonEnabled(10, enabled);						
			getActiveEditor().getCurrentItem().setButtonEnabled(11, enabled);								
		}
	}

	/**
	 * Enables or disables a fixed set of query-history action ids; unlike setEditActionsEnabled,
	 * no editor buttons are touched.
	 */
	public static void setSessionActionsEnabled(boolean enabled){

		AppContext.getQueryHistory().setActionEnabled(28, enabled);
		AppContext.getQueryHistory().setActionEnabled(30, enabled);
		AppContext.getQueryHistory().setActionEnabled(33, enabled);
		AppContext.getQueryHistory().setActionEnabled(34, enabled);
		AppContext.getQueryHistory().setActionEnabled(35, enabled);
		AppContext.getQueryHistory().setActionEnabled(37, enabled);
		AppContext.getQueryHistory().setActionEnabled(38, enabled);
		AppContext.getQueryHistory().setActionEnabled(39, enabled);
		AppContext.getQueryHistory().setActionEnabled(41, enabled);
	}

	public static void showSqlForSelected(){
		String catalog = ConfigReader.getNodeName(AppContext.getPrimarySession());

		new RenameDialog(catalog).setVisible(true);
	}

	/**
	 * Opens the rename editor only when the session and its dialect exist and the selected node
	 * has type 3; any other node type returns silently.
	 */
	public static void renameCatalog(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (conn.getSessionOptions() == null || conn.getSessionOptions() == null 
				|| AppContext.getPrimarySession() == null) return;

		if (AppContext.getPrimarySession().getType() != 3) return;			

		new ResultWindow(null, new ItemEditor(conn, AppContext.getPrimarySession().getInfo(), AppContext.getPrimarySession().getType()), "Rename Catalog").setVisible(true);
	}


	/**
	 * An ObjectList carrying the node's detail as its catalog is passed to the dialect's
	 * createCatalogSql. The session's primary catalog is set from the next sibling node before the
	 * SQL is built, and it is not reset afterwards. The frame is opened with code 102 and the
	 * list's schema, which is never set here.
	 */
	public static void newCatalog(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (catalog == null || conn.getSessionOptions() == null || conn.getSessionOptions() == null) return;

		ObjectList cat = new ObjectList();

		cat.setCatalog(catalog);

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().createCatalogSql(cat), cat.getSchema(), 102);
	}


	/**
	 * Opens ObjectNameFrame with the selected node's name and detail.
	 */
	public static void showSchemaDialog(){
		String name = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String detail = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		new ObjectNameFrame(name, detail).setVisible(true);
	}


	/**
	 * Same checks as renameCatalog, but for nodes of type 4.
	 */
	public static void renameSchemaItem(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (conn.getSessionOptions() == null || conn.getSessionOptions() == null 
				|| AppContext.getPrimarySession() == null) return;

		if (AppContext.getPrimarySession().getType() != 4) return;			

		new ResultWindow(null, new ItemEditor(conn, AppContext.getPrimarySession().getInfo(), AppContext.getPrimarySession().getType()), "Rename Schema").setVisible(true);
	}


	/**
	 * Builds a Group holding the node's schema and opens the dialect's createGroupSql output with
	 * code 202, after setting the primary catalog from the next sibling.
	 */
	public static void renameTableItem(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeSchema(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (catalog == null || conn.getSessionOptions() == null || conn.getSessionOptions() == null) return;

		Group cat = new Group();

		cat.setSchema(catalog);

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().createGroupSql(cat), cat.getSchema(), 202);
	}


	/**
	 * After the session check, the selection dialog gets both the session and the selected node.
	 */
	public static void showTableDialog(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		new SelectionDialog(conn, AppContext.getPrimarySession()).setVisible(true);
	}

	/**
	 * Opens the schema editor on the selected node's info object, so a node must be selected when
	 * this is called.
	 */
	public static void showTableColumns(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		new SchemaEditorFrame(conn, AppContext.getPrimarySession().getInfo()).setVisible(true);
	}

	/**
	 * Same checks as renameCatalog, but for nodes of type 501.
	 */
	public static void renameTable(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (conn.getSessionOptions() == null || conn.getSessionOptions() == null 
				|| AppContext.getPrimarySession() == null) return;

		if (AppContext.getPrimarySession().getType() != 501) return;			

		new ResultWindow(null, new ItemEditor(conn, AppContext.getPrimarySession().getInfo(), AppContext.getPrimarySession().getType()), "Rename Table").setVisible(true);
	}

	/**
	 * Once a session is resolved, it is handed to the dialect's initializeDatabase. The selected
	 * node is used only to find that session.
	 */
	public static void dropTable(){

		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}


		conn.getSessionOptions().initializeDatabase(conn);		
	}

	/**
	 * Without node info or a dialect, an empty editor opens with code -1. Otherwise the info must
	 * be a Table2 for the cast to succeed, and truncateTableSql fills the editor, opened with code
	 * 402 and the object's schema.
	 */
	public static void openSqlInput(DatabaseSession conn){
		if (conn == null) return;

		if (AppContext.getPrimarySession().getInfo() == null || conn.getSessionOptions() == null || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", null, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().truncateTableSql((Table2)AppContext.getPrimarySession().getInfo()), 
				AppContext.getPrimarySession().getInfo().getSchema(), 402);
	}

	/**
	 * Only a selected node of type 501 goes on, and after the session check the dialect's
	 * cleanupDatabase receives the session.
	 */
	public static void dropTableFromTree(){
		if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getType() != 501) return;

		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		conn.getSessionOptions().cleanupDatabase(conn);
	}

	/**
	 * conn is not checked for null before use. Both the empty editor and the dropTableSql output
	 * open with code 3, and the info must be a Table2.
	 */
	public static void openSqlInputPlain(DatabaseSession conn){


		if (AppContext.getPrimarySession().getInfo() == null || conn.getSessionOptions() == null || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", null, 3);
			return;
		}

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().dropTableSql((Table2)AppContext.getPrimarySession().getInfo()), AppContext.getPrimarySession().getInfo().getSchema(), 3);	
	}

	/**
	 * The object is looked up again by schema, catalog, name and node type, so the frame works on
	 * metadata freshly read from the database rather than on the tree's object. If the lookup
	 * finds nothing the method returns without a message.
	 */
	public static void showTableIndexes(){
		if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getType() != 501) return;

		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}



		Table2 table = null;

		if (AppContext.getPrimarySession().getInfo() != null && conn.getSessionOptions() != null) 
			table = MetadataQueries.findObject(conn, AppContext.getPrimarySession().getInfo().getSchema(), 
					AppContext.getPrimarySession().getInfo().getCatalog(), 
					AppContext.getPrimarySession().getInfo().getName2(), AppContext.getPrimarySession().getType());

		if (table == null) return;				

		CopyTableFrame copyBrowser = new CopyTableFrame(conn, table);

		copyBrowser.setVisible(true);

	}

	public static void newView(){
		newViewFor(null);		
	}

	/**
	 * The session comes from the Relation held by the node's connection node. Without a session,
	 * the user first picks a connection in ObjectTypeDialog (tableType), or sees a warning if none
	 * is connected. With a session, the editor frame receives the node's info.
	 */
	public static void newViewFor(DbTreeNode node){
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.tableType).setVisible(true);

			return;
		}

		new TableEditorFrame(cat, node.getInfo()).setVisible(true);
	}

	/**
	 * The table name is resolved from the selection with findNodeNameOfType and type 501, so it
	 * can be selected at that node or below it. Catalog and schema come from the same node.
	 */
	public static void addColumn(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catName = ConfigReader.getNodeDetail(AppContext.getPrimarySession());
		String schName = ConfigReader.getNodeSchema(AppContext.getPrimarySession());
		String name = ConfigReader.findNodeNameOfType(AppContext.getPrimarySession(), 501);

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}	


		new ResultWindow(null, new ColumnListPanel(conn, catName, schName, name), "Add Column").setVisible(true);
	}

	/**
	 * Resolves table (type 501) and column (type 7) names from the selection. rename picks the
	 * rename panel, and otherwise the data-type panel opens.
	 */
	public static void editColumn(boolean rename){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catName = ConfigReader.getNodeDetail(AppContext.getPrimarySession());
		String schName = ConfigReader.getNodeSchema(AppContext.getPrimarySession());
		String tableName = ConfigReader.findNodeNameOfType(AppContext.getPrimarySession(), 501);
		String columnName = ConfigReader.findNodeNameOfType(AppContext.getPrimarySession(), 7);

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}	


		if (rename)
			new ResultWindow(null, new RenameColumnPanel(conn, catName, schName, tableName, columnName), "Rename Column").setVisible(true);
		else
			new ResultWindow(null, new ColumnDetailPanel(conn, catName, schName, tableName, columnName), "Change Column Data Type").setVisible(true);
	}

	/**
	 * Only nodes of type 7 go on. Missing info or dialect opens an empty editor with code -1.
	 * Otherwise the info, cast to Column, feeds the dialect's addColumnSql, opened with code 303
	 * after the primary catalog is set.
	 */
	public static void dropColumn(){
		if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getType() != 7) return;

		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catName = ConfigReader.getNodeDetail(AppContext.getPrimarySession());


		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}


		if (AppContext.getPrimarySession().getInfo() == null || conn.getSessionOptions() == null || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catName, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().addColumnSql((Column)AppContext.getPrimarySession().getInfo()), 
				catName, 303);


	}	

	/**
	 * check picks the check-constraint label, otherwise the unique label; that label becomes the
	 * dialog title, together with the table resolved from type 501.
	 */
	public static void openConstraintEditor(boolean check){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catName = ConfigReader.getNodeDetail(AppContext.getPrimarySession());
		String schName = ConfigReader.getNodeSchema(AppContext.getPrimarySession());
		String tableName = ConfigReader.findNodeNameOfType(AppContext.getPrimarySession(), 501);
		String title = check ? UiStrings.labelCheck : UiStrings.labelUnique;

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}	


		new AlterScriptDialog(conn, catName, schName, tableName, title).setVisible(true);
	}


	/**
	 * Acts only on a node of type 1201 that has info. The info is cast to Table and passed to the
	 * dialect's dropTriggerSql, and the result opens with code 803.
	 */
	public static void dropIndex(){
		if (AppContext.getPrimarySession().getType() == 1201 && AppContext.getPrimarySession().getInfo() != null){  	

			DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
			String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
			String catName = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

			if (conn == null){
				Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
				return;
			}	

			DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

			if (db != null)
				conn.setPrimaryCatalog(db.getInfo());

			SqlInputFrame.getInstance().open(conn, conn.getSessionOptions().dropTriggerSql((Table)AppContext.getPrimarySession().getInfo()), catName, 803);

		}
	}

	public static void newIndex(){
		newIndexFor(null);
	}

	/**
	 * Same connection resolution as newViewFor, with viewType as the fallback picker. With a
	 * session, ItemPanel receives the node's detail and schema under the create-view title.
	 */
	public static  void newIndexFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.viewType).setVisible(true);
			return;
		}

		new ResultWindow(null, new ItemPanel(cat, ConfigReader.getNodeDetail(node), ConfigReader.getNodeSchema(node)), 
				UiStrings.tableTitleCreateView).setVisible(true);
	}

	/**
	 * A null node opens the generic object edit frame instead. For a node the session's primary
	 * catalog becomes the node's info and its secondary catalog the parent's info. Only type 602
	 * produces text and a suffix statement; any other type opens an empty editor with a null
	 * suffix and code 501.
	 */
	public static void editView(DbTreeNode node){
		if (node == null){

			openObjectEditFrame("Edit View");						

			return;
		}

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		String name =  ConfigReader.getNodeDetail(node);

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getInfo() != null) {
			cat.setPrimaryCatalog(node.getInfo());

			if (node.getParent() != null)
				cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());
		}

		String text = null;
		String suffix = null;

		if (node.getType() == 602){
			DbTreeNode dbNode = node;
			String script = "";

			if (dbNode != null){
				DbTreeNode viewConn = ConfigReader.findConnectionNode(dbNode);

				DatabaseSession viewCat = null;

				if (viewConn != null && viewConn.getInfo() != null)
					viewCat = ((Relation) viewConn.getInfo()).getSource();

				if (viewCat != null && dbNode.getType() == 602)
					script = tableScriptOf(viewCat, (Table2)dbNode.getInfo());
			}

			text = script;
			suffix = cat.getSessionOptions().getCommentTableSql((Table2)node.getInfo());
		}

		text = formatForEditor(text);

		SqlInputFrame.getInstance().openFull(cat, text, name, true, false, 501, suffix);	
	}

	/**
	 * Returns an empty string unless session, dialect and table are all present, so callers never
	 * see null from this helper.
	 */
	private static String tableScriptOf(DatabaseSession db, Table2 table){
		return db != null && db.getSessionOptions() != null && table != null ? db.getSessionOptions().getDropTableSqlFor(db, table) : "";
	}

	/**
	 * Same checks as renameCatalog, but for nodes of type 602.
	 */
	public static void renameView(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (conn.getSessionOptions() == null || conn.getSessionOptions() == null 
				|| AppContext.getPrimarySession() == null) return;

		if (AppContext.getPrimarySession().getType() != 602) return;			

		new ResultWindow(null, new ItemEditor(conn, AppContext.getPrimarySession().getInfo(), AppContext.getPrimarySession().getType()), "Rename View").setVisible(true);	
	} 

	/**
	 * A node without info, of another type, or without a dialect opens an empty editor with code
	 * -1. Otherwise getCommentTableSql fills the editor, opened with code 503.
	 */
	public static void dropView(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 602 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().getCommentTableSql((Table2)AppContext.getPrimarySession().getInfo()), catalog, 503);		
	}

	public static void createIndex(){		
		createIndexFor(null);		
	}

	/**
	 * Only a node of type 501 with a session opens the index editor directly. Any other case,
	 * including a session with a different node type, falls back to choosing a connection in
	 * ObjectTypeDialog.
	 */
	public static void createIndexFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat != null && node != null && node.getType() == 501){
			new IndexEditorFrame(cat, (Table2)node.getInfo()).setVisible(true);
			return;
		}

		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		new ObjectTypeDialog(s, ObjectTypeDialog.indexType).setVisible(true);
	}

	/**
	 * A null node opens the generic edit frame. Type 801 sets the primary and secondary catalogs,
	 * builds the index script, formats it and opens it with code 601 plus the dialect's
	 * getIndexSql as the suffix. Other types open an empty editor with code -1.
	 */
	public static void editIndex(DbTreeNode node){
		if (node == null){

			openObjectEditFrame("Edit Index");						

			return;
		}

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		String catalog =  ConfigReader.getNodeDetail(node);

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}

		if (node.getType() == 801){
			if (node.getInfo() != null) {
				cat.setPrimaryCatalog(node.getInfo());

				if (node.getParent() != null)
					cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());
			}

			String text = indexScriptOf(cat, (NamedNode)node.getInfo());

			text = formatForEditor(text);

			SqlInputFrame.getInstance().openFull(cat, text, catalog, true, false, 601, cat.getSessionOptions().getIndexSql((NamedNode)node.getInfo()));		
		}
		else 
			SqlInputFrame.getInstance().open(
					cat, "", catalog, -1);
	}

	/**
	 * The index is re-read from the database first. If that throws, the object passed in is used
	 * as it is, so the script reflects the cached tree data.
	 */
	private static String indexScriptOf(DatabaseSession db, NamedNode node){
		if (db == null || db.getSessionOptions() == null || node == null) return "";
		try{
			node = ConfigReader.refreshIndex(db, node, true);
		}catch(Exception e){}			
		return db.getSessionOptions().getIndexScript(db, node);
	}

	/**
	 * Same checks as renameCatalog, but for nodes of type 801.
	 */
	public static void renameIndex(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (conn.getSessionOptions() == null || conn.getSessionOptions() == null 
				|| AppContext.getPrimarySession() == null) return;

		if (AppContext.getPrimarySession().getType() != 801) return;			

		new ResultWindow(null, new ItemEditor(conn, AppContext.getPrimarySession().getInfo(), AppContext.getPrimarySession().getType()), "Rename Index").setVisible(true);	
	} 

	/**
	 * Only type 801 goes on. The dialect's getIndexSql for the node opens with code 603 after the
	 * primary catalog is set from the next sibling.
	 */
	public static void dropIndexNode(){
		if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getType() != 801) return;

		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 801 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().getIndexSql((NamedNode)AppContext.getPrimarySession().getInfo()), catalog, 603);		
	}

	public static void createTrigger(){
		createTriggerFor(null);		
	}

	/**
	 * Mirrors createIndexFor: a node of type 501 with a session opens the trigger editor for that
	 * table, and anything else falls back to triggerType in ObjectTypeDialog.
	 */
	public static void createTriggerFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat != null && node != null && node.getType() == 501){
			new TriggerEditorFrame(cat, (Table2)node.getInfo()).setVisible(true);
			return;
		}

		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		new ObjectTypeDialog(s, ObjectTypeDialog.triggerType).setVisible(true);
	}

	/**
	 * Type 901 builds the trigger script, formats it and opens it with code 701, using
	 * getTriggerSql as the suffix. Other types open an empty editor with code -1.
	 */
	public static void editTrigger(DbTreeNode node){
		if (node == null){

			openObjectEditFrame("Edit Trigger");						

			return;
		}

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getType() == 901){
			if (node.getInfo() != null) {
				cat.setPrimaryCatalog(node.getInfo());

				if (node.getParent() != null)
					cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());

			}

			String query = triggerScriptOf(cat, (Trigger)node.getInfo());

			query = formatForEditor(query);

			SqlInputFrame.getInstance().openFull(cat, query, ConfigReader.getNodeDetail(node), true, true, 701, cat.getSessionOptions().getTriggerSql((Trigger)node.getInfo()));		
		}
		else 
			SqlInputFrame.getInstance().open(
					cat, "", ConfigReader.getNodeDetail(node), -1);
	}

	/**
	 * Empty string unless session, dialect and trigger exist; otherwise the dialect's
	 * createProcedureSqlFor output.
	 */
	private static String triggerScriptOf(DatabaseSession db, Trigger trigger){
		return db != null && db.getSessionOptions() != null && trigger != null ? db.getSessionOptions().createProcedureSqlFor(db, trigger) : "";
	}

	public static void renameTrigger(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (conn.getSessionOptions() == null || conn.getSessionOptions() == null 
				|| AppContext.getPrimarySession() == null) return;

		// Only nodes of type 901 go on to the rename editor.
		if (AppContext.getPrimarySession().getType() != 901) return;			

		new ResultWindow(null, new ItemEditor(conn, AppContext.getPrimarySession().getInfo(), AppContext.getPrimarySession().getType()), "Rename Trigger").setVisible(true);	
	} 

	/**
	 * Only type 901 goes on; the dialect's getTriggerSql opens with code 703.
	 */
	public static void dropTrigger(){
		if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getType() != 901) return;

		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 901 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", ConfigReader.getNodeDetail(AppContext.getPrimarySession()), -1);		
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().getTriggerSql((Trigger)AppContext.getPrimarySession().getInfo()), ConfigReader.getNodeDetail(AppContext.getPrimarySession()), 703);		
	}

	public static void createFunction(){		
		createFunctionFor(null);		
	}

	/**
	 * With a session, NewItemDialog opens with false as its first argument (createProcedureFor
	 * passes true). Without one, ObjectTypeDialog uses columnType.
	 */
	public static void createFunctionFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.columnType).setVisible(true);
			return;
		}

		new NewItemDialog(false, cat, ConfigReader.getNodeDetail(node), ConfigReader.getNodeSchema(node)).setVisible(true);
	}

	/**
	 * The node's info must be a Query. Its item list is replaced by freshly fetched arguments only
	 * when the fetch returns a non-empty list, and a failing fetch keeps the old items. The tree's
	 * own Query object is changed here, whereas executeFunction starts from copy2(). The script
	 * opens with code 1001 and the dialect's dropFunctionSql as the suffix.
	 */
	public static void editFunction(DbTreeNode node){
		if (node == null){

			openObjectEditFrame("Edit Function");						

			return;
		}

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getInfo() != null) {
			cat.setPrimaryCatalog(node.getInfo());

			if (node.getParent() != null)
				cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());

		}

		Query q = null;

		if ((q = (Query) node.getInfo()) != null){
			try{
				Vector args;

				if ((args = ConfigReader.fetchRoutineArgs(cat, q, node.getType(), true)) != null &&
						args.size() > 0){

					q.getItems().removeAllElements();
					q.getItems().addAll(args);

				}
			}catch(Exception e){}
		}

		String query = routineScriptOf(node);

		query = formatForEditor(query);

		SqlInputFrame.getInstance().openFull(cat, query, ConfigReader.getNodeDetail(node), true, true, 1001, cat.getSessionOptions().dropFunctionSql(q));		
	}

	/**
	 * Refreshes the routine's arguments the same way as editFunction, then opens the rename editor
	 * on the Query with the node's type.
	 */
	public static void renameFunction(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		Query q = null;

		if ((q = (Query) node.getInfo()) != null){
			try{
				Vector args;

				if ((args = ConfigReader.fetchRoutineArgs(cat, q, node.getType(), true)) != null &&
						args.size() > 0){

					q.getItems().removeAllElements();
					q.getItems().addAll(args);

				}
			}catch(Exception e){}
		}

		new ResultWindow(null, new ItemEditor(cat, q, node.getType()), "Rename Function").setVisible(true);	
	}

	/**
	 * Only nodes of type 1101 produce SQL; others open an empty editor with code -1.
	 * dropFunctionSql opens with code 1003.
	 */
	public static void dropFunction(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1101 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", ConfigReader.getNodeDetail(AppContext.getPrimarySession()), -1);		
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().dropFunctionSql((Query)AppContext.getPrimarySession().getInfo()), 
				ConfigReader.getNodeDetail(AppContext.getPrimarySession()), 1003);	
	}

	/**
	 * Works on the object returned by copy2(). refreshRoutine re-reads it from the database; on
	 * SQLException the tree's own Query is used instead. Fetched arguments then replace its items
	 * when the list is non-empty. Parameter entry happens in RoutineParamsFrame, and non-matching
	 * nodes return with no message.
	 */
	public static void executeFunction(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1101 || conn.getSessionOptions() == null){
			return;
		}


		Query func = ((Query)AppContext.getPrimarySession().getInfo()).copy2();

		Query newQuery = null;

		try{
			newQuery = ConfigReader.refreshRoutine(conn, func, func.isEnabled2(), true);
		}catch(SQLException e){
			newQuery = (Query)AppContext.getPrimarySession().getInfo();
		}

		Vector args = null;

		try{
			if (newQuery != null && 
					(args = ConfigReader.fetchRoutineArgs(conn, newQuery, 1101, true)) != null && args.size() > 0){

				newQuery.getItems().removeAllElements();
				newQuery.getItems().addAll(args);

			}
		}catch(Exception e){}

		new RoutineParamsFrame(conn, newQuery).setVisible(true);
	}

	/**
	 * Resolves the session from the node's connection and builds the routine script. Without a
	 * session it returns an empty string, and it never returns null itself.
	 */
	private static String routineScriptOf(DbTreeNode node){
		if (node == null) return "";

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			return "";

		return routineScript(cat, (Query)node.getInfo()); 
	}

	/**
	 * Re-reads the routine first and keeps the object passed in if that throws. The dialect is not
	 * null-checked here, so the session must have one.
	 */
	public static String routineScript(DatabaseSession db, Query query){
		if (db == null || query == null) return "";		
		try{
			query = ConfigReader.refreshRoutine(db, query, query.isEnabled2(), true);
		}catch(Exception e){}
		return db.getSessionOptions().createFunctionSqlFor(db, query);
	}

	public static void createProcedure(){
		createProcedureFor(null);
	}

	public static void createProcedureFor(DbTreeNode node){
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.procedureType).setVisible(true);
			return;
		}

		new NewItemDialog(true, cat, ConfigReader.getNodeDetail(node), ConfigReader.getNodeSchema(node)).setVisible(true);
	}

	/**
	 * Same steps as editFunction, but the editor opens with no detail name and code 901.
	 */
	public static void editProcedure(DbTreeNode node){
		if (node == null){

			openObjectEditFrame("Edit Procedure");						

			return;
		}

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getInfo() != null) {
			cat.setPrimaryCatalog(node.getInfo());

			if (node.getParent() != null)
				cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());
		}

		Query q = null;

		if ((q = (Query) node.getInfo()) != null){
			try{
				Vector args;

				if ((args = ConfigReader.fetchRoutineArgs(cat, q, node.getType(), true)) != null &&
						args.size() > 0){

					q.getItems().removeAllElements();
					q.getItems().addAll(args);

				}
			}catch(Exception e){}
		}


		String query = routineScriptOf(node);

		query = formatForEditor(query);

		SqlInputFrame.getInstance().openFull(cat, query, null, true, true, 901, cat.getSessionOptions().dropFunctionSql(q));		
	}

	/**
	 * Unlike renameFunction, a missing session returns silently without a warning.
	 */
	public static void renameProcedure(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			return;

		Query q = null;

		if ((q = (Query) node.getInfo()) != null){
			try{
				Vector args;

				if ((args = ConfigReader.fetchRoutineArgs(cat, q, node.getType(), true)) != null &&
						args.size() > 0){

					q.getItems().removeAllElements();
					q.getItems().addAll(args);

				}
			}catch(Exception e){}
		}

		new ResultWindow(null, new ItemEditor(cat, q, node.getType()), "Rename Procedure").setVisible(true);	
	}

	/**
	 * Only nodes of type 1001 produce SQL; dropFunctionSql opens with code 903.
	 */
	public static void dropProcedure(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1001 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().dropFunctionSql((Query)AppContext.getPrimarySession().getInfo()), 
				catalog, 903);	
	}

	/**
	 * Same flow as executeFunction, for nodes of type 1001.
	 */
	public static void executeProcedure(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}


		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1001 || conn.getSessionOptions() == null){
			return;
		}

		Query func = ((Query)AppContext.getPrimarySession().getInfo()).copy2();

		Query newQuery = null;

		try{
			newQuery = ConfigReader.refreshRoutine(conn, func, func.isEnabled2(), true);
		}catch(SQLException e){
			newQuery = (Query)AppContext.getPrimarySession().getInfo();
		}

		Vector args = null;

		try{
			if (newQuery != null && 
					(args = ConfigReader.fetchRoutineArgs(conn, newQuery, 1001, true)) != null && args.size() > 0){

				newQuery.getItems().removeAllElements();
				newQuery.getItems().addAll(args);

			}
		}catch(Exception e){}

		new RoutineParamsFrame(conn, newQuery).setVisible(true);
	}

	public static void createSequence(){		
		createSequenceFor(null);		
	}

	/**
	 * Without a session, ObjectTypeDialog uses functionType. With one, SequenceFrame gets the
	 * node's detail and schema.
	 */
	public static void createSequenceFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.functionType).setVisible(true);
			return;
		}

		new SequenceFrame(cat, ConfigReader.getNodeDetail(node), ConfigReader.getNodeSchema(node)).setVisible(true);
	}

	/**
	 * Opens the rename editor for any node whose connection has a session; no type check is made
	 * here.
	 */
	public static void renameSequence(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		new ResultWindow(null, new ItemEditor(cat, node.getInfo(), node.getType()), UiStrings.sequenceRename).setVisible(true);	
	}

	/**
	 * Only nodes of type 1301 produce SQL; the info is cast to Descriptor and dropSequenceSql
	 * opens with code 1103.
	 */
	public static void dropSequence(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1301 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().dropSequenceSql((Descriptor)AppContext.getPrimarySession().getInfo()), catalog, 1103);	
	}

	/**
	 * Without a session, ObjectTypeDialog uses sequenceType. With one, TablespaceFrame opens for
	 * the session alone, with no node data.
	 */
	public static void createSynonymFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.sequenceType).setVisible(true);
			return;
		}

		new TablespaceFrame(cat).setVisible(true);
	}

	/**
	 * Only type 1501 produces text, from createSchemaSqlFor, and a getDomainSql suffix; the editor
	 * opens with code 1201.
	 */
	public static void editSynonym(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getInfo() != null) {
			cat.setPrimaryCatalog(node.getInfo());

			if (node.getParent() != null)
				cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());

		}

		String text = null;
		String suffix = null;

		if (node.getType() == 1501){

			text = objectScriptOf(cat, node.getInfo());

			suffix = cat.getSessionOptions().getDomainSql(node.getInfo());

		}

		text = formatForEditor(text);

		SqlInputFrame.getInstance().openFull(cat, text, null, true, true, 1201, suffix);	
	}

	public static void renameSynonym(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		new ResultWindow(null, new ItemEditor(cat, node.getInfo(), node.getType()), UiStrings.ruleRename).setVisible(true);
	}

	/**
	 * Only nodes of type 1501 produce SQL; getDomainSql opens with code 1203.
	 */
	public static void dropSynonym(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1501 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().getDomainSql(AppContext.getPrimarySession().getInfo()), catalog, 1203);	
	}

	/**
	 * The dialect is not null-checked; only the session and the object are.
	 */
	private static String objectScriptOf(DatabaseSession db, DbObject object){
		return db != null && object != null ? db.getSessionOptions().createSchemaSqlFor(db, object) : "";
	}

	/**
	 * With a session, RuleEditorFrame gets the node's info. Without one, ObjectTypeDialog uses
	 * synonymType.
	 */
	public static void createPackageFor(DbTreeNode node){
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.synonymType).setVisible(true);
			return;
		}

		new RuleEditorFrame(cat, node.getInfo()).setVisible(true);
	}

	/**
	 * Only type 1601 produces text, from dropPackageSql via tagScriptOf, and a getPackageSql
	 * suffix; the editor opens with code 1301.
	 */
	public static void editPackage(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getInfo() != null) {
			cat.setPrimaryCatalog(node.getInfo());

			if (node.getParent() != null)
				cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());

		}

		String text = null;
		String suffix = null;

		if (node.getType() == 1601){

			text = tagScriptOf(cat, (Tag)node.getInfo());
			suffix = cat.getSessionOptions().getPackageSql((Tag)node.getInfo());
		}

		text = formatForEditor(text);

		SqlInputFrame.getInstance().openFull(cat, text, null, true, true, 1301, suffix);	
	}

	public static void renamePackage(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		new ResultWindow(null, new ItemEditor(cat, node.getInfo(), node.getType()), UiStrings.packageRename).setVisible(true);
	}

	/**
	 * Only nodes of type 1601 produce SQL; getPackageSql opens with code 1303.
	 */
	public static void dropPackage(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1601 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame.getInstance().open(
				conn, conn.getSessionOptions().getPackageSql((Tag)AppContext.getPrimarySession().getInfo()), catalog, 1303);	
	}

	private static String tagScriptOf(DatabaseSession db, Tag tag){
		return db != null && tag != null ? db.getSessionOptions().dropPackageSql(tag) : "";
	}

	/**
	 * Shares synonymType as its fallback with createPackageFor. With a session, ProcedureFrame
	 * opens for the session alone.
	 */
	public static void createDomainFor(DbTreeNode node){		
		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Vector s = ConfigReader.listConnectionNames(true);

			if (s.size() == 0){
				Dialogs.showWarning(UiStrings.noDatabaseConnected);
				return;
			}

			new ObjectTypeDialog(s, ObjectTypeDialog.synonymType).setVisible(true);
			return;
		}

		new ProcedureFrame(cat).setVisible(true);
	}

	/**
	 * Only type 1801 produces text, from getDescriptorSql on the Literal, and the suffix comes
	 * from getDropDomainSql, which takes no argument. The editor opens with code 1401.
	 */
	public static void editDomain(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null)
			{Dialogs.showWarning(UiStrings.noDatabaseConnected);return;}


		if (node.getInfo() != null) {
			cat.setPrimaryCatalog(node.getInfo());

			if (node.getParent() != null)
				cat.setSecondaryCatalog(((DbTreeNode)node.getParent()).getInfo());

		}

		String text = null;
		String suffix = null;

		if (node.getType() == 1801){

			Literal lit = (Literal) node.getInfo();

			text = lit != null && cat != null ? cat.getSessionOptions().getDescriptorSql(lit) : "";

			BaseDialect dialect = cat.getSessionOptions();
			node.getInfo();
			suffix = dialect.getDropDomainSql();
		}


		text = formatForEditor(text);


		SqlInputFrame.getInstance().openFull(cat, text, null, true, true, 1401, suffix);	
	}

	public static void renameDomain(DbTreeNode node){
		if (node == null) return;

		DbTreeNode conn = ConfigReader.findConnectionNode(node);

		DatabaseSession cat = null;

		if (conn != null && conn.getInfo() != null)
			cat = ((Relation) conn.getInfo()).getSource();

		if (cat == null){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}

		new ResultWindow(null, new ItemEditor(cat, node.getInfo(), node.getType()), UiStrings.userRename).setVisible(true);

	}

	/**
	 * Only nodes of type 1801 go on. getDropDomainSql takes no object, so the SQL opened with code
	 * 1403 does not depend on which node is selected.
	 */
	public static void dropDomain(){
		DatabaseSession conn = ConfigReader.getSession(AppContext.getPrimarySession());
		String connName = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String catalog = ConfigReader.getNodeDetail(AppContext.getPrimarySession());

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		if (AppContext.getPrimarySession().getInfo() == null || AppContext.getPrimarySession().getType() != 1801 || conn.getSessionOptions() == null){
			SqlInputFrame.getInstance().open(conn, "", catalog, -1);
			return;
		}

		DbTreeNode db = AppContext.getPrimarySession() == null ? null : AppContext.getPrimarySession().findNextSibling();

		if (db != null)
			conn.setPrimaryCatalog(db.getInfo());

		SqlInputFrame frame = SqlInputFrame.getInstance();
		BaseDialect dialect = conn.getSessionOptions();
		AppContext.getPrimarySession().getInfo();

		frame.open(conn, dialect.getDropDomainSql(), catalog, 1403);	
	}

	/**
	 * Needs at least one connected database. The selected node's name and detail are passed as
	 * detail and name in that order. The object label is getLabel2 for NamedNode infos and
	 * getName2 otherwise.
	 */
	public static void openObjectEditFrame(String title){

		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}


		String detail = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String name = ConfigReader.getNodeDetail(AppContext.getPrimarySession());
		String schema = ConfigReader.getNodeSchema(AppContext.getPrimarySession());

		String table = null;

		if (AppContext.getPrimarySession() != null){
			if (AppContext.getPrimarySession().getInfo() instanceof NamedNode)
				table = ((NamedNode)AppContext.getPrimarySession().getInfo()).getLabel2();
			else 
				table = AppContext.getPrimarySession().getInfo().getName2();								
		}		

		new ObjectEditFrame(s, title, detail, name, schema, table).setVisible(true);
	}

	/**
	 * Collects the same selection data as openObjectEditFrame and shows it in DropObjectDialog
	 * inside a ResultWindow titled with the given title.
	 */
	public static void openDropDialog(String title){

		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}


		String detail = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String name = ConfigReader.getNodeDetail(AppContext.getPrimarySession());
		String schema = ConfigReader.getNodeSchema(AppContext.getPrimarySession());

		String table = null;

		if (AppContext.getPrimarySession() != null){
			if (AppContext.getPrimarySession().getInfo() instanceof NamedNode)
				table = ((NamedNode)AppContext.getPrimarySession().getInfo()).getLabel2();
			else 
				table = AppContext.getPrimarySession().getInfo().getName2();								
		}		

		new ResultWindow(null, new DropObjectDialog(s, title, detail, name, schema, table), title).setVisible(true);
	}

	/**
	 * Collects the same selection data as openObjectEditFrame and opens it in a new ObjectBrowser.
	 */
	public static void openObjectBrowser(String title){

		Vector s = ConfigReader.listConnectionNames(true);

		if (s.size() == 0){
			Dialogs.showWarning(UiStrings.noDatabaseConnected);
			return;
		}


		String detail = ConfigReader.getNodeName(AppContext.getPrimarySession());
		String name = ConfigReader.getNodeDetail(AppContext.getPrimarySession());
		String schema = ConfigReader.getNodeSchema(AppContext.getPrimarySession());

		String table = null;

		if (AppContext.getPrimarySession() != null){
			if (AppContext.getPrimarySession().getInfo() instanceof NamedNode)
				table = ((NamedNode)AppContext.getPrimarySession().getInfo()).getLabel2();
			else 
				table = AppContext.getPrimarySession().getInfo().getName2();								
		}		

		ObjectBrowser browser = new ObjectBrowser(s, title, detail, name, schema, table);

		browser.setVisible(true);		
	}

	/**
	 * Builds a COMMENT ON template with an empty comment for the selected node and opens it with
	 * code -1. Types 4, 501, 7, 602, 801 and 901 are handled; any other type opens an empty
	 * editor. The empty literal is written with the session's quote string, so with quote " and
	 * schema sales the schema case gives COMMENT ON SCHEMA "sales" IS "".
	 */
	public static void createCommentSql(){
		DbTreeNode treeNode = AppContext.getPrimarySession();

		if (treeNode == null) return;

		int type = treeNode.getType();

		DatabaseSession conn = ConfigReader.getSession(treeNode);
		String connName = ConfigReader.getNodeName(treeNode);
		String catalog = ConfigReader.getNodeDetail(treeNode);

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName));
			return;
		}

		StringBuffer buf = new StringBuffer();

		String quote = conn.getQuote();
		String sep = conn.getSeparator();

		// A session without a quote string writes names unquoted; a missing separator defaults to
		// ".", which joins the qualified table and the column in the column case.
		if (quote == null) quote = "";
		if (sep == null) sep = ".";

		if (type == 4){
			String schema = ConfigReader.getNodeSchema(treeNode);

			buf.append("COMMENT ON SCHEMA ").append(quote).append(schema).append(quote).append(" IS ").append(quote).append(quote);

		}
		else if (type == 501){
			String schema = ConfigReader.getNodeSchema(treeNode);
			String table = ConfigReader.getNodeTable(treeNode);

			buf.append("COMMENT ON TABLE ").append(SqlUtils.joinQualified(schema, table, 
					conn.getSessionOptions().getQuoteChar())).append(" IS ").append(quote).append(quote);
		}
		else if (type == 7){
			String schema = ConfigReader.getNodeSchema(treeNode);
			String table = ConfigReader.getNodeTable(treeNode);
			String column = ConfigReader.getNodeColumn(treeNode);

			buf.append("COMMENT ON COLUMN ").append(SqlUtils.joinQualified(schema, table, 
					conn.getSessionOptions().getQuoteChar())).append(sep).append(quote).append(column).
					append(quote).append(" IS ").append(quote).append(quote);
		}
		else if (type == 602){
			String schema = ConfigReader.getNodeSchema(treeNode);
			String table = ConfigReader.getNodeTable(treeNode);

			buf.append("COMMENT ON VIEW ").append(SqlUtils.joinQualified(schema, table, 
					conn.getSessionOptions().getQuoteChar())).append(" IS ").append(quote).append(quote);					
		}
		else if (type == 801){
			String schema = ConfigReader.getNodeSchema(treeNode);
			String entity = treeNode.getInfo().getName2();

			buf.append("COMMENT ON INDEX ").append(SqlUtils.joinQualified(schema, entity, 
					conn.getSessionOptions().getQuoteChar())).append(" IS ").append(quote).append(quote);

		}
		else if (type == 901){
			String schema = ConfigReader.getNodeSchema(treeNode);
			String table = ConfigReader.getNodeTable(treeNode);
			String entity = treeNode.getInfo().getName2();

			// The trigger name is appended without quotes, while the table is qualified through
			// joinQualified with the dialect's quote character.
			buf.append("COMMENT ON TRIGGER ").append(entity).append(" ON ").append(SqlUtils.joinQualified(schema, table, 
					conn.getSessionOptions().getQuoteChar())).append(" IS ").append(quote).append(quote);

		}

		SqlInputFrame.getInstance().open(conn, buf.toString(), catalog, -1);
	}

	/**
	 * DataStore action 1 set here is the flag runScript reads to decide whether unsaved-changes
	 * wording is needed at exit. Button 15 of the active editor's item follows the same state.
	 */
	public static void setSaveActionsEnabled(boolean enabled){

		AppContext.getQueryHistory().setActionEnabled(3, enabled);
		AppContext.getDataStore().setActionEnabled(1, enabled);

		if (getActiveEditor() != null)
			getActiveEditor().getCurrentItem().setButtonEnabled(15, enabled);
	}

	/**
	 * Refreshes each child of the connection root with type 2 whose Relation reports isForward;
	 * other children are skipped.
	 */
	public static void openAllConnectionsEditor(){
		if (AppContext.getSecondarySession() == null) return;

		for (int i=0;i<AppContext.getSecondarySession().getChildCount();i++){
			DbTreeNode item = (DbTreeNode) AppContext.getSecondarySession().getChildAt(i);

			if (item == null || item.getType() != 2 || item.getInfo() == null || !((Relation)item.getInfo()).isForward()) continue;

			ConfigReader.refreshNode(item);
		}
	}

	public static void openSelectedInEditor(){
		openObjectEditor(ConfigReader.getSession(AppContext.getPrimarySession()), AppContext.getPrimarySession(), null);
	}

	/**
	 * A non-null path overrides the tableText argument: type 501 clears it, and any other type
	 * replaces it with SQL from JdbcMetadataReader. With null text the editor is told the session
	 * and object (mode 0); with text it receives the SQL (mode 2).
	 */
	public static void openObjectEditor(DatabaseSession conn, DbTreeNode path, String tableText){

		String connName = ConfigReader.getNodeName(path);

		if (conn == null){
			Dialogs.showWarning(MessageFormatter.format(UiStrings.connectionNotAvailable, connName != null ? connName : ""));
			return;
		}

		if (path != null){
			if (path.getType() == 501)
				tableText = null;
			else
				tableText = JdbcMetadataReader.buildSqlText(conn.getSessionOptions(), path);
		}

		ExecuteEditor es = ExecuteEditor.getInstance().getEditor();

		if (tableText == null) {
			es.setSession(conn);
			if (path!=null && path.getInfo()!=null){
				es.setSchema(path.getInfo().getSchema());
				es.setCatalog(path.getInfo().getCatalog());
				es.setObjectName(path.getInfo().getName2());
			}
			ExecuteEditor.getInstance().setMode(0);
		} else {
			es.setSession(conn);
			es.setSqlText(tableText);
			ExecuteEditor.getInstance().setMode(2);
		}

		ExecuteEditor.getInstance().setVisible(true);

	}	

	// Reformats text unless it already breaks lines within its first two thirds
	public static String formatForEditor(String sql){

		if (sql == null) sql = "";

		// Text is formatted when neither "\r" nor "\n" appears within its first two thirds.
		// Example: length 90 gives a limit of (90 << 1) / 3 = 60, so a newline at 30 keeps the
		// text as it is, while a newline only at 75, or none at all, sends it to SqlFormatter.
		// Null becomes an empty string first.
		if (((sql.indexOf("\r")<0) || (sql.indexOf("\r") > (sql.length() << 1)/3)) &&
				((sql.indexOf("\n") < 0) || (sql.indexOf("\n") > (sql.length() << 1)/3)))
			sql = SqlFormatter.format(sql);

		return sql;
	}

	/**
	 * Builds an object's creation script by node type without opening any window, reusing the same
	 * helpers as the edit actions, plus createTableSqlFor for type 501 and createSequenceSql for
	 * type 1301. info must match the type's cast. Unknown types, missing inputs and null results
	 * all give an empty string.
	 */
	public static String buildScript(DatabaseSession conn, DbObject info, int type){
		if (conn == null || info == null) return "";

		String sql = null;


		switch(type){		
		case 501:{
			Table2 table = (Table2)info;
			sql = conn != null && conn.getSessionOptions() != null && table != null ? conn.getSessionOptions().createTableSqlFor(conn, table) : "";
			break;
		}
		case 602:
			sql = tableScriptOf(conn, (Table2)info); break;
		case 801:
			sql = indexScriptOf(conn, (NamedNode)info); break;
		case 901:
			sql = triggerScriptOf(conn, (Trigger)info); break;
		case 1001:
		case 1101:
			sql = routineScript(conn, (Query)info); break;
		case 1301:{
			Descriptor descriptor = (Descriptor)info;
			sql = conn != null && descriptor != null ? conn.getSessionOptions().createSequenceSql(conn, descriptor) : "";
			break;
		}
		case 1501:
			sql = objectScriptOf(conn, info); break;
		case 1601:
			sql = tagScriptOf(conn, (Tag)info); break;
		default: break;
		}

		return sql == null ? "" : sql;
	}

	/**
	 * Returns the statement each type's drop or suffix path uses, such as truncateTableSql for 501
	 * and getCommentTableSql for 602. Types 1301 and 1801 are not listed and fall to the empty
	 * default, and a null result is turned into an empty string as well.
	 */
	public static String buildDropScript(DatabaseSession conn, DbObject info, int type){
		if (conn == null || info == null) return "";

		String sql = null;

		switch(type){		
		case 501:
			sql = conn.getSessionOptions().truncateTableSql((Table2)info); break;
		case 602:
			sql = conn.getSessionOptions().getCommentTableSql((Table2)info); break;	
		case 801:
			sql = conn.getSessionOptions().getIndexSql((NamedNode)info); break;
		case 901:
			sql = conn.getSessionOptions().getTriggerSql((Trigger)info); break;
		case 1001:
		case 1101:
			sql = conn.getSessionOptions().dropFunctionSql((Query)info); break;
		case 1501:
			sql = conn.getSessionOptions().getDomainSql(info); break;		
		case 1601:
			sql = conn.getSessionOptions().getPackageSql((Tag)info); break;

		default: sql = ""; break;

		}

		return sql == null ? "" : sql;
	}

}
