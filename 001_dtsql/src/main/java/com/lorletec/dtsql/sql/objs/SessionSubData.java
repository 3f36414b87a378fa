package com.lorletec.dtsql.sql.objs;

/**
 * Per-catalog data a session keeps in Session.getSessionData(). An entry is registered when a
 * catalog is loaded; its presence is what lets the catalog node be refreshed later.
 */
public class SessionSubData {
}
