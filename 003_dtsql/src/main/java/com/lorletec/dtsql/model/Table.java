/*
 * Represents a table with its own name, schema, catalog, owner, remarks, validity flag and column
 * vector, kept apart from the inherited DbObject fields of the same meaning. isValid() and
 * setValid() are overridden onto the table's flag. matches() combines the inherited identity with
 * the table name. duplicate() yields a copy with an empty column vector, whereas copyFrom()
 * overwrites this table and shares the other's columns.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

import java.util.Vector;

/**
 *表
 *
 */
public final class Table extends DbObject {

    private String name3 = null;  //表名
    private String schema2 = null;  //所属模式
    private String catalog2 = null; //所属目录
    private String owner = null;    //所属者
    private String remarks = null;  //备注
    private Vector columns = new Vector();  //列
    private boolean valid2 = false;

    public final String getName() {
        return name3;
    }

    public final void setName3(String s) {
        name3 = s;
    }

    public final String getSchema2() {
        return schema2;
    }

    public final void setSchema2(String s) {
        schema2 = s;
    }

    public final String getOwner3() {
        return owner;
    }

    public final void setOwner3(String o) {
        owner = o;
    }

    public final String getCatalog2() {
        return catalog2;
    }

    public final void setCatalog2(String c) {
        catalog2 = c;
    }

    public final boolean isValid() {
        return valid2;
    }

    public final void setValid(boolean b) {
        valid2 = b;
    }

    /**
     * 得到表的列
     */
    public final Vector getColumns() {
        return columns;
    }

    public final String getRemarks() {
        return remarks;
    }

    /**
     * 设置表备注
     */
    public final void setRemarks(String r) {
        remarks = r;
    }

    /**
     * 显示表名和所属模式，无效时再加上对象名
     */
    public final String toString() {
        // For example, a valid table ORDERS in schema dbo shows "ORDERS  (dbo)"; if invalid and
        // the base name is t1, it shows "ORDERS  (dbo, t1)".
        if (name3 == null)
            return "";
        if (valid2)
            return (name3 + "  (" + schema2 + ")");
        return (name3 + "  (" + schema2 + ", " + getName2() + ")");
    }

    public final Table duplicate() {
        Table t = new Table();
        t.setSchema(this.getSchema());
        t.setCatalog(this.getCatalog());
        t.setName(this.getName2());
        t.valid2 = this.valid2;
        t.setSize(this.getSize());
        t.name3 = this.name3;
        t.schema2 = this.schema2;
        t.owner = this.owner;
        t.catalog2 = this.catalog2;
        t.remarks = this.remarks;
        t.valid2 = this.valid2;
        return t;
    }

    /**
     * 复制其他表的值
     */
    public final void copyFrom(Table t) {
        // The argument must not be null. Afterwards the column vector is shared, so adding a
        // column to either table shows in both.
        this.setSchema(t.getSchema());
        this.setCatalog(t.getCatalog());
        this.setName(t.getName2());
        this.valid2 = t.valid2;
        this.setSize(t.getSize());
        this.name3 = t.name3;
        this.schema2 = t.schema2;
        this.owner = t.owner;
        this.catalog2 = t.catalog2;
        this.remarks = t.remarks;
        this.columns = t.columns;
        this.valid2 = t.valid2;
    }

    public final boolean matches(DbObject obj) {
        if ((obj == null) || (!(obj instanceof Table)))
            return false;
        // The inherited check uses the base schema and name, not schema2 or name3; name3 is
        // compared separately here.
        return super.matches(obj) && SqlUtils.stringsEqual(((Table) obj).name3, this.name3);
    }

    public final DbObject copy() {
        return duplicate();
    }
}
