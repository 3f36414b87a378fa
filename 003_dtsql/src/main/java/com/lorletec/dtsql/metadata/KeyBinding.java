package com.lorletec.dtsql.metadata;

/**
 * One menu action and its shortcut; menuIndex is the position in ActionTable.labels, with -1
 * meaning not yet set.
 */
public final class KeyBinding {

  private String actionName = null;
  private int menuIndex = -1;
  private String menuLabel = null;
  
  private int keyCode = 0; 
  private int modifiers = 0;

  public KeyBinding() {
  }
  
  public final String getActionName() {
    return actionName;
  }
  
  public final void setActionName(String value) {
    actionName = value;
  }
  
  public final int getKeyCode() {
    return keyCode;
  }
  
  public final void setKeyCode(int value) {
    keyCode = value;
  }

  public final int getModifiers() {
    return modifiers;
  }
  
  public final void setModifiers(int value) {
    modifiers = value;
  }

  public final int getMenuIndex() {
    return menuIndex;
  }
  
  public final void setMenuIndex(int value) {
    menuIndex = value;
  }
  
  public final void setMenuLabel(String ml) {
    menuLabel = ml;
  }
  
  /**
   * Field-by-field copy; the strings are shared, which needs no extra care because they cannot
   * change.
   */
  public final KeyBinding copy() {
    KeyBinding copy = new KeyBinding();
    copy.actionName = actionName;
    copy.keyCode = keyCode;
    copy.modifiers = modifiers;
    copy.menuIndex = menuIndex;
    copy.menuLabel = menuLabel;
    return copy;
  }
  
  /**
   * Overrides clone without declaring Cloneable, so it returns a copy and never calls
   * Object.clone.
   */
  public final Object clone() {
    return copy();
  }

}
