/*
 * A Swing dialog in which the user picks a connection, an object kind, a catalog, a schema and one
 * object, then gets that object's DDL text shown in SQLFrame. The constructor stores the
 * connection names and calls initialize, which lays out the widgets and wires listeners so that
 * picking a connection runs changeDatabase, picking a catalog runs changeCatalog, and picking a
 * kind or schema runs change. change fills optionBox and optionVec side by side. next then hands
 * the selected entry to the matching getXDDL method. The session and the index pairing of
 * optionBox with optionVec are the state all these methods share.
 */
package com.lorletec.dtsql.gui.tools.view;

import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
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
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ViewFrame extends JFrame{

	private static final long serialVersionUID = 7612360758778781344L;

	/**
	 * These strings serve both as the items shown in buildBox and as the keys matched in change
	 * and next, so changing one changes both the display and the dispatch.
	 */
	public static final String TABLE = "Table";
	public static final String VIEW = "View";
	public static final String INDEX = "Index";
	public static final String PROCEDURE = "Procedure";
	public static final String FUNCTION = "Function";
	public static final String TRIGGER = "Trigger";
	
	//顶端选择
	private JComboBox dbsBox = new JComboBox();
	/**
	 * Holds only the object kinds the session's settings enable; changeDatabase refills it for
	 * each connection.
	 */
	private JComboBox buildBox = new JComboBox();
	
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();								//库名选择
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();								//模式名选择
	private JComboBox optionBox = new JComboBox();
	/**
	 * Entry i is the Info object behind item i of optionBox, and every getXDDL method reads it by
	 * the box's selected index.
	 */
	private Vector<Info> optionVec = new Vector<Info>();
	private JLabel label = null;
	private JButton nextButton = new JButton(MSG.BUTTON_NEXT);
	/**
	 * Set by changeDatabase and left null when the connection node or its info is missing; change
	 * and changeCatalog do nothing while it is null.
	 */
	private Session  session = null;
	private Vector<String> dbs = null;
	public ViewFrame(
			Vector<String> dbs,
			String action,
			String db,
			String catalog,
			String schema,
			String option
			){
		
		// Must be assigned before initialize, which iterates it to fill the connection box.
		this.dbs = dbs;
		
		initialize();
		
		//设置预选项
		if(db!=null)dbsBox.setSelectedItem(db);
		if(catalog!=null)catalogBox.setSelectedItem(catalog);
		if(schema!=null)schemaBox.setSelectedItem(schema);
		if(action!=null)buildBox.setSelectedItem(action);
		if(option!=null)optionBox.setSelectedItem(option);
	}

	private void initialize() {
		this.setTitle(MSG.TITLE_VIEW);
		// With no layout manager, every component is placed by setBounds: labels at x1, boxes at
		// x2, and each row 30 pixels below the last.
		this.getContentPane().setLayout(null);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		int height = 15;
		int x1 = 10;
		int x2 = 75;
		JLabel label_dbs = new JLabel(MSG.LABEL_CONNECTION + " : ");
		label_dbs.setBounds(x1, height, 80, 20);
		dbsBox.setBounds(x2, height, 200, 20);
		// The names are added before the listener is attached, so filling the box does not run
		// changeDatabase once per item; the explicit call below loads the selected connection
		// once.
		for(int i=0;i<dbs.size();i++){
			dbsBox.addItem(dbs.elementAt(i));
		}
		dbsBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ViewFrame.this.changeDatabase();
			}
		});
		// Runs before the catalog and kind listeners exist and fills catalogBox and buildBox,
		// which the next rows rely on.
		changeDatabase();
		
		height += 30;
		JLabel label_build = new JLabel(MSG.LABEL_ACTION + " : ");
		label_build.setBounds(x1, height, 80, 20);
		buildBox.setBounds(x2, height, 200, 20);
		// buildBox stays empty when changeDatabase found no session, hence the count check.
		if(buildBox.getItemCount() > 0)buildBox.setSelectedIndex(0);
		buildBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ViewFrame.this.change();
			}
		});
		
		height += 30;
		catalogLabel.setBounds(x1, height, 80, 20);
		catalogBox.setBounds(x2, height, 200, 20);
		catalogBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ViewFrame.this.changeCatalog();
			}
		});
		// Needs the session set by changeDatabase above; otherwise it returns and the schema box
		// stays empty.
		changeCatalog();
		
		height += 30;
		schemaLabel.setBounds(x1, height, 80, 20);
		schemaBox.setBounds(x2, height, 200, 20);
		schemaBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// A schema change lists the objects again, whereas a catalog change only reloads
				// the schema list.
				ViewFrame.this.change();
			}
		});

		height += 30;
		label = new JLabel(MSG.LABEL_TABLE + " : ");
		label.setBounds(x1, height, 80, 20);
		optionBox.setBounds(x2, height, 200, 20);
		
		height += 40;
		nextButton.setBounds(60, height, 75, 20);
		nextButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ViewFrame.this.next();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CLOSE);
		cancelButton.setBounds(155, height, 75, 20);
		cancelButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ViewFrame.this.close();
			}
		});
		
		height += 40;
		
		this.getContentPane().add(label_dbs);
		this.getContentPane().add(dbsBox);
		this.getContentPane().add(catalogLabel);
		this.getContentPane().add(catalogBox);
		this.getContentPane().add(schemaLabel);
		this.getContentPane().add(schemaBox);
		this.getContentPane().add(label);
		this.getContentPane().add(optionBox);
		this.getContentPane().add(label_build);
		this.getContentPane().add(buildBox);
		this.getContentPane().add(nextButton);
		this.getContentPane().add(cancelButton);
		// Row heights trace as 15, 45, 75, 105 and 135, the buttons sit at 175, and height ends at
		// 215, so the preferred size is 300 by 245.
		this.setPreferredSize(new Dimension(300,height + 30));
		this.pack();
		this.setLocationRelativeTo(this);
		// Called last, once the kind, catalog and schema boxes are filled, so the object list
		// matches the initial selection.
		change();
	}
	
	private void next(){
		String build = Tools.getSelectedItem(buildBox);
		String sql = "";
		// A kind matching none of the constants leaves sql empty, and an empty text is still
		// shown.
		if(TABLE.equals(build)){
			//查表
			sql = this.getTableDDL();
		}else if(VIEW.equals(build)){
			//查视图
			sql = this.getViewDDL();
		}else if(INDEX.equals(build)){
			//查索引
			sql = this.getIndexDDL();
		}else if(PROCEDURE.equals(build)){
			//查存储过程
			sql = this.getProcedureDDL();
		}else if(FUNCTION.equals(build)){
			//查函数
			sql = this.getFunctionDDL();
		}else if(TRIGGER.equals(build)){
			//查触发器
			sql = this.getTriggerDDL();
		}
		//显示
		SQLFrame.getInstance().showSQL(null, sql, null, false, false, NewLoader.ACTION_NONE);
		// The dialog closes after the hand-off even when the DDL text is empty.
		this.close();
	}
	
	private void close(){
		this.setVisible(false);
		this.dispose();
	}
	
	private void changeDatabase(){
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		// The session comes from the connection node's info, and is cleared when either is missing.
		session = null;
		if(dbNode!=null && dbNode.getInfo()!=null)
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		if(session != null){
			//库名
			Vector<String> catalogVec = NewNodeTools.getCatalogs(NewNodeTools.getConnection(dbName));
			catalogBox.removeAllItems();
			for(int i=0;i<catalogVec.size();i++)catalogBox.addItem(catalogVec.elementAt(i));
			// With no catalogs, the label and box are disabled instead of hidden.
			catalogLabel.setEnabled(catalogVec.size()>0);
			catalogBox.setEnabled(catalogVec.size()>0);
			
			//可操作对象
			buildBox.removeAllItems();
			// The order of these checks sets the order of the kinds, and the first one added
			// becomes the default selection.
			if(session.getDbSubData().isNodeViewEnabled(STreeNode.NODE_TABLES)){
				buildBox.addItem(TABLE);
			}
			if(session.getDbSubData().isNodeViewEnabled(STreeNode.NODE_VIEWS)){
				buildBox.addItem(VIEW);
			}
			if(session.getDbSubData().isNodeViewEnabled(STreeNode.NODE_INDEXES)){
				buildBox.addItem(INDEX);
			}
			if(session.getDbSubData().isNodeViewEnabled(STreeNode.NODE_TRIGGERS)){
				buildBox.addItem(TRIGGER);
			}
			if(session.getDbSubData().isNodeViewEnabled(STreeNode.NODE_FUNCTIONS)){
				buildBox.addItem(FUNCTION);
			}
			if(session.getDbSubData().isNodeViewEnabled(STreeNode.NODE_PROCEDURES)){
				buildBox.addItem(PROCEDURE);
			}
		}else{
			// Without a session, only the error is shown; the catalog and kind boxes keep whatever
			// the previous connection put in them.
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		}
	}
	
	private void change(){
		//获取库名、模式
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		// A blank schema counts as no schema, so the lookups below do not filter on an empty
		// string.
		if(schema!=null && schema.trim().length()==0)schema = null;
		
		//获得可操作对象
		optionBox.removeAllItems();
		optionVec.removeAllElements();
		// This Info carries only the catalog and schema, and serves as the filter for each
		// NodeTools lookup.
		Info info = new Info();
		info.setTableCatalog(catalog);
		info.setTableSchema(schema);
		if(session != null){
			String build = Tools.getSelectedItem(buildBox);
			if(TABLE.equals(build)){
				//查表
				Vector<TableInfo> infos = NodeTools.getTableInfos(session, info);
				// Null entries are skipped in both lists together, which keeps optionVec aligned
				// with optionBox.
				if(infos!=null && infos.size()>0){
					for(int i=0;i<infos.size();i++)
						if(infos.get(i) != null){
							optionVec.add(infos.get(i));
							optionBox.addItem(infos.get(i).getName());
						}
				}
				label.setText(MSG.LABEL_TABLE + " : ");
			}else if(VIEW.equals(build)){
				//查视图
				Vector<TableInfo> infos = NodeTools.getViewInfos(session, info);
				if(infos!=null && infos.size()>0){
					for(int i=0;i<infos.size();i++)
						if(infos.get(i) != null){
							optionVec.add(infos.get(i));
							optionBox.addItem(infos.get(i).getName());
						}
				}
				label.setText(MSG.LABEL_VIEW + " : ");
			}else if(INDEX.equals(build)){
				//查索引
				Vector<IndexInfo> infos = NodeTools.getIndexInfos(session, info);
				if(infos!=null && infos.size()>0){
					for(int i=0;i<infos.size();i++)
						if(infos.get(i) != null){
							optionVec.add(infos.get(i));
							optionBox.addItem(infos.get(i).getIndexName());
						}
				}
				label.setText(MSG.LABEL_INDEX + " : ");
			}else if(PROCEDURE.equals(build)){
				//查存储过程
				Vector<ProcedureInfo> infos = NodeTools.getProcedureInfos(session, info, true);
				if(infos!=null && infos.size()>0){
					for(int i=0;i<infos.size();i++)
						if(infos.get(i) != null){
							optionVec.add(infos.get(i));
							optionBox.addItem(infos.get(i).getName());
						}
				}
				label.setText(MSG.LABEL_PROCEDURE + " : ");
			}else if(FUNCTION.equals(build)){
				//查函数
				Vector<ProcedureInfo> infos = NodeTools.getProcedureInfos(session, info, false);
				if(infos!=null && infos.size()>0){
					for(int i=0;i<infos.size();i++)
						if(infos.get(i) != null){
							optionVec.add(infos.get(i));
							optionBox.addItem(infos.get(i).getName());
						}
				}
				label.setText(MSG.LABEL_FUNCTION + " : ");
			}else if(TRIGGER.equals(build)){
				//查触发器
				Vector<TriggerInfo> infos = NodeTools.getTriggerInfos(session, info);
				if(infos!=null && infos.size()>0){
					for(int i=0;i<infos.size();i++)
						if(infos.get(i) != null){
							optionVec.add(infos.get(i));
							optionBox.addItem(infos.get(i).getTriggerName());
						}
				}
				// The label over the object box follows the chosen kind; a kind that matches
				// nothing leaves both the label and the emptied list as they are.
				label.setText(MSG.LABEL_TRIGGER + " : ");
			}
		}
	}
	
	
	/**
	 * 切换库时要求切换模式信息，有模式则显示模式信息，无模式则隐藏模式信息。
	 * 为了保持显示信息一致，需要总结一下信息显示、隐藏的思路：
	 * 连接切换时重新获取库信息，根据库信息显示或隐藏库提示信息；
	 * 库切换时重新获取模式信息，根据模式信息显示或隐藏模式提示信息；
	 * 模式切换时检查可操作内容。
	 */
	private void changeCatalog(){
		// Without a session or root node, the method returns before clearing, so the schema box
		// keeps its previous items.
		if(session == null || session.getRootNode()==null)return;
		
		//根据库名获取模式信息
		String catalog = Tools.getSelectedItem(catalogBox);
		Vector<String> schemaVec = null;
		schemaBox.removeAllItems();
		// With no catalog selected, schemas are read from the root node; otherwise from the node
		// of that catalog.
		if(catalog == null){
			schemaVec = NewNodeTools.getSchemas(session.getRootNode());
		}else{
			STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}
		if(schemaVec!=null && schemaVec.size()>0){
			for(int i=0;i<schemaVec.size();i++)schemaBox.addItem(schemaVec.get(i));
			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);
		}else{
			// An empty or null schema list disables the schema row, and change then treats the
			// schema as unset.
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);
		}
	}
	
	
	/**
	 * 获取表的DDL
	 */
	private String getTableDDL(){
		int idx = optionBox.getSelectedIndex();
		// An out-of-range index or an entry of the wrong type returns an empty string, which next
		// still shows.
		if(idx<0 || optionVec.size() <= idx || optionVec.get(idx) instanceof TableInfo == false)return "";
		if(session==null)return "";
		//重新读取字段序列
		TableInfo info = (TableInfo)optionVec.get(idx);
		if(info == null)return "";
		// Reloads the table with its columns; if the load throws, info keeps the listed object and
		// its DDL is built from that.
		try{
			info = session.getDbSubData().loadTableInfo(
					session, info, STreeNode.NODE_TABLE, true);
		}catch(Exception ex){
		}
		// A loader that returns null yields an empty string instead of a call with null.
		if(info == null)return "";
		return session.getDbSubData().getTableDDL(session, info);
	}
	
	/**
	 * 获取视图的DDL
	 */
	private String getViewDDL(){
		int idx = optionBox.getSelectedIndex();
		if(idx<0 || optionVec.size() <= idx || optionVec.get(idx) instanceof TableInfo == false)return "";
		if(session==null)return "";
		//重新读取字段序列
		TableInfo info = (TableInfo)optionVec.get(idx);
		if(info == null)return "";
		try{
			// Same steps as for tables, but loaded as a view node and printed by getViewDDL.
			info = session.getDbSubData().loadTableInfo(
					session, info, STreeNode.NODE_VIEW, true);
		}catch(Exception ex){
		}
		if(info == null)return "";
		return session.getDbSubData().getViewDDL(session, info);
	}
	
	/**
	 * 获取索引的DDL
	 */
	private String getIndexDDL(){
		int idx = optionBox.getSelectedIndex();
		if(idx<0 || optionVec.size() <= idx || optionVec.get(idx) instanceof IndexInfo == false)return "";
		if(session==null)return "";
		//重新读取字段序列
		IndexInfo info = (IndexInfo)optionVec.get(idx);
		if(info == null)return "";
		try{
			// Index details come from NewLoader; a failed load falls back to the listed IndexInfo.
			info = NewLoader.loadIndexInfo(session, info, true);
		}catch(Exception ex){
		}
		if(info == null)return "";
		return session.getDbSubData().getIndexDDL(session, info);
	}
	
	/**
	 * 获取存储过程的DDL
	 */
	private String getProcedureDDL(){
		int idx = optionBox.getSelectedIndex();
		if(idx<0 || optionVec.size() <= idx || optionVec.get(idx) instanceof ProcedureInfo == false)return "";
		if(session==null)return "";
		ProcedureInfo info = (ProcedureInfo)optionVec.get(idx);
		if(info == null)return "";
		// Procedures are not reloaded; the DDL is built from the object as listed.
		return session.getDbSubData().getProcedureDDL(session, info);
	}
	
	/**
	 * 获取函数的DDL
	 */
	private String getFunctionDDL(){
		int idx = optionBox.getSelectedIndex();
		if(idx<0 || optionVec.size() <= idx || optionVec.get(idx) instanceof ProcedureInfo == false)return "";
		if(session==null)return "";
		ProcedureInfo info = (ProcedureInfo)optionVec.get(idx);
		if(info == null)return "";
		// Functions share the procedure DDL builder, since both kinds are listed as ProcedureInfo.
		return session.getDbSubData().getProcedureDDL(session, info);
	}
	
	/**
	 * 获取触发器的DDL
	 */
	private String getTriggerDDL(){
		int idx = optionBox.getSelectedIndex();
		if(idx<0 || optionVec.size() <= idx || optionVec.get(idx) instanceof TriggerInfo == false)return "";
		if(session==null)return "";
		TriggerInfo info = (TriggerInfo)optionVec.get(idx);
		if(info == null)return "";
		try{
			// Trigger details come from NewLoader; as with the others, an exception leaves the
			// listed TriggerInfo in place.
			info = NewLoader.loadTrigInfo(session, info, true);
		}catch(Exception ex){
		}
		if(info == null)return "";
		return session.getDbSubData().getTriggerDDL(session, info);
	}
}
