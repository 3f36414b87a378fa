package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Refills the type combo for the selected connection.
 */
final class ObjectComboListener implements ActionListener {

	/** the dialog with the combo boxes */
	private ObjectTypeDialog owner = null;

	/**
	 * default
	 * 
	 * @param owner ObjectTypeDialog
	 */
	ObjectComboListener(ObjectTypeDialog owner) {
		super();
		this.owner = owner;
	} // of ObjectComboListener

	/**
	 * Fill the type combo with the types supported by the connection.
	 */
	public final void actionPerformed(ActionEvent event) {

		ObjectTypeDialog _owner = owner;

		// Records the session of the chosen connection and refills the type combo with what it
		// supports.
		String dbNode = SqlUtils.selectedText(_owner.objectCombo);
		DbTreeNode node = ConfigReader.findNode(dbNode);

		// If the lookup fails, database keeps the session of the previous choice, so the error
		// shows only when none was ever found.
		if (node != null && node.getInfo() != null) {
			Relation info = (Relation) node.getInfo();
			_owner.database = info.getSource();
		} // of if

		if (_owner.database == null) {
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst(
					"&1", dbNode));
			return;
		} // of if

		// Clearing first avoids duplicate entries when the connection changes more than once.
		_owner.typeCombo.removeAllItems();

		// add this item based on database type and options
		if (_owner.database.getSessionOptions().supports(5))
			_owner.typeCombo.addItem(ObjectTypeDialog.tableType);

		if (_owner.database.getSessionOptions().supports(62))
			_owner.typeCombo.addItem(ObjectTypeDialog.viewType);

		if (_owner.database.getSessionOptions().supports(8))
			_owner.typeCombo.addItem(ObjectTypeDialog.indexType);

		if (_owner.database.getSessionOptions().supports(9))
			_owner.typeCombo.addItem(ObjectTypeDialog.triggerType);

		if (_owner.database.getSessionOptions().supports(11))
			_owner.typeCombo.addItem(ObjectTypeDialog.functionType);

		if (_owner.database.getSessionOptions().supports(10))
			_owner.typeCombo.addItem(ObjectTypeDialog.procedureType);

		if (_owner.database.getSessionOptions().supports(13))
			_owner.typeCombo.addItem(ObjectTypeDialog.sequenceType);

		if (_owner.database.getSessionOptions().supports(15))
			_owner.typeCombo.addItem(ObjectTypeDialog.tablespaceType);

		if (_owner.database.getSessionOptions().supports(16))
			_owner.typeCombo.addItem(ObjectTypeDialog.ruleType);

		// default - select a type
		if (_owner.selectedType != null) {
			_owner.typeCombo.setSelectedItem(_owner.selectedType);
		} // of if
	} // actionPerformed

} // of class ObjectComboListener
