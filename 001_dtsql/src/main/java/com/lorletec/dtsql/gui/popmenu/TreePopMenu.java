/*
 * Builds and drives the right-click popup menu of the database tree. Each time a popup trigger
 * arrives, showPopup rebuilds the items through init. init reads the selected node's type and its
 * session's DBSubData flags, picks one of the static menu tables and a per-item enable mask, and
 * hands them to setMenu and addMenu, which append the shared refresh, expand and collapse block
 * last. Clicking an item sends its label, reused as the action command, through actionPerformed to
 * a static XCommand operation; some of these calls receive Manager's selected node as an argument.
 * update separately sets or clears keyboard accelerators on an item array the caller supplies.
 */
package com.lorletec.dtsql.gui.popmenu;

import com.lorletec.dtsql.config.MyKeyBinding;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Every menu table above has three rows that are indexed in step. Row 0 holds the labels, which
 * serve both as the displayed text and as the action command that actionPerformed matches. Row 1
 * holds icon base names at the same positions, where null means no icon. Row 2 lists labels after
 * which a separator may follow. Row 1 must be at least as long as row 0, because addMenu reads row
 * 1 at every label index. Row 0 order is the on-screen order and also the order that the enable
 * masks built in init follow.
 */
public class TreePopMenu extends JPopupMenu implements ActionListener, ItemListener {
	/**
	 * JPopupMenu is Serializable, so a fixed id keeps this class's serialized form stable across
	 * recompiles; the menu tables are static and so are not part of that form.
	 */
	private static final long serialVersionUID = -8308234078813849583L;
	
	/****************************************************************
	 * Basic Menu Items
	 ****************************************************************/
	private final static String[][] BASIC_MENUS = {
		{	MSG.MENU_BASIC_REFRESH, 	
			MSG.MENU_CONNECTIONS_EXPAND, 
			MSG.MENU_CONNECTIONS_EXPAND_ALL, 
			MSG.MENU_CONNECTIONS_COLLAPSE, 
			MSG.MENU_CONNECTIONS_COLLAPSE_ALL
		},
		{"sql_refresh", null, null, null, null},
		{MSG.MENU_BASIC_REFRESH},
	}; 
	
	/****************************************************************
	 * Root Menu Items
	 ****************************************************************/
	private final static String[][] ROOT_MENUS = {
		{	MSG.MENU_CONNECTIONS_CREATE_CONNECTION,	
			MSG.MENU_CONNECTIONS_CONNECT_ALL, 
			MSG.MENU_CONNECTIONS_DISCONNECT_ALL 
		},
		{"db_add", null, "db_close_all"},
		{MSG.MENU_CONNECTIONS_CREATE_CONNECTION, MSG.MENU_CONNECTIONS_DISCONNECT_ALL},
	}; 

	
	
	/****************************************************************
	 * Connection Menu Items
	 ****************************************************************/
	private final static String[][] CONNECTION_MENUS = {
		{	MSG.MENU_CONNECTIONS_CONNECT, 	
			MSG.MENU_CONNECTIONS_CONNECT_ALL, 
			MSG.MENU_CONNECTIONS_DISCONNECT, 
			MSG.MENU_CONNECTIONS_DISCONNECT_ALL, 
			MSG.MENU_CONNECTIONS_CREATE_CONNECTION, 
			MSG.MENU_CONNECTIONS_EDIT_CONNECTION,
			MSG.MENU_CONNECTIONS_REMOVE_CONNECTION, 
			MSG.MENU_CONNECTIONS_DUPLICATE_CONNECTION,
			MSG.MENU_CONNECTIONS_SORT,
			MSG.MENU_CONNECTIONS_MOVE_UP, 
			MSG.MENU_CONNECTIONS_MOVE_DOWN
		},
		{"db_connect", null, "db_close", "db_close_all", "db_add", "db_edit", "db_delete", null, "sort", "lp_up", "lp_down"},
		{MSG.MENU_CONNECTIONS_DISCONNECT_ALL, 	
			MSG.MENU_CONNECTIONS_DUPLICATE_CONNECTION,
			MSG.MENU_CONNECTIONS_MOVE_DOWN 
		},
	};
	
	
	/****************************************************************
	 * Catalog Menu Items
	 ****************************************************************/
	private final static String[][] CATALOG_MENUS = {
		{	MSG.MENU_CATALOG_CREATE, 	
			MSG.MENU_CATALOG_RENAME, 
			MSG.MENU_CATALOG_DROP 
		},
		{"tb_create", "tb_rename", "tb_drop"},
		{MSG.MENU_CATALOG_DROP},
	};

	
	/****************************************************************
	 * Schema Menu Items
	 ****************************************************************/
	private final static String[][] SCHEMA_MENUS = {
		{	MSG.MENU_SCHEMA_CREATE, 	
			MSG.MENU_SCHEMA_RENAME, 
			MSG.MENU_SCHEMA_DROP,
			MSG.MENU_SCHEMA_EXPORT,
		},
		{"tb_create", "tb_rename", "tb_drop", "data_export"},
		{MSG.MENU_SCHEMA_DROP, MSG.MENU_SCHEMA_EXPORT},
	}; 
	
	/****************************************************************
	 * Tables Menu Items
	 ****************************************************************/
	private final static String[][] TABLES_MENUS = {
		{MSG.MENU_TABLE_CREATE},
		{"tb_create"},
		{MSG.MENU_TABLE_CREATE},
	}; 

	/****************************************************************
	 * Table Menu Items
	 ****************************************************************/
	private final static String[][] TABLE_MENUS = {
		{	MSG.MENU_TABLE_ALTER, 
			MSG.MENU_TABLE_RENAME, 
			MSG.MENU_TABLE_DROP, 
			MSG.MENU_TABLE_TUNCATE, 
			MSG.MENU_TABLE_COPY, 
			MSG.MENU_INDEX_CREATE,
			MSG.MENU_TRIGGER_CREATE, 
			MSG.MENU_CONSTRAINT_CHECK_CREATE, 
			MSG.MENU_CONSTRAINT_UNIQUE_CREATE,
			MSG.MENU_TABLE_IMPORT_DATA,
			MSG.MENU_TABLE_EXPORT_DATA,
		},
		{	"tb_edit", 	
			"tb_rename", 
			"tb_drop", 
			null, 
			null, 
			"tb_create", 
			"tb_create", 
			"tb_create", 
			"tb_create",
			"data_import",
			"data_export",
		},
		{	MSG.MENU_TABLE_TUNCATE, 
			MSG.MENU_TABLE_COPY, 
			MSG.MENU_CONSTRAINT_UNIQUE_CREATE,
			MSG.MENU_TABLE_EXPORT_DATA,
		},
	}; 
	
	/****************************************************************
	 * Columns Menu Items
	 ****************************************************************/
	private final static String[][] COLUMNS_MENUS = {
		{MSG.MENU_COLUMN_ADD},
		{"tb_create"},
		{MSG.MENU_COLUMN_ADD},
	}; 

	/****************************************************************
	 * Column Menu Items
	 ****************************************************************/
	private final static String[][] COLUMN_MENUS = {
		{	MSG.MENU_COLUMN_CHANGE_TYPE, 	
			MSG.MENU_COLUMN_RENAME, 
			MSG.MENU_COLUMN_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_COLUMN_DROP},
	}; 
		

	/****************************************************************
	 * Views Menu Items
	 ****************************************************************/
	private final static String[][] VIEWS_MENUS = {
		{MSG.MENU_VIEW_CREATE},
		{"tb_create"},
		{MSG.MENU_VIEW_CREATE},
	}; 

	/****************************************************************
	 * View Menu Items
	 ****************************************************************/
	private final static String[][] VIEW_MENUS = {
		{	MSG.MENU_VIEW_ALTER, 	
			MSG.MENU_VIEW_RENAME, 
			MSG.MENU_VIEW_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_VIEW_DROP},
	}; 
	
	/****************************************************************
	 * Indices Menu Items
	 ****************************************************************/
	private final static String[][] INDICES_MENUS = {
		{MSG.MENU_INDEX_CREATE},
		{"tb_create"},
		{MSG.MENU_INDEX_CREATE},
	}; 
	
	/****************************************************************
	 * Index Menu Items
	 ****************************************************************/
	private final static String[][] INDEX_MENUS = {
		{	MSG.MENU_INDEX_ALTER, 	
			MSG.MENU_INDEX_RENAME, 
			MSG.MENU_INDEX_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop", null},
		{MSG.MENU_INDEX_DROP},
	}; 
	
	/****************************************************************
	 * Constraints Menu Items
	 ****************************************************************/
	private final static String[][] CONSTRAINTS_MENUS = {
		{MSG.MENU_CONSTRAINT_CHECK_CREATE, MSG.MENU_CONSTRAINT_UNIQUE_CREATE},
		{"tb_create", "tb_create"},
		{MSG.MENU_CONSTRAINT_UNIQUE_CREATE},
	}; 
	
	/****************************************************************
	 * Constraint Menu Items
	 ****************************************************************/
	private final static String[][] CONSTRAINT_MENUS = {
		{	MSG.MENU_CONSTRAINT_ALTER, 	
			MSG.MENU_CONSTRAINT_RENAME, 
			MSG.MENU_CONSTRAINT_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_CONSTRAINT_DROP},
	}; 
	
	/****************************************************************
	 * Triggers Menu Items
	 ****************************************************************/
	private final static String[][] TRIGGERS_MENUS = {
		{MSG.MENU_TRIGGER_CREATE},
		{"tb_create"},
		{MSG.MENU_TRIGGER_CREATE},
	}; 
	
	/****************************************************************
	 * Trigger Menu Items
	 ****************************************************************/
	private final static String[][] TRIGGER_MENUS = {
		{	MSG.MENU_TRIGGER_ALTER, 	
			MSG.MENU_TRIGGER_RENAME, 
			MSG.MENU_TRIGGER_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_TRIGGER_DROP},
	}; 
	
	/****************************************************************
	 * Functions Menu Items
	 ****************************************************************/
	private final static String[][] FUNCTIONS_MENUS = {
		{MSG.MENU_FUNCTION_CREATE},
		{"tb_create"},
		{MSG.MENU_FUNCTION_CREATE},
	}; 
	
	/****************************************************************
	 * Function Menu Items
	 ****************************************************************/
	private final static String[][] FUNCTION_MENUS = {
		{	MSG.MENU_FUNCTION_ALTER, 	
			MSG.MENU_FUNCTION_RENAME, 
			MSG.MENU_FUNCTION_DROP, 
			MSG.MENU_FUNCTION_CALL,
		},
		{"tb_edit", "tb_rename", "tb_drop", null},
		{MSG.MENU_FUNCTION_DROP, MSG.MENU_FUNCTION_CALL},
	}; 
	
	/****************************************************************
	 * Procedures Menu Items
	 ****************************************************************/
	private final static String[][] PROCEDURES_MENUS = {
		{MSG.MENU_PROCEDURE_CREATE},
		{"tb_create"},
		{MSG.MENU_PROCEDURE_CREATE},
	}; 
	
	/****************************************************************
	 * Procedure Menu Items
	 ****************************************************************/
	private final static String[][] PROCEDURE_MENUS = {
		{	MSG.MENU_PROCEDURE_ALTER, 	
			MSG.MENU_PROCEDURE_RENAME, 
			MSG.MENU_PROCEDURE_DROP, 
			MSG.MENU_PROCEDURE_CALL,
		},
		{"tb_edit", "tb_rename", "tb_drop", null},
		{MSG.MENU_PROCEDURE_DROP, MSG.MENU_PROCEDURE_CALL},
	}; 
	
	/****************************************************************
	 * Sequences Menu Items
	 ****************************************************************/
	private final static String[][] SEQUENCES_MENUS = {
		{MSG.MENU_SEQUENCE_CREATE},
		{"tb_create"},
		{MSG.MENU_SEQUENCE_CREATE},
	}; 
	
	/****************************************************************
	 * Sequence Menu Items
	 ****************************************************************/
	private final static String[][] SEQUENCE_MENUS = {
		{	MSG.MENU_SEQUENCE_ALTER, 	
			MSG.MENU_SEQUENCE_RENAME, 
			MSG.MENU_SEQUENCE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_SEQUENCE_DROP},
	}; 
	
	/****************************************************************
	 * Tablespaces Menu Items
	 ****************************************************************/
	private final static String[][] TABLESPACES_MENUS = {
		{MSG.MENU_TABLESPACE_CREATE},
		{"tb_create"},
		{MSG.MENU_TABLESPACE_CREATE},
	}; 
	
	/****************************************************************
	 * Tablespace Menu Items
	 ****************************************************************/
	private final static String[][] TABLESPACE_MENUS = {
		{	MSG.MENU_TABLESPACE_ALTER, 	
			MSG.MENU_TABLESPACE_RENAME, 
			MSG.MENU_TABLESPACE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_SEQUENCE_DROP},
	}; 
	
	/****************************************************************
	 * Rules Menu Items
	 ****************************************************************/
	private final static String[][] RULES_MENUS = {
		{MSG.MENU_RULE_CREATE},
		{"tb_create"},
		{MSG.MENU_RULE_CREATE},
	}; 
	
	/****************************************************************
	 * Rule Menu Items
	 ****************************************************************/
	private final static String[][] RULE_MENUS = {
		{	MSG.MENU_RULE_ALTER, 	
			MSG.MENU_RULE_RENAME, 
			MSG.MENU_RULE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_RULE_DROP},
	}; 
	
	/****************************************************************
	 * Users Menu Items
	 ****************************************************************/
	private final static String[][] USERS_MENUS = {
		{MSG.MENU_USER_CREATE},
		{"tb_create"},
		{MSG.MENU_USER_CREATE},
	}; 
	
	/****************************************************************
	 * User Menu Items
	 ****************************************************************/
	private final static String[][] USER_MENUS = {
		{	MSG.MENU_USER_ALTER, 	
			MSG.MENU_USER_RENAME, 
			MSG.MENU_USER_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_USER_DROP},
	}; 
	
	/****************************************************************
	 * Roles Menu Items
	 ****************************************************************/
	private final static String[][] ROLES_MENUS = {
		{MSG.MENU_ROLE_CREATE},
		{"tb_create"},
		{MSG.MENU_ROLE_CREATE},
	}; 
	
	/****************************************************************
	 * Role Menu Items
	 ****************************************************************/
	private final static String[][] ROLE_MENUS = {
		{	MSG.MENU_ROLE_ALTER, 	
			MSG.MENU_ROLE_RENAME, 
			MSG.MENU_ROLE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_ROLE_DROP},
	}; 
	
	/****************************************************************
	 * Domains Menu Items
	 ****************************************************************/
	private final static String[][] DOMAINS_MENUS = {
		{MSG.MENU_DOMAIN_CREATE},
		{"tb_create"},
		{MSG.MENU_DOMAIN_CREATE},
	}; 
	
	/****************************************************************
	 * Domain Menu Items
	 ****************************************************************/
	private final static String[][] DOMAIN_MENUS = {
		{	MSG.MENU_DOMAIN_ALTER, 	
			MSG.MENU_DOMAIN_RENAME, 
			MSG.MENU_DOMAIN_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_DOMAIN_DROP},
	}; 
	
	/****************************************************************
	 * Operators Menu Items
	 ****************************************************************/
	private final static String[][] OPERATORS_MENUS = {
		{MSG.MENU_OPERATOR_CREATE},
		{"tb_create"},
		{MSG.MENU_OPERATOR_CREATE},
	}; 
	
	/****************************************************************
	 * Operator Menu Items
	 ****************************************************************/
	private final static String[][] OPERATOR_MENUS = {
		{	MSG.MENU_OPERATOR_ALTER, 	
			MSG.MENU_OPERATOR_RENAME, 
			MSG.MENU_OPERATOR_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_OPERATOR_DROP},
	}; 
	
	/****************************************************************
	 * OperatorClasss Menu Items
	 ****************************************************************/
	private final static String[][] OPERATOR_CLASSS_MENUS = {
		{MSG.MENU_OPERATOR_CLASS_CREATE},
		{"tb_create"},
		{MSG.MENU_OPERATOR_CLASS_CREATE},
	}; 
	
	/****************************************************************
	 * OperatorClass Menu Items
	 ****************************************************************/
	private final static String[][] OPERATOR_CLASS_MENUS = {
		{	MSG.MENU_OPERATOR_CLASS_ALTER, 	
			MSG.MENU_OPERATOR_CLASS_RENAME, 
			MSG.MENU_OPERATOR_CLASS_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_OPERATOR_CLASS_DROP},
	}; 
	
	/****************************************************************
	 * OperatorFamilies Menu Items
	 ****************************************************************/
	private final static String[][] OPERATOR_FAMILIES_MENUS = {
		{MSG.MENU_OPERATOR_FAMILY_CREATE},
		{"tb_create"},
		{MSG.MENU_OPERATOR_FAMILY_CREATE},
	}; 
	
	/****************************************************************
	 * OperatorFamily Menu Items
	 ****************************************************************/
	private final static String[][] OPERATOR_FAMILY_MENUS = {
		{	MSG.MENU_OPERATOR_FAMILY_ALTER, 	
			MSG.MENU_OPERATOR_FAMILY_RENAME, 
			MSG.MENU_OPERATOR_FAMILY_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_OPERATOR_FAMILY_DROP},
	}; 
	
	/****************************************************************
	 * Casts Menu Items
	 ****************************************************************/
	private final static String[][] CASTS_MENUS = {
		{MSG.MENU_CAST_CREATE},
		{"tb_create"},
		{MSG.MENU_CAST_CREATE},
	}; 
	
	/****************************************************************
	 * Cast Menu Items
	 ****************************************************************/
	private final static String[][] CAST_MENUS = {
		{	MSG.MENU_CAST_ALTER, 	
			MSG.MENU_CAST_RENAME, 
			MSG.MENU_CAST_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_CAST_DROP},
	}; 
	
	/****************************************************************
	 * Languages Menu Items
	 ****************************************************************/
	private final static String[][] LANGUAGES_MENUS = {
		{MSG.MENU_LANGUAGE_CREATE},
		{"tb_create"},
		{MSG.MENU_LANGUAGE_CREATE},
	}; 
	
	/****************************************************************
	 * Language Menu Items
	 ****************************************************************/
	private final static String[][] LANGUAGE_MENUS = {
		{	MSG.MENU_LANGUAGE_ALTER, 	
			MSG.MENU_LANGUAGE_RENAME, 
			MSG.MENU_LANGUAGE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_LANGUAGE_DROP},
	}; 
	
	/****************************************************************
	 * Aggregates Menu Items
	 ****************************************************************/
	private final static String[][] AGGREGATES_MENUS = {
		{MSG.MENU_AGGREGATE_CREATE},
		{"tb_create"},
		{MSG.MENU_AGGREGATE_CREATE},
	}; 
	
	/****************************************************************
	 * Aggregate Menu Items
	 ****************************************************************/
	private final static String[][] AGGREGATE_MENUS = {
		{	MSG.MENU_AGGREGATE_ALTER, 	
			MSG.MENU_AGGREGATE_RENAME, 
			MSG.MENU_AGGREGATE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_AGGREGATE_DROP},
	}; 
	
	/****************************************************************
	 * Conversions Menu Items
	 ****************************************************************/
	private final static String[][] CONVERSIONS_MENUS = {
		{MSG.MENU_CONVERSION_CREATE},
		{"tb_create"},
		{MSG.MENU_CONVERSION_CREATE},
	}; 
	
	/****************************************************************
	 * Conversion Menu Items
	 ****************************************************************/
	private final static String[][] CONVERSION_MENUS = {
		{	MSG.MENU_CONVERSION_ALTER, 	
			MSG.MENU_CONVERSION_RENAME, 
			MSG.MENU_CONVERSION_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_CONVERSION_DROP},
	}; 
	
	/****************************************************************
	 * Types Menu Items
	 ****************************************************************/
	private final static String[][] TYPES_MENUS = {
		{MSG.MENU_TYPE_CREATE},
		{"tb_create"},
		{MSG.MENU_TYPE_CREATE},
	}; 
	
	/****************************************************************
	 * Type Menu Items
	 ****************************************************************/
	private final static String[][] TYPE_MENUS = {
		{	MSG.MENU_TYPE_ALTER, 	
			MSG.MENU_TYPE_RENAME, 
			MSG.MENU_TYPE_DROP, 
		},
		{"tb_edit", "tb_rename", "tb_drop"},
		{MSG.MENU_TYPE_DROP},
	}; 
	
	/****************************************************************
	 * Create a Menu Object 
	 ****************************************************************/
	public TreePopMenu() {
		// An empty label gives the popup no title text.
		super("");
		// Builds the items for whatever node is selected at construction time. showPopup calls
		// init again before every display, so the shown contents track the selection at the moment
		// the popup opens.
		init();
	}
	
	/****************************************************************
	 * Initialize Menu
	 ****************************************************************/
	private void init() {
		// With no selected node, the type defaults to NODE_CONSTRAINTS, so the constraints menu is the starting
		// choice.
		int nodeType = STreeNode.NODE_CONSTRAINTS;
		// Only the node type drives the branch chosen below. The node itself is read again from
		// Manager wherever NewNodeTools needs it.
		if (Manager.getSelectedNode() != null) {
			nodeType = Manager.getSelectedNode().getNodeType();
		}
		// The session is looked up once, before branching, for use by every branch. Nearly all
		// branches treat a null session as a reason to call setMenu(null), which leaves only the
		// basic block. When nothing is selected the type stays at its default, and that branch
		// also checks s for null.
		Session s = NewNodeTools.getSession(Manager.getSelectedNode());
		// Schema node. Each item is enabled only if the session's sub-data allows the matching
		// create, rename or drop operation for NODE_SCHEMA. Export is always enabled.
		if (nodeType == STreeNode.NODE_SCHEMA) {
			// Schema node: if there is no session, the session has no sub-data, or
			// Manager.isFree() returns true, only the basic refresh, expand and collapse block
			// appears.
			if (s == null || s.getDbSubData() == null || Manager.isFree() ) {
				setMenu(null);
			} else {
				// The mask length matches row 0 so that addMenu can index it in step with the
				// labels. Entries start true, and each check below can only clear one, so an item
				// is hidden as soon as any rule rejects it.
				boolean[] enables = new boolean[SCHEMA_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					// Matching is by label text rather than by position, so reordering the labels
					// in SCHEMA_MENUS leaves the mask correct. A label that equals none of the
					// tested constants keeps its true entry.
					if (SCHEMA_MENUS[0][i].equals(MSG.MENU_SCHEMA_CREATE) && !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_SCHEMA)) {
						enables[i] = false;
					} 
					if (SCHEMA_MENUS[0][i].equals(MSG.MENU_SCHEMA_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_SCHEMA)) {
						enables[i] = false;
					} 
					if (SCHEMA_MENUS[0][i].equals(MSG.MENU_SCHEMA_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_SCHEMA)) {
						enables[i] = false;
					} 
				}
				// Example: if only drop is refused, the mask is {true,true,false,true}. Create and
				// rename appear, and a separator still follows where drop would sit, because items
				// were added since the last separator. Export and another separator come next,
				// then the basic block.
				setMenu(SCHEMA_MENUS, enables);
			}
 		}else if (nodeType == STreeNode.NODE_CONNECTIONS) {
			// Root of the connection list: shown with no session or isFree check and no mask. It
			// lists create, then a separator, then connect all and disconnect all, then a
			// separator, then the basic block.
			setMenu(ROOT_MENUS);
		}else if (nodeType == STreeNode.NODE_CONNECTION) {
			// A single connection node also gets its full table with no enable mask. Every label
			// in CONNECTION_MENUS appears, split by separators after disconnect all, duplicate and
			// move down.
			setMenu(CONNECTION_MENUS);
		}else if (nodeType == STreeNode.NODE_CATALOG) {
			// Catalog node: same guard as the schema branch, namely session, sub-data and isFree.
			if (s == null || s.getDbSubData() == null || Manager.isFree()) {
				setMenu(null);
			}else {
				boolean[] enables = new boolean[CATALOG_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					// The three catalog items map to the create, rename and drop flags queried
					// with NODE_CATALOG. If all three are refused, nothing is added, and the drop
					// marker finds no pending item, so no separator is added. The menu is then
					// just the basic block.
					if (CATALOG_MENUS[0][i].equals(MSG.MENU_CATALOG_CREATE) && !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_CATALOG)) {
						enables[i] = false;
					} 
					if (CATALOG_MENUS[0][i].equals(MSG.MENU_CATALOG_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_CATALOG)) {
						enables[i] = false;
					} 
					if (CATALOG_MENUS[0][i].equals(MSG.MENU_CATALOG_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_CATALOG)) {
						enables[i] = false;
					} 
				}
				// The mask always has one entry per catalog label, so addMenu never reads past its
				// end.
				setMenu(CATALOG_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TABLES) {
			// Tables group: a name is looked up from the selected node for NODE_TABLES. A null
			// result, a null session or isFree returning true sends the menu to the basic block.
			String schemaName = NewNodeTools.getNodeName(Manager.getSelectedNode(), STreeNode.NODE_TABLES);  
			if (schemaName == null || s == null || Manager.isFree()) {
				setMenu(null);
			}else {
				// Create is the only item here, so instead of building a mask the whole
				// TABLES_MENUS is shown or left out, depending on the create flag for NODE_TABLES.
				if (s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TABLES)) {
					setMenu(TABLES_MENUS);
				}else {
					setMenu(null);
				}
			}
		}else if (nodeType == STreeNode.NODE_TABLE) {
			// Table node: uses the same name lookup and guard as the tables group. The table's own
			// menu needs a non-null name, a session, and isFree returning false.
			String schemaName = NewNodeTools.getNodeName(Manager.getSelectedNode(), STreeNode.NODE_TABLES);  
			if (schemaName == null || s == null || Manager.isFree()) {
				setMenu(null);
			}else {
				boolean[] enables = new boolean[TABLE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					// Rename is cleared with no flag test, so it never appears for a table. Alter,
					// drop, truncate, copy, import and export have no rule and therefore always
					// show once the guard passes.
					if (TABLE_MENUS[0][i].equals(MSG.MENU_TABLE_RENAME)) {
						enables[i] = false;
					} 
					// Creating an index or a trigger from a table node uses the node-create flags
					// of the index and trigger groups. The two constraint items below use
					// table-edit flags instead.
					if (TABLE_MENUS[0][i].equals(MSG.MENU_INDEX_CREATE) && !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_INDEXES)) {
						enables[i] = false;
					} 
					if (TABLE_MENUS[0][i].equals(MSG.MENU_TRIGGER_CREATE) && !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TRIGGERS)) {
						enables[i] = false;
					} 
					if (TABLE_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_CHECK_CREATE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_CHECK)) {
						enables[i] = false;
					} 
					if (TABLE_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_UNIQUE_CREATE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_UNIQUE)) {
						enables[i] = false;
					} 
				}
				// Example with every flag allowing: alter, drop, truncate, separator, copy,
				// separator, create index, create trigger, check, unique, separator, import,
				// export, separator, then the basic block.
				setMenu(TABLE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TABLE_COLUMNS) {
			// Columns group: the lookup uses NODE_TABLES, as the table branches do. isFree is not
			// consulted here, so the add-column item can appear even when it returns true.
			String tableName = NewNodeTools.getNodeName(Manager.getSelectedNode(), STreeNode.NODE_TABLES);  
			if (tableName == null || s == null) {
				setMenu(null);
			}else {
				// Adding a column depends on the table-edit capability TABLE_ADD_COLUMN, not on a
				// node-create flag.
				if (s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_COLUMN)) {
					setMenu(COLUMNS_MENUS);
				}else {
					setMenu(null);
				}
			}
		}else if (nodeType == STreeNode.NODE_COLUMN) {
			// Column node: needs only a non-null name and a session. Like the columns group, it
			// has no isFree test.
			String tableName = NewNodeTools.getNodeName(Manager.getSelectedNode(), STreeNode.NODE_TABLES);  
			if (tableName == null || s == null) {
				setMenu(null);
			}else {
				// Change type, rename and drop of a column are each gated by their own table-edit
				// flag: TABLE_CHG_COL_TYPE, TABLE_RENAME_COLUMN and TABLE_DROP_COLUMN.
				boolean[] enables = new boolean[COLUMN_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (COLUMN_MENUS[0][i].equals(MSG.MENU_COLUMN_CHANGE_TYPE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_CHG_COL_TYPE)) {
						enables[i] = false;
					} 
					if (COLUMN_MENUS[0][i].equals(MSG.MENU_COLUMN_RENAME) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_RENAME_COLUMN)) {
						enables[i] = false;
					} 
					if (COLUMN_MENUS[0][i].equals(MSG.MENU_COLUMN_DROP) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_COLUMN)) {
						enables[i] = false;
					} 
				}
				// Example: if only TABLE_DROP_COLUMN is refused, change type and rename show, and
				// a separator still closes the group before the basic block, because items were
				// added before the masked drop marker.
				setMenu(COLUMN_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TABLE_INDEXES) {
			// Index group under a table: the create menu needs a session, create permission for
			// the code passed here, and isFree returning false. The schema-level index group
			// further down uses the same test and the same INDICES_MENUS.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(8) || Manager.isFree()) {
				setMenu(null);
			}else {
				setMenu(INDICES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_TABLE_CONSTRAINTS) {
			// Table constraints group: only a null session hides the items. The two create items
			// are then masked separately.
			if (s == null) {
				setMenu(null);
			}else {
				boolean[] enables = new boolean[CONSTRAINTS_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (CONSTRAINTS_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_CHECK_CREATE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_CHECK)) {
						enables[i] = false;
					} 
					if (CONSTRAINTS_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_UNIQUE_CREATE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_UNIQUE)) {
						enables[i] = false;
					} 
				}
				// Example: with TABLE_ADD_CHECK allowed and TABLE_ADD_UNIQUE refused, the mask is
				// {true,false}. The check item shows, and because unique is the separator marker
				// and an item was already added, a separator follows before the basic block.
				setMenu(CONSTRAINTS_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TABLE_TRIGGERS) {
			// Table triggers group: shares TRIGGERS_MENUS and the NODE_TRIGGERS create flag with
			// the standalone triggers branch, and has no isFree check.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TRIGGERS)) {
				setMenu(null);
			}else {
				setMenu(TRIGGERS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_VIEWS) {
			// Views group: the create menu needs a session, the create flag for the code passed
			// here, and isFree returning false.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(62) || Manager.isFree()) {
				setMenu(null);
			}else {
				setMenu(VIEWS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_VIEW) {
			// View node: hidden when there is no session or while isFree returns true; otherwise
			// each item is masked.
			if (s == null || Manager.isFree()) {
				setMenu(null);
			}else {
				// View items use the edit, rename and drop flags for NODE_VIEWS, the group type,
				// not a per-object type. Every object branch below follows the same pattern with
				// its own group constant.
				boolean[] enables = new boolean[VIEW_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (VIEW_MENUS[0][i].equals(MSG.MENU_VIEW_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_VIEWS)) {
						enables[i] = false;
					} 
					if (VIEW_MENUS[0][i].equals(MSG.MENU_VIEW_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_VIEWS)) {
						enables[i] = false;
					} 
					if (VIEW_MENUS[0][i].equals(MSG.MENU_VIEW_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_VIEWS)) {
						enables[i] = false;
					} 
				}
				setMenu(VIEW_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_INDEXES) {
			// Schema-level index group: identical test and menu to the table-level index group
			// above.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(8) || Manager.isFree()) {
				setMenu(null);
			}else {
				setMenu(INDICES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_INDEX) {
			if (s == null || Manager.isFree()) {
				setMenu(null);
			}else {
				// Index node: alter, rename and drop map to the edit, rename and drop flags for
				// NODE_INDEXES, after the session and isFree guard.
				boolean[] enables = new boolean[INDEX_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (INDEX_MENUS[0][i].equals(MSG.MENU_INDEX_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_INDEXES)) {
						enables[i] = false;
					} 
					if (INDEX_MENUS[0][i].equals(MSG.MENU_INDEX_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_INDEXES)) {
						enables[i] = false;
					} 
					if (INDEX_MENUS[0][i].equals(MSG.MENU_INDEX_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_INDEXES)) {
						enables[i] = false;
					} 
				}
				// The mask has three entries, one per index label. Row 1 of INDEX_MENUS is read
				// only at those three positions.
				setMenu(INDEX_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_CONSTRAINTS) {
			if (s == null) {
				setMenu(null);
			}else {
				// Same masking as the table-constraints branch above, with TABLE_ADD_CHECK for the
				// check item and TABLE_ADD_UNIQUE for the unique item.
				boolean[] enables = new boolean[CONSTRAINTS_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (CONSTRAINTS_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_CHECK_CREATE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_CHECK)) {
						enables[i] = false;
					} 
					if (CONSTRAINTS_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_UNIQUE_CREATE) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_UNIQUE)) {
						enables[i] = false;
					} 
				}
				setMenu(CONSTRAINTS_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_CONSTRAINT) {
			if (s == null) {
				setMenu(null);
			}else {
				// Constraint node: alter and rename use the node edit and rename flags for
				// NODE_CONSTRAINTS. Only a null session hides the whole menu.
				boolean[] enables = new boolean[CONSTRAINT_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (CONSTRAINT_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_CONSTRAINTS)) {
						enables[i] = false;
					} 
					if (CONSTRAINT_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_CONSTRAINTS)) {
						enables[i] = false;
					} 
					// Dropping a constraint is gated by table-edit flag TABLE_DROP_CONSTRAINT
					// rather than by a drop flag.
					if (CONSTRAINT_MENUS[0][i].equals(MSG.MENU_CONSTRAINT_DROP) && !s.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_CONSTRAINT)) {
						enables[i] = false;
					} 
				}
				setMenu(CONSTRAINT_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TRIGGERS) {
			// Standalone triggers group: the create menu needs only a session and the
			// NODE_TRIGGERS create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TRIGGERS)) {
				setMenu(null);
			}else {
				setMenu(TRIGGERS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_TRIGGER) {
			if (s == null) {
				setMenu(null);
			}else {
				// Trigger node: alter, rename and drop are masked from the NODE_TRIGGERS edit,
				// rename and drop flags.
				boolean[] enables = new boolean[TRIGGER_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (TRIGGER_MENUS[0][i].equals(MSG.MENU_TRIGGER_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TRIGGERS)) {
						enables[i] = false;
					} 
					if (TRIGGER_MENUS[0][i].equals(MSG.MENU_TRIGGER_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_TRIGGERS)) {
						enables[i] = false;
					} 
					if (TRIGGER_MENUS[0][i].equals(MSG.MENU_TRIGGER_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_TRIGGERS)) {
						enables[i] = false;
					} 
				}
				setMenu(TRIGGER_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_FUNCTIONS) {
			// Functions group: the create menu needs a session, the create flag for the code
			// passed here, and isFree returning false.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(11) || Manager.isFree()) {
				setMenu(null);
			}else {
				setMenu(FUNCTIONS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_FUNCTION) {
			if (s == null || Manager.isFree()) {
				setMenu(null);
			}else {
				// Function node: adds a fourth item, call, which is gated by
				// isFunctionCallEnabled. That flag takes no node type.
				boolean[] enables = new boolean[FUNCTION_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (FUNCTION_MENUS[0][i].equals(MSG.MENU_FUNCTION_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_FUNCTIONS)) {
						enables[i] = false;
					} 
					if (FUNCTION_MENUS[0][i].equals(MSG.MENU_FUNCTION_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_FUNCTIONS)) {
						enables[i] = false;
					} 
					if (FUNCTION_MENUS[0][i].equals(MSG.MENU_FUNCTION_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_FUNCTIONS)) {
						enables[i] = false;
					} 
					if (FUNCTION_MENUS[0][i].equals(MSG.MENU_FUNCTION_CALL) && !s.getDbSubData().isFunctionCallEnabled()) {
						enables[i] = false;
					} 
				}
				// Example: with only call refused, the menu shows alter, rename, drop, a separator
				// (drop is a marker), and no trailing separator for call, because nothing was
				// added after the last separator. The basic block follows directly.
				setMenu(FUNCTION_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_PROCEDURES) {
			// Procedures group: same guard as the functions group, using the code passed here for
			// the create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(10) || Manager.isFree()) {
				setMenu(null);
			}else {
				setMenu(PROCEDURES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_PROCEDURE) {
			if (s == null || Manager.isFree()) {
				setMenu(null);
			}else {
				// Procedure node: mirrors the function node, with the NODE_PROCEDURES flags plus
				// isProcedureCallEnabled for the call item.
				boolean[] enables = new boolean[PROCEDURE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (PROCEDURE_MENUS[0][i].equals(MSG.MENU_PROCEDURE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_PROCEDURES)) {
						enables[i] = false;
					} 
					if (PROCEDURE_MENUS[0][i].equals(MSG.MENU_PROCEDURE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_PROCEDURES)) {
						enables[i] = false;
					} 
					if (PROCEDURE_MENUS[0][i].equals(MSG.MENU_PROCEDURE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_PROCEDURES)) {
						enables[i] = false;
					} 
					if (PROCEDURE_MENUS[0][i].equals(MSG.MENU_PROCEDURE_CALL) && !s.getDbSubData().isProcedureCallEnabled()) {
						enables[i] = false;
					}
				}
				setMenu(PROCEDURE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_SEQUENCES) {
			// Sequences through types below all follow one shape. The group node shows its
			// create-only table when a session exists and the create flag for the group type
			// allows it. isFree is not consulted in any of these branches.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_SEQUENCES)) {
				setMenu(null);
			}else {
				setMenu(SEQUENCES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_SEQUENCE) {
			// Object nodes from here on hide their menu only on a null session. They mask alter,
			// rename and drop from the group's edit, rename and drop flags.
			if (s == null) {
				setMenu(null);
			}else {
				boolean[] enables = new boolean[SEQUENCE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (SEQUENCE_MENUS[0][i].equals(MSG.MENU_SEQUENCE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_SEQUENCES)) {
						enables[i] = false;
					} 
					if (SEQUENCE_MENUS[0][i].equals(MSG.MENU_SEQUENCE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_SEQUENCES)) {
						enables[i] = false;
					} 
					if (SEQUENCE_MENUS[0][i].equals(MSG.MENU_SEQUENCE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_SEQUENCES)) {
						enables[i] = false;
					} 
				}
				setMenu(SEQUENCE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TABLESPACES) {
			// Tablespaces group: create-only menu gated by the NODE_TABLESPACES create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TABLESPACES)) {
				setMenu(null);
			}else {
				setMenu(TABLESPACES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_TABLESPACE) {
			if (s == null) {
				setMenu(null);
			}else {
				// Tablespace node: masked from the NODE_TABLESPACES edit, rename and drop flags.
				boolean[] enables = new boolean[TABLESPACE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (TABLESPACE_MENUS[0][i].equals(MSG.MENU_TABLESPACE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TABLESPACES)) {
						enables[i] = false;
					} 
					if (TABLESPACE_MENUS[0][i].equals(MSG.MENU_TABLESPACE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_TABLESPACES)) {
						enables[i] = false;
					} 
					if (TABLESPACE_MENUS[0][i].equals(MSG.MENU_TABLESPACE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_TABLESPACES)) {
						enables[i] = false;
					} 
				}
				setMenu(TABLESPACE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_RULES) {
			// Rules group: create-only menu gated by the NODE_RULES create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_RULES)) {
				setMenu(null);
			}else {
				setMenu(RULES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_RULE) {
			if (s == null) {
				setMenu(null);
			}else {
				// Rule node: masked from the NODE_RULES edit, rename and drop flags.
				boolean[] enables = new boolean[RULE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (RULE_MENUS[0][i].equals(MSG.MENU_RULE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_RULES)) {
						enables[i] = false;
					} 
					if (RULE_MENUS[0][i].equals(MSG.MENU_RULE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_RULES)) {
						enables[i] = false;
					} 
					if (RULE_MENUS[0][i].equals(MSG.MENU_RULE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_RULES)) {
						enables[i] = false;
					} 
				}
				setMenu(RULE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_USERS) {
			// Users group: create-only menu gated by the NODE_USERS create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_USERS)) {
				setMenu(null);
			}else {
				setMenu(USERS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_USER) {
			if (s == null) {
				setMenu(null);
			}else {
				// User node: masked from the NODE_USERS edit, rename and drop flags.
				boolean[] enables = new boolean[USER_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (USER_MENUS[0][i].equals(MSG.MENU_USER_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_USERS)) {
						enables[i] = false;
					} 
					if (USER_MENUS[0][i].equals(MSG.MENU_USER_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_USERS)) {
						enables[i] = false;
					} 
					if (USER_MENUS[0][i].equals(MSG.MENU_USER_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_USERS)) {
						enables[i] = false;
					} 
				}
				setMenu(USER_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_ROLES) {
			// Roles group: create-only menu gated by the NODE_ROLES create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_ROLES)) {
				setMenu(null);
			}else {
				setMenu(ROLES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_ROLE) {
			if (s == null) {
				setMenu(null);
			}else {
				// Role node: masked from the NODE_ROLES edit, rename and drop flags.
				boolean[] enables = new boolean[ROLE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (ROLE_MENUS[0][i].equals(MSG.MENU_ROLE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_ROLES)) {
						enables[i] = false;
					} 
					if (ROLE_MENUS[0][i].equals(MSG.MENU_ROLE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_ROLES)) {
						enables[i] = false;
					} 
					if (ROLE_MENUS[0][i].equals(MSG.MENU_ROLE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_ROLES)) {
						enables[i] = false;
					} 
				}
				setMenu(ROLE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_DOMAINS) {
			// Domains group: create-only menu gated by the NODE_DOMAINS create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_DOMAINS)) {
				setMenu(null);
			}else {
				setMenu(DOMAINS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_DOMAIN) {
			if (s == null) {
				setMenu(null);
			}else {
				// Domain node: masked from the NODE_DOMAINS edit, rename and drop flags.
				boolean[] enables = new boolean[DOMAIN_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (DOMAIN_MENUS[0][i].equals(MSG.MENU_DOMAIN_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_DOMAINS)) {
						enables[i] = false;
					} 
					if (DOMAIN_MENUS[0][i].equals(MSG.MENU_DOMAIN_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_DOMAINS)) {
						enables[i] = false;
					} 
					if (DOMAIN_MENUS[0][i].equals(MSG.MENU_DOMAIN_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_DOMAINS)) {
						enables[i] = false;
					} 
				}
				setMenu(DOMAIN_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_OPERATORS) {
			// Operators group: create-only menu gated by the NODE_OPERATORS create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_OPERATORS)) {
				setMenu(null);
			}else {
				setMenu(OPERATORS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_OPERATOR) {
			if (s == null) {
				setMenu(null);
			}else {
				// Operator node: masked from the NODE_OPERATORS edit, rename and drop flags.
				boolean[] enables = new boolean[OPERATOR_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (OPERATOR_MENUS[0][i].equals(MSG.MENU_OPERATOR_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_OPERATORS)) {
						enables[i] = false;
					} 
					if (OPERATOR_MENUS[0][i].equals(MSG.MENU_OPERATOR_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_OPERATORS)) {
						enables[i] = false;
					} 
					if (OPERATOR_MENUS[0][i].equals(MSG.MENU_OPERATOR_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_OPERATORS)) {
						enables[i] = false;
					} 
				}
				setMenu(OPERATOR_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_OPERATOR_CLASSES) {
			// Operator-class group: create-only menu gated by the NODE_OPERATOR_CLASSES create
			// flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_OPERATOR_CLASSES)) {
				setMenu(null);
			}else {
				setMenu(OPERATOR_CLASSS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_OPERATOR_CLASS) {
			if (s == null) {
				setMenu(null);
			}else {
				// Operator-class node: masked from the NODE_OPERATOR_CLASSES edit, rename and drop
				// flags.
				boolean[] enables = new boolean[OPERATOR_CLASS_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (OPERATOR_CLASS_MENUS[0][i].equals(MSG.MENU_OPERATOR_CLASS_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_OPERATOR_CLASSES)) {
						enables[i] = false;
					} 
					if (OPERATOR_CLASS_MENUS[0][i].equals(MSG.MENU_OPERATOR_CLASS_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_OPERATOR_CLASSES)) {
						enables[i] = false;
					} 
					if (OPERATOR_CLASS_MENUS[0][i].equals(MSG.MENU_OPERATOR_CLASS_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_OPERATOR_CLASSES)) {
						enables[i] = false;
					} 
				}
				setMenu(OPERATOR_CLASS_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_OPERATOR_FAMILIES) {
			// Operator-family group: create-only menu gated by the NODE_OPERATOR_FAMILIES create
			// flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_OPERATOR_FAMILIES)) {
				setMenu(null);
			}else {
				setMenu(OPERATOR_FAMILIES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_OPERATOR_FAMILY) {
			if (s == null) {
				setMenu(null);
			}else {
				// Operator-family node: masked from the NODE_OPERATOR_FAMILIES edit, rename and
				// drop flags.
				boolean[] enables = new boolean[OPERATOR_FAMILY_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (OPERATOR_FAMILY_MENUS[0][i].equals(MSG.MENU_OPERATOR_FAMILY_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_OPERATOR_FAMILIES)) {
						enables[i] = false;
					} 
					if (OPERATOR_FAMILY_MENUS[0][i].equals(MSG.MENU_OPERATOR_FAMILY_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_OPERATOR_FAMILIES)) {
						enables[i] = false;
					} 
					if (OPERATOR_FAMILY_MENUS[0][i].equals(MSG.MENU_OPERATOR_FAMILY_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_OPERATOR_FAMILIES)) {
						enables[i] = false;
					} 
				}
				setMenu(OPERATOR_FAMILY_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_CASTS) {
			// Casts group: create-only menu gated by the NODE_CASTS create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_CASTS)) {
				setMenu(null);
			}else {
				setMenu(CASTS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_CAST) {
			if (s == null) {
				setMenu(null);
			}else {
				// Cast node: masked from the NODE_CASTS edit, rename and drop flags.
				boolean[] enables = new boolean[CAST_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (CAST_MENUS[0][i].equals(MSG.MENU_CAST_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_CASTS)) {
						enables[i] = false;
					} 
					if (CAST_MENUS[0][i].equals(MSG.MENU_CAST_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_CASTS)) {
						enables[i] = false;
					} 
					if (CAST_MENUS[0][i].equals(MSG.MENU_CAST_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_CASTS)) {
						enables[i] = false;
					} 
				}
				setMenu(CAST_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_LANGUAGES) {
			// Languages group: create-only menu gated by the NODE_LANGUAGES create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_LANGUAGES)) {
				setMenu(null);
			}else {
				setMenu(LANGUAGES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_LANGUAGE) {
			if (s == null) {
				setMenu(null);
			}else {
				// Language node: masked from the NODE_LANGUAGES edit, rename and drop flags.
				boolean[] enables = new boolean[LANGUAGE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (LANGUAGE_MENUS[0][i].equals(MSG.MENU_LANGUAGE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_LANGUAGES)) {
						enables[i] = false;
					} 
					if (LANGUAGE_MENUS[0][i].equals(MSG.MENU_LANGUAGE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_LANGUAGES)) {
						enables[i] = false;
					} 
					if (LANGUAGE_MENUS[0][i].equals(MSG.MENU_LANGUAGE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_LANGUAGES)) {
						enables[i] = false;
					} 
				}
				setMenu(LANGUAGE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_AGGREGATES) {
			// Aggregates group: create-only menu gated by the NODE_AGGREGATES create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_AGGREGATES)) {
				setMenu(null);
			}else {
				setMenu(AGGREGATES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_AGGREGATE) {
			if (s == null) {
				setMenu(null);
			}else {
				// Aggregate node: masked from the NODE_AGGREGATES edit, rename and drop flags.
				boolean[] enables = new boolean[AGGREGATE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (AGGREGATE_MENUS[0][i].equals(MSG.MENU_AGGREGATE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_AGGREGATES)) {
						enables[i] = false;
					} 
					if (AGGREGATE_MENUS[0][i].equals(MSG.MENU_AGGREGATE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_AGGREGATES)) {
						enables[i] = false;
					} 
					if (AGGREGATE_MENUS[0][i].equals(MSG.MENU_AGGREGATE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_AGGREGATES)) {
						enables[i] = false;
					} 
				}
				setMenu(AGGREGATE_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_CONVERSIONS) {
			// Conversions group: create-only menu gated by the NODE_CONVERSIONS create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_CONVERSIONS)) {
				setMenu(null);
			}else {
				setMenu(CONVERSIONS_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_CONVERSION) {
			if (s == null) {
				setMenu(null);
			}else {
				// Conversion node: masked from the NODE_CONVERSIONS edit, rename and drop flags.
				boolean[] enables = new boolean[CONVERSION_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (CONVERSION_MENUS[0][i].equals(MSG.MENU_CONVERSION_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_CONVERSIONS)) {
						enables[i] = false;
					} 
					if (CONVERSION_MENUS[0][i].equals(MSG.MENU_CONVERSION_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_CONVERSIONS)) {
						enables[i] = false;
					} 
					if (CONVERSION_MENUS[0][i].equals(MSG.MENU_CONVERSION_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_CONVERSIONS)) {
						enables[i] = false;
					} 
				}
				setMenu(CONVERSION_MENUS, enables);
			}
		}else if (nodeType == STreeNode.NODE_TYPES) {
			// Types group: create-only menu gated by the NODE_TYPES create flag.
			if (s == null || !s.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_TYPES)) {
				setMenu(null);
			}else {
				setMenu(TYPES_MENUS);
			}
		}else if (nodeType == STreeNode.NODE_TYPE) {
			if (s == null) {
				setMenu(null);
			}else {
				// Type node: masked from the NODE_TYPES edit, rename and drop flags.
				boolean[] enables = new boolean[TYPE_MENUS[0].length];
				for (int i = 0; i < enables.length; i++) {
					enables[i] = true;
					if (TYPE_MENUS[0][i].equals(MSG.MENU_TYPE_ALTER) && !s.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TYPES)) {
						enables[i] = false;
					} 
					if (TYPE_MENUS[0][i].equals(MSG.MENU_TYPE_RENAME) && !s.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_TYPES)) {
						enables[i] = false;
					} 
					if (TYPE_MENUS[0][i].equals(MSG.MENU_TYPE_DROP) && !s.getDbSubData().isNodeDropEnabled(STreeNode.NODE_TYPES)) {
						enables[i] = false;
					} 
				}
				setMenu(TYPE_MENUS, enables);
			}
		}else {
			// Any node type not matched above gets only the basic block.
			setMenu(null);
		}
	}
	
	/****************************************************************
	 * Set menu object
	 * 
	 * @param mainMenu
	 ****************************************************************/
	private void setMenu(String[][] mainMenu) {
		// Shorthand with no mask, so every label in the table is shown. A null table is accepted
		// and yields just the basic block.
		setMenu(mainMenu, null);
	}
	
	/****************************************************************
	 * Set menu object
	 * 
	 * @param mainMenu
	 * @param enables
	 ****************************************************************/
	private void setMenu(String[][] mainMenu, boolean[] enables) {
		// removeAll discards the items from the previous build, so repeated init calls do not pile
		// up entries. Items and their listener registrations are recreated on every build.
		removeAll();
		// A null mainMenu skips the node-specific part, but the basic block below is still added.
		if (mainMenu != null) {
			addMenu(mainMenu, enables);
		}
		// The basic block always comes last, after the node-specific items, for every node type.
		addMenu(BASIC_MENUS, null);
	}
	
	/****************************************************************
	 * Add submenu
	 * 
	 * @param mainMenu
	 * @param enables
	 ****************************************************************/
	private void addMenu(String[][] mainMenu, boolean[] enables) {
		// added records whether an item was placed since the last separator, so within one call a
		// separator never appears at the start or twice in a row. It is a local variable, so the
		// basic-block call starts with no pending item, and no separator can lead it.
		JMenuItem item = null;
		boolean added = false;
		// A null table or a null label row adds nothing.
		if (mainMenu == null || mainMenu[0] == null) {
			return;
		}else {
			for (int i = 0; i < mainMenu[0].length; i++) {
				// With a mask, item i is shown only when enables[i] is true. Callers size the mask
				// to row 0, as init does for every masked branch.
				if (enables == null || enables.length < i || enables[i]) {
					item = new JMenuItem(mainMenu[0][i]);
					// The action command is the label text itself, so actionPerformed must compare
					// against the same MSG constants used in row 0.
					item.setActionCommand(mainMenu[0][i]);
					// The popup is its own listener. Each new item registers it once, and that
					// item is discarded at the next removeAll.
					item.addActionListener(this);
					// The icon name comes from row 1 at the same index; null leaves the item
					// without an icon.
					setImageIcon(item, mainMenu[1][i]);
					add(item);
					added = true;
				}
				// Without a separator row the loop just lists the items.
				if (mainMenu[2] == null) {
					continue;
				}
				for (int k = 0; k < mainMenu[2].length; k++) {
					// A separator follows label i when that label appears in row 2 and an item was
					// added since the last separator, even if label i itself was masked out. A
					// second copy of the same label in row 2 finds added already false and adds
					// nothing more.
					if (mainMenu[0][i].equals(mainMenu[2][k])) {
						if (added) {
							addSeparator();
							added = false;
						}
					}
				}
			}
		}
	}
	
	/****************************************************************
	 * Set image icon
	 * 
	 * @param menuItem
	 * @param icon
	 ****************************************************************/
	private void setImageIcon(JMenuItem menuItem, String icon) {
		// If either argument is null, the item keeps no icon. Otherwise the path is images, the
		// platform separator, the name and .gif, so "db_add" becomes images/db_add.gif where the
		// separator is a slash. That relative path resolves against the process working directory
		// rather than the classpath.
		if (menuItem == null || icon == null) {
			return;
		}
		//build image icon location
		StringBuffer imgLocation = 
			new StringBuffer().append("images").append(File.separator)
				.append(icon).append(".gif");
		//set image icon
		menuItem.setIcon(new ImageIcon(imgLocation.toString()));
	}
	
	/****************************************************************
	 * Update accelerator key
	 * 
	 * @param menuIndex
	 * @param keyCode
	 * @param mask
	 * @param menuItems
	 * @param toMenuIndex
	 ****************************************************************/
	public void update(int menuIndex, int keyCode, int mask, JMenuItem[] menuItems, int[] toMenuIndex) {
		// Works on the caller's menuItems array, not on this popup's own items. toMenuIndex maps
		// positions in menuItems to menu ids, and the loop keeps the last position whose id equals
		// menuIndex. For example, ids {3,7,7} with menuIndex 7 give index 2.
		int index = -1;
		for (int i = 0; i < toMenuIndex.length; i++) {
			if (menuIndex == toMenuIndex[i]) {
				index = i;
			}
		}
		// If there is no match (index stays -1), or the position lies beyond menuItems, the method
		// returns without change.
		if (index < 0 || index >= menuItems.length) {
			return;
		}
		// MyKeyBinding decides whether this code and mask pair has a key name. A null or empty
		// name clears the accelerator instead of installing one.
		String key = MyKeyBinding.getKey(keyCode, mask);
		if (key == null || key.length() == 0) {
			menuItems[index].setAccelerator(null);
		}else {
			// The KeyStroke is built from the raw key code and modifier mask; the key string only
			// serves as the test above.
			KeyStroke ks = KeyStroke.getKeyStroke(keyCode, mask);
			menuItems[index].setAccelerator(ks);
		}
	}
	
	/****************************************************************
	 * Show this popup menu
	 * 
	 * @param e
	 ****************************************************************/
	public void showPopup(MouseEvent e) {
		// isPopupTrigger depends on the platform: on some it is true on mouse press, on others on
		// release, so this should be called from both handlers. With no selected node, nothing is
		// shown.
		if (e.isPopupTrigger() && Manager.getSelectedNode() != null) {
			try {
				// Rebuilding before showing makes the items and masks match the node selected now
				// and its session's current flags.
				this.init();
				this.show(e.getComponent(), e.getX(), e.getY());
			}catch (Exception ex) {
				// Any failure while building or showing is logged instead of propagating out of
				// the mouse handler.
				MessageLogger.logStackTrace(ex);
			}finally {
				// A collection hint is issued after every trigger that had a selection, whether or
				// not the menu was actually shown.
				System.gc();
			}
		}
	}

	/**
	 * Required by ItemListener. This class registers itself only as an action listener on its
	 * items, and this method ignores every event.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The command is the label that addMenu set. The chain compares it with MSG constants in
		// order and runs the first equal branch, so two constants with equal text would both land
		// on the earlier branch.
		String text = e.getActionCommand(); 
		// A null command does nothing.
		if (text == null) {
			return;
		}else if (MSG.MENU_BASIC_REFRESH.equals(text)) {
			// Refresh belongs to the basic block, which is present on every menu, so this branch
			// can fire from any node.
			XCommand.refreshNodes();
		}else if (MSG.MENU_CONNECTIONS_CONNECT.equals(text)) {
			// The connection commands take no argument; which connection they act on is resolved
			// inside XCommand.
			XCommand.connectSelected();
		}else if (MSG.MENU_CONNECTIONS_CONNECT_ALL.equals(text)) {
			XCommand.connectAll();
		}else if (MSG.MENU_CONNECTIONS_DISCONNECT.equals(text)) {
			XCommand.closeConnection();
		}else if (MSG.MENU_CONNECTIONS_DISCONNECT_ALL.equals(text)) {
			XCommand.closeAllConnections();
		}else if (MSG.MENU_CONNECTIONS_CREATE_CONNECTION.equals(text)) {
			XCommand.createConnection();
		}else if (MSG.MENU_CONNECTIONS_EDIT_CONNECTION.equals(text)) {
			XCommand.editConnection();
		}else if (MSG.MENU_CONNECTIONS_REMOVE_CONNECTION.equals(text)) {
			XCommand.removeConnection();
		}else if (MSG.MENU_CONNECTIONS_DUPLICATE_CONNECTION.equals(text)) {
			XCommand.dulicateConnection();
		}else if (MSG.MENU_CONNECTIONS_SORT.equals(text)) {
			XCommand.sort();
		}else if (MSG.MENU_CONNECTIONS_MOVE_UP.equals(text)) {
			XCommand.conMoveUp();
		}else if (MSG.MENU_CONNECTIONS_MOVE_DOWN.equals(text)) {
			XCommand.conMoveDown();
		}else if (MSG.MENU_CONNECTIONS_EXPAND.equals(text)) {
			// Expand and collapse come from the basic block, like refresh, and so are available on
			// every node type.
			XCommand.nodeExpandSelected();
		}else if (MSG.MENU_CONNECTIONS_EXPAND_ALL.equals(text)) {
			XCommand.nodeExpandAll();
		}else if (MSG.MENU_CONNECTIONS_COLLAPSE.equals(text)) {
			XCommand.nodeCollapseSelected();
		}else if (MSG.MENU_CONNECTIONS_COLLAPSE_ALL.equals(text)) {
			XCommand.nodeCollapseAll();
		}else if (MSG.MENU_CATALOG_CREATE.equals(text)) {
			XCommand.createCatalog();
		}else if (MSG.MENU_CATALOG_RENAME.equals(text)) {
			XCommand.renameCatalog();
		}else if (MSG.MENU_CATALOG_DROP.equals(text)) {
			XCommand.dropCatalog();
		}else if (MSG.MENU_CATALOG_COMMENT.equals(text)) {
			// Every comment label, whether for a catalog, schema, table, column, view, index,
			// constraint, trigger, function, procedure, sequence, tablespace, rule or user, routes
			// to the same XCommand.comment call.
			XCommand.comment();
		}else if (MSG.MENU_SCHEMA_CREATE.equals(text)) {
			XCommand.createSchema();
		}else if (MSG.MENU_SCHEMA_RENAME.equals(text)) {
			XCommand.renameSchema();
		}else if (MSG.MENU_SCHEMA_DROP.equals(text)) {
			XCommand.dropSchema();
		}else if (MSG.MENU_SCHEMA_EXPORT.equals(text)) {
			XCommand.exportSchema();
		}else if (MSG.MENU_SCHEMA_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_TABLE_CREATE.equals(text)) {
			// Creation commands for tables, indexes, triggers, views, functions, procedures,
			// sequences, tablespaces, rules and users receive the selected node. Catalog, schema,
			// constraint and connection creation take none, and every drop command in this chain
			// takes no argument.
			XCommand.createTable(Manager.getSelectedNode());
		}else if (MSG.MENU_TABLE_ALTER.equals(text)) {
			XCommand.alterTable();
		}else if (MSG.MENU_TABLE_RENAME.equals(text)) {
			XCommand.renameTable();
		}else if (MSG.MENU_TABLE_DROP.equals(text)) {
			XCommand.dropTable();
		}else if (MSG.MENU_TABLE_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_TABLE_TUNCATE.equals(text)) {
			// Truncate and copy have no enable rule in init, so they reach here whenever a table
			// menu was built.
			XCommand.truncateTable();
		}else if (MSG.MENU_TABLE_COPY.equals(text)) {
			XCommand.copyTable();
		}else if (MSG.MENU_INDEX_CREATE.equals(text)) {
			XCommand.createIndex(Manager.getSelectedNode());
		}else if (MSG.MENU_TRIGGER_CREATE.equals(text)) {
			XCommand.createTrigger(Manager.getSelectedNode());
		}else if (MSG.MENU_CONSTRAINT_CHECK_CREATE.equals(text)) {
			// The boolean picks the constraint kind: true for a check constraint, false for a
			// unique one. The same pair of labels also appears in the constraint section below.
			XCommand.createConstraint(true);
		}else if (MSG.MENU_CONSTRAINT_UNIQUE_CREATE.equals(text)) {
			XCommand.createConstraint(false);
		}else if (MSG.MENU_TABLE_IMPORT_DATA.equals(text)) {
			// Import gets the selected node, while table data export goes through
			// XCommand.exportResult with no argument; the schema export item uses exportSchema
			// instead.
			XCommand.importData(Manager.getSelectedNode());
		}else if (MSG.MENU_TABLE_EXPORT_DATA.equals(text)) {
			XCommand.exportResult();
		}else if (MSG.MENU_COLUMN_ADD.equals(text)) {
			XCommand.addColumn();
		}else if (MSG.MENU_COLUMN_CHANGE_TYPE.equals(text)) {
			// alterColumn serves both column items: false for change type, true for rename.
			XCommand.alterColumn(false); 
		}else if (MSG.MENU_COLUMN_RENAME.equals(text)) {
			XCommand.alterColumn(true);
		}else if (MSG.MENU_COLUMN_DROP.equals(text)) {
			XCommand.dropColumn();
		}else if (MSG.MENU_COLUMN_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_VIEW_CREATE.equals(text)) {
			XCommand.createView(Manager.getSelectedNode());
		}else if (MSG.MENU_VIEW_ALTER.equals(text)) {
			// Altering a view passes the selected node, while renaming and dropping a view take
			// none.
			XCommand.alterView(Manager.getSelectedNode());
		}else if (MSG.MENU_VIEW_RENAME.equals(text)) {
			XCommand.renameView();
		}else if (MSG.MENU_VIEW_DROP.equals(text)) {
			XCommand.dropView();
		}else if (MSG.MENU_VIEW_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_INDEX_CREATE.equals(text)) {
			XCommand.createIndex(Manager.getSelectedNode());
		}else if (MSG.MENU_INDEX_ALTER.equals(text)) {
			// Index alter passes the selected node, as the view, trigger, function and procedure
			// alters do.
			XCommand.alterIndex(Manager.getSelectedNode());
		}else if (MSG.MENU_INDEX_RENAME.equals(text)) {
			XCommand.renameIndex();
		}else if (MSG.MENU_INDEX_DROP.equals(text)) {
			XCommand.dropIndex();
		}else if (MSG.MENU_INDEX_REBUILD.equals(text)) {
			// no action
		}else if (MSG.MENU_INDEX_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_CONSTRAINT_CHECK_CREATE.equals(text)) {
			XCommand.createConstraint(true);
		}else if (MSG.MENU_CONSTRAINT_UNIQUE_CREATE.equals(text)) {
			XCommand.createConstraint(false);
		}else if (MSG.MENU_CONSTRAINT_DROP.equals(text)) {
			// The drop item here was shown only if the table-edit flag checked in init allowed it.
			XCommand.dropConstraint();
		}else if (MSG.MENU_CONSTRAINT_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_TRIGGER_CREATE.equals(text)) {
			XCommand.createTrigger(Manager.getSelectedNode());
		}else if (MSG.MENU_TRIGGER_ALTER.equals(text)) {
			XCommand.alterTrigger(Manager.getSelectedNode());
		}else if (MSG.MENU_TRIGGER_RENAME.equals(text)) {
			XCommand.renameTrigger();
		}else if (MSG.MENU_TRIGGER_DROP.equals(text)) {
			XCommand.dropTrigger();
		}else if (MSG.MENU_TRIGGER_ENABLE.equals(text)) {
			// no action
		}else if (MSG.MENU_TRIGGER_DISABLE.equals(text)) {
			// no action
		}else if (MSG.MENU_TRIGGER_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_FUNCTION_CREATE.equals(text)) {
			XCommand.createFunction(Manager.getSelectedNode());
		}else if (MSG.MENU_FUNCTION_ALTER.equals(text)) {
			XCommand.alterFunction(Manager.getSelectedNode());
		}else if (MSG.MENU_FUNCTION_RENAME.equals(text)) {
			// Renames of functions, procedures, sequences, tablespaces, rules and users pass the
			// selected node, whereas catalog, schema, table, view, index and trigger renames take
			// none.
			XCommand.renameFunction(Manager.getSelectedNode());
		}else if (MSG.MENU_FUNCTION_DROP.equals(text)) {
			XCommand.dropFunction();
		}else if (MSG.MENU_FUNCTION_CALL.equals(text)) {
			// The call items reach here only when the call flag allowed them in init:
			// isFunctionCallEnabled for functions, isProcedureCallEnabled for procedures.
			XCommand.callFunction();
		}else if (MSG.MENU_FUNCTION_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_PROCEDURE_CREATE.equals(text)) {
			XCommand.createProcedure(Manager.getSelectedNode());
		}else if (MSG.MENU_PROCEDURE_ALTER.equals(text)) {
			XCommand.alterProcedure(Manager.getSelectedNode());
		}else if (MSG.MENU_PROCEDURE_RENAME.equals(text)) {
			XCommand.renameProcedure(Manager.getSelectedNode());
		}else if (MSG.MENU_PROCEDURE_DROP.equals(text)) {
			XCommand.dropProcedure();
		}else if (MSG.MENU_PROCEDURE_CALL.equals(text)) {
			XCommand.callProcedure();
		}else if (MSG.MENU_PROCEDURE_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_SEQUENCE_CREATE.equals(text)) {
			// Sequence create and rename both pass the selected node.
			XCommand.createSequence(Manager.getSelectedNode());
		}else if (MSG.MENU_SEQUENCE_RENAME.equals(text)) {
			XCommand.renameSequence(Manager.getSelectedNode());
		}else if (MSG.MENU_SEQUENCE_DROP.equals(text)) {
			XCommand.dropSequence();
		}else if (MSG.MENU_SEQUENCE_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_TABLESPACE_CREATE.equals(text)) {
			// Tablespace create, alter and rename all receive the selected node.
			XCommand.createTablespace(Manager.getSelectedNode());
		}else if (MSG.MENU_TABLESPACE_ALTER.equals(text)) {
			XCommand.alterTablespace(Manager.getSelectedNode());
		}else if (MSG.MENU_TABLESPACE_RENAME.equals(text)) {
			XCommand.renameTablespace(Manager.getSelectedNode());
		}else if (MSG.MENU_TABLESPACE_DROP.equals(text)) {
			XCommand.dropTablespace();
		}else if (MSG.MENU_TABLESPACE_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_RULE_CREATE.equals(text)) {
			// Rule create, alter and rename all receive the selected node.
			XCommand.createRule(Manager.getSelectedNode());
		}else if (MSG.MENU_RULE_ALTER.equals(text)) {
			XCommand.alterRule(Manager.getSelectedNode());
		}else if (MSG.MENU_RULE_RENAME.equals(text)) {
			XCommand.renameRule(Manager.getSelectedNode());
		}else if (MSG.MENU_RULE_DROP.equals(text)) {
			XCommand.dropRule();
		}else if (MSG.MENU_RULE_COMMENT.equals(text)) {
			XCommand.comment();
		}else if (MSG.MENU_USER_CREATE.equals(text)) {
			// User create, alter and rename all receive the selected node.
			XCommand.createUser(Manager.getSelectedNode());
		}else if (MSG.MENU_USER_ALTER.equals(text)) {
			XCommand.alterUser(Manager.getSelectedNode());
		}else if (MSG.MENU_USER_RENAME.equals(text)) {
			XCommand.renameUser(Manager.getSelectedNode());
		}else if (MSG.MENU_USER_DROP.equals(text)) {
			XCommand.dropUser();
		}else if (MSG.MENU_USER_COMMENT.equals(text)) {
			// Any command that matches no branch in the chain is ignored.
			XCommand.comment();
		}
	}
}
