/*
 * Lets the user pick a column of one table and give it a new name, then either runs the generated
 * rename statement or shows it in the SQL frame. The constructor loads the table's columns through
 * NodeTools, and initialize lists their names in a combo box with the given column preselected.
 * execute and showSQL both check the new name and then call genSQL. genSQL fills oldColumnInfo and
 * newColumnInfo as a side effect, and the selection check that follows reads them, so genSQL must
 * run first.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Rename Column Panel
 */
public class RenameColumnPanel extends MainPanel {
    private static final long serialVersionUID = 8470948325634479175L;
    private JComboBox columnBox = new JComboBox<String>();
    private JTextField newColField = new JTextField();
    private Vector<ColumnInfo> columnVec = null;
    private String column = null;
    private ColumnInfo newColumnInfo = null;
    private ColumnInfo oldColumnInfo = null;

    /**
     * Constructor of RenameColumnPanel
     */
    public RenameColumnPanel(Session session, String catalog, String schema, String tableName, String column){
        super(session, catalog, schema, tableName);
        // Column to preselect. When it is null, no item is explicitly selected in the combo box.
        this.column = column;
        columnVec = NodeTools.getColumnInfo(session, catalog, schema, tableName);
        initialize();
    }
    /**
     * Initialize the panel
     */
    public void initialize(){
        this.setLayout(null);
        this.setPreferredSize(new Dimension(300, 110));
        this.setBounds(0, 0, 300, 115);
        JLabel tableLabel = new JLabel(MSG.LABEL_TABLE+" : ");
        tableLabel.setBounds(20, 15, 120, 20);
        JLabel tableNameLabel = new JLabel(getTableWithSchema());
        tableNameLabel.setBounds(90, 15, 220, 20);
        JLabel columnLabel = new JLabel(MSG.LABEL_COLUMN+" : ");
        columnLabel.setBounds(20, 45, 120, 20);
        columnBox.setBounds(90, 45, 200, 20);
        // Only entries that are non-null and have a column name are listed, so the combo box can
        // hold fewer items than columnVec.
        for(int i=0;i<columnVec.size();i++){
            if(columnVec.get(i)!=null && columnVec.get(i).getColumnName()!=null){
                columnBox.addItem(columnVec.get(i).getColumnName());
            }
        }
        if(this.column!=null){
            columnBox.setSelectedItem(this.column);
        }
        JLabel newColumnLabel = new JLabel(MSG.LABEL_NEW_NAME+" : ");
        newColumnLabel.setBounds(20, 75, 120, 20);
        newColField.setBounds(90, 75, 200, 20);
        // Prefills the new-name field with the current column name, so the user edits the name
        // rather than typing it from scratch.
        newColField.setText(column);
        this.add(tableLabel);
        this.add(tableNameLabel);
        this.add(columnLabel);
        this.add(columnBox);
        this.add(newColumnLabel);
        this.add(newColField);
    }
    /**
     * Execute the SQL
     */
    @Override
    public void execute(){
        if(checkValue()){
            String sql = genSQL();
            // When no tree node is selected, or the selected node's info equals the column being
            // renamed, the session's selected info is pointed at the renamed copy. This relies on
            // oldColumnInfo and newColumnInfo having just been set by genSQL.
            if(Manager.getSelectedNode()==null || ( Manager.getSelectedNode().getInfo()!=null && Manager.getSelectedNode().getInfo().equalTo(oldColumnInfo))){
                // Update selected info
                if(getSession()!=null){
                    getSession().setSelectedInfo(newColumnInfo);
                }
            }
            // Runs the statement with the panel's catalog and the column-rename action code; the
            // boolean arguments are passed as fixed values.
            ExecuteSQL.executeSQL(getSession(), sql, getCatalog(), null, true, false, false, false, NewLoader.ACTION_COLUMN_RENAME);
        }
    }
    /**
     * Show SQL in SQL Frame
     */
    @Override
    public void showSQL(){
        if(checkValue()){
            String sql = genSQL();
            if(Manager.getSelectedNode()==null || ( Manager.getSelectedNode().getInfo()!=null && Manager.getSelectedNode().getInfo().equalTo(oldColumnInfo))){
                // Update selected info
                if(getSession()!=null){
                    getSession().setSelectedInfo(newColumnInfo);
                }
            }
            SQLFrame.getInstance().showSQL(getSession(), sql, getCatalog(), NewLoader.ACTION_COLUMN_RENAME);
        }
    }
    /**
     * Check value of the components
     */
    private boolean checkValue(){
        // Only checks that the trimmed new name is not empty: "   " fails with an error. It does
        // not compare the new name with the old one.
        if(newColField.getText().trim().length()==0){
            ShowMessage.showError(MSG.TEXT_INFO_ENTER_NEW_COL);
            return false;
        }else{
            return true;
        }
    }
    /**
     * Generate SQL statement
     */
    private String genSQL(){
        if(
            getSession()==null || 
            getSession().getDbSubData()==null 
            || this.columnVec==null){
            return "";
        }
        // Reads the combo selection at call time, so the column chosen when the user confirms is
        // the one that gets renamed, not necessarily the one preselected.
        String column = Tools.getSelectedItem(columnBox);
        if(column==null) return "";
        for(int i=0;i<this.columnVec.size();i++){
            if(
                columnVec.get(i)!=null && 
                columnVec.get(i).getColumnName()!=null &&
                columnVec.get(i).getColumnName().equals(column)){
                // The clone gets the trimmed new name while the original is kept as oldColumnInfo,
                // so the dialect method receives both the before and the after state.
                this.newColumnInfo = columnVec.get(i).clone();
                this.oldColumnInfo = columnVec.get(i);
                this.newColumnInfo.setColumnName(newColField.getText().trim());
                return getSession().getDbSubData().renameColumnSQL(columnVec.get(i), newColumnInfo);
            }
        }
        // Reached when no loaded column matches the selected name. oldColumnInfo and newColumnInfo
        // then keep whatever an earlier call left in them.
        return "";
    }

}
