/*
 * Lets the user pick what kind of file to import from and which connection, catalog, schema and
 * table receive the data, and writes those choices into a shared ImportData. Each combo box's
 * action listener refreshes the level below it. A connection resolves a Session and fills
 * catalogs, or schemas when there are no catalogs. A catalog fills schemas, a schema fills tables,
 * and a table loads a TableInfo. Every handler returns early until setImportData supplies the
 * ImportData; callers then use update to record the file type and checkData to validate.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImportTablePanel extends JPanel{

	private static final long serialVersionUID = -728561864403676301L;
	
	public static final String FROM_DELIMITED = "Delimited File";
	public static final String FROM_SQL = "SQL File";
	public static final String FROM_EXECEL = "Excel File";
	public static final String FROM_FIXED_FILE = "Fixed Width File";
	/**
	 * Order here is the order shown in fromBox; update maps each entry to a file type code.
	 */
	public static final String[] FROMS = new String[]{FROM_DELIMITED, FROM_SQL, FROM_EXECEL, FROM_FIXED_FILE};
	
	private Vector<String> dbs = new Vector<String>();
	
	private JComboBox dbsBox = new JComboBox();
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	private JComboBox tableBox = new JComboBox();
	private JComboBox fromBox = new JComboBox();
	
	private ImportData importData = null;
	/**
	 * Label of the chosen source kind, set only by changeFrom, so it stays null until fromBox
	 * fires an action event.
	 */
	private String from = null;
	
	public ImportTablePanel(){
		this.initialize();
	}
	
	public void initialize(){
		this.setLayout(null);
		this.setPreferredSize(new Dimension(300, 80));
		this.setBounds(0, 0, 300, 110);
		
		// Absolute layout: rows sit 30 pixels apart starting at y=20, so the table row is at y=140
		// and the final preferred height is 140+40+30=210.
		int height = 20;
		int x1 = 20;
		int x2 = 100;
		int w1 = 80;
		int w2 = 330;
		
		JLabel fromLabel = new JLabel(MSG.LABEL_FROM + " : ");
		fromLabel.setBounds(x1, height, w1, 20);
		for(int i=0; i<FROMS.length; i++){
			fromBox.addItem(FROMS[i]);
		}
		fromBox.setBounds(x2, height, w2, 20);
		fromBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				changeFrom();
			}
		});
		
		height += 30;
		JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbsLabel.setBounds(x1, height, w1, 20);
		dbsBox.setBounds(x2, height, w2, 20);
		dbsBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				changeDatabase();
			}
		});
		// Returns at once, because importData is still null during construction; the first real
		// fill happens through setImportData.
		changeDatabase();
		
		height += 30;
		catalogLabel.setBounds(x1, height, w1, 20);
		catalogBox.setBounds(x2, height, w2, 20);
		catalogBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}
		});
		
		height += 30;
		schemaLabel.setBounds(x1, height, w1, 20);
		schemaBox.setBounds(x2, height, w2, 20);
		schemaBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				changeSchema();
			}
		});
		
		height += 30;
		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(x1, height, w1, 20);
		tableBox.setBounds(x2, height, w2, 20);
		tableBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				changeTable();
			}
		});

		height += 40;
		this.add(dbsLabel);this.add(dbsBox);
		this.add(catalogLabel);this.add(catalogBox);
		this.add(schemaLabel);this.add(schemaBox);
		this.add(tableLabel);this.add(tableBox);
		this.add(fromLabel);this.add(fromBox);
		
		this.setPreferredSize(new Dimension(300, height+30));
		
		// Like the earlier changeDatabase call, this does nothing while importData is null.
		this.changeSchema();
		
	}
	
	/**
	 * Replaces the connection list with a copy of dbs, leaving it empty for null or empty input.
	 * It selects the first entry, then dbName, catalog, schema and table when each is given. The
	 * boxes are not editable, so a value missing from its list leaves the current selection in
	 * place. Selecting in dbsBox fires its listener, so the lower boxes are refilled before
	 * catalog, schema and table are applied.
	 */
	public void setDBS(Vector<String> dbs, String dbName, String catalog, String schema, String table){
		this.dbs.removeAllElements();
		if(dbs!=null&&dbs.size()>0)
			this.dbs.addAll(dbs);
		
		dbsBox.removeAllItems();
		for(int i=0; i<this.dbs.size(); i++){
			dbsBox.addItem(this.dbs.get(i));
		}
		
		if(dbsBox.getItemCount()>0){
			dbsBox.setSelectedIndex(0);
			if(dbName!=null)
				dbsBox.setSelectedItem(dbName);
		}
		if(catalog!=null){
			this.catalogBox.setSelectedItem(catalog);
			this.changeCatalog();
		}
		if(schema!=null)
			this.schemaBox.setSelectedItem(schema);
		if(table!=null)
			this.tableBox.setSelectedItem(table);
		
	}

	private void changeFrom(){
		from = Tools.getSelectedItem(fromBox);
		if(from==null)
			return;
		
		// Choosing SQL File disables schema and table selection, and any other source re-enables
		// both; the catalog box is left as it is.
		schemaBox.setEnabled(!FROM_SQL.equals(from));
		tableBox.setEnabled(!FROM_SQL.equals(from));
		
	}
	
	/**
	 * Resolves the selected connection's Session through its tree node. The session is stored in
	 * importData before catalogBox is touched, because refilling catalogBox fires changeCatalog,
	 * which reads the session back from importData. With catalogs present, the method lists them,
	 * lets changeCatalog fill the schemas and returns. Otherwise it disables the catalog row and
	 * reads schemas straight from the connection node.
	 */
	private void changeDatabase(){
		if(importData==null)
			return;
		String dbName = Tools.getSelectedItem(dbsBox);
		if(dbName==null)
			return;
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		
		Session session = null;
		if(dbNode!=null&&dbNode.getInfo()!=null)
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		if(session==null){
			// The message template's &1 is replaced by the connection name.
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
			return;
		}
		
		Vector<String> catalogVec = NewNodeTools.getCatalogs(NewNodeTools.getConnection(dbName));
		importData.setSession(session);
		
		catalogBox.removeAllItems();
		if(catalogVec!=null&&catalogVec.size()>0){
			catalogLabel.setEnabled(true);
			catalogBox.setEnabled(true);
			for(int i=0; i<catalogVec.size(); i++){
				catalogBox.addItem(catalogVec.elementAt(i));
			}
			
			// Adding items to schemaBox fires its listener, which refreshes the tables, so this
			// path never calls changeSchema directly.
			this.changeCatalog();
			
			return;
		}else{
			catalogLabel.setEnabled(false);
			catalogBox.setEnabled(false);
		}
		
		
		Vector<String> schemaVec = NewNodeTools.getSchemas(NewNodeTools.getConnection(dbName));
		schemaBox.removeAllItems();
		if(schemaVec!=null&&schemaVec.size()>0){
			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);
			for(int i=0; i<schemaVec.size(); i++){
				schemaBox.addItem(schemaVec.elementAt(i));
			}
		}else{
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);
		}
		
		this.changeSchema();
		
	}
	
	/**
	 * Lists the schemas under the selected catalog, or directly under the session's root node when
	 * no catalog is selected, and disables the schema row when none come back. It needs importData
	 * to already hold a session with a root node.
	 */
	private void changeCatalog(){
		if(importData==null
				||importData.getSession()==null
				||importData.getSession().getRootNode()==null
		)
			return;
			
		String catalog = Tools.getSelectedItem(catalogBox);
		Vector<String> schemaVec = null;
		schemaBox.removeAllItems();
		
		if(catalog==null)
			schemaVec = NewNodeTools.getSchemas(importData.getSession().getRootNode());
		else{
			STreeNode catalogNode = NewNodeTools.getCatalogNode(importData.getSession().getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}
		
		if(schemaVec!=null&&schemaVec.size()>0){
			for(int i=0; i<schemaVec.size(); i++){
				schemaBox.addItem(schemaVec.get(i));
			}
			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);
		}else{
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);
		}
		
	}
	
	/**
	 * Looks the session up again from the selected connection rather than from importData, then
	 * lists tables for the selected catalog and schema; either is null when its box is empty.
	 */
	private void changeSchema(){
		if(importData==null)
			return;
		
		Session session = null;
		String dbName = Tools.getSelectedItem(dbsBox);
		if(dbName==null)
			return;
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if(dbNode!=null&&dbNode.getInfo()!=null)
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		if(session==null){
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
			return;
		}
		
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		
		// Cleared even when no tables come back, so an empty result leaves the table box empty.
		tableBox.removeAllItems();
		Vector<String> tables = NodeTools.getTableNames(session, catalog, schema);
		
		if(tables!=null&&tables.size()>0){
			for(int i=0; i<tables.size(); i++){
				tableBox.addItem(tables.elementAt(i));
			}
		}
	}
	
	/**
	 * Builds a TableInfo holding only catalog, schema and name from the current selections and
	 * lets NodeTools.loadTableInfo complete it, then stores it and the session in importData. The
	 * session is null when the connection node has no info, which checkData reports later.
	 */
	private void changeTable(){
		if(importData==null) return;
		Session session = null;
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		
		if(dbNode!=null&&dbNode.getInfo()!=null)
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		
		TableInfo info = new TableInfo();
		info.setTableCatalog(Tools.getSelectedItem(catalogBox));
		info.setTableSchema(Tools.getSelectedItem(schemaBox));
		info.setName(Tools.getSelectedItem(tableBox));
		
		info = NodeTools.loadTableInfo(session, info);
		importData.setTableInfo(info);
		importData.setSession(session);
		
	}
	
	public void refresh() {
		
	}

	public void setImportData(ImportData importData) {
		// Assigned first so the listeners fired by refilling dbsBox below pass their importData
		// check and cascade down to the tables.
		this.importData = importData;
		
		Vector<String> dbs = NewNodeTools.getConnectionNames(true);
		if(dbs==null)
			return;
		
		// Cloned before dbsBox is refilled, because that refill runs changeTable, which replaces
		// importData's TableInfo with whatever table gets selected by default.
		TableInfo tinfo = null;
		if(importData.getTableInfo()!=null)
			tinfo = importData.getTableInfo().clone();
		
		dbsBox.removeAllItems();
		for(int i=0; i<dbs.size(); i++){
			dbsBox.addItem(dbs.elementAt(i));
		}
		
		// Reselects the connection by the name on the session root node's info; that selection
		// cascades again, and the saved catalog, schema and table are then reapplied in that
		// order.
		if(importData.getSession()!=null&&
		   importData.getSession().getRootNode()!=null&&
		   importData.getSession().getRootNode().getInfo()!=null&&
		   importData.getSession().getRootNode().getInfo().getName()!=null){
			dbsBox.setSelectedItem(importData.getSession().getRootNode().getInfo().getName());
		}
		
		if(tinfo!=null&&tinfo.getTableCatalog()!=null)
			catalogBox.setSelectedItem(tinfo.getTableCatalog());
		if(tinfo!=null&&tinfo.getTableSchema()!=null)
			schemaBox.setSelectedItem(tinfo.getTableSchema());
		if(tinfo!=null&&tinfo.getName()!=null)
			tableBox.setSelectedItem(tinfo.getName());
	}
	
	/**
	 * Writes the file type code for the chosen source, for example Delimited File becomes CSV and
	 * Fixed Width File becomes FIX; when from is null nothing is written.
	 */
	public void update(){
		
		if(FROM_DELIMITED.equals(from))
			importData.setFileType("CSV");
		else if(FROM_SQL.equals(from))
			importData.setFileType("SQL");
		else if(FROM_EXECEL.equals(from))
			importData.setFileType("XLS");
		else if(FROM_FIXED_FILE.equals(from))
			importData.setFileType("FIX");
		
	}
	
	/**
	 * Returns true only when importData has a session and a TableInfo with a name; the first
	 * missing item is shown to the user and ends the check.
	 */
	public boolean checkData(){
		if(importData.getSession()==null){
			String dbName = Tools.getSelectedItem(dbsBox);
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
			return false;
		}
		
		if(importData.getTableInfo()==null||importData.getTableInfo().getName()==null){
			ShowMessage.showError(MSG.TEXT_ERROR_SELECT_TAB);
			return false;
		}
		
		return true;
	}
	
}
