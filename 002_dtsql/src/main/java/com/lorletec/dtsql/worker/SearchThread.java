/*
 * Runs a database search off the calling thread, passing the panel's trimmed text and its
 * match-case and whole-word options to DatabaseActions.search and storing the results on the
 * panel. The busy indicator is on during the search. Even if the search fails, it is turned off
 * and the status is updated whenever a current MenuActions exists.
 */
package com.lorletec.dtsql.worker;

import com.lorletec.dtsql.app.MenuActions;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.core.DatabaseActions;
import com.lorletec.dtsql.model.Database;
import com.lorletec.dtsql.ui.search.SearchPanel;

public final class SearchThread extends Thread {

  private SearchPanel panel = null;
  private Database database = null;

  public SearchThread(SearchPanel panel, Database database) {
    this.panel = panel;
    this.database = database;
  }

  public final void run() {
    try {
      this.panel.getBusyIndicator().setBusy(true);
      this.panel.setResults(DatabaseActions.search(this.database, this.panel.getSearchField().getText().trim(), this.panel.getMatchCaseBox().isSelected(), this.panel.getWholeWordBox().isSelected()));
    } catch(Throwable throwable) {
      ErrorLog.log(throwable);
    } finally {
      if (MenuActions.current() != null) {
        MenuActions.current().getStatus().update();
      }
      this.panel.getBusyIndicator().setBusy(false);
    }
  }
}
