/*
 * Edits a foreign key for one table. A top grid holds name/value rows from
 * BaseDialect.buildForeignKeyMetadata, and a bottom area pairs local columns with columns of the
 * referenced table. The package-private lists and the columnPairs vector are shared with
 * AddColumnPairListener and RemoveColumnPairListener, which add and remove "column => referenced
 * column" strings. refresh refills the local columns and reloads the referenced ones from the
 * grid's referenced table, which clears any pairs. saveForeignKey turns the rows and pairs into a
 * Table tagged "Foreign Key" that holds one Constraint per pair.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Refreshable;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public final class ForeignKeyEditorPanel extends JPanel implements Refreshable {

    private static final Dimension space = new Dimension(1, 10);
    private static final String[] columnNames = {"Name", "Value"};
    private java.util.Vector sortOrders = new java.util.Vector();
    private DatabaseSession connection = null;
    private Table2 table = null;
    /**
     * Index-keyed rows, each a map whose key 1 holds a FormField. The value is null without a
     * session, and refresh then does nothing.
     */
    private HashMap rows = null;
    private TablePanel grid = null;
    private JPanel gridPanel = null;
    /**
     * These three lists are package-private so that the pair listeners can read selections and
     * reset pairList.
     */
    JList columnList = new JList();
    JList referencedColumnList = new JList();
    JList pairList = new JList();
    private JButton addButton = null;
    private JButton removeButton = null;
    /**
     * Holds strings such as "ID => CUST_ID". pairList displays this vector, and both listeners and
     * saveForeignKey work on it.
     */
    Vector columnPairs = new Vector();

    public ForeignKeyEditorPanel(DatabaseSession connection, Table2 table) {
        super();
        this.connection = connection;
        this.table = table;
        sortOrders.add("ASC");
        sortOrders.add("DESC");
        this.buildUi();
    }

    /**
     * A vertical split holds the grid on top, with the divider at 160 pixels. Below it sits a
     * panel with no layout manager, where every control gets fixed pixel bounds from setBounds.
     */
    private void buildUi() {
        gridPanel = new JPanel(new BorderLayout());
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        if (connection == null) {
            this.rows = null;
        } else {
            this.connection.getSessionOptions();
            this.rows = BaseDialect.buildForeignKeyMetadata(this.connection, table);
        }
        grid = new TablePanel(rows, columnNames);
        grid.setOpaque(true);
        gridPanel.add(grid, BorderLayout.CENTER);
        split.setDividerSize(5);
        split.setTopComponent(gridPanel);
        split.setDividerLocation(160);
        JPanel bottom = new JPanel(null);

        JLabel columnLabel = new JLabel(UiStrings.labelColumns + " : ");
        columnLabel.setBounds(20, 10, 140, 20);

        // Each usable column is shown as "NAME ( TYPE )", and columns missing a name or a type are
        // left out. The referenced-column list starts empty and is filled only by
        // loadReferencedColumns.
        if (table != null && table.getColumns() != null) {
            Vector data = new Vector();
            for (int x = 0; x < table.getColumns().size(); x++) {
                if (table.getColumns().get(x) == null) continue;
                if (((Column) table.getColumns().get(x)).getName() == null) continue;
                if (((Column) table.getColumns().get(x)).getType() == null) continue;
                data.add(((Column) table.getColumns().get(x)).getName() + " ( " +
                        ((Column) table.getColumns().get(x)).getType() + " )");
            }
            columnList.setListData(data);
        }
        columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane columnScroll = new JScrollPane(columnList);
        columnScroll.setBounds(20, 40, 140, 180);

        JLabel refColLabel = new JLabel(UiStrings.labelRefCol + " : ");
        refColLabel.setBounds(190, 10, 120, 20);
        referencedColumnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane refColScroll = new JScrollPane(referencedColumnList);
        refColScroll.setBounds(190, 40, 140, 180);
        addButton = new JButton(">>");
        addButton.setBounds(350, 100, 30, 20);
        // Both listeners keep this panel and reach straight into its lists and its pair vector.
        addButton.addActionListener(new AddColumnPairListener(this));
        removeButton = new JButton("<<");
        removeButton.setBounds(350, 130, 30, 20);
        removeButton.addActionListener(new RemoveColumnPairListener(this));
        JLabel foreignLabel = new JLabel(UiStrings.labelForeignKeys + " : ");
        foreignLabel.setBounds(400, 10, 140, 20);
        JScrollPane foreignScroll = new JScrollPane(pairList);
        pairList.setListData(columnPairs);
        foreignScroll.setBounds(400, 40, 180, 180);
        bottom.add(columnLabel);
        bottom.add(columnScroll);
        bottom.add(refColLabel);
        bottom.add(refColScroll);
        bottom.add(addButton);
        bottom.add(removeButton);
        bottom.add(foreignScroll);
        bottom.add(foreignLabel);
        split.setBottomComponent(bottom);
        this.setLayout(new BorderLayout());
        this.add(split, BorderLayout.CENTER);
    }

    /**
     * Rebuilds the rows and replaces the grid inside gridPanel. The new rows' "Referenced Table"
     * field gets this panel as its refresh handler only when refresh runs next.
     */
    public final void refreshGrid() {
        if (gridPanel == null) return;
        gridPanel.remove(grid);
        if (connection == null) {
            rows = null;
        } else {
            this.connection.getSessionOptions();
            rows = BaseDialect.buildForeignKeyMetadata(this.connection, table);
        }
        grid = new TablePanel(rows, columnNames);
        grid.setOpaque(true);
        gridPanel.add(grid, BorderLayout.CENTER);
    }

    /**
     * Does nothing without a table or without rows. Otherwise it rebuilds the local column list in
     * the same "NAME ( TYPE )" format and then reloads the referenced side.
     */
    public final void refresh() {
        if (table == null) return;
        if (rows == null) return;
        // The list entries are replaced only by setListData below, so when the table has no
        // columns the previous entries stay.
        columnList.removeAll();
        if (table.getColumns() != null && table.getColumns().size() > 0) {
            Vector data = new Vector();
            for (Iterator ii = table.getColumns().iterator(); ii.hasNext(); ) {
                Column col = (Column) ii.next();
                if (col == null) continue;
                if (col.getName() == null) continue;
                if (col.getType() == null) continue;
                data.add(col.getName() + " ( " + col.getType() + " )");
            }
            columnList.setListData(data);
        }
        loadReferencedColumns();
    }


    /**
     * Makes one pass over the rows, matching field names exactly, case included. The Catalog,
     * Schema and Table rows get the table's own values written in. The three referenced rows only
     * have their text captured, and "Referenced Table" also gets this panel as refresh handler.
     * Any of cat, sch or tab stays null when no row supplies it.
     */
    private void loadReferencedColumns() {
        String cat = null,
                sch = null,
                tab = null;
        for (int x = 0; x < rows.size(); x++) {
            if (rows.get(x) == null) continue;
            if (((HashMap) rows.get(x)).get(1) == null) continue;
            if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition() == null)
                continue;
            if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName() == null)
                continue;

            if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName().equals("Catalog")) {
                ((FormField) ((HashMap) rows.get(x)).get(1)).setValue(table.getCatalog());
            } else if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName().equals("Schema")) {
                ((FormField) ((HashMap) rows.get(x)).get(1)).setValue(table.getSchema());
            } else if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName().equals("Table")) {
                ((FormField) ((HashMap) rows.get(x)).get(1)).setValue(table.getName2());
            } else if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName().equals("Referenced Catalog")) {
                cat = ((FormField) ((HashMap) rows.get(x)).get(1)).getText2();
            } else if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName().equals("Referenced Schema")) {
                sch = ((FormField) ((HashMap) rows.get(x)).get(1)).getText2();
            } else if (((FormField) ((HashMap) rows.get(x)).get(1)).getDefinition().getName().equals("Referenced Table")) {
                tab = ((FormField) ((HashMap) rows.get(x)).get(1)).getText2();
                ((FormField) ((HashMap) rows.get(x)).get(1)).setRefreshHandler(this);
            }
        }
        // The fetched columns get the same "NAME ( TYPE )" format, and a null result leaves the
        // previous entries in place.
        Vector list = MetadataQueries.fetchColumnNames(connection, cat, sch, tab);
        referencedColumnList.removeAll();
        if (list != null) {
            Vector data = new Vector();
            for (int x = 0; x < list.size(); x++) {
                if (list.get(x) == null) continue;
                if (((Column) list.get(x)).getName() == null) continue;
                if (((Column) list.get(x)).getType() == null) continue;
                data.add(((Column) list.get(x)).getName() + " ( " +
                        ((Column) list.get(x)).getType() + " )");
            }
            referencedColumnList.setListData(data);
        }
        // Pairs are cleared on every reload, so pairs built against an earlier referenced table do
        // not survive.
        columnPairs.removeAllElements();
        pairList.removeAll();

    }

    /**
     * Returns false with nothing changed when there is no session, no options or no table. It also
     * returns false when the constraint name is blank, or when a name exists but no pair was
     * added. Only one message is shown, because the pair message appears only once a name is
     * present.
     */
    public final boolean saveForeignKey() {
        if (connection == null) return false;
        if (this.connection.getSessionOptions() == null) return false;
        if (table == null) return false;
        boolean isSave = false;
        HashMap cols;
        int x = 0;
        String val = null;
        boolean isKeyNameEntered = false;
        if (rows != null && rows.size() > 0) {
            for (x = 0; x < rows.size(); x++)
                if ((cols = (HashMap) rows.get(x)) != null &&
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
        boolean isColAdded = this.columnPairs.size() > 0;
        if (isKeyNameEntered && !isColAdded) {
            Dialogs.showError(UiStrings.textInfoSelectCol);
        }
        isSave = isSave && isColAdded;
        if (!isSave) return false;
        String ch = null, del = null, ref = null;
        table.setEnabled(false);
        //rows-> Table
        Table constrInfo = new Table();
        constrInfo.setSchema(table.getSchema());
        constrInfo.setCatalog(table.getCatalog());
        constrInfo.setName(table.getName2());
        constrInfo.setSchema2("Foreign Key");
        constrInfo.setEnabled(false);
        // The Catalog, Schema and Table rows (any case) are skipped here. Referenced catalog,
        // schema and table go to ch, del and ref, and the trimmed name goes to name3. Every other
        // named row with text lands in the properties.
        for (x = 0; x < rows.size(); x++) {
            cols = (HashMap) rows.get(x);
            if (cols != null && cols.get(1) != null &&
                    ((FormField) cols.get(1)).getDefinition() != null &&
                    ((FormField) cols.get(1)).getDefinition().getName() != null
            ) {
                val = ((FormField) cols.get(1)).getText2();
                if (val == null) continue;
                if (!"Catalog".equalsIgnoreCase(
                        ((FormField) cols.get(1)).getDefinition().getName()
                ) &&
                        !"Schema".equalsIgnoreCase(
                                ((FormField) cols.get(1)).getDefinition().getName()
                        ) &&
                        !"Table".equalsIgnoreCase(
                                ((FormField) cols.get(1)).getDefinition().getName()
                        )
                ) {
                    if ("Referenced Catalog".equalsIgnoreCase(
                            ((FormField) cols.get(1)).getDefinition().getName()
                    )) ch = val;
                    else if ("Referenced Schema".equalsIgnoreCase(
                            ((FormField) cols.get(1)).getDefinition().getName()
                    )) del = val;
                    else if ("Referenced Table".equalsIgnoreCase(
                            ((FormField) cols.get(1)).getDefinition().getName()
                    )) ref = val;
                    else if ("Constraint Name".equalsIgnoreCase(
                            ((FormField) cols.get(1)).getDefinition().getName()
                    ))
                        constrInfo.setName3(val.trim());
                    else
                        constrInfo.getProperties().put(
                                ((FormField) cols.get(1)).getDefinition().getName(),
                                val
                        );
                }
            }
        }
        // A pair is split on "=>" and the spaces are kept: "ID => CUST_ID" gives "ID " and "
        // CUST_ID". A string that does not split into exactly two parts is skipped, for example
        // one whose name itself contains "=>".
        for (x = 0; x < columnPairs.size(); x++) {
            String pair = (String) columnPairs.elementAt(x);
            String[] spl = pair.split("=>");
            if (spl == null || spl.length != 2) continue;
            Constraint rkey = new Constraint();
            rkey.setSchema(table.getSchema());
            rkey.setCatalog(table.getCatalog());
            rkey.setName(table.getName2());
            // Besides the local column in name4 and the referenced column in refTable, the setters
            // receive ch as update rule, del as delete rule and ref as refColumn.
            rkey.setTable(constrInfo.getName());
            rkey.setName4(spl[0]);
            rkey.setUpdateRule(ch);
            rkey.setDeleteRule(del);
            rkey.setRefColumn(ref);
            rkey.setRefTable(spl[1]);
            constrInfo.getColumns().add(rkey);
        }
        // False only when every pair failed to split into two, since at least one pair is required
        // before this point.
        if (constrInfo.getColumns().size() > 0) {
            // Without a parent, the first entry tagged "Foreign Key" is replaced, and the loop
            // breaks right after the removal so the iterator is not advanced on a changed
            // collection.
            if (table.getParent() == null) {
                Table ex = null;
                for (Iterator ii = table.getConstraints().iterator();
                     ii.hasNext(); ) {
                    ex = (Table) ii.next();
                    if (ex == null) continue;
                    if ("Foreign Key".equals(ex.getSchema2())) {
                        table.getConstraints().remove(ex);
                        break;
                    }
                }
            }
            table.getConstraints().add(constrInfo);          
            isSave = true;
        } else isSave = false;
        return isSave;
    }
}
