package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.metadata2.DatabaseSession;

/**
 * Data class for a column definition.
 */
public final class ColumnDef {
   // local vars
   private String name = null;
   /**
    * Every field starts as null, so callers must handle nulls until the setters are called.
    */
   private String alias = null;
   private String category = null;
   private String description = null;
   /**
    * The type is held as a DatabaseSession object, as it stands.
    */
   private DatabaseSession type = null;
   /**
    * The sort direction is a char, with a space as its default; it is separate from the String
    * sort order that ColumnDef2 uses.
    */
   private char sortDirection = ' ';
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Access vars.
    */
   public final String getName () {
      return name;
   }
   public final void setName (String newName) {
      name = newName;
   }
   public final String getAlias () {
      return alias;
   }
   public final void setAlias (String newAlias) {
      alias = newAlias;
   }
   public final DatabaseSession getType () {
      return type;
   }
   public final void setType (DatabaseSession newType) {
      type = newType;
   }
   public final String getCategory () {
      return category;
   }
   public final void setCategory (String newCategory) {
      category = newCategory;
   }
   public final String getDescription () {
      return description;
   }
   public final void setDescription (String newDescription) {
      description = newDescription;
   }
   public final char getSortDirection () {
      return sortDirection;
   }
   public final void setSortDirection (char newDirection) {
      sortDirection = newDirection;
   }
}
