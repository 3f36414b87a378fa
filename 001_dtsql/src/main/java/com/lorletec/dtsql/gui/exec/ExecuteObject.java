package com.lorletec.dtsql.gui.exec;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;

/**
 * <p>作为执行SQL, 保存一个请求会话的所有信息.</p>
 */
public class ExecuteObject {

	private Session session = null;
	private String[] sqls = null;
	private String catalog = null;
	private MainTextArea mainTextArea = null;
	private boolean autoCommit = false;
	private boolean allInOne = false;
	private boolean sqlPanel = false;
	private int action = NewLoader.ACTION_NONE;
	private ExecuteAction[] actions = null;

	// 是否停止执行
	private boolean stopped = false;
	// 是否提示执行
	private boolean prompt = false;

	// 行数限制
	private int maxRow = 0;
	/**
	 * The default is read from the preferences when each object is created, so later preference
	 * changes reach only new objects.
	 */
	private int fetchSize = Preferences.getConnectionOptions().getMaxRowNum();

	/**
	 * 根据指定条件创建一个执行的会话对象.
	 *
	 * @param session 连接会话
	 * @param sql SQL语句
	 * @param catalog 数据库实例名称
	 * @param mainTextArea 主文本编辑区
	 * @param autoCommit 是否自动提交
	 * @param newThread 多线程(未使用)
	 * @param allInOne all in one
	 * @param sqlPanel SQL面板标识
	 * @param action 执行动作
	 */
	public ExecuteObject(Session session, String sql, String catalog, MainTextArea mainTextArea,
	                     boolean autoCommit, boolean newThread, boolean allInOne, boolean sqlPanel, int action) {
		// A single statement is wrapped in a one-element array so that both paths expose sqls the
		// same way. newThread is not used.
		this.sqls = new String[1];
		sqls[0] = sql;
		this.session = session;
		this.catalog = catalog;
		this.mainTextArea = mainTextArea;
		this.autoCommit = autoCommit;
		this.allInOne = allInOne;
		this.sqlPanel = sqlPanel;
		this.action = action;
	}

	/**
	 * 根据指定条件创建一个执行的会话对象.
	 *
	 * @param session 连接会话
	 * @param sqls SQL语句集合
	 * @param catalog 数据库实例名称
	 * @param mainTextArea 主文本编辑区
	 * @param autoCommit 是否自动提交
	 * @param newThread 多线程(未使用)
	 * @param allInOne all in one
	 * @param sqlPanel SQL面板标识
	 * @param action 执行动作
	 */
	public ExecuteObject(Session session, String[] sqls, String catalog, MainTextArea mainTextArea,
	                     boolean autoCommit, boolean newThread, boolean allInOne, boolean sqlPanel, int action) {
		// newThread is dropped here, and only the remaining arguments reach the main constructor.
		this(session, sqls, catalog, mainTextArea, autoCommit, allInOne, sqlPanel, action);
	}

	/**
	 * 根据指定条件创建执行的会话对象.
	 *
	 * @param session 连接会话
	 * @param sqls SQL语句集合
	 * @param catalog 数据库实例名称
	 * @param mainTextArea 主文本编辑区
	 * @param autoCommit 是否自动提交
	 * @param allInOne all in one
	 * @param sqlPanel SQL面板标识
	 * @param action 执行动作
	 */
	public ExecuteObject(Session session, String[] sqls, String catalog, MainTextArea mainTextArea,
	                     boolean autoCommit, boolean allInOne, boolean sqlPanel, int action) {
		this.session = session;
		// The array is stored as given, not copied, with no null or empty check. Later changes by
		// the caller show through getSqls.
		this.sqls = sqls;
		this.catalog = catalog;
		this.mainTextArea = mainTextArea;
		this.autoCommit = autoCommit;
		this.allInOne = allInOne;
		this.sqlPanel = sqlPanel;
		this.action = action;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public String[] getSqls() {
		return sqls;
	}

	public void setSqls(String[] sqls) {
		this.sqls = sqls;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public boolean isAutoCommit() {
		return autoCommit;
	}

	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public boolean isAllInOne() {
		return allInOne;
	}

	public void setAllInOne(boolean allInOne) {
		this.allInOne = allInOne;
	}

	public boolean isSqlPanel() {
		return sqlPanel;
	}

	public void setSqlPanel(boolean sqlPanel) {
		this.sqlPanel = sqlPanel;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * 设置执行对象的执行标志, 一旦确定执行取消, 则取消Statement.
	 *
	 * @param stopped 执行中断标识
	 */
	public void setStopped(boolean stopped) {
		// Only a true value touches the statements. Slots that ExecuteSQL has not filled yet (or
		// skipped as blank) are null and passed over. Each statement gets a one-second query timeout
		// and then a cancel. Both calls are wrapped in their own try blocks, so one failure does
		// not skip the other call or the remaining statements. Errors are only logged.
		if ( stopped ) {
			if ( null != actions ) {
				if ( actions.length > 0 ) {
					for (ExecuteAction action : actions) {
						if ( action != null && action.getStatement() != null ) {
							try {
								action.getStatement().setQueryTimeout(1);
							} catch (Throwable ex) {
								MessageLogger.logStackTrace(ex);
							}
							try {
								action.getStatement().cancel();
							} catch (Throwable ex) {
								MessageLogger.logStackTrace(ex);
							}
						}
					}
				}
			}
		}

		// The flag is stored only after every cancel attempt has returned. Passing false clears it
		// without touching any statement.
		this.stopped = stopped;
	}

	public MainTextArea getMainTextArea() {
		return mainTextArea;
	}

	public void setMainTextArea(MainTextArea mainTextArea) {
		this.mainTextArea = mainTextArea;
	}

	public boolean isPrompt() {
		return prompt;
	}

	public void setPrompt(boolean prompt) {
		this.prompt = prompt;
	}

	public int getMaxRow() {
		return maxRow;
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	public ExecuteAction[] getActions() {
		return actions;
	}

	public void setActions(ExecuteAction[] actions) {
		this.actions = actions;
	}

}
