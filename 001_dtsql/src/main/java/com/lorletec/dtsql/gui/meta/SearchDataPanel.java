/*
 * Lets the user search database objects by name and lists the matches in a four-column table. The
 * Search button runs search, which reads the session and database name from Manager's selected
 * tree node. When a session exists, search starts a SearchObjectThread and passes it this panel,
 * whose getters expose the name field and the case-sensitive and whole-word boxes. updateInfos
 * turns a list of Info results into catalog, schema, type and name rows and swaps a new table into
 * the scroll pane. The tab pane reference is only stored and returned here.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.thread.SearchObjectThread;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class SearchDataPanel extends JPanel {
	private static final long serialVersionUID = 1810513543017631394L;

	private String[] colNames = { "Catalog", "Schema", "Type", "Name" };
	/**
	 * Pixel widths for the four colNames columns, in the same order.
	 */
	private int[] widths = { 100, 100, 100, 150 };
	private ResultTableModel tModel = null;

	/**
	 * Replaced by updateInfos for each result set. The scroll pane shows whichever table was built
	 * last.
	 */
	private MyTable table = null;
	private JScrollPane scrollPane = null;

	private JTextField findField = new JTextField();
	private JCheckBox caseSenBox = new JCheckBox(MSG.SEARCH_TEXT_CASE_SENSITIVE);
	private JCheckBox wholeWordBox = new JCheckBox(MSG.SEARCH_TEXT_WHOLE_WORD);
	private DtTabbedPane tabPane = null;

	public SearchDataPanel() {
		super();
		// Uses a null layout, so every child is placed in absolute pixels by setBounds.
		JPanel panel = new JPanel(null);
		int y = 20;
		int x = 15;
		JLabel findName = new JLabel("Object Name : ");
		findName.setBounds(x, y, 100, 18);
		findField.setBounds(100, y, 315, 18);
		JButton button = new JButton("Search");
		button.setBounds(420, y, 80, 18);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});

		// y goes from 20 to 60 to 110, and the final 110 becomes the form's preferred height.
		y += 40;
		JLabel optionsName = new JLabel("Options : ");
		optionsName.setBounds(x, y, 100, 18);
		caseSenBox.setBounds(95, y, 120, 18);
		wholeWordBox.setBounds(235, y, 100, 18);

		y += 50;
		panel.setPreferredSize(new Dimension(305, y));
		panel.add(findName);
		panel.add(findField);
		panel.add(button);
		panel.add(optionsName);
		panel.add(caseSenBox);
		panel.add(wholeWordBox);

		// Starts with an empty result table so the layout is complete before any search has run.
		Vector<Object[]> data = new Vector<Object[]>();
		tModel = new ResultTableModel(data, colNames, null);
		table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, widths, colNames, null, false);
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);

		setLayout(new BorderLayout());
		add(table.getTableHeader(), BorderLayout.PAGE_START);
		add(panel, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	private void search() {
		// Both values come from the node that is selected when the button is clicked, not from the
		// node selected when the panel was built.
		Session session = NewNodeTools.getSession(Manager.getSelectedNode());
		String dbName = NewNodeTools.getDatabaseName(Manager.getSelectedNode());
		// Without a session it shows an error naming the database and starts no thread.
		if (session == null) {
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
			return;
		}

		// The search runs on its own thread. This panel is passed in so the thread can reach it.
		SearchObjectThread thread = new SearchObjectThread(this, session);
		thread.start();
	}

	@Override
	public String toString() {
		return "Search";
	}

	public JTextField getFindField() {
		return findField;
	}

	public JCheckBox getCaseSenBox() {
		return caseSenBox;
	}

	public JCheckBox getWholeWordBox() {
		return wholeWordBox;
	}

	/**
	 * Rebuilds the result table from scratch. Null or empty input gives an empty table.
	 */
	public void updateInfos(Vector<Info> infos) {
		Vector<Object[]> data = new Vector<Object[]>();
		Object[] objs = null;
		if (infos != null && infos.size() > 0) {
			// the NODE_ codes below are the tree node types of the found objects
			for (Info info : infos) {
				objs = new Object[colNames.length];
				// A null catalog or schema is shown as an empty string.
				objs[0] = info.getTableCatalog() == null ? "" : info.getTableCatalog();
				objs[1] = info.getTableSchema() == null ? "" : info.getTableSchema();
				if (info.getNodeType() == STreeNode.NODE_SCHEMA) {
					objs[2] = "Schema";
					objs[3] = info.getTableSchema();
				}
				else if (info.getNodeType() == STreeNode.NODE_TABLE) {
					objs[2] = "Table";
					objs[3] = info.getName();
				}
				else if (info.getNodeType() == STreeNode.NODE_VIEW) {
					objs[2] = "View";
					objs[3] = info.getName();
				}
				else if (info.getNodeType() == STreeNode.NODE_COLUMN) {
					objs[2] = "Column";
					// The casts assume the Info subclass matches its node type, and a mismatch
					// throws ClassCastException. Composite names put getName() in parentheses: a
					// column ID whose getName() is ORDERS shows as "ID  ( ORDERS )".
					objs[3] = ((ColumnInfo) info).getColumnName() + "  ( " + info.getName() + " )";
				}
				else if (info.getNodeType() == STreeNode.NODE_INDEX_COLUMN) {
					objs[2] = "Index Column";
					// Index columns add the index name after an arrow, e.g. "ID  ( ORDERS -> IDX1
					// )". Constraint keys below follow the same pattern with the constraint name.
					objs[3] = ((IndexColumnInfo) info).getColumnName() + "  ( " + info.getName() + " -> " + ((IndexColumnInfo) info).getIndexName()
					      + " )";
				}
				else if (info.getNodeType() == STreeNode.NODE_INDEX) {
					objs[2] = "Index";
					objs[3] = ((IndexInfo) info).getIndexName() + "  ( " + info.getName() + " )";
				}
				else if (info.getNodeType() == STreeNode.NODE_PROCEDURE) {
					objs[2] = "Procedure";
					objs[3] = info.getName();
				}
				else if (info.getNodeType() == STreeNode.NODE_FUNCTION) {
					objs[2] = "Function";
					objs[3] = info.getName();
				}
				else if (info.getNodeType() == STreeNode.NODE_CONSTRAINT) {
					objs[2] = "Constraint";
					objs[3] = ((ConstraintInfo) info).getConstraintName() + "  ( " + info.getName() + " )";
				}
				else if (info.getNodeType() == STreeNode.NODE_CONSTRAINT_KEY) {
					objs[2] = "Constraint Key";
					objs[3] = ((ConstraintKeyInfo) info).getColumnName() + "  ( " + info.getName() + " -> "
					      + ((ConstraintKeyInfo) info).getConstraintName() + " )";
				}
				else if (info.getNodeType() == STreeNode.NODE_TRIGGER) {
					objs[2] = "Trigger";
					objs[3] = ((TriggerInfo) info).getTriggerName();
				}
				else if (info.getNodeType() == STreeNode.NODE_SEQUENCE) {
					objs[2] = "Sequence";
					objs[3] = info.getName();
				}
				// A node type not listed above still adds a row, with its type and name cells left
				// null.
				data.add(objs);
			}
		}

		// Builds a new model and table on each call rather than changing the existing model.
		ResultTableModel tModel = new ResultTableModel(data, colNames, null);
		table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, widths, colNames, null, false);
		scrollPane.setViewportView(table);
		// Repaints the scroll pane and the panel once the new table is in the viewport.
		scrollPane.repaint();
		repaint();
	}

	/**
	 * Returns whatever setTabPane last stored, which is null until it is called.
	 */
	public DtTabbedPane getTabPane() {
		return tabPane;
	}

	public void setTabPane(DtTabbedPane tabPane) {
		this.tabPane = tabPane;
	}
}
