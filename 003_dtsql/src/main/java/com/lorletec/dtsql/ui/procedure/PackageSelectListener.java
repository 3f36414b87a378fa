/*
 * Refills routineBox when the catalog selection changes. With no catalog selected, the names come
 * straight from the session's database info node; otherwise they come from the child node named by
 * the catalog. The schema label and box are disabled when no names are found.
 */
package com.lorletec.dtsql.ui.procedure;

import com.lorletec.dtsql.metadata.PropertyStore;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Catalog選択時のリスナー
 */
final class PackageSelectListener implements ActionListener {
	private ExecuteFunctionFrame dialog;
	PackageSelectListener(ExecuteFunctionFrame dialog) { this.dialog = dialog; }
	public void actionPerformed(ActionEvent ae) {
		// Without a resolved session or its info node there is no tree to read, so routineBox
		// keeps its entries.
		if (dialog.connection == null || dialog.connection.getDbInfo() == null)
			return;

		String packageName = SqlUtils.selectedText(dialog.packageBox);
		DbTreeNode packageNode = null;
		Vector<String> routineNames = null;
		dialog.routineBox.removeAllItems();

		if (packageName == null) {
			routineNames = PropertyStore.childNames(dialog.connection.getDbInfo());
		} else {
			packageNode = PropertyStore.findChildNode(dialog.connection.getDbInfo(), packageName);
			routineNames = PropertyStore.childNames(packageNode);
		}
		// An empty name list leaves routineBox cleared and disabled, so no schema can be picked
		// for that catalog.
		if (routineNames.size() > 0) {
			for (int i = 0; i < routineNames.size(); i++)
				dialog.routineBox.addItem(routineNames.get(i));
			dialog.routineLabel.setEnabled(true);
			dialog.routineBox.setEnabled(true);
		} else {
			dialog.routineLabel.setEnabled(false);
			dialog.routineBox.setEnabled(false);
		}
	}
}
