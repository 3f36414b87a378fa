/*
 * Shows the table and a combo box of its column names, and turns the chosen column into column SQL
 * for the SQL editor or the input frame. The constructor fetches the columns before buildUi adds
 * them as combo items. apply and cancel both rebuild the SQL from the current selection through
 * buildSql2.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * This class provide the user interface of editing the Column info in the table
 */

public final class TableRefPanel extends SqlPanel {

	private String selectedValue = null;
	private JComboBox choices = new JComboBox<Object>();
	private java.util.Vector<Object> options = null;

	public TableRefPanel(DatabaseSession conn, String catalog, String schema, String selectedTable,
			String unusedPlaceholder) {
		super(conn, catalog, schema, selectedTable);
		selectedValue = null;
		// The query result becomes the combo items as it is, without the name extraction that the
		// constraint panels perform.
		this.options = MetadataQueries.listColumnsNamed(conn, catalog, schema, selectedTable);
		buildUi();
	}

	private void buildUi() {
		setLayout(null);
		// Fixed absolute layout, with the table row at y=15 and the column row at y=45; the panel
		// is 280 pixels wide.
		setPreferredSize(new Dimension(280, 85));
		setBounds(0, 0, 280, 90);
		JLabel tableL = new JLabel(UiStrings.labelTable + " : ");
		tableL.setBounds(20, 15, 120, 20);
		JLabel tableV = new JLabel(buildSql());
		tableV.setBounds(80, 15, 320, 20);
		JLabel colL = new JLabel(UiStrings.labelColumn + " : ");
		colL.setBounds(20, 45, 120, 20);
		choices.setBounds(80, 45, 200, 20);
		for (int i = 0; i < options.size(); i++)
			choices.addItem(options.elementAt(i));
		if (selectedValue != null)
			choices.setSelectedItem(selectedValue);
		add(tableL);
		add(tableV);
		add(colL);
		add(choices);
	}

	@Override
	public final void apply() {
		ConfigReader.openEditor(getConnection(), buildSql2(), getTitle(), null, true, false, false, false,
				303);
	}

	@Override
	public final void cancel() {
		SqlInputFrame f = SqlInputFrame.getInstance();
		f.open(getConnection(), buildSql2(), getTitle(), 303);
	}

	/**
	 * Returns "" without a connection or session options. Otherwise it fills a Column with
	 * getSql() as catalog, getDatabase() as name and the selected column text as name2, and asks
	 * buildColumnSql for the statement.
	 */
	private String buildSql2() {
        if (getConnection() != null && getConnection().getSessionOptions() != null) {
            com.lorletec.dtsql.model.Column vo = new com.lorletec.dtsql.model.Column();
            vo.setCatalog(getSql());
            vo.setName(getDatabase());
            vo.setName2(SqlUtils.selectedText(choices));
            return getConnection().getSessionOptions().buildColumnSql(vo);
        }
        return "";
	}
}
