/*
 * Reacts to a change in a storage-option cell by rewriting the grid rows that this cell drives.
 * applyRules picks its action from the name of the field's definition. A Type value rebuilds the
 * whole table from per-type defaults. Default Value and With Storage Parameters remove their own
 * option rows and add them back, unless the current text switches them off. Each row is a HashMap
 * with a label FormField at key 0 and a value field at key 1, and the rows sit under consecutive
 * integer keys in the table map. The static lists are shared by every instance, and the updating
 * flag stops nested calls while rows are being rebuilt.
 */
package com.lorletec.dtsql.grid.cell;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public final class StorageOptionNode extends FormField {
   /**
    * Per-type option lists keyed by a Type value, with the key "default" used as a fallback. It is
    * set once through setTypeDefaults and shared by all instances.
    */
   private static HashMap typeDefaults = null;
   /**
    * Storage parameter Settings built on first use and then reused by every instance. The
    * maxLength and scale of the first field that builds the list decide whether the autovacuum
    * entries are in it.
    */
   private static Vector storageOptions = null;

   public StorageOptionNode(int nodeType, Setting setting, boolean dba, TablePanel owner) {
      super(nodeType, setting, dba, owner);
   }

   @Override
   public final void applyRules(boolean recursive) {
      // Rebuilding rows creates and touches other fields. This flag makes a nested call on the
      // same field do nothing until the outer call finishes.
      if (this.isUpdating()) {
         return;
      }

      try {
         this.setUpdating(true);
         String currentValue = this.getText2();
         if (currentValue == null || this.getDefinition() == null) {
            return;
         }

         if ("Type".equals(this.getDefinition().getName())) {
            // Without recursive, the rows are left as they are and only buildTable runs.
            if (typeDefaults != null && recursive) {
               HashMap tableData = new HashMap();
               // A Type value with no entry of its own uses the "default" list.
               Vector option = typeDefaults.get(currentValue) == null ? (Vector)typeDefaults.get("default") : (Vector)typeDefaults.get(currentValue);
               int row = 0;

               for(int len = option.size(); row < len; ++row) {
                  if (option.get(row) != null) {
                     HashMap rowData = new HashMap();
                     FormField labelField = new FormField(0, new Setting(((Setting)option.get(row)).getName(), (Vector)null, ((Setting)option.get(row)).getName()), true, (TablePanel)null);
                     // Value cells with no list of choices get type 3, and cells with choices get
                     // type 2. Only the Default Value row receives this field's owner.
                     FormField valueField = new StorageOptionNode(((Setting)option.get(row)).getValues() == null ? 3 : 2, new Setting(((Setting)option.get(row)).getName(), ((Setting)option.get(row)).getValues(), ((Setting)option.get(row)).getValue()), true, "Default Value".equals(((Setting)option.get(row)).getName()) ? this.getOwner() : null);
                     rowData.put(0, labelField);
                     rowData.put(1, valueField);
                     tableData.put(row, rowData);
                     // The Default Value cell shares this table map and takes the Setting's
                     // children as its own option definitions, so its later applyRules call edits
                     // these same rows.
                     if ("Default Value".equals(((Setting)option.get(row)).getName())) {
                        valueField.setTableData(tableData);
                        valueField.getDefinition().getChildren().clear();
                        valueField.getDefinition().getChildren().addAll(((Setting)option.get(row)).getChildren());
                     }
                  }
               }

               this.setTableData(tableData);
            }

            this.buildTable();
         } else if ("Default Value".equals(this.getDefinition().getName())) {
            Vector options = this.getDefinition().getChildren();
            HashMap table = this.getTableData();
            Vector names = new Vector();
            // Set to 1 when the text is User Default or NOW(), ignoring case. In that case the
            // option rows are removed and not added back.
            int skipOptions = !"User Default".equalsIgnoreCase(this.getText2()) && !"NOW()".equalsIgnoreCase(this.getText2()) ? 0 : 1;
            Iterator iterator = options.iterator();

            while(iterator.hasNext()) {
               Setting entry = (Setting)iterator.next();
               Setting s = entry;
               if (entry != null && s.getName() != null) {
                  names.add(s.getName());
               }
            }

            // keep rows whose label is not an option name, packed to the front
            int kept = 0;
            int size = table.size();
            // Keys below kept hold the kept rows, and keys from kept up to i2 are empty, so the
            // put never overwrites a row. Example: labels A, opt, B, where opt is an option name,
            // end as A at key 0 and B at key 1.
            for(int i2 = 0; i2 < size; ++i2) {
               if (table.get(i2) != null && ((HashMap)table.get(i2)).size() > 0 && ((HashMap)table.get(i2)).get(0) != null && ((FormField)((HashMap)table.get(i2)).get(0)).getDefinition() != null && ((FormField)((HashMap)table.get(i2)).get(0)).getDefinition().getName() != null && !names.contains(((FormField)((HashMap)table.get(i2)).get(0)).getDefinition().getName())) {
                  table.put(kept, (HashMap)table.remove(i2));
                  ++kept;
               } else {
                  table.remove(i2);
               }
            }

            if (skipOptions == 0) {
               iterator = options.iterator();

               while(iterator.hasNext()) {
                  Setting entry = (Setting)iterator.next();
                  Setting s = entry;
                  if (entry != null && s.getName() != null) {
                     HashMap rowData = new HashMap();
                     FormField labelField = new FormField(0, new Setting(s.getName(), (Vector)null, s.getName()), true, (TablePanel)null);
                     StorageOptionNode valueField = new StorageOptionNode(s.getValues() == null ? 3 : 2, new Setting(s.getName(), s.getValues(), s.getValue()), true, (TablePanel)null);
                     rowData.put(0, labelField);
                     rowData.put(1, valueField);
                     // After packing, the keys run from 0 to size-1, so size is the next free key
                     // and each new row follows the kept ones.
                     int index = table.size();
                     table.put(index, rowData);
                  }
               }
            }

            this.setTableData(table);
         } else if ("With Storage Parameters".equals(this.getDefinition().getName())) {
            // These are read from this field but only matter the first time the shared list is
            // built.
            int maxLength = this.getMaxLength();
            int scale = this.getScale();
            if (storageOptions == null) {
               storageOptions = new Vector();
               Vector booleans = new Vector();
               booleans.add("true");
               booleans.add("false");
               // Option labels carry leading spaces, and some carry trailing ones. The later name
               // lookups compare labels exactly as they are written here.
               storageOptions.add(new Setting("    Fillfactor ", (Vector)null, "0"));
               if (maxLength >= 8 && scale >= 4) {
                  storageOptions.add(new Setting("    Autovacuum Enabled", booleans, "false"));
                  storageOptions.add(new Setting("    Autovacuum Vacuum Threshold", (Vector)null, "0"));
                  storageOptions.add(new Setting("    Autovacuum Vacuum Scale Factor", (Vector)null, "0.0"));
                  storageOptions.add(new Setting("    Autovacuum Analyze Threshold", (Vector)null, "0"));
                  storageOptions.add(new Setting("    Autovacuum Analyze Scale Factor ", (Vector)null, "0.0"));
                  storageOptions.add(new Setting("    Autovacuum Vacuum Cost Delay", (Vector)null, "0"));
                  storageOptions.add(new Setting("    Autovacuum Vacuum Cost Limit", (Vector)null, "0"));
                  storageOptions.add(new Setting("    Autovacuum Freeze Min Age", (Vector)null, "0"));
                  storageOptions.add(new Setting("    Autovacuum Freeze Max Age", (Vector)null, "0"));
                  storageOptions.add(new Setting("    Autovacuum Freeze Table Age", (Vector)null, "0"));
               }
            }

            Vector entries = storageOptions;
            HashMap table = this.getTableData();
            Vector names = new Vector();
            // The text false, ignoring case, removes the storage rows without adding them back.
            // Any other text adds them back with their default values.
            boolean disabled = "false".equalsIgnoreCase(this.getText2());
            Iterator iterator = entries.iterator();

            // The loop first gathers the option names. Once the iterator is exhausted, it packs
            // the table, appends the rows and exits.
            while(true) {
               if (!iterator.hasNext()) {
                  {
                     // This is the same packing as in the Default Value branch: rows labelled with
                     // a storage option name are dropped, and the rest move to the lowest keys.
                     int kept = 0;
                     int size = table.size();
                     for(int i2 = 0; i2 < size; ++i2) {
                        if (table.get(i2) != null && ((HashMap)table.get(i2)).size() > 0 && ((HashMap)table.get(i2)).get(0) != null && ((FormField)((HashMap)table.get(i2)).get(0)).getDefinition() != null && ((FormField)((HashMap)table.get(i2)).get(0)).getDefinition().getName() != null && !names.contains(((FormField)((HashMap)table.get(i2)).get(0)).getDefinition().getName())) {
                           table.put(kept, (HashMap)table.remove(i2));
                           ++kept;
                        } else {
                           table.remove(i2);
                        }
                     }
                  }

                  if (!disabled) {
                     Iterator entryIterator = entries.iterator();

                     while(entryIterator.hasNext()) {
                        Setting entry = (Setting)entryIterator.next();
                        Setting s = entry;
                        if (entry != null && s.getName() != null) {
                           HashMap rowData = new HashMap();
                           FormField labelField = new FormField(0, new Setting(s.getName(), (Vector)null, s.getName()), true, (TablePanel)null);
                           StorageOptionNode valueField = new StorageOptionNode(s.getValues() == null ? 3 : 2, new Setting(s.getName(), s.getValues(), s.getValue()), true, (TablePanel)null);
                           rowData.put(0, labelField);
                           rowData.put(1, valueField);
                           int index = table.size();
                           table.put(index, rowData);
                        }
                     }
                  }

                  this.setTableData(table);
                  break;
               }

               Setting entry = (Setting)iterator.next();
               Setting s = entry;
               if (entry != null && s.getName() != null) {
                  names.add(s.getName());
               }
            }
         }
      } finally {
         this.setUpdating(false);
      }

      super.applyRules(recursive);
   }

   /**
    * Only the first non-null map is stored. Later calls are ignored while a map is set.
    */
   public static void setTypeDefaults(HashMap td) {
      if (typeDefaults == null) {
         typeDefaults = td;
      }

   }
}
