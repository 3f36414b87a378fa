/*
 * Shows two property grids split vertically. The top grid shows the source table's catalog, schema
 * and table as combo boxes. The bottom grid has the same catalog and schema combos plus an empty
 * text field for the new table name. In each grid, a row index maps to a row where cell 0 is the
 * label and cell 1 is the value. Catalog and schema rows exist only when the given info has
 * non-null values. refresh() reads the bottom grid's value cells back into the same TableInfo
 * passed to the constructor and rejects an empty name.
 */
package com.lorletec.dtsql.gui.tools.copy;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * 复制表的内容面板
 */
public class CopyTableFrameTable extends JPanel {

	private static final long serialVersionUID = -8026414314780372959L;

	/** 间隔距离 */
	static public Dimension VGAP10 = new Dimension(1, 10);

	private Session session = null;
	/** 源表 */
	private TableInfo info = null;

	/** 源表的单元格 */
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	/** 新表的单元格 */
	private HashMap<Integer, HashMap<Integer, MyCell>> newTbData = new HashMap<Integer, HashMap<Integer, MyCell>>();

	/**
	 * 构造函数
	 * 
	 * @param session
	 *            当前会话
	 * @param info
	 *            当前将保存的表
	 */
	public CopyTableFrameTable(Session session, TableInfo info) {
		this.session = session;
		this.info = info;
		init();
	}

	private void init() {

		// 表的面板
		JPanel tbPanel = new JPanel(new BorderLayout());

		// 所需元素
		HashMap<Integer, MyCell> row = null;
		MyCell c_1 = null;
		MyCell c_2 = null;
		// 目录与模式
		MyCell me_catalog = null;
		MyCell me_schema = null;

		// 分割面板
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// 获取当前库的目录、模式、表名称组
		Vector<String> catVec = NodeTools.getCatalogNames(session, info);
		// The same three name lists feed both grids, so the source and target combos offer
		// identical choices.
		Vector<String> schVec = NodeTools.getSchemaNames(session, info);
		Vector<String> tbVec = NodeTools.getTableNames(session, info);

		// 分别添加目录、模式组

		// 添加目录，包含目录名与目录所指向的值
		if (info.getTableCatalog() != null) {
			row = new HashMap<Integer, MyCell>();
			// Keying by size() gives consecutive indices from 0, which the 0..size-1 loop in
			// refresh() depends on.
			tableData.put(tableData.size(), row);
			c_1 = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null,
					"Catalog"), false, null);
			c_2 = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Catalog", catVec,
					info.getTableCatalog()), false, null);
			row.put(0, c_1);
			row.put(1, c_2);
			me_catalog = c_2;
			me_catalog.setSession(session);
		}
		// 添加模式，包含模式名称与模式所指向的值
		if (info.getTableSchema() != null) {
			row = new HashMap<Integer, MyCell>();
			tableData.put(tableData.size(), row);
			c_1 = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null,
					"Schema"), false, null);
			c_2 = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Schema", schVec,
					info.getTableSchema()), false, null);
			row.put(0, c_1);
			row.put(1, c_2);
			me_schema = c_2;
			// The catalog cell is linked to the schema cell only when both rows exist. The schema
			// cell is linked to the table combo further down.
			if (me_catalog != null)
				me_catalog.setSubCell(me_schema);
			me_schema.setSession(session);
		}
		// 添加表名称
		row = new HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
		c_1 = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"),
				false, null);
		// 只允许真实的数据库表
		c_2 = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Table", tbVec,
				info.getName()), false, null);

		row.put(0, c_1);
		row.put(1, c_2);
		// With no schema row, the table combo gets no link, even when a catalog row exists.
		if (me_schema != null)
			me_schema.setSubCell(c_2);

		// 设置面板属性
		PropertiesPanel propPanel = new PropertiesPanel(tableData,
				MyCell.PROP_NAMES);

		propPanel.setOpaque(true);
		tbPanel.add(propPanel,BorderLayout.CENTER);
		splitPane.setTopComponent(tbPanel);

		/*
		 * 
		 * 以下为新建表信息
		 * 
		 */

		// 目录与模式
		me_catalog = null;
		me_schema = null;
		// 添加目录，包含目录名与目录所指向的值
		if (info.getTableCatalog() != null) {
			row = new HashMap<Integer, MyCell>();
			newTbData.put(newTbData.size(), row);
			c_1 = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null,
					"Catalog"), false, null);
			c_2 = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Catalog", catVec,
					info.getTableCatalog()), false, null);
			row.put(0, c_1);
			row.put(1, c_2);
			me_catalog = c_2;
			me_catalog.setSession(session);
		}
		// 添加模式，包含模式名称与模式所指向的值
		if (info.getTableSchema() != null) {
			row = new HashMap<Integer, MyCell>();
			newTbData.put(newTbData.size(), row);
			c_1 = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null,
					"Schema"), false, null);
			c_2 = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Schema", schVec,
					info.getTableSchema()), false, null);
			row.put(0, c_1);
			row.put(1, c_2);
			me_schema = c_2;
			if (me_catalog != null)
				me_catalog.setSubCell(me_schema);
			me_schema.setSession(session);
		}
		// 添加表名称
		row = new HashMap<Integer, MyCell>();
		newTbData.put(newTbData.size(), row);
		c_1 = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"),
				false, null);
		// 新表名称由用户输入
		c_2 = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table", null,
				""), false, null);

		row.put(0, c_1);
		row.put(1, c_2);

		// 设置面板属性
		PropertiesPanel newTbPropPanel = new PropertiesPanel(newTbData,
				MyCell.PROP_NAMES);

		tbPanel = new JPanel();
		tbPanel.setLayout(new BoxLayout(tbPanel, BoxLayout.Y_AXIS));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		JLabel lab = new JLabel("New Table : ");
		labelPanel.add(lab);
		labelPanel.add(Box.createHorizontalGlue());
		tbPanel.add(labelPanel);
		newTbPropPanel.setOpaque(true);
		tbPanel.add(newTbPropPanel);
		splitPane.setDividerSize(5);
		splitPane.setBottomComponent(tbPanel);

		// 面板的初始比例
		splitPane.setDividerLocation(160);
		this.setLayout(new BorderLayout());
		this.add(splitPane,BorderLayout.CENTER);
	}

	/** 刷新 */
	public boolean refresh() {
		String catalog = null;
		String schema = null;
		String table = null;
		// 读取新表的目录、模式与表名称
		for (int i = 0; i < newTbData.size(); i++) {
			// Rows without a value cell or property are skipped instead of failing.
			if (newTbData.get(i) == null || newTbData.get(i).get(1) == null
					|| newTbData.get(i).get(1).getProperty() == null) {
				continue;
			}
			if ("Catalog".equals(newTbData.get(i).get(1).getProperty()
					.getName())) {
				catalog = newTbData.get(i).get(1).getValue();
			} else if ("Schema".equals(newTbData.get(i).get(1).getProperty()
					.getName())) {
				schema = newTbData.get(i).get(1).getValue();
			} else if ("Table".equals(newTbData.get(i).get(1).getProperty()
					.getName())) {
				table = newTbData.get(i).get(1).getValue();
			}
		}
		// Blank entries become null, so a schema of "  " is treated like no schema when the table
		// name is built.
		if (catalog != null && catalog.trim().length() == 0)
			catalog = null;
		if (schema != null && schema.trim().length() == 0)
			schema = null;
		// 必须要有表名称
		if (table.length() == 0) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_TABLE);
			return false;
		}
		
		// These fields change only after the name check passes, so a failed refresh leaves the
		// TableInfo as it was.
		info.setTableCatalog(catalog);
		info.setTableSchema(schema);
		info.setName(table);
		return true;
	}
}
