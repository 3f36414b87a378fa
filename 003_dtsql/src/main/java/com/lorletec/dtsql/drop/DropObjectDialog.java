/*
 * Builds a panel where the user picks a connection, a drop action, a catalog, a schema and an
 * object, then turns that choice into a DROP statement taken from the session's options.
 * Selections cascade from top to bottom. A new connection reloads the allowed actions and the
 * catalogs, a catalog reloads the schemas, and a schema or action reloads the objects, with each
 * step clearing the combos below it. The object combo and the targetItems vector are filled in the
 * same loop, so a combo index picks the matching metadata object. apply runs the statement through
 * ConfigReader.executeSql, while cancel opens it in the SQL input frame instead; both first move
 * the connection's primary catalog to a neighbouring tree node when the target's node is found.
 */
package com.lorletec.dtsql.drop;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public final class DropObjectDialog extends SqlPanel
{

    /**
     * Labels for the seven drop actions; the same literals are added in refreshTypes and compared
     * in buildDropStatement and refreshTargets, so a change to one label must be made in all of
     * them.
     */
    private static String DROP_TYPES[] = {
        "Drop Table", "Drop View", "Drop Index", "Drop Trigger", 
        "Drop Procedure", "Drop Function", "Drop Sequence"
    };
    /**
     * Action label that refreshTargets branches on; it is set from the constructor argument and
     * later by typeChanged, and is not read from typeCombo at that point.
     */
    String selectedType;
    /**
     * Connection names passed to the constructor, read only to fill databaseCombo in buildLayout.
     */
    private Vector objects;
    /**
     * Per-action code, -1 until buildDropStatement matches an action; it is passed on unchanged to
     * executeSql or to the SQL input frame.
     */
    private int dropType;
    private JComboBox databaseCombo;
    JComboBox typeCombo;
    private JLabel ownerLabel;
    private JComboBox ownerCombo;
    private JLabel objectLabel;
    private JComboBox objectCombo;
    private JLabel targetLabel;
    /**
     * Metadata objects behind the entries of targetCombo, kept at the same indices as the combo
     * entries.
     */
    private Vector targetItems;
    private JComboBox targetCombo;
    /**
     * Object chosen by the last buildDropStatement call, or null; apply and cancel use it to
     * locate the object's tree node.
     */
    private DbObject target;

    /**
     * Builds the layout first, then applies the given selections from connection down to object.
     * Each setSelectedItem fires that combo's action listener, which reloads the combos below it,
     * so selecting in another order would overwrite earlier choices. A null argument keeps the
     * default selection, and a name not in the combo's list leaves the selection unchanged.
     */
    public DropObjectDialog(Vector connectionNames, String dropTypeName, String connectionName, String catalog, String schema, String objectName)
    {
        super(null, catalog, schema, null);
        selectedType = "Drop Table";
        objects = null;
        dropType = -1;
        databaseCombo = new JComboBox();
        typeCombo = new JComboBox();
        ownerLabel = new JLabel((new StringBuilder(String.valueOf(UiStrings.labelCatalog))).append(" : ").toString());
        ownerCombo = new JComboBox();
        objectLabel = new JLabel((new StringBuilder(String.valueOf(UiStrings.labelSchema))).append(" : ").toString());
        objectCombo = new JComboBox();
        targetLabel = new JLabel();
        targetItems = new Vector();
        targetCombo = new JComboBox();
        target = null;
        this.objects = connectionNames;
        // Must be set before buildLayout, because refreshTargets reads it while the combos are
        // first filled; with a null name no object list is loaded.
        selectedType = dropTypeName;
        buildLayout();
        if(connectionName != null)
            databaseCombo.setSelectedItem(connectionName);
        if(catalog != null)
            ownerCombo.setSelectedItem(catalog);
        if(schema != null)
            objectCombo.setSelectedItem(schema);
        if(dropTypeName != null)
            typeCombo.setSelectedItem(dropTypeName);
        if(objectName != null)
            targetCombo.setSelectedItem(objectName);
    }

    /**
     * Places every label and combo at fixed pixel positions with no layout manager, one row every
     * 30 pixels starting at y = 15. Several combos are filled before their listener is attached,
     * so filling them does not trigger a reload.
     */
    private void buildLayout()
    {
        int lw = 120;
        int cw = 200;
        setLayout(null);
        JLabel databaseLabel = new JLabel((new StringBuilder(String.valueOf(UiStrings.labelConnection))).append(" : ").toString());
        databaseLabel.setBounds(20, 15, lw, 20);
        databaseCombo.setBounds(90, 15, cw, 20);
        for(int i = 0; i < objects.size(); i++)
            databaseCombo.addItem(objects.elementAt(i));

        databaseCombo.addActionListener(new ReloadListener(this));
        // Fills typeCombo and ownerCombo for the first connection, then cascades through
        // refreshObjectNames and refreshTargets.
        refreshTypes();
        JLabel typeLabel = new JLabel((new StringBuilder(String.valueOf(UiStrings.labelAction))).append(" : ").toString());
        typeLabel.setBounds(20, 45, lw, 20);
        typeCombo.setBounds(90, 45, cw, 20);
        // Adds all seven labels; the refreshTypes call at the end of this method clears them and
        // keeps only the actions the session supports.
        for(int i = 0; i < 7; i++)
            typeCombo.addItem(DROP_TYPES[i]);

        typeCombo.addActionListener(new TypeChangeListener(this));
        ownerLabel.setBounds(20, 75, lw, 20);
        ownerCombo.setBounds(90, 75, cw, 20);
        ownerCombo.addActionListener(new OwnerChangeListener(this));
        // Reloads the schemas now that the owner listener is attached, which again cascades into
        // refreshTargets.
        refreshObjectNames();
        objectLabel.setBounds(20, 105, lw, 20);
        objectCombo.setBounds(90, 105, cw, 20);
        objectCombo.addActionListener(new TargetChangeListener(this));
        targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelOption))).append(" : ").toString());
        targetLabel.setBounds(20, 135, lw, 20);
        targetCombo.setBounds(90, 135, cw, 20);
        for(int i = 0; i < targetItems.size(); i++)
            targetCombo.addItem(targetItems.elementAt(i));

        super.add(databaseLabel);
        super.add(databaseCombo);
        super.add(typeLabel);
        super.add(typeCombo);
        super.add(ownerLabel);
        super.add(ownerCombo);
        super.add(objectLabel);
        super.add(objectCombo);
        super.add(targetLabel);
        super.add(targetCombo);
        // Height 170 is the last row at y = 135, plus the 20-pixel row, plus a 15-pixel margin.
        super.setBounds(0, 0, 300, 135 + 20 + 15);
        // Replaces the full label list added above with the supported actions, then reloads the
        // catalogs, schemas and objects.
        refreshTypes();
    }

    // Executes the generated drop statement on the current connection
    @Override
    public final void apply()
    {
        // When no object is selected, isInputValid only shows an error dialog. When the connection
        // is missing, the error text names the selected connection in place of &1.
        if(isInputValid())
        {
            String database = SqlUtils.selectedText(databaseCombo);
            if(super.getConnection() == null)
            {
                Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", database));
                return;
            }
            // Must run before the tree lookup: besides returning the SQL, it sets target and
            // dropType, which the lookup and executeSql read. It returns an empty string when the
            // selection does not fit the action.
            String sql = buildDropStatement();
            DbTreeNode targetNode = null;
            // Without a primary session, the target is searched under the connection's tree node;
            // with one, the primary session node is used only when its info matches the target.
            if(AppContext.getPrimarySession() == null)
                targetNode = MetadataQueries.findNodeByKey(ConfigReader.findConnectionNode(database), target);
            else
            if(AppContext.getPrimarySession().getInfo().matches(target))
                targetNode = AppContext.getPrimarySession();
            if(super.getConnection() != null && targetNode != null)
            {
                // Picks the node after the target, or the target's parent when there is no next
                // node, and makes that node's info the connection's primary catalog.
                DbTreeNode parent = targetNode.findNextSibling();
                if(parent == null)
                    parent = (DbTreeNode)targetNode.getParent();
                if(parent != null)
                    super.getConnection().setPrimaryCatalog(parent.getInfo());
            }
            // dropType is passed through exactly as buildDropStatement set it; the boolean flags
            // are the same for every action.
            ConfigReader.executeSql(super.getConnection(), sql, super.getTitle(), null, true, false, false, false, dropType);
        }
    }

    // Opens the generated drop statement in the SQL input frame
    @Override
    public final void cancel()
    {
        // Runs the same checks and the same tree update as apply, but hands the statement to the
        // SQL input frame instead of executing it.
        if(isInputValid())
        {
            String database = SqlUtils.selectedText(databaseCombo);
            if(super.getConnection() == null)
            {
                Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", database));
                return;
            }
            String sql = buildDropStatement();
            DbTreeNode targetNode = null;
            if(AppContext.getPrimarySession() == null)
                targetNode = MetadataQueries.findNodeByKey(ConfigReader.findConnectionNode(database), target);
            else
            if(AppContext.getPrimarySession().getInfo().matches(target))
                targetNode = AppContext.getPrimarySession();
            if(super.getConnection() != null && targetNode != null)
            {
                DbTreeNode parent = targetNode.findNextSibling();
                if(parent == null)
                    parent = (DbTreeNode)targetNode.getParent();
                if(parent != null)
                    super.getConnection().setPrimaryCatalog(parent.getInfo());
            }
            SqlInputFrame.getInstance().open(super.getConnection(), sql, super.getTitle(), dropType);
        }
    }

    /**
     * Maps the action in typeCombo to one generator on the session options and to the selected row
     * of targetItems. For example, with Drop Table and row 2 selected, targetItems.get(2) must be
     * a Table2, and getDropTableSql builds the text. Any failed check returns an empty string with
     * target left null, although dropType is already set once the action matches.
     */
    private String buildDropStatement()
    {
        if(super.getConnection() == null || super.getConnection().getSessionOptions() == null)
            return "";
        // Local copy read from the combo, separate from the selectedType field that refreshTargets
        // uses.
        String selectedType = SqlUtils.selectedText(typeCombo);
        target = null;
        if("Drop Table".equals(selectedType))
        {
            dropType = 402;
            int selectedIndex = targetCombo.getSelectedIndex();
            // The bounds check rejects a combo index with no matching entry, and the instanceof
            // check rejects an object that does not fit the chosen action.
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof Table2))
            {
                Table2 table = (Table2)targetItems.get(selectedIndex);
                if(table == null)
                    return "";
                target = table;
                return super.getConnection().getSessionOptions().getDropTableSql(table);
            } else
            {
                return "";
            }
        }
        if("Drop View".equals(selectedType))
        {
            dropType = 503;
            int selectedIndex = targetCombo.getSelectedIndex();
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof Table2) && super.getConnection() != null)
            {
                Table2 view = (Table2)targetItems.get(selectedIndex);
                if(view == null)
                    return "";
                target = view;
                return super.getConnection().getSessionOptions().getDropViewSql(view);
            } else
            {
                return "";
            }
        }
        if("Drop Index".equals(selectedType))
        {
            dropType = 603;
            int selectedIndex = targetCombo.getSelectedIndex();
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof NamedNode) && super.getConnection() != null)
            {
                NamedNode index = (NamedNode)targetItems.get(selectedIndex);
                if(index == null)
                    return "";
                target = index;
                return super.getConnection().getSessionOptions().getDropIndexSql(index);
            } else
            {
                return "";
            }
        }
        if("Drop Trigger".equals(selectedType))
        {
            dropType = 703;
            int selectedIndex = targetCombo.getSelectedIndex();
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof Trigger) && super.getConnection() != null)
            {
                Trigger trigger = (Trigger)targetItems.get(selectedIndex);
                if(trigger == null)
                    return "";
                target = trigger;
                return super.getConnection().getSessionOptions().getDropTriggerSql(trigger);
            } else
            {
                return "";
            }
        }
        if("Drop Sequence".equals(selectedType))
        {
            dropType = 1103;
            int selectedIndex = targetCombo.getSelectedIndex();
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof Descriptor) && super.getConnection() != null)
            {
                Descriptor sequence = (Descriptor)targetItems.get(selectedIndex);
                if(sequence == null)
                    return "";
                target = sequence;
                return super.getConnection().getSessionOptions().getDropSequenceSql(sequence);
            } else
            {
                return "";
            }
        }
        // Procedures and functions both use getDropRoutineSql; only the dropType differs between
        // the two branches.
        if("Drop Procedure".equals(selectedType))
        {
            dropType = 903;
            int selectedIndex = targetCombo.getSelectedIndex();
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof Query) && super.getConnection() != null)
            {
                Query routine = (Query)targetItems.get(selectedIndex);
                if(routine == null)
                    return "";
                target = routine;
                return super.getConnection().getSessionOptions().getDropRoutineSql(routine);
            } else
            {
                return "";
            }
        }
        if("Drop Function".equals(selectedType))
        {
            dropType = 1003;
            int selectedIndex = targetCombo.getSelectedIndex();
            if(selectedIndex >= 0 && targetItems.size() > selectedIndex && (targetItems.get(selectedIndex) instanceof Query) && super.getConnection() != null)
            {
                Query routine = (Query)targetItems.get(selectedIndex);
                if(routine == null)
                    return "";
                target = routine;
                return super.getConnection().getSessionOptions().getDropRoutineSql(routine);
            } else
            {
                return "";
            }
        } else
        {
            return "";
        }
    }

    /**
     * Only checks that an object is selected. The noun in the error comes from the action label
     * with its first four characters cut off, so Drop Trigger gives " trigger" with a leading
     * space; a missing or shorter label gives "value".
     */
    private boolean isInputValid()
    {
        String targetName = SqlUtils.selectedText(targetCombo);
        String entityName = SqlUtils.selectedText(typeCombo);
        if(entityName != null && entityName.length() >= 4)
            entityName = entityName.substring(4).toLowerCase();
        else
            entityName = "value";
        if(targetName == null)
        {
            Dialogs.showError(UiStrings.textErrorSelect.replaceFirst("&1", entityName));
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Resolves the selected connection name to its tree node and takes the session from the node's
     * Relation info. Without a session it shows an error and returns, leaving the panel's
     * connection and all combos as they were.
     */
    final void refreshTypes()
    {
        String dbName = SqlUtils.selectedText(databaseCombo);
        DbTreeNode driverNode = ConfigReader.findConnectionNode(dbName);
        DatabaseSession session = null;
        if(driverNode != null && driverNode.getInfo() != null)
            session = ((Relation)driverNode.getInfo()).getSource();
        if(session == null)
        {
            Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", dbName));
            return;
        }
        // Stored on the panel so that every later step reads it through getConnection.
        super.setConnection(session);
        typeCombo.removeAllItems();
        // Each action is listed only when the session options report support for its feature code;
        // functions are added before procedures here, unlike the order in DROP_TYPES.
        if(session.getSessionOptions().supports(5))
            typeCombo.addItem("Drop Table");
        if(session.getSessionOptions().supports(62))
            typeCombo.addItem("Drop View");
        if(session.getSessionOptions().supports(8))
            typeCombo.addItem("Drop Index");
        if(session.getSessionOptions().supports(9))
            typeCombo.addItem("Drop Trigger");
        if(session.getSessionOptions().supports(11))
            typeCombo.addItem("Drop Function");
        if(session.getSessionOptions().supports(10))
            typeCombo.addItem("Drop Procedure");
        if(session.getSessionOptions().supports(13))
            typeCombo.addItem("Drop Sequence");
        // Catalogs of the connection; with none, the catalog row is disabled and
        // refreshObjectNames lists schemas directly under the connection.
        Vector owners = ConfigReader.listCatalogs(super.getConnection().getDbInfo());
        ownerCombo.removeAllItems();
        if(owners != null && owners.size() > 0)
        {
            for(int i = 0; i < owners.size(); i++)
                ownerCombo.addItem(owners.get(i));

            ownerLabel.setEnabled(true);
            ownerCombo.setEnabled(true);
            ownerCombo.setSelectedIndex(0);
        } else
        {
            ownerLabel.setEnabled(false);
            ownerCombo.setEnabled(false);
        }
        refreshObjectNames();
    }

    /**
     * Returns silently without a connection or its database info. Lists schemas under the selected
     * catalog, or under the connection itself when no catalog is selected, selects the first one
     * and reloads the objects. listSchemas must return a non-null vector, since its size is read
     * directly.
     */
    final void refreshObjectNames()
    {
        if(super.getConnection() == null || super.getConnection().getDbInfo() == null)
            return;
        String selectedOwner = SqlUtils.selectedText(ownerCombo);
        objectCombo.removeAllItems();
        Vector objects = null;
        if(selectedOwner == null)
            objects = ConfigReader.listSchemas(super.getConnection().getDbInfo());
        else
            objects = ConfigReader.listSchemas(ConfigReader.findCatalogNode(super.getConnection().getDbInfo(), selectedOwner));
        if(objects.size() > 0)
        {
            for(int i = 0; i < objects.size(); i++)
                objectCombo.addItem(objects.get(i));

            objectLabel.setEnabled(true);
            objectCombo.setEnabled(true);
            objectCombo.setSelectedIndex(0);
        } else
        {
            objectLabel.setEnabled(false);
            objectCombo.setEnabled(false);
        }
        refreshTargets();
    }

    /**
     * Reloads the object list for the action in the selectedType field, using the catalog and
     * schema selections as a filter. targetCombo and targetItems are cleared together and refilled
     * in one loop that skips null entries, so their indices stay aligned. When the query returns
     * nothing, or the action is null or unknown, the combo stays empty and isInputValid reports
     * that no object is selected.
     */
    final void refreshTargets()
    {
        if(super.getConnection() == null)
        {
            String database = SqlUtils.selectedText(databaseCombo);
            Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", database));
            return;
        }
        String owner = SqlUtils.selectedText(ownerCombo);
        String target = SqlUtils.selectedText(objectCombo);
        // A blank schema name is treated as no schema.
        if(target != null && target.trim().length() == 0)
            target = null;
        objectLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelSchema))).append(" : ").toString());
        targetCombo.setEnabled(true);
        targetCombo.removeAllItems();
        targetItems.removeAllElements();
        // Filter object carrying the two selections, passed to every MetadataQueries list call
        // below.
        DbObject filter = new DbObject();
        filter.setSchema(owner);
        filter.setCatalog(target);
        // Each branch sets the label, queries one kind of object and returns once the list is
        // filled; the combo shows a type-specific name, such as getTriggerName for triggers.
        if("Drop Table".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelTable))).append(" : ").toString());
            Vector objects;
            if((objects = MetadataQueries.listRelations(super.getConnection(), filter)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((Table2)objects.get(i)).getName());
                    }

                return;
            }
        } else
        if("Drop View".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelView))).append(" : ").toString());
            Vector objects;
            if((objects = MetadataQueries.listViews(super.getConnection(), filter)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((Table2)objects.get(i)).getName());
                    }

                return;
            }
        } else
        if("Drop Index".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelSequence))).append(" : ").toString());
            Vector objects;
            if((objects = MetadataQueries.listIndexes(super.getConnection(), filter)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((NamedNode)objects.get(i)).getIndexName());
                    }

                return;
            }
        } else
        if("Drop Sequence".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelSequence))).append(" : ").toString());
            Vector objects;
            if((objects = MetadataQueries.listSequences(super.getConnection(), filter)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((Descriptor)objects.get(i)).getSequenceName());
                    }

                return;
            }
        } else
        if("Drop Procedure".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelProcedure))).append(" : ").toString());
            Vector objects;
            // The Procedure branch passes true and the Function branch passes false to
            // listRoutines.
            if((objects = MetadataQueries.listRoutines(super.getConnection(), filter, true)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((Query)objects.get(i)).getRoutineName());
                    }

                return;
            }
        } else
        if("Drop Function".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelFunction))).append(" : ").toString());
            Vector objects;
            if((objects = MetadataQueries.listRoutines(super.getConnection(), filter, false)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((Query)objects.get(i)).getRoutineName());
                    }

                return;
            }
        } else
        if("Drop Trigger".equals(selectedType))
        {
            targetLabel.setText((new StringBuilder(String.valueOf(UiStrings.labelTrigger))).append(" : ").toString());
            Vector objects;
            if((objects = MetadataQueries.listTriggers(super.getConnection(), filter)).size() > 0)
            {
                for(int i = 0; i < objects.size(); i++)
                    if(objects.get(i) != null)
                    {
                        targetItems.add((DbObject)objects.get(i));
                        targetCombo.addItem(((Trigger)objects.get(i)).getTriggerName());
                    }

                return;
            }
        }
    }

    /**
     * Called by TypeChangeListener; copies the combo text into the field that refreshTargets
     * reads, then reloads only the objects, leaving catalogs and schemas unchanged.
     */
    static void typeChanged(DropObjectDialog dialog)
    {
        dialog.selectedType = SqlUtils.selectedText(dialog.typeCombo);
        dialog.refreshTargets();
    }

    /**
     * Called by TargetChangeListener whenever objectCombo fires; reloads only the object list.
     */
    static void schemaChanged(DropObjectDialog dialog)
    {
        dialog.refreshTargets();
    }
}
