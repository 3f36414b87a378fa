/*
 * Callbacks a table view supplies so TableBarPanel's icons can trigger loading.
 */
package com.lorletec.dtsql.gui.objs;

public interface TableBarPanelInterface {
	public void refresh();
	public void loadNext();
	public void loadAll();
}
