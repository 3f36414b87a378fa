package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.metadata.ConfigReader;

/**
 * Save handler.
 */
final class IndexSaveListener implements ActionListener {

	/** The index editor window */
	private IndexEditorFrame owner;

	/**
	 * default
	 * 
	 * @param owner IndexEditorFrame
	 */
	IndexSaveListener(IndexEditorFrame owner) {
		// A null owner is stored as given and only fails, with a NullPointerException, when the
		// button is first pressed.
		super();

		this.owner = owner;
	} // of IndexSaveListener

	/**
	 * SQL runs only when the panel saves and a database is set. A failed save, a null database or
	 * a failed run leaves the frame open.
	 */
	public final void actionPerformed(ActionEvent event) {
		boolean isOk = false;
		IndexEditorFrame _owner = owner;

		// if the index is saved OK, now try to execute the statement
		if (_owner.indexPanel.save() && _owner.database != null) {
			// fetch the current phrase
			String phrase = _owner.currentSql();
			// now fetch the executable phrase based on the currently viewed
			// tab, grid / sql
			if (_owner.tabs.getSelectedComponent() == _owner.sqlPanel) {
				// The SQL tab's own text replaces the generated phrase only while that tab is the
				// selected one.
				phrase = _owner.sqlPanel.getSql();
			} // of if

			// now execute the sql phrase
			isOk = ConfigReader.runSql(_owner.database, phrase,
					_owner.table.getSchema(), null, true, false, true, false,
					600);
			// The frame is hidden but not disposed, both on success and by IndexCancelListener.
			if (isOk) {
				_owner.setVisible(false);
			} // of if
		} // of if
	} // of actionPerformed

} // of class IndexSaveListener
