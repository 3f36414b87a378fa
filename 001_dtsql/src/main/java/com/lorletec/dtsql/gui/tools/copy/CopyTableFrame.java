/*
 * Copies a database table through a Swing window. It clones the source table's info and lets the
 * user edit the target catalog, schema and name in the Table tab. From that it builds a CREATE
 * TABLE statement followed by an INSERT that selects every column from the source. The Table tab
 * writes the edits into the clone through refresh(). Switching tabs, Show SQL and Execute all call
 * refresh() first, and they stop or stay on the Table tab when it returns false. Execute hides the
 * window only when the statements succeed.
 */
package com.lorletec.dtsql.gui.tools.copy;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.create.SQLPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 复制表的窗体
 */
public class CopyTableFrame extends JFrame {

	private static final long serialVersionUID = 6576963800723685388L;

	/** 窗体的Tab面板 */
	private JTabbedPane tabPane = new JTabbedPane();

	/** 已修改的Table内容面板 */
	private CopyTableFrameTable _tFC = null;

	/** SQL面板 */
	private SQLPanel sqlPanel = new SQLPanel(
			NewLoader.ACTION_TABLE_COPY);

	/** 源表的信息 */
	private TableInfo info = null;
	/** 新建的表的信息，主要就是用于保存相关的信息 */
	private TableInfo newInfo = null;

	private Session session = null;

	/** 选择的组件 */
	private Component selectedComp = null;


	/**
	 * 构造函数
	 * 
	 * @param session
	 *            当前数据库会话
	 * @param info
	 *            将复制的表
	 */
	public CopyTableFrame(Session session, TableInfo info) {
		this.session = session;
		this.info = info;
		// The panel edits this clone, while genSQL still reads the source's catalog, schema and
		// name from info for the SELECT part.
		this.newInfo = this.info.clone();
		// 目录为空，则赋值为空
		if (newInfo.getTableCatalog() == null
				|| newInfo.getTableCatalog().trim().length() == 0)
			newInfo.setTableCatalog(null);
		// 模式为空，则赋值为空
		if (newInfo.getTableSchema() == null
				|| newInfo.getTableSchema().trim().length() == 0)
			newInfo.setTableSchema(null);
		// Built only after the blank checks, so both property grids see the null catalog and
		// schema values.
		this._tFC = new CopyTableFrameTable(session, this.newInfo);
		// Starts as the Table tab, which matches the first tab added, so leaving it for the first
		// time still runs refresh().
		selectedComp = _tFC;
		initialize();
	}

	/** 初始化 */
	public void initialize() {
		// 主窗体基本参数
		this.setTitle(MSG.MENU_TABLE_COPY);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		// With a null layout, every component below is placed only by its setBounds call.
		this.getContentPane().setLayout(null);

		// 按钮基本元素
		int x = 180;
		int y = 445;
		int w = 80;
		int h = 18;
		// 初始化 Tab面板
		tabPane.add("Table", _tFC);
		tabPane.add("SQL", sqlPanel);
		tabPane.setBounds(0, 0, 600, 430);
		// 显示SQL按钮
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(x, y, w, h);
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSQL();
			}
		});
		// 执行按钮
		JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
		execButton.setBounds(x + 90, y, w, h);
		execButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		});
		// 关闭按钮
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(x + 180, y, w, h);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		// 添加元素至窗体中
		this.setPreferredSize(new Dimension(600, 520));
		this.setBounds(0, 0, 600, 520);
		this.pack();
		this.getContentPane().add(tabPane);
		this.getContentPane().add(showButton);
		this.getContentPane().add(execButton);
		this.getContentPane().add(closeButton);

		// A null argument centres the window on the screen.
		this.setLocationRelativeTo(null);
		
		// 添加监听器
		// 选择面板改变后触发
		tabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});
	}

	/** 当选择面板改变时触发的事件 */
	private void changeSelectTab() {
		// Tab页面选择未改变直接返回
		if (tabPane.getSelectedComponent() == selectedComp)
			return;
		if (selectedComp != null) {
			// 先前选择的面板是当前选择面板，直接返回
			if (selectedComp == tabPane.getSelectedComponent())
				return;
			// 根据选择的组件来判断，判断当前选择的面板
			if(selectedComp == this._tFC){
				if (!this._tFC.refresh()) {
					// Switching back fires stateChanged again. In that nested call the selected
					// tab equals selectedComp, so it returns at once, and the line below then
					// keeps selectedComp on the Table tab.
					tabPane.setSelectedComponent(selectedComp);
				}
			}
		}
		// 设置当前选择的面板为用户想选择的面板
		selectedComp = tabPane.getSelectedComponent();
		// 如果为SQL面板，则将所有的SQL写入SQL面板中显示
		if (selectedComp == sqlPanel) {
			// The SQL is regenerated each time the SQL tab is entered, which replaces any hand
			// edits made there before.
			sqlPanel.setSQL(genSQL());
		}
	}

	/** 执行 */
	private void execute() {
		// 执行前，先将输入的新表信息写回
		if (!this._tFC.refresh()) {
			return;
		}
		if (session == null)
			return;
		String sql = genSQL();
		// When the SQL tab is showing, its text wins, so the user's manual edits run. Otherwise
		// the generated SQL is also shown in that tab.
		if (selectedComp == sqlPanel) {
			sql = sqlPanel.getSQL();
		} else {
			sqlPanel.setSQL(sql);
		}
		// 执行语句
		if(ExecuteSQL.executeSQL(session,sql,newInfo.getTableCatalog(),null,
				true,false, session.getDbSubData().isCreateAllInOne(),false,NewLoader.ACTION_TABLE_COPY))
			close();
	}

	/** 显示SQL语句 */
	private void showSQL() {
		if (_tFC.refresh()) {
			tabPane.setSelectedComponent(sqlPanel);
		}
	}

	/** 关闭窗体 */
	private void close() {
		this.setVisible(false);
	}

	/** 生成SQL语句 */
	private String genSQL() {
		if (session == null || newInfo == null)
			return "";
		StringBuffer sql = new StringBuffer();
		// 获取表
		String tmp = session.getDbSubData().createTableSQL(newInfo);
		sql.append(tmp);
		// 如果结尾没 ; 则添加其为结束符
		if (tmp != null) {
			tmp = tmp.trim();
			// For "CREATE TABLE t (a int);" the ';' sits at length-1, so nothing is added. Without
			// one, lastIndexOf gives -1, which is below length-1, so ';' is appended.
			if (tmp.trim().lastIndexOf(";") < tmp.length() - 1)
				sql.append(";");
		}
		// 从源表复制数据
		sql.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("INSERT INTO ").append(
						Tools.addSchema(newInfo.getTableSchema(), newInfo.getName(), session.getDbSubData().getQuote()));
		// The target name comes from newInfo and the source name from info, so both use the same
		// quote character but can differ in schema and name.
		sql.append(" SELECT * FROM ");
		// The statement runs in the target's catalog, so a source in another catalog is named with
		// its catalog too.
		if (info.getTableCatalog() != null && info.getTableCatalog().trim().length() > 0
				&& !Tools.isEqual(info.getTableCatalog(), newInfo.getTableCatalog()))
			sql.append(Tools.addQuote(info.getTableCatalog().trim(), session.getDbSubData().getQuote())).append(".");
		sql.append(Tools.addSchema(info.getTableSchema(), info.getName(), session.getDbSubData().getQuote()));
		return sql.toString();
	}
}
