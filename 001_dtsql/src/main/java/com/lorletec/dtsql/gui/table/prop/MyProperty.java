package com.lorletec.dtsql.gui.table.prop;

import java.util.HashMap;
import java.util.Vector;

/**
 * MyProperty class.
 */
public class MyProperty
{
    //property name
    private String name = null;
    //options
    private Vector<String> options = null;
    //add options
    private Vector<String> addOptions = null;
    //value
    private String value = null;
    //default value
    private String defaultvalue = null;
    //edit property list
    private Vector<String> editList = null;
    //data type
    private String dataType = null;
    //sub property list
    private Vector<MyProperty> subList = new Vector<MyProperty>();
    //sub property map
    private HashMap<String, MyProperty> subMap = new HashMap<String, MyProperty>();
    //index
    private int index = MyCell.INDEX_UNKNOWN;
    
    /**
     * constructor.
     * @param name the name
     * @param options the options
     * @param value the value
     */
    public MyProperty(String name, Vector<String> options, String value)
    {
        this.name = name;
        this.options = options;
        this.value = value;
        this.defaultvalue = value;
    }
    
    /**
     * get name.
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * set name.
     * @param name the name
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * get options.
     * @return the options
     */
    public Vector<String> getOptions()
    {
        return options;
    }
    
    /**
     * set options.
     * @param options the options
     */
    public void setOptions(Vector<String> options)
    {
        this.options = null;
        this.options = options;
    }
    
    /**
     * get value.
     * @return the value
     */
    public String getValue()
    {
        return value;
    }
    
    /**
     * set value.
     * @param value the value
     */
    public void setValue(String value)
    {
        this.value = value;
    }
    
    /**
     * clone.
     * @return clone
     */
    @Override
    public MyProperty clone()
    {
        // The copy shares the options vector and takes the current value as its default; edit
        // list, add options, data type, index and sub lists are not copied.
        return new MyProperty(this.name, this.options, this.value);
    }
    
    /**
     * update property.
     * @param prop the prop
     */
    public void updateProperty(MyProperty prop)
    {
        // A null source leaves the property unchanged; the default value is never changed here, so
        // reset still returns to the value given at construction.
        if (prop == null)
        {
            return;
        }
        setName(prop.getName());
        setOptions(prop.getOptions());
        setValue(prop.getValue());
        setEditList(prop.getEditList());
        setAddOptions(prop.getAddOptions());
        setDataType(prop.getDataType());
        setIndex(prop.getIndex());
    }

    /**
     * get add options.
     * @return the add options
     */
    public Vector<String> getAddOptions()
    {
        return addOptions;
    }

    /**
     * set add options.
     * @param addOptions the add options
     */
    public void setAddOptions(Vector<String> addOptions)
    {
        this.addOptions = addOptions;
    }

    /**
     * set edit list.
     * @param editList the edit list
     */
    public void setEditList(Vector<String> editList)
    {
        this.editList = editList;
    }

    /**
     * get edit list.
     * @return the edit list
     */
    public Vector<String> getEditList()
    {
        return editList;
    }
    
    /**
     * @param value the value
     * @return true is edit.
     */
    public boolean isEdit(String value)
    {
        // A null edit list means no value is editable.
        if (this.editList != null && editList.contains(value))
        {
            return true;
        }
        return false;
    }

    /**
     * get data type.
     * @return the data type
     */
    public String getDataType()
    {
        return dataType;
    }

    /**
     * set data type.
     * @param dataType the data type
     */
    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    /**
     * get sub list.
     * @return the sub list
     */
    public Vector<MyProperty> getSubList()
    {
        return subList;
    }
    
    /**
     * get index.
     * @return the index
     */
    public int getIndex()
    {
        return index;
    }
    
    /**
     * set index.
     * @param index the index
     */
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    /**
     * get sub map.
     * @return the sub map
     */
    public HashMap<String, MyProperty> getSubMap()
    {
        return subMap;
    }
    
    /**
     * reset.
     */
    public void reset()
    {
        // This restores the value given to the constructor and discards any later setValue.
        this.value = this.defaultvalue;
    }
}
