/*
 * Draws each list entry with a red or green icon depending on whether DBJar has jar files recorded
 * for the entry's text. Both icons are loaded once from an images directory given as a relative
 * path.
 */
package com.lorletec.dtsql.gui.dbcon;

import com.lorletec.dtsql.db.DBJar;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class ListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -6793989290325703175L;

	private static final ImageIcon RED_ICON = new ImageIcon("images"
			+ File.separator + "load_n.gif");
	private static final ImageIcon GREEN_ICON = new ImageIcon("images"
			+ File.separator + "load_y.gif");

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		final JLabel label = (JLabel) super.getListCellRendererComponent(list,
				value, index, isSelected, cellHasFocus);
		// Null values and separator entries containing "----" keep the default look with no icon.
		if (value != null && value.toString().indexOf("----") < 0) {
			if (DBJar.getInstance().getJarFiles(value.toString()) == null)
				label.setIcon(RED_ICON);
			else
				label.setIcon(GREEN_ICON);
		}
		return label;
	}
}
