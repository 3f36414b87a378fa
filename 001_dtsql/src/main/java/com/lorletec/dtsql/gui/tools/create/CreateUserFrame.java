/*
 * Shows a window for creating a database user: a one-row table for the user name and, when the
 * session's database helper supplies them, a second table of extra user properties. The "Show SQL"
 * and "Execute" buttons both run checkValues first. genSQL then gathers the name and every
 * property value into a UserInfo and asks the session's database helper to render the statement.
 * That SQL is either shown in the shared SQLFrame or run through ExecuteSQL, and a successful run
 * closes the window. tableData and propData are the models shared between the panels built in init
 * and the SQL generation.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.UserInfo;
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

public class CreateUserFrame extends JFrame {


	private static final long serialVersionUID = -8026414314780372959L;

	public static Dimension VGAP10 = new Dimension(1, 10);

	private Session session = null;

	/**
	 * Row index maps to column index maps to cell. Column 0 holds the label and column 1 the
	 * editable value, and only column 1 is read back when SQL is built.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer,MyCell>>();

	/**
	 * Stays null when there is no session or database helper, or when the helper returns null; in
	 * that case no properties panel is built and no properties go into the SQL.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> propData = null;

	/**
	 * The window is built and made visible at once. A null session still opens the form, but
	 * checkValues then refuses both actions.
	 */
	public CreateUserFrame(Session session) {
		this.setTitle(MSG.MENU_USER_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		this.session = session;
		init();
	}

	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		{
			HashMap<Integer, MyCell> row = null;
			MyCell colName = null;
			MyCell colValue = null;
			
			row = new HashMap<Integer, MyCell>();
			// The key is the current size, so rows are numbered 0, 1, 2 with no gaps, which the "i
			// < size()" loops in genSQL and checkValues depend on.
			tableData.put(tableData.size(), row);
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("User", null, "User"), false, null);
			// The property name "User" is what genSQL and checkValues search for, so renaming it
			// here breaks both lookups.
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("User", null, ""), false, null);
			row.put(0, colName);
			row.put(1, colValue);

			PropertiesPanel tablePanel = new PropertiesPanel(tableData,
					MyCell.PROP_NAMES);

			tablePanel.setOpaque(true);

			centerPanel.add(tablePanel, BorderLayout.CENTER);

			splitPane.setTopComponent(centerPanel);
			
			if (this.session != null && this.session.getDbSubData() != null) {
				propData = this.session.getDbSubData().getUserPropData(session.getConnection(), true);
			}

			if (propData != null) {
				PropertiesPanel propPanel = new PropertiesPanel(propData,
						MyCell.PROP_NAMES);

				// Value cells that carry sub-data are handed the properties panel they sit in.
				for (int i = 0; i < propData.size(); i++) {
					if (propData.get(i) != null)
						if (propData.get(i).get(1) != null)
							if (propData.get(i).get(1)
									.getSubData() != null)
								propData.get(i).get(1)
										.setPropertiesPanel(propPanel);
				}
				// The first centerPanel is already the split pane's top component, so reassigning
				// the variable builds a separate bottom pane without disturbing the top.
				centerPanel = new JPanel();
				centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.Y_AXIS));
				JPanel labelPanel = new JPanel();
				labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.X_AXIS));
				JLabel label = new JLabel("Proerpties : ");
				labelPanel.add(label);
				labelPanel.add(Box.createHorizontalGlue());
				centerPanel.add(labelPanel);
				propPanel.setOpaque(true);
				centerPanel.add(propPanel); 
				
				
				splitPane.setDividerSize(5);
				
				splitPane.setBottomComponent(centerPanel);
				
				// With properties, the divider sits 80 px down so the top shows just the user row;
				// without them, 400 pushes it to the bottom of the 400 px window.
				splitPane.setDividerLocation(80);
				
			} else {
				splitPane.setDividerLocation(400);
			}
		}
		// Null layout, so each button is placed by setBounds at x 5, 95 and 185, each 80 px wide,
		// inside a 280x30 panel that the glue in buttonPanel pushes to the right.
		JPanel bPanel = new JPanel(null);
		{
			bPanel = new JPanel(null);
			bPanel.setPreferredSize(new Dimension(280, 30));
			JButton button = null;
			button = new JButton(MSG.BUTTON_SHOW_SQL);
			button.setBounds(5, 5, 80, 20);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showSQL();
				}
			});

			JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
			execButton.setBounds(95, 5, 80, 20);
			execButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					execute();
				}
			});

			JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
			cancelButton.setBounds(185, 5, 80, 20);
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancel();
				}
			});
			bPanel.add(button);
			bPanel.add(execButton);
			bPanel.add(cancelButton);
		}

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(600, 400));
		this.pack();
		this.setLocationRelativeTo(this);

		this.setVisible(true);

	}



	private void showSQL() {
		boolean valid = checkValues();

		if (valid)
			SQLFrame.getInstance().showSQL(session, genSQL(), null, NewLoader.ACTION_USER_CREATE, this);
	}

	private void execute() {
		boolean valid = checkValues();

		// Short-circuiting means genSQL and execution happen only after validation passes. The
		// window closes only when executeSQL reports success, so after a failure the form stays
		// open for correction.
		if (valid
				&& ExecuteSQL.executeSQL(session, genSQL(), null, null, true, false,
						false, false, NewLoader.ACTION_USER_CREATE)) {
			cancel();

		}
	}

	/**
	 * Returns "" when there is no table data, the name is blank, or there is no session or
	 * database helper; if several rows matched "User", the last one's value would be used.
	 */
	public String genSQL() {
		if (this.tableData == null)
			return "";

		UserInfo info = null;
		HashMap<Integer, MyCell> prop = null;
		String user = null;

		info = new UserInfo();

		for (int i = 0; i < this.tableData.size(); i++) {
			if (this.tableData.get(i) != null)
				if (this.tableData.get(i).get(1) != null)
					if (this.tableData.get(i).get(1)
							.getProperty() != null)
						if ("User".equals(this.tableData.get(i)
								.get(1).getProperty()
								.getName()))
							user = this.tableData.get(i).get(
									1).getValue();
		}

		// A whitespace-only name such as "  " becomes null and yields "". A non-blank name is
		// passed on untrimmed.
		if (user != null && user.trim().length() == 0)
			user = null;

		if (user == null || this.session == null || this.session.getDbSubData() == null)
			return "";

		// Every value cell with a property adds a name-to-value entry, empty values included.
		if (this.propData != null)
			for (int k = 0; k < this.propData.size(); k++) {
				prop = this.propData.get(k);
				if (prop != null) {
					if (prop.get(1) != null)
						if (prop.get(1).getProperty() != null)
							info.getProperties().put(
									prop.get(1)
											.getProperty().getName(),
									prop.get(1)
											.getValue());
				}
			}

		info.setName(user);

		// Reached only with a non-blank name and a session with a database helper.
		return this.session.getDbSubData().createUserSQL(info);
	}

	/**
	 * Uses the same "User" lookup as genSQL. The missing-name warning is checked before the
	 * missing-session warning, so a blank form reports the name first.
	 */
	private boolean checkValues() {
		String tablespace = null;

		for (int i = 0; i < this.tableData.size(); i++) {
			if (this.tableData.get(i) != null)
				if (this.tableData.get(i).get(1) != null)
					if (this.tableData.get(i).get(1)
							.getProperty() != null)
						if ("User".equals(this.tableData.get(i)
								.get(1).getProperty()
								.getName()))
							tablespace = this.tableData.get(i).get(
									1).getValue();
		}

		if (tablespace != null && tablespace.trim().length() == 0)
			tablespace = null;
		if (tablespace == null) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_USER);
			return false;
		} else if (this.session == null || this.session.getDbSubData() == null) {
			ShowMessage.showWarn(MSG.MXB0010);
			return false;
		} else
			return true;

	}

	/**
	 * Hides the window, then disposes it to release its native resources.
	 */
	private void cancel() {
		this.setVisible(false);
		this.dispose();
	}

}
