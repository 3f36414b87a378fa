/*
 * Tabbed window for creating a trigger, with a TriggerPanel form tab, a raw SQL tab, and Show SQL,
 * Execute and Close buttons. Both constructors prepare the Table2 model and then call buildUi,
 * which wires package-private listeners that read this frame's fields directly. The tab change
 * listener saves the form when it is left and regenerates the SQL via buildSql when the SQL tab is
 * entered; currentTab must therefore always hold the tab shown last.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * @see TriggerPanel
 */
public final class TriggerEditorFrame extends JFrame
{
    JTabbedPane tabs = new JTabbedPane();
    TriggerPanel triggerPanel = null;
    /**
     * Second tab. Its text is replaced by buildSql each time the tab is entered, and
     * ExecuteTriggerListener runs that text instead of buildSql while this tab is selected.
     */
    SqlEditorPanel sqlPanel = new SqlEditorPanel();
    /**
     * Model edited through the form: its catalog, schema and name come from the form rows, and
     * TriggerPanel.save puts the built Trigger into its trigger list.
     */
    Table2 trigger = null;
    DatabaseSession connection = null;
    /**
     * Tab shown before the latest change; TriggerTabChangeListener uses it to decide whether to save.
     */
    Component currentTab = null;


    /**
     * The lookups run in this order because each depends on the previous result: the schema list
     * uses the resolved catalog, and the relation list uses both catalog and schema.
     */
    public TriggerEditorFrame(DatabaseSession connection, String catalog, String schema, String table)
    {
        Vector elements;

        this.connection = connection;

        // A catalog, schema or table that is not passed is taken from the first entry the connection lists,
        // whenever that list is non-empty.
        if (catalog == null && (elements = ConfigReader.listCatalogs(connection.getDbInfo())) != null && elements.size() > 0)
            catalog = (String)elements.get(0);

        if (schema == null && (elements = ConfigReader.listSchemas(connection, catalog)).size() > 0)
            schema = (String)elements.get(0);

        if (table == null && (elements = MetadataQueries.listRelationsNamed(connection, catalog, schema)) != null && elements.size() > 0)
            table = (String)elements.get(0);

        trigger = new Table2();
        trigger.setExisting(false);
        trigger.setCatalog(catalog);
        trigger.setSchema(schema);
        trigger.setName(table);

        buildUi();
    }

    /**
     * Stores the result of copy6 rather than the passed object and marks it not existing; with a
     * null argument the field stays null.
     */
    public TriggerEditorFrame(DatabaseSession connection, Table2 trigger)
    {
        this.connection = connection;

        if (trigger != null)
        {
            this.trigger = trigger.copy6();
            this.trigger.setExisting(false);
        }

        buildUi();
    }

    /**
     * Lays out the null-layout content with the tabs at 600×430 and a row of buttons at y=445.
     * currentTab starts as the form panel, so the first switch to the SQL tab triggers a save.
     * fillTrigger then copies the form's catalog, schema and table rows into the model.
     */
    private void buildUi()
    {
        setTitle(UiStrings.triggerCreate);
        setIconImage(Resources.appIcon.getImage());

        getContentPane().setLayout(null);
        triggerPanel = new TriggerPanel(connection, trigger);
        currentTab = triggerPanel;

        tabs.add("Trigger", triggerPanel);
        tabs.add("SQL", sqlPanel);
        tabs.setBounds(0, 0, 600, 430);

        JButton sqlButton, executeButton, closeButton;
        sqlButton = new JButton(UiStrings.buttonShowSql);
        sqlButton.setBounds(180, 445, 80, 18);
        sqlButton.addActionListener(new SqlTabListener(this));
        executeButton = new JButton(UiStrings.buttonExecute);
        executeButton.setBounds(270, 445, 80, 18);
        executeButton.addActionListener(new ExecuteTriggerListener(this));
        closeButton = new JButton(UiStrings.buttonClose);
        closeButton.setBounds(360, 445, 80, 18);
        closeButton.addActionListener(new CloseTriggerListener(this));

        setPreferredSize(new Dimension(620, 520));
        setBounds(0, 0, 620, 520);
        pack();
        getContentPane().add(tabs);
        getContentPane().add(sqlButton);
        getContentPane().add(executeButton);
        getContentPane().add(closeButton);
        // A null reference centres the window on the screen.
        setLocationRelativeTo(null);

        // Registered after both tabs are added, so the selection change caused by adding the first
        // tab does not run a save during construction.
        tabs.addChangeListener(new TriggerTabChangeListener(this));

        triggerPanel.fillTrigger();
    }

    /**
     * Uses only the first entry of the trigger list. Returns "" when save has not added one, for
     * example because the Trigger row was blank.
     */
    final String buildSql()
    {
        String sql = "";

        if (trigger.getTriggers().size() > 0 && trigger.getTriggers().get(0) != null)
            sql = connection.getSessionOptions().createProcedureSql(
                    (Trigger)trigger.getTriggers().get(0));

        return sql;
    }
}
