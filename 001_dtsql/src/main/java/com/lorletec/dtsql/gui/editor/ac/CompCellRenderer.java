package com.lorletec.dtsql.gui.editor.ac;

import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders a completion in the completion list: its name with the icon of its object type, and
 * the type as tool tip.
 */
public class CompCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -2716483902748160153L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The superclass sets colors, font and a toString text; for completions the text is then
		// replaced.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof FunctionCompletion) {
			FunctionCompletion completion = (FunctionCompletion) value;
			setText(completion.getReplacementText());
			setIcon(getTypeIcon(completion.getType()));
			setToolTipText(completion.getType());
		} else {
			// The icon and tool tip are cleared because one component renders every row.
			setIcon(null);
			setToolTipText(null);
		}
		return this;
	}

	/**
	 * @return the tree icon of the object type, or null for a type without one
	 */
	private static Icon getTypeIcon(String type) {
		// Types are matched with equals, so case must match the constants exactly; a null type
		// gets no icon.
		if (MainTextArea.TYPE_CATALOG.equals(type)) {
			return ADefines.CATALOG_ICON;
		} else if (MainTextArea.TYPE_SCHEMA.equals(type)) {
			return ADefines.SCHEMA_ICON;
		} else if (MainTextArea.TYPE_TABLE.equals(type)) {
			return ADefines.TABLE_ICON;
		} else if (MainTextArea.TYPE_VIEW.equals(type)) {
			return ADefines.VIEW_ICON;
		} else if (MainTextArea.TYPE_COLUMN.equals(type)) {
			return ADefines.COLUMN_ICON;
		} else if (MainTextArea.TYPE_INDEX.equals(type)) {
			return ADefines.INDEX_ICON;
		} else if (MainTextArea.TYPE_TRIGGER.equals(type)) {
			return ADefines.TRIGGER_ICON;
		} else if (MainTextArea.TYPE_PROCEDURE.equals(type)) {
			return ADefines.PROCEDURE_ICON;
		} else if (MainTextArea.TYPE_FUNCTION.equals(type)) {
			return ADefines.FUNCTION_ICON;
		}
		return null;
	}
}
