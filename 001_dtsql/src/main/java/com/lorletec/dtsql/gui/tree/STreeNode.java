/*
 * Models one node of the database navigator tree: a numeric type code, an optional Info object
 * whose text labels the node, and flags for leaf, loaded and selected state. The constructor
 * stamps the type onto the Info and decides once whether the node is a leaf, and isLeaf returns
 * that flag instead of counting children. Adding and removing children goes through the
 * DefaultTreeModel of Manager.getCtree(), so that tree's listeners are notified of each change. A
 * lazily built static map supplies display names for the group type codes.
 */
package com.lorletec.dtsql.gui.tree;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.sql.objs.Info;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** Node of the navigator tree.
 */
public class STreeNode extends DefaultMutableTreeNode {
	
	
	/**
	 * Returned by toString for the four table sub-folder types in place of any Info text.
	 */
	public static final String STR_TABLE_INFO = "Information";
	public static final String STR_TABLE_COLUMNS = "Columns";
	public static final String STR_TABLE_INDEXES = "Indexes";
	public static final String STR_TABLE_TRIGGERS = "Triggers";
	public static final String STR_TABLE_CONSTRAINTS = "Constraints";
	 
	// Nodes types
	public static final int NODE_TEXT = 0;
	
	/**
	 * Type codes are plain ints compared only with ==, so a new code must differ from every
	 * existing one.
	 */
	public static final int NODE_CONNECTIONS = 1;
	public static final int NODE_CONNECTION = 2;
	public static final int NODE_CATALOG = 3;
	public static final int NODE_SCHEMA = 4;
	
	
	public static final int NODE_TABLES = 5;
	public static final int NODE_SYSTEM_TABLES = 61;
	public static final int NODE_VIEWS = 62;
	public static final int NODE_GLOBAL_TEMPS = 63;
	public static final int NODE_LOCAL_TEMPS = 64;
	public static final int NODE_ALIASES = 65;
	public static final int NODE_SYNONYMS = 66;
	
	public static final int NODE_TABLE = 501;
	public static final int NODE_SYSTEM_TABLE = 601;
	public static final int NODE_VIEW = 602;
	public static final int NODE_GLOBAL_TEMP = 603;	
	public static final int NODE_LOCAL_TEMP = 604;
	public static final int NODE_ALIAS = 605;
	public static final int NODE_SYNONYM = 606;
	
	public static final int NODE_TABLE_DATA = 50001;
	public static final int NODE_SYSTEM_TABLE_DATA = 61001;
	public static final int NODE_VIEW_DATA = 62001;
	public static final int NODE_GLOBAL_TEMP_DATA = 63001;
	public static final int NODE_LOCAL_TEMP_DATA = 64001;
	public static final int NODE_ALIAS_DATA = 65001;
	public static final int NODE_SYNONYM_DATA = 66001;
	 
	public static final int NODE_TABLE_COLUMNS = 60101;
	public static final int NODE_TABLE_INDEXES = 60102;
	public static final int NODE_TABLE_TRIGGERS = 60103;
	public static final int NODE_TABLE_CONSTRAINTS = 60104;
	
	public static final int NODE_COLUMN = 7;
	public static final int NODE_INDEXES = 8;
	public static final int NODE_INDEX = 801;
	public static final int NODE_INDEX_COLUMN = 80101;
	public static final int NODE_INDEX_DATA = 80102;
	 
	public static final int NODE_TRIGGERS = 9;
	public static final int NODE_TRIGGER = 901;
	 
	public static final int NODE_PROCEDURES = 10;
	public static final int NODE_PROCEDURE = 1001;
	public static final int NODE_PROCEDURE_PARAM = 100101;
	public static final int NODE_PROCEDURE_DATA = 100102;
	
	public static final int NODE_FUNCTIONS = 11;
	public static final int NODE_FUNCTION = 1101;
	public static final int NODE_FUNCTION_PARAM = 110101;
	public static final int NODE_FUNCTION_DATA = 110102;
	
	public static final int NODE_CONSTRAINTS = 12;
	public static final int NODE_CONSTRAINT = 1201;
	public static final int NODE_CONSTRAINT_KEY = 120101;
	public static final int NODE_CONSTRAINT_DATA = 120102;
	
	public static final int NODE_SEQUENCES = 13;
	public static final int NODE_SEQUENCE = 1301;
	
	public static final int NODE_BUFFERPOOLS = 14;
	public static final int NODE_BUFFERPOOL = 1401;
	
	public static final int NODE_TABLESPACES = 15;
	public static final int NODE_TABLESPACE = 1501;
	
	public static final int NODE_RULES = 16;
	public static final int NODE_RULE = 1601;
	
	public static final int NODE_PACKAGES = 17;
	public static final int NODE_PACKAGE = 1701;
	public static final int NODE_PACKAGE_BODY = 170101;
	
	public static final int NODE_USERS = 18;
	public static final int NODE_USER = 1801;

	public static final int NODE_ROLES = 19;
	public static final int NODE_ROLE = 1901;

	public static final int NODE_DOMAINS = 20;
	public static final int NODE_DOMAIN = 2001;

	public static final int NODE_OPERATORS = 21;
	public static final int NODE_OPERATOR = 2101;

	public static final int NODE_OPERATOR_CLASSES = 22;
	public static final int NODE_OPERATOR_CLASS = 2201;

	public static final int NODE_OPERATOR_FAMILIES = 23;
	public static final int NODE_OPERATOR_FAMILY = 2301;
	
	public static final int NODE_CASTS = 24;
	public static final int NODE_CAST = 2401;
	
	public static final int NODE_LANGUAGES = 25;
	public static final int NODE_LANGUAGE = 2501;
	
	public static final int NODE_AGGREGATES = 26;
	public static final int NODE_AGGREGATE = 2601;	
	
	public static final int NODE_CONVERSIONS = 27;
	public static final int NODE_CONVERSION = 2701;
		
	public static final int NODE_TYPES = 28;
	public static final int NODE_TYPE = 2801;
	public static final int NODE_TYPE_BODY = 280101;

	public static final int NODE_PARTITION_GROUPS = 29;
	public static final int NODE_PARTITION_GROUP = 2901;
	
	public static final int NODE_OTHERS = 30;
		
	public static final int NODE_MONGO_COLLECTIONS = 31;
	public static final int NODE_MONGO_COLLECTION = 3101;

	public static final int NODE_DATA_BANKS = 32;
	public static final int NODE_DATA_BANK = 3201;
	
	public static final int NODE_EVENTS = 33;
	public static final int NODE_EVENT = 3301;
	
	public static final int NODE_CLUSTERS = 34;
	public static final int NODE_CLUSTER = 3401;
	
	public static final int NODE_QUEUES = 35;
	public static final int NODE_QUEUE = 3501;
	
	public static final int NODE_JOBS = 36;
	public static final int NODE_JOB = 3601;
	
	public static final int NODE_DBLINKS = 37;
	public static final int NODE_DBLINK = 3701;

	public static final int NODE_QUEUE_TABLES = 38;
	public static final int NODE_QUEUE_TABLE = 3801;

	public static final int NODE_STATUS = 39;

	public static final int NODE_VARIABLES = 40;

	public static final int NODE_COLLATIONS = 41;
	public static final int NODE_ENGINES = 42;
	
	public static final int NODE_PARTITIONS = 43;
	public static final int NODE_PARTITION = 4301;	
	
	
	
	// Map nodes and their names
	private static HashMap<Integer, String> nodeMap = null;
	
	private static final long serialVersionUID = -2560649265398377503L;
	
	/**
	 * There is no setter, so the type chosen at construction stays for the node's lifetime;
	 * setInfo stamps this same type onto a replacement Info.
	 */
	private int nodeType = NODE_TEXT;
	/**
	 * May be null; toString then yields "" unless the type is one of the four table sub-folders.
	 */
	private Info info = null;
	/**
	 * Only stored and returned here; this class never sets it itself.
	 */
	private boolean loaded = false;
	/**
	 * Fixed by the constructor unless setLeaf changes it; isLeaf reports this value even when the
	 * node has children.
	 */
	private boolean leaf = false;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean selected = false;
	
	
	/**
	 * Create new node object.
	 */
	public STreeNode(final Info info, final int nodeType) {
		// Either argument may be null or any code; the Info, when present, is told its node type
		// so that code holding only the Info can recover it.
		this.info = info;
		this.nodeType = nodeType;
		if (this.info != null) this.info.setNodeType(nodeType);
		// Leaf types are a fixed list: text, column, alias, parameter, key, trigger, connection
		// and similar single-object types. Table, view, index, procedure and function nodes become
		// leaves only when Manager.isFree() is true at construction time. A later change of that
		// flag does not affect nodes already built.
		if ((this.nodeType == NODE_TEXT)
		|| (this.nodeType == NODE_COLUMN) 
		|| (this.nodeType == NODE_ALIAS) 
		|| (this.nodeType == NODE_INDEX_COLUMN) 
		|| (this.nodeType == NODE_PROCEDURE_PARAM) 
		|| (this.nodeType == NODE_FUNCTION_PARAM) 
		|| (this.nodeType == NODE_CONSTRAINT_KEY) 
		|| (this.nodeType == NODE_TRIGGER) 
		|| (this.nodeType == NODE_SEQUENCE)
		|| (this.nodeType == NODE_BUFFERPOOL)
		|| (this.nodeType == NODE_PACKAGE)
		|| (this.nodeType == NODE_TABLESPACE)
		|| (this.nodeType == NODE_RULE)
		|| (this.nodeType == NODE_USER)
		|| (this.nodeType == NODE_ROLE)
		|| (this.nodeType == NODE_DOMAIN)
		|| (this.nodeType == NODE_OPERATOR)
		|| (this.nodeType == NODE_OPERATOR_CLASS)
		|| (this.nodeType == NODE_OPERATOR_FAMILY)
		|| (this.nodeType == NODE_CAST)
		|| (this.nodeType == NODE_LANGUAGE)
		|| (this.nodeType == NODE_AGGREGATE)
		|| (this.nodeType == NODE_CONVERSION)
		|| (this.nodeType == NODE_TYPE)
		|| (this.nodeType == NODE_CONNECTION)
		|| (this.nodeType == NODE_DATA_BANK)		
		|| (this.nodeType == NODE_EVENT)		
		|| (this.nodeType == NODE_CLUSTER)		
		|| (this.nodeType == NODE_STATUS)		
		|| (this.nodeType == NODE_VARIABLES)		
		|| (this.nodeType == NODE_ENGINES)		
		|| (this.nodeType == NODE_COLLATIONS)	
		|| (this.nodeType == NODE_PARTITION)
		
		|| (Manager.isFree() && (
				(this.nodeType == NODE_TABLE)
				|| (this.nodeType == NODE_VIEW)
				|| (this.nodeType == NODE_INDEX)
				|| (this.nodeType == NODE_PROCEDURE)
				|| (this.nodeType == NODE_FUNCTION)
				)
		)) leaf=true;
	}	


	/**
	 * Get node as string.
	 */
	public String toString() {
		// The sub-folder types are checked before the Info, so these four nodes show their fixed
		// label even when info is null.
		if (nodeType == NODE_TABLE_COLUMNS) {
			return STR_TABLE_COLUMNS;
		}
		else if (nodeType == NODE_TABLE_INDEXES) {
			return STR_TABLE_INDEXES;
		}
		else if (nodeType == NODE_TABLE_TRIGGERS) {
			return STR_TABLE_TRIGGERS;
		}
		else if (nodeType == NODE_TABLE_CONSTRAINTS) {
			return STR_TABLE_CONSTRAINTS;
		}
		if (info == null) return "";
		// The Info's own text labels every other node, and addToParentInOrder and getSpecifiedPath
		// depend on it.
		return info.toString();
	}
	
	
	/**
	 * Get node info.
	 */
	public Info getInfo() {
		return info;
	}


	/**
	 * Set node info.
	 */
	public void setInfo(final Info info) {
		// Replaces the Info without notifying the tree model, so the caller must refresh the
		// display if the label changes.
		this.info = info;
		if (this.info != null) this.info.setNodeType(nodeType);
	}
	

	/**
	 * Get node type.
	 */
	public int getNodeType() {
		return nodeType;
	}
	
	
	/**
	 * Remove node from parent.
	 */
	public void removeFromParent() {
		// Overrides the inherited method so removal goes through the shared model and fires
		// removal events. DefaultTreeModel.removeNodeFromParent throws IllegalArgumentException
		// when this node has no parent.
		DefaultTreeModel model = (DefaultTreeModel)Manager.getCtree().getModel();
		model.removeNodeFromParent(this);
	}
	
	
	/**
	 * Add node to parent.
	 */
	public void add(final STreeNode child) {
		// Overloads the inherited add(MutableTreeNode); Java picks this version only when the
		// argument's static type is STreeNode, otherwise the inherited add runs without model
		// events.
		child.addToParent(this);
	}
	
	
	/**
	 * Add node to parent in order.
	 */
	public void addToParentInOrder(final STreeNode parent) {
		if (parent == null) return;
		// Nodes without a label cannot be compared, so they are simply appended.
		if (getInfo() == null || getInfo().toString() == null) {
			addToParent(parent);
			return;
		}
		STreeNode node = null;
		final String nodeStr = getInfo().toString();
		// Inserts before the first child whose label sorts after this one by String.compareTo,
		// which is case-sensitive. Example: children "B" and "D"; adding "C" stops at index 1,
		// giving B, C, D. Uppercase sorts before lowercase, so "Zeta" goes ahead of "alpha".
		for (int i = 0; i < parent.getChildCount(); i++) {
			node = (STreeNode) parent.getChildAt(i);
			// Children without labels are skipped and never become the insertion point.
			if (node != null && node.getInfo() != null && node.getInfo().toString() != null && nodeStr.compareTo(node.getInfo().toString()) < 0) {
				addToParent(parent,i);
				return;
			}	
		}
		// No child sorts after this node, or the parent has no children, so it goes last.
		addToParent(parent);
	}
	
	
	/**
	 * Add node to parent.
	 */
	public void addToParent(final STreeNode parent) {
		// Appending means inserting at index childCount.
		this.addToParent(parent,parent.getChildCount());		
	}

	
	/**
	 * Add node to parent.
	 */
	public void addToParent(final STreeNode parent, final int index) {
		DefaultTreeModel model = (DefaultTreeModel) Manager.getCtree().getModel();
		// The index must lie between 0 and the parent's child count; insertNodeInto fires the
		// insertion event.
		model.insertNodeInto(this,parent,index);
		// Also reports this node as changed, so listeners redraw it with its current label.
		model.nodeChanged(this);
	}

	
	/**
	 * Remove all children.
	 */
	public void removeAllChildren() {
		// Runs from the last child to the first because each removal shifts later children down
		// one index. Every child must be an STreeNode or the cast fails.
		for (int i = getChildCount()-1; i >= 0; i--) {
			if (getChildAt(i) != null) ((STreeNode) getChildAt(i)).removeFromParent();
		}
	}


	/**
	 * Get node is loaded.
	 */
	public boolean isLoaded() {
		return loaded;
	}


	/**
	 * Set node is loaded.
	 */
	public void setLoaded(final boolean loaded) {
		this.loaded = loaded;
	}


	/**
	 * Get node is leaf.
	 */
	public boolean isLeaf() {
		// JTree asks this when deciding whether to draw an expand handle, so a non-leaf node shows
		// one before its children are loaded.
		return leaf;
	}


	/**
	 * Set node is leaf.
	 */
	public void setLeaf(final boolean leaf) {
		this.leaf = leaf;
	}


	/**
	 * Get next node.
	 */
	public STreeNode getNextNode() {
		STreeNode node = null;
		// getIndex returns -1 when this node is not among the parent's children, and the result is
		// then null.
		int index = (getParent() == null ) ? -1 : getParent().getIndex(this);
		if (index >= 0 && index < (getParent().getChildCount()-1)) {
			node = (STreeNode)getParent().getChildAt(index+1);
		} else if (getParent() != null && index == (getParent().getChildCount()-1) && (getParent().getChildCount() > 1)){					
			node = (STreeNode)getParent().getChildAt(index-1);
		}
		return node;
	}

	
	/**
	 * Get specified path from root.
	 */
	public String getSpecifiedPath() {
		// Joins each node's toString from root to this node with "->", for example "A->B->C".
		StringBuffer buffer = new StringBuffer();
		TreeNode[] path = getPath(); 
		if (path != null) {
			for (TreeNode node : path) {
				if (node != null) {
					if (buffer.length() > 0) buffer.append("->");
					buffer.append(node.toString());
				}
			}
		}
		return buffer.toString();
	}
	
	
	/**
	 * Get name of node type.
	 */
	public static String getNodeName(final int nodeType) {
		// Built on first use and then shared by all callers. Only group types and
		// NODE_TABLE_COLUMNS have entries.
		if (nodeMap == null) {
			nodeMap = new HashMap<Integer, String>();
			nodeMap.put( NODE_SCHEMA, "Schema");
			nodeMap.put( NODE_TABLES, "Tables");
			nodeMap.put( NODE_SYSTEM_TABLES, "System Tables");
			nodeMap.put( NODE_VIEWS, "Views");
			nodeMap.put( NODE_GLOBAL_TEMPS, "Global Temporary");
			nodeMap.put( NODE_LOCAL_TEMPS, "Local Temporary");
			nodeMap.put( NODE_ALIASES, "Aliases");
			nodeMap.put( NODE_SYNONYMS, "Synonyms");
			nodeMap.put( NODE_INDEXES, "Indexes");
			nodeMap.put( NODE_CONSTRAINTS, "Constraints");
			nodeMap.put( NODE_TRIGGERS, "Triggers");
			nodeMap.put( NODE_PROCEDURES, "Procedures");
			nodeMap.put( NODE_FUNCTIONS, "Functions");
			nodeMap.put( NODE_SEQUENCES, "Sequences");
			nodeMap.put( NODE_OTHERS, "Others");
			nodeMap.put( NODE_AGGREGATES, "Aggregates");
			nodeMap.put( NODE_BUFFERPOOLS, "Bufferpools");
			nodeMap.put( NODE_CASTS, "Casts");
			nodeMap.put( NODE_CLUSTERS, "Clusters");
			nodeMap.put( NODE_COLLATIONS, "Collations");
			nodeMap.put( NODE_MONGO_COLLECTIONS, "Collects");
			nodeMap.put( NODE_TABLE_COLUMNS, "Columns");
			nodeMap.put( NODE_CONVERSIONS, "Conversions");
			nodeMap.put( NODE_DATA_BANKS, "DataBanks");
			nodeMap.put( NODE_DBLINKS, "DB Links");
			nodeMap.put( NODE_PARTITION_GROUPS, "DB Partition Groups");
			nodeMap.put( NODE_DOMAINS, "Domains");
			nodeMap.put( NODE_EVENTS, "Events");
			nodeMap.put( NODE_ENGINES, "Engines");
			nodeMap.put( NODE_JOBS, "Jobs");
			nodeMap.put( NODE_LANGUAGES, "Languages");
			nodeMap.put( NODE_OPERATORS, "Operators");
			nodeMap.put( NODE_OPERATOR_CLASSES, "Operator Classes");
			nodeMap.put( NODE_OPERATOR_FAMILIES, "Operators Families");
			nodeMap.put( NODE_PACKAGES, "Packages");
			nodeMap.put( NODE_PARTITIONS, "Partitions");
			nodeMap.put( NODE_QUEUES, "Queues");
			nodeMap.put( NODE_QUEUE_TABLES, "Queue Tables");
			nodeMap.put( NODE_ROLES, "Roles");
			nodeMap.put( NODE_RULES, "Rules");
			nodeMap.put( NODE_STATUS, "Status");
			nodeMap.put( NODE_TABLESPACES, "TableSpaces");
			nodeMap.put( NODE_TYPES, "Types");
			nodeMap.put( NODE_USERS, "Users");
			nodeMap.put( NODE_VARIABLES, "Variables");
		}
		// Codes without an entry, such as single-object types like NODE_TABLE, give "".
		if (nodeMap.get(nodeType) == null) return "";
		return nodeMap.get(nodeType);
	}


	/**
	 * Get nodeMap.
	 */
	public static HashMap<Integer, String> getNodeMap() {
		// Calling getNodeName with any code forces the map to be built. The shared map itself is
		// returned, so entries a caller changes are seen by later getNodeName lookups.
		if (nodeMap == null) getNodeName(NODE_EVENTS);
		return nodeMap;
	}


	/**
	 * Get node is selected.
	 */
	public boolean isSelected() {
		return selected;
	}


	/**
	 * Set node is selected.
	 */
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}
	
	
}
