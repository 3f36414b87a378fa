/*
 * A DtTextArea with SQL highlighting, wrapped in its own RTextScrollPane and read-only unless
 * built editable. Containers should add getTextScrollPanel() rather than the area itself.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.config.Preferences;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

public class GenTextArea extends DtTextArea {
	private static final long serialVersionUID = -8975696419595543114L;
	
	private RTextScrollPane textScrollPanel = null;
	
	public GenTextArea() {
		this(false);
	}
	
	public GenTextArea(boolean editable) {
		super();
		textScrollPanel = new RTextScrollPane (this);
		// Line numbering follows the editor preference as read at construction time.
		textScrollPanel.setLineNumbersEnabled(Preferences.getEditorOptions().isShowLineNum());
		this.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_SQL);
		this.setEditable(editable);
		// Search replace is offered only when the text can be edited.
		this.getSearchInfo().setReplaceEnabled(editable);
	}
	
	public RTextScrollPane getTextScrollPanel() {
		return textScrollPanel;
	}
	
}
