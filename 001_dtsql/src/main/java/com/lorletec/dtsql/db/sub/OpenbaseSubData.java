/*
 * Declares no members, so every behavior is inherited unchanged from DBSubData.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.db.DBSubData;

public class OpenbaseSubData extends DBSubData{ 

}
