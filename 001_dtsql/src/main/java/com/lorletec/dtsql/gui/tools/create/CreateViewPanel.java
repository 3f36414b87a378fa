/*
 * Form panel for creating a database view, with catalog and schema combo boxes filled from the
 * session's object tree, a view name field and a query area. Selecting a catalog reloads the
 * schema list through changeCatalog. Both execute and showSQL require checkValues to pass. genSQL
 * then packs the selections into a TableInfo that the session's database helper turns into SQL,
 * which is either run through ExecuteSQL or shown in SQLFrame.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CreateViewPanel extends MainPanel {

	private static final long serialVersionUID = 2003718882780644472L;

	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	private JTextField viewField = new JTextField();
	private GenTextArea queryArea = new GenTextArea(true);

	/**
	 * Catalogs are loaded before initialize so that its setSelectedItem can match the given
	 * catalog. With no catalogs the catalog controls are disabled, and with a null session the box
	 * stays empty.
	 */
	public CreateViewPanel(Session session, String catalog, String schema) {
		super(session, catalog, schema, null);

		if (session != null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session
					.getRootNode());
			this.catalogBox.removeAllItems();

			if (catalogVec != null && catalogVec.size() > 0) {
				for (int i = 0; i < catalogVec.size(); i++)
					this.catalogBox.addItem(catalogVec.get(i));
				catalogLabel.setEnabled(true);
				catalogBox.setEnabled(true);
			} else {
				catalogLabel.setEnabled(false);
				catalogBox.setEnabled(false);
			}
		}

		initialize();
	}

	public void initialize() {
		this.setLayout(null);

		// y grows 30 px per row and 125 after the 100 px query area, so the preferred height is 15
		// + 30*3 + 125 = 230.
		int y = 15;

		this.catalogLabel.setBounds(10, y, 80, 20);
		this.catalogBox.setBounds(75, y, 300, 20);
		// The listener is attached before the initial catalog is selected, so that selection also
		// reloads schemas.
		this.catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}
		});

		if (this.getCatalog() != null)
			this.catalogBox.setSelectedItem(this.getCatalog());

		// The explicit call fills the schema box even when no selection event fired, for example
		// with no catalogs, before the given schema is preselected below.
		changeCatalog();

		y += 30;

		this.schemaLabel.setBounds(10, y, 80, 20);
		this.schemaBox.setBounds(75, y, 300, 20);

		if (this.getSchema() != null)
			this.schemaBox.setSelectedItem(this.getSchema());

		y += 30;

		JLabel viewLabel = new JLabel(MSG.LABEL_VIEW + " : ");
		viewLabel.setBounds(10, y, 80, 20);
		viewField.setBounds(75, y, 300, 20);

		y += 30;

		JLabel queryLabel = new JLabel(MSG.LABEL_QUERY + " : ");
		queryLabel.setBounds(10, y, 80, 20);
		// Bounds go on the scroll pane wrapping the text area, because that wrapper is the
		// component added to the panel.
		queryArea.getTextScrollPanel().setBounds(75, y, 300, 100);
		y += 125;
		this.add(catalogLabel);
		this.add(catalogBox);
		this.add(schemaLabel);
		this.add(schemaBox);
		this.add(viewLabel);
		this.add(viewField);
		this.add(queryLabel);
		this.add(queryArea.getTextScrollPanel());

		this.setPreferredSize(new Dimension(390, y));
		this.setBounds(0, 0, 390, y);
	}

	@Override
	public void execute() {

		if (this.checkValues()) {
			String sql = this.genSQL();

			// The catalog passed for execution is the one given to the constructor, while the SQL
			// itself uses the combo box selection.
			ExecuteSQL.executeSQL(this.getSession(), sql, this.getCatalog(),
					null, true, false, false, false, NewLoader.ACTION_VIEW_CREATE);
		}

	}

	@Override
	public void showSQL() {

		if (this.checkValues()) {
			String sql = this.genSQL();

			SQLFrame.getInstance().showSQL(this.getSession(), sql,
					this.getCatalog(), NewLoader.ACTION_VIEW_CREATE);
		}

	}

	/**
	 * Returns "" without a session or database helper. The view name is trimmed but the query text
	 * is passed as typed.
	 */
	private String genSQL() {
		if (this.getSession() != null && this.getSession().getDbSubData() != null) {

			String catalog = Tools.getSelectedItem(this.catalogBox);
			String schema = Tools.getSelectedItem(this.schemaBox);
			TableInfo tbInfo = new TableInfo();
			tbInfo.setTableCatalog(catalog);
			tbInfo.setTableSchema(schema);
			tbInfo.setName(this.viewField.getText().trim());
			tbInfo.setViewDefinition(this.queryArea.getText());
			tbInfo.setOld(false);
			return this.getSession().getDbSubData().createViewSQL(tbInfo);
		}

		return "";
	}

	/**
	 * Only the view name and query are required; catalog and schema may still be null when passed
	 * to genSQL.
	 */
	private boolean checkValues() {
		if (this.viewField.getText().trim().length() == 0) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VIEW);
			return false;
		}
		if (this.queryArea.getText().trim().length() == 0) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VIEW_QUERY);
			return false;
		}

		return true;
	}

	/**
	 * The schema box is cleared first so entries from the previous catalog never remain. With no
	 * catalog selected, schemas are read from the root node; otherwise they come from the matching
	 * catalog node. Nothing happens without a session or root node.
	 */
	private void changeCatalog() {
		if (this.getSession() != null && this.getSession().getRootNode() != null) {
			String catalog = Tools.getSelectedItem(this.catalogBox);
			STreeNode catalogNode;
			Vector<String> schemaVec = null;
			this.schemaBox.removeAllItems();
			if (catalog == null) {
				schemaVec = NewNodeTools.getSchemas(this.getSession()
						.getRootNode());
			} else {
				catalogNode = NewNodeTools.getCatalogNode(this.getSession()
						.getRootNode(), catalog);
				schemaVec = NewNodeTools.getSchemas(catalogNode);
			}

			if (schemaVec != null && schemaVec.size() > 0) {
				for (int i = 0; i < schemaVec.size(); i++)
					this.schemaBox.addItem(schemaVec.get(i));

				schemaLabel.setEnabled(true);
				schemaBox.setEnabled(true);
			} else {
				schemaLabel.setEnabled(false);
				schemaBox.setEnabled(false);
			}
		}
	}

}
