/*
 * Dialect subclass with no members; all behaviour comes from DBSubData.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.db.DBSubData;

public class InterbaseSubData extends DBSubData{
}
