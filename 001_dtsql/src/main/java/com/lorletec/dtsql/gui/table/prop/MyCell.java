/*
 * Wraps one property value in a Swing component and passes its changes on to dependent cells in a
 * property table. The constructor picks a label, checkbox, combo box or text field from the type
 * and fills it from the MyProperty, then runs update once. After that, user actions on checkbox,
 * combo box and text field call update. update branches on the property name. A Type cell enables
 * Length and Scale cells in its sub list. Catalog and Schema cells refill their sub cell's options
 * from the session's tree and table names. Constraint and index name cells rebuild a MyTable from
 * subData and hand it to the PropertiesPanel. The disableUpdate flag stops update from running
 * while values are set in code.
 */
package com.lorletec.dtsql.gui.table.prop;

import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * MyCell class.
 */
public class MyCell
{
    //cell type
    public static final int CELL_TYPE = 1;
    
    public static final String NONE = "(none)";
    
    //table name
    public static final String TAB_CATALOG = "Catalog";
    public static final String TAB_SCHEMA = "Schema";
    public static final String TAB_TABLE = "Table";
    public static final String TAB_COLUMN = "Column";
    public static final String TAB_TABLESPACE = "Tablespace";
    public static final String TAB_RULE = "Rule";
    public static final String TAB_USER = "User";
    public static final String TAB_INDEX = "Index";
    
    //column name
    public static final String COL_NAME = "Name";
    public static final String COL_TYPE = "Type";
    public static final String COL_LENGTH = "Length";
    public static final String COL_SCALE = "Scale";
    public static final String COL_DEFAULT = "Default";
    public static final String COL_PRIMARY = "Primary";
    public static final String COL_NOT_NULL = "Not-Null";
    public static final String COL_UNIQUE = "Unique";
    
    //constraint column name
    public static final String COL_CONSTR_NAME = "Constraint Name";
    public static final String COL_CONSTR_TYPE = "Constraint Type";
    public static final String COL_CONSTR_CHECk = "Check Clause";
    public static final String COL_CONSTR_FIELDS = "Fields";
    public static final String COL_CONSTR_REF_CATALOG = "Referenced Catalog";
    public static final String COL_CONSTR_REF_SCHEMA = "Referenced Schema";
    public static final String COL_CONSTR_REF_TABLE = "Referenced Table";
    public static final String COL_CONSTR_REF_FIELDS = "Referenced Fields";
    
    //index column name
    public static final String COL_INDEX_TABLE_NAME = "Index Table Name";
    public static final String COL_INDEX_NAME = "Index Name";
    
    /**
     * Returned by getIndex when the cell has no property; also the starting index of every
     * MyProperty.
     */
    public static final int INDEX_UNKNOWN = -1;
    //column index
    public static final int INDEX_NAME = 0;
    public static final int INDEX_TYPE = 1;
    public static final int INDEX_LENGTH = 2;
    public static final int INDEX_SCALE = 3;
    public static final int INDEX_DEFAULT = 4;
    public static final int INDEX_PRIMARY = 5;
    public static final int INDEX_NOT_NULL = 6;
    public static final int INDEX_UNIQUE = 7;
    
    public static final String COL_SORT = "Sort";
    
    //column name array
    public static final String[] PROP_NAMES = {"Name", "Value"};
    
    //type
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_CHECKBOX = 1;
    public static final int TYPE_COMBOBOX = 2;
    public static final int TYPE_TEXTFIELD = 3;
    
    /**
     * Created by setType to match type; getValueObject, setValue and registerAction cast it
     * according to type, so the two must stay in step.
     */
    private Component component = null;
    
    private int type = TYPE_LABEL;
    
    private MyProperty property = null;
    
    /**
     * Single dependent cell whose combo box options are refilled when this Catalog, Schema,
     * Referenced Catalog or Referenced Schema cell changes.
     */
    private MyCell subCell = null;
    /**
     * Dependent cells driven by this cell: a Type cell sets the editability of the Length and
     * Scale entries here, and a Primary cell sets the first entry to true.
     */
    private Vector<MyCell> subList = new Vector<MyCell>();
    /**
     * Table rows keyed by row index, each mapping column index to cell; column CELL_TYPE (1) is
     * the Value column of PROP_NAMES. Schema cells scan it for their catalog cell, and getTable
     * builds a table over it.
     */
    HashMap<Integer, HashMap<Integer, MyCell>> subData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    
    private boolean propFlag = true;
    
    private MyTable table = null;
    
    private PropertiesPanel panel = null;
    
    private boolean editable = true;
    
    private int cellType = CELL_TYPE;
    
    /**
     * While true, update returns at once, so updates that listeners trigger during setValue or
     * addItem do nothing.
     */
    private boolean disableUpdate = false;
    
    //combobox selected item saved
    private String value = null;
    
    //session
    private Session session = null;
    
    /**
     * Type names that accept a length or a scale; the Type branch of update enables the Length or
     * Scale sub cell only when the chosen type is in the matching list, and a null list disables
     * it.
     */
    private Vector<String> typeLenVec = null;
    private Vector<String> typeScaleVec = null;
    
    private int dbMajorVersion = 0;
    private int dbMinorVersion = 0;
    
    /**
     * Callback run by update for Table and Referenced Table cells, and run by a Schema cell on its
     * sub cell after refilling that cell's options.
     */
    private UpdateInterface updateInterface = null;
    
    /**
     * constructor.
     * @param type the type
     * @param property the property
     * @param propFlag the prop flag
     * @param panel the panel
     */
    public MyCell(int type, MyProperty property, boolean propFlag, PropertiesPanel panel)
    {
        try
        {
            // The guard stays on while the component is built and filled, so the combo box action
            // fired by setSelectedItem records the saved value but its update returns early; the
            // finally then runs one update(true), even if construction throws part way.
            this.disableUpdate = true;
            this.property = property;
            this.propFlag = propFlag;
            this.panel = panel;
            // setType reads the current value before replacing the component; with component still
            // null that is the empty string, so the real value is set on the next line.
            setType(type);
            setValue(property.getValue());
        }
        finally
        {
            this.disableUpdate = false;
            update(true);
        }
    }
    
    /**
     * set type.
     * @param type the type
     */
    private void setType(int type)
    {
        this.type = type;
        // Captured from the current component so the value carries over to the new component type.
        String value = getValue();
        switch (type)
        {
        case TYPE_LABEL:
            component = new JLabel();
            break;
        case TYPE_CHECKBOX:
            component = new JCheckBox();
            break;
        case TYPE_COMBOBOX:
            component = new JComboBox();
            // Without a property or options the combo box stays empty, and setValue then has
            // nothing to select.
            if (property == null || property.getOptions() == null)
            {
                break;
            }
            for (String option : property.getOptions())
            {
                ((JComboBox)component).addItem(option);
            }
            break;
        case TYPE_TEXTFIELD:
            component = new JTextField();
            break;
        default:
            break;
        }
        
        // Listeners are attached to each new component; setType is called only from the
        // constructor, so each component gets one set.
        registerAction();
        setValue(value);
    }
    
    /**
     * update option.
     * @param option the option
     */
    public void updateOption(String option)
    {
        if (getProperty() == null)
        {
            return;
        }
        // Writes the option into the property model; only a label component shows the new text,
        // other component kinds keep what they display.
        property.setValue(option);
        if (component instanceof JLabel)
        {
            ((JLabel)component).setText(option);
            component.repaint();
        }
    }
    
    /**
     * update options.
     * @param options the options
     */
    public void updateOptions(Vector<String> options)
    {
        // Items are cleared even when the method returns at the null check below, which leaves an
        // empty combo box and the new options unstored.
        if (component instanceof JComboBox)
        {
            ((JComboBox)component).removeAllItems();
        }
        if (getProperty() == null || getProperty().getOptions() == null)
        {
            return;
        }
        getProperty().setOptions(options);
        try
        {
            // Adding the first item to an empty combo box selects it and fires an action event;
            // with the guard on, the listener saves the value but its update returns, so this
            // cell's dependents are not refreshed here. Callers that need that, such as the Schema
            // branch, run the update interface themselves.
            this.disableUpdate = true;
            if (component instanceof JComboBox)
            {
                for (String option : options)
                {
                    ((JComboBox)component).addItem(option);
                }
            }
        }
        finally
        {
            this.disableUpdate = false;
        }
        component.repaint();
    }
    
    /**
     * update the dependent cells and the panel after the value changed.
     * @param updateOptions whether the update interface of a table cell is called
     */
    public void update(boolean updateOptions)
    {
        // The guard belongs to this cell only: values set here on other cells can still run those
        // cells' own updates.
        if (this.disableUpdate)
        {
            return;
        }
        try
        {
            // Cleared again in the finally block, including on the early return for a null
            // property.
            this.disableUpdate = true;
            if (property == null)
            {
                return;
            }
            if (COL_PRIMARY.equals(property.getName()))
            {
                //update table
                table = (this.panel == null) ? null : this.panel.getTable();
                // Example: when this Primary checkbox reads "true", the first sub-list cell is set
                // to "true" too; unchecking leaves that cell unchanged.
                if ("true".equalsIgnoreCase(getValue()) && getSubList().size() > 0 && getSubList().get(0) != null)
                {
                    getSubList().get(0).setValue("true");
                }
            }
            else if (COL_TYPE.equals(getProperty().getName()))
            {
                // Reads the saved combo box value, which the combo box listener stores before
                // calling update, rather than the component. E.g. if typeLenVec holds "VARCHAR"
                // and typeScaleVec does not, choosing VARCHAR enables Length, and it disables and
                // clears Scale.
                boolean typeLenEnable
                    = (this.typeLenVec != null && this.typeLenVec.contains(this.value)) ? true : false;
                boolean typeScaleEnable
                    = (this.typeScaleVec != null && this.typeScaleVec.contains(this.value)) ? true : false;
                
                // sub cell not null
                if (getSubList() != null)
                {
                    for (MyCell cell : getSubList())
                    {
                        if (cell == null || cell.getProperty() == null)
                        {
                            continue;
                        }
                        if (COL_LENGTH.equals(cell.getProperty().getName()))
                        {
                            cell.setEditable(typeLenEnable);
                        }
                        if (COL_SCALE.equals(cell.getProperty().getName()))
                        {
                            cell.setEditable(typeScaleEnable);
                        }
                    }
                }
            }
            else if (TAB_CATALOG.equals(this.property.getName()))
            {
                // Refills the sub cell with the schema names found under the chosen catalog's tree
                // node.
                String catalog = getValue();
                if (catalog != null && this.session != null && getSubCell() != null)
                {
                    STreeNode catalogNode = NewNodeTools.getCatalogNode(this.session.getRootNode(), catalog);
                    Vector<String> schemaVec = NewNodeTools.getSchemas(catalogNode);
                    getSubCell().updateOptions(schemaVec);
                }
            }
            else if (TAB_SCHEMA.equals(this.property.getName()))
            {
                // catalog stays null unless some row in subData has a Value-column cell named
                // Catalog (compared ignoring case); if several rows match, the last one wins.
                String catalog = null;
                String schema = getValue();
                if (getSubData() != null)
                {
                    // Walks keys 0 to size-1, so rows must be keyed from 0 without gaps or later
                    // rows are never examined.
                    for (int i = 0; i < getSubData().size(); i++)
                    {
                        if (getSubData().get(i) != null && getSubData().get(i).get(CELL_TYPE) != null
                            && getSubData().get(i).get(CELL_TYPE).getProperty() != null && TAB_CATALOG
                                .equalsIgnoreCase(getSubData().get(i).get(CELL_TYPE).getProperty().getName()))
                        {
                            catalog = getSubData().get(i).get(CELL_TYPE).getValue();
                        }
                    }
                }
                if (schema != null && this.session != null && getSubCell() != null)
                {
                    // Table names are loaded even when catalog is null. The sub cell's update
                    // interface is then run by hand, because updateOptions kept the sub cell's own
                    // update from running.
                    Vector<String> tableVec = NodeTools.getTableNames(this.session, catalog, schema);
                    getSubCell().updateOptions(tableVec);
                    if (getSubCell().getUpdateInterface() != null)
                    {
                        getSubCell().getUpdateInterface().update();
                    }
                }
            }
            else if (COL_CONSTR_REF_CATALOG.equals(this.property.getName()))
            {
                // Same as the Catalog branch, for the referenced catalog of a constraint.
                String catalog = getValue();
                if (catalog != null && this.session != null && getSubCell() != null)
                {
                    STreeNode catalogNode = NewNodeTools.getCatalogNode(this.session.getRootNode(), catalog);
                    Vector<String> schemaVec = NewNodeTools.getSchemas(catalogNode);
                    getSubCell().updateOptions(schemaVec);
                }
            }
            else if (COL_CONSTR_REF_SCHEMA.equals(this.property.getName()))
            {
                // Mirrors the Schema branch but looks up the Referenced Catalog row instead of
                // Catalog.
                String catalog = null;
                String schema = getValue();
                if (getSubData() != null)
                {
                    for (int i = 0; i < getSubData().size(); i++)
                    {
                        if (getSubData().get(i) != null && getSubData().get(i).get(CELL_TYPE) != null
                            && getSubData().get(i).get(CELL_TYPE).getProperty() != null && COL_CONSTR_REF_CATALOG
                                .equalsIgnoreCase(getSubData().get(i).get(CELL_TYPE).getProperty().getName()))
                        {
                            catalog = getSubData().get(i).get(CELL_TYPE).getValue();
                        }
                    }
                }
                if (schema != null && this.session != null && getSubCell() != null)
                {
                    Vector<String> tableVec = NodeTools.getTableNames(this.session, catalog, schema);
                    getSubCell().updateOptions(tableVec);
                    if (getSubCell().getUpdateInterface() != null)
                    {
                        getSubCell().getUpdateInterface().update();
                    }
                }
            }
            else if (COL_CONSTR_REF_TABLE.equals(this.property.getName())
                || TAB_TABLE.equals(this.property.getName()))
            {
                // The callback runs only when updateOptions is true, that is from the combo box
                // listener or the constructor; checkbox, text field and mouse-press updates pass
                // false and skip it.
                if (updateInterface != null && updateOptions)
                {
                    updateInterface.update();
                }
            }
            else if (COL_CONSTR_NAME.equals(this.property.getName())
                || COL_CONSTR_TYPE.equals(this.property.getName()))
            {
                // getTable replaces this.table with a new MyTable over subData, and the tail below
                // hands it to the panel; an empty subData leaves the current table in place.
                if (getSubData() != null && getSubData().size() > 0)
                {
                    // rebuild the table when constraint name or type changed
                    getTable();
                }
            }
            // index update
            else if (COL_INDEX_TABLE_NAME.equals(this.property.getName())
                || COL_INDEX_NAME.equals(this.property.getName()))
            {
                // Same rebuild as for constraints, triggered here by the index table name or index
                // name.
                if (getSubData() != null && getSubData().size() > 0)
                {
                    // rebuild the table when index table name or index name changed
                    getTable();
                }
            }
            
            // this.table persists between calls, so once a Primary, constraint or index update has
            // set it, every later update hands it to the panel again.
            if (this.panel != null && this.table != null)
            {
                this.panel.updateTable(table);
            }
            if (this.panel != null)
            {
                // Runs after every branch, including ones that changed nothing.
                this.panel.updateUI();
                this.panel.repaint();
            }
        }
        finally
        {
            this.disableUpdate = false;
        }
    }

    /**
     * get comp.
     * @return the comp
     */
    public Component getComponent()
    {
        return component;
    }
    
    /**
     * get value object.
     * @return the value object
     */
    public Object getValueObject()
    {
        // Empty string when no component exists yet, as during the constructor's first setType
        // call.
        if (component == null)
        {
            return "";
        }
        
        switch (type)
        {
        case TYPE_LABEL:
            return ((JLabel)component).getText();
        case TYPE_CHECKBOX:
            // A Boolean, so getValue yields "true" or "false", the strings that setValue and the
            // Primary check expect.
            return new Boolean(((JCheckBox)component).isSelected());
        case TYPE_COMBOBOX:
            {
                Object obj = ((JComboBox)component).getSelectedItem();
                // No selection reads as the empty string.
                return (obj == null) ? "" : obj.toString();
            }
        case TYPE_TEXTFIELD:
            return ((JTextField)component).getText();
        default:
            return "";
        }
    }
    
    /**
     * get value.
     * @return the value
     */
    public String getValue()
    {
        return getValueObject().toString();
    }
    
    /**
     * set value.
     * @param value the value
     */
    public void setValue(String value)
    {
        if (value == null)
        {
            // null counts as empty: a label or text field is cleared and a checkbox is unchecked.
            value = "";
        }
        switch (type)
        {
        case TYPE_LABEL:
            ((JLabel)component).setText(value);
            break;
        case TYPE_CHECKBOX:
            // Example: " TRUE " becomes "true" and checks the box; "yes" or "" leaves it
            // unchecked.
            value = value.trim().toLowerCase();
            ((JCheckBox)component).setSelected("true".equals(value));
            break;
        case TYPE_COMBOBOX:
            ((JComboBox)component).setSelectedItem(value);
            break;
        case TYPE_TEXTFIELD:
            ((JTextField)component).setText(value);
            break;
        default:
            break;
        }
        component.repaint();
    }
    
    /**
     * register action.
     */
    private void registerAction()
    {
        if (component == null)
        {
            return;
        }
        switch (this.type)
        {
        // A label gets no listener, so a label cell never starts an update itself.
        case TYPE_LABEL:
            break;
        case TYPE_CHECKBOX:
            ((JCheckBox)component).addActionListener(new ActionListener()
            {
                
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Passes false so Table and Referenced Table callbacks are not run.
                    update(false);
                }
            });
            break;
        case TYPE_COMBOBOX:
            ((JComboBox)component).addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    Object obj = ((JComboBox)component).getSelectedItem();
                    // The action fires only when the selection differs from the saved value; the
                    // new value is saved before the dependent update runs, because the Type branch
                    // in update reads the saved value.
                    if (obj != null && !obj.toString().equals(MyCell.this.value))
                    {
                        MyCell.this.value = (obj == null) ? (null) : obj.toString();
                        update(true);
                    }
                }

            });
            break;
        case TYPE_TEXTFIELD:
            ((JTextField)component).addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // A text field fires its action on Enter, not on each keystroke.
                    update(false);
                    
                }
            });
            break;
        default:
            break;
        }
    }
    
    /**
     * @return true is editable.
     */
    public boolean isEditable()
    {
        // Labels are never editable, whatever the flag says.
        if (component == null || component instanceof JLabel || !editable)
        {
            return false;
        }
        return true;
    }
    
    /**
     * set editable.
     * @param b the b
     */
    public void setEditable(boolean b)
    {
        this.editable = b;
        // Disabling also clears the value; enableEditable below changes only the flag.
        if (!b)
        {
            setValue("");
        }
    }

    /**
     * enable editable.
     * @param b the b
     */
    public void enableEditable(boolean b)
    {
        this.editable = b;
    }
    
    /**
     * get sub cell.
     * @return the sub cell
     */
    public MyCell getSubCell()
    {
        return subCell;
    }

    /**
     * set sub cell.
     * @param subCell the sub cell
     */
    public void setSubCell(MyCell subCell)
    {
        this.subCell = subCell;
    }

    /**
     * get sub list.
     * @return the sub list
     */
    public Vector<MyCell> getSubList()
    {
        return subList;
    }

    /**
     * set sub list.
     * @param subList the sub list
     */
    public void setSubList(Vector<MyCell> subList)
    {
        this.subList = subList;
    }

    /**
     * @return true is prop flag.
     */
    public boolean isPropFlag()
    {
        return propFlag;
    }

    /**
     * set prop flag.
     * @param propFlag the prop flag
     */
    public void setPropFlag(boolean propFlag)
    {
        this.propFlag = propFlag;
    }

    /**
     * get property.
     * @return the property
     */
    public MyProperty getProperty()
    {
        return property;
    }

    /**
     * get type.
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    /**
     * get sub data.
     * @return the sub data
     */
    public HashMap<Integer, HashMap<Integer, MyCell>> getSubData()
    {
        return subData;
    }

    /**
     * set sub data.
     * @param subData the sub data
     */
    public void setSubData(HashMap<Integer, HashMap<Integer, MyCell>> subData)
    {
        this.subData = null;
        this.subData = subData;
    }

    /**
     * get cell type.
     * @return the cell type
     */
    public int getCellType()
    {
        return cellType;
    }

    /**
     * set cell type.
     * @param cellType the cell type
     */
    public void setCellType(int cellType)
    {
        this.cellType = cellType;
    }
    
    /**
     * get table.
     * @return the table
     */
    public MyTable getTable()
    {
        // Returns null and leaves this.table unchanged when there is no subData.
        if (getSubData() == null)
        {
            return null;
        }
        // The model and every column editor share the same subData map, so edits reach the cells
        // already held there.
        this.table = new MyTable(new MyTableModel(MyCell.PROP_NAMES, getSubData()));
        this.table.setFillsViewportHeight(true);
        this.table.setRowSelectionAllowed(true);
        this.table.setColumnSelectionAllowed(true);
        if (PROP_NAMES != null && PROP_NAMES.length > 0)
        {
            for (int i = 0; i < PROP_NAMES.length; i++)
            {
                // One MyTableCellEditor per PROP_NAMES column, each looking up cells by row and
                // column in subData.
                this.table.getColumn(this.table.getColumnName(i))
                    .setCellEditor(new MyTableCellEditor(getSubData()));
            }
        }
        return this.table;
    }

    /**
     * set properties panel.
     * @param panel the panel
     */
    public void setPropertiesPanel(PropertiesPanel panel)
    {
        this.panel = panel;
    }
    
    /**
     * get properties panel.
     * @return the properties panel
     */
    public PropertiesPanel getPropertiesPanel()
    {
        return this.panel;
    }
    
    /**
     * @return true is disable update.
     */
    public boolean isDisableUpdate()
    {
        return disableUpdate;
    }
    
    /**
     * set disable update.
     * @param disableUpdate the disable update
     */
    public void setDisableUpdate(boolean disableUpdate)
    {
        this.disableUpdate = disableUpdate;
    }
    
    /**
     * set session.
     * @param session the session
     */
    public void setSession(Session session)
    {
        this.session = session;
    }
    
    /**
     * get type len vec.
     * @return the type len vec
     */
    public Vector<String> getTypeLenVec()
    {
        return typeLenVec;
    }
    
    /**
     * set type len vec.
     * @param typeLenVec the type len vec
     */
    public void setTypeLenVec(Vector<String> typeLenVec)
    {
        this.typeLenVec = typeLenVec;
    }
    
    /**
     * get type scale vec.
     * @return the type scale vec
     */
    public Vector<String> getTypeScaleVec()
    {
        return typeScaleVec;
    }
    
    /**
     * set type scale vec.
     * @param typeScaleVec the type scale vec
     */
    public void setTypeScaleVec(Vector<String> typeScaleVec)
    {
        this.typeScaleVec = typeScaleVec;
    }
    
    /**
     * get index.
     * @return the index
     */
    public int getIndex()
    {
        if (this.property == null)
        {
            return INDEX_UNKNOWN;
        }
        return property.getIndex();
    }
    
    /**
     * get db major version.
     * @return the db major version
     */
    public int getDbMajorVersion()
    {
        return dbMajorVersion;
    }
    
    /**
     * set db major version.
     * @param dbMajorVersion the db major version
     */
    public void setDbMajorVersion(int dbMajorVersion)
    {
        this.dbMajorVersion = dbMajorVersion;
    }
    
    /**
     * get db minor version.
     * @return the db minor version
     */
    public int getDbMinorVersion()
    {
        return dbMinorVersion;
    }
    
    /**
     * set db minor version.
     * @param dbMinorVersion the db minor version
     */
    public void setDbMinorVersion(int dbMinorVersion)
    {
        this.dbMinorVersion = dbMinorVersion;
    }
    
    /**
     * @return the updateInterface
     */
    public UpdateInterface getUpdateInterface()
    {
        return updateInterface;
    }
    
    /**
     * @param updateInterface the updateInterface to set
     */
    public void setUpdateInterface(UpdateInterface updateInterface)
    {
        this.updateInterface = updateInterface;
    }
    
}
