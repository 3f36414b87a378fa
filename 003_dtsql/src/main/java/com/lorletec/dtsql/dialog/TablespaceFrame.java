/*
 * Window for composing a tablespace creation statement. The constructor builds a one-row name grid
 * and, when the session options return one, a second grid of property rows. Both grids are
 * HashMaps keyed by row index whose column 1 holds an editable FormField. The button listeners
 * call checkInput, then buildSql, and close on success or cancel. buildSql reads the name row and
 * every property row into a DbObject and asks the session options for the SQL. The frame makes
 * itself visible at the end of the constructor.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class TablespaceFrame extends JFrame
{
    /**
     * Package-visible so the listeners can hand it to executeStatement and SqlInputFrame; when
     * null, no property grid is built.
     */
    DatabaseSession connection = null;
    /**
     * Name-grid rows keyed by Integer 0..n-1. Each row maps column 0 and column 1 to FormFields,
     * and only column 1 is read back.
     */
    private HashMap rows = new HashMap();
    /**
     * Property rows in the same shape as rows; null when the session or its options are absent or
     * nothing is returned, which leaves out the lower grid.
     */
    private HashMap properties = null;

    static
    {
        new Dimension(1, 10);
    }


    public TablespaceFrame(DatabaseSession connection)
    {
        TablePanel table;
        JPanel generalTablePanel;
        JSplitPane panel;
        JButton basicButton;

        setTitle(UiStrings.tablespaceCreate);
        setIconImage(Resources.appIcon.getImage());

        this.connection = connection;

        generalTablePanel = new JPanel(new BorderLayout());
        panel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        HashMap generalTableRow = new HashMap();
        // Keyed by the current size, so this first row gets key 0, matching the 0..size-1 loops in
        // buildSql and checkInput.
        rows.put(rows.size(), generalTableRow);

        generalTableRow.put(0, new FormField(0, new Setting("Tablespace", null, "Tablespace"), false, null));
        // This column 1 field carries the definition name "Tablespace" that buildSql and
        // checkInput search for; its text is the tablespace name.
        generalTableRow.put(1, new FormField(3, new Setting("Tablespace", null, ""), false, null));

        table = new TablePanel(rows, FormField.HEADERS);
        table.setOpaque(true);
        generalTablePanel.add(table, BorderLayout.CENTER);
        panel.setTopComponent(generalTablePanel);

        if (connection != null && connection.getSessionOptions() != null)
            properties = connection.getSessionOptions().getImportedKeys(connection.getConnection());

        if (properties != null)
        {
            TablePanel propertiesTable = new TablePanel(properties, FormField.HEADERS);
            // Only property rows whose column 1 field has table data get the property grid set as
            // their owner; other rows are left untouched.
            for (int i = 0; i < properties.size(); i++)
                if (properties.get(i) != null && ((HashMap)properties.get(i)).get(1) != null && ((FormField)((HashMap)properties.get(i)).get(1)).getTableData() != null)
                    ((FormField)((HashMap)properties.get(i)).get(1)).setOwner(propertiesTable);

            JPanel propertiesPanel = new JPanel();
            propertiesPanel.setLayout(new BoxLayout(propertiesPanel, BoxLayout.Y_AXIS));

            JPanel ppb = new JPanel();
            ppb.setLayout(new BoxLayout(ppb, BoxLayout.X_AXIS));
            ppb.add(new JLabel("Proerpties : "));
            ppb.add(Box.createHorizontalGlue());
            propertiesPanel.add(ppb);

            propertiesTable.setOpaque(true);
            propertiesPanel.add(propertiesTable);

            panel.setDividerSize(5);
            panel.setBottomComponent(propertiesPanel);
            // With properties, the divider sits at 80 pixels, leaving the single name row a small
            // top area; without them, it sits at 400 so the name grid fills the window.
            panel.setDividerLocation(80);
        }
        else
            panel.setDividerLocation(400);

        new JPanel(null);

        basicButton = new JButton(UiStrings.buttonShowSql);
        basicButton.setBounds(5, 5, 80, 20);
        basicButton.addActionListener(new RunListener(this));

        JButton executeButton = new JButton("Execute");
        executeButton.setBounds(95, 5, 80, 20);
        executeButton.addActionListener(new ExecuteAndCloseListener(this));

        JButton cancelButton = new JButton("Cancel");
        cancelButton.setBounds(185, 5, 80, 20);
        cancelButton.addActionListener(new TablespaceCancelListener(this));

        // Null layout, so the three buttons rely on their setBounds x positions 5, 95 and 185
        // within this 280×30 strip.
        JPanel pp = new JPanel(null);
        pp.setPreferredSize(new Dimension(280, 30));
        pp.add(basicButton);
        pp.add(executeButton);
        pp.add(cancelButton);

        JPanel ppp = new JPanel();
        ppp.setLayout(new BoxLayout(ppp, BoxLayout.X_AXIS));
        // Glue on the left pushes the button strip to the right edge of the south area.
        ppp.add(Box.createHorizontalGlue());
        ppp.add(pp);

        this.getContentPane().add(panel, BorderLayout.CENTER);
        this.getContentPane().add(ppp, BorderLayout.SOUTH);

        setPreferredSize(new Dimension(600, 400));
        pack();
        // The frame is not yet showing here, so it is centred on the screen.
        setLocationRelativeTo(this);
        setVisible(true);
    }

    /**
     * Returns "" when the name is missing or blank. Otherwise it puts every property row's
     * definition name and text into the DbObject's properties, sets the name and returns
     * createSchemaSql's result. If several rows carry the "Tablespace" definition, the last one
     * wins.
     */
    final String buildSql()
    {
        if (rows == null)
            return "";

        String name = null;
        DbObject node = new DbObject();
        for (int i = 0; i < rows.size(); i++)
        {
            if (rows.get(i) != null && ((HashMap)rows.get(i)).get(1) != null && ((FormField)((HashMap)rows.get(i)).get(1)).getDefinition() != null && "Tablespace".equals(((FormField)((HashMap)rows.get(i)).get(1)).getDefinition().getName()))
                name = ((FormField)((HashMap)rows.get(i)).get(1)).getText2();
        }

        // A whitespace-only name is treated like no name, so "   " makes this method return "".
        if (name != null && name.trim().length() == 0) name = null;
        if (name == null)
            return "";

        if (properties != null)
        {
            for (int i = 0; i < properties.size(); i ++)
            {
                HashMap property;

                property = (HashMap)properties.get(i);
                // Property rows with no column 1 field or no definition are skipped, while a null
                // text is still stored under the definition name.
                if (property != null && property.get(1) != null && ((FormField)property.get(1)).getDefinition() != null)
                    node.getProperties().put(((FormField)property.get(1)).getDefinition().getName(), ((FormField)property.get(1)).getText2());
            }
        }

        node.setName(name);
        node.setSize(1501);
        return connection.getSessionOptions().createSchemaSql(node);
    }

    /**
     * Repeats buildSql's name search and shows a warning when the name is absent or blank. Returns
     * true only for a non-blank name; the listeners call it before buildSql.
     */
    final boolean checkInput()
    {
        String name = null;
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i) != null && ((HashMap)rows.get(i)).get(1) != null && ((FormField)((HashMap)rows.get(i)).get(1)).getDefinition() != null && "Tablespace".equals(((FormField)((HashMap)rows.get(i)).get(1)).getDefinition().getName()))
                name = ((FormField)((HashMap)rows.get(i)).get(1)).getText2();

        if (name != null && name.trim().length() == 0) name = null;
        if (name == null)
        {
            Dialogs.showWarning(UiStrings.textInfoEnterTablespace);
            return false;
        }

        return true;
    }

    /**
     * Hides and then disposes the window. Both the successful Execute path and Cancel end here, so
     * the frame cannot be reopened afterwards.
     */
    final void close()
    {
        setVisible(false);
        dispose();
    }
}
