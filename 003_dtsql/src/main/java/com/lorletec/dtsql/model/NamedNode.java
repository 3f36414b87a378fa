/*
 * Model node with a display label, its own name and type, and a vector of child nodes. duplicate()
 * builds a detached copy with a new empty child list. copyFrom() instead overwrites this node in
 * place and shares the source's child list. copy() dispatches to duplicate(), so subclasses that
 * override duplicate() control copying.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

import java.util.Vector;

/**
 * 有标签、名称和类型的模型对象
 */
public class NamedNode extends DbObject {

    private String label2 = null;
    private String name5 = null;
    private String type = null;
    private Vector children = new Vector();


    public final String getLabel2() {
        return label2;
    }

    public final void setLabel2(String s) {
        label2 = s;
    }

    public String getName() {
        return name5;
    }

    public void setName5(String s) {
        name5 = s;
    }

    public String getType() {
        return type;
    }

    public void setType(String s) {
        type = s;
    }


    public String toString() {
        if (label2 == null)
            return "";
        // The base name is appended only when it is set and the node is not valid: label Orders
        // and name t1 give "Orders (t1)".
        if ((getName2() == null) || isValid())
            return (label2);
        else
            return (label2 + " (" + getName2() + ")");
    }

    public NamedNode duplicate() {
        NamedNode n = new NamedNode();
        n.setSchema(this.getSchema());
        n.setCatalog(this.getCatalog());
        n.setName(getName2());
        n.setValid(isValid());
        n.setSize(this.getSize());
        n.label2 = this.label2;
        // Going through setName5() and setType() lets a subclass's overrides store these values in
        // its own fields.
        n.setName5(this.getName());
        n.setType(this.getType());
        return n;
    }

    public final void copyFrom(NamedNode n) {
        if (n == null)
            return;
        this.setSchema(n.getSchema());
        this.setCatalog(n.getCatalog());
        this.setName(n.getName2());
        this.setValid(n.isValid());
        this.setSize(n.getSize());
        this.label2 = n.label2;
        this.setName5(n.getName());
        this.setType(n.getType());
        this.children = n.children;
    }

    public final Vector getChildren() {
        return children;
    }

    public boolean matches(DbObject obj) {
        if ((obj == null) || (!(obj instanceof NamedNode)))
            return false;
        return super.matches(obj) && SqlUtils.stringsEqual(((NamedNode) obj).label2, this.label2);
    }

    public final DbObject copy() {
        return duplicate();
    }

}
