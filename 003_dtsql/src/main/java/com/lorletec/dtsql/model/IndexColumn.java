/*
 * Describes one column's place in a table index: the indexed column or expression, its sequence in
 * the key, uniqueness, owning table and index type. It reuses the label and children of NamedNode
 * but overrides getName(), setName5(), getType() and setType() to use its own fields. Inherited
 * code calling those methods therefore reads and writes this class's values. copy(), clone() and
 * snapshot() reach copyColumn() through duplicate(), so they yield an IndexColumn.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * 表索引中的列
 */
public final class IndexColumn extends NamedNode {

    private String name6 = null;
    private boolean nonUnique = false;
    private String table = null;
    private String type2 = null;
    private short sequence = 0;
    private String columnName = null;   // 列名
    private String expression = null;
    private int position = 0;
    private int ordinal = 0;
    private String comment = null;
    private String alias2 = null;


    public final String getExpression() {
        return expression;
    }

    public final void setExpression(String e) {
        expression = e;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int p) {
        position = p;
    }

    public final String getColumnName() {
        return columnName;
    }

    public final void setColumnName(String s) {
        columnName = s;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String s) {
        comment = s;
    }

    public final String getTable() {
        return table;
    }

    public final void setTable(String t) {
        table = t;
    }

    public final boolean isNonUnique() {
        return nonUnique;
    }

    public final void setNonUnique(boolean b) {
        nonUnique = b;
    }

    public final short getSequence() {
        return sequence;
    }

    public final void setSequence(short i) {
        sequence = i;
    }

    public final int getOrdinal() {
        return ordinal;
    }

    public final void setOrdinal(int i) {
        ordinal = i;
    }

    public final String getType() {
        return type2;
    }

    public final void setType(String t) {
        type2 = t;
    }


    /**
     * A valid entry shows column, sequence and uniqueness: ID, 1 and unique give "ID  ( 1 : unique
     * )". An invalid one also shows the base name, giving "ID  ( IDX1, 1 : unique )". Either form
     * is empty when the base name or the column name is null.
     */
    public final String toString() {
        if (isValid())
            if (getName2() == null || columnName == null)
                return "";
            else
                return (columnName + "  ( " + sequence + (nonUnique ? " : non-unique" : " : unique") + " )");
        else {
            if (getName2() == null || columnName == null)
                return "";
            else
                return (columnName + "  ( " + getName2() + ", " + sequence + (nonUnique ? " : non-unique" : " : unique") + " )");
        }
    }

    /**
     * 拷贝column的值为新的column
     */
    public final IndexColumn copyColumn() {
        // Copies the base identity, the label and all of this class's own fields; the children
        // vector is not shared, so the copy starts with an empty one.
        IndexColumn c = new IndexColumn();
        c.setSchema(this.getSchema());
        c.setCatalog(this.getCatalog());
        c.setName(this.getName2());
        c.setValid(isValid());
        c.setSize(this.getSize());
        c.expression = this.expression;
        c.position = this.position;
        c.columnName = this.columnName;
        c.setComment(this.getComment());
        c.setLabel2(this.getLabel2());
        c.table = this.table;
        c.setName(this.getName2());
        c.nonUnique = this.nonUnique;
        c.name6 = this.name6;
        c.sequence = this.sequence;
        c.ordinal = this.ordinal;
        c.setSchema(getSchema());
        c.setCatalog(getCatalog());
        c.type2 = this.type2;
        c.alias2 = this.alias2;
        c.setValid(isValid());
        return c;
    }

    public final String getAlias2() {
        return alias2;
    }

    public final void setAlias2(String s) {
        alias2 = s;
    }

    /**
     * Overrides NamedNode so the name comes from this class's own field rather than the inherited
     * one.
     */
    public final String getName() {
        return name6;
    }

    public final void setName5(String name) {
        this.name6 = name;
    }

    public final boolean matches(DbObject obj) {
        if ((obj == null) || (!(obj instanceof IndexColumn)))
            return false;
        // Besides the base fields, NamedNode.matches also compares labels, and this adds the
        // column name.
        return super.matches(obj) && SqlUtils.stringsEqual(((IndexColumn) obj).columnName, this.columnName);
    }

    public final NamedNode duplicate() {
        return copyColumn();
    }

}
