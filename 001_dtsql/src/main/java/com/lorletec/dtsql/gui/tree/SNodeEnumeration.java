/*
 * Walks the subtree under the given node in pre-order, returning the node itself first, and is
 * driven by alternating hasMoreNode and getNextNode calls. nextNode holds the node to return next,
 * and first records whether the start node has been returned yet. setStartNode resumes the walk
 * just after a given node. The walk ends when nextNode becomes null or climbs back to the root.
 */
package com.lorletec.dtsql.gui.tree;

/**
 * 
 * Enumerates the SNodes in a tree depth-first.
 *
 */

public class SNodeEnumeration
{
    private STreeNode node = null;
    private STreeNode nextNode = null;
    /**
     * While true, the next call returns the root node rather than nextNode.
     */
    private boolean first = true;

    public SNodeEnumeration(STreeNode node)
    {
        this.node = node;
    }

    /**
     * The given node itself is not returned; the walk continues with the node after it.
     */
    public void setStartNode(STreeNode startNode)
    {
        first = false;
        if (startNode != null)
        {
            nextNode = startNode;
            nextNode = getNextForwardAvailable();
        }
    }

    public boolean hasMoreNode()
    {
        // After the first node the walk ends when it has no next node or is back at the root.
        if (!first && (nextNode == null || nextNode == node))
        {
            return false;
        }
        return true;
    }

    public STreeNode getNextNode()
    {
        STreeNode retNode = null;
        if (first)
        {
            if (node.getChildCount() > 0)
            {
                nextNode = (STreeNode) node.getChildAt(0);
            } else
            {
                // For a childless root, nextNode points back to the root, so hasMoreNode is false
                // after the root is returned.
                nextNode = node;
            }
            retNode = node;
            first = false;
        } else
        {
            retNode = nextNode;
            // Order is first child, else next sibling, else the next sibling of the nearest
            // ancestor that has one.
            if (nextNode.getChildCount() > 0)
            {
                nextNode = (STreeNode) nextNode.getChildAt(0);
            } else if (nextNode.getParent().getIndex(nextNode) < nextNode.getParent().getChildCount() - 1)
            {
                nextNode =
                        (STreeNode) nextNode.getParent().getChildAt(nextNode.getParent().getIndex(nextNode) + 1);
            } else
            {
                nextNode = getNextForwardAvailable();
            }
        }

        return retNode;
    }

    private STreeNode getNextForwardAvailable()
    {
        // NODE_CONNECTIONS nodes are only descended into; with no children the walk stops with null
        // instead of moving to a sibling.
        if (nextNode.getNodeType() == STreeNode.NODE_CONNECTIONS)
        {
            if (nextNode.getChildCount() > 0)
            {
                return (STreeNode) nextNode.getChildAt(0);
            } else
            {
                return null;
            }
        }

        if (nextNode.getChildCount() > 0)
        {
            return (STreeNode) nextNode.getChildAt(0);
        }
        // Climbs until some ancestor has a following sibling; reaching the root returns the root,
        // which hasMoreNode treats as the end.
        STreeNode tNode = nextNode;
        do
        {
            if (tNode.getParent().getIndex(tNode) < tNode.getParent().getChildCount() - 1)
            {
                return (STreeNode) tNode.getParent().getChildAt(tNode.getParent().getIndex(tNode) + 1);
            }

            tNode = (STreeNode) tNode.getParent();
        } while (tNode != node);
        return node;
    }
}
