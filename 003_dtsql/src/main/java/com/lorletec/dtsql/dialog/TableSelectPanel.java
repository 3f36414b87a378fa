/*
 * Lets the user choose a DbObject's catalog, schema and table name, plus optional table-level
 * properties supplied by the session options. buildUi fills levelRows, keyed 0..n-1, with
 * label/value rows: Catalog and Schema rows appear only when the target already has a non-blank
 * value for them, and a Properties grid is added below when the session supplies one.
 * saveSelection reads the value cells back by setting name, copies property values into the
 * target, then writes the names. The Catalog row is seeded from, and stored back into, the
 * target's schema field, and the Schema row likewise uses its catalog field.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class TableSelectPanel extends JPanel { 
  private DatabaseSession connection = null;
  private DbObject target = null;
  /**
   * Rows of the upper grid keyed by position; each row maps 0 to a label cell and 1 to the value
   * cell that saveSelection reads.
   */
  private HashMap levelRows = new HashMap( );
  /**
   * Table-level property rows from the session options, or null when none are offered; the same
   * map is also attached to the Table cell as its table data.
   */
  private HashMap extraRows = null;
  private static final Dimension flexXY = new Dimension(1, 10);
  
  public TableSelectPanel(final DatabaseSession conn, final DbObject target) {
      this.connection = conn; 
      this.target = target; 
      buildUi();
  }

  /**
   * connection and target are dereferenced here without checks, so both must be non-null at
   * construction.
   */
  private void buildUi() {
	  JPanel pnl0 = new JPanel(new BorderLayout());
	  FormField catalogCell = null;
	  FormField schemaCell = null; 
	  
	  JSplitPane splt = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	  final Vector coll = ConfigReader.listCatalogs(this.connection.getDbInfo());
	  Vector schemaV = null; 
	  // Schema choices come from the catalog node matching the target's schema value when that
	  // value is among the known catalogs, and otherwise from the database-level schema list.
	  if (this.target.getSchema() != null  &&  coll != null  &&  coll.contains(this.target.getSchema())) {
		  DbTreeNode node = ConfigReader.findCatalogNode(this.connection.getDbInfo(), this.target.getSchema() ); 
		  schemaV = ConfigReader.listSchemas(node);
	  } else {
		  schemaV = ConfigReader.listSchemas( this.connection.getDbInfo() );
	  }
	  // Rows are appended at levelRows.size(). With both values present the keys are Catalog 0,
	  // Schema 1 and Table 2; with neither, the Table row is key 0.
	  if (this.target.getSchema() != null  &&   this.target.getSchema().trim().length() > 0) {
		  HashMap columnName = new HashMap( ); 
		  this.levelRows.put(this.levelRows.size(), columnName);
	      FormField labelCell = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
	      FormField dataCell= new FormField(2, new Setting("Catalog", coll, this.target.getSchema()), false, null);
	      columnName.put(0, labelCell );
	      columnName.put(1, dataCell );
	      catalogCell = dataCell;
	      dataCell.setConnection( connection );
	  }
	  if (this.target.getCatalog() != null  &&   this.target.getCatalog().trim().length() > 0) {
		  HashMap columnName2 = new HashMap( ); 
		  this.levelRows.put(this.levelRows.size(), columnName2 );
		  FormField labelCell2 = new FormField(0, new Setting("Schema", null, "Schema" ), false, null);
		  FormField dataCell2= new FormField(2, new Setting("Schema", schemaV, this.target.getCatalog() ), false, null );
		  columnName2.put(0, labelCell2);
		  columnName2.put(1, dataCell2);
		  schemaCell = dataCell2;
		  if (catalogCell != null) {
			  // Each level's value cell is linked by setParent to the value cell of the next level
			  // down: Catalog to Schema here, and Schema to Table below. Without a Schema row the
			  // Catalog cell stays unlinked.
			  catalogCell.setParent(dataCell2);
		  }
		  dataCell2.setConnection( connection );
	  }
	  HashMap tableName = new HashMap( ); 
	  this.levelRows.put(this.levelRows.size(), tableName );
	  FormField labelCell3 = new FormField(0, new Setting("Table", null, "Table" ), false, null );
      // The Table cell starts empty, so saveSelection rejects the form until a name is entered.
      FormField dataCell3 = new FormField(3, new Setting("Table", null, "" ), false, null );
      tableName.put(0, labelCell3 );
	  tableName.put(1, dataCell3 );
	  if (schemaCell != null) {
	      schemaCell.setParent( dataCell3 );
      }
	  final TablePanel leftTable = new TablePanel(this.levelRows, FormField.HEADERS);
      leftTable.setOpaque(true);
      pnl0.add(leftTable,BorderLayout.CENTER);
      splt.setTopComponent(pnl0);
      //供 Table-Level 進行設定 (特殊) 
      if (this.connection != null  &&  this.connection.getSessionOptions() != null) {
    	  this.extraRows = this.connection.getSessionOptions().getTypeInfo( this.connection.getConnection() );
      }
        if (this.extraRows != null) {
        	// The Table cell holds the same extraRows map, so saveSelection also reaches these
        	// properties through it.
        	dataCell3.setTableData(extraRows);
            final TablePanel moreTable = new TablePanel(this.extraRows, FormField.HEADERS);
            // Only value cells that carry their own table data get the lower grid as owner.
            for (int curs = 0; curs < extraRows.size(); curs++) {
            	if (extraRows.get(curs) != null  &&  ( (HashMap) extraRows.get(curs) ).get(1)  != null &&  
            			( (FormField) ( (HashMap) extraRows.get(curs) ).get(1)  ).getTableData() != null) {
            		( (FormField) ( (HashMap) extraRows.get(curs) ).get(1) ).setOwner(moreTable);
            	}
            }
            JPanel tail = new JPanel();
            tail.setLayout(new BoxLayout(tail, BoxLayout.Y_AXIS)); 
            JPanel head = new JPanel();
            head.setLayout(new BoxLayout(head, BoxLayout.X_AXIS));
            head.add(new JLabel("Proerpties : "));
            head.add(Box.createHorizontalGlue());
            tail.add(head); 
            moreTable.setOpaque(true);
            tail.add(moreTable);
            splt.setDividerSize( 5 );
            splt.setBottomComponent( tail ); 
            // The divider sits at 160 pixels when the properties grid is shown, and at 400 when
            // the split has no bottom part.
            splt.setDividerLocation(160);
        } else {
            splt.setDividerLocation(400);
        }
        setLayout(new BorderLayout());
        add( splt, BorderLayout.CENTER );
  }

  /**
   * Returns false after an alert when the Table value is empty; otherwise it updates the target's
   * properties, schema, catalog and name and returns true.
   */
  public final boolean saveSelection() {
           String catalog = null;
           String schema = null;
           String table = null;
           for (int cur = 0; cur < this.levelRows.size(); cur++) {
               if (this.levelRows.get(cur) != null  &&  ( (HashMap) this.levelRows.get(cur) ).get(1) != null  &&  
            		   ( (FormField) ( (HashMap) this.levelRows.get(cur) ).get(1) ).getDefinition() != null) {
                   if ("Catalog".equals(((FormField) ((HashMap) this.levelRows.get(cur)).get(1)).getDefinition().getName())) {
                       catalog = ((FormField) ( (HashMap) this.levelRows.get(cur)).get(1)).getText2();
                   } else if ("Schema".equals(( (FormField) ( (HashMap) this.levelRows.get(cur) ).get(1)).getDefinition().getName()) ) {
                       schema = ((FormField) ((HashMap) this.levelRows.get(cur)).get(1)).getText2();
                   } else if ("Table".equals(( (FormField) ((HashMap) this.levelRows.get(cur)).get(1)).getDefinition().getName()) ) {
                       table = ( (FormField) ( (HashMap) this.levelRows.get(cur)).get(1) ).getText2();
                       // Properties held by the Table cell are written into the target before the
                       // table name is checked, so a false return can still leave these property
                       // changes in place.
                       if ( ( (FormField) ( (HashMap) this.levelRows.get(cur)).get(1) ).getTableData() != null  &&   
                    		   ((FormField) ( (HashMap) this.levelRows.get(cur)).get(1) ).getTableData().size() > 0 ) {
                           for (int curx = 0; curx < ( (FormField) ( (HashMap) this.levelRows.get(cur) ).get(1) ).getTableData().size(); curx++) {
                               HashMap singleHash = (HashMap) (  ( (FormField) ( (HashMap) this.levelRows.get(cur) ).get(1) ).getTableData().get(curx) );
                               if (singleHash != null  &&  singleHash.get(1) != null  && ( (FormField) singleHash.get(1) ).getDefinition() != null ) {
                                   this.target.getProperties().put(( (FormField) singleHash.get(1) ).getDefinition().getName(), ( (FormField) singleHash.get(1) ).getText2());
                               }
                           }
                       }
                   }
               }
           }
           // Blank catalog or schema text is stored as null rather than as an empty name.
           if (catalog != null  &&   catalog.trim().length()==0) {
        	   catalog = null; 
           }
           if (schema != null  &&   schema.trim().length()==0) {
        	   schema = null; 
           }
           // Only the exact empty string is rejected here; a name made of spaces passes because it
           // is not trimmed.
           if (table.length() == 0) {
        	   Dialogs.showAlert(UiStrings.textInfoEnterTable);
               return false;
           }
           // extraRows are copied after the Table cell's data, so on a shared key their values are
           // the ones kept.
           if (this.extraRows != null) {
        	   for (int cur2 = 0; cur2 < this.extraRows.size(); cur2++) {
        		   HashMap singleHash2 = (HashMap) this.extraRows.get( cur2 );
        		   if (singleHash2 != null  &&  singleHash2.get(1) != null  &&  ( (FormField) singleHash2.get(1) ).getDefinition() != null ) {
        			   this.target.getProperties().put(( (FormField) singleHash2.get(1) ).getDefinition().getName(), (( (FormField) singleHash2.get(1) ).getText2()) );
        		   }
               }
           }
           // Catalog text goes to setSchema and schema text to setCatalog, mirroring how buildUi
           // seeded the rows from the target.
           this.target.setSchema(catalog);
           this.target.setCatalog(schema);
           this.target.setName( ( table ) );
	return true;
    } // end-method saveSelection
} // End-class TableSelectPanel
