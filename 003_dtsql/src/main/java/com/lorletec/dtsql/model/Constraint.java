/*
 * Holds one database constraint on a table: its kind, the column it covers, its own name and, for
 * foreign keys, the referenced table, column and update/delete rules. Its own name lives in a
 * field separate from the inherited DbObject name, and both matches() and duplicate() take it into
 * account. copy() routes to duplicate(), so clone() and snapshot() produce a Constraint.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * 约束
 */
public final class Constraint extends DbObject {

    private String table = null;
    private String kind = null;

    private String column = null;
    private String name4 = null;
    private int ordinal = 0;
    private String updateRule = null;
    private String deleteRule = null;
    private String refColumn = null;
    private String refTable = null;

    private int position = 0;

    public final String getTable() {
        return table;
    }

    public final void setTable(String t) {
        table = t;
    }

    public final String getKind() {
        return kind;
    }

    public final void setKind(String s) {
        kind = s;
    }

    /**
     * Returns the constraint's own name field, not the inherited object name, which is read
     * through getName2().
     */
    public final String getName() {
        return name4;
    }

    public final void setName4(String s) {
        name4 = s;
    }

    public final int getOrdinal() {
        return ordinal;
    }

    public final void setOrdinal(int i) {
        ordinal = i;
    }

    public final String getUpdateRule() {
        return updateRule;
    }

    public final void setUpdateRule(String s) {
        updateRule = s;
    }

    public final String getRefTable() {
        return refTable;
    }

    public final void setRefTable(String s) {
        refTable = s;
    }

    public final String getDeleteRule() {
        return deleteRule;
    }

    public final void setDeleteRule(String s) {
        deleteRule = s;
    }

    public final String getRefColumn() {
        return refColumn;
    }

    public final void setRefColumn(String s) {
        refColumn = s;
    }

    public final void setPosition(int p) {
        position = p;
    }


    /**
     * Empty when no table is set. A kind equal to exactly "Foreign Key" shows the reference: name
     * FK_ORD, table CUSTOMER and column ID give "FK_ORD => CUSTOMER (ID)". Any other kind gives
     * the name field as it is.
     */
    public final String toString() {
        if (table == null)
            return "";
        if ("Foreign Key".equals(kind))
            return (name4 + " => " + refTable + " (" + refColumn + ")");
        return (name4);
    }

    /**
     * Returns a copy of this constraint, including its column.
     */
    public final Constraint duplicate() {
        // Only schema, catalog, name, valid flag and size are taken from the base object; owner,
        // alias, remark, parent and the other inherited fields start at their defaults.
        Constraint c = new Constraint();
        c.setSchema(this.getSchema());
        c.setCatalog(this.getCatalog());
        c.setName(this.getName2());
        c.setValid(isValid());
        c.setSize(this.getSize());
        c.table = this.table;
        c.kind = this.kind;
        c.column = this.column;
        c.name4 = this.name4;
        c.ordinal = this.ordinal;
        c.updateRule = this.updateRule;
        c.deleteRule = this.deleteRule;
        c.refColumn = this.refColumn;
        c.refTable = this.refTable;
        c.position = this.position;
        return c;
    }

    public final String getColumn() {
        return column;
    }

    public final void setColumn(String s) {
        column = s;
    }

    /**
     * Two constraints match when the base schema, catalog, size and name agree and their own name
     * fields are equal; an argument that is not a Constraint gives false.
     */
    public final boolean matches(DbObject obj) {
        if ((obj == null) || (!(obj instanceof Constraint)))
            return false;
        return super.matches(obj) && SqlUtils.stringsEqual(((Constraint) obj).name4, this.name4);
    }

    public final DbObject copy() {
        return duplicate();
    }

}
