package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * keeps the unique option selected while the not-null option is selected
 */
final class SyncCheckAltListener implements ActionListener {

	private ColumnRowPanel owner;

	/**
	 * 
	 * @param owner ColumnRowPanel
	 */
	SyncCheckAltListener(ColumnRowPanel owner) {
		super();

		this.owner = owner;
	} // of SyncCheckAltListener

	/**
	 * Undoes a deselection of unique while not-null stays selected, keeping unique on whenever
	 * not-null is on.
	 */
	public final void actionPerformed(ActionEvent event) {
		ColumnRowPanel _owner = owner;

		// only when the not-null option is also selected
		if (_owner.notNullBox.isSelected()) {
			_owner.uniqueBox.setSelected(true);
		} // of if
	} // of actionPerformed

} // of class SyncCheckAltListener
