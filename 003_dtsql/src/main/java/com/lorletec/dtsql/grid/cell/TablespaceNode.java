/*
 * Applies the rules for a tablespace cell by adding, removing or enabling the grid rows that
 * depend on its value. applyRules picks its action from the definition name. Type rebuilds the
 * table from per-type defaults and disables cells that do not fit the chosen value. Data Type
 * moves a Dropped Table Recovery row, Managed By and Auto Resize go through rebuildEntries, and
 * Parallel or Compress switch the active state of child nodes. Rows use a HashMap with a label at
 * key 0 and a value field at key 1, stored under consecutive integer keys. Static lists are built
 * on first use and shared by all instances.
 */
package com.lorletec.dtsql.grid.cell;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public final class TablespaceNode extends FormField {
   /**
    * Per-type option lists keyed by a Type value, with a "default" fallback. Only the first
    * non-null map passed to setTypeDefaults is kept.
    */
   private static HashMap typeDefaults = null;
   private static Vector sharedVector = null;
   /**
    * Maps a Managed By value to the Setting rows inserted after that row. While it is null, a
    * Managed By change only removes rows.
    */
   private static HashMap storageCache = null;
   /**
    * Row labels that are dropped whenever Managed By changes, including the nested Auto Resize
    * rows. The indentation spaces are kept so the labels match exactly.
    */
   private static Vector managedByOptions = null;
   private static Vector autoResizeOptions = null;
   private static Vector charTypes = null;
   private static Vector encryptTypes = null;

   public TablespaceNode(int nodeType, Setting setting, boolean dba, TablePanel owner) {
      super(nodeType, setting, dba, owner);
   }

   @Override
   public final void applyRules(boolean recursive) {
      // Guards against re-entry while rows are rebuilt. A return inside the try block still clears
      // the flag in finally but skips super.applyRules.
      if (this.isUpdating()) {
         return;
      }

      try {
         this.setUpdating(true);
         String currentValue = this.getText2();
         if (currentValue == null || this.getDefinition() == null) {
            return;
         }

         // Parallel and Compress take the last branch, and every other name is handled here.
         if (!"Parallel".equals(this.getDefinition().getName()) && !"    Compress".equals(this.getDefinition().getName())) {
            if ("Type".equals(this.getDefinition().getName())) {
               if (typeDefaults != null && recursive) {
                  HashMap tableData = new HashMap();
                  // Type values with no entry of their own fall back to the "default" list.
                  Vector option = typeDefaults.get(currentValue) == null ? (Vector)typeDefaults.get("default") : (Vector)typeDefaults.get(currentValue);
                  int row = 0;

                  for(int len = option.size(); row < len; ++row) {
                     if (option.get(row) != null) {
                        HashMap rowData = new HashMap();
                        FormField labelField = new FormField(0, new Setting(((Setting)option.get(row)).getName(), (Vector)null, ((Setting)option.get(row)).getName()), true, (TablePanel)null);
                        // Type 3 is used when the Setting has no list of choices and type 2 when
                        // it has one. Every cell here gets this field's owner.
                        FormField valueField = new TablespaceNode(((Setting)option.get(row)).getValues() == null ? 3 : 2, new Setting(((Setting)option.get(row)).getName(), ((Setting)option.get(row)).getValues(), ((Setting)option.get(row)).getValue()), true, this.getOwner());
                        if ("Character Used".equalsIgnoreCase(((Setting)option.get(row)).getName())) {
                           if (charTypes == null) {
                              charTypes = new Vector();
                              charTypes.add("VARCHAR2");
                              charTypes.add("CHAR");
                              charTypes.add("VARCHAR");
                           }

                           // The check uses this Type field's text upper-cased, so varchar2
                           // matches VARCHAR2. A value not in the list leaves the Character Used
                           // cell inactive.
                           if (!charTypes.contains(this.getText2().toUpperCase())) {
                              valueField.setActive(false);
                           }
                        }

                        if ("Encrypt Algorithm".equalsIgnoreCase(((Setting)option.get(row)).getName())) {
                           if (encryptTypes == null) {
                              encryptTypes = new Vector();
                              encryptTypes.add("VARCHAR2");
                              encryptTypes.add("CHAR");
                              encryptTypes.add("NUMBER");
                              encryptTypes.add("DATE");
                              encryptTypes.add("LONG RAW");
                              encryptTypes.add("NVARCHAR2");
                              encryptTypes.add("NCHAR");
                              encryptTypes.add("CLOB");
                              encryptTypes.add("NCLOB");
                              encryptTypes.add("BLOB");
                              encryptTypes.add("FLOAT");
                              encryptTypes.add("DOUBLE PRECISION");
                              encryptTypes.add("REAL");
                              encryptTypes.add("VARCHAR");
                           }

                           // The same check applies to the Encrypt Algorithm cell, against its own
                           // list.
                           if (!encryptTypes.contains(this.getText2().toUpperCase())) {
                              valueField.setActive(false);
                           }
                        }

                        rowData.put(0, labelField);
                        rowData.put(1, valueField);
                        tableData.put(row, rowData);
                     }
                  }

                  this.setTableData(tableData);
               }

               // buildTable runs even when recursive is false or no defaults are set.
               this.buildTable();
            } else {
               HashMap table;
               int size;
               int i;
               FormField labelField;
               HashMap rowData;
               if ("Data Type".equals(this.getDefinition().getName())) {
                  table = this.getTableData();
                  String recoveryValue = "false";
                  i = 0;

                  for(size = table.size(); i < size; ++i) {
                     // Only the first row labelled Dropped Table Recovery, ignoring case, is
                     // taken, and its value text is kept so it can be added back.
                     if (table.get(i) != null && ((HashMap)table.get(i)).get(0) != null && ((FormField)((HashMap)table.get(i)).get(0)).getDefinition() != null && "Dropped Table Recovery".equalsIgnoreCase(((FormField)((HashMap)table.get(i)).get(0)).getDefinition().getName())) {
                        recoveryValue = ((FormField)((HashMap)table.get(i)).get(1)).getText2();
                        table.remove(i);
                        // Closes the gap by moving each later row down one key. Example: rows A,
                        // Recovery, B under keys 0 to 2 end as A at 0 and B at 1.
                        for(int j = i + 1; j < size; ++j) {
                           table.put(j - 1, table.remove(j));
                        }
                        break;
                     }
                  }

                  // For REGULAR, the row is added back at the end with the saved value, or false
                  // if there was none. For any other type it stays removed and its value is not
                  // kept.
                  if ("REGULAR".equalsIgnoreCase(this.getText2())) {
                     Vector booleans = new Vector();
                     booleans.add("true");
                     booleans.add("false");
                     rowData = new HashMap();
                     labelField = new FormField(0, new Setting("Dropped Table Recovery", (Vector)null, "Dropped Table Recovery"), true, (TablePanel)null);
                     FormField valueField = new TablespaceNode(2, new Setting("Dropped Table Recovery", booleans, recoveryValue), true, (TablePanel)null);
                     rowData.put(0, labelField);
                     rowData.put(1, valueField);
                     table.put(table.size(), rowData);
                  }
               } else {
                  if ("Managed By".equals(this.getDefinition().getName())) {
                     if (managedByOptions == null) {
                        managedByOptions = new Vector();
                        managedByOptions.add("    Container Type");
                        managedByOptions.add("    Container Name");
                        managedByOptions.add("    Partition Num");
                        managedByOptions.add("    Auto Resize");
                        managedByOptions.add("        Initial Size");
                        managedByOptions.add("        Initial Size Suffix");
                        managedByOptions.add("        Increase Size");
                        managedByOptions.add("        Increase Size Suffix");
                        managedByOptions.add("        Max Size");
                        managedByOptions.add("        Max Size Suffix");
                     }

                     // Rows for the previous choice are removed, then the storage rows for the new
                     // value are inserted after the Managed By row.
                     this.rebuildEntries(managedByOptions, "Managed By", storageCache == null ? null : (Vector)storageCache.get(this.getText2()));
                  } else if ("    Auto Resize".equals(this.getDefinition().getName())) {
                     if (autoResizeOptions == null) {
                        autoResizeOptions = new Vector();
                        autoResizeOptions.add("        Initial Size");
                        autoResizeOptions.add("        Initial Size Suffix");
                        autoResizeOptions.add("        Increase Size");
                        autoResizeOptions.add("        Increase Size Suffix");
                        autoResizeOptions.add("        Max Size");
                        autoResizeOptions.add("        Max Size Suffix");
                     }

                     // true inserts the definition's children after the Auto Resize row. Any other
                     // text only removes the size rows.
                     if ("true".equalsIgnoreCase(this.getText2())) {
                        this.rebuildEntries(autoResizeOptions, "    Auto Resize", this.getDefinition().getChildren());
                     } else {
                        this.rebuildEntries(autoResizeOptions, "    Auto Resize", (Vector)null);
                     }
                  }
               }
            }
         } else if (this.getChildren() != null && this.getChildren().size() > 0) {
            // The children of this field, not of its definition, are enabled when the text is true
            // and disabled otherwise. Only TablespaceNode children change.
            Iterator iterator = this.getChildren().iterator();

            while(iterator.hasNext()) {
               FormField field = (FormField)iterator.next();
               FormField child = field;
               if (field != null && child instanceof TablespaceNode) {
                  child.setActive("true".equalsIgnoreCase(this.getText2()));
               }
            }
         }
      } finally {
         this.setUpdating(false);
      }

      super.applyRules(recursive);
   }

   /**
    * Removes every row whose label is in allowed and packs the rest to the front. It then inserts
    * one row per named Setting in options directly after the row labelled deletePoint. Rows move
    * by key in the shared table map, so key order is row order.
    */
   private void rebuildEntries(Vector allowed, String deletePoint, Vector options) {
      HashMap tableData = this.getTableData();
      // This is the size before packing, so the later scans cover every key the packed rows can
      // use.
      int originalLength = tableData.size();
      int i = 0;

      // keep rows whose label is not in the list, packed to the front
      int offset;
      for(offset = 0; i < originalLength; ++i) {
         if (tableData.get(i) != null && ((HashMap)tableData.get(i)).size() > 0 && ((HashMap)tableData.get(i)).get(0) != null && ((FormField)((HashMap)tableData.get(i)).get(0)).getDefinition() != null && ((FormField)((HashMap)tableData.get(i)).get(0)).getDefinition().getName() != null && !allowed.contains(((FormField)((HashMap)tableData.get(i)).get(0)).getDefinition().getName())) {
            // Keys below offset hold the kept rows, and keys from offset up to i are empty, so
            // this put never overwrites a row.
            tableData.put(offset, (HashMap)tableData.remove(i));
            ++offset;
         } else {
            tableData.remove(i);
         }
      }

      if (options != null && options.size() > 0) {
         int addLength = options.size();
         // offset is reused here as the key of the anchor row and stays -1 until that row is
         // found.
         offset = -1;
         if (addLength > 0) {
            FormField field;
            int i3;
            for(i3 = 0; i3 < originalLength; ++i3) {
               if (tableData.get(i3) != null && ((HashMap)tableData.get(i3)).size() != 0 && ((HashMap)tableData.get(i3)).get(0) != null && ((FormField)((HashMap)tableData.get(i3)).get(0)).getDefinition() != null && deletePoint.equals(((FormField)((HashMap)tableData.get(i3)).get(0)).getDefinition().getName()) && deletePoint.equals(((FormField)((HashMap)tableData.get(i3)).get(0)).getDefinition().getName())) {
                  offset = i3;
                  break;
               }
            }

            // make room after the anchor row for the new entries
            if (offset >= 0) {
               // Walks down from the top so each row moves into an empty key, leaving keys
               // offset+1 to offset+addLength free. Example: X, Managed By, Y at keys 0 to 2 with
               // three options puts Y at 5 and the new rows at 2, 3 and 4.
               for(i3 = originalLength - 1; i3 > offset; --i3) {
                  if (tableData.get(i3) != null) {
                     tableData.put(i3 + addLength, (HashMap)tableData.remove(i3));
                  }
               }
            }

            // i3 restarts at 1 and counts inserted rows only, so null or nameless Settings leave
            // no gap.
            i3 = 1;
            Iterator iterator = options.iterator();

            while(iterator.hasNext()) {
               Setting setting = (Setting)iterator.next();
               Setting s = setting;
               if (setting != null && s.getName() != null) {
                  HashMap rowData = new HashMap();
                  field = new FormField(0, new Setting(s.getName(), (Vector)null, s.getName()), true, (TablePanel)null);
                  TablespaceNode field1 = new TablespaceNode(s.getValues() == null ? 3 : 2, new Setting(s.getName(), s.getValues(), s.getValue()), true, (TablePanel)null);
                  // Each new cell gets the Setting's children as its own options, this field's
                  // owner and this same table map. That lets its own applyRules call edit these
                  // rows.
                  field1.getDefinition().getChildren().addAll(s.getChildren());
                  field1.setOwner(this.getOwner());
                  field1.setTableData(tableData);
                  rowData.put(0, field);
                  rowData.put(1, field1);
                  tableData.put(offset + i3, rowData);
                  ++i3;
               }
            }
         }
      }

   }

   public static Vector getSharedVector() {
      return sharedVector;
   }

   /**
    * The field is static, so one vector is shared by every TablespaceNode.
    */
   public static void setSharedVector(Vector shared) {
      sharedVector = shared;
   }

   /**
    * Keeps only the first non-null map. Later calls do nothing while one is set.
    */
   public static void setTypeDefaults(HashMap td) {
      if (typeDefaults == null) {
         typeDefaults = td;
      }

   }

   /**
    * Returns null until setTypeDefaults has stored a map.
    */
   public static HashMap getTypeDefaults() {
      return typeDefaults;
   }
}
