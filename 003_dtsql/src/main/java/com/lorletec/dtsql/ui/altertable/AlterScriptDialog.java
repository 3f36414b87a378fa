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
    /**
     * Every panel below is created in buildLayout; the "optional" note only applies to whether a
     * tab is added.
     */
    ForeignKeyEditorPanel foreignKeyPanel = null;
    ConstraintEditorPanel uniqueKeyPanel = null;
    CheckConstraintPanel checkPanel = null;
    SqlEditorPanel sqlPanel = new SqlEditorPanel();

    //basic data.
    Table2 statement = null;
    DatabaseSession table = null;	//for constraint composers.

    /**
     * Panel whose changes the Show SQL and Execute buttons apply; it starts as the primary key
     * panel.
     */
    Component currentPanel = null;
    /**
     * Non-null only with the second constructor; it switches the dialog into add-and-return mode.
     */
    Refreshable ownerDialog = null;

    //tab to select when opened.
    private String initialTab = null;

    public AlterScriptDialog(DatabaseSession table, String catalog, String schema, String name, String initialTab) {
        this.table = table;
        this.initialTab = initialTab;

        statement = new Table2();
        // Catalog goes into setSchema and schema into setCatalog; ScriptApplyListener reads
        // getSchema back as the catalog argument.
        statement.setSchema(catalog);
        statement.setCatalog(schema);
        statement.setName(name);
        Vector columns = null;
        // The statement's column list is filled only when fetchColumns returns non-null.
        if ((columns = MetadataQueries.fetchColumns(table, statement)) != null) {
            statement.getColumns().addAll(columns);
        }
        buildLayout();
    }

    public AlterScriptDialog(DatabaseSession table, Table2 table2, Refreshable owner, String title) {
        this.table = table;
        this.statement = table2;
        ownerDialog = owner;
        initialTab = null;

        buildLayout();
    }

    private void buildLayout() {
        //main panels.
        setTitle(UiStrings.constraintCreate);
        setIconImage(Resources.frameIcon.getImage());
        getContentPane().setLayout(null);

        //initialization.
        primaryKeyPanel = new OrderPanel(table, statement);
        foreignKeyPanel = new ForeignKeyEditorPanel(table, statement);
        uniqueKeyPanel = new ConstraintEditorPanel(table, statement);
        checkPanel = new CheckConstraintPanel(table, statement);

        currentPanel = primaryKeyPanel;

        // The primary key tab is offered when there is no owning dialog, or when the statement has
        // a parent.
        if (ownerDialog == null || statement.getParent() != null) {
            // Assumes getSessionOptions is non-null; a null session here throws
            // NullPointerException.
            if (table.getSessionOptions().isAlterSupported(1)) {
                tabs.add(UiStrings.labelPrimaryKey, primaryKeyPanel);
            }
        }
        if (table.getSessionOptions().isAlterSupported(2)) {
            tabs.add(UiStrings.labelForeignKey, foreignKeyPanel);
        }
        if (table.getSessionOptions().isUniqueSupported()) {
            tabs.add(UiStrings.labelUnique, uniqueKeyPanel);
        }
        if (table.getSessionOptions().isCheckSupported()) {
            tabs.add(UiStrings.labelCheck, checkPanel);
        }
        // The SQL tab appears only when standalone; in owned mode the edits go back to the owner.
        if (ownerDialog == null) {
            tabs.add(UiStrings.labelSql, sqlPanel);
        }

        //auto-select open menu item.
        if (initialTab != null) {
            // setSelectedComponent throws IllegalArgumentException if the requested panel's tab
            // was not added because it is unsupported.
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
        // Add and Cancel overlap the Show SQL, Execute and Close buttons; only one set is added
        // below.
        addButton.setBounds(210, 445, 80, 18);
        addButton.addActionListener(new ScriptExecuteListener(this));

        JButton cancelButton = new JButton(UiStrings.buttonCancel);
        cancelButton.setBounds(300, 445, 80, 18);
        cancelButton.addActionListener(new RefreshActionListener(this));



        //finalize.
        setPreferredSize(new Dimension(620, 520));
        setBounds(0, 0, 620, 520);
        pack();

        // Added after pack, so the content does not affect the packed size; the preferred size
        // sets it.
        getContentPane().add(tabs);

        if (ownerDialog == null) {
            getContentPane().add(showSqlButton);
            getContentPane().add(executeButton);
            getContentPane().add(closeButton);
        }
        else {
            getContentPane().add(addButton);
            getContentPane().add(cancelButton);
        }

        // With a null owner the dialog is centred on the screen.
        setLocationRelativeTo((Component) ownerDialog);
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
        // Panels reload from the statement each time the dialog is shown, so edits made elsewhere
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
        super.setVisible(b);
    }

    /**
     * <b>Returns all constraints as single script.</b>
     *
     * @return sql script
     */
    final String buildScript() {
        StringBuffer buff;

        if (table == null ||
                statement == null) {
            return "";
        }

        buff = new StringBuffer();

        if (statement.getConstraints().size() > 0) {
            // Each constraint becomes its own statement ending in ";" and the editor's line
            // delimiter; with no constraints the result is "".
            for (Table constraint : (Vector<Table>) statement.getConstraints()) {
                buff.append(table.getSessionOptions().buildConstraintSql(constraint)).append(";").append(ConfigRegistry.getChainedEditorOptions().getLineDelimiter());
            }
        }
        return buff.toString();
    }
}
