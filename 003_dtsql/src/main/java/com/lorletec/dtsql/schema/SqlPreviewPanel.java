/*
 * Shows a SQL statement built from the shared query model in a SqlEditor, and can pass the
 * editor's text to ConfigReader.execute. The mode fixed at construction picks the statement: 0
 * gives SELECT, 1 INSERT, 2 UPDATE and 3 DELETE, while any other value leaves the editor empty.
 * refresh reads the table and column vectors for that mode through AppContext and writes each
 * clause from per-column fields. Each hasX helper tests the same field as the loop of the clause
 * it guards, so a guarded clause keyword appears only when at least one column is written under
 * it. save runs the text on the connection of the editor tab selected in the workspace.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.ui.editor.EditorPanel;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;

public final class SqlPreviewPanel extends JPanel
    implements SqlConstants
{
    // generic encapsulation of SQL source code editor
    private SqlEditor   editor;
    /**
     * Picks the statement refresh builds; it is set only in the constructor.
     */
    private int         mode;

    public SqlPreviewPanel(int proposedMode) {
        editor = new SqlEditor();
        mode = 0;
        mode = proposedMode;
        setLayout(new BorderLayout());
        // Under BorderLayout these bounds are replaced at layout time; the editor fills the
        // center.
        editor.getViewComponent().setBounds(5, 5, 500, 300);
        add("Center", editor.getViewComponent());
        setPreferredSize(new Dimension(600, 400));
        setBounds(0, 0, 600, 430);
    }
    
    /**
     * Depending on the current operational mode, the method builds an SQL statement
     * and shows it in the editor.
     */
    public final void refresh() {
        StringBuffer  buffer;
        Vector        tables;
        Vector        columns;
        int           i;
        int           j;
        int           k;
        ColumnDef     tableDef;
        // j counts the entries written in the current clause so separators go only between them;
        // it is reset before each clause.
        j = 0;
        k = 0;
        buffer = new StringBuffer();
        if(mode == 0)
        {
            tables = AppContext.getTransferState().getQueryModel().getSelectTables();
            columns = AppContext.getTransferState().getQueryModel().getSelectColumns();
            buffer.append("SELECT");
            // With no mapped column the select list falls back to *.
            if(hasSelected(columns))
            {
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).isMapped())
                    {
                        // The comma is written before the newline, so each earlier line ends with
                        // a comma.
                        if(j++ > 0)
                            buffer.append(", ");
                        buffer.append(Resources.NEWLINE).append("    ");
                        // A non-null comment is an aggregate name wrapped around the column:
                        // comment COUNT on t.id gives COUNT(t.id).
                        if(((ColumnDef2)columns.get(i)).getComment() != null)
                            buffer.append(((ColumnDef2)columns.get(i)).getComment()).append("(");
                        buffer.append(((ColumnDef2)columns.get(i)).getOwnerName()).append(".").append(((ColumnDef2)columns.get(i)).getColumnName());
                        if(((ColumnDef2)columns.get(i)).getComment() != null)
                            buffer.append(")");
                    }
            }
            else
            {
                buffer.append(Resources.NEWLINE);
                buffer.append("    *");
            }
            buffer.append(Resources.NEWLINE);
            buffer.append("FROM");
            j = 0;
            // The table loop has no guard, so an empty table vector leaves FROM with nothing after
            // it.
            for(i = 0; i < tables.size(); i++)
            {
                if(j++ > 0)
                    buffer.append(",");
                buffer.append(Resources.NEWLINE);
                // The table text comes from SqlUtils.replaceFirst on alias, category and sort
                // direction; a non-null description follows as an " as <description>" alias.
                buffer.append("    ").append(SqlUtils.replaceFirst(((ColumnDef)tables.get(i)).getAlias(), ((ColumnDef)tables.get(i)).getCategory(), ((ColumnDef)tables.get(i)).getSortDirection())).append(((ColumnDef)tables.get(i)).getDescription() != null ? new StringBuilder(" as ").append(((ColumnDef)tables.get(i)).getDescription()).toString() : "");
            }
    
            if(hasWhere(columns))
            {
                buffer.append(Resources.NEWLINE);
                buffer.append("WHERE");
                j = 0;
                // The connector before each later condition is this column's data type, or AND
                // while it is null.
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).getTableName() != null)
                    {
                        if(j++ > 0)
                        {
                            buffer.append(Resources.NEWLINE);
                            if(((ColumnDef2)columns.get(i)).getDataType() == null)
                                buffer.append("  AND");
                            else
                                buffer.append("  ").append(((ColumnDef2)columns.get(i)).getDataType());
                        }
                        // The tableName field holds the operator and defaultValue the operand:
                        // owner t, column id, tableName = and value 5 give t.id = 5 when the
                        // column is not auto-increment.
                        buffer.append(Resources.NEWLINE).append("    ").append(((ColumnDef2)columns.get(i)).getOwnerName()).append(".").append(((ColumnDef2)columns.get(i)).getColumnName()).append(" ").append(((ColumnDef2)columns.get(i)).getTableName()).append(" ");
                        // Only auto-increment, non-nullable columns get their value in single
                        // quotes here; the other clauses quote on auto-increment alone. A null
                        // value is never quoted, so it is written as SQL null.
                        String value = ((ColumnDef2)columns.get(i)).getDefaultValue();
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && !((ColumnDef2)columns.get(i)).isNullable() && value != null)
                            buffer.append("'");
                        buffer.append(value);
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && !((ColumnDef2)columns.get(i)).isNullable() && value != null)
                            buffer.append("'");
                        // k records the last condition column written.
                        k = i;
                    }
    
            }
            if(hasGroupBy(columns))
            {
                // Columns flagged as primary key make up the GROUP BY list.
                buffer.append(Resources.NEWLINE).append("GROUP BY");
                j = 0;
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).isPrimaryKey())
                    {
                        if(j++ > 0)
                            buffer.append(", ");
                        buffer.append(Resources.NEWLINE);
                        buffer.append("    ").append(((ColumnDef2)columns.get(i)).getOwnerName()).append(".").append(((ColumnDef2)columns.get(i)).getColumnName());
                    }
    
            }
            if(hasHaving(columns))
            {
                buffer.append(Resources.NEWLINE).append("HAVING");
                j = 0;
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).getCollation() != null)
                    {
                        if(j++ > 0)
                        {
                            buffer.append(Resources.NEWLINE);
                            // Same connector rule as WHERE, with index type in place of data type.
                            if(((ColumnDef2)columns.get(i)).getIndexType() == null)
                                buffer.append("  AND");
                            else
                                buffer.append("  ").append(((ColumnDef2)columns.get(i)).getIndexType());
                        }
                        // HAVING conditions come from columns with a collation, which serves as
                        // the operator. The constraint is the operand and the description an
                        // optional function. Description SUM, column t.x, collation > and
                        // constraint 5 give SUM ( t.x ) > 5.
                        buffer.append(Resources.NEWLINE).append("    ");
                        if(((ColumnDef2)columns.get(i)).getDescription() != null)
                            buffer.append(((ColumnDef2)columns.get(i)).getDescription()).append(" ( ");
                        buffer.append(((ColumnDef2)columns.get(i)).getOwnerName()).append(".").append(((ColumnDef2)columns.get(i)).getColumnName());
                        if(((ColumnDef2)columns.get(i)).getDescription() != null)
                            buffer.append(" ) ");
                        buffer.append(((ColumnDef2)columns.get(i)).getCollation()).append(" ");
                        String value = ((ColumnDef2)columns.get(i)).getConstraint();
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        buffer.append(value);
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        k = i;
                    }
    
            }
            if(hasOrderBy(columns))
            {
                buffer.append(Resources.NEWLINE).append("ORDER BY");
                j = 0;
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).getSortOrder() != null)
                    {
                        if(j++ > 0)
                            buffer.append(", ");
                        buffer.append(Resources.NEWLINE);
                        // The sort order text follows the name, so t.id with sort order DESC gives
                        // t.id DESC.
                        buffer.append("    ").append(((ColumnDef2)columns.get(i)).getOwnerName()).append(".").append(((ColumnDef2)columns.get(i)).getColumnName()).append(" ").append(((ColumnDef2)columns.get(i)).getSortOrder());
                    }
    
            }
            // The statement ends with a newline after its last clause.
            buffer.append(Resources.NEWLINE);
        } else
        if(mode == 1)
        {
            tableDef = AppContext.getTransferState().getQueryModel().getInsertTable();
            columns = AppContext.getTransferState().getQueryModel().getInsertColumns();
            // The table text is formed as in FROM, with no alias added.
            buffer.append("INSERT INTO").append(Resources.NEWLINE).append("    ").append(SqlUtils.replaceFirst(tableDef.getAlias(), tableDef.getCategory(), tableDef.getSortDirection())).append(Resources.NEWLINE).append("(");
            j = 0;
            // The column list and the VALUES list walk the same mapped columns in the same order,
            // so names and values match by position. Neither list is guarded, so with no mapped
            // column both parentheses are left empty.
            for(i = 0; i < columns.size(); i++)
                if(((ColumnDef2)columns.get(i)).isMapped())
                {
                    if(j++ > 0)
                        buffer.append(",");
                    buffer.append(Resources.NEWLINE).append("    ").append(((ColumnDef2)columns.get(i)).getColumnName());
                }
    
            buffer.append(Resources.NEWLINE).append(") VALUES (");
            j = 0;
            for(i = 0; i < columns.size(); i++)
                if(((ColumnDef2)columns.get(i)).isMapped())
                {
                    if(j++ > 0)
                        buffer.append(",");
                    buffer.append(Resources.NEWLINE).append("    ");
                    // defaultValue supplies the inserted value; auto-increment columns get it in
                    // quotes.
                    String value = ((ColumnDef2)columns.get(i)).getDefaultValue();
                    if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                        buffer.append("'");
                    buffer.append(value);
                    if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                        buffer.append("'");
                }

            buffer.append(Resources.NEWLINE).append(")");
        } else
        if(mode == 2)
        {
            tableDef = AppContext.getTransferState().getQueryModel().getUpdateTable();
            columns = AppContext.getTransferState().getQueryModel().getUpdateColumns();
            buffer.append("UPDATE").append(Resources.NEWLINE).append("    ").append(SqlUtils.replaceFirst(tableDef.getAlias(), tableDef.getCategory(), tableDef.getSortDirection())).append(Resources.NEWLINE).append("SET");
            j = 0;
            // Without a mapped column SET is left with nothing after it.
            if(hasSelected(columns))
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).isMapped())
                    {
                        if(j++ > 0)
                            buffer.append(",");
                        buffer.append(Resources.NEWLINE).append("    ").append(((ColumnDef2)columns.get(i)).getColumnName()).append(" = ");
                        // The SET value comes from indexName: column qty with indexName 3 gives
                        // qty = 3, quoted only for auto-increment columns.
                        String value = ((ColumnDef2)columns.get(i)).getIndexName();
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        buffer.append(value);
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                    }
    
            if(hasWhere(columns))
            {
                buffer.append(Resources.NEWLINE).append("WHERE");
                j = 0;
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).getTableName() != null)
                    {
                        if(j++ > 0)
                        {
                            buffer.append(Resources.NEWLINE);
                            if(((ColumnDef2)columns.get(i)).getDataType() == null)
                                buffer.append("  AND");
                            else
                                buffer.append("  ").append(((ColumnDef2)columns.get(i)).getDataType());
                        }
                        // No owner prefix and no spaces are added here, unlike the SELECT form.
                        // Column id, tableName " = " and value 5 give id = 5, so any spacing must
                        // be part of the stored text.
                        buffer.append(Resources.NEWLINE).append("    ").append(((ColumnDef2)columns.get(i)).getColumnName()).append(((ColumnDef2)columns.get(i)).getTableName());
                        String value = ((ColumnDef2)columns.get(i)).getDefaultValue();
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        buffer.append(value);
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        k = i;
                    }
    
            }
        } else
        if(mode == 3)
        {
            tableDef = AppContext.getTransferState().getQueryModel().getDeleteTable();
            columns = AppContext.getTransferState().getQueryModel().getDeleteColumns();
            buffer.append("DELETE FROM").append(Resources.NEWLINE).append("    ").append(SqlUtils.replaceFirst(tableDef.getAlias(), tableDef.getCategory(), tableDef.getSortDirection()));
            if(hasSelected(columns))
            {
                buffer.append(Resources.NEWLINE).append("WHERE");
                j = 0;
                // DELETE conditions are taken from mapped columns rather than from a non-null
                // tableName as in the other WHERE clauses, and are written in the same joined form
                // as the UPDATE conditions.
                for(i = 0; i < columns.size(); i++)
                    if(((ColumnDef2)columns.get(i)).isMapped())
                    {
                        if(j++ > 0)
                        {
                            buffer.append(Resources.NEWLINE);
                            if(((ColumnDef2)columns.get(i)).getDataType() == null)
                                buffer.append("  AND");
                            else
                                buffer.append("  ").append(((ColumnDef2)columns.get(i)).getDataType());
                        }
                        buffer.append(Resources.NEWLINE).append("    ").append(((ColumnDef2)columns.get(i)).getColumnName()).append(((ColumnDef2)columns.get(i)).getTableName());
                        String value = ((ColumnDef2)columns.get(i)).getDefaultValue();
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        buffer.append(value);
                        if(((ColumnDef2)columns.get(i)).isAutoIncrement() && value != null)
                            buffer.append("'");
                        k = i;
                    }
    
            }
        }
        editor.setText(buffer.toString());
        // The caret moves to 0 so the view opens at the start of the statement.
        editor.setCaretPosition(0);
    }
    
    /**
     * Each hasX helper returns false for a null or empty vector and otherwise stops at the first
     * entry passing its test; this one tests the mapped flag.
     */
    private static boolean hasSelected(Vector entries) {
        if(entries == null)
            return false;
        for(int i = 0; i < entries.size(); i++)
            if(((ColumnDef2)entries.get(i)).isMapped())
                return true;

        return false;
    }
    
    /**
     * Tests for a non-null tableName, the field the WHERE loops filter on in modes 0 and 2.
     */
    private static boolean hasWhere(Vector entries) {
        if(entries == null)
            return false;
        for(int i = 0; i < entries.size(); i++)
            if(((ColumnDef2)entries.get(i)).getTableName() != null)
                return true;

        return false;
    }
    
    /**
     * Tests the primary key flag that selects GROUP BY columns.
     */
    private static boolean hasGroupBy(Vector entries) {
        if(entries == null)
            return false;
        for(int i = 0; i < entries.size(); i++)
            if(((ColumnDef2)entries.get(i)).isPrimaryKey())
                return true;

        return false;
    }
    
    /**
     * Tests for a non-null collation, the field that selects HAVING conditions.
     */
    private static boolean hasHaving(Vector entries) {
        if(entries == null)
            return false;
        for(int i = 0; i < entries.size(); i++)
            if(((ColumnDef2)entries.get(i)).getCollation() != null)
                return true;

        return false;
    }
    
    /**
     * Tests for a non-null sort order, the field that selects ORDER BY columns.
     */
    private static boolean hasOrderBy(Vector entries) {
        if(entries == null)
            return false;
        for(int i = 0; i < entries.size(); i++)
            if(((ColumnDef2)entries.get(i)).getSortOrder() != null)
                return true;

        return false;
    }
    
    /**
     * Does nothing without a session or when the selected workspace tab is not an EditorPanel.
     * Otherwise it executes the editor's current text, not a freshly rebuilt statement, on that
     * tab's connection with the given tableName.
     */
    public final void save(DatabaseSession session, String tableName) {
        if(session == null)
            return;
        if(AppContext.getWorkspace().getTabbedPane().getSelectedComponent() != null && 
           AppContext.getWorkspace().getTabbedPane().getSelectedComponent() instanceof EditorPanel) {
            ConfigReader.execute(session, editor.getText(), tableName,
                          ((EditorPanel)AppContext.getWorkspace().getTabbedPane().getSelectedComponent()).getContent().getConnection(), true,
                          false, true, false, -1);
        }
  }
}
