package com.lorletec.dtsql.undo;

import com.lorletec.dtsql.d.toolbar.ResultPanel;

import java.util.HashMap;
import java.util.Vector;

/**
 * The <code>CommandRequest</code> class is used to manage
 * undo/redo of command requests.
 *
 *
 */
public final class CommandRequest{

    //The type of edit: 1 add, 2 change, 3 delete, 4 copy, 5 move
    private int     type        = 2;
    /**
     * Row indexes stored as Integer; CommandDispatcher unboxes them with intValue.
     */
    private Vector  items       = null;
    /**
     * -1 means no column, and CommandDispatcher skips change requests with a negative column.
     */
    private int     column      = -1;
    private Object  newValue    = null;
    private Object  oldValue    = null;
    /**
     * Keyed by row Integer. A null value marks a row the copy added, and an Object[] holds a
     * changed row's old values.
     */
    private HashMap values      = null;
    /**
     * Keyed like values. Each entry holds the Integer index passed to restoreRow.
     */
    private HashMap indices     = null;
    //The table that created this request
    private     ResultPanel table       = null;

    /**
     * Default no argument constructor
     */
    public CommandRequest(){
        // Both maps are created here, so getValues and getIndices never return null with either
        // constructor.
        values      = new HashMap();
        indices     = new HashMap();
    }

    /*
     * Constructor, the vector contains the row indexes that are affected.
     */
    public CommandRequest(Vector items, int column, int type, Object newValue, Object oldValue,
                ResultPanel table){
        // Calls the no-argument constructor first so the maps exist.
        this();
        // The vector is stored as passed, not copied here, so later changes by the caller show up
        // in undo and redo.
        this.items          = items;
        this.column         = column;
        this.type           = type;
        this.newValue       = newValue;
        this.oldValue       = oldValue;
        this.table          = table;
    }

    /**
     * This method will returns its type
     */
    public final int getType(){
        return type;
    }

    /**
     * This method sets the type of edit
     */
    public final void setType(int type){
        this.type = type;
    }

    /**
     * Return the new value
     */
    public final Object getNewValue(){
        return newValue;
    }

    /**
     * Returns the old value
     */
    public final Object getOldValue(){
        return oldValue;
    }

    /**
     * The column that was changed
     */
    public final int getColumn(){
        return column;
    }

    /**
     * Items related to the command request
     */
    public final Vector getItems(){
        return items;
    }

    /**
     * Items related to the command request
     */
    public final void setItems(Vector items){
        this.items = items;
    }

    /**
     * Will return a list of objects that were updated by this undo event
     */
    public final HashMap getValues(){
        // There is no setter, so callers fill the returned map directly.
        return values;
    }

    /**
     * This is the indices that correspond to the removed items
     */
    public final HashMap getIndices(){
        return indices;
    }

    /**
     * This is a reference to the table that requested the edit
     */
    public final ResultPanel getTable(){
        return table;
    }

    /**
     * This is a reference to the table that requested the edit
     */
    public final void setTable(ResultPanel table){
        this.table = table;
    }
}
