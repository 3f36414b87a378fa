/*
 * Builds the table-naming page of a table creator. The upper grid has optional Catalog and Schema
 * comboboxes and a Table name field. When the session's database helper supplies them, a lower
 * grid shows table properties. The value cells are chained catalog to schema to table, and the
 * table cell carries the property rows as sub-data. refresh() reads the entered values back by
 * property name and writes them, with the properties, into the shared Info object, refusing an
 * empty table name.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CreateTableFrameTable extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;

	
	public static Dimension VGAP10 = new Dimension(1, 10);

	private Session session = null;
	private Info info = null;
	/**
	 * Rows keyed 0, 1, 2 in the order they are added; key 0 is the label cell and key 1 the value
	 * cell, whose property name refresh() uses to tell the rows apart.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>(); 
	
	/**
	 * Table property rows from the database helper; null when there is no helper or it returns
	 * none, in which case the lower panel is not built.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> propData = null;

	
	public CreateTableFrameTable(Session session, Info info) {
		this.session = session;
	    this.info = info;
		init();
	}
	
	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());

    	HashMap<Integer, MyCell> row = null;
    	
    	MyCell colName = null;
    	MyCell colValue = null;

    	MyCell catalogCell = null;
    	MyCell schemaCell = null;
    	MyCell tableCell = null;
    	
    	
    	JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    	
        // Needs non-null session and info, since both are read here at once. Schema choices come
        // from the catalog's node when info's catalog is one of the known catalogs, otherwise from
        // the root node.
        Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());
        Vector<String> schemaVec = null;
        if (info.getTableCatalog() != null && catalogVec != null && catalogVec.contains(info.getTableCatalog())) {
            STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), info.getTableCatalog());
            schemaVec = NewNodeTools.getSchemas(catalogNode);
        } else {
            schemaVec = NewNodeTools.getSchemas(session.getRootNode());
        }
        
        // A Catalog row appears only when info already has a non-blank catalog; the same holds for
        // Schema below, so the grid has one, two or three rows.
        if (info.getTableCatalog() != null && info.getTableCatalog().trim().length() > 0) {
            row = new HashMap<Integer, MyCell>();
            tableData.put(tableData.size(), row);
            colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
            colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Catalog", catalogVec, this.info.getTableCatalog()), false, null);
            row.put(0, colName);
            row.put(1, colValue);
            
            
            catalogCell = colValue;
            catalogCell.setSession(session);
        }
        
        if (info.getTableSchema() != null && info.getTableSchema().trim().length() > 0) {
            row = new HashMap<Integer, MyCell>();
            tableData.put(tableData.size(), row);
            colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
            colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Schema", schemaVec, this.info.getTableSchema()), false, null);
            row.put(0, colName);
            row.put(1, colValue);
            
            
            schemaCell = colValue;
            // The schema cell joins the chain only when a catalog row exists.
            if (catalogCell != null) {
                catalogCell.setSubCell(schemaCell);
            }
            schemaCell.setSession(session);
        }

		// The Table row is always added and starts empty, so the user must type the name.
		row = new HashMap<Integer, MyCell>();
        this.tableData.put(this.tableData.size(), row);
		colName =  new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table", null, ""), false, null);
        row.put(0, colName);
        row.put(1, colValue);
        

        tableCell = colValue;
        
        
        // Without a schema row the table cell is not linked to the catalog cell; the chain simply
        // stops.
        if (schemaCell != null) {
            schemaCell.setSubCell(colValue);
        }

        PropertiesPanel tablePanel = new PropertiesPanel(this.tableData, MyCell.PROP_NAMES);
        tablePanel.setOpaque(true);
        centerPanel.add(tablePanel, BorderLayout.CENTER);
        
        splitPane.setTopComponent(centerPanel);
        
        if (session != null && session.getDbSubData() != null) {
            propData = session.getDbSubData().getTablePropData(session.getConnection(), true);
        }
        
        if (propData != null) {
            // The table cell carries the property rows as sub-data, which refresh() reads back
            // through it.
            tableCell.setSubData(propData);
            
            PropertiesPanel propPanel = new PropertiesPanel(propData, MyCell.PROP_NAMES);
            
            // Only value cells (key 1) that have their own sub-data are told which panel displays
            // them.
            for (int i = 0; i < propData.size(); i++) {
                if (propData.get(i) != null) {
                    if (propData.get(i).get(1) != null) {
                        if (propData.get(i).get(1).getSubData() != null) {
                            propData.get(i).get(1).setPropertiesPanel(propPanel);
                        }
                    }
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
            
            splitPane.setDividerSize(5);
            
            splitPane.setBottomComponent(centerPanel);
            
            // The divider sits at 160 when the property panel is shown, and at 400 when the bottom
            // stays empty.
            splitPane.setDividerLocation(160);
        } else {
            splitPane.setDividerLocation(400);
        }
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
		
	}
	
	/**
	 * Collects catalog, schema and table from the value cells by property name. It returns false
	 * after a warning if the table name is empty; info's properties may already be updated by
	 * then, but its catalog, schema and name stay unchanged.
	 */
	public boolean refresh() {
	    String catalog = null; 
        String schema = null; 
        String table = null; 
        
        HashMap<Integer, MyCell> prop = null;
        
        for (int i = 0; i < this.tableData.size(); i++) {
            if (tableData.get(i) != null) {
                if (tableData.get(i).get(1) != null && tableData.get(i).get(1).getProperty() != null) {
                    if ("Catalog".equals(tableData.get(i).get(1).getProperty().getName())) {
                        catalog = tableData.get(i).get(1).getValue();
                    } else if ("Schema".equals(tableData.get(i).get(1).getProperty().getName())) {
                        schema = tableData.get(i).get(1).getValue();
                    } else if ("Table".equals(tableData.get(i).get(1).getProperty().getName())) {
                        table = tableData.get(i).get(1).getValue();
                        // The table cell's sub-data rows are copied into info's properties, keyed
                        // by property name.
                        if (tableData.get(i).get(1).getSubData() != null &&  tableData.get(i).get(1).getSubData().size() > 0) {
                            for (int k = 0; k < tableData.get(i).get(1).getSubData().size(); k++) {
                                if ((prop = tableData.get(i).get(1).getSubData().get(k)) != null 
                                        && prop.get(1) != null && prop.get(1).getProperty() != null ) {
                                    this.info.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // A blank catalog or schema, such as "  ", becomes null, so info stores no name rather
        // than spaces; a missing row leaves null as well.
        if (catalog != null && catalog.trim().length() == 0) {
            catalog = null;
        }
        if (schema != null && schema.trim().length() == 0) {
            schema = null;
        }
		// Only an empty name is rejected; a name made of spaces passes as is.
		if (table.length() == 0) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_TABLE);
            return false;
		}

        // propData holds the same rows given to the table cell in init(), so these puts repeat the
        // keys written above with the same values.
        if (propData != null) {
            for (int k = 0; k < propData.size(); k++) {
                if ((prop = propData.get(k)) != null 
                        && prop.get(1) != null && prop.get(1).getProperty() != null ) {
                    this.info.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
                }
            }
        }
		
        this.info.setTableCatalog(catalog);
        this.info.setTableSchema(schema);
        this.info.setName(table);
		return true;
	}
}
