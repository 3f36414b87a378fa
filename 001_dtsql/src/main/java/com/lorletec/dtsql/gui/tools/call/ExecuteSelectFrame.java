/*
 * Lets the user pick a connection, a schema and either a function or a procedure, then opens an
 * `ExecuteProcedureFrame` for that object. One shared instance comes from `getInstance`. `setDBS`
 * loads the connection names and calls `changeDatabase`, which takes the session from the
 * connection's tree node and fills the schema list. Through `updateProcedure` it then fills the
 * function and procedure lists. Combo-box listeners chain the selections from connection to
 * schemas to names. `next` finds the tree node for the chosen name under the schema node and hands
 * its info to the new frame. Closing only hides the window, so the instance and its lists are kept
 * for the next use.
 */
package com.lorletec.dtsql.gui.tools.call;

import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Select function/procedure to execute.<br>
 *
 */
public class ExecuteSelectFrame extends JFrame {
  private static final long serialVersionUID = -1835102286855816515L;

  /**
   * Holds the same names as `dbsBox`, in the same order; `setDBS` refills both.
   */
  private Vector<String> dbs = new Vector<String>();
  private JComboBox  dbsBox = new JComboBox();

  /**
   * Schema names of the current connection; null while no session is available.
   */
  private Vector<String> schemaVec = null;
  private JLabel     catalogLabel  = new JLabel(MSG.LABEL_CATALOG +" : ");
  private JComboBox  catalogBox    = new JComboBox();
  private JLabel     schemaLabel   = new JLabel(MSG.LABEL_SCHEMA +" : ");
  private JComboBox  schemaBox     = new JComboBox();

  private JComboBox funcBox = new JComboBox();
  private JComboBox procBox = new JComboBox();

  private JRadioButton funcButton = null;
  private JRadioButton procButton = null;

  private Session session = null;
  /**
   * Created on the first `getInstance` call and returned by every later call.
   */
  private static ExecuteSelectFrame frame = null;

  private ExecuteSelectFrame() {
    initialize();
  }

  public void initialize(){
    setTitle("Execute Function/Procedure");
    setLayout(null);
    
    setIconImage(ADefines.LOGO_ICON.getImage());

    int y = 15;
    int height=18;
    JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION +" : ");
    dbsLabel.setBounds(20,y,120,height);
    dbsBox.setBounds(90,y,200,height);

    // During construction `dbs` is still empty, so this adds nothing; `setDBS` fills the box
    // later.
    for (int i=0; i<dbs.size(); i++){
      dbsBox.addItem(dbs.elementAt(i));
    }

    // Swing also fires this listener when `setDBS` adds items or sets the selection, so
    // `changeDatabase` may run more than once during a refill.
    dbsBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeDatabase();
      }
    });

    y+=25;
    catalogLabel.setBounds(20,y,120,height);
    catalogBox.setBounds(90,y,200,height);
    catalogBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeCatalog();
      }
    });

    y+=25;
    schemaLabel.setBounds(20,y,120,height);
    schemaBox.setBounds(90,y,200,height);
    // Removing and adding items in `changeDatabase` also fires this listener; `updateProcedure`
    // returns early whenever no schema is selected.
    schemaBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateProcedure();
      }
    });

    y+=25;
    funcButton = new JRadioButton();
    funcButton.setBounds(20,y,20,height);
    // Functions are chosen by default, and the button group below keeps the two choices exclusive.
    funcButton.setSelected(true);
    JLabel funcLabel = new JLabel(MSG.LABEL_FUNCTION +" : ");
    funcLabel.setBounds(40,y,220,height);

    y+=25;
    funcBox.setBounds(20,y,270,height);

    y+=25;
    procButton = new JRadioButton();
    procButton.setBounds(20,y,20,height);
    JLabel procLabel = new JLabel(MSG.LABEL_PROCEDURE +" : ");
    procLabel.setBounds(40,y,220,height);

    y+=25;
    procBox.setBounds(20,y,270,height);

    y+=35;
    ButtonGroup group = new ButtonGroup();
    group.add(funcButton);
    group.add(procButton);

    JButton nextButton = new JButton(MSG.BUTTON_NEXT);
    nextButton.setBounds(90,y,60,18);
    nextButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        next();
      }
    });

    JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
    closeButton.setBounds(160,y,60,18);
    closeButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        close();
      }
    });

    add(dbsLabel);
    add(dbsBox);
    add(schemaLabel);
    add(schemaBox);

    add(funcButton);
    add(funcLabel);
    add(funcBox);

    add(procButton);
    add(procLabel);
    add(procBox);

    add(nextButton);
    add(closeButton);

    // Runs once while the box is still empty, so it returns at its null-name check.
    changeDatabase();

    // The rows end at y=200, which gives a 320x260 window.
    setPreferredSize(new Dimension(320, y+60));
    pack();
    setLocationRelativeTo(this);
  }

  public static ExecuteSelectFrame getInstance(){
    if (frame==null){
      frame = new ExecuteSelectFrame();
    }
    return frame;
  }

  /**
   * A null or empty vector clears both the name list and the box.
   */
  public void setDBS(Vector<String> dbs){
    this.dbs.removeAllElements();
    if (dbs != null && dbs.size()>0){
      this.dbs.addAll(dbs);
    }

    dbsBox.removeAllItems();
    for (int i=0; i<this.dbs.size(); i++){
      dbsBox.addItem(this.dbs.get(i));
    }
    // Selects the first connection explicitly and reloads, so the schema and name lists always
    // match the box's selection.
    if (dbsBox.getItemCount()>0) dbsBox.setSelectedIndex(0);
    changeDatabase();
  }

  private void next(){
    // Session is null when the selected connection had no session in `changeDatabase`.
    if (session == null) return;
    String catalog = Tools.getSelectedItem(catalogBox);
    String schema  = Tools.getSelectedItem(schemaBox);

    String name = null;
    ProcedureInfo info = null;

    STreeNode node = null;
    // The radio choice decides which list the name is taken from and which tree lookup is used.
    if (funcButton.isSelected()){
      name = Tools.getSelectedItem(funcBox);
      node = NodeTools.getFunctionNode(
        NewNodeTools.getSchemaNode(session.getRootNode(), catalog, schema),
        name);
    }else{
      name = Tools.getSelectedItem(procBox);
      node = NodeTools.getProcedureNode(
        NewNodeTools.getSchemaNode(session.getRootNode(), catalog, schema),
        name);
    }

    // If no matching node is found, nothing happens and this window stays open.
    if (node != null){
      // Node info may be null; the new frame then shows no controls.
      info = (node.getInfo() == null)? null:(ProcedureInfo)node.getInfo();
      new ExecuteProcedureFrame(session, info).setVisible(true);
      close();
    }
  }

  /**
   * Only hides the window without disposing it, because the shared instance is reused.
   */
  private void close(){
    setVisible(false);
  }

  private void changeDatabase(){
    String dbName = Tools.getSelectedItem(dbsBox);
    if (dbName==null) return;

    // The session comes from the `ConnectionInfo` stored on the connection's tree node.
    STreeNode dbNode = NewNodeTools.getConnection(dbName);
    Session session = null;
    if (dbNode != null && dbNode.getInfo()!=null){
      session = ((ConnectionInfo)dbNode.getInfo()).getSession();
    }
    // When the new connection has no session, the session field and lists are cleared so later
    // lookups cannot run against the earlier connection.
    if (session != null){
      this.session = session;
      schemaVec = NewNodeTools.getSchemas(NewNodeTools.getConnection(dbName));
      schemaBox.removeAllItems();
      for(int i=0; i<schemaVec.size(); i++){
        schemaBox.addItem(schemaVec.elementAt(i));
      }
    }else{
      schemaBox.removeAllItems();
      this.session = null;
      schemaVec = null;
      funcBox.removeAllItems();
      procBox.removeAllItems();
      ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
    }
  
    // Selecting the first schema and calling `updateProcedure` directly fills the name lists even
    // if the listener did not fire.
    if (schemaBox.getItemCount()>0){
      schemaBox.setSelectedIndex(0);
      updateProcedure();
    }
  }

  /**
   * Reloads schemas for the selected catalog, reading them from the root node when no catalog is
   * selected, and disables the schema controls when none are found.
   */
  private void changeCatalog(){

    if (session == null || session.getRootNode()==null) return;
    String catalog = Tools.getSelectedItem(catalogBox);

    Vector<String> schemaVec = null;
    schemaBox.removeAllItems();
    if (catalog == null){
      schemaVec = NewNodeTools.getSchemas(session.getRootNode());
    }else{
      STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), catalog);
      schemaVec = NewNodeTools.getSchemas(catalogNode);
    }
    if (schemaVec != null && schemaVec.size()>0){
      for(int i=0; i<schemaVec.size(); i++){
        schemaBox.addItem(schemaVec.get(i));
      }
      schemaLabel.setEnabled(true);
      schemaBox.setEnabled(true);
    }else{
      schemaLabel.setEnabled(false);
      schemaBox.setEnabled(false);
    }
  }

  /**
   * Fill the function and procedure lists for the selected catalog/schema
   */
  private void updateProcedure(){
    // No session means the connection could not be used, so the connection name is reported
    // instead of loading lists.
    if (session == null){
      String dbName = Tools.getSelectedItem(dbsBox);
      ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
      return;
    }
    String catalog = Tools.getSelectedItem(catalogBox);
    String schema  = Tools.getSelectedItem(schemaBox);
    // Returns before clearing, so the name lists keep their contents while the schema box is
    // empty, for example during a refill.
    if (schema == null) return;

    procBox.removeAllItems();
    funcBox.removeAllItems();
    // The catalog may be null here and is passed on unchanged.
    Vector<String> functions = NodeTools.getFunctionNames(session, catalog, schema);
    if (functions != null && functions.size()>0){
      for(int i=0; i<functions.size(); i++){
        funcBox.addItem(functions.elementAt(i));
      }
    }
    Vector<String> procdures = NodeTools.getProcedureNames(session, catalog, schema);
    if (procdures != null && procdures.size()>0){
      for(int i=0; i<procdures.size(); i++){
        procBox.addItem(procdures.elementAt(i));
      }
    }
  }
}
