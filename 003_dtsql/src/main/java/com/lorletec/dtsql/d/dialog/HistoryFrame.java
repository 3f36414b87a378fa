/*
 * Shows the SQL history as a table above a read-only SQL editor, with delete, save and close
 * buttons below. One lazily created frame is shared through getInstance. Each time the frame is
 * made visible, loadRows rebuilds the table model from the current SqlHistory entries, so table
 * rows line up index for index with the history vector. The delete, save and close listeners use
 * the package-visible table, tableModel and clearButton fields. showSelectedStatement maps the
 * selected row index back to the history to fill the editor.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;
import com.lorletec.dtsql.log.HistoryEntry;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.SqlHistory;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Frame listing the SQL history with a preview of the selected statement.
 *
 */
public final class HistoryFrame extends JFrame {
	
	/** The column names. */
	private String[] columnNames = {"Time", "SQL Statement", "Connection", "Database", "Success"};
	
	/** The instance. */
	private static HistoryFrame instance = null;
	private JScrollPane scrollPane = null;
	SqlEditor editor = new SqlEditor();
	ResultTable table = null;
	ParamTableModel tableModel = null;
	
	/** Enabled after a row is deleted; persists the history. */
	JButton clearButton = new JButton(UiStrings.buttonSave);
	
	/**
	 * Instantiates a new history frame.
	 */
	private HistoryFrame() {
		setIconImage(Resources.appIcon.getImage());
		setTitle(UiStrings.titleSqlHistory);
		scrollPane = new JScrollPane();
		// loadRows needs scrollPane to exist already, because it installs the new table as the
		// scroll pane's viewport.
		loadRows();
		scrollPane.setPreferredSize(new Dimension(630, 320));
		editor.getScrollPane().setPreferredSize(new Dimension(630, 100));
		// With a null layout, the buttons appear only where their absolute bounds put them.
		JPanel panel = new JPanel(null);
		panel.setPreferredSize(new Dimension(600, 35));
			
		JButton deleteButton = new JButton(UiStrings.buttonDelete);
		deleteButton.addActionListener(new HistoryDeleteListener(this));
		deleteButton.setBounds(200, 10, 60, 18);
		panel.add(deleteButton);
		
		clearButton.addActionListener(new HistoryClearListener(this));
		clearButton.setBounds(270, 10, 60, 18);
		// Save starts disabled; the delete listener enables it once an entry is removed, and the
		// save listener disables it again after saving.
		clearButton.setEnabled(false);
		panel.add(clearButton);
		
		JButton closeButton = new JButton(UiStrings.buttonClose);
		closeButton.addActionListener(new HistoryCloseListener(this));
		closeButton.setBounds(340, 10, 60, 18);
		panel.add(closeButton);
		
		getContentPane().add(scrollPane, BorderLayout.NORTH);
		getContentPane().add(editor.getScrollPane(), BorderLayout.CENTER);
		getContentPane().add(panel, BorderLayout.SOUTH);
		
		setPreferredSize(new Dimension(655, 500));
		pack();
		setLocationRelativeTo(AppContext.getWorkspace());
	}

	/**
	 * Builds one string row per history entry in history order, then replaces both the model and
	 * the table, so the old table is simply swapped out of the viewport.
	 */
	private void loadRows() {
		Vector rows = new Vector();
		Vector historyEntries = SqlHistory.getInstance().getEntries();
		for (int sqlnum = 0; sqlnum < historyEntries.size(); sqlnum++) {
			HistoryEntry entry = (HistoryEntry)(historyEntries.elementAt(sqlnum));
			String[] row = new String[columnNames.length];
			row[0] = SqlUtils.formatMillis(entry.getTime());
			row[1] = entry.getSql();
			row[2] = entry.getConnection();
			row[3] = entry.getDatabase();
			// Any positive success value shows as Y; zero or a negative value shows as N.
			row[4] = entry.getSuccess() > 0 ? "Y" : "N";
			rows.add(row);
		}
		
		tableModel = new ParamTableModel(rows, columnNames, null);
		table = new ResultTable(tableModel);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(false);
		table.addMouseListener(new HistoryMouseListener(this));
		// One width per column, in columnNames order.
		int[] widths = {160, 500, 90, 80, 60};
		tableModel.setColumnWidths(table, widths, columnNames, false);
		scrollPane.setViewportView(table);
	}
	
	@Override
	public final void setVisible(boolean visible) {
		// Reloading on show picks up statements added to the history while the frame was hidden;
		// hiding leaves the rows as they are.
		if (visible) {
			loadRows();
		}
		super.setVisible(visible);
	}
		
	/**
	 * Gets the single instance of HistoryFrame.
	 *
	 * @return single instance of HistoryFrame
	 */
	public static HistoryFrame getInstance() {
		// The first call builds the frame and loads the rows; there is no locking around the
		// check.
		if (instance == null) {
			instance = new HistoryFrame();
		}
		return instance;
	}
	
	/**
	 * Shows the statement of the selected history row in the editor.
	 */
	void showSelectedStatement() {
		if (table == null) return;
		int rownum = table.getSelectedRow();
		// The selected view row is used directly as a history index, which works because loadRows
		// and the delete listener keep both lists in the same order. A selection outside the
		// history leaves the editor text unchanged.
		if (rownum >= 0 && rownum < SqlHistory.getInstance().getEntries().size()) {
			HistoryEntry entry = (HistoryEntry)SqlHistory.getInstance().getEntries().get(rownum);
			if (entry != null && entry.getSql() != null) {
				editor.setText(entry.getSql());
			} else {
				editor.setText("");
			}
		}
		// Runs even when no row matched, moving the caret back to the start of the text.
		editor.setCaretPosition(0);
	}
	
}
