/*
 * A Swing form that builds and runs a DROP statement for one database object (table, view, index,
 * trigger, procedure, function or sequence) picked through connection, action, catalog, schema and
 * object combo boxes. The boxes form a chain: changing the connection rebuilds the allowed actions
 * and catalogs, a new catalog rebuilds the schemas, and a new schema or action refills the object
 * list through updateOption. That refill keeps optionVec and optionBox in step, so a selected
 * index in the box finds its Info object in the vector. genSQL turns that Info into SQL through
 * the session's DbSubData and records actId and info. execute and showSQL then run or display the
 * SQL after moving the tree selection off the target object.
 */
package com.lorletec.dtsql.gui.tools.drop;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Panel for dropping database objects
 */
public class DropPanel extends MainPanel {
	private static final long serialVersionUID = 2847663877084573436L;
	
	public static final String DROP_TABLE		= "Drop Table";
	public static final String DROP_VIEW		= "Drop View";
	public static final String DROP_INDEX		= "Drop Index";
	public static final String DROP_TRIGGER		= "Drop Trigger";
	public static final String DROP_PROCEDURE	= "Drop Procedure";
	public static final String DROP_FUNCTION	= "Drop Function";
	public static final String DROP_SEQUENCE	= "Drop Sequence";
	
	/**
	 * Full list of action labels; changeDatabase later replaces the box contents with only the
	 * actions the connection's DbSubData allows.
	 */
	public static final String[] ALL_ACTIONS = new String[] {
		DROP_TABLE, DROP_VIEW, DROP_INDEX, DROP_TRIGGER,
		DROP_PROCEDURE, DROP_FUNCTION, DROP_SEQUENCE };
	
	/**
	 * Last chosen action label; updateOption reads this field, not the box, so changeAction must
	 * store it before refilling options.
	 */
	private String	action	= DROP_TABLE;
	/**
	 * Connection names shown in dbsBox; each is resolved to a tree node through
	 * NewNodeTools.getConnection.
	 */
	private Vector<String> dbs = null;
	/**
	 * Values in use: ACTION_TABLE_DROP, ACTION_VIEW_DROP, ACTION_INDEX_DROP, ACTION_TRIGGER_DROP,
	 * ACTION_PROCEDURE_DROP, ACTION_FUNCTION_DROP, ACTION_SEQUENCE_DROP.
	 */
	private int actId = -1;	// Action ID passed on with the generated SQL ; -1 until SQL is generated
	
	private JComboBox	dbsBox	= new JComboBox();
	private JComboBox	actionBox = new JComboBox();
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	private JLabel optionLabel = new JLabel();
	/**
	 * Info objects for the candidate objects, stored in the same order as their names in
	 * optionBox, so an optionBox index can be used directly on this vector.
	 */
	private Vector<Info> optionVec = new Vector<Info>();
	private JComboBox	optionBox = new JComboBox();
	
	/**
	 * Object targeted by the last genSQL call, or null when nothing valid was selected; execute
	 * and showSQL use it to find the matching tree node.
	 */
	private Info info = null;
	
	/**
	 * Constructor of drop panel
	 */
	public DropPanel(Vector<String> dbs, String action, String db, String catalog, String schema, String option) {
		// The catalog and schema are passed to MainPanel; the session and the selections are set
		// up afterwards through initialize and the combo boxes.
		super(null, catalog, schema, null);
		this.dbs = dbs;
		this.action = action;
		initialize();
		// Selections are applied in chain order (connection, catalog, schema, action, object)
		// because the listeners registered in initialize rebuild the boxes further down the chain,
		// and picking the object last keeps it from being cleared by a later refill.
		if (db != null)				dbsBox.setSelectedItem(db);
		if (catalog != null)		catalogBox.setSelectedItem(catalog);
		if (schema != null)			schemaBox.setSelectedItem(schema);
		if (action != null)			actionBox.setSelectedItem(action);
		if (option != null)			optionBox.setSelectedItem(option);
	}// End of constructor
	
	/**
	 * Initialize
	 *
	 */
	public void initialize() {
		// Absolute layout: each row is 20 pixels high, with labels at x=20 and boxes at x=90, and
		// h moves down 30 pixels per row.
		setLayout(null);
		int h = 15;
		
		JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbsLabel.setBounds(20, h, 120, 20);
		dbsBox.setBounds(90, h, 200, 20);
		// Items are added before the listener is attached, so filling the box does not trigger
		// changeDatabase.
		for (int i = 0; i< dbs.size(); i++) dbsBox.addItem(dbs.elementAt(i));
		dbsBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				changeDatabase();
			}
		});
		changeDatabase();	// Must call changeDabase() after dbsBox has been initialized
		h = h + 30;
		
		JLabel actionLabel = new JLabel(MSG.LABEL_ACTION + " : ");
		actionLabel.setBounds(20, h, 120, 20);
		actionBox.setBounds(90, h, 200, 20);
		// changeDatabase has already filled actionBox once, so these labels are appended to that
		// list; the final changeDatabase call at the end of initialize clears the box and fills it
		// again.
		for (int i = 0; i < ALL_ACTIONS.length; i++) actionBox.addItem(ALL_ACTIONS[i]);
		actionBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				changeAction();
			}
		});
		h = h + 30;
		
		catalogLabel.setBounds(20, h, 120, 20);
		catalogBox.setBounds(90, h, 200, 20); 
		catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				changeCatalog();
			}
		});
		// Schemas are loaded for whichever catalog changeDatabase selected; this returns at once
		// if no session was set.
		changeCatalog();
		h = h + 30;

		schemaLabel.setBounds(20, h, 120, 20);
		schemaBox.setBounds(90, h, 200, 20); 
		schemaBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				changeSchema();
			}
		});
		h = h + 30;

		optionLabel.setText(MSG.LABEL_OPTION + " : ");
		optionLabel.setBounds(20, h, 120, 20);
		optionBox.setBounds(90, h, 200, 20);
		for (int i = 0; i < optionVec.size(); i++)
			optionBox.addItem(optionVec.elementAt(i));
		
		add(dbsLabel);		add(dbsBox);
		add(actionLabel);	add(actionBox);
		add(catalogLabel);	add(catalogBox);
		add(schemaLabel);	add(schemaBox);
		add(optionLabel);	add(optionBox);
		
		// Rows start at h=15, 45, 75, 105 and 135, so the panel is 135+35=170 pixels tall. The
		// changeDatabase call that follows runs with every listener registered, so rebuilding the
		// boxes flows through changeAction, changeCatalog and changeSchema.
		setBounds(0, 0, 300, h + 35);
		
		// Must call changeDabase() after dbsBox has been initialized
		changeDatabase();
	}//End of initialize
	
	/**
	 * Execute and show result.
	 *
	 */
	public void execute() {
		if (checkValues()) {
			// The connection name is read only for the error text when the panel has no session.
			String db = Tools.getSelectedItem(dbsBox);
			Session sess = getSession();
			if (sess == null) {
				ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", db));
				return;
			}
			
			// genSQL must run before the node lookup below, because it sets the info field and
			// actId.
			String sql = genSQL();
			STreeNode node = null;
			// With no tree selection, the node is found under the connection by its Info. With a
			// selection, the node is used only when the selection is the object being dropped.
			// Otherwise node stays null and the selection is left unchanged.
			if (Manager.getSelectedNode() == null) node = NodeTools.getNode(NewNodeTools.getConnection(db), info);
			else if (Manager.getSelectedNode().getInfo().equalTo(info))
				node = Manager.getSelectedNode();
			
			// Points the session's selected info at the node after the target, or at its parent
			// when there is no next node, so the selection does not stay on the object being
			// dropped.
			if (getSession() != null && node != null) {
				STreeNode nextNode = node.getNextNode();
				if (nextNode == null) nextNode = (STreeNode) node.getParent();
				if (nextNode != null) 
					getSession().setSelectedInfo(nextNode.getInfo());
			}
			// actId goes along with the SQL so the caller can tell which kind of object was
			// dropped.
			ExecuteSQL.executeSQL(getSession(), sql, getCatalog(), null, true, false, false, false, actId);
		}
	}//End of execute
	
	/**
	 * Show SQL
	 *
	 */
	public void showSQL() {
		if (checkValues()) {
			String db = Tools.getSelectedItem(dbsBox);
			Session sess = getSession();
			if (sess == null) {
				ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", db));
				return;
			}
			
			// This prepares the SQL and the tree selection in the same way as execute, but hands
			// the SQL to the shared SQL frame instead of running it.
			String sql = genSQL();
			STreeNode node = null;
			if (Manager.getSelectedNode() == null) node = NodeTools.getNode(NewNodeTools.getConnection(db), info);
			else if (Manager.getSelectedNode().getInfo().equalTo(info))
				node = Manager.getSelectedNode();
			
			if (getSession() != null && node != null) {
				STreeNode nextNode = node.getNextNode();
				if (nextNode == null) nextNode = (STreeNode) node.getParent();
				if (nextNode != null) 
					getSession().setSelectedInfo(nextNode.getInfo());
			}
			SQLFrame.getInstance().showSQL(getSession(), sql, getCatalog(), actId);
		}
	}//End of showSQL
	
	/**
	 * Generate drop SQL
	 * @return String drop SQL
	 */
	private String genSQL() {
		// Returns an empty string when the session or its DbSubData is missing; in that case actId
		// and info keep their earlier values.
		if ((getSession() == null) || (getSession().getDbSubData() == null))
			return "";
		String action = Tools.getSelectedItem(actionBox);
		// info is cleared first so that a failed lookup below cannot leave an earlier target in
		// place.
		info = null;
		if (DROP_TABLE.equals(action)) {
			// Each branch sets actId before it checks the selection, so actId matches the chosen
			// action even when the result is an empty string.
			actId = NewLoader.ACTION_TABLE_DROP;
			int idx = optionBox.getSelectedIndex();
			// The index bounds check and the type check guard against optionBox and optionVec
			// being out of step, or against a vector filled for another action. For example,
			// selected index 2 with only 2 entries gives an empty result.
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof TableInfo)) {
				TableInfo info = (TableInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropTableSQL(info);
			} else return "";
		} else if (DROP_VIEW.equals(action)) {
			actId = NewLoader.ACTION_VIEW_DROP;
			int idx = optionBox.getSelectedIndex();
			// Views are stored as TableInfo, the same type as tables, and only the DbSubData
			// method called tells them apart.
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof TableInfo) && (getSession() != null)) {
				TableInfo info = (TableInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropViewSQL(info);
			} else return "";
		} else if (DROP_INDEX.equals(action)) {
			actId = NewLoader.ACTION_INDEX_DROP;
			int idx = optionBox.getSelectedIndex();
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof IndexInfo) && (getSession() != null)) {
				IndexInfo info = (IndexInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropIndexSQL(info);
			} else return "";
		} else if (DROP_TRIGGER.equals(action)) {
			actId = NewLoader.ACTION_TRIGGER_DROP;
			int idx = optionBox.getSelectedIndex();
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof TriggerInfo) && (getSession() != null)) {
				TriggerInfo info = (TriggerInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropTriggerSQL(info);
			} else return "";
		} else if (DROP_SEQUENCE.equals(action)) {
			actId = NewLoader.ACTION_SEQUENCE_DROP;
			int idx = optionBox.getSelectedIndex();
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof SequenceInfo) && (getSession() != null)) {
				SequenceInfo info = (SequenceInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropSequenceSQL(info);
			} else return "";
		} else if (DROP_PROCEDURE.equals(action)) {
			actId = NewLoader.ACTION_PROCEDURE_DROP;
			int idx = optionBox.getSelectedIndex();
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof ProcedureInfo) && (getSession() != null)) {
				ProcedureInfo info = (ProcedureInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropProcedureSQL(info);
			} else return "";
		} else if (DROP_FUNCTION.equals(action)) {
			actId = NewLoader.ACTION_FUNCTION_DROP;
			int idx = optionBox.getSelectedIndex();
			// Functions are stored as ProcedureInfo and dropped through dropProcedureSQL, just
			// like procedures; only actId (ACTION_FUNCTION_DROP against ACTION_PROCEDURE_DROP) tells the two apart.
			if ((idx >= 0) && (optionVec.size() > idx) && (optionVec.get(idx) instanceof ProcedureInfo) && (getSession() != null)) {
				ProcedureInfo info = (ProcedureInfo) optionVec.get(idx);
				if (info == null) return "";
				this.info = info;
				return getSession().getDbSubData().dropProcedureSQL(info);
			} else return "";
		}
		return "";
	}//End of genSQL
	
	/**
	 * Check values before execute
	 * @return boolean
	 */
	private boolean checkValues() {
		String option = Tools.getSelectedItem(optionBox);
		String action = Tools.getSelectedItem(actionBox);
		// The action name for the error text is the label with its first four characters removed
		// and put in lower case, for example "Drop Table" gives " table". It falls back to "value"
		// when the label is missing or shorter than four characters.
		action = ((action != null) && (action.length() >= 4)) ? action.substring(4).toLowerCase() : "value";
		// This only checks that an object is selected; genSQL can still return an empty string if
		// the selection does not match optionVec.
		if (option == null) {
			ShowMessage.showError(MSG.TEXT_ERROR_SELECT.replaceFirst("&1", action));
			return false;
		}
		return true;
	}//End of checkValues
	
	/**
	 * Action when database has been changed.
	 *
	 */
	private void changeDatabase() {
		String db = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(db);
		Session sess = null;
		// A missing connection node, or a node without info, leaves sess null. In that case the
		// error is shown and the panel keeps whatever session it already had.
		if ((dbNode == null) || (dbNode.getInfo() == null)) {;}
		else sess = ((ConnectionInfo)dbNode.getInfo()).getSession();
		if (sess == null)
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", db));
		else {
			setSession(sess);
			
			// The actions are rebuilt in the fixed order table, view, index, trigger, function,
			// procedure, sequence, keeping only those this connection's DbSubData marks as
			// droppable.
			actionBox.removeAllItems();
			// Table
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_TABLES))
				actionBox.addItem(DROP_TABLE);
			// View
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_VIEWS))
				actionBox.addItem(DROP_VIEW);
			// Index
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_INDEXES))
				actionBox.addItem(DROP_INDEX);
			// Trigger
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_TRIGGERS))
				actionBox.addItem(DROP_TRIGGER);
			// Function
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_FUNCTIONS))
				actionBox.addItem(DROP_FUNCTION);
			// Procedure
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_PROCEDURES))
				actionBox.addItem(DROP_PROCEDURE);
			// Sequence
			if (sess.getDbSubData().isNodeDropEnabled(STreeNode.NODE_SEQUENCES))
				actionBox.addItem(DROP_SEQUENCE);

			// Uses getSession() because setSession has just stored sess.
			Vector<String> catalogVec = NewNodeTools.getCatalogs(getSession().getRootNode());
			catalogBox.removeAllItems();
			if ((catalogVec != null) && (catalogVec.size() > 0)) {
				for (int i = 0; i < catalogVec.size(); i++)
					catalogBox.addItem(catalogVec.get(i));

				catalogLabel.setEnabled(true);
				catalogBox.setEnabled(true);
				// The first catalog is selected by default; with no catalogs the box is left empty
				// and disabled, and changeCatalog then reads schemas from the root.
				catalogBox.setSelectedIndex(0);
			} else {
				catalogLabel.setEnabled(false);
				catalogBox.setEnabled(false);
			}
			changeCatalog();	// Need call changeCatalog()
		}
	}//End of changeDatabase
	
	/**
	 * Action when action has been changed.
	 *
	 */
	private void changeAction() {
		action = Tools.getSelectedItem(actionBox);
		updateOption();
	}//End of changeAction
	
	/**
	 * Action when catalog has been changed.
	 *
	 */
	private void changeCatalog() {
		// Does nothing until changeDatabase has set a session with a root node.
		if ((getSession() == null) || (getSession().getRootNode() == null)) return;
		String catalog = Tools.getSelectedItem(catalogBox);
		Vector<String> schemaVec = null;
		STreeNode catalogNode;
		schemaBox.removeAllItems();
		// With no catalog selected (for example, a connection without catalogs), schemas are read
		// directly under the root node instead of under a catalog node.
		if (catalog == null)
			schemaVec = NewNodeTools.getSchemas(getSession().getRootNode());
		else {
			catalogNode = NewNodeTools.getCatalogNode(getSession().getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}
		if ((schemaVec != null) && (schemaVec.size() > 0)) {
			for (int i = 0; i < schemaVec.size(); i++)
				schemaBox.addItem(schemaVec.get(i));

			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);
			schemaBox.setSelectedIndex(0);
		} else {
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);
		}
		// Runs even when no schemas were found, so the object list is always refreshed for the
		// current catalog.
		changeSchema();	// Need call changeSchema()
	}//End of changeCatalog
	
	/**
	 * Action when schema has been changed.
	 *
	 */
	private void changeSchema() {
		// Both a schema change and an action change end up here, so the object list always
		// reflects the current action, catalog and schema.
		updateOption();
	}//End of changeSchema
	
	/**
	 * Update option
	 *
	 */
	private void updateOption() {
		// With no session, the error names the selected connection and the object list is not
		// touched.
		Session sess = getSession();
		if (sess == null) {
			String db = Tools.getSelectedItem(dbsBox);
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", db));
			return;
		}
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		
		// A blank or whitespace-only schema is treated as no schema, so the filter below does not
		// match on an empty name.
		if ((schema != null) && (schema.trim().length() == 0)) schema = null;
		
		schemaLabel.setText(MSG.LABEL_SCHEMA + " : ");
		optionBox.setEnabled(true);
		optionBox.removeAllItems();
		optionVec.removeAllElements();
		
		// Acts as a filter that carries only the selected catalog and schema, and is passed to the
		// NodeTools lookups.
		Info info = new Info();
		info.setTableCatalog(catalog);
		info.setTableSchema(schema);
		
		// Each branch sets the label and fills optionVec and optionBox together, skipping null
		// entries so that indexes stay aligned. If nothing is found, both remain empty and
		// checkValues later reports that no object is selected.
		if (DROP_TABLE.equals(action)) {
			optionLabel.setText(MSG.LABEL_TABLE + " : ");
			Vector<TableInfo> infos = NodeTools.getTableInfos(sess, info);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getName());
					}
				return;
			}
		} else if (DROP_VIEW.equals(action)) {
			optionLabel.setText(MSG.LABEL_VIEW + " : ");
			Vector<TableInfo> infos = NodeTools.getViewInfos(sess, info);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getName());
					}
				return;
			}
		} else if (DROP_INDEX.equals(action)) {
			optionLabel.setText(MSG.LABEL_SEQUENCE + " : ");
			Vector<IndexInfo> infos = NodeTools.getIndexInfos(sess, info);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getIndexName());
					}
				return;
			}
		} else if (DROP_SEQUENCE.equals(action)) {
			optionLabel.setText(MSG.LABEL_SEQUENCE + " : ");
			Vector<SequenceInfo> infos = NodeTools.getSequenceInfos(sess, info);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getName());
					}
				return;
			}
		} else if (DROP_PROCEDURE.equals(action)) {
			optionLabel.setText(MSG.LABEL_PROCEDURE + " : ");
			// Procedures and functions both come from getProcedureInfos; true here and false in
			// the function branch is what separates the two lists.
			Vector<ProcedureInfo> infos = NodeTools.getProcedureInfos(sess, info, true);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getName());
					}
				return;
			}
		} else if (DROP_FUNCTION.equals(action)) {
			optionLabel.setText(MSG.LABEL_FUNCTION + " : ");
			// The function list holds ProcedureInfo objects as well, which is why genSQL drops
			// functions through dropProcedureSQL.
			Vector<ProcedureInfo> infos = NodeTools.getProcedureInfos(sess, info, false);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getName());
					}
				return;
			}
		} else if (DROP_TRIGGER.equals(action)) {
			optionLabel.setText(MSG.LABEL_TRIGGER + " : ");
			Vector<TriggerInfo> infos = NodeTools.getTriggerInfos(sess, info);
			if ((infos != null) && (infos.size() > 0)) {
				for (int i = 0; i < infos.size(); i++)
					if (infos.get(i) != null) {
						optionVec.add(infos.get(i));
						optionBox.addItem(infos.get(i).getTriggerName());
					}
				return;
			}
		}
	}//End of updateOption
	
}//End of DropPanel
