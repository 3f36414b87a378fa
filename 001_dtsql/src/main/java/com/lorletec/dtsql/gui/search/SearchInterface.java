/*
 * Contract for a searchable component: its options, find, and two int-returning replace
 * operations.
 */
package com.lorletec.dtsql.gui.search;

public interface SearchInterface {
	public SearchInfo getSearchInfo();

	public boolean find();

	public int replace();

	public int replaceAll();

}
