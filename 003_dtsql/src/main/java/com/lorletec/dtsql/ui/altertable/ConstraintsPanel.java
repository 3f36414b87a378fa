/*
 * Shows a table's constraints in an upper grid and their details in a lower property grid, split
 * vertically, with Add and Delete buttons under the upper grid. refresh rebuilds the constraint
 * rows from the Table2 model. It gives both cells of each row one shared map of detail rows,
 * linked to the property grid through setTableData and setOwner. Add opens the AlterScriptDialog
 * built with this panel, and Delete goes through RemoveConstraintListener, which edits the model
 * and calls refresh again. Every row map is keyed by position, so a grid row index is also its
 * key.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Refreshable;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class ConstraintsPanel extends JPanel implements Refreshable {
   private DatabaseSession connection = null;
   /**
    * The model read by refresh and edited by RemoveConstraintListener; it has package access so
    * the listeners in this package can reach it.
    */
   Table2 table = null;
   /**
    * Upper grid rows keyed 0, 1, 2 in insertion order; each value maps cell position to FormField.
    * The same map object is given to the TablePanel, so refresh clears and refills it instead of
    * assigning a new one.
    */
   HashMap constraintRows = new HashMap();
   /**
    * Backing map for the lower grid; refresh leaves it alone, because the detail maps reach the
    * grid through each cell's setTableData.
    */
   private HashMap propertyRows = new HashMap();
   private TablePanel propertyTable = null;
   TablePanel constraintTable = null;
   /**
    * Built once in the constructor and only shown, never rebuilt, by AddConstraintListener.
    */
   AlterScriptDialog constraintDialog = null;

   private static final Dimension gap = new Dimension(1, 10);
   private static final String[] propertyHeaders = new String[]{"Name", "Value"};

   private static final String[] constraintHeaders = 
      new String[]{"Name", "Constraint Type"};

   // Cells are always created with owner 0 and without appending, whatever is passed in.
   private FormField createCell(int owner, Setting setting, boolean append) {
      // The session's field factory is used when session options exist, so cells follow the
      // session's settings; otherwise a plain FormField is built. Both paths attach the cell to
      // propertyTable.
      return connection != null && connection.getSessionOptions() != null
             ? connection.getSessionOptions().createField(connection.getConnection(), 0,
                                                    setting, false, propertyTable)
             : new FormField(0, setting, false, propertyTable);
   }

   /**
    * Leaves connection, table, grids and dialog null, so isReady is false for a panel built this
    * way.
    */
   public ConstraintsPanel() {
   }

   /**
    * Builds the whole layout and then fills it. The dialog is created first because
    * AddConstraintListener only makes it visible.
    */
   public ConstraintsPanel(DatabaseSession connection, Table2 o) {
      this.connection = connection;
      table = o;
      constraintDialog = new AlterScriptDialog(connection, o, this, null);
      final ConstraintsPanel frame = this;
      JPanel panel_2 = new JPanel(new BorderLayout());
      JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      frame.constraintTable = new TablePanel(frame.constraintRows, constraintHeaders);
      frame.constraintTable.setOpaque(true);
      panel_2.add(frame.constraintTable, BorderLayout.CENTER);
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
      // A null layout keeps the two buttons at their fixed bounds: 5+65 and 80+65 end at 70 and
      // 145, inside the 150-pixel width.
      JPanel panel_3 = new JPanel((LayoutManager)null);
      panel_3.setPreferredSize(new Dimension(150, 25));
      JButton b = new JButton(UiStrings.buttonAdd);
      b.setBounds(5, 3, 65, 18);
      JButton cancel = new JButton(UiStrings.buttonDelete);
      cancel.setBounds(80, 3, 65, 18);
      b.addActionListener(new AddConstraintListener(frame));
      cancel.addActionListener(new RemoveConstraintListener(frame));
      panel_3.add(b);
      panel_3.add(cancel);
      // The glue pushes the button block to the right end of the bar.
      panel.add(Box.createHorizontalGlue());
      panel.add(panel_3);
      panel_2.add(panel, BorderLayout.SOUTH);
      splitter.setDividerSize(5);
      splitter.setTopComponent(panel_2);
      // Gives the constraint grid and its button bar 200 pixels above the divider.
      splitter.setDividerLocation(200);
      // The variable is reused for the lower half once the upper half belongs to the splitter.
      panel_2 = new JPanel();
      panel_2.setLayout(new BoxLayout(panel_2, BoxLayout.Y_AXIS));
      JPanel panel_1 = new JPanel();
      panel_1.setLayout(new BoxLayout(panel_1, BoxLayout.X_AXIS));
      panel_1.add(new JLabel("Proerpties : "));
      panel_1.add(Box.createHorizontalGlue());
      panel_2.add(panel_1);
      frame.propertyTable = new TablePanel(frame.propertyRows, propertyHeaders);
      frame.propertyTable.setOpaque(true);
      panel_2.add(frame.propertyTable);
      splitter.setBottomComponent(panel_2);
      frame.setLayout(new BorderLayout());
      frame.add(splitter, BorderLayout.CENTER);
      // Must come after both grids exist, because refresh repaints constraintTable and its cells
      // point at propertyTable.
      frame.refresh();
   }

   /**
    * Rebuilds the rows in three steps: clear the old rows and report them deleted, add a row for
    * each constraint that is not null, not locked and has a name, then report the inserted rows
    * and repaint. Locked constraints are the existing ones that RemoveConstraintListener marked,
    * so they leave the grid but stay in the model.
    */
   public final void refresh() {
      if(constraintRows == null) {
         return;
      } else {
         // The count is taken before clearing so the deletion event can span the old rows.
         int oldRowCount = constraintRows.size();
         constraintRows.clear();
         if(constraintTable != null && constraintTable.getTable().getModel() instanceof DataTableModel) {
            ((DataTableModel)constraintTable.getTable().getModel()).fireTableRowsDeleted(1, oldRowCount);
         }

         // With no constraints the grid stays empty after the clear, and only the repaint below
         // runs.
         if(table != null && table.getConstraints() != null && table.getConstraints().size() > 0) {
            Iterator constraints = table.getConstraints().iterator();

            while(constraints.hasNext()) {
               Table constraint = (Table)constraints.next();
               if(constraint == null || constraint.isLocked() || constraint.getName() == null) {
                  continue;
               }

               // Each key comes from row.size() before the put, so the name cell gets key 0 and
               // the type cell key 1. RemoveConstraintListener reads key 0 to find the constraint
               // by name.
               HashMap row = new HashMap();
               FormField nameCell = this.createCell(0, new Setting("Constraint Name", null, constraint.getName()), false);
               row.put(row.size(), nameCell);
               FormField typeCell = this.createCell(0, new Setting("Constraint Type", null, constraint.getSchema2()), false);
               row.put(row.size(), typeCell);
               // The row's key equals its grid position, and RemoveConstraintListener looks up the
               // selected row by that key.
               constraintRows.put(constraintRows.size(), row);
               // Both cells of the row share the detail rows shown in the property table.
               HashMap properties = new HashMap();
               nameCell.setTableData(properties);
               nameCell.setOwner(propertyTable);
               typeCell.setTableData(properties);
               typeCell.setOwner(propertyTable);
               // Detail rows follow the same pattern: a label cell at key 0, a value cell at key
               // 1, each row keyed by its order in properties.
               HashMap nameRow = new HashMap();
               FormField cell = this.createCell(0, new Setting("Constraint Name", null, "Constraint Name"), false);
               nameRow.put(nameRow.size(), cell);
               this.createCell(0, new Setting("Constraint Name", null, constraint.getSchema2()), false);
               nameRow.put(nameRow.size(), cell);
               properties.put(properties.size(), nameRow);
               HashMap typeRow = new HashMap();
               cell = this.createCell(0, new Setting("Constraint Type", null, "Constraint Type"), false);
               typeRow.put(typeRow.size(), cell);
               cell = this.createCell(0, new Setting("Constraint Name", null, constraint.getSchema2()), false);
               typeRow.put(typeRow.size(), cell);
               properties.put(properties.size(), typeRow);
               int i;
               // Every type except Check gets a Fields row; a Check constraint shows its clause
               // from getRemarks instead.
               if(!"Check".equals(constraint.getSchema2())) {
                  // Joins the column names in order, so columns ID and CODE give "(ID, CODE)" and
                  // no columns give "()".
                  StringBuffer fields = new StringBuffer("(");

                  HashMap detailRow;
                  for(i = 0; i < constraint.getColumns().size(); ++i) {
                     if(i > 0) {
                        fields.append(", ");
                     }

                     fields.append(((Constraint)constraint.getColumns().get(i)).getName());
                  }

                  fields.append(")");
                  detailRow = new HashMap();
                  cell = this.createCell(0, new Setting("Fields", null, "Fields"), false);
                  detailRow.put(detailRow.size(), cell);
                  cell = this.createCell(0, new Setting("Fields", null, fields.toString()), false);
                  detailRow.put(detailRow.size(), cell);
                  properties.put(properties.size(), detailRow);
                  // Foreign key extras are built only when at least one column exists, because
                  // they read the first column.
                  if("Foreign Key".equals(constraint.getSchema2()) && constraint.getColumns().size() > 0) {
                     // Each of these two rows is added only when the first column's value is
                     // non-null. A foreign key therefore shows two to four extra rows.
                     if(((Constraint)constraint.getColumns().get(0)).getUpdateRule() != null) {
                        detailRow = new HashMap();
                        cell = this.createCell(0, new Setting("Referenced Catalog", null, "Referenced Catalog"), false);
                        detailRow.put(detailRow.size(), cell);
                        cell = this.createCell(0, new Setting("Referenced Catalog", null, ((Constraint)constraint
                           .getColumns().get(0)).getUpdateRule()), false);
                        detailRow.put(detailRow.size(), cell);
                        properties.put(properties.size(), detailRow);
                     }

                     if(((Constraint)constraint.getColumns().get(0)).getDeleteRule() != null) {
                        detailRow = new HashMap();
                        cell = this.createCell(0, new Setting("Referenced Schema", null, "Referenced Schema"), false);
                        detailRow.put(detailRow.size(), cell);
                        cell = this.createCell(0, new Setting("Referenced Schema", null, ((Constraint)constraint
                           .getColumns().get(0)).getDeleteRule()), false);
                        detailRow.put(detailRow.size(), cell);
                        properties.put(properties.size(), detailRow);
                     }

                     detailRow = new HashMap();
                     cell = this.createCell(0, new Setting("Referenced Table", null, "Referenced Table"), false);
                     detailRow.put(detailRow.size(), cell);
                     cell = this.createCell(0, new Setting("Referenced Table", null, ((Constraint)constraint
                        .getColumns().get(0)).getRefColumn()), false);
                     detailRow.put(detailRow.size(), cell);
                     properties.put(properties.size(), detailRow);
                     // The buffer is emptied and reused for the referenced list, joined the same
                     // way from each column's getRefTable.
                     fields.delete(0, fields.length());
                     fields.append("(");

                     for(i = 0; i < constraint.getColumns().size(); ++i) {
                        if(i > 0) {
                           fields.append(", ");
                        }

                        fields.append(((Constraint)constraint.getColumns().get(i)).getRefTable());
                     }

                     fields.append(")");
                     detailRow = new HashMap();
                     cell = this.createCell(0, new Setting("Referenced Fields", null, "Referenced Fields"), false);
                     detailRow.put(detailRow.size(), cell);
                     cell = this.createCell(0, new Setting("Referenced Fields", null, fields.toString()), false);
                     detailRow.put(detailRow.size(), cell);
                     properties.put(properties.size(), detailRow);
                  }
               } else {
                  HashMap detailRow = new HashMap();
                  cell = this.createCell(0, new Setting("Check Clause", null, "Check Clause"), false);
                  detailRow.put(detailRow.size(), cell);
                  cell = this.createCell(0, new Setting("Check Clause", null, constraint.getRemarks()), false);
                  detailRow.put(detailRow.size(), cell);
                  properties.put(properties.size(), detailRow);
               }

               // Each extra property becomes its own detail row, labelled by its key, in keySet
               // order. The values are cast to String.
               if(constraint.getProperties().size() > 0) {
                  Object[] keys = constraint.getProperties().keySet().toArray();

                  for(Object key : keys) {
                     HashMap detailRow = new HashMap();
                     cell = this.createCell(0, new Setting(key.toString(), null, key.toString()), false);
                     detailRow.put(detailRow.size(), cell);
                     cell = this.createCell(0, new Setting(key.toString(), null, (String)constraint.getProperties().get(key)), false);
                     detailRow.put(detailRow.size(), cell);
                     properties.put(properties.size(), detailRow);
                  }
               }
            }

            // The insert event is sent only when at least one row was added.
            if(constraintRows.size() > 0 && constraintTable != null && constraintTable.getTable().getModel() instanceof DataTableModel) {
               ((DataTableModel)constraintTable.getTable().getModel()).fireTableRowsInserted(1, constraintRows.size());
            }
         }

         // Runs on every refresh, and it needs constraintTable to be set.
         this.constraintTable.repaint();
      }
   }

   /**
    * True only when a table and a session with options are attached and the row map exists.
    */
   public final boolean isReady() {
      return this.constraintRows != null && this.connection != null && this.connection.getSessionOptions() != null && this.table != null;
   }
}
