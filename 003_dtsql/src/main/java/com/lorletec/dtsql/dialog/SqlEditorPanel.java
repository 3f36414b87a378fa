/*
 * Wraps an SQL editor's scroll pane in a panel; setSql loads text, and getSql returns the current
 * text, which IndexSaveListener runs instead of the generated statement when this tab is selected.
 */
package com.lorletec.dtsql.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import com.lorletec.dtsql.d.dialog.SqlEditor;

public final class SqlEditorPanel extends JPanel {

	private SqlEditor editor = new SqlEditor(true);

	/**
	 * default
	 */
	public SqlEditorPanel() {
		super();
		this.setLayout(new BorderLayout());

		editor.scrollPane().setBounds(5, 5, 500, 300);

		this.add("Center", editor.scrollPane());

		this.setPreferredSize(new Dimension(600, 400));
		this.setBounds(0, 0, 600, 430);
	}

	/**
	 * 
	 * @param sql String
	 */
	public final void setSql(String sql) {
		this.editor.setText(sql);
		// Moving the caret to the start shows a long statement from its first line.
		this.editor.setCaretPosition(0);
	} // of setSql

	/**
	 * 
	 * @return String
	 */
	public final String getSql() {
		return editor.getText();
	} // of getSql

} // of class SqlEditorPanel
