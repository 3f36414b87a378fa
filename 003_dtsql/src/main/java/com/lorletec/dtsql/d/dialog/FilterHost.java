/*
 * Contract for a filter window: visibility, plus the chosen field, operator and value.
 */
package com.lorletec.dtsql.d.dialog;

public interface FilterHost
{
    public abstract void setVisible(boolean arg);
    public abstract String getOperator();
    public abstract String getFieldName();
    public abstract String getValue();
}
