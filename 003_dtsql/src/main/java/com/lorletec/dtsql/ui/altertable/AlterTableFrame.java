/*
 * Runs the first step of altering a table: the user picks a catalog, schema and table in three
 * cascading combos and an action from a combo filled according to what the session supports, and
 * Next hands that choice on. A catalog change reloads the schema list through loadTables, a schema
 * change reloads the table list through loadColumns, and each table or action change calls
 * validateAction, which queries metadata to enable or disable Next for the chosen action. The
 * fields read by ExecuteActionListener are package-private, and the constructor's order of calls
 * lets the initial selections cascade down into the lower combos.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * <b>Alter object.</b>
 * Support altering object (currently table).
 */
public final class AlterTableFrame
extends JFrame {
    /**
     * Initial selections, applied once in the constructor; later changes in the combos do not
     * update them.
     */
    private String initialFirst = null;
    private String initialSecond = null;
    private String initialThird = null;
    private JLabel firstLabel = new JLabel(UiStrings.labelCatalog + " : ");
    /**
     * Catalog names; the combo is disabled when the session lists no catalogs.
     */
    JComboBox firstCombo = new JComboBox();
    private JLabel secondLabel = new JLabel(UiStrings.labelSchema + " : ");
    /**
     * Schema names, refilled by loadTables whenever the catalog changes.
     */
    JComboBox secondCombo = new JComboBox();
    /**
     * Relation names for the selected catalog and schema, refilled by loadColumns.
     */
    JComboBox thirdCombo = new JComboBox();
    /**
     * Action labels; ExecuteActionListener and validateAction both compare these exact strings.
     */
    JComboBox actionCombo = new JComboBox();

    private JButton nextButton = new JButton("Next");
    /**
     * The session whose metadata fills every combo; when it is null all lists stay empty and no
     * action is offered.
     */
    DatabaseSession table = null;

    /**
     * <b>Constructor.</b>
     *
     * @param table
     * @param first
     * @param second
     * @param third
     */
    public AlterTableFrame(DatabaseSession table, String first, String second, String third) {
        // The steps below run in a fixed order, catalog, then schema, then actions, then tables,
        // because each lower list is loaded from the selection above it.
        this.table = table;
        initialFirst = first;
        initialSecond = second;
        initialThird = third;
        final AlterTableFrame owner = this;

        //build catalog list.
        if (table != null) {
            // The catalog list comes from the session's db info; a null or empty list disables the
            // catalog label and combo together.
            Vector catalogList = ConfigReader.listCatalogs(table.getDbInfo());

            //load list of catalogs.
            firstCombo.removeAllItems();
            if ((catalogList != null) && (catalogList.size() > 0)) {
                for (int i = 0;  i < catalogList.size();  i++) {
                    firstCombo.addItem(catalogList.get(i));
                }
                firstLabel.setEnabled(true);
                firstCombo.setEnabled(true);
            }
            else {
                //can't select, assume no catalog.
                firstLabel.setEnabled(false);
                firstCombo.setEnabled(false);
            }
        }

        setTitle(UiStrings.titleAlterTab);
        getContentPane().setLayout(null);
        setIconImage(Resources.frameIcon.getImage());

        //catalog
        firstLabel.setBounds(20, 15, 80, 20);
        firstCombo.setBounds(80, 15, 200, 20);
        // The listener is attached before initialFirst is applied, so selecting it may already
        // reload the schemas; the direct loadTables call makes sure the schema list is filled even
        // when no catalog was given.
        firstCombo.addActionListener(new TableComboListener(owner));

        if (initialFirst != null) {
            firstCombo.setSelectedItem(initialFirst);
        }
        loadTables();

        //schema
        secondLabel.setBounds(20, 45, 80, 18);
        secondCombo.setBounds(80, 45, 200, 18);
        // Attached before initialSecond is applied, so picking that schema reloads the table combo
        // for it.
        secondCombo.addActionListener(new ColumnComboListener(owner));

        if (initialSecond != null) {
            secondCombo.setSelectedItem(initialSecond);
        }

        //table
        JLabel thirdLabel = new JLabel(UiStrings.labelTable + " : ");
        thirdLabel.setBounds(20, 75, 80, 18);
        thirdCombo.setBounds(80, 75, 200, 18);
        // Filling or picking a table re-checks Next for whatever action is currently chosen.
        thirdCombo.addActionListener(new ActionValidateListener(owner));

        //action
        JLabel actionLabel = new JLabel(UiStrings.labelAction + " : ");
        actionLabel.setBounds(20, 105, 80, 18);
        actionCombo.setBounds(80, 105, 200, 18);
        // Each action label is offered only when the session reports support for it: indices 0 to
        // 10 go to isAlterSupported, and Rename Table goes to isStatementSupported with 5.
        if (table != null && table.getSessionOptions() != null) {
            if (table.getSessionOptions().isAlterSupported(0)) {
                actionCombo.addItem("Add Columns");
            }
            if (table.getSessionOptions().isAlterSupported(1)) {
                actionCombo.addItem("Add Primary Key");
            }
            if (table.getSessionOptions().isAlterSupported(2)) {
                actionCombo.addItem("Add Foreign Key");
            }
            if (table.getSessionOptions().isAlterSupported(3)) {
                actionCombo.addItem("Add Check Constraint");
            }
            if (table.getSessionOptions().isAlterSupported(4)) {
                actionCombo.addItem("Add Unique Constraint");
            }
            if (table.getSessionOptions().isAlterSupported(5)) {
            	actionCombo.addItem("Change Column Type");
            }
            if (table.getSessionOptions().isAlterSupported(6)) {
            	actionCombo.addItem("Drop Columns");
            }
            if (table.getSessionOptions().isAlterSupported(7)) {
            	actionCombo.addItem("Drop Primary Key");
            }
            if (table.getSessionOptions().isAlterSupported(8)) {
            	actionCombo.addItem("Drop Foreign Key");
            }
            if (table.getSessionOptions().isAlterSupported(9)) {
            	actionCombo.addItem("Drop Constraint");
            }
            if (table.getSessionOptions().isAlterSupported(10)) {
            	actionCombo.addItem("Rename Columns");
            }
            if (table.getSessionOptions().isStatementSupported(5)) {
            	actionCombo.addItem("Rename Table");
            }
        }
        // With no session options, or none supported, the combo is empty and nothing is selected.
        if (actionCombo.getItemCount() > 0) {
            // The default is selected before the listener is attached, so it does not run
            // validateAction here; the later loadColumns call does that.
            actionCombo.setSelectedIndex(0);
        }
        actionCombo.addActionListener(new ActionChoiceListener(owner));

        //next
        nextButton.setBounds(75, 145, 70, 18);
        nextButton.addActionListener(new ExecuteActionListener(owner));

        //close
        JButton closeButton = new JButton(UiStrings.buttonCancel);
        closeButton.setBounds(160, 145, 70, 18);
        closeButton.addActionListener(new CloseFrameListener(owner));

        getContentPane().add(firstLabel);
        getContentPane().add(firstCombo);
        getContentPane().add(secondLabel);
        getContentPane().add(secondCombo);
        getContentPane().add(thirdLabel);
        getContentPane().add(thirdCombo);
        getContentPane().add(actionLabel);
        getContentPane().add(actionCombo);
        getContentPane().add(nextButton);
        getContentPane().add(closeButton);

        setPreferredSize(new Dimension(310, 210));
        pack();
        setLocationRelativeTo(owner);
        // Fills the table combo for the current schema and validates Next, since no schema change
        // may have fired after its listener was attached.
        loadColumns();

        // The initial table is applied last, once the table list exists, and selecting it goes
        // through the table combo's validation listener.
        if (initialThird != null) {
            thirdCombo.setSelectedItem(initialThird);
        }
    }

    /**
     * <b>Enable/disable button Next.</b>
     * Determines button state based on selected action, e.g.:
     * - Add Columns: always enabled.
     * - Add Primary Key: enabled if table has columns but no Primary Key.
     * - Add Foreign Key: enabled if table has columns.
     *
     */
    final void validateAction() {
        // Next starts enabled and each branch can only disable it, so once a table and an action
        // are chosen, any action label without a check leaves it enabled.
        if (actionCombo != null &&
                secondCombo != null &&
                thirdCombo != null) {
            // The catalog text can be null when no catalog is selected; it is passed on to the
            // metadata queries unchanged.
            String action = SqlUtils.selectedText(actionCombo);
            String catalog = SqlUtils.selectedText(firstCombo);
            String schema = SqlUtils.selectedText(secondCombo);
            String table = SqlUtils.selectedText(thirdCombo);

            //ensure enabled.
            nextButton.setEnabled(true);

            //check parameters.
            if (table == null ||
                    action == null) {
                nextButton.setEnabled(false);
                return;
            }

            //action specific validation.
            if ("Add Columns".equals(action)) {
                //nothing for now.
            }
            else if ("Add Primary Key".equals(action)) {
                //if table has cols but no PK, enable.
                Vector columns = MetadataQueries.listColumnsNamed(this.table, catalog, schema, table);
                if (columns == null || columns.size() == 0) {
                    //no cols.
                    nextButton.setEnabled(false);
                }
                else { //check has PK.
                    // Example: an entry whose getSchema2() is "Primary Key" sets pkName to its
                    // name, and the last such entry wins; an empty or blank name counts as no key
                    // and leaves Next enabled.
                    String pkName = "";
                    Vector constraints = MetadataQueries.listConstraintsNamed(this.table, catalog, schema, table);
                    for (int i = 0;  i < constraints.size();  i++) {
                        if ("Primary Key".equals(
                                ((Table) constraints.elementAt(i)).getSchema2())) {
                            pkName = ((Table) constraints.elementAt(i)).getName();
                        }
                    }
                    if (pkName == null || pkName.trim().length() <= 0) {
                        //no pk.
                        //enabled.
                    }
                    else { //has PK.
                        nextButton.setEnabled(false);
                    }
                }
            }
            else if ("Add Foreign Key".equals(action)) {
                //table must have cols.
                Vector columns = MetadataQueries.listColumnsNamed(this.table, catalog, schema, table);
                if (columns == null || columns.size() == 0) {
                    //no cols.
                    nextButton.setEnabled(false);
                }
            }
            else if ("Add Check Constraint".equals(action) ||
                    "Add Unique Constraint".equals(action)) {
                //nothing for now.
            }
            else if ("Change Column Type".equals(action)) {
            	Vector columns = MetadataQueries.listColumnsNamed(this.table, catalog, schema, table);
            	if (columns == null || columns.size() == 0) {
            		//no columns.
            		nextButton.setEnabled(false);
            	}
            }
            else if ("Drop Columns".equals(action)) {
            	Vector columns = MetadataQueries.listColumnsNamed(this.table, catalog, schema, table);
            	if (columns == null || columns.size() == 0) {
                    //no cols.
                    nextButton.setEnabled(false);
                }
            }
            else if ("Drop Primary Key".equals(action)) {
            	//must exist.
            	String pkName = "";
            	// The same scan as for Add Primary Key, but inverted: Next stays enabled only when
            	// a non-blank key name was found.
            	Vector constraints = MetadataQueries.listConstraintsNamed(this.table, catalog, schema, table);
            	for (int i = 0;  i < constraints.size();  i++) {
            		if ("Primary Key".equals(((Table) constraints.elementAt(i)).getSchema2())) {
            			pkName = ((Table) constraints.elementAt(i)).getName();
            		}
            	}
            	if (pkName == null || pkName.trim().length() == 0) {
            		nextButton.setEnabled(false);
            	}
            }
            else if ("Drop Foreign Key".equals(action)) {
            	//must exist at least one.
            	Vector constraints = MetadataQueries.listConstraintsNamed(this.table, catalog, schema, table);
            	// Gathers the names of entries whose getSchema2() is "Foreign Key"; only the count
            	// is used, so a single one is enough to keep Next enabled.
            	Vector foreignKeys = new Vector();

            	for (int i = 0;  i < constraints.size();  i++) {
            		if ("Foreign Key".equals(((Table) constraints.elementAt(i)).getSchema2())) {
            			foreignKeys.add(
            					((Table) constraints.elementAt(i)).getName());
            		}
            	}
            	if (foreignKeys.size() == 0) {
            		nextButton.setEnabled(false);
            	}
            }
            else if ("Drop Constraint".equals(action)) {
            	//must exist.
            	Vector constraints = MetadataQueries.listConstraintsNamed(this.table, catalog, schema, table);
            	// Any kind of constraint counts here, so a table whose only constraint is its
            	// primary key still enables Drop Constraint.
            	if (constraints.size() == 0) {
            		nextButton.setEnabled(false);
            	}
            }
            else if ("Rename Table".equals(action)) {
            	//nothing for now.
            }
            else if ("Rename Columns".equals(action)) {
            	//must have one column.
            	Vector columns = MetadataQueries.listColumnsNamed(this.table, catalog, schema, table);
            	if (columns.size() == 0) {
            		nextButton.setEnabled(false);
            	}
            }
        }
    }

    /**
     * <b>Hide and dispose.</b>
     *
     */
    public final void close() {
        // Disposing after hiding releases the frame's window resources.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * <b>Load tables.</b>
     * Fills the second combo, filtered by the selected catalog if any.
     *
     */
    final void loadTables() {
        // Without a session or its db info, the schema combo keeps its current items, because it
        // is cleared only after this check.
        if (table == null ||
                table.getDbInfo() == null) {
            return;
        }

        //use the first if not null.
        String firstPart = null;
        firstPart = SqlUtils.selectedText(firstCombo);

        Vector tableList;
        DbTreeNode firstNode = null;

        //load list of tables.
        secondCombo.removeAllItems();
        // With a catalog selected, schemas come from that catalog's tree node, which findCatalog
        // locates; otherwise they are listed from the db info itself.
        if (firstPart == null) {
            tableList = ConfigReader.listSchemas(table.getDbInfo());
        }
        else {
            firstNode = ConfigReader.findCatalog(
                    table.getDbInfo(), firstPart);
            tableList = ConfigReader.listSchemas(firstNode);
        }

        // An empty schema list disables the schema label and combo together.
        if (tableList.size() > 0) {
            for (int i = 0;  i < tableList.size();  i++) {
                secondCombo.addItem(tableList.get(i));
            }
            secondLabel.setEnabled(true);
            secondCombo.setEnabled(true);
        }
        else {
            secondLabel.setEnabled(false);
            secondCombo.setEnabled(false);
        }
    }

    /**
     * <b>Load columns to thirdCombo.</b>
     * Also called by the second combo's action listener.
     *
     */
    final void loadColumns() {
        String secondPart = SqlUtils.selectedText(secondCombo);
        // Clearing first means an empty or failed lookup leaves no tables from the previous schema
        // in the list.
        thirdCombo.removeAllItems();

        Vector columnList;
        // Relations are looked up with the current catalog selection.
        if (table == null || (columnList = MetadataQueries.listRelationsNamed(table, SqlUtils.selectedText(firstCombo), secondPart)) == null) {
            //none.
        }
        else if (columnList.size() > 0) {
            for (int i = 0;  i < columnList.size();  i++) {
                thirdCombo.addItem(columnList.elementAt(i));
            }
        }
        // Validation runs after every refill, so Next reflects the new table list and the table
        // now selected in it.
        validateAction();
    }

}
