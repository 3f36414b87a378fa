/*
 * Holds the choices made while building SQL statements: a list of tables and the chosen columns
 * for SELECT, and one target table plus a column list each for INSERT, UPDATE and DELETE. Every
 * field is created at construction and never reassigned, so no getter returns null. The getters
 * hand out the live objects, so callers change the state by changing what they receive.
 */
package com.lorletec.dtsql.gui.build;

import java.util.Vector;

public class BuildData {

    //table
    private Vector <TableData> selectedTables = new Vector <TableData>();
    
    //select column
    private Vector <ColumnData> selectColData = new Vector <ColumnData>();
    //insert column
    private TableData insertData = new TableData();
    private Vector <ColumnData> insertColData = new Vector <ColumnData>();
    //update column
    private TableData updateData = new TableData();
    private Vector <ColumnData> updateColData = new Vector <ColumnData>();
    //delete
    private TableData deleteData = new TableData();
    private Vector <ColumnData> deleteColData = new Vector <ColumnData>();

    public Vector <ColumnData> getDeleteColData () {
        return deleteColData;
    }

    public TableData getDeleteData () {
        return deleteData;
    }

    public Vector <ColumnData> getInsertColData () {
        return insertColData;
    }

    public TableData getInsertData () {
        return insertData;
    }

    public Vector <ColumnData> getSelectColData () {
        return selectColData;
    }

    public Vector <TableData> getSelectedTables () {
        return selectedTables;
    }

    public Vector <ColumnData> getUpdateColData () {
        return updateColData;
    }

    public TableData getUpdateData () {
        return updateData;
    }
}
