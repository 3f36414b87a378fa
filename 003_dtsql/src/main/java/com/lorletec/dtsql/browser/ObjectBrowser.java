/*
 * Lets the user pick a connection, object type, catalog, schema and object, then turns that pick
 * into a script. Each list feeds the next: choosing a connection reloads the session, the catalog
 * list and the supported types. Choosing a catalog refills the schema list, and choosing a schema
 * or a type relists the objects. The items vector and itemCombo are filled side by side, skipping
 * the same null entries, so a combo index selects the matching object in items; the build methods
 * and the confirm action rely on this. Each build method reloads the chosen object and asks the
 * session options for its script, returning an empty string when a check fails.
 */
package com.lorletec.dtsql.browser;

import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * 功能：浏览对象窗体
 *
 */
public final class ObjectBrowser extends JFrame {

    /**
     * 连接
     */
    private JComboBox schemaCombo = new JComboBox();

    /**
     * 对象类型
     */
    JComboBox typeCombo = new JComboBox();

    /**
     * 目录标签
     */
    private JLabel objectLabel = new JLabel(UiStrings.labelCatalog + " : ");

    /**
     * 目录
     */
    private JComboBox objectCombo = new JComboBox();

    /**
     * 方案标签
     */
    private JLabel filterLabel = new JLabel(UiStrings.labelSchema + " : ");

    /**
     * 方案
     */
    private JComboBox filterCombo = new JComboBox(); // 方案选择

    /**
     * 数据项
     */
    JComboBox itemCombo = new JComboBox();

    /**
     * 对象列表
     */
    Vector items = new Vector();

    /**
     * 数据项标签
     */
    private JLabel itemLabel = null;

    /**
     * 打开按钮
     */
    private JButton okButton = new JButton(UiStrings.buttonNext);

    /**
     * 数据库连接
     */
    DatabaseSession connection = null;

    /**
     * 连接名称
     */
    private Vector schemaNames = null;


    /**
     * Selections are applied after the layout exists, in a fixed order: connection, catalog entry,
     * schema entry, type, object. Each setSelectedItem fires that combo's listener, so picking the
     * connection first reloads the lists that the later selections search. defaultCatalog selects
     * the connection, defaultSchema the catalog list entry and defaultObject the schema list
     * entry. A value that is not in its list leaves that combo unchanged.
     */
    public ObjectBrowser(Vector schemas, String objectType, String defaultCatalog,
            String defaultSchema, String defaultObject, String defaultTable) {
        this.schemaNames = schemas;
        buildLayout();

        if (defaultCatalog != null) {
            this.schemaCombo.setSelectedItem(defaultCatalog);
        }

        if (defaultSchema != null) {
            this.objectCombo.setSelectedItem(defaultSchema);
        }

        if (defaultObject != null) {
            this.filterCombo.setSelectedItem(defaultObject);
        }

        if (objectType != null) {
            this.typeCombo.setSelectedItem(objectType);
        }

        if (defaultTable != null) {
            this.itemCombo.setSelectedItem(defaultTable);
        }
    }

    /**
     * 创建界面
     */
    private void buildLayout() {
        JLabel label;

        this.setTitle(UiStrings.titleView);
        // With a null layout, every component is placed by the setBounds calls below on a fixed
        // 300 by 245 frame.
        this.getContentPane().setLayout(null);

        this.setIconImage(Resources.appIcon.getImage());

        label = new JLabel(UiStrings.labelConnection + " : ");
        label.setBounds(10, 15, 80, 20);
        this.schemaCombo.setBounds(75, 15, 200, 20);
        // The connection list is filled before its listener is attached, so adding names does not
        // reload once per name. reloadSchema is then called once for the entry that ends up
        // selected.
        for (int i = 0; i < this.schemaNames.size(); i++) {
            this.schemaCombo.addItem(this.schemaNames.elementAt(i));
        }
        this.schemaCombo.addActionListener(new SchemaChangeListener(this));
        this.reloadSchema();


        JLabel actionLabel = new JLabel(UiStrings.labelAction + " : ");
        actionLabel.setBounds(10, 45, 80, 20);
        this.typeCombo.setBounds(75, 45, 200, 20);
        // typeCombo stays empty when reloadSchema found no connection, hence the count check.
        if (this.typeCombo.getItemCount() > 0) {
            this.typeCombo.setSelectedIndex(0);
        }
        this.typeCombo.addActionListener(new TypeChangeListener(this));

        this.objectLabel.setBounds(10, 75, 80, 20);
        this.objectCombo.setBounds(75, 75, 200, 20);
        // The catalog listener is attached only after reloadSchema has filled the list;
        // refreshFilters is then called directly, once, for the current catalog.
        this.objectCombo.addActionListener(new FilterChangeListener(this));
        this.refreshFilters();


        this.filterLabel.setBounds(10, 105, 80, 20);
        this.filterCombo.setBounds(75, 105, 200, 20);
        // This listener is attached after refreshFilters has filled the schema list. That way the
        // filling cannot call refreshItems while itemLabel, which refreshItems writes to, is still
        // null.
        this.filterCombo.addActionListener(new ObjectChangeListener(this));

        this.itemLabel = new JLabel(UiStrings.labelTable + " : ");
        this.itemLabel.setBounds(10, 135, 80, 20);
        this.itemCombo.setBounds(75, 135, 200, 20);


        this.okButton.setBounds(60, 175, 75, 20);
        this.okButton.addActionListener(new ConfirmListener(this));

        JButton closeButton = new JButton(UiStrings.buttonClose);
        closeButton.setBounds(155, 175, 75, 20);
        closeButton.addActionListener(new CancelListener(this));

        this.getContentPane().add(label);
        this.getContentPane().add(this.schemaCombo);
        this.getContentPane().add(this.objectLabel);
        this.getContentPane().add(this.objectCombo);
        this.getContentPane().add(this.filterLabel);
        this.getContentPane().add(this.filterCombo);

        this.getContentPane().add(this.itemLabel);
        this.getContentPane().add(this.itemCombo);
        this.getContentPane().add(actionLabel);
        this.getContentPane().add(this.typeCombo);

        this.getContentPane().add(this.okButton);
        this.getContentPane().add(closeButton);

        this.setPreferredSize(new Dimension(300, 245));

        this.pack();
        this.setLocationRelativeTo(this);

        // Objects are listed only now, once every combo and itemLabel exist.
        this.refreshItems();
    }

    /**
     * 关闭窗体
     */
    final void closeFrame() {
        // Both the Next and Close actions end here.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * 加载所选连接的目录和对象类型
     */
    final void reloadSchema() {
        Vector catalogs;
        // The connection is found by the name shown in the list. The node's info is cast to
        // Relation to reach its session.
        String currentSchema = SqlUtils.selectedText(this.schemaCombo);

        DbTreeNode node = ConfigReader.findConnectionNode(currentSchema);
        // If the node is missing, connection is cleared, so a failed lookup does not go on using
        // the previous connection.
        this.connection = null;
        if (node != null && node.getInfo() != null) {
            this.connection = ((Relation) node.getInfo()).getSource();
        }

        // On failure, the error names the connection and the catalog and type lists keep their
        // previous contents. refreshFilters then returns at once, and refreshItems leaves the
        // object list empty.
        if (this.connection == null) {
            Dialogs.showError(MessageFormatter.format(
                    UiStrings.connectionNotAvailable, currentSchema));
            return;
        }

        // The node is looked up again by the same name to list its catalogs.
        catalogs = ConfigReader.listSchemaNames(ConfigReader
                .findConnectionNode(currentSchema));
        this.objectCombo.removeAllItems();
        for (int i = 0; i < catalogs.size(); i++) {
            this.objectCombo.addItem(catalogs.elementAt(i));
        }
        // With no catalogs, the catalog label and list are greyed out rather than hidden.
        this.objectLabel.setEnabled(catalogs.size() > 0);
        this.objectCombo.setEnabled(catalogs.size() > 0);

        // Only the kinds that the session options report as supported are listed, in a fixed order
        // starting with Table. These texts are the exact strings that refreshItems and
        // ConfirmListener compare against, so all three must change together.
        this.typeCombo.removeAllItems();
        if (this.connection.getSessionOptions().supportsType(5)) {
            this.typeCombo.addItem("Table");
        }

        if (this.connection.getSessionOptions().supportsType(62)) {
            this.typeCombo.addItem("View");
        }

        if (this.connection.getSessionOptions().supportsType(8)) {
            this.typeCombo.addItem("Index");
        }

        if (this.connection.getSessionOptions().supportsType(9)) {
            this.typeCombo.addItem("Trigger");
        }

        if (this.connection.getSessionOptions().supportsType(11)) {
            this.typeCombo.addItem("Function");
        }

        if (this.connection.getSessionOptions().supportsType(10)) {
            this.typeCombo.addItem("Procedure");
        }
    }

    /**
     * 加载对象
     */
    final void refreshItems() {
        // The catalog list's selection becomes the lookup context's schema, and the schema list's
        // selection becomes its catalog.
        String schema = SqlUtils.selectedText(this.objectCombo);
        String catalog = SqlUtils.selectedText(this.filterCombo);

        // 选择的方案为空
        if (catalog != null && catalog.trim().length() == 0) {
            // A blank or whitespace value such as "  " becomes null, so the lookup is not narrowed
            // by an empty name.
            catalog = null;
        }

        // 清除对象
        this.itemCombo.removeAllItems();
        // Both lists are cleared before the connection check, so a missing connection leaves the
        // object list empty instead of showing objects from an earlier pick.
        this.items.removeAllElements();

        DbObject context = new DbObject();
        context.setSchema(schema);
        context.setCatalog(catalog);

        if (this.connection == null) {
            return;
        }

        String objectType = SqlUtils.selectedText(this.typeCombo);
        // Every branch keeps items and itemCombo in step by skipping a null entry in both. For
        // example, results [A, null, B] give items [A, B] and combo entries for A and B at indexes
        // 0 and 1.
        if ("Table".equals(objectType)) {
            Vector tables = MetadataQueries.listRelations(this.connection,
                    context);
            if (tables.size() > 0) {
                for (int i = 0; i < tables.size(); i++) {
                    if (tables.get(i) != null) {
                        this.items.add((DbObject) tables.get(i));
                        // Each branch casts entries to a fixed type for the display name, so the
                        // lookup must return that type: Table2 here, then Table2, NamedNode, Query
                        // and Trigger.
                        this.itemCombo.addItem(((Table2) tables.get(i)).getName2());
                    }
                }
            }
            this.itemLabel.setText(UiStrings.labelTable + " : ");
        } else if ("View".equals(objectType)) {
            Vector views = MetadataQueries.listViews(this.connection,
                    context);
            if (views.size() > 0) {
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i) != null) {
                        this.items.add((DbObject) views.get(i));
                        this.itemCombo.addItem(((Table2) views.get(i)).getName2());
                    }
                }
            }
            this.itemLabel.setText(UiStrings.labelView + " : ");
        } else if ("Index".equals(objectType)) {
            // Index entries come from listFunctions and are shown by their label. buildIndexScript
            // later requires them to be NamedNode.
            Vector indexes = MetadataQueries.listFunctions(
                    this.connection, context);
            if (indexes.size() > 0) {
                for (int i = 0; i < indexes.size(); i++) {
                    if (indexes.get(i) != null) {
                        this.items.add((DbObject) indexes.get(i));
                        this.itemCombo
                                .addItem(((NamedNode) indexes.get(i)).getLabel2());
                    }
                }
            }
            this.itemLabel.setText(UiStrings.labelIndex + " : ");
        } else if ("Procedure".equals(objectType)) {
            // Procedures and functions both come from listKeys, differing only in the flag: true
            // here, false in the Function branch.
            Vector procedures = MetadataQueries.listKeys(
                    this.connection, context, true);
            if (procedures.size() > 0) {
                for (int i = 0; i < procedures.size(); i++) {
                    if (procedures.get(i) != null) {
                        this.items.add((DbObject) procedures.get(i));
                        this.itemCombo
                                .addItem(((Query) procedures.get(i)).getName2());
                    }
                }
            }
            this.itemLabel.setText(UiStrings.labelProcedure + " : ");
        } else if ("Function".equals(objectType)) {
            Vector functions = MetadataQueries.listKeys(
                    this.connection, context, false);
            if (functions.size() > 0) {
                for (int i = 0; i < functions.size(); i++) {
                    if (functions.get(i) != null) {
                        this.items.add((DbObject) functions.get(i));
                        this.itemCombo
                                .addItem(((Query) functions.get(i)).getName2());
                    }
                }
            }
            this.itemLabel.setText(UiStrings.labelFunction + " : ");
        } else if ("Trigger".equals(objectType)) {
            // Triggers come from listProcedures and are shown by getText, which ItemEditor also
            // treats as the trigger's name.
            Vector triggers = MetadataQueries.listProcedures(
                    this.connection, context);
            if (triggers.size() > 0) {
                for (int i = 0; i < triggers.size(); i++) {
                    if (triggers.get(i) != null) {
                        this.items.add((DbObject) triggers.get(i));
                        this.itemCombo
                                .addItem(((Trigger) triggers.get(i)).getText());
                    }
                }
            }
            this.itemLabel.setText(UiStrings.labelTrigger + " : ");
        }
    }

    /**
     * 加载方案
     */
    final void refreshFilters() {
        Vector schemas;

        // Without a session or its database info there is nothing to list, and the schema list
        // keeps its old entries.
        if (this.connection == null || this.connection.getDbInfo() == null) {
            return;
        }

        // An empty catalog list gives a null selection. In that case schemas are read straight
        // from the database info node; otherwise they come from the node found for the chosen
        // catalog name.
        String selectedCatalog = SqlUtils.selectedText(this.objectCombo);

        // 清空方案选择框
        this.filterCombo.removeAllItems();

        // 如果还没选择目录
        if (selectedCatalog == null) {
            schemas = ConfigReader.listChildNames(this.connection
                    .getDbInfo());
        } else {
            DbTreeNode node = ConfigReader.findSchemaNode(this.connection
                    .getDbInfo(), selectedCatalog);
            schemas = ConfigReader.listChildNames(node);
        }

        // 有方案
        if (schemas.size() > 0) {
            // The schema list and its label are enabled only when at least one schema exists.
            for (int i = 0; i < schemas.size(); i++) {
                this.filterCombo.addItem(schemas.get(i));
            }

            this.filterLabel.setEnabled(true);
            this.filterCombo.setEnabled(true);
        }

        // 没有方案
        else {
            this.filterLabel.setEnabled(false);
            this.filterCombo.setEnabled(false);
        }
    }

    /**
     * 建立表的脚本
     */
    final String buildTableScript() {
        Table2 table;

        // An out-of-range index, an entry that is not Table2, or no session each give an empty
        // script.
        int id = this.itemCombo.getSelectedIndex();
        if (id < 0 || this.items.size() <= id
                || !(this.items.get(id) instanceof Table2)
                || this.connection == null) {
            return "";
        }

        // 装载表
        table = (Table2) this.items.get(id);
        if (table == null) {
            return "";
        }

        // 重新加载表
        try {
            // The table is reloaded before scripting. If the reload throws, the entry already in
            // the list is scripted instead; only a null result gives an empty script.
            table = this.connection.getSessionOptions().resolveObject(this.connection,
                    table, 501, true);
        } catch (Exception ex) {}

        if (table == null) {
            return "";
        }

        return this.connection.getSessionOptions().buildScript(this.connection, table);
    }

    /**
     * 建立视图的脚本
     */
    final String buildViewScript() {
        Table2 view;
        // The checks match buildTableScript, because views are also held as Table2 entries.
        int id = this.itemCombo.getSelectedIndex();
        if (id < 0 || this.items.size() <= id
                || !(this.items.get(id) instanceof Table2)
                || this.connection == null) {
            return "";
        }

        // 加载视图
        view = (Table2) this.items.get(id);
        if (view == null) {
            return "";
        }

        try {
            view = this.connection.getSessionOptions().resolveObject(this.connection,
                    view, 602, true);
        } catch (Exception ex) {}

        if (view == null) {
            return "";
        }

        // Views are scripted with buildAlterScript, while tables use buildScript.
        return this.connection.getSessionOptions().buildAlterScript(this.connection, view);
    }

    /**
     * 建立索引的脚本
     */
    final String buildIndexScript() {
        NamedNode index;
        int id = this.itemCombo.getSelectedIndex();
        if (id < 0 || this.items.size() <= id
                || !(this.items.get(id) instanceof NamedNode)
                || this.connection == null) {
            return "";
        }

        // 取得索引
        index = (NamedNode) this.items.get(id);
        if (index == null) {
            return "";
        }

        // 重新加载索引
        try {
            // Indexes are reloaded by ConfigReader.findIndex rather than by the session options.
            // If that throws, the listed entry is scripted as it is.
            index = ConfigReader.findIndex(this.connection, index, true);
        } catch (Exception ex) {}

        if (index == null) {
            return "";
        }

        return this.connection.getSessionOptions().buildScript(this.connection, index);
    }

    /**
     * 建立触发器的脚本
     */
    final String buildTriggerScript() {
        Trigger trigger;
        int id = this.itemCombo.getSelectedIndex();
        if (id < 0 || this.items.size() <= id
                || !(this.items.get(id) instanceof Trigger)
                || this.connection == null) {
            return "";
        }

        // 取得触发器
        trigger = (Trigger) this.items.get(id);
        if (trigger == null) {
            return "";
        }

        // 重新加载触发器
        try {
            // Triggers are reloaded through ConfigReader.reloadTrigger, with the same exception
            // fallback and null check as the other build methods.
            trigger = ConfigReader.reloadTrigger(this.connection, trigger, true);
        } catch (Exception ex) {}

        if (trigger == null) {
            return "";
        }

        return this.connection.getSessionOptions().buildScript(this.connection, trigger);
    }
}
