/*
 * Builds the keyboard shortcut table for menu actions from ActionTable and lets stored properties
 * override it. While walking ActionTable.labels, indexes listed in ActionTable.stateCodes act as
 * menu headers, and each other index becomes a KeyBinding named "Menu->header->label". Bindings
 * sit in two sorted maps, keyed by that name and by the text from keyText. notifyListeners pushes
 * bindings to the registered AcceleratorListeners, and toString writes each code and mask under
 * the "->Code" and "->Mask" keys the constructor reads back.
 */
package com.lorletec.dtsql.metadata;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import com.lorletec.dtsql.menu.AcceleratorListener;
import com.lorletec.dtsql.menu.ActionTable;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

public final class KeyBindingOptions {

  /**
   * Both maps hold the same KeyBinding objects; two bindings with equal key text leave only the
   * later one in bindingsByKey.
   */
  private TreeMap  bindingsByName = new TreeMap();
  private TreeMap  bindingsByKey = new TreeMap();

  private Vector bindingList = new Vector();
  private Vector listeners = new Vector();

  public KeyBindingOptions(PropertyStore props) {    
    // Without properties, every binding keeps the code and modifiers from ActionTable.keyBindings.
    if (props == null) {
      String curMenuName = null;
      
      KeyBinding binding = null;
      String key = null;
      
      for (int i = 0; i < ActionTable.labels.length; i++) {
        if (isReservedMenu(i)) {
          curMenuName = ActionTable.labels[i];
          continue;
        }
        
        binding = createBinding(i, curMenuName);
        if (binding == null) {
          continue;
        }
              
        // Add Binding By Name
        bindingsByName.put(binding.getActionName(), binding);
        
        // Add Binding By Key
        key = keyText(binding.getKeyCode(), binding.getModifiers());
        if (key != null) {
          bindingsByKey.put(key, binding);
        }
      }
    }
    else {
      String curMenuName = null;
      
      KeyBinding binding = null;
      String key = null;
      
      for (int i = 0; i < ActionTable.labels.length; i++) {
        if (isReservedMenu(i)) {
          curMenuName = ActionTable.labels[i];
          continue;
        }
        
        binding = createBinding(i, curMenuName);
        if (binding == null) {
          continue;
        }
              
        // Add Binding By Name
        bindingsByName.put(binding.getActionName(), binding);
               
        // Stored values override the defaults before the key text is computed, so bindingsByKey is
        // indexed by the overridden shortcut; a missing property keeps the default.
        binding.setKeyCode(props.getInt(binding.getActionName()+"->Code", binding.getKeyCode()));
        binding.setModifiers(props.getInt(binding.getActionName()+"->Mask", binding.getModifiers()));
        
        // Add Binding By Key
        key = keyText(binding.getKeyCode(), binding.getModifiers());
        if (key != null) {
          bindingsByKey.put(key, binding);
        }
      }
    }
  }

  /**
   * Returns null only for an index outside labels or keyBindings; an entry whose keyBindings row
   * is null or empty still yields a binding, with no code or modifiers set.
   */
  private static KeyBinding createBinding(int idx, String curMenuName) {
    if (idx < 0 || idx >= ActionTable.labels.length || idx >= ActionTable.keyBindings.length) {
      return null;
    }
    
    KeyBinding binding = new KeyBinding();
    binding.setActionName("Menu->"+curMenuName+"->"+ActionTable.labels[idx]);
    binding.setMenuLabel(ActionTable.labels[idx]);
    
    // Key Code and Modifiers
    int[] bindings = ActionTable.keyBindings[idx];
    binding.setMenuIndex(idx);
    
    // A non-empty row is read as key code first, then modifiers.
    if (bindings != null && bindings.length > 0) {
      binding.setKeyCode(bindings[0]);
      binding.setModifiers(bindings[1]);
    }
    
    return binding;
  }
  
  private static boolean isReservedMenu(int idx) {
    for (int i = 0; i < ActionTable.stateCodes.length; i++) {
      if (ActionTable.stateCodes[i] == idx) {
        return true;
      }
    }
    return false;
  }


  public final KeyBinding getBinding(String menuLabel) {
    if (menuLabel == null) {
      return null;
    }
    return (KeyBinding)bindingsByName.get(menuLabel);
  }

  public final TreeMap getBindingsByName() {
    return bindingsByName;
  }

  public final TreeMap getBindingsByKey() {
    return bindingsByKey;
  }
  
  /**
   * Builds the extended modifier names, then " + ", then the key name. With no modifiers, VK_F5
   * gives just "F5". A bare Shift, Ctrl or Alt key returns only the modifier text, and a key whose
   * name contains "unknown" adds no key name.
   */
  public static String keyText(int keycode, int modifiers) {
    StringBuffer buf = new StringBuffer();
      
    String modStr = KeyEvent.getModifiersExText(modifiers);
    if (modStr.length() > 0) {
      buf.append(modStr);
    }
    
    if (KeyEvent.VK_SHIFT == keycode || KeyEvent.VK_CONTROL == keycode || KeyEvent.VK_ALT == keycode) {
      return buf.toString();
    }
    
    if (modStr.length() > 0) {
      buf.append(" + ");
    }
    
    String keyText = KeyEvent.getKeyText(keycode);
    if (keyText.toLowerCase().indexOf("unknown") >= 0) {
      return buf.toString();
    }
    
    buf.append(keyText);
    return buf.toString();
  }
  
  public final void notifyListeners() {
    if (listeners.size() <= 0 || bindingsByName.size() <= 0) {
      return;
    }
    
    Object[] keys = bindingsByName.keySet().toArray();
    KeyBinding binding = null;
    
    // Names come from this object's map, but each binding is fetched from the instance returned by
    // Options.getKeyBindingOptions(); a name missing there is skipped.
    for (int i = 0; i < keys.length; i++) {
      binding = (KeyBinding)Options.getKeyBindingOptions().bindingsByName.get(keys[i]);
      if (binding == null) {
        continue;
      }
      
      Iterator it = listeners.iterator();
      AcceleratorListener listener = null;
      
      while (it.hasNext()) {
        listener = (AcceleratorListener)it.next();
        
        // Every listener receives every binding, identified by its index in ActionTable.labels.
        listener.setAccelerator(binding.getMenuIndex(), binding.getKeyCode(), binding.getModifiers());
      }
    }  
  }

  
  public final Vector getBindingList() {
    return bindingList;
  }
  
  public final Vector getListeners() {
    return listeners;
  }
  
  public final String toString() {
    String nl = Resources.LINE_SEPARATOR;
    StringBuffer sb = new StringBuffer("#").append(nl).append("# Key Binding Options").append(nl).append("#").append(nl);
    
    String curMenuName = null;
    KeyBinding binding = null;
      
    // Walks ActionTable rather than the map, so output follows menu order; a binding stored under
    // the same name replaces the freshly built default.
    for (int i = 0; i < ActionTable.labels.length; i++) {
      if (isReservedMenu(i)) {
        curMenuName = ActionTable.labels[i];
        continue;
      }
        
      binding = createBinding(i, curMenuName);
      if (binding == null) {
        continue;
      }
        
      // Check If Binding is already altered
      if (bindingsByName.get(binding.getActionName()) != null) {
        binding = (KeyBinding)bindingsByName.get(binding.getActionName());
      }

      sb.append( SqlUtils.padString(binding.getActionName()+"->Code", 50)).append(" = ").append(binding.getKeyCode()).append(nl).
         append(SqlUtils.padString(binding.getActionName()+"->Mask", 50)).append(" = ").append(binding.getModifiers()).append(nl);
    }

    return sb.toString();
  }

}
