/*
 * Reads rows from an Excel sheet, a delimited file, a fixed-width text file or a file of SQL
 * lines, and turns each row into an insert statement that is either run on the session's
 * connection or appended to an output file. importData opens one Statement or one output stream,
 * depending on the execution option, and keeps it for every row. Rows inside the start/end range
 * go to getInsertSQL, which maps the selected column settings to values, and then to execSQL,
 * which runs or writes the SQL. Progress and errors are added to the ImportData message list, and
 * the handles are closed in the final finally block.
 */
package com.lorletec.dtsql.util;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.data.ImportColumnData;
import com.lorletec.dtsql.gui.tools.data.ImportData;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.objs.ColumnInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.sql.Statement;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Import data to database tools
 */
public class ImportDataTools {

	/**
	 * Import data to database with specific parameters.
	 * 
	 * @param data: data for import to DB 
	 * @return count of imported records
	 */
	public static int importData(ImportData data) {
		
		int insertedCount = 0;
		
		// Without table column metadata nothing is read and 0 is returned.
		if (data == null || data.getTableInfo() == null || data.getTableInfo().getColumnsInfo() == null) {
			return insertedCount;
		}
		
		Vector<ColumnInfo> columnInfos = data.getTableInfo().getColumnsInfo();
		Vector<String> typeVec = data.getSession() != null && data.getSession().getDbSubData() != null ? 
						data.getSession().getDbSubData().getDataTypesWithQuota() : new Vector<String>();
		
		Statement stat = null;
		FileOutputStream output = null;
		
		try {
			// If opening the handle fails, the error is only logged and the import goes on with
			// that handle still null.
			if (data.getExecOption() == ImportData.EXEC_ONE_STAT) {
				try {
					// Switches the connection to the table's catalog before the statement is
					// created, so the inserts run in that catalog.
					data.getSession().getDbSubData().openCatalog(data.getSession().getConnection(), data.getTableInfo().getTableCatalog(), true);
					stat = data.getSession().getConnection().createStatement();
				} catch (Exception e) {
					MessageLogger.logStackTrace(e);
				}
			} else if (data.getExecOption() == ImportData.EXEC_FILE) {
				try {
					output = new FileOutputStream(data.getOutputFname());
				} catch (FileNotFoundException e) {
					MessageLogger.logStackTrace(e);
				}
			}
			
				
			if ("XLS".equals(data.getFileType())) {
				int count = 0;
				Vector<String[]> tableData;
				String cols[] = null;
				
				try {
					// Only the first sheet returned by readXls is imported.
					Vector<Vector<String[]>> tablesData = ExportDataTools.readXls(data.getFileName(), 0);
					
					if (tablesData.size() > 0 && tablesData.get(0).size() > 0) {
						tableData = tablesData.get(0);
						
						for (int i = 0; i < tableData.size(); i++) {
							// count goes up before the range checks, so it numbers every row read,
							// including rows that are skipped.
							count++;
							
							// Rows are 1-based: with startRow 3 and endRow 5, only indices 2, 3
							// and 4 are imported.
							if (i + 1 < data.getStartRow()) {
								continue;
							}
							
							if (i + 1 > data.getEndRow()) {
								continue;
							}
							
							if (columnInfos == null || columnInfos.size() <= 0) {
								continue;
							}
							cols = tableData.get(i);
							if (cols == null) {
								continue;
							}
							
							String insertSql = getInsertSQL(data, cols, typeVec);
							execSQL(data, stat, output, insertSql);
							
							// Rows for which getInsertSQL returned null, such as short rows when
							// padding is off, are not counted.
							if (insertSql != null)
								insertedCount ++;
							
							if (insertedCount % data.getDisplayCount() == 0)
								data.addMessage(Tools.getTimestamp("Inserted " + count + " records."));
						}
					}
				} catch (Exception e) {
					// Any exception ends the loop, and the rows left in the sheet are not
					// imported.
					data.addMessage(Tools.getTimestamp("Error ( Line " + count + " ) : " + e.getMessage()));
				}
			} else {
				DataInputStream in = null;
				BufferedReader br = null;
				String delimiter = String.valueOf(data.getDelimitChar());
				int count = 0, sqlCount = 0;
				
				try {
					StringBuffer sql = new StringBuffer();
					String line = null;
					int maxWidth = 0;
					// colPos[i][0] is the 1-based start position and colPos[i][1] is the width.
					// Index 5 with width 3 covers characters 5 to 7, so maxWidth becomes at least
					// 7.
					int[][] colPos = new int[data.getColumnData().size()][];
					
					for (int i = 0; i < data.getColumnData().size(); i++) {
						// Loop through the columns to get width and index data
						// for each column
						
						colPos[i] = new int[2];
						colPos[i][0] = Tools.strToInt(data.getColumnData().get(i).getIndexField().getText(), 0);
						colPos[i][1] = Tools.strToInt(data.getColumnData().get(i).getWidthField().getText(), 0);
						
						if (maxWidth < colPos[i][0] + colPos[i][1] - 1) {
							maxWidth = colPos[i][0] + colPos[i][1] - 1;
						}
					}
					
					in = new DataInputStream(new FileInputStream(data.getFileName()));
					br = new BufferedReader(new InputStreamReader(in));
					
					while ((line = br.readLine()) != null) {
						sql.delete(0, sql.length());
						count++;
						
						// SQL files apply the range later, against statement numbers, so comment
						// lines are not counted.
						if (!"SQL".equals(data.getFileType())) {
							if (data.getStartRow() > count) {
								continue;
							} else if (data.getEndRow() < count) {
								// Lines are read in order, so past endRow no later line can
								// qualify.
								break;
							}
						}
						
						if ("CSV".equals(data.getFileType())) {
							// Pattern.quote makes the delimiter literal even when it is a regex
							// character such as '|'. String.split drops trailing empty fields, so
							// such rows may need the padding done in getInsertSQL.
							String[] cols = line.toString().split(Pattern.quote(delimiter));
							
							if (columnInfos != null && columnInfos.size() > 0) {
								if (cols == null) {
									continue;
								}
								String insertSql = getInsertSQL(data, cols, typeVec);
								execSQL(data, stat, output, insertSql);
								if (insertSql != null)
									insertedCount++;
							}
						} else if ("FIX".equals(data.getFileType())) {
							// get the column values from the line by
							// index and width
							
							if (columnInfos != null && columnInfos.size() > 0 && line.length() >= maxWidth) {
								String[] cols = new String[columnInfos.size()];
								for (int k = 0; k < cols.length; k++) {
									if (k < colPos.length) {
										// Index 5 with width 3 gives substring(4, 7). A start
										// index below 1, or a line that ends before the column
										// does, gives null.
										if ((colPos[k][0] - 1) < 0 || line.length() <= (colPos[k][0] - 1) || line.length() < (colPos[k][0] + colPos[k][1] - 1))
											cols[k] = null;
										else
											cols[k] = line.substring(colPos[k][0] - 1, (colPos[k][0] + colPos[k][1] - 1));
									} else {
										cols[k] = null;
									}
								}
								
								execSQL(data, stat, output, getInsertSQL(data, cols, typeVec));
								insertedCount++;
							}
						} else if ("SQL".equals(data.getFileType())) {
							if (line.trim().startsWith("--")) {
								// comment line, not counted for the row filter
								continue;
							}
							
							// sqlCount numbers the non-comment lines. With startRow 2 and endRow
							// 3, only the second and third statements are executed.
							sqlCount += 1;
							if (data.getStartRow() > sqlCount) {
								continue;
							} else if (data.getEndRow() < sqlCount) {
								break;
							}
							
							// Each line is run as one complete statement.
							execSQL(data, stat, output, line);
							insertedCount++;
						}
						// The progress message reports the physical line count, not insertedCount.
						if (insertedCount % data.getDisplayCount() == 0)
							data.addMessage(Tools.getTimestamp("Inserted " + count + " records."));
					}
				} catch (Exception e) {
					MessageLogger.logStackTrace(e);
					// count points to the line that was being processed when the failure happened.
					data.addMessage(Tools.getTimestamp("Error ( Line " + count + " ) : " + e.getMessage()));
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (Exception e) {
							
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
							
						}
					}
				}
			}
			
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		} finally {
			if (stat != null) {
				// The catalog is set again before the statement is closed.
				data.getSession().getDbSubData().openCatalog(data.getSession().getConnection(), data.getTableInfo().getTableCatalog(), true);
				
				try {
					stat.close();
				} catch (Exception e) {
				}
				stat = null;
			}
			
			if (output != null) {
				try {
					// The stream is flushed before it is closed, and failures in either step are
					// ignored.
					output.flush();
				} catch (Exception e) {
				}
						
				try {
					output.close();
				} catch (Exception e) {
				}
				output = null;
			}
		}
		
		return insertedCount;
	}


	/**
	 * Get insert SQL for database operation
	 * @param data
	 * @param columns
	 * @param typeVec types list 
	 * @return SQL
	 * @throws Exception
	 */
	private static String getInsertSQL(ImportData data, String[] columns, Vector<String> typeVec) throws Exception {
		// A null return makes execSQL do nothing, so the row is skipped.
		if (columns == null || data == null || data.getColumnData() == null
				|| data.getTableInfo() == null || data.getTableInfo().getColumnsInfo() == null
				|| data.getSession() == null || data.getSession().getDbSubData() == null)
			return null;
		
		// Column types are looked up on every call, which means once per row.
		int[] colTypes = Loader.getColumnTypes(data.getSession(), data.getSession().getConnection(), data.getTableInfo());
		
		int count = 0;
		int index = 0;
		
		// The first pass finds the highest 1-based index among the selected columns, which is how
		// many values a row must supply. Selected indexes 2 and 5 give count 5. Fixed-width rows
		// are built to size already and are not checked.
		for (int i = 0; i < data.getColumnData().size(); i++) {
			if (data.getColumnData().get(i) == null) {
				continue;
			}
			
			if (!data.getColumnData().get(i).getNameBox().isSelected()) {
				continue;
			}
			
			index = Tools.strToInt(data.getColumnData().get(i).getIndexField().getText(), 0);
			if (index > count && !"FIX".equals(data.getFileType())) {
				count = index;
			}
		}
		
		// pad missing trailing columns with empty values if allowed
		if (columns.length < count) {
			// With padding on, a 3-value row becomes 5 values, with "" in the last two, and these
			// blanks turn into null below. With padding off, the row is rejected.
			if (data.isPadSpace()) {
				String[] newColumns = new String[count];
				System.arraycopy(columns, 0, newColumns, 0, columns.length);
				
				for (int i = columns.length; i < count; i++) {
					newColumns[i] = "";
				}
				
				columns = newColumns;
			} else {
				return null;
			}
		}
		
		try {
			StringBuffer lineCols = new StringBuffer();
			StringBuffer lineValues = new StringBuffer();
			
			lineCols.append("insert into " + Tools.addSchema(data.getTableInfo().getTableSchema(), data.getTableInfo().getName(), data.getSession().getDbSubData().getQuote()) + " ( ");
			lineValues.append(" ) values ( ");
			
			// count is reused here as the number of columns appended so far, which decides where
			// commas go.
			count = 0;
			int colType = 1;
			for (int k = 0; k < data.getColumnData().size(); k++) {
				if (data.getColumnData().get(k) == null) {
					continue;
				}
				
				if (!data.getColumnData().get(k).getNameBox().isSelected()) {
					continue;
				}
				
				if (count > 0) {
					lineCols.append(", ");
					lineValues.append(", ");
				}
				
				// Fixed-width values were built in column order, so position k is used. Other
				// types use the index field minus one, and an unreadable field gives 0.
				if ("FIX".equals(data.getFileType())) {
					index = k;
				} else {
					index = Tools.strToInt(data.getColumnData().get(k).getIndexField().getText(), 1) - 1;
				}
				if (index >= 0) {
					// The column name is taken at position k, so the column settings list and the
					// table's column list must line up by position.
					lineCols.append(data.getTableInfo().getColumnsInfo().get(k).getColumnName());
					
					if (columns[index] != null) {
						// Blank values are treated as missing.
						if (columns[index].trim().length() == 0) {
							columns[index] = null;
						}
						
						// type
						if (colTypes != null && k < colTypes.length) {
							// Type 1 is the fallback when column types are not available.
							colType = colTypes[k];
						} else {
							colType = 1;
						}
						
						// Values equal to the configured null marker also become null.
						if (data.getNullValue() != null && columns[index] != null && data.getNullValue().equals(columns[index].trim())) {
							columns[index] = null;
						}
						
						try {
							// parse with the type's pattern and format for SQL
							columns[index] = Loader.formatSQLCell(
									colType, 
									Loader.parseCell(colType, columns[index], data.getPatternByType(colType)));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					// Quotes are only added around non-null values.
					if (data.getColumnData().get(k).getQuoteBox().isSelected() && columns[index] != null)
						lineValues.append("'");
					
					lineValues.append(Tools.addEscapeQuote(columns[index], data.getEscapeChar()));
					
					if (data.getColumnData().get(k).getQuoteBox().isSelected() && columns[index] != null)
						lineValues.append("'");
					
					count++;
				}
			}
			lineValues.append(" ) ");
			
			return lineCols.append(lineValues.toString()).toString();
		} catch (Exception e) {
			// Exceptions are passed on to the caller.
			throw e;
		}
	}

	/**
	 * Execute insert SQL to DB Or file.
	 * 
	 * @param data
	 * @param stat
	 * @param output
	 * @param sql
	 * @throws Exception
	 */
	private static void execSQL(ImportData data, Statement stat, FileOutputStream output, String sql) throws Exception {
		// Rows rejected by getInsertSQL arrive as null and are ignored here.
		if (sql == null)
			return;
		
		if (data.getExecOption() == ImportData.EXEC_ONE_STAT) {
			try {
				boolean success = false;
				try {
					// One trailing semicolon is removed before the statement is sent through JDBC.
					if (sql.endsWith(";")) {
						sql = sql.substring(0, sql.length() - 1);
					}
					
					// loadBlobClobFile may rewrite the SQL before it is executed.
					sql = ExecuteSQL.loadBlobClobFile(data.getSession(), sql);
					
					stat.execute(sql);
					
					success = true;
				} finally {
					// Tools.commit is called once per statement and is told whether execution
					// succeeded.
					Tools.commit(data.getSession().getConnection(), success);
				}
			} catch (Exception e) {
				// With stopOnError set, the exception reaches importData's catch and ends the
				// import. Otherwise the message and the SQL are recorded and the next row goes on.
				if (data.isStopOnError()) {
					throw e;
				} else {
					data.addMessage(e.getMessage() + "\n  SQL = " + sql);
				}
			}
			
		} else if (data.getExecOption() == ImportData.EXEC_FILE) {
			try {
				// In file mode every statement ends with a semicolon and a newline.
				if (sql.endsWith(";") == false)
					sql += ";";
				
				// getBytes() uses the platform default charset.
				output.write((sql + "\n").getBytes());
			} catch (Exception e) {
				if (data.isStopOnError()) {
					throw e;
				} else {
					data.addMessage(e.getMessage());
				}
			}
		}
	}

}
