/*
 * Collects a sequence definition in a form whose rows depend on the connected database type, then
 * turns it into SQL and hands that to the SQL input frame. The constructor fills the catalog combo
 * and wires catalog changes to reloadColumns so the schema combo follows. It then lays out only
 * the rows that the driver-type checks allow. save validates the visible fields, builds a Sequence
 * from every field and asks the session options for the statement. The driver-type checks all read
 * the same connection and, when the connection or its data source is null, fall back to showing
 * the field.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.dialect.DriverTypes;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.model.Sequence;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Create SQL for a Sequence with some help options.
 */
public final class SequenceFrame extends JFrame {

	/**
	 * May be null. Without it the combos stay empty, the start, increment, maximum, minimum, cache
	 * and cycle rows are shown while order stays hidden, and save opens the SQL frame with an
	 * empty statement.
	 */
	private DatabaseSession connection = null;
	private String selectedTable = null;
	private String selectedColumn = null;
	/**
	 * tableCombo is filled with catalogs and columnCombo with schemas, as the label texts show.
	 */
	private JLabel tableLabel = new JLabel(UiStrings.labelCatalog + " : ");
	private JComboBox tableCombo = new JComboBox();
	private JLabel columnLabel = new JLabel(UiStrings.labelSchema + " : ");
	private JComboBox columnCombo = new JComboBox();
	private JTextField nameField = new JTextField();
	private JTextField startField = new JTextField();
	private JTextField incrementField = new JTextField();
	private JTextField maximumField = new JTextField();
	private JTextField minimumField = new JTextField();
	private JTextField cacheField = new JTextField();
	private JCheckBox cycleBox = new JCheckBox();
	private JCheckBox orderBox = new JCheckBox();

	/**
	 * Constructor.
	 * 
	 * @param con
	 *            Connection
	 * @param tableName
	 *            initially selected table
	 * @param columnName
	 *            initially selected column
	 */
	public SequenceFrame(DatabaseSession con, String tableName, String columnName) {

		// save
		connection = con;
		selectedTable = tableName;
		selectedColumn = columnName;
		// initial load

		if (con != null) {
			// A null or empty catalog list disables the combo and its label instead of hiding
			// them.
			Vector v = ConfigReader.getCatalogs(con.getDbInfo());
			tableCombo.removeAllItems();
			if (v != null && v.size() > 0) {
				for (int i = 0; i < v.size(); i++) {
					tableCombo.addItem(v.get(i));
				}
				tableLabel.setEnabled(true);
				tableCombo.setEnabled(true);
			} else {
				tableLabel.setEnabled(false);
				tableCombo.setEnabled(false);
			}
		}

		final SequenceFrame frame = this;
		// With no layout manager, every component needs explicit bounds, and cursor holds the y
		// position of the next row in pixels.
		frame.getContentPane().setLayout(null);
		frame.setIconImage(Resources.appIcon.getImage());
		int cursor = 15;

		frame.tableLabel.setBounds(10, cursor, 80, 20);
		frame.tableCombo.setBounds(75, cursor, 200, 20);
		// The listener is added before the initial selection, so selecting the given table already
		// reloads the schemas. The explicit reloadColumns call covers the case where no selection
		// change fires.
		frame.tableCombo.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				frame.reloadColumns();
			}
		});
		if (frame.selectedTable != null)
			frame.tableCombo.setSelectedItem(frame.selectedTable);
		frame.reloadColumns();

		cursor += 30;
		frame.columnLabel.setBounds(10, cursor, 80, 20);
		frame.columnCombo.setBounds(75, cursor, 200, 20);
		// This runs after reloadColumns so the schema items already exist; a name that is not in
		// the list leaves the selection unchanged.
		if (frame.selectedColumn != null)
			frame.columnCombo.setSelectedItem(frame.selectedColumn);

		cursor += 30;
		JLabel nameLabel = new JLabel(UiStrings.labelSequence + " : ");
		nameLabel.setBounds(10, cursor, 80, 20);
		frame.nameField.setBounds(75, cursor, 300, 20);

		// Worked layout for H2: the name row is at 75 and start and increment at 120. The cursor
		// then moves to 150, where only cache is shown, then to 190 for the buttons, giving a
		// preferred height of 260.
		cursor += 45;

		// Firebird and Solid get only the name field. The start, increment and other fields are
		// never added and keep empty text.
		if (!frame.usesNativeSequence()) {

			JLabel startLabel = new JLabel("Start : ");
			startLabel.setBounds(10, cursor, 80, 20);
			frame.startField.setBounds(75, cursor, 100, 20);
			frame.startField.setText("1");
			frame.getContentPane().add(startLabel);
			frame.getContentPane().add(frame.startField);

			JLabel incrementLabel = new JLabel("Increment : ");
			incrementLabel.setBounds(210, cursor, 80, 20);
			frame.incrementField.setBounds(275, cursor, 100, 20);
			frame.incrementField.setText("1");
			frame.getContentPane().add(incrementLabel);
			frame.getContentPane().add(frame.incrementField);

			cursor += 30;

			if (frame.isMaximumSupported()) {
				JLabel maxLabel = new JLabel("Maximum : ");
				maxLabel.setBounds(10, cursor, 80, 20);
				frame.maximumField.setBounds(75, cursor, 100, 20);
				frame.getContentPane().add(maxLabel);
				frame.getContentPane().add(frame.maximumField);
			}

			if (frame.isMinimumSupported()) {
				JLabel minLabel = new JLabel("Minimum : ");
				minLabel.setBounds(210, cursor, 80, 20);
				frame.minimumField.setBounds(275, cursor, 100, 20);
				frame.getContentPane().add(minLabel);
				frame.getContentPane().add(frame.minimumField);
				// The cursor moves down only when the minimum field is shown; otherwise cache and
				// cycle go on the same row as maximum.
				cursor += 30;
			}

			int xOff = 0;

			if (frame.isCacheSupported()) {
				JLabel cacheLabel = new JLabel("Cache : ");
				cacheLabel.setBounds(10, cursor, 80, 20);
				frame.cacheField.setBounds(75, cursor, 100, 20);
				frame.cacheField.setText("20");
				frame.getContentPane().add(cacheLabel);
				frame.getContentPane().add(frame.cacheField);

				// Shifts the cycle box right so it sits beside the cache field on the same row;
				// without cache it takes the left slot.
				xOff = 200;
			}

			// Cycle is hidden for H2, Mimer and HSQLDB below version 2; any other type, or an
			// unknown one, shows it.
			boolean showCycle = true;
			if (frame.connection != null
					&& frame.connection.getDataSource() != null
					&& ("H2".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName())) 
					|| "MIMER".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName()))
					|| ("HSQLDB".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName())) && frame.connection.getSessionOptions().getVersion() < 2))) {
				showCycle = false;
			}

			if (showCycle) {
				JLabel cycleLabel = new JLabel("Cycle : ");
				cycleLabel.setBounds(xOff + 10, cursor, 80, 20);
				frame.cycleBox.setBounds(xOff + 75, cursor, 100, 20);
				frame.getContentPane().add(cycleLabel);
				frame.getContentPane().add(frame.cycleBox);
			}

			// Order is offered only for DB2, Informix, MaxDB and Ingres, and it gets a row of its
			// own.
			boolean showOrder = false;
			if (frame.connection != null
					&& frame.connection.getDataSource() != null
					&& ("DB2".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName())) 
					|| "INFORMIX".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName()))
					|| "MAXDB".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName())) 
					|| "INGRES".equals(DriverTypes.lookupDbTypeCode(frame.connection.getDataSource().getDriverName())))) {
				showOrder = true;
			}

			if (showOrder) {
				cursor += 30;
				JLabel orderLabel = new JLabel("Order : ");
				orderLabel.setBounds(10, cursor, 80, 20);
				frame.orderBox.setBounds(75, cursor, 100, 20);
				frame.getContentPane().add(orderLabel);
				frame.getContentPane().add(frame.orderBox);
			}

			cursor += 40;
		}

		JButton next = new JButton(UiStrings.buttonNext);
		next.setBounds(120, cursor, 60, 20);
		next.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				frame.save();
			}
		});
		JButton close = new JButton(UiStrings.buttonClose);
		close.setBounds(190, cursor, 60, 20);
		close.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
			}
		});

		// The final cursor plus 70 becomes the preferred height, while the width is fixed at 400.
		cursor += 70;
		frame.setPreferredSize(new Dimension(400, cursor));

		frame.getContentPane().add(tableLabel);
		frame.getContentPane().add(tableCombo);
		frame.getContentPane().add(columnLabel);
		frame.getContentPane().add(columnCombo);
		frame.getContentPane().add(nameLabel);
		frame.getContentPane().add(nameField);
		frame.getContentPane().add(next);
		frame.getContentPane().add(close);

		frame.pack();
		frame.setLocationRelativeTo(frame);
	}

	/**
	 * Returns false for Derby, Mimer and HSQLDB of any version, and true otherwise, including when
	 * there is no connection.
	 */
	private boolean isCacheSupported() {
		if (connection != null
				&& connection.getDataSource() != null
				&& ("DERBY".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())) 
				|| "MIMER".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())) 
				|| "HSQLDB".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())))
				) {
			return false;
		}
		return true;
	}

	/**
	 * Minimum is unsupported for H2, Mimer and HSQLDB below version 2.
	 */
	private boolean isMinimumSupported() {
		if (connection != null
				&& connection.getDataSource() != null
				&& ("H2".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())) 
				|| "MIMER".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName()))
				|| ("HSQLDB".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())) && connection.getSessionOptions().getVersion() < 2))
				) {
			return false;
		}
		return true;
	}

	/**
	 * Same test as isMinimumSupported except that Mimer keeps the maximum field.
	 */
	private boolean isMaximumSupported() {
		if (connection != null
				&& connection.getDataSource() != null
				&& ("H2".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName()))
				|| ("HSQLDB".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())) && connection.getSessionOptions().getVersion() < 2))
				) {
			return false;
		}
		return true;
	}

	/**
	 * True only for Firebird and Solid, which get just the name field both in the form and in
	 * validation.
	 */
	private boolean usesNativeSequence() {
		if (connection != null && connection.getDataSource() != null) {
			if (("FIREBIRD".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName()))
					|| "SOLID".equals(DriverTypes.lookupDbTypeCode(connection.getDataSource().getDriverName())) )
					) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reload columns.
	 */
	final void reloadColumns() {
		if (connection == null || connection.getDbInfo() == null) {
			return;
		}
		// Without a connection or its info the schema combo is left untouched. Otherwise it is
		// cleared first, so items from the previous catalog never remain.
		String table = SqlUtils.selectedText(tableCombo);

		// reset
		columnCombo.removeAllItems();

		// load
		Vector v;
		// With no catalog selected, for example when the catalog combo is empty, all schemas of
		// the connection are listed instead of those of one catalog.
		if (table == null) { // nothing selected in the first combo box
			v = ConfigReader.getSchemas(connection.getDbInfo());
		} else {
			DbTreeNode node = ConfigReader.findCatalog(connection.getDbInfo(), table);
			v = ConfigReader.getSchemasOf(node);
		}

		// An empty result disables the combo and its label, just as for the catalog combo in the
		// constructor.
		if (v.size() > 0) {
			for (int i = 0; i < v.size(); i++) {
				columnCombo.addItem(v.get(i));
			}
			columnLabel.setEnabled(true);
			columnCombo.setEnabled(true);
		} else {
			columnLabel.setEnabled(false);
			columnCombo.setEnabled(false);
		}

	}

	/**
	 * Submit the form.
	 */
	// validate
	public final void save() {
		// Checks run in the order name, start, increment, maximum, minimum, cache, and stop at the
		// first failure, so each click shows one message. Maximum, minimum and cache are checked
		// only when their field is shown.
		boolean valid = true;
		if (nameField.getText().trim().length() == 0) {
			valid = false;
			Dialogs.showInfo(UiStrings.textInfoEnterSequence);
		} else if (!usesNativeSequence()) {
			if (!isReadable(startField)) {
				valid = false;
				Dialogs.showInfo(UiStrings.textInfoSeqStart);
			} else if (!isReadable(incrementField)) {
				valid = false;
				Dialogs.showInfo(UiStrings.textInfoSeqIncrement);
			} else if (isMaximumSupported() && !isReadable(maximumField)) {
				valid = false;
				Dialogs.showInfo(UiStrings.textInfoSeqMax);
			} else if (isMinimumSupported() && !isReadable(minimumField)) {
				valid = false;
				Dialogs.showInfo(UiStrings.textInfoSeqMin);
			} else if (isCacheSupported() && !isReadable(cacheField)) {
				valid = false;
				Dialogs.showInfo(UiStrings.textInfoSeqCache);
			}
		}

		if (valid) {
			SqlInputFrame sqlFrame = SqlInputFrame.getInstance();
			String sql;
			if (connection != null && connection.getSessionOptions() != null) {
				// Every field feeds the Sequence even when hidden, and a hidden field keeps
				// whatever text it has. For example, cacheField stays empty for Derby but holds
				// its default 20 when shown. Cycle and order are passed as the strings true and
				// false.
				Sequence seq = new Sequence();
				seq.setCatalog(SqlUtils.selectedText(tableCombo));
				seq.setSchema(SqlUtils.selectedText(columnCombo));
				seq.setCache(cacheField.getText().trim());
				seq.setCycle(cycleBox.isSelected() ? "true" : "false");
				seq.setIncrement(incrementField.getText().trim());
				seq.setMaximum(maximumField.getText().trim());
				seq.setMinimum(minimumField.getText().trim());
				seq.setName(nameField.getText().trim());
				seq.setStart(startField.getText().trim());
				seq.setOrder(orderBox.isSelected() ? "true" : "false");
				seq.setExisting(false);
				sql = connection.getSessionOptions().createSequenceSql(seq);
			} else {
				sql = "";
			}
			// The SQL frame opens even with an empty statement when there are no session options,
			// and the selected catalog is passed along.
			sqlFrame.openFrom(connection, sql, SqlUtils.selectedText(tableCombo), 1100, this);
		}

	}

	// -- Utility Methods --
	/**
	 * test the field.
	 * 
	 * @param field
	 *            field
	 * @return is it readable
	 */
	private static boolean isReadable(JTextField field) {
		// Returns true whenever getText completes without an exception; the content of the field
		// is not inspected.
		try {
			field.getText();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
