/*
 * Holds the fixed option lists for the import and export forms as string arrays, plus seven
 * 15-slot boolean masks. Each mask is built once by its own static helper when the interface is
 * initialized. Each helper marks a set of option indexes as true; every slot it does not set stays
 * false, because a new boolean array starts all false.
 */
package com.lorletec.dtsql.ui.importer;

/**
 * <h1>Import Options</h1>
 */
public interface ImportOptions {
	
	/** Export formats */
	String[] FORMATS = { 
		"CSV"
		, "HTML"
		, "SQL"
		, "XML"
		, "XLS"
		, "PDF" };
	
	
	/** Field delimiter type options */
	String[] DELIMITERS = {
		"COMMA"
		, "TAB"
		, "SPACE"
		, "VERTICAL LINE" };
	
	/** Statement terminator type options */
	String[] STATEMENT_TERMINATORS = {
		";"
		, "/"
		, "GO" };
	
	/** Block delimiter type options */
	String[] BLOCK_DELIMITERS_A = {
		"--/"
		, "@delimiter //;"
		, "DELIMITER //" };
	
	/** Block delimiter type options */
	String[] BLOCK_DELIMITERS_B = {
		"/"
		, "@delimiter ;//"
		, "DELIMITER ;" };
	
	/** Export quote type options */
	String[] QUOTE_MODES = { 
		"NONE"
		, "SINGLE"
		, "DOUBLE" };
	
	/** Blob import type options */
	String[] BLOB_MODES = { 
		"BLANK"
		, "SIZE"
		, "VALUE"
		, "HEX"
		, "BASE64"
		, "FILE"};
	
	/** Clob import type options */
	String[] LOB_MODES = { 
		"BLANK"
		, "SIZE"
		, "VALUE"
		, "FILE"};
	
	/** Option flag masks, one flag for each of the 15 option indexes */
	boolean[] MASK_I = createMaskI();
	
	/**
	 * MASK_I is true at indexes 0 through 8 and at 11; the other five slots are false.
	 */
	static boolean[] createMaskI() {
		boolean[] ls = new boolean[15];
		ls[0] = true;
		ls[1] = true;
		ls[2] = true;
		ls[3] = true;
		ls[4] = true;
		ls[5] = true;
		ls[6] = true;
		ls[7] = true;
		ls[8] = true;
		ls[11] = true;
		return ls;
	}
	
	/**
	 * MASK_J is true at indexes 2 through 8, 11 and 12.
	 */
	boolean[] MASK_J = createMaskJ();
	
	static boolean[] createMaskJ() {
		boolean[] ls = new boolean[15];
		ls[2] = true;
		ls[3] = true;
		ls[4] = true;
		ls[5] = true;
		ls[6] = true;
		ls[7] = true;
		ls[8] = true;
		ls[11] = true;
		ls[12] = true;
		return ls;
	}
	
	/**
	 * MASK_K is true only at indexes 3, 4, 9, 10 and 13, which is five of the fifteen slots.
	 */
	boolean[] MASK_K = createMaskK();
	
	static boolean[] createMaskK() {
		boolean[] ls = new boolean[15];
		ls[3] = true;
		ls[4] = true;
		ls[9] = true;
		ls[10] = true;
		ls[13] = true;
		return ls;
	}
	
	/**
	 * MASK_L is true at indexes 3 through 8 only.
	 */
	boolean[] MASK_L = createMaskL();
	
	static boolean[] createMaskL() {
		boolean[] ls = new boolean[15];
		ls[3] = true;
		ls[4] = true;
		ls[5] = true;
		ls[6] = true;
		ls[7] = true;
		ls[8] = true;
		return ls;
	}
	
	/**
	 * MASK_M is MASK_L's indexes plus 11 and 14.
	 */
	boolean[] MASK_M = createMaskM();

	static boolean[] createMaskM() {
		boolean[] ls = new boolean[15];
		ls[3] = true;
		ls[4] = true;
		ls[5] = true;
		ls[6] = true;
		ls[7] = true;
		ls[8] = true;
		ls[11] = true;
		ls[14] = true;
		return ls;
	}
	
	/**
	 * MASK_N sets exactly the same indexes as MASK_I: 0 through 8, and 11.
	 */
	boolean[] MASK_N = createMaskN();

	static boolean[] createMaskN() {
		boolean[] ls = new boolean[15];
		ls[0] = true;
		ls[1] = true;
		ls[2] = true;
		ls[3] = true;
		ls[4] = true;
		ls[5] = true;
		ls[6] = true;
		ls[7] = true;
		ls[8] = true;
		ls[11] = true;
		return ls;
	}
	
	/**
	 * MASK_O is true at indexes 2 through 8 and 12; unlike MASK_J, it leaves 11 false.
	 */
	boolean[] MASK_O = createMaskO();

	static boolean[] createMaskO() {
		boolean[] ls = new boolean[15];
		ls[2] = true;
		ls[3] = true;
		ls[4] = true;
		ls[5] = true;
		ls[6] = true;
		ls[7] = true;
		ls[8] = true;
		ls[12] = true;
		return ls;
	}
	
}
