/*
 * Supplies default per-database behaviour reached through a session's DbSubData: SQL builders,
 * metadata hooks, result reading, object tabs, saving edited rows and data export. Most create,
 * rename and drop builders return an empty string here; getTableDDL and getViewDDL first fill in
 * missing metadata, every getXxxDDL then calls its create builder, and alertTableSQL chains the
 * change builders. Rows flow from getDataNew through getRowNew to getCell, which picks a reader by
 * JDBC type, and loadTab shows them in Swing tables. Each export walks its table or SQL list,
 * selecting, writing and committing per item. Shared state: quote character, time functions, type
 * maps and the catalog from openCatalog.
 */
package com.lorletec.dtsql.db;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.exec.ExecuteAction;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.graph.JTableRenderer;
import com.lorletec.dtsql.gui.graph.SchemaEditor;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.TableBarPanel;
import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.UpdateInterface;
import com.lorletec.dtsql.gui.toolbar.ResultToolBar;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tools.data.ImportData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfoInterface;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.RuleInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.sql.objs.UserInfo;
import com.lorletec.dtsql.sql.resultset.ResultSetReader;
import com.lorletec.dtsql.thread.ShowResultThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.ExportDataTools;
import com.lorletec.dtsql.util.ImportDataTools;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;
import com.mongodb.MongoClient;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Besides the builders and hooks, holds per-connection settings that other methods read: the quote
 * character passed to Tools.addSchema, the time function names, the table type and data type maps
 * printed by toString, the current catalog and an optional MongoClient. A subclass can override
 * any public or protected method to change one piece of behaviour and keep the rest.
 */
public class DBSubData extends DBBaseData {

	/**
	 * Int codes 0 through 10, one per table-change kind named by the constant; each value is
	 * distinct, so they can be compared with == or used as switch labels.
	 */
	public static final int TABLE_ADD_COLUMN = 0;

	public static final int TABLE_ADD_PRIMARY = 1;

	public static final int TABLE_ADD_FOREIGN = 2;

	public static final int TABLE_ADD_CHECK = 3;

	public static final int TABLE_ADD_UNIQUE = 4;

	public static final int TABLE_CHG_COL_TYPE = 5;

	public static final int TABLE_DROP_COLUMN = 6;

	public static final int TABLE_DROP_PRIMARY = 7;

	public static final int TABLE_DROP_FOREIGN = 8;

	public static final int TABLE_DROP_CONSTRAINT = 9;

	public static final int TABLE_RENAME_COLUMN = 10;

	/**
	 * Export loops add a progress message whenever their running row total is a multiple of this
	 * value, so a 25000-row table logs at 10000 and 20000 before its finishing message.
	 */
	private static final int RECORD_PER_MSG = 10000;

	/**
	 * Returned by getSelectPageLevel and never changed in this class, where checkSelectPage does
	 * nothing, so it stays 0 unless a subclass sets it.
	 */
	protected int selectPageLevel = 0;

	/**
	 * Stays null until openCatalog stores a name; getCurrentCatalog returns it, and saveTableData
	 * passes it to ExecuteSQL as the catalog for the generated script.
	 */
	private String catalog = null;

	/**
	 * Starts as the display name of the NODE_TABLES tree node; toString prints it as the default
	 * table type key.
	 */
	protected String defaultTableType = STreeNode.getNodeName(STreeNode.NODE_TABLES);

	/**
	 * Both maps are only printed by toString in this class, each entry as key = value under its
	 * own heading.
	 */
	protected HashMap<String, String> tableTypeMap = new HashMap<String, String>();

	protected HashMap<String, String> additionMap = new HashMap<String, String>();

	/**
	 * A blank space by default; getSQLTableData, getRowCountSQL, the row savers and the exporters
	 * pass it to Tools.addSchema when joining a schema and a name.
	 */
	private char quote = ' ';

	/**
	 * Null until setTimeFunctions is called; getDefaultValue skips its time-function check while
	 * it is null, leaving quoting to the type list alone.
	 */
	private String[] timeFunctions = null;

	/**
	 * Read here only by toString, which prints each entry under the DATA_TYPE_KEYS heading.
	 */
	private HashMap<String, String> dataTypeKeyMap = new HashMap<String, String>();

	/**
	 * Null until setMongoDBClient stores a client; getMongoDbClient hands back whatever was
	 * stored.
	 */
	private MongoClient mongoDbClient = null;

	/**
	 * Passes "JDBC" as the database type, so the no-argument form behaves like the one-argument
	 * form called with that name.
	 */
	public DBSubData() {
		this("JDBC");
	}

	public DBSubData(String databaseType) {
		super(databaseType);
	}

	/**
	 * Returns null here, so callers get no parameter list unless an override parses paramStr and
	 * retStr.
	 */
	public Vector<ProcedureParamInfo> parseParam(String paramStr, String retStr) {
		return null;
	}

	/**
	 * This builder and the other create, rename and drop builders below return an empty string in
	 * this class, so here the getXxxDDL wrappers and alertTableSQL produce empty text, while an
	 * override can return real SQL.
	 */
	public String createCatalogSQL(CatalogInfo info) {
		return "";
	};

	public String renameCatalogSQL(CatalogInfo oldInfo, CatalogInfo newInfo) {
		return "";
	};

	public String dropCatalogSQL(CatalogInfo info) {
		return "";
	};

	public String createSchemaSQL(SchemaInfo info) {
		return "";
	};

	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		return "";
	};

	public String dropSchemaSQL(SchemaInfo info) {
		return "";
	};

	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		return "";
	};

	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		return "";
	}

	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		return "";
	};

	public String dropColumnSQL(ColumnInfo info) {
		return "";
	};

	public String createTableSQL(TableInfo tbInfo) {
		return "";
	};

	/**
	 * Fills in the columns of a table that has none before building its CREATE text. The lookup
	 * goes through NodeTools.getTableInfo by catalog, schema and name as a NODE_TABLE, and the
	 * loaded columns are appended into the caller's own TableInfo, so it keeps them afterwards. A
	 * null tbInfo goes straight to createTableSQL.
	 */
	public String getTableDDL(Session session, TableInfo tbInfo) {
		if (tbInfo != null && (tbInfo.getColumnsInfo() == null || tbInfo.getColumnsInfo().size() == 0)) {
			TableInfo newTbInfo = NodeTools.getTableInfo(session, tbInfo.getTableCatalog(), tbInfo
					.getTableSchema(), tbInfo.getName(), STreeNode.NODE_TABLE);
			if (newTbInfo != null && newTbInfo.getColumnsInfo() != null && newTbInfo.getColumnsInfo().size() > 0) {
				// A null column vector is replaced by an empty one first so addAll has a target.
				if (tbInfo.getColumnsInfo() == null) {
					tbInfo.setColumnsInfo(new Vector<ColumnInfo>());
				}
				tbInfo.getColumnsInfo().addAll(newTbInfo.getColumnsInfo());
			}
		}
		return createTableSQL(tbInfo);
	}

	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	};

	public String truncateTableSQL(TableInfo tbInfo) {
		return "";
	};

	public String dropTableSQL(TableInfo info) {
		return "";
	};

	/**
	 * Turns the edits held in a TableInfo into a list of statements by comparing it and its parts
	 * with their original copies from getOrigInfo. The order is table rename, then columns, then
	 * constraints, then indexes. With no original the list comes back empty. The trailing ';' of
	 * each statement is cut off; because lastIndexOf must be above 0, a ';' at position 0 stays,
	 * and any text after the last ';' goes with it.
	 */
	public Vector<String> alertTableSQL(TableInfo info) {
		Vector<String> sqls = new Vector<String>();
		if (info.getOrigInfo() == null) {
			return sqls;
		}
		String sql = null;
		String tableName = info.getName();
		// Any difference reported by equalTo, not only a new name, sends the table through
		// renameTableSQL with the original and the edited info.
		if (!info.equalTo(info.getOrigInfo())) {
			// table has been changed
			sql = renameTableSQL((TableInfo) info.getOrigInfo(), info);
			// Example: "ALTER TABLE a RENAME TO b;" becomes "ALTER TABLE a RENAME TO b".
			if (sql.lastIndexOf(";") > 0) {
				sql = sql.substring(0, sql.lastIndexOf(";"));
			}

			sqls.add(sql);
		}
		ColumnInfo oinfo = null;
		for (ColumnInfo cinfo : info.getColumnsInfo()) {
			sql = null;
			// Each column's name property is set to the table name, apart from its column name,
			// before a builder reads it; the original copy gets the same treatment just before a
			// rename or alter.
			cinfo.setName(tableName);
			// The branches are checked in order, so a deleted column is dropped even if it was
			// also renamed, and a renamed column gets only renameColumnSQL even if its type also
			// changed.
			if (cinfo.isDeleted()) {
				// drop
				sql = dropColumnSQL(cinfo);
			} else if (cinfo.getOrigInfo() == null) {
				// new
				sql = addColumnSQL(cinfo, getDataTypesWithQuota());
			} else if (!Tools.isEqual(cinfo.getColumnName(), (oinfo = (ColumnInfo) cinfo.getOrigInfo()).getColumnName())) {
				// rename
				oinfo.setName(tableName);
				sql = renameColumnSQL(oinfo, cinfo);
			} else if (cinfo.getTypeName() != null && !cinfo.getTypeName().equals(oinfo.getTypeName())
					|| cinfo.getMaxLength() != oinfo.getMaxLength()
					|| cinfo.getNumericScale() != oinfo.getNumericScale()) {
				// alter
				oinfo.setName(tableName);
				// Because && binds before ||, the type name counts only when the new one is
				// non-null, while a change in max length or numeric scale alone is enough;
				// VARCHAR(10) to VARCHAR(20) reaches here.
				sql = alterColumnSQL(oinfo, cinfo);
			}
			// Only a null result is skipped; an empty string from a base builder is still added,
			// so the list can hold empty entries.
			if (sql == null) {
				continue;
			} else {
				if (sql.lastIndexOf(";") > 0) {
					sql = sql.substring(0, sql.lastIndexOf(";"));
				}
				sqls.add(sql);
			}
		}
		// Constraints are only dropped or created; an existing constraint with changed contents
		// yields no statement here.
		for (ConstraintInfo cinfo : info.getConstraintsInfo()) {
			sql = null;
			cinfo.setName(tableName);
			if (cinfo.isDeleted()) {
				sql = dropConstraintSQL(cinfo);
			} else if (cinfo.getOrigInfo() == null) {
				sql = createConstraintSQL(cinfo);
			}
			if (sql == null) {
				continue;
			} else {
				if (sql.lastIndexOf(";") > 0) {
					sql = sql.substring(0, sql.lastIndexOf(";"));
				}
				sqls.add(sql);
			}
		}

		// Indexes follow the same rule: deleted ones get dropIndexSQL, ones without an original
		// get createIndexSQL, all others nothing.
		for (IndexInfo cinfo : info.getIndexesInfo()) {
			sql = null;
			cinfo.setName(tableName);
			if (cinfo.isDeleted()) {
				sql = dropIndexSQL(cinfo);
			} else if (cinfo.getOrigInfo() == null) {
				sql = createIndexSQL(cinfo);
			}
			if (sql == null) {
				continue;
			} else {
				if (sql.lastIndexOf(";") > 0) {
					sql = sql.substring(0, sql.lastIndexOf(";"));
				}
				sqls.add(sql);
			}
		}
		return sqls;
	}

	public String createViewSQL(TableInfo tbInfo) {
		return "";
	};

	/**
	 * Loads the view definition from the database when the view has none, as getTableDDL does for
	 * the columns of a table.
	 */
	public String getViewDDL(Session session, TableInfo tbInfo) {
		// Only a null definition, not an empty one, triggers the lookup as a NODE_VIEW; if the
		// loaded info also has none, null is copied back and createViewSQL still runs.
		if (tbInfo != null && tbInfo.getViewDefinition() == null) {
			TableInfo newTbInfo = NodeTools.getTableInfo(session, tbInfo.getTableCatalog(), tbInfo
					.getTableSchema(), tbInfo.getName(), STreeNode.NODE_VIEW);
			if (newTbInfo != null) {
				tbInfo.setViewDefinition(newTbInfo.getViewDefinition());
			}
		}
		return createViewSQL(tbInfo);
	}

	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	};

	public String dropViewSQL(TableInfo tbInfo) {
		return "";
	};

	public String createIndexSQL(IndexInfo indexInfo) {
		return "";
	};

	/**
	 * This and the other getXxxDDL wrappers below that have no lookup step ignore the session and
	 * return whatever their create builder returns.
	 */
	public String getIndexDDL(Session session, IndexInfo indexInfo) {
		return createIndexSQL(indexInfo);
	}

	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		return "";
	};

	public String dropIndexSQL(IndexInfo indexInfo) {
		return "";
	};

	public String createTriggerSQL(TriggerInfo trigInfo) {
		return "";
	};

	public String getTriggerDDL(Session session, TriggerInfo trigInfo) {
		return createTriggerSQL(trigInfo);
	}

	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		return "";
	};

	public String dropTriggerSQL(TriggerInfo trigInfo) {
		return "";
	};

	public String createConstraintSQL(ConstraintInfo constrInfo) {
		return "";
	}

	/**
	 * The connection is not used here; the call goes to the single-argument form.
	 */
	public String createConstraintSQL(Connection conn, ConstraintInfo constrInfo) {
		return createConstraintSQL(constrInfo);
	}

	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return "";
	};

	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		return "";
	};

	public String createProcedureSQL(ProcedureInfo procInfo) {
		return "";
	};

	public String getProcedureDDL(Session session, ProcedureInfo procInfo) {
		return createProcedureSQL(procInfo);
	}

	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	};

	public String dropProcedureSQL(ProcedureInfo procInfo) {
		return "";
	};

	public String createSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}

	public String getSequenceDDL(Session session, SequenceInfo seqInfo) {
		return createSequenceSQL(seqInfo);
	}

	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}

	public String dropSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}

	public String createTablespaceSQL(Info info) {
		return "";
	};

	public String getTablespaceDDL(Session session, Info info) {
		return createTablespaceSQL(info);
	}

	public String renameTablespaceSQL(Info oldInfo, Info newInfo) {
		return "";
	}

	public String dropTablespaceSQL(Info info) {
		return "";
	}

	public String createRuleSQL(RuleInfo ruleInfo) {
		return "";
	};

	public String getRuleDDL(Session session, RuleInfo ruleInfo) {
		return createRuleSQL(ruleInfo);
	}

	public String renameRuleSQL(RuleInfo oldInfo, RuleInfo newInfo) {
		return "";
	}

	public String dropRuleSQL(RuleInfo tablespaceInfo) {
		return "";
	}

	public String createUserSQL(UserInfo info) {
		return "";
	}

	public String getUserDDL(Session session, UserInfo info) {
		return createUserSQL(info);
	}

	public String renameUserSQL(UserInfo oldInfo, UserInfo newInfo) {
		return "";
	}

	public String dropUserSQL(UserInfo info) {
		return "";
	}

	public String createGenericSQL(Info info) {
		return "";
	}

	public String getGenericDDL(Session session, Info info) {
		return createGenericSQL(info);
	}

	public String renameGenericSQL(Info oldInfo, Info newInfo) {
		return "";
	}

	public String dropGenericSQL(Info info) {
		return "";
	}

	/**
	 * Builds a select-all over the object named by info, or returns null when info or its name is
	 * null. A TableInfo whose table type equals the NODE_SYNONYM node name, ignoring case, selects
	 * from its type schema and type name instead of its own name. Example: schema S and name T,
	 * not a synonym, give "select * from " followed by Tools.addSchema(S, T, quote).
	 */
	public String getSQLTableData(Info info) {
		if (info == null || info.getName() == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer().append("select * from ");
		if (info instanceof TableInfo && STreeNode.getNodeName(STreeNode.NODE_SYNONYM).equalsIgnoreCase(((TableInfo) info).getTableType())) {
			return buffer.append(Tools.addSchema(((TableInfo) info).getTypeSchema(), ((TableInfo) info).getTypeName(), getQuote()))
					.toString();
		} else {
			return buffer.append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).toString();
		}
	}

	/**
	 * Filters the driver's type list against getAllDataTypes and removes repeats, changing the
	 * given vector and returning it. The walk runs from the end so removing index i never shifts
	 * an entry still to be visited, and the last occurrence of each name is the one kept. Example:
	 * [INT, int, FOO] with {int} allowed: FOO is removed, "int" is kept, then INT matches the kept
	 * key and is removed, leaving [int]. With no known types the list is returned unchanged.
	 */
	public Vector<TypeInfo> formatDataTypes(Vector<TypeInfo> dataTypes) {
		if (dataTypes == null) {
			return null;
		}
		Vector<String> addedTypes = new Vector<String>();
		String key = null;
		if (getAllDataTypes() != null && getAllDataTypes().size() > 0) {
			for (int i = dataTypes.size() - 1; i >= 0; i--) {
				// Keys are trimmed and lower-cased, so names differing only in case or surrounding
				// spaces count as one type.
				key = dataTypes.get(i).getTypeName().trim().toLowerCase();
				if (getAllDataTypes().contains(key) && !addedTypes.contains(key)) {
					addedTypes.add(key);
				} else {
					dataTypes.remove(i);
				}
			}
			return dataTypes;
		}
		return dataTypes;
	}

	/**
	 * Formats a column default for DDL, returning null for a null or blank value and the value
	 * unchanged when no type is given. Types found in getDataTypesWithQuota are wrapped in single
	 * quotes unless the time-function check below turns quoting off; the lookup is exact, without
	 * the lower-casing getFormatValue applies. Example: "abc" with varchar in the list gives
	 * 'abc', while a type outside the list leaves 10 as 10. The value itself is not escaped here.
	 */
	public String getDefaultValue(String defaultValue, String dataType) {
		if (defaultValue == null || defaultValue.trim().length() == 0) {
			return null;
		}
		if (dataType == null) {
			return defaultValue;
		}
		boolean isChar = getDataTypesWithQuota().contains(dataType);
		if (isChar && getTimeFunctions() != null) {
			for (int k = 0; k < getTimeFunctions().length; k++) {
				if (getTimeFunctions()[k] == null) {
					continue;
				}
				if (Tools.isEqual(defaultValue, getTimeFunctions())) {
					isChar = false;
					break;
				}
			}
		}

		StringBuffer buffer = new StringBuffer();
		if (isChar) {
			buffer.append("\'");
		}
		buffer.append(defaultValue);
		if (isChar) {
			buffer.append("\'");
		}
		return buffer.toString();
	}

	/**
	 * Formats one value for an INSERT or WHERE clause. A null value becomes the bare word null;
	 * otherwise the text passes through Tools.addEscapeQuote with the given escape character and
	 * then Tools.replaceEscape, and is wrapped in single quotes when the lower-cased type name is
	 * in getDataTypesWithQuota. A null cinfo or type name means no quotes, as does a number type
	 * outside the list.
	 */
	public String getFormatValue(String value, ColumnInfoInterface cinfo, char escapeChar) {
		boolean quote = (cinfo != null && cinfo.getTypeName() != null && getDataTypesWithQuota().contains(cinfo
				.getTypeName().toLowerCase()));
		StringBuffer buffer = new StringBuffer();
		if (value == null) {
			buffer.append("null");
		} else {
			if (quote) {
				buffer.append("\'");
			}
			buffer.append(Tools.replaceEscape(Tools.addEscapeQuote(value, escapeChar)));
			if (quote) {
				buffer.append("\'");
			}
		}
		return buffer.toString();
	}

	/**
	 * Hook used for SET and WHERE values by getUpdateSQL and getDeleteSQL; here it gives the same
	 * text as getFormatValue.
	 */
	public String getFormatCondValue(String value, ColumnInfoInterface cinfo, char escapeChar) {
		return getFormatValue(value, cinfo, escapeChar);
	}

	/**
	 * Hook for the column name on the left of "=" in SET and WHERE parts; the value argument is
	 * unused here and the plain column name is returned, so cinfo must not be null.
	 */
	public String getFormatCondName(ColumnInfoInterface cinfo, Object value) {
		return cinfo.getColumnName();
	}

	/**
	 * The column info is ignored here; formatting depends only on the JDBC type through
	 * Loader.formatSQLCell.
	 */
	public String formatSQLCell(ColumnInfoInterface cinfo, int colType, Object object) {
		return Loader.formatSQLCell(colType, object);
	}

	public TreeMap<String, SchemaInfo> formatSchemaInfo(TreeMap<String, SchemaInfo> schemaMap) {
		return schemaMap;
	}

	/**
	 * Clears size fields that a type does not take, changing info in place and returning it as the
	 * only entry of a new vector, which holds null when info is null. Types outside
	 * getDataTypesWithLen lose numeric length, max length and scale; types with a length but
	 * outside getDataTypesWithScale lose numeric length and scale and keep max length. Example: a
	 * varchar listed for length only keeps its max length of 50 and gets scale 0.
	 */
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
		Vector<ColumnInfo> retVec = new Vector<ColumnInfo>();
		retVec.add(info);
		if (info == null || info.getTypeName() == null) {
			return retVec;
		}
		if (!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
			info.setNumericLen(0);
			info.setMaxLength(0);
			info.setNumericScale(0);
		} else {
			if (!getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) {
				info.setNumericLen(0);
				info.setNumericScale(0);
			}
		}
		return retVec;
	}

	/**
	 * Sets the non-unique flag from the driver's text: true for null, "1", "Y" or "true", compared
	 * case-sensitively, and false for anything else, so "N", "0" and "TRUE" all mean unique. The
	 * session is unused, and info is returned as the one entry of a new vector.
	 */
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
		info.setNonUnique(info.getNonUniqueStr() == null || info.getNonUniqueStr().equals("1")
				|| info.getNonUniqueStr().equals("Y") || info.getNonUniqueStr().equals("true"));
		retVec.add(info);
		return retVec;
	}

	/**
	 * Unlike the other format hooks, a null key is dropped, giving an empty vector.
	 */
	public Vector<ConstraintKeyInfo> formatConstraintKeyInfo(ConstraintKeyInfo info, Session session) {
		Vector<ConstraintKeyInfo> retVec = new Vector<ConstraintKeyInfo>();
		if (info != null) {
			retVec.add(info);
		}
		return retVec;
	}

	/**
	 * This and the pass-through hooks below return their input unchanged, wrapped in a one-entry
	 * vector where the signature asks for one, null included.
	 */
	public Vector<TriggerInfo> formatTriggerInfo(TriggerInfo info) {
		Vector<TriggerInfo> retVec = new Vector<TriggerInfo>();
		retVec.add(info);
		return retVec;
	}

	public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info) {
		Vector<ProcedureParamInfo> retVec = new Vector<ProcedureParamInfo>();
		retVec.add(info);
		return retVec;
	}

	public ProcedureInfo formatProcedure(ProcedureInfo procInfo) {
		return procInfo;
	}

	public Info formatAggregate(Info info) {
		return info;
	}

	/**
	 * Wraps any query as a derived table, e.g. "select a from t" becomes "select count(*) from
	 * (select a from t) as dt_my_count_tb"; null stays null.
	 */
	public String getCountSQL(String sql) {
		if (sql == null) {
			return null;
		}
		return new StringBuilder("select count(*) from (").append(sql).append(") as dt_my_count_tb").toString();
	}

	/**
	 * Returns null here, so no ranged query is offered by default.
	 */
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
		return null;
	}

	public String getSelectSQL(String sql) {
		return sql;
	}

	public void checkSelectPage(Connection con) {
		// do nothing here
	}

	public int getSelectPageLevel() {
		return selectPageLevel;
	}

	public String getBlobSQL(String blob, String quote) {
		return blob;
	}

	public boolean hasSchema() {
		return true;
	}

	/**
	 * Only stores the catalog name; the connection and the open flag are ignored and true is
	 * returned, so later getCurrentCatalog calls and saveTableData see this name.
	 */
	public boolean openCatalog(Connection con, String catalog, boolean open) {
		this.catalog = catalog;
		return true;
	}

	public String getCurrentCatalog() {
		return this.catalog;
	}

	public boolean supportIndexSort() {
		return true;
	}

	public boolean supportConcurrentSelect() {
		return true;
	}

	public boolean supportSelectCommit() {
		return true;
	}

	public String getTips(int nodeType) {
		return "";
	}

	public boolean enableAutoCommit() {
		return true;
	}

	public boolean isCreateAllInOne() {
		return false;
	}

	/**
	 * Returns true for the actions listed, which then run with auto-commit off.
	 */
	public boolean disableAutoCommit(int action) {
		switch (action) {
		// The empty cases fall through to the single return true, so any action not listed ends at
		// return false.
		case NewLoader.ACTION_CONSTRAINT_ALTER:

		case NewLoader.ACTION_FUNCTION_ALTER:

		case NewLoader.ACTION_INDEX_ALTER:

		case NewLoader.ACTION_PROCEDURE_ALTER:

		case NewLoader.ACTION_RULE_ALTER:

		case NewLoader.ACTION_TABLESPACE_ALTER:

		case NewLoader.ACTION_TRIGGER_ALTER:

		case NewLoader.ACTION_VIEW_ALTER:

		case NewLoader.ACTION_TABLE_CREATE:
			return true;
		}
		return false;
	}

	public char getQuote() {
		return quote;
	}

	public void setQuote(char quote) {
		this.quote = quote;
	}

	public String[] getTimeFunctions() {
		return timeFunctions;
	}

	public void setTimeFunctions(String[] timeFunctions) {
		this.timeFunctions = timeFunctions;
	}

	public HashMap<Integer, HashMap<Integer, MyCell>> getTablePropData(Connection conn, boolean clone) {
		return null;
	}

	/**
	 * Builds the property rows shown when adding an index. Each row maps 0 to a label cell and 1
	 * to a value cell, and rows are keyed by propData.size() at insertion, giving consecutive
	 * numbers from 0. When includeTableInfo is set, catalog, schema and table combo boxes come
	 * first, each linked to the next through setSubCell; then come an empty index name field and a
	 * unique checkbox set to "false". Example: catalog and schema both present give rows 0
	 * catalog, 1 schema, 2 table, 3 index and 4 unique.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getIndexData(Session session, TableInfo info, boolean includeTableInfo,
			UpdateInterface updateInterface) {
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();

		Vector<String> booleanStrs = new Vector<String>();
		booleanStrs.add("true");
		booleanStrs.add("false");

		Vector<String> sortStrs = new Vector<String>();
		sortStrs.add("ASC");
		sortStrs.add("DESC");

		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		// catalog/schema
		MyCell catalogCell = null;
		MyCell schemaCell = null;

		if (includeTableInfo) {
			// The catalog row appears only when the table has a catalog, and its choices are all
			// catalogs under the session's root node.
			if (info.getTableCatalog() != null) {
				// catalog
				Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());

				row = new HashMap<Integer, MyCell>();
				colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
				colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Catalog", catalogVec, info.getTableCatalog()), false,
						null);
				row.put(0, colName);
				row.put(1, colValue);
				propData.put(propData.size(), row);

				catalogCell = colValue;
				catalogCell.setSession(session);
			}

			if (info.getTableSchema() != null) {
				// schema
				STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), info.getTableCatalog());
				// With no matching catalog node, for example when the catalog is null, schemas are
				// listed from the root node instead.
				if (catalogNode == null) {
					catalogNode = session.getRootNode();
				}
				Vector<String> schemaVec = NewNodeTools.getSchemas(catalogNode);

				row = new HashMap<Integer, MyCell>();
				colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
				colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Schema", schemaVec, info.getTableSchema()), false,
						null);
				row.put(0, colName);
				row.put(1, colValue);
				propData.put(propData.size(), row);

				schemaCell = colValue;
				schemaCell.setSession(session);
				// The schema cell gets the whole row map as well as its session, in addition to
				// the link to the table cell set below.
				schemaCell.setSubData(propData);

				if (catalogCell != null) {
					catalogCell.setSubCell(schemaCell);
				}
			}

			Vector<String> tableVec = NodeTools.getTableNames(session, info.getTableCatalog(), info.getTableSchema());

			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
			colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Table", tableVec, info.getName()), false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);

			// Only the table combo box gets the caller's update interface.
			colValue.setUpdateInterface(updateInterface);

			if (schemaCell != null) {
				schemaCell.setSubCell(colValue);
			}
		}

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Index", null, "Index"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Index", null, ""), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Unique", null, "Unique"), false, null);
		colValue = new MyCell(MyCell.TYPE_CHECKBOX, new MyProperty("Unique", booleanStrs, "false"), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);
		return propData;
	}

	/**
	 * Builds the rows for adding a primary key: catalog and schema rows only when present, then
	 * table and constraint name, all as plain text fields. The default constraint name is the
	 * table name plus "_primary_key", e.g. orders becomes orders_primary_key. The connection and
	 * clone flag are unused here, and info must not be null.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getPrimaryKeyData(Connection conn, TableInfo info, boolean clone) {
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();

		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		if (info.getTableCatalog() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Catalog", null, info.getTableCatalog()), false,
					null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		if (info.getTableSchema() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Schema", null, info.getTableSchema()), false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table", null, info.getName()), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, "Constraint Name"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Constraint Name", null, info.getName() + "_primary_key"),
				false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		return propData;
	}

	/**
	 * Builds the rows for adding a foreign key: the table's own catalog, schema, table and a
	 * default name ending in "_foreign_key" as text fields, then referenced catalog, schema and
	 * table combo boxes chained with setSubCell. The referenced lists start from the table's own
	 * catalog and schema, and the clone flag is unused.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getForeignKeyData(Session session, TableInfo info,
			boolean clone) {
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		if (info.getTableCatalog() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Catalog", null, info.getTableCatalog()), false,
					null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		if (info.getTableSchema() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Schema", null, info.getTableSchema()), false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table", null, info.getName()), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, "Constraint Name"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD,
				new MyProperty("Constraint Name", null, info.getName() + "_foreign_key"), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		MyCell refCatalogCell = null;
		MyCell refSchemaCell = null;
		if (info.getTableCatalog() != null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());

			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Catalog", null, "Referenced Catalog"),
					false, null);
			colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Referenced Catalog", catalogVec, info.getTableCatalog()),
					false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);

			refCatalogCell = colValue;
			refCatalogCell.setSession(session);
		}

		if (info.getTableSchema() != null) {
			STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), info.getTableCatalog());
			if (catalogNode == null) {
				catalogNode = session.getRootNode();
			}
			Vector<String> schemaVec = NewNodeTools.getSchemas(catalogNode);

			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Schema", null, "Referenced Schema"), false,
					null);
			colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Referenced Schema", schemaVec, info.getTableSchema()),
					false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);

			refSchemaCell = colValue;
			refSchemaCell.setSubData(propData);
			refSchemaCell.setSession(session);

			if (refCatalogCell != null) {
				refCatalogCell.setSubCell(colValue);
			}
		}

		Vector<String> tableVec = NodeTools.getTableNames(session, info.getTableCatalog(), info.getTableSchema());
		// The referenced table defaults to the first name listed, or stays null when the list is
		// null or empty.
		String refTbName = null;
		if (tableVec != null && tableVec.size() != 0) {
			refTbName = tableVec.get(0);
		}
		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Table", null, "Referenced Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Referenced Table", tableVec, refTbName), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		if (refSchemaCell != null) {
			refSchemaCell.setSubCell(colValue);
		}

		colValue.setSession(session);

		return propData;
	}

	/**
	 * Same layout as getPrimaryKeyData, with the default constraint name ending in "_unique_key".
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getUniqueConstraintData(Connection conn, TableInfo info,
			boolean clone) {
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		if (info.getTableCatalog() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Catalog", null, info.getTableCatalog()), false,
					null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		if (info.getTableSchema() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Schema", null, info.getTableSchema()), false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table", null, info.getName()), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, "Constraint Name"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Constraint Name", null, info.getName() + "_unique_key"),
				false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		return propData;
	};

	/**
	 * Same layout again, with the default name ending in "_check_key" and one more row: an empty
	 * text field for the check clause.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getCheckConstraintData(Connection conn, TableInfo info,
			boolean clone) {
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		if (info.getTableCatalog() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Catalog", null, info.getTableCatalog()), false,
					null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		if (info.getTableSchema() != null) {
			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
			colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Schema", null, info.getTableSchema()), false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);
		}

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Table", null, info.getName()), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, "Constraint Name"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Constraint Name", null, info.getName() + "_check_key"),
				false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Check Clause", null, "Check Clause"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Check Clause", null, ""), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		return propData;
	};

	/**
	 * Builds the rows for adding a trigger with the same optional catalog, schema and table chain
	 * as getIndexData, then a name field and three combo boxes. Defaults are BEFORE for timing,
	 * INSERT for the action and ROW for orientation. Unlike getIndexData, the table cell here gets
	 * no update interface.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getTriggerData(Session session, TableInfo info,
			boolean includeTableInfo) {
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();

		Vector<String> timingStrs = new Vector<String>();
		timingStrs.add("BEFORE");
		timingStrs.add("AFTER");
		timingStrs.add("INSTEAD OFF");

		Vector<String> actionStrs = new Vector<String>();
		actionStrs.add("INSERT");
		actionStrs.add("DELETE");
		actionStrs.add("UPDATE");

		Vector<String> orisStrs = new Vector<String>();
		orisStrs.add("ROW");
		orisStrs.add("STATEMENT");

		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		// catalog/schema
		MyCell catalogCell = null;
		MyCell schemaCell = null;

		if (includeTableInfo) {
			if (info.getTableCatalog() != null) {
				// catalog
				Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());

				row = new HashMap<Integer, MyCell>();
				colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Catalog", null, "Catalog"), false, null);
				colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Catalog", catalogVec, info.getTableCatalog()), false,
						null);
				row.put(0, colName);
				row.put(1, colValue);
				propData.put(propData.size(), row);

				catalogCell = colValue;
				catalogCell.setSession(session);
			}

			if (info.getTableSchema() != null) {
				// schema
				STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), info.getTableCatalog());
				if (catalogNode == null) {
					catalogNode = session.getRootNode();
				}
				Vector<String> schemaVec = NewNodeTools.getSchemas(catalogNode);

				row = new HashMap<Integer, MyCell>();
				colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Schema", null, "Schema"), false, null);
				colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Schema", schemaVec, info.getTableSchema()), false,
						null);
				row.put(0, colName);
				row.put(1, colValue);
				propData.put(propData.size(), row);

				schemaCell = colValue;
				schemaCell.setSession(session);
				schemaCell.setSubData(propData);

				if (catalogCell != null) {
					catalogCell.setSubCell(schemaCell);
				}
			}

			Vector<String> tableVec = NodeTools.getTableNames(session, info.getTableCatalog(), info.getTableSchema());

			row = new HashMap<Integer, MyCell>();
			colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("Table", null, "Table"), false, null);
			colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Table", tableVec, info.getName()), false, null);
			row.put(0, colName);
			row.put(1, colValue);
			propData.put(propData.size(), row);

			if (schemaCell != null) {
				schemaCell.setSubCell(colValue);
			}
		}

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_TRIGGER, null, MSG.LABEL_TRIGGER), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(MSG.LABEL_TRIGGER, null, ""), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_TIMING, null, MSG.LABEL_TIMING), false, null);
		colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty(MSG.LABEL_TIMING, timingStrs, "BEFORE"), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_ACTION, null, MSG.LABEL_ACTION), false, null);
		colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty(MSG.LABEL_ACTION, actionStrs, "INSERT"), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);

		row = new HashMap<Integer, MyCell>();
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_ORIENTATION, null, MSG.LABEL_ORIENTATION), false,
				null);
		colValue = new MyCell(MyCell.TYPE_COMBOBOX, new MyProperty(MSG.LABEL_ORIENTATION, orisStrs, "ROW"), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);
		return propData;
	}

	/**
	 * These property builders return null in this class.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getTablespacePropData(Connection conn, boolean clone) {
		return null;
	}

	public HashMap<Integer, HashMap<Integer, MyCell>> getRulePropData(Connection conn, boolean clone) {
		return null;
	}

	public HashMap<Integer, HashMap<Integer, MyCell>> getUserPropData(Connection conn, boolean clone) {
		return null;
	}

	public HashMap<Integer, HashMap<Integer, MyCell>> getGenericPropData(Connection conn, int nodeType, boolean clone) {
		return null;
	}

	/**
	 * Creates a cell and fills in the length and scale type lists only when the cell has none, so
	 * lists already set by the MyCell constructor are kept.
	 */
	public MyCell newMyCell(Connection conn, int type, MyProperty property, boolean propFlag, PropertiesPanel panel) {
		MyCell cell = new MyCell(type, property, propFlag, panel);
		if (cell.getTypeLenVec() == null) {
			cell.setTypeLenVec(getDataTypesWithLen());
		}
		if (cell.getTypeScaleVec() == null) {
			cell.setTypeScaleVec(getDataTypesWithScale());
		}
		return cell;
	}

	/**
	 * The info argument is ignored; column details come only from the result set through Loader.
	 */
	public ColumnInfo[] getColumnInfo(ResultSet rs, Info info) throws SQLException {
		return Loader.getColumnInfo(rs);
	}

	public String[] getColumnNamesFromInfo(ColumnInfo[] infos) {
		return Loader.getColumnNamesFromInfo(infos);
	}

	public int[] getColumnTypesFromInfo(ColumnInfo[] infos) {
		return Loader.getColumnTypesFromInfo(infos);
	}

	public int[] getColumnSizeFromInfo(ColumnInfo[] infos) {
		return Loader.getColumnSizeFromInfo(infos);
	}

	/**
	 * Reads rows from rs into a new vector, taking names and types from the result set when the
	 * caller passes null. end is a row limit with 0 meaning all rows; rs.next() runs before the
	 * limit test, so with end 2 a third row, if there is one, is moved to but not read. Rows for
	 * which getRowNew returns null are left out, and barPanel, when given, gets the running count
	 * after each added row. Null comes back when rs or the derived names or types are null.
	 */
	public Vector<Object[]> getDataNew(TableBarPanel barPanel, ResultSet rs, String[] colNames, int[] colTypes, int end,
			Info info) throws SQLException {
		if (rs == null) {
			return null;
		}
		ColumnInfo[] infos = getColumnInfo(rs, null);
		if (colNames == null) {
			colNames = getColumnNamesFromInfo(infos);
		}
		if (colTypes == null) {
			colTypes = getColumnTypesFromInfo(infos);
		}
		if (colNames != null && colTypes != null) {
			Vector<Object[]> data = new Vector<Object[]>();
			Object[] values = null;
			int start = 0;
			// Example with end 2: rows one and two pass with start 0 and 1, then row three makes 2
			// < 2 false and the loop stops.
			while (rs.next() && (end == 0 || start++ < end)) {
				if ((values = getRowNew(rs, colNames, colTypes)) != null) {
					data.add(values);
					if (barPanel != null) {
						barPanel.setTotal(data.size(), true);
					}
				}
			}
			return data;
		}
		return null;
	}

	/**
	 * Reads one row into an array as long as colNames, pairing index i with colTypes[i] and with
	 * the 1-based JDBC column i + 1.
	 */
	public Object[] getRowNew(ResultSet rs, String[] colNames, int[] colTypes) throws SQLException {
		if (rs == null) {
			return null;
		}
		if (colNames == null || colTypes == null) {
			return null;
		}
		int idx = 0;

		Object[] values = new Object[colNames.length];
		for (int i = 0; i < values.length; i++) {
			idx = i + 1;
			values[i] = getCell(rs, colTypes[i], idx);
		}
		return values;
	}

	/**
	 * Picks a ResultSetReader call by JDBC type and returns its value, or null for a null rs or
	 * Types.NULL. Strings are forced to null when wasNull reports SQL NULL, floating types fall
	 * back to their string form if the numeric read throws a RuntimeException, and any type not
	 * listed is read as a string.
	 */
	public Object getCell(ResultSet rs, int colType, int idx) throws SQLException {
		if (rs == null) {
			return null;
		}
		Object value = null;
		switch (colType) {
		case Types.TIMESTAMP:
		case -101:
		case -102:
			// standard and vendor specific timestamp types
			value = ResultSetReader.getTimeStamp(rs, idx);
			break;
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.NVARCHAR:
		case Types.ROWID:
			value = ResultSetReader.getString(rs, idx);
			if (rs.wasNull()) {
				value = null;
			}
			break;
		case Types.BIT:
		case Types.BOOLEAN:
			value = ResultSetReader.getObjectAsString(rs, idx, true);
			break;
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			// integer
			value = ResultSetReader.getIntObj(rs, idx);
			break;
		case Types.BIGINT:
			value = ResultSetReader.getLongObj(rs, idx);
			break;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
			value = ResultSetReader.getBinary(rs, idx);
			break;
		case Types.NULL:
			value = null;
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
			// interger, may has decimals
			value = ResultSetReader.getNumericObj(rs, idx);
			break;
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			// double
			try {
				value = ResultSetReader.getDoubleObj(rs, idx);
			} catch (RuntimeException ex) {
				value = ResultSetReader.getString(rs, idx);
			}
			break;
		case Types.DATE:
			value = ResultSetReader.getDate(rs, idx);
			break;
		case Types.TIME:
			value = ResultSetReader.getTime(rs, idx);
			break;
		case Types.CLOB:
			value = ResultSetReader.getClobValue(rs, idx);
			break;
		default:
			value = ResultSetReader.getObjectAsString(rs, idx, true); // string
			break;
		}
		return value;
	}

	/**
	 * Counts the rows of the object named by info, e.g. schema S and name T give "select count(*)
	 * from " plus Tools.addSchema(S, T, quote); null info gives null.
	 */
	public String getRowCountSQL(Info info) {
		if (info == null) {
			return null;
		}
		return new StringBuilder("select count(*) from ").append(
				Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).toString();
	}

	/**
	 * Dumps the settings for diagnosis: default table type, the table type and addition maps, data
	 * type keys and the constraint keys inherited from the base class. Entries under one heading
	 * follow each other on the same line, and PROC_PARAM_KEYS is printed with no entries.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Node Enables = ");
		buffer.append("\nTABLE_TYPE_KEYS = \n");
		buffer.append("    default = ").append(defaultTableType);
		Object[] objs = tableTypeMap.keySet().toArray();
		for (int i = 0; i < objs.length; i++) {
			buffer.append("    ").append(objs[i]).append(" = ").append(tableTypeMap.get(objs[i]));
		}
		buffer.append("\nTABLE_TYPE_KEYS addition = \n");
		objs = additionMap.keySet().toArray();
		for (int i = 0; i < objs.length; i++) {
			buffer.append("        ").append(objs[i]).append(" = ").append(additionMap.get(objs[i]));
		}

		buffer.append("\nPROC_PARAM_KEYS = ");

		buffer.append("\nDATA_TYPE_KEYS = ");
		objs = dataTypeKeyMap.keySet().toArray();
		for (int i = 0; i < objs.length; i++) {
			buffer.append("    ").append(objs[i]).append(" = ").append(dataTypeKeyMap.get(objs[i]));
		}

		buffer.append("\nCONSTRAINT_KEYS = ");
		buffer.append("    default = ").append(defaultConstraintKey);
		objs = constrKeyMap.keySet().toArray();
		for (int i = 0; i < objs.length; i++) {
			buffer.append("    ").append(objs[i]).append(" = ").append(constrKeyMap.get(objs[i]));
		}
		return buffer.toString();
	}

	/**
	 * The client is only held here; this class never opens or closes it.
	 */
	public MongoClient getMongoDbClient() {
		return mongoDbClient;
	}

	public void setMongoDBClient(MongoClient mongoDbClient) {
		this.mongoDbClient = mongoDbClient;
	}

	/**
	 * These loaders return null in this class.
	 */
	public TreeMap<String, SchemaInfo> loadAllSchemas(Connection con, DBSubData dbSubData, DatabaseMetaData md,
			String catalog) {
		return null;
	}

	public TreeMap<String, TableInfo> loadAllTables(Session session, Info info, int nodeType, boolean openCatalog) {
		return null;
	}

	public Vector<ColumnInfo> loadColumns(Session session, TableInfo info, boolean openCatalog) {
		return null;
	}

	/**
	 * Rebuilds the tab set: the data tab first, info and row count tabs for NODE_TABLE and
	 * NODE_VIEW, then DDL and graph tabs.
	 */
	public void addTabs(DtTabbedPane resultTabPane) {
		if (resultTabPane.getNode() == null) {
			return;
		}
		// Clearing first keeps repeated calls from stacking tabs left from the previous node.
		resultTabPane.removeAll();

		// add default tab
		addTabData(resultTabPane);
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE
				|| resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
			resultTabPane.addTab(1, MSG.TITLE_INFO, null);
			resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);

		}

		// DDL and graph tabs come after the data and info tabs, and only for the node types
		// addTabDDL lists.
		addTabDDL(resultTabPane);
	}

	/**
	 * Fills the tab whose title was chosen for the pane's current node. Data shows a property grid
	 * for single objects, a result panel for the rest and nothing for containers. DDL, package
	 * body and type body show formatted create text; Info runs the table or view info query; Row
	 * Count runs getRowCountSQL; Graph fills the shared renderer map and installs a new
	 * SchemaEditor.
	 */
	public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
		if (resultTabPane == null || resultTabPane.getNode() == null) {
			return;
		}
		STreeNode node = resultTabPane.getNode();

		if (MSG.TITLE_DATA.equals(tabTitle)) {
			// container nodes show nothing here
			if (node.getNodeType() == STreeNode.NODE_TEXT || node.getNodeType() == STreeNode.NODE_CONNECTIONS || node.getNodeType() == STreeNode.NODE_CONNECTION
					|| node.getNodeType() == STreeNode.NODE_CATALOG || node.getNodeType() == STreeNode.NODE_SCHEMA || node.getNodeType() == STreeNode.NODE_TABLE_DATA
					|| node.getNodeType() == STreeNode.NODE_SYSTEM_TABLE_DATA || node.getNodeType() == STreeNode.NODE_VIEW_DATA || node.getNodeType() == STreeNode.NODE_GLOBAL_TEMP_DATA
					|| node.getNodeType() == STreeNode.NODE_LOCAL_TEMP_DATA || node.getNodeType() == STreeNode.NODE_ALIAS_DATA || node.getNodeType() == STreeNode.NODE_SYNONYM_DATA
					|| node.getNodeType() == STreeNode.NODE_INDEX_COLUMN || node.getNodeType() == STreeNode.NODE_INDEX_DATA || node.getNodeType() == STreeNode.NODE_PROCEDURE_PARAM
					|| node.getNodeType() == STreeNode.NODE_PROCEDURE_DATA || node.getNodeType() == STreeNode.NODE_FUNCTION_PARAM || node.getNodeType() == STreeNode.NODE_FUNCTION_DATA
					|| node.getNodeType() == STreeNode.NODE_CONSTRAINT_KEY || node.getNodeType() == STreeNode.NODE_CONSTRAINT_DATA) {
				return;
			}

			// These single-object types show their property query through showProperties; every
			// other type goes to showResults.
			if (node.getNodeType() == STreeNode.NODE_COLUMN || node.getNodeType() == STreeNode.NODE_ALIAS || node.getNodeType() == STreeNode.NODE_FUNCTION
					|| node.getNodeType() == STreeNode.NODE_PROCEDURE || node.getNodeType() == STreeNode.NODE_CONSTRAINT || node.getNodeType() == STreeNode.NODE_INDEX
					|| node.getNodeType() == STreeNode.NODE_TRIGGER || node.getNodeType() == STreeNode.NODE_SEQUENCE || node.getNodeType() == STreeNode.NODE_BUFFERPOOL
					|| node.getNodeType() == STreeNode.NODE_PACKAGE || node.getNodeType() == STreeNode.NODE_TABLESPACE || node.getNodeType() == STreeNode.NODE_RULE
					|| node.getNodeType() == STreeNode.NODE_USER || node.getNodeType() == STreeNode.NODE_ROLE || node.getNodeType() == STreeNode.NODE_DOMAIN
					|| node.getNodeType() == STreeNode.NODE_OPERATOR || node.getNodeType() == STreeNode.NODE_OPERATOR_CLASS || node.getNodeType() == STreeNode.NODE_OPERATOR_FAMILY
					|| node.getNodeType() == STreeNode.NODE_CAST || node.getNodeType() == STreeNode.NODE_LANGUAGE || node.getNodeType() == STreeNode.NODE_AGGREGATE
					|| node.getNodeType() == STreeNode.NODE_CONVERSION || node.getNodeType() == STreeNode.NODE_TYPE) {
				showProperties(resultTabPane);
			} else {
				showResults(resultTabPane);
			}
		} else if (MSG.TITLE_DDL.equals(tabTitle)) {
			Session session = getSession(resultTabPane);
			if (node == null || session == null) {
				return;
			}
			// show ddl
			String ddl = getDDL(session, node.getInfo(), node.getNodeType());
			// Blank or null DDL clears the panel with an empty string instead of leaving the
			// previous node's text.
			if (ddl != null && ddl.trim().length() > 0 && resultTabPane.getDDLPanel() != null) {
				resultTabPane.getDDLPanel().displaySQL(XCommand.convertToFormatedSQL(ddl));
			} else {
				resultTabPane.getDDLPanel().displaySQL("");
			}

		} else if (MSG.TITLE_PACKAGE_BODY.equals(tabTitle)) {
			// Package body and type body reuse the DDL panel but ask getDDL for NODE_PACKAGE_BODY
			// or NODE_TYPE_BODY instead of the node's own type.
			Session session = getSession(resultTabPane);
			if (node == null || session == null) {
				return;
			}
			// show ddl

			String ddl = getDDL(session, node.getInfo(), STreeNode.NODE_PACKAGE_BODY);
			if (ddl != null && ddl.trim().length() > 0 && resultTabPane.getDDLPanel() != null) {
				resultTabPane.getDDLPanel().displaySQL(XCommand.convertToFormatedSQL(ddl));
			} else {
				resultTabPane.getDDLPanel().displaySQL("");
			}
		} else if (MSG.LABEL_TYPE_BODY.equals(tabTitle)) {
			Session session = getSession(resultTabPane);
			if (node == null || session == null) {
				return;
			}
			// show ddl

			String ddl = getDDL(session, node.getInfo(), STreeNode.NODE_TYPE_BODY);
			if (ddl != null && ddl.trim().length() > 0 && resultTabPane.getDDLPanel() != null) {
				resultTabPane.getDDLPanel().displaySQL(XCommand.convertToFormatedSQL(ddl));
			} else {
				resultTabPane.getDDLPanel().displaySQL("");
			}
		} else if (MSG.TITLE_INFO.equals(tabTitle)) {
			Session session = getSession(resultTabPane);
			if (node == null || session == null || resultTabPane.getPanel() == null) {
				return;
			}

			// The info query comes from the session's own DbSubData, with the view query taking
			// over for a view node when it is not blank.
			String sql = session.getDbSubData().getTableSQL();
			if ((resultTabPane.getNode() != null && resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW)
					&& (session.getDbSubData().getViewSQL() != null && session.getDbSubData().getViewSQL().trim().length() > 0)) {
				sql = session.getDbSubData().getViewSQL();
			}
			// A query text starting with "METADATA" means reading DatabaseMetaData.getTables for
			// this one table instead of running SQL.
			boolean fromMeta = sql != null && sql.startsWith("METADATA");

			ResultSet rs = null;
			PreparedStatement stmt = null;
			try {
				if (fromMeta) {
					// show table metadata
					rs = session.getConnection().getMetaData().getTables(node.getInfo().getTableCatalog(),
							node.getInfo().getTableSchema(), node.getInfo().getName(), null);
					loadData(session, rs, resultTabPane.getPanel());
				} else if (sql != null && resultTabPane.getNode() != null && resultTabPane.getNode().getInfo() != null) {
					// Placeholders are filled in order: the first '?' gets the schema when there
					// is one, and the next '?' the object name. Example: "... where owner = ? and
					// name = ?" with schema S and name T gets S then T; with no schema, the first
					// '?' gets the name.
					if (resultTabPane.getNode().getInfo().getTableSchema() != null) {
						sql = Tools.replaceFirstChar(sql, '?', resultTabPane.getNode().getInfo().getTableSchema(), true);
					}
					sql = Tools.replaceFirstChar(sql, '?', resultTabPane.getNode().getInfo().getName(), true);
					showData(resultTabPane.getPanel(), session, sql);
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
			}
		} else if (MSG.TITLE_ROW_COUNT.equals(tabTitle)) {
			Session session = getSession(resultTabPane);
			if (node == null || session == null || resultTabPane.getPanel() == null) {
				return;
			}
			try {
				showData(resultTabPane.getPanel(), session, getRowCountSQL(node.getInfo()));
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
		} else if (MSG.TITLE_GRAPH.equals(tabTitle)) {
			// add graph
			JTableRenderer.getTableMap().clear();
			// The renderer's shared table map has just been emptied, so it ends up holding only
			// this node's tables.
			if (node.getNodeType() == STreeNode.NODE_TABLE) {
				// A clone is handed to loadTableInfo so the tree node's own info is not the object
				// being loaded; if loading fails or returns null, a fresh clone is used instead.
				TableInfo info = ((TableInfo) node.getInfo()).clone();
				try {
					info = loadTableInfo(getSession(resultTabPane), info, STreeNode.NODE_TABLE, true);
				} catch (Exception ignored) {
				}
				if (info == null) {
					info = ((TableInfo) node.getInfo()).clone();
				}
				JTableRenderer.getTableMap().put(info.getName(), info);
			} else if (node.getNodeType() == STreeNode.NODE_TABLES) {

				Info info = node.getInfo();
				TableInfo tinfo = null;
				TreeMap<String, TableInfo> tbmap = null;
				try {
					// For the tables folder every table is loaded in full; a failure to list them
					// leaves the map empty, and a failure for one table keeps its short info.
					tbmap = NewLoader.loadAllTables(getSession(resultTabPane), info, STreeNode.NODE_TABLES, true);
				} catch (SQLException ignored) {
				} // get all tables
				if (tbmap != null) {
					for (String key : tbmap.keySet()) {
						if ((tinfo = tbmap.get(key)) == null) {
							continue;
						}
						try {
							tinfo = loadTableInfo(getSession(resultTabPane), tinfo, STreeNode.NODE_TABLE, true);
						} catch (Exception ignored) {
						}
						if (tinfo == null) {
							tinfo = tbmap.get(key);
						}
						JTableRenderer.getTableMap().put(tinfo.getName(), tinfo);
					}
				}

			}
			// The panel's content is replaced by a new SchemaEditor in the centre, after the map
			// has been filled.
			resultTabPane.getPanel().removeAll();
			resultTabPane.getPanel().setLayout(new BorderLayout());
			resultTabPane.getPanel().add(new SchemaEditor(), BorderLayout.CENTER);
		}
	}

	/**
	 * Adds the first tab, titled with the node's text, unless the node is a container type that
	 * shows no data. Single-object types pass 1 to addTab and other types 0, the same split
	 * loadTab makes for the data title.
	 */
	protected void addTabData(DtTabbedPane resultTabPane) {
		if (resultTabPane.getNode() == null) {
			return;
		}
		STreeNode node = resultTabPane.getNode();
		// container nodes get no data tab
		if (node.getNodeType() == STreeNode.NODE_TEXT || node.getNodeType() == STreeNode.NODE_CONNECTIONS || node.getNodeType() == STreeNode.NODE_CONNECTION
				|| node.getNodeType() == STreeNode.NODE_CATALOG || node.getNodeType() == STreeNode.NODE_SCHEMA || node.getNodeType() == STreeNode.NODE_TABLE_DATA
				|| node.getNodeType() == STreeNode.NODE_SYSTEM_TABLE_DATA || node.getNodeType() == STreeNode.NODE_VIEW_DATA || node.getNodeType() == STreeNode.NODE_GLOBAL_TEMP_DATA
				|| node.getNodeType() == STreeNode.NODE_LOCAL_TEMP_DATA || node.getNodeType() == STreeNode.NODE_ALIAS_DATA || node.getNodeType() == STreeNode.NODE_SYNONYM_DATA
				|| node.getNodeType() == STreeNode.NODE_INDEX_COLUMN || node.getNodeType() == STreeNode.NODE_INDEX_DATA || node.getNodeType() == STreeNode.NODE_PROCEDURE_PARAM
				|| node.getNodeType() == STreeNode.NODE_PROCEDURE_DATA || node.getNodeType() == STreeNode.NODE_FUNCTION_PARAM || node.getNodeType() == STreeNode.NODE_FUNCTION_DATA
				|| node.getNodeType() == STreeNode.NODE_CONSTRAINT_KEY || node.getNodeType() == STreeNode.NODE_CONSTRAINT_DATA) {
			return;
		}
		if (node.getNodeType() == STreeNode.NODE_COLUMN || node.getNodeType() == STreeNode.NODE_ALIAS || node.getNodeType() == STreeNode.NODE_FUNCTION
				|| node.getNodeType() == STreeNode.NODE_PROCEDURE || node.getNodeType() == STreeNode.NODE_CONSTRAINT || node.getNodeType() == STreeNode.NODE_INDEX
				|| node.getNodeType() == STreeNode.NODE_TRIGGER || node.getNodeType() == STreeNode.NODE_SEQUENCE || node.getNodeType() == STreeNode.NODE_BUFFERPOOL
				|| node.getNodeType() == STreeNode.NODE_PACKAGE || node.getNodeType() == STreeNode.NODE_TABLESPACE || node.getNodeType() == STreeNode.NODE_RULE
				|| node.getNodeType() == STreeNode.NODE_USER || node.getNodeType() == STreeNode.NODE_ROLE || node.getNodeType() == STreeNode.NODE_DOMAIN
				|| node.getNodeType() == STreeNode.NODE_OPERATOR || node.getNodeType() == STreeNode.NODE_OPERATOR_CLASS || node.getNodeType() == STreeNode.NODE_OPERATOR_FAMILY
				|| node.getNodeType() == STreeNode.NODE_CAST || node.getNodeType() == STreeNode.NODE_LANGUAGE || node.getNodeType() == STreeNode.NODE_AGGREGATE
				|| node.getNodeType() == STreeNode.NODE_CONVERSION || node.getNodeType() == STreeNode.NODE_TYPE) {
			resultTabPane.addTab(1, resultTabPane.getNode().toString(), null);
		} else {
			resultTabPane.addTab(0, resultTabPane.getNode().toString(), null);
		}
	}

	protected void addTabDDL(DtTabbedPane resultTabPane) {
		// Nothing is added while Manager.isFree() returns true.
		if (resultTabPane.getNode() == null || Manager.isFree()) {
			return;
		}
		STreeNode node = resultTabPane.getNode();
		if (node.getNodeType() == STreeNode.NODE_FUNCTION
				|| node.getNodeType() == STreeNode.NODE_PROCEDURE
				|| node.getNodeType() == STreeNode.NODE_TRIGGER
				|| node.getNodeType() == STreeNode.NODE_INDEX
				|| node.getNodeType() == STreeNode.NODE_TABLESPACE
				|| node.getNodeType() == STreeNode.NODE_RULE
				|| node.getNodeType() == STreeNode.NODE_TABLE
				|| node.getNodeType() == STreeNode.NODE_VIEW) {
			// Tables, views and the listed object types get a DDL tab; a single table also gets a
			// graph tab, and so does the tables folder below.
			resultTabPane.addTab(2, MSG.TITLE_DDL, null);

			if (node.getNodeType() == STreeNode.NODE_TABLE) {
				resultTabPane.addTab(1, MSG.TITLE_GRAPH, null);
			}
		} else if (node.getNodeType() == STreeNode.NODE_TABLES) {
			resultTabPane.addTab(1, MSG.TITLE_GRAPH, null);
		}
	}

	/**
	 * Runs the node's query from Loader.getNodeSQL in the pane's result panel. A null query means
	 * the node has nothing to show, and the method returns quietly. With newThread set to false,
	 * the result panel loads on the calling thread.
	 */
	protected void showResults(DtTabbedPane resultTabPane) {
		STreeNode node = resultTabPane.getNode();
		Session session = getSession(resultTabPane);

		if (node == null || session == null || resultTabPane.getResultPanel() == null) {
			return;
		}

		String catalog = (node.getInfo() == null ? null : node.getInfo().getTableCatalog());
		String sql = null;
		if (node != null) {
			sql = Loader.getNodeSQL(session.getDbSubData(), node);
		}
		if (node != null && sql == null) {
			return;
		}
		try {
			boolean newThread = false;
			if (newThread) {
				new ShowResultThread(session, null, catalog, resultTabPane, node, resultTabPane.getResultPanel(), false)
						.start();
			} else {
				resultTabPane.getResultPanel().showResults(session, null, catalog, node, new ExecuteAction(), false);
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		}
	}

	protected void showProperties(DtTabbedPane resultTabPane) {
		STreeNode node = resultTabPane.getNode();
		Session session = getSession(resultTabPane);

		if (node == null || session == null || resultTabPane.getPanel() == null) {
			return;
		}
		// Property nodes are shown as a plain grid through showData, which turns a one-row answer
		// into name/value pairs.
		String sql = Loader.getNodeSQL(session.getDbSubData(), node);
		showData(resultTabPane.getPanel(), session, sql);
	}

	/**
	 * Finds the session by walking from the pane's node up to its connection node; null comes back
	 * when there is no connection node, its info is null or no session is open.
	 */
	protected Session getSession(DtTabbedPane resultTabPane) {
		ConnectionInfo dbInfo = null;
		STreeNode dbNode = NewNodeTools.getConnectionNode(resultTabPane.getNode());

		if (dbNode != null) {
			dbInfo = (ConnectionInfo) dbNode.getInfo();
		}

		if (dbInfo != null && dbInfo.getSession() != null) {
			return dbInfo.getSession();
		}
		return null;
	}

	/**
	 * Runs sql and shows its result set in panel; null arguments do nothing. The row limit and the
	 * fetch size both come from the connection preference for maximum rows. The panel is refilled
	 * only when execute() reports a result set, and any failure is logged.
	 */
	protected void showData(JPanel panel, Session session, String sql) {
		if (panel == null || session == null || sql == null) {
			return;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = session.getConnection().prepareStatement(sql);
			stmt.setMaxRows(Preferences.getConnectionOptions().getMaxRowNum());
			stmt.setFetchSize(Preferences.getConnectionOptions().getMaxRowNum());
			if (stmt != null && stmt.execute()) {
				rs = stmt.getResultSet();
				loadData(session, rs, panel);
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			Tools.close(stmt, rs);
		}
	}

	/**
	 * Takes names and types from the result set and reads every row through the session's
	 * DbSubData, so a subclass's getCell rules apply.
	 */
	private void loadData(Session session, ResultSet rs, JPanel panel) throws Exception {
		String[] colNames = Loader.getColumnNames(rs);
		int[] colTypes = Loader.getColumnTypes(rs);

		Vector<Object[]> data = session.getDbSubData().getDataNew(null, rs, colNames, colTypes, 0, null);
		loadData(session, data, colNames, panel);
	}

	/**
	 * Puts rows into a sortable table in panel, replacing its content. A single row is turned into
	 * two columns, Name and Value, with each column name indented by two spaces; zero or several
	 * rows are shown as given. Example: one row with id 7 and name x gives the rows ("  id", 7)
	 * and ("  name", x). The new table also becomes the search frame's target.
	 */
	protected void loadData(Session session, Vector<Object[]> data, String[] colNames, JPanel panel) throws Exception {
		if (data == null || colNames == null) {
			return;
		}
		// For a single row dbdata starts as a new empty vector; otherwise it is the given vector
		// itself.
		Vector<Object[]> dbdata = (data.size() == 1 ? new Vector<Object[]>() : data);
		if (data.size() == 1) {
			Object[] values = data.get(0);
			Object[] row = null;
			// a single row is shown as name/value pairs
			for (int i = 0; i < values.length; i++) {
				row = new Object[2];
				row[0] = new StringBuilder("  ").append(colNames[i]).toString();
				row[1] = values[i];
				dbdata.add(row);
			}
			colNames = new String[2];
			colNames[0] = "Name";
			colNames[1] = "Value";
		}
		ResultTableModel tModel = new ResultTableModel(dbdata, colNames, null);
		MyTable table = new MyTable(tModel);
		SearchFrame.getFrame().setSearchObject(table);

		table.setAutoCreateRowSorter(true); // set default sort
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // single selection
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, null, colNames, null, false);

		JScrollPane scroll = new JScrollPane();
		scroll.setViewportView(table);
		panel.removeAll();
		panel.add("Center", scroll);
	}

	/**
	 * Wraps the text from CommonTools.bytesToString in X'...' quotes for use as a binary literal;
	 * null stays null.
	 */
	public String getBlobString(byte[] data) {
		if (data == null) {
			return null;
		}
		// default to X'0D0A1234'
		return new StringBuffer().append("X\'").append(CommonTools.bytesToString(data)).append("\'").toString();
	}

	/**
	 * Replaces the first match of oldStr only when newStr is not already present, so applying the
	 * same change twice does nothing the second time. Example: replace("a b", "b", "c") gives "a
	 * c", and calling it again on "a c" returns it unchanged. oldStr is a regular expression for
	 * replaceFirst, and any null argument returns source.
	 */
	protected String replace(String source, String oldStr, String newStr) {
		if (source == null || oldStr == null || newStr == null) {
			return source;
		}
		if (source.indexOf(newStr) >= 0) {
			return source;
		} else if (source.indexOf(oldStr) >= 0) {
			return source.replaceFirst(oldStr, newStr);
		} else {
			return source;
		}
	}

	/**
	 * Saves the edited grid rows of a table. If any column is BLOB or BINARY, rows go through
	 * saveDataWithBlob and the result panel refreshes whatever happened; otherwise getSQL builds
	 * one script that ExecuteSQL runs in the catalog from openCatalog with the table-data-save
	 * action, and the panel refreshes only when that succeeds. VARBINARY and LONGVARBINARY columns
	 * take the script path. toolBar must not be null.
	 */
	public void saveTableData(Session session, TableInfo info, Vector<String> selectedColNames,
			Vector<ColumnInfo> colInfo, int[] colTypes, HashMap<Object, Object> changedData,
			HashMap<Object, Integer> rowStatus, ResultToolBar toolBar) {
		boolean hasBlob = false;
		if (colTypes != null) {
			for (int i = 0; i < colTypes.length; i++) {
				if (colTypes[i] == Types.BLOB || colTypes[i] == Types.BINARY) {
					hasBlob = true;
				}
			}
		}
		if (session != null) {
			if (hasBlob) {
				saveDataWithBlob(session, info, selectedColNames, colInfo, colTypes, changedData, rowStatus);
				toolBar.getResultPanel().refresh();
			} else {
				if (ExecuteSQL.executeSQL(session, getSQL(session, info, selectedColNames, colTypes, changedData,
						rowStatus), catalog, null, true, false, isCreateAllInOne(), false, NewLoader.ACTION_TABLE_DATA_SAVE)) {
					toolBar.getResultPanel().refresh();
				}
			}
		}
	}

	/**
	 * Saves edited rows through prepared statements so binary values can be streamed. Each key of
	 * changedData is the current row and its value the original row; STATUS_ADD or STATUS_DUP is
	 * an insert, STATUS_CHANGED an update and STATUS_DEL a delete. Parameter order must match what
	 * Tools.getStat built: for an update, the changed SET values first, then the non-null selected
	 * key values.
	 */
	private boolean saveDataWithBlob(Session session, TableInfo info, Vector<String> selectedColNames,
			Vector<ColumnInfo> colInfo, int[] colTypes, HashMap<Object, Object> changedData,
			HashMap<Object, Integer> rowStatus) {
		boolean rc = false;
		if (session == null || info == null || colTypes == null || changedData == null) {
			return rc;
		}
		if (changedData.size() > 0) {
			Object[] keys = changedData.keySet().toArray();

			int status = 0;
			int count = 0;
			Object[] originValues = null;
			Object[] values = null;
			PreparedStatement stat = null;

			Vector<FileInputStream> fisVec = new Vector<FileInputStream>();
			// The table name is qualified with the session's quote character, falling back to the
			// info's own schema-qualified name.
			String tableName = (session != null && session.getDbSubData() != null ? Tools.addSchema(
					info.getTableSchema(), info.getName(), session.getDbSubData().getQuote()) : info.getNameWithSchema());
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] == null || changedData.get(keys[i]) == null) {
					continue;
				}
				try {
					originValues = (Object[]) changedData.get(keys[i]);
					status = Tools.getRowStatus(rowStatus, keys[i]);
					values = (Object[]) keys[i];

					// The statement is prepared per row from the table name, column info, both
					// value arrays, the selected key columns and the row status, then filled
					// below.
					stat = Tools.getStat(session, tableName, colInfo, originValues, values, selectedColNames, status);
					// JDBC parameters are numbered from 1, and count moves on after each bound
					// value.
					count = 1; // start from 1
					if (status == EditTable.STATUS_ADD || status == EditTable.STATUS_DUP) {
						// new
						if (values != null) {
							for (int k = 0; k < values.length; k++) {
								if (colTypes[k] == Types.BLOB || colTypes[k] == Types.BINARY) {
									// Binary values go through setBinaryData, whose opened file
									// stream is kept to be closed after execute.
									fisVec.add(setBinaryData(stat, count++, colTypes[k], values[k]));
								} else {
									Tools.setData(stat, colTypes[k], formatSQLCell(colInfo.get(k), colTypes[k],
											values[k]), count++);
								}
							}
						}
					} else if (status == EditTable.STATUS_CHANGED) {
						// update
						for (int k = 0; k < values.length; k++) {
							// Only changed columns are bound for an update, in column order.
							if (!Tools.isEqual(values[k], originValues[k])) {
								if (colTypes[k] == Types.BLOB || colTypes[k] == Types.BINARY) {
									fisVec.add(setBinaryData(stat, count++, colTypes[k], values[k]));
								} else {
									Tools.setData(stat, colTypes[k], formatSQLCell(colInfo.get(k), colTypes[k],
											values[k]), count++);
								}
							}
						}

						// where condition values
						if (selectedColNames.size() > 0) {
							for (int k = 0; k < colInfo.size(); k++) {
								// Key values come from the original row and only for selected
								// columns whose original is not null; a null original binds
								// nothing.
								if (selectedColNames.contains(colInfo.elementAt(k).getColumnName())
										&& originValues[k] != null) {
									Tools.setData(stat, colTypes[k], formatSQLCell(colInfo.get(k), colTypes[k],
											originValues[k]), count++);
								}
							}
						}
					} else if (status == EditTable.STATUS_DEL && selectedColNames.size() > 0) {
						// delete
						for (int k = 0; k < colInfo.size(); k++) {
							if (selectedColNames.contains(colInfo.elementAt(k).getColumnName())
									&& originValues[k] != null) {
								Tools.setData(stat, colTypes[k], formatSQLCell(colInfo.get(k), colTypes[k],
										originValues[k]), count++);
							}
						}
					}
					// Each row runs on its own; a failure shows an error and logs it, and the loop
					// goes on with the next row.
					stat.execute();
				} catch (Exception ex) {
					ShowMessage.showError(MSG.TEXT_ERROR_SAVE_CHANGE.replaceFirst("&1", ex.toString()));
					MessageLogger.logStackTrace(ex);
				} finally {
					if (stat != null) {
						try {
							stat.close();
						} catch (Exception ignored) {
						}
						stat = null;
					}
					// File streams opened for this row are closed and the list emptied, whether or
					// not the row succeeded.
					if (fisVec.size() > 0) {
						FileInputStream fis = null;
						for (Iterator iterator = fisVec.iterator(); iterator.hasNext();) {
							fis = (FileInputStream) iterator.next();
							if (fis != null) {
								try {
									fis.close();
								} catch (Exception ignored) {
								}
							}
						}
						fisVec.removeAllElements();
					}
				}
			}
		}
		return rc;
	}

	/**
	 * Binds a binary parameter either from raw bytes or from a file named by the value, returning
	 * the stream it opened so the caller can close it, or null. A byte array longer than 200
	 * bytes, or one whose text does not name an existing regular file, is bound as bytes.
	 * Otherwise the value's text is a file path: BLOB columns use setBlob and others
	 * setBinaryStream, both with the file length cast to int. Example: a 15-byte array spelling
	 * the path of an existing file streams that file; a 300-byte array is bound directly.
	 */
	private FileInputStream setBinaryData(PreparedStatement stat, int index, int colType, Object fileName)
			throws Exception {
		if (fileName == null) {
			stat.setObject(index, null);
			return null;
		}
		File file = null;
		String fname = fileName.toString();
		if (fileName instanceof byte[]) {
			// check if binary data or path
			boolean byteData = false;
			if (((byte[]) fileName).length > 200) {
				byteData = true;
			}

			// The bytes are read as text in the platform's default charset when testing them as a
			// path.
			fname = new String((byte[]) fileName);
			file = new File(fname);

			if (!file.exists() || !file.isFile()) {
				byteData = true;
			}
			// binary data
			if (byteData) {
				stat.setObject(index, fileName);
				return null;
			}
		}
		// data read from file
		if (file == null) {
			file = new File(fname);
		}
		FileInputStream fis = new FileInputStream(file);

		if (colType == Types.BLOB) {
			stat.setBlob(index, fis, (int) file.length());
		} else {
			stat.setBinaryStream(index, fis, (int) file.length());
		}
		return fis;
	}

	/**
	 * Builds one script of INSERT, UPDATE and DELETE statements for the changed rows, each
	 * followed by the editor's line break. Each key of changedData is the current row and its
	 * value the original; the status from rowStatus picks the statement. Column info is reloaded
	 * from the session for the table rather than taken from the caller.
	 */
	private String getSQL(Session session, TableInfo info, Vector<String> selectedColNames, int[] colTypes,
			HashMap<Object, Object> changedData, HashMap<Object, Integer> rowStatus) {
		if (session == null || info == null || colTypes == null || changedData == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();

		if (changedData.size() > 0) {

			Vector<ColumnInfo> colInfo = NodeTools.getColumnInfo(session, info);
			Object[] keys = changedData.keySet().toArray();

			int status = 0;
			Vector<String> typeVec = (session != null && session.getDbSubData() != null ? session.getDbSubData()
					.getDataTypesWithQuota() : new Vector<String>());
			Object[] originValues = null;
			Object[] values = null;
			String[] strValues = null;
			int colType = 0;
			String tableName = (session != null && session.getDbSubData() != null ? Tools.addSchema(
					info.getTableSchema(), info.getName(), session.getDbSubData().getQuote()) : info.getNameWithSchema());
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] == null || changedData.get(keys[i]) == null) {
					continue;
				}
				originValues = (Object[]) changedData.get(keys[i]);
				status = Tools.getRowStatus(rowStatus, keys[i]);
				if (status == EditTable.STATUS_ADD || status == EditTable.STATUS_DUP) {
					// new
					values = (Object[]) keys[i];
					if (values != null) {
						strValues = new String[values.length];
						for (int k = 0; k < values.length; k++) {
							// When colTypes is shorter than the row, the type defaults to 1, which
							// is java.sql.Types.CHAR.
							if (colTypes != null && k < colTypes.length) {
								colType = colTypes[k];
							} else {
								colType = 1;
							}
							strValues[k] = formatSQLCell(colInfo.get(k), colType, values[k]);
						}
						// Inserts get a null type array, so the FILE options for binary and text
						// columns never apply here, and "" as the null text.
						buffer.append(getInsertSQL(tableName, typeVec, colInfo, null, strValues, "", '\'', ";", null));
					}
				} else if (status == EditTable.STATUS_CHANGED) {
					buffer.append(getUpdateSQL(tableName, colInfo, (Object[]) keys[i], originValues, selectedColNames,
							'\'', colTypes));
				} else if (status == EditTable.STATUS_DEL) {
					buffer.append(getDeleteSQL(tableName, colInfo, (Object[]) keys[i], selectedColNames, '\'',
							colTypes));
				}
				// The line break is appended for every key that has an original row, even when its
				// status matches none of the three cases.
				buffer.append(Preferences.getEditorOptions().getLineBreakAsString());
			}
		}
		return buffer.toString();
	}

	/**
	 * Writes tables, or the statements of a ";"-split SQL text, to XML. EXPORT_SINGLE_TABLE is the
	 * single current table, EXPORT_SQL is SQL text and any other uses the table list. The file is
	 * deleted and created again first.
	 */
	public void saveToXML(ExportData data) {
		if (data == null || data.getFile() == null) {
			return;
		}
		FileOutputStream out = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String[] colNames = null;
		int[] colTypes = null;
		String[] values = null;
		Vector<String[]> attributes = null;
		String[] attribute = null;
		int rowIdx = 1;
		int rowCount = 0;
		int total = 0;
		try {
			// The file is deleted and created again; a failure to create becomes an Exception
			// naming the path, which the outer handler reports.
			if (data.getFile().exists()) {
				data.getFile().delete();
			}
			try {
				data.getFile().createNewFile();
			} catch (Exception ex) {
				throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
			}

			out = new FileOutputStream(data.getFile());
			out.write("<?xml version=\"1.0\"?>".getBytes());
			out.write(ADefines.LINE_SEP_BYTES);

			StringBuffer buffer = new StringBuffer();
			buffer.append("<!--").append(ADefines.LINE_SEPERATOR).append("- DtSQL XML Export").append(
					ADefines.LINE_SEPERATOR).append("- Version ").append("6.7.1").append(
					ADefines.LINE_SEPERATOR).append("- ").append("http://www.sql-tools.example").append(ADefines.LINE_SEPERATOR)
					.append("- Created Date : ").append(Tools.getFormatDate("yyyy-MM-dd HH:mm:ss", data.getCreateDate()))
					.append(ADefines.LINE_SEPERATOR).append("-->").append(ADefines.LINE_SEPERATOR);
			out.write(buffer.toString().getBytes());

			// The root element is "tables"; each item becomes a "table" element holding "row"
			// elements whose children are named after the columns.
			out.write(ExportDataTools.getFormatTagHead(0, "tables").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);

			String[] tableNames = data.getTables();
			if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
				tableNames = new String[1];
				tableNames[0] = data.getTable();
				data.setSql(null);
			} else if (data.getExportOption() == ExportData.EXPORT_SQL) {
				// String.split drops trailing empty pieces, so "select 1;select 2;" gives two
				// queries.
				tableNames = data.getSql().split(";");
			}
			for (int i = 0; i < tableNames.length; i++) {
				if (tableNames[i] == null) {
					continue;
				}
				try {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						// The count runs over a derived table so any query can be counted; a
						// failure is logged and the export goes on.
						sql = new StringBuilder("select count(*) from (").append(tableNames[i]).append(")").append(
								" sql_count222").toString();
						data.addMessage(Tools.getTimestamp("Started to export sql result"));
					} else {
						sql = new StringBuilder("select count(*) from ").append(
								Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())).toString();
						data.addMessage(Tools.getTimestamp(" Started to export table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())));
					}
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					while (rs.next()) {
						rowCount = ResultSetReader.getInt(rs, 1);
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						// Committing after each query ends the transaction the select ran in; a
						// failed commit is ignored.
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}

				// total keeps the full count and rowCount the capped one. Example: 5000 rows with
				// a maximum of 1000 give the rows attribute "1000(5000)".
				total = rowCount;
				if (data.getMaxRow() > 0 && data.getMaxRow() < rowCount) {
					rowCount = data.getMaxRow();
				}

				// get data
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					sql = tableNames[i];
				} else {
					sql = new StringBuilder("select * from ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).toString();
				}
				try {
					data.addMessage(Tools.getTimestamp("  Started to execute. Please wait ..."));
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					colNames = Loader.getColumnNames(rs);
					colTypes = Loader.getColumnTypes(rs);
					values = null;
					attributes = new Vector<String[]>();
					attribute = new String[2];
					attribute[0] = "name";
					attribute[1] = tableNames[i];
					attributes.add(attribute);

					attribute = new String[2];
					attribute[0] = "rows";
					attribute[1] = rowCount + "(" + total + ")";
					attributes.add(attribute);

					attribute = new String[2];
					attribute[0] = "columns";
					// The columns attribute counts the selected columns only in single-table mode
					// with a selection; otherwise every result column counts.
					attribute[1] = String.valueOf(data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE ? (colNames == null ? 0
							: (data.getSelectedColumns() == null ? colNames.length : data.getSelectedColumns().size()))
							: (colNames == null ? 0 : colNames.length));
					attributes.add(attribute);

					out.write(ExportDataTools.getFormatTagHead(1, "table", attributes, true, null).getBytes());
					out.write(ADefines.LINE_SEP_BYTES);
					data.addMessage(Tools.getTimestamp("  Started to export records."));
					// total is reused here as the number of rows written, starting over for each
					// table.
					total = 0;
					rowIdx = 1;
					while (rs.next()) {
						// Loader.getRow receives the export settings, so value formatting follows
						// the export's data format.
						values = Loader.getRow(rs, colNames, colTypes, data);
						if (values != null) {
							out.write(ExportDataTools.getFormatTagHead(2, "row", "id", String.valueOf(rowIdx++), true)
									.getBytes());
							out.write(ADefines.LINE_SEP_BYTES);
							// Values are written up to the shorter of names and values, skipping
							// unselected columns in single-table mode, inside a row element whose
							// id counts up from 1.
							for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
								if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
										&& data.getSelectedColumns() != null && x < colNames.length
										&& !data.getSelectedColumns().contains(colNames[x])) {
									continue;
								}
								out.write(ExportDataTools.getXmlNode(3, colNames[x], values[x],
										data.getNullValue()).getBytes());
								out.write(ADefines.LINE_SEP_BYTES);
							}
							out.write(ExportDataTools.getFormatTagEnd(2, "row").getBytes());
							out.write(ADefines.LINE_SEP_BYTES);
							total++;
						}

						// limit to max row count
						if (data.getMaxRow() > 0 && total >= data.getMaxRow()) {
							break;
						}
						if (total % RECORD_PER_MSG == 0) {
							data.addMessage(Tools.getTimestamp("   Exported " + total + " records."));
						}
					}
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from sql result."));
					} else {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()) + " : total = " + total));
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}

				// The closing table tag is written after the finally block, whether the select
				// succeeded or not.
				out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
			}

			out.write(ExportDataTools.getFormatTagEnd(0, "tables").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.flush();
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			// replaceAll doubles each backslash in the path so replaceFirst does not read them as
			// escapes; C:\out.xml is inserted as C:\out.xml.
			ShowMessage.showError(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				}
			}
		}
	}

	/**
	 * Writes tables or SQL results as HTML. The head declares data.getCharset(), and user text
	 * such as titles, names, descriptions, column names and cell values is encoded in that charset
	 * while fixed markup and counts use the platform default. A summary table gives the date and,
	 * for several items, their count and description; each item then gets a header with its name,
	 * row counts, column count and description, followed by a data table with an optional header
	 * row and row index.
	 */
	public void saveToHTML(ExportData data) {
		if (data == null || data.getFile() == null) {
			return;
		}
		FileOutputStream out = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String[] colNames = null;
		int[] colTypes = null;
		String[] values = null;
		int rowIdx = 1;
		int rowCount = 0;
		int total = 0;
		try {
			if (data.getFile().exists()) {
				data.getFile().delete();
			}
			try {
				data.getFile().createNewFile();
			} catch (Exception ex) {
				throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
			}

			out = new FileOutputStream(data.getFile());
			out.write(ExportDataTools.getFormatTagHead(0, "html").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagHead(0, "head").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			// The charset meta value is written from data.getCharset(), which must not be null.
			out.write("<META http-equiv='Content-Type' content='text/html; charset=".getBytes());
			out.write(data.getCharset().getBytes());
			out.write("'>".getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagEnd(0, "head").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagHead(1, "body").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			if (data.getTitle() != null) {
				out.write(ExportDataTools.getHtmlNode(4, "H1", data.getTitle(), "").getBytes(data.getCharset()));
				out.write(ADefines.LINE_SEP_BYTES);
			}
			String[] tableNames = data.getTables();
			if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
				tableNames = new String[1];
				tableNames[0] = data.getTable();
				data.setSql(null);
			} else if (data.getExportOption() == ExportData.EXPORT_SQL) {
				tableNames = data.getSql().split(";");
			}

			// print table
			out.write("<table border='1' cellSpacing='0'>".getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getNode(4, "th", "Date : ", "", true, 1, "#E9E9F2")
					.getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getHtmlNode(4, "td", Tools.getFormatDate(
					"yyyy-MM-dd HH:mm:ss", data.getCreateDate()), "").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			// Count and description rows appear in the summary only when there is more than one
			// table or SQL piece.
			if (tableNames.length > 1) {
				out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					out.write(ExportDataTools.getNode(4, "th", "SQLs : ", "", true, 1, "#E9E9F2")
							.getBytes());
				} else {
					out.write(ExportDataTools.getNode(4, "th", "Tables : ", "", true, 1, "#E9E9F2")
							.getBytes());
				}
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getHtmlNode(4, "td", String.valueOf(tableNames.length),
						"").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getNode(4, "th", "Description : ", "", true, 1,
						"#E9E9F2").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getHtmlNode(4, "td", data.getDescritpion() == null ? ""
						: data.getDescritpion(), "").getBytes(data.getCharset()));
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write("<br>".getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write("<br>".getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
			}

			for (int i = 0; i < tableNames.length; i++) {
				// Null or blank items are skipped, as a blank SQL piece left between two
				// semicolons would be.
				if (tableNames[i] == null || tableNames[i].trim().length() <= 0) {
					continue;
				}

				try {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						sql = new StringBuilder("select count(*) from (").append(tableNames[i]).append(")").append(
								" sql_count222").toString();
						data.addMessage(Tools.getTimestamp(" Started to export sql result"));
					} else {
						sql = new StringBuilder("select count(*) from ").append(
								Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())).toString();
						data.addMessage(Tools.getTimestamp(" Started to export table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())));
					}
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					while (rs.next()) {
						rowCount = ResultSetReader.getInt(rs, 1);
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}

				total = rowCount;
				if (data.getMaxRow() > 0 && data.getMaxRow() < rowCount) {
					rowCount = data.getMaxRow();
				}

				// print table
				if (tableNames.length > 1) {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						// sql result
						out.write("<table border='1' cellSpacing='0'>".getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "SQL : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getHtmlNode(4, "td", tableNames[i], "").getBytes(data.getCharset()));
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write("<br>".getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Rows : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools
								.getHtmlNode(4, "td", rowCount + " (" + total + ")", "")
								.getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
					} else {
						out.write("<table border='1' cellSpacing='0'>".getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Table" + (i + 1) + " : ", "",
								true, 1, "#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getHtmlNode(4, "td", tableNames[i], "")
								.getBytes(data.getCharset()));
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Rows : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools
								.getHtmlNode(4, "td", rowCount + " (" + total + ")", "")
								.getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write("<br>".getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
					}
				} else {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						// sql result
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "SQL : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getHtmlNode(4, "td", tableNames[i], "").getBytes(data.getCharset()));
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write("<br>".getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Rows : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools
								.getHtmlNode(4, "td", rowCount + " (" + total + ")", "")
								.getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
					} else {
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Table : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getHtmlNode(4, "td", tableNames[i], "")
								.getBytes(data.getCharset()));
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Rows : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools
								.getHtmlNode(4, "td", rowCount + " (" + total + ")", "")
								.getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write("<br>".getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
					}

				}

				// get data
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					sql = tableNames[i];
				} else {
					sql = new StringBuilder("select * from ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).toString();
				}
				try {
					data.addMessage(Tools.getTimestamp("  Started to execute. Please wait ..."));
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					colNames = Loader.getColumnNames(rs);
					colTypes = Loader.getColumnTypes(rs);
					values = null;
					if (colNames != null) {
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);

						out.write(ExportDataTools.getNode(4, "th", "Columns : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getHtmlNode(
								4,
								"td",
								String.valueOf(data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE ? (data
										.getSelectedColumns() != null ? data.getSelectedColumns().size() : colNames.length)
										: colNames.length), "").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
					}

					if (tableNames.length <= 1) {
						out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getNode(4, "th", "Description : ", "", true, 1,
								"#E9E9F2").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getHtmlNode(4, "td",
								data.getDescritpion() == null ? "" : data.getDescritpion(), "").getBytes(data.getCharset()));
						out.write(ADefines.LINE_SEP_BYTES);
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
					}

					out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
					out.write(ADefines.LINE_SEP_BYTES);
					out.write("<br>".getBytes());
					out.write(ADefines.LINE_SEP_BYTES);

					out.write("<table border='1' cellSpacing='0'>".getBytes());
					out.write(ADefines.LINE_SEP_BYTES);

					// The header row is written only when column names are asked for; its first
					// cell is blank when row indexes are on.
					if (data.isIncludeCol()) {
						// column name
						if (data.isIncludeRowIndex()) {
							out.write(ExportDataTools.getNode(4, "th", "", data.getNullValue(),
									true, 0, "#E9E9F2").getBytes());
							out.write(ADefines.LINE_SEP_BYTES);
						}
						for (int k = 0; k < colNames.length; k++) {
							if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE && data.getSelectedColumns() != null
									&& !data.getSelectedColumns().contains(colNames[k])) {
								continue;
							}
							out.write(ExportDataTools.getNode(4, "th", colNames[k],
									data.getNullValue(), true, 0, "#E9E9F2").getBytes(data.getCharset()));
							out.write(ADefines.LINE_SEP_BYTES);
						}
						out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
					}
					data.addMessage(Tools.getTimestamp("  Started to export records."));
					rowIdx = 1;
					total = 0;
					while (rs.next()) {
						// Even rows get a light background so lines alternate in colour.
						if (rowIdx % 2 == 0) {
							out.write(ExportDataTools.getFormatTagHead(3, "tr", "#D8FBFE")
									.getBytes());
						} else {
							out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
						}
						out.write(ADefines.LINE_SEP_BYTES);
						values = Loader.getRow(rs, colNames, colTypes, data);
						if (data.isIncludeRowIndex()) {
							// The index is padded by Tools.getFixString to the digit count of
							// rowCount, so with rowCount 250 each index gets width 3.
							out.write(ExportDataTools.getNode(3, "th", Tools.getFixString(
									rowIdx++, String.valueOf(rowCount).length()), data.getNullValue(), true, 0,
									"#E9E9F2").getBytes());
							out.write(ADefines.LINE_SEP_BYTES);
						}
						if (values != null) {
							for (int index = 0, len = Math.min(colNames.length, values.length); index < len; index++) {
								if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
										&& data.getSelectedColumns() != null && index < colNames.length
										&& !data.getSelectedColumns().contains(colNames[index])) {
									continue;
								}
								out.write(ExportDataTools.getHtmlNode(4, "td", values[index],
										data.getNullValue()).getBytes(data.getCharset()));
								out.write(ADefines.LINE_SEP_BYTES);
							}
							out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
							out.write(ADefines.LINE_SEP_BYTES);
							total++;
						}
						// limit to max row count
						if (data.getMaxRow() > 0 && total >= data.getMaxRow()) {
							break;
						}
						if (total % RECORD_PER_MSG == 0) {
							data.addMessage(Tools.getTimestamp("   Exported " + total + " records."));
						}
					}
					out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
					out.write(ADefines.LINE_SEP_BYTES);
					out.write("<br>".getBytes());
					out.write(ADefines.LINE_SEP_BYTES);
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from sql result."));
					} else {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()) + " : total = " + total));
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}

				out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				// print table end
				out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
				out.write("<br>".getBytes());
				out.write(ADefines.LINE_SEP_BYTES);
			}

			// The footer follows all tables, and the body and html closing tags end the file.
			out.write("<br>".getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write("<hr>".getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write("<p><i>Created by: DtSQL Vesion 6.7.1 - <a href='http://www.sql-tools.example'>http://www.sql-tools.example</a> </i></p>"
					.getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagEnd(1, "body").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);
			out.write(ExportDataTools.getFormatTagEnd(0, "html").getBytes());
			out.write(ADefines.LINE_SEP_BYTES);

			out.flush();
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			ShowMessage.showError(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				}
			}
		}
	}

	/**
	 * Writes a SQL script: a commented header using data.getRowComment(), then for each table
	 * optional DROP and CREATE text, a commented summary and one INSERT per row from getInsertSQL
	 * with the export's separator, escape character and null text. resetDataFormat runs before the
	 * file is deleted and created again.
	 */
	public void saveToSQL(ExportData data) {
		if (data == null || data.getFile() == null) {
			return;
		}

		Vector<String> typeQuotaVec = data.getSession().getDbSubData().getDataTypesWithQuota();
		String nullValue = data.getNullValue();
		char escapeChar = data.getEscapeChar();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		int rowCount = 0;
		int total = 0;
		TableInfo info = new TableInfo();

		FileOutputStream out = null;
		try {
			data.resetDataFormat();
			if (data.getFile().exists()) {
				data.getFile().delete();
			}
			try {
				data.getFile().createNewFile();
			} catch (Exception ex) {
				throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
			}

			info.setTableCatalog(data.getCatalog());
			info.setTableSchema(data.getSchema());

			out = new FileOutputStream(data.getFile());
			StringBuffer buffer = new StringBuffer();
			buffer.append(data.getRowComment()).append(" DtSQL SQL Export").append(ADefines.LINE_SEPERATOR).append(
					data.getRowComment()).append(" Version ").append("6.7.1").append(ADefines.LINE_SEPERATOR)
					.append(data.getRowComment()).append(" ").append("http://www.sql-tools.example").append(
							ADefines.LINE_SEPERATOR).append(data.getRowComment()).append(" Create Time : ").append(
							Tools.getFormatDate("yyyy-MM-dd HH:mm:ss", data.getCreateDate())).append(
							ADefines.LINE_SEPERATOR).append(data.getRowComment()).append(ADefines.LINE_SEPERATOR);

			String[] tableNames = data.getTables();
			if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
				tableNames = new String[1];
				tableNames[0] = data.getTable();
				data.setSql(null);
			} else if (data.getExportOption() == ExportData.EXPORT_SQL) {
				tableNames = data.getSql().split(";");
			}
			// With several items the header goes out at once; with one item it stays in the buffer
			// and is written together with that item's summary below.
			if (tableNames.length > 1) {
				buffer.append(data.getRowComment()).append(" Tables : ").append(tableNames.length).append(
						ADefines.LINE_SEPERATOR);
				buffer.append(ADefines.LINE_SEPERATOR);
				out.write(buffer.toString().getBytes());
			}

			for (int i = 0; i < tableNames.length; i++) {
				if (tableNames[i] == null) {
					continue;
				}
				// Each table gets its own info, so its CREATE text is built from its own columns.
				info = new TableInfo();
				info.setTableCatalog(data.getCatalog());
				info.setTableSchema(data.getSchema());
				info.setName(tableNames[i]);
				try {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						sql = new StringBuilder("select count(*) from (").append(tableNames[i]).append(")").append(
								" sql_count222").toString();
						data.addMessage(Tools.getTimestamp(" Started to export sql result"));
					} else {
						sql = new StringBuilder("select count(*) from ").append(
								Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())).toString();
						data.addMessage(Tools.getTimestamp(" Started to export table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())));
					}
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					while (rs.next()) {
						rowCount = ResultSetReader.getInt(rs, 1);
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}

				total = rowCount;
				if (data.getMaxRow() > 0 && data.getMaxRow() < rowCount) {
					rowCount = data.getMaxRow();
				}

				if (tableNames.length > 1) {
					// With several tables the buffer is cleared before each table's DROP and CREATE
					// text, so only this table's statements and heading are written.
					buffer.delete(0, buffer.length());
				}
				if (data.isIncludeStatDrop()) {
					// DROP text comes from XCommand and CREATE text from getDDL, both built from
					// an info holding only catalog, schema and name.
					buffer.append(XCommand.getDropDDL(data.getSession(), info, STreeNode.NODE_TABLE)).append(
							data.getStatSeperator()).append(ADefines.LINE_SEPERATOR);
				}
				if (data.isIncludeStatCreate()) {
					buffer.append(getDDL(data.getSession(), info, STreeNode.NODE_TABLE)).append(data.getStatSeperator())
							.append(ADefines.LINE_SEPERATOR);
				}

				if (tableNames.length > 1) {
					buffer.append(data.getRowComment()).append(" Table" + (i + 1) + " : ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).append(ADefines.LINE_SEPERATOR).append(data.getRowComment()).append(
							" Rows  : ").append(rowCount).append(" (" + total + ")").append(ADefines.LINE_SEPERATOR);
					out.write(buffer.toString().getBytes());
				} else {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						buffer.append(data.getRowComment()).append(" SQL   : ").append(tableNames[i]).append(
								ADefines.LINE_SEPERATOR);
					} else {
						buffer.append(data.getRowComment()).append(" Table : ").append(
								Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())).append(ADefines.LINE_SEPERATOR);
					}
					buffer.append(data.getRowComment()).append(" Rows  : ").append(rowCount).append(" (" + total + ")")
							.append(ADefines.LINE_SEPERATOR);
					out.write(buffer.toString().getBytes());
				}

				// get data
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					sql = tableNames[i];
				} else {
					sql = new StringBuilder("select * from ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).toString();
				}
				try {
					data.addMessage(Tools.getTimestamp("  Started to execute. Please wait ..."));
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					String[] colNames = Loader.getColumnNames(rs);
					int[] colTypes = Loader.getColumnTypes(rs);
					String[] values = null;
					Vector<ColumnInfo> colInfo = null;

					if (colNames != null) {
						buffer.append(data.getRowComment()).append(" Columns : ").append(colNames.length).append(
								ADefines.LINE_SEPERATOR);
					}

					buffer.append(ADefines.LINE_SEPERATOR);

					if (tableNames.length <= 1) {
						buffer.append(data.getRowComment()).append(" Description : ").append(
								data.getDescritpion() == null ? "" : data.getDescritpion()).append(
								ADefines.LINE_SEPERATOR);
					}
					// getColumnInfo's array is wrapped in a new vector so getInsertSQL can take
					// either source the same way.
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						colInfo = new Vector<ColumnInfo>(Arrays.asList(getColumnInfo(rs, null)));
					} else {
						colInfo = NodeTools.getColumnInfo(data.getSession(), data.getCatalog(), data.getSchema(),
								tableNames[i]);
					}

					// The quote falls back to a blank when there is no session data, which is what
					// Tools.addSchema then receives.
					char quote = (data.getSession() != null && data.getSession().getDbSubData() != null ? data
							.getSession().getDbSubData().getQuote() : ' ');
					data.addMessage(Tools.getTimestamp("  Started to export records."));
					total = 0;
					while (rs.next()) {
						values = Loader.getRow(rs, colNames, colTypes, data);
						// Column names come from colInfo: the table metadata for tables, the
						// result set metadata in SQL mode.
						out.write((getInsertSQL(Tools.addSchema(data.getSchema(), tableNames[i].toString(), quote),
								typeQuotaVec, colInfo, colTypes, values, nullValue, escapeChar, data
										.getStatSeperator(), data)).getBytes());
						out.write(ADefines.LINE_SEP_BYTES);
						total++;
						// limit to max row count
						if (data.getMaxRow() > 0 && total >= data.getMaxRow()) {
							break;
						}
						if (total % RECORD_PER_MSG == 0) {
							data.addMessage(Tools.getTimestamp("   Exported " + total + " records."));
						}
					}
					// The finishing message uses the SQL wording only when the item's text is
					// blank; any non-blank SQL piece is reported as a table.
					if (tableNames[i].trim().length() == 0) {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from sql result."));
					} else {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()) + " : total = " + total));
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}
				out.write(ADefines.LINE_SEP_BYTES);
			}
			out.flush();
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			ShowMessage.showError(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				}
			}
		}
	}

	/**
	 * Writes delimited text for each table or SQL piece, with a header row when asked and one line
	 * per record. A null null-text becomes "NULL" and a null row delimiter "\r\n". Unlike the XML,
	 * HTML and SQL exports, a failing query is rethrown and stops the export, and the outer
	 * handler wraps it in an Exception naming the file. Example: values 1, null and "a b" with ','
	 * and '"' for a table whose third column is a quoted type give 1,NULL,"a b".
	 */
	public void saveToCSV(ExportData data) throws Exception {
		if (data == null || data.getFile() == null) {
			return;
		}
		FileOutputStream out = null;
		String nullValue = data.getNullValue();
		boolean withQuotes = false;
		char quote = data.getQuoteChar();
		char colDelimited = data.getColDelimited();
		String rowDelimited = data.getRowDelimited();
		String[] tableNames = data.getTables();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String[] values = null;
		Vector<ColumnInfo> colInfo = null;
		int count = 0;

		Vector<String> typeQuotaVec = data.getSession().getDbSubData().getDataTypesWithQuota();

		// The list of items is decided before the file is opened: the single table, the SQL split
		// on ';', or the table list.
		if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
			tableNames = new String[1];
			tableNames[0] = data.getTable();
			data.setSql(null);
		} else if (data.getExportOption() == ExportData.EXPORT_SQL) {
			tableNames = data.getSql().split(";");
		}
		try {
			if (data.getFile().exists()) {
				data.getFile().delete();
			}
			try {
				data.getFile().createNewFile();
			} catch (Exception ex) {
				throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
			}
			out = new FileOutputStream(data.getFile());
			if (nullValue == null) {
				nullValue = "NULL";
			}
			if (rowDelimited == null) {
				rowDelimited = "\r\n";
			}
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < tableNames.length; i++) {
				if (tableNames[i] == null) {
					continue;
				}
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					sql = tableNames[i];
					colInfo = null;
					data.addMessage(Tools.getTimestamp(" Started to export sql result"));
				} else {
					sql = new StringBuilder("select * from ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).toString();
					// Column info is looked up once per table by catalog, schema and name, and its
					// index k is paired with result column k.
					colInfo = NodeTools.getColumnInfo(data.getSession(), data.getCatalog(), data.getSchema(),
							tableNames[i]);
					data.addMessage(Tools.getTimestamp(" Started to export table "
							+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())));
				}
				try {
					data.addMessage(Tools.getTimestamp("  Started to execute. Please wait ..."));
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					String[] colNames = Loader.getColumnNames(rs);
					int[] colTypes = Loader.getColumnTypes(rs);

					// column header
					if (data.isIncludeCol() && colNames != null) {
						// The buffer is reused for each line and emptied first; count tracks
						// written fields so a delimiter goes before every field but the first.
						buffer.delete(0, buffer.length());
						count = 0;
						for (int x = 0; x < colNames.length; x++) {
							if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
									&& data.getSelectedColumns() != null
									&& !data.getSelectedColumns().contains(colNames[x])) {
								continue;
							}
							if (count > 0) {
								buffer.append(colDelimited);
							}
							buffer.append(colNames[x]);
							count++;
						}
						out.write(buffer.toString().getBytes());
						out.write(rowDelimited.getBytes());
					}
					data.addMessage(Tools.getTimestamp("  Started to export records."));
					int total = 0;
					while (rs.next()) {
						values = Loader.getRow(rs, colNames, colTypes, data);
						if (values != null) {
							buffer.delete(0, buffer.length());
							count = 0;
							for (int k = 0; k < values.length; k++) {
								if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
										&& data.getSelectedColumns() != null && k < colNames.length
										&& !data.getSelectedColumns().contains(colNames[k])) {
									continue;
								}
								if (count > 0) {
									buffer.append(colDelimited);
								}
								// In SQL mode the quoting follows the JDBC type; for tables it
								// follows the declared type name. A blank quote character is never
								// written, and for tables null values are never quoted.
								if (colInfo == null) {
									withQuotes = quote != ' ' && Tools.isQuote(colTypes[k]);
								} else {
									withQuotes = (values[k] != null && quote != ' ' && colInfo.elementAt(k) != null && typeQuotaVec
											.contains(colInfo.elementAt(k).getTypeName()));
								}
								if (withQuotes) {
									buffer.append(quote);
								}
								buffer.append(values[k] == null ? nullValue : values[k]);
								if (withQuotes) {
									buffer.append(quote);
								}
								count++;
							}
							out.write(buffer.toString().getBytes());
							out.write(rowDelimited.getBytes());
							total++;
						}
						// limit to max row count
						if (data.getMaxRow() > 0 && total >= data.getMaxRow()) {
							break;
						}
						if (total % RECORD_PER_MSG == 0) {
							data.addMessage(Tools.getTimestamp("   Exported " + total + " records."));
						}
					}
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from sql result."));
					} else {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()) + " : total = " + total));
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
					throw ex;
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}
			}
			out.flush();
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			// The caller receives the wrapped message rather than the original exception, which is
			// logged here.
			throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				}
			}
		}
	}

	/**
	 * Writes an Excel workbook through jxl with one sheet per item: SQL pieces are named "Result"
	 * plus their index, tables by table name, and the sheet index is the item's list index. Row 0
	 * holds column names when asked for and data rows follow, with null cells written as empty
	 * text. Query failures propagate as thrown, IO and write errors are wrapped in an Exception
	 * naming the file, and the workbook is written once after all sheets and closed in every case.
	 */
	public void saveToXLS(ExportData data) throws Exception {
		if (data == null || data.getFile() == null) {
			return;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String[] values = null;

		String[] tableNames = data.getTables();
		if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
			tableNames = new String[1];
			tableNames[0] = data.getTable();
			data.setSql(null);
		} else if (data.getExportOption() == ExportData.EXPORT_SQL) {
			tableNames = data.getSql().split(";");
		}
		WritableWorkbook workbook = null;
		try {

			WorkbookSettings ws = new WorkbookSettings();
			WritableSheet sheet = null;
			WritableFont wf = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
			WritableCellFormat cf = new WritableCellFormat(wf);
			Label label = null;
			int idx = 1;
			int count = 0;
			cf.setWrap(false);
			workbook = Workbook.createWorkbook(data.getFile(), ws);

			for (int i = 0; i < tableNames.length; i++) {
				if (tableNames[i] == null || tableNames[i].trim().length() <= 0) {
					continue;
				}
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					sql = tableNames[i];
					// The index counts skipped items too, so pieces "" and "select 1" give one
					// sheet, "Result1", at index 1.
					sheet = workbook.createSheet("Result" + i, i);
					data.addMessage(Tools.getTimestamp(" Started to export sql result"));
				} else {
					sql = new StringBuilder("select * from ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).toString();
					sheet = workbook.createSheet(tableNames[i].toString(), i);
					data.addMessage(Tools.getTimestamp(" Started to export table "
							+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())));
				}
				try {
					data.addMessage(Tools.getTimestamp("  Started to execute. Please wait ..."));
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					String[] colNames = Loader.getColumnNames(rs);
					int[] colTypes = Loader.getColumnTypes(rs);
					// Sheet rows start from 0 for each item, and idx moves past the header row
					// when one is written.
					idx = 0;

					// column header
					if (data.isIncludeCol() && colNames != null) {
						count = 0;
						for (int x = 0; x < colNames.length; x++) {
							if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
									&& data.getSelectedColumns() != null && x < colNames.length
									&& !data.getSelectedColumns().contains(colNames[x])) {
								continue;
							}
							label = new Label(count++, idx, (colNames[x] == null ? "" : colNames[x]), cf);
							sheet.addCell(label);
						}
						idx++;
					}
					data.addMessage(Tools.getTimestamp("  Started to export records."));
					int total = 0;
					while (rs.next()) {
						values = Loader.getRow(rs, colNames, colTypes, data);
						// A row the loader returns as null is skipped without using a sheet row or
						// counting toward the maximum.
						if (values == null) {
							continue;
						}
						count = 0;
						for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
							if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
									&& data.getSelectedColumns() != null && x < colNames.length
									&& !data.getSelectedColumns().contains(colNames[x])) {
								continue;
							}
							label = new Label(count++, idx, values[x] == null ? "" : values[x], cf);
							sheet.addCell(label);

						}
						idx++;
						total++;
						// limit to max row count
						if (data.getMaxRow() > 0 && total >= data.getMaxRow()) {
							break;
						}
						if (total % RECORD_PER_MSG == 0) {
							data.addMessage(Tools.getTimestamp("   Exported " + total + " records."));
						}
					}

					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from sql result."));
					} else {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()) + " : total = " + total));
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
					throw ex;
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}
			}

			workbook.write();
		} catch (IOException ex) {
			MessageLogger.logStackTrace(ex);
			throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} catch (WriteException ex) {
			MessageLogger.logStackTrace(ex);
			throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} finally {
			try {
				workbook.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Writes a PDF through iText: a preface with the date and, for several tables, their count and
	 * description, then per item a short header and one table of column names and values. Per-item
	 * failures are logged and that item's table is left out; any other failure, errors included,
	 * becomes an Exception naming the file. The document is closed in every case.
	 */
	public void saveToPDF(ExportData data) throws Exception {
		if (data == null || data.getFile() == null) {
			return;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		String[] colNames = null;
		int[] colTypes = null;
		Document document = null;
		int rowCount = 0;
		float[] widths = null;
		int selColNum = 0;
		int total = 0;

		try {
			document = new Document();

			PdfWriter.getInstance(document, new FileOutputStream(data.getFile()));
			document.open();

			Paragraph preface = new Paragraph();

			preface.add(new Paragraph("Date : " + Tools.getFormatDate("yyyy-MM-dd HH:mm:ss", data.getCreateDate()),
					ExportDataTools.PDF_FONT));

			PdfPTable table = null;
			PdfPCell cell = null;
			String[] tableNames = data.getTables();
			if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
				tableNames = new String[1];
				tableNames[0] = data.getTable();
				data.setSql(null);
			} else if (data.getExportOption() == ExportData.EXPORT_SQL) {
				tableNames = data.getSql().split(";");
			}
			if (tableNames.length > 1 && data.getExportOption() != ExportData.EXPORT_SQL) {
				preface.add(new Paragraph("Tables : " + tableNames.length, ExportDataTools.PDF_FONT));
				preface.add(new Paragraph("Description : "
						+ (data.getDescritpion() == null ? "" : data.getDescritpion()), ExportDataTools.PDF_FONT));
			}
			document.add(preface);

			for (int i = 0; i < tableNames.length; i++) {
				if (tableNames[i] == null) {
					continue;
				}
				// Each item gets a fresh preface, added to the document just before its table.
				preface = new Paragraph();

				try {
					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						sql = new StringBuilder("select count(*) from (").append(tableNames[i]).append(")").append(
								" sql_count222").toString();
						data.addMessage(Tools.getTimestamp(" Started to export sql result"));
					} else {
						sql = new StringBuilder("select count(*) from ").append(
								Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())).toString();
						data.addMessage(Tools.getTimestamp(" Started to export table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote())));
					}
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					while (rs.next()) {
						rowCount = ResultSetReader.getInt(rs, 1);
					}
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}

				total = rowCount;
				if (data.getMaxRow() > 0 && data.getMaxRow() < rowCount) {
					rowCount = data.getMaxRow();
				}

				// print table
				if (tableNames.length > 1 && data.getExportOption() != ExportData.EXPORT_SQL) {
					preface.add(new Paragraph("Table" + (i + 1) + " : " + tableNames[i], ExportDataTools.PDF_FONT));
					preface.add(new Paragraph("Rows : " + rowCount + " (" + total + ")", ExportDataTools.PDF_FONT));
				} else {
					// EXPORT_SINGLE_TABLE clears the SQL, so a null SQL marks a table export.
					if (data.getSql() == null) {
						// table
						preface.add(new Paragraph("Table : "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()), ExportDataTools.PDF_FONT));
					} else {
						// sql
						preface.add(new Paragraph("SQL : " + tableNames[i], ExportDataTools.PDF_FONT));
					}
					preface.add(new Paragraph("Rows : " + rowCount + " (" + total + ")", ExportDataTools.PDF_FONT));
				}

				// get data
				if (data.getExportOption() == ExportData.EXPORT_SQL) {
					sql = tableNames[i];
				} else {
					sql = new StringBuilder("select * from ").append(
							Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
									.getQuote())).toString();
				}
				try {
					data.addMessage(Tools.getTimestamp("  Started to execute. Please wait ..."));
					stmt = data.getSession().getConnection().prepareStatement(sql);
					rs = stmt.executeQuery();
					colNames = Loader.getColumnNames(rs);
					colTypes = Loader.getColumnTypes(rs);
					String[] values = null;
					if (colNames != null) {
						preface.add(new Paragraph("Columns : "
								+ (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE ? (data.getSelectedColumns() != null ? data
										.getSelectedColumns().size()
										: colNames.length)
										: colNames.length), ExportDataTools.PDF_FONT));
					}

					if (tableNames.length <= 1) {
						preface.add(new Paragraph("Description : "
								+ (data.getDescritpion() != null ? data.getDescritpion() : ""), ExportDataTools.PDF_FONT));
					}

					// A blank paragraph separates the item's header from its table.
					preface.add(new Paragraph(" ", ExportDataTools.PDF_FONT));

					document.add(preface);

					// Only selected columns count in single-table mode with a selection; the table
					// needs this count before any cell is added.
					selColNum = 0;
					for (int k = 0; k < colNames.length; k++) {
						if (data.getExportOption() != ExportData.EXPORT_SINGLE_TABLE || data.getSelectedColumns() == null
								|| data.getSelectedColumns().contains(colNames[k])) {
							selColNum++;
						}
					}
					Rectangle rect = new Rectangle(800, 770);
					if (data.isIncludeRowIndex()) {
						// With row indexes the index column is 30 wide and the others share 770 by
						// integer division: 4 columns give 770 / 4 = 192 each.
						table = new PdfPTable(selColNum + 1);
						cell = new PdfPCell(new Phrase(" "));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table.addCell(cell);
						widths = new float[selColNum + 1];
						widths[0] = 30f;
						for (int x = 1; x < widths.length; x++) {
							widths[x] = 770 / selColNum;
						}
						table.setWidthPercentage(widths, rect);
					} else {
						// Without row indexes the columns share 800 equally, e.g. 4 columns give
						// 200 each; both layouts are set against an 800 by 770 rectangle.
						table = new PdfPTable(selColNum);
						widths = new float[selColNum];
						for (int x = 0; x < widths.length; x++) {
							widths[x] = 800 / selColNum;
						}
						table.setWidthPercentage(widths, rect);
					}
					for (int k = 0; k < colNames.length; k++) {
						if (data.getExportOption() != ExportData.EXPORT_SINGLE_TABLE || data.getSelectedColumns() == null
								|| data.getSelectedColumns().contains(colNames[k])) {
							cell = new PdfPCell(new Phrase(colNames[k]));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							table.addCell(cell);
						}
					}
					data.addMessage(Tools.getTimestamp("  Started to export records."));
					int idx = 1;
					total = 0;
					while (rs.next()) {
						values = Loader.getRow(rs, colNames, colTypes, data);
						if (data.isIncludeRowIndex()) {
							// The index cell is added before the row's values, padded to the digit
							// count of rowCount.
							table.addCell(Tools.getFixString(idx++, String.valueOf(rowCount).length()));
						}
						if (values != null) {
							for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
								if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE
										&& data.getSelectedColumns() != null && x < colNames.length
										&& !data.getSelectedColumns().contains(colNames[x])) {
									continue;
								}
								table.addCell(values[x] == null ? data.getNullValue() : values[x]);
							}
							total++;
						}
						// limit to max row count
						if (data.getMaxRow() > 0 && total >= data.getMaxRow()) {
							break;
						}
						if (total % RECORD_PER_MSG == 0) {
							data.addMessage(Tools.getTimestamp("   Exported " + total + " records."));
						}
					}

					if (data.getExportOption() == ExportData.EXPORT_SQL) {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from sql result."));
					} else {
						data.addMessage(Tools.getTimestamp(" Finished exporting " + total + " records from table "
								+ Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData()
										.getQuote()) + " : total = " + total));
					}
					// The table is added to the document only after all rows are read; a failure
					// on the way leaves it out.
					document.add(table);

				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				} finally {
					Tools.close(stmt, rs);
					try {
						Tools.commit(data.getSession().getConnection(), true);
					} catch (Exception ignored) {
					}
				}
			}
		} catch (Throwable ex) {
			MessageLogger.logStackTrace(ex);
			throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath()
					.replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", ex.toString()));
		} finally {
			try {
				document.close();
			} catch (Exception ignored) {
			}
		}

	}

	/**
	 * Delegates to NewLoader; a subclass can change how table details are loaded by overriding
	 * this.
	 */
	public TableInfo loadTableInfo(Session session, Info info, int tableType, boolean openCatalog) throws SQLException {
		return NewLoader.loadTableInfo(session, info, tableType, openCatalog);
	}

	public void dropTable(Session session) {
		XCommand.dropTable(session);
	}

	public void truncateTable(Session session) {
		XCommand.truncateTable(session);
	}

	/**
	 * Runs the CREATE statements in the table's catalog with the table-create action, which
	 * disableAutoCommit lists; false comes back when info is null.
	 */
	public boolean createTable(Session session, String[] sqls, TableInfo info) {
		if (info == null) {
			return false;
		}
		return ExecuteSQL.executeSQL(session, sqls, info.getTableCatalog(), null, true, false, isCreateAllInOne(),
				false, NewLoader.ACTION_TABLE_CREATE);
	}

	/**
	 * Reuses the table-create action for ALTER statements, so auto-commit is handled the same way;
	 * info must not be null.
	 */
	public boolean alertTable(Session session, String[] sqls, TableInfo info) {
		return ExecuteSQL.executeSQL(session, sqls, info.getTableCatalog(), null, true, false, isCreateAllInOne(),
				false, NewLoader.ACTION_TABLE_CREATE);
	}

	public int importData(ImportData data) {
		return ImportDataTools.importData(data);
	}

	/**
	 * Builds the ADD COLUMN text and runs it in the column's catalog; the ExecuteSQL result is not
	 * returned.
	 */
	public void addColumn(Session session, ColumnInfo cinfo, Vector<String> typeQuotaVec) {
		ExecuteSQL.executeSQL(session, addColumnSQL(cinfo, typeQuotaVec), cinfo.getTableCatalog(), null, true, false,
				false, false, NewLoader.ACTION_COLUMN_ADD);
	}

	/**
	 * Every getDDL call, including those in saveToSQL and loadTab, goes through
	 * XCommand.getCreateDDL.
	 */
	public String getDDL(Session session, Info info, int nodeType) {
		return XCommand.getCreateDDL(session, info, nodeType);
	}

	/**
	 * Wraps a query to apply a filter, e.g. "select * from t" with "a > 1" gives "select * from
	 * (select * from t) as dt_filter_sort_tb where a > 1".
	 */
	public String getFilterSQL(String sql, String filterSQL) {
		return new StringBuffer().append("select * from (").append(sql).append(") as dt_filter_sort_tb where ").append(
				filterSQL).toString();
	}

	/**
	 * Both cell converters ignore the column info and depend only on the JDBC type.
	 */
	public String formatCell(int colType, Object object, ColumnInfo colInfo) {
		return Loader.formatCell(colType, object);
	}

	public Object parseCell(int colType, String value, ColumnInfo colInfo) throws Exception {
		return Loader.parseCell(colType, value);
	}

	/**
	 * Builds one INSERT listing every column of colInfo in order and one value per entry of
	 * values, so value i is formatted with column i's type. A null separator becomes ";", and a
	 * null tableName, values or colInfo gives "". Example: table t with columns id and name gives
	 * INSERT INTO t(id, name) VALUES (<id>, <name>) and then the separator, with the name in
	 * single quotes when its type is in the quote list.
	 */
	private String getInsertSQL(String tableName, Vector<String> typeQuotaVec, Vector<ColumnInfo> colInfo,
			int[] colTypes, String[] values, String nullValue, char escapeChar, String statSeperator,
			ExportData exportData) {

		if (tableName == null || values == null || colInfo == null) {
			return "";
		}
		if (statSeperator == null) {
			statSeperator = ";";
		}
		StringBuffer buffer = new StringBuffer().append("INSERT INTO ").append(tableName).append("(");
		for (int i = 0; i < colInfo.size(); i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			buffer.append(colInfo.elementAt(i).getColumnName());
		}
		buffer.append(") VALUES (");
		boolean toFile = false;
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			toFile = false;
			// BLOB and BINARY values with the blob option "FILE", and CLOB values with the clob
			// option "FILE", are written as they are, without quotes or escaping.
			if (colTypes != null) {
				if (Types.BLOB == colTypes[i] || Types.BINARY == colTypes[i]) {
					if (exportData != null && "FILE".equals(exportData.getBlobOption())) {
						toFile = true;
					}
				} else if (Types.CLOB == colTypes[i]) {
					if (exportData != null && "FILE".equals(exportData.getClobOption())) {
						toFile = true;
					}
				}
			}
			if (toFile) {
				buffer.append(values[i]);
			} else {
				buffer.append(getFormatValue(values[i], colInfo.elementAt(i), escapeChar));
			}
		}
		buffer.append(")").append(statSeperator);
		return buffer.toString();
	}

	/**
	 * Builds an UPDATE statement for a changed row, using the selected columns as the where condition.
	 */
	private String getUpdateSQL(String tableName, Vector<ColumnInfo> colInfo, Object[] values, Object[] originValues,
			Vector<String> selectedColNames, char escapeChar, int[] colTypes) {
		StringBuffer buffer = new StringBuffer();
		// Rows whose lengths differ from each other or from colInfo give an empty string.
		if (values != null && originValues != null && values.length == originValues.length
				&& originValues.length == colInfo.size()) {
			buffer.append("UPDATE ").append(tableName).append(" SET ");
			int add = 0;
			for (int i = 0; i < values.length; i++) {
				// Unchanged columns are skipped, except that the last column is written when
				// nothing has been added yet, so SET is never empty. Example: three columns, none
				// changed: columns 1 and 2 are skipped and the third is set to its own value.
				if (Tools.isEqual(values[i], originValues[i])) {
					// same, not changed
					if (!(add == 0 && i == values.length - 1)) {
						continue;
					}
				}
				if (add > 0) {
					buffer.append(", ");
				}
				buffer.append(getFormatCondName(colInfo.elementAt(i), values[i])).append(" = ").append(
						getFormatCondValue(formatSQLCell(colInfo.get(i), colTypes[i], values[i]), colInfo.elementAt(i),
								escapeChar));
				add++;
			}
			// With no selected key columns the WHERE clause is left empty, so the statement fails
			// rather than applying to every row, as in getDeleteSQL.
			buffer.append(" WHERE ");
			if (selectedColNames != null && selectedColNames.size() > 0) {
				add = 0;
				for (int i = 0; i < colInfo.size(); i++) {
					if (!selectedColNames.contains(colInfo.elementAt(i).getColumnName())) {
						continue;
					}
					if (add > 0) {
						buffer.append(" AND ");
					}
					// A null original matches through IS NULL with the bare column name, not
					// through getFormatCondName.
					if (originValues[i] == null) {
						buffer.append(colInfo.elementAt(i).getColumnName()).append(" IS NULL ");
					} else {
						buffer.append(getFormatCondName(colInfo.elementAt(i), originValues[i])).append(" = ").append(
								getFormatCondValue(formatSQLCell(colInfo.get(i), colTypes[i], originValues[i]),
										colInfo.elementAt(i), escapeChar));
					}
					add++;
				}
			}
			buffer.append(";");
		}
		return buffer.toString();
	}

	/**
	 * Builds a DELETE that matches the original row on the selected columns only, joined with AND.
	 * Example: selected column id with original 5 gives "DELETE FROM t WHERE " then
	 * getFormatCondName, " = ", the formatted 5 and ";". A row whose length differs from colInfo
	 * gives an empty string.
	 */
	private String getDeleteSQL(String tableName, Vector<ColumnInfo> colInfo, Object[] originValues,
			Vector<String> selectedColNames, char escapeChar, int[] colTypes) {
		StringBuffer buffer = new StringBuffer();
		if (originValues != null && originValues.length == colInfo.size()) {
			buffer.append("DELETE FROM ").append(tableName).append(" WHERE ");
			int add = 0;
			for (int i = 0; i < colInfo.size(); i++) {
				if (selectedColNames == null || !selectedColNames.contains(colInfo.elementAt(i).getColumnName())) {
					continue;
				}
				if (add > 0) {
					buffer.append(" AND ");
				}
				if (originValues[i] == null) {
					buffer.append(colInfo.elementAt(i).getColumnName()).append(" IS NULL ");
				} else {
					buffer.append(getFormatCondName(colInfo.elementAt(i), originValues[i])).append(" = ").append(
							getFormatCondValue(formatSQLCell(colInfo.get(i), colTypes[i], originValues[i]),
									colInfo.elementAt(i), escapeChar));
				}
				add++;
			}
			buffer.append(";");
		}
		return buffer.toString();
	}

}
