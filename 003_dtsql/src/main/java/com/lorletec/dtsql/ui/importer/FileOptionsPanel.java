/*
 * Collects the file side of an import: the source path, the start and end rows, delimiter, quote
 * and flag options, and a list of column rows built from the target table. Which controls appear
 * depends on the settings' export type (CSV, XLS, SQL or FIX), and the layout is rebuilt whenever
 * settings are supplied or the File tab is refreshed. Picking a file scans it to fill the row
 * range and to record a size for each row in rowWidths. checkInput later compares those sizes with
 * the number of ticked columns, and save copies the fields into the shared settings.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.model.Column;

/**
 * I am collecting all of the options for importing a file here.
 */
public final class FileOptionsPanel extends JPanel implements ImportOptions {
	private JLabel fileLabel = new JLabel(UiStrings.labelDelimitedFile + " : ");
	private JTextField filePath = new JTextField();

	private JLabel delimiterLabel = new JLabel(UiStrings.labelDelimiter + " : ");
	private JComboBox delimiterBox = new JComboBox();

	private JLabel startRowLabel = new JLabel(UiStrings.labelStartRow + " : ");
	private JTextField startRow = new JTextField();

	private JLabel endRowLabel = new JLabel(UiStrings.labelEndRow + " : ");
	private JTextField endRow = new JTextField();

	private JLabel headerLabel = new JLabel(UiStrings.labelEscapeSingleQuotes + " : ");
	private JCheckBox headerCheck = new JCheckBox();

	private JLabel quoteLabel = new JLabel(UiStrings.labelEscapeChar + " : ");
	private JTextField quoteField = new JTextField();

	private JLabel trimLabel = new JLabel(UiStrings.labelFillEmpty + " : ");
	private JCheckBox trimCheck = new JCheckBox();

	private JLabel columnHeaderLabel = new JLabel("Column Name                                    Wrap in Single Quotes      File Column Index");
	private JPanel columnPanel = new JPanel(null);
	private JScrollPane columnScroll = new JScrollPane(columnPanel);
	/**
	 * ColumnRow entries for the current table's columns, in column order; save moves them into the
	 * settings and checkInput counts their ticked include boxes.
	 */
	private Vector columnRows = new Vector();
	private FormatSettings settings = null;
	/**
	 * Per-row sizes from the last scanned file: field counts for CSV, line lengths for FIX, and
	 * for XLS the first value of each array from the sheet reader. Cleared at the start of every
	 * loadFile.
	 */
	private Vector rowWidths = new Vector();
	/**
	 * Table whose columns are on screen; loadColumns skips rebuilding while the settings' table
	 * still matches it.
	 */
	private com.lorletec.dtsql.model.Table2 currentTable = null;

	/**
	 * Order matters: getDelimiter maps index 0 to comma, 1 to tab and 2 to space.
	 */
	private static final String[] DELIMITERS2 = { "COMMA", "TAB", "SPACE" };

	/**
	 * Starts with the escape box ticked and a single quote as the quote character; nothing is laid
	 * out until setSettings supplies an export type.
	 */
	public FileOptionsPanel() {
		super();
		setLayout(null);
		headerCheck.setSelected(true);
		quoteField.setText("'");

		for (int i = 0; i < DELIMITERS2.length; i++) {
			delimiterBox.addItem(DELIMITERS2[i]);
		}
	}

	/**
	 * Rebuilds the panel for the current export type, so settings must be non-null, which
	 * setSettings ensures. Rows stack 25 pixels apart from y = 20 and the final y becomes the
	 * preferred height. For SQL only the file and row fields appear, so y goes 20, 45, 70, 95 and
	 * ends at 95 + 90 = 185; for CSV every block is added and y ends at 345.
	 */
	private void layoutFields() {
		removeAll();
		int y = 20;
		fileLabel.setBounds(20, y, 100, 18);
		filePath.setBounds(140, y, 308, 18);
		// A fresh Open button and listener are made on every rebuild; removeAll above has already
		// dropped the previous one.
		JButton bOpen = new JButton(UiStrings.buttonOpen);
		bOpen.setBounds(451, y, 40, 18);
		bOpen.addActionListener(new FileOptionsBrowseListener(this));
		y += 25;
		startRowLabel.setBounds(20, y, 100, 18);
		startRow.setBounds(140, y, 200, 18);
		y += 25;
		endRowLabel.setBounds(20, y, 100, 18);
		endRow.setBounds(140, y, 200, 18);
		y += 25;

		if ("CSV".equals(settings.getExportType())) {
			delimiterLabel.setBounds(20, y, 80, 18);
			delimiterBox.setBounds(140, y, 200, 18);
			y += 25;
		}

		if (!"SQL".equals(settings.getExportType())) {
			headerLabel.setBounds(20, y, 140, 18);
			headerCheck.setBounds(135, y, 200, 18);
			y += 25;
		}

		if (!"SQL".equals(settings.getExportType())) {
			quoteLabel.setBounds(20, y, 100, 18);
			quoteField.setBounds(140, y, 200, 18);
			y += 25;
		}

		if ("CSV".equals(settings.getExportType()) || "XLS".equals(settings.getExportType())) {
			trimLabel.setBounds(20, y, 160, 18);
			trimCheck.setBounds(135, y, 200, 18);
			y += 35;
		}

		if (!"SQL".equals(settings.getExportType())) {
			if ("FIX".equals(settings.getExportType())) {
				columnHeaderLabel
						.setText("Column Name                                      Single Quotes   Column Start   Column Width   Trim Space");
			} else {
				columnHeaderLabel
						.setText("Column Name                                    Wrap in Single Quotes      File Column Index");
			}

			columnHeaderLabel.setBounds(20, y, 500, 18);
			y += 25;
			columnScroll.setBounds(20, y, 470, 180);
			// Column rows are built only for non-SQL types, and loadColumns keeps the existing
			// ones when the table is unchanged.
			loadColumns();
			y += 25;
		}

		y += 90;
		add(fileLabel);
		add(filePath);
		add(bOpen);
		add(startRowLabel);
		add(startRow);
		add(endRowLabel);
		add(endRow);

		if ("CSV".equals(settings.getExportType())) {
			add(delimiterLabel);
		}

		if ("CSV".equals(settings.getExportType())) {
			add(delimiterBox);
		}

		if (!"SQL".equals(settings.getExportType())) {
			add(headerLabel);
		}

		if (!"SQL".equals(settings.getExportType())) {
			add(headerCheck);
		}

		if (!"SQL".equals(settings.getExportType())) {
			add(quoteLabel);
		}

		if (!"SQL".equals(settings.getExportType())) {
			add(quoteField);
		}

		if ("CSV".equals(settings.getExportType()) || "XLS".equals(settings.getExportType())) {
			add(trimLabel);
		}

		if ("CSV".equals(settings.getExportType()) || "XLS".equals(settings.getExportType())) {
			add(trimCheck);
		}

		if (!"SQL".equals(settings.getExportType())) {
			add(columnHeaderLabel);
		}

		if (!"SQL".equals(settings.getExportType())) {
			add(columnScroll);
		}

		setPreferredSize(new Dimension(500, y));
	}

	/**
	 * A null argument is ignored, keeping the previous settings and layout.
	 */
	public final void setSettings(FormatSettings c) {
		if (c == null)
			return;

		settings = c;
		layoutFields();
	}

	/**
	 * Runs when the File tab is entered, so a changed export type or table in settings shows up
	 * here.
	 */
	public final void refresh() {
		layoutFields();
	}

	/**
	 * Builds one ColumnRow per non-null column of the settings' table, 25 pixels apart, choosing
	 * each row's quote box from the column's database type via SqlUtils.needsQuotes. If the table
	 * still matches currentTable the rows are kept, along with whatever the user set in them.
	 * Without a table or column list, the panel and columnRows are both emptied.
	 */
	private void loadColumns() {
		if (settings != null && settings.getTable() != null && settings.getTable().getColumns() != null) {
			if (currentTable != null)
				if (settings.getTable().matches(currentTable))
					return;

			currentTable = settings.getTable();
			columnPanel.removeAll();
			columnRows.removeAllElements();
			Vector v = settings.getTable().getColumns();
			int y = 0;

			if (v != null && v.size() > 0) {
				for (int i = 0; i < v.size(); i++) {
					if (v.get(i) != null) {
						int t = com.lorletec.dtsql.util.SqlUtils.findColumnType(settings.getConnection().getProfile().getDbType(), ((Column) v.get(i)).getType());
						boolean b = com.lorletec.dtsql.util.SqlUtils.needsQuotes(t);
						// columnRows.size() + 1 is the file column index, counting only non-null
						// columns: with a null second column, the third column gets index 2.
						columnRows.add(new ColumnRow(columnPanel, settings.getExportType(), ((Column) v.get(i)).getName(), b, columnRows.size() + 1, 0, y));
						y += 25;
					}
				}

				// Listeners are attached only after every row exists, because each row is given
				// the full columnRows vector.
				for (Enumeration en = columnRows.elements(); en.hasMoreElements();) {
					ColumnRow r = (ColumnRow) en.nextElement();

					if (r != null) {
						r.addSelectListener(columnRows);
					}
				}
			}

			// Height is 25 pixels per entry of v, so 8 columns give 200 pixels and the 180-pixel
			// scroll pane scrolls.
			columnPanel.setPreferredSize(new Dimension(460, 25 * v.size()));
		} else {
			columnPanel.removeAll();
			columnRows.removeAllElements();
		}
	}

	/**
	 * Any index other than 1 or 2, including -1 when nothing is selected, yields a comma.
	 */
	private char getDelimiter() {
		if (delimiterBox.getSelectedIndex() == 1)
			return '\t';
		else if (delimiterBox.getSelectedIndex() == 2)
			return ' ';
		else
			return ',';
	}

	/**
	 * Copies the panel into settings. A start or end row that is empty or not an integer becomes
	 * 0. The settings' column list is replaced by the same ColumnRow objects held here, not
	 * copies.
	 */
	public final void save() {
		String s = filePath.getText();
		settings.setOutputFile(s);
		int n = 0;

		try {
			n = Integer.parseInt(startRow.getText());
		} catch (Exception e) {
			n = 0;
		}

		int m = 0;

		try {
			m = Integer.parseInt(endRow.getText());
		} catch (Exception e) {
			m = 0;
		}

		settings.setOffset(n);
		settings.setRowCount(m);
		settings.getColumns().removeAllElements();
		settings.getColumns().addAll(columnRows);
		// the escape check box is read here but its value is not stored
		headerCheck.isSelected();
		// Only the first non-blank character of the quote field is kept; a blank field stores a
		// space.
		settings.setQuote(quoteField.getText().trim().length() > 0 ? quoteField.getText().trim().charAt(0) : ' ');
		settings.setHeader(trimCheck.isSelected());
		settings.setDelimiter(getDelimiter());
	}

	/**
	 * Returns false after a message when the path is blank or names nothing on disk.
	 */
	public final boolean checkInput() {
		String filePathStr = filePath.getText();

		if (filePathStr == null || filePathStr.trim().length() == 0) {
			Dialogs.showMessage(UiStrings.selectImportFile);
			return false;
		}

		File f = new File(filePathStr);

		if (!f.exists()) {
			Dialogs.showMessage(MessageFormatter.format(UiStrings.importFileNotExist, filePathStr));
			return false;
		}

		// With the fill-empty box off and a type that has columns, count the column rows whose
		// include box is ticked; rows without a box are skipped.
		if (!trimCheck.isSelected() && !"SQL".equals(settings.getExportType())) {
			int ct = 0;

			for (int j = 0; j < columnRows.size(); j++) {
				if (columnRows.get(j) == null || ((ColumnRow) columnRows.get(j)).getIncludeBox() == null) {
					continue;
				}

				if (((ColumnRow) columnRows.get(j)).getIncludeBox().isSelected()) {
					ct++;
				}
			}

			// Each scanned row holding fewer values than that count asks for confirmation with its
			// 1-based row number; with 4 ticked columns and a 3-field second row, the message
			// names row 2, and any answer but Yes stops the import. With no file scanned,
			// rowWidths is empty and nothing is asked.
			if (rowWidths.size() > 0) {
				for (int i = 0; i < rowWidths.size(); i++) {
					if (ct > ((Integer) rowWidths.get(i)).intValue()) {
						int x = Dialogs.confirm(UiStrings.textErrorNoEnoughValue.replaceFirst("&1", String.valueOf(i + 1)));

						if (x != JOptionPane.YES_OPTION) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Clears rowWidths, then picks a loader by export type; an unknown type leaves the path field
	 * unchanged.
	 */
	void loadFile(String fileName) {
		rowWidths.removeAllElements();

		if ("CSV".equals(settings.getExportType())) {
			if (fileName == null || fileName.trim().length() == 0) {
				filePath.setText("");
				return;
			}

			filePath.setText(fileName);
			RandomAccessFile raf = null;

			try {
				raf = new RandomAccessFile(fileName, "r");
				byte[] chs = new byte[1024];
				int n = 0;
				StringBuffer rowBuf = new StringBuffer();
				String delimiterStr = String.valueOf(getDelimiter());
				String[] tokens = null;

				// Reads 1024-byte blocks and ends a row at CR, LF or CR followed by LF, treating
				// each byte as one char.
				while ((n = raf.read(chs)) >= 0) {
					for (int j = 0; j < n; j++) {
						if (chs[j] == '\r' || chs[j] == '\n') {
							if (j + 1 < n && chs[j + 1] == '\n') {
								j++;
							}

							// The delimiter is used as a regular expression, and split drops
							// trailing empty fields, so "a,b,," counts 2 while an empty line
							// splits to one empty token and counts 1.
							tokens = rowBuf.toString().split(delimiterStr);

							// A line made only of delimiters, such as ",,,", splits to no tokens
							// and counts 0.
							if (tokens == null || tokens.length == 0) {
								rowWidths.add(Integer.valueOf(0));
							} else {
								rowWidths.add(Integer.valueOf(tokens.length));
							}

							rowBuf.delete(0, rowBuf.length());
						} else {
							rowBuf.append((char) chs[j]);
						}
					}
				}

				// The row range defaults to the whole file, 1 to the number of rows found, or 0 to
				// 0 when none were found.
				if (rowWidths.size() > 0) {
					startRow.setText("1");
					endRow.setText(String.valueOf(rowWidths.size()));
				} else {
					startRow.setText("0");
					endRow.setText("0");
				}
			} catch (Exception e) {
				// A read error is logged and leaves the row fields as they were.
				ErrorLog.log(e);
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (Exception ig) {
						;
					}
				}
			}
		} else if ("XLS".equals(settings.getExportType())) {
			loadExcel(fileName);
		} else if ("SQL".equals(settings.getExportType())) {
			loadSql(fileName);
		} else if ("FIX".equals(settings.getExportType())) {
			loadFixed(fileName);
		}
	}

	/**
	 * Reads counts through ReportExporter.readSheetRowCounts; a failure shows a message and leaves
	 * rcs null, so the row fields are set to empty text.
	 */
	private void loadExcel(String fileName) {
		int[][] rcs = null;

		if (fileName == null || fileName.trim().length() == 0) {
			filePath.setText("");
			return;
		}

		filePath.setText(fileName);

		try {
			rcs = com.lorletec.dtsql.util.ReportExporter.readSheetRowCounts(fileName);
		} catch (Exception ing) {
			Dialogs.showMessage(UiStrings.textErrorReadExcel);
		}

		if (rcs != null && rcs.length > 0 && rcs[0] != null && rcs[0].length > 0) {
			startRow.setText("1");
			// The end row is the length of the first array, and each non-empty array adds its
			// first value to rowWidths.
			endRow.setText(String.valueOf(rcs[0].length));

			for (int[] rc : rcs) {
				if (rc == null) {
					continue;
				}

				if (rc.length > 0) {
					rowWidths.add(Integer.valueOf(rc[0]));
				}
			}
		} else {
			startRow.setText("");
			endRow.setText("");
		}
	}

	/**
	 * Counts lines that are not blank and do not start with "--" after trimming, decoded with the
	 * platform default charset, so the row range is in statement lines; rowWidths stays empty for
	 * SQL.
	 */
	private void loadSql(String fileName) {
		if (fileName == null || fileName.trim().length() == 0) {
			filePath.setText("");
			return;
		}

		filePath.setText(fileName);
		DataInputStream in = null;

		try {
			in = new DataInputStream(new FileInputStream(fileName));
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String s;
			int ct = 0;

			while ((s = reader.readLine()) != null) {
				s = s.trim();

				if (s.startsWith("--") || s.length() == 0) {
					continue;
				}

				ct++;
			}

			if (ct > 0) {
				startRow.setText("1");
				endRow.setText(String.valueOf(ct));
			} else {
				startRow.setText("0");
				endRow.setText("0");
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ig) {
					;
				}
			}
		}
	}

	/**
	 * Same line scan as CSV, but each row's size is its length in bytes before the break, so
	 * "ABCDEFGHIJKL" records 12.
	 */
	private void loadFixed(String fileName) {
		if (fileName == null || fileName.trim().length() == 0) {
			filePath.setText("");
			return;
		}

		filePath.setText(fileName);
		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile(fileName, "r");
			byte[] chs = new byte[1024];
			int n = 0;
			StringBuffer rowBuf = new StringBuffer();

			while ((n = raf.read(chs)) >= 0) {
				for (int j = 0; j < n; j++) {
					if (chs[j] == '\r' || chs[j] == '\n') {
						if (j + 1 < n && chs[j + 1] == '\n') {
							j++;
						}

						rowWidths.add(Integer.valueOf(rowBuf.length()));
						rowBuf.delete(0, rowBuf.length());
					} else {
						rowBuf.append((char) chs[j]);
					}
				}
			}

			if (rowWidths.size() > 0) {
				startRow.setText("1");
				endRow.setText(String.valueOf(rowWidths.size()));
			} else {
				startRow.setText("0");
				endRow.setText("0");
			}
		} catch (Exception e) {
			// an unreadable file leaves the row fields unchanged
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception ig) {
					;
				}
			}
		}
	}
}
