/*
 * Opens a window for creating a tablespace: a one-row table for the tablespace name, an optional
 * panel of tablespace properties from the session's database helper, and Show SQL, Execute and
 * Cancel buttons. Both actions first call checkValues(), which requires a non-blank name. genSQL()
 * then copies the name and each property value into an Info object and asks the database helper
 * for the statement text. Show SQL hands that text to the shared SQL frame; Execute runs it and
 * closes the window only when execution reports success. The constructor builds, packs and shows
 * the window, so no separate show call is needed.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Creating tablespace frame.
 */

public class CreateTablespaceFrame extends JFrame {
	private static final long serialVersionUID = -8026414314780372959L;

	/**10px size*/
	public static Dimension VGAP10 = new Dimension(1, 10);

	/**Session*/
	private Session session = null;
	/**Table mode data*/
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	/**Properties data*/
	private HashMap<Integer, HashMap<Integer, MyCell>> propData = null;

	/**
	 * Constructor
	 * @param session Session
	 */
	public CreateTablespaceFrame(Session session) {
		this.setTitle(MSG.MENU_TABLESPACE_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());

		this.session = session;
		init();
	}

	/**
	 * initialise
	 */
	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		row = new HashMap<Integer, MyCell>();
		// Keyed by the current size, so the first row gets key 0, inside the 0 to size()-1 range
		// the lookup loops walk.
		tableData.put(tableData.size(), row);

		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(
				"Tablespace", null, "Tablespace"), false, null);
		// The value cell starts empty, so checkValues() warns until the user types a name.
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(
				"Tablespace", null, ""), false, null);

		row.put(0, colName);
		row.put(1, colValue);
		PropertiesPanel tablePanel = new PropertiesPanel(tableData,
				MyCell.PROP_NAMES);
		tablePanel.setOpaque(true);
		centerPanel.add(tablePanel, BorderLayout.CENTER);

		splitPane.setTopComponent(centerPanel);

		// Propertie panel
		if (session != null && session.getDbSubData() != null) {
			propData = session.getDbSubData().getTablespacePropData(
					session.getConnection(), true);
		}
		if (propData != null) {
			PropertiesPanel propPanel = new PropertiesPanel(propData,
					MyCell.PROP_NAMES);
			// Only rows whose value cell has sub-data are linked back to the panel; other rows are
			// left as they are.
			for (int i = 0; i < propData.size(); i++) {
				if (propData.get(i) == null || propData.get(i).get(1) == null
						|| propData.get(i).get(1).getSubData() == null) {
					continue;
				}
				propData.get(i).get(1).setPropertiesPanel(propPanel);
			}

			centerPanel = new JPanel();
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
			JLabel label = new JLabel("Proerpties : ");
			labelPanel.add(label);
			labelPanel.add(Box.createHorizontalGlue());
			centerPanel.add(labelPanel);
			propPanel.setOpaque(true);
			centerPanel.add(propPanel);

			splitPane.setDividerSize(5);
			splitPane.setBottomComponent(centerPanel);
			// A divider at 80 px keeps the name table short and gives the rest to properties;
			// without properties the name table gets 400 px, the whole preferred window height.
			splitPane.setDividerLocation(80);
		} else {
			splitPane.setDividerLocation(400);
		}

		// Button panel
		JPanel bPanel = new JPanel(null);
		bPanel = new JPanel(null);
		// With no layout manager the buttons keep their set bounds: x 5, 95 and 185, each 80 px
		// wide, so the last ends at 265, inside the 280 px preferred width.
		bPanel.setPreferredSize(new Dimension(280, 30));
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(5, 5, 80, 20);
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSQL();
			}
		});
		JButton execButton = new JButton("Execute");
		execButton.setBounds(95, 5, 80, 20);
		execButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		});

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setBounds(185, 5, 80, 20);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		bPanel.add(showButton);
		bPanel.add(execButton);
		bPanel.add(cancelButton);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The glue takes the spare width, pushing the button panel to the right edge.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);

		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		this.setPreferredSize(new Dimension(600, 400));
		pack();
		setLocationRelativeTo(this);
		setVisible(true);
	}

	/**
	 * Show SQL
	 */
	private void showSQL() {
		// Nothing is shown when the name is missing; checkValues() has already warned the user.
		boolean valid = checkValues();
		if (valid) {
			SQLFrame.getInstance().showSQL(session, genSQL(), null,
					NewLoader.ACTION_TABLESPACE_CREATE, this);
		}
	}

	/**
	 * Execute SQL
	 */
	private void execute() {
		boolean valid = checkValues();
		// The && short-circuits, so genSQL() runs only after validation passes; the window closes
		// only when executeSQL returns true, so a failed run leaves the form open for edits.
		if (valid
				&& ExecuteSQL.executeSQL(session, genSQL(), null, null, true,
						false, false, false, NewLoader.ACTION_TABLESPACE_CREATE)) {
			cancel();
		}
	}

	/**
	 * Generate SQL.
	 * @return SQL
	 */
	public String genSQL() {
		// Returns empty text when there is nothing to build SQL from.
		if (tableData == null) {
			return "";
		}

		String tablespace = null;
		Info info = new Info();
		HashMap<Integer, MyCell> prop = null;

		// If several rows carry the Tablespace name the last one wins; with the single row built
		// in init() that is row 0.
		for (int i = 0; i < tableData.size(); i++) {
			if (tableData.get(i) != null && tableData.get(i).get(1) != null) {
				if (tableData.get(i).get(1).getProperty() != null
						&& "Tablespace".equals(tableData.get(i).get(1)
								.getProperty().getName())) {
					tablespace = tableData.get(i).get(1).getValue();
				}
			}
		}
		// A blank name is treated as missing: '   ' becomes null and the method returns empty
		// text.
		if (tablespace != null && tablespace.trim().length() == 0) {
			tablespace = null;
		}
		if (tablespace == null) {
			return "";
		}

		// Set tablespace properties
		if (propData != null) {
			// Each property row that has a property is copied under its property name with its
			// current value.
			for (int k = 0; k < propData.size(); k++) {
				prop = propData.get(k);
				if (prop != null && prop.get(1) != null
						&& prop.get(1).getProperty() != null) {
					info.getProperties().put(prop.get(1).getProperty().getName(),
							prop.get(1).getValue());
				}
			}
		}

		// Create tablespace SQL
		info.setName(tablespace);
		// The node type is passed to createTablespaceSQL; it must match what that method
		// expects.
		info.setNodeType(STreeNode.NODE_TABLESPACE);
		// Reaching here needs a non-null session with a database helper, since both are
		// dereferenced.
		return session.getDbSubData().createTablespaceSQL(info);
	}

	/**
	 * Check values
	 * @return true check is successful, otherwise, false.
	 */
	private boolean checkValues() {
		// Repeats genSQL()'s name lookup so that a blank or missing name shows a warning instead
		// of producing empty SQL.
		String tablespace = null;

		for (int i = 0; i < tableData.size(); i++) {
			if (tableData.get(i) != null && tableData.get(i).get(1) != null) {
				if (tableData.get(i).get(1).getProperty() != null
						&& "Tablespace".equals(tableData.get(i).get(1)
								.getProperty().getName())) {
					tablespace = tableData.get(i).get(1).getValue();
				}
			}
		}
		if (tablespace != null && tablespace.trim().length() == 0) {
			tablespace = null;
		}
		// The value is 'null'
		if (tablespace == null) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_TABLESPACE);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cancel
	 */
	private void cancel() {
		// Hides the window, then releases its native resources.
		this.setVisible(false);
		this.dispose();
	}
}
