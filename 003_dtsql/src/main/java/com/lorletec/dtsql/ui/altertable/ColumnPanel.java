/*
 * Shows the table and a combo box of the table's constraint names, then turns the chosen name into
 * constraint SQL for the SQL editor or the input frame. The constructor queries the constraints
 * before buildUi runs, so the combo can be filled from items. apply and cancel both rebuild the
 * SQL from the current combo selection through buildSql3.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * This class provide the user interface of choosing a constraint of the table
 */

public final class ColumnPanel extends SqlPanel {

	private String selectedValue = null;
	private JComboBox combo = new JComboBox<Object>();
	private java.util.Vector<Object> items = null;

	public ColumnPanel(DatabaseSession conn, String catalog, String schema, String table, String column) {
		super(conn, catalog, schema, table);
		selectedValue = null;
		java.util.Vector<Object> constraints = MetadataQueries.listConstraintsNamed(conn, catalog, schema, table);
		items = new java.util.Vector<Object>();
		// Each element is cast to Table, so the query must return Table objects; an empty result
		// leaves the combo with no entries.
		for (int i = 0; i < constraints.size(); i++) {
			items.add(((Table) constraints.elementAt(i)).getName());
		}
		buildUi();
	}

	private void buildUi() {
		setLayout(null);
		// Rows start at y=20 and move down in 30-pixel steps. With a schema, the rows sit at 20,
		// 50 and 80, height ends at 110 and the preferred height is 115. Without one, the rows sit
		// at 20 and 50, height ends at 80 and the preferred height is 85.
		int height = 20;
		JLabel schemaL = null;
		JLabel schemaV = null;

		if (getSql() != null) {
			schemaL = new JLabel(UiStrings.labelSchema + " : ");
			schemaL.setBounds(20, height, 120, 18);
			schemaV = new JLabel(getSql());
			schemaV.setBounds(90, height, 220, 18);
			height += 30;
		}
		JLabel tableL = new JLabel(UiStrings.labelTable + " : ");
		tableL.setBounds(20, height, 120, 20);
		JLabel tableV = new JLabel(buildSql());
		tableV.setBounds(90, height, 220, 20);
		height += 30;
		JLabel colL = new JLabel(UiStrings.labelConstraint + " : ");
		colL.setBounds(20, height, 120, 20);
		combo.setBounds(90, height, 220, 20);
		height += 30;
		for (int i = 0; i < items.size(); i++)
			combo.addItem(items.elementAt(i));
		if (selectedValue != null)
			combo.setSelectedItem(selectedValue);
		setPreferredSize(new Dimension(310, height + 5));
		setBounds(0, 0, 310, height + 10);
		if (schemaL != null)
			add(schemaL);
		if (schemaV != null)
			add(schemaV);
		add(tableL);
		add(tableV);
		add(colL);
		add(combo);
	}

	@Override
	public final void apply() {
		ConfigReader.openEditor(getConnection(), buildSql3(), getTitle(), null, true, false, false, false,
				803);
	}

	@Override
	public final void cancel() {
		SqlInputFrame f = SqlInputFrame.getInstance();
		f.open(getConnection(), buildSql3(), getTitle(), 803);
	}

	/**
	 * Returns "" when there is no connection or no session options. Otherwise it puts the selected
	 * constraint name in name3 of a Table whose catalog is getSql() and whose name is
	 * getDatabase(), and the session options render that Table.
	 */
	private String buildSql3() {
        if (getConnection() != null && getConnection().getSessionOptions() != null) {
            Table vo = new Table();
            vo.setCatalog(getSql());
            vo.setName(getDatabase());
            vo.setName3(SqlUtils.selectedText(combo));
            return getConnection().getSessionOptions().buildConstraintSql(vo);
        }
        return "";
	}
}
