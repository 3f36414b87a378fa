/*
 * Builds the Swing panel used to define a foreign key constraint for the table in `info`. The top
 * half is a property grid filled from the session's foreign-key rows. The bottom half lets the
 * user pair a local column with a referenced column, stored as "key => ref" strings in `refVec`.
 * `update()` refills the local column list and calls `changeTable()`, which writes the table's own
 * identifiers into the grid, loads the referenced table's columns and clears the pairs.
 * `refresh()` validates through `checkValues()`, turns the grid values and pairs into a
 * `ConstraintInfo` with one `ConstraintKeyInfo` per pair, and adds it to the table's constraints.
 * `reset()` rebuilds the grid from freshly fetched data.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.UpdateInterface;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class CreateConstraintFrameForeign extends JPanel implements UpdateInterface{

	private static final long serialVersionUID = -8026414314780372959L;

	public static Dimension VGAP10 = new Dimension(1, 10);
	
	private static final String COL_NAME = "Name";
	private static final String COL_VALUE = "Value";
	
	/**
	 * Column headers handed to every `PropertiesPanel` this class builds, in `init()` and in
	 * `reset()`.
	 */
	private static final String[] names = new String[] {
		   COL_NAME,
		   COL_VALUE
	  };
	
	private Vector<String>  sortStrs = new Vector<String>(); 
	
	private Session session = null;
	private TableInfo info = null;
	/**
	 * Rows are read as `data.get(i)` for i from 0 to size-1, so keys are expected to run
	 * contiguously from 0; in each row, key 1 holds the value cell, whose property name says which
	 * field it is.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> data = null;
	private PropertiesPanel propPanel = null;
	private JPanel centerPanel = null;
	private JList keyColumnList = new JList();
	private JList refColumnList = new JList();
	private JList refList = new JList();
	private JButton addButton = null;
	private JButton removeButton = null;
	/**
	 * Backing vector of `refList`; `add()`, `remove()` and `changeTable()` change it and then pass
	 * it to `setListData` again so the list shows the change.
	 */
	private Vector<String> refVec = new Vector<String>();
	
	public CreateConstraintFrameForeign(Session session, TableInfo info)
	{		
		this.session = session;
		this.info = info;
		
		this.sortStrs.add("ASC");
		this.sortStrs.add("DESC");
		
		init();
	}
	private void init()
	{
			
	      
        centerPanel = new JPanel(new BorderLayout());        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        
        // Without a session `data` stays null, and `update()` then returns before touching the
        // lists.
        data = this.session==null?null:session.getDbSubData().getForeignKeyData(session, info, false);
        
        propPanel = new PropertiesPanel(data, names);
		propPanel.setOpaque(true);       
        centerPanel.add(propPanel, BorderLayout.CENTER);      
       
        splitPane.setDividerSize(5);
        splitPane.setTopComponent(centerPanel);
        splitPane.setDividerLocation(160);
       
        
        JPanel panel = new JPanel(null);
        
        // Absolute layout. x steps from 20 (local columns) to 190 (referenced columns), then 350
        // (buttons), then 400 (pairs list, 180 wide).
        int x = 20, y_1 = 10, y_2 = 40, w_1 = 140, h_1 = 20, h_2 = 180;
        JLabel keyColumnLabel= new JLabel(MSG.LABEL_COLUMNS + " : ");
        keyColumnLabel.setBounds(x, y_1, w_1, h_1);
        
        
        if(info!=null && info.getColumnsInfo()!=null)
        {
        	// Entries read "NAME ( TYPE )"; `add()` cuts them back to NAME at the first "(".
        	// Columns with a null name or type are left out.
        	Vector<String> listData = new Vector<String>();
	       for(int i=0; i<info.getColumnsInfo().size(); i++)
	     	 if( info.getColumnsInfo().get(i)!=null && info.getColumnsInfo().get(i).getColumnName()!=null && info.getColumnsInfo().get(i).getTypeName()!=null)
	         	listData.add(info.getColumnsInfo().get(i).getColumnName() + " ( " + info.getColumnsInfo().get(i).getTypeName() + " )");
	       this.keyColumnList.setListData(listData);
        }
        
        // Single selection, because each `add()` pairs exactly one local column with one
        // referenced column.
        keyColumnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane keyColumnScroll = new JScrollPane(keyColumnList);
        keyColumnScroll.setBounds(x, y_2, w_1, h_2);
        
        x += 170;
        
        JLabel refColumnLabel= new JLabel(MSG.LABEL_REF_COL + " : ");
        refColumnLabel.setBounds(x, y_1, 120, h_1);        
        
        refColumnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane refColumnScroll = new JScrollPane(refColumnList);
        refColumnScroll.setBounds(x, y_2, w_1, h_2);
        
        x += 160;
        
		this.addButton = new JButton(">>");
		addButton.setBounds(x, y_1 + 90, 30, 20);
		this.addButton.addActionListener( new ActionListener() {
			 public void actionPerformed(ActionEvent e) {	
				 add();
			 }	
	        } );
		
		this.removeButton = new JButton("<<");
		removeButton.setBounds(x, y_1 + 120, 30, 20);
		this.removeButton.addActionListener( new ActionListener() {
			 public void actionPerformed(ActionEvent e) {	
				 remove();
			 }	
	        } );
		
		x += 50;
		
		 JLabel forLabel= new JLabel(MSG.LABEL_FOREIGN_KEYS + " : ");
		 forLabel.setBounds(x, y_1, w_1, h_1);
		 JScrollPane refScroll = new JScrollPane(refList);
		 this.refList.setListData(this.refVec);
		 refScroll.setBounds(x, y_2, w_1 + 40, h_2);
        
        panel.add(keyColumnLabel);
        panel.add(keyColumnScroll);
        
        panel.add(refColumnLabel);
        panel.add(refColumnScroll);
        
        panel.add(addButton);
        panel.add(removeButton);
        
        panel.add(refScroll);
        panel.add(forLabel);
        
        splitPane.setBottomComponent(panel);
		
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
	}
	/**
	 * Needs one selection in each column list. The new pair is refused when its local or
	 * referenced column is already used by an existing pair.
	 */
	private void add()
    {
		if(keyColumnList.getSelectedIndex()<0)
		{
			ShowMessage.showError(MSG.TEXT_ERROR_SELECT_KEY_COL);
			return;
		}	
		
		if(refColumnList.getSelectedIndex()<0)
		{
			ShowMessage.showError(MSG.TEXT_ERROR_SELECT_REF_COL);
			return;
		}
    	
		String key =  keyColumnList.getSelectedValue().toString();
		String ref = refColumnList.getSelectedValue().toString();
		
		int index = -1;
		// For example, "ID ( INTEGER )" has "(" at index 3, giving "ID". A "(" at index 0 is not
		// cut.
		if( (index=key.indexOf("("))>0 )
			key = key.substring(0, index).trim();
		
		if( (index=ref.indexOf("("))>0 )
			ref = ref.substring(0, index).trim();
		
		for(int i=0; i<refVec.size(); i++)
		{
			// An entry counts as using the key when the entry starts with it.
			if(refVec.elementAt(i).indexOf(key)==0)
			{
				ShowMessage.showError(MSG.TEXT_ERROR_ADDED_KEY_COL);
				return;
			}	
			// " => " is four characters, so the referenced name begins at its index plus 4. For "A
			// => B", " => " is at 1 and B at 5, so a match. When ref is absent, -1 never equals
			// that position.
			if(refVec.elementAt(i).indexOf(ref)==refVec.elementAt(i).indexOf(" => ")+4)
			{
				ShowMessage.showError(MSG.TEXT_ERROR_ADDED_REF_COL);
				return;
			}	
		}			
    	
		// `refresh()` later splits this on "=>" and trims both halves.
		this.refVec.add(key + " => " + ref);
		
		this.refList.setListData(this.refVec);
		this.refList.repaint();
    }
	private void remove()
    {
		if(refList.getSelectedIndex()<0)
		{
			ShowMessage.showError(MSG.TEXT_ERROR_SELECT_FOREIGN_KEY);
			return;
		}
		
		// Removes by value, which drops the first equal element of `refVec`.
		this.refVec.remove(refList.getSelectedValue());
		
		this.refList.setListData(this.refVec);
		this.refList.repaint();
    }
	/**
	 * Discards edits in the grid by building a new `PropertiesPanel` from refetched data. It does
	 * nothing before `init()` has created `centerPanel`.
	 */
	public void reset() {
		if(this.centerPanel==null)
			return;
		
		this.centerPanel.remove(this.propPanel);
		
		this.data =  this.session==null?null:session.getDbSubData().getForeignKeyData(session, info, false);
		this.propPanel = new PropertiesPanel(this.data, this.names);
		this.propPanel.setOpaque(true);       
        this.centerPanel.add(this.propPanel, BorderLayout.CENTER);
	}
	
	
	
	/**
	 * Does nothing without table info or grid data. Otherwise it rebuilds the local column list,
	 * then re-syncs the referenced side through `changeTable()`.
	 */
	public void update() 
    {
      if(info==null || this.data==null)
    	  return;
    
      this.keyColumnList.removeAll();
     
      if(this.info.getColumnsInfo()==null || this.info.getColumnsInfo().size()<=0 )
    	  ;
      else
      {
    	  Vector<String> listData = new Vector<String>();
    	  for(ColumnInfo cinfo : this.info.getColumnsInfo())
        	 if(cinfo!=null && cinfo.getColumnName()!=null && cinfo.getTypeName()!=null)
        		 listData.add(cinfo.getColumnName() + " ( " + cinfo.getTypeName() + " )");
        this.keyColumnList.setListData(listData);
      }
      
      changeTable();
    }
	
	/**
	 * Property names are matched case-sensitively here but case-insensitively in `refresh()`.
	 * Names whose rows are missing stay null when passed to `NodeTools.getColumnInfo`.
	 */
	private void changeTable()
    {
		
		String catalog = null;
		String schema = null;
		String table = null;
		
		for(int i=0; i<this.data.size(); i++)
		{
			if( this.data.get(i)!=null &&
				this.data.get(i).get(1)!=null && 
				this.data.get(i).get(1).getProperty()!=null &&
				this.data.get(i).get(1).getProperty().getName() != null
			  )
			{
				if(this.data.get(i).get(1).getProperty().getName().equals("Catalog"))
					this.data.get(i).get(1).setValue(info.getTableCatalog());
				else if(this.data.get(i).get(1).getProperty().getName().equals("Schema"))
					this.data.get(i).get(1).setValue(info.getTableSchema());
				else if(this.data.get(i).get(1).getProperty().getName().equals("Table"))
					this.data.get(i).get(1).setValue(info.getName());
				
				else if(this.data.get(i).get(1).getProperty().getName().equals("Referenced Catalog"))
					catalog = this.data.get(i).get(1).getValue();
				else if(this.data.get(i).get(1).getProperty().getName().equals("Referenced Schema"))
					schema = this.data.get(i).get(1).getValue();
				else if(this.data.get(i).get(1).getProperty().getName().equals("Referenced Table"))
				{
					table = this.data.get(i).get(1).getValue();
					// Hands this panel to the Referenced Table cell as its `UpdateInterface`, so
					// that cell can reach `update()` when its value changes.
					this.data.get(i).get(1).setUpdateInterface(this);
				}	
			}
		}
		
		Vector<ColumnInfo> columns = NodeTools.getColumnInfo(this.session, catalog, schema, table);
		
		this.refColumnList.removeAll();
		
		if(columns!=null)
		{
		  Vector<String> listData = new Vector<String>();
		  for(int i=0; i<columns.size(); i++)
		     if(columns.get(i)!=null && columns.get(i).getColumnName()!=null && columns.get(i).getTypeName()!=null)
			       listData.add(columns.get(i).getColumnName() + " ( " + columns.get(i).getTypeName() + " )");		        
		  this.refColumnList.setListData(listData);
		}
		// Pairs are cleared because they may name columns of the previously referenced table.
		refVec.removeAllElements();
		refList.removeAll();
		refList.setListData(refVec);
    }
	
	/**
	 * Returns false without changing anything when the session, its `getDbSubData()` or the info
	 * is missing, or when validation fails. Otherwise it marks the table info as not old before
	 * building the constraint.
	 */
	public boolean refresh()
	{
		if(this.session==null || this.session.getDbSubData()==null  || this.info==null)
			return false;
		
	    if(!this.checkValues())
	  	  return false;
		
		HashMap<Integer, MyCell> row = null;
		
		String value = null;
		
		String refCatalog= null;
		String refSchema = null;
		String refTable = null;
		
		this.info.setOld(false);
		
		ConstraintInfo constrInfo = new ConstraintInfo();
		constrInfo.setTableCatalog(this.info.getTableCatalog());
		constrInfo.setTableSchema(this.info.getTableSchema());
		constrInfo.setName(this.info.getName());
		constrInfo.setConstraintType("Foreign Key");
		constrInfo.setOld(false);
		
		// Rows with a null value are skipped. So are the table's own Catalog/Schema/Table rows,
		// because those values come from `info`. The referenced names are captured for every key,
		// and any other named property goes into the constraint's property map.
		for(int i=0; i<this.data.size(); i++)
		{
			if( (row = this.data.get(i))==null ||
				 row.get(1)==null  ||
				 row.get(1).getProperty()==null ||
				 row.get(1).getProperty().getName()==null ||
				 (value = row.get(1).getValue())==null ||
				 "Catalog".equalsIgnoreCase(row.get(1).getProperty().getName()) ||
				 "Schema".equalsIgnoreCase(row.get(1).getProperty().getName()) ||
				 "Table".equalsIgnoreCase(row.get(1).getProperty().getName()))
				continue;
		        if("Referenced Catalog".equalsIgnoreCase(row.get(1).getProperty().getName()))
		        	refCatalog = value;
		        else if("Referenced Schema".equalsIgnoreCase(row.get(1).getProperty().getName()))
		        	refSchema = value;
		        else if("Referenced Table".equalsIgnoreCase(row.get(1).getProperty().getName()))
		        	refTable = value;
		        else if("Constraint Name".equalsIgnoreCase(row.get(1).getProperty().getName()))
		        	constrInfo.setConstraintName(value.trim());	
		        else
		          constrInfo.getProperties().put(row.get(1).getProperty().getName(), value);
		        
		}
		
		ConstraintKeyInfo keyInfo = null;
		
		for( int i=0; i<this.refVec.size(); i++)
		{
			// For example, "ID => PID" splits into "ID " and " PID". Entries without exactly one
			// "=>" produce no key.
			String[] forgKeys = this.refVec.elementAt(i).split("=>");
			
			if(forgKeys==null || forgKeys.length !=2)
				continue;
			
			keyInfo = new ConstraintKeyInfo();
			keyInfo.setTableCatalog(this.info.getTableCatalog());
			keyInfo.setTableSchema(this.info.getTableSchema());
			keyInfo.setName(this.info.getName());
			keyInfo.setConstraintName(constrInfo.getConstraintName());
			keyInfo.setColumnName(forgKeys[0].trim());
			keyInfo.setReferenceCatalog(refCatalog);
			keyInfo.setReferenceSchema(refSchema);
			keyInfo.setReferenceTable(refTable);
			keyInfo.setReferenceColName(forgKeys[1].trim());
			constrInfo.getConstraintKeyVec().add(keyInfo);
		}
		
		// If no pair yields a key, the method returns false and nothing is added to the table.
		if(constrInfo.getConstraintKeyVec().size()>0)
		{
			// A new table keeps only one foreign key constraint: drop the previous one
			if(this.info.getOrigInfo()==null)
			  for(ConstraintInfo info : this.info.getConstraintsInfo())
				if(info!=null && "Foreign Key".equals(info.getConstraintType()) )
				{
					// Breaking right after the removal keeps the for-each iterator from advancing
					// over the modified list, which would otherwise throw
					// `ConcurrentModificationException`.
					this.info.getConstraintsInfo().remove(info);
					break;
				}  
		}
		else 
			return false;
		
		// For a table with original info, earlier foreign key constraints stay, and this one is
		// added alongside them.
		this.info.getConstraintsInfo().add(constrInfo);
		
		return true;
	}

	/**
	 * Requires a Constraint Name row with a non-blank value and at least one column pair. It shows
	 * an error message for the first unmet rule and returns false.
	 */
	private boolean checkValues()
	{
		boolean hasIndexName = false;
		HashMap<Integer, MyCell> row = null;
		
		if(this.data!=null && this.data.size()>0)
			for(int i=0; i<this.data.size(); i++)
			{
				if( (row = this.data.get(i))!=null && 
					row.get(1)!=null && 
					row.get(1).getProperty()!=null &&
					"Constraint Name".equalsIgnoreCase(row.get(1).getProperty().getName()) &&
					row.get(1).getValue()!=null && row.get(1).getValue().trim().length()>0)
				   hasIndexName = true;
			}
		
		if( !hasIndexName )
		{
			ShowMessage.showError( MSG.TEXT_INFO_ENTER_NAME );
			return false;
		}	
		
		if(this.refVec.size()==0)
		{
			ShowMessage.showError(MSG.TEXT_INFO_SELECT_COL);
			return false;
		}	
		
		return true;
	}
	
}
