/*
 * Builds a two-part editor for a table's primary key. The top grid shows constraint property rows
 * from BaseDialect.buildPrimaryKeyMetadata, and the bottom grid lists the table's columns, each
 * with a Selected flag. The rows map and orderGrid are package-private so MoveUpListener and
 * MoveDownListener can swap rows in place. refreshRows and refreshConstraints rebuild the two
 * grids after the table changes. applyChanges checks the input, turns the selected rows into a
 * primary-key Table, and adds it to the table's constraints.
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

public final class OrderPanel extends JPanel {
  private static final String[] valueHeaders;

  /**
   * Headers of the bottom grid; applyChanges also uses its length, 2, as the cell count a valid
   * row must have.
   */
  private static final String[] selectHeaders;

  static {
    // spacer size, not used further
    new Dimension(1, 10);
    valueHeaders = new String[] { "Name", "Value" };
    selectHeaders = new String[] { "Name", "Selected" };
  }

  /**
   * Bottom grid drawn from rows; the move listeners read its selected row and fire its model's
   * change events.
   */
  TablePanel orderGrid;

  /**
   * Maps a row key to a row map whose key 0 holds the column-name cell and key 1 the Selected
   * cell. The move listeners swap values by key, and applyChanges walks keys from 0 up, so key
   * order sets the key's column order.
   */
  HashMap rows = new HashMap();

  private TablePanel topGrid;

  private JPanel topPanel;

  private HashMap constraintRows = null;

  private Table2 table;

  private Vector sortOrders = new Vector();

  private DatabaseSession session = null;

  public OrderPanel(DatabaseSession session, Table2 table) {
    this.topPanel = null;
    this.topGrid = null;
    this.orderGrid = null;
    this.session = session;
    this.table = table;
    this.sortOrders.add("ASC");
    this.sortOrders.add("DESC");
    this.buildUi();
  }

  private void buildUi() {
    this.topPanel = new JPanel(new BorderLayout());
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    if (this.session == null) {
      this.constraintRows = null;
    } else {
      this.session.getSessionOptions();
      this.session.getConnection();
      this.constraintRows = BaseDialect.buildPrimaryKeyMetadata(this.table);
    }
    // topGrid must exist before the column cells below, because createCell hands it to each new
    // FormField.
    this.topGrid = new TablePanel(this.constraintRows, valueHeaders);
    this.topGrid.setOpaque(true);
    this.topPanel.add(this.topGrid, "Center");
    split.setDividerSize(5);
    split.setTopComponent(this.topPanel);
    split.setDividerLocation(200);
    JPanel bottomPanel = new JPanel(new BorderLayout());

    // Makes one row per non-null column, keyed by the column's index, so a null column leaves a
    // gap in the keys; every column starts unselected.
    for(int i = 0; i < this.table.getColumns().size(); ++i) {
      if (this.table.getColumns().get(i) != null) {
        HashMap row = new HashMap();
        this.rows.put(i, row);
        FormField nameCell = this.createCell(0, new Setting("Name", (String)null, ((Column)this.table.getColumns().get(i)).getName()), false);
        row.put(row.size(), nameCell);
        FormField selectCell = this.createCell(1, new Setting("Selected", (String)null, "false"), false);
        row.put(row.size(), selectCell);
      }
    }

    this.orderGrid = new TablePanel(this.rows, selectHeaders);
    this.orderGrid.setOpaque(true);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    // Null layout, so the buttons sit where setBounds puts them; 160 by 25 fits both, at x 5 to 70
    // and 80 to 145.
    JPanel leftPanel = new JPanel((LayoutManager)null);
    leftPanel.setPreferredSize(new Dimension(160, 25));
    JButton up = new JButton("Up");
    up.setBounds(5, 5, 65, 18);
    up.addActionListener(new MoveUpListener(this));
    JButton down = new JButton("Down");
    down.setBounds(80, 5, 65, 18);
    down.addActionListener(new MoveDownListener(this));
    leftPanel.add(up);
    leftPanel.add(down);
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(leftPanel);
    bottomPanel.add(this.orderGrid, "Center");
    bottomPanel.add(buttonPanel, "South");
    split.setBottomComponent(bottomPanel);
    this.setLayout(new BorderLayout());
    this.add(split, "Center");
  }

  /**
   * Uses the session options' factory when a session with options exists, else a plain FormField;
   * either way the cell is tied to the current topGrid.
   */
  private FormField createCell(int col, Setting meta, boolean section) {
    return this.session != null && this.session.getSessionOptions() != null ? this.session.getSessionOptions().createMetadataEntry(this.session.getConnection(), col, meta, false, this.topGrid) : new FormField(col, meta, false, this.topGrid);
  }

  /**
   * Does nothing until buildUi has made topPanel; it then drops the old top grid and rebuilds it
   * from fresh metadata, as buildUi does.
   */
  public final void refreshConstraints() {
    if (this.topPanel != null) {
      this.topPanel.remove(this.topGrid);
      if (this.session == null) {
        this.constraintRows = null;
      } else {
        this.session.getSessionOptions();
        this.session.getConnection();
        this.constraintRows = BaseDialect.buildPrimaryKeyMetadata(this.table);
      }
      this.topGrid = new TablePanel(this.constraintRows, valueHeaders);
      this.topGrid.setOpaque(true);
      this.topPanel.add(this.topGrid, "Center");
    }

  }

  /**
   * Rebuilds rows to follow the table's current columns: earlier rows whose column still exists
   * keep their order and Selected state, other earlier rows are dropped, and new columns are
   * appended unselected.
   */
  public final void refreshRows() {
    if (this.rows != null) {
      HashMap newRows = new HashMap();

      int i;
      // Drains rows from the lowest key up into newRows, which keeps the order: with three
      // rows, old key 0 becomes new key 0 and old key 2 becomes new key 2.
      int count = this.rows.size();
      for(i = 0; i < count; newRows.put(newRows.size(), this.rows.remove(i++))) {
      }

      if (this.orderGrid != null && this.orderGrid.getTable().getModel() instanceof DataTableModel) {
        ((DataTableModel)this.orderGrid.getTable().getModel()).fireTableRowsDeleted(1, newRows.size());
      }

      if (this.table != null && this.table.getColumns() != null && this.table.getColumns().size() > 0) {
        Vector cols = this.table.getColumns();

        // put back the earlier rows whose column still exists
        for(i = 0; i < newRows.size(); ++i) {
          // Matches by the name the cell's definition was created with, compared ignoring case.
          if (newRows.get(i) != null && ((HashMap)newRows.get(i)).get(0) != null && ((FormField)((HashMap)newRows.get(i)).get(0)).getDefinition() != null && ((FormField)((HashMap)newRows.get(i)).get(0)).getDefinition().getValue() != null) {
            Iterator colIterator = cols.iterator();

            while(colIterator.hasNext()) {
              Object col = colIterator.next();
              Column column;
              if ((column = (Column)col) != null && column.getName() != null && column.getName().equalsIgnoreCase(((FormField)((HashMap)newRows.get(i)).get(0)).getDefinition().getValue())) {
                // Appending at rows.size() packs kept rows into keys 0 upward in their old order:
                // with rows A, B, C and column B gone, A gets key 0 and C key 1.
                this.rows.put(this.rows.size(), newRows.get(i));
                if (this.orderGrid != null && this.orderGrid.getTable().getModel() instanceof DataTableModel) {
                  ((DataTableModel)this.orderGrid.getTable().getModel()).fireTableRowsInserted(this.rows.size(), this.rows.size());
                }
              }
            }
          }
        }

        // add rows for columns that have none yet
        Iterator remaining = cols.iterator();

        // These loops only walk the columns, skipping null ones; the method returns when the
        // iterator runs out.
        while(true) {
          while(true) {
            while(true) {
              Column col;
              do {
                if (!remaining.hasNext()) {
                  return;
                }
              } while((col = (Column)remaining.next()) == null);

              boolean found = false;
              if (col != null && col.getName() != null) {
                for(i = 0; i < this.rows.size(); ++i) {
                  if (this.rows.get(i) != null && ((HashMap)this.rows.get(i)).get(0) != null && ((FormField)((HashMap)this.rows.get(i)).get(0)).getDefinition() != null && ((FormField)((HashMap)this.rows.get(i)).get(0)).getDefinition().getValue() != null && col.getName().equalsIgnoreCase(((FormField)((HashMap)this.rows.get(i)).get(0)).getDefinition().getValue())) {
                    found = true;
                  }
                }
              }

              // Example: columns A, B, D with earlier rows A, C give A at key 0, then new
              // unselected rows B at 1 and D at 2.
              if (!found && col.getName() != null) {
                HashMap row = new HashMap();
                FormField name = this.createCell(0, new Setting("Name", (String)null, col.getName()), false);
                row.put(row.size(), name);
                FormField select = this.createCell(1, new Setting("Selected", (String)null, "false"), false);
                row.put(row.size(), select);
                this.rows.put(this.rows.size(), row);
                if (this.orderGrid != null && this.orderGrid.getTable().getModel() instanceof DataTableModel) {
                  ((DataTableModel)this.orderGrid.getTable().getModel()).fireTableRowsInserted(this.rows.size(), this.rows.size());
                }
              }
            }
          }
        }
      }
    }

  }

  /**
   * Returns true once it reaches the build step, even if nothing is added. It returns false when
   * the session, options, table or rows are missing, or when a check fails after showing its
   * message.
   */
  public final boolean applyChanges() {
    if (this.rows != null && this.session != null && this.session.getSessionOptions() != null && this.table != null) {
      boolean constraintsOk = false;
      boolean applyRows = false;
      int i;
      HashMap row;
      if (this.constraintRows != null && this.constraintRows.size() > 0) {
        for(i = 0; i < this.constraintRows.size(); ++i) {
          // A key needs a constraint row whose definition is named Constraint Name and whose text
          // is not blank.
          if ((row = (HashMap)this.constraintRows.get(i)) != null && row.get(1) != null && ((FormField)row.get(1)).getDefinition() != null && "Constraint Name".equalsIgnoreCase(((FormField)row.get(1)).getDefinition().getName()) && ((FormField)row.get(1)).getText() != null && ((FormField)row.get(1)).getText().trim().length() > 0) {
            constraintsOk = true;
          }
        }
      }

      if (!constraintsOk) {
        Dialogs.showMessage(UiStrings.textInfoEnterName);
      } else if (this.rows != null && this.rows.size() > 0) {
        for(i = 0; i < this.rows.size(); ++i) {
          // A row counts when it has exactly two cells and its Selected cell reads true in any
          // case; setting i to the size ends the scan at the first hit.
          if ((row = (HashMap)this.rows.get(i)) != null && row.size() == selectHeaders.length && row.get(1) != null && "true".equalsIgnoreCase(((FormField)row.get(1)).getText())) {
            applyRows = true;
            i = this.rows.size();
          }
        }

        if (!applyRows && constraintsOk) {
          Dialogs.showMessage(UiStrings.textInfoSelectCol);
        }
      } else {
        // With no column rows the check passes, so the build below runs but finds no columns and
        // adds nothing.
        applyRows = true;
      }

      if (applyRows) {
        // This Table becomes the new key; schema2 set to Primary Key is the mark the search below
        // uses to find an existing key.
        Table parentTable = new Table();
        this.table.setEnabled(false);
        parentTable.setSchema(this.table.getSchema());
        parentTable.setCatalog(this.table.getCatalog());
        parentTable.setName(this.table.getName2());
        parentTable.setSchema2("Primary Key");
        parentTable.setEnabled(false);

        HashMap rowx;
        String txt;
        // constraintRows is not null here, because applyRows is only set after the constraint
        // check passed. The trimmed Constraint Name goes to setName3; other properties are stored
        // untrimmed under their definition names.
        for(i = 0; i < this.constraintRows.size(); ++i) {
          if ((rowx = (HashMap)this.constraintRows.get(i)) != null && rowx.get(1) != null && ((FormField)rowx.get(1)).getDefinition() != null && ((FormField)rowx.get(1)).getDefinition().getName() != null && (txt = ((FormField)rowx.get(1)).getText()) != null) {
            if ("Constraint Name".equalsIgnoreCase(((FormField)rowx.get(1)).getDefinition().getName())) {
              parentTable.setName3(txt.trim());
            } else {
              parentTable.getProperties().put(((FormField)rowx.get(1)).getDefinition().getName(), txt);
            }
          }
        }

        // One Constraint per selected row, in key order, so the Up and Down buttons decide the
        // column order of the key.
        for(i = 0; i < this.rows.size(); ++i) {
          if ((rowx = (HashMap)this.rows.get(i)) != null && rowx.size() == selectHeaders.length && rowx.get(0) != null && rowx.get(1) != null && "true".equalsIgnoreCase(((FormField)rowx.get(1)).getText())) {
            Constraint column = new Constraint();
            column.setSchema(this.table.getSchema());
            column.setCatalog(this.table.getCatalog());
            column.setName(this.table.getName2());
            column.setTable(parentTable.getName());
            column.setName4(((FormField)rowx.get(0)).getText());
            parentTable.getColumns().add(column);
          }
        }

        if (parentTable.getColumns().size() > 0) {
          // For a table with no parent, the first constraint marked Primary Key is removed, and
          // break stops after that one; with a parent, the new key is added beside any existing
          // one.
          if (this.table.getParent() == null) {
            // replace the existing primary key
            Iterator constraintIterator = this.table.getConstraints().iterator();

            while(constraintIterator.hasNext()) {
              Object x = constraintIterator.next();
              if ((x = (Table)x) != null && "Primary Key".equals(((Table)x).getSchema2())) {
                this.table.getConstraints().remove(x);
                break;
              }
            }
          }

          this.table.getConstraints().add(parentTable);
        }

        return true;
      }
    }

    return false;
  }
}
