/*
 * Records one table edit for TActions to replay: an action code, the affected row indices and, for
 * cell changes, the column with the old and new values, plus the toolbar whose edit table the edit
 * applies to. For deletions, the data and status maps hold the removed rows' values and status
 * codes keyed by row index. Both maps are created empty and have no setters, so callers fill the
 * returned maps in place.
 */
package com.lorletec.dtsql.objs;

import com.lorletec.dtsql.gui.toolbar.ResultToolBar;

import java.util.HashMap;
import java.util.Vector;

/**
 * Operation to the table. Covers Add, Edit, Duplicate, Delete, Undelete
 *
 */
public class TOperation {

    /**
     * Action codes tested by TActions.act; any other value makes replay do nothing.
     */
    public final static int ADD       = 1;
    public final static int CHANGE    = 2;
    public final static int DUPLICATE = 3;
    public final static int DELETE    = 4;
    public final static int UNDELETE  = 5;

    /**
     * Used when the no-argument constructor is called.
     */
    private int action = CHANGE;

    /**
     * CHANGE replay and ADD redo use only element 0; the other actions use the whole list.
     */
    private Vector<Integer> rowIndices = null;
    /**
     * -1 means no column, and CHANGE replay is skipped while this is negative.
     */
    private int colIndex = -1;
    private Object newValue = null;
    private Object oldValue = null;
    
    //Row data and row status of deleted rows, keyed by row index
    private HashMap<Integer, Object[]> data = new HashMap<Integer, Object[]>();
    private HashMap<Integer, Integer> status = new HashMap<Integer, Integer>();

    /**
     * Supplies the edit table that replay acts on and the undo, redo and save buttons that
     * TActions switches.
     */
    private ResultToolBar toolBar = null;
    
    public TOperation(){
    }
    
    public TOperation(Vector<Integer> rowIndices, int colIndex, int action, Object newValue, Object oldValue, ResultToolBar toolbar) {
        this.rowIndices = rowIndices;
        this.colIndex = colIndex;
        this.action = action;
        this.newValue = newValue;
        this.oldValue = oldValue;
        this.toolBar = toolbar;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Object getNewValue() {
        return newValue;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public void setOldValue(Object oldValue) {
        this.oldValue = oldValue;
    }

    public int getColIndex() {
        return colIndex;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public Vector<Integer> getRowIndices() {
        return rowIndices;
    }

    public void setRowIndices(Vector<Integer> rowIndices) {
        this.rowIndices = rowIndices;
    }

    public HashMap<Integer, Object[]> getData() {
        return data;
    }

    public HashMap<Integer, Integer> getStatus() {
        return status;
    }

    public ResultToolBar getToolBar() {
        return toolBar;
    }

    public void setToolBar(ResultToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
