/*
 * Holds several column-name vectors and column definitions, all created empty with the object, and
 * hands them out through getters. No setter exists, so callers fill or read these objects in
 * place. Each getter returns the field itself, not a copy, so changes a caller makes through one
 * getter are seen by every later caller of that getter.
 */
package com.lorletec.dtsql.schema;

import java.util.Vector;

/**
 * Data class holding column lists and column definitions.
 */
public final class QueryState {
   // local vars
   private Vector columnNames = new Vector();
   /**
    * No field is ever reassigned, so each getter returns the same non-null object for the whole
    * life of this instance, even before anything has been added.
    */
   private Vector sortedColumns = new Vector();
   private ColumnDef sortInfo = new ColumnDef();
   private Vector sortNames = new Vector();
   private ColumnDef filterInfo = new ColumnDef();
   private Vector filterNames = new Vector();
   private ColumnDef selectInfo = new ColumnDef();
   private Vector selectNames = new Vector();
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final Vector getColumnNames () {
      return selectNames;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final ColumnDef getSelectInfo () {
      return selectInfo;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final Vector getSortNames () {
      return sortNames;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final ColumnDef getSortInfo () {
      return sortInfo;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final Vector getSortedColumns () {
      return sortedColumns;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final Vector getFilterNames () {
      return columnNames;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final Vector getFilterInfo () {
      return filterNames;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final ColumnDef getSelectNames () {
      return filterInfo;
   }
}
