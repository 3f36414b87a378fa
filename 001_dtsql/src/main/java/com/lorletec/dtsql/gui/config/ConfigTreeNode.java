/*
 * Tree node whose displayed text is the name passed to its constructor.
 */
package com.lorletec.dtsql.gui.config;

import javax.swing.tree.DefaultMutableTreeNode;

public class ConfigTreeNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 4685060097201918189L;

	private String nodeName = null;

	public ConfigTreeNode(String nodeName)
	{
		this.nodeName = nodeName;
	}

	@Override
	public String toString()
	{
		return this.nodeName;
	}
}
