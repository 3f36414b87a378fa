/*
 * Holds what one display tab needs: its title, tooltip, whether it can be closed, column names,
 * row data and the tree node type it belongs to. It also carries index and title constants for the
 * standard tabs.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;

import java.util.Vector;

public class DisplayData {
	/**
	 * Index of tabbed pane
	 */
	public static final int TAB_DATA = 0;
	public static final int TAB_TABLE = 1;
	public static final int TAB_DDL = 2;
	/**
	 * Default column names
	 */
	public static final String[] DEFAULT_COL_NAMES = {"Name","Value"};
	public static final String INFO = "Info";
	public static final String GRANTS = "Grants";
	public static final String DDL = MSG.TITLE_DDL;
	
	private String title = null;
	private String toolTip = null;
	private boolean canClose = false;
	/**
	 * Defaults to the shared static array itself, so changing its elements through getColNames
	 * changes the default for every instance.
	 */
	private String[] colNames = DisplayData.DEFAULT_COL_NAMES;
	private Vector<Object> data = new Vector<Object>();
	/**
	 * Starts as a table node with an empty data vector until the setters replace them.
	 */
	private int nodeType = STreeNode.NODE_TABLE;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String[] getColNames() {
		return colNames;
	}

	public void setColNames(String[] colNames) {
		this.colNames = colNames;
	}

	public Vector<Object> getData() {
		return data;
	}

	public void setData(Vector<Object> data) {
		this.data = data;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public boolean isCanClose() {
		return canClose;
	}

	public void setCanClose(boolean canClose) {
		this.canClose = canClose;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}
}
