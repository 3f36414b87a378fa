package com.lorletec.dtsql.grid;

import java.util.HashMap;
import java.util.Vector;

/**
 * @class Setting
 * @brief Definition of a property row: name, selectable values and current value.
 * @see Setting
 */
public final class Setting {

  private String name = null;
  private Vector values = null;
  private String value = null;
  /**
   * Shared with clones only by reference; each new Setting starts with its own empty children
   * list.
   */
  private Vector children = new Vector();
  private HashMap attributes = new HashMap();

  /**
   * @param name
   * @param values
   * @param value
   */
  public Setting (String name, Vector values, String value) {
  this.name = name;
  // Stored as given, so the caller and this setting share the same Vector; a null values list is
  // what makes the cell factories pick a text field (3) instead of a combo (2).
  this.values  = values;
  this.value = value;
  }

  /**
   * @param name
   */
  public final void setName(String name){
  this.name = name;
  }

  /**
   * @brief to get name 
   * @return name
   */
  public final String getName() {
  return name;
  }

  /**
   * @return values
   */
  public final Vector getValues() {
  return values;
  }
  
  /**
   * @brief set values
   * @param values
   */
  public final void setValues(Vector values){
  this.values =null;
  this.values = values;
  }

  /**
   * @return value
   */
  public final String getValue() {
  return value;
  }

  /**
   * @param value
   */
  public final void setValue(String value){
  this.value = value;
  }

  public final Vector getChildren() {
  return children;
  }

  /**
   * Returned live; callers fill it with putAll and read it by value text, as the Data Generation
   * rule does.
   */
  public final HashMap getAttributes() {
  return attributes;
  }

  /**
   * Copies name, values and value; children and attributes start empty.
   */
  @Override
  public final Object clone() {
  // Values is shared with the clone, so changing its items changes both settings.
  return new Setting(name,values,value);
  }
}
