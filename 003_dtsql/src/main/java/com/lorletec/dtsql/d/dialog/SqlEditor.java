package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.metadata.ConfigRegistry;

import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * SQL text area that brings its own scroll pane; read-only unless requested otherwise.
 *
 */
public final class SqlEditor extends EditableTextArea {

	/** The scroll pane. */
	private RTextScrollPane scrollPane = null;
	
	/**
	 * Instantiates a new sql editor.
	 */
	public SqlEditor() {
		this(false);
	}
	
	/**
	 * Instantiates a new sql editor.
	 *
	 * @param editable the editable
	 */
	public SqlEditor(boolean editable) {
		// The scroll pane wraps this editor; callers must add getScrollPane() to a container, not
		// the editor itself, or line numbers and scrolling are lost.
		scrollPane = new RTextScrollPane(this);
		// The line-number setting is read once at construction; later option changes do not reach
		// an existing editor.
		scrollPane.setLineNumbersEnabled(ConfigRegistry.getChainedEditorOptions().isLineNumbersEnabled());
		setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_SQL);
		setEditable(editable);
		// Both the component flag and the options flag are set so the two stay in step.
		this.getOptions().setEditingEnabled(editable);
	}

	
	/**
	 * Gets the scroll pane.
	 *
	 * @return the scroll pane
	 */
	public final RTextScrollPane getScrollPane() {
		return scrollPane;
	}
	
}
