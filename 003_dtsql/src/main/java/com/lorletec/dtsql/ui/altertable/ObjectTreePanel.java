/*
 * Shows an object's catalog, schema and table name as rows of a TablePanel inside a split pane and
 * writes the edited values back to the DbObject. buildLayout adds a catalog row and a schema row
 * only for non-blank values and adds a table row in every case, linking the catalog field to the
 * schema field as its parent. collectSelection reads the rows back by their Setting names, turns
 * blank catalog and schema into null and rejects an empty table name with an error. Only then does
 * it update the object, returning whether it did.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.ui.grid.form.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Panel with the catalog, schema and name fields of a table.
 */
public final class ObjectTreePanel extends JPanel {
    private DatabaseSession context = null;
    private DbObject objectInfo = null;
    /**
     * Row index to row map; each row holds a label FormField at key 0 and a value FormField at key
     * 1, and collectSelection reads key 1.
     */
    private HashMap nodes = new HashMap();
    /**
     * Table property rows in the same row-map shape as nodes.
     */
    private HashMap properties = null;

    static {
        new Dimension(1, 10);
    }

    public ObjectTreePanel(DatabaseSession context, DbObject objectInfo) {
        super();
        this.context = context;
        this.objectInfo = objectInfo;
        buildLayout();
    }
    

    private void buildLayout() {
        JPanel panel = new JPanel(new BorderLayout());
        FormField it = null;
        JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        // The row labelled Catalog shows getSchema(), and collectSelection writes it back through
        // setSchema, so the pairing is kept both ways.
        if (objectInfo.getSchema() != null && objectInfo.getSchema().trim().length() > 0) {
            // Build a catalog definition
            HashMap line = new HashMap();
            // Using nodes.size() as the key numbers rows 0, 1, 2 in insertion order; with only a
            // table the single row is key 0, which the index loop in collectSelection relies on.
            nodes.put(nodes.size(), line);
            FormField label = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
            FormField it2 = new FormField(0, new Setting("Catalog", null, objectInfo.getSchema()), false, null);
            // Catalog and schema values are shown read-only.
            it2.setEnabledFlag(false);
            line.put(0, label);
            line.put(1, it2);

            // Kept so the schema row, if any, can be linked to it.
            it = it2;
            it.setConnection(context);
        }

        if (objectInfo.getCatalog() != null && objectInfo.getCatalog().trim().length() > 0) {
            // Build a schema node
            HashMap line = new HashMap();
            nodes.put(nodes.size(), line);
            FormField label = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
            FormField it2 = new FormField(0, new Setting("Schema", null, objectInfo.getCatalog()), false, null);
            it2.setEnabledFlag(false);
            line.put(0, label);
            line.put(1, it2);

            // Link to the previous
            if (it != null) {
                // The schema field becomes the parent of the catalog field; without a catalog row
                // nothing is linked.
                it.setParent(it2);
            }

            it2.setConnection(context);
        }

            // The table row is added in every case, so collectSelection always meets a Table
            // entry.
            HashMap line = new HashMap();
            nodes.put(nodes.size(), line);
            FormField it2;
            it2 = new FormField(0, new Setting("Table", null, "Table"), false, null);
            FormField it3 =
                new FormField(3, new Setting("Table", null, objectInfo.getName2()), false, null);
            // Only the table name can be edited, and only when supports(5) on the session options
            // is true.
            it3.setEnabledFlag(context.getSessionOptions().supports(5));
            line.put(0, it2);
            line.put(1, it3);

        // Show the nodes in a table
        TablePanel nodesTable = new TablePanel(nodes, FormField.HEADERS);
        nodesTable.setOpaque(true);
        panel.add(nodesTable, BorderLayout.CENTER);
        pane.setTopComponent(panel);

        if (context != null && context.getSessionOptions() != null) {
            properties = context.getSessionOptions().getTableProperties(context.getConnection());
        }
        
        // Table properties are not shown
        properties = null;
            
        if (properties != null) {
            // Link table options to the object
            it3.setTableData(properties);

            // Add a properties table
            TablePanel propertiesTable = new TablePanel(properties, FormField.HEADERS);

            for (int i = 0; i < properties.size(); i++) {
                if (properties.get(i) != null && ((HashMap)properties.get(i)).get(1) != null &&
                    ((FormField)((HashMap)properties.get(i)).get(1)).getTableData() != null) {
                    ((FormField)((HashMap)properties.get(i)).get(1)).setOwner(propertiesTable);
                }
            }
            
            JPanel propertiesPanel = new JPanel();
            propertiesPanel.setLayout(new BoxLayout(propertiesPanel,BoxLayout.Y_AXIS));
            JPanel pnl2 = new JPanel();
            pnl2.setLayout(new BoxLayout(pnl2,BoxLayout.X_AXIS));
            pnl2.add(new JLabel("Proerpties : "));
            pnl2.add(Box.createHorizontalGlue());
            propertiesPanel.add(pnl2);
        
            propertiesTable.setOpaque(true);
            propertiesPanel.add(propertiesTable);
            pane.setDividerSize(5);
            pane.setBottomComponent(propertiesPanel);
            pane.setDividerLocation(160);
        }
        else {
            // With no properties table the divider sits at 400 pixels, giving the node table the
            // top pane.
            pane.setDividerLocation(400);
        }

        setLayout(new BorderLayout());
        add(pane, BorderLayout.CENTER);
    }

    /**
     * Returns true once the values are stored in the object, false after showing an error.
     */
    public final boolean collectSelection() {
        String catalog = null;
        String schema = null;
        String table = null;

        // Loop till nodes and populate the actions
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) != null && ((HashMap)nodes.get(i)).get(1) != null &&
                ((FormField)((HashMap)nodes.get(i)).get(1)).getDefinition() != null) {
                if ("Catalog".equals(((FormField)((HashMap)nodes.get(i)).get(1)).getDefinition().getName())) {
                  catalog = ((FormField)((HashMap)nodes.get(i)).get(1)).getText2();
                }
                else if ("Schema".equals(((FormField)((HashMap)nodes.get(i)).get(1)).getDefinition().getName())) {
                    schema = ((FormField)((HashMap)nodes.get(i)).get(1)).getText2();
                }
                else if ("Table".equals(((FormField)((HashMap)nodes.get(i)).get(1)).getDefinition().getName())) {
                    table = ((FormField)((HashMap)nodes.get(i)).get(1)).getText2();

                    // Get properties from the configuration data
                    if (((FormField)((HashMap)nodes.get(i)).get(1)).getTableData() != null &&
                        ((FormField)((HashMap)nodes.get(i)).get(1)).getTableData().size() > 0) {
                        for (int j = 0; j < ((FormField)((HashMap)nodes.get(i)).get(1)).getTableData().size(); j++) {
                            HashMap line = (HashMap)((FormField)((HashMap)nodes.get(i)).get(1)).getTableData().get(j);

                            if (line != null && line.get(1) != null && ((FormField)(line.get(1))).getDefinition() != null) {
                                objectInfo.getProperties().put(
                                    ((FormField)(line.get(1))).getDefinition().getName(),
                                    ((FormField)(line.get(1))).getText2());
                            }
                        }
                    }
                }
            }
        }

        // Blank catalog and schema become null, so an absent or blank value is stored the same
        // way.
        if (catalog != null && catalog.trim().length() == 0) {
            catalog = null;
        }

        if (schema != null && schema.trim().length() == 0) {
            schema = null;
        }

        // An empty table name aborts with an error before the object is changed, and the method
        // returns false.
        if (table.length() == 0) {
            Dialogs.showError(UiStrings.textInfoEnterTable);
            return false;
        }

        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                HashMap line = (HashMap)properties.get(i);

                if (line != null && line.get(1) != null && ((FormField)(line.get(1))).getDefinition() != null) {
                    objectInfo.getProperties().put(
                        ((FormField)(line.get(1))).getDefinition().getName(),
                        ((FormField)(line.get(1))).getText2());
                }
            }
        }
        
        // Only after all checks pass are the values written back, catalog through setSchema and
        // schema through setCatalog, matching how buildLayout read them.
        objectInfo.setSchema(catalog);
        objectInfo.setCatalog(schema);
        objectInfo.setName(table);

        return true;
    }
}
