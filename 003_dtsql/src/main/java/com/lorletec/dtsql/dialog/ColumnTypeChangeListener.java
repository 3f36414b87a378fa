package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * the logic to react to a type selection
 */
final class ColumnTypeChangeListener implements ActionListener {

	/** the row whose type is selected */
	private ColumnRowPanel owner;

	/**
	 * 
	 * @param owner ColumnRowPanel
	 */
	ColumnTypeChangeListener(ColumnRowPanel owner) {
		super();
		this.owner = owner;
	} // of ColumnTypeChangeListener

	/**
	 * determine when to enable the size and scale fields
	 */
	public final void actionPerformed(ActionEvent event) {
		// Makes size editable for types in either list and scale only for types in sizedTypes,
		// clearing any field that becomes read-only.
		ColumnRowPanel _owner = owner;
		// When nothing is selected, the fields keep both their editable state and their text.
		String type = SqlUtils.selectedText(_owner.typeCombo);

		// only if a type is selected
		if (type != null) {
			_owner.sizeField.setEditable(_owner.enabledTypes.contains(type)
					|| _owner.sizedTypes.contains(type));

			// when the scale field is enabled
			_owner.scaleField.setEditable(_owner.sizedTypes.contains(type));

			// empty any previous values
			if (!_owner.sizeField.isEditable()) {
				// Clear so a size left over from an earlier type is not kept for a type without
				// one.
				_owner.sizeField.setText("");
			} // of if

			// A type only in enabledTypes keeps its size but loses its scale; a type in neither
			// list loses both.
			if (!_owner.scaleField.isEditable()) {
				_owner.scaleField.setText("");
			} // of if
		} // of if
	} // of actionPerformed

} // of class ColumnTypeChangeListener
