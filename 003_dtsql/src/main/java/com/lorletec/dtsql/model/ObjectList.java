/*
 * Holds a vector of items under a schema; duplicates share that vector, and matching considers the
 * schema alone.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

import java.util.Vector;

/**
 * 对象列表
 */
public final class ObjectList extends DbObject {

    private Vector items = new Vector();

    public final ObjectList duplicate() {
        ObjectList ol = new ObjectList();
        ol.setOwner(getOwner());
        ol.setValid(isValid());
        ol.setName(this.getName2());
        ol.setEnabled(isEnabled());
        ol.setSchema(getSchema());
        // shares the same item list with the original
        ol.items = this.items;
        ol.setSize(getSize());
        return ol;
    }

    public final boolean matches(DbObject obj) {
        if (obj == null)
            return false;
        // Any DbObject with an equal schema matches, whatever its type, name or items.
        return SqlUtils.stringsEqual(obj.getSchema(), this.getSchema());
    }

    public final DbObject copy() {
        return duplicate();
    }

}
