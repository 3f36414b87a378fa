/*
 * Builds a panel that renames one database object and turns the rename into a statement. The
 * constructor uses the mode to show the old name, prefill the new-name field and set the result
 * kind sent along with the statement. Both apply and cancel first validate the field, then have
 * buildStatement rename a copy of the target and request a script. apply then runs the statement
 * through ConfigReader.executeEdit, while cancel places it in the SQL input window. The renamed
 * copy may also become the session's primary catalog.
 */
package com.lorletec.dtsql.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 功能：编辑重命名等操作
 *
 */
public final class ItemEditor extends SqlPanel {
    /**
     * 修改内容
     */
    private JTextField valueField = new JTextField();

    /**
     * 修改对象
     */
    private DbObject target = null;

    /**
     * 操作类型
     */
    private int mode = 501;

    /**
     * 结果类型
     */
    private int resultKind = -1;

    /**
     * 修改后的最终对象
     */
    private DbObject editedObject = null;

    /**
     * 构造函数
     * 
     * @param connection
     *            数据库连接
     * @param target
     *            修改对象
     * @param mode
     *            操作模式
     */
    public ItemEditor(DatabaseSession connection, DbObject target, int mode) {
        // The target's schema goes to the base panel, and a null target passes null instead of
        // failing.
        super(connection, target == null ? null : target.getSchema(), null, null);
        this.target = target;
        this.mode = mode;
        // The session's primary catalog is cleared when the editor opens; apply or cancel may
        // later set it to the renamed copy.
        if (connection != null) {
            // 清空主目录
            connection.setPrimaryCatalog((DbObject) null);
        }

        JLabel targetName;
        final ItemEditor dialog = this;
        dialog.setLayout(null);

        dialog.setPreferredSize(new Dimension(280, 85));
        dialog.setBounds(0, 0, 280, 90);

        JLabel targetLabel = new JLabel(UiStrings.labelOldName + " : ");
        targetName = new JLabel();

        // 名称
        targetLabel.setBounds(20, 15, 120, 20);
        targetName.setBounds(90, 15, 320, 20);
        // 按操作模式显示原名称并确定结果类型
        if (this.target != null) {
            if (this.mode == 3) {
                targetName.setText(this.target.getSchema());
                dialog.resultKind = 101;
                dialog.valueField.setText(this.target.getSchema());
            } else if (this.mode == 4) {
                targetName.setText(this.target.getCatalog());
                dialog.resultKind = 201;
                dialog.valueField.setText(this.target.getCatalog());
            } else if (this.mode == 1801) {
                targetName.setText(this.target.getName2());
                dialog.valueField.setText(this.target.getName2());
            } else if (this.mode == 501
                    || this.mode == 602) {
                targetName.setText(SqlUtils.joinQualified(this.target.getCatalog(),
                        this.target.getName2()));
                dialog.resultKind = 401;
                dialog.valueField.setText(this.target.getName2());
            } else if (this.mode == 801) {
                // Modes 801 and 901 cast the target to NamedNode or Trigger, so the target must be
                // of that type.
                targetName.setText(SqlUtils.joinQualified(this.target.getCatalog(),
                        ((NamedNode) this.target).getLabel2()));
                dialog.resultKind = 602;
                dialog.valueField.setText(((NamedNode) this.target).getLabel2());
            } else if (this.mode == 901) {
                targetName.setText(SqlUtils.joinQualified(this.target.getCatalog(),
                        ((Trigger) this.target).getText()));
                dialog.resultKind = 702;
                dialog.valueField.setText(((Trigger) this.target).getText());
            } else if (this.mode == 1101) {
                targetName.setText(SqlUtils.joinQualified(this.target.getCatalog(),
                        this.target.getName2()));
                dialog.resultKind = 1002;
                dialog.valueField.setText(this.target.getName2());
            } else if (this.mode == 1001) {
                targetName.setText(SqlUtils.joinQualified(this.target.getCatalog(),
                        this.target.getName2()));
                dialog.resultKind = 902;
                dialog.valueField.setText(this.target.getName2());
            } else if (this.mode == 1301) {
                targetName.setText(SqlUtils.joinQualified(this.target.getCatalog(),
                        this.target.getName2()));
                dialog.resultKind = 1102;
                dialog.valueField.setText(this.target.getName2());
            }
        }

        JLabel valueLabel = new JLabel(UiStrings.labelNewName + " : ");
        valueLabel.setBounds(20, 45, 120, 20);
        dialog.valueField.setBounds(90, 45, 190, 20);

        dialog.add(targetLabel);
        dialog.add(targetName);
        dialog.add(valueLabel);
        dialog.add(dialog.valueField);
    }

    /**
     * 执行操作
     */
    @Override
    public final void apply() {
        // buildStatement runs before the primary-catalog step because it is what sets
        // editedObject. In the other order, the session would receive the previous or a null
        // object.
        if (this.validateInput()) {
            String action;
            action = this.buildStatement();
            // The primary catalog is replaced only when no primary session exists or when that
            // session's connection matches the target. A primary session with a null connection
            // skips the step.
            if (AppContext.getPrimarySession() == null
                    || (AppContext.getPrimarySession().getConnection() != null && AppContext
                            .getPrimarySession().getConnection().matches(this.target))) {
                if (this.getConnection() != null) {
                    this.getConnection().setPrimaryCatalog(this.editedObject);
                }
            }
            // The statement is executed together with the panel title and resultKind.
            ConfigReader.executeEdit(this.getConnection(), action, this.getTitle(), null, true,
                    false, false, false, this.resultKind);
        }
    }

    /**
     * 返回脚本
     */
    @Override
    public final void cancel() {
        // Repeats apply's validation, statement building and primary-catalog step, but opens the
        // statement in the SQL input window instead of running it.
        if (this.validateInput()) {
            String action;
            action = this.buildStatement();
            if (AppContext.getPrimarySession() == null
                    || (AppContext.getPrimarySession().getConnection() != null && AppContext
                            .getPrimarySession().getConnection().matches(this.target))) {
                if (this.getConnection() != null) {
                    this.getConnection().setPrimaryCatalog(this.editedObject);
                }
            }
            SqlInputFrame.getInstance().open(this.getConnection(), action, getTitle(), this.resultKind);
        }
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // The text is checked after trimming, so a field of only spaces shows an error and nothing
        // is built.
        if (this.valueField.getText().trim().length() == 0) {
            Dialogs.showError(UiStrings.textInfoEnterNewName);
            return false;
        }

        return true;
    }

    /**
     * 返回操作语句
     * 
     * @return 操作语句
     */
    private String buildStatement() {
        ObjectList schema, newSchema;
        Table2 table, newTable;
        Trigger trigger, newTrigger;
        Group group = null, newGroup;
        NamedNode namedNode, newNamedNode;
        Query query, newQuery;
        Descriptor description = null, newDescription = null;

        // With no session, no session options or no target, the statement is empty and
        // editedObject stays as it was.
        if (this.getConnection() == null || this.getConnection().getSessionOptions() == null
                || this.target == null) {
            return "";
        }

        // 修改方案
        else if (this.mode == 3) {
            // Each branch casts the target to the type its mode implies and renames a copy, so the
            // target keeps the old name for the script. It then records the copy in editedObject.
            schema = (ObjectList) this.target;
            newSchema = schema.duplicate();
            newSchema.setSchema(this.valueField.getText().trim());
            this.editedObject = newSchema;
            // Like the other branches, the schema branch passes the old and the new object to the
            // script builder.
            return this.getConnection().getSessionOptions().buildScript(schema, newSchema);
        }

        // 修改目录
        else if (this.mode == 4) {
            group = (Group) this.target;
            newGroup = group.copy4();
            newGroup.setCatalog(this.valueField.getText().trim());
            this.editedObject = newGroup;
            return this.getConnection().getSessionOptions().buildScript(group, newGroup);
        }

        // 修改表
        else if (this.mode == 501) {
            table = (Table2) this.target;
            newTable = table.copy6();
            // The catalog is set again from the target before the rename, so the copy keeps the
            // target's catalog.
            newTable.setCatalog(table.getCatalog());
            newTable.setName(this.valueField.getText().trim());
            this.editedObject = newTable;
            return this.getConnection().getSessionOptions().buildScript(table, newTable);
        }

        // 修改视图
        else if (this.mode == 602) {
            table = (Table2) this.target;
            newTable = table.copy6();
            newTable.setCatalog(table.getCatalog());
            newTable.setName(this.valueField.getText().trim());
            this.editedObject = newTable;
            // Views go through buildAlterScript; otherwise this matches the table branch.
            return this.getConnection().getSessionOptions().buildAlterScript(table, newTable);
        }

        // 修改索引
        else if (this.mode == 801) {
            namedNode = (NamedNode) this.target;
            newNamedNode = namedNode.duplicate();
            // Indexes are renamed through setLabel2 and triggers through setText, the same fields
            // the constructor shows as the old name.
            newNamedNode.setLabel2(this.valueField.getText().trim());
            this.editedObject = newNamedNode;
            return this.getConnection().getSessionOptions().buildScript(namedNode, newNamedNode);
        }

        // 修改触发器
        else if (this.mode == 901) {
            trigger = (Trigger) this.target;
            newTrigger = trigger.copy7();
            newTrigger.setText(this.valueField.getText().trim());
            this.editedObject = newTrigger;
            return this.getConnection().getSessionOptions().buildScript(trigger, newTrigger);
        }

        // 修改过程或函数
        else if (this.mode == 1101
                || this.mode == 1001) {
            // Procedures and functions share this branch, both handled as Query.
            query = (Query) this.target;
            newQuery = query.copy2();
            newQuery.setName(this.valueField.getText().trim());
            this.editedObject = newQuery;
            return this.getConnection().getSessionOptions().buildScript(query, newQuery);
        }

        // 修改对象名称
        else if (this.mode == 1301) {
            description = (Descriptor) this.target;
            newDescription = description.copy5();
            newDescription.setName(this.valueField.getText().trim());
            this.editedObject = newDescription;
            return this.getConnection().getSessionOptions().buildScript(description, newDescription);
        }

        // Any mode not matched above, 1801 included, gives an empty statement and leaves
        // editedObject as it was.
        return "";
    }
}
