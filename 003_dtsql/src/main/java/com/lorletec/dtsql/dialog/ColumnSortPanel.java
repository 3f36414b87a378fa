/*
 * Builds a two-part editor that defines one index on a table. The upper grid shows index-level
 * settings from BaseDialect.buildColumnMetadata. The lower grid lists each table column with a
 * Name cell, a Selected cell holding "true" or "false" and an ASC/DESC Sort cell. Lower-grid rows
 * live in selectedRows keyed by display position, and the Up and Down listeners reorder them by
 * swapping keys. syncRows rebuilds that map after the table's columns change, and saveIndex reads
 * both grids to replace the table's indexes with a single NamedNode whose IndexColumn children
 * follow the lower grid's order.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class ColumnSortPanel extends JPanel {
	private static final Dimension flexXY = new Dimension(1, 10);
    private static final String[] headerNames = { "Name", "Value" };
    /**
     * Headers of the order grid. Cell keys 0, 1 and 2 of every row match Name, Selected and Order,
     * and the array's length (3) is also the cell count saveIndex expects in a complete row.
     */
    private static final String[] orderHeaders = { "Name", "Selected", "Order" };

    /**
     * Choices offered by each row's Sort cell, which also starts at ASC.
     */
    private Vector sortOrders = new Vector();
    private DatabaseSession connection = null; // 連線的 Database
    private Table2 tableDefinition = null; // 目前的 Table-Definition
    /**
     * Order-grid rows, each a map from cell key to FormField. Keys must run contiguously from 0,
     * because every reader walks them from 0 up to size()-1. The map is package-visible so the
     * move listeners can swap entries directly.
     */
    HashMap selectedRows = new HashMap();
    /**
     * Upper-grid rows as returned by BaseDialect.buildColumnMetadata, or null when there is no
     * session. Cell key 1 of each row is the value cell that saveIndex reads, and the row whose
     * definition is named Index carries the index name.
     */
    private HashMap baseRows = null;
    private TablePanel leftTable = null;
    /**
     * Grid showing selectedRows; package-visible so the move listeners can read its selected row
     * and notify its model.
     */
    TablePanel orderTable = null;
    
    /**
     * The ASC/DESC choices must be in sortOrders before buildUi runs, since every new row's Sort
     * cell is created from that vector.
     */
    public ColumnSortPanel(final DatabaseSession conn, final Table2 table) {
        this.connection = conn;
        this.tableDefinition = table;
        sortOrders.add("ASC");
        sortOrders.add("DESC");
        buildUi();
    }

    private void buildUi() {
        JPanel pnl1 = new JPanel(new BorderLayout());
        JSplitPane splt = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Without a session the upper grid gets no rows, and saveIndex later refuses to run in
        // that case.
        if (this.connection == null) {
        	baseRows = null;
        } else {
        	this.connection.getSessionOptions();
        	baseRows = BaseDialect.buildColumnMetadata(this.connection, this.tableDefinition, false, null);
        }
        // leftTable must be assigned before the row loop below, because createCell passes it to
        // every new cell.
        leftTable = new TablePanel(baseRows, headerNames);
        leftTable.setOpaque(true);
        pnl1.add(leftTable, BorderLayout.CENTER);
        splt.setDividerSize(5);
        splt.setTopComponent(pnl1);
        splt.setDividerLocation(200);
        JPanel pnl2 = new JPanel(new BorderLayout());
        // One row per non-null column, keyed by the column's index in the table definition, each
        // starting unselected with ASC. For example, columns [ID, NAME] give rows 0 and 1 with
        // Name cells ID and NAME.
        for (int cur = 0; cur < tableDefinition.getColumns().size(); cur++) {
        	if (tableDefinition.getColumns().get(cur) != null) {
        		HashMap rowData = new HashMap( );
        		selectedRows.put(cur, rowData);
        		FormField cellName =  this.createCell( 
        				0, 
        				new Setting("Name", null, ((Column) tableDefinition.getColumns().get(cur)).getName() ),
        				false );
        		// Taking rowData.size() before each put yields cell keys 0, 1 and 2 in
        		// orderHeaders order.
        		rowData.put(rowData.size(), cellName);
        		FormField cellSelected =  this.createCell( 
        				1, 
        				new Setting("Selected", null,  "false" ),
        				false );
        		rowData.put(rowData.size(), cellSelected);
        		FormField cellSort =  this.createCell( 
        				2, 
        				new Setting("Sort",sortOrders,"ASC"),
        				false );
        		rowData.put(rowData.size(), cellSort);
        	}
        }
        orderTable = new TablePanel(selectedRows, orderHeaders);
        orderTable.setOpaque(true);
        JPanel pnl3 = new JPanel();
        pnl3.setLayout(new BoxLayout(pnl3, BoxLayout.X_AXIS));
        // Absolute layout: two 65-pixel buttons at x=5 and x=80 inside a 160x25 box, which the
        // glue added before it pushes to the right edge.
        JPanel pnl4 = new JPanel(null);
        pnl4.setPreferredSize(new Dimension(80 + 80, 25));
        JButton b1 = new JButton("Up");
        b1.setBounds(5, 5, 65, 18);
        // Both listeners keep this panel and change its selectedRows and orderTable directly.
        ActionListener alA1 = new UpMoveListener(this); 
        b1.addActionListener(alA1);
        JButton b2 = new JButton("Down");
        b2.setBounds(80, 5,  65, 18);
        ActionListener alA2 = new DownMoveListener(this); 
        b2.addActionListener(alA2);
        pnl4.add(b1);
        pnl4.add(b2);
        pnl3.add(Box.createHorizontalGlue());
        pnl3.add(pnl4);
        pnl2.add(orderTable, BorderLayout.CENTER);
        pnl2.add(pnl3, BorderLayout.SOUTH);
        splt.setBottomComponent(pnl2);
        setLayout(new BorderLayout());
        add(splt, BorderLayout.CENTER);
    }

    /**
     * Without a session or its options, a plain FormField is built; otherwise the session options
     * create the cell for the live connection. Every cell receives leftTable as its last argument.
     */
    private FormField createCell(final int textType, final Setting setting, final boolean tableMode) {
    	return  ( this.connection == null || this.connection.getSessionOptions() == null ) ?
    				new FormField(textType, setting, false, this.leftTable) : 
    				    this.connection.getSessionOptions().createMetadataEntry(this.connection.getConnection(), 
    				                                                        textType, setting, 
    				                                                        false, this.leftTable);
   }
	
	/**
	 * Rebuilds selectedRows in two passes. First the old rows are re-added in their old order,
	 * kept only if their Name matches a current column ignoring case; then new unselected ASC rows
	 * are appended for columns not yet listed. Kept rows are the same map objects, so their
	 * Selected and Order choices survive. Example: old order [C, A, B] with columns now [A, C, D]
	 * yields [C, A, D].
	 */
	public final void syncRows() {
  		if (this.selectedRows == null) {
  			return;
  		}
  		final HashMap oldRows = new HashMap( );
  		// Removing from the highest key down, each row keeps its key in oldRows, so the current
  		// order is preserved.
  		for (int index = selectedRows.size(); index-- > 0; ) {
  			oldRows.put(index, selectedRows.remove(index) );
  		}
  		// All old rows are reported as deleted before any is re-added, and each re-added row is
  		// reported separately below.
  		if (this.orderTable != null  &&  this.orderTable.getTable().getModel() instanceof DataTableModel) {
  			( (DataTableModel) orderTable.getTable().getModel() ).fireTableRowsDeleted(1, oldRows.size());
  		}
  		// With no columns the method stops here, leaving selectedRows empty.
  		if (this.tableDefinition == null || this.tableDefinition.getColumns() == null || this.tableDefinition.getColumns().size() <= 0) {
  			return;
  		}
  		final Vector allColumns = this.tableDefinition.getColumns();
  		// 將原來的順序加回, 只保留仍存在於 Columns 中的列
  		for (int x = 0; x < oldRows.size(); x++) {
  			// A row is matched by the initial value of its Name setting, not by displayed text.
  			// Rows lacking a name cell or value are dropped.
  			if (oldRows.get(x) == null ||  ( (HashMap) oldRows.get(x) ).get(0) == null  ||  ( (FormField) ( (HashMap) oldRows.get(x) ).get(0)).getDefinition() == null  
  					||  ( (FormField) ( (HashMap) oldRows.get(x ) ).get(0)).getDefinition().getValue() == null) {
  				continue;
  			}
  			for (final Enumeration columns2check = allColumns.elements(); columns2check.hasMoreElements(); ) {
   				Column coln2check = (Column) columns2check.nextElement();
         		if (coln2check != null  &&  coln2check.getName() != null  &&  coln2check.getName().equalsIgnoreCase(((FormField) ( (HashMap) oldRows.get(x ) ).get(0)).getDefinition().getValue()) ) {
  	  			  	// Appending at key size() keeps the keys contiguous from 0.
  	  			  	selectedRows.put(selectedRows.size(), oldRows.get(x) );
	  	  			if (this.orderTable != null  &&  this.orderTable.getTable().getModel() instanceof DataTableModel) {
	  	  		  	    ( (DataTableModel) orderTable.getTable().getModel() ).fireTableRowsInserted(selectedRows.size(), selectedRows.size());
	  	  			}
  	          		} // End-IF
  	  		    } // End-For
  	  } // End-For
  		
  		// 補上尚未列出的 Column
  		for (final Enumeration columns2check1st = allColumns.elements(); columns2check1st.hasMoreElements(); ) {
  			Column coln1st2check = (Column) columns2check1st.nextElement();
    		if (coln1st2check != null  &&  coln1st2check.getName() != null) {
    			boolean found = false;
    			// The match ignores case, so a column whose name differs only in case from a
    			// listed row counts as already present.
    			for (int y = 0; y < selectedRows.size(); y++) {
    				if (selectedRows.get(y) != null  &&  ( (HashMap) selectedRows.get(y) ).get(0) != null  &&  ( (FormField) ((HashMap) selectedRows.get(y)).get(0)).getDefinition() != null  &&  
    						( (FormField) ( (HashMap) selectedRows.get(y ) ).get(0)).getDefinition().getValue() != null  &&  coln1st2check.getName().equalsIgnoreCase( ( (FormField) ( (HashMap) selectedRows.get(y) ).get(0) ).getDefinition().getValue()) ) {
    					found = true;
    				}
    			}
    			if (!found) {
    				// The new row is built exactly like those in buildUi: unselected, with ASC.
    				final HashMap rowData = new HashMap();
            		FormField cellName =  this.createCell(
            				0,
            				new Setting("Name", null, coln1st2check.getName()),
            				false);
            		rowData.put(rowData.size(), cellName);
            		FormField cellSelected =  this.createCell(
            				1,
            				new Setting("Selected", null, "false"),
            				false);
            		rowData.put(rowData.size(), cellSelected);
            		FormField cellSort =  this.createCell(
            				2,
            				new Setting("Sort", sortOrders, "ASC"),
            				false);
            		rowData.put(rowData.size(), cellSort);
            		selectedRows.put(selectedRows.size(), rowData);
            		if (this.orderTable != null  &&  this.orderTable.getTable().getModel() instanceof DataTableModel) {
            			( (DataTableModel) orderTable.getTable().getModel() ).fireTableRowsInserted(selectedRows.size(), selectedRows.size());
            		}
    			}
    		}
    	} 
  	}
  	
  	/**
  	 * Validates both grids and, when they agree, replaces all of the table's indexes with at most
  	 * one new index. It returns false without changes when the rows, session, session options or
  	 * table are missing, when checked columns lack an index name, or when a name comes without
  	 * checked columns in a non-empty grid. When neither a name nor a column is given, it still
  	 * returns true after clearing the indexes, because an index without columns is never added.
  	 */
  	public final boolean saveIndex() {
		if (this.selectedRows == null  ||  this.connection == null  ||  this.connection.getSessionOptions() == null  ||  this.tableDefinition == null ) {
			return false;
		}
		
		// 需檢查 baseRows , 會有資料，但沒有 IndexName 
		boolean indexNameOK = false; 
  		// indexNameOK is set by any upper-grid row whose value cell is defined as Index (in any
  		// case) and holds non-blank text.
  		if (this.baseRows != null  &&  this.baseRows.size() > 0) {
        	for (int ux = 0; ux < this.baseRows.size(); ux++) {
        		HashMap badRow = (HashMap) this.baseRows.get( ux ); 
        		if (badRow != null  &&  badRow.get(1) != null  &&  ( (FormField) badRow.get(1) ).getDefinition() != null  && 
        				       "Index".equalsIgnoreCase( ( (FormField) ( badRow.get(1) ) ).getDefinition().getName()) && 
		                          ( (FormField) badRow.get(1) ).getText2() != null  &&  ( (FormField) badRow.get(1) ).getText2().trim().length() > 0 ) {
        			indexNameOK = true;
        		}
        	}
        }
        // 檢查是否有勾選的 Column
        int totalCheckCount = 0;
        // Counting stops at the first checked row by pushing ux past the end, so totalCheckCount
        // ends as 0 or 1. Only rows with all three cells can count.
        if (this.selectedRows != null  &&  this.selectedRows.size() > 0) {
           		for (int ux = 0; ux < this.selectedRows.size(); ux++) {
        		HashMap badRow = (HashMap) this.selectedRows.get( ux ); 
        		if (badRow != null  &&  badRow.size() == orderHeaders.length  &&  
        				       badRow.get(1) != null  &&  "true".equalsIgnoreCase(((FormField) ( ( (HashMap) this.selectedRows.get(ux) ).get(1) ) ).getText2())) {
        			totalCheckCount++;
        			ux = this.selectedRows.size();
        		}
        	}
        	// A name without checked columns is rejected here only when the order grid has rows;
        	// with an empty grid this check is skipped.
        	if (totalCheckCount == 0  &&   indexNameOK) {
        		Dialogs.showInfo(UiStrings.textInfoSelectCol);
        		return false;
        	}
        }
        // Checked columns without an index name are rejected; when neither is given, control falls
        // through.
        if (totalCheckCount > 0  &&  !indexNameOK) {
    		Dialogs.showInfo(UiStrings.textInfoEnterIndex);
    		return false;
    	}
        // 將 baseRows 的資訊  及 columns 的資訊合併後放到 index 裡面
		tableDefinition.setEnabled(false);
		// Clearing first means the table holds at most the one index built below.
		tableDefinition.getIndexes().clear();
	    NamedNode nIndex = new NamedNode();
	    nIndex.setSchema( tableDefinition.getSchema() );
        nIndex.setCatalog( tableDefinition.getCatalog() );
        // The index node takes its schema, catalog and name from the table itself; the index's own
        // name goes into label2 from the Index row.
        nIndex.setName( tableDefinition.getName2() );
        nIndex.setEnabled(false);
        HashMap indexProperties = new HashMap( );
        // Each upper-grid value with a defined name is copied into one properties map keyed by the
        // setting name. Null values are skipped but empty strings are kept, and the same map
        // object is passed to setProperties on every pass.
        for (int xl = 0; xl < baseRows.size(); xl++) { 
        	HashMap baseRow = (HashMap) baseRows.get(xl); 
        	if (baseRow != null  &&  baseRow.get(1) != null  &&  ( (FormField) (baseRow.get(1)) ).getDefinition() != null  &&  
        			( (FormField) (baseRow.get(1)) ).getDefinition().getName() != null ) {
        		String value = ( (FormField) (baseRow.get(1)) ).getText2();
        		if (value == null) {
        			continue;
        		}
        		// 將 Base特性 , 設定到Index 中
        		indexProperties.put(( (FormField) (baseRow.get(1)) ).getDefinition().getName(), value);
        		nIndex.setProperties(indexProperties);
        		if ("Index".equalsIgnoreCase(  ( (FormField) (baseRow.get(1)) ).getDefinition().getName())  ) {
        			nIndex.setLabel2(value.trim());
        		}
        	} // End-IF
        } // End-FOR
  		
		// Children are added in key order, which is the display order set by the Up and Down
		// buttons, so that order becomes the column order of the index.
		for (int cu2 = 0; cu2 < selectedRows.size(); cu2++) {
			final HashMap rowData = (HashMap) selectedRows.get(cu2);
			if (rowData == null) {
				continue;
			}
		    if ( rowData.size() != orderHeaders.length ||  rowData.get(0) == null  ||
				       rowData.get(1)  == null  ||  rowData.get(2) == null  ||  
				      !"true".equalsIgnoreCase(((FormField) ( ( (HashMap) selectedRows.get(cu2) ).get(1) ) ).getText2())) {
		    	continue;
		    }
			// Each IndexColumn repeats the table's schema, catalog and name and the index label.
			// It takes the column name from cell 0 and uses the ASC or DESC text of cell 2 as its
			// expression.
			final IndexColumn cord = new IndexColumn();
            cord.setSchema(tableDefinition.getSchema());
            cord.setCatalog(tableDefinition.getCatalog());
            cord.setName(tableDefinition.getName2());
            cord.setLabel2( nIndex.getLabel2() );
            cord.setColumnName(((FormField) rowData.get(0)).getText2());
            cord.setExpression(((FormField) rowData.get(2)).getText2());
            nIndex.getChildren().add(cord);
		} // End-FOR
		// An index with no checked columns is discarded, leaving the table with no indexes.
		if (nIndex.getChildren( ).size( ) > 0) {
			tableDefinition.getIndexes().add(nIndex);
		}
		return true;
	} // end method saveIndex
}
