package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.exec.ExecuteObject;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.create.SQLPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.thread.ExecuteThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PromptVarFrame extends JFrame {

	private static final long serialVersionUID = 3247410280543162183L;

	/**
	 * Column indexes into each row map of data; they follow the order of colNames and the order in
	 * which setData inserts cells, with 0 being the Id column.
	 */
	private static final int INDEX_INCLUDE = 1;
	private static final int INDEX_NAME = 2;
	private static final int INDEX_POS = 3;
	private static final int INDEX_LEN = 4;
	private static final int INDEX_QUOTE = 5;
	private static final int INDEX_VALUE = 6;

	private static final String NAME_ID = "Id";
	private static final String NAME_INCLUDE = "Included";
	private static final String NAME_NAME = "Name";
	private static final String NAME_POS = "Position";
	private static final String NAME_LEN = "Length";
	private static final String NAME_QUOTE = "Quote";
	private static final String NAME_VALUE = "Value";

	private String[] colNames = new String[] {NAME_ID, NAME_INCLUDE, NAME_NAME, NAME_POS, NAME_LEN, NAME_QUOTE, NAME_VALUE};
	/**
	 * Top-level variables in table order: element i belongs to row i of data and of the table,
	 * which the selection listener, focusLost and getSQLs all rely on.
	 */
	private Vector<PromptVar> vars = new Vector<>();
	private ExecuteObject execObj = null;
	/**
	 * Backing store for the table, mapping row index to a map of column index to cell; propPanel
	 * receives this same map, so setData clears and refills it in place instead of replacing it.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> data = new HashMap<>();
	private PropertiesPanel propPanel = new PropertiesPanel(data, colNames);
	private SQLPanel sqlPanel = new SQLPanel(-1);
	/**
	 * Row and column of the cell selected before the table last lost focus, so focusLost knows
	 * which cell was just edited; -1 means nothing is remembered yet.
	 */
	private int row = -1;
	private int col = -1;
	private JTabbedPane tabPane = new JTabbedPane();
	private boolean showSQL = false;

	/**
	 * Created on the first getInstance call and reused afterwards, so each setData call refills
	 * the same window.
	 */
	private static PromptVarFrame instance = null;

	/**
	 * Constructor for PromptVarFrame.
	 */
	private PromptVarFrame() {
		// Pixel widths for the seven columns, in colNames order.
		int[] colSizes = new int[] {20, 60, 150, 70, 65, 80, 120};
		propPanel.getTable().resizeColumnWidth(colSizes);
		propPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		propPanel.getTable().getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent event) {
					try {
						// Selecting a row highlights that variable's span in the main editor; a
						// cleared selection gives row -1, and the resulting exception is only
						// logged.
						PromptVar var = vars.get(propPanel.getTable().getSelectedRow());
						execObj.getMainTextArea().setSelectionStart(var.getStart());
						execObj.getMainTextArea().setSelectionEnd(var.getEnd());
					} catch (Exception ex) {
						MessageLogger.logStackTrace(ex);
					}
				}
			}
		);
		propPanel.getTable().addFocusListener(
			new FocusAdapter() {
				// Applies a Position or Length edit to the variable when the table loses focus,
				// using the cell remembered from the previous focus loss.
				public void focusLost(FocusEvent e) {
					int newRow = propPanel.getTable().getSelectedRow();
					int newCol = propPanel.getTable().getSelectedColumn();
					// On the first focus loss nothing is remembered yet, so the current selection
					// is used as the edited cell.
					if (row < 0) row = newRow;
					if (col < 0) col = newCol;
					super.focusLost(e);
					try {
						if (col == INDEX_POS || col == INDEX_LEN) {
							PromptVar var = vars.get(row);
							if (col == INDEX_POS) {
								// The typed text is read through Tools.getInt with the current
								// start as its second argument, and only a value different from
								// the current start moves the variable.
								int start = Tools.getInt(propPanel.getTable().getValueAt(row, col).toString(), var.getStart());
								if (start != var.getStart()) {
									// A move keeps the length, so start 10 and end 14 moved to 20
									// gives end 24. A start not above 0, or a span running past
									// the editor text, resets the cell to the old start.
									if (start <= 0 || (start + var.getEnd() - var.getStart() > execObj.getMainTextArea().getText().length())) {
										propPanel.getTable().setValueAt(var.getStart(), row, col);
									} else {
										// The end is updated before the start because the new end
										// is computed from the old start.
										var.setEnd(var.getEnd() + start - var.getStart());
										var.setStart(start);
										// The name is read again from the editor text at the new
										// span and copied into the Name column.
										var.setName(execObj.getMainTextArea().getText().substring(start, var.getEnd()));
										propPanel.getTable().setValueAt(var.getName(), row, INDEX_NAME);
									}
								}
							} else {
								int len = Tools.getInt(propPanel.getTable().getValueAt(row, col).toString(), var.getEnd() - var.getStart());
								if (var.getStart() + len != var.getEnd()) {
									// A length change keeps the start, so start 10 with length 6
									// gives end 16; a length not above 0, or one running past the
									// editor text, resets the cell to the old length.
									if (len <= 0 || (var.getStart() + len > execObj.getMainTextArea().getText().length())) {
										propPanel.getTable().setValueAt(var.getEnd() - var.getStart(), row, col);
									} else {
										var.setEnd(var.getStart() + len);
										var.setName(execObj.getMainTextArea().getText().substring(var.getStart(), var.getEnd()));
										propPanel.getTable().setValueAt(var.getName(), row, INDEX_NAME);
									}
								}
							}
							execObj.getMainTextArea().setSelectionStart(var.getStart());
							execObj.getMainTextArea().setSelectionEnd(var.getEnd());
						}
					} catch (Exception ex) {
						MessageLogger.logStackTrace(ex);
					}
					// The current selection becomes the cell to check on the next focus loss.
					row = newRow;
					col = newCol;
				}
			}
		);
		init();
	}

	/**
	 * Get singleton instance of PromptVarFrame
	 * @return PromptVarFrame instance
	 */
	public static PromptVarFrame getInstance() {
		if (instance == null) {
			instance = new PromptVarFrame();
		}
		return instance;
	}

	/**
	 * initialize GUI components
	 */
	private void init() {
		setTitle(MSG.BUTTON_EXECUTE);
		setIconImage(ADefines.LOGO_ICON.getImage());

		// The null layout means the three buttons are placed by their setBounds values rather than
		// by a layout manager.
		final JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(600, 35));

		final JButton showButton = new JButton(MSG.BUTTON_REVIEW);
		showButton.setBounds(165, 10, 60, 18);
		showButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showSQL();
				}
			}
		);

		final JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
		execButton.setBounds(235, 10, 60, 18);
		execButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					execute();
				}
			}
		);

		final JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					close();
				}
			}
		);
		closeButton.setBounds(305, 10, 60, 18);

		buttonPanel.add(showButton);
		buttonPanel.add(execButton);
		buttonPanel.add(closeButton);

		tabPane.add("Variables", propPanel);
		tabPane.add("Review", sqlPanel);
		tabPane.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Opening the Review tab rebuilds the substituted SQL preview through showSQL.
					if (!showSQL && tabPane.getSelectedComponent() == sqlPanel) {
						showSQL();
					}
				}
			}
		);

		getContentPane().add(tabPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(590, 300));
		pack();
		setLocationRelativeTo(Manager.getMainFrame());
	}

	/**
	 * Show final SQLs for review
	 */
	private void showSQL() {
		try {
			showSQL = false;
			// Statements are joined with ";\n", so ["a", "b"] shows as "a;\nb". A null result from
			// getSQLs leaves the preview empty.
			StringBuffer sql = new StringBuffer();
			try {
				String[] sqls = getSQLs();
				if (sqls != null && sqls.length > 0) {
					for (String buffer : sqls) {
						if (sql.length() > 0) {
							sql.append(";\n");
						}
						sql.append(buffer);
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
			tabPane.setSelectedComponent(sqlPanel);
			sqlPanel.setSQL(sql.toString());
		} finally {
			showSQL = false;
		}
	}

	/**
	 * Execute final SQLs
	 */
	private void execute() {
		try {
			// The substituted statements replace the ones in execObj before the thread starts. A
			// null result is turned into an exception, so the error is logged and, when the
			// editor's log panel is reachable, shown there.
			String[] finalSqls = getSQLs();
			if (finalSqls == null) {
				throw new IllegalStateException("SQLs could not be built from the prompt variables");
			}
			execObj.setSqls(finalSqls);
			// call sql execution class with updated sqls
			new ExecuteThread(execObj).start();
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			if (execObj.getMainTextArea() != null
			  && execObj.getMainTextArea().getSqlEditorPanel() != null
			  && execObj.getMainTextArea().getSqlEditorPanel().getTabPane() != null) {
				execObj.getMainTextArea().getSqlEditorPanel().getTabPane().getLogPanel().displaySQL(Tools.getTimestamp("Error processing variable promption : " + ex.toString()));
				execObj.getMainTextArea().getSqlEditorPanel().getTabPane().getLogPanel().selectLogPanel();
			}
		}
		// The window is hidden whether or not execution started.
		setVisible(false);
	}

	/**
	 * Get final SQLs
	 * @return final SQLs
	 */
	private String[] getSQLs() {
		String[] retSQLs = null;
		try {
			HashMap<Integer, MyCell> row = null;
			String sql = null;
			String[] sqls = new String[execObj.getSqls().length];
			// The result starts as a copy of the original statements, so statements without
			// variables pass through unchanged.
			retSQLs = new String[execObj.getSqls().length];
			for (int i = 0; i < execObj.getSqls().length; i++) {
				retSQLs[i] = execObj.getSqls()[i];
				sqls[i] = execObj.getSqls()[i];
			}
			for (int i = 0; i < vars.size(); i++) {
				if (vars.get(i) != null) {
					row = data.get(i);
					if (row != null) {
						// Every row's Included cell is copied back into its variable. Quote and
						// value are copied only for included rows with a non-blank value, and
						// sub-variables take over their parent's value, quote and included flag.
						vars.get(i).setIncluded("true".equalsIgnoreCase(row.get(INDEX_INCLUDE).getValue()));
						if (vars.get(i).isIncluded() && row.get(INDEX_VALUE).getValue().trim().length() > 0) {
							vars.get(i).setQuote("true".equalsIgnoreCase(row.get(INDEX_QUOTE).getValue()));
							vars.get(i).setValue(row.get(INDEX_VALUE).getValue());
							if (vars.get(i).getSubVars().size() > 0) {
								for (PromptVar svar : vars.get(i).getSubVars()) {
									svar.setValue(vars.get(i).getValue());
									svar.setQuote(vars.get(i).isQuote());
									svar.setIncluded(vars.get(i).isIncluded());
								}
							}
						}
					}
				}
			}
			// Variables are grouped by statement index and keyed by start offset, so each TreeMap
			// lists them in ascending order; sub-variables are added only when their parent is
			// included.
			HashMap<Integer, TreeMap<Integer, PromptVar>> map = new HashMap<>();
			for (PromptVar var : vars) {
				if (map.get(var.getSqlIdx()) == null) {
					map.put(var.getSqlIdx(), new TreeMap<>());
				}
				map.get(var.getSqlIdx()).put(var.getStart(), var);
				if (var.isIncluded() && var.getSubVars().size() > 0) {
					for (PromptVar svar : var.getSubVars()) {
						if (map.get(svar.getSqlIdx()) == null) {
							map.put(svar.getSqlIdx(), new TreeMap<>());
						}
						map.get(svar.getSqlIdx()).put(svar.getStart(), svar);
					}
				}
			}
			PromptVar var = null;
			for (int i : map.keySet()) {
				TreeMap<Integer, PromptVar> sqlVars = map.get(i);
				Integer[] starts = new Integer[sqlVars.size()];
				sqlVars.keySet().toArray(starts);
				sql = execObj.getSqls()[i];
				// Replacement runs from the last offset to the first so that earlier offsets stay
				// valid. In "a=:x and b=:y", :y (11..13) becomes 5 first, then :x (2..4) becomes
				// 3, giving "a=3 and b=5".
				for (int k = starts.length - 1; k >= 0; k--) {
					var = sqlVars.get(starts[k]);
					if (var != null && var.isIncluded() && var.getValue() != null && var.getValue().trim().length() > 0) {
						// A quoted value is wrapped in single quotes; the value itself is inserted
						// exactly as typed.
						sql = sql.substring(0, var.getStart())
						      + (var.isQuote() ? "'" : "")
						      + var.getValue()
						      + (var.isQuote() ? "'" : "")
						      + sql.substring(var.getEnd());
					}
				}
				retSQLs[i] = sql;
			}
			return retSQLs;
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			// Any failure yields null, which execute reports as an error and showSQL shows as an
			// empty preview.
			retSQLs = null;
		}
		// If an exception is thrown, this returns null.
		return retSQLs;
	}

	/**
	 * Close the window
	 */
	private void close() {
		this.setVisible(false);
	}

	/**
	 * Set variables for the provided SQLs
	 * @param execObj ExecuteObject
	 */
	public void setData(final ExecuteObject execObj) {
		// Returns silently unless execObj has a session, has SQLs and is flagged for prompting.
		// Otherwise it resets the remembered cell, parses the SQLs again and rebuilds every row.
		if (execObj == null || execObj.getSession() == null || execObj.getSqls() == null || !execObj.isPrompt()) return;
		this.execObj = execObj;
		col = -1;
		this.row = -1;
		parseSQLs(execObj.getSqls());
		data.clear();
		if (propPanel != null
		  && propPanel.getTable().getModel() instanceof MyTableModel) {
			((MyTableModel)propPanel.getTable().getModel()).fireTableRowsDeleted(0, data.size());
		}
		HashMap<Integer, MyCell> row = null;
		MyCell cell = null;
		for (PromptVar var : vars) {
			row = new HashMap<>();
			// The Id is the 1-based row number. Cells are inserted in column order, so each
			// row.size() key equals the matching INDEX_ constant. Included defaults to true, Quote
			// to false, and Value to no text.
			cell = new MyCell(MyCell.TYPE_LABEL, new MyProperty(NAME_ID, null, String.valueOf(data.size() + 1)), false, propPanel);
			row.put(row.size(), cell);
			cell = new MyCell(MyCell.TYPE_CHECKBOX, new MyProperty(NAME_INCLUDE, null, "true"), false, propPanel);
			row.put(row.size(), cell);
			cell = new MyCell(MyCell.TYPE_LABEL, new MyProperty(NAME_NAME, null, var.getName()), false, propPanel);
			row.put(row.size(), cell);
			cell = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(NAME_POS, null, String.valueOf(var.getStart())), false, propPanel);
			row.put(row.size(), cell);
			cell = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(NAME_LEN, null, String.valueOf(var.getEnd() - var.getStart())), false, propPanel);
			row.put(row.size(), cell);
			cell = new MyCell(MyCell.TYPE_CHECKBOX, new MyProperty(NAME_QUOTE, null, "false"), false, propPanel);
			row.put(row.size(), cell);
			cell = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(NAME_VALUE, null, null), false, propPanel);
			row.put(row.size(), cell);
			// Using data.size() as the key keeps data's row index equal to the variable's index in
			// vars.
			data.put(data.size(), row);
		}
		tabPane.setSelectedComponent(propPanel);
		sqlPanel.setSQL("");
		this.setVisible(true);
	}

	/**
	 * Collect the prompt variables of the provided SQLs into vars
	 * @param sqls SQLs
	 */
	private void parseSQLs(String[] sqls) {
		// The first pass finds each marker in every statement, taking the nearest of "?", "&" and
		// ":". count includes null entries, so sqlIdx stays aligned with execObj.getSqls().
		vars.clear();
		int count = 0;
		int pos = 0;
		int aStart = -1;
		int bStart = -1;
		int cStart = -1;

		int idx = 0;
		PromptVar var = null;
		Vector<PromptVar> comments = null;
		boolean commented = false;

		for (String sql : sqls) {
			count++;
			if (sql == null) {
				continue;
			}
			pos = 0;

			//  scan SQLs for prompt variables ?, &, :
			aStart = sql.indexOf("?", pos);
			// A missing marker becomes Integer.MAX_VALUE so getMinStart ignores it, and the loop
			// ends once all three are missing.
			if (aStart < 0) aStart = Integer.MAX_VALUE;
			bStart = sql.indexOf("&", pos);
			if (bStart < 0) bStart = Integer.MAX_VALUE;
			cStart = sql.indexOf(":", pos);
			if (cStart < 0) cStart = Integer.MAX_VALUE;
			comments = commentPos(sql);
			while (aStart < Integer.MAX_VALUE || bStart < Integer.MAX_VALUE || cStart < Integer.MAX_VALUE) {
				pos = getMinStart(aStart, bStart, cStart);
				idx++;
				var = new PromptVar();
				var.setIdx(vars.size());
				var.setStart(pos);
				var.setSqlIdx(count - 1);
				pos++;
				// A "?" is one character long. An "&" or ":" extends over the ASCII letters,
				// digits and underscores that follow, so ":emp_id)" gives the name ":emp_id", and
				// a ":" followed by a space gives just ":".
				if (pos == aStart + 1) {
					var.setEnd(pos);
				} else {
					char c = ' ';
					while (pos < sql.length()
					  && ((c = sql.charAt(pos)) >= '0' && c <= '9'
					   || c >= 'A' && c <= 'Z'
					   || c >= 'a' && c <= 'z'
					   || c == '_')
					) {
						pos++;
					}
					var.setEnd(pos);
				}
				var.setName(sql.substring(var.getStart(), var.getEnd()));
				// Ignore the prompt variable if it is inside a comment block
				commented = false;
				// A marker is dropped when its start lies strictly inside any span returned by
				// commentPos.
				for (PromptVar c : comments) {
					if (c != null
					  && var.getStart() > c.getStart()
					  && var.getStart() < c.getEnd()
					) {
						commented = true;
						break;
					}
				}
				if (!commented) {
					vars.add(var);
				}
				// The next search starts after the name, so characters within it are not scanned
				// again.
				aStart = sql.indexOf("?", pos);
				if (aStart < 0) aStart = Integer.MAX_VALUE;
				bStart = sql.indexOf("&", pos);
				if (bStart < 0) bStart = Integer.MAX_VALUE;
				cStart = sql.indexOf(":", pos);
				if (cStart < 0) cStart = Integer.MAX_VALUE;
			}
		}

		int found = -1;
		Vector<PromptVar> newVars = new Vector<>();
		// In the second pass, a non-"?" variable whose name matches an earlier one, ignoring case
		// and across all statements, becomes a sub-variable of the first match. ":id" in one
		// statement and ":ID" in another therefore share one table row, and idx is renumbered for
		// the variables that keep a row.
		for (int i = 0; i < vars.size(); i++) {
			if (vars.get(i) == null) continue;
			found = -1;
			// "?" variables are never combined
			if (!"?".equals(vars.get(i).getName())) {
				// Scan previous variables for variable name to combine the variable under following sub variables
				for (int k = 0; k < i; k++) {
					if (vars.get(k).getName() != null
					  && vars.get(i) != null
					  && vars.get(k).getName().equalsIgnoreCase(vars.get(i).getName())) {
						found = k;
						break;
					}
				}
			}
			if (found > -1) {
				vars.get(found).getSubVars().add(vars.get(i));
			} else {
				vars.get(i).setIdx(newVars.size());
				newVars.add(vars.get(i));
			}
		}
		vars.clear();
		vars.addAll(newVars);
	}

	/**
	 * Check if the SQLs have variables for prompt
	 * @param sqls SQLs
	 * @return true or false
	 */
	public static boolean hasPrompt(String[] sqls) {
		// Runs the same scan as parseSQLs without building variables, and stops at the first
		// marker outside a comment. Null entries are skipped, and each search resumes one past the
		// last marker.
		if (sqls == null) return false;

		// set default return value as false
		boolean ret = false;
		int pos = 0;
		Vector<PromptVar> comments = null;
		boolean commented = false;

		int aStart = -1;
		int bStart = -1;
		int cStart = -1;
		for (String sql : sqls) {
			if (sql == null) {
				continue;
			}
			pos = 0;
			comments = commentPos(sql);
			aStart = sql.indexOf("?", pos);
			if (aStart < 0) aStart = Integer.MAX_VALUE;
			bStart = sql.indexOf("&", pos);
			if (bStart < 0) bStart = Integer.MAX_VALUE;
			cStart = sql.indexOf(":", pos);
			if (cStart < 0) cStart = Integer.MAX_VALUE;

			// check if any variable exists in the sql
			while (aStart < Integer.MAX_VALUE || bStart < Integer.MAX_VALUE || cStart < Integer.MAX_VALUE) {
				pos = getMinStart(aStart, bStart, cStart);
				// Ignore the prompt variable if it is inside a comment block
				commented = false;
				for (PromptVar c : comments) {
					if (c != null
					  && pos > c.getStart()
					  && pos < c.getEnd()
					) {
						commented = true;
						break;
					}
				}
				// if there is any variable, set the return value to true
				if (!commented) {
					ret = true;
					break;
				}
				aStart = sql.indexOf("?", pos + 1);
				if (aStart < 0) aStart = Integer.MAX_VALUE;
				bStart = sql.indexOf("&", pos + 1);
				if (bStart < 0) bStart = Integer.MAX_VALUE;
				cStart = sql.indexOf(":", pos + 1);
				if (cStart < 0) cStart = Integer.MAX_VALUE;
			}
			if (ret) break;
		}
		return ret;
	}

	/**
	 * Get the minimum pos value among the three values
	 * @param aStart pos A
	 * @param bStart pos B
	 * @param cStart pos C
	 * @return int minimum pos value
	 */
	private static int getMinStart(int aStart, int bStart, int cStart) {
		// Returns the smallest of the three offsets. For (5, MAX, 3), 5 is not above MAX, and 5 is
		// above 3, so 3 is returned.
		if (aStart > bStart) {
			if (bStart > cStart) {
				return cStart;
			} else {
				return bStart;
			}
		} else {
			if (aStart > cStart) {
				return cStart;
			} else {
				return aStart;
			}
		}
	}

	/**
	 * Get the commented section in provided SQL
	 * @param sql SQL
	 * @return Commented sections
	 */
	private static Vector<PromptVar> commentPos(String sql) {
		// Returns the comment spans as PromptVar start and end offsets. A comment that is never
		// closed keeps its default end, sql.length().
		Vector<PromptVar> retVec = new Vector<PromptVar>();
		if (sql == null) return retVec;
		boolean lineComment = false;
		boolean blockStart = false;
		PromptVar lineVar = null;
		PromptVar blockVar = null;
		for (int i = 0; i < sql.length(); i++) {
			// Two consecutive line-break characters such as "\r\n" are consumed as one break. A
			// break ends an open line comment unless it lies inside a block comment.
			if (sql.charAt(i) == '\r' || sql.charAt(i) == '\n') {
				// check if it is "\r\n"
				if (i < sql.length() - 1 &&
				  (sql.charAt(i + 1) == '\r' || sql.charAt(i + 1) == '\n')) {
					i++;
				}
				// skip processing if it is inside the block comment
				if (blockStart) {
					continue;
				}
				// end the line comment at line end of "\r" or "\n"
				if (lineComment) {
					lineComment = false;
					if (lineVar != null) {
						lineVar.setEnd(i);
						retVec.add(lineVar);
						lineVar = null;
					}
				}
			} else if (sql.charAt(i) == '-') {
				// check if it is "--" for line comment start
				if (!blockStart
				  && !lineComment
				  && i < sql.length() - 1
				  && sql.charAt(i + 1) == '-'
				) {
					// The span starts at the second '-', so a marker directly after "--" lies
					// strictly inside it.
					i++;
					lineComment = true;
					lineVar = new PromptVar();
					retVec.add(lineVar);
					lineVar.setStart(i);
					lineVar.setEnd(sql.length());
				}
			} else if (sql.charAt(i) == '/') {
				// check if it is "/*" for block comment start
				if (!lineComment
				  && !blockStart
				  && i < sql.length() - 1
				  && sql.charAt(i + 1) == '*'
				) {
					i++;
					blockStart = true;
					blockVar = new PromptVar();
					retVec.add(blockVar);
					blockVar.setStart(i);
					blockVar.setEnd(sql.length());
				}
			} else if (sql.charAt(i) == '*') {
				// check if it is "*/" for block comment end
				if (!lineComment
				  && blockStart
				  && i < sql.length() - 1
				  && sql.charAt(i + 1) == '/'
				) {
					if (blockStart) {
						blockVar.setEnd(i);
					}
					i++;
					if (blockStart && blockVar != null) {
						blockVar.setEnd(i);
						blockVar = null;
					}
					blockStart = false;
				}
			}
		}
		return retVec;
	}

}
