/*
 * Shows a tabbed window of constraint editors for one table: primary key, foreign key, unique and
 * check panels are all built over the same Table2 and session, and each tab is shown only when the
 * session's options support it. The window opens either from catalog, schema and table names,
 * loading the columns itself, or from a Table2 handed in together with a Refreshable owner.
 * Standalone, it adds an SQL editor tab and offers Show SQL, Execute and Close; with an owner, it
 * offers Add and Cancel instead. Listener classes in this package read the package-private fields
 * directly, so tabs, the panels, currentPanel, connection and table are shared state.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.dialog.SqlEditorPanel;
import com.lorletec.dtsql.grid.Refreshable;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.util.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * <b>Dialog for adding constraints to a table.</b>
 */
public final class AlterScriptDialog
extends JFrame {
    //main panels.
    JTabbedPane tabs = new JTabbedPane();

    //all tabs are optional.
    OrderPanel primaryKeyPanel = null;
    ForeignKeyEditorPanel foreignKeyPanel = null;
    ConstraintEditorPanel uniqueKeyPanel = null;
    CheckConstraintPanel checkPanel = null;
    SqlEditorPanel sqlPanel = new SqlEditorPanel();

    //basic data.
    Table2 table = null;
    DatabaseSession connection = null;	//for constraint composers.

    /**
     * The panel that Show SQL and Execute apply; it starts as the primary key panel and is moved
     * by a matching initialTab.
     */
    Component currentPanel = null;
    /**
     * Null in the name-based constructor; when set, it switches the dialog to Add and Cancel
     * buttons and leaves out the SQL tab.
     */
    Refreshable ownerDialog = null;

    //tab to select when opened.
    private String initialTab = null;

    /**
     * Standalone mode: no owner is stored, so the SQL tab is added and the Show SQL, Execute and
     * Close buttons are used.
     */
    public AlterScriptDialog(DatabaseSession connection, String catalog, String schema, String name, String initialTab) {
        this.connection = connection;
        this.initialTab = initialTab;

        table = new Table2();
        table.setSchema(catalog);
        table.setCatalog(schema);
        table.setName(name);
        Vector columns = null;
        // The table's column list is filled only when fetchColumns returns non-null.
        if ((columns = MetadataQueries.fetchColumns(connection, table)) != null) {
            table.getColumns().addAll(columns);
        }
        buildLayout();
    }

    public AlterScriptDialog(DatabaseSession connection, Table2 table, Refreshable owner, String title) {
        this.connection = connection;
        this.table = table;
        ownerDialog = owner;
        // Owner mode: the caller's Table2 is shared with every panel, and with initialTab cleared
        // the primary key panel stays current.
        initialTab = null;

        buildLayout();
    }

    private void buildLayout() {
        //main panels.
        setTitle(UiStrings.constraintCreate);
        setIconImage(Resources.frameIcon.getImage());
        // With a null layout every component is placed by the absolute bounds set below: tabs at
        // 600 by 430 and a button row at y 445 underneath them.
        getContentPane().setLayout(null);

        //initialization.
        primaryKeyPanel = new OrderPanel(connection, table);
        foreignKeyPanel = new ForeignKeyEditorPanel(connection, table);
        uniqueKeyPanel = new ConstraintEditorPanel(connection, table);
        checkPanel = new CheckConstraintPanel(connection, table);

        currentPanel = primaryKeyPanel;

        // The primary key tab is offered when there is no owning dialog, or when the table has
        // a parent.
        if (ownerDialog == null || table.getParent() != null) {
            // Index 1 is the same check the alter frame uses to offer its Add Primary Key action,
            // and index 2 below matches its Add Foreign Key action.
            if (connection.getSessionOptions().isAlterSupported(1)) {
                tabs.add(UiStrings.labelPrimaryKey, primaryKeyPanel);
            }
        }
        if (connection.getSessionOptions().isAlterSupported(2)) {
            tabs.add(UiStrings.labelForeignKey, foreignKeyPanel);
        }
        if (connection.getSessionOptions().isUniqueSupported()) {
            tabs.add(UiStrings.labelUnique, uniqueKeyPanel);
        }
        if (connection.getSessionOptions().isCheckSupported()) {
            tabs.add(UiStrings.labelCheck, checkPanel);
        }
        if (ownerDialog == null) {
            tabs.add(UiStrings.labelSql, sqlPanel);
        }

        //auto-select open menu item.
        if (initialTab != null) {
            // initialTab is matched against the same label strings the tabs use; a name that
            // matches none leaves the primary key panel current.
            if (UiStrings.labelPrimaryKey.equals(initialTab)) {
                tabs.setSelectedComponent(primaryKeyPanel);
                currentPanel = primaryKeyPanel;
            }
            else if (UiStrings.labelForeignKey.equals(initialTab)) {
                tabs.setSelectedComponent(foreignKeyPanel);
                currentPanel = foreignKeyPanel;
            }
            else if (UiStrings.labelUnique.equals(initialTab)) {
                tabs.setSelectedComponent(uniqueKeyPanel);
                currentPanel = uniqueKeyPanel;
            }
            else if (UiStrings.labelCheck.equals(initialTab)) {
                tabs.setSelectedComponent(checkPanel);
                currentPanel = checkPanel;
            }
        }
        tabs.setBounds(0, 0, 600, 430);

        //buttons.
        JButton showSqlButton = new JButton(UiStrings.buttonShowSql);
        showSqlButton.setBounds(180, 445, 80, 18);
        showSqlButton.addActionListener(new ScriptOkListener(this));

        JButton executeButton = new JButton(UiStrings.buttonExecute);
        executeButton.setBounds(270, 445, 80, 18);
        executeButton.addActionListener(new ScriptApplyListener(this));

        JButton closeButton = new JButton(UiStrings.buttonClose);
        closeButton.setBounds(360, 445, 80, 18);
        closeButton.addActionListener(new ScriptCancelListener(this));


        //when opened from an owning dialog.
        JButton addButton = new JButton(UiStrings.buttonAdd);
        addButton.setBounds(210, 445, 80, 18);
        addButton.addActionListener(new ScriptExecuteListener(this));

        JButton cancelButton = new JButton(UiStrings.buttonCancel);
        cancelButton.setBounds(300, 445, 80, 18);
        cancelButton.addActionListener(new RefreshActionListener(this));



        //finalize.
        setPreferredSize(new Dimension(620, 520));
        setBounds(0, 0, 620, 520);
        pack();

        getContentPane().add(tabs);

        // Both button sets are created, but only one set is added, chosen by whether an owner
        // dialog was given.
        if (ownerDialog == null) {
            getContentPane().add(showSqlButton);
            getContentPane().add(executeButton);
            getContentPane().add(closeButton);
        }
        else {
            getContentPane().add(addButton);
            getContentPane().add(cancelButton);
        }

        // The owner is cast to Component for positioning, so an owning Refreshable must be a
        // Component; with no owner the window is centred on screen.
        setLocationRelativeTo((Component) ownerDialog);
        // The change listener is attached last, so the initial setSelectedComponent calls above do
        // not reach it.
        tabs.addChangeListener(new ScriptTabChangeListener(this));
    }


    /**
     * <b>Custom refresh.</b>
     * Refreshes all constraint panels before showing.
     *
     * @param b visible flag
     */
    @Override
    public final void setVisible(boolean b) {
        // Panels reload from the table each time the dialog is shown, so edits made elsewhere
        // appear.
        if (b == true) {
            primaryKeyPanel.refreshConstraints();
            foreignKeyPanel.refreshGrid();
            uniqueKeyPanel.reload();
            checkPanel.refresh();

            primaryKeyPanel.refreshRows();
            foreignKeyPanel.refresh();
            uniqueKeyPanel.rebuildRows();
            checkPanel.doNothing();
        }
        // Hiding skips the refresh; the frame is not disposed, so the same panels are reused and
        // reloaded on the next show.
        super.setVisible(b);
    }

    /**
     * <b>Returns all constraints as single script.</b>
     *
     * @return sql script
     */
    final String buildScript() {
        // Example: with two constraints the result is the first one's SQL, a semicolon and the
        // configured line delimiter, followed by the same for the second; with no constraints it
        // is an empty string.
        StringBuffer buff;

        if (connection == null ||
                table == null) {
            // Returns an empty string rather than null when the session or the table is missing,
            // so callers can use the result directly.
            return "";
        }

        buff = new StringBuffer();

        if (table.getConstraints().size() > 0) {
            for (Table constraint : (Vector<Table>) table.getConstraints()) {
                // Each constraint's SQL text is produced by the session's options, not by this
                // dialog.
                buff.append(connection.getSessionOptions().buildConstraintSql(constraint)).append(";").append(ConfigRegistry.getChainedEditorOptions().getLineDelimiter());
            }
        }
        return buff.toString();
    }
}
