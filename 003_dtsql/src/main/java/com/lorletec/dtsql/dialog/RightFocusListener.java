package com.lorletec.dtsql.dialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Verifies that the scale is only a number
 */
final class RightFocusListener implements FocusListener {

	/** the row that has a scale field */
	private ColumnRowPanel owner;

	/**
	 * default
	 * @param owner ColumnRowPanel
	 */
	RightFocusListener(ColumnRowPanel owner) {
		super();

		this.owner = owner;
	} // of RightFocusListener

	/** not used */
	public final void focusGained(FocusEvent event) {
	}

	/**
	 * 
	 */
	public final void focusLost(FocusEvent event) {
		// Checks on leaving the scale field that it holds an integer; an invalid value is shown as
		// an error but not cleared.
		ColumnRowPanel _owner = owner;

		// only if there is something in the scale field
		if (_owner.scaleField.getText().trim().length() != 0) {
			try {
				Integer.parseInt(_owner.scaleField.getText().trim());
			} // of try
			catch (Exception exe) {
				Dialogs.showError(UiStrings.textErrorNumInvalid);
			} // of catch
		} // of if
	} // of focusLost

} // of class RightFocusListener
