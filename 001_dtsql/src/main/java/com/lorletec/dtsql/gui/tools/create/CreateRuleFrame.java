/*
 * Builds a window for defining a rule on a table. The top grid holds catalog, schema, table and
 * rule-name rows, and when the driver supplies them a second grid shows rule properties from
 * getRulePropData. Each grid row maps column 0 to a label cell and column 1 to the value cell, and
 * genSQL and checkValues find values by scanning column 1 for the names "Catalog", "Schema",
 * "Table" and "Rule". Show SQL and Execute both run checkValues first, then genSQL fills a
 * RuleInfo for the driver's createRuleSQL. The constructor makes the window visible itself.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.RuleInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CreateRuleFrame  extends JFrame{
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1, 10);
	
	private Session session = null;
	private Info tbInfo = null;
	/**
	 * Row index to column index to cell. Rows are added under the key tableData.size(), so keys
	 * stay 0..n-1, which the index loops in genSQL and checkValues depend on.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	/**
	 * Stays null when the session has no driver data or the driver returns none; the bottom pane
	 * is then left out.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> propData = null;
	
	public CreateRuleFrame(Session session, Info tbInfo) {
		this.setTitle(MSG.MENU_RULE_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		
		this.session = session;
		this.tbInfo = tbInfo;
		this.init();
	}
	
	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());
		
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;			
		MyCell catalogCell = null;
		MyCell schemaCell = null;
		
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);	
		
		// Missing values fall back to the first entry of each list, so the schema and table
		// lookups below have something to search under.
		String catalog = tbInfo.getTableCatalog();
		String schema = tbInfo.getTableSchema();
		String table = null;
		Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());
		Vector<String> schemaVec = null;
		Vector<String> tableVec = null;	
		
		if(catalogVec!= null && catalogVec.size() > 0 && catalog == null) {
			catalog = catalogVec.get(0);
		}
		
		// A catalog known in the tree yields that catalog node's schemas; otherwise the list comes
		// from NodeTools.getCatalogNames on the root info.
		if(catalog != null && catalogVec != null && catalogVec.contains(catalog)) {
			STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		} else {
			schemaVec = NodeTools.getCatalogNames(session, session.getRootNode().getInfo());
		}
		
		if(schemaVec != null && schemaVec.size() > 0 && schema == null) {
			schema = schemaVec.get(0);
		}
		
		tableVec = NodeTools.getTableNames(session, catalog, schema);
		if(tableVec != null && tableVec.size() > 0) {
			table = tableVec.get(0);
		}
	
		// Tests tbInfo's own catalog, not the local default. A catalog taken from catalogVec is
		// therefore used for the schema and table lookups but gets no row, and genSQL then sends a
		// null catalog.
		if(tbInfo.getTableCatalog() != null) {
			row = new  HashMap<Integer, MyCell>();
			tableData.put(tableData.size(), row);
			
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
			colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Catalog", catalogVec, catalog), false, null);
			colValue.setSession(this.session);
			
			row.put(0, colName);
			row.put(1, colValue);	
			
			catalogCell = colValue;
			catalogCell.setSession(this.session);
		}
		
		// The schema row follows the same rule, keyed on tbInfo's schema rather than the defaulted
		// local.
		if(tbInfo.getTableSchema() != null) {
			row = new  HashMap<Integer, MyCell>();
			tableData.put(tableData.size(), row);
			
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
			colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Schema", schemaVec, schema), false, null);
			colValue.setSession(this.session);
			colValue.setSubData(tableData);
			
			row.put(0, colName);
			row.put(1, colValue);	
			
			schemaCell = colValue;
			
			// Cells are linked catalog to schema, then schema to table below; without a catalog
			// row the chain starts at the schema cell.
			if(catalogCell != null) {
				catalogCell.setSubCell(schemaCell);
			}

			schemaCell.setSession(this.session);
		}	
		
		// Table and Rule rows are always added. With both optional rows the keys are 0 to 3; with
		// neither, Table is 0 and Rule is 1.
		row = new  HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
	
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Table", tableVec, table), false, null);
		row.put(0, colName);
		row.put(1, colValue);	
	
		if(schemaCell != null) {
			schemaCell.setSubCell(colValue);
		}

		row = new  HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
		
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Rule", null, "Rule"), false, null);
		// The default "_RETURN" lets checkValues pass unless the user clears the field.
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Rule", null, "_RETURN"), false, null);
		row.put(0, colName);
		row.put(1, colValue);

		PropertiesPanel tablePanel = new PropertiesPanel(tableData, MyCell.PROP_NAMES);
		tablePanel.setOpaque(true);	
		centerPanel.add(tablePanel, BorderLayout.CENTER);
		splitPane.setTopComponent(centerPanel);			
		
		if(session != null && session.getDbSubData() != null) {
			propData = session.getDbSubData().getRulePropData(session.getConnection(), true);
		}
			
		if(propData != null) {
			PropertiesPanel propPanel = new PropertiesPanel(propData, MyCell.PROP_NAMES);
			// Property rows are read by index 0..size-1; only rows whose value cell carries sub
			// data get a reference to the properties panel.
			for(int i=0;i<propData.size();i++) {
				if(propData.get(i) != null && propData.get(i).get(1) != null &&  propData.get(i).get(1).getSubData() != null) {
					propData.get(i).get(1).setPropertiesPanel(propPanel);
				}
			}
			centerPanel = new JPanel();
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
			JLabel label = new JLabel("Proerpties : ");
			labelPanel.add(label);
			labelPanel.add(Box.createHorizontalGlue());
			centerPanel.add(labelPanel);
			
			propPanel.setOpaque(true);
			centerPanel.add(propPanel);
			
			// The divider sits at 160 so that both grids fit; with no properties it sits at 400,
			// so the top grid fills the 400-pixel window.
			splitPane.setDividerSize(5);
			splitPane.setBottomComponent(centerPanel);
			splitPane.setDividerLocation(160);			
		} else {
			splitPane.setDividerLocation(400);		
		}
				
		JPanel bPanel = new JPanel(null);
		bPanel = new JPanel(null);
		bPanel.setPreferredSize(new Dimension(280,30));
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(5, 5, 80, 20);
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSQL();
			}
		});	
		
		JButton execButton = new JButton("Execute");
		execButton.setBounds(95, 5, 80, 20);
		execButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		});	
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setBounds(185, 5, 80, 20);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});	
		
		bPanel.add(showButton);
		bPanel.add(execButton);
		bPanel.add(cancelButton);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The glue pushes the fixed 280-pixel button strip to the right edge.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);			
		
		this.getContentPane().add(splitPane, BorderLayout.CENTER);				
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		this.setPreferredSize(new Dimension(600, 400));	
		this.pack();
		this.setLocationRelativeTo(this);
		this.setVisible(true);
}
	
	public void showSQL() {
		boolean valid = this.checkValues();
		if(valid)
		  SQLFrame.getInstance().showSQL(session, this.genSQL(), tbInfo.getTableCatalog(), 400, this) ;
	}
	
	public void execute() {		
		boolean valid = this.checkValues();
		if(valid) {
			// Only a true result closes the window; a failure leaves the values in place for
			// editing.
			if(ExecuteSQL.executeSQL(session, this.genSQL(), tbInfo.getTableCatalog(), null, true, false, false, false, 400)) {
				this.cancel();
			}
		}
	}
	
	private String genSQL() {
		 if(tableData == null) {
			 return "";
		 }
        
	    String catalog = null;
	    String schema = null;
	    String table = null;
	    String rule = null;
        
        RuleInfo info = new RuleInfo();
        HashMap<Integer, MyCell> prop = null;
        // When a name appears in more than one row, the last one wins; values are taken as the
        // cells return them.
        for(int i=0;i<tableData.size();i++) { 
       	    if(tableData.get(i) != null && tableData.get(i).get(1) != null && tableData.get(i).get(1).getProperty() != null) {
				if( "Catalog".equals(tableData.get(i).get(1).getProperty().getName()) ) {
					catalog = tableData.get(i).get(1).getValue();
				}  else if( "Schema".equals(tableData.get(i).get(1).getProperty().getName()) ) {
					schema = tableData.get(i).get(1).getValue();
				}  else if( "Table".equals(tableData.get(i).get(1).getProperty().getName()) ) {
					table = tableData.get(i).get(1).getValue();
				}  else if( "Rule".equals(tableData.get(i).get(1).getProperty().getName()) ) {
					rule = tableData.get(i).get(1).getValue();
				} 
       	    }
        }    
        
        // A blank or whitespace-only value becomes null, so "  " reaches the driver as absent. The
        // rule name is not blanked here because checkValues has already rejected an empty one.
        if(catalog != null && catalog.trim().length() ==0) {
        	catalog = null;
        }
        if(schema != null && schema.trim().length() ==0) {
        	schema = null;
        }
        if(table != null && table.trim().length() ==0) {
        	table = null;
        }
        
    	// Each property row's value is stored under its property name; rows with a missing value
    	// cell or property are skipped.
    	if(propData != null)
    	for(int k=0;k<propData.size();k++) {
    	    if((prop=propData.get(k)) != null && prop.get(1) != null && prop.get(1).getProperty() != null) {
                info.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
    	    }
        }
        
    	info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        // The table name goes into name and the rule name into ruleName.
        info.setName(table);
        info.setRuleName(rule);
        info.setOld(false);
        
        return session.getDbSubData().createRuleSQL(info);
	}
	
	/**
	 * Only the rule name is required. An empty or whitespace-only name, or no Rule row at all,
	 * shows a warning and returns false.
	 */
	private boolean checkValues() {	
	    String rule = null;		
        for(int i=0;i<tableData.size();i++) { 
       	    if(tableData.get(i) != null && tableData.get(i).get(1) != null && tableData.get(i).get(1).getProperty() != null) {
				 if( "Rule".equals(tableData.get(i).get(1).getProperty().getName()) ) {	
					rule = tableData.get(i).get(1).getValue();
				}
       	    }
        }  
		
		if(rule != null && rule.trim().length() == 0) {
			rule = null;
		}
		
		if(rule == null) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_RULE);
			return false;
		}
	
		return true;
	}
	
	private void cancel() {
		this.setVisible(false);
		this.dispose();
	}
}
