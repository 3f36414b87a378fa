/*
 * A Swing panel with absolute positions for picking a connection and then a catalog, a schema and
 * a table through combo boxes. In mode 0 it also keeps an ordered, aliasable list of selected
 * tables. That list mirrors the select-table vector of the shared query model, and reloadSelection
 * keeps the select-column mappings in step with it. The listener classes read and write the
 * package-private fields directly. The eventsEnabled flag mutes those listeners while combos are
 * filled in code. The static helpers check alias clashes, already-selected tables and
 * auto-increment column types for them.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public final class FieldSelectionPanel extends JPanel implements SqlConstants {

    /**
     * The items are connection names, each resolved through ConfigReader.findNode to a tree node
     * whose info is a Relation.
     */
    JComboBox connectionBox = new JComboBox();

    private JLabel schemaLabel = new JLabel(UiStrings.labelCatalog + " : ");
    /**
     * Shown under the catalog label. Its selection is passed as the catalog to metadata lookups
     * and is stored with setName on added tables.
     */
    JComboBox schemaBox = new JComboBox();

    private JLabel tableLabel = new JLabel(UiStrings.labelSchema + " : ");
    /**
     * Shown under the schema label and filled by onConnectionChanged with the connection's
     * schemas. Its selection is the schema used in lookups and in display names.
     */
    JComboBox tableBox = new JComboBox();

    /**
     * Filled by refreshColumns with relation names. Its selection is the table that is added or
     * bound.
     */
    JComboBox columnBox = new JComboBox();
    JList selectedList = new JList();
    /**
     * Display names parallel to the model's select-table vector: index i in both refers to the
     * same table. The add, remove and move listeners change both at the same index.
     */
    Vector selectedNames = new Vector();

    private JLabel columnLabel = null;

    JButton addButton = new JButton(UiStrings.buttonAdd);
    JButton removeButton = new JButton(UiStrings.buttonRemove);
    JButton renameButton = new JButton(UiStrings.buttonUpdate);
    JButton moveUpButton = new JButton(Resources.moveUpLabel);
    JButton moveDownButton = new JButton(Resources.moveDownLabel);

    JTextField aliasField = new JTextField();
    JTextField renameField = new JTextField();

    /**
     * Session of the current connection. onConnectionChanged sets it or clears it to null, and the
     * listeners overwrite it whenever a node with info is found.
     */
    DatabaseSession connection = null;
    // 0 selects several tables; 1, 2 and 3 edit the insert, update and delete table
    int mode = 0;
    /**
     * Listeners check this flag before reacting, so combo events fired while the code fills the
     * boxes are ignored.
     */
    boolean eventsEnabled = true;

    /**
     * Keeps mode 0, which builds the full multi-table layout with alias field, list and buttons.
     */
    public FieldSelectionPanel() {
        initLayout();
    }

    /**
     * Events stay off during layout, and the finally block turns them back on even if initLayout
     * throws.
     */
    public FieldSelectionPanel(int mode) {
        this.mode = mode;
        try {
            eventsEnabled = false;
            initLayout();
        } finally {
            eventsEnabled = true;
        }
    }

    private void initLayout() {
        // initialize panel
        setLayout(null);

        JLabel connectionLabel = new JLabel(UiStrings.labelConnection + " : ");
        connectionLabel.setBounds(15, 15, 80, 18);
        connectionBox.setBounds(80, 15, 200, 18);
        connectionBox.addActionListener(
                new ConnectionChangeListener(this));

        schemaLabel.setBounds(15, 45, 80, 18);
        schemaBox.setBounds(80, 45, 200, 18);
        schemaBox.addActionListener(
                new SchemaChangeListener(this));

        tableLabel.setBounds(15, 75, 80, 18);
        tableBox.setBounds(80, 75, 200, 18);
        tableBox.addActionListener(
                new TableChangeListener(this));

        columnLabel = new JLabel(UiStrings.labelTable + " : ");
        columnLabel.setBounds(15, 105, 80, 18);
        columnBox.setBounds(80, 105, 200, 18);
        columnBox.addActionListener(
                new ColumnChangeListener(this));

        JLabel aliasLabel = new JLabel("as");
        aliasLabel.setBounds(295, 105, 20, 18);
        aliasField.setBounds(320, 105, 160, 18);

        addButton.setBounds(105, 145, 60, 18);
        addButton.addActionListener(
                new AddListener(this));

        removeButton.setBounds(170, 145, 60, 18);
        removeButton.addActionListener(
                new RemoveListener(this));

        // Remove starts disabled; SelectionListener enables it once a row of the list is selected.
        removeButton.setEnabled(false);

        moveUpButton.setBounds(300, 265, 60, 18);
        moveUpButton.addActionListener(
                new MoveTableUpListener(this));

        moveDownButton.setBounds(300, 295, 60, 18);
        moveDownButton.addActionListener(
                new MoveTableDownListener(this));

        // Single selection, because every list listener acts on the one index from
        // getSelectedIndex.
        selectedList.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        selectedList.addListSelectionListener(
                new SelectionListener(this));

        JScrollPane selectedPane = new JScrollPane(
                selectedList);
        selectedPane.setBounds(80, 185, 200, 170);

        JLabel renameLabel = new JLabel("as");
        renameLabel.setBounds(295, 185, 20, 18);
        renameField.setBounds(320, 185, 160, 18);

        renameButton.setBounds(295, 215, 60, 18);
        renameButton.addActionListener(
                new RenameListener(this));

        // lay out components
        add(connectionLabel);
        add(connectionBox);

        // layout
        add(schemaLabel);
        add(schemaBox);

        add(tableLabel);
        add(tableBox);

        add(columnLabel);
        add(columnBox);

        // Only mode 0 shows the alias field, buttons and selected-table list. The other modes show
        // just the four combos, although the hidden components and their listeners still exist.
        if (mode == 0) {
            add(aliasLabel);
            add(aliasField);

            add(addButton);
            add(renameButton);
            add(removeButton);

            add(moveUpButton);
            add(moveDownButton);

            add(selectedPane);
            add(renameLabel);
            add(renameField);
        }
        setPreferredSize(new Dimension(600, 400));
        setBounds(0, 0, 600, 430);
    }

    /**
     * Replaces all combo contents with the given connection names and cascades to the first one.
     * Events are off throughout, and finally re-enables them even on the early return. A null or
     * empty vector leaves every combo empty and the session unchanged.
     */
    public final void setConnections(Vector connections) {
        try {
            eventsEnabled = false;

            connectionBox.removeAllItems();
            schemaBox.removeAllItems();
            tableBox.removeAllItems();
            columnBox.removeAllItems();

            if ((connections == null) || (connections.size() == 0)) {
                return;
            }

            for (int i = 0; i < connections.size(); i++) {
                connectionBox.addItem(connections.elementAt(i));
            }

            // Called directly because the combo listener is muted here, and addItem selects the
            // first connection, which is the one loaded.
            onConnectionChanged();

        } finally {
            eventsEnabled = true;
        }
    }

    /**
     * Reloads the table combo with the relations of the selected catalog and schema. With no
     * session it just empties the combo. An empty or null result also disables the add button.
     */
    final void refreshColumns() {
        String schema = SqlUtils.selectedText(schemaBox);
        String table = SqlUtils
                .selectedText(tableBox);

        columnBox.removeAllItems();

        if (connection != null) {
            Vector columns = MetadataQueries.listRelationsNamed(connection, schema, table);
            if ((columns != null) && (columns.size() > 0)) {
                for (int i = 0; i < columns.size(); i++) {
                    columnBox.addItem(columns.elementAt(i));
                }
            } else {
                addButton.setEnabled(
                        false);
            }
        }
    }

    /**
     * Resolves the session for the selected connection name and fills the schema combo from its
     * configuration node. The schema label and combo are enabled only when schemas exist. A
     * connection without a session shows an error instead. Both paths end in refreshColumns, which
     * empties the table combo when the session is null.
     */
    final void onConnectionChanged() {
        String connectionName = SqlUtils.selectedText(connectionBox);

        DbTreeNode connectionNode = ConfigReader.findNode(connectionName);
        // When the node has no info the session is cleared, so the check below reports the
        // connection as not available.
        if ((connectionNode != null) && (connectionNode.getInfo() != null)) {
            connection = ((Relation) connectionNode.getInfo())
                    .getSource();
        } else {
            connection = null;
        }

        if (connection != null) {
            // The node is non-null here because a session was only set from it. listSchemas must
            // not return null, since its size is read unchecked.
            Vector schemas = ConfigReader.listSchemas(ConfigReader.findNode(connectionName));

            tableBox.removeAllItems();
            for (int i = 0; i < schemas.size(); i++) {
                tableBox.addItem(schemas.elementAt(i));
            }

            tableLabel.setEnabled(schemas.size() > 0l);
            tableBox.setEnabled(schemas.size() > 0l);
        } else {
            Dialogs.showError(
                    MessageFormatter.format(UiStrings.connectionNotAvailable, connectionName));
        }

        refreshColumns();
    }

    /**
     * Brings the select-column mappings in step with the select tables, only in mode 0. The first
     * pass drops mappings of tables no longer selected and records the tables that still have
     * some. The second pass creates mappings only for selected tables that have none, so existing
     * mappings are kept as they are.
     */
    final void reloadSelection() {
        if (mode == 0) {
            Vector selected = AppContext.getTransferState().getQueryModel().getSelectTables();
            Vector mappings = AppContext.getTransferState().getQueryModel().getSelectColumns();
            Vector tables = new Vector();

            // drop mappings of tables no longer selected, remember those still mapped
            for (int i = mappings.size()
                    -
                    1; i >= 0; i--) {
                // The loop runs from last to first so that remove(i) never shifts an entry that is
                // still to be visited.
                if (selected.contains(
                        ((ColumnDef2) mappings.get(i)).getTableRef())) {
                    if (!tables.contains(
                            ((ColumnDef2) mappings.get(i)).getTableRef())) {
                        tables.add(
                                ((ColumnDef2) mappings.get(i)).getTableRef());
                    }
                } else {
                    mappings.remove(
                            i);
                }
            }

            // A newly added table with, say, three columns gets three mappings appended after all
            // existing ones, in metadata order.
            for (int i = 0; i < selected.size(); i++) {
                if (!tables.contains(
                        selected.get(
                                i))) {
                    // relation information
                    String catalog = ((ColumnDef) selected.get(i)).getName();
                    String schema = ((ColumnDef) selected.get(i)).getAlias();

                    // A table without a session gets no mappings. It is tried again on the next
                    // reload, since it is still missing from tables.
                    if (((ColumnDef) selected.get(i)).getType() != null) {
                        Vector relationNames = MetadataQueries.listColumnsNamed(
                                ((ColumnDef) selected.get(
                                        i)).getType(), catalog, schema,
                                ((ColumnDef) selected.get(
                                        i)).getCategory());

                        Vector descriptions = MetadataQueries.fetchColumnNames(
                                ((ColumnDef) selected.get(
                                        i)).getType(), catalog, schema,
                                ((ColumnDef) selected.get(
                                        i)).getCategory());

                        Vector keywords = ((ColumnDef) selected.get(
                                i)).getType().getDialect().getAutoIncrementTypes();

                        // Names and types must both be non-empty and the keyword list non-null;
                        // otherwise the table stays unmapped until a later reload.
                        if ((relationNames != null) &&
                            (relationNames.size() != 0) && (descriptions != null) &&
                            (descriptions.size() != 0) && (keywords != null)) {
                            for (int j = 0; j < relationNames.size(); j++) {
                                ColumnDef2 recordMap = new ColumnDef2();
                                recordMap.setTableRef(
                                        (ColumnDef) selected.get(i));
                                recordMap.setColumnName(
                                        (String) relationNames.get(j));
                                // Index j pairs the j-th column name with the j-th Column entry,
                                // so both metadata lists must share their order.
                                recordMap.setAutoIncrement(containsName(
                                        keywords,
                                        descriptions, j));
                                mappings.add(
                                        recordMap);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when some selected table other than the one named has the given alias. A null or empty
     * alias is never taken. A non-null columnName skips every entry with that table name, so a
     * table may keep its own alias: with emp aliased "e", renaming emp to "e" passes, but renaming
     * dept to "e" fails. A null columnName checks all entries.
     */
    static boolean isAliasTaken(String columnName, String alias) {
        if ((alias == null) || (alias.length() == 0)) {
            return false;
        }

        Vector selected = AppContext.getTransferState().getQueryModel().getSelectTables();

        for (int i = 0; i < selected.size(); i++) {
            if (alias.equals(
                    ((ColumnDef) selected.get(
                            i)).getDescription()) &&
                ((columnName == null) ||
                 !columnName.equals(
                         ((ColumnDef) selected.get(
                                 i)).getCategory()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when the list is empty or no table is given. A non-null alias must equal the schema of
     * at least one entry, and then any entry with the table name gives true. The two matches may
     * be different entries: with (a, t1) and (b, t2) listed, (a, t2) is reported as selected. A
     * null alias skips the schema check.
     */
    static boolean hasSelectedColumn(String alias, String columnName) {
        Vector selected = AppContext.getTransferState().getQueryModel().getSelectTables();

        if ((selected.size() == 0)
            ||
            (columnName == null)) {
            return false;
        }

        if (alias != null) {
            boolean matchesAlias = false;
            for (int i = 0; i < selected.size(); i++) {
                if (alias.equals(
                        ((ColumnDef) selected.get(
                                i)).getAlias())) {
                    matchesAlias = true;
                    break;
                }
            }

            if (!matchesAlias) {
                return false;
            }
        }

        for (int i = 0; i < selected.size(); i++) {
            if (columnName.equals(
                    ((ColumnDef) selected.get(
                            i)).getCategory())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tells whether the column at index has an auto-increment type. It is false when either list
     * is null, the index is past the end, or the type is null. The type is lowercased before
     * lookup, so the keywords must be lowercase: "IDENTITY" matches only "identity".
     */
    static boolean containsName(Vector keywords,
                                Vector descriptions,
                                int index) {
        if ((keywords == null) || (descriptions == null) ||
            (descriptions.size() <=
             index)) {
            return false;
        }
        if (((Column)
             descriptions.get(
                     index)).getType() == null) {
            return false;
        }

        return keywords.contains(
                ((Column)
                 descriptions.get(
                         index)).getType().toLowerCase());
    }

}
