package com.lorletec.dtsql.metadata2;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.ui.editor.meta.MetaObjectEntry;
import com.lorletec.dtsql.ui.editor.meta.MetaObjectPopulator;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.metadata.view.MetadataInfo;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * Holds the connections and related state of one database session.
 */
public final class DatabaseSession {

	private DbTreeNode						dbInfo = null;
	private MetadataInfo	identifierSyntax = null;

	private Connection						connection = null;
	private Connection						secondaryConnection = null;
	private Connection						editorConnection = null;

	private BaseDialect					sessionOptions = null;
	private DbConnection				dataSource = null;

	private TreeMap							sortedMap = new TreeMap();
	private HashMap							cache = new HashMap();

	private long							lastUsedTime = 0;
	private long							lastEditorUsedTime = 0;

	private boolean							commitOnClose = false;
	private boolean							enabled = true;

	private DbObject						primaryCatalog = null;
	private DbObject						secondaryCatalog = null;

	private HashMap							objectsByCatalog = new HashMap();
	private List							seenKeys = new ArrayList();

	/**
	 * Returns the primary Connection for this session.
	 * Reopens it if it was closed and auto-reconnect is enabled, or if it has been idle
	 * longer than the configured timeout.
	 *
	 * @return the active Connection for this session
	 */
    public final Connection getConnection() {
    	if (connection!=null) {
	    	try {
	    		// A closed connection is reopened only when auto-reconnect is on; with it off, the
	    		// closed connection is returned as is and the caller gets errors on use.
	    		if (connection.isClosed() && ConfigRegistry.getChainedExportOptions().isAutoReconnect()) {
    				connection = SqlUtils.openConnection(dataSource);
	    		} else if (ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes() > 0 && (System.currentTimeMillis() - lastUsedTime > ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes() * 60 * 1000)) {
					try {
						// Closing can fail on a connection that has already gone bad, so the
						// failure is swallowed and a new connection is still opened.
						connection.close();
						ErrorLog.logInfo("Connection ("+connection.hashCode()+") is closed because it is idle more than "+ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes()+" minutes.");
					} catch (Exception e) {
					}
					// Uses the session's data source, so this relies on setDataSource having been
					// called before the connection idles out.
					connection = SqlUtils.openConnection(dataSource);
					ErrorLog.logInfo("Reconnected to database ("+dataSource.toString()+") - " +
									"Connection ("+connection.hashCode()+"), autoCommit = " + connection.getAutoCommit());
	    		}
	    	} catch (Exception e) {
				// A failed reconnect is only logged, and the old connection, possibly closed, is
				// returned to the caller.
				ErrorLog.logException(e);
	    	}
	    	// The idle clock restarts on every call, even one that failed, so the idle limit
	    	// counts time since the last request and not since the last successful use.
	    	lastUsedTime = System.currentTimeMillis();
    	}
        return connection;
    }

    /**
     * Sets the primary connection for this session.
     *
     * @param connection the Connection to assign as the primary connection
     */
    public final void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * Sets the editor Connection for this session.
     *
     * @param connection the Connection to use for the editor
     */
    public final void setEditorConnection(Connection connection) {
    	this.editorConnection = connection;
    }

    /**
     * Sets the secondary Connection for this session.
     *
     * @param newConnection the Connection to use as the secondary connection
     */
    public final void setSecondaryConnection(Connection newConnection) {
    	this.secondaryConnection = newConnection;
    }

    /**
     * Returns the editor Connection for this session.
     * Reconnects if the connection has been closed or idle timeout has elapsed.
     *
     * @return the editor Connection
     */
    public final Connection getEditorConnection() {
    	if (editorConnection!=null) {
	    	try {
	    		// Same reconnect rules as getConnection, but timed with the editor's own idle
	    		// clock.
	    		if (editorConnection.isClosed() && ConfigRegistry.getChainedExportOptions().isAutoReconnect()) {
    				editorConnection = SqlUtils.openConnection(dataSource);
	    		} else if (ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes() > 0 && (System.currentTimeMillis() - lastEditorUsedTime > ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes() * 60 * 1000)) {
					try {
						editorConnection.close();
						ErrorLog.logInfo("Editor Connection ("+editorConnection.hashCode()+") is closed because it is idle more than "+ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes()+" minutes.");
					} catch (Exception e) {
					}
					editorConnection = SqlUtils.openConnection(dataSource);
					ErrorLog.logInfo("Reconnected to database ("+dataSource.toString()+") - " +
									"Connection ("+editorConnection.hashCode()+"), autoCommit = " + editorConnection.getAutoCommit());
	    		}
	    	} catch (Exception e) {
				ErrorLog.logException(e);
	    	}
	    	lastEditorUsedTime = System.currentTimeMillis();
    	}
        return editorConnection;
    }

    /**
     * Returns the secondary Connection for this session.
     * Reconnects if the connection has been closed or idle timeout has elapsed.
     *
     * @return the secondary Connection
     */
    public final Connection getSecondaryConnection() {
    	if (secondaryConnection!=null) {
	    	try {
	    		if (secondaryConnection.isClosed() && ConfigRegistry.getChainedExportOptions().isAutoReconnect()) {
    				secondaryConnection = SqlUtils.openConnection(dataSource);
	    		} else if (ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes() > 0 && (System.currentTimeMillis() - lastEditorUsedTime > ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes() * 60 * 1000)) {
					try {
						secondaryConnection.close();
						ErrorLog.logInfo("Editor Connection ("+secondaryConnection.hashCode()+") is closed because it is idle more than "+ConfigRegistry.getChainedExportOptions().getIdleTimeoutMinutes()+" minutes.");
					} catch (Exception e) {
					}
					secondaryConnection = SqlUtils.openConnection(dataSource);
					ErrorLog.logInfo("Reconnected to database ("+dataSource.toString()+") - " +
									"Connection ("+secondaryConnection.hashCode()+"), autoCommit = " + secondaryConnection.getAutoCommit());
	    		}
	    	} catch (Exception e) {
				ErrorLog.logException(e);
	    	}
	    	// Resets the clock shared with the editor connection.
	    	lastEditorUsedTime = System.currentTimeMillis();
    	}
        return secondaryConnection;
    }

    /**
     * Returns the DbTreeNode of this session.
     *
     * @return the DbTreeNode
     */
    public final DbTreeNode getDbInfo() {
        return dbInfo;
    }

    /**
     * Sets the DbTreeNode for this session.
     *
     * @param dbInfo the DbTreeNode to set
     */
    public final void setDbInfo(DbTreeNode dbInfo) {
        this.dbInfo = dbInfo;
    }

    /**
     * Returns the MetadataInfo for this session.
     *
     * @return the MetadataInfo, or null if not set
     */
    public final MetadataInfo getIdentifierSyntax() {
        return identifierSyntax;
    }

    /**
     * Sets the MetadataInfo for this session.
     *
     * @param identifierSyntax the MetadataInfo to set
     */
    public final void setIdentifierSyntax(MetadataInfo identifierSyntax) {
        this.identifierSyntax = identifierSyntax;
    }

	/**
	 * Closes the session's connections and releases all resources.
	 * If commit-on-close is set, the user is asked whether to commit or roll back
	 * the editor connection's transaction first.
	 */
	public final void close() {
		try {
			if (editorConnection!=null) {
	            // The confirm dialog result 0 commits, and any other answer rolls back. This runs
	            // before the close so that the choice applies to the open transaction.
	            if (commitOnClose) {
	                int answer = Dialogs.showConfirmDialog(UiStrings.textInfoCommitChange);
	                try {
	                    SqlUtils.endTransaction(editorConnection, answer == JOptionPane.YES_OPTION);
	                } catch (SQLException ex) {
	                    ErrorLog.logException(ex);
	                }
	            }

				// Each connection is closed in its own try, so a failure on one does not leave the
				// others open.
				try {
					editorConnection.close();
				} catch (Exception e) {
					ErrorLog.logException(e);
				}
			}

			if (connection!=null) {
				try {
					connection.close();
				} catch (SQLException e) {
					ErrorLog.logException(e);
				}
			}

			if (secondaryConnection!=null) {
				try {
					secondaryConnection.close();
				} catch (SQLException e) {
					ErrorLog.logException(e);
				}
			}
		} finally {
			connection = null;
			secondaryConnection = null;
			editorConnection = null;
			identifierSyntax = null;
			dbInfo = null;
			sessionOptions = null;
			dataSource = null;
			RecycleThread.getInstance().requestRecycle();
		}
	}

    /**
     * Returns the identifier quote character for the connected database.
     *
     * @return the quote character string, or "'" if not available
     */
    public final String getQuote() {
    	// Before identifier syntax is known, a single quote is returned as the default.
    	if (identifierSyntax==null) {
    		return "'";
    	}
        return identifierSyntax.getIdentifierQuote();
    }

    /**
     * Returns the identifier separator for the connected database.
     *
     * @return the separator string, or "." if not available
     */
    public final String getSeparator() {
    	if (identifierSyntax==null) {
    		return ".";
    	}
        return identifierSyntax.getNameSeparator();
    }

    /**
     * Returns the data source associated with this session.
     *
     * @return the DbConnection
     */
    public final DbConnection getDataSource() {
        return dataSource;
    }

    /**
     * Sets the data source for this session.
     *
     * @param dataSource the DbConnection to set
     */
    public final void setDataSource(DbConnection dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the sorted map of this session.
     *
     * @return the TreeMap
     */
	public final TreeMap getSortedMap() {
		return sortedMap;
	}

    /**
     * Returns whether commit-on-close is enabled for this session.
     *
     * @return true if commit on close is enabled, false otherwise
     */
	public final boolean isCommitOnClose() {
		return commitOnClose;
	}

    /**
     * Sets whether commit-on-close is enabled for this session.
     *
     * @param commitOnClose true to enable commit on close, false to disable
     */
	public final void setCommitOnClose(boolean commitOnClose) {
		this.commitOnClose = commitOnClose;
	}

    /**
     * Returns whether this session is enabled.
     *
     * @return true if the session is enabled, false otherwise
     */
	public final boolean isEnabled() {
		return enabled;
	}

    /**
     * Enables or disables this session.
     *
     * @param enabled true to enable, false to disable
     */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    /**
     * Returns the session-specific options for this session.
     *
     * @return the BaseDialect
     */
	public final BaseDialect getSessionOptions() {
		return sessionOptions;
	}

    /**
     * Sets the session-specific options for this session.
     *
     * @param sessionOptions the BaseDialect options to apply
     */
	public final void setSessionOptions(BaseDialect sessionOptions) {
		this.sessionOptions = sessionOptions;
	}

    /**
     * Returns the cache of this session.
     *
     * @return the cache HashMap
     */
	public final HashMap getCache() {
		return cache;
	}

    /**
     * Returns the primary catalog object for this session.
     *
     * @return the primary DbObject catalog
     */
	public final DbObject getPrimaryCatalog() {
		return primaryCatalog;
	}

    /**
     * Sets the primary catalog object for this session.
     *
     * @param primaryCatalog the DbObject to set as primary catalog
     */
	public final void setPrimaryCatalog(DbObject primaryCatalog) {
		this.primaryCatalog = primaryCatalog;
	}

    /**
     * Returns the secondary catalog object for this session.
     *
     * @return the secondary DbObject catalog
     */
	public final DbObject getSecondaryCatalog() {
		return secondaryCatalog;
	}

    /**
     * Sets the secondary catalog object for this session.
     *
     * @param secondaryCatalog the DbObject to set as secondary catalog
     */
	public final void setSecondaryCatalog(DbObject secondaryCatalog) {
		this.secondaryCatalog = secondaryCatalog;
	}

    /**
     * Adds an object entry to the catalog-organized object map if not already present.
     *
     * @param catalog the catalog or schema name
     * @param objectName the database object name
     * @param objectType the type of object (catalog, schema, table, view, or column)
     */
  public final void addObject(String catalog, String objectName, String objectType) {
		if (objectName==null || catalog==null) {
			return;
		}
		// Only these five object types are recorded; any other type is ignored without notice.
		if (!"catalog".equals(objectType) &&
				!"schema".equals(objectType) &&
				!"table".equals(objectType) &&
				!"view".equals(objectType) &&
				!"column".equals(objectType)) {
			return;
		}
		// The catalog is lower-cased so that catalogs differing only in case share one list. The
		// object name keeps its case in the entry, but the duplicate key below is lower-cased, so
		// names differing only in case are stored once.
		catalog = catalog.toLowerCase();
		// Additions, clears and population all lock on seenKeys, which also guards
		// objectsByCatalog.
		synchronized (seenKeys) {
			String seenKey = catalog + "." + objectName + "." + objectType;
			seenKey = seenKey.toLowerCase();
			// The lookup in a List is linear, so checking for duplicates grows more costly as more
			// objects are added.
			if (!seenKeys.contains(seenKey)) {
				seenKeys.add(seenKey);
				if (!objectsByCatalog.containsKey(catalog)) {
					objectsByCatalog.put(catalog, new ArrayList());
				}
				List metaObjList = (List)objectsByCatalog.get(catalog);
				metaObjList.add(new MetaObjectEntry(AppContext.getEventBus(), objectName, objectType));
			}
		}
	}

    /**
     * Clears all accumulated object entries and the seen-key set.
     */
	public final void clearObjects() {
		synchronized (seenKeys) {
			objectsByCatalog.clear();
			seenKeys.clear();
		}
	}

    /**
     * Passes the accumulated objects, grouped by catalog, to the given populator.
     *
     * @param populator the MetaObjectPopulator to fill
     */
	public final void populate (MetaObjectPopulator populator) {
		synchronized (seenKeys) {
			// The live map is passed while the lock is held, so the populator must not keep it and
			// read it later without the lock.
			populator.populate(objectsByCatalog);
		}
	}

}
