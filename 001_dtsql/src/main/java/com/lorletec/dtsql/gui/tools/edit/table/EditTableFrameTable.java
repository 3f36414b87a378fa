/*
 * Builds a panel that shows a table's catalog, schema and name as property rows, and copies the
 * edited values back into the given Info when refresh is called. The constructor stores the
 * session and Info and calls init. init fills tableData with one row per field that is present and
 * hands it to a PropertiesPanel in the top half of a vertical split pane. refresh later walks the
 * same tableData, picks out values by property name, checks the table name and writes catalog,
 * schema and name into the Info. tableData is the state the two methods share, so refresh sees
 * whatever the user typed into those cells.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.Info;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Edit Table - Table Panel
 */
public class EditTableFrameTable extends JPanel {
    private static final long serialVersionUID = -8026414314780372959L;
    public static Dimension VGAP10 = new Dimension(1, 10);
    private Session session = null;
    private Info info = null;
    /**
     * The outer key is the row index starting at 0. Each inner map holds the name cell under key 0
     * and the value cell under key 1, and refresh reads key 1 on that basis.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    private HashMap<Integer, HashMap<Integer, MyCell>> propData = null;
    /**
     * Constructor of EditTableFrameTable
     */
    public EditTableFrameTable(Session session, Info info){
        this.session = session;
        this.info = info;
        init();
    }
    /**
     * Initialize the panel
     */
    private void init(){
        JPanel centerPanel = new JPanel(new BorderLayout());
        // Catalog
        HashMap<Integer, MyCell> row = null;
        MyCell colName = null;
        MyCell colValue = null;
        MyCell catalogCell = null;
        MyCell schemaCell = null;
        MyCell tableCell = null;
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // The Catalog row is added only for a non-blank catalog, so a null or "  " catalog leaves
        // the row out entirely.
        if(info.getTableCatalog()!=null && info.getTableCatalog().trim().length()>0){
            row = new HashMap<Integer, MyCell>();
            // Using the current size as the key keeps row indices contiguous whichever rows are
            // skipped. For example, with no catalog but a schema, Schema becomes row 0 and Table
            // row 1, which matches refresh's loop over 0..size-1.
            tableData.put(tableData.size(), row);
            colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog",null, "Catalog"), false, null);
            colValue = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog",null,  info.getTableCatalog()), false, null);
            // The catalog value is shown as a label the user cannot edit.
            colValue.enableEditable(false);
            row.put(0, colName);
            row.put(1, colValue);
            catalogCell = colValue;
            catalogCell.setSession(session);
        }
        // Schema
        if(info.getTableSchema()!=null && info.getTableSchema().trim().length()>0){
            row = new HashMap<Integer, MyCell>();
            tableData.put(tableData.size(), row);
            colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
            colValue = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, info.getTableSchema()), false, null);
            colValue.enableEditable(false);
            row.put(0, colName);
            row.put(1, colValue);
            schemaCell = colValue;
            if(catalogCell!=null){
                // Links the schema cell under the catalog cell only when both rows exist; with no
                // Catalog row the schema cell stays unlinked.
                catalogCell.setSubCell(schemaCell);
            }
            schemaCell.setSession(session);
        }
        // Table Name
        row = new HashMap<Integer, MyCell>();
        tableData.put(tableData.size(), row);
        colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table",null, "Table"), false, null);
        // Unlike catalog and schema, the table name value cell is a text field rather than a
        // label.
        colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table",null, info.getName()), false, null);
        // The cell is editable only when the database's sub-data allows renaming nodes of type
        // NODE_TABLES; otherwise the name is shown but cannot be changed.
        colValue.enableEditable(session.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_TABLES));
        row.put(0, colName);
        row.put(1, colValue);
        tableCell = colValue;
        // Properties Panel
        PropertiesPanel tablePanel = new PropertiesPanel(tableData, MyCell.PROP_NAMES);
        tablePanel.setOpaque(true);
        centerPanel.add(tablePanel, BorderLayout.CENTER);
        splitPane.setTopComponent(centerPanel);
        
        // Table properties
        if(session!=null && session.getDbSubData()!=null){
            propData = session.getDbSubData().getTablePropData(session.getConnection(), true);
        }
        propData = null;
        if(propData!=null){
            tableCell.setSubData(propData);
            PropertiesPanel propPanel = new PropertiesPanel(propData, MyCell.PROP_NAMES);
            for(int i=0;i<propData.size();i++){
                if(propData.get(i)!=null
                    && propData.get(i).get(1)!=null
                    && propData.get(i).get(1).getSubData()!=null){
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
            splitPane.setDividerSize(5);
            splitPane.setBottomComponent(centerPanel);
            splitPane.setDividerLocation(160);
        }else{
            splitPane.setDividerLocation(400);
        }
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }
    /**
     * Refresh the data
     */
    public boolean refresh(){
        String catalog = null;
        String schema = null;
        String table = null;
        HashMap<Integer, MyCell> prop = null;
        // Rows are identified by the value cell's property name, not by position, so the loop
        // works with or without the optional Catalog and Schema rows. Rows missing a value cell or
        // a property are skipped.
        for(int i=0;i<tableData.size();i++){
            if(tableData.get(i)!=null
                && tableData.get(i).get(1)!=null
                && tableData.get(i).get(1).getProperty()!=null
                ){
                if("Catalog".equals(tableData.get(i).get(1).getProperty().getName())){
                    catalog = tableData.get(i).get(1).getValue();
                }else if("Schema".equals(tableData.get(i).get(1).getProperty().getName())){
                    schema = tableData.get(i).get(1).getValue();
                }else if("Table".equals(tableData.get(i).get(1).getProperty().getName())){
                    table = tableData.get(i).get(1).getValue();
                    // When the Table cell carries sub-data rows, each row's value is copied into
                    // the Info's properties, keyed by its property name. A later row with the same
                    // name overwrites an earlier one.
                    if(
                        tableData.get(i).get(1).getSubData()!=null &&
                        tableData.get(i).get(1).getSubData().size()>0
                        ){
                        for(int k=0;k<tableData.get(i).get(1).getSubData().size();k++){
                            if((prop = tableData.get(i).get(1).getSubData().get(k))!=null &&
                                prop.get(1)!=null && 
                                prop.get(1).getProperty()!=null 
                                ){
                                // This write happens during the scan, before the table name is
                                // checked below, so these properties are already stored even when
                                // refresh returns false.
                                info.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
                            }
                        }
                    }
                }
            }
        }
        // Blank catalog or schema text becomes null, for example "  " becomes null, so the Info is
        // never given a whitespace-only catalog or schema.
        if(catalog!=null && catalog.trim().length()==0) catalog = null;
        if(schema!=null && schema.trim().length()==0) schema = null;
        if(table.length()==0){
            // Warns the user and returns false without touching the Info's catalog, schema or
            // name.
            ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_TABLE);
            return false;
        }
        if(propData!=null){
            for(int k=0;k<propData.size();k++){
                if((prop = propData.get(k))!=null &&
                    prop.get(1)!=null && 
                    prop.get(1).getProperty()!=null 
                    ){
                    info.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
                }
            }
        }
        // These are set only after the check has passed, so a true return means all three fields
        // now match the panel.
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        info.setName(table);
        return true;
    }

}
