/*
 * Shows the table and a combo box of its foreign-key names, and turns the chosen one into
 * constraint SQL. The constructor keeps only the constraints whose getSchema2() equals "Foreign
 * Key" before buildUi fills the combo. apply opens the SQL editor and cancel opens the shared
 * SqlInputFrame, both with the text from buildSql4.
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
 * This class provide the user interface of choosing a foreign key of the table
 */

public final class ForeignKeyPanel extends SqlPanel {

	private JComboBox foreignKeyCombo = new JComboBox<Object>();
	private java.util.Vector<Object> keys = null;

	public ForeignKeyPanel(DatabaseSession conn, String catalog, String schema, String tableName) {
		super(conn, catalog, schema, tableName);
		java.util.Vector<Object> constraints = MetadataQueries.listConstraintsNamed(conn, catalog, schema, tableName);
		keys = new java.util.Vector<Object>();
		for (int i = 0; i < constraints.size(); i++) {
            Table v = (Table) constraints.elementAt(i);
            // The literal must match the value the metadata query stores in schema2; other
            // constraint types, such as "Primary Key" entries, are dropped.
            if ("Foreign Key".equals(v.getSchema2())) {
				keys.add(((Table) constraints.elementAt(i)).getName());
			}
		}
		buildUi();
	}

	private void buildUi() {
		setLayout(null);
		// Fixed absolute layout, with the table row at y=15 and the key row at y=45; with a null
		// layout these bounds are the only sizing.
		setPreferredSize(new Dimension(300, 80));
		setBounds(0, 0, 300, 85);
		JLabel tableL = new JLabel(UiStrings.labelTable + " : ");
		tableL.setBounds(20, 15, 120, 20);
		JLabel tableV = new JLabel(buildSql());
		tableV.setBounds(100, 15, 220, 20);

		JLabel keyL = new JLabel(UiStrings.labelForeignKey + " : ");
		keyL.setBounds(20, 45, 120, 20);
		foreignKeyCombo.setBounds(100, 45, 200, 20);
		for (int i = 0; i < keys.size(); i++)
			foreignKeyCombo.addItem(keys.elementAt(i).toString());
		add(tableL);
		add(tableV);
		add(keyL);
		add(foreignKeyCombo);
	}

	@Override
	public final void apply() {
		ConfigReader.openEditor(getConnection(), buildSql4(), getTitle(), null, true, false, false, false,
				803);
	}

	@Override
	public final void cancel() {
		SqlInputFrame f = SqlInputFrame.getInstance();
		f.open(getConnection(), buildSql4(), getTitle(), 803);
	}

	/**
	 * Returns "" without a connection or session options. Otherwise it tags the Table with
	 * "Foreign Key" in schema2, so buildConstraintSql gets the same type the list was filtered on,
	 * and puts the selected name in name3.
	 */
	private String buildSql4() {
        if (getConnection() != null && getConnection().getSessionOptions() != null) {
            Table vo = new Table();
            vo.setCatalog(getSql());
            vo.setName(getDatabase());
            vo.setName3(SqlUtils.selectedText(foreignKeyCombo));
            vo.setSchema2("Foreign Key");
            return getConnection().getSessionOptions().buildConstraintSql(vo);
        }
        return "";
	}
}
