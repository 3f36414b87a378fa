/*
 * Shows the metadata of one database connection in a set of Swing tabs. The constructor builds
 * seven content panels, wraps all but one in scroll panes and places them on a tabbed pane.
 * readMetaData then pulls values from a JDBC DatabaseMetaData and pushes them into those panels
 * one step at a time. The read steps catch their own driver failures, so a failing call mostly
 * blanks or skips only its own value. Along the way the code keeps the identifier quote string,
 * the catalog separator and four function lists in fields that the public getters hand out.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.gui.objs.DbConnectionPanel;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.sql.resultset.MetaTypeResultSetReader;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Holds both the display panels and a few derived settings. The settings keep their constructor
 * defaults until readMetaData runs.
 */
public class MetaPanel extends JPanel{
	private static final long serialVersionUID = -4804324817422878011L;
	private DbConnectionPanel dbConPanel;
	private InfoPanel infoPanel;
	private DataTypesPanel typePanel;
	private PropertiesPanel propPanel;
	private KeysPanel keyPanel;
	private FunctionsPanel funcPanel;
	private SearchDataPanel searchPanel;
	/**
	 * Scroll wrappers for each content panel except the data types panel, which goes into the tabs
	 * directly.
	 */
	private JScrollPane dbConScroll;
	private JScrollPane infoScroll;
	private JScrollPane propScroll;
	private JScrollPane keyScroll;
	private JScrollPane funcScroll;
	private JScrollPane searchScroll;
	/**
	 * Maps a property name to its display text and is filled by readProperties. As a TreeMap it
	 * hands the properties panel its keys in String order, so "allProceduresAreCallable" comes
	 * before "catalogSeparator". It is reused across calls and cleared at the start of each read.
	 */
	private TreeMap<String,String> infoMap;
	/**
	 * Identifier quote string. It is "'" until readProperties finds a non-null
	 * identifierQuoteString entry, and then it holds that entry trimmed.
	 */
	private String quotaString;
	/**
	 * Catalog separator, "." by default, replaced in the same way from the catalogSeparator entry.
	 */
	private String catalogSep;
	/**
	 * Function name lists, null until readFunctions gets each one. A failing driver call leaves
	 * the list from an earlier read in place.
	 */
	private String[] numFuncs;
	private String[] strFuncs;
	private String[] sysFuncs;
	private String[] timesFuncs;
	
	/**
	 * Builds the panels and tabs but queries no database. Until readMetaData is called, the
	 * getters return the defaults set here.
	 */
	public MetaPanel(){
		super();
		dbConPanel = new DbConnectionPanel();
		infoPanel = new InfoPanel();
		typePanel = new DataTypesPanel();
		propPanel = new PropertiesPanel();
		keyPanel = new KeysPanel();
		funcPanel = new FunctionsPanel();
		searchPanel = new SearchDataPanel(); 
		dbConScroll = new JScrollPane();
		infoScroll = new JScrollPane();
		propScroll = new JScrollPane();
		keyScroll = new JScrollPane();
		funcScroll = new JScrollPane();
		searchScroll = new JScrollPane();
		infoMap = new TreeMap<String,String>();
		// These defaults remain if readProperties never runs, or if it returns early for a null
		// metadata object.
		catalogSep = ".";
		quotaString = "'";
		numFuncs = null;
		strFuncs = null;
		sysFuncs = null;
		timesFuncs = null;
		setLayout(new BorderLayout());
		dbConScroll.setViewportView(dbConPanel);
		infoScroll.setViewportView(infoPanel);
		propScroll.setViewportView(propPanel);
		keyScroll.setViewportView(keyPanel);
		funcScroll.setViewportView(funcPanel);
		searchScroll.setViewportView(searchPanel);
		// The search panel is handed the tab pane before any tab is added, so it holds the same
		// pane the other tabs land on.
		DtTabbedPane tabPane = new DtTabbedPane(JTabbedPane.TOP);
		searchPanel.setTabPane(tabPane);
		
		// Tab titles come from each panel's toString. Tabs appear in the order they are added,
		// connection first and search last.
		tabPane.add(dbConPanel.toString(),dbConScroll);
		tabPane.add(infoPanel.toString(),infoScroll);
		tabPane.add(propPanel.toString(),propScroll);
		// The data types panel is added without a scroll pane, unlike the other six.
		tabPane.add(typePanel.toString(),typePanel);
		tabPane.add(keyPanel.toString(),keyScroll);
		tabPane.add(funcPanel.toString(),funcScroll);
		tabPane.add(searchPanel.toString(),searchScroll);
		add(tabPane,BorderLayout.CENTER);
	}
	
	/**
	 * Runs the five read steps, then hands the session's connection to the connection tab.
	 * readProperties is the only step that changes quotaString and catalogSep, and readFunctions
	 * the only one that changes the function arrays. The getters therefore reflect the newest
	 * connection only after this method returns. Each step catches at least the SQLException of
	 * its own driver calls, so later steps still run when an earlier driver call reports an error.
	 */
	public void readMetaData(Session session,DatabaseMetaData md){
		//read information
		readInformatoin(md);
		//read data types
		readDataType(md);
		//properties
		readProperties(md);
		//keys
		readKeys(md);
		//functions
		readFunctions(md);
		//connection Information
		dbConPanel.setDbConnection(session.getDbCon());
	}
	
	/**
	 * Shows the driver's extra SQL keywords as a comma-split array. If the driver throws, keys
	 * stays null and the keys panel is still updated, with null.
	 */
	private void readKeys(DatabaseMetaData md){
		String keys[] = null;
		try{
			keys = getValues(md.getSQLKeywords());
		}catch(SQLException ex){}
		keyPanel.updateUI(keys);
	}
	
	/**
	 * Each of the four lists is fetched in its own try block. A failure in one leaves that field
	 * with its previous value (null on the first call) while the others still update. The panel
	 * then receives all four arrays.
	 */
	private void readFunctions(DatabaseMetaData md){
		try{
			numFuncs = getValues(md.getNumericFunctions());
		}catch(SQLException ex){}
		try{
			strFuncs = getValues(md.getStringFunctions());
		}catch(SQLException ex){}
		try{
			sysFuncs = getValues(md.getSystemFunctions());
		}catch(SQLException ex){}
		try{
			timesFuncs = getValues(md.getTimeDateFunctions());
		}catch(SQLException ex){}
		funcPanel.updateUI(numFuncs, strFuncs, sysFuncs, timesFuncs);
	}
	
	/**
	 * Splits a driver's comma-separated list without trimming. "ABS,ACOS" gives ["ABS","ACOS"],
	 * while "ABS, ACOS" gives ["ABS"," ACOS"] with the leading space kept. An empty string yields
	 * a one-element array holding an empty string, and null input stays null.
	 */
	private String[] getValues(String text){
		if(text == null){
			return null;
		}
		return text.split(",");
	}
	
	/**
	 * Asks setValue for each row index the info panel defines, from 0 up to InfoPanel.TEXT.length
	 * minus one.
	 */
	private void readInformatoin(DatabaseMetaData md){
		for(int i=0;i<InfoPanel.TEXT.length;i++){
			setValue(i,md);
		}
	}
	
	/**
	 * Maps a row index to one metadata call. The checks are not in index order, but each index has
	 * a single branch that returns. An index below 0 or above 15 matches no branch and leaves its
	 * row untouched. Any Throwable, including an error from a driver that lacks the method, sets
	 * the row to an empty string instead.
	 */
	private void setValue(int index,DatabaseMetaData md){
		try{
			if(index == 10){infoPanel.setValue(index,md.getURL());return;}
			if(index == 11){infoPanel.setValue(index,md.getUserName());return;}
			if(index == 0){infoPanel.setValue(index,md.getDatabaseProductName());return;}
			if(index == 1){infoPanel.setValue(index,md.getDatabaseProductVersion());return;}
			if(index == 2){infoPanel.setValue(index,md.getDatabaseMajorVersion());return;}
			if(index == 3){infoPanel.setValue(index,md.getDatabaseMinorVersion());return;}
			if(index == 4){infoPanel.setValue(index,md.getDriverName());return;}
			if(index == 5){infoPanel.setValue(index,md.getDriverVersion());return;}
			if(index == 6){infoPanel.setValue(index,md.getDriverMajorVersion());return;}
			if(index == 7){infoPanel.setValue(index,md.getDriverMinorVersion());return;}
			if(index == 8){infoPanel.setValue(index,md.getJDBCMajorVersion());return;}
			if(index == 9){infoPanel.setValue(index,md.getJDBCMinorVersion());return;}
			if(index == 12){infoPanel.setValue(index,md.getCatalogSeparator());return;}
			if(index == 13){infoPanel.setValue(index,md.getCatalogTerm());return;}
			if(index == 14){infoPanel.setValue(index,md.getSchemaTerm());return;}
			if(index == 15){infoPanel.setValue(index,md.getMaxSchemaNameLength());return;}
		}catch(Throwable ex){
			infoPanel.setValue(index, "");
		}
	}
	
	/**
	 * Reads each row of getTypeInfo into a TypeInfo object and shows the collected list. If
	 * getTypeInfo itself throws, the method returns without touching the types panel, which keeps
	 * whatever it showed before.
	 */
	private void readDataType(DatabaseMetaData md){
		 ResultSet ctbrs = null;
		 try{
			 ctbrs = md.getTypeInfo();
		 }catch(Throwable ex){
			 // ctbrs is still null here, because the assignment never completed.
			 Tools.close(null,ctbrs);
			 return;
		 }
		 Vector<TypeInfo> types = new Vector<TypeInfo>();
		 try{
			 // The null check covers a driver that returns no result set. In that case an empty
			 // list is shown.
			 while(ctbrs != null && ctbrs.next()){
				 TypeInfo cinfo = MetaTypeResultSetReader.read(ctbrs);
				 types.add(cinfo);
			 }
		 }catch(SQLException ex){}
		 finally{
			 Tools.close(null,ctbrs);
		 }
		 typePanel.updateUI(types);
	}
	
	/**
	 * Rebuilds infoMap by asking addToMap for each listed property name. It then derives the quote
	 * string and catalog separator from the map and shows the map in the properties tab.
	 */
	private void readProperties(DatabaseMetaData md){
		// Clearing first drops entries from a previous connection. With a null md the method
		// returns right after this, leaving the map empty, the properties panel not updated and
		// the two derived fields unchanged.
		infoMap.clear();
		if(md == null){
			return;
		}
		addToMap("allProceduresAreCallable",md);
		addToMap("allTablesAreSelectable",md);
		addToMap("dataDefinitionCausesTransactionCommit",md);
		addToMap("doesMaxRowSizeIncludeBlobs",md);
		addToMap("catalogSeparator",md);
		addToMap("catalogTerm",md);
		addToMap("databaseMajorVersion",md);
		addToMap("databaseMinorVersion",md);
		addToMap("databaseProductName",md);
		// A repeated name overwrites the same TreeMap entry, so this call only repeats the driver
		// call and the put.
		addToMap("databaseProductName",md);
		addToMap("databaseProductVersion",md);
		addToMap("driverMajorVersion",md);
		addToMap("driverMinorVersion",md);
		addToMap("driverName",md);
		addToMap("driverVersion",md);
		addToMap("extraNameCharacters",md);
		addToMap("identifierQuoteString",md);
		addToMap("jdbcMajorVersion",md);
		addToMap("jdbcMinorVersion",md);
		addToMap("maxBinaryLiteralLength",md);
		addToMap("maxCatalogNameLength",md);
		addToMap("maxCharLiteralLength",md);
		addToMap("maxColumnNameLength",md);
		addToMap("maxColumnsInGroupBy",md);
		addToMap("maxColumnsInIndex",md);
		addToMap("maxColumnsInOrderBy",md);
		addToMap("maxColumnsInSelect",md);
		addToMap("maxColumnsInTable",md);
		addToMap("maxConnections",md);
		addToMap("maxCursorNameLength",md);
		addToMap("maxIndexLength",md);
		addToMap("maxProcedureNameLength",md);
		addToMap("maxRowSize",md);
		addToMap("maxSchemaNameLength",md);
		addToMap("maxStatementLength",md);
		addToMap("maxStatements",md);
		addToMap("maxTableNameLength",md);
		addToMap("maxTablesInSelect",md);
		addToMap("maxUserNameLength",md);
		addToMap("procedureTerm",md);
		addToMap("resultSetHoldability",md);
		addToMap("schemaTerm",md);
		addToMap("searchStringEscape",md);
		// addToMap stores this name under the key "sqlStateType". The repeated request on the next
		// line overwrites that same entry.
		addToMap("sQLStateType",md);
		addToMap("sQLStateType",md);
		addToMap("url",md);
		addToMap("isCatalogAtStart",md);
		addToMap("isReadOnly",md);
		addToMap("locatorsUpdateCopy",md);
		addToMap("nullPlusNonNullIsNull",md);
		addToMap("nullsAreSortedAtEnd",md);
		addToMap("nullsAreSortedAtStart",md);
		addToMap("nullsAreSortedHigh",md);
		addToMap("nullsAreSortedLow",md);
		addToMap("storesLowerCaseIdentifiers",md);
		addToMap("storesLowerCaseQuotedIdentifiers",md);
		addToMap("storesMixedCaseIdentifiers",md);
		addToMap("storesMixedCaseQuotedIdentifiers",md);
		addToMap("storesUpperCaseIdentifiers",md);
		addToMap("storesUpperCaseQuotedIdentifiers",md);
		addToMap("supportsAlterTableWithAddColumn",md);
		addToMap("supportsAlterTableWithDropColumn",md);
		addToMap("supportsANSI92EntryLevelSQL",md);
		addToMap("supportsANSI92FullSQL",md);
		addToMap("supportsANSI92IntermediateSQL",md);
		addToMap("supportsBatchUpdates",md);
		addToMap("supportsCatalogsInDataManipulation",md);
		addToMap("supportsCatalogsInIndexDefinitions",md);
		addToMap("supportsCatalogsInPrivilegeDefinitions",md);
		addToMap("supportsCatalogsInProcedureCalls",md);
		addToMap("supportsCatalogsInTableDefinitions",md);
		addToMap("supportsColumnAliasing",md);
		addToMap("supportsConvert",md);
		addToMap("supportsCoreSQLGrammar",md);
		addToMap("supportsCorrelatedSubqueries",md);
		addToMap("supportsDataDefinitionAndDataManipulationTransactions",md);
		addToMap("supportsDataManipulationTransactionsOnly",md);
		addToMap("supportsDifferentTableCorrelationNames",md);
		addToMap("supportsExpressionsInOrderBy",md);
		addToMap("supportsExtendedSQLGrammar",md);
		addToMap("supportsFullOuterJoins",md);
		addToMap("supportsGetGeneratedKeys",md);
		addToMap("supportsGroupBy",md);
		addToMap("supportsGroupByBeyondSelect",md);
		addToMap("supportsGroupByUnrelated",md);
		addToMap("supportsIntegrityEnhancementFacility",md);
		addToMap("supportsLikeEscapeClause",md);
		addToMap("supportsLimitedOuterJoins",md);
		addToMap("supportsMinimumSQLGrammar",md);
		addToMap("supportsMixedCaseIdentifiers",md);
		addToMap("supportsMixedCaseQuotedIdentifiers",md);
		addToMap("supportsMultipleOpenResults",md);
		addToMap("supportsMultipleResultSets",md);
		addToMap("supportsMultipleTransactions",md);
		addToMap("supportsNamedParameters",md);
		addToMap("supportsNonNullableColumns",md);
		addToMap("supportsOpenCursorsAcrossCommit",md);
		addToMap("supportsOpenCursorsAcrossRollback",md);
		addToMap("supportsOpenStatementsAcrossCommit",md);
		addToMap("supportsOpenStatementsAcrossRollback",md);
		addToMap("supportsOrderByUnrelated",md);
		addToMap("supportsOuterJoins",md);
		addToMap("supportsPositionedDelete",md);
		addToMap("supportsPositionedUpdate",md);
		addToMap("supportsSavepoints",md);
		addToMap("supportsSchemasInDataManipulation",md);
		addToMap("supportsSchemasInIndexDefinitions",md);
		addToMap("supportsSchemasInPrivilegeDefinitions",md);
		addToMap("supportsSchemasInProcedureCalls",md);
		addToMap("supportsSchemasInTableDefinitions",md);
		addToMap("supportsSelectForUpdate",md);
		addToMap("supportsStatementPooling",md);
		addToMap("supportsStoredFunctionsUsingCallSyntax",md);
		addToMap("supportsStoredProcedures",md);
		addToMap("supportsSubqueriesInComparisons",md);
		addToMap("supportsSubqueriesInExists",md);
		addToMap("supportsSubqueriesInIns",md);
		addToMap("supportsSubqueriesInQuantifieds",md);
		addToMap("supportsTableCorrelationNames",md);
		addToMap("supportsTransactions",md);
		addToMap("supportsUnion",md);
		addToMap("supportsUnionAll",md);
		
		// A failed lookup stores "" rather than null, so a driver that throws here sets
		// quotaString to an empty string and not back to "'". trim() removes surrounding spaces;
		// under the JDBC contract a driver without identifier quoting reports a single space,
		// which becomes an empty string.
		if(infoMap.get("identifierQuoteString") != null){
			quotaString = infoMap.get("identifierQuoteString").trim();
		}
		// This entry is null only when the driver itself returned null, because a failure stores
		// "". Only in that case does catalogSep keep its current value, which may come from an
		// earlier read rather than the default.
		if(infoMap.get("catalogSeparator") != null){
			catalogSep = infoMap.get("catalogSeparator").trim();
		}
		// The panel receives the live map, not a copy, and the next readProperties call clears and
		// refills that same map.
		propPanel.updateUI(infoMap);
	}
	
	/**
	 * Dispatches a property name to the matching DatabaseMetaData call and stores the result
	 * through the String, long or boolean overload. A name with no branch stores nothing. Catching
	 * Throwable rather than only SQLException also covers errors such as AbstractMethodError from
	 * drivers that lack a newer JDBC method. Every failure leaves the key mapped to an empty
	 * string.
	 */
	private void addToMap(String key,DatabaseMetaData md){
		try{
			if(key.equals("allProceduresAreCallable")){addToMap("allProceduresAreCallable",md.allProceduresAreCallable());return;}
			if(key.equals("allTablesAreSelectable")){addToMap("allTablesAreSelectable",md.allTablesAreSelectable());return;}
			if(key.equals("dataDefinitionCausesTransactionCommit")){addToMap("dataDefinitionCausesTransactionCommit",md.dataDefinitionCausesTransactionCommit());return;}
			if(key.equals("doesMaxRowSizeIncludeBlobs")){addToMap("doesMaxRowSizeIncludeBlobs",md.doesMaxRowSizeIncludeBlobs());return;}
			if(key.equals("catalogSeparator")){addToMap("catalogSeparator",md.getCatalogSeparator());return;}
			if(key.equals("catalogTerm")){addToMap("catalogTerm",md.getCatalogTerm());return;}
			// int results such as the version numbers reach the long overload by widening, so they
			// are stored as plain digits.
			if(key.equals("databaseMajorVersion")){addToMap("databaseMajorVersion",md.getDatabaseMajorVersion());return;}
			if(key.equals("databaseMinorVersion")){addToMap("databaseMinorVersion",md.getDatabaseMinorVersion());return;}
			if(key.equals("databaseProductName")){addToMap("databaseProductName",md.getDatabaseProductName());return;}
			if(key.equals("databaseProductName")){addToMap("databaseProductName",md.getDatabaseProductName());return;}
			if(key.equals("databaseProductVersion")){addToMap("databaseProductVersion",md.getDatabaseProductVersion());return;}
			if(key.equals("driverMajorVersion")){addToMap("driverMajorVersion",md.getDriverMajorVersion());return;}
			if(key.equals("driverMinorVersion")){addToMap("driverMinorVersion",md.getDriverMinorVersion());return;}
			if(key.equals("driverName")){addToMap("driverName",md.getDriverName());return;}
			if(key.equals("driverVersion")){addToMap("driverVersion",md.getDriverVersion());return;}
			if(key.equals("extraNameCharacters")){addToMap("extraNameCharacters",md.getExtraNameCharacters());return;}
			if(key.equals("identifierQuoteString")){addToMap("identifierQuoteString",md.getIdentifierQuoteString());return;}
			if(key.equals("jdbcMajorVersion")){addToMap("jdbcMajorVersion",md.getJDBCMajorVersion());return;}
			if(key.equals("jdbcMinorVersion")){addToMap("jdbcMinorVersion",md.getJDBCMinorVersion());return;}
			if(key.equals("maxBinaryLiteralLength")){addToMap("maxBinaryLiteralLength",md.getMaxBinaryLiteralLength());return;}
			if(key.equals("maxCatalogNameLength")){addToMap("maxCatalogNameLength",md.getMaxCatalogNameLength());return;}
			if(key.equals("maxCharLiteralLength")){addToMap("maxCharLiteralLength",md.getMaxCharLiteralLength());return;}
			if(key.equals("maxColumnNameLength")){addToMap("maxColumnNameLength",md.getMaxColumnNameLength());return;}
			if(key.equals("maxColumnsInGroupBy")){addToMap("maxColumnsInGroupBy",md.getMaxColumnsInGroupBy());return;}
			if(key.equals("maxColumnsInIndex")){addToMap("maxColumnsInIndex",md.getMaxColumnsInIndex());return;}
			if(key.equals("maxColumnsInOrderBy")){addToMap("maxColumnsInOrderBy",md.getMaxColumnsInOrderBy());return;}
			if(key.equals("maxColumnsInSelect")){addToMap("maxColumnsInSelect",md.getMaxColumnsInSelect());return;}
			if(key.equals("maxColumnsInTable")){addToMap("maxColumnsInTable",md.getMaxColumnsInTable());return;}
			if(key.equals("maxConnections")){addToMap("maxConnections",md.getMaxConnections());return;}
			if(key.equals("maxCursorNameLength")){addToMap("maxCursorNameLength",md.getMaxCursorNameLength());return;}
			if(key.equals("maxIndexLength")){addToMap("maxIndexLength",md.getMaxIndexLength());return;}
			if(key.equals("maxProcedureNameLength")){addToMap("maxProcedureNameLength",md.getMaxProcedureNameLength());return;}
			if(key.equals("maxRowSize")){addToMap("maxRowSize",md.getMaxRowSize());return;}
			if(key.equals("maxSchemaNameLength")){addToMap("maxSchemaNameLength",md.getMaxSchemaNameLength());return;}
			if(key.equals("maxStatementLength")){addToMap("maxStatementLength",md.getMaxStatementLength());return;}
			if(key.equals("maxStatements")){addToMap("maxStatements",md.getMaxStatements());return;}
			if(key.equals("maxTableNameLength")){addToMap("maxTableNameLength",md.getMaxTableNameLength());return;}
			if(key.equals("maxTablesInSelect")){addToMap("maxTablesInSelect",md.getMaxTablesInSelect());return;}
			if(key.equals("maxUserNameLength")){addToMap("maxUserNameLength",md.getMaxUserNameLength());return;}
			if(key.equals("numericFunctions")){addToMap("numericFunctions",md.getNumericFunctions());return;}
			if(key.equals("procedureTerm")){addToMap("procedureTerm",md.getProcedureTerm());return;}
			if(key.equals("resultSetHoldability")){addToMap("resultSetHoldability",md.getResultSetHoldability());return;}
			if(key.equals("schemaTerm")){addToMap("schemaTerm",md.getSchemaTerm());return;}
			if(key.equals("searchStringEscape")){addToMap("searchStringEscape",md.getSearchStringEscape());return;}
			// For these two names the stored key differs from the requested one: "sQLKeywords" is
			// stored as "sqlKeywords" and "sQLStateType" as "sqlStateType".
			if(key.equals("sQLKeywords")){addToMap("sqlKeywords",md.getSQLKeywords());return;}
			if(key.equals("sQLStateType")){addToMap("sqlStateType",md.getSQLStateType());return;}
			if(key.equals("stringFunctions")){addToMap("stringFunctions",md.getStringFunctions());return;}
			if(key.equals("systemFunctions")){addToMap("systemFunctions",md.getSystemFunctions());return;}
			if(key.equals("timeDateFunctions")){addToMap("timeDateFunctions",md.getTimeDateFunctions());return;}
			// The URL and identifier strings go through the String overload unchanged, so a null
			// from the driver is stored as null.
			if(key.equals("url")){addToMap("url",md.getURL());return;}
			if(key.equals("isCatalogAtStart")){addToMap("isCatalogAtStart",md.isCatalogAtStart());return;}
			if(key.equals("isReadOnly")){addToMap("isReadOnly",md.isReadOnly());return;}
			if(key.equals("locatorsUpdateCopy")){addToMap("locatorsUpdateCopy",md.locatorsUpdateCopy());return;}
			if(key.equals("nullPlusNonNullIsNull")){addToMap("nullPlusNonNullIsNull",md.nullPlusNonNullIsNull());return;}
			if(key.equals("nullsAreSortedAtEnd")){addToMap("nullsAreSortedAtEnd",md.nullsAreSortedAtEnd());return;}
			if(key.equals("nullsAreSortedAtStart")){addToMap("nullsAreSortedAtStart",md.nullsAreSortedAtStart());return;}
			if(key.equals("nullsAreSortedHigh")){addToMap("nullsAreSortedHigh",md.nullsAreSortedHigh());return;}
			if(key.equals("nullsAreSortedLow")){addToMap("nullsAreSortedLow",md.nullsAreSortedLow());return;}
			if(key.equals("storesLowerCaseIdentifiers")){addToMap("storesLowerCaseIdentifiers",md.storesLowerCaseIdentifiers());return;}
			if(key.equals("storesLowerCaseQuotedIdentifiers")){addToMap("storesLowerCaseQuotedIdentifiers",md.storesLowerCaseQuotedIdentifiers());return;}
			if(key.equals("storesMixedCaseIdentifiers")){addToMap("storesMixedCaseIdentifiers",md.storesMixedCaseIdentifiers());return;}
			if(key.equals("storesMixedCaseQuotedIdentifiers")){addToMap("storesMixedCaseQuotedIdentifiers",md.storesMixedCaseQuotedIdentifiers());return;}
			if(key.equals("storesUpperCaseIdentifiers")){addToMap("storesUpperCaseIdentifiers",md.storesUpperCaseIdentifiers());return;}
			if(key.equals("storesUpperCaseQuotedIdentifiers")){addToMap("storesUpperCaseQuotedIdentifiers",md.storesUpperCaseQuotedIdentifiers());return;}
			if(key.equals("supportsAlterTableWithAddColumn")){addToMap("supportsAlterTableWithAddColumn",md.supportsAlterTableWithAddColumn());return;}
			if(key.equals("supportsAlterTableWithDropColumn")){addToMap("supportsAlterTableWithDropColumn",md.supportsAlterTableWithDropColumn());return;}
			if(key.equals("supportsANSI92EntryLevelSQL")){addToMap("supportsANSI92EntryLevelSQL",md.supportsANSI92EntryLevelSQL());return;}
			if(key.equals("supportsANSI92FullSQL")){addToMap("supportsANSI92FullSQL",md.supportsANSI92FullSQL());return;}
			if(key.equals("supportsANSI92IntermediateSQL")){addToMap("supportsANSI92IntermediateSQL",md.supportsANSI92IntermediateSQL());return;}
			if(key.equals("supportsBatchUpdates")){addToMap("supportsBatchUpdates",md.supportsBatchUpdates());return;}
			if(key.equals("supportsCatalogsInDataManipulation")){addToMap("supportsCatalogsInDataManipulation",md.supportsCatalogsInDataManipulation());return;}
			if(key.equals("supportsCatalogsInIndexDefinitions")){addToMap("supportsCatalogsInIndexDefinitions",md.supportsCatalogsInIndexDefinitions());return;}
			if(key.equals("supportsCatalogsInPrivilegeDefinitions")){addToMap("supportsCatalogsInPrivilegeDefinitions",md.supportsCatalogsInPrivilegeDefinitions());return;}
			if(key.equals("supportsCatalogsInProcedureCalls")){addToMap("supportsCatalogsInProcedureCalls",md.supportsCatalogsInProcedureCalls());return;}
			if(key.equals("supportsCatalogsInTableDefinitions")){addToMap("supportsCatalogsInTableDefinitions",md.supportsCatalogsInTableDefinitions());return;}
			if(key.equals("supportsColumnAliasing")){addToMap("supportsColumnAliasing",md.supportsColumnAliasing());return;}
			if(key.equals("supportsConvert")){addToMap("supportsConvert",md.supportsConvert());return;}
			if(key.equals("supportsCoreSQLGrammar")){addToMap("supportsCoreSQLGrammar",md.supportsCoreSQLGrammar());return;}
			if(key.equals("supportsCorrelatedSubqueries")){addToMap("supportsCorrelatedSubqueries",md.supportsCorrelatedSubqueries());return;}
			if(key.equals("supportsDataDefinitionAndDataManipulationTransactions")){addToMap("supportsDataDefinitionAndDataManipulationTransactions",md.supportsDataDefinitionAndDataManipulationTransactions());return;}
			if(key.equals("supportsDataManipulationTransactionsOnly")){addToMap("supportsDataManipulationTransactionsOnly",md.supportsDataManipulationTransactionsOnly());return;}
			if(key.equals("supportsDifferentTableCorrelationNames")){addToMap("supportsDifferentTableCorrelationNames",md.supportsDifferentTableCorrelationNames());return;}
			if(key.equals("supportsExpressionsInOrderBy")){addToMap("supportsExpressionsInOrderBy",md.supportsExpressionsInOrderBy());return;}
			if(key.equals("supportsExtendedSQLGrammar")){addToMap("supportsExtendedSQLGrammar",md.supportsExtendedSQLGrammar());return;}
			if(key.equals("supportsFullOuterJoins")){addToMap("supportsFullOuterJoins",md.supportsFullOuterJoins());return;}
			if(key.equals("supportsGetGeneratedKeys")){addToMap("supportsGetGeneratedKeys",md.supportsGetGeneratedKeys());return;}
			if(key.equals("supportsGroupBy")){addToMap("supportsGroupBy",md.supportsGroupBy());return;}
			if(key.equals("supportsGroupByBeyondSelect")){addToMap("supportsGroupByBeyondSelect",md.supportsGroupByBeyondSelect());return;}
			if(key.equals("supportsGroupByUnrelated")){addToMap("supportsGroupByUnrelated",md.supportsGroupByUnrelated());return;}
			if(key.equals("supportsIntegrityEnhancementFacility")){addToMap("supportsIntegrityEnhancementFacility",md.supportsIntegrityEnhancementFacility());return;}
			if(key.equals("supportsLikeEscapeClause")){addToMap("supportsLikeEscapeClause",md.supportsLikeEscapeClause());return;}
			if(key.equals("supportsLimitedOuterJoins")){addToMap("supportsLimitedOuterJoins",md.supportsLimitedOuterJoins());return;}
			if(key.equals("supportsMinimumSQLGrammar")){addToMap("supportsMinimumSQLGrammar",md.supportsMinimumSQLGrammar());return;}
			if(key.equals("supportsMixedCaseIdentifiers")){addToMap("supportsMixedCaseIdentifiers",md.supportsMixedCaseIdentifiers());return;}
			if(key.equals("supportsMixedCaseQuotedIdentifiers")){addToMap("supportsMixedCaseQuotedIdentifiers",md.supportsMixedCaseQuotedIdentifiers());return;}
			if(key.equals("supportsMultipleOpenResults")){addToMap("supportsMultipleOpenResults",md.supportsMultipleOpenResults());return;}
			if(key.equals("supportsMultipleResultSets")){addToMap("supportsMultipleResultSets",md.supportsMultipleResultSets());return;}
			if(key.equals("supportsMultipleTransactions")){addToMap("supportsMultipleTransactions",md.supportsMultipleTransactions());return;}
			if(key.equals("supportsNamedParameters")){addToMap("supportsNamedParameters",md.supportsNamedParameters());return;}
			if(key.equals("supportsNonNullableColumns")){addToMap("supportsNonNullableColumns",md.supportsNonNullableColumns());return;}
			if(key.equals("supportsOpenCursorsAcrossCommit")){addToMap("supportsOpenCursorsAcrossCommit",md.supportsOpenCursorsAcrossCommit());return;}
			if(key.equals("supportsOpenCursorsAcrossRollback")){addToMap("supportsOpenCursorsAcrossRollback",md.supportsOpenCursorsAcrossRollback());return;}
			if(key.equals("supportsOpenStatementsAcrossCommit")){addToMap("supportsOpenStatementsAcrossCommit",md.supportsOpenStatementsAcrossCommit());return;}
			if(key.equals("supportsOpenStatementsAcrossRollback")){addToMap("supportsOpenStatementsAcrossRollback",md.supportsOpenStatementsAcrossRollback());return;}
			if(key.equals("supportsOrderByUnrelated")){addToMap("supportsOrderByUnrelated",md.supportsOrderByUnrelated());return;}
			if(key.equals("supportsOuterJoins")){addToMap("supportsOuterJoins",md.supportsOuterJoins());return;}
			if(key.equals("supportsPositionedDelete")){addToMap("supportsPositionedDelete",md.supportsPositionedDelete());return;}
			if(key.equals("supportsPositionedUpdate")){addToMap("supportsPositionedUpdate",md.supportsPositionedUpdate());return;}
			if(key.equals("supportsSavepoints")){addToMap("supportsSavepoints",md.supportsSavepoints());return;}
			if(key.equals("supportsSchemasInDataManipulation")){addToMap("supportsSchemasInDataManipulation",md.supportsSchemasInDataManipulation());return;}
			if(key.equals("supportsSchemasInIndexDefinitions")){addToMap("supportsSchemasInIndexDefinitions",md.supportsSchemasInIndexDefinitions());return;}
			if(key.equals("supportsSchemasInPrivilegeDefinitions")){addToMap("supportsSchemasInPrivilegeDefinitions",md.supportsSchemasInPrivilegeDefinitions());return;}
			if(key.equals("supportsSchemasInProcedureCalls")){addToMap("supportsSchemasInProcedureCalls",md.supportsSchemasInProcedureCalls());return;}
			if(key.equals("supportsSchemasInTableDefinitions")){addToMap("supportsSchemasInTableDefinitions",md.supportsSchemasInTableDefinitions());return;}
			if(key.equals("supportsSelectForUpdate")){addToMap("supportsSelectForUpdate",md.supportsSelectForUpdate());return;}
			if(key.equals("supportsStatementPooling")){addToMap("supportsStatementPooling",md.supportsStatementPooling());return;}
			if(key.equals("supportsStoredFunctionsUsingCallSyntax")){addToMap("supportsStoredFunctionsUsingCallSyntax",md.supportsStoredFunctionsUsingCallSyntax());return;}
			if(key.equals("supportsStoredProcedures")){addToMap("supportsStoredProcedures",md.supportsStoredProcedures());return;}
			if(key.equals("supportsSubqueriesInComparisons")){addToMap("supportsSubqueriesInComparisons",md.supportsSubqueriesInComparisons());return;}
			if(key.equals("supportsSubqueriesInExists")){addToMap("supportsSubqueriesInExists",md.supportsSubqueriesInExists());return;}
			if(key.equals("supportsSubqueriesInIns")){addToMap("supportsSubqueriesInIns",md.supportsSubqueriesInIns());return;}
			if(key.equals("supportsSubqueriesInQuantifieds")){addToMap("supportsSubqueriesInQuantifieds",md.supportsSubqueriesInQuantifieds());return;}
			if(key.equals("supportsTableCorrelationNames")){addToMap("supportsTableCorrelationNames",md.supportsTableCorrelationNames());return;}
			if(key.equals("supportsTransactions")){addToMap("supportsTransactions",md.supportsTransactions());return;}
			if(key.equals("supportsUnion")){addToMap("supportsUnion",md.supportsUnion());return;}
			if(key.equals("supportsUnionAll")){addToMap("supportsUnionAll",md.supportsUnionAll());return;}
		}catch(Throwable ex){
			addToMap(key, "");
		}
	}
	
	/**
	 * Stores the driver string as it is, which may be null. readProperties depends on that null to
	 * keep its previous quote string and separator.
	 */
	private void addToMap(String key,String value){
		infoMap.put(key, value);
	}
	
	/**
	 * Int metadata values arrive here by widening. For example, a maxConnections of 0, which JDBC
	 * uses for no limit or unknown, is stored as "0".
	 */
	private void addToMap(String key,long value){
		infoMap.put(key, String.valueOf(value));
	}
	
	/**
	 * Booleans become "Yes" or "No" for display, so a true from supportsUnion is stored as "Yes".
	 */
	private void addToMap(String key,boolean value){
		if(value){
			infoMap.put(key, "Yes");
		}else{
			infoMap.put(key, "No");
		}
	}
	
	/**
	 * Returns the current identifier quote string, which is "'" before any readMetaData call.
	 */
	public String getQuotaString(){
		return quotaString;
	}
	
	/**
	 * Returns the catalog separator as last derived by readProperties, or "." before that.
	 */
	public String getCatalogSeperator(){
		return catalogSep;
	}
	
	/**
	 * Returns the field's array itself, not a copy. It is null until the driver has returned the
	 * numeric function list.
	 */
	public String[] getNumFuncs(){
		return numFuncs;
	}
	
	/**
	 * Same sharing rule, for the string function list.
	 */
	public String[] getStrFuncs(){
		return strFuncs;
	}
	
	/**
	 * Same sharing rule, for the system function list.
	 */
	public String[] getSysFuncs(){
		return sysFuncs;
	}
	
	/**
	 * Same sharing rule, for the time and date function list.
	 */
	public String[] getTimesFuncs(){
		return timesFuncs;
	}
}
