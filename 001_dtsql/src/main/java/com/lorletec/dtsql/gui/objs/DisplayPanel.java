package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.search.SearchFrame;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DisplayPanel extends JPanel {
	private static final long serialVersionUID = -1346264448065058509L;

	private GenTextArea textArea = new GenTextArea();
	private DtTabbedPane tabPane = null;
	
	public DisplayPanel() {
		super(new BorderLayout());
		textArea.setEditable(false);
		this.add(BorderLayout.CENTER, textArea.getTextScrollPanel());
	}
	
	/**
	 * Show SQL text in the text area and make it the search target
	 */
	public synchronized void displaySQL(String sql) {
		if (sql == null) {
			textArea.setText("");
		} else {
			textArea.setText(sql);
		}
		textArea.setCaretPosition(0);
		SearchFrame.getFrame().setSearchObject(textArea);
	}
	
	/**
	 * Append SQL text and a line break to the text area
	 * @param sql SQL text to append
	 */
	public void addSQL(String sql) {
		if (sql == null) {
			return;
		}
		// Rebuilds the whole text on each call, so the cost grows with the text already held.
		textArea.setText(textArea.getText() + sql + "\n");
	}
	
	/**
	 * Set tab panel containing this panel
	 * @param tabPane DtTabbedPane
	 */
	public void setTabPane(DtTabbedPane tabPane) {
		this.tabPane = tabPane;
	}
	
	/**
	 * Get tab panel
	 * @return DtTabbedPane
	 */
	public DtTabbedPane getTabPane() {
		return this.tabPane;
	}
	
	/**
	 * Select this panel in tab panel
	 */
	public void selectLogPanel() {
		if (tabPane != null) {
			tabPane.setSelectedComponent(this);
		}
	}
	
	/**
	 * Scroll to bottom
	 */
	public void scrollToBottom() {
		textArea.setCaretPosition(textArea.getText().length());
	}
}
