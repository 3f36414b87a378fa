package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.model.FormField;
import java.sql.Types;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title : ColumnTypeSorter </p>
 * <p>Description : Routines to discriminate type of column and direct to Vector respectively</p>
 */

public final class ColumnTypeSorter extends BaseDialect {


  public ColumnTypeSorter() {
  }

  /**
   * sortColumns - Sort the entries of a vector into the type lists of the dialect by their SQL type code
   * @param v Vector - a vector of FormField entries (may contain null entries)
   */
  @Override
  public final void sortColumns(Vector v) {
    super.sortColumns(v);
    if (v == null)
      return;
    // Each caption is always added to the column-name list first, then to at most two type lists
    // chosen by the SQL type code read from getWidth().
    int s = -1;
    FormField e =  null;
    for (Iterator iter = v.iterator(); iter.hasNext(); ) {
      e = (FormField)iter.next();
      // Null entries and entries without a caption are skipped, so they appear in no list at all.
      if (e == null || e.getCaption() == null)
        continue;
      getColumnNames().add(e.getCaption());
      s = e.getWidth();

      switch (s) {
        case -102:		// vendor-specific type code
        case -101:		// vendor-specific type code
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
          getSqlTypes().add(e.getCaption());			// Discriminate column type as a character
          break;

        // Character types go to both lists, so a sized character column keeps its length later
        // while its precision and scale are cleared.
        case Types.NVARCHAR:
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.CLOB:
          getSqlTypes().add(e.getCaption());			// Discriminate column type as a character
          getReservedWords().add(e.getCaption());
          break;

        case Types.ROWID:
        case Types.LONGVARCHAR:
          getSqlTypes().add(e.getCaption());			// Discriminate column type as a character
          break;

        case Types.VARBINARY:
        case Types.BINARY:
        case Types.BLOB:
          getReservedWords().add(e.getCaption());
          break;

        // Numeric types are the only ones added to the data-type keys, which lets a column of this
        // type keep both precision and scale.
        case Types.NUMERIC:
        case Types.DECIMAL:
          getReservedWords().add(e.getCaption());
          getDataTypeKeys().add(e.getCaption());
          break;

        // Any other type code only lands in the column-name list.
        default:
          break;
      }
    }

  }

}
