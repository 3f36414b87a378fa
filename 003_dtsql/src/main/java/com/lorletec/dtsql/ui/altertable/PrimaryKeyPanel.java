/*
 * Shows the table and its primary-key name as plain labels, with no choice for the user, and turns
 * that name into constraint SQL. The constructor scans the constraints for a "Primary Key" entry
 * and builds the labels directly. apply and cancel both use buildSql5.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * This class provide the user interface showing the primary key of the table
 */

public final class PrimaryKeyPanel extends SqlPanel {

	/**
	 * Stays null when no constraint is a primary key; in that case the key label shows no text and
	 * buildSql5 passes null as name3.
	 */
	private String primaryKeyName = null;

	public PrimaryKeyPanel(DatabaseSession conn, String catalog, String schema, String table) {
		super(conn, catalog, schema, table);
		java.util.Vector<Object> constraints = MetadataQueries.listConstraintsNamed(conn, catalog, schema, table);
		for (int i = 0; i < constraints.size(); i++) {
            Table v = (Table) constraints.elementAt(i);
            // Each match overwrites the previous one, so if several constraints carry "Primary
            // Key" the last one in the list wins.
            if ("Primary Key".equals(v.getSchema2())) {
				primaryKeyName = ((Table) constraints.elementAt(i)).getName();
			}
		}
		setLayout(null);
		setPreferredSize(new Dimension(280, 80));
		setBounds(0, 0, 280, 85);
		JLabel tableL = new JLabel(UiStrings.labelTable + " : ");
		tableL.setBounds(20, 15, 120, 20);
		JLabel tableV = new JLabel(buildSql());
		tableV.setBounds(100, 15, 220, 20);

		JLabel keyL = new JLabel(UiStrings.labelPrimaryKey + " : ");
		keyL.setBounds(20, 45, 120, 20);
		JLabel keyV = new JLabel(primaryKeyName);
		keyV.setBounds(100, 45, 220, 20);
		add(tableL);
		add(tableV);
		add(keyL);
		add(keyV);
	}

	@Override
	public final void apply() {
		ConfigReader.openEditor(getConnection(), buildSql5(), getTitle(), null, true, false, false, false,
				803);
	}

	@Override
	public final void cancel() {
		SqlInputFrame f = SqlInputFrame.getInstance();
		f.open(getConnection(), buildSql5(), getTitle(), 803);
	}

	/**
	 * Returns "" without a connection or session options; otherwise it tags the Table as "Primary
	 * Key" so the session options build the matching constraint SQL.
	 */
	private String buildSql5() {
        if (getConnection() != null && getConnection().getSessionOptions() != null) {
            Table vo = new Table();
            vo.setCatalog(getSql());
            vo.setName(getDatabase());
            vo.setName3(primaryKeyName);
            vo.setSchema2("Primary Key");
            return getConnection().getSessionOptions().buildConstraintSql(vo);
        }
        return "";
	}
}
