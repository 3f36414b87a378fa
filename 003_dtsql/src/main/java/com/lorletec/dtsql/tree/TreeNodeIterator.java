package com.lorletec.dtsql.tree;

/**
 * Depth-first walk over a DbTreeNode subtree. The root is returned first and the walk ends when
 * current becomes null.
 */
public final class TreeNodeIterator {

    private DbTreeNode root = null;
    private DbTreeNode current = null;
    private boolean first = true;

    public TreeNodeIterator(DbTreeNode root) {
        this.root = root;
    }

    public final boolean hasNext() {
        // hasNext is false when current is null after the first call, or when root is null.
        if (current == null) {
            if (!first || current == root)
            return false;
        }
        return true;
    }

    public final DbTreeNode next() {
        DbTreeNode ret_current = null;
        if (first) {
            if (root.getChildCount() > 0)
                current = (DbTreeNode) root.getChildAt(0);
            else
                current = null;
            // The first call returns the root itself and moves to its first child, or ends the
            // walk if it has none.
            ret_current = root;
            first = false;
        } else {
            ret_current = current;
            if (current.getChildCount() > 0) {
                current = (DbTreeNode) current.getChildAt(0);
            } else if (current.getParent().getIndex(current) < current.getParent().getChildCount() - 1) {
                current = (DbTreeNode) current.getParent().getChildAt(
                        current.getParent().getIndex(current) + 1);
            } else {
                DbTreeNode temp = current;
                // A node of type 1 with no children ends the walk.
                if (current.getType() == 1) {
                    if (current.getChildCount() > 0)
                        current = (DbTreeNode) current.getChildAt(0);
                    else
                        current = null;
                } else {
                    if (current.getChildCount() > 0)
                        current = (DbTreeNode) current.getChildAt(0);
                    else {
                        // climb up until an ancestor has a next sibling or the root is reached
                        while (current != root
                                && current.getParent().getIndex(current) >= current.getParent()
                                .getChildCount() - 1) {
                            current = (DbTreeNode) current.getParent();
                        }
                        // Reaching the root sets current to null, so the walk ends.
                        if (current == root)
                            current = null;
                        else if (current != temp) {
                            current = (DbTreeNode) current.getParent().getChildAt(
                                    current.getParent().getIndex(current) + 1);
                        }
                    }
                }
            }
        }
        return ret_current;
    }
}
