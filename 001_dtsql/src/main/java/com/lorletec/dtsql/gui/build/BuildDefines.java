/*
 * Shared constants for the SQL builder windows, which implement this interface to use them
 * unqualified: statement kinds, aggregate function names, comparison operators, AND/OR connectors,
 * sort orders, and a table telling which input fields each statement kind uses. The BUILD_ values
 * index the rows of ENABLES and the EN_ values index its columns.
 */
package com.lorletec.dtsql.gui.build;

public interface BuildDefines {

    /**
     * Consecutive from 0, so each kind is also a row index into ENABLES; a new kind needs its own
     * row there and a larger array.
     */
    public static final int BUILD_SELECT = 0;
    public static final int BUILD_INSERT = BUILD_SELECT+1;
    public static final int BUILD_UPDATE = BUILD_INSERT+1;
    public static final int BUILD_DELETE = BUILD_UPDATE+1;
    
    public static final String BLANK = "";

    /**
     * Function
     */
    public static final String FUNCTION_AVG = "AVG";
    public static final String FUNCTION_COUNT = "COUNT";
    public static final String FUNCTION_MAX = "MAX";
    public static final String FUNCTION_MIN = "MIN";
    public static final String FUNCTION_SUM = "SUM";
    /**
     * BLANK comes first so a choice list built from this array can offer no function at all.
     */
    public static final String [] FUNCTIONS = new String [] {
        BLANK, FUNCTION_AVG, FUNCTION_COUNT, FUNCTION_MAX, 
        FUNCTION_MIN, FUNCTION_SUM
    };
    
    /**
     * Condition
     */
    public static final String CONDITION_EQUAL = "=";
    public static final String CONDITION_NOT_EQUAL_S = "!=";
    public static final String CONDITION_NOT_EQUAL_N = "<>";
    public static final String CONDITION_NOT_MORE = ">";
    public static final String CONDITION_NOT_LESS = "<";
    public static final String CONDITION_NOT_MORE_E = ">=";
    public static final String CONDITION_NOT_LESS_E = "<=";

    public static final String CONDITION_LIKE = "LIKE";
    public static final String CONDITION_NOT_LIKE = "NOT LIKE";

    public static final String CONDITION_IN = "IN";
    public static final String CONDITION_NOT_IN = "NOT IN";

    public static final String CONDITION_BETWEEN = "BETWEEN";
    public static final String CONDITION_NOT_BETWEEN = "NOT BETWEEN";

    public static final String CONDITION_IS_NULL = "IS NULL";
    public static final String CONDITION_IS_NOT_NULL = "IS NOT NULL";

    /**
     * ConditionFrame fills its operator combo box from this array, in this order.
     */
    public static final String [] CONDITIONS 
        = new String [] 
            { 
            CONDITION_EQUAL, CONDITION_NOT_EQUAL_S, CONDITION_NOT_EQUAL_N,
            CONDITION_NOT_MORE, CONDITION_NOT_LESS, 
            CONDITION_NOT_MORE_E, CONDITION_NOT_LESS_E,
            CONDITION_LIKE, CONDITION_NOT_LIKE,
            CONDITION_IN, CONDITION_NOT_IN,
            CONDITION_BETWEEN, CONDITION_NOT_BETWEEN,
            CONDITION_IS_NULL, CONDITION_IS_NOT_NULL,
            };
    
    /**
     * Option
     */
    public static final String OPTION_AND = "AND";
    public static final String OPTION_OR = "OR";
    public static final String OPTION_AND_NOT = "AND NOT";
    public static final String OPTION_OR_NOT = "OR NOT";
    /**
     * ConditionFrame fills its connector combo box from OPTIONS; AND_OR keeps only the two plain
     * connectors.
     */
    public static final String [] OPTIONS = new String [] {
        OPTION_AND, OPTION_OR, OPTION_AND_NOT, OPTION_OR_NOT
    };
    public static final String [] AND_OR = new String [] {
        OPTION_AND, OPTION_OR
    };
    
    /**
     * Order
     */
    public static final String ORDER_ASC = "ASC";
    public static final String ORDER_DESC = "DESC";
    public static final String [] ORDERS = new String [] {
        ORDER_ASC, ORDER_DESC
    };
    
    /**
     * Enable flag
     */
    public static final int EN_FUNC = 0; //function
    public static final int EN_PRE_COL_NAME = EN_FUNC+1; //pre column name
    public static final int EN_NEW_VALUE = EN_PRE_COL_NAME+1; //new value
    public static final int EN_COL_NAME = EN_NEW_VALUE+1; //column name
    public static final int EN_COND = EN_COL_NAME+1; //condition
    public static final int EN_VALUE = EN_COND+1; //value
    public static final int EN_OPTION = EN_VALUE+1; //option
    public static final int EN_GROUP_BY = EN_OPTION+1; //group by
    /**
     * Filled once when the interface is initialized, and the same arrays are shared by every class
     * that reads them.
     */
    public static final boolean [] [] ENABLES = initEnables();
    
    /**
     * Builds the 4-by-8 table row by row. For example, enables[BUILD_INSERT][EN_NEW_VALUE] is true
     * and enables[BUILD_INSERT][EN_COND] is false, while the DELETE row is true only from
     * EN_COL_NAME through EN_OPTION.
     */
    static boolean [] [] initEnables () {
        boolean  [][] enables = new boolean [4][];
        enables[BUILD_SELECT] = new boolean [] {
                true, true, false, true, true, true, true, true
        };
        enables[BUILD_INSERT] = new boolean [] {
                false, true, true, false, false, false, false, false
        };
        enables[BUILD_UPDATE] = new boolean [] {
                false, true, true, true, true, true, true, false
        };
        enables[BUILD_DELETE] = new boolean [] {
                false, false, false, true, true, true, true, false
        };
        return enables;
    }
}
