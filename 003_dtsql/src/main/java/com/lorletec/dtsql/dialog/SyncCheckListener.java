package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * when the not-null option is selected, the unique option
 * is selected as well
 */
final class SyncCheckListener implements ActionListener {

	/** the row to check against */
	private ColumnRowPanel owner;

	/**
	 * 
	 * @param owner ColumnRowPanel
	 */
	SyncCheckListener(ColumnRowPanel owner) {
		super();

		this.owner = owner;
	} // of SyncCheckListener

	/**
	 * Only selects unique; clearing not-null leaves unique as it is.
	 */
	public final void actionPerformed(ActionEvent event) {
		ColumnRowPanel _owner = owner;

		if (_owner.notNullBox.isSelected()) {
			_owner.uniqueBox.setSelected(true);
		} // of if
	} // of actionPerformed

} // of class SyncCheckListener
