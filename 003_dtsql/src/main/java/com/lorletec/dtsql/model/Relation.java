/*
 * Ties a database session as source to a connection as target, with forward and cascading flags.
 * copy() hands the same session and connection objects to the new relation, so both relations
 * refer to one live source and target.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.metadata2.DatabaseSession;

import java.util.Vector;

/**
 * 源与目标之间的关系
 */
public final class Relation extends DbObject {

    private DatabaseSession source = null;
    private DbConnection target = null;

    private boolean forward = false;
    private boolean cascading = false;

    public Relation() {
        new Vector();
        source = null;
        target = null;
        forward = false;
        cascading = false;
    }

    public final boolean isForward() {
        return forward;
    }

    public final void setForward(boolean b) {
        forward = b;
    }


    public final DatabaseSession getSource() {
        return source;
    }

    public final void setSource(DatabaseSession s) {
        source = s;
    }

    public final void setCascading(boolean b) {
        cascading = b;
    }

    public final DbConnection getTarget() {
        return target;
    }

    public final void setTarget(DbConnection s) {
        target = s;
    }


    public final DbObject copy() {
        // Only name, schema, catalog, the modified flag and the relation fields are carried over;
        // valid, size, owner and parent start at their defaults.
        Relation r = new Relation();
        r.setName(this.getName2());
        r.setSchema(this.getSchema());
        r.setCatalog(this.getCatalog());
        r.source = this.source;
        r.forward = this.forward;
        r.setModified(this.isModified());
        r.cascading = this.cascading;
        r.target = this.target;
        return r;
    }

}
