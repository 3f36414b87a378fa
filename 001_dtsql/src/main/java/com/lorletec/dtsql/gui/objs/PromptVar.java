package com.lorletec.dtsql.gui.objs;

import java.util.Vector;

/**
 * One prompt variable found in an SQL: its name, its position in the statement, whether it is
 * included, whether its value is quoted, the value itself, and the later uses of the same name.
 * PromptVarFrame also uses it to hold the start and end of a comment section.
 *
 */
public final class PromptVar {
	
	/** The included. */
	private boolean included = true;
	
	/** The name. */
	private String name = null;
	
	/** The index of the SQL statement holding this variable. */
	private int sqlIdx = 0;
	
	/** The start offset in the SQL. */
	private int start = 0;
	
	/** The end offset in the SQL, exclusive. */
	private int end = 0;
	
	/** The index of this variable in the list of the frame. */
	private int idx = 0;
	
	/** The value. */
	private String value = null;
	
	/** The sub variables. */
	private Vector<PromptVar> subVars = new Vector<PromptVar>();
	
	/** The quote. */
	private boolean quote = false;
	
	/**
	 * Gets the included.
	 *
	 * @return the included
	 */
	public final boolean isIncluded() {
		// True by default, so a new variable counts as included until it is turned off.
		return included;
	}
	
	/**
	 * Sets the included.
	 *
	 * @param included
	 *            the new included
	 */
	public final void setIncluded(boolean included) {
		this.included = included;
	}
	
	/**
	 * Gets the SQL index.
	 *
	 * @return the SQL index
	 */
	public final int getSqlIdx() {
		return sqlIdx;
	}
	
	/**
	 * Sets the SQL index.
	 *
	 * @param sqlIdx
	 *            the new SQL index
	 */
	public final void setSqlIdx(int sqlIdx) {
		this.sqlIdx = sqlIdx;
	}
	
	/**
	 * Gets the start.
	 *
	 * @return the start
	 */
	public final int getStart() {
		return start;
	}
	
	/**
	 * Sets the start.
	 *
	 * @param start
	 *            the new start
	 */
	public final void setStart(int start) {
		this.start = start;
	}
	
	/**
	 * Gets the end.
	 *
	 * @return the end
	 */
	public final int getEnd() {
		// The end is exclusive, so end - start is the length; for example, start 7 and end 12
		// cover five characters.
		return end;
	}
	
	/**
	 * Sets the end.
	 *
	 * @param end
	 *            the new end
	 */
	public final void setEnd(int end) {
		this.end = end;
	}

	/**
	 * Gets the idx.
	 *
	 * @return the idx
	 */
	public final int getIdx() {
		return idx;
	}

	/**
	 * Sets the idx.
	 *
	 * @param idx
	 *            the new idx
	 */
	public final void setIdx(int idx) {
		// The position of this variable in the frame's list, which is separate from its offset in
		// the SQL.
		this.idx = idx;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public final String getValue() {
		// Null until a value is set, which is a different state from an empty string.
		return value;
	}

	/**
	 * Sets the value.
	 *
	 * @param value
	 *            the new value
	 */
	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public final String getName() {
		// Null until set; variables repeated under the same name are kept in subVars.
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
	 * Gets the sub variables.
	 *
	 * @return the sub variables
	 */
	public final Vector<PromptVar> getSubVars() {
		// Returns the live Vector, not a copy; additions and removals by the caller change this
		// variable.
		return subVars;
	}

	/**
	 * Gets the quote.
	 *
	 * @return the quote
	 */
	public final boolean isQuote() {
		// False by default, so a value is used unquoted unless this is set.
		return quote;
	}

	/**
	 * Sets the quote.
	 *
	 * @param quote the new quote
	 */
	public final void setQuote(boolean quote) {
		this.quote = quote;
	}
	
	
}
