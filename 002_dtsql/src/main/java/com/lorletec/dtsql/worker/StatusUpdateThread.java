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

/**
 * Runs a count query in the background and passes the value to the paging bar, tagged with the
 * request id.
 */
public final class StatusUpdateThread extends Thread {

  private long requestId = 0;

  private Connection connection = null;
  private String sql = null;
  private ProgressListener listener = null;
  private String connectionName = null;
  private PagingBar pagingBar = null;
  private boolean closeConnection = false;

  public StatusUpdateThread(long l, Connection connection, String s, ProgressListener u2ProgressListener, String s1,
        PagingBar pagingbar, boolean flag) {
    super("StatusUpdate");
    this.requestId = l;
    this.connection = connection;
    this.sql = s;
    this.listener = u2ProgressListener;
    this.connectionName = s1;
    this.pagingBar = pagingbar;
    this.closeConnection = flag;
  }

  public final void run() {
    Statement statement = null;
    ResultSet resultset = null;
    try {
      if (this.listener != null) {
        this.listener.progressChanged(this.connection, this.connectionName, true);
      }
      statement = this.connection.createStatement();
      resultset = statement.executeQuery(this.sql);
      int i = 0;
      // Only the first column of the last row is kept; when there are no rows the total is 0.
      while (resultset.next()) {
        i = ResultSetUtil.getInt(resultset, 1);
      }
      if (this.pagingBar != null) {
        this.pagingBar.updateTotal(i, this.requestId);
      }
    } catch(Exception exception) {
      ErrorLog.log(exception);
    } finally {
      JdbcUtils.close(statement, resultset);
      // The connection is closed only when the caller handed over ownership through the flag.
      if (this.connection != null && this.closeConnection) {
        try {
          JdbcUtils.closeConnection(this.connection, true);
        } catch(SQLException sqlexception) {
          ErrorLog.log(sqlexception);
        }
      }
      // The end of progress is always reported, and it may carry a connection that has just been
      // closed.
      if (this.listener != null) {
        this.listener.progressChanged(this.connection, this.connectionName, false);
      }
    }
  }
}
