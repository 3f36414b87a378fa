/*
 * Runs a SQL statement, or loads the rows or metadata behind a database tree node, and shows the
 * result in a fresh ResultTable inside a scroll pane with a row-number header, a toolbar above and
 * a PagingBar below. The execute method is the entry point. It records the connection, SQL, schema
 * and node, switches schema, runs the statement, and turns the result set into column arrays and a
 * row Vector through the connection's dialect. The showTable method then rebuilds the table and
 * rewires selection, toolbar and wait dialog to it. Filter and sort clauses are kept per node key
 * in FilterStore and wrapped around the node's query as a derived table. Paging works through
 * rowLimit, the paging bar's row window and the stopped flag, which onPageChanged raises under the
 * toolbar's monitor.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.app.FeatureFlags;
import com.lorletec.dtsql.app.LayoutSizes;
import com.lorletec.dtsql.app.MenuActions;
import com.lorletec.dtsql.core.AppContext;
import com.lorletec.dtsql.core.FilterStore;
import com.lorletec.dtsql.core.ObjectLoader;
import com.lorletec.dtsql.core.QueryHelper;
import com.lorletec.dtsql.db.DbConnection;
import com.lorletec.dtsql.db.SqlBuilder;
import com.lorletec.dtsql.db.meta.ColumnInfo;
import com.lorletec.dtsql.db.meta.ConstraintColumn;
import com.lorletec.dtsql.db.meta.ConstraintInfo;
import com.lorletec.dtsql.db.meta.IndexDetail;
import com.lorletec.dtsql.db.meta.IndexInfo;
import com.lorletec.dtsql.db.meta.ObjectInfo;
import com.lorletec.dtsql.db.meta.ParameterInfo;
import com.lorletec.dtsql.db.meta.ProcedureInfo;
import com.lorletec.dtsql.db.meta.TableInfo;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.sql.ColumnMeta;
import com.lorletec.dtsql.ui.EditorTabs;
import com.lorletec.dtsql.ui.PagingBar;
import com.lorletec.dtsql.ui.PagingListener;
import com.lorletec.dtsql.ui.ProgressDialog;
import com.lorletec.dtsql.ui.dialog.WaitDialog;
import com.lorletec.dtsql.ui.selection.SelectionHandler;
import com.lorletec.dtsql.ui.selection.SelectionMouseListener;
import com.lorletec.dtsql.ui.table.CornerComponent;
import com.lorletec.dtsql.ui.table.ResultData;
import com.lorletec.dtsql.ui.table.ResultTable;
import com.lorletec.dtsql.ui.table.ResultTableModel;
import com.lorletec.dtsql.ui.table.RowHeaderView;
import com.lorletec.dtsql.ui.toolbar.Toolbar;
import com.lorletec.dtsql.ui.tree.TreeNodeInfo;
import com.lorletec.dtsql.util.Constants;
import com.lorletec.dtsql.util.JdbcUtil;
import com.lorletec.dtsql.worker.RecycleThread;
import com.lorletec.dtsql.worker.StatusUpdateThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Result panel showing SQL query results with paging and filtering.
 * Also displays table metadata for database object nodes.
 */
public final class ResultPanel extends JPanel implements PagingListener {
    /** Column headers for table metadata */
    private static final String[] TABLE_HEADERS = new String[] { "Table Catalog", "Table Schema", "Table Name", "Table Type", "Remark", "Reference Generation" };
    /**
     * Parallel to TABLE_HEADERS: the entry at index i is the java.sql.Types code of column i.
     * Every *_TYPES array below pairs with the *_HEADERS array above it in the same way, so both
     * must keep the same length and order as the Object[] rows built in loadMetadata.
     */
    private static final int[] TABLE_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

    /** Column headers for column metadata */
    private static final String[] COLUMN_HEADERS = new String[] { "Table Catalog", "Table Schema", "Table Name", "Column Name", "Type Name", "Data Type", "Default Value", "Ordinal Position", "Nullable", "Column Size", "Char Octet Length", "Decimal Digits" };
    private static final int[] COLUMN_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.BOOLEAN, Types.INTEGER, Types.INTEGER, Types.INTEGER };

    /** Column headers for index metadata */
    private static final String[] INDEX_HEADERS = new String[] { "Table Catalog", "Table Schema", "Table Name", "Index Name", "Index Type", "Non-unique" };
    private static final int[] INDEX_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

    /** Column headers for index detail metadata */
    private static final String[] INDEX_DETAIL_HEADERS = new String[] { "Table Catalog", "Table Schema", "Table Name", "Index Name", "Index Type", "Non-unique", "Ordinal Position", "Index Qualifier", "Column Name", "Asc or Desc", "Cardinality", "Pages", "Filter Condition" };
    private static final int[] INDEX_DETAIL_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR };

    /** Column headers for constraint metadata */
    private static final String[] CONSTRAINT_HEADERS = new String[] { "Table Catalog", "Table Schema", "Table Name", "Constraint Name", "Constraint Type" };
    private static final int[] CONSTRAINT_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

    /** Column headers for key metadata */
    private static final String[] KEY_HEADERS = new String[] { "Table Catalog", "Table Schema", "Table Name", "Constraint Name", "Constraint Type", "Column Name", "Ordinal Position", "Ref Table Catalog", "Ref Table Schema", "Ref Table Name", "Ref Column Name" };
    private static final int[] KEY_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

    /** Column headers for procedure metadata */
    private static final String[] PROCEDURE_HEADERS = new String[] { "Table Catalog", "Table Schema", "Procedure Name", "Specific Name" };
    private static final int[] PROCEDURE_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

    /** Column headers for parameter metadata */
    private static final String[] PARAMETER_HEADERS = new String[] { "Table Catalog", "Table Schema", "Procedure Name", "Parameter Name", "Parameter Type", "Ordinal Position", "Data Type", "Length", "Precision", "Scale" };
    private static final int[] PARAMETER_TYPES = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER };

	/** Toolbar above the result table */
    Toolbar toolbar = null;

    /** Handler for row/column selection state */
    SelectionHandler selectionHandler = null;

	/** The result data table */
    private ResultTable resultTable = null;

    /** Dialog bound to the current result table */
    private WaitDialog waitDialog = null;

    /** Scroll pane containing the result table */
    private JScrollPane scrollPane = null;

    /** Status bar with pagination controls and row count */
    private PagingBar statusBar = null;

    /** Current database connection */
    DbConnection connection = null;

    /** Info about the node that triggered this query (for table views) */
    TreeNodeInfo nodeInfo = null;

    /** The SQL text that was executed */
    String sqlText = null;

    /** Name of the schema where the query was executed */
    String schemaName = null;

    /** WHERE clause for filtering results */
    private String filterClause = null;

    /** ORDER BY clause for sorting results */
    private String sortClause = null;

    /** Dialog for editing filter/sort conditions */
    private ProgressDialog filterDialog = new ProgressDialog();

    /** Parent EditorTabs container */
    EditorTabs owner = null;

    /** Maximum rows to fetch (0 = all) */
    private int rowLimit = AppContext.getInstance().getMaxRows();

    /** Busy flag */
    private boolean busy = false;

    /** Signal flag for the loader thread */
    boolean stopped = false;

    /**
     * Builds the fixed parts of the panel once. The result table itself is created later, on each
     * showTable call, and placed into the scroll pane's viewport.
     */
    public ResultPanel() {
        super(new BorderLayout());

        this.toolbar = new Toolbar();
        this.selectionHandler = new SelectionHandler();
        // The toolbar and the selection handler each hold a reference to the other, and the
        // toolbar also holds this panel, so toolbar buttons can reach filter, export and refresh.
        this.selectionHandler.setToolbar(this.toolbar);
        this.toolbar.setSelectionHandler(this.selectionHandler);
        this.toolbar.setResultPanel(this);

        this.waitDialog = new WaitDialog();

        // The paging bar is given this panel as its PagingListener. Its start time, start and end
        // rows and paging mode are read and written by execute and showTable.
        this.statusBar = new PagingBar(this);
        this.scrollPane = new JScrollPane();
        // Only a preferred size is set, from the application's layout settings. The white viewport
        // background also shows through when clearResults empties the viewport.
        this.scrollPane.setPreferredSize(new Dimension(LayoutSizes.getResultWidth(), LayoutSizes.getResultHeight()));
        this.scrollPane.getViewport().setBackground(Color.WHITE);

        // BorderLayout puts the toolbar on top, the table in the middle so it takes the spare
        // space, and the paging bar at the bottom.
        this.add(BorderLayout.NORTH, this.toolbar);
        this.add(BorderLayout.CENTER, this.scrollPane);
        this.add(BorderLayout.SOUTH, this.statusBar);

        // A background thread is started per panel and handed this panel. onPageChanged later sets
        // stopped and calls notifyAll on the toolbar's monitor.
        new AutoRefreshThread(this).start();
    }

    /**
     * Execute SQL query and display results.
     * For regular SQL, executes directly and displays result set.
     * For table/object nodes, loads metadata based on node type.
     *
     * @param connection The database connection
     * @param sqlText SQL to execute (ignored for table nodes)
     * @param schemaName Target schema name
     * @param n Node info for table/object views, null for plain SQL
     * @param rs Optional pre-existing result set
     * @param continueRun if true, keeps the paging bar's current start time
     */
    public final void execute(DbConnection connection, String sqlText, String schemaName, TreeNodeInfo n, ResultSet rs, boolean continueRun) {
        // Without a connection or a dialect the method returns at once and leaves every field,
        // including the stored SQL and node, unchanged.
        if (connection == null || connection.getDialect() == null) {
            return;
        }

        // These are kept so that refresh can replay the same run, and so that setFilterAndSort can
        // find the node key under which clauses are stored.
        this.connection = connection;
        this.sqlText = sqlText;
        this.schemaName = schemaName;
        this.nodeInfo = n;

        StringBuffer errBuf = new StringBuffer();
        StringBuffer buffer = new StringBuffer();
        ResultSet reSet = null;
        // With continueRun the bar's previous start time is kept, so elapsed time covers a run
        // spread over several calls. Example: start at 10000 ms, a later call at 12500 ms with
        // continueRun still reports from 10000. Otherwise the clock restarts now.
        long startTime = this.statusBar.getStartTime();
        if (!continueRun) {
        	startTime = System.currentTimeMillis();
        }
        this.statusBar.setStartTime(startTime);
        // Paging starts off on every run. Only the node branch can switch it on, at the
        // setPagingMode call below.
        this.statusBar.setPagingMode(false);

        // Plain SQL branch. Here n is null, so there are no stored filters, no paging and a
        // read-only toolbar.
        if (n == null) {	// For query(sql)
            boolean EXEC = false;
            // When the caller supplies a result set, no statement is prepared; that set is read
            // directly, and EXEC is forced true further down.
            boolean RUN = rs == null;
            PreparedStatement pstmt = null;

            try {
            	if (this.statusBar != null) {
            		this.statusBar.setIdle(false);
            	}
            	// The schema switch made with true is undone with false in the finally block, so
            	// it is reverted whether the query succeeds or throws.
            	connection.getDialect().changeSchema(connection.getConnection(), schemaName, true);

                this.statusBar.setPagingMode(false);
                if (RUN) {
                    // Buffer holds the wrapped text. Example: sqlText "select a from t", filter "a
                    // > 1", sort "a" gives "select * from (select a from t) as dt_filter_sort_tb
                    // where a > 1 order by a". The buffer is also what the error report prints
                    // after "SQL =".
                    if (this.filterClause != null || this.sortClause != null) {
                        if (this.filterClause != null) {
                            buffer.append("select * from (").append(sqlText).append(") as dt_filter_sort_tb where ").append(this.filterClause);
                        }
                        if (this.sortClause != null && this.sortClause.trim().length() > 0) {
                        	buffer.append(" order by ").append(this.sortClause);
                        }
                    }
                    else {
                    	buffer.append(sqlText);
                    }

                    if (connection.getConnection() != null) {
                    	// The statement is prepared from sqlText after the dialect's prepareSql
                    	// step, and only when the JDBC connection is present.
                    	String sqlToExecute = connection.getDialect().prepareSql(sqlText);

                        pstmt = connection.getConnection().prepareStatement(sqlToExecute);
                        // JDBC treats 0 as no limit, so after onLoadAll every row is fetched.
                        // onLoadNext raises the cap one page at a time.
                        pstmt.setMaxRows(this.rowLimit);

                        // execute returns true only when the first result is a ResultSet. For
                        // updates and DDL no table is built, but the toolbar is still set below.
                        EXEC = pstmt.execute();
                        if (EXEC) {
                            rs = pstmt.getResultSet();
                        }
                    }
                }
                else {
                    buffer.append(sqlText);
                    EXEC = true;
                }

                if (EXEC) {
                    // The dialect derives the column metadata from the result set. Names, sizes
                    // and types come back as parallel arrays indexed by column.
                    ColumnInfo[] columns = connection.getDialect().getColumns(rs, null);
                    String[] columnLabels = ColumnMeta.getNames(columns);
                    int[] columnWidths = ColumnMeta.getSizes(columns);
                    int[] columnTypes = ColumnMeta.getTypes(columns);
                    // Reads at most rowLimit rows. A null Vector is counted as 0 rows, and
                    // showTable then leaves the old table in place.
                    Vector results = connection.getDialect().fetchRows(rs, columnLabels, columnTypes, this.rowLimit, null);
                    this.statusBar.showRowCount(results == null ? 0 : results.size(), startTime);
                    showTable(results, columnLabels, columnTypes, columnWidths, n);
                }

                // Plain query results get button 4 (filter) disabled, a read-only non-editable
                // table, and button 2 enabled.
                this.toolbar.setButtonEnabled(4, false);  // Filter button
                this.toolbar.setEditable(false);
                this.toolbar.setReadOnly(true);
                this.toolbar.setButtonEnabled(2, true);

            }
            catch (java.sql.SQLException e) {
            	// The report includes the profile name, vendor error code, SQLState and message,
            	// plus the buffer text. It is collected here and shown only after the finally
            	// block has run.
            	errBuf.append("Connection : " + connection.getProfile().getName() + Constants.NEWLINE + Constants.NEWLINE)
            	      .append("ErrorCode : "   + e.getErrorCode() + Constants.NEWLINE)
            	      .append("SQLState  : "   + e.getSQLState() + Constants.NEWLINE)
            	      .append("Message   : "   + e.getMessage() + Constants.NEWLINE + Constants.NEWLINE)
                      .append("SQL = "         + Constants.NEWLINE)
                      .append(buffer.toString() + Constants.NEWLINE + " ");
            }
            catch (Throwable t) {
            	// Any other failure, including runtime errors inside the dialect, is reported with
            	// its toString instead of SQL codes.
            	errBuf.append("Connection : " + connection.getProfile().getName() + Constants.NEWLINE + Constants.NEWLINE)
            	      .append("Error : "       + t.toString() + Constants.NEWLINE + Constants.NEWLINE)
                      .append("SQL = "         + Constants.NEWLINE)
                      .append(buffer.toString() + Constants.NEWLINE + " ");
            }
            finally {
                // Cleanup closes the statement and result set, including one passed in by the
                // caller. It also closes the whole JDBC connection when the dialect asks for
                // close-after-use, logging any failure so the schema reset still runs.
                if (this.statusBar != null) this.statusBar.setIdle(true);
                JdbcUtil.close(pstmt, rs);
                if (connection.getDialect().closeAfterUse()) {
                	try {
                		JdbcUtil.close(connection.getConnection(), true);
                	}
                	catch (Exception e) {
                		ErrorLog.log(e);
                	}
                }

                connection.getDialect().changeSchema(connection.getConnection(), schemaName, false);
                RecycleThread.getInstance().recycle();
            }

            // The dialog is raised only after cleanup, so resources are released and the schema is
            // restored first.
            if (errBuf.length() > 0) {
            	Dialogs.showError(errBuf.toString());
            }
        }
        else {	// For metadata table view
            // Node branch. Clauses saved earlier for this node's key are restored.
            // setFilterAndSort writes them straight back under the same key, because nodeInfo was
            // set to n above.
            String key = n.getKey();
            if (key != null) {
                this.setFilterAndSort(FilterStore.getFilter(key), FilterStore.getSort(key));
            }

            ObjectInfo parentObj = null;
            // The connection node above n supplies the DbConnection whose dialect builds the
            // node's SQL and whose JDBC connection runs it. If there is no such node, or it has no
            // connection, only the toolbar refresh at the end happens.
            TreeNodeInfo tempNode = ObjectLoader.findConnectionNode(n);
            if (tempNode != null) parentObj = (ObjectInfo)tempNode.getInfo();

            if (parentObj != null && parentObj.getDbConnection() != null) {
                PreparedStatement pstmt = null;

                try {
                	if (this.statusBar != null) {
                		this.statusBar.setIdle(false);
                	}
                	connection.getDialect().changeSchema(connection.getConnection(), schemaName, true);

                    String metaSql = SqlBuilder.buildSelect(parentObj.getDbConnection().getDialect(), n);
                    // A built SQL text starting with "METADATA" marks nodes whose rows come from
                    // JDBC metadata via loadMetadata. The return still runs the finally block, so
                    // the bar goes idle, resources close and the schema is reset.
                    if (metaSql != null && metaSql.startsWith("METADATA")) {
                    	loadMetadata(connection, n);
                    	// Metadata views end here, without the error dialog and toolbar update below
                    	return;
                    }
                    else {
                        // With both clauses null or blank, the node SQL is used as built, and
                        // nothing is appended if it is null. Otherwise it is wrapped, and a blank
                        // filter or sort is simply left out.
                        if ((this.filterClause == null || this.filterClause.trim().length() == 0) && (this.sortClause == null || this.sortClause.trim().length() == 0)) {
                            if (metaSql != null) {
                                buffer.append(metaSql);
                            }
                        } else {
                            buffer.append("select * from (").append(SqlBuilder.buildSelect(parentObj.getDbConnection().getDialect(), n)).append(") as dt_filter_sort_tb");
                            if (this.filterClause != null && this.filterClause.trim().length() > 0) {
                            	buffer.append(" where ").append(this.filterClause);
                            }
                            if (this.sortClause != null && this.sortClause.trim().length() > 0) {
                            	buffer.append(" order by ").append(this.sortClause);
                            }
                        }

                        String qualifiers[] = null;
                        String loadAll = buffer.toString();
                        // The count query must not carry an ORDER BY, so everything from the last
                        // "order by" on is cut off, whatever its case. Example: "select * from
                        // (select * from t) as dt_filter_sort_tb order by id" loses " order by
                        // id". A match at index 0 is not cut.
                        int idx = loadAll.toLowerCase().lastIndexOf("order by");
                        if (idx > 0) loadAll = loadAll.substring(0, idx);
                        String ALL_ROWS_SQL = null;
                        // Only node types 501 and 602 are set up for paging. Their key columns,
                        // looked up for the table named by the node, become the qualifiers for the
                        // window SQL; with no key columns, qualifiers stay null.
                        if (n.getType() == 501 || n.getType() == 602) {
							TableInfo ti = new TableInfo();
							ti.setCatalog(n.getInfo().getCatalog());
							ti.setSchema(n.getInfo().getSchema());
							ti.setObjectName(n.getInfo().getObjectName());
							Vector columns = QueryHelper.getKeyColumns(parentObj.getDbConnection(), ti, false);
							if (columns.size() > 0) {
								qualifiers = new String[columns.size()];
								for (int i = 0; i < columns.size(); i++) {
									qualifiers[i] = (String)columns.get(i);
								}
							}

                            // Support paging but need key(s).
                        	int startIndex = this.statusBar.getStartRow();
                        	// The window bounds come from the paging bar, and the dialect turns
                        	// the buffer text into SQL for just that slice of rows.
                        	int endIndex = this.statusBar.getEndRow();
                        	ALL_ROWS_SQL = connection.getDialect().buildPagingSql(qualifiers, buffer.toString(), startIndex, endIndex);

                        	// Lite mode or a global paging switch that is off cancels paging, so
                        	// the whole buffer runs capped by rowLimit.
                        	if (FeatureFlags.isLiteMode() || !AppContext.getInstance().isPagingEnabled()) {
                        		ALL_ROWS_SQL = null;
                        	}
						}

						// Paging mode requires both window SQL and a dialect that reports paging
						// support. Every later branch depends on this flag.
						this.statusBar.setPagingMode(ALL_ROWS_SQL != null && connection.getDialect().supportsPaging());

                        // Paging mode: count the total rows in a background thread
                        if (this.statusBar.isPagingMode()) {
                        	// The total row count runs on its own thread with the connection info,
                        	// not this panel's statement, over the ORDER-BY-free text. It receives
                        	// the status bar, and in paging mode the row count is not shown by
                        	// this method.
                        	new StatusUpdateThread(startTime,
                        			connection.getConnectionInfo(),
                        			connection.getDialect().prepareSql(connection.getDialect().buildCountSql(loadAll)),
                        			connection.getDialect(),
                        			schemaName,
                        			this.statusBar,
                        			connection.getDialect().closeAfterUse()).start();
                        }

                        // Window SQL is used when present, else the full buffer text.
                        String _sql_ = ALL_ROWS_SQL == null ? buffer.toString() : ALL_ROWS_SQL;
	                    String sqlToExecute = connection.getDialect().prepareSql(_sql_);

                        // The check is on this panel's connection, but the statement is prepared
                        // on the connection node's DbConnection.
                        if (connection.getConnection() != null) {
                            pstmt = parentObj.getDbConnection().getConnection().prepareStatement(sqlToExecute);
                        	if (pstmt != null) {
	                             // In paging mode the window SQL already bounds the rows, so the
	                             // max-rows cap is applied only outside it.
	                             if (!this.statusBar.isPagingMode()) {
	                                 pstmt.setMaxRows(this.rowLimit);
	                             }

	                            // reSet stays null when the statement yields no result set, and
	                            // getColumns and fetchRows then receive null.
	                            if (pstmt.execute()) {
	                                reSet = pstmt.getResultSet();
	                            }
                        	}
                        }

                        ColumnInfo[] columns = connection.getDialect().getColumns(reSet, n.getInfo());
                        String[] columnLabels = ColumnMeta.getNames(columns);
                        int[] columnTypes = ColumnMeta.getTypes(columns);
                        int[] columnWidths = ColumnMeta.getSizes(columns);
                        // A page holds DEFAULT_PAGE_SIZE rows in paging mode; otherwise the usual
                        // rowLimit applies.
                        int fetchLimit = this.statusBar.isPagingMode() ? PagingBar.DEFAULT_PAGE_SIZE : this.rowLimit;
                        Vector results = connection.getDialect().fetchRows(reSet, columnLabels, columnTypes, fetchLimit, n.getInfo());
                        if (!this.statusBar.isPagingMode()) {
                        	this.statusBar.showRowCount(results == null ? 0 : results.size(), startTime);
                        }
                        showTable(results, columnLabels, columnTypes, columnWidths, n);

                        // Node views can be filtered. Only type 501 is made editable, and only
                        // type 501 gets button 2.
                        this.toolbar.setButtonEnabled(4, true);  // Filter button
                        this.toolbar.setReadOnly(n.getType() != 501);
                        this.toolbar.setButtonEnabled(2, n.getType() == 501);
                    }
                }
                catch (java.sql.SQLException e) {
                	// Unlike the plain-SQL report, this one leaves out the connection profile
                	// name.
                	errBuf.append("ErrorCode : "   + e.getErrorCode() + Constants.NEWLINE)
                	      .append("SQLState  : "   + e.getSQLState() + Constants.NEWLINE)
                	      .append("Message   : "   + e.getMessage() + Constants.NEWLINE + Constants.NEWLINE)
                          .append("SQL = "         + Constants.NEWLINE)
                          .append(buffer.toString() + Constants.NEWLINE + " ");
                }
                catch (Throwable t) {
                	errBuf.append("Error : "       + t.toString() + Constants.NEWLINE + Constants.NEWLINE)
                          .append("SQL = "         + Constants.NEWLINE)
                          .append(buffer.toString() + Constants.NEWLINE + " ");
                }
                finally {
                	// This cleanup mirrors the plain-SQL branch and also runs on the METADATA
                	// early return.
                	if (this.statusBar != null) this.statusBar.setIdle(true);
                	JdbcUtil.close(pstmt, reSet);
                	if (connection.getDialect().closeAfterUse()) {
                		try {
                			JdbcUtil.close(connection.getConnection(), true);
                		}
                		catch (java.sql.SQLException e) {
                			ErrorLog.log(e);
                		}
                	}

                    connection.getDialect().changeSchema(connection.getConnection(), schemaName, false);
                }
            }

            // The error is shown only after cleanup, and only when one of the two catch blocks
            // filled errBuf.
            if (errBuf.length() > 0) {
            	Dialogs.showError(errBuf.toString());
            }
        }

        // The toolbar refresh is skipped only by the two early returns: a missing connection or
        // dialect, and a METADATA node.
        this.toolbar.updateButtons();
    }

    /**
     * Used by loadMetadata for its fixed-header views. Sizes and node are passed to showTable as
     * null, so the columnSizes argument does not reach the table.
     */
    private void showResults(Vector results, String[] columnNames, int[] columnTypes, int[] columnSizes) {
        this.showTable(results, columnNames, columnTypes, null, null);
    }

    /**
     * Replaces the table on each call instead of reusing it. When either results or columnNames is
     * null, nothing changes and the previous table stays visible.
     */
    private void showTable(Vector results, String[] columnNames, int[] columnTypes, int[] columnSizes, TreeNodeInfo n) {
        if (results != null && columnNames != null) {
            try {
                // The old cell selection is captured before the table is replaced and reapplied by
                // index. Example: cell (3, 2) stays selected even though the rows behind it
                // changed.
                int selectedRow = this.resultTable == null ? -1 : this.resultTable.getSelectedRow();
                int selectedColumn = this.resultTable == null ? -1 : this.resultTable.getSelectedColumn();
                ResultData resultData = new ResultData(results, columnNames, columnTypes);
				ResultTableModel tableModel = new ResultTableModel();
                tableModel.setResultData(resultData);

                // The selection state is reset before the new table exists, so the toolbar does
                // not act on the old table's selection.
                this.selectionHandler.setSelection(0, false);

                this.resultTable = new ResultTable(tableModel, n);
                tableModel.setTableHeader(this.resultTable.getTableHeader());
                SelectionMouseListener rml = new SelectionMouseListener(this.selectionHandler, this.resultTable);
                // The context mouse listener is attached only outside lite mode. The list
                // selection listener below is always attached.
                if (!FeatureFlags.isLiteMode()) {
                	this.resultTable.addMouseListener(rml);
                }
                this.resultTable.getSelectionModel().addListSelectionListener(new ResultSelectionListener(this));

                if (selectedRow >= 0 && selectedColumn >= 0) {
                    this.resultTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
                    this.resultTable.getColumnModel().getSelectionModel().setSelectionInterval(selectedColumn, selectedColumn);
                }

                this.resultTable.setColumnTypes(columnTypes);
                this.resultTable.setColumnSizes(columnSizes);
                this.resultTable.setFillsViewportHeight(true);
                this.resultTable.setToolbar(this.toolbar);
                this.toolbar.setResultTable(this.resultTable);

                // Column setup needs the table created above, and the data is marked ready before
                // the table becomes visible in the viewport.
                resultData.initColumns(this.resultTable, null, columnNames);
                resultData.setTable(this.resultTable);
                resultData.setReady(true);
                resultData.setScrollPane(this.scrollPane);
                this.scrollPane.setViewportView(this.resultTable);

                RowHeaderView rowHeader = new RowHeaderView(this.resultTable);
                this.resultTable.setRowHeader(rowHeader);
                this.resultTable.setAutoscrolls(true);
                this.resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

                // Row numbers start at the paging bar's start row. Example: start row 100 with 50
                // results gives the range 100 to 150.
                rowHeader.setRowRange(this.statusBar.getStartRow(), this.statusBar.getStartRow() + results.size());
                this.scrollPane.setRowHeaderView(rowHeader);
                this.scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, new CornerComponent(this.resultTable));

                this.scrollPane.repaint();
                // The wait dialog is rebound to each new table, because the old one is discarded.
                this.waitDialog.setTable(this.resultTable);
            }
            catch (Exception e) {
            	// Failures are only logged. Steps already done stay in effect, so the new table
            	// may be partly wired.
            	ErrorLog.log(e);
            }
        }
    }

    /**
     * Picks a view by the node's numeric type, turns each loaded object into an Object[] in header
     * order, and shows it through showResults. Null arguments, or a type matched by no branch,
     * show nothing and leave the current table.
     */
    private void loadMetadata(DbConnection connection, TreeNodeInfo n) {
        if (n == null || connection == null || n.getInfo() == null) {
        	return;
        }

        try {
            // Tables
            if (n.getType() == 5 || n.getType() == 62) {
                // TreeMap keys are read in their sorted order. Null keys and null values are
                // skipped, so such entries produce no row.
                TreeMap<String, TableInfo> tableMap = ObjectLoader.loadTables(connection, n.getInfo(), n.getType(), false);
                Vector<Object> ve = new Vector<Object>();
                if (tableMap != null) {
                    Object[] keys = tableMap.keySet().toArray();
                    for (int i = 0; i < keys.length; i++) {
                        if (keys[i] != null && tableMap.get(keys[i]) != null) {
                            // The sixth cell, under the Reference Generation header, is filled
                            // from getSchema().
                            ve.add(new Object[] { tableMap.get(keys[i]).getCatalog(), tableMap.get(keys[i]).getSchema(), tableMap.get(keys[i]).getObjectName(), tableMap.get(keys[i]).getTableType(), tableMap.get(keys[i]).getRemarks(), tableMap.get(keys[i]).getSchema() });
                        }
                    }
                }
                this.showResults(ve, TABLE_HEADERS, TABLE_TYPES, null);
            }
            // Columns
            else if (n.getType() == 60101) {
                // The column list belongs to the parent node's table. With no parent, or a parent
                // without info, ti is null and is passed on as such.
                TableInfo ti = (n.getParent() == null || ((TreeNodeInfo)n.getParent()).getInfo() == null) ? null : (TableInfo)((TreeNodeInfo)n.getParent()).getInfo();
                Vector columns = ObjectLoader.loadColumns(connection, ti, false);
                Vector<Object> ve = new Vector<Object>();
                if (columns != null) {
                    ColumnInfo col = null;
                    for (Object c : columns) {
                        if ((col = (ColumnInfo)c) != null) {
                            ve.add(new Object[] { col.getCatalog(), col.getSchema(), col.getObjectName(), col.getColumnName(), col.getTypeName(), col.getDataType(), col.getDefaultValue(), col.getOrdinalPosition(), col.getNullable(), col.getColumnSize(), col.getCharOctetLength(), col.getDecimalDigits() });
                        }
                    }
                }
                this.showResults(ve, COLUMN_HEADERS, COLUMN_TYPES, null);
            }
            // Indexes
            else if (n.getType() == 8 || n.getType() == 60102) {
                // Index types 8 and 60102 go through loadIndexes, while type 801 below loads
                // per-column index details.
                TreeMap<String, IndexInfo> indexMap = ObjectLoader.loadIndexes(connection, n.getInfo(), n.getType(), false);
                Vector<Object> ve = new Vector<Object>();
                if (indexMap != null) {
                    Object[] keys = indexMap.keySet().toArray();
                    for (int i = 0; i < keys.length; i++) {
                        if (keys[i] != null && indexMap.get(keys[i]) != null) {
                            ve.add(new Object[] { indexMap.get(keys[i]).getCatalog(), indexMap.get(keys[i]).getSchema(), indexMap.get(keys[i]).getObjectName(), indexMap.get(keys[i]).getIndexName(), indexMap.get(keys[i]).getIndexType(), indexMap.get(keys[i]).getNonUnique() });
                        }
                    }
                }
                this.showResults(ve, INDEX_HEADERS, INDEX_TYPES, null);
            }
            // Index details
            else if (n.getType() == 801) {
                Vector indexes = ObjectLoader.loadIndexDetails(connection, n.getInfo(), false);
                Vector<Object> ve = new Vector<Object>();
                if (indexes != null) {
                    IndexDetail index = null;
                    for (Object c : indexes) {
                        if ((index = (IndexDetail)c) != null) {
                            ve.add(new Object[] { index.getCatalog(), index.getSchema(), index.getObjectName(), index.getIndexName(), index.getIndexType(), index.getNonUnique(), index.getOrdinalPosition(), index.getIndexQualifier(), index.getColumnName(), index.getAscOrDesc(), index.getCardinality(), index.getPages(), index.getFilterCondition() });
                        }
                    }
                }
                this.showResults(ve, INDEX_DETAIL_HEADERS, INDEX_DETAIL_TYPES, null);
            }
            // Constraints
            else if (n.getType() == 12 || n.getType() == 60104) {
                // Constraint types 12 and 60104 list constraints, while type 1201 below lists
                // their columns and referenced columns.
                TreeMap<String, ConstraintInfo> constrMap = ObjectLoader.loadConstraints(connection, n.getInfo(), n.getType(), false);
                Vector<Object> ve = new Vector<Object>();
                if (constrMap != null) {
                    Object[] keys = constrMap.keySet().toArray();
                    for (int i = 0; i < keys.length; i++) {
                        if (keys[i] != null && constrMap.get(keys[i]) != null) {
                            ve.add(new Object[] { constrMap.get(keys[i]).getCatalog(), constrMap.get(keys[i]).getSchema(), constrMap.get(keys[i]).getObjectName(), constrMap.get(keys[i]).getConstraintName(), constrMap.get(keys[i]).getConstraintType() });
                        }
                    }
                }
                this.showResults(ve, CONSTRAINT_HEADERS, CONSTRAINT_TYPES, null);
            }
            // Constraint columns
            else if (n.getType() == 1201) {
                Vector constrCols = ObjectLoader.loadConstraintColumns(connection, n.getInfo(), false);
                Vector<Object> ve = new Vector<Object>();
                if (constrCols != null) {
                    ConstraintColumn constrCol = null;
                    for (Object c : constrCols) {
                        if ((constrCol = (ConstraintColumn)c) != null) {
                            ve.add(new Object[] { constrCol.getCatalog(), constrCol.getSchema(), constrCol.getObjectName(), constrCol.getConstraintName(), constrCol.getConstraintType(), constrCol.getColumnName(), constrCol.getOrdinalPosition(), constrCol.getRefTableCatalog(), constrCol.getRefTableSchema(), constrCol.getRefTableName(), constrCol.getRefColumnName() });
                        }
                    }
                }
                this.showResults(ve, KEY_HEADERS, KEY_TYPES, null);
            }
            // Procedures and functions
            else if (n.getType() == 11 || n.getType() == 10) {
                // Types 11 and 10 are loaded together, and the type is passed on to the loader.
                TreeMap<String, ProcedureInfo> proceMap = ObjectLoader.loadProcedures(connection, n.getInfo(), n.getType(), false);
                Vector<Object> ve = new Vector<Object>();
                if (proceMap != null) {
                    Object[] keys = proceMap.keySet().toArray();
                    for (int i = 0; i < keys.length; i++) {
                        if (keys[i] != null && proceMap.get(keys[i]) != null) {
                            ve.add(new Object[] { proceMap.get(keys[i]).getCatalog(), proceMap.get(keys[i]).getSchema(), proceMap.get(keys[i]).getObjectName(), proceMap.get(keys[i]).getSpecificName() });
                        }
                    }
                }
                this.showResults(ve, PROCEDURE_HEADERS, PROCEDURE_TYPES, null);
            }
            // Parameters
            else if (n.getType() == 1101 || n.getType() == 1001) {
                // The node info is cast to ProcedureInfo, so a different info class raises
                // ClassCastException, which the catch below only logs.
                Vector parameters = ObjectLoader.loadParameters(connection, (ProcedureInfo)n.getInfo(), n.getType(), false);
                Vector<Object> ve = new Vector<Object>();
                if (parameters != null) {
                    ParameterInfo parameter = null;
                    for (Object p : parameters) {
                        if ((parameter = (ParameterInfo)p) != null) {
                            ve.add(new Object[] { parameter.getCatalog(), parameter.getSchema(), parameter.getObjectName(), parameter.getParameterName(), parameter.getParameterType(), parameter.getOrdinalPosition(), parameter.getDataType(), parameter.getLength(), parameter.getPrecision(), parameter.getScale() });
                        }
                    }
                }
                this.showResults(ve, PARAMETER_HEADERS, PARAMETER_TYPES, null);
            }
        }
        catch (Exception e) {
        	// Any failure here is logged without a dialog, and the previously shown table stays.
        	ErrorLog.log(e);
        }
    }

    /**
     * Stores the clauses on the panel. Once a node is set, they are also saved under its key, so
     * the next execute for that node restores them.
     */
    public final void setFilterAndSort(String filterClause, String sortClause) {
        this.filterClause = filterClause;
        this.sortClause = sortClause;

        String key = null;
        if (this.nodeInfo != null) {
        	key = this.nodeInfo.getKey();
            FilterStore.putFilter(key, this.filterClause);
            FilterStore.putSort(key, this.sortClause);
        }

        // Button 4 turns magenta when either clause has non-blank text, so active filtering or
        // sorting shows on the toolbar. Otherwise it gets the plain color.
        if ((this.filterClause != null && this.filterClause.trim().length() > 0) || (this.sortClause != null && this.sortClause.trim().length() > 0)) {
        	this.toolbar.setButtonColor(4, Color.MAGENTA);
        }
        else {
        	this.toolbar.setButtonColor(4, Constants.PLAIN_COLOR);
        }
    }

    public final void clearResults() {
        // Only the views are removed. resultTable still holds the last table, so showFilterDialog
        // and exportTable keep working on it.
        this.scrollPane.setRowHeaderView(null);
        this.scrollPane.setViewportView(null);
    }

    public final void showFilterDialog() {
        // Needs a table shown first, since resultTable is dereferenced without a null check.
        // Column names come from the current result data and definitions from the table.
        this.filterDialog.init(this, this.resultTable.getResultModel().getResultData().getColumnNames(), this.resultTable.getColumnDefinitions());
        // The dialog is seeded with the panel's current clauses. It was initialised with this
        // panel, through which new clauses can be set.
        this.filterDialog.setSortClause(this.sortClause);
        this.filterDialog.setFilterClause(this.filterClause);
        this.filterDialog.setVisible(true);
    }

    public final void exportTable() {
    	// Export works on the last table built, even after clearResults.
    	MenuActions.exportTable(this.resultTable);
    }

    public final void showWaitDialog() {
        this.waitDialog.setVisible(true);
    }

    /**
     * Locks the panel and then the toolbar, so other code taking both locks must use the same
     * order. The flag is set under the toolbar monitor before notifyAll wakes any thread waiting
     * on that monitor.
     */
    public final synchronized void onPageChanged() {
        synchronized (this.toolbar) {
        	this.stopped = true;
        	this.toolbar.notifyAll();
        }
    }

    public final void refresh() {
    	// Replays the run with the stored connection, node and SQL. The stored schema name is not
    	// passed along.
    	MenuActions.runQuery(connection, nodeInfo, sqlText);
    }

    public final void setOwner(EditorTabs owner) {
        this.owner = owner;
    }

    public final String getSqlText() {
        return sqlText;
    }

    public final void onLoadNext() {
        // Raises the cap by one page. Example: 1000 becomes 1000 plus DEFAULT_PAGE_SIZE. From 0,
        // meaning all rows, it becomes exactly one page.
        this.rowLimit += PagingBar.DEFAULT_PAGE_SIZE;
        onPageChanged();
    }

    public final void onLoadAll() {
        // Zero removes the cap, because setMaxRows(0) means no limit in JDBC.
        this.rowLimit = 0;
        onPageChanged();
    }

    public final boolean isBusy() {
        // The flag is only stored and returned here; nothing else in this class reads or sets it.
        return busy;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }
}
