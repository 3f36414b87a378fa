/*
 * Holds shared SQL keyword lists that the builder panels implement as constants. WherePanel fills
 * its operator and connective combo boxes from comparisonOperators and logicalOperators, so
 * changing these arrays changes the choices offered there.
 */
package com.lorletec.dtsql.schema;

public interface SqlConstants
{
  /**
   * The arrays are public and mutable, so a change to an element is seen by every class that
   * implements this interface.
   */
  public static final String aggregateFunctions[] = { "", "AVG", "COUNT", "MAX", "MIN", "SUM" };
  public static final String comparisonOperators[] = { "=", "!=", "<>", ">", "<", ">=", "<=", "LIKE", "NOT LIKE", "IN", "NOT IN", "BETWEEN", "NOT BETWEEN", "IS NULL", "IS NOT NULL" };
  public static final String logicalOperators[] = { "AND", "OR", "AND NOT", "OR NOT" };
  public static final String logicalConnectives[] = { "AND", "OR" };
  public static final String sortDirections[] = { "ASC", "DESC" };
  
  /**
   * This field is not a compile-time constant, so initialize runs when the interface is
   * initialized. That happens on first access to a field of this kind.
   */
  public static final boolean initialized = initialize();
  
  
  // Fills a local operator table that is not kept; always returns true
  static boolean initialize()
  {
    boolean[][] validOperators = { new boolean[8], new boolean[8], new boolean[8], new boolean[8] };
    
    validOperators[0][0] = true;
    validOperators[0][1] = true;
    validOperators[0][3] = true;
    validOperators[0][4] = true;
    validOperators[0][5] = true;
    validOperators[0][6] = true;
    validOperators[0][7] = true;
    
    validOperators[1][1] = true;
    validOperators[1][2] = true;
    
    validOperators[2][1] = true;
    validOperators[2][2] = true;
    validOperators[2][3] = true;
    validOperators[2][4] = true;
    validOperators[2][5] = true;
    validOperators[2][6] = true;
    
    validOperators[3][3] = true;
    validOperators[3][4] = true;
    validOperators[3][5] = true;
    validOperators[3][6] = true;
    
    return true;
  }
}
