/*
 * Shows the check-constraint properties of a table as a name/value grid and turns the entered
 * values into a constraint entry on that table. The grid rows come from
 * BaseDialect.buildCheckKeyMetadata only when a session exists, and refresh rebuilds them and
 * swaps in a new grid. saveCheckConstraint reads constraintRows, requires a non-blank "Constraint
 * Name", builds a Table tagged "Check" and attaches it to the table.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

public final class CheckConstraintPanel extends JPanel {

    private static final String[] columnNames = {"Name", "Value"};
    private java.util.Vector sortOrders = new java.util.Vector();
    private DatabaseSession connection = null;
    private Table2 table = null;
    private java.util.HashMap rows = new java.util.HashMap();
    /**
     * Rows keyed by index, each a map whose key 1 holds the FormField being edited. The value is
     * null when there is no session, and saveCheckConstraint then stops at its name check.
     */
    private java.util.HashMap constraintRows = null;
    private TablePanel grid = null;

    public CheckConstraintPanel(DatabaseSession connection, Table2 table) {
        super();
        this.connection = connection;
        this.table = table;
        sortOrders.add("ASC");
        sortOrders.add("DESC");
        setLayout(new BorderLayout());
        if (this.connection == null) {
            constraintRows = null;
        } else {
            this.connection.getSessionOptions();
            this.connection.getConnectionInfo();
            constraintRows = BaseDialect.buildCheckKeyMetadata(table);
        }
        grid = new TablePanel(constraintRows, columnNames);
        grid.setOpaque(true);
        this.add(grid, BorderLayout.CENTER);
    }

    private static final Dimension space = new Dimension(1, 10);

    /**
     * The old grid is removed before the new one is added, so the center slot holds only one grid.
     * The rows are rebuilt from the current table.
     */
    public final void refresh() {
        if (grid == null) return;
        this.remove(grid);
        if (this.connection == null) {
            constraintRows = null;
        } else {
            this.connection.getSessionOptions();
            this.connection.getConnectionInfo();
            constraintRows = BaseDialect.buildCheckKeyMetadata(table);
        }
        grid = new TablePanel(constraintRows, columnNames);
        grid.setOpaque(true);
        this.add(grid, BorderLayout.CENTER);
    }

    public final static void doNothing() {
    }

    /**
     * Returns false with nothing changed when there is no session, no session options, no table,
     * or no constraint name. Otherwise it returns true, even when no constraint ends up attached.
     */
    public final boolean saveCheckConstraint() {
        if (rows == null) return false;
        if (this.connection == null) return false;
        if (this.connection.getSessionOptions() == null) return false;
        if (table == null) return false;
        HashMap cols;
        int x = 0;
        boolean isSave = false;

        boolean isKeyNameEntered = false;
        // Looks for a row whose field definition is named "Constraint Name" (any case) with
        // non-blank text. Text made only of spaces does not count.
        if (constraintRows != null && constraintRows.size() > 0) {
            for (x = 0; x < constraintRows.size(); x++)
                if ((cols = (HashMap) constraintRows.get(x)) != null &&
                        cols.get(1) != null &&
                        ((FormField) cols.get(1)).getDefinition() != null &&
                        "Constraint Name".equalsIgnoreCase(
                                ((FormField) cols.get(1)).getDefinition().getName()
                        ) &&
                        ((FormField) cols.get(1)).getText2() != null &&
                        ((FormField) cols.get(1)).getText2().trim().length() > 0
                )
                    isKeyNameEntered = true;
        }
        isSave = isKeyNameEntered;
        if (!isKeyNameEntered) {
            Dialogs.showError(UiStrings.textInfoEnterName);
        }
        if (!isSave) return false;
        table.setEnabled(false);
        //constraintRows-> Table
        Table constraint = new Table();
        // The entry copies the table's schema, catalog and name. Schema2 "Check" is the tag used
        // below to find an earlier check entry.
        constraint.setSchema(table.getSchema());
        constraint.setCatalog(table.getCatalog());
        constraint.setName(table.getName2());
        constraint.setSchema2("Check");
        constraint.setEnabled(false);
        for (x = 0; x < constraintRows.size(); x++) {
            cols = (HashMap) constraintRows.get(x);
            if (cols != null && cols.get(1) != null &&
                    ((FormField) cols.get(1)).getDefinition() != null &&
                    ((FormField) cols.get(1)).getDefinition().getName() != null
            ) {
                // Rows with null text are skipped. The name goes, trimmed, into name3 and never
                // into the properties. "Check Clause" goes to remarks and is also kept in the
                // properties.
                String val = ((FormField) cols.get(1)).getText2();
                if (val == null) continue;
                if ("Constraint Name".equalsIgnoreCase(
                        ((FormField) cols.get(1)).getDefinition().getName()
                ))
                    constraint.setName3(val.trim());
                else {
                    if ("Check Clause".equalsIgnoreCase(
                            ((FormField) cols.get(1)).getDefinition().getName()
                    ))
                        constraint.setRemarks(val);
                    constraint.getProperties().put(
                            ((FormField) cols.get(1)).getDefinition().getName(),
                            val
                    );
                }
            }
        }
        // The constraint is attached only if some row other than the name had text. For example,
        // if only a name was entered, the properties stay empty and nothing is added, yet the
        // method still returns true.
        if (constraint.getProperties().size() > 0) {
            // For a table without a parent, the first entry tagged "Check" is removed so the new
            // one takes its place. The loop breaks right after the removal, so the iterator is
            // never advanced on a changed collection. With a parent, the new entry is added beside
            // any existing ones.
            if (table.getParent() == null) {
                Table ex = null;
                for (Iterator ii = table.getConstraints().iterator();
                     ii.hasNext(); ) {
                    ex = (Table) ii.next();
                    if (ex == null) continue;
                    if ("Check".equals(ex.getSchema2())) {
                        table.getConstraints().remove(ex);
                        break;
                    }

                }
            }
            table.getConstraints().add(constraint);
        }
        return isSave;
    }
}
