/*
 * Contract with one no-argument method, refresh, for implementing classes.
 */
package com.lorletec.dtsql.grid;

public interface Refreshable {

  public void refresh();
}
