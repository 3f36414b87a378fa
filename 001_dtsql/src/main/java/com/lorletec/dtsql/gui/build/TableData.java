package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.sql.Session;

/**
 * Data class for one table chosen in the builder.
 */
public final class TableData {
   // local vars
   private String dbName = null;
   /**
    * Every field starts as null, so callers must handle nulls until the setters are called.
    */
   private String schema = null;
   /**
    * Stored as given, with no quoting; the quote char is kept apart in the quote field.
    */
   private String catalog = null;
   private String table = null;
   /**
    * A null alias means the table is named without " as alias" in the statement.
    */
   private String alias = null;
   /**
    * The session of the connection the table was chosen from.
    */
   private Session session = null;
   /**
    * The quote char of the table's database, with a space as its default; it is separate from the
    * boolean quote flag that ColumnData uses for values.
    */
   private char quote = ' ';
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final String getDbName () {
      return dbName;
   }
   /**
    * Setters store the value as given: nothing is trimmed, checked or quoted, so null and empty
    * strings pass through unchanged.
    */
   public final void setDbName (String newDbName) {
      dbName = newDbName;
   }
   public final String getSchema () {
      return schema;
   }
   public final void setSchema (String newSchema) {
      schema = newSchema;
   }
   public final Session getSession () {
      return session;
   }
   public final void setSession (Session newSession) {
      session = newSession;
   }
   public final String getCatalog () {
      return catalog;
   }
   public final void setCatalog (String newCatalog) {
      catalog = newCatalog;
   }
   public final String getTable () {
      return table;
   }
   public final void setTable (String newTable) {
      table = newTable;
   }
   public final String getAlias () {
      return alias;
   }
   public final void setAlias (String newAlias) {
      alias = newAlias;
   }
   public final char getQuote () {
      return quote;
   }
   /**
    * Any char is accepted, including the space that is the default.
    */
   public final void setQuote (char newQuote) {
      quote = newQuote;
   }
}
