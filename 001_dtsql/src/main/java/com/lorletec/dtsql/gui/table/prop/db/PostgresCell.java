/*
 * A cell in the property table for PostgreSQL objects that rebuilds its own child rows of name and
 * value cells when its value changes. A cell holding the "Type" property builds, on refresh, one
 * row for each column property listed for that type in a static map, and uses the "default" entry
 * when the type has none. A Default Value cell or a With Storage Parameters cell adds or drops its
 * own rows depending on the value chosen. The storage-parameter rows come from a list that is
 * built once and then shared. Each row is a map with a label cell at key 0 and a PostgresCell
 * value cell at key 1. Type rows appear only after setStandardColumnProps has supplied the map.
 */
package com.lorletec.dtsql.gui.table.prop.db;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *  表格结构列信息单元
 */
public class PostgresCell extends MyCell {
    /**
     * These strings serve as both property names and display labels. update matches cell property
     * names against them with equals, so the text must match exactly.
     */
    public static final String PROP_COMMENT = "Comment";
    public static final String PROP_TABLESPACE = "Table Space";
    public static final String PROP_WITH_OIDS = "With OIDS";

    public static final String PROP_STORAGE_PARAM = "With Storage Parameters";
    /**
     * The four leading spaces are part of each parameter name. So is the trailing space here and
     * in the analyze scale factor name. Rows are matched by exact name, so any change must be made
     * in the constant itself.
     */
    public static final String PROP_PARAM_FILLFACTOR = "    Fillfactor ";
    public static final String PROP_PARAM_AUTOV_ENABLED = "    Autovacuum Enabled";
    public static final String PROP_PARAM_AUTOV_THRESHOLD = "    Autovacuum Vacuum Threshold";
    public static final String PROP_PARAM_AUTOV_SCALE = "    Autovacuum Vacuum Scale Factor";
    public static final String PROP_PARAM_AUTOV_ANA_THRESHOLD = "    Autovacuum Analyze Threshold";
    public static final String PROP_PARAM_AUTOV_ANA_SCALE = "    Autovacuum Analyze Scale Factor ";
    public static final String PROP_PARAM_AUTOV_VAC_COST_DELAY= "    Autovacuum Vacuum Cost Delay";
    public static final String PROP_PARAM_AUTOV_VAC_COST_LIMIT = "    Autovacuum Vacuum Cost Limit";
    public static final String PROP_PARAM_AUTOV_FREEZE_MIN_AGE = "    Autovacuum Freeze Min Age";
    public static final String PROP_PARAM_AUTOV_FREEZE_MAX_AGE = "    Autovacuum Freeze Max Age";
    public static final String PROP_PARAM_AUTOV_FREEZE_TB_AGE = "    Autovacuum Freeze Table Age";
    
    public static final String PROP_OPTIONS       = "Options";

    public static final String PROP_DEFAULT_TIMESTAMP   = "Default Value";
    public static final String PROP_PRECISION     = "Precision";
    
    public static final String PROP_REPLACE = "Replace If Exist";
    public static final String PROP_EVENT = "Rule Event";
    public static final String PROP_CONDITION = "Where Condition";
    public static final String PROP_CMD_OPTION = "Rule Command Option";
    public static final String PROP_CMD = "Rule Command";

    public static final String PROP_OWNER = "Owner";
    public static final String PROP_LOCATION = "Location";

    public static final String PROP_SYSID = "User Id (>100)";
    public static final String PROP_CREATEDB = "Create Database";
    public static final String PROP_CREATEUSER = "Create User";
    public static final String PROP_GROUPNAME = "Group Name";
    public static final String PROP_PASSWORD = "Password";
    public static final String PROP_PASSWORD_ENCRYPT = "Password Encrypted";
    public static final String PROP_VALID_UNTIL = "Valid Until (YYYY-MM-DD)";

    //数据库类型-列属性映射
    private static HashMap<String, Vector<MyProperty>> standardColumnProps = null;
    
    /**
     * Built once by getStorageParams and then returned as the same list to every caller.
     */
    private static Vector<MyProperty> storageParams = null;

    /**
     * 构造函数
     * @param type
     * @param prop
     * @param propFlag
     * @param parentProp
     */
    public PostgresCell(int type, MyProperty prop, boolean propFlag, PropertiesPanel parentProp) {
        super(type, prop, propFlag, parentProp);
    }
    
    /**
     * 自动检查是否有必要创建子项
     * @param refresh 是否重建子项
     */
    @Override
    public void update(boolean refresh) {
        //防止递归调用
        if (isDisableUpdate()) return;
        // The flag is set inside try and cleared in finally, so a reentrant update during the
        // rebuild returns at once. The early returns below still clear the flag, but they leave
        // the whole method, so super.update is skipped when the value or the property is null.
        try {
            setDisableUpdate(true);
            String value = getValue();
            if (value == null) return;
            if (getProperty() == null) return;
            // Only the Type cell builds rows from the column map. It does so only when refresh is
            // true and the map has been set; otherwise the existing rows stay as they are.
            if ("Type".equals(getProperty().getName())) {
                if (standardColumnProps != null) {
                    if (refresh) {
                        // A fresh map replaces all rows. A type name that is missing from the map
                        // falls back to the "default" entry.
                        HashMap<Integer, HashMap<Integer, MyCell>> subDatas = new HashMap<Integer, HashMap<Integer, MyCell>>();
                        //列属性
                        Vector<MyProperty> props = (standardColumnProps.get(value) == null) ? standardColumnProps.get("default") : standardColumnProps.get(value);                
                        HashMap<Integer, MyCell> row = null;
                        MyCell name = null;
                        MyCell v = null;
                        for (int i = 0; i < props.size(); i++) {
                            if (props.get(i) == null) continue;
                            row = new HashMap<Integer, MyCell>();
                            // The label cell shows the property name. The value cell is seeded
                            // from the template's options and value.
                            name = new MyCell(TYPE_LABEL, new MyProperty(props.get(i).getName(), null, props.get(i).getName()), true, null);
                            // The cell type depends only on whether the template has an option
                            // list. Only the Default Value cell gets this cell's properties panel
                            // as its parent.
                            v = new PostgresCell((props.get(i).getOptions() == null) ? 3 : 2, new MyProperty(props.get(i).getName(), props.get(i).getOptions(), props.get(i).getValue()), true, (PROP_DEFAULT_TIMESTAMP.equals(props.get(i).getName())) ? getPropertiesPanel() : null);
    
                            //每行包含名称格和值格
                            row.put(0, name);
                            row.put(1, v);
                            
                            // Rows are keyed by the template's index, so a null template leaves
                            // its key unused.
                            subDatas.put(i, row);
    
                            //添加缺省值的拥有集
                            if (PROP_DEFAULT_TIMESTAMP.equals(props.get(i).getName())) {
                                // The Default Value cell is handed the map being built. Its sub
                                // list is cleared before the template's entries are copied in, so
                                // repeated refreshes do not stack duplicates.
                                v.setSubData(subDatas);
                                v.getProperty().getSubList().clear();
                                v.getProperty().getSubList().addAll(props.get(i).getSubList());                            	
                            }
                        }
                        setSubData(subDatas);
                    }
                }
                getTable();
            } else {
                //检查缺省值
                if (PROP_DEFAULT_TIMESTAMP.equals(getProperty().getName())) {
                    //当前的属性
                    Vector<MyProperty> props = getProperty().getSubList();
                    // The rows to rebuild are the ones named in this property's sub list. Rows
                    // with any other name are left in place.
                    HashMap<Integer, HashMap<Integer, MyCell>> subDatas = getSubData();
                    Vector<String> keepList = new Vector<String>();
                    // "User Default" and "NOW()", in any letter case, remove the named rows
                    // without adding them back. Any other value adds them back.
                    boolean removeAll = ("User Default".equalsIgnoreCase(getValue()) || "NOW()".equalsIgnoreCase(getValue()));
                    for (MyProperty property : props) {
                        if ((property == null) || property.getName() == null) continue;
                        keepList.add(property.getName());
                    }
                    // Rows to drop are removed, and kept rows shift down to dense keys. For
                    // example, with keys 0, 1 and 2 where row 1 is dropped: row 0 stays at 0, row
                    // 1 is removed, and row 2 moves to key 1. Rows whose names are in keepList are
                    // dropped here as well, because they are rebuilt below.
                    for (int i = 0, j = 0, len = subDatas.size(); i < len; i++) {
                        if ((subDatas.get(i) == null)
                                || subDatas.get(i).size() <= 0 //长度为0的排除
                                || subDatas.get(i).get(0) == null //属性为空的也排除
                                || subDatas.get(i).get(0).getProperty() == null //属性本身对象为空的排除
                                || subDatas.get(i).get(0).getProperty().getName() == null //属性名称为空的也排除
                                || keepList.contains(subDatas.get(i).get(0).getProperty().getName()) //现有属性包含这个属性名称的也排除
                        ) {
                            //删除
                            subDatas.remove(i);
                        } else {
                            //需要保留的情况下
                            subDatas.put(j++, subDatas.remove(i));
                        }
                    }
                    // New rows are appended at key size(), which stays in sequence because the
                    // loop above left the keys dense from 0. They are fresh cells holding template
                    // values, so earlier edits in those rows are replaced.
                    if (!removeAll) {
                        //添加新信息
                        HashMap<Integer, MyCell> row = null;
                        MyCell name = null;
                        MyCell v = null;

                        for (MyProperty property : props) {
                            if ((property == null) || property.getName() == null) continue;
                            row = new HashMap<Integer, MyCell>();
                            name = new MyCell(TYPE_LABEL, new MyProperty(property.getName(), null, property.getName()), true, null);
                            v = new PostgresCell((property.getOptions() == null) ? 3 : 2, new MyProperty(property.getName(), property.getOptions(), property.getValue()), true, null);

                            //每行包含名称格和值格
                            row.put(0, name);
                            row.put(1, v);
                            subDatas.put(subDatas.size(), row);
                        }
                    }
                    setSubData(subDatas);
                } else if (PROP_STORAGE_PARAM.equals(getProperty().getName())) {//检查存储参数
                    //当前的属性
                    Vector<MyProperty> props = getStorageParams(getDbMajorVersion(), getDbMinorVersion());
                    HashMap<Integer, HashMap<Integer, MyCell>> subDatas = getSubData();
                    Vector<String> keepList = new Vector<String>();
                    // Only the literal "false" clears the parameter rows; any other value replaces
                    // them.
                    boolean removeAll = "false".equalsIgnoreCase(getValue());
                    for (MyProperty property : props) {
                        if ((property == null) || property.getName() == null) continue;
                        keepList.add(property.getName());
                    }
                        // This works the same as the Default Value compaction. Rows named by a
                        // storage parameter are dropped, and the remaining rows shift down to
                        // dense keys.
                        for (int i = 0, j = 0, len = subDatas.size(); i < len; i++) {
                            if ((subDatas.get(i) == null)
                                || subDatas.get(i).size() <= 0 //长度为0的排除
                                || subDatas.get(i).get(0) == null //属性为空的也排除
                                || subDatas.get(i).get(0).getProperty() == null //属性本身对象为空的排除
                                || subDatas.get(i).get(0).getProperty().getName() == null //属性名称为空的也排除
                                || keepList.contains(subDatas.get(i).get(0).getProperty().getName()) //现有属性包含这个属性名称的也排除
                        ) {
                            //删除
                            subDatas.remove(i);
                        } else {
                            //需要保留的情况下
                            subDatas.put(j++, subDatas.remove(i));
                        }
                        }
                    // Any value other than "false" appends one row for each parameter with its
                    // default. For example, Fillfactor gets "0" and Autovacuum Enabled gets a
                    // true/false choice.
                    if (!removeAll) {
                        //添加新信息
                        HashMap<Integer, MyCell> row = null;
                        MyCell name = null;
                        MyCell v = null;

                        for (MyProperty property : props) {
                            if ((property == null) || property.getName() == null) continue;
                            row = new HashMap<Integer, MyCell>();
                            name = new MyCell(TYPE_LABEL, new MyProperty(property.getName(), null, property.getName()), true, null);
                            v = new PostgresCell((property.getOptions() == null) ? 3 : 2, new MyProperty(property.getName(), property.getOptions(), property.getValue()), true, null);

                            //每行包含名称格和值格
                            row.put(0, name);
                            row.put(1, v);
                            subDatas.put(subDatas.size(), row);
                        }
                    }
                    setSubData(subDatas);
                }
            }
        } finally {
            setDisableUpdate(false);
        }
        // This runs only when neither early return was taken, and only after the guard flag has
        // been cleared.
        super.update(refresh);
    }

    /**
     * Returns the shared cached list. The autovacuum parameters are added for version 8.4 or
     * later.
     */
    public static Vector<MyProperty> getStorageParams(int major, int minor) {
        // The version arguments only take effect on the first call, which builds the list. For
        // example, a first call with 8, 3 yields only Fillfactor, and a later call with 9, 0
        // returns that same one-entry list.
        if (storageParams == null) {
            storageParams = new Vector<MyProperty>();
            Vector<String> opts = new Vector<String>();
            opts.add("true");
            opts.add("false");
            storageParams.add(new MyProperty(PROP_PARAM_FILLFACTOR, null, "0"));
            // The check passes for a major version above 8, or for 8 with a minor version of 4 or
            // more. So 8.4 and 9.0 qualify, but 8.3 does not.
            if (major > 8 || (major == 8 && minor >= 4)) {
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_ENABLED, opts, "false"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_THRESHOLD, null, "0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_SCALE, null, "0.0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_ANA_THRESHOLD, null, "0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_ANA_SCALE, null, "0.0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_VAC_COST_DELAY, null, "0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_VAC_COST_LIMIT, null, "0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_FREEZE_MIN_AGE, null, "0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_FREEZE_MAX_AGE, null, "0"));
                storageParams.add(new MyProperty(PROP_PARAM_AUTOV_FREEZE_TB_AGE, null, "0"));
            }
        }
        return storageParams;
    }

    public static void setStandardColumnProps(HashMap<String, Vector<MyProperty>> standardColumnProps) {
        // Only the first non-null map is kept and later calls are ignored. Passing null before
        // then leaves the field unset, and Type cells leave their rows untouched.
        if (PostgresCell.standardColumnProps == null) {
            PostgresCell.standardColumnProps = standardColumnProps;
        }
    }

    public static HashMap<String, Vector<MyProperty>> getStandardColumnProps() {
        // Returns the stored map itself rather than a copy.
        return standardColumnProps;
    }
}
