/*
 * Hosts a tabbed editor for creating a table, in which the table, column, constraint and index
 * panels all edit one shared TableInfo. Leaving a panel calls its refresh, which can veto the tab
 * switch. Entering the SQL tab rebuilds the statements from that TableInfo through genSQL. execute
 * either regroups the SQL edited on the SQL tab or regenerates it, then passes the statement array
 * to the sub data's createTable and closes the frame on success.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CreateTableFrame extends JFrame{

	private static final long serialVersionUID = 6576963800723685388L;
	
	private JTabbedPane tabPane = new JTabbedPane();
	private CreateTableFrameTable tablePanel = null ;
	private CreateTableFrameColumn columnPanel = null ;
	private CreateTableFrameConstraint constraintPanel = null ;
	private CreateTableFrameIndex indexPanel = null ;
	
	private SQLPanel sqlPanel = new SQLPanel(NewLoader.ACTION_TABLE_CREATE);
	
	private TableInfo info = null ;
	
	// Session
	private Session session = null ;
	
	private Component selectedComp = null ;	//  Means last select component.
	
	public CreateTableFrame(Session session , Info info){
		
		this.session = session ;
		
		// TableInfo 
		this.info = new TableInfo();
		this.info.setOld(false);
		if(info != null){
			this.info.setTableCatalog(info.getTableCatalog());
			this.info.setTableSchema(info.getTableSchema());
		}
		
		// TablePanel
		tablePanel = new CreateTableFrameTable(session,this.info);
		
		// Column
		columnPanel = new CreateTableFrameColumn(session,this.info,1);
		
		// Constraint
		constraintPanel = new CreateTableFrameConstraint(session , this.info);
		
		// Index
		indexPanel = new CreateTableFrameIndex(session,this.info);
		
		// Starting with the table panel means the first tab switch validates it.
		selectedComp = tablePanel ;
		initialize();
	}
	
	public void initialize(){
		this.setTitle(MSG.MENU_TABLE_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		this.getContentPane().setLayout(null);
		
		// buttons
		int x = 180 ;
		int y = 445 ;
		int w = 80 ;
		int h = 18 ;
		
		tabPane.add("Table",tablePanel);
		tabPane.add("Column", columnPanel);
		
		// MongoDB sessions get no constraint tab, and the index tab appears only where the sub
		// data enables it. Both session and its sub data must be non-null here.
		if(!(session.getDbSubData() instanceof MongoDbSubData)){
			tabPane.add("Constraint", constraintPanel);
		}
		
		if(session.getDbSubData().isTableCreateIndexEnabled()){
			tabPane.add("Index", indexPanel);
		}
		
		tabPane.add("SQL",sqlPanel);
		tabPane.setBounds(0,0,600,430);
		
		// Show sql
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(x, y, w, h);
		showButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {showSQL();}});
		
		// Execute
		JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
		execButton.setBounds(x+90, y, w, h);
		execButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {execute();}});
		
		// Close
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(x+180,y,w,h);
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {close();}});
		
		this.setPreferredSize(new Dimension(620,520));
		this.setBounds(0, 0, 620, 520);
		this.pack();
		
		// Add component
		this.getContentPane().add(tabPane);
		this.getContentPane().add(showButton);
		this.getContentPane().add(execButton);
		this.getContentPane().add(closeButton);
		
		this.setLocationRelativeTo(null);
		
		// SQLPanel will expect to get SQL.
		tabPane.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {changeSelectTab();}});
	}
	
	private void changeSelectTab(){
		// Reselecting the previous tab after a failed refresh fires this listener again, and this
		// check ends that nested call at once.
		if(tabPane.getSelectedComponent() == selectedComp){
			return ;
		}
		
		if(selectedComp != null){
			if(selectedComp == tabPane.getSelectedComponent()){
				return ;
			}
			// A false refresh means the panel rejected its input. The tab snaps back to that
			// panel, and selectedComp is then set to the same panel below.
			if(selectedComp == tablePanel){
				if(!tablePanel.refresh()){
					tabPane.setSelectedComponent(selectedComp);
				}
			}else if(selectedComp == columnPanel){
				if(!columnPanel.refresh()){
					tabPane.setSelectedComponent(selectedComp);
				}
			}else if(selectedComp == constraintPanel){
				if(!constraintPanel.refresh()){
					tabPane.setSelectedComponent(selectedComp);
				}
			}else if(selectedComp == indexPanel){
				if(!indexPanel.refresh()){
					tabPane.setSelectedComponent(selectedComp);
				}
			}
		}
		
		selectedComp = tabPane.getSelectedComponent();
		// Each statement ends with ";" followed by two of the editor's line breaks; with "\n" as
		// the break, statements A and B become "A;\n\nB;\n\n".
		if(selectedComp == sqlPanel){
			// It will be to show SQL.
			Vector<String> sqls = genSQL();
			
			StringBuffer buffer = new StringBuffer();
			
			for(String sql : sqls){
				buffer.append(sql).append(";").append(Preferences.getEditorOptions().getLineBreakAsString())
					.append(Preferences.getEditorOptions().getLineBreakAsString());
			}
			sqlPanel.setSQL(buffer.toString());
			
		}else if(selectedComp == indexPanel){
			// The index and constraint panels are updated on entry, after the panel just left has
			// been refreshed into the shared info.
			indexPanel.update();
		}else if(selectedComp == constraintPanel){
			constraintPanel.update();
		}
		
	}
	
	/**
	 * Execute SQL
	 */
	private void execute(){
		// All four panels must refresh, including any whose tab was not added.
		if(tablePanel.refresh() && columnPanel.refresh() 
				&& indexPanel.refresh() && constraintPanel.refresh()){
			if(session == null){
				return ;
			}
			String sql = null ;
			String [] sqls = null ;
			// Text edited on the SQL tab takes precedence over the panels; otherwise the
			// statements are regenerated from the shared info.
			if(tabPane.getSelectedComponent() == sqlPanel){
				sql = sqlPanel.getSQL();
				Vector<String> gsqls = new Vector<String>();
				sqls = Tools.trimSQL(sql,Preferences.getEditorOptions().getLineBreakAsString()).split(";");
				sql = null ;
				// A "create" or "alter" part starts a new statement; other parts are joined to the current one.
				for(String str:sqls){
					// Statements were split on ";", which also splits bodies such as triggers; any
					// part beginning with the word "create" or "alter" starts a new statement and the
					// others are joined back with ";". E.g. "create t(a); create trigger x begin a; b
					// end" gives two statements.
					if(str.trim().toLowerCase().matches("(?s)(create|alter)\\b.*")){
						if(sql != null){
							gsqls.add(sql);
						}
						sql = str ;
						continue ;
					}
					if(str.trim().length() > 0){
						if(sql == null){
							sql = str ;
						}else{
							sql = sql + ";" + str ;
						}
					}
				}
				if(sql != null){
					gsqls.add(sql);
				}
				sqls = new String[gsqls.size()];
				for(int i = 0 ; i < gsqls.size() ; i ++){
					sqls[i] = gsqls.get(i);
				}
			}else{
				// Here , it will auto generate SQL.
				Vector<String> gsqls = genSQL();
				sqls = new String[gsqls.size()];
				for(int i = 0 ; i < gsqls.size() ; i ++){
					sqls[i] = gsqls.get(i);
				}
			}
			// The frame closes only when the sub data reports success, so a failure leaves every
			// input in place.
			if(session.getDbSubData().createTable(session, sqls,info)){
				close();
			}
		}
	}
	
	private void showSQL(){
		// Selecting the SQL tab triggers changeSelectTab, which generates the text. The constraint
		// panel is not refreshed on this path.
		if(tablePanel.refresh() && columnPanel.refresh() && indexPanel.refresh()){
			tabPane.setSelectedComponent(sqlPanel);
		}
	}
	
	private void close(){
		this.setVisible(false);
	}
	
	private Vector<String> genSQL(){
		Vector<String> sqls = new Vector<String>();
		// Without a session or info, or for MongoDB, an empty list is returned.
		if(session != null && info != null ){
			if(session.getDbSubData() instanceof MongoDbSubData){
				return sqls ;
			}
		}else{
			return sqls ;
		}
		String sql = session.getDbSubData().createTableSQL( info);
		// The table SQL is split only when a ";" occurs after its first character, and blank parts
		// are dropped.
		if(sql.lastIndexOf(";") > 0){
			String [] subSQLs = sql.split(";");
			for(String str : subSQLs){
				if(str.trim().length() > 0){
					sqls.add(str);
				}
			}
		}else {
			sqls.add(sql);
		}
		
		if(info.getConstraintsInfo().size() > 0){
			for(ConstraintInfo cinfo : info.getConstraintsInfo()){
				// Primary key, foreign key and unique constraints get no separate statement here;
				// every other non-null type gets one, with its last ";" cut off.
				if(cinfo != null 
						&&!"Primary Key".equals(cinfo.getConstraintType())
						&& !"Foreign Key".equals(cinfo.getConstraintType())
						&& !"Unique".equals(cinfo.getConstraintType())){
					sql = session.getDbSubData().createConstraintSQL(cinfo);
					if(sql.lastIndexOf(";") > 0){
						sql = sql.substring(0,sql.lastIndexOf(";"));
					}
					sqls.add(sql);
				}
			}
		}
		if(info.getIndexesInfo().size() > 0){
			// Only the first index entry and the first trigger entry produce statements.
			if(info.getIndexesInfo().get(0) != null){
				sql = session.getDbSubData().createIndexSQL(info.getIndexesInfo().get(0));
				if(sql.lastIndexOf(";") > 0){
					sql = sql.substring(0,sql.lastIndexOf(";"));
				}
				sqls.add(sql);
			}
		}
		
		if(info.getTriggerInfo().size() > 0){
			if(info.getTriggerInfo().get(0) != null){
				String trigSQL = session.getDbSubData().createTriggerSQL(info.getTriggerInfo().get(0));
				sql = trigSQL.trim();
				// A trigger whose trimmed text is three characters or fewer is dropped. The ";" is
				// cut only when it is the last character of the trimmed text, and the cut is made
				// on the untrimmed text, so "end;  " becomes "end".
				if(sql.length() > 2){
					if(sql.lastIndexOf(";") > sql.length() -2){
						sql = trigSQL.substring(0,trigSQL.lastIndexOf(";"));
					}
					sqls.add(sql);
				}
			}
		}
		
		return sqls ;
	}
}
