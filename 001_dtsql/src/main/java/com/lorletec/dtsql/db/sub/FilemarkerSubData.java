/*
 * Declares a DBSubData subclass that adds no members of its own.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.db.DBSubData;

public class FilemarkerSubData extends DBSubData
{
}
