/*
 * Builds the Table tab as two forms in a vertical split. The upper form shows the source table's
 * catalog, schema and table as fields preset from the table; the lower form lets the user pick a
 * target catalog and schema and enter a new table name. Each form is a map from row index to a row
 * map holding a header field at key 0 and a value field at key 1, and TablePanel renders it.
 * checkSelection reads the target rows back, turns blank values into null and writes them into the
 * TableInfo that CopyTableFrame uses to build the SQL.
 */
package com.lorletec.dtsql.copy;

import com.lorletec.dtsql.core.MetaDataLoader;
import com.lorletec.dtsql.db.Session;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.db.meta.TableInfo;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.text.MessageBox;
import com.lorletec.dtsql.text.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class TableChooserPanel extends JPanel {
	private Session session = null;
	
	private TableInfo tableInfo = null;
	
	/**
	 * Rows of the upper form, keyed by Integer in insertion order; catalog and schema rows exist
	 * only when the table has those values.
	 */
	private HashMap sourceLevels = new HashMap();
	
	/**
	 * Same row structure for the lower form; checkSelection walks it by index from 0 to size-1, so
	 * its keys must stay contiguous.
	 */
	private HashMap targetLevels = new HashMap();
	
	static {
		new Dimension(1, 10);
	}

	/**
	 * Builds the source form and puts it at the top of the split, then places the target form
	 * below it under a "New Table" label.
	 */
	public TableChooserPanel(Session connection, TableInfo table) {
		this.session = connection;
		this.tableInfo = table;

		JPanel sourcePane = new JPanel(new BorderLayout());
		JPanel targetPane = null;
		FormField catalogNode = null;
		FormField schemaNode = null;

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// These choice lists are loaded once and shared by the source and target catalog and
		// schema fields.
		Vector catalogs = MetaDataLoader.getCatalogs(session, (DbObject) tableInfo);
		Vector schemas = MetaDataLoader.getSchemas(session, tableInfo);
		Vector tables = MetaDataLoader.getTables(session, tableInfo);

		if (tableInfo.getCatalog() != null) {
			HashMap catalogHm = new HashMap();
			// Keying by the current size keeps indices contiguous: with no catalog, the schema row
			// gets key 0 and the table row key 1.
			sourceLevels.put(Integer.valueOf(sourceLevels.size()), catalogHm);

			FormField catalogHeaderNode = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
			FormField catalogCombNode = new FormField(2, new Setting("Catalog", catalogs, tableInfo.getCatalog()), false,
					null);
			catalogHm.put(Integer.valueOf(0), catalogHeaderNode);
			catalogHm.put(Integer.valueOf(1), catalogCombNode);

			catalogNode = catalogCombNode;
			catalogNode.setConnection(session);
		}
		if (tableInfo.getSchema() != null) {
			HashMap schemaHm = new HashMap();
			sourceLevels.put(Integer.valueOf(sourceLevels.size()), schemaHm);

			FormField schemaHeaderNode = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
			FormField schemaCombNode = new FormField(2, new Setting("Schema", schemas, tableInfo.getSchema()), false,
					null);
			schemaHm.put(Integer.valueOf(0), schemaHeaderNode);
			schemaHm.put(Integer.valueOf(1), schemaCombNode);

			schemaNode = schemaCombNode;
			if (catalogNode != null) {
				// Chains the value fields through setParent, catalog to schema and schema to
				// table, skipping any level that is absent.
				catalogNode.setParent(schemaNode);
			}
			schemaNode.setConnection(session);
		}

		HashMap tableHm = new HashMap();
		sourceLevels.put(Integer.valueOf(sourceLevels.size()), tableHm);

		FormField tableHeaderNode = new FormField(0, new Setting("Table", null, "Table"), false, null);
		FormField tableCombNode = new FormField(2, new Setting("Table", tables, tableInfo.getName()), false, null);
		tableHm.put(Integer.valueOf(0), tableHeaderNode);
		tableHm.put(Integer.valueOf(1), tableCombNode);

		if (schemaNode != null) {
			schemaNode.setParent(tableCombNode);
		}

		TablePanel keyPanel = new TablePanel(sourceLevels, FormField.HEADERS);

		keyPanel.setOpaque(true);
		sourcePane.add(keyPanel, "Center");

		splitPane.setTopComponent(sourcePane);

		// Target rows get their own FormField objects, and catalogNode and schemaNode are
		// reassigned to them, so the target chain is separate from the source chain.
		if (tableInfo.getCatalog() != null) {
			HashMap catalogHm = new HashMap();
			targetLevels.put(Integer.valueOf(targetLevels.size()), catalogHm);

			FormField catalogHeaderNode = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
			FormField catalogCombNode = new FormField(2, new Setting("Catalog", catalogs, tableInfo.getCatalog()), false,
					null);
			catalogHm.put(Integer.valueOf(0), catalogHeaderNode);
			catalogHm.put(Integer.valueOf(1), catalogCombNode);

			catalogNode = catalogCombNode;
			catalogNode.setConnection(session);
		}
		if (tableInfo.getSchema() != null) {
			HashMap schemaHm = new HashMap();
			targetLevels.put(Integer.valueOf(targetLevels.size()), schemaHm);

			FormField schemaHeaderNode = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
			FormField schemaCombNode = new FormField(2, new Setting("Schema", schemas, tableInfo.getSchema()), false,
					null);
			schemaHm.put(Integer.valueOf(0), schemaHeaderNode);
			schemaHm.put(Integer.valueOf(1), schemaCombNode);

			schemaNode = schemaCombNode;
			if (catalogNode != null) {
				catalogNode.setParent(schemaNode);
			}
			schemaNode.setConnection(session);
		}

		// The new table name is entered as free text.
		tableHm = new HashMap();
		targetLevels.put(Integer.valueOf(targetLevels.size()), tableHm);

		tableHeaderNode = new FormField(0, new Setting("Table", null, "Table"), false, null);
		// Starts with an empty value instead of the source table's name, so a new name has to be
		// entered.
		tableCombNode = new FormField(3, new Setting("Table", null, ""), false, null);
		tableHm.put(Integer.valueOf(0), tableHeaderNode);
		tableHm.put(Integer.valueOf(1), tableCombNode);
		keyPanel = new TablePanel(targetLevels, FormField.HEADERS);

		targetPane = new JPanel();
		targetPane.setLayout(new BoxLayout(targetPane, BoxLayout.Y_AXIS));
		JPanel nPane = new JPanel();
		nPane.setLayout(new BoxLayout(nPane, BoxLayout.X_AXIS));
		nPane.add(new JLabel("New Table : "));
		nPane.add(Box.createHorizontalGlue());
		targetPane.add(nPane);

		keyPanel.setOpaque(true);
		targetPane.add(keyPanel);

		splitPane.setDividerSize(5);
		splitPane.setBottomComponent(targetPane);
		// Places the divider 160 pixels down, giving that space to the source form and the rest to
		// the target form.
		splitPane.setDividerLocation(160);

		setLayout(new BorderLayout());
		add(splitPane, "Center");
	}

	public final boolean checkSelection() {
		String catalog = null;
		String schema = null;
		String table = null;
		// Values are picked by the definition name of each value field instead of by position, so
		// a missing catalog or schema row doesn't shift anything; rows without a value field or
		// definition are passed over.
		for (int i = 0; i < targetLevels.size(); i++) {
			if (targetLevels.get(Integer.valueOf(i)) == null
					|| ((HashMap) targetLevels.get(Integer.valueOf(i))).get(Integer.valueOf(1)) == null
					|| ((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i))).get(Integer.valueOf(1)))
							.getDefinition() == null) {
				continue;
			}
			if ("Catalog".equals(((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i)))
					.get(Integer.valueOf(1))).getDefinition().getName())) {
				catalog = ((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i))).get(Integer.valueOf(1)))
						.getText2();
			} else if ("Schema".equals(((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i)))
					.get(Integer.valueOf(1))).getDefinition().getName())) {
				schema = ((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i))).get(Integer.valueOf(1)))
						.getText2();
			} else if ("Table".equals(((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i)))
					.get(Integer.valueOf(1))).getDefinition().getName())) {
				table = ((FormField) ((HashMap) targetLevels.get(Integer.valueOf(i))).get(Integer.valueOf(1))).getText2();
			}
		}

		// A blank catalog or schema means none and is stored as null, the form CopyTableFrame also
		// uses for an absent qualifier.
		if (catalog != null && catalog.trim().length() == 0) {
			catalog = null;
		}
		if (schema != null && schema.trim().length() == 0) {
			schema = null;
		}
		// An empty name is refused with a message and tableInfo is left as it was, so Preview, OK
		// and tab switching all stay on the Table tab.
		if (table.length() == 0) {
			MessageBox.showMessage(Messages.tableNameRequired);
			return false;
		}
		// tableInfo is the frame's targetTable, so this update is what buildSql and RunCopyAction
		// read afterwards.
		tableInfo.setCatalog(catalog);
		tableInfo.setSchema(schema);
		tableInfo.setName(table);

		return true;
	}
}
