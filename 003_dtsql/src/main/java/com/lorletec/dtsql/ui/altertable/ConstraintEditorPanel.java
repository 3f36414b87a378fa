/*
 * Lets the user define a unique-key constraint on a table. A vertical split shows an attribute
 * grid on top, built by BaseDialect.buildUniqueKeyMetadata when a session exists. Below it is a
 * grid with one Name/Selected row per table column, which the Up and Down buttons reorder. Both
 * grids read HashMaps keyed by Integer row position, each holding a HashMap from cell position to
 * FormField; the move methods and applyConstraint address rows by these keys directly. reload
 * rebuilds the attribute grid and clears every selection, and rebuildRows re-syncs the column rows
 * after the table's columns change. applyConstraint validates the input, builds a Table marked
 * "Unique" holding one Constraint per selected column in grid order, and puts it into the table's
 * constraint list.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class ConstraintEditorPanel extends JPanel {
   private static final String[] attributeColumnNames = new String[]{"Name", "Value"};
   private static final Dimension verticalGlue = new Dimension(1, 10);
   /**
    * Headers for the column grid; its length, 2, is also the cell count applyConstraint requires
    * of a column row before reading its Selected cell.
    */
   private static final String[] selectedColumnNames = new String[]{"Name", "Selected"};
   private Vector sortOrders = new Vector();
   private DatabaseSession dbSession = null;
   private Table2 table = null;
   /**
    * One entry per column row, each a map from cell position (0 name, 1 selected flag) to
    * FormField. Key order is the order of columns in the built constraint, and the move methods
    * swap entries here.
    */
   HashMap rows = new HashMap();
   /**
    * Attribute rows from BaseDialect.buildUniqueKeyMetadata, or null when there is no session;
    * replaced on each reload.
    */
   private HashMap attributeRows = null;
   private TablePanel attributeGrid = null;
   TablePanel rowGrid = null;
   private JPanel attributePanel = null;

   public ConstraintEditorPanel(DatabaseSession session, Table2 table) {
      this.dbSession = session;
      this.table = table;
      this.sortOrders.add("ASC");
      this.sortOrders.add("DESC");
      this.buildLayout();
   }

   private void buildLayout() {
      this.attributePanel = new JPanel(new BorderLayout());
      JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      HashMap attributeRowsRef;
      // Without a session no metadata is built, and the attribute grid is given a null map.
      if (this.dbSession == null) {
         attributeRowsRef = null;
      } else {
         this.dbSession.getSessionOptions();
         this.dbSession.getConnection();
         attributeRowsRef = BaseDialect.buildUniqueKeyMetadata(this.table);
      }

      this.attributeRows = attributeRowsRef;
      this.attributeGrid = new TablePanel(this.attributeRows, attributeColumnNames);
      this.attributeGrid.setOpaque(true);
      this.attributePanel.add(this.attributeGrid, "Center");
      split.setDividerSize(5);
      split.setTopComponent(this.attributePanel);
      split.setDividerLocation(200);
      JPanel rowPanel = new JPanel(new BorderLayout());

      // One row per non-null column, keyed by the column's index, with its Selected cell starting
      // as "false". These cells are made after attributeGrid is assigned because createCell passes
      // that field to every FormField.
      for(int index = 0; index < this.table.getColumns().size(); ++index) {
         if (this.table.getColumns().get(index) != null) {
            HashMap cellRow = new HashMap();
            this.rows.put(index, cellRow);
            FormField cell = this.createCell(0, new Setting("Name", null, ((Column)this.table.getColumns().get(index)).getName()), false);
            cellRow.put(cellRow.size(), cell);
            cell = this.createCell(1, new Setting("Selected", null, "false"), false);
            cellRow.put(cellRow.size(), cell);
         }
      }

      this.rowGrid = new TablePanel(this.rows, selectedColumnNames);
      this.rowGrid.setOpaque(true);
      JPanel rowToolbar = new JPanel();
      rowToolbar.setLayout(new BoxLayout(rowToolbar, BoxLayout.X_AXIS));
      // With a null layout, the absolute bounds below place the two 65-pixel buttons side by side
      // at x 5 and x 80 within the 160x25 preferred size.
      JPanel row = new JPanel((LayoutManager)null);
      row.setPreferredSize(new Dimension(160, 25));
      JButton but = new JButton("Up");
      but.setBounds(5, 5, 65, 18);
      but.addActionListener(new MoveUpListener(this));
      JButton but2 = new JButton("Down");
      but2.setBounds(80, 5, 65, 18);
      but2.addActionListener(new MoveDownListener(this));
      row.add(but);
      row.add(but2);
      rowToolbar.add(Box.createHorizontalGlue());
      rowToolbar.add(row);
      rowPanel.add(this.rowGrid, "Center");
      rowPanel.add(rowToolbar, "South");
      split.setBottomComponent(rowPanel);
      this.setLayout(new BorderLayout());
      this.add(split, "Center");
   }

   /**
    * When the session has options, the options' createMetadataEntry builds the cell with the
    * session connection; otherwise it is a plain FormField. In both cases the cell is tied to the
    * current attributeGrid, column-grid cells included.
    */
   private FormField createCell(int index, Setting setting, boolean isKey) {
      return this.dbSession != null && this.dbSession.getSessionOptions() != null ? this.dbSession.getSessionOptions().createMetadataEntry(this.dbSession.getConnection(), index, setting, false, this.attributeGrid) : new FormField(index, setting, false, this.attributeGrid);
   }

   /**
    * Replaces the attribute grid with one built from fresh metadata and resets every column row's
    * Selected cell to "false", keeping row order and names. It does nothing until buildLayout has
    * created attributePanel.
    */
   public final void reload() {
      if (this.attributePanel != null) {
         // The old grid is removed first so the panel does not hold two grids, since BorderLayout
         // only lays out the last component added at Center.
         this.attributePanel.remove(this.attributeGrid);
         HashMap attributeRowsRef;
         if (this.dbSession == null) {
            attributeRowsRef = null;
         } else {
            this.dbSession.getSessionOptions();
            this.dbSession.getConnection();
            attributeRowsRef = BaseDialect.buildUniqueKeyMetadata(this.table);
         }

         this.attributeRows = attributeRowsRef;
         this.attributeGrid = new TablePanel(this.attributeRows, attributeColumnNames);
         this.attributeGrid.setOpaque(true);
         this.attributePanel.add(this.attributeGrid, "Center");
         if (this.rows != null) {
            Object[] keys = this.rows.keySet().toArray();

            for(int index = 0; index < keys.length; ++index) {
               // Only rows that have a cell at position 1 are reset; the name cell is left as it
               // is.
               if (this.rows.get(keys[index]) != null && ((HashMap)this.rows.get(keys[index])).get(1) != null) {
                  ((FormField)((HashMap)this.rows.get(keys[index])).get(1)).setValue("false");
               }
            }
         }

      }
   }

   // Re-syncs the column rows with the table's columns: rows of existing columns are kept, new columns get a row.
   public final void rebuildRows() {
      if (this.rows != null) {
         HashMap tempMap = new HashMap();
         int keys = this.rows.size();

         // Walks keys from 0 up to size-1, so the kept rows land in tempMap in their current order.
         // This assumes the keys are the dense integers 0..size-1; a missing key stores null, and
         // that row is dropped later.
         for(int index = 0; index < keys; ++index) {
            // Each remove clears that key from rows, so after this loop none of the old keys
            // 0..size-1 remain and rows can be refilled by appending at rows.size().
            tempMap.put(tempMap.size(), (HashMap)this.rows.remove(index));
         }

         // Notifies the grid of the removal before the rows are re-added below.
         if (this.rowGrid != null && this.rowGrid.getTable().getModel() instanceof DataTableModel) {
            ((DataTableModel)this.rowGrid.getTable().getModel()).fireTableRowsDeleted(1, tempMap.size());
         }

         // With no columns, rows stays empty and every old row is dropped.
         if (this.table != null && this.table.getColumns() != null && this.table.getColumns().size() > 0) {
            Vector cols = this.table.getColumns();

            // In the first pass, a kept row is re-appended only if its name cell matches a column
            // name ignoring case. Rows of removed columns disappear, while the rest keep their
            // relative order, including any Up/Down moves.
            for(int index = 0; index < tempMap.size(); ++index) {
               if (tempMap.get(index) != null && ((HashMap)tempMap.get(index)).get(0) != null && ((FormField)((HashMap)tempMap.get(index)).get(0)).getDefinition() != null && ((FormField)((HashMap)tempMap.get(index)).get(0)).getDefinition().getValue() != null) {
                  Iterator columnIterator = cols.iterator();

                  while(columnIterator.hasNext()) {
                     Column column = (Column)columnIterator.next();
                     if (column != null && column.getName() != null && column.getName().equalsIgnoreCase(((FormField)((HashMap)tempMap.get(index)).get(0)).getDefinition().getValue())) {
                        this.rows.put(this.rows.size(), tempMap.get(index));
                        if (this.rowGrid != null && this.rowGrid.getTable().getModel() instanceof DataTableModel) {
                           ((DataTableModel)this.rowGrid.getTable().getModel()).fireTableRowsInserted(this.rows.size(), this.rows.size());
                        }
                     }
                  }
               }
            }

            // In the second pass, each named column that has no row yet gets a new unselected row
            // at the end. Example: rows [B, A] and columns [A, C] give [A] after the first pass
            // and [A, C] after this one.
            Iterator columnIterator = cols.iterator();

            while(columnIterator.hasNext()) {
               Column column = (Column)columnIterator.next();
               if (column != null && column.getName() != null) {
                  int found = 0;

                  for(int rowIndex = 0; rowIndex < this.rows.size(); ++rowIndex) {
                     if (this.rows.get(rowIndex) != null && ((HashMap)this.rows.get(rowIndex)).get(0) != null && ((FormField)((HashMap)this.rows.get(rowIndex)).get(0)).getDefinition() != null && ((FormField)((HashMap)this.rows.get(rowIndex)).get(0)).getDefinition().getValue() != null && column.getName().equalsIgnoreCase(((FormField)((HashMap)this.rows.get(rowIndex)).get(0)).getDefinition().getValue())) {
                        found = 1;
                     }
                  }

                  if (found == 0) {
                     HashMap cellRow = new HashMap();
                     FormField cell = this.createCell(0, new Setting("Name", null, column.getName()), false);
                     cellRow.put(cellRow.size(), cell);
                     cell = this.createCell(1, new Setting("Selected", null, "false"), false);
                     cellRow.put(cellRow.size(), cell);
                     this.rows.put(this.rows.size(), cellRow);
                     if (this.rowGrid != null && this.rowGrid.getTable().getModel() instanceof DataTableModel) {
                        ((DataTableModel)this.rowGrid.getTable().getModel()).fireTableRowsInserted(this.rows.size(), this.rows.size());
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * Validates the editor and, if it passes, writes a unique-key constraint into the table.
    * Returns true on success, and false when a required object is null or validation shows a
    * message. With no column rows the column check is skipped, so it can return true without
    * adding anything.
    */
   public final boolean applyConstraint() {
      if (this.rows != null && this.dbSession != null && this.dbSession.getSessionOptions() != null && this.table != null) {
         boolean valid = true;
         int selectedCount = 0;
         int hasName = 0;
         int index;
         HashMap row;
         if (this.attributeRows != null && this.attributeRows.size() > 0) {
            for(index = 0; index < this.attributeRows.size(); ++index) {
               // hasName becomes 1 when any attribute row's value cell is defined as "Constraint
               // Name" (any case) and holds non-blank text.
               if ((row = (HashMap)this.attributeRows.get(index)) != null && row.get(1) != null && ((FormField)row.get(1)).getDefinition() != null && "Constraint Name".equalsIgnoreCase(((FormField)row.get(1)).getDefinition().getName()) && ((FormField)row.get(1)).getText2() != null && ((FormField)row.get(1)).getText2().trim().length() > 0) {
                  hasName = 1;
               }
            }
         }

         if (hasName == 0) {
            Dialogs.showMessage(UiStrings.textInfoEnterName);
            valid = false;
         } else if (this.rows != null && this.rows.size() > 0) {
            // Only the existence of one selected row matters: setting index to rows.size() ends
            // the loop at the first hit, so selectedCount is 0 or 1.
            for(index = 0; index < this.rows.size(); ++index) {
               if ((row = (HashMap)this.rows.get(index)) != null && row.size() == selectedColumnNames.length && row.get(1) != null && "true".equalsIgnoreCase(((FormField)row.get(1)).getText2())) {
                  ++selectedCount;
                  index = this.rows.size();
               }
            }

            if (selectedCount == 0 && hasName != 0) {
               Dialogs.showMessage(UiStrings.textInfoSelectCol);
               valid = false;
            }
         }

         if (valid) {
            this.table.setEnabled(false);
            // The new key is itself a Table whose schema2 value "Unique" marks it; the replacement
            // step below finds the previous key by that marker.
            Table uniqueKey = new Table();
            uniqueKey.setSchema(this.table.getSchema());
            uniqueKey.setCatalog(this.table.getCatalog());
            uniqueKey.setName(this.table.getName2());
            uniqueKey.setSchema2("Unique");
            uniqueKey.setEnabled(false);

            // valid is true here only if hasName was set, which needs a non-empty attributeRows,
            // so this loop never reads a null map.
            for(index = 0; index < this.attributeRows.size(); ++index) {
               if ((row = (HashMap)this.attributeRows.get(index)) != null && row.get(1) != null && ((FormField)row.get(1)).getDefinition() != null && ((FormField)row.get(1)).getDefinition().getName() != null) {
                  String value = ((FormField)row.get(1)).getText2();
                  if (value != null) {
                     // The constraint name is stored trimmed through setName3; every other
                     // attribute goes, untrimmed, into the properties map under its definition
                     // name.
                     if ("Constraint Name".equalsIgnoreCase(((FormField)row.get(1)).getDefinition().getName())) {
                        uniqueKey.setName3(value.trim());
                     } else {
                        uniqueKey.getProperties().put(((FormField)row.get(1)).getDefinition().getName(), value);
                     }
                  }
               }
            }

            // Rows are read from key 0 upward, i.e. in grid order, so the key's column order is
            // the order set with Up and Down.
            for(index = 0; index < this.rows.size(); ++index) {
               if ((row = (HashMap)this.rows.get(index)) != null && row.size() == selectedColumnNames.length && row.get(0) != null && row.get(1) != null && "true".equalsIgnoreCase(((FormField)row.get(1)).getText2())) {
                  Constraint keyColumn = new Constraint();
                  keyColumn.setSchema(this.table.getSchema());
                  keyColumn.setCatalog(this.table.getCatalog());
                  keyColumn.setName(this.table.getName2());
                  // uniqueKey.getName() is the table's getName2 value set above.
                  keyColumn.setTable(uniqueKey.getName());
                  keyColumn.setName4(((FormField)row.get(0)).getText2());
                  uniqueKey.getColumns().add(keyColumn);
               }
            }

            if (uniqueKey.getColumns().size() > 0) {
               // Drop the previous unique constraint before adding the new one
               if (this.table.getParent() == null) {
                  Iterator iterator = this.table.getConstraints().iterator();

                  while(iterator.hasNext()) {
                     Table existing;
                     if ((existing = (Table)iterator.next()) != null && "Unique".equals(existing.getSchema2())) {
                        this.table.getConstraints().remove(existing);
                        // Stopping right after the removal deletes only the first "Unique" entry
                        // and keeps the iterator from advancing over a list that has just changed.
                        break;
                     }
                  }
               }

               this.table.getConstraints().add(uniqueKey);
            }

            return true;
         }
      }

      return false;
   }

   /**
    * Swaps the selected row with the one above by exchanging their map entries, which relies on
    * the grid's selected index equalling the row's key. selectedRow > 0 rules out both the top row
    * and no selection (-1). Example: with row 2 selected, keys 1 and 2 exchange rows.
    */
   void moveSelectedRowUp() {
      int selectedRow = this.rowGrid.getTable().getSelectedRow();
      if (this.rows.size() > 0 && selectedRow > 0) {
         HashMap selected = (HashMap)this.rows.remove(selectedRow);
         HashMap previous = (HashMap)this.rows.remove(selectedRow - 1);
         this.rows.put(selectedRow, previous);
         this.rows.put(selectedRow - 1, selected);
         // fireTableDataChanged makes the grid re-read every row, since two rows changed content.
         if (this.rowGrid != null && this.rowGrid.getTable().getModel() instanceof DataTableModel) {
            ((DataTableModel)this.rowGrid.getTable().getModel()).fireTableDataChanged();
         }
      }

      this.repaint();
   }

   /**
    * Mirrors moveSelectedRowUp. The check against the grid's row count excludes the last row and
    * no selection, then the rows at keys selectedRow and selectedRow+1 are exchanged.
    */
   void moveSelectedRowDown() {
      int selectedRow = this.rowGrid.getTable().getSelectedRow();
      if (this.rows.size() > 0 && selectedRow >= 0 && selectedRow < this.rowGrid.getTable().getRowCount() - 1) {
         HashMap selected = (HashMap)this.rows.remove(selectedRow);
         HashMap next = (HashMap)this.rows.remove(selectedRow + 1);
         this.rows.put(selectedRow, next);
         this.rows.put(selectedRow + 1, selected);
         if (this.rowGrid != null && this.rowGrid.getTable().getModel() instanceof DataTableModel) {
            ((DataTableModel)this.rowGrid.getTable().getModel()).fireTableDataChanged();
         }
      }

      this.repaint();
   }
}
