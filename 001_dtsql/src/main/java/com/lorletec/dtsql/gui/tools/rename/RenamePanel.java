/*
 * Builds a small dialog panel for renaming one database object, where the kind of object is chosen
 * by a tree node type. The constructor clears the session's selected info and calls initialize.
 * initialize shows the old name, prefills the new one and picks the action code for that node
 * type. execute and showSQL both check the new name and then call genSQL. genSQL clones the info,
 * sets the new name on the clone, stores it in newInfo and asks the session's sub-data for the
 * rename statement. The statement is then either run or shown in the SQL frame, tagged with the
 * action code. newInfo and action are the state these steps share.
 */
package com.lorletec.dtsql.gui.tools.rename;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Rename Panel
 */
public class RenamePanel extends MainPanel {
    private static final long serialVersionUID = 5847138130161563969L;
    public static final String RENAME_SCHEMA = "Schema";
    public static final String RENAME_TABLE = "Table";
    public static final String RENAME_VIEW = "View";
    public static final String RENAME_INDEX = "Index";
    public static final String RENAME_CONSTRAINT = "Constraint";
    public static final String RENAME_TRIGGER = "Trigger";
    public static final String RENAME_PROCEDURE = "Procedure";
    public static final String RENAME_FUNCTION = "Function";
    public static final String RENAME_SEQUENCE = "Sequence";
    public static final String RENAME_DATABASE = "Database";
    public static final String RENAME_USER = "User";
    private JTextField newNameField = new JTextField();
    private Info info = null;
    /**
     * action stays ACTION_NONE for any node type that initialize() does not map.
     */
    private int nodeType = STreeNode.NODE_TABLE;
    private int action = NewLoader.ACTION_NONE;
    private Info newInfo = null;
    /**
     * Constructor of RenamePanel
     */
    public RenamePanel(Session session, Info info, int nodeType){
        // Only the catalog is forwarded to the base panel; schema and table are passed as null. A
        // null info gives a null catalog.
        super(session, info==null? null : info.getTableCatalog(), null, null);
        this.info = info;
        this.nodeType = nodeType;
        if(session!=null){
            // Selected info is cleared when the panel opens. execute or showSQL set it again only
            // when the tree selection matches the object being renamed.
            session.setSelectedInfo(null);
        }
        initialize();
    }
    /**
     * Initialize the panel
     */
    public void initialize(){
        this.setLayout(null);
        this.setPreferredSize(new Dimension(280, 85));
        this.setBounds(0, 0, 280, 90);
        JLabel nameLabel = new JLabel(MSG.LABEL_OLD_NAME+" : ");
        nameLabel.setBounds(20, 15, 120, 20);
        JLabel vnameLabel = new JLabel();
        vnameLabel.setBounds(90, 15, 320, 20);

        // Each node type sets the old name shown, the prefilled new name and the action code
        // passed on when executing. NODE_USER sets no action, and genSQL() has no branch for it,
        // so it produces an empty statement.
        if(info!=null){
            if(nodeType==STreeNode.NODE_CATALOG){
                // Catalog and schema nodes show and prefill the bare name. The object types below
                // show schema and name combined through Tools.addSchema, but prefill only the
                // object's own name.
                vnameLabel.setText(info.getTableCatalog());
                action = NewLoader.ACTION_CATALOG_RENAME;
                newNameField.setText(info.getTableCatalog());
            }else if(nodeType==STreeNode.NODE_SCHEMA){
                vnameLabel.setText(info.getTableSchema());
                action = NewLoader.ACTION_SCHEMA_RENAME;
                newNameField.setText(info.getTableSchema());
            }else if(nodeType==STreeNode.NODE_USER){
                vnameLabel.setText(info.getName());
                newNameField.setText(info.getName());
            }else if(nodeType==STreeNode.NODE_TABLE || nodeType==STreeNode.NODE_VIEW){
                vnameLabel.setText(Tools.addSchema(info.getTableSchema(), info.getName()));
                action = NewLoader.ACTION_TABLE_RENAME;
                newNameField.setText(info.getName());
            }else if(nodeType==STreeNode.NODE_INDEX){
                // The cast requires info to be an IndexInfo for NODE_INDEX, or a
                // ClassCastException is thrown while the panel is built. The trigger branch
                // likewise needs a TriggerInfo.
                vnameLabel.setText(Tools.addSchema(info.getTableSchema(), ((IndexInfo)info).getIndexName()));
                action = NewLoader.ACTION_INDEX_RENAME;
                newNameField.setText(((IndexInfo)info).getIndexName());
            }else if(nodeType==STreeNode.NODE_TRIGGER){
                vnameLabel.setText(Tools.addSchema(info.getTableSchema(), ((TriggerInfo)info).getTriggerName()));
                action = NewLoader.ACTION_TRIGGER_RENAME;
                newNameField.setText(((TriggerInfo)info).getTriggerName());
            }else if(nodeType==STreeNode.NODE_FUNCTION){
                vnameLabel.setText(Tools.addSchema(info.getTableSchema(), info.getName()));
                action = NewLoader.ACTION_FUNCTION_RENAME;
                newNameField.setText(info.getName());
            }else if(nodeType==STreeNode.NODE_PROCEDURE){
                vnameLabel.setText(Tools.addSchema(info.getTableSchema(), info.getName()));
                action = NewLoader.ACTION_PROCEDURE_RENAME;
                newNameField.setText(info.getName());
            }else if(nodeType==STreeNode.NODE_SEQUENCE){
                vnameLabel.setText(Tools.addSchema(info.getTableSchema(), info.getName()));
                action = NewLoader.ACTION_SEQUENCE_RENAME;
                newNameField.setText(info.getName());
            }
        }
        JLabel newNameLabel = new JLabel(MSG.LABEL_NEW_NAME+" : ");
        newNameLabel.setBounds(20, 45, 120, 20);
        newNameField.setBounds(90, 45, 190, 20);

        this.add(nameLabel);
        this.add(vnameLabel);
        this.add(newNameLabel);
        this.add(newNameField);
    }
    /**
     * Execute the SQL
     */
    @Override
    public void execute(){
        if(checkValue()){
            // genSQL must run before the check below, because it sets newInfo, the renamed copy
            // that replaces the session's selected info.
            String sql = genSQL();
            // The selection is updated when no tree node is selected or when the selected node's
            // info equals the object being renamed. Otherwise the selected info stays as the
            // constructor left it, cleared.
            if(Manager.getSelectedNode()==null || ( Manager.getSelectedNode().getInfo()!=null && Manager.getSelectedNode().getInfo().equalTo(info))){
                // Update selected info
                if(getSession()!=null){
                    getSession().setSelectedInfo(newInfo);
                }
            }
            // Passes the action code picked in initialize, so the executed statement is tagged
            // with the kind of rename.
            ExecuteSQL.executeSQL(getSession(), sql, getCatalog(), null, true, false, false, false, action);
        }
    }
    /**
     * Show SQL in SQL Frame
     */
    @Override
    public void showSQL(){
        if(checkValue()){
            String sql = genSQL();
            if(Manager.getSelectedNode()==null || ( Manager.getSelectedNode().getInfo()!=null && Manager.getSelectedNode().getInfo().equalTo(info))){
                // Update selected info
                if(getSession()!=null){
                    getSession().setSelectedInfo(newInfo);
                }
            }
            // Same steps as execute, but the statement is handed to the shared SQL frame instance
            // with the same action code instead of being run here.
            SQLFrame.getInstance().showSQL(getSession(), sql, getCatalog(), action);
        }
    }
    /**
     * Check value of the components
     */
    private boolean checkValue(){
        // Rejects a name that is empty after trimming, for example "  ". A name identical to the
        // old one is accepted.
        if(newNameField.getText().trim().length()==0){
            ShowMessage.showError(MSG.TEXT_INFO_ENTER_NEW_NAME);
            return false;
        }else{
            return true;
        }
    }
    /**
     * Generate SQL statement
     */
    private String genSQL(){
        // Without a session, sub-data or info, no SQL is generated and newInfo keeps its previous
        // value.
        if(getSession()==null || getSession().getDbSubData()==null || this.info==null){
            return "";
        }
        // Each branch follows the same steps: cast info to the type for its node, clone it, set
        // the trimmed new name on the clone, keep the clone in newInfo and pass the original and
        // the clone to the matching rename method. For example, " orders2 " typed for table orders
        // gives a clone named "orders2".
        if(nodeType==STreeNode.NODE_TABLE || nodeType==STreeNode.NODE_VIEW){
            TableInfo tableInfo = (TableInfo)info;
            TableInfo newTableInfo = tableInfo.clone();
            // The copy keeps the original schema; only its name changes.
            newTableInfo.setTableSchema(tableInfo.getTableSchema());
            newTableInfo.setName(newNameField.getText().trim());
            this.newInfo = newTableInfo;
            // Views differ from tables here only in calling renameViewSQL instead of
            // renameTableSQL.
            if(nodeType==STreeNode.NODE_VIEW){
                return getSession().getDbSubData().renameViewSQL(tableInfo, newTableInfo);
            }else{
                return getSession().getDbSubData().renameTableSQL(tableInfo, newTableInfo);
            }
        }else if(nodeType==STreeNode.NODE_CATALOG){
            CatalogInfo catalogInfo = (CatalogInfo)info;
            CatalogInfo newCatalogInfo = catalogInfo.clone();
            // For catalogs and schemas the catalog or schema field is renamed, not the object
            // name.
            newCatalogInfo.setTableCatalog(this.newNameField.getText().trim());
            this.newInfo = newCatalogInfo;
            return getSession().getDbSubData().renameCatalogSQL(catalogInfo, newCatalogInfo);
        }else if(nodeType==STreeNode.NODE_SCHEMA){
            SchemaInfo schemaInfo = (SchemaInfo)info;
            SchemaInfo newSchemaInfo = schemaInfo.clone();
            newSchemaInfo.setTableSchema(this.newNameField.getText().trim());
            this.newInfo = newSchemaInfo;
            return getSession().getDbSubData().renameSchemaSQL(schemaInfo, newSchemaInfo);
        }else if(nodeType==STreeNode.NODE_FUNCTION || nodeType==STreeNode.NODE_PROCEDURE){
            ProcedureInfo procInfo = (ProcedureInfo)info;
            ProcedureInfo newProcInfo = procInfo.clone();
            newProcInfo.setName(this.newNameField.getText().trim());
            this.newInfo = newProcInfo;
            return getSession().getDbSubData().renameProcedureSQL(procInfo, newProcInfo);
        }else if(nodeType==STreeNode.NODE_INDEX){
            IndexInfo indexInfo = (IndexInfo)info;
            IndexInfo newIndexInfo = indexInfo.clone();
            newIndexInfo.setIndexName(this.newNameField.getText().trim());
            this.newInfo = newIndexInfo;
            return getSession().getDbSubData().renameIndexSQL(indexInfo, newIndexInfo);
        }else if(nodeType==STreeNode.NODE_TRIGGER){
            TriggerInfo triggerInfo = (TriggerInfo)info;
            TriggerInfo newTriggerInfo = triggerInfo.clone();
            newTriggerInfo.setTriggerName(this.newNameField.getText().trim());
            this.newInfo = newTriggerInfo;
            return getSession().getDbSubData().renameTriggerSQL(triggerInfo, newTriggerInfo);
        }else if(nodeType==STreeNode.NODE_SEQUENCE){
            SequenceInfo sequenceInfo = (SequenceInfo)info;
            SequenceInfo newSequenceInfo = sequenceInfo.clone();
            newSequenceInfo.setName(this.newNameField.getText().trim());
            this.newInfo = newSequenceInfo;
            return getSession().getDbSubData().renameSequenceSQL(sequenceInfo, newSequenceInfo);
        }
        // Reached for node types with no branch above. newInfo then keeps any value left by an
        // earlier call.
        return "";
    }
}
