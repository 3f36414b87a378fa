package com.lorletec.dtsql.driver.ui;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.util.ClassPathUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener for the save button.
 */
final class SaveButtonListener implements ActionListener {
	private DriverPanel panel = null;

	/**
	 * Creates a new instance of SaveButtonListener
	 * 
	 * @param panel
	 *            The panel that the producer of this listener lives on.
	 */
	SaveButtonListener(DriverPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e) {
		DriverPanel actionPanel = this.panel;

		String name = actionPanel.getFieldText(0).trim();
		if (name.length() == 0) {
			Dialogs.showError(UiStrings.ke);

		} else if (ConnectionRegistry.getConnection(name) == null) {
			// Jar paths are added to the class path before the connection is stored, so the driver
			// can be loaded later.
			ClassPathUtil.addPaths(actionPanel.getFieldText(5));

			// save
			ConnectionRegistry.putConnection(name, actionPanel
					.buildConnection());
			ConnectionRegistry.saveConnections();

			// redraw
			ConnectionEditor.getInstance().reloadConnections();

			// add to tree relation node
			Relation r = new Relation();
			r.setName(name);

			// Builds the tree node for the new relation at level 2 and attaches the secondary
			// session to it.
			DbTreeNode rn = new DbTreeNode(r, 2);

			rn.addChild(AppContext.getSecondarySession());

			// hide driver panel while popup the connection editor panel
			actionPanel.resetForm();

			// select the new connection
			ConnectionEditor.getInstance().setVisible(true);
			// The editor is shown first and then asked to select the new name, which
			// reloadConnections has just listed.
			ConnectionEditor.getInstance().selectConnection(name);
		} else {
			Dialogs.showError(MessageFormatter.format(UiStrings.kb, name));
		}
	}
}
