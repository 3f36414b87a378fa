/*
 * Shows query results in a scrollable, editable table, with a tool bar above it and a paging bar
 * below it. The public showResults takes either editor SQL with an ExecuteAction, or a tree node.
 * It builds the statement text from that SQL, or from the node's SQL, adding any filter and sort.
 * It runs the statement through the session's database-specific helper, reads the rows and passes
 * them to the private showResults, which rebuilds the EditTable. Nodes whose SQL starts with
 * METADATA are listed by loadMetaData from loader calls instead. A background AutoRefreshThread
 * waits on the tool bar's monitor and re-runs the last query when refresh(), loadNext or loadAll
 * wakes it, or when auto refresh is on; recycle stops that thread and drops the panel's
 * references.
 */
package com.lorletec.dtsql.gui.editor;

import com.lorletec.dtsql.config.CacheOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.control.XWindowsController;
import com.lorletec.dtsql.gui.exec.ExecuteAction;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.FilterSortFrame;
import com.lorletec.dtsql.gui.objs.Recycle;
import com.lorletec.dtsql.gui.objs.TableBarPanel;
import com.lorletec.dtsql.gui.objs.TableBarPanelInterface;
import com.lorletec.dtsql.gui.popmenu.TablePopMenu;
import com.lorletec.dtsql.gui.popmenu.TablePopupListener;
import com.lorletec.dtsql.gui.search.ResultSearchPanel;
import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.table.Corner;
import com.lorletec.dtsql.gui.table.EditLineNumberTable;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.gui.table.EditTableModel;
import com.lorletec.dtsql.gui.table.TableSorter;
import com.lorletec.dtsql.gui.toolbar.ResultToolBar;
import com.lorletec.dtsql.gui.toolbar.ResultToolBarDefines;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.thread.StatusUpdateThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Overrides refresh, loadNext and loadAll for paging and refresh requests, and recycle for
 * releasing its parts.
 */
public class ResultPanel extends JPanel implements TableBarPanelInterface,
		Recycle {

	private static final long serialVersionUID = -5120952542697988213L;

	/**
	 * Marks a node's SQL as a metadata listing: when a node's SQL starts with this prefix,
	 * showResults hands the node to loadMetaData instead of running a query.
	 */
	private final static String METADATA = "METADATA";

	/**
	 * Each *_NAMES array pairs entry by entry with the *_TYPES array after it. loadMetaData sizes
	 * every row from the names array, so both arrays must keep the same length and order as the
	 * values it fills.
	 */
	private static final String[] TABLE_NAMES = { "Table Catalog",
			"Table Schema", "Table Name", "Table Type", "Remark",
			"Reference Generation" };
	private static final int[] TABLE_TYPES = { Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

	private static final String[] COLUMN_NAMES = { "Table Catalog",
			"Table Schema", "Table Name", "Column Name", "Type Name",
			"Data Type", "Default Value", "Ordinal Position", "Nullable",
			"Column Size", "Char Octet Length", "Decimal Digits" };
	private static final int[] COLUMN_TYPES = { Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR,
			Types.VARCHAR, Types.INTEGER, Types.BOOLEAN, Types.INTEGER,
			Types.INTEGER, Types.INTEGER };

	private static final String[] INDEX_NAMES = { "Table Catalog",
			"Table Schema", "Table Name", "Index Name", "Index Type",
			"Non-unique" };
	private static final int[] INDEX_TYPES = { Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

	private static final String[] INDEX_COLUMN_NAMES = { "Table Catalog",
			"Table Schema", "Table Name", "Index Name", "Index Type",
			"Non-unique", "Ordinal Position", "Index Qualifier",
			"Column Name", "Asc or Desc", "Cardinality", "Pages",
			"Filter Condition" };
	private static final int[] INDEX_COLUMN_TYPES = { Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR };

	private static final String[] CONSTRAINT_NAMES = { "Table Catalog",
			"Table Schema", "Table Name", "Constraint Name",
			"Constraint Type" };
	private static final int[] CONSTRAINT_TYPES = { Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };

	private static final String[] CONSTRAINT_KEY_NAMES = { "Table Catalog",
			"Table Schema", "Table Name", "Constraint Name",
			"Constraint Type", "Column Name", "Ordinal Position",
			"Ref Table Catalog", "Ref Table Schema", "Ref Table Name",
			"Ref Column Name" };
	private static final int[] CONSTRAINT_KEY_TYPES = { Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR };

	private static final String[] PROCEDURE_NAMES = { "Table Catalog",
			"Table Schema", "Procedure Name", "Specific Name" };
	private static final int[] PROCEDURE_TYPES = { Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR };

	private static final String[] PROCEDURE_PARAM_NAMES = { "Table Catalog",
			"Table Schema", "Procedure Name", "Parameter Name",
			"Parameter Type", "Ordinal Position", "Data Type", "Length",
			"Precision", "Scale" };
	private static final int[] PROCEDURE_PARAM_TYPES = { Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.INTEGER, Types.VARCHAR, Types.INTEGER, Types.INTEGER,
			Types.INTEGER };
	
	/**
	 * Linked both ways with popMenu in the constructor. Its monitor is also the lock that the
	 * refresh thread waits on and that refresh() notifies.
	 */
	private ResultToolBar toolBar = null;

	private TablePopMenu popMenu = null;

	/**
	 * Replaced on every call to the private showResults; the old table is recycled first.
	 */
	private EditTable table = null;
	
	private ResultSearchPanel searchPanel = null;

	private JScrollPane scrollPane = null;

	private TableBarPanel barPanel = null;

	/**
	 * Together with node, sql and catalog, holds the inputs of the last query, kept so that the
	 * refresh thread can run it again through showResults.
	 */
	private Session session = null;

	private STreeNode node = null;

	private String sql = null;

	private String catalog = null;

	/**
	 * Applied when SQL is built in showResults. setFilterSort sets it together with sortSQL and
	 * caches both under the node's path.
	 */
	private String filterSQL = null;

	private String sortSQL = null;

	private FilterSortFrame filterSortFrame = new FilterSortFrame();
	
	private DtTabbedPane resultTabPane = null;

	/**
	 * Row limit for unpaged queries. It starts at the preference value, grows by
	 * TableBarPanel.PAGE_MAX_ROW with each loadNext, and becomes 0 after loadAll, which JDBC
	 * setMaxRows treats as no limit.
	 */
	private int maxRow = Preferences.getConnectionOptions().getMaxRowNum();

	/**
	 * Read by the refresh thread after each wait; while it is true, the last query is re-run on
	 * every wake-up.
	 */
	private boolean autoRefresh = false;

	/**
	 * Set by refresh() to ask for one re-run. The refresh thread clears it after each pass,
	 * whether or not a re-run happened.
	 */
	private boolean refresh = false;

	/**
	 * Set by recycle; the refresh thread's loop ends once it sees this flag.
	 */
	private boolean closed = false;

	public ResultPanel() {

		super(new BorderLayout());

		// The tool bar and the pop-up menu hold references to each other, and the tool bar also
		// gets this panel, so actions started from either one can reach the other and the panel.
		toolBar = new ResultToolBar();
		popMenu = new TablePopMenu();
		
		popMenu.setToolBar(toolBar);
		toolBar.setPopMenu(popMenu);
		toolBar.setResultPanel(this);
		
		searchPanel = new ResultSearchPanel();
		
		barPanel = new TableBarPanel(this);

		scrollPane = new JScrollPane();

		// The initial size of the scroll pane comes from the window controller's right-panel width
		// and top height.
		scrollPane.setPreferredSize(new Dimension(XWindowsController
				.getRightPanelWidth(), XWindowsController.getRightTopHeight()));

		scrollPane.getViewport().setBackground(Color.WHITE);

		add(BorderLayout.NORTH, toolBar);
		add(BorderLayout.CENTER, scrollPane);
		add(BorderLayout.SOUTH, barPanel);
		
		// The thread starts at once but first waits on the tool bar, so nothing runs until
		// refresh() notifies it or the wait time passes. While session is still null, any pass
		// ends at the first check in showResults.
		AutoRefreshThread thread = new AutoRefreshThread();
		thread.start();
	}

	/**
	 * Runs the editor SQL (node == null) or the query of the given tree node
	 * and shows its result in the table.
	 */
	public void showResults(Session session, String sql, String catalog,
			STreeNode node, ExecuteAction action, boolean refresh) {

		// Without a session or its database-specific helper nothing is shown, and the stored
		// inputs stay as they were.
		if (session == null || session.getDbSubData() == null) {
			return;
		}

		this.session = session;
		this.sql = sql;
		this.catalog = catalog;
		this.node = node;

	final	StringBuffer errorBuffer = new StringBuffer();

	final	StringBuffer buffer = new StringBuffer();

		// A refresh keeps the bar's id, while a new query replaces it with the current time. The
		// id goes to the StatusUpdateThread that counts rows for paging.
		long id = barPanel.getId();

		if (!refresh) {
			id = System.currentTimeMillis();
		}

		barPanel.setId(id);

		if (node == null) { // SQL EDITOR

			if (action == null) {
				return;
			}

			// True when there is a result set to read: either execute() reported one, or the
			// action already carried one.
			boolean rc = false;

			// No result set given yet.
		final	boolean noResult = (action.getResultSet() == null);

			PreparedStatement statement = null;

			try {

				// Disable change page.
				if (barPanel != null) {
					// The finally block turns loading back on whatever happens between here and
					// there.
					barPanel.enableLoad(false);
				}

				// Open database.
				session.getDbSubData().openCatalog(session.getConnection(),
						catalog, true);

				// SQL is built and run only when the action has no result set. Example: sql
				// "select * from emp" with no filter and sortSQL "name" gives "select * from emp
				// order by name". With a filter, getFilterSQL rewrites the text first.
				if (noResult) {

					if (filterSQL == null && sortSQL == null) {

						buffer.append(sql);

					} else {
						if (filterSQL != null && filterSQL.trim().length() > 0) {
							buffer.append(session.getDbSubData().getFilterSQL(
									sql, filterSQL));
						} else {
							buffer.append(sql);
						}
						if (sortSQL != null && sortSQL.trim().length() > 0) {
							buffer.append(" order by ").append(sortSQL);
						}
					}

					if (session.getConnection() != null) {

						// The statement is prepared from the filtered and sorted text built in
						// the buffer, which also appears in error messages.
						statement = session.getConnection().prepareStatement(
								session.getDbSubData().getSelectSQL(buffer.toString()));
						
						// The same maxRow caps both the rows returned and the fetch size. After
						// loadAll it is 0, which JDBC reads as no limit and no fetch-size hint.
						statement.setMaxRows(maxRow);
						statement.setFetchSize(maxRow);
						
						// Assigns and tests in one step: rc is true only when execute() produced a
						// result set. That result set is stored on the action so that it can be
						// read below and closed in finally.
						if (rc = statement.execute()) {
							action.setResultSet(statement.getResultSet());
						}
					}

				} else {
					// A result set handed in with the action is read as it is. buffer holds the
					// raw sql only so that error messages can show it.
					buffer.append(sql);
					rc = true;
				}

				if (rc) {

					// The column info from the result set yields names, sizes and types, which
					// must stay aligned index by index for getDataNew and for the table.
					ColumnInfo[] cols = session.getDbSubData().getColumnInfo(
							action.getResultSet(), null);

					final	String[] colNames = session.getDbSubData()
							.getColumnNamesFromInfo(cols);
					final	int[] colSizes = session.getDbSubData()
							.getColumnSizeFromInfo(cols);
					final	int[] colTypes = session.getDbSubData()
							.getColumnTypesFromInfo(cols);

					// Reads at most maxRow rows. The count becomes both the bar's total and the
					// action's total, or 0 when no data came back.
					Vector<Object[]> data = session.getDbSubData().getDataNew(
							barPanel, action.getResultSet(), colNames,
							colTypes, maxRow, null);

					barPanel.setTotal(data == null ? 0 : data.size());

					action.setTotal(data == null ? 0 : data.size());

					// node is null on this path, so the table is built without a tree node.
					showResults(data, colNames, colTypes, colSizes, cols,
							node);
				}

				// After an editor query, edit mode is turned off and creating an edit table is
				// disabled. The filter and export buttons get fixed states here; the node path below
				// computes them instead.
				toolBar.setButtonEnabled(ResultToolBarDefines.INDEX_FILTER, false);
				toolBar.enableEdit(false);
				toolBar.setDisableEdit(true); // disable create edit table
				toolBar.setButtonEnabled(ResultToolBarDefines.INDEX_EXPORT, true);

			} catch (SQLException e) {

				// Error text is collected rather than shown here, so that it appears only after
				// the finally block has closed the statement and the catalog.
				errorBuffer.append("Connection : ").append(
						session.getDbCon().getName()).append(
						ADefines.LINE_SEPERATOR).append(
						ADefines.LINE_SEPERATOR).append("ErrorCode : ")
						.append(e.getErrorCode()).append(
								ADefines.LINE_SEPERATOR).append("SQLState  : ")
						.append(e.getSQLState()).append(
								ADefines.LINE_SEPERATOR).append("Message   : ")
						.append(e.getMessage()).append(
								ADefines.LINE_SEPERATOR).append(
								ADefines.LINE_SEPERATOR).append("SQL = ")
						.append(ADefines.LINE_SEPERATOR).append(
								buffer.toString()).append(
								ADefines.LINE_SEPERATOR).append(" ");

			} catch (Throwable e) {

				// Any other Throwable, including Errors, is reported the same way, with its
				// toString in place of the error code and SQL state.
				errorBuffer.append("Connection : ").append(
						session.getDbCon().getName()).append(
						ADefines.LINE_SEPERATOR).append(
						ADefines.LINE_SEPERATOR).append("Error : ").append(
						e.toString()).append(ADefines.LINE_SEPERATOR).append(
						ADefines.LINE_SEPERATOR).append("SQL = ").append(
						ADefines.LINE_SEPERATOR).append(buffer.toString())
						.append(ADefines.LINE_SEPERATOR).append(" ");

			} finally {
				
				if (barPanel != null) {
					barPanel.enableLoad(true);
				}

				// Closes the statement and the action's result set, so a result set passed in with
				// the action is also closed once it has been read.
				Tools.close(statement, action.getResultSet());

				// Databases that support it get a commit after the select. A failed commit is only
				// logged, so the catalog is still closed below.
				if(session.getDbSubData().supportSelectCommit()) {
					try{
						Tools.commit(session.getConnection(), true);
					}catch(Exception ex) {
						MessageLogger.logStackTrace(ex);
					}
				}

				// Pairs with the openCatalog call with true at the start of the try.
				session.getDbSubData().openCatalog(session.getConnection(),
						catalog, false);

				RecycleThread.getInstance().recycle();
			}

			if (errorBuffer.length() > 0) {
				ShowMessage.showError(errorBuffer.toString());
			}
			
		} else { // NODE

			// The saved filter and sort are keyed by the node's specified path. With a null path,
			// the current filter and sort stay in force.
			String path = this.node.getSpecifiedPath();
			// Before running a node, any filter and sort saved for that node's path are restored.
			// setFilterSort also stores them again and recolors the filter button.
			if (path != null) {
				setFilterSort(CacheOptions.getFilterSQL(path), CacheOptions
						.getSortSQL(path));
			}

			ConnectionInfo dbInfo = null;

			// The connection node above the tree node supplies the ConnectionInfo whose session
			// runs the query. Without that node, or without its session, nothing runs and only
			// toolBar.reset() follows.
			STreeNode dbNode = NewNodeTools.getConnectionNode(node);
			if (dbNode != null) {
				dbInfo = (ConnectionInfo) dbNode.getInfo();
			}

			if (dbInfo != null && dbInfo.getSession() != null) {

			PreparedStatement stmt = null;

			ResultSet rs = null;

			boolean filterEnable = true;

				try {

					// Disable change page.
					if (barPanel != null) {
						barPanel.enableLoad(false);
					}

					// Open database.
					session.getDbSubData().openCatalog(session.getConnection(),
							catalog, true);

					// The node's SQL comes from the connection node's session, while the filter
					// and select wrappers below use the session passed in.
					String nodeSQL = Loader.getNodeSQL(dbInfo.getSession()
							.getDbSubData(), node);

					// Metadata nodes are listed by loadMetaData, and the method returns from
					// inside the try. The finally block still turns loading back on, closes,
					// commits and closes the catalog, but the toolBar.reset() at the end of the
					// method is skipped.
					if (nodeSQL != null && nodeSQL.startsWith(METADATA)) {
						filterEnable = false;
						loadMetaData(session, node);

						return;
					}

					// Builds the text by the same rule as the editor path. With no filter, no sort
					// and a null node SQL, the buffer stays empty.
					if ((filterSQL != null && filterSQL.trim().length() != 0)
							|| (sortSQL != null && sortSQL.trim().length() != 0)) {

						if (filterSQL != null && filterSQL.trim().length() > 0) {
							buffer.append(session.getDbSubData().getFilterSQL(
									nodeSQL, filterSQL));
						} else {
							buffer.append(nodeSQL);
						}

						if (sortSQL != null && sortSQL.trim().length() > 0) {
							buffer.append(" order by ").append(sortSQL);
						}
					} else {
						if (nodeSQL != null) {
							buffer.append(nodeSQL);
						}
					}

					String[] colNames = null;

					// totalSQL drops the last "order by" and everything after it, for the count
					// query. Example: "select * from t order by a" becomes "select * from t ". A
					// match at index 0 is not cut.
					String totalSQL = buffer.toString();
					int orderIdx = 0;

					if ((orderIdx = totalSQL.toLowerCase().lastIndexOf(
							"order by")) > 0) {
						totalSQL = totalSQL.substring(0, orderIdx);
					}

					String finalSQL = null;

					// For NODE_TABLE and NODE_VIEW nodes, the table's column names are looked up so that
					// getSelectRangeSQL can build a paged select over those columns.
					if (node.getNodeType() == STreeNode.NODE_TABLE
							|| node.getNodeType() == STreeNode.NODE_VIEW) {
						// A TableInfo is filled with the node's catalog, schema and name so that
						// the table's column names can be looked up.
						TableInfo tinfo = new TableInfo();
						tinfo.setTableCatalog(node.getInfo().getTableCatalog());
						tinfo.setTableSchema(node.getInfo().getTableSchema());
						tinfo.setName(node.getInfo().getName());

						Vector<String> colNameVec = NodeTools.getColumnNames(
								dbInfo.getSession(), tinfo, false);

						// colNames stays null when no columns come back, and is passed that way to
						// getSelectRangeSQL.
						if (colNameVec != null && colNameVec.size() > 0) {
							colNames = new String[colNameVec.size()];
							for (int i = 0; i < colNameVec.size(); i++) {
								colNames[i] = colNameVec.get(i);
							}
						}

					int start = 0;
					int end = 0;

					// start and end come from the paging bar and bound the range select. Only
					// table and view nodes get a range select; for other nodes finalSQL stays null
					// and the whole buffer runs.
					start = barPanel.getStart();
					end = barPanel.getEnd();

					finalSQL = session.getDbSubData().getSelectRangeSQL(
							colNames, buffer.toString(), start, end);
					// The range select is dropped when Manager.isFree() is true or paging is off
					// in the connection preferences, and the full statement runs instead.
					if (Manager.isFree()
							|| (!Preferences.getConnectionOptions()
									.isPageEnabled())) {
						finalSQL = null;
					}
				}

			// With paging on, a separate StatusUpdateThread counts the rows with totalSQL on the
			// session's backup connection, tagged with this call's id, while this thread reads the
			// page.
			if (barPanel.isPageEnabled()) {
				new StatusUpdateThread(id, session.getBackupConnection(),
						session.getDbSubData().getSelectSQL(
								session.getDbSubData().getCountSQL(totalSQL)),
						session.getDbSubData(), catalog, barPanel, session
								.getDbSubData().supportSelectCommit()).start();
			}

			// finalSQL is null here for nodes other than tables and views, or when the range
			// select was dropped; in either case the full built text runs.
			if (finalSQL == null) {
				finalSQL = buffer.toString();
			}

			finalSQL = session.getDbSubData().getSelectSQL(finalSQL);

					if (session.getConnection() != null) {

						// Prepared on the connection of the ConnectionInfo's session.
						stmt = dbInfo.getSession().getConnection()
								.prepareStatement(finalSQL);

						if (stmt != null) {

							// With paging on, no max-rows limit is set here; instead, getDataNew
							// is capped at PAGE_MAX_ROW below.
							if (!barPanel.isPageEnabled()) {
								stmt.setMaxRows(maxRow);
							}
							if (stmt.execute()) {
								rs = stmt.getResultSet();
							}
						}
					}

					// rs stays null when there is no connection or when execute() returns no
					// result set. It is passed on anyway, together with the node's info.
					ColumnInfo[] cols = session.getDbSubData().getColumnInfo(
							rs, node.getInfo());

					colNames = session.getDbSubData().getColumnNamesFromInfo(
							cols);
					int[] colTypes = session.getDbSubData()
							.getColumnTypesFromInfo(cols);
					int[] colSizes = session.getDbSubData()
							.getColumnSizeFromInfo(cols);

					// Reading stops at PAGE_MAX_ROW rows per page when paging is on, and at maxRow
					// otherwise.
					int _maxRow = barPanel.isPageEnabled() ? TableBarPanel.PAGE_MAX_ROW
							: maxRow;

					Vector<Object[]> data = session.getDbSubData().getDataNew(
							barPanel, rs, colNames, colTypes, _maxRow,
							node.getInfo());

					barPanel.setTotal(data == null ? 0 : data.size());

					// Here the tree node is passed in, so the EditTable is tied to it.
					showResults(data, colNames, colTypes, colSizes, cols, node);

					toolBar.setButtonEnabled(ResultToolBarDefines.INDEX_FILTER,
							filterEnable);
					// Editing, and the export button, are available only for NODE_TABLE. The filter button is
					// turned off for metadata nodes.
					toolBar
							.setDisableEdit(node.getNodeType() != STreeNode.NODE_TABLE);
					toolBar.setButtonEnabled(ResultToolBarDefines.INDEX_EXPORT,
							(node.getNodeType() == STreeNode.NODE_TABLE));

				} catch (SQLException ex) {

					// Unlike the editor path, the node path's error message has no connection
					// name.
					errorBuffer.append("ErrorCode : ").append(
							ex.getErrorCode()).append(ADefines.LINE_SEPERATOR)
							.append("SQLState  : ").append(ex.getSQLState())
							.append(ADefines.LINE_SEPERATOR).append(
									"Message   : ").append(ex.getMessage())
							.append(ADefines.LINE_SEPERATOR).append(
									ADefines.LINE_SEPERATOR).append("SQL = ")
							.append(ADefines.LINE_SEPERATOR).append(
									buffer.toString()).append(
									ADefines.LINE_SEPERATOR).append(" ");

				} catch (Throwable e) {

					errorBuffer.append("Error : ").append(e.toString()).append(
							ADefines.LINE_SEPERATOR).append(
							ADefines.LINE_SEPERATOR).append("SQL = ").append(
							ADefines.LINE_SEPERATOR).append(buffer.toString())
							.append(ADefines.LINE_SEPERATOR).append(" ");

				} finally {
					
					if (barPanel != null) {
						barPanel.enableLoad(true);
					}

					// Closes the local stmt and rs, whereas the editor path closes the action's
					// result set.
					Tools.close(stmt, rs);
					
					if(session.getDbSubData().supportSelectCommit()) {
						try{
							// A failed commit is logged, and the catalog is still closed below.
							Tools.commit(session.getConnection(), true);
						}catch(SQLException ex) {
							MessageLogger.logStackTrace(ex);
						}
					}

					session.getDbSubData().openCatalog(session.getConnection(),
							catalog, false);
				}
			}

			if (errorBuffer.length() > 0) {
				ShowMessage.showError(errorBuffer.toString());
			}
		}

		// Runs after both paths, unless a guard or the metadata branch returned early.
		toolBar.reset();

	}

	/**
	 * Shows the given data without a tree node.
	 */
	private void showResults(Vector<Object[]> data, String[] colNames,
			int[] colTypes, int[] colSizes, ColumnInfo[] colInfos) {
		// Passes a null node, so the metadata tables built through this method are not tied to a
		// tree node.
		showResults(data, colNames, colTypes, colSizes, colInfos, null);
	}

	/**
	 * Builds a new table for the given data and keeps the former selection.
	 */
	private void showResults(Vector<Object[]> data, String[] colNames,
			int[] colTypes, int[] colSizes, ColumnInfo[] colInfos,
			STreeNode node) {

		// Null data or null names leave the current table in place.
		if (data == null || colNames == null) {
			return;
		}

		try {

			// The old table's selection is read before that table is recycled, and is reapplied at
			// the end. -1 means no selection; for example, row 3 and column 2 selected before are
			// selected again and scrolled to.
			int selRow = (table == null) ? -1 : table.getSelectedRow();
			int selCol = (table == null) ? -1 : table.getSelectedColumn();

		// The model wraps the data and sits behind a TableSorter, on which the EditTable is built;
		// setTableHeader then links header clicks to the sorter.
		final	EditTableModel tModel = new EditTableModel(session, data,
					colNames, colTypes);

		tModel.setColumnInfo(colInfos);

		final	TableSorter sorter = new TableSorter();

			sorter.setTableModel(tModel);

			popMenu.setDirectEnabled(TablePopMenu.INDEX_TABLE_COPY, false);

			// The old table is recycled before its replacement is created. The search frame, the
			// tool bar and the search panel are then pointed at the new table.
			if (table != null) {
				table.recycle();
				table = null;
			}

			table = new EditTable(sorter, node);
			
			SearchFrame.getFrame().setSearchObject(table);
			
			toolBar.setEditTable(table);

			sorter.setTableHeader(table.getTableHeader());

		final	MouseListener listener = new TablePopupListener(popMenu, table);

			// The pop-up menu is attached only when Manager.isFree() is false.
			if (!Manager.isFree()) {
				table.addMouseListener(listener);
			}

			table.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							// The pop-up menu's INDEX_TABLE_COPY turns on once a selection has
							// settled. It was turned off for every new table above.
							if (e.getValueIsAdjusting()) {
								return;
							}

							popMenu.setDirectEnabled(TablePopMenu.INDEX_TABLE_COPY, true);

						}
					});

			table.setColTypes(colTypes);
			table.setColSizes(colSizes);

			table.setFillsViewportHeight(true);
			table.setToolBar(toolBar);

			// Column widths are computed from the names once the table exists, because
			// resizeColumnWidth takes the table.
			tModel.resizeColumnWidth(table, null, colNames, null);

			tModel.setTable(table);
			tModel.setEditable(true);
			tModel.setScrollPanel(scrollPane);

			scrollPane.setViewportView(table);

			// The row header numbers follow the page. Example: with a bar start of 100 and 50
			// rows, the header gets start 100 and end 150.
			EditLineNumberTable rowHeader = new EditLineNumberTable(table);
			table.setLineTable(rowHeader);
			table.setAutoscrolls(true);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			int start = 0;
			int end = 0;

			start = barPanel.getStart();

			end = barPanel.getStart() + data.size();

			rowHeader.setStartRow(start, end);

			scrollPane.setRowHeaderView(rowHeader);

			scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,
					new Corner(table));
			
			searchPanel.setTable(table);

			// The old selection is restored only when both a row and a column had been selected.
			if (selRow >= 0 && selCol >= 0) {
				table.getSelectionModel().setSelectionInterval(selRow, selRow);
				table.getColumnModel().getSelectionModel().setSelectionInterval(
						selCol, selCol);
				Tools.ensureRowIsVisible(table, selRow);
			}

			scrollPane.repaint();

		} catch (Exception ex) {
			// Failures while the table is built are only logged, not shown to the user.
			MessageLogger.logStackTrace(ex);
		}
	}

	/**
	 * Shows the metadata list that belongs to the type of the given node.
	 */
	private void loadMetaData(Session session, STreeNode node) {

		// Returns without doing anything when there is no node, no session or no node info.
		if (node == null || session == null || node.getInfo() == null) {
			return;
		}

		try {

			// NODE_TABLES and NODE_VIEWS list tables. Each branch below maps one node type, or a pair of
			// types, to a fixed column layout from the name and type arrays at the top.
			if (node.getNodeType() == STreeNode.NODE_TABLES
					|| node.getNodeType() == STreeNode.NODE_VIEWS) {

				// The loaders return TreeMaps, so rows come out in key order; entries with null
				// values are skipped.
				TreeMap<String, TableInfo> tables = NewLoader.loadAllTables(
						session, node.getInfo(), node.getNodeType(), false);

			final	Vector<Object[]> data = new Vector<Object[]>();

				if (tables != null) {
					Object[] keys = tables.keySet().toArray();
					for (int i = 0; i < keys.length; i++) {
						if (keys[i] == null || tables.get(keys[i]) == null) {
							continue;
						}
					// Each row has one value per entry in TABLE_NAMES, in the same order.
					final	Object[] values = new Object[TABLE_NAMES.length];
						values[0] = tables.get(keys[i]).getTableCatalog();
						values[1] = tables.get(keys[i]).getTableSchema();
						values[2] = tables.get(keys[i]).getName();
						values[3] = tables.get(keys[i]).getTableType();
						values[4] = tables.get(keys[i]).getComment();
						values[5] = tables.get(keys[i]).getRefGeneration();
						data.add(values);
					}
				}

				showResults(data, TABLE_NAMES, TABLE_TYPES, null, null);

			} else if (node.getNodeType() == STreeNode.NODE_TABLE_COLUMNS) {

				// Columns of the parent table.
				final	TableInfo tableInfo = (node.getParent() == null || ((STreeNode) node
						.getParent()).getInfo() == null) ? null
						: (TableInfo) ((STreeNode) node.getParent()).getInfo();

				Vector<ColumnInfo> columns = NewLoader.loadColumns(session,
						tableInfo, false);

				final	Vector<Object[]> data = new Vector<Object[]>();

				if (columns != null) {
					for (ColumnInfo info : columns) {

						if (info == null) {
							continue;
						}

					final	Object[] values = new Object[COLUMN_NAMES.length];

						values[0] = info.getTableCatalog();
						values[1] = info.getTableSchema();
						values[2] = info.getName();
						values[3] = info.getColumnName();
						values[4] = info.getTypeName();
						values[5] = info.getDataType();
						values[6] = info.getDefaultValue();
						// Ordinal position, nullable flag, numeric length, max length and numeric
						// scale fill the last five cells, in the order of COLUMN_NAMES.
						values[7] = info.getOrdinalPosition();
						values[8] = info.getNullable();
						values[9] = info.getNumericLen();
						values[10] = info.getMaxLength();
						values[11] = info.getNumericScale();

						data.add(values);
					}
				}

				showResults(data, COLUMN_NAMES, COLUMN_TYPES, null, null);

			} else if (node.getNodeType() == STreeNode.NODE_INDEXES
					|| node.getNodeType() == STreeNode.NODE_TABLE_INDEXES) {

			// The node type is passed along with the node info, for both the all-indexes node and
			// a table's indexes node.
			TreeMap<String, IndexInfo> indexes = NewLoader.loadAllIndexes(
						session, node.getInfo(), node.getNodeType(), false);

				Vector<Object[]> data = new Vector<Object[]>();

				if (indexes != null) {
					Object[] keys = indexes.keySet().toArray();
					for (int i = 0; i < keys.length; i++) {
						if (keys[i] == null || indexes.get(keys[i]) == null) {
							continue;
						}
					final	Object[] values = new Object[INDEX_NAMES.length];
						values[0] = indexes.get(keys[i]).getTableCatalog();
						values[1] = indexes.get(keys[i]).getTableSchema();
						values[2] = indexes.get(keys[i]).getName();
						values[3] = indexes.get(keys[i]).getIndexName();
						values[4] = indexes.get(keys[i]).getType();
						values[5] = indexes.get(keys[i]).getNonUniqueStr();
						data.add(values);
					}
				}

				showResults(data, INDEX_NAMES, INDEX_TYPES, null, null);

			} else if (node.getNodeType() == STreeNode.NODE_INDEX) {

				// Lists one row per column of a single index.
				Vector<IndexColumnInfo> columns = NewLoader
						.loadIndexColumns(session, node.getInfo(), false);

				Vector<Object[]> data = new Vector<Object[]>();

				if (columns != null) {
					for (IndexColumnInfo column : columns) {
						if (column == null) {
							continue;
						}
					final	Object[] values = new Object[INDEX_COLUMN_NAMES.length];
						values[0] = column.getTableCatalog();
						values[1] = column.getTableSchema();
						values[2] = column.getName();
						values[3] = column.getIndexName();
						values[4] = column.getType();
						values[5] = column.getNonUniqueStr();
						values[6] = column.getOrdinalPosition();
						values[7] = column.getIndexQualifier();
						values[8] = column.getColumnName();
						values[9] = column.getAscOrDesc();
						values[10] = column.getCardinality();
						values[11] = column.getPages();
						values[12] = column.getFilterCondition();

						data.add(values);
					}
				}

				showResults(data, INDEX_COLUMN_NAMES, INDEX_COLUMN_TYPES, null,
						null);

			} else if (node.getNodeType() == STreeNode.NODE_CONSTRAINTS
					|| node.getNodeType() == STreeNode.NODE_TABLE_CONSTRAINTS) {

				// The node type is passed along with the node info, for both the all-constraints
				// node and a table's constraints node.
				TreeMap<String, ConstraintInfo> constrs = NewLoader
						.loadAllConstraints(session, node.getInfo(), node
								.getNodeType(), false);

				Vector<Object[]> data = new Vector<Object[]>();

				if (constrs != null) {
					Object[] keys = constrs.keySet().toArray();
					for (int i = 0; i < keys.length; i++) {
						if (keys[i] == null || constrs.get(keys[i]) == null) {
							continue;
						}
					final	Object[] values = new Object[CONSTRAINT_NAMES.length];
						values[0] = constrs.get(keys[i]).getTableCatalog();
						values[1] = constrs.get(keys[i]).getTableSchema();
						values[2] = constrs.get(keys[i]).getName();
						values[3] = constrs.get(keys[i]).getConstraintName();
						values[4] = constrs.get(keys[i]).getConstraintType();
						data.add(values);
					}
				}

				showResults(data, CONSTRAINT_NAMES, CONSTRAINT_TYPES, null,
						null);

			} else if (node.getNodeType() == STreeNode.NODE_CONSTRAINT) {

				// Lists one row per key column of the constraint, with its referenced catalog,
				// schema, table and column.
				Vector<ConstraintKeyInfo> keys = NewLoader
						.loadConstraintKeys(session, node.getInfo(), false);

				Vector<Object[]> data = new Vector<Object[]>();

				if (keys != null) {
					for (ConstraintKeyInfo key : keys) {
						if (key == null) {
							continue;
						}
					final	Object[] values = new Object[CONSTRAINT_KEY_NAMES.length];
						values[0] = key.getTableCatalog();
						values[1] = key.getTableSchema();
						values[2] = key.getName();
						values[3] = key.getConstraintName();
						values[4] = key.getConstraintType();
						values[5] = key.getColumnName();
						values[6] = key.getOrdinalPosition();
						values[7] = key.getReferenceCatalog();
						values[8] = key.getReferenceSchema();
						values[9] = key.getReferenceTable();
						values[10] = key.getReferenceColName();

						data.add(values);
					}
				}

				showResults(data, CONSTRAINT_KEY_NAMES, CONSTRAINT_KEY_TYPES,
						null, null);

			} else if (node.getNodeType() == STreeNode.NODE_FUNCTIONS
					|| node.getNodeType() == STreeNode.NODE_PROCEDURES) {

				TreeMap<String, ProcedureInfo> funcs = NewLoader
						.loadAllProcedures(session, node.getInfo(), node
								.getNodeType(), false);

				Vector<Object[]> data = new Vector<Object[]>();

				if (funcs != null) {
					Object[] keys = funcs.keySet().toArray();
					for (int i = 0; i < keys.length; i++) {
						if (keys[i] == null || funcs.get(keys[i]) == null) {
							continue;
						}
					final	Object[] values = new Object[PROCEDURE_NAMES.length];
						values[0] = funcs.get(keys[i]).getTableCatalog();
						values[1] = funcs.get(keys[i]).getTableSchema();
						values[2] = funcs.get(keys[i]).getName();
						values[3] = funcs.get(keys[i]).getSpecificName();

						data.add(values);
					}
				}

				showResults(data, PROCEDURE_NAMES, PROCEDURE_TYPES, null, null);

			} else if (node.getNodeType() == STreeNode.NODE_FUNCTION
					|| node.getNodeType() == STreeNode.NODE_PROCEDURE) {

				// For both function and procedure nodes, the node's info is cast to ProcedureInfo.
				Vector<ProcedureParamInfo> params = NewLoader
						.loadProcedureParams(session,
								(ProcedureInfo) node.getInfo(), node
										.getNodeType(), false);

				final	Vector<Object[]> data = new Vector<Object[]>();

				if (params != null) {
					for (ProcedureParamInfo param : params) {

						if (param == null) {
							continue;
						}

					final	Object[] values = new Object[PROCEDURE_PARAM_NAMES.length];

						values[0] = param.getTableCatalog();
						values[1] = param.getTableSchema();
						values[2] = param.getName();
						values[3] = param.getParamName();
						values[4] = param.getParamType();
						values[5] = param.getOrdinalPosition();
						values[6] = param.getTypeName();
						values[7] = param.getMaxLength();
						values[8] = param.getNumLength();
						values[9] = param.getNumScale();

						data.add(values);
					}
				}

				showResults(data, PROCEDURE_PARAM_NAMES,
						PROCEDURE_PARAM_TYPES, null, null);
			}

		} catch (Exception e) {
			// Any failure is logged, and the table stays as it was unless showResults had already
			// replaced it.
			MessageLogger.logStackTrace(e);
		}

	}

	/**
	 * Stores the filter and sort for the next query; nothing re-runs until showResults or a
	 * refresh. With a node set, both are also cached under its path, so running that node again
	 * restores them.
	 */
	public void setFilterSort(String filterSQL, String sortSQL) {

		this.filterSQL = filterSQL;
		this.sortSQL = sortSQL;

		if (node != null) {
		final	String nodePath = node.getSpecifiedPath();

			CacheOptions.setFilterSQL(nodePath, this.filterSQL);
			CacheOptions.setSortSQL(nodePath, this.sortSQL);
		}

		// The filter button is tinted whenever a filter or a sort that is not blank is set. Otherwise it
		// returns to the default background.
		if ((this.filterSQL != null && this.filterSQL.trim().length() > 0)
				|| (this.sortSQL != null && this.sortSQL.trim().length() > 0)) {

			toolBar.setButtonBackgroudColor(ResultToolBarDefines.INDEX_FILTER, Preferences
					.getColorOptions().getRsFilterColor());
		} else {
			toolBar.setButtonBackgroudColor(ResultToolBarDefines.INDEX_FILTER,
					ADefines.DEFAULT_BACKGROUND);
		}
	}

	public void reset() {

		// Clears the scroll pane's view. The table object is kept, not recycled.
		scrollPane.removeAll();
		scrollPane.setViewportView(null);
	}

	public void sortFilter() {

		// Needs a table that is already shown, because the column names and types come from its
		// sorter's model. The frame is pre-filled with the current sort and filter.
		filterSortFrame.setData(this, table.getTableSorter().getTableModel()
				.getColumnNames(), table.getColTypes());

		filterSortFrame.setSort(sortSQL);
		filterSortFrame.setFilter(filterSQL);

		filterSortFrame.setVisible(true);

	}

	public void print() {
		XCommand.print(table);

	}

	public void find(String text) {
		if (table != null) {
		// Searches from the current selection, and a miss shows an info message. Does nothing
		// before a table exists.
		boolean found = table.search(text, table.getSelectedRow(), table
					.getSelectedColumn(), false, false);

			if (!found) {
				ShowMessage.showInfo(MSG.SXP0010);
			}
		}
	}

	public void search() {
		searchPanel.setVisible(true);
	}

	@Override
	public synchronized void refresh() {

		// Locks the panel and then the tool bar, whose monitor the refresh thread waits on.
		// notifyAll wakes that thread early, so the re-run starts at once.
		synchronized (toolBar) {
			refresh = true;
			toolBar.notifyAll();
		}

	}

	public void showEditPanel() {

	}

	public void exportData() {
		XCommand.exportResult(session, node, sql);
	}
	
	public void setResultTabPane(DtTabbedPane resultTabPane) {
		this.resultTabPane = resultTabPane;
	}

	public String getSQL() {
		return sql;
	}

	@Override
	public void loadNext() {
		// Raises the limit by one page and re-runs the query, which shows more rows on the unpaged
		// path. For example, a maxRow of 1000 becomes 1000 plus PAGE_MAX_ROW.
		maxRow = maxRow + TableBarPanel.PAGE_MAX_ROW;
		refresh();
	}

	@Override
	public void loadAll() {
		// Zero removes the cap in setMaxRows and setFetchSize, and the refresh re-runs the query.
		maxRow = 0;
		refresh();
	}

	/**
	 * Runs every later query for this panel. It loops until closed, waiting on the tool bar's
	 * monitor for the configured time or until a notify.
	 */
	class AutoRefreshThread extends Thread {

		private int waitTime = 0;

		@Override
		public void run() {

			while (!closed) {

				try {

					// Auto-refresh seconds become milliseconds, for example 5 gives 5000. Zero or
					// less falls back to 30000.
					if (Preferences.getConnectionOptions().getAutoRefresh() > 0) {
						waitTime = Preferences.getConnectionOptions()
								.getAutoRefresh() * 1000;
					} else {
						waitTime = 30000;
					}

					// Once recycle has set toolBar to null, the wait is skipped and the loop goes
					// straight to checking closed.
					if (toolBar != null) {

						synchronized (toolBar) {
							toolBar.wait(waitTime);
						}
					}

					// closed is checked again because recycle may have run during the wait.
					if (!closed && (isAutoRefresh() || refresh)) {

						try {

							if (resultTabPane != null) {
								resultTabPane.setLoading(true);
							}

							// A fresh ExecuteAction has no result set, so the editor path builds
							// and runs the SQL again, and refresh set to true keeps the bar's id.
							// The re-run happens on this thread, not the event thread.
							showResults(session, sql, catalog, node,
									new ExecuteAction(), true);

						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							if (resultTabPane != null) {
								resultTabPane.setLoading(false);
							}
							RecycleThread.getInstance().recycle();
						}
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				}

				finally {
					// Cleared after every pass, so a single refresh() request leads to one re-run.
					refresh = false;
				}

			}
		}

	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	@Override
	public void recycle() {

		// Set first so that the refresh thread ends its loop. The current table is then recycled
		// before all references are dropped.
		closed = true;
		
		if(table != null) {
			table.recycle();
		}

		toolBar = null;
		popMenu = null;
		table = null;
		searchPanel = null;
		scrollPane = null;
		barPanel = null;
		session = null;
		node = null;
		sql = null;
		catalog = null;
		filterSQL = null;
		sortSQL = null;
		filterSortFrame = null;
		resultTabPane = null;

	}

}
