/*
 * Base model for database objects, carrying the shared identity fields (schema, catalog, name,
 * size) plus descriptive text, state flags, a free-form property map and a parent link. Subclasses
 * override copy() to return their own type. clone() and snapshot() go through copy(), so whichever
 * copy() runs decides what a snapshot keeps. matches() defines sameness by schema, catalog, size
 * and name only.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

import java.util.HashMap;

/**
 * 数据库对象：表、列、索引、约束等
 */
public class DbObject {

    private String schema = null;   // 模式
    private String catalog = null;  // 目录
    private String name = null; // 表名、索引名、过程名...
    private String owner = null;    // 所属者
    private int size = 0;   // 大小
    private String alias = null;    // 别名
    private String remark = null;   // 备注
    private String label = null;
    private String parameter = null;
    private boolean modified = false;
    private boolean valid = false;
    private boolean enabled = true;
    private boolean locked = false;
    private DbObject parent = null;
    private HashMap properties = new HashMap();


    /**
     * Returns the base name field; several subclasses define their own getName() over a separate
     * field, so the two can differ.
     */
    public final String getName2() {
        return name;
    }

    public final void setName(String n) {
        name = n;
    }

    public final String getSchema() {
        return schema;
    }

    public final void setSchema(String s) {
        schema = s;
    }

    public final String getCatalog() {
        return catalog;
    }

    /**
     * 得到全名：目录.名称
     */
    public final String getQualifiedName() {
        // Schema plays no part here. A catalog that is null or only whitespace yields the bare
        // name: catalog sales and name ORDERS give sales.ORDERS, while catalog "  " gives ORDERS.
        return ((catalog == null) || (catalog.trim().length() == 0)) ? name : (catalog + "." + name);
    }

    public final void setCatalog(String c) {
        catalog = c;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int s) {
        size = s;
    }

    public String toString() {
        if (name == null)
            return "";
        // With a parameter, the name is followed by it in parentheses: name F and parameter x give
        // F(x).
        return (parameter == null) ? name : (name + "(" + parameter + ")");
    }


    /**
     * 得到对象是否有效?
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean b) {
        valid = b;
    }

    public final String getOwner() {
        return owner;
    }

    public final void setOwner(String o) {
        owner = o;
    }

    /**
     * 得到对象状态:可用，不可用
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final String getAlias() {
        return alias;
    }

    public final void setAlias(String s) {
        alias = s;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String s) {
        remark = s;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final void setParameter(String s) {
        parameter = s;
    }

    public final void setEnabled(boolean b) {
        enabled = b;
    }


    /**
     * 比较两个DbObject的schema、catalog、size、name是否相同
     */
    public boolean matches(DbObject obj) {
        if (obj == null)
            return false;
        // Alias, remark, label, flags and properties are ignored, so objects that differ only in
        // those still match.
        return (SqlUtils.stringsEqual(obj.schema, schema) &&
                SqlUtils.stringsEqual(obj.catalog, catalog) &&
                SqlUtils.valuesEqual(obj.size, size) &&
                SqlUtils.stringsEqual(obj.name, name));
    }


    public final HashMap getProperties() {
        return properties;
    }

    public final void setProperties(HashMap h) {
        properties = h;
    }

    public final boolean isModified() {
        return modified;
    }

    public final void setModified(boolean b) {
        modified = b;
    }

    public final DbObject getParent() {
        return parent;
    }

    public final void setParent(DbObject p) {
        parent = p;
    }

    public void snapshot() {
        // Stores a copy of the current state as parent. The base copy() carries the old parent
        // over, so repeated snapshots on a plain DbObject form a chain back to the earliest one.
        parent = this.copy();
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * Sets locked to the argument, so lock(false) releases a locked object.
     */
    public final void lock(boolean b) {
        locked = b;
    }


    public DbObject copy() {
        // The new object gets a fresh empty property map and is unlocked, since properties and
        // locked are not carried over; parent is shared, not copied.
        DbObject obj = new DbObject();
        obj.alias = this.alias;
        obj.remark = remark;
        obj.label = label;
        obj.owner = owner;
        obj.setValid(isValid());
        obj.modified = modified;
        obj.name = name;
        obj.size = size;
        obj.enabled = enabled;
        obj.parameter = parameter;
        obj.parent = parent;
        obj.schema = getSchema();
        obj.catalog = getCatalog();
        return obj;
    }

    public Object clone() {
        return copy();
    }

}
