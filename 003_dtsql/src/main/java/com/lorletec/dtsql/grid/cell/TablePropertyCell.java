/*
 * Value cell of a table-property grid whose applyRules edits the grid's row map when its value
 * changes. Each row maps key 0 to a label field and key 1 to a value field, and the rows are kept
 * under consecutive integer keys from 0. The Type branch builds that map and hands the same map to
 * the Data Generation cell, so later edits insert and remove rows in place. Depending on the
 * cell's name, a change rebuilds all rows, swaps the rows under Data Generation, Managed By or
 * Auto Resize, toggles linked fields, or moves the Dropped Table Recovery row. The option maps are
 * static and shared by every instance.
 */
package com.lorletec.dtsql.grid.cell;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
* @class TablePropertyCell
* @brief value cell of a table property grid
* @details changing the value rebuilds or updates dependent rows
* @see TablePropertyCell extends FormField
*/
public final class TablePropertyCell extends FormField {

  /**
   * Maps a Type value to its Vector of Setting rows; "default" covers any value without its own
   * entry.
   */
  private static HashMap typeOptions = null;
  /**
   * Reached only through its getter and setter; applyRules does not use it.
   */
  private static Vector cachedRows = null;
  /**
   * Maps a Managed By value to the Setting rows inserted under the Managed By row; a value without
   * an entry only removes the old rows.
   */
  private static HashMap managedByOptions = null;
  /**
   * Names of the rows a Managed By change removes, including the Auto Resize rows nested under it;
   * the leading spaces are part of each name.
   */
  private static Vector managedByLabels = null;
  /**
   * Names removed when Auto Resize changes; every one also appears in managedByLabels.
   */
  private static Vector autoResizeLabels = null;

  /**
  *@param value
  *@param setting
  *@param active
  *@param parent
  */
  public TablePropertyCell(int value, Setting setting, boolean active, TablePanel parent) {
    super(value, setting, active, parent);
  }

  /**
  * Updates the rows that depend on the value of this cell, then runs the
  * rules of FormField.
  * Field types used: 0 label, 2 combo, 3 text; in a row, key 0 holds the label
  * and key 1 the value.
  */
  @Override
  public final void applyRules(boolean rollOver) {

    if (this.isUpdating()) { // guard against re-entrant updates
      return;
    }
    try {
      this.setUpdating(true);
      String commands = null;
      if ((commands = this.getText2()) == null || this.getDefinition() == null) {
        // Returning here still clears the flag in finally, but it skips super.applyRules.
        return;
      }
      if ("Type".equals(this.getDefinition().getName())) { //construct hashmap based on 'type' command
        // Rows are rebuilt only on a roll-over call once options are loaded; otherwise only
        // buildTable runs.
        if (typeOptions != null && rollOver) {
          HashMap defs = new HashMap();
          Vector options = (typeOptions.get(commands) == null) ? (Vector) typeOptions.get("default") : (Vector) typeOptions.get(commands);
          HashMap rowComponent = null;
          for (int i = 0; i < options.size(); i++) {
            if (options.get(i) != null) {
              rowComponent = new HashMap();
              FormField label = new FormField(
                  0,
                  new Setting(((Setting) options.get(i)).getName(), null, ((Setting) options.get(i)).getName()),
                  true,
                  null);
              // Value cells are of this class so their own edits run these rules; only the Data
              // Generation cell receives this cell's owner as its panel argument.
              TablePropertyCell value = new TablePropertyCell(
                  (((Setting) options.get(i)).getValues() == null) ? 3 : 2,
                  new Setting(((Setting) options.get(i)).getName(), ((Setting) options.get(i)).getValues(), ((Setting) options.get(i)).getValue()),
                  true,
                  ("Data Generation".equals(((Setting) options.get(i)).getName())) ? this.getOwner() : null);
              rowComponent.put(0, label);
              rowComponent.put(1, value);
              defs.put(i, rowComponent);

              if ("Data Generation".equals(((Setting) options.get(i)).getName())) {

                // The Data Generation cell shares defs, which becomes this grid's table data
                // below, so its later edits change the shown rows directly.
                value.setTableData(defs);
                ((Setting) value.getDefinition()).getAttributes().putAll(((Setting) options.get(i)).getAttributes());
                // It copies the per-method Settings from the template's attributes and links back
                // to this Type cell, whose third child it toggles later.
                value.setParent(this);
                ((Setting) options.get(i)).getChildren().addAll(options);

              }
            }
          }
          this.setTableData(defs);
        }
        this.buildTable();
      }
      else if ("        No Minimum".equals(this.getDefinition().getName())) {
        // The parent is the Minimum Value cell linked in the Data Generation branch: it stays
        // active only while this field reads false, and it is reset to 0 on every change.
        if (this.getParent() != null) {
          this.getParent().setActive("false".equalsIgnoreCase(this.getText2()));
          this.getParent().setValue("0");
        }
      }
      else if ("        No Maximum".equals(this.getDefinition().getName())) {
        // Mirrors the No Minimum case for the Maximum Value cell.
        if (this.getParent() != null) {
          this.getParent().setActive("false".equalsIgnoreCase(this.getText2()));
          this.getParent().setValue("0");
        }
      }
      else if ("Data Generation".equals(this.getDefinition().getName())) {
        // Looks up the Setting for the chosen method by its text; its children are the rows to
        // insert, and an unknown method gives null, so the old rows are only removed.
        Setting data = ( (Setting) this.getDefinition().getAttributes().get(this.getText2()));
        // The definition's children hold the rows inserted last time, so they can be found and
        // removed now; this list is refilled below.
        Vector newChildren = this.getDefinition().getChildren();
        HashMap defs = this.getTableData();
        Vector possibleKeyElements = new Vector();

        // The parent's third child stays active only for methods other than None, Identity and
        // System Default; for those methods it is disabled and cleared.
        if (this.getParent() != null && this.getParent().getChildren().size() == 3 && this.getParent().getChildren().get(2) != null) {
          if (!"None".equals(this.getText2()) && !"Identity".equals(this.getText2()) && !"System Default".equals(this.getText2())) {
            ( (FormField) this.getParent().getChildren().get(2)).setActive(true);
          }
          else {
            ( (FormField) this.getParent().getChildren().get(2)).setActive(false);
            ( (FormField) this.getParent().getChildren().get(2)).setValue("");
          }
        }

        Setting sub = null;
        for (Iterator i = newChildren.iterator(); i.hasNext(); ) {
          if ((sub = (Setting) i.next()) != null && sub.getName() != null) {
            possibleKeyElements.add(sub.getName());
          }
        }
        // drop the rows of the previous generation method and close the gaps
        int currentRow = 0;
        int rowCount = defs.size();
        // Example: for keys 0 to 4, where rows 1 and 2 belong to the old method, row 0 stays at 0,
        // row 3 moves to 1 and row 4 moves to 2. Rows with a missing label or name are dropped as
        // well.
        for (int i = 0; i < rowCount; i++) {
          if (defs.get(i) != null && ((HashMap) defs.get(i)).size() > 0 && ((HashMap) defs.get(i)).get(0) != null &&
              ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition() != null &&
              ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName() != null
              &&
              !possibleKeyElements.contains( ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName())) {
            // Removing before putting means a row kept at its own key is simply put back.
            defs.put(currentRow, (HashMap) defs.remove(i));
            currentRow++;
          }
          else {
            defs.remove(i);
          }
        }
        // This refills the definition's own children list, which the next change reads as the rows
        // to remove.
        newChildren.clear();
        if (data != null) {
          newChildren.addAll(data.getChildren());
        }

        int start = -1;
        int options = newChildren.size();
        if (options > 0) {
          // The size is read again after compaction, when the keys run from 0 to size-1.
          rowCount = defs.size();
          // Rows after the Data Generation row are shifted up by options keys, in descending
          // order so that a moved row never overwrites one that has not moved yet.
          for (int i = 0; i < rowCount; i++) {
            if (!(defs.get(i) == null || ((HashMap) defs.get(i)).size() == 0 || ((HashMap) defs.get(i)).get(0) == null ||
                ((FormField) ((HashMap) defs.get(i)).get(0)).getDefinition() == null)) {
              if ("Data Generation".equals( ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName()) || start >= 0) {
                if (start >= 0) {
                  defs.put(i + options, (HashMap) defs.remove(i));
                }
                else if ("Data Generation".equals( ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName())) {
                  // Example: for rows 0 Name, 1 Type, 2 Data Generation and 3 Nullable, with two
                  // new options, Nullable moves to 5 and the options fill keys 3 and 4.
                  start = i;
                  for (int k = rowCount - 1; k > start; k--) {
                    if (defs.get(k) != null) {
                      defs.put(k + options, (HashMap) defs.remove(k));
                    }
                  }
                  break;
                }
              }
            }
          }
          // j counts the inserted rows, so they land at start+1, start+2 and so on, directly under
          // Data Generation.
          int j = 1;
          for (Iterator i = newChildren.iterator(); i.hasNext(); ) {
            if ((sub = (Setting) i.next()) != null && sub.getName() != null) {
              FormField label = null;
              TablePropertyCell value = null;
              HashMap rowComponent = new HashMap();
              rowComponent.put(0,
                               label = new FormField(
                  0,
                  new Setting(sub.getName(), null, sub.getName()),
                  true,
                  null));
              rowComponent.put(1,
                               value = new TablePropertyCell(
                  (sub.getValues() == null) ? 3 : 2,
                  new Setting(sub.getName(), sub.getValues(), sub.getValue()),
                  true,
                  null));
              defs.put(start + j, rowComponent);
              // A Minimum Value row becomes the parent of a No Minimum field only when that
              // field's row comes directly before it, so the child list must keep that order.
              if ("        Minimum Value".equals(sub.getName())) {
                if (defs.get(start + j - 1) != null && ((HashMap) defs.get(start + j - 1)).size() > 1 &&
                    ( (HashMap) defs.get(start + j - 1)).get(1) != null &&
                    ( (FormField) ( (HashMap) defs.get(start + j - 1)).get(1)).getDefinition() != null &&
                    "        No Minimum".equals(((FormField)
                                                 ((HashMap) defs.get(start + j - 1)).get(1)).getDefinition().getName())) {
                  ( (FormField) ( (HashMap) defs.get(start + j - 1)).get(1)).setParent(value);
                }
              }
              else if ("        Maximum Value".equals(sub.getName())) {
                // Same pairing as above for No Maximum and Maximum Value.
                if (defs.get(start + j - 1) != null && ((HashMap) defs.get(start + j - 1)).size() > 1 &&
                    ( (HashMap) defs.get(start + j - 1)).get(1) != null &&
                    ( (FormField) ( (HashMap) defs.get(start + j - 1)).get(1)).getDefinition() != null &&
                    "        No Maximum".equals(((FormField)
                                                 ((HashMap) defs.get(start + j - 1)).get(1)).getDefinition().getName())) {
                  ( (FormField) ( (HashMap) defs.get(start + j - 1)).get(1)).setParent(value);
                }
              }
              j++;
            }
          }
        }
        // Writes the edited map back as this cell's table data.
        this.setTableData(defs);
      }
      else if ("Data Capture".equals(this.getDefinition().getName())) {
        // Data Capture expects one child: None forces it to false and disables it, and any other
        // value enables it.
        if (this.getChildren().size() == 1) {
          if ("None".equalsIgnoreCase(commands)) {
            ( (FormField) this.getChildren().get(0)).setValue("false");
            ( (FormField) this.getChildren().get(0)).setActive(false);
          }
          else {
            ( (FormField) this.getChildren().get(0)).setActive(true);
          }
        }
      }
      else if ("In Tablespace".equals(this.getDefinition().getName())) {
        // In Tablespace expects two children: "(none)" sets both to "(none)" and disables them.
        if (this.getChildren().size() == 2) {
          if ("(none)".equalsIgnoreCase(commands)) {
            ( (FormField) this.getChildren().get(0)).setValue("(none)");
            ( (FormField) this.getChildren().get(0)).setActive(false);
            ( (FormField) this.getChildren().get(1)).setValue("(none)");
            ( (FormField) this.getChildren().get(1)).setActive(false);
          }
          else {
            ( (FormField) this.getChildren().get(0)).setActive(true);
            ( (FormField) this.getChildren().get(1)).setActive(true);
          }
        }
      }
      else if ("Data Type".equals(this.getDefinition().getName())) {
        HashMap defs = this.getTableData();
        String dropTable = "false";
        // Dropped Table Recovery true/false only in REGULAR tablespaces
        for (int i = 0; i < defs.size(); i++) {
          if (defs.get(i) != null && ((HashMap) defs.get(i)).get(0) != null &&
              ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition() != null &&
              "Dropped Table Recovery".equalsIgnoreCase( ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName())) {
            // The current choice is kept for the re-added row; if no such row exists, the value is
            // "false".
            dropTable = ( (FormField) ( (HashMap) defs.get(i)).get(1)).getText2();
            // The rows after the removed one move up one key, and the row count shrinks.
            defs.remove(i);
            int last = defs.size();
            // The bound is inclusive because after the removal the highest key equals the new
            // size. Example: for keys 0 to 5 with the row at 3, last is 5, so row 4 moves to 3 and
            // row 5 moves to 4.
            for (int k = i + 1; k <= last; k++) {
              if (defs.containsKey(k)) {
                defs.put(k - 1, defs.remove(k));
              }
            }
            break;
          }
        }
        // Re-choosing REGULAR moves an existing row to the end and keeps its value; after
        // switching away and back, the row returns set to false.
        if ("REGULAR".equalsIgnoreCase(this.getText2())) {
          Vector options = new Vector();
          options.add("true");
          options.add("false");
          HashMap rowComponent = new HashMap();
          FormField label = new FormField(
              0,
              new Setting("Dropped Table Recovery", null, "Dropped Table Recovery"),
              true,
              null);
          TablePropertyCell value = new TablePropertyCell(
              2,
              new Setting("Dropped Table Recovery", options, dropTable),
              true,
              null);
          rowComponent.put(0, label);
          rowComponent.put(1, value);
          // Added at key size(), after the last row.
          defs.put(defs.size(), rowComponent);
        }
      }
      else if ("Managed By".equals(this.getDefinition().getName())) {
        // Filled once and shared by all instances; each name must match the row label exactly,
        // spaces included.
        if (managedByLabels == null) {
          managedByLabels = new Vector();
          managedByLabels.add("    Container Type");
          managedByLabels.add("    Container Name");
          managedByLabels.add("    Partition Num");
          managedByLabels.add("    Auto Resize");
          managedByLabels.add("        Initial Size");
          managedByLabels.add("        Initial Size Suffix");
          managedByLabels.add("        Increase Size");
          managedByLabels.add("        Increase Size Suffix");
          managedByLabels.add("        Max Size");
          managedByLabels.add("        Max Size Suffix");
        }
        // A value with no entry gives null, so rebuildRows only removes the old rows.
        this.rebuildRows(managedByLabels, "Managed By", (Vector) managedByOptions.get(this.getText2()));
      }
      else if ("    Auto Resize".equals(this.getDefinition().getName())) {
        if (autoResizeLabels == null) {
          autoResizeLabels = new Vector();
          autoResizeLabels.add("        Initial Size");
          autoResizeLabels.add("        Initial Size Suffix");
          autoResizeLabels.add("        Increase Size");
          autoResizeLabels.add("        Increase Size Suffix");
          autoResizeLabels.add("        Max Size");
          autoResizeLabels.add("        Max Size Suffix");
        }
        // With true, the rows copied into this cell's definition children by rebuildRows are
        // inserted; with false, they are only removed.
        if ("true".equalsIgnoreCase(this.getText2())) {
          this.rebuildRows(autoResizeLabels, "    Auto Resize", this.getDefinition().getChildren());
        }
        else {
          this.rebuildRows(autoResizeLabels, "    Auto Resize", null);
        }
      }

    }
    finally {
      // The flag is cleared even if a rebuild throws, so later edits are not blocked by the guard.
      this.setUpdating(false);
    }
    // The base rules run after the flag is cleared.
    super.applyRules(rollOver);
  }

  /**
   * Removes the rows named in toRemove, then inserts the rows of newOptions
   * after the row named rowKey.
   */
  private void rebuildRows(Vector toRemove, String rowKey, Vector newOptions) {

    HashMap defs = null;
    defs = this.getTableData();
    int start = -1;
    // rowCount is kept from before compaction, so the later loops also visit keys that compaction
    // freed, which are then null.
    int rowCount = defs.size(),options = 0,currentRow = 0;
    // Keeps the rows not named in toRemove and packs them to keys from 0; the same compaction is
    // used in the Data Generation branch.
    for (int i = 0; i < rowCount; i++) {
      if (defs.get(i) != null && ((HashMap) defs.get(i)).size() > 0 && ((HashMap) defs.get(i)).get(0) != null &&
          ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition() != null &&
          ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName() != null &&
          !toRemove.contains( ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName())) {
        defs.put(currentRow, (HashMap) defs.remove(i));
        currentRow++;
      }
      else {
        defs.remove(i);
      }
    }

    // Returning here leaves the named rows removed and nothing inserted.
    if (newOptions == null || newOptions.size()<= 0) {
      return;
    }
    options = newOptions.size();
    if (options > 0) {
      for (int i = 0; i < rowCount; i++) {
        if (!(defs.get(i) == null || ((HashMap) defs.get(i)).size() == 0 || ((HashMap) defs.get(i)).get(0) == null ||
              ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition() == null)) {
          // Takes the first row whose label name equals rowKey; start stays -1 if there is none.
          if (rowKey.equals(( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName()) && rowKey.equals( ( (FormField) ( (HashMap) defs.get(i)).get(0)).getDefinition().getName())) {
            start = i;
            break;
          }
        }
      }
    }
    else {
      return;
    }
    if (start >= 0) {
      // Moves rows in descending key order so a row never lands on one that has not moved yet.
      // Example: with options 3 and start 2, row 4 moves to 7, then row 3 moves to 6.
      for (int i = rowCount - 1; i > start; i--) {
        if (defs.get(i) != null) {
          defs.put(i + options, (HashMap) defs.remove(i));
        }
      }
    }

    Setting sub = null;
    int j = 1;
    for (Iterator i = newOptions.iterator(); i.hasNext(); ) {
      if ((sub = (Setting) i.next()) != null && sub.getName() != null) {
        FormField label = null;
        TablePropertyCell value = null;
        HashMap rowComponent = new HashMap();;
        rowComponent.put(0,
                         label = new FormField(
            0,
            new Setting(sub.getName(), null, sub.getName()),
            true,
            null));
        rowComponent.put(1,
                         value = new TablePropertyCell(
            (sub.getValues() == null) ? 3 : 2,
            new Setting(sub.getName(), sub.getValues(), sub.getValue()),
            true,
            null));
        ( ( (Setting) value.getDefinition()).getChildren()).addAll(sub.getChildren());
        // Each new cell carries its option's sub-options as definition children, which Auto Resize
        // later inserts; it also gets this cell's owner and the shared row map.
        value.setOwner(this.getOwner());
        value.setTableData(defs);
        // Rows go to start+1, start+2 and so on, the keys freed by the shift.
        defs.put(start + j, rowComponent);
        j++;
      }
    }
  }

  public static Vector getCachedRows() {
    return cachedRows;
  }

  /**
   * Unlike the other setters, this replaces the list on every call.
   */
  public static void setCachedRows(Vector cachedRows) {
    TablePropertyCell.cachedRows = cachedRows;
  }

  public static void setTypeOptions(HashMap options) {
    // A later call only takes effect while no map is stored.
    if (TablePropertyCell.typeOptions == null) {
      TablePropertyCell.typeOptions = options;
    }
  }

  public static HashMap getTypeOptions() {
    return TablePropertyCell.typeOptions;
  }
  public static HashMap getManagedByOptions() {
    return managedByOptions;
  }
  public static void setManagedByOptions(HashMap managedByOptions) {
    // A later call only takes effect while no map is stored.
    if (TablePropertyCell.managedByOptions == null) {
      TablePropertyCell.managedByOptions = managedByOptions;
    }
  }

}
