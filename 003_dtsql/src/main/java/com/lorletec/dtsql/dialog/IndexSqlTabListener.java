package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Select the sql tab once the index is saved.
 */
final class IndexSqlTabListener implements ActionListener {

	/** the index editor window */
	private IndexEditorFrame owner;

	/**
	 * Handles the Show SQL button.
	 */
	IndexSqlTabListener(IndexEditorFrame owner) {
		super();

		this.owner = owner;
	} // of IndexSqlTabListener

	/**
	 * Show the sql tab when the index panel saves.
	 */
	public final void actionPerformed(ActionEvent event) {
		IndexEditorFrame _owner = owner;

		// if the index save OK
		if (_owner.indexPanel.save()) {
			// A failed save leaves the current tab selected.
			_owner.tabs.setSelectedComponent(_owner.sqlPanel);
		} // of if
	} // of actionPerformed

} // of class IndexSqlTabListener
