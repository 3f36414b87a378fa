/*
 * Contract for objects that expose a name and a type as strings.
 */
package com.lorletec.dtsql.model;

/**
 * 有名称和类型的对象
 */
public interface NamedTyped {

    public String getName();

    public String getType();

}
