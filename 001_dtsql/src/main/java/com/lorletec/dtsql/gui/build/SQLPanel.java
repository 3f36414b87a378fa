/*
 * Generates the text of a SELECT, INSERT, UPDATE or DELETE statement from the table and column
 * choices held in the build frame's shared build data, shows it in a text area, and can run it
 * through an SQL editor tab. The mode given to the constructor fixes which statement kind refresh
 * builds and which lists of the build data it reads. refresh rewrites the whole text each time,
 * and uses small scans such as hasColumn and hasCondition to decide whether a clause is written at
 * all. execute sends whatever the text area holds at that moment, so refresh has to run after the
 * build data changes for the executed text to match it.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Implements BuildDefines so the build-mode constants such as BUILD_SELECT can be used
 * unqualified.
 */
public class SQLPanel extends JPanel implements BuildDefines {

	private static final long serialVersionUID = -2230020281530322967L;
	
	private GenTextArea textArea = new GenTextArea();
	
	/**
	 * Chooses the statement kind; the constructor always overwrites this default, and when the
	 * value matches none of the four modes refresh leaves the text area empty.
	 */
	private int buildMode = BUILD_SELECT;

	public SQLPanel(int mode) {
		
		buildMode = mode;
		initialize();
	}

	private void initialize() {

		setLayout(new BorderLayout());
		textArea.getTextScrollPanel().setBounds(5, 5, 500, 300);
        add(BorderLayout.CENTER, textArea.getTextScrollPanel());
        
        // The scroll pane fills the panel through BorderLayout.CENTER, so the preferred size of
        // 600 by 400 is what decides how large the text view starts out.
        setPreferredSize(new Dimension(600, 400));
		setBounds(0, 0, 600, 430);
	}

	public void refresh() {
		
		// A new buffer is built on every call, so no part of an earlier statement survives into
		// the new text.
		StringBuffer buffer = new StringBuffer();
		
		// idx counts the entries already written in the current clause and is set back to 0 before
		// each list; the idx++ > 0 test puts a separator before every entry except the first.
		int idx = 0;
		int iPos = 0;
		
		if(buildMode == BUILD_SELECT) {
			
			// Both vectors belong to the shared build data that SelectColumnPanel edits, and each
			// ColumnData row carries the flags for every clause, so one row can appear in the
			// select list, WHERE, GROUP BY, HAVING and ORDER BY at once.
			Vector<TableData> tableData = Manager.getBuildFrame().getBuildData().getSelectedTables();
			Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
			
			buffer.append("SELECT");
			
			// Example: selected rows t.a with function COUNT and t.b give SELECT, then a line '
			// COUNT(t.a), ' and a line '    t.b', because the comma ends the previous line; when
			// no row is selected the list falls back to '    *'.
			if(hasColumn(columnData)) {
				for(int i = 0; i < columnData.size(); i++) {
					if(columnData.get(i).isSelected()) {
						if(idx++ > 0) buffer.append(", ");
						
						buffer.append(ADefines.LINE_SEPERATOR).append("    ");
						
						if(columnData.get(i).getFunction() != null) buffer.append(columnData.get(i).getFunction()).append("(");
						buffer.append(columnData.get(i).getTableName()).append(".").append(columnData.get(i).getColName());
						
						if(columnData.get(i).getFunction() != null) buffer.append(")");
					}
				}
			}else {
				buffer.append(ADefines.LINE_SEPERATOR);
				buffer.append("    *");
			}
			
			buffer.append(ADefines.LINE_SEPERATOR);
			buffer.append("FROM");
			
			idx = 0;
			// Every selected table is listed, followed by ' as ' and the alias when an alias is
			// set; the name itself is what Tools.addSchema returns for the schema, table and quote
			// setting.
			for(int i = 0; i < tableData.size(); i++) {
				if(idx++ > 0) buffer.append(",");
				
				buffer.append(ADefines.LINE_SEPERATOR);
				buffer.append("    ").append( Tools.addSchema(tableData.get(i).getSchema(), tableData.get(i).getTable(), tableData.get(i).getQuote())).append( ( tableData.get(i).getAlias() == null? "": (" as " + tableData.get(i).getAlias())) );
			}
			
			// WHERE appears only when at least one row has a condition, and rows without a
			// condition are skipped entirely.
			if(hasCondition(columnData)) {
				
				buffer.append(ADefines.LINE_SEPERATOR);
				buffer.append("WHERE");
				
				idx = 0;
				
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).getCondition() != null ) {
						
						if(idx++ > 0) {
							buffer.append(ADefines.LINE_SEPERATOR);
							
							// The connector test and the connector text both come from the
							// current row.
							if(columnData.get(i).getOption() == null) buffer.append("  AND");
							else buffer.append("  ").append(columnData.get(i).getOption());
						}
						
						// Writes table.column, a space, the condition text and a space, then the
						// value; for example, condition '=' and value x on a quoted row give t.a =
						// 'x'.
						buffer.append(ADefines.LINE_SEPERATOR).append("    ").append(columnData.get(i).getTableName()).append(".").append(columnData.get(i).getColName()).append(" ").append(columnData.get(i).getCondition()).append(" ");
						// The value is wrapped in single quotes only for a quoted row whose value
						// is neither another column's name nor null; a column-name value stays
						// bare so it compares against that column, and a null value is appended by
						// StringBuffer as the text null.
						if(columnData.get(i).isQuote() && !columnData.get(i).isValueIsColName() && columnData.get(i).getValue() != null) buffer.append("'"); 
						buffer.append(columnData.get(i).getValue());
						if(columnData.get(i).isQuote() && !columnData.get(i).isValueIsColName() && columnData.get(i).getValue() != null) buffer.append("'"); 
						
						// iPos is not reset between WHERE and HAVING; it records the last
						// condition row written.
						iPos = i;
					}
				}
			}
			
			// GROUP BY lists table.column for every row flagged groupBy, separated by commas in
			// the same way as the select list.
			if(hasGroupBy(columnData)) {
				
				buffer.append(ADefines.LINE_SEPERATOR).append("GROUP BY");
				
				idx = 0;
				
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).isGroupBy() ) {
						
						if(idx++ > 0) buffer.append(", ");
						
						buffer.append(ADefines.LINE_SEPERATOR);
						
						buffer.append("    ").append(columnData.get(i).getTableName()).append(".").append(columnData.get(i).getColName()); 
					}
				}
			}
			
			// HAVING follows the same pattern as WHERE but reads the having fields; an optional
			// having function wraps the column in spaced parentheses, so COUNT with condition '>'
			// and value 5 gives COUNT ( t.a ) > 5.
			if(hasHaving(columnData)) {
				buffer.append(ADefines.LINE_SEPERATOR).append("HAVING");
				
				idx = 0;
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).getHavingCondition() != null) {
						if(idx++ > 0) {
							buffer.append(ADefines.LINE_SEPERATOR);
							if(columnData.get(i).getHavingOption() == null) {
								buffer.append("  AND");
							}else {
								buffer.append("  ").append(columnData.get(i).getHavingOption());
							}
						}
						
						buffer.append(ADefines.LINE_SEPERATOR).append("    ");
						if(columnData.get(i).getHavingFunction() != null) buffer.append(columnData.get(i).getHavingFunction()).append(" ( "); 
						buffer.append(columnData.get(i).getTableName()).append(".").append(columnData.get(i).getColName());
						if(columnData.get(i).getHavingFunction() != null) buffer.append(" ) "); 
						buffer.append(columnData.get(i).getHavingCondition()).append(" ");
						
						// Quoting here depends only on isQuote and a non-null having value.
						if(columnData.get(i).isQuote() && columnData.get(i).getHavingValue() != null) buffer.append("'"); 
						buffer.append(columnData.get(i).getHavingValue());
						if(columnData.get(i).isQuote() && columnData.get(i).getHavingValue() != null) buffer.append("'"); 
						
						iPos = i;
					}
				}
			}
			
			// Each row with an order value gets that text after its table.column, for example t.a
			// DESC for an order value of DESC.
			if(hasOrderBy(columnData)) {
				buffer.append(ADefines.LINE_SEPERATOR).append("ORDER BY");
				
				idx = 0;
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).getOrderBy() != null) {
						
						if(idx++ > 0) buffer.append(", ");
						
						buffer.append(ADefines.LINE_SEPERATOR);
						buffer.append("    ").append(columnData.get(i).getTableName()).append(".").append(columnData.get(i).getColName()).append(" ").append(columnData.get(i).getOrderBy());
					}
				}
			}
			
			// Only the SELECT branch ends its text with a trailing line separator.
			buffer.append(ADefines.LINE_SEPERATOR);
			
		}else if(buildMode == BUILD_INSERT) {
			
			TableData tableData = Manager.getBuildFrame().getBuildData().getInsertData();
			Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getInsertColData();
			
			buffer.append("INSERT INTO").append(ADefines.LINE_SEPERATOR).append("    ").append( Tools.addSchema(tableData.getSchema(), tableData.getTable(), tableData.getQuote())).append(ADefines.LINE_SEPERATOR).append("(");
			
			idx = 0;
			// The column names and the VALUES list are written in two passes over the same rows
			// with the same isSelected test, so the nth name lines up with the nth value; names
			// here carry no table prefix.
			for(int i = 0; i < columnData.size(); i++) {
				if(columnData.get(i).isSelected()) {
					if(idx++ > 0) buffer.append(",");
					
					buffer.append(ADefines.LINE_SEPERATOR).append("    ").append(columnData.get(i).getColName());
				}
			}
			
			buffer.append(ADefines.LINE_SEPERATOR).append(") VALUES (");
			
			idx = 0;
			for(int i = 0; i < columnData.size(); i++) {
				if(columnData.get(i).isSelected()) {
					if(idx++ > 0) buffer.append(",");
					
					buffer.append(ADefines.LINE_SEPERATOR).append("    ");
					// A quoted row with a non-null value is wrapped in single quotes, while a null
					// value is written without quotes.
					if(columnData.get(i).isQuote() && columnData.get(i).getValue() != null) buffer.append("'");
					buffer.append(columnData.get(i).getValue()); 
					if(columnData.get(i).isQuote() && columnData.get(i).getValue() != null) buffer.append("'");
				}
			}
			
			buffer.append(ADefines.LINE_SEPERATOR).append(")");
			
		}else if(buildMode == BUILD_UPDATE) {
			
			TableData tableData = Manager.getBuildFrame().getBuildData().getUpdateData();
			Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getUpdateColData();
			
			buffer.append("UPDATE").append(ADefines.LINE_SEPERATOR).append("    ").append( Tools.addSchema(tableData.getSchema(), tableData.getTable(), tableData.getQuote())).append(ADefines.LINE_SEPERATOR).append("SET");
			
			idx = 0;
			// SET takes each selected row's new value, while the WHERE clause below compares
			// against the row's ordinary value, so the same row can both set a column and filter
			// on it.
			if(hasColumn(columnData)) {
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).isSelected() ) {
						if( idx++ > 0 ) buffer.append(",");
						
						buffer.append(ADefines.LINE_SEPERATOR).append("    ").append(columnData.get(i).getColName()).append(" = ");
						
						if(columnData.get(i).isQuote() && columnData.get(i).getNewValue() != null) buffer.append("'");
						buffer.append(columnData.get(i).getNewValue());
						if(columnData.get(i).isQuote() && columnData.get(i).getNewValue() != null) buffer.append("'");
					}
				}
			}
			
			if(hasCondition(columnData)) {
				
				buffer.append(ADefines.LINE_SEPERATOR).append("WHERE");
				
				idx = 0;
				
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).getCondition() != null ) {
						
						if(idx++ > 0) {
							buffer.append(ADefines.LINE_SEPERATOR);
							
							if(columnData.get(i).getOption() == null) buffer.append("  AND");
							else buffer.append("  ").append(columnData.get(i).getOption());
						}
						
						// Only the bare column name is written here, since an UPDATE names a
						// single table.
						buffer.append(ADefines.LINE_SEPERATOR).append("    ").append(columnData.get(i).getColName()).append( columnData.get(i).getCondition() );
						if(columnData.get(i).isQuote() && columnData.get(i).getValue() != null) buffer.append("'");
						buffer.append(columnData.get(i).getValue());
						if(columnData.get(i).isQuote() && columnData.get(i).getValue() != null) buffer.append("'");
						
						iPos = i;
					}
				}
			}
			
		}else if(buildMode == BUILD_DELETE) {
			
			TableData tableData = Manager.getBuildFrame().getBuildData().getDeleteData();
			Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getDeleteColData();
			
			buffer.append("DELETE FROM").append(ADefines.LINE_SEPERATOR).append("    ").append( Tools.addSchema(tableData.getSchema(), tableData.getTable(), tableData.getQuote()));
			
			// In delete mode the WHERE clause depends on the selected flag rather than on
			// hasCondition, so each selected row adds its column, condition and value, joined by
			// that row's option or by AND.
			if(hasColumn(columnData)) {
				buffer.append(ADefines.LINE_SEPERATOR).append("WHERE");
				
				idx = 0;
				for(int i = 0; i < columnData.size(); i++) {
					if( columnData.get(i).isSelected() ) {
						if( idx++ > 0 ) {
							buffer.append(ADefines.LINE_SEPERATOR);
							
							if(columnData.get(i).getOption() == null) {
								buffer.append("  AND");
							}else {
								buffer.append("  ").append(columnData.get(i).getOption());
							}
						}
						
						buffer.append(ADefines.LINE_SEPERATOR).append("    ").append(columnData.get(i).getColName());
						buffer.append( columnData.get(i).getCondition() );
						
						if(columnData.get(i).isQuote() && columnData.get(i).getValue() != null) buffer.append("'");
						buffer.append(columnData.get(i).getValue());
						if(columnData.get(i).isQuote() && columnData.get(i).getValue() != null) buffer.append("'");
	                    
						iPos = i;
					}
				}
			}
		}
		
		// setCaretPosition(0) puts the caret back at the start of the new text.
		textArea.setText(buffer.toString());
		textArea.setCaretPosition(0);
	}
	
	/**
	 * Each has* scan returns true at the first matching row and false for a null or empty vector;
	 * refresh uses these scans to decide whether a clause keyword is written at all.
	 */
	private boolean hasColumn(Vector<ColumnData> columnData) {
		
		if(columnData == null) return false;
		for(int i = 0; i < columnData.size(); i++) {
			if(columnData.get(i).isSelected()) return true;
		}
		
		return false;
	}

	private boolean hasCondition(Vector<ColumnData> columnData) {
		
		if(columnData == null) return false;
		for(int i = 0; i < columnData.size(); i++) {
			if(columnData.get(i).getCondition() != null) return true;
		}
		
		return false;
	}

	private boolean hasGroupBy(Vector<ColumnData> columnData) {
		
		if(columnData == null) return false;
		for(int i = 0; i < columnData.size(); i++) {
			if(columnData.get(i).isGroupBy()) return true;
		}
		
		return false;
	}

	private boolean hasHaving(Vector<ColumnData> columnData) {
		
		if(columnData == null) return false;
		for(int i = 0; i < columnData.size(); i++) {
			if( ( columnData.get(i).getHavingCondition() != null ) ) return true;
		}
		
		return false;
	}

	private boolean hasOrderBy(Vector<ColumnData> columnData) {
		
		if(columnData == null) return false;
		for(int i = 0; i < columnData.size(); i++) {
			if( ( columnData.get(i).getOrderBy() != null ) ) return true;
		}
		
		return false;
	}
	
	/**
	 * Runs the current text of the area on the given session through an SQL editor tab; a null
	 * session does nothing.
	 */
	public void execute(Session session, String catalog) {
		
		if(session == null) return;
		
		SQLEditorPanel sqlPanel = null;
		
		// The search starts at tab 1, so tab 0 is never taken as the editor, and the first
		// SQLEditorPanel found is reused.
		for(int i = 1; i < Manager.getMainFrame().getMainTabPane().getTabCount(); i++) {
			if(Manager.getMainFrame().getMainTabPane().getComponent(i) instanceof SQLEditorPanel) {
				sqlPanel = (SQLEditorPanel) Manager.getMainFrame().getMainTabPane().getComponent(i);
				break;
			}
		}
		
		// When no editor tab is open, XCommand.addEditor is called and the tab selected afterwards
		// is cast to SQLEditorPanel.
		if(sqlPanel == null) {
			XCommand.addEditor();
			sqlPanel = (SQLEditorPanel) Manager.getMainFrame().getMainTabPane().getSelectedComponent();
		}
    	
    	// The editor tab is brought to the front, and the statement is passed to ExecuteSQL
    	// together with the catalog and that editor's script toolbar text area.
    	if(sqlPanel != null) {
    		Manager.getMainFrame().getMainTabPane().setSelectedComponent(sqlPanel);
    		ExecuteSQL.executeSQL(session, textArea.getText(), catalog, sqlPanel.getScriptToolBar().getTextArea(), true, false, true, false, NewLoader.ACTION_NONE);
    	}
	}
}
