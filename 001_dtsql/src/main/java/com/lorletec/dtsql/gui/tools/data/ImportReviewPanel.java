/*
 * Builds the review step of a data import: a fixed-position form for the execution option, output
 * file, stop-on-error flag, message interval and preview row count, plus a text area of sample
 * statements. setImportData or refresh takes the shared ImportData, opens the target table's
 * catalog, caches the column types in colTypes and fills the preview through getSampleSQL.
 * getSampleSQL reads the source file and turns each row into an insert statement through
 * getInsertSQL. update copies the form values back into ImportData, and checkData validates the
 * output file choice before the import runs.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.util.ExportDataTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ImportReviewPanel extends JPanel {

	private static final long serialVersionUID = -5368142092855308727L;

	private JComboBox optionBox = new JComboBox();
	private JCheckBox stopBox = new JCheckBox();
	private JTextField fileField = new JTextField();

	private JTextField reviewField = new JTextField();
	private JTextField rowNumField = new JTextField();

	private GenTextArea textArea = new GenTextArea();

	private JButton openButton = new JButton(MSG.BUTTON_OPEN);

	/**
	 * Import settings from the earlier steps; refresh and update use it without a null check, so
	 * setImportData must run before them.
	 */
	private ImportData data = null;
	/**
	 * SQL types of the table's columns, indexed like the ColumnInfo list; when it is null or too
	 * short, getInsertSQL treats the column as type 1.
	 */
	private int[] colTypes = null;

	/**
	 * Shared panel returned by getInstance, created on its first call.
	 */
	private static ImportReviewPanel instance = null;

	public ImportReviewPanel() {
		initialize();
	}

	private void initialize() {

		setLayout(null);

		// Controls are placed by absolute coordinates: each row moves y down by 25 pixels, labels
		// start at x 20 and inputs at x2.
		int y = 20;
		int height = 18;
		int w1 = 140;
		int x2 = 150;
		JLabel optionLabel = new JLabel(MSG.LABEL_OPTION + " : ");
		optionLabel.setBounds(20, y, w1, height);
		optionBox.setBounds(x2, y, 320, height);
		for (int i = 0; i < ImportData.OPTIONS.length; i++) {
			optionBox.addItem(ImportData.OPTIONS[i]);
		}
		// Starts on EXEC_ONE_STAT, so the output file field and its button stay disabled until
		// changeOption sees EXEC_FILE.
		optionBox.setSelectedIndex(ImportData.EXEC_ONE_STAT);
		optionBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeOption();
			}
		});

		y += 25;
		JLabel fileLabel = new JLabel(MSG.LABEL_OUTPUT_FILE + " : ");
		fileLabel.setBounds(20, y, w1, height);
		fileField.setBounds(x2, y, 278, height);
		fileField.setEnabled(false);
		openButton.setBounds(x2 + 281, y, 40, height);
		openButton.setEnabled(false);
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});

		y += 25;
		JLabel stopLabel = new JLabel(MSG.LABEL_STOP_ON_ERROR + " : ");
		stopLabel.setBounds(20, y, w1, height);
		stopBox.setBounds(x2, y, 120, height);
		stopBox.setSelected(true);

		y += 25;
		JLabel rowNumLabel = new JLabel(MSG.LABEL_SHOW_MSG_PER_ROW + " : ");
		rowNumLabel.setBounds(20, y, w1, height);
		rowNumField.setBounds(x2, y, w1, height);
		rowNumField.setText("100");

		y += 25;
		JLabel reviewLabel = new JLabel(
				MSG.LABEL_PREVIEW_ROW + " : ");
		reviewLabel.setBounds(20, y, w1, height);
		reviewField.setBounds(x2, y, w1, height);
		reviewField.setText("100");

		y += 30;
		textArea.getTextScrollPanel().setBounds(20, y, 470, 265);

		// The text area starts at y 150, so the preferred height ends at 150 + 155 = 305.
		y += 155;

		this.add(optionLabel);
		this.add(optionBox);

		this.add(fileLabel);
		this.add(fileField);
		this.add(openButton);

		this.add(stopLabel);
		this.add(stopBox);

		this.add(rowNumLabel);
		this.add(rowNumField);

		this.add(reviewLabel);
		this.add(reviewField);

		this.add(textArea.getTextScrollPanel());

		setPreferredSize(new Dimension(420, y));
	}

	public static ImportReviewPanel getInstance() {
		if (instance == null)
			instance = new ImportReviewPanel();
		return instance;
	}

	public void setImportData(ImportData data) {
		// A null argument leaves the panel and its preview unchanged.
		if (data == null)
			return;

		this.data = data;
		try {

			// open catalog...
			if (data.getTableInfo() != null) {
				// The catalog is opened before the column types are read, so the lookup runs
				// against the table's catalog; any failure is logged and the preview is still
				// built, with colTypes left as it was.
				data.getSession()
						.getDbSubData()
						.openCatalog(data.getSession().getConnection(),
								data.getTableInfo().getTableCatalog(), true);
			}
			colTypes = Loader.getColumnTypes(data.getSession(), data
					.getSession().getConnection(), data.getTableInfo());
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		}
		textArea.setText(getSampleSQL());
		return;

	}

	/**
	 * Only EXEC_FILE writes to an output file, so only it needs a file name.
	 */
	private void changeOption() {
		int index = optionBox.getSelectedIndex();
		if (index == ImportData.EXEC_FILE) {
			fileField.setEnabled(true);
			openButton.setEnabled(true);
		} else {
			fileField.setEnabled(false);
			openButton.setEnabled(false);
		}
	}

	private String getSampleSQL() {
		// sample data
		if (data == null || data.getTableInfo() == null
				|| data.getTableInfo().getColumnsInfo() == null)
			return "";
		StringBuffer sql = new StringBuffer();
		// Falls back to 100 rows when the preview field does not parse as an integer.
		int reviewMax = 100;
		try {
			reviewMax = Integer.parseInt(reviewField.getText().trim());
		} catch (Exception e) {

		}
		Vector<ColumnInfo> columnInfos = data.getTableInfo().getColumnsInfo();
		// Excel input uses only the first sheet from readXls, and its rows are 0-based: startRow 2
		// and endRow 4 keep indices 1 to 3.
		if ("XLS".equals(data.getFileType())) {
			Vector tablesData = ExportDataTools.readXls(data.getFileName(),
					reviewMax);
			int count = 0;
			if (tablesData.size() > 0) {
				if (((Vector) tablesData.get(0)).size() > 0) {
					Vector tableData = (Vector) tablesData.get(0);
					String[] columns = null;
					// The table name is schema-qualified with the database's quote character when
					// a session is present; otherwise it is taken from the first column's
					// name-with-schema.
					String tableName = (data.getSession() != null
							&& data.getSession().getDbSubData() != null && data
							.getTableInfo() != null) ? Tools.addSchema(data
							.getTableInfo().getTableSchema(), data
							.getTableInfo().getName(), data.getSession()
							.getDbSubData().getQuote()) : columnInfos.get(0)
							.getNameWithSchema();
					// Quoted data type names from the database, or an empty vector when there is
					// no session.
					Vector<String> typeVec = (data.getSession() != null && data
							.getSession().getDbSubData() != null) ? data
							.getSession().getDbSubData()
							.getDataTypesWithQuota() : new Vector<String>();
					for (int i = 0; i < tableData.size(); i++) {
						if (i < data.getStartRow() - 1)
							continue;
						if (i >= data.getEndRow())
							break;
						if (columnInfos != null && columnInfos.size() > 0) {
							columns = (String[]) tableData.get(i);
							if (columns == null)
								continue;
							sql.append(
									getInsertSQL(tableName, columns,
											columnInfos, typeVec)).append(";")
									.append("\n");
						}
						// count caps the preview at reviewMax rows; it also counts rows that
						// produced no statement because columnInfos is empty.
						count++;
						if (count >= reviewMax)
							break;
					} // end for i...

				}
			}
		} else {
			// csv, fix or sql
			DataInputStream in = null;
			BufferedReader br = null;
			String delimiter = String.valueOf(data.getDelimitChar());
			try {
				String tableName = (data.getSession() != null
						&& data.getSession().getDbSubData() != null && data
						.getTableInfo() != null) ? Tools.addSchema(data
						.getTableInfo().getTableSchema(), data.getTableInfo()
						.getName(), data.getSession().getDbSubData().getQuote())
						: columnInfos.get(0).getNameWithSchema();
				Vector<String> typeVec = (data.getSession() != null && data
						.getSession().getDbSubData() != null) ? data
						.getSession().getDbSubData().getDataTypesWithQuota()
						: new Vector<String>();
				String line = null;
				int i = 0, k = 0, count = 0, rowNum = 0, maxWidth = 0;
				// For fixed-width files, colPos[i] holds the 1-based start and width of column i,
				// and unselected columns keep 0 and 0. maxWidth is the last character position any
				// column needs: start 5 with width 3 ends at 7.
				int[][] colPos = new int[data.getColumnData().size()][];
				for (i = 0; i < data.getColumnData().size(); i++) {
					colPos[i] = new int[2];
					if (data.getColumnData().get(i)
							.getNameBox().isSelected()) {
						colPos[i][0] = Tools
								.strToInt(
										data.getColumnData()
												.get(i).getIndexField()
												.getText(), 0);
						colPos[i][1] = Tools
								.strToInt(
										data.getColumnData()
												.get(i).getWidthField()
												.getText(), 0);
					}
					if (maxWidth < colPos[i][0] + colPos[i][1] - 1)
						maxWidth = colPos[i][0] + colPos[i][1] - 1;
				}
				in = new DataInputStream(
						new FileInputStream(data.getFileName()));
				br = new BufferedReader(new InputStreamReader(in));

				// CSV and FIX rows are filtered by 1-based physical line number against startRow
				// and endRow; SQL files are filtered further down by statement count instead.
				while ((line = br.readLine()) != null) {
					rowNum++;
					if (!"SQL".equals(data.getFileType())) {
						if (data.getStartRow() > rowNum)
							continue; // skip this
						if (data.getEndRow() < rowNum)
							break; // break this load, use rowNum to count
					}
					if ("CSV".equals(data.getFileType())) {
						// The delimiter is matched literally; String.split drops trailing empty
						// fields, so a row ending in empty fields comes back short.
						// getInsertSQL then pads or rejects it.
						String[] columns = line.toString().split(
								java.util.regex.Pattern.quote(delimiter));
						if (columnInfos != null && columnInfos.size() > 0) {
							if (columns == null)
								continue;
							sql.append(
									getInsertSQL(tableName, columns,
											columnInfos, typeVec)).append(";")
									.append("\n");
						}
					} else if ("FIX".equals(data.getFileType())) {

						// Lines shorter than maxWidth are skipped. Within a long enough line, a
						// column with start 0 becomes null, and a column with start 5 and width 3
						// takes substring(4, 7).
						if (columnInfos != null && columnInfos.size() > 0
								&& line.length() >= maxWidth) {
							String[] columns = new String[columnInfos.size()];
							for (k = 0; k < columnInfos.size(); k++) {
								if (k < colPos.length) {
									if (colPos[k][0] - 1 < 0
											|| line.length() <= colPos[k][0] - 1
											|| line.length() < colPos[k][0]
													+ colPos[k][1] - 1)
										columns[k] = null; // allow null
									else
										columns[k] = line.substring(
												colPos[k][0] - 1, colPos[k][0]
														+ colPos[k][1] - 1);
								} else
									columns[k] = null; // allow null
							}
							sql.append(
									getInsertSQL(tableName, columns,
											columnInfos, typeVec)).append(";")
									.append("\n");
						}
					} else if ("SQL".equals(data.getFileType())) {

						// note that line from sql could be comment line (--)
						line = line.trim();
						if (line.startsWith("--")
								|| line.length() == 0)
							continue; // skip comment or blank line...
						// Here startRow and endRow count only non-blank, non-comment lines, so
						// startRow 1 and endRow 2 keep the first two statements.
						if (data.getStartRow() <= count + 1
								&& data.getEndRow() >= count + 1)
							sql.append(line).append("\n");
					}
					// Every line that reaches this point counts toward reviewMax, including short
					// FIX lines and SQL lines outside the row range.
					count++;
					if (count >= reviewMax)
						break;
				} // end reader

			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				// Both streams are closed, and any error while closing is ignored.
				if (in != null)
					try {
						in.close();
					} catch (Exception ex) {
					}
				if (br != null)
					try {
						br.close();
					} catch (Exception ex) {
					}
			}
		}
		return sql.toString();
	}

	/**
	 * Builds one insert statement from a row's fields, or returns null when the row is too short
	 * and padding is off. Entry k of the ImportData column list maps to columnInfos.get(k) and
	 * colTypes[k]. Its value comes from columns[k] for FIX input, or from the field named by its
	 * 1-based index for other file types.
	 */
	private String getInsertSQL(String tableName, String[] columns,
			Vector<ColumnInfo> columnInfos, Vector<String> typeVec) {
		if (columns == null || columnInfos == null || data.getColumnData() == null)
			return null;
		int i, k, index, colType, count = 0;

		// use to extract number of columns to insert
		index = 0;
		// count becomes the highest 1-based index of any selected column, but it stays 0 for FIX;
		// a row needs at least that many fields.
		for (i = 0; i < data.getColumnData().size(); i++) {
			if (data.getColumnData().get(i) != null
					&& data.getColumnData().get(i)
							.getNameBox().isSelected()) {
				index = Tools
						.strToInt(data.getColumnData().get(
								i).getIndexField().getText(), 0);
				if (index > count && !"FIX".equals(data.getFileType())) {
					count = index;
				}
			}
		}
		// Example: selected indexes 2 and 5 give count 5. A three-field row is then padded with
		// two empty strings when isPadSpace is on, and rejected otherwise.
		if (columns.length < count) {
			// not enough to insert
			if (!data.isPadSpace())
				return null;

			// pad blank space for data
			String[] newColumns = new String[count];
			System.arraycopy(columns, 0, newColumns, 0, columns.length);
			for (i = columns.length; i < count; i++) {
				newColumns[i] = "";
			}
			columns = newColumns;
		}
		try {
			StringBuffer lineCols = new StringBuffer();
			StringBuffer lineValues = new StringBuffer();
			lineCols.append("insert into ").append(tableName).append(" ( ");
			lineValues.append(" ) values ( ");
			count = 0;
			for (k = 0; k < data.getColumnData().size(); k++) {
				if (data.getColumnData().get(k) != null
						&& data.getColumnData().get(k)
								.getNameBox().isSelected()) {
					if (count > 0) {
						lineCols.append(", ");
						lineValues.append(", ");
					}
					if ("FIX".equals(data.getFileType()))
						index = k;
					else
						index = Tools.strToInt(data
								.getColumnData().get(k).getIndexField()
								.getText(), 1) - 1;
					if (index >= 0) {
						lineCols.append(columnInfos.get(k)
								.getColumnName());
						colType = 1;
						// Blank fields and fields equal to the null marker become null before
						// parsing. If parsing or formatting fails, the error is printed and the
						// field keeps its current value.
						if (columns[index] != null) {
							if (columns[index].trim().length() == 0)
								columns[index] = null;

							colType = (colTypes != null
									&& k < colTypes.length) ? colTypes[k]
									: 1;
							if (data.getNullValue() != null
									&& columns[index] != null
									&& (data.getNullValue().equals(columns[index]
											.trim())))
								columns[index] = null;
							try {
								columns[index] = Loader.formatSQLCell(colType,
										Loader.parseCell(colType,
												columns[index], data
														.getPatternByType(colType)));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						// Single quotes wrap the value only when the column's quote box is ticked
						// and the value is non-null, so null values are written unquoted.
						if (data.getColumnData().get(k)
								.getQuoteBox().isSelected()
								&& columns[index] != null)
							lineValues.append("'");
						lineValues.append(Tools.addEscapeQuote(columns[index],
								data.getEscapeChar()));
						if (data.getColumnData().get(k)
								.getQuoteBox().isSelected()
								&& columns[index] != null)
							lineValues.append("'");
						count++;
					}
				}
			}
			// For MongoDB sessions only the value list is returned: substring(12) drops the
			// 12-character " ) values ( " prefix, and no closing parenthesis is added.
			if ((data.getSession() != null)
					&& (data.getSession().getDbSubData() != null)
					&& (data.getSession().getDbSubData() instanceof MongoDbSubData)) {
				return lineValues.substring(12);
			}
			lineValues.append(" ) ");
			return lineCols.append(lineValues.toString()).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private void openFile() {
		// Starts the chooser at the last used file and remembers the new choice; the field shows
		// the canonical path, or the absolute path if that cannot be resolved.
		File file = Tools.open(StatusOptions.getLastFile());
		if (file != null) {
			StatusOptions.setLastFile(file.getAbsolutePath());
			try {
				this.fileField.setText(file.getCanonicalPath());
			} catch (Exception ex) {
				fileField.setText(file.getAbsolutePath());
			}
		}
	}

	/**
	 * Reloads the catalog, column types and preview as setImportData does, but without its null
	 * guard, so data must already be set.
	 */
	public void refresh() {
		try {

			// open catalog...
			if (data.getTableInfo() != null) {
				data.getSession()
						.getDbSubData()
						.openCatalog(data.getSession().getConnection(),
								data.getTableInfo().getTableCatalog(), true);
			}
			colTypes = Loader.getColumnTypes(data.getSession(), data
					.getSession().getConnection(), data.getTableInfo());
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		}
		textArea.setText(getSampleSQL());
		return;
	}

	public void update() {
		data.setExecOption(optionBox.getSelectedIndex());
		data.setOutputFname(fileField.getText().trim());
		data.setStopOnError(stopBox.isSelected());
		// The message interval defaults to 100 when its field does not parse.
		data.setDisplayCount(Tools.strToInt(rowNumField.getText(), 100));
	}

	public boolean checkData() {
		// Rejects EXEC_FILE with no file name, then asks for confirmation when a file of that name
		// already exists; declining returns false.
		String fileName = fileField.getText().trim();
		if (optionBox.getSelectedIndex() == ImportData.EXEC_FILE && fileName.length() == 0) {
			ShowMessage.showError(MSG.IDF0030);
			return false;
		}
		File file = new File(fileName);
		if (file.exists()
				&& ShowMessage.showErrorConfirm(SException.getMessage(
						MSG.IDF0040, fileName)) != ShowMessage.YES_OPTION)
			return false;
		return true;
	}
}
