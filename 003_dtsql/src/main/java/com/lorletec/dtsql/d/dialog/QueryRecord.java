package com.lorletec.dtsql.d.dialog;

import java.util.Vector;

/**
 * Settings of a query: name, text, row limit, fetch size and timeout.
 *
 */
public final class QueryRecord {
	
	/** The enabled. */
	private boolean enabled = true;
	
	/** The name. */
	private String name = null;
	
	/** The max rows. */
	private int maxRows = 0;
	
	/** The fetch size. */
	private int fetchSize = 0;
	
	/** The query timeout. */
	private int queryTimeout = 0;
	
	/** The text. */
	private String text = null;
	
	/** The entries. */
	private Vector entries = new Vector();
	
	/** The visible. */
	private boolean visible = false;
	
	/**
	 * Gets the enabled.
	 *
	 * @return the enabled
	 */
	public final boolean getEnabled() {
		return enabled;
	}
	
	/**
	 * Sets the enabled.
	 *
	 * @param enabled
	 *            the new enabled
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Gets the max rows.
	 *
	 * @return the max rows
	 */
	public final int getMaxRows() {
		return maxRows;
	}
	
	/**
	 * Sets the max rows.
	 *
	 * @param maxRows
	 *            the new max rows
	 */
	public final void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}
	
	/**
	 * Gets the fetch size.
	 *
	 * @return the fetch size
	 */
	public final int getFetchSize() {
		return fetchSize;
	}
	
	/**
	 * Sets the fetch size.
	 *
	 * @param fetchSize
	 *            the new fetch size
	 */
	public final void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}
	
	/**
	 * Gets the query timeout.
	 *
	 * @return the query timeout
	 */
	public final int getQueryTimeout() {
		return queryTimeout;
	}
	
	/**
	 * Sets the query timeout.
	 *
	 * @param queryTimeout
	 *            the new query timeout
	 */
	public final void setQueryTimeout(int queryTimeout) {
		this.queryTimeout = queryTimeout;
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 *
	 * @param text
	 *            the new text
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name
	 *            the new name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the entries.
	 *
	 * @return the entries
	 */
	public final Vector getEntries() {
		// Returns the live Vector, not a copy; additions and removals by the caller change this
		// record.
		return entries;
	}

	/**
	 * Gets the visible.
	 *
	 * @return the visible
	 */
	public final boolean getVisible() {
		return visible;
	}

	/**
	 * Sets the visible.
	 *
	 * @param visible the new visible
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	
}
