/*
 * Ends the source selection chain. When the column box fires, it builds a Table2 from the current
 * schema, table and column selections and lets MetadataQueries.loadFullTable fill it using the
 * selected connection's session. It then stores both the table and the session in the panel's
 * controller.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> column selection change.
 */
final class SourceColumnListener implements ActionListener {
	
	private ImportSourcePanel panel = null;
	

	SourceColumnListener(final ImportSourcePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Does nothing before setController. After that, a connection with no tree node or info
		// yields a null session, which is still passed on.
		if (panel.controller != null) {
			String tmp = SqlUtils.selectedText(panel.databaseBox);
			
			DbTreeNode node = ConfigReader.findConnectionNode(tmp);
			DatabaseSession ses = null;
			
			if (node != null && node.getInfo() != null) {
				ses = ((Relation) node.getInfo()).getSource();
			}
			
			Table2 table = new Table2();
			final String catalog = SqlUtils.selectedText(panel.schemaBox);
			table.setSchema6(catalog);
			table.setTableName(SqlUtils.selectedText(panel.tableBox));
			table.setColumnName(SqlUtils.selectedText(panel.columnBox));
			table = MetadataQueries.loadFullTable(ses, table);
			
			panel.controller.setTable(table);
			panel.controller.setConnection(ses);
		}
	}

}
