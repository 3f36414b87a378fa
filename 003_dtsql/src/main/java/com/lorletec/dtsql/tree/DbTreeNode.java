/*
 * Tree node that pairs a DbObject with an integer type code and carries three flags. The leaf flag
 * is fixed at construction from the type code. The loaded flag is read by LazyTreeModel to decide
 * whether to offer expansion before children are fetched. The marked flag is written by the
 * check-box renderer and selection model. Removals go through the DefaultTreeModel held by
 * AppContext's config store, so its listeners are told of the change. A static, lazily built map
 * turns category type codes into display names.
 */
package com.lorletec.dtsql.tree;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.model.DbObject;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public final class DbTreeNode extends DefaultMutableTreeNode {
    /**
     * Type code given at construction; no setter exists, so it never changes afterwards.
     */
    private int nodeType = 0;
    private DbObject info = null;
    /**
     * Becomes true through markLoaded, and stays true from then on.
     */
    private boolean loaded = false;
    /**
     * Returned as-is by isLeaf, so a node's child count never decides whether it is a leaf.
     */
    private boolean leaf = false;
    /**
     * Check state mirrored from the export selection; it has no effect on this node's own
     * behaviour.
     */
    private boolean marked = false;
    /**
     * Shared by every node; stays null until the first call to typeName or typeNames builds it.
     */
    private static HashMap nodeTypeNames = null;

    /**
     * Constructor DbTreeNode.
     * 
     * @param _info DbObject
     * @param _type int
     */
    public DbTreeNode(DbObject _info, int _type) {
        this.info = _info;
        this.nodeType = _type;
        // The info receives the node's type code here and again in setInfo, so a replacement info
        // is treated the same way.
        if (this.info != null)
            this.info.setSize(nodeType);
        // node types that are always shown as leaves
        if (this.nodeType == 0
            || this.nodeType == 7
            || this.nodeType == 605
            || this.nodeType == 80101
            || this.nodeType == 100101
            || this.nodeType == 110101
            || this.nodeType == 120101
            || this.nodeType == 901
            || this.nodeType == 1301
            || this.nodeType == 1401
            || this.nodeType == 1701
            || this.nodeType == 1501
            || this.nodeType == 1601
            || this.nodeType == 1801
            || this.nodeType == 1901
            || this.nodeType == 2001
            || this.nodeType == 2101
            || this.nodeType == 2201
            || this.nodeType == 2301
            || this.nodeType == 2401
            || this.nodeType == 2501
            || this.nodeType == 2601
            || this.nodeType == 2701
            || this.nodeType == 2801
            || this.nodeType == 2
            || this.nodeType == 3201
            || this.nodeType == 3301
            || this.nodeType == 3401
            || this.nodeType == 39
            || this.nodeType == 40
            || this.nodeType == 42
            || this.nodeType == 41
            || this.nodeType == 4301
            || (AppContext.isRecordSetEmpty() && (this.nodeType == 501
                || this.nodeType == 602
                || this.nodeType == 801
                || this.nodeType == 1001
                || this.nodeType == 1101))) {
            // Decided once here, so a later change in the record-set state does not turn an
            // existing node back into a non-leaf.
            leaf = true;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        // The four section codes have fixed labels regardless of info; any other code uses the
        // info's text, or "" when info is null.
        if (this.nodeType == 60101) {
            return "Columns";
        } else if (this.nodeType == 60102) {
            return "Indexes";
        } else if (this.nodeType == 60103) {
            return "Triggers";
        } else if (this.nodeType == 60104) {
            return "Constraints";
        }
        if (this.info == null)
            return "";
        return this.info.toString();
    }

    /**
     * Method getInfo.
     * 
     * @return DbObject
     */
    public final DbObject getInfo() {
        return info;
    }

    /**
     * Method setInfo.
     * 
     * @param _info DbObject
     */
    public final void setInfo(DbObject _info) {
        this.info = _info;
        if (this.info != null)
            this.info.setSize(nodeType);
    }

    /**
     * Method getType.
     * 
     * @return int
     */
    public final int getType() {
        return nodeType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.DefaultMutableTreeNode#removeFromParent()
     */
    public final void removeFromParent() {
        // Goes through the shared model instead of the superclass so the tree is notified; this
        // node must belong to that model.
        DefaultTreeModel _model =
            (DefaultTreeModel) AppContext.getConfigStore().getModel();
        _model.removeNodeFromParent(this);
    }

    /**
     * Method addChild.
     * 
     * @param child DbTreeNode
     */
    public final void addChild(DbTreeNode child) {
        insertChild(child, child.getChildCount());
    }

    /**
     * Method insertChild.
     * 
     * @param child DbTreeNode
     * @param index int
     */
    public final void insertChild(DbTreeNode child, int index) {
        DefaultTreeModel _model =
            (DefaultTreeModel) AppContext.getConfigStore().getModel();
        _model.insertNodeInto(this, child, index);
        _model.nodeChanged(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.DefaultMutableTreeNode#removeAllChildren()
     */

    public final void removeAllChildren() {
        // Walks from the last child to the first, because each removal shifts the later children
        // down one index and an upward loop would skip every second child.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            if (this.getChildAt(i) != null)
                ((DbTreeNode) this.getChildAt(i)).removeFromParent();
        }
    }

    /**
     * Method isLoaded.
     * 
     * @return boolean
     */
    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Method markLoaded.
     * 
     * @param _loaded boolean
     */
    public final void markLoaded(boolean _loaded) {
        this.loaded = true;
    }

    /**
     * Method isLeaf.
     * 
     * @return boolean
     * @see javax.swing.tree.DefaultMutableTreeNode#isLeaf()
     */
    public final boolean isLeaf() {
        // Gives the flag fixed in the constructor, which LazyTreeModel and the tree both rely on.
        return this.leaf;
    }

    /**
     * Method clearLeaf.
     * 
     * @param _leaf boolean
     */
    public final void clearLeaf(boolean _leaf) {
        this.leaf = false;
    }

    /**
     * Method findNextSibling.
     * 
     * @return DbTreeNode
     */
    public final DbTreeNode findNextSibling() {
        // Gives the next sibling, or the previous one when this node is last; e.g. among [A, B,
        // C], A gives B and C gives B. A sole child, or a node without a parent, gives null.
        DbTreeNode sibling = null;
        int index =
            this.getParent() == null ? -1 : this.getParent().getIndex(this);
        if (index >= 0 && index < this.getParent().getChildCount() - 1)
            sibling = (DbTreeNode) this.getParent().getChildAt(index + 1);
        else if (index >= 0 && index == this.getParent().getChildCount() - 1
            && this.getParent().getChildCount() > 1)
            sibling = (DbTreeNode) this.getParent().getChildAt(index - 1);
        return sibling;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.DefaultMutableTreeNode#getNextNode()
     */
    public final DefaultMutableTreeNode getNextNode() {
        // Replaces the superclass's depth-first successor with the adjacent sibling from
        // findNextSibling.
        return findNextSibling();
    }

    /**
     * Method pathString.
     * 
     * @return String
     */
    public final String pathString() {
        // Joins the text of each node from the root down with "->", skipping null entries; e.g. a
        // Tables node under the "Export" root gives "Export->Tables".
        StringBuffer buffer = new StringBuffer();
        TreeNode[] nodes = this.getPath();
        if (nodes != null) {
            for (TreeNode node : nodes) {
                if (node != null) {
                    if (buffer.length() > 0)
                        buffer.append("->");
                    buffer.append(node.toString());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Method typeName.
     * 
     * @param nodeType int
     * @return String
     */
    public static String typeName(int nodeType) {
        // Built on first use; later calls only read the map.
        if (nodeTypeNames == null) {
            nodeTypeNames = new HashMap();
            nodeTypeNames.put(4, "Schema");
            nodeTypeNames.put(5, "Tables");
            nodeTypeNames.put(61, "System Tables");
            nodeTypeNames.put(62, "Views");
            nodeTypeNames.put(63, "Global Temporary");
            nodeTypeNames.put(64, "Local Temporary");
            nodeTypeNames.put(65, "Aliases");
            nodeTypeNames.put(66, "Synonyms");
            nodeTypeNames.put(8, "Indexes");
            nodeTypeNames.put(12, "Constraints");
            nodeTypeNames.put(9, "Triggers");
            nodeTypeNames.put(10, "Procedures");
            nodeTypeNames.put(11, "Functions");
            nodeTypeNames.put(13, "Sequences");
            nodeTypeNames.put(30, "Others");
            nodeTypeNames.put(26, "Aggregates");
            nodeTypeNames.put(14, "Bufferpools");
            nodeTypeNames.put(24, "Casts");
            nodeTypeNames.put(34, "Clusters");
            nodeTypeNames.put(41, "Collations");
            nodeTypeNames.put(31, "Collects");
            nodeTypeNames.put(60101, "Columns");
            nodeTypeNames.put(27, "Conversions");
            nodeTypeNames.put(32, "DataBanks");
            nodeTypeNames.put(37, "DB Links");
            nodeTypeNames.put(29,
                "DB Partition Groups");
            nodeTypeNames.put(20, "Domains");
            nodeTypeNames.put(33, "Events");
            nodeTypeNames.put(42, "Engines");
            nodeTypeNames.put(36, "Jobs");
            nodeTypeNames.put(25, "Languages");
            nodeTypeNames.put(21, "Operators");
            nodeTypeNames.put(22, "Operator Classes");
            nodeTypeNames.put(23,
                "Operators Families");
            nodeTypeNames.put(17, "Packages");
            nodeTypeNames.put(43, "Partitions");
            nodeTypeNames.put(35, "Queues");
            nodeTypeNames.put(38, "Queue Tables");
            nodeTypeNames.put(19, "Roles");
            nodeTypeNames.put(16, "Rules");
            nodeTypeNames.put(39, "Status");
            nodeTypeNames.put(15, "TableSpaces");
            nodeTypeNames.put(28, "Types");
            nodeTypeNames.put(18, "Users");
            nodeTypeNames.put(40, "Variables");
        }
        // Codes not in the map give an empty string, e.g. 501 gives "".
        if (nodeTypeNames.get(nodeType) == null)
            return "";
        return (String) nodeTypeNames.get(nodeType);
    }

    /**
     * Method typeNames.
     * 
     * @return HashMap
     */
    public static HashMap typeNames() {
        if (nodeTypeNames == null) {
            // Any code works here; the call is made only so that the map gets built.
            typeName(33);
        }
        // Hands out the shared map itself, so a caller's changes are seen by typeName.
        return nodeTypeNames;
    }

    /**
     * Method isMarked.
     * 
     * @return boolean
     */


    public final boolean isMarked() {
        return marked;
    }

    /**
     * Method setMarked.
     * 
     * @param marked boolean
     */


    public final void setMarked(boolean marked) {
        // Called by CheckTreeCellRenderer on every paint of this row, so the value follows the
        // selection model.
        this.marked = marked;
    }

}
