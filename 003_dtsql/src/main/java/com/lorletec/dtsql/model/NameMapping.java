/*
 * Pairs a source name with a target name and an optional type label, adding nothing to the
 * inherited matching or copying.
 */
package com.lorletec.dtsql.model;

/**
 * 名称映射
 *
 */
public final class NameMapping extends DbObject {

    private String source = null;
    private String target = null;
    private String type = null;

    public final String getSource() {
        return source;
    }

    public final void setSource(String s) {
        source = s;
    }

    public final String getTarget() {
        return target;
    }

    public final void setTarget(String s) {
        target = s;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String s) {
        type = s;
    }

    public final String toString() {
        // For example, source A, target B and type table give "A->B (table)"; with no type the
        // result is "A->B".
        return new StringBuffer().append(source).append("->").append(target)
                .append((type == null) ? "" : (" (" + type + ")")).toString();
    }
}
