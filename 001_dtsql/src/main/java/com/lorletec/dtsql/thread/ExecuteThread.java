package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.config.HistoryTools;
import com.lorletec.dtsql.gui.exec.ExecuteObject;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.SQLHistory;

/**
 * Runs a prepared ExecuteObject off the calling thread: it marks the editor tab loading and
 * executes through ExecuteSQL. In finally it records each statement in the SQL history with its
 * status and re-enables the history navigation buttons. A visible loading frame acts as a busy
 * flag, so a second run started meanwhile returns at once.
 */
public class ExecuteThread extends Thread {
	private ExecuteObject execObject = null;

	public ExecuteThread(ExecuteObject execObject) {
		super("Execute");
		this.execObject = execObject;
	}

	@Override
	public void run() {
		// A null execObject returns here, before the finally block would dereference it.
		if(LoadingFrame.getInstance().isVisible() || execObject == null) {
			return;
		}
		boolean success = false;
		try {
			LoadingFrame.getInstance().setVisible(true);
			if(execObject.getMainTextArea() != null && execObject.getMainTextArea().getSqlEditorPanel()!=null && execObject.getMainTextArea().getSqlEditorPanel().getTabPane()!=null) {
				 execObject.getMainTextArea().getSqlEditorPanel().getTabPane().setLoading(true);
			}
			execObject.isPrompt();
			success = ExecuteSQL.execute(execObject);
			
		} catch(Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			if(execObject.getMainTextArea() != null && execObject.getMainTextArea().getSqlEditorPanel()!=null && execObject.getMainTextArea().getSqlEditorPanel().getTabPane()!=null) {
				execObject.getMainTextArea().getSqlEditorPanel().getTabPane().setLoading(false);
			}
			
			if(execObject.getSqls()!=null) {
				SQLHistory hi = null;
				// Each non-null statement gets its own history entry. All entries share one
				// status, 1 on success and -1 otherwise, because success covers the whole batch.
				// If execute threw, success stays false and every entry is -1.
				for(String sql : execObject.getSqls()) {
					if(sql!=null) {
						hi = new SQLHistory();
						hi.setTime(System.currentTimeMillis());
						hi.setSql(sql);
						hi.setConName(execObject.getSession().getDbCon().getName());
						hi.setDbName(execObject.getSession().getDbSubData().getDatabaseType());
						hi.setStatus(success ? 1 : -1);
						HistoryTools.getInstance().addSQLHistory(hi);
						
						// enable the history and recent-execution buttons
						if(execObject.getMainTextArea() != null) {
							execObject.getMainTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_NEXT, true);
							execObject.getMainTextArea().getScriptToolBar().setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_LAST, true);
						}
					}
				}
			}
			LoadingFrame.getInstance().setVisible(false);
		}
	}	
}
