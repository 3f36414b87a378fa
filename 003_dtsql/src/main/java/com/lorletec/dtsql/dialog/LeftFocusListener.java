package com.lorletec.dtsql.dialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Verifies that the size is only a number
 */
final class LeftFocusListener implements FocusListener {

	/** the row that has a size field */
	private ColumnRowPanel owner;

	/**
	 * 
	 * @param owner ColumnRowPanel
	 */
	LeftFocusListener(ColumnRowPanel owner) {
		super();

		this.owner = owner;
	} // of LeftFocusListener

	/** not used */
	public final void focusGained(FocusEvent event) {
	}

	/**
	 * 
	 */
	public final void focusLost(FocusEvent event) {
		// Checks on leaving the size field that it holds an integer; an invalid value is reported
		// but kept in the field.
		ColumnRowPanel _owner = owner;

		// only if there is something in the size field
		if (_owner.sizeField.getText().trim().length() != 0) {
			try {
				Integer.parseInt(_owner.sizeField.getText().trim());
			} // of try
			catch (Exception exe) {
				Dialogs.showError(UiStrings.textErrorNumInvalid);
			} // of catch
		} // of if
	} // of focusLost

} // of class LeftFocusListener
