package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * 列
 *
 */
public final class Column extends DbObject implements NamedTyped {

    /**
     * owner2 is separate from the inherited owner; duplicate copies this field but never the
     * inherited owner.
     */
    private String owner2 = null;
    private String name2 = null;    //列名
    private String type = null;     // 列数据类型
    private int position = 0;       // 列在表中的位置
    private int length = 0;     // 列长度
    private int precision = 0;  // 数据精度
    private int scale = 0;      // 小数位
    private boolean nullable = false; // 是否可为空
    private int index = 0; // 列顺序
    private String defaultValue = null; // 列默认值
    private boolean primaryKey = false; // 主键?
    private String comment = null;      // 备注

    public final String getOwner2() {
        return owner2;
    }

    public final void setOwner2(String o) {
        owner2 = o;
    }

    /**
     * getName returns the column name from name2, not the inherited name read by getName2.
     */
    public final String getName() {
        return name2;
    }

    public final void setName2(String n) {
        name2 = n;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int l) {
        length = l;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String t) {
        type = t;
    }

    public final boolean isNullable() {
        return nullable;
    }

    public final void setNullable(boolean b) {
        nullable = b;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final int getPrecision() {
        return precision;
    }

    public final void setPrecision(int i) {
        precision = i;
    }

    public final int getScale() {
        return scale;
    }

    public final void setScale(int i) {
        scale = i;
    }

    public final String getDefaultValue() {
        return defaultValue;
    }

    public final void setDefaultValue(String s) {
        defaultValue = s;
    }

    public final boolean isPrimaryKey() {
        return primaryKey;
    }

    public final void setPrimaryKey(boolean b) {
        primaryKey = b;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int p) {
        position = p;
    }

    public final String toString() {
        if (name2 == null)
            return "";
        StringBuffer b = new StringBuffer().append(name2).append("  ( ").append(type);
        // Precision takes priority over length: precision 10, scale 2, length 20 prints "(10, 2)";
        // length shows only when precision is 0.
        if (precision > 0) {
            b.append("(").append(precision);
            if (scale > 0)
                b.append(", ").append(scale);
            b.append(")");
        } else if (length > 0)
            b.append("(").append(length).append(")");
        // Unlike describe, this also marks columns that are not nullable.
        return b.append(nullable ? "  )" : "  not-null  )").toString();
    }

    public final String describe() {
        if (name2 == null)
            return "";
        // Same layout as toString but without the nullability marker, e.g. "id  ( int(10) )".
        StringBuffer b = new StringBuffer().append(name2).append("  ( ").append(type);
        if (precision > 0) {
            b.append("(").append(precision);
            if (scale > 0)
                b.append(", ").append(scale);
            b.append(")");
        } else if (length > 0)
            b.append("(").append(length).append(")");
        return b.append(" )").toString();
    }

    public final void setComment(String c) {
        comment = c;
    }

    /**
     * Copies alias and remark, which the other duplicate methods skip; label, owner, enabled,
     * modified and parent are not copied.
     */
    public final Column duplicate() {
        Column n = new Column();
        n.setAlias(getAlias());
        n.setRemark(getRemark());
        n.name2 = this.name2;
        n.type = this.type;
        n.position = this.position;
        n.defaultValue = this.defaultValue;
        n.setValid(isValid());
        n.length = this.length;
        n.setName(this.getName2());
        n.nullable = this.nullable;
        n.precision = this.precision;
        n.scale = this.scale;
        n.index = this.index;
        n.primaryKey = this.primaryKey;
        n.setSchema(this.getSchema());
        n.comment = this.comment;
        n.setCatalog(getCatalog());
        n.owner2 = this.owner2;
        n.setSize(this.getSize());
        return n;
    }

    public final boolean matches(DbObject obj) {
        if ((obj == null) || (!(obj instanceof Column)))
            return false;
        // Equal only when schema, catalog, size, inherited name and column name all match.
        return super.matches(obj) && SqlUtils.stringsEqual(((Column) obj).name2, this.name2);
    }

    public final DbObject copy() {
        return duplicate();
    }

}
