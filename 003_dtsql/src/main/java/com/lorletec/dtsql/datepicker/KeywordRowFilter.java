/*
 * Row filter that keeps a row when any cell's string value, lowercased, contains the keyword text.
 * Cells are checked from the last column back to the first.
 */
package com.lorletec.dtsql.datepicker;

import javax.swing.RowFilter;

    final class KeywordRowFilter extends RowFilter {

    private final String keyword;

  KeywordRowFilter(EditableTable res, String key)
    {
    keyword = key;
  }

  @Override
  public final boolean include(RowFilter.Entry entry) {
     for(int i=entry.getValueCount()-1;i>=0;i--)
         {
             String s=entry.getStringValue(i).toLowerCase();
             if (s.contains(keyword))
                 return true;
        }

    return false;
  }
}
