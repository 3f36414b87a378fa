/*
 * Builds and shows a context popup menu whose entries depend on the type code reported by the
 * primary session in AppContext, and sends each click to MainActions. Each menu is described by a
 * three-row String table: titles that double as action commands, icon base names under an images
 * folder, and titles after which a divider goes. On a qualifying mouse event, showOnPopupTrigger
 * calls rebuildMenu. rebuildMenu picks one table for the type code, derives per-entry visibility
 * flags from the session's options and hands both to fillMenu. fillMenu clears the menu and,
 * through addEntries, appends that table followed by the common entries. A click returns through
 * actionPerformed, which matches the command text against UiStrings constants and calls the
 * MainActions method, if any, paired with it.
 */
package com.lorletec.dtsql.d.popup;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Acts as its own ActionListener: addEntries registers this instance on every item it builds, so
 * all clicks funnel into actionPerformed.
 */
public final class TreeContextMenu extends JPopupMenu implements ActionListener, ItemListener {

	/**
	 * Appended after the type-specific block on every rebuild, including when no type-specific
	 * table applies. Only Refresh has an icon (images/sql_refresh.gif). The divider row puts a
	 * separator right after Refresh, so the expand and collapse entries form their own group.
	 */
	private static final String[][] commonItems = {
			new String[] { UiStrings.basicRefresh, UiStrings.basicExpandSelected, UiStrings.basicExpandAll,
					UiStrings.basicCollapseSelected, UiStrings.basicCollapseAll }, // title
			new String[] { "sql_refresh", null, null, null, null }, // icon
			new String[] { UiStrings.basicRefresh } // separator
	};

	/**
	 * Shown by rebuildMenu for type 1 with no flag array, so all three entries always appear.
	 * Dividers follow the new-connection and refresh-tree entries. The start-task entry has a null
	 * icon and is built without one.
	 */
	private static final String[][] databaseItems = {
			new String[] { UiStrings.dbNewConnection, UiStrings.dbStartTask, UiStrings.dbRefreshTree }, // title
			new String[] { "db_add", null, "db_close_all" }, // icon
			new String[] { UiStrings.dbNewConnection, UiStrings.dbRefreshTree } // separator
	};

	/**
	 * Shown for type 2, unfiltered. Icons pair with titles purely by index, so each title takes
	 * whatever name sits at its position in row 1; dbDisconnectAll, at index 8, gets
	 * images/sort.gif. When inserting a title, also insert an icon name or null at the same index,
	 * or every later icon shifts by one.
	 */
	private static final String[][] connectionItems = {
			new String[] { UiStrings.dbConnect, UiStrings.dbStartTask, UiStrings.dbReconnect, UiStrings.dbRefreshTree,
					UiStrings.dbNewConnection, UiStrings.dbConnectionProperties, UiStrings.dbSetConnectionProperties,
					UiStrings.dbCopyConnectionName, UiStrings.dbDisconnectAll, UiStrings.dbRemoveConnection,
					UiStrings.dbMoveConnection }, // title
			new String[] { "db_connect", null, "db_close", "db_close_all",
					"db_add", "db_edit", "db_delete", null, "sort", "lp_up",
					"lp_down" }, // icon
			new String[] { UiStrings.dbRefreshTree, UiStrings.dbCopyConnectionName, UiStrings.dbMoveConnection } // separator
	};

	/**
	 * Shown for type 3. rebuildMenu hides the show-SQL, rename and drop entries when canCreate(3),
	 * canRename(3) and canDrop(3) respectively return false.
	 */
	private static final String[][] tableItems = {
			new String[] { UiStrings.catalogShowSql, UiStrings.catalogRename, UiStrings.catalogDrop }, // title
			new String[] { "tb_create", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.catalogDrop } // separator
	};

	/**
	 * Shown for type 4. The first three entries are gated by canCreate(4), canRename(4) and
	 * canDrop(4) in that order. tableDialog has no check, always appears, and takes data_export
	 * from index 3 of row 1.
	 */
	private static final String[][] recordItems = {
			new String[] { UiStrings.schemaDialog, UiStrings.schemaItemRename, UiStrings.tableItemRename,
					UiStrings.tableDialog }, // title
			new String[] { "tb_create", "tb_rename", "tb_drop", "data_export" }, // icon
			new String[] { UiStrings.tableItemRename, UiStrings.tableDialog } // separator
	};

	/**
	 * Single create entry shown for type 5 only when canCreate(5) holds. Its divider row makes a
	 * separator follow it, before the common entries.
	 */
	private static final String[][] tableViewItems = {
			new String[] { UiStrings.tableCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.tableCreate } // separator
	};
	
	/**
	 * Shown for type 501, with eleven titles and eleven icon slots. The nulls at indices 3 and 4
	 * leave the drop-from-tree and indexes entries without an icon. Four dividers split the list
	 * into groups ending at drop-from-tree, indexes, createAsRole and the object dialog.
	 */
	private static final String[][] tableDataItems = {
			new String[] { UiStrings.tableColumns, UiStrings.tableRename, UiStrings.tableDrop, UiStrings.tableDropFromTree, UiStrings.tableIndexes, UiStrings.indexCreate, UiStrings.triggerCreate, UiStrings.createAsUser, UiStrings.createAsRole
					, UiStrings.tableImportData, UiStrings.tableObjectDialog}, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop", null, null, "tb_create", "tb_create", "tb_create", "tb_create", "data_import", "data_export" }, // icon
			new String[] { UiStrings.tableDropFromTree, UiStrings.tableIndexes, UiStrings.createAsRole, UiStrings.tableObjectDialog } // separator
	};

	/**
	 * Shown for type 60101 when hasCapability(0) holds, with no per-entry flags.
	 */
	private static final String[][] tableCreateItems = {
			new String[] { UiStrings.columnAdd }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.columnAdd } // separator
	};

	/**
	 * Shown for type 7. Alter, rename and drop are gated by capability numbers 5, 10 and 6
	 * respectively, not by the per-type canEdit/canRename/canDrop checks.
	 */
	private static final String[][] tableEditItems = {
			new String[] { UiStrings.columnAlter, UiStrings.columnRename, UiStrings.columnDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.columnDrop } // separator
	};

	/**
	 * Holds view creation, shown for type 62 when canCreate(62) holds and the record set is not
	 * empty.
	 */
	private static final String[][] viewItems = {
			new String[] { UiStrings.viewCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.viewCreate } // separator
	};

	/**
	 * Holds the view edit, rename and drop entries. Type 602 shows it, gating them with
	 * canEdit(62), canRename(62) and canDrop(62).
	 */
	private static final String[][] indexItems = {
			new String[] { UiStrings.viewEdit, UiStrings.viewRename, UiStrings.viewDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.viewDrop } // separator
	};

	/**
	 * Holds the single index-create entry and is shared by types 60102 and 8. Both require
	 * canCreate(8) and a non-empty record set.
	 */
	private static final String[][] triggerItems = {
			new String[] { UiStrings.indexCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.indexCreate } // separator
	};

	/**
	 * Holds index edit, rename and drop. Shown for type 801 and gated by canEdit(8), canRename(8)
	 * and canDrop(8).
	 */
	private static final String[][] procedureItems = {
			new String[] { UiStrings.indexEdit, UiStrings.indexRename, UiStrings.indexDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.indexDrop } // separator
	};

	/**
	 * Shared by types 12 and 60104, which run identical checks: createAsUser needs
	 * hasCapability(3) and createAsRole needs hasCapability(4). The type 12 branch is also the one
	 * taken when there is no primary session.
	 */
	private static final String[][] userItems = {
			new String[] { UiStrings.createAsUser, UiStrings.createAsRole }, // title
			new String[] { "tb_create", "tb_create" }, // icon
			new String[] { UiStrings.createAsRole } // separator
	};

	/**
	 * Shown for type 1201. Edit and rename use canEdit(12) and canRename(12), while drop is gated
	 * by hasCapability(9).
	 */
	private static final String[][] privilegeItems = {
			new String[] { UiStrings.privilegeEdit, UiStrings.privilegeRename, UiStrings.privilegeDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.privilegeDrop } // separator
	};

	/**
	 * Single trigger-create entry, shared by types 60103 and 9. Both require canCreate(9), and
	 * neither branch looks at the record set.
	 */
	private static final String[][] eventItems = {
			new String[] { UiStrings.triggerCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.triggerCreate } // separator
	};

	/**
	 * Trigger edit, rename and drop for type 901, gated by canEdit(9), canRename(9) and
	 * canDrop(9).
	 */
	private static final String[][] routineItems = {
			new String[] { UiStrings.triggerEdit, UiStrings.triggerRename, UiStrings.triggerDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.triggerDrop } // separator
	};

	/**
	 * Function-create entry for type 11, shown only when canCreate(11) holds and the record set
	 * has rows.
	 */
	private static final String[][] functionItems = {
			new String[] { UiStrings.functionCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.functionCreate } // separator
	};

	/**
	 * Function edit, rename, drop and copy for type 1101. Copy has no icon and its own check,
	 * canCopyFunction(). The divider after drop sets copy apart as a group of one.
	 */
	private static final String[][] sequenceItems = {
			new String[] { UiStrings.functionEdit, UiStrings.functionRename, UiStrings.functionDrop, UiStrings.functionCopy }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop", null }, // icon
			new String[] { UiStrings.functionDrop, UiStrings.functionCopy } // separator
	};

	/**
	 * Procedure-create entry for type 10. It needs canCreate(10) and a non-empty record set.
	 */
	private static final String[][] synonymItems = {
			new String[] { UiStrings.procedureCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.procedureCreate } // separator
	};

	/**
	 * Procedure entries for type 1001, laid out like the function table. The first three use
	 * canEdit, canRename and canDrop with code 10; copy uses canCopyProcedure().
	 */
	private static final String[][] packageItems = {
			new String[] { UiStrings.procedureEdit, UiStrings.procedureRename, UiStrings.procedureDrop, UiStrings.procedureCopy }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop", null }, // icon
			new String[] { UiStrings.procedureDrop, UiStrings.procedureCopy } // separator
	};

	/**
	 * Sequence-create entry for type 13, shown when canCreate(13) holds. The record set is not
	 * consulted.
	 */
	private static final String[][] typeItems = {
			new String[] { UiStrings.sequenceCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.sequenceCreate } // separator
	};

	/**
	 * Sequence edit, rename and drop for type 1301, each checked against code 13.
	 */
	private static final String[][] sessionItems = {
			new String[] { UiStrings.sequenceEdit, UiStrings.sequenceRename, UiStrings.sequenceDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.sequenceDrop } // separator
	};

	/**
	 * User-create entry for type 15, gated by canCreate(15).
	 */
	private static final String[][] lockItems = {
			new String[] { UiStrings.userCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.userCreate } // separator
	};
	
	/**
	 * User edit, rename and drop for type 1501, each gated by the matching check with code 15.
	 */
	private static final String[][] jobItems = {
		new String[] { UiStrings.userEdit, UiStrings.userRename, UiStrings.userDrop }, // title
		new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
		new String[] { UiStrings.userDrop } // separator
	};

	/**
	 * Schema-create entry for type 16, gated by canCreate(16).
	 */
	private static final String[][] schemaItems = {
			new String[] { UiStrings.schemaCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.schemaCreate } // separator
	};

	/**
	 * Schema edit, rename and drop for type 1601, checked against code 16.
	 */
	private static final String[][] dictionaryItems = {
			new String[] { UiStrings.schemaEdit, UiStrings.schemaRename, UiStrings.schemaDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.schemaDrop } // separator
	};

	/**
	 * Domain-create entry for type 18, gated by canCreate(18).
	 */
	private static final String[][] linkItems = {
			new String[] { UiStrings.domainCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.domainCreate } // separator
	};

	/**
	 * Domain edit, rename and drop for type 1801, checked against code 18.
	 */
	private static final String[][] clusterItems = {
			new String[] { UiStrings.domainEdit, UiStrings.domainRename, UiStrings.domainDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.domainDrop } // separator
	};

	/**
	 * Snapshot-create entry for type 19, gated by canCreate(19).
	 */
	private static final String[][] snapshotItems = {
			new String[] { UiStrings.snapshotCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.snapshotCreate } // separator
	};

	/**
	 * Replication edit, rename and drop for type 1901, checked against code 19.
	 */
	private static final String[][] replicationItems = {
			new String[] { UiStrings.replicationEdit, UiStrings.replicationRename, UiStrings.replicationDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.replicationDrop } // separator
	};
	
	/**
	 * Tablespace-create entry for type 20, gated by canCreate(20).
	 */
	private static final String[][] tablespaceItems = {
		new String[] { UiStrings.tablespaceCreate }, // title
		new String[] { "tb_create" }, // icon
		new String[] { UiStrings.tablespaceCreate } // separator
	};

	/**
	 * Constraint edit, rename and drop for type 2001, checked against code 20.
	 */
	private static final String[][] constraintItems = {
			new String[] { UiStrings.constraintEdit, UiStrings.constraintRename, UiStrings.constraintDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.constraintDrop } // separator
	};

	/**
	 * Row-create entry for type 21, gated by canCreate(21).
	 */
	private static final String[][] rowItems = {
			new String[] { UiStrings.rowCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.rowCreate } // separator
	};

	/**
	 * Column-node edit, rename and drop for type 2101, checked against code 21.
	 */
	private static final String[][] columnItems = {
			new String[] { UiStrings.columnNodeEdit, UiStrings.columnNodeRename, UiStrings.columnNodeDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.columnNodeDrop } // separator
	};

	/**
	 * Key-create entry for type 22, gated by canCreate(22).
	 */
	private static final String[][] keyItems = {
			new String[] { UiStrings.keyCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.keyCreate } // separator
	};

	/**
	 * Partition edit, rename and drop for type 2201, checked against code 22.
	 */
	private static final String[][] partitionItems = {
			new String[] { UiStrings.partitionEdit, UiStrings.partitionRename, UiStrings.partitionDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.partitionDrop } // separator
	};

	/**
	 * Cursor-create entry for type 23, gated by canCreate(23).
	 */
	private static final String[][] cursorItems = {
			new String[] { UiStrings.cursorCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.cursorCreate } // separator
	};

	/**
	 * Storage edit, rename and drop for type 2301, checked against code 23.
	 */
	private static final String[][] storageItems = {
			new String[] { UiStrings.storageEdit, UiStrings.storageRename, UiStrings.storageDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.storageDrop } // separator
	};
	/**
	 * Sample-create entry for type 24, gated by canCreate(24).
	 */
	private static final String[][] sampleItems = {
		new String[] { UiStrings.sampleCreate }, // title
		new String[] { "tb_create" }, // icon
		new String[] { UiStrings.sampleCreate } // separator
	};
	/**
	 * Report edit, rename and drop for type 2401, checked against code 24.
	 */
	private static final String[][] reportItems = {
			new String[] { UiStrings.reportEdit, UiStrings.reportRename, UiStrings.reportDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.reportDrop } // separator
	};
	/**
	 * Query-create entry for type 25, gated by canCreate(25).
	 */
	private static final String[][] queryItems = {
			new String[] { UiStrings.queryCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.queryCreate } // separator
	};
	/**
	 * Map edit, rename and drop for type 2501, checked against code 25.
	 */
	private static final String[][] mapItems = {
			new String[] { UiStrings.mapEdit, UiStrings.mapRename, UiStrings.mapDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.mapDrop } // separator
	};
	/**
	 * Backup-create entry for type 26, gated by canCreate(26).
	 */
	private static final String[][] backupItems = {
		new String[] { UiStrings.backupCreate }, // title
		new String[] { "tb_create" }, // icon
		new String[] { UiStrings.backupCreate } // separator
	};
	
	/**
	 * Restore edit, rename and drop for type 2601, checked against code 26.
	 */
	private static final String[][] restoreItems = {
		new String[] { UiStrings.restoreEdit, UiStrings.restoreRename, UiStrings.restoreDrop }, // title
		new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
		new String[] { UiStrings.restoreDrop } // separator
	};
	/**
	 * Export-create entry for type 27, gated by canCreate(27).
	 */
	private static final String[][] exportItems = {
		new String[] { UiStrings.exportCreate }, // title
		new String[] { "tb_create" }, // icon
		new String[] { UiStrings.exportCreate } // separator
	};
	/**
	 * Import edit, rename and drop for type 2701, checked against code 27.
	 */
	private static final String[][] importItems = {
			new String[] { UiStrings.importEdit, UiStrings.importRename, UiStrings.importDrop }, // title
			new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
			new String[] { UiStrings.importDrop } // separator
	};
	/**
	 * Debug-create entry for type 28, gated by canCreate(28).
	 */
	private static final String[][] debugItems = {
			new String[] { UiStrings.debugCreate }, // title
			new String[] { "tb_create" }, // icon
			new String[] { UiStrings.debugCreate } // separator
	};
	/**
	 * Trigger-state edit, rename and drop for type 2801, checked against code 28.
	 */
	private static final String[][] triggerDisableItems = {
		new String[] { UiStrings.triggerStateEdit, UiStrings.triggerStateRename, UiStrings.triggerStateDrop }, // title
		new String[] { "tb_edit", "tb_rename", "tb_drop" }, // icon
		new String[] { UiStrings.triggerStateDrop } // separator
	};
	
	
	/**
	 * Fills the menu at once so it has entries before any trigger. showOnPopupTrigger rebuilds it
	 * again before each display.
	 */
	public TreeContextMenu() {
		super("");
		// 初始化菜单
		rebuildMenu();
	}

	/**
	 * 根据当前选中节点的类型重建菜单项
	 */
	private void rebuildMenu() {
		// Type 12 is the fallback when AppContext has no primary session, so construction works
		// before any connection exists. Otherwise the session's own type code replaces it.
		int dbType = 12;
		if (AppContext.getPrimarySession() != null)
			dbType = AppContext.getPrimarySession().getDatabaseType();
		// Looked up even when the session is null. Every branch except types 1 and 2 falls back to
		// fillMenu(null, null) when this is null.
		DatabaseSession metadata = ConfigReader
				.getDatabaseSession(AppContext.getPrimarySession());

		// Every branch ends in a single fillMenu call on this instance followed by return. So
		// exactly one table, or none, is shown per rebuild, and the first matching type wins.
		// Type 4 and type 3 are the only branches that also treat missing session options as "show
		// nothing". They also hide everything when the record set is empty.
		if (dbType == 4) {
			if (metadata == null || metadata.getSessionOptions() == null
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			// Flags start true and a check can only clear one, so an entry is hidden only when its
			// own check fails. Example: canRename(4) false and the others true gives
			// {true,false,true,true}, and the schema-item rename entry is left out entirely rather
			// than greyed.
			boolean[] enabled = new boolean[recordItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (recordItems[0][i].equals(UiStrings.schemaDialog))
					if (!metadata.getSessionOptions().canCreate(4))
						enabled[i] = false;
				if (recordItems[0][i].equals(UiStrings.schemaItemRename))
					if (!metadata.getSessionOptions().canRename(4))
						enabled[i] = false;
				// This entry is paired with the drop permission, canDrop(4), not with
				// canRename(4).
				if (recordItems[0][i].equals(UiStrings.tableItemRename))
					if (!metadata.getSessionOptions().canDrop(4))
						enabled[i] = false;
			}
			fillMenu(recordItems, enabled);
			return;
		}
		// Types 1 and 2 need no session options, so their tables are shown whole even when
		// metadata is null.
		if (dbType == 1) {
			fillMenu(databaseItems, null);
			return;
		}
		if (dbType == 2) {
			fillMenu(connectionItems, null);
			return;
		}
		if (dbType == 3) {
			if (metadata == null || metadata.getSessionOptions() == null
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			// Worked example: with canCreate(3) false and the rest true, the flags are
			// {false,true,true}. The menu then reads Rename, Drop, a divider, then the common
			// entries.
			boolean[] enabled = new boolean[tableItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (tableItems[0][i].equals(UiStrings.catalogShowSql))
					if (!metadata.getSessionOptions().canCreate(3))
						enabled[i] = false;
				if (tableItems[0][i].equals(UiStrings.catalogRename))
					if (!metadata.getSessionOptions().canRename(3))
						enabled[i] = false;
				if (tableItems[0][i].equals(UiStrings.catalogDrop))
					if (!metadata.getSessionOptions().canDrop(3))
						enabled[i] = false;
			}
			fillMenu(tableItems, enabled);
			return;
		}
		// Type 5 needs an object found for code 5, a session and rows in the record set before the
		// create permission is even asked. Any failed condition leaves only the common entries.
		if (dbType == 5) {
			if (ConfigReader.findObject(AppContext
					.getPrimarySession(), 5) == null
					|| metadata == null || AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			} else if (metadata.getSessionOptions().canCreate(5)) {
				fillMenu(tableViewItems, null);
				return;
			} else {
				fillMenu(null, null);
				return;
			}
		}
		// Uses the same code-5 lookup and record-set test as type 5, but then filters entry by
		// entry instead of asking a single permission.
		if (dbType == 501) {
			if (ConfigReader.findObject(AppContext.getPrimarySession(),
					5) == null || metadata == null
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[tableDataItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				// Cleared unconditionally, so for type 501 the rename entry never appears. Entries
				// with no check in this loop (columns, drop, drop-from-tree, indexes, import,
				// object dialog) always appear.
				if (tableDataItems[0][i].equals(UiStrings.tableRename))
					enabled[i] = false;
				if (tableDataItems[0][i].equals(UiStrings.indexCreate))
					if (!metadata.getSessionOptions().canCreate(8))
						enabled[i] = false;
				if (tableDataItems[0][i].equals(UiStrings.triggerCreate))
					if (!metadata.getSessionOptions().canCreate(9))
						enabled[i] = false;
				// User and role creation use capability numbers 3 and 4, the same ones types 12
				// and 60104 check for these two entries.
				if (tableDataItems[0][i].equals(UiStrings.createAsUser))
					if (!metadata.getSessionOptions().hasCapability(3))
						enabled[i] = false;
				if (tableDataItems[0][i].equals(UiStrings.createAsRole))
					if (!metadata.getSessionOptions().hasCapability(4))
						enabled[i] = false;
			}
			fillMenu(tableDataItems, enabled);
			return;
		}
		// Unlike type 501, neither this branch nor type 7 tests the record set, so both can show
		// entries while it is empty.
		if (dbType == 60101) {
			if (ConfigReader.findObject(AppContext.getPrimarySession(),
					5) == null || metadata == null) {
				fillMenu(null, null);
				return;
			} else if (metadata.getSessionOptions().hasCapability(0)) {
				fillMenu(tableCreateItems, null);
				return;
			} else {
				fillMenu(null, null);
				return;
			}
		}
		if (dbType == 7) {
			if (ConfigReader.findObject(AppContext.getPrimarySession(),
					5) == null || metadata == null) {
				fillMenu(null, null);
				return;
			}
			// Sized from the title row of tableEditItems, so flag i always refers to title i.
			boolean[] enabled = new boolean[tableEditItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (tableEditItems[0][i].equals(UiStrings.columnAlter))
					if (!metadata.getSessionOptions().hasCapability(5))
						enabled[i] = false;
				if (tableEditItems[0][i].equals(UiStrings.columnRename))
					if (!metadata.getSessionOptions().hasCapability(10))
						enabled[i] = false;
				if (tableEditItems[0][i].equals(UiStrings.columnDrop))
					if (!metadata.getSessionOptions().hasCapability(6))
						enabled[i] = false;
			}
			fillMenu(tableEditItems, enabled);
			return;
		}
		// Gives exactly the menu type 8 gives: triggerItems under canCreate(8) and a non-empty
		// record set.
		if (dbType == 60102) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(8)
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			fillMenu(triggerItems, null);
			return;
		}
		// Same table and checks as the type 12 branch, so both types give the same menu.
		if (dbType == 60104) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[userItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (userItems[0][i].equals(UiStrings.createAsUser))
					if (!metadata.getSessionOptions().hasCapability(3))
						enabled[i] = false;
				if (userItems[0][i].equals(UiStrings.createAsRole))
					if (!metadata.getSessionOptions().hasCapability(4))
						enabled[i] = false;
			}
			fillMenu(userItems, enabled);
			return;
		}
		// Mirrors type 9: eventItems when canCreate(9) holds, with no record-set condition.
		if (dbType == 60103) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(9)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(eventItems, null);
			return;
		}
		// The create permission is asked with the same number as the type code itself.
		if (dbType == 62) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(62)
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			fillMenu(viewItems, null);
			return;
		}
		// An empty record set hides the view entries. Otherwise each entry is filtered with code
		// 62, the code used by the create branch above.
		if (dbType == 602) {
			if (metadata == null || AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[indexItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (indexItems[0][i].equals(UiStrings.viewEdit))
					if (!metadata.getSessionOptions().canEdit(62))
						enabled[i] = false;
				if (indexItems[0][i].equals(UiStrings.viewRename))
					if (!metadata.getSessionOptions().canRename(62))
						enabled[i] = false;
				if (indexItems[0][i].equals(UiStrings.viewDrop))
					if (!metadata.getSessionOptions().canDrop(62))
						enabled[i] = false;
			}
			fillMenu(indexItems, enabled);
			return;
		}
		if (dbType == 8) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(8)
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			fillMenu(triggerItems, null);
			return;
		}
		// Index entries use code 8, matching the create check shared by types 8 and 60102.
		if (dbType == 801) {
			if (metadata == null || AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[procedureItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (procedureItems[0][i].equals(UiStrings.indexEdit))
					if (!metadata.getSessionOptions().canEdit(8))
						enabled[i] = false;
				if (procedureItems[0][i].equals(UiStrings.indexRename))
					if (!metadata.getSessionOptions().canRename(8))
						enabled[i] = false;
				if (procedureItems[0][i].equals(UiStrings.indexDrop))
					if (!metadata.getSessionOptions().canDrop(8))
						enabled[i] = false;
			}
			fillMenu(procedureItems, enabled);
			return;
		}
		if (dbType == 12) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[userItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (userItems[0][i].equals(UiStrings.createAsUser))
					if (!metadata.getSessionOptions().hasCapability(3))
						enabled[i] = false;
				if (userItems[0][i].equals(UiStrings.createAsRole))
					if (!metadata.getSessionOptions().hasCapability(4))
						enabled[i] = false;
			}
			fillMenu(userItems, enabled);
			return;
		}
		if (dbType == 1201) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[privilegeItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (privilegeItems[0][i].equals(UiStrings.privilegeEdit))
					if (!metadata.getSessionOptions().canEdit(12))
						enabled[i] = false;
				if (privilegeItems[0][i].equals(UiStrings.privilegeRename))
					if (!metadata.getSessionOptions().canRename(12))
						enabled[i] = false;
				// The only entry in this table gated by a capability number instead of a per-type
				// permission.
				if (privilegeItems[0][i].equals(UiStrings.privilegeDrop))
					if (!metadata.getSessionOptions().hasCapability(9))
						enabled[i] = false;
			}
			fillMenu(privilegeItems, enabled);
			return;
		}
		if (dbType == 9) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(9)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(eventItems, null);
			return;
		}
		if (dbType == 901) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[routineItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (routineItems[0][i].equals(UiStrings.triggerEdit))
					if (!metadata.getSessionOptions().canEdit(9))
						enabled[i] = false;
				if (routineItems[0][i].equals(UiStrings.triggerRename))
					if (!metadata.getSessionOptions().canRename(9))
						enabled[i] = false;
				if (routineItems[0][i].equals(UiStrings.triggerDrop))
					if (!metadata.getSessionOptions().canDrop(9))
						enabled[i] = false;
			}
			fillMenu(routineItems, enabled);
			return;
		}
		if (dbType == 11) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(11)
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			fillMenu(functionItems, null);
			return;
		}
		if (dbType == 1101) {
			if (metadata == null || AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[sequenceItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (sequenceItems[0][i].equals(UiStrings.functionEdit))
					if (!metadata.getSessionOptions().canEdit(11))
						enabled[i] = false;
				if (sequenceItems[0][i].equals(UiStrings.functionRename))
					if (!metadata.getSessionOptions().canRename(11))
						enabled[i] = false;
				if (sequenceItems[0][i].equals(UiStrings.functionDrop))
					if (!metadata.getSessionOptions().canDrop(11))
						enabled[i] = false;
				// Copy is gated by canCopyFunction(), which takes no type code.
				if (sequenceItems[0][i].equals(UiStrings.functionCopy))
					if (!metadata.getSessionOptions().canCopyFunction())
						enabled[i] = false;
			}
			fillMenu(sequenceItems, enabled);
			return;
		}
		if (dbType == 10) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(10)
					|| AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			fillMenu(synonymItems, null);
			return;
		}
		if (dbType == 1001) {
			if (metadata == null || AppContext.isRecordSetEmpty()) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[packageItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (packageItems[0][i].equals(UiStrings.procedureEdit))
					if (!metadata.getSessionOptions().canEdit(10))
						enabled[i] = false;
				if (packageItems[0][i].equals(UiStrings.procedureRename))
					if (!metadata.getSessionOptions().canRename(10))
						enabled[i] = false;
				if (packageItems[0][i].equals(UiStrings.procedureDrop))
					if (!metadata.getSessionOptions().canDrop(10))
						enabled[i] = false;
				// Copy uses canCopyProcedure(), again with no type code, while the other three
				// entries use code 10.
				if (packageItems[0][i].equals(UiStrings.procedureCopy))
					if (!metadata.getSessionOptions().canCopyProcedure())
						enabled[i] = false;
			}
			fillMenu(packageItems, enabled);
			return;
		}
		// From here on, branches come in pairs. Type N shows a one-entry create table when
		// canCreate(N) holds, and type N01 shows an edit, rename and drop table filtered by
		// canEdit(N), canRename(N) and canDrop(N). None of these branches consult the record set.
		if (dbType == 13) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(13)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(typeItems, null);
			return;
		}
		if (dbType == 1301) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[sessionItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (sessionItems[0][i].equals(UiStrings.sequenceEdit))
					if (!metadata.getSessionOptions().canEdit(13))
						enabled[i] = false;
				if (sessionItems[0][i].equals(UiStrings.sequenceRename))
					if (!metadata.getSessionOptions().canRename(13))
						enabled[i] = false;
				if (sessionItems[0][i].equals(UiStrings.sequenceDrop))
					if (!metadata.getSessionOptions().canDrop(13))
						enabled[i] = false;
			}
			fillMenu(sessionItems, enabled);
			return;
		}
		if (dbType == 15) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(15)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(lockItems, null);
			return;
		}
		if (dbType == 1501) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[jobItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (jobItems[0][i].equals(UiStrings.userEdit))
					if (!metadata.getSessionOptions().canEdit(15))
						enabled[i] = false;
				if (jobItems[0][i].equals(UiStrings.userRename))
					if (!metadata.getSessionOptions().canRename(15))
						enabled[i] = false;
				if (jobItems[0][i].equals(UiStrings.userDrop))
					if (!metadata.getSessionOptions().canDrop(15))
						enabled[i] = false;
			}
			fillMenu(jobItems, enabled);
			return;
		}
		if (dbType == 16) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(16)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(schemaItems, null);
			return;
		}
		if (dbType == 1601) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[dictionaryItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (dictionaryItems[0][i].equals(UiStrings.schemaEdit))
					if (!metadata.getSessionOptions().canEdit(16))
						enabled[i] = false;
				if (dictionaryItems[0][i].equals(UiStrings.schemaRename))
					if (!metadata.getSessionOptions().canRename(16))
						enabled[i] = false;
				if (dictionaryItems[0][i].equals(UiStrings.schemaDrop))
					if (!metadata.getSessionOptions().canDrop(16))
						enabled[i] = false;
			}
			fillMenu(dictionaryItems, enabled);
			return;
		}
		if (dbType == 18) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(18)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(linkItems, null);
			return;
		}
		if (dbType == 1801) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[clusterItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (clusterItems[0][i].equals(UiStrings.domainEdit))
					if (!metadata.getSessionOptions().canEdit(18))
						enabled[i] = false;
				if (clusterItems[0][i].equals(UiStrings.domainRename))
					if (!metadata.getSessionOptions().canRename(18))
						enabled[i] = false;
				if (clusterItems[0][i].equals(UiStrings.domainDrop))
					if (!metadata.getSessionOptions().canDrop(18))
						enabled[i] = false;
			}
			fillMenu(clusterItems, enabled);
			return;
		}
		if (dbType == 19) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(19)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(snapshotItems, null);
			return;
		}
		if (dbType == 1901) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[replicationItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (replicationItems[0][i].equals(UiStrings.replicationEdit))
					if (!metadata.getSessionOptions().canEdit(19))
						enabled[i] = false;
				if (replicationItems[0][i].equals(UiStrings.replicationRename))
					if (!metadata.getSessionOptions().canRename(19))
						enabled[i] = false;
				if (replicationItems[0][i].equals(UiStrings.replicationDrop))
					if (!metadata.getSessionOptions().canDrop(19))
						enabled[i] = false;
			}
			fillMenu(replicationItems, enabled);
			return;
		}
		if (dbType == 20) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(20)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(tablespaceItems, null);
			return;
		}
		if (dbType == 2001) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[constraintItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (constraintItems[0][i].equals(UiStrings.constraintEdit))
					if (!metadata.getSessionOptions().canEdit(20))
						enabled[i] = false;
				if (constraintItems[0][i].equals(UiStrings.constraintRename))
					if (!metadata.getSessionOptions().canRename(20))
						enabled[i] = false;
				if (constraintItems[0][i].equals(UiStrings.constraintDrop))
					if (!metadata.getSessionOptions().canDrop(20))
						enabled[i] = false;
			}
			fillMenu(constraintItems, enabled);
			return;
		}
		if (dbType == 21) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(21)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(rowItems, null);
			return;
		}
		if (dbType == 2101) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[columnItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (columnItems[0][i].equals(UiStrings.columnNodeEdit))
					if (!metadata.getSessionOptions().canEdit(21))
						enabled[i] = false;
				if (columnItems[0][i].equals(UiStrings.columnNodeRename))
					if (!metadata.getSessionOptions().canRename(21))
						enabled[i] = false;
				if (columnItems[0][i].equals(UiStrings.columnNodeDrop))
					if (!metadata.getSessionOptions().canDrop(21))
						enabled[i] = false;
			}
			fillMenu(columnItems, enabled);
			return;
		}
		if (dbType == 22) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(22)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(keyItems, null);
			return;
		}
		if (dbType == 2201) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[partitionItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (partitionItems[0][i].equals(UiStrings.partitionEdit))
					if (!metadata.getSessionOptions().canEdit(22))
						enabled[i] = false;
				if (partitionItems[0][i].equals(UiStrings.partitionRename))
					if (!metadata.getSessionOptions().canRename(22))
						enabled[i] = false;
				if (partitionItems[0][i].equals(UiStrings.partitionDrop))
					if (!metadata.getSessionOptions().canDrop(22))
						enabled[i] = false;
			}
			fillMenu(partitionItems, enabled);
			return;
		}
		if (dbType == 23) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(23)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(cursorItems, null);
			return;
		}
		if (dbType == 2301) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[storageItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (storageItems[0][i].equals(UiStrings.storageEdit))
					if (!metadata.getSessionOptions().canEdit(23))
						enabled[i] = false;
				if (storageItems[0][i].equals(UiStrings.storageRename))
					if (!metadata.getSessionOptions().canRename(23))
						enabled[i] = false;
				if (storageItems[0][i].equals(UiStrings.storageDrop))
					if (!metadata.getSessionOptions().canDrop(23))
						enabled[i] = false;
			}
			fillMenu(storageItems, enabled);
			return;
		}
		if (dbType == 24) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(24)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(sampleItems, null);
			return;
		}
		if (dbType == 2401) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[reportItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (reportItems[0][i].equals(UiStrings.reportEdit))
					if (!metadata.getSessionOptions().canEdit(24))
						enabled[i] = false;
				if (reportItems[0][i].equals(UiStrings.reportRename))
					if (!metadata.getSessionOptions().canRename(24))
						enabled[i] = false;
				if (reportItems[0][i].equals(UiStrings.reportDrop))
					if (!metadata.getSessionOptions().canDrop(24))
						enabled[i] = false;
			}
			fillMenu(reportItems, enabled);
			return;
		}
		if (dbType == 25) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(25)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(queryItems, null);
			return;
		}
		if (dbType == 2501) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[mapItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (mapItems[0][i].equals(UiStrings.mapEdit))
					if (!metadata.getSessionOptions().canEdit(25))
						enabled[i] = false;
				if (mapItems[0][i].equals(UiStrings.mapRename))
					if (!metadata.getSessionOptions().canRename(25))
						enabled[i] = false;
				if (mapItems[0][i].equals(UiStrings.mapDrop))
					if (!metadata.getSessionOptions().canDrop(25))
						enabled[i] = false;
			}
			fillMenu(mapItems, enabled);
			return;
		}
		if (dbType == 26) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(26)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(backupItems, null);
			return;
		}
		if (dbType == 2601) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[restoreItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (restoreItems[0][i].equals(UiStrings.restoreEdit))
					if (!metadata.getSessionOptions().canEdit(26))
						enabled[i] = false;
				if (restoreItems[0][i].equals(UiStrings.restoreRename))
					if (!metadata.getSessionOptions().canRename(26))
						enabled[i] = false;
				if (restoreItems[0][i].equals(UiStrings.restoreDrop))
					if (!metadata.getSessionOptions().canDrop(26))
						enabled[i] = false;
			}
			fillMenu(restoreItems, enabled);
			return;
		}
		if (dbType == 27) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(27)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(exportItems, null);
			return;
		}
		if (dbType == 2701) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[importItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (importItems[0][i].equals(UiStrings.importEdit))
					if (!metadata.getSessionOptions().canEdit(27))
						enabled[i] = false;
				if (importItems[0][i].equals(UiStrings.importRename))
					if (!metadata.getSessionOptions().canRename(27))
						enabled[i] = false;
				if (importItems[0][i].equals(UiStrings.importDrop))
					if (!metadata.getSessionOptions().canDrop(27))
						enabled[i] = false;
			}
			fillMenu(importItems, enabled);
			return;
		}
		if (dbType == 28) {
			if (metadata == null
					|| !metadata.getSessionOptions().canCreate(28)) {
				fillMenu(null, null);
				return;
			}
			fillMenu(debugItems, null);
			return;
		}
		if (dbType == 2801) {
			if (metadata == null) {
				fillMenu(null, null);
				return;
			}
			boolean[] enabled = new boolean[triggerDisableItems[0].length];
			for (int i = 0; i < enabled.length; i++) {
				enabled[i] = true;
				if (triggerDisableItems[0][i].equals(UiStrings.triggerStateEdit))
					if (!metadata.getSessionOptions().canEdit(28))
						enabled[i] = false;
				if (triggerDisableItems[0][i].equals(UiStrings.triggerStateRename))
					if (!metadata.getSessionOptions().canRename(28))
						enabled[i] = false;
				if (triggerDisableItems[0][i].equals(UiStrings.triggerStateDrop))
					if (!metadata.getSessionOptions().canDrop(28))
						enabled[i] = false;
			}
			fillMenu(triggerDisableItems, enabled);
			return;
		}
		// Any type code with no branch above ends here, with only the common entries.
		fillMenu(null, null);
		return;
	}

	/**
	 * 清空菜单，添加指定菜单项及公共菜单项
	 */
	private void fillMenu(String[][] items, boolean[] enabled) {
		// removeAll discards the items from the previous rebuild. Without it, each popup would
		// gain another copy of every entry.
		removeAll();
		if (items != null)
			addEntries(items, enabled);
		// Appended whether or not a type-specific table was given, so after any rebuild the menu
		// holds at least the five common entries.
		addEntries(commonItems, null);
	}

	private void addEntries(String[][] items, boolean[] enabled) {
		// True once an item has been added since the last divider. This prevents a leading divider
		// and stops two dividers landing next to each other within one table.
		boolean separatorPending = false;
		if(items==null||items[0] == null) return;
		
		// 每条菜单
		for (int i = 0; i < items[0].length; i++) {
			// An entry is added when no flag array was passed or its flag is true. A false flag
			// removes the entry from the menu instead of disabling it.
			if (enabled == null || enabled.length < i || enabled[i]) {
				JMenuItem menuItem = new JMenuItem(items[0][i]);
				// The title doubles as the action command, so actionPerformed dispatches on the
				// displayed text. Two UiStrings constants with equal text would both reach
				// whichever handler is tested first.
				menuItem.setActionCommand(items[0][i]);
				menuItem.addActionListener(this);

				if (items[1][i] != null) {
					// Builds a relative path such as images/db_add.gif (images\db_add.gif on
					// Windows), resolved against the process working directory.
					StringBuffer fileName = new StringBuffer("images");
					fileName.append(File.separator);
					fileName.append(items[1][i]);
					fileName.append(".gif");
					// ImageIcon does not throw for a missing file, so a missing gif leaves the
					// item with an empty icon rather than failing the rebuild.
					menuItem.setIcon(new ImageIcon(fileName.toString()));
				}
				add(menuItem);
				// Only an added entry arms a divider; a skipped one leaves the pending state as it
				// was.
				separatorPending = true;
			}
			// 处理分隔符
			if (items[2] == null)
				continue;
			// The divider check runs for every title, shown or not. So a hidden entry still places
			// its divider when something was added since the last one. Example for type 4 with
			// canDrop(4) false: schemaDialog and schemaItemRename are added, tableItemRename is
			// skipped, and a divider still comes before tableDialog.
			for (int j = 0; j < items[2].length; j++) {
				if (items[0][i].equals(items[2][j]) && separatorPending) {
					addSeparator();
					separatorPending = false;
				}
			}
		}
	}

	/**
	 * 根据触发方式，决定弹出
	 */
	public final void showOnPopupTrigger(MouseEvent event) {
		// isPopupTrigger is true on press on some platforms and on release on others, so callers
		// should forward both mousePressed and mouseReleased events. With no primary session,
		// nothing is rebuilt or shown.
		if (event.isPopupTrigger()
				&& AppContext.getPrimarySession() != null)
			try {
				// Rebuilding just before showing makes the entries match the session's type and
				// permissions at the moment of the click.
				rebuildMenu();
				show(event.getComponent(), event.getX(), event.getY());
			} catch (Exception e) {
				// A failure while rebuilding or showing is logged and swallowed. Because fillMenu
				// clears first, the menu may then hold only part of its entries until the next
				// rebuild.
				ErrorLog.log(e);
			} finally {
				// Requested after every attempt that passed the trigger and session test, whether
				// or not it succeeded. Events that fail that test skip it.
				System.gc();
			}
	}

	/**
	 * Required by ItemListener and does nothing; addEntries never registers this instance as an
	 * item listener.
	 */
	public final void itemStateChanged(ItemEvent e) {
	}

	/**
	 * Tests the command against UiStrings constants in a fixed order and stops at the first match.
	 * A command that matches nothing falls through and has no effect.
	 */
	public final void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd == null)
			return;
		if (UiStrings.basicRefresh.equals(cmd)) {
			MainActions.refreshSelected();
			return;
		}
		if (UiStrings.dbConnect.equals(cmd)) {
			MainActions.connectSelected();
			return;
		}
		if (UiStrings.dbStartTask.equals(cmd)) {
			MainActions.startBackgroundTask();
			return;
		}
		if (UiStrings.dbReconnect.equals(cmd)) {
			MainActions.reconnectSelected();
			return;
		}
		if (UiStrings.dbRefreshTree.equals(cmd)) {
			MainActions.refreshTree();
			return;
		}
		if (UiStrings.dbNewConnection.equals(cmd)) {
			MainActions.showNewConnectionDialog();
			return;
		}
		if (UiStrings.dbConnectionProperties.equals(cmd)) {
			MainActions.showConnectionProperties();
			return;
		}
		if (UiStrings.dbSetConnectionProperties.equals(cmd)) {
			MainActions.setConnectionProperties();
			return;
		}
		if (UiStrings.dbCopyConnectionName.equals(cmd)) {
			MainActions.copyConnectionName();
			return;
		}
		if (UiStrings.dbDisconnectAll.equals(cmd)) {
			MainActions.disconnectAll();
			return;
		}
		if (UiStrings.dbRemoveConnection.equals(cmd)) {
			MainActions.removeConnection();
			return;
		}
		if (UiStrings.dbMoveConnection.equals(cmd)) {
			MainActions.moveConnection();
			return;
		}
		if (UiStrings.basicExpandSelected.equals(cmd)) {
			MainActions.expandSelected();
			return;
		}
		if (UiStrings.basicExpandAll.equals(cmd)) {
			MainActions.expandAll();
			return;
		}
		if (UiStrings.basicCollapseSelected.equals(cmd)) {
			MainActions.collapseSelected();
			return;
		}
		if (UiStrings.basicCollapseAll.equals(cmd)) {
			MainActions.collapseAll();
			return;
		}
		if (UiStrings.catalogShowSql.equals(cmd)) {
			MainActions.showSqlForSelected();
			return;
		}
		if (UiStrings.catalogRename.equals(cmd)) {
			MainActions.renameCatalog();
			return;
		}
		if (UiStrings.catalogDrop.equals(cmd)) {
			MainActions.dropCatalog();
			return;
		}
		if (UiStrings.catalogCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.schemaDialog.equals(cmd)) {
			MainActions.showSchemaDialog();
			return;
		}
		if (UiStrings.schemaItemRename.equals(cmd)) {
			MainActions.renameSchemaItem();
			return;
		}
		if (UiStrings.tableItemRename.equals(cmd)) {
			MainActions.renameTableItem();
			return;
		}
		if (UiStrings.tableDialog.equals(cmd)) {
			MainActions.showTableDialog();
			return;
		}
		if (UiStrings.recordCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.tableCreate.equals(cmd)) {
			// Creation commands pass the primary session to MainActions, while the table rename
			// and drop calls take no argument.
			MainActions.createTable(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.tableColumns.equals(cmd)) {
			MainActions.showTableColumns();
			return;
		}
		if (UiStrings.tableRename.equals(cmd)) {
			MainActions.renameTable();
			return;
		}
		if (UiStrings.tableDrop.equals(cmd)) {
			MainActions.dropTable();
			return;
		}
		if (UiStrings.tableCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.tableDropFromTree.equals(cmd)) {
			MainActions.dropTableFromTree();
			return;
		}
		if (UiStrings.tableIndexes.equals(cmd)) {
			MainActions.showTableIndexes();
			return;
		}
		if (UiStrings.indexCreate.equals(cmd)) {
			MainActions.createIndex(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.triggerCreate.equals(cmd)) {
			MainActions.createTrigger(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.createAsUser.equals(cmd)) {
			// One MainActions method serves both entries: true for createAsUser, false for
			// createAsRole.
			MainActions.createUserOrRole(true);
			return;
		}
		if (UiStrings.createAsRole.equals(cmd)) {
			MainActions.createUserOrRole(false);
			return;
		}
		if (UiStrings.tableImportData.equals(cmd)) {
			MainActions.importData(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.tableObjectDialog.equals(cmd)) {
			MainActions.showObjectDialog();
			return;
		}
		if (UiStrings.columnAdd.equals(cmd)) {
			MainActions.addColumn();
			return;
		}
		if (UiStrings.columnAlter.equals(cmd)) {
			// Column alter and rename share alterColumn, with false for alter and true for rename.
			MainActions.alterColumn(false);
			return;
		}
		if (UiStrings.columnRename.equals(cmd)) {
			MainActions.alterColumn(true);
			return;
		}
		if (UiStrings.columnDrop.equals(cmd)) {
			MainActions.dropColumn();
			return;
		}
		if (UiStrings.columnCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.viewCreate.equals(cmd)) {
			MainActions.createView(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.viewEdit.equals(cmd)) {
			MainActions.editView(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.viewRename.equals(cmd)) {
			MainActions.renameView();
			return;
		}
		if (UiStrings.viewDrop.equals(cmd)) {
			MainActions.dropView();
			return;
		}
		if (UiStrings.viewCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.indexCreate.equals(cmd)) {
			MainActions.createIndex(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.indexEdit.equals(cmd)) {
			MainActions.editIndex(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.indexRename.equals(cmd)) {
			MainActions.renameIndex();
			return;
		}
		if (UiStrings.indexDrop.equals(cmd)) {
			MainActions.dropIndexItem();
			return;
		}
		if (UiStrings.indexExecute.equals(cmd))
			return;
		if (UiStrings.indexCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.createAsUser.equals(cmd)) {
			MainActions.createUserOrRole(true);
			return;
		}
		if (UiStrings.createAsRole.equals(cmd)) {
			MainActions.createUserOrRole(false);
			return;
		}
		if (UiStrings.privilegeDrop.equals(cmd)) {
			MainActions.dropIndex();
			return;
		}
		if (UiStrings.privilegeCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.triggerCreate.equals(cmd)) {
			MainActions.createTrigger(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.triggerEdit.equals(cmd)) {
			MainActions.editTrigger(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.triggerRename.equals(cmd)) {
			MainActions.renameTrigger();
			return;
		}
		if (UiStrings.triggerDrop.equals(cmd)) {
			MainActions.dropTrigger();
			return;
		}
		if (UiStrings.triggerEnable.equals(cmd))
			return;
		if (UiStrings.triggerDisable.equals(cmd))
			return;
		if (UiStrings.triggerCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.functionCreate.equals(cmd)) {
			MainActions.createFunction(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.functionEdit.equals(cmd)) {
			MainActions.editFunction(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.functionRename.equals(cmd)) {
			MainActions.renameFunction(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.functionDrop.equals(cmd)) {
			MainActions.dropFunction();
			return;
		}
		if (UiStrings.functionCopy.equals(cmd)) {
			MainActions.copyFunction();
			return;
		}
		if (UiStrings.functionCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.procedureCreate.equals(cmd)) {
			MainActions.createProcedure(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.procedureEdit.equals(cmd)) {
			MainActions.editProcedure(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.procedureRename.equals(cmd)) {
			MainActions.renameProcedure(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.procedureDrop.equals(cmd)) {
			MainActions.dropProcedure();
			return;
		}
		if (UiStrings.procedureCopy.equals(cmd)) {
			MainActions.copyProcedure();
			return;
		}
		if (UiStrings.procedureCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.sequenceCreate.equals(cmd)) {
			MainActions.createSequence(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.sequenceRename.equals(cmd)) {
			MainActions.renameSequenceNode(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.sequenceDrop.equals(cmd)) {
			MainActions.dropSequence();
			return;
		}
		if (UiStrings.sequenceCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.userCreate.equals(cmd)) {
			MainActions.createUser(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.userEdit.equals(cmd)) {
			MainActions.editUser(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.userRename.equals(cmd)) {
			MainActions.renameUser(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.userDrop.equals(cmd)) {
			MainActions.dropUser();
			return;
		}
		if (UiStrings.userCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.schemaCreate.equals(cmd)) {
			MainActions.createSchema(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.schemaEdit.equals(cmd)) {
			MainActions.editSchema(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.schemaRename.equals(cmd)) {
			MainActions.renameSchema(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.schemaDrop.equals(cmd)) {
			MainActions.dropSchema();
			return;
		}
		if (UiStrings.schemaCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
		if (UiStrings.domainCreate.equals(cmd)) {
			MainActions.createDomain(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.domainEdit.equals(cmd)) {
			MainActions.editDomain(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.domainRename.equals(cmd)) {
			MainActions.renameDomain(AppContext.getPrimarySession());
			return;
		}
		if (UiStrings.domainDrop.equals(cmd)) {
			MainActions.dropDomain();
			return;
		}
		if (UiStrings.domainCopySql.equals(cmd)) {
			MainActions.copyReportSql();
			return;
		}
	}

}
