/*
 * A Swing panel with fixed pixel positions for choosing a connection, schema and table when
 * building an SQL statement. Picking a connection loads its schemas, picking a schema loads its
 * tables, and picking a table runs setTable. The enableUpdate flag stops that chain while the
 * constructor or setDBS fills the boxes; setDBS then runs changeDatabase once. In select mode the
 * panel also keeps an ordered list of chosen tables with aliases, held index for index in step
 * with the build data's selected-table vector, and refresh() makes the select-column list match
 * it.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 选择数据的数据库、表、字段...
 */
public class TablePanel extends JPanel implements BuildDefines {

	private static final long serialVersionUID = 8491115525931493873L;
	
	//数据库选择组件group
	private JComboBox dbsBox = new JComboBox();          //数据库（下拉列表）
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG+" : ");
	/**
	 * Catalog choices are read by change(), add() and setTable(), but no code here fills this box
	 * apart from clearing it.
	 */
	private JComboBox catalogBox = new JComboBox();      //目录（下拉列表）
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA+" : ");
	private JComboBox schemaBox = new JComboBox();       //模式（下拉列表）
    /**
     * Choosing a table here runs setTable(), which in insert, update and delete modes rebuilds
     * that mode's column list.
     */
    private JComboBox tableBox = new JComboBox();        //表（列表）
	private JList tableList = new JList();
	/**
	 * Display names, either "schema.table" or just "table" when the schema is null, at the same
	 * index as the matching TableData in the build data's selected tables; every change to one
	 * vector is made to the other.
	 */
	private Vector<String> tables = new Vector<String>();//已选择列表,用于tableList的显示
	private JLabel label = null;
	private JButton addButton = new JButton(MSG.BUTTON_ADD);
	private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);
	private JButton upButton = new JButton(ADefines.UP_ICON);
	private JButton downButton = new JButton(ADefines.DOWN_ICON);
	
	private JTextField aliasField = new JTextField();    //输入 : as 别名
	/**
	 * Alias of the row selected in the list, edited here and saved by update(); aliasField is only
	 * used for new rows in add().
	 */
	private JTextField vAliasField = new JTextField();
	private JButton updateButton = new JButton(MSG.BUTTON_UPDATE);
	
	/**
	 * Session of the connection last looked up by add(), changeDatabase() or setTable(); add() and
	 * setTable() keep the old value when the lookup finds no node.
	 */
	private Session session = null;
	/**
	 * Controls both which controls initialize() adds and what setTable() and refresh() change in
	 * the build data.
	 */
	private int buildMode = BUILD_SELECT;
	
	//用于设定是不是从数据库取数据
	private boolean enableUpdate = true;

	/**
	 * Constructor.
	 */
	public TablePanel() {
		
		initialize();
	}
	
	/**
	 * Constructor.
	 */
	public TablePanel(int buildMode) {
		
		// The finally block sets enableUpdate back to true even if initialize() throws, so the
		// listeners are never left silenced.
		this.buildMode = buildMode;

		//这里要强行让数据库等不动作
		try {
			enableUpdate = false;

			initialize();
		} finally {
			//恢复数据库等动作
			enableUpdate = true;
		}
	}

	/**
	 * 初始化组件
	 */
	private void initialize() {

		// A null layout means every child needs explicit bounds; the fixed 600x430 bounds below
		// depend on this.
		setLayout(null);
		
		// x1 is the label column, x2 the combo and list column, x3 the right-hand alias and button
		// column; each row moves down by 30 or 40 pixels.
		int y1 = 15, x1 = 15, x2 = 80, x3 = 300, height = 18;

		JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION+" : ");
		dbsLabel.setBounds(x1, y1, 80, height);
		dbsBox.setBounds(x2, y1, 200, height);
		dbsBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Filling or clearing the boxes can fire this listener, so it is ignored while
					// enableUpdate is false.
					if ( enableUpdate )
						changeDatabase();
				}
			}
		);
		
		y1 += 30;
		catalogLabel.setBounds(x1, y1, 80, height);
		catalogBox.setBounds(x2, y1, 200, height);
		// Changing the catalog reloads nothing; its value is only used on the next schema or table
		// reload.
		catalogBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			}
		);
		
		
		y1 += 30;
		schemaLabel.setBounds(x1, y1, 80, height);
		schemaBox.setBounds(x2, y1, 200, height);
		schemaBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Filling the schema box from changeDatabase() would call change() here as
					// well; with enableUpdate false only the explicit call at the end of
					// changeDatabase() runs.
					if ( enableUpdate )
						change();
				}
			}
		);

		y1 += 30;
		label = new JLabel(MSG.LABEL_TABLE+" : ");
		label.setBounds(x1, y1, 80, height);
		tableBox.setBounds(x2, y1, 200, height);
		tableBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Adding the first table name to an empty box selects it, so with updates
					// enabled, loading a schema's tables also runs setTable() for that first
					// table.
					if ( enableUpdate )
						setTable();
				}
			}
		);
		
		JLabel aliasLabel = new JLabel("as");
		aliasLabel.setBounds(x3-5, y1, 20, height);
		aliasField.setBounds(x3+20, y1, 160, height);
		
		y1 += 40;
		addButton.setBounds(x2+25, y1, 60, height);
		addButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					add();
				}
			}
		);
		
		rmButton.setBounds(x2+90, y1, 60, height);
		rmButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					remove();
				}
			}
		);
		// Remove, up, down and update stay disabled until a list row is selected.
		rmButton.setEnabled(false);
		
		y1 += 40;
		// The up and down buttons sit 80 and 110 pixels below the top of the list, next to it in
		// the right-hand column.
		upButton.setBounds(x3, y1+80, 60, height);
		upButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					up();
				}
			}
		);
		downButton.setBounds(x3, y1+110, 60, height);
		downButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					down();
				}
			}
		);

		tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableList.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Each row action needs a selected index, so all four buttons follow whether
					// one exists.
					rmButton.setEnabled(tableList.getSelectedIndex() >= 0);
					upButton.setEnabled(tableList.getSelectedIndex() >= 0);
					downButton.setEnabled(tableList.getSelectedIndex() >= 0);
					updateButton.setEnabled(tableList.getSelectedIndex() >= 0);
					//显示List框被选中的项中的"as"属性，
					//用界面右边的输入框显示。
					int index = tableList.getSelectedIndex();
					if ( index >= 0 ) {
						// This relies on the list index matching the index in the selected-table
						// vector; a null alias is shown as an empty field.
						String alias = Manager.getBuildFrame().getBuildData()
			            .getSelectedTables().get(index).getAlias();
					
						vAliasField.setText(alias==null?"":alias);
					}
				}
			}
		);
		JScrollPane tableScrollPane = new JScrollPane(tableList);
		tableScrollPane.setBounds(x2, y1, 200, 170);
		
		JLabel vAliasLabel = new JLabel("as");
		vAliasLabel.setBounds(x3-5, y1, 20, height);
		vAliasField.setBounds(x3+20, y1, 160, height);

		updateButton.setBounds(x3-5, y1+30, 60, height);
		updateButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					update();
				}
			}
		);

		add(dbsLabel);
		add(dbsBox);
		add(catalogLabel);
		add(catalogBox);
		add(schemaLabel);
		add(schemaBox);
		add(label);
		add(tableBox);
		
		// In the other modes only the selection combos appear; the list, alias fields and buttons
		// are created but never added.
		if ( buildMode == BUILD_SELECT ) {
			add(aliasLabel);
			add(aliasField);
			add(addButton);
			add(updateButton);
			add(rmButton);
			add(upButton);
			add(downButton);
			add(tableScrollPane);
			add(vAliasLabel);
			add(vAliasField);
		}
		
		setPreferredSize(new Dimension(600, 400));
		setBounds(0, 0, 600, 430);
	}

	/**
	 * 选择select的表并添加。加入到List中，而且列选择界面的表名也要刷新。
	 */
	private void add() {

		// Reads the current combo selections and the typed alias, then appends one TableData to
		// the shared selected tables and its display name to the list.
		String dbName = Tools.getSelectedItem(dbsBox);
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		String table = Tools.getSelectedItem(tableBox);
		String alias = aliasField.getText().trim();

		// The session is looked up again so the new TableData uses the connection named in dbsBox
		// at the time of the click.
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if( dbNode!=null && dbNode.getInfo()!=null )
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		
		if ( session == null ) {
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		} else {
			
			//加入选择的表的数据文件
			if ( !isTableAdded(schema, table) ) {
				
				// The quote string comes from the connection's database settings and is stored
				// with the table for later SQL text.
				TableData tableData = new TableData();
				tableData.setSession(session);
				tableData.setDbName(dbName);
				tableData.setCatalog(catalog);
				tableData.setSchema(schema); 
				tableData.setTable(table);
				tableData.setQuote(session.getDbSubData().getQuote());
				
				if ( alias.length() > 0 ) {
					tableData.setAlias(alias);
					// With a null table every existing alias counts, so a clash returns here
					// before the table is added and before refresh(); the typed alias stays in the
					// field.
					if ( isAliasExist(null, alias) ) {
						ShowMessage.showError(SException.getMessage(MSG.TXP0010, alias));
						return;
					}
				}
				
				// The shared vector is appended before the display vector, keeping both at the
				// same length and order.
				Manager.getBuildFrame().getBuildData().getSelectedTables().add(tableData);
				
				String tbName = schema==null?table:(schema + "." + table);
				tables.add(tbName);
				tableList.setListData(tables);
				tableList.repaint();
			}
			
			// The current table is now in the list (or already was), so adding it again is
			// disabled until another table is chosen.
			addButton.setEnabled(false);
			rmButton.setEnabled(false);
			aliasField.setText("");
		}
		
		// Adds column entries for the new table to the select-column list.
		refresh();		
		
		// The connection box is locked while any table is selected, so all selected tables come
		// from one connection.
		dbsBox.setEnabled(Manager.getBuildFrame().getBuildData()
                    .getSelectedTables().size() == 0);
	}

	/**
	 * 选择不要的表并删除。
	 */
	private void remove() {

		// Removes the row from both parallel vectors at the same index, then picks a new selection
		// and syncs the column list.
		int selectedIdx = tableList.getSelectedIndex();
		if ( selectedIdx >= 0 ) {
			//删除选定的表
			Manager.getBuildFrame().getBuildData().getSelectedTables().remove(selectedIdx);
			
			tables.remove(selectedIdx);
			tableList.setListData(tables);
			tableList.repaint();
		}

		// Removing index 1 of three rows keeps index 1, which now holds the former third row;
		// removing the last row selects the new last row.
		if ( selectedIdx > 0 && selectedIdx < tables.size() ) {
			tableList.setSelectedIndex(selectedIdx);
		} else {
			tableList.setSelectedIndex(tables.size()-1);
		}
		
		String schema = Tools.getSelectedItem(schemaBox);
		String table = Tools.getSelectedItem(tableBox);
		// The removed table may be the one shown in the combos, so the add button is checked
		// again.
		addButton.setEnabled(!isTableAdded(schema, table));
		
		refresh();
		
		// Once the list is empty the connection can be changed again.
		dbsBox.setEnabled(Manager.getBuildFrame().getBuildData()
				    .getSelectedTables().size() == 0);
	}
	
	/**
	 * Update a table's alias.
	 */
	private void update() {
		
		// Only the alias changes; the display name holds no alias, so the list text stays the
		// same.
		int selectedIdx = tableList.getSelectedIndex();
		if ( selectedIdx >= 0 ) {
			
			String table = Manager.getBuildFrame().getBuildData()
	                .getSelectedTables().get(selectedIdx).getTable();
			
			String alias = vAliasField.getText().trim();
			// An empty field clears the alias; isAliasExist() treats null as no clash.
			if ( alias.length() == 0 )
				alias = null;
			
			// Rows whose table name equals the selected one are skipped, so keeping the same alias
			// is allowed: with A as x and B as y, setting A to x passes, setting A to y fails.
			if ( isAliasExist(table, alias) ) {
				ShowMessage.showError(SException.getMessage(MSG.TXP0010, alias));
				return;
			}
			
			Manager.getBuildFrame().getBuildData()
                .getSelectedTables().get(selectedIdx).setAlias(alias);
			
			// Resetting the list data clears its selection, so the row is selected again below,
			// which also refreshes the alias field.
			tableList.setListData(tables);
			tableList.repaint();
			
			tableList.setSelectedIndex(selectedIdx);
			
			refresh();
		}
	}
	
	/**
	 * 调整表顺序
	 */
	private void up() {
		
		// Moving row 2 up takes it out of both vectors and puts it back at index 1, then moves the
		// selection with it; row 0 cannot move.
		int selectedIdx = tableList.getSelectedIndex();
		if ( selectedIdx > 0 ) {
			
			// The shared vector is reordered too, since its order is the order the tables are used
			// in the built statement.
			TableData tableData = Manager.getBuildFrame().getBuildData()
                    .getSelectedTables().remove(selectedIdx);
			Manager.getBuildFrame().getBuildData().getSelectedTables().insertElementAt(tableData, selectedIdx-1);
			
			String tbName = tables.remove(selectedIdx);
			tables.insertElementAt(tbName, selectedIdx-1);
			tableList.setListData(tables);
			tableList.repaint();
			
			tableList.setSelectedIndex(selectedIdx-1);
		}
	}
	
	/**
	 * 调整表顺序
	 */
	private void down() {
		
		int selectedIdx = tableList.getSelectedIndex();
		// The last row cannot move down; otherwise the same steps as up() are applied at index
		// plus one.
		if ( selectedIdx >= 0 && selectedIdx < tables.size()-1 ) {
			
			TableData tableData = Manager.getBuildFrame().getBuildData()
                    .getSelectedTables().remove(selectedIdx);
			Manager.getBuildFrame().getBuildData().getSelectedTables().insertElementAt(tableData, selectedIdx+1);
			
			String tbName = tables.remove(selectedIdx);
			tables.insertElementAt(tbName, selectedIdx+1);
			tableList.setListData(tables);
			tableList.repaint();
			
			tableList.setSelectedIndex(selectedIdx+1);
		}
	}

	/**
	 * 将数据库列表中各名输入到数据库下拉列表框中。
	 * @param dbs 数据库列表
	 */
	public void setDBS(Vector<String> dbs) {

		//这里要强行让数据库等不动作
		try {
			// Clearing and filling the boxes would fire their listeners, so they are silenced and
			// the one reload is done by calling changeDatabase() directly.
			enableUpdate = false;
			dbsBox.removeAllItems();
			catalogBox.removeAllItems();
			schemaBox.removeAllItems();
			tableBox.removeAllItems();
			
			// With no connections all four boxes stay empty; the finally block still turns updates
			// back on.
			if ( dbs==null || dbs.size()==0 )
				return;
			
			for ( int i = 0; i < dbs.size(); ++i ) {
				
				dbsBox.addItem(dbs.elementAt(i));
			}
			
			// Loads schemas and tables for the connection that was selected when the first item
			// was added.
			changeDatabase();
			
		} finally {
			//恢复数据库等动作
			enableUpdate = true;
		}
	}

	/**
	 * 刷新数据．
	 */
	private void refresh() {

		// In select mode the select-column list is made to match the selected tables: columns of
		// removed tables are dropped and tables with no columns yet get all their columns
		// appended.
		if ( buildMode == BUILD_SELECT ) {
			
			//遍历tables,将记录取出 --> columns[]
			Vector<TableData> tables = Manager.getBuildFrame().getBuildData().getSelectedTables();
			//遍历columns ,将没有选定的tables的记录删除掉
			Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
			ColumnData colData = null;
			
			//记录已经在columns中存在的tableData
			Vector<TableData> existTables = new Vector<TableData>();
			// The loop runs backwards so that remove(i) does not shift rows that have not been
			// checked yet.
			for ( int i = columnData.size()-1; i >= 0; i-- ) {
				
				// Uses contains(), so matching follows TableData.equals; columns of tables still
				// selected are kept, with any settings made on them.
				if ( tables.contains(columnData.get(i).getTableData()) ) {
					//记录已经在columns中存在的tableData
					if ( !existTables.contains(columnData.get(i).getTableData()) )
						existTables.add(columnData.get(i).getTableData());
				} else {
					//如果该表没有被选中，将其对应的数据列删除
					columnData.remove(i);				
				}
			}
			
			//将没有在columns中存在的tables写入columns中
			for ( int i = 0; i < tables.size(); ++i ) {
				
				// Only tables with no column entries yet are loaded, so one refresh never adds a
				// table's columns twice.
				if ( !existTables.contains(tables.get(i)) ) {

					String catalog = tables.get(i).getCatalog();
					String schema = tables.get(i).getSchema();
					if ( tables.get(i).getSession() != null ) {
						
						Vector<String> columns =
							NodeTools.getColumnNames(tables.get(i).getSession(),
									catalog, schema, tables.get(i).getTable());
						
						Vector<ColumnInfo> colInfo =
							NodeTools.getColumnInfo(tables.get(i).getSession(),
									catalog, schema, tables.get(i).getTable());
						Vector<String> typeQuotaVec = 
							tables.get(i).getSession().getDbSubData().getDataTypesWithQuota();
						
						// When the column names, column info or quoted-type list cannot be read,
						// the table gets no entries and the next refresh tries it again.
						if ( columns==null || columns.size()==0 ||
							 colInfo==null || colInfo.size()==0 || 
							 typeQuotaVec == null )
							continue;
						
						for ( int k = 0; k < columns.size(); ++k ) {
							
							colData = new ColumnData();
							colData.setTableData(tables.get(i));
							colData.setColName(columns.get(k));
							// Column k and colInfo entry k are matched by position; isQuota()
							// returns false if colInfo is shorter.
							colData.setQuote(isQuota(typeQuotaVec, colInfo, k));
							columnData.add(colData);
						}
					}
				}
			}
			
			
		} else if( buildMode == BUILD_INSERT || buildMode == BUILD_UPDATE ) {
		}
	}
	
	/**
	 * 该列的类型是否需要引号
	 */
	private boolean isQuota(Vector<String> typeQuotaVec, Vector<ColumnInfo> colInfo, int index) {
		
		// Decides whether values of column index should be quoted by checking whether its type
		// name, in lower case, is in the connection's list of quoted types.
		if ( typeQuotaVec==null || colInfo==null || colInfo.size()<=index )
			return false;
		
		//getTypeName()函数返回null(字段类型未知)
		if ( colInfo.get(index).getTypeName() == null )
			return false;
		
		// A type name "VARCHAR" is checked as "varchar", so the list is expected to hold
		// lower-case names.
		return typeQuotaVec.contains(colInfo.get(index).getTypeName().toLowerCase());
	}
	
	/**
	 * 选中的数据库改变
	 */
	private void changeDatabase() {
		
		// Looks up the session for the chosen connection, fills the schema box from it, then
		// reloads the tables.
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if( dbNode!=null && dbNode.getInfo()!=null )
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		else
			session = null;
		
		// A failed lookup clears the session, so the error is shown instead of using the
		// previous connection.
		if ( session != null ) {
			// The connection node is looked up again here rather than reusing dbNode.
			Vector<String> schemaVec = NewNodeTools.getSchemas(NewNodeTools.getConnection(dbName));
			schemaBox.removeAllItems();
			for ( int i = 0; i < schemaVec.size(); ++i ) {
				schemaBox.addItem(schemaVec.elementAt(i));
			}
			// A connection without schemas has its schema controls disabled; change() then reads a
			// null schema.
			schemaLabel.setEnabled(schemaVec.size() > 0);
			schemaBox.setEnabled(schemaVec.size() > 0);
		} else {
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		}
		
		// Runs even when the lookup failed; with a null session change() only empties the table
		// box.
		change();
	}
	
	/**
	 * 选中的模式改变，刷新表列表
	 */
	private void change() {
		
		// Clears the table box and fills it with the tables of the chosen catalog and schema in
		// the current session.
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
			
		// The box is emptied even without a session, so tables of an earlier connection are never
		// left showing.
		tableBox.removeAllItems();
		if( session != null ) {

			Vector<String> vec = NodeTools.getTableNames(session, catalog, schema);
			if( vec!=null && vec.size() > 0 ) {

				for( int i = 0; i < vec.size(); ++i ) {
					tableBox.addItem(vec.elementAt(i));
				}

			} else {

				// An empty schema leaves nothing to add; setTable() enables the button again for
				// the next table it handles.
				addButton.setEnabled(false);
			}
		}
	}

	/**
	 * 选中的表改变
	 */
	private void setTable() {

		// Handles a new table choice: in insert, update or delete mode it rebuilds that mode's
		// column list, and in every mode it updates the add button.
		String dbName = Tools.getSelectedItem(dbsBox);
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		String table = Tools.getSelectedItem(tableBox);
		
		// Clearing or refilling the table box can leave no selection, which would otherwise reach
		// the lookups with a null or blank name.
		if ( table==null || table.trim().length()==0 )
			return;
		
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if( dbNode!=null && dbNode.getInfo()!=null )
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();

		if ( session == null ) {
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		} else {

			Vector<ColumnData> columnData = null;
			TableData tableData = null;
			// BUILD_INSERT fills the insert data, BUILD_UPDATE the update data and BUILD_DELETE
			// the delete data; any other mode changes only the add button below.
			if ( buildMode == BUILD_INSERT ) {

				tableData = Manager.getBuildFrame().getBuildData().getInsertData();
				columnData = Manager.getBuildFrame().getBuildData().getInsertColData();
			} else if ( buildMode == BUILD_UPDATE ){

				tableData = Manager.getBuildFrame().getBuildData().getUpdateData();
				columnData = Manager.getBuildFrame().getBuildData().getUpdateColData();
			} else if ( buildMode == BUILD_DELETE ){

				tableData = Manager.getBuildFrame().getBuildData().getDeleteData();
				columnData = Manager.getBuildFrame().getBuildData().getDeleteColData();
			}
			
			// Only the insert, update and delete modes set both values; in select mode this block
			// is skipped.
			if ( columnData!=null && tableData!=null ) {
			
				tableData.setSession(session);
				tableData.setDbName(dbName);
				tableData.setSchema(schema);
				tableData.setTable(table);
				tableData.setQuote(session.getDbSubData().getQuote());

				// Columns of the previously chosen table are dropped, since each of these modes
				// works on one table.
				columnData.removeAllElements();
				
				Vector<ColumnInfo> colInfo = 
					NodeTools.getColumnInfo(session, catalog, schema, table);
				Vector<String> typeQuotaVec = 
					session.getDbSubData().getDataTypesWithQuota();
				
				Vector<String> columns = NodeTools
						.getColumnNames(session, catalog, schema, table);
				
				if ( columns != null && columns.size() > 0 ) {
					ColumnData colData = null;
					for( int k = 0; k < columns.size(); ++k ) {

						colData = new ColumnData();
						colData.setTableData(tableData);
						colData.setColName(columns.get(k));
						// Each column's quote flag comes from its type, matched by position as in
						// refresh().
						colData.setQuote(isQuota(typeQuotaVec, colInfo, k));
						columnData.add(colData);
					}
				}
			}
		}
		
		// In non-select modes the selected-table vector is normally empty, so this usually enables
		// the button.
		addButton.setEnabled(!isTableAdded(schema, table));
	}
	
	/**
	 * 表名的别名是否已经存在
	 * @param table 表名, 如果表名不为空,则忽略表名为此的表.
	 * @param alias 表名的别名
	 * @return 是否存在
	 */
	private boolean isAliasExist(String table, String alias) {
		
		// A null or empty alias never clashes, so tables without aliases can be added or updated
		// freely.
		if ( alias==null || alias.length()==0 )
			return false;
		
		Vector<TableData> tables = Manager.getBuildFrame().getBuildData().getSelectedTables();
		
		for ( int i = 0; i < tables.size(); ++i ) {
			
			if ( alias.equals(tables.get(i).getAlias()) ) {
				
				// With table null (from add()) any equal alias counts; otherwise rows for that
				// same table name are skipped.
				if ( table==null || !table.equals(tables.get(i).getTable()) )
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 表名是否已经加入
	 * @param table 表名
	 * @return 是否存在
	 */
	private boolean isTableAdded(String schema, String table) {
		
		// Checks whether schema.table is already in the shared selected tables; a null schema
		// matches by table name only.
		Vector<TableData> tables = Manager.getBuildFrame().getBuildData().getSelectedTables();
		
		// No selections or no table name means nothing can be added yet, so add stays possible.
		if ( tables.size() == 0 || table == null )
			return false;
		
		boolean found = false;
		
		// First requires some selected table in the same schema; the table name is then matched
		// against selected tables in that same schema, so a same-named table in another schema
		// does not count as added.
		if ( schema != null ) {
		
			for ( int i = 0; i < tables.size(); ++i ) {
				
				if ( schema.equals(tables.get(i).getSchema()) ) {
					found = true;
					break;
				}
			}
			
			if ( !found )
				return false;
		}
		
		// With selected HR.EMP, asking for (SALES, EMP) returns false at the schema check above,
		// (HR, EMP) returns true and (null, EMP) returns true.
		for ( int i = 0; i < tables.size(); ++i ) {
			
			if ( table.equals(tables.get(i).getTable())
					&& (schema == null || schema.equals(tables.get(i).getSchema())) )
				return true;
		}
		
		return false;
	}
}
