/*
 * Runs a count query on a worker thread and reports the total to a PagingBar together with the
 * request id the caller supplied. The listener is told when the work starts and, in finally, when
 * it ends. The statement and result set are always closed, but the connection is closed only when
 * closeConnection is set.
 */
package com.lorletec.dtsql.worker;

import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.event.ProgressListener;
import com.lorletec.dtsql.model.sql.ResultSetUtil;
import com.lorletec.dtsql.ui.PagingBar;
import com.lorletec.dtsql.util.JdbcUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class StatusUpdateThread extends Thread {

  private long requestId = 0;

  private Connection connection = null;
  private String sql = null;
  private ProgressListener listener = null;
  private String connectionName = null;
  private PagingBar pagingBar = null;
  private boolean closeConnection = false;

  public StatusUpdateThread(long requestId, Connection connection, String sql, ProgressListener listener, String connectionName,
        PagingBar pagingBar, boolean closeConnection) {
    super("StatusUpdate");
    this.requestId = requestId;
    this.connection = connection;
    this.sql = sql;
    this.listener = listener;
    this.connectionName = connectionName;
    this.pagingBar = pagingBar;
    this.closeConnection = closeConnection;
  }

  public final void run() {
    Statement statement = null;
    ResultSet rs = null;
    try {
      if (this.listener != null) {
        this.listener.progressChanged(this.connection, this.connectionName, true);
      }
      statement = this.connection.createStatement();
      rs = statement.executeQuery(this.sql);
      int total = 0;
      // Each row overwrites total with its first column, so the last row wins. A query with no
      // rows reports 0.
      while (rs.next()) {
        total = ResultSetUtil.getInt(rs, 1);
      }
      if (this.pagingBar != null) {
        this.pagingBar.updateTotal(total, this.requestId);
      }
    } catch(Exception exception) {
      // On failure nothing is sent to the paging bar, but the finally block still closes the
      // resources and ends the progress.
      ErrorLog.log(exception);
    } finally {
      JdbcUtils.close(statement, rs);
      if (this.connection != null && this.closeConnection) {
        try {
          JdbcUtils.closeConnection(this.connection, true);
        } catch(SQLException e) {
          ErrorLog.log(e);
        }
      }
      if (this.listener != null) {
        this.listener.progressChanged(this.connection, this.connectionName, false);
      }
    }
  }
}
