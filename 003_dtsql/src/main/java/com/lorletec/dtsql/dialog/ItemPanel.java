/*
 * Builds a fixed-position form for a new view: a catalog combo, a schema combo filled for the
 * selected catalog, a view name and a query editor. The constructor fills the catalog list once
 * from ConfigReader metadata, and each catalog action reloads the schemas through refreshTypes.
 * Both apply and cancel first require a non-blank name and query, then turn the form into a
 * ViewDefinition whose text the session options generate. apply executes that text on the
 * connection, while cancel opens it in the shared SQL input frame.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.session.model.ViewDefinition;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Form for entering a view definition
 */
public final class ItemPanel extends SqlPanel {

    private JLabel itemLabel = new JLabel(UiStrings.labelCatalog + " : ");
    private JComboBox itemCombo = new JComboBox();
    private JLabel typeLabel = new JLabel(UiStrings.labelSchema + " : ");
    private JComboBox typeCombo = new JComboBox();
    private JTextField nameField = new JTextField();
    private SqlEditor descriptionArea = new SqlEditor(true);

    public ItemPanel(DatabaseSession session, String title, String description) {
        super(session, title, description, null);

        // Without a session the catalog combo stays empty and enabled; with one, a null or empty
        // catalog list disables both the catalog label and its combo.
        if (session != null) {
            Vector v = ConfigReader.getCatalogs(session.getDbInfo());
            itemCombo.removeAllItems();
            if (v != null && v.size()>0) {
                for (int i=0; i<v.size(); i++) {
                    itemCombo.addItem(v.get(i));
                }
                itemLabel.setEnabled(true);
                itemCombo.setEnabled(true);
            } else {
                itemLabel.setEnabled(false);
                itemCombo.setEnabled(false);
            }
        }

        // Null layout: every component is placed by absolute bounds, so moving a row means
        // shifting the rows below it and the 390x230 size set at the end.
        this.setLayout(null);
        this.itemLabel.setBounds(10,15,80,20);
        this.itemCombo.setBounds(75,15,300,20);
        // The listener is attached before the preselection and the explicit refreshTypes call
        // below, so the schema combo is filled for the initial catalog whether or not an action
        // event fires.
        this.itemCombo.addActionListener(new CatalogChangeListener(this));
        if (getTitle()!=null) this.itemCombo.setSelectedItem(getTitle());

        this.refreshTypes();

        this.typeLabel.setBounds(10,45,80,20);
        this.typeCombo.setBounds(75,45,300,20);
        // This runs after refreshTypes has filled the schema combo, so getSql() can only select a
        // schema already listed for the chosen catalog.
        if (getSql()!=null) this.typeCombo.setSelectedItem(getSql());

        JLabel nameLabel = new JLabel(UiStrings.labelView+" : ");
        nameLabel.setBounds(10,75,80,20);
        this.nameField.setBounds(75,75,300,20);

        JLabel descLabel = new JLabel(UiStrings.labelQuery+" : ");
        descLabel.setBounds(10,105,80,20);
        this.descriptionArea.getScrollPane().setBounds(75,105,300,100);

        this.add(this.itemLabel);
        this.add(this.itemCombo);
        this.add(this.typeLabel);
        this.add(this.typeCombo);
        this.add(nameLabel);
        this.add(this.nameField);
        this.add(descLabel);
        this.add(this.descriptionArea.getScrollPane());

        this.setPreferredSize(new Dimension(390,230));
        this.setBounds(0,0,390,230);
    }

    @Override
    public final void apply() {
        // Nothing runs until both the view name and the query are non-blank; validateInput shows
        // the warning itself.
        if (validateInput()) {
            String sql = buildRequestText();

            // If the connection has no session options, buildRequestText returns an empty string
            // and that empty string is what gets passed here.
            ConfigReader.executeSql(getConnection(), sql, this.getTitle(), null, true, false, false, false, 500);
        }
    }

    @Override
    public final void cancel() {
        if (validateInput()) {
            // Instead of executing, this hands the same generated text and title to the shared SQL
            // input frame instance.
            SqlInputFrame.getInstance().open(this.getConnection(), buildRequestText(), this.getTitle(), 500);
        }
    }

    private String buildRequestText() {
        String sql = "";
        if (this.getConnection() != null && this.getConnection().getSessionOptions() != null) {
            String item = SqlUtils.selectedText(this.itemCombo); // Catalog
            String type = SqlUtils.selectedText(this.typeCombo); // schema
            ViewDefinition table = new ViewDefinition();
            table.setCatalog(item);
            table.setSchema(type);
            // The name is trimmed, but the query goes into the definition exactly as typed.
            table.setName(this.nameField.getText().trim());
            table.setQuery(this.descriptionArea.getText());
            table.setEnabled(false);
            return this.getConnection().getSessionOptions().createViewSql(table);
        }
        return sql;
    }

    /**
     * Only blankness is checked, e.g. a name of three spaces fails; catalog and schema may be left
     * unselected.
     */
    private boolean validateInput() {
        if (this.nameField.getText().trim().length() == 0) {
            Dialogs.showWarning(UiStrings.textInfoEnterView);
            return false;
        }
        if (this.descriptionArea.getText().trim().length() == 0) {
            Dialogs.showWarning(UiStrings.textInfoEnterViewQuery);
            return false;
        }
        return true;
    }

    /**
     * Package-private so CatalogChangeListener can call it; with no connection or no database info
     * the schema combo is left untouched.
     */
    final void refreshTypes() {
        if (this.getConnection() == null
                || this.getConnection().getDbInfo() == null) return;

            String item = SqlUtils.selectedText(this.itemCombo); // Catalog

            this.typeCombo.removeAllItems();
            Vector v;
            // With no selected catalog, e.g. an empty catalog combo, schemas come from the
            // database info root; otherwise they come from that catalog's node.
            if (item==null) {
                v = ConfigReader.getSchemas(this.getConnection().getDbInfo());
            } else {
                DbTreeNode info = ConfigReader.findCatalogNode(this.getConnection().getDbInfo(), item);
                v = ConfigReader.getSchemas(info);
            }
            if (v.size()>0) {
                for (int i=0; i<v.size(); i++) {
                    this.typeCombo.addItem(v.get(i));
                }
                this.typeLabel.setEnabled(true);
                this.typeCombo.setEnabled(true);
            } else {
                this.typeLabel.setEnabled(false);
                this.typeCombo.setEnabled(false);
            }
    }
}
