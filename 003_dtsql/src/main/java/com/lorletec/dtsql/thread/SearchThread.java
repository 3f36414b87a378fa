/*
 * Searches the session through ConfigReader.search with the panel's trimmed text and its
 * match-case and whole-word settings, and passes the result to showResults. The selected object
 * stays busy during the search. Afterwards the active editor's panel, if any, is refreshed whether
 * or not the search succeeded.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.view.SearchPanel;
import com.lorletec.dtsql.metadata2.DatabaseSession;

public final class SearchThread extends Thread {

	private SearchPanel panel = null;
	private DatabaseSession model = null;
	
	public SearchThread(SearchPanel panel, DatabaseSession model)
	{
		this.panel = panel;
		this.model = model;
	}
	
	public final void run ()
	{
		try
		{
			panel.getSelectedObject().setBusy(true);

			panel.showResults(ConfigReader.search(this.model, panel.getSearchField().getText().trim(), panel.getMatchCaseBox().isSelected(), panel.getWholeWordBox().isSelected()));
		}
		catch (Throwable ex)
		{
			ErrorLog.logError(ex);
		}
		finally
		{
				if ( MainActions.getActiveEditor() != null)
				{
					MainActions.getActiveEditor().getEditorPanel().refresh();
				}
				panel.getSelectedObject().setBusy(false);
		}
	}

}
