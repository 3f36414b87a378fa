/*
 * Searches the session's database objects for the panel's trimmed search text, using its
 * case-sensitive and whole-word options, and hands the results to the panel. The panel's tab shows
 * as loading while the search runs. Afterwards the current text area's DB panel, if there is one,
 * updates its session, even when the search failed.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.meta.SearchDataPanel;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.ObjectLoader;
import com.lorletec.dtsql.sql.Session;

/**
 * Find DB objects in background thread.
 */
public class SearchObjectThread extends Thread {
	private SearchDataPanel panel = null;
	private Session session = null;

	public SearchObjectThread(SearchDataPanel panel, Session session) {
        this.panel = panel;
        this.session = session;
	}

	public void run() {
        try {
        	panel.getTabPane().setLoading(true);
        	panel.updateInfos(ObjectLoader.findDBObjects(
        			session, panel.getFindField().getText().trim(), 
        			panel.getCaseSenBox().isSelected(), panel.getWholeWordBox().isSelected()));      	
        } catch (Throwable e) {
            MessageLogger.logStackTrace(e);
        } finally {
            if (XCommand.getCurrentTextArea() != null) {
                XCommand.getCurrentTextArea().getDbPanel().updateSession();
            }
            panel.getTabPane().setLoading(false);
        }
	}
}
