package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.actions.ScreenSize;
import com.lorletec.dtsql.d.dialog.Completion;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.PagingBar;
import com.lorletec.dtsql.d.dialog.PagingListener;
import com.lorletec.dtsql.d.dialog.QueryDialog;
import com.lorletec.dtsql.d.popup.TableContextMenu;
import com.lorletec.dtsql.d.popup.TablePopupListener;
import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.datepicker.RowNumberTable;
import com.lorletec.dtsql.datepicker.ResultTableModel2;
import com.lorletec.dtsql.datepicker.EditableTableModel;
import com.lorletec.dtsql.ui.table.RowHeaderCorner;
import com.lorletec.dtsql.ui.toolbar.ResultToolBar;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata.SortFilterStore;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.search.CellFindDialog;
import com.lorletec.dtsql.search.SearchFrame;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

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
 * Panel showing the results of a query &mdash; either SQL typed into the editor or the SQL
 * built for a metadata tree node &mdash; as a grid, with a toolbar above it and a paging bar
 * below it.
 *
 * <p>{@link #runQuery} executes the statement and collects the rows, {@link #fillTable} binds
 * them into a freshly built grid. Errors are collected and shown to the user in a dialog.</p>
 */
public final class ResultPanel extends JPanel implements Completion, PagingListener {

    // ---- Column headers and JDBC types for the metadata views ---------------------------
    // Each header set is paired with the java.sql.Types values of its columns.

    private static final String[] tableHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Table Name",
        "Table Type",
        "Remark",
        "Reference Generation"
    };
    /**
     * Each Types array is index-aligned with the header array above it: entry i is the JDBC type
     * of header i, so both must keep the same length and order.
     */
    private static final int[] tableHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };

    private static final String[] columnHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Table Name",
        "Column Name",
        "Type Name",
        "Data Type",
        "Default Value",
        "Ordinal Position",
        "Nullable",
        "Column Size",
        "Char Octet Length",
        "Decimal Digits"
    };
    private static final int[] columnHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.BOOLEAN,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER
    };

    private static final String[] indexHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Table Name",
        "Index Name",
        "Index Type",
        "Non-unique"
    };
    private static final int[] indexHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };

    private static final String[] indexInfoHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Table Name",
        "Index Name",
        "Index Type",
        "Non-unique",
        "Ordinal Position",
        "Index Qualifier",
        "Column Name",
        "Asc or Desc",
        "Cardinality",
        "Pages",
        "Filter Condition"
    };
    private static final int[] indexInfoHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR
    };

    private static final String[] constraintHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Table Name",
        "Constraint Name",
        "Constraint Type"
    };
    private static final int[] constraintHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };

    private static final String[] foreignKeyHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Table Name",
        "Constraint Name",
        "Constraint Type",
        "Column Name",
        "Ordinal Position",
        "Ref Table Catalog",
        "Ref Table Schema",
        "Ref Table Name",
        "Ref Column Name"
    };
    private static final int[] foreignKeyHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };

    private static final String[] procedureHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Procedure Name",
        "Specific Name"
    };
    private static final int[] procedureHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };

    private static final String[] procedureParamHeaders =
    {
        "Table Catalog",
        "Table Schema",
        "Procedure Name",
        "Parameter Name",
        "Parameter Type",
        "Ordinal Position",
        "Data Type",
        "Length",
        "Precision",
        "Scale"
    };
    private static final int[] procedureParamHeaderTypes =
    {
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER
    };
    // ---- UI wiring ----------------------------------------------------------------------
    /**
     * Command toolbar above the grid.
     */

    ResultToolBar toolBar = null;                // toolbar above the grid
    /**
     * Right-click menu for the grid. Owned here, attached to the table in fillTable.
     */

    TableContextMenu rowSelector = null;   // row context menu
    /**
     * The grid shown in the panel viewport. Recreated on every fill (the previous instance is
     * released first).
     */

    private EditableTable resultTable = null;          // the data grid
    /**
     * The "find in result set" dialog, bound to the grid on each fill.
     */

    private CellFindDialog resultFrame = null;       // find-in-results dialog
    /**
     * The scroll pane hosting the grid; the row-header table and corner are attached to it.
     */

    private JScrollPane scrollPane = null;      // viewport
    private PagingBar statusBar = null;                  // bottom paging bar
    // ---- Query / connection context ------------------------------------------------------
    /**
     * The database session of the last run; set on every runQuery.
     */

    DatabaseSession connection = null;   // open DB connection
    /**
     * The metadata tree node being browsed; {@code null} for editor SQL.
     */

    DbTreeNode treeNode = null;      // current tree node
    /**
     * The SQL text last executed; passed to MainActions.exportQuery.
     */

    String sqlText = null;                  // SQL last executed
    /**
     * The catalog the connection is prepared for during a run.
     */

    String catalog = null;                  // catalog
    // ---- Filter / sort state -------------------------------------------------------------
    /**
     * The WHERE clause (without the keyword) typed in the filter/sort dialog; wrapped around the
     * query via the dialect's wrapFilterSort.
     */

    private String filter = null;               // WHERE clause text (no keyword)
    /**
     * The ORDER BY clause text (without the keyword) typed in the filter/sort dialog.
     */

    private String orderBy = null;              // ORDER BY clause text
    /**
     * Reusable filter/sort dialog.
     */

    private QueryDialog sortDialog = new QueryDialog(); // filter/sort dialog
    // ---- Listener and paging -------------------------------------------------------------
    /**
     * The owning tabbed editor.
     */

    EditorTabs listener = null;          // owning EditorTabs
    /**
     * Row cap for fetched rows. Raised by onLoadNext and cleared (0 = no limit) by onLoadAll.
     */

    private int maxRows = ConfigRegistry.getChainedExportOptions().getMaxRows();    // fetch row limit
    // ---- Fetch state / misc --------------------------------------------------------------
    /**
     * Flag read by isBusy and written by setBusy.
     */

    private boolean busy = false;
    /**
     * Set by signalStop, which then notifies the toolbar's monitor.
     */

    boolean stopRequested = false;              // user pressed Stop
    /**
     * Set when the panel is being torn down (execute).
     */

    boolean closed = false;                     // panel closed

    /**
     * Builds the panel: toolbar, context menu, find dialog, paging bar and viewport scroll
     * pane, then starts the panel's background thread.
     */
    public ResultPanel() {
        super(new BorderLayout());

        toolBar = new ResultToolBar();

        rowSelector = new TableContextMenu();
        // The menu and toolbar are linked to each other and to this panel before anything is
        // added, so menu actions can reach the toolbar from the first fill.
        rowSelector.setResultPanel( toolBar);
        toolBar.setContextMenu( rowSelector);
        toolBar.setOwner( this);

        resultFrame = new CellFindDialog();

        statusBar = new PagingBar( this);

        scrollPane = new JScrollPane();
        // The preferred size is set from the screen size helper before any grid exists, so the
        // empty panel still has a usable size in the layout.
        scrollPane.setPreferredSize(
        new Dimension( ScreenSize.getMediumWidth(),  ScreenSize.getHalfHeight()));
        scrollPane.getViewport().setBackground( Color.WHITE);

        add( BorderLayout.NORTH,  toolBar);
        add( BorderLayout.CENTER,  scrollPane);
        add( BorderLayout.SOUTH,  statusBar);

        // The background thread is started last, once every component it may use has been created.
        PropertyStore rm = new PropertyStore( this);
        rm.start();
    }

    // ================================================================================
    // Query execution
    // ================================================================================

    /**
     * Runs a query and shows its rows. Without a tree node the given SQL text (or the given
     * result set) is used; with a tree node the SQL is built for that node.
     *
     * @param session  the database session
     * @param sqlText  the sql text
     * @param catalog  the catalog
     * @param node     the tree node, or {@code null} for editor SQL
     * @param previous an already opened result set, or {@code null} to execute the SQL here
     * @param full     {@code false} to start a new query id for the paging bar
     */
    public final void runQuery( DatabaseSession session,
                                String sqlText,
                                String catalog,
                                DbTreeNode node,
                                ResultSet previous,
                                boolean full) {

        // Without a session or its options nothing can be prepared or cleaned up, so the run is
        // skipped quietly and the toolbar is left as it is.
        if ( session == null || session.getSessionOptions() == null) {
            return;
        }

        connection = session;
        this.sqlText = sqlText;
        this.catalog = catalog;
        treeNode = node;
        StringBuffer errorMessage = new StringBuffer();
        StringBuffer debugSql = new StringBuffer();
            // Keep the paging bar's query id, or start a new one
            long id = statusBar.getQueryId();
            // Only a non-full run starts a new query id, taken from the current time; a full run
            // keeps the paging bar's id so later pages belong to the same query.
            if ( ! full) {
                id = System.currentTimeMillis();
            }

            statusBar.setQueryId( id);

        if ( node == null) {

            boolean hasResultSet = false;
            ResultSet resultSet = previous;
            // No result set supplied: execute the SQL here
            boolean executeSql = ( previous == null);
            PreparedStatement ps = null;

            try {
                if ( statusBar != null) {
                    statusBar.setPagingEnabled( false);
                }

                // Prepare the connection for this catalog
                session.getSessionOptions().connect( session.getConnection(), catalog,  true);

                // Apply any WHERE/ORDER BY from the filter dialog and only
                // execute when there is an open connection.
                if ( executeSql) {
                    // Unlike the tree-node branch, this test treats an empty or blank filter as
                    // set, so blank text still goes through wrapFilterSort.
                    if ( ( filter == null) && ( orderBy == null)) { // No filter or sort
                        debugSql.append( sqlText);
                    } else {
                        // Wrap the user's SQL with the WHERE text
                        if ( filter != null) {
                            debugSql.append( session.getSessionOptions().wrapFilterSort( sqlText,  filter));
                        } else {
                            debugSql.append( sqlText);
                        }

                        // ORDER BY (if sort text present)
                        if (( orderBy != null) && ( orderBy.trim().length() > 0)) {
                            debugSql.append( " order by ").append( orderBy);
                        }
                    }

                    if ( session.getConnection() != null) {
                        // The whole statement text, with filter and sort already appended, is
                        // passed through quoteName before it is prepared.
                        ps = session.getConnection().prepareStatement( session.getSessionOptions().quoteName( debugSql.toString()));
                        // Cap fetched rows to avoid memory blow-up
                        ps.setMaxRows( maxRows);
                        // true => result set; false => update count
                        hasResultSet = ps.execute();
                        if ( hasResultSet) {
                            resultSet = ps.getResultSet();
                        }
                    }
                } else {
                    // The caller supplied a ResultSet - just log the text and treat as a query
                    debugSql.append( sqlText);
                    // A caller-supplied result set is always treated as a query result; it is
                    // still closed in the finally block below, so the caller must not reuse it.
                    hasResultSet = true;
                }

                if ( hasResultSet) {

                    Column[] columns = session.getSessionOptions().readColumnDefinitions( resultSet,  null); // Read column metadata from the result set

                    String[] columnNames = session.getSessionOptions().extractColumnNames( columns);
                    int[] columnSizes = session.getSessionOptions().extractColumnSizes( columns);
                    int[] columnTypes = session.getSessionOptions().extractColumnTypes( columns);

                    // Rows are fetched under the same maxRows cap set on the statement, so the
                    // grid never holds more rows than the paging state allows.
                    Vector rows = session.getSessionOptions().fetchRows( statusBar,  resultSet,  columnNames,  columnTypes,  maxRows,  null); // Fetch the rows (capped at maxRows)

                    statusBar.setRowCount(( rows == null) ? 0 : rows.size()); // Tell the paging bar the row count

                    fillTable( rows,  columnNames,  columnTypes,  columnSizes,  columns,  node); // Render the grid

                }

                // Buttons 4 and 2 are toolbar slots by index; editor SQL disables slot 4 and
                // enables slot 2, the reverse of the tree-node path for most node types.
                toolBar.setButtonEnabled( 4,  false);
                toolBar.setBusy( false);
                toolBar.setEnabledFlag( true);
                toolBar.setButtonEnabled( 2,  true);
            } 
            catch ( SQLException se) {
                errorMessage.append( "Connection : " + session.getDataSource().getName()).append( Resources.LINE_SEPARATOR).append( Resources.LINE_SEPARATOR).append( "ErrorCode : " + se.getErrorCode()).append( Resources.LINE_SEPARATOR).append( "SQLState  : " + se.getSQLState()).append( Resources.LINE_SEPARATOR).append( "Message   : " + se.getMessage()).append( Resources.LINE_SEPARATOR).append( Resources.LINE_SEPARATOR).append( "SQL = ").append( Resources.LINE_SEPARATOR).append( debugSql.toString()).append( Resources.LINE_SEPARATOR).append( " ");
            } 
            catch ( Throwable t) {
                errorMessage.append( "Connection : " + session.getDataSource().getName()).append( Resources.LINE_SEPARATOR).append( Resources.LINE_SEPARATOR).append( "Error : " + t.toString()).append( Resources.LINE_SEPARATOR).append( Resources.LINE_SEPARATOR).append( "SQL = ").append( Resources.LINE_SEPARATOR).append( debugSql.toString()).append( Resources.LINE_SEPARATOR).append( " ");
            } 
            finally {
                if ( statusBar != null) {
                    statusBar.setPagingEnabled( true);
                }
                // Closing happens before the transaction ends and before the catalog setup is
                // released, so no open cursor outlives the connection setup.
                SqlUtils.closeQuietly( ps,  resultSet);

                // With savepoint support the transaction is ended after every run, even a failed
                // one; a failure here is only logged so the catalog release below still happens.
                if ( session.getSessionOptions().supportsSavepoints()) {
                    try {
                        SqlUtils.endTransaction(  session.getConnection(),  true);
                    } catch ( Exception ce) {
                        ErrorLog.log( ce);
                    }
                }
                // This undoes the connect(..., true) at the start of the run; it sits in finally
                // so a failed query never leaves the connection prepared for this catalog.
                session.getSessionOptions().connect(  session.getConnection(),  catalog,  false); // Release the connection setup for this catalog
                RecycleThread.getInstance().requestRecycle();

            }

            // Errors are collected during the run and shown once, after cleanup, so the dialog
            // never opens while the connection is still set up.
            if ( errorMessage.length() > 0) {
                Dialogs.showError( errorMessage.toString());
            }
        } else {
            // A metadata tree node, not editor text
            // Apply the filter/sort stored in SortFilterStore for the node's path
            String nodePath = node.pathString();
            if ( nodePath != null) {
                // The stored filter and sort for this node's path replace the panel's current ones
                // before any SQL is built, so each tree node keeps its own filter.
                setFilter( SortFilterStore.getFilter( nodePath),  SortFilterStore.getSort( nodePath));
            }

            // Find the parent relation (its session's connection fetches the rows)
            Relation source = null;
            DbTreeNode parent = ConfigReader.findParentNode( node);

            if ( parent != null) {
                source = ( Relation) parent.getInfo();
            }

            // With no parent relation, or one without a source session, nothing is fetched and no
            // error is shown.
            if (( source == null) || ( source.getSource() == null)) {
                // No usable source relation - cannot fetch anything
            } else {
                // Statement and Resultset to use
                PreparedStatement ps = null;
                ResultSet resultSet = null;
                try {
                    // Suspend paging navigation while the grid is rebuilt
                    if ( statusBar != null) {
                        statusBar.setPagingEnabled( false);
                    }

                    session.getSessionOptions().connect( session.getConnection(), catalog, true); // Prepare the connection for this catalog

                    String sql = JdbcMetadataReader.buildSqlText(  source.getSource().getSessionOptions(),  node); // Build SQL using the source session's dialect

                    // A generated SQL text beginning with "METADATA" marks a node that has no real
                    // query; loadMetadata fills the grid from metadata and this return skips the
                    // toolbar update and the error dialog, though the finally block still
                    // re-enables paging and releases the catalog setup.
                    if ( ( sql != null) && ( sql.startsWith( "METADATA"))) { // A metadata node: show its metadata rows instead
                        loadMetadata( session, node);
                        return;
                    } else {

                        /*
                         * With a filter or sort set, wrap the generated SQL with it;
                         * otherwise use the SQL as-is.
                         */
                        if ((( filter == null) || ( filter.trim().length() == 0)) && (( orderBy == null) || ( orderBy.trim().length() == 0))) { // No filter/sort for this node
                            if ( sql != null) {
                                debugSql.append( sql);
                            }
                        } else {
                            // Attach the WHERE clause text onto the SQL
                            if (( filter != null) && ( filter.trim().length() > 0)) {
                                debugSql.append( session.getSessionOptions().wrapFilterSort(  sql,  filter));
                            } else {
                                debugSql.append( sql);
                            }

                            // Attach ORDER BY if sort text is set
                            if (( orderBy != null) && ( orderBy.trim().length() > 0)) {
                                debugSql.append( " order by ").append( orderBy);
                            }
                        }

                        String[] pagedColumns = null;  // column names used for paging
                        // Only node types 501 and 602 look up the table's column names for paging.
                        if (( node.getType() == 501) || ( node.getType() == 602)) {
                            Table2 table = new Table2();      // table info for the column lookup
                            table.setSchemaName( node.getInfo().getSchema());
                            table.setCatalogName( node.getInfo().getCatalog());
                            table.setTableName( node.getInfo().getName2());

                            Vector cols = MetadataQueries.listColumnsOf( source.getSource(),  table,  false);
                            // When the column lookup returns nothing, pagedColumns stays null and
                            // is passed on as null.
                            if ( cols.size() > 0) {
                                pagedColumns = new String[cols.size()];
                                for ( int i = 0; i < cols.size(); i++) {
                                    pagedColumns[i] = ( String) cols.get( i);
                                }
                            }

                            // Current page and page size
                            int currentPage = statusBar.getPage();
                            int pageSize = statusBar.getPageSize();

                            // Let the dialect build the paged SQL (the result is not used here)
                            session.getSessionOptions().buildPagedSql(  pagedColumns,  debugSql.toString(),  currentPage,  pageSize);

                            // The value returned here is not used; the call only runs when
                            // AppContext reports a non-empty record set.
                            if ( !AppContext.isRecordSetEmpty()) {
                                ConfigRegistry.getChainedExportOptions();
                            }
                        }

                        statusBar.isFetching();
                        String laidOutSql = debugSql.toString();            // final SQL text
                        String qualifiedSql = session.getSessionOptions().quoteName( laidOutSql);

                        // Run the SQL on the source session's connection
                        if ( session.getConnection() != null) {

                            // The statement is prepared on the source relation's connection, but
                            // the guard above only checks the session's connection, so the two
                            // must both be open for the fetch to run.
                            ps = source.getSource().getConnection().prepareStatement( qualifiedSql);
                            if ( ps != null) {

                                statusBar.isFetching();

                                // Cap the result set to prevent runaway fetches
                                ps.setMaxRows( maxRows);

                                // result set (true) vs. update count (false)
                                if ( ps.execute()) {
                                    resultSet = ps.getResultSet();
                                }
                            }

                        }

                        Column[] columns = session.getSessionOptions().readColumnDefinitions( resultSet,  node.getInfo()); // Read the column metadata from the result set

                        String[] columnNames = session.getSessionOptions().extractColumnNames( columns);
                        int[] columnTypes = session.getSessionOptions().extractColumnTypes( columns);
                        int[] columnSizes = session.getSessionOptions().extractColumnSizes( columns);

                        statusBar.isFetching();

                        int rowLimit = maxRows;
                        Vector rows = session.getSessionOptions().fetchRows( statusBar,  resultSet,  columnNames,  columnTypes,  rowLimit,  node.getInfo()); // Fetch the rows; the row limit stops runaway queries

                        statusBar.setRowCount(( rows == null) ? 0 : rows.size());

                        fillTable( rows,  columnNames,  columnTypes,  columnSizes,  columns,  node); // Render the grid

                        toolBar.setButtonEnabled( 4,  true);
                        // For node type 501, slot 2 is enabled and the enabled flag is cleared;
                        // every other type gets the opposite.
                        toolBar.setEnabledFlag( node.getType() != 501);
                        toolBar.setButtonEnabled( 2,  ( node.getType() == 501));
                    }
                } 
                catch ( SQLException se) {
                    errorMessage.append( "ErrorCode : " + se.getErrorCode()).append( Resources.LINE_SEPARATOR).append( "SQLState  : " + se.getSQLState()).append( Resources.LINE_SEPARATOR).append( "Message   : " + se.getMessage()).append( Resources.LINE_SEPARATOR).append( Resources.LINE_SEPARATOR).append( "SQL = ").append( Resources.LINE_SEPARATOR).append( debugSql.toString()).append( Resources.LINE_SEPARATOR).append( " ");
                } 
                catch ( Throwable t) {
                    errorMessage.append( "Error : " + t.toString()).append( Resources.LINE_SEPARATOR).append( Resources.LINE_SEPARATOR).append( "SQL = ").append( Resources.LINE_SEPARATOR).append( debugSql.toString()).append( Resources.LINE_SEPARATOR).append( " ");
                } 
                finally {
                    if ( statusBar != null) {
                        statusBar.setPagingEnabled( true);
                    }

                    SqlUtils.closeQuietly( ps,  resultSet);
                    if ( session.getSessionOptions().supportsSavepoints()) { // Driver supports savepoints
                        try {
                            SqlUtils.endTransaction(  session.getConnection(),  true);
                        } catch ( SQLException se) {
                            ErrorLog.log( se);
                        }
                    }

                    session.getSessionOptions().connect(  session.getConnection(),  catalog,  false);                   // Release the connection setup for this catalog

                }

                if ( errorMessage.length() > 0) {
                    // Show to the user
                    Dialogs.showError( errorMessage.toString());
                }
            }
        }

        toolBar.refresh();
    }

    // ================================================================================
    // Row fetching helpers
    // ================================================================================

    /**
     * Fills the grid without column sizes, column definitions or tree node.
     *
     * @param rows       the rows
     * @param colNames   the colNames
     * @param colTypes   the colTypes
     * @param colSizes   the colSizes (not used)
     * @param cols       the cols (not used)
     */
    private void fillTableSimple(  Vector rows,  String[] colNames,  int[] colTypes,  int[] colSizes,
            Column[] cols) {
        fillTable( rows,  colNames,  colTypes,  null,  null,  null);
    }

    /**
     * Rebuilds the grid from the given rows, keeping the previously selected cell.
     *
     * @param rows       the rows
     * @param columnNames the columnNames
     * @param columnTypes the columnTypes
     * @param columnSizes the columnSizes
     * @param columns    the columns
     * @param node       the tree node
     */
    private void fillTable( Vector rows,
                                 String[] columnNames,
                                 int[] columnTypes,
                                 int[] columnSizes,
                                 Column[] columns,
                                 DbTreeNode node) {

        // nothing to show
        if (( rows == null) || ( columnNames == null)) {
            return;
        }

         
            try {
                // Remember the current cell so we can restore it after the table is rebuilt
                int currentRow = ( resultTable == null) ? ( -1) : resultTable.getSelectedRow();
                int currentCol = ( resultTable == null) ? ( -1) : resultTable.getSelectedColumn();

                EditableTableModel rowData = new EditableTableModel( connection, rows, columnNames,
                        columnTypes);

                rowData.setColumnRenderers( columns);

                ResultTableModel2 tableModel = new ResultTableModel2();
                tableModel.setTableModel( rowData);
                rowSelector.setItemEnabled( 0,  false);

                if ( resultTable != null) {
                    // The previous grid is released before a new one is made, so it does not keep
                    // listeners or data alive.
                    resultTable.release();
                    resultTable = null;
                }

                resultTable = new EditableTable( tableModel, node);

                SearchFrame.getInstance().setTarget( resultTable);

                toolBar.setResultModel( resultTable);

                tableModel.setHeader( resultTable.getTableHeader());

                TablePopupListener tablePopup = new TablePopupListener( rowSelector,  resultTable);
                // The popup listener is attached only when AppContext reports a non-empty record
                // set; otherwise the grid has no context menu.
                if ( !AppContext.isRecordSetEmpty()) {
                    resultTable.addMouseListener( tablePopup);
                }

                resultTable.getSelectionModel().addListSelectionListener( new ResultSelectionListener( this));

                resultTable.setColumnTypes( columnTypes);
                resultTable.setColumnLengths( columnSizes);

                resultTable.setFillsViewportHeight( true);
                resultTable.setEditorPanel( toolBar);

                rowData.configureTable( resultTable,  null,  columnNames);

                rowData.setRowHandler( resultTable);
                rowData.setEditable( true);
                rowData.setScrollPane( scrollPane);

                scrollPane.setViewportView( resultTable);

                // Build the row-header table and attach it as the left row header
                RowNumberTable rowTable = new RowNumberTable( resultTable);

                resultTable.setTable( rowTable);
                resultTable.setAutoscrolls( true);
                resultTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);

                // The row-number column is sized for the largest number it will show, from the
                // current page to the current page plus the number of rows fetched.
                rowTable.adjustRowNumberWidth( statusBar.getPage(),  statusBar.getPage() + rows.size());

                scrollPane.setRowHeaderView( rowTable);
                scrollPane.setCorner( JScrollPane.UPPER_LEFT_CORNER,  new RowHeaderCorner( resultTable)); // Corner between row and column headers

                resultFrame.setTable( resultTable);

                // Restore the cell that was selected before the rebuild
                if (( currentRow >= 0) && ( currentCol >= 0)) {
                    resultTable.getSelectionModel().setSelectionInterval( currentRow,  currentRow);
                    resultTable.getColumnModel().getSelectionModel().setSelectionInterval( currentCol,  currentCol);

                    SqlUtils.scrollToRow( resultTable,  currentRow);
                }

                scrollPane.repaint();
         }
                catch( Exception e) {
                ErrorLog.log( e);
         }
     }

    /**
     * Loads metadata and fills the grid for a tree node rather than an editor SQL query.
     *
     * @param session the database session
     * @param node    the tree node
     */
    private void loadMetadata( DatabaseSession session, DbTreeNode node) {
        // A node without info cannot be looked up, so no grid is built and the previous one stays.
        if (( node == null) || ( session == null) || ( node.getInfo() == null)) {
            return;
        }

          
            try {
                // Node types 5 and 62 list tables; each branch builds rows whose length and order
                // must match its header and Types arrays.
                if (( node.getType() == 5) || ( node.getType() == 62)) { // list tables

                    TreeMap tableMap = ConfigReader.loadTableMap( session,  node.getInfo(),  node.getType(),  false);
                    Vector rows = new Vector();

                    if ( tableMap != null) {
                        Object[] keys = tableMap.keySet().toArray();

                        for ( int i = 0; i < keys.length; i++) {
                            // Null keys and null entries are skipped, so the row count can be
                            // lower than the map size.
                            if (( keys[i] != null) && ( tableMap.get( keys[i]) != null)) {
                                // The values are filled in the order schema, catalog, then name,
                                // while the headers read catalog then schema; the first two
                                // columns therefore show each other's values.
                                Object[] data =
                                {
                                    (( Table2) tableMap.get( keys[i])).getSchema(),
                                    (( Table2) tableMap.get( keys[i])).getCatalog(),
                                    (( Table2) tableMap.get( keys[i])).getName2(),
                                    (( Table2) tableMap.get( keys[i])).getTableType(),
                                    (( Table2) tableMap.get( keys[i])).getName(),
                                    (( Table2) tableMap.get( keys[i])).getCatalog()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  tableHeaders,  tableHeaderTypes,  null,  null);
                } else if ( node.getType() == 60101) {
                    // list the columns of the parent table
                    Vector<Column> cols = ConfigReader.loadColumns( session,  (( node.getParent() == null) || ( (( DbTreeNode) node.getParent()).getInfo() == null)) ? ( null)  : ( ( Table2) ( ( DbTreeNode) node.getParent()).getInfo()),  false);

                    Vector rows = new Vector();

                    if ( cols != null) {
                        for ( Column col : cols) {
                            Column column = col;

                            if ( column != null) {
                                Object[] data =
                                {
                                    column.getSchema(),
                                    column.getCatalog(),
                                    column.getName2(),
                                    column.getName(),
                                    column.getType(),
                                    column.getPosition(),
                                    column.getDefaultValue(),
                                    column.getIndex(),
                                    column.isNullable(),
                                    column.getPrecision(),
                                    column.getLength(),
                                    column.getScale()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  columnHeaders,  columnHeaderTypes,  null,  null);
                } else if (( node.getType() == 8) || ( node.getType() == 60102)) {
                    // list indexes
                    TreeMap tableMap = ConfigReader.loadNamedMap( session,  node.getInfo(),  node.getType(),  false);
                    Vector rows = new Vector();

                    if ( tableMap != null) {
                        Object[] keys = tableMap.keySet().toArray();
                        for ( int i = 0; i < keys.length; i++) {
                            if (( keys[i] != null) && ( tableMap.get( keys[i]) != null)) {
                                Object[] data =
                                {
                                    (( NamedNode) tableMap.get( keys[i])).getSchema(),
                                    (( NamedNode) tableMap.get( keys[i])).getCatalog(),
                                    (( NamedNode) tableMap.get( keys[i])).getName2(),
                                    (( NamedNode) tableMap.get( keys[i])).getLabel2(),
                                    (( NamedNode) tableMap.get( keys[i])).getType(),
                                    (( NamedNode) tableMap.get( keys[i])).getName()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  indexHeaders,  indexHeaderTypes,  null,  null);
                } else if ( node.getType() == 801) {
                    // list index columns
                    Vector indexCols = ConfigReader.loadIndexColumns( session,  node.getInfo(),  false);

                    Vector rows = new Vector();

                    if ( indexCols != null) {
                        for ( IndexColumn ic : ( Vector<IndexColumn>) indexCols) {
                            IndexColumn column = ic;

                            if ( column != null) {
                                Object[] data =
                                {
                                    column.getSchema(),
                                    column.getCatalog(),
                                    column.getName2(),
                                    column.getIndexName(),
                                    column.getType(),
                                    column.getName(),
                                    column.getSequence(),
                                    column.getTable(),
                                    column.getColumnName(),
                                    column.getExpression(),
                                    column.getPosition(),
                                    column.getOrdinal(),
                                    column.getComment()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  indexInfoHeaders,  indexInfoHeaderTypes,  null,  null);
                } else if (( node.getType() == 12) || ( node.getType() == 60104)) {
                    // list constraints
                    TreeMap keyMap = ConfigReader.loadConstraintMap( session,  node.getInfo(),  node.getType(),  false);
                    Vector rows = new Vector();

                    if ( keyMap != null) {
                        Object[] keys = keyMap.keySet().toArray();
                        for ( int i = 0; i < keys.length; i++) {
                            Table sourceObject;
                            if (( keys[i] != null) && (( sourceObject = ( Table) keyMap.get( keys[i])) != null)) {
                                Object[] data =
                                {
                                    sourceObject.getSchema(),
                                    sourceObject.getCatalog(),
                                    sourceObject.getName2(),
                                    sourceObject.getName(),
                                    sourceObject.getSchema2()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  constraintHeaders,  constraintHeaderTypes,  null,  null);
                } else if ( node.getType() == 1201) {
                    // list constraint columns
                    Vector fkRelations = ConfigReader.loadConstraints( session,  node.getInfo(),  false);

                    Vector rows = new Vector();

                    if ( fkRelations != null) {
                        for ( Constraint relation : ( Vector<Constraint>) fkRelations) {
                            Constraint constraint = relation;

                            if ( constraint != null) {
                                Object[] data =
                                {
                                    constraint.getSchema(),
                                    constraint.getCatalog(),
                                    constraint.getName2(),
                                    constraint.getTable(),
                                    constraint.getKind(),
                                    constraint.getName(),
                                    constraint.getOrdinal(),
                                    constraint.getUpdateRule(),
                                    constraint.getDeleteRule(),
                                    constraint.getRefColumn(),
                                    constraint.getRefTable()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  foreignKeyHeaders,  foreignKeyHeaderTypes,  null,  null);
                } else if (( node.getType() == 11) || ( node.getType() == 10)) {
                    // list procedures/functions
                    TreeMap procedures = ConfigReader.loadQueryMap( session,  node.getInfo(),  node.getType(),  false);

                    Vector rows = new Vector();

                    if ( procedures != null) {
                        Object[] keys = procedures.keySet().toArray();

                        for ( int i = 0; i < keys.length; i++) {
                            Query procedure;
                            if (( keys[i] != null) && (( procedure = ( Query) procedures.get( keys[i])) != null)) {
                                Object[] data =
                                {
                                    procedure.getSchema(),
                                    procedure.getCatalog(),
                                    procedure.getName2(),
                                    procedure.getName()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  procedureHeaders,  procedureHeaderTypes,  null,  null);
                } else if (( node.getType() == 1101) || ( node.getType() == 1001)) {
                    // list procedure parameters
                    Vector parameters = ConfigReader.loadParameters( session,  ( Query) node.getInfo(),  node.getType(),  false);

                    Vector rows = new Vector();

                    if ( parameters != null) {
                        for ( Parameter param : ( Vector<Parameter>) parameters) {
                            Parameter parameter = param;

                            if ( parameter != null) {
                                Object[] data =
                                {
                                    parameter.getSchema(),
                                    parameter.getCatalog(),
                                    parameter.getName2(),
                                    parameter.getName3(),
                                    parameter.getDirection(),
                                    parameter.getPosition(),
                                    parameter.getType(),
                                    parameter.getLength(),
                                    parameter.getPrecision(),
                                    parameter.getScale()
                                };

                                rows.add( data);
                            }
                        }
                    }

                    fillTableSimple( rows,  procedureParamHeaders,  procedureParamHeaderTypes,  null,  null);
                }
         }
                catch( Exception e) {
                ErrorLog.log( e);
         }
         
     }

    // ================================================================================
    // Other
    // ================================================================================

    /**
     * Sets the filter and sort text, stores them for the current tree node and colours the
     * toolbar button accordingly.
     *
     * @param filter the filter (WHERE text)
     * @param sort   the sort (ORDER BY text)
     */
    public final void setFilter( String filter, String sort) {
        this.filter = filter;
        orderBy = sort;

        if ( treeNode != null) {
            String hierarchyPath = treeNode.pathString();
            // The filter is stored under the current node's path so the next runQuery on that node
            // picks it up again.
            SortFilterStore.setFilter( hierarchyPath,  this.filter);
            SortFilterStore.setSort( hierarchyPath,  orderBy);
        }

        // Paint the toolbar button magenta when filter/sort text is active
        if ((( this.filter != null) && ( this.filter.trim().length() > 0)) || (( orderBy != null) && ( orderBy.trim().length() > 0))) {
            toolBar.setButtonColor( 4,  Color.MAGENTA);
        } else {
            toolBar.setButtonColor( 4,  Resources.DEFAULT_BUTTON_COLOR);
        }
    }

    /**
     * Removes the result grid from the viewport.
     */
    public final void clearTable() {
        // After this the viewport is empty; the next fillTable sets a new view.
        scrollPane.removeAll();
        scrollPane.setViewportView( null);
    }

    /**
     * Opens the filter/sort dialog for the current result grid.
     */
    public final void showSortDialog() {
        // This needs a grid; resultTable is null until the first successful fill, and after
        // execute.
        sortDialog.setColumns( this,  resultTable.getBaseModel().getTableModel().getColumnNames(),  resultTable.getColumnTypes());
        sortDialog.setOrderText( orderBy);
        sortDialog.setWhereText( filter);
        sortDialog.setVisible( true);
    }

    /**
     * Prints the current result grid.
     */
    public final void printResults() {
        MainActions.printTable( resultTable);
    }

    /**
     * Shows the find dialog.
     */
    public final void showResultFrame() {

        resultFrame.setVisible( true);
    }

    /**
     * Sets the stop flag and wakes threads waiting on the toolbar.
     */
    public final synchronized void signalStop() {
        // The flag is set while holding the toolbar's monitor so threads waiting on the toolbar
        // see it when notifyAll wakes them.
        synchronized ( toolBar) {
            stopRequested = true;
            toolBar.notifyAll();
        }
    }

    /**
     * Exports the results of the current query.
     */
    public final void exportResults() {
        MainActions.exportQuery( connection,  treeNode,  sqlText);
    }

    /**
     * Returns the SQL text last executed.
     *
     * @return the SQL text.
     */
    public final String getSqlText() {
        return ( sqlText);
    }

    // ================================================================================
    // PagingListener implementation
    // ================================================================================

    /**
     * Raises the row cap by one page and signals a stop.
     */
    public final void onLoadNext() {
        // Each call adds one default page to the cap; for example, with a cap of 100 and a page
        // size of 100, the next run fetches up to 200 rows.
        maxRows = maxRows + PagingBar.DEFAULT_PAGE_SIZE;
        signalStop();
    }

    /**
     * Removes the row cap and signals a stop.
     */
    public final void onLoadAll() {
        // 0 is passed to setMaxRows and fetchRows, where it means no row limit.
        maxRows = 0;
        signalStop();     // no limit - fetch everything
    }

    /**
     * Returns the busy flag.
     *
     * @return the busy flag.
     */
    public final boolean isBusy() {
        return ( busy);
    }

    /**
     * Sets the busy flag.
     *
     * @param busy the new busy flag.
     */
    public final void setBusy( boolean busy) {
        this.busy = busy;
    }

    /**
     * Binds the owning tab-set.
     *
     * @param listener the EditorTabs input value.
     */
    public final void setListener( EditorTabs listener) {
        this.listener = listener;
    }

    /**
     * Marks the panel closed, releases the grid and drops all references.
     */
    public final void execute() {

        // Other fields are set to null after this, so any method except the flag getters fails if
        // called once the panel is closed.
        closed = true;

        if ( resultTable != null) {
            // The grid is released before its reference is dropped so its own resources are freed
            // too.
            resultTable.release();
        }

        toolBar = null;
        rowSelector = null;
        resultTable = null;
        resultFrame = null;
        scrollPane = null;
        statusBar = null;
        connection = null;
        treeNode = null;
        sqlText = null;
        catalog = null;
        filter = null;
        orderBy = null;
        sortDialog = null;
        listener = null;
    }

}
