/*
 * Lets the user pick a connection and one of nine object kinds, then opens the matching create
 * window. The connection list comes from the constructor and the kind list starts as the full
 * ACTIONS array. Choosing another connection rebuilds the kind list with only the kinds that
 * connection's database-specific data allows, keeping the last chosen kind selected when it is
 * still present. next() looks up the session again, dispatches on the selected label to the
 * specific create frame and then disposes this one. The action field is shared between the
 * constructor, the list rebuild and next().
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.tools.ControlFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/****************************************
 * Provide a GUI to choose a connection and the kind of object to create.<br>
 *
 ******************************************/
public class CreateFrame extends JFrame {

	private static final long serialVersionUID = -2471554821183156040L;

	//CREATE ITEMS
	public static final String CREATE_TABLE = MSG.OPTION_TABLE;
	
	public static final String CREATE_VIEW = MSG.OPTION_VIEW;
	
	public static final String CREATE_INDEX = MSG.OPTION_INDEX;
	
	public static final String CREATE_TRIGGER = MSG.OPTION_TRIGGER;
	
	public static final String CREATE_FUNCTION = MSG.OPTION_FUNCTION;

	public static final String CREATE_PROCEDURE = MSG.OPTION_PROCEDURE;

	public static final String CREATE_SEQUENCE = MSG.OPTION_SEQUENCE;

	public static final String CREATE_TABLESPACE = MSG.OPTION_TABLESPACE;

	public static final String CREATE_RULE = MSG.OPTION_RULE;
	
	/**
	 * The constants are MSG texts, so the same strings serve as combo items and as the keys next()
	 * compares against; this order is also the order of the rebuilt list.
	 */
	public static final String[] ACTIONS = new String[]{
		CREATE_TABLE,
		CREATE_VIEW,
		CREATE_INDEX,
		CREATE_TRIGGER,
		CREATE_FUNCTION,
		CREATE_PROCEDURE,
		CREATE_SEQUENCE,
		CREATE_TABLESPACE,
		CREATE_RULE
	};
	
	/**
	 * Last chosen kind; preselected when the list is filled or rebuilt, and overwritten by next()
	 * from the combo.
	 */
	private String action = CREATE_TABLE;
	
	/**
	 * Connection names in display order; must not be null, since initialize iterates it.
	 */
	private Vector<String> dbs = null;
	
	/**
	 * Set by changeDatabase; next() resolves its own local session instead of reading this field.
	 */
	private Session session = null;
	
	private JComboBox dbsBox = new JComboBox();
	
	private JComboBox actionBox = new JComboBox();
	
	/**
	 * Constructor
	 * @param dbs
	 */
	public CreateFrame(Vector<String> dbs){
		// Defaults the preselected kind to table.
		this(dbs, CREATE_TABLE);
	}

	/**
	 * Constructor
	 * @param dbs
	 * @param action
	 */
	public CreateFrame(Vector<String> dbs, String action){
		this.action = action;
		this.dbs = dbs;
		initialize();
	}

	/**
	 * Initialize components and layout
	 */
	public void initialize() {
		this.setLayout(null);
		this.setTitle(MSG.TITLE_CREATE);

		this.setIconImage(ADefines.LOGO_ICON.getImage());

		//first row
		JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbsLabel.setBounds(20, 20, 130, 20);

		dbsBox.setBounds(100, 20, 130, 20);
		// The items are added before the listener is attached, so the initial fill does not
		// trigger changeDatabase and the full ACTIONS list stays until the user picks a
		// connection.
		for(int i = 0; i < dbs.size(); i++){
			dbsBox.addItem(dbs.elementAt(i));
		}
		dbsBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				changeDatabase();
			}
		});

		//second row
		JLabel actionLabel = new JLabel(MSG.LABEL_CREATE + " : ");
		actionLabel.setBounds(20, 55, 130, 20);

		actionBox.setBounds(100, 55, 130, 20);
		//fill action items
		for(int i = 0; i < ACTIONS.length; i++){
			actionBox.addItem(ACTIONS[i]);
		}
		// If the given action is not one of the listed labels, the combo's current selection is
		// left as it is.
		if(action != null)
			actionBox.setSelectedItem(action);
		
		
		
		JButton nextButton = new JButton(MSG.BUTTON_NEXT);
		nextButton.setBounds(30, 95, 75, 20);
		nextButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateFrame.this.next();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(125, 95, 75, 20);
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateFrame.this.cancel();
			}
		});

		this.add(dbsLabel);
		this.add(dbsBox);
		
		this.add(actionLabel);
		this.add(actionBox);
		
		this.add(nextButton);
		this.add(cancelButton);

		
		//Finished
		this.setPreferredSize(new Dimension(270, 160));
		this.pack();
		this.setLocationRelativeTo(this);
	}

	private void changeDatabase()
	{
		// Runs on every selection event of the connection combo, including re-selection of the
		// same name.
		String dbName = Tools.getSelectedItem(dbsBox);
		//Check if the server connected
		STreeNode connectionNode = NewNodeTools.getConnection(dbName);
		// Cleared first so a failed lookup keeps no session from the previously chosen connection.
		this.session = null;
		if(connectionNode != null && connectionNode.getInfo() != null)
			this.session = ((ConnectionInfo)connectionNode.getInfo()).getSession();
		if(this.session == null){
			// The "&1" placeholder in the message text is replaced with the connection name.
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
		}else{
			// The list is rebuilt from scratch on each change, so it holds only kinds the new
			// connection can create, in ACTIONS order.
			actionBox.removeAllItems();

			//node types: table, view, index, trigger, function, procedure, sequence, tablespace, rule
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TABLES))
				actionBox.addItem(CREATE_TABLE);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_VIEWS))
				actionBox.addItem(CREATE_VIEW);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_INDEXES))
				actionBox.addItem(CREATE_INDEX);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TRIGGERS))
				actionBox.addItem(CREATE_TRIGGER);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_FUNCTIONS))
				actionBox.addItem(CREATE_FUNCTION);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_PROCEDURES))
				actionBox.addItem(CREATE_PROCEDURE);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_SEQUENCES))
				actionBox.addItem(CREATE_SEQUENCE);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TABLESPACES))
				actionBox.addItem(CREATE_TABLESPACE);
			if(this.session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_RULES))
				actionBox.addItem(CREATE_RULE);

			// After the rebuild the first added item is selected; this restores the last chosen
			// kind when it is among those added.
			if(this.action != null)
				actionBox.setSelectedItem(action);
		}
	}
	
	/**
	 * Open the create frame for the selected kind of object.
	 */
	public void next(){
		Session session = null;

		// The session is looked up again here rather than taken from the field, so next() works
		// even if changeDatabase never ran.
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		// Stored so the chosen kind is both the one dispatched below and the one preselected if
		// the list is rebuilt.
		this.action = Tools.getSelectedItem(actionBox);
		if(dbNode != null && dbNode.getInfo()!= null)
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		if(session == null){
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		}else{
			//Show the create frame for the selected action
			if(CREATE_TABLE.equals(action)){
				// Table and rule creation get an Info pre-filled with a default catalog and
				// schema; the other kinds are opened with null context.
				new CreateTableFrame(session, getInfo(session)).setVisible(true);
			}else if(CREATE_VIEW.equals(action)){
				new ControlFrame(null, new CreateViewPanel(session, null, null), MSG.TABLE_TITLE_CREATE_VIEW).setVisible(true);
			}else if(CREATE_INDEX.equals(action)){
				new CreateIndexFrame(session, null, null, null).setVisible(true);
			}else if(CREATE_TRIGGER.equals(action)){
				new CreateTriggerFrame(session, null, null, null).setVisible(true);
			}else if(CREATE_PROCEDURE.equals(action)){
				// The same frame serves both kinds: true opens it for a procedure, false for a
				// function.
				new CreateProcedureFrame(true, session, null, null).setVisible(true);
			}else if(CREATE_FUNCTION.equals(action)){
				new CreateProcedureFrame(false, session, null, null).setVisible(true);
			}else if(CREATE_SEQUENCE.equals(action)){
				new CreateSequenceFrame(session, null, null).setVisible(true);
			}else if(CREATE_TABLESPACE.equals(action)){
				new CreateTablespaceFrame(session).setVisible(true);
			}else if(CREATE_RULE.equals(action)){
				new CreateRuleFrame(session, getInfo(session)).setVisible(true);
			}
			
			// Reached on every path with a session, even when no branch matched, so this frame
			// closes; on the error path it stays open for another choice.
			this.cancel();
		}
	}
	
	private Info getInfo(Session session)
	{
		// Builds a default context from the session's tree: the first catalog name is set, then
		// the schema lookup is passed the same info and its first name is set.
		Info info = new Info();
	    // Without a session or root node the Info is returned with nothing set.
	    if(session != null && session.getRootNode() != null){
	    	Vector<String> catalogVec = NodeTools.getCatalogNames(session, info);
	    	if(catalogVec != null && catalogVec.size() > 0 )
	    		info.setTableCatalog(catalogVec.get(0));
	    	Vector<String> schemaVec = NodeTools.getSchemaNames(session, info);
	    	if(schemaVec != null && schemaVec.size() > 0 )
	    		info.setTableSchema(schemaVec.get(0));
	    }
	    return info;		
	}

	/**
	 * Cancel
	 */
	public void cancel(){
		this.setVisible(false);
		this.dispose();
	}

}
