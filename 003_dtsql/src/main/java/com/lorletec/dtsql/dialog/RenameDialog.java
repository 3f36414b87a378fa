/*
 * A small fixed-layout window that asks for a catalog name on a named connection and hands a
 * generated creation statement to the shared SQL input frame. The constructor lays out the labels,
 * a text field and two buttons wired to InvokeListener and RenameCancelListener. apply does the
 * lookup work: it finds the connection node, rejects a blank name, obtains the session from the
 * node, builds SQL through the session options, and opens SqlInputFrame with this dialog as the
 * last argument.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class RenameDialog extends JFrame
{
    /**
     * Used both as the visible connection label text and as the key passed to
     * ConfigReader.findConnectionNode in apply.
     */
    private String connectionName = null;
    private JTextField nameField = new JTextField();


    public RenameDialog(String connectionName)
    {
        this.connectionName = connectionName;

        JLabel connectionAttrLabel = null;
        JLabel connectionNameLabel = null;
        JLabel dbNameAttrLabel = null;
        JButton invokeButton = null;
        JButton resetButton = null;

        // Null layout: every component is placed by the absolute setBounds calls below, so
        // resizing or moving one means editing those coordinates by hand.
        setLayout(null);
        setTitle(UiStrings.catalogCreate);
        setIconImage(Resources.appIcon.getImage());

        connectionAttrLabel = new JLabel(UiStrings.labelConnection + " : ");
        connectionAttrLabel.setBounds(20, 20, 100, 20);

        connectionNameLabel = new JLabel(UiStrings.labelConnection + " : ");
        connectionNameLabel.setBounds(95, 20, 170, 20);
        // The label's initial text is replaced by the connection name, which then fills the value
        // column that starts at x=95.
        connectionNameLabel.setText(this.connectionName);

        dbNameAttrLabel = new JLabel(UiStrings.labelCatalog + " : ");
        dbNameAttrLabel.setBounds(20, 55, 100, 20);

        nameField.setBounds(95, 55, 170, 20);

        invokeButton = new JButton(UiStrings.buttonNext);
        invokeButton.setBounds(50, 95, 75, 20);
        invokeButton.addActionListener(new InvokeListener(this));

        resetButton = new JButton(UiStrings.buttonCancel);
        resetButton.setBounds(145, 95, 75, 20);
        resetButton.addActionListener(new RenameCancelListener(this));

        add(connectionAttrLabel);
        add(connectionNameLabel);
        add(dbNameAttrLabel);
        add(nameField);
        add(invokeButton);
        add(resetButton);

        setPreferredSize(new Dimension(300, 165));
        pack();
        // The frame is not yet showing at this point, so Swing centres it on the screen.
        setLocationRelativeTo(this);
    }
    
    /**
     * Surrounding whitespace is trimmed first, so "  sales " becomes "sales". A blank name stops
     * with an info message. A missing node, node info or session stops with a
     * connection-unavailable message that includes the connection name.
     */
    public final void apply()
    {
        DbTreeNode rootNode;
        String catalogName;
        DatabaseSession dbOptions = null;

        rootNode = ConfigReader.findConnectionNode(connectionName);
        if ((catalogName = nameField.getText().trim()).length() == 0)
        {
            Dialogs.showInfo(UiStrings.textInfoEnterCatalog);
            return;
        }

        if (rootNode != null && rootNode.getInfo() != null)
            dbOptions = ((Relation)rootNode.getInfo()).getSource();
            
        if (dbOptions == null)
        {
            Dialogs.showInfo(MessageFormatter.format(
                    UiStrings.connectionNotAvailable, connectionName));
     
            return;
        }
        
        // Stays empty when the session has no options, so the input frame then opens with no
        // statement text.
        String createSql = "";
        if (dbOptions.getSessionOptions() != null)
            if (dbOptions.getSessionOptions() != null)
            {
                // The catalog name is wrapped in an ObjectList because createSequenceSql takes
                // that model object rather than a plain string.
                ObjectList catalog = new ObjectList();
                catalog.setCatalog(catalogName);
                createSql = dbOptions.getSessionOptions().createSequenceSql(catalog);
            }
        
        // This dialog is passed to the input frame but is not closed or hidden here.
        SqlInputFrame.getInstance().openFrom(dbOptions, createSql, catalogName, 100, this);
    }
}
