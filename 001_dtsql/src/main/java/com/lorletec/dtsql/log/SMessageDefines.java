/*
 * Holds the message catalogue: category labels, numeric category codes, and message templates with
 * &1 to &3 placeholders that SException.getMessage fills. Each template starts with a bracketed
 * five-digit id, two digits for the category and three for the sequence. SException.parseErrorId
 * reads those two category digits back as an index into ERROR_ID_STRINGS.
 */
package com.lorletec.dtsql.log;

public interface SMessageDefines
{
	/**
	 * Indexed by category code. Entry 0 is returned for any unknown or unparsable id, so the order
	 * here must stay aligned with the codes 1 to 14 below.
	 */
	public static final String[] 	ERROR_ID_STRINGS = {
									"Error", 			// 00
									"File Error", 		// 01
									"License Error", 	// 02
									"Record Error", 	// 03
									"Loading Error",	// 04
									"Logging Error",	// 05
									"Search Error",		// 06
									"Node Error",		// 07
									"Save Error",		// 08
									"Configuration Error", 	// 09
									"Display Error",		// 10
									"Image Error", 			// 11
									"Load Error", 			// 12
									"Tools Error", 			// 13
									"Command Error"			// 14
									};
									
	/**
	 * Each code equals the position of its label in ERROR_ID_STRINGS, e.g. FIO = 1 selects "File
	 * Error".
	 */
	public static final int FIO = 1; 		// I/O file error 
	public static final int LIC = 2; 		// Licensing Error
	public static final int REC = 3; 		// Record Error
	public static final int LTR = 4; 		// Loading Error
	public static final int LOG = 5; 		// Logging Error
	public static final int SRT = 6; 		// Searching node Error
	public static final int TND = 7; 		// Tree Node Error
	public static final int SAV = 8; 		// Save Error
	public static final int CON = 9; 		// Configuration Error
	public static final int DSP = 10; 		// Display Error
	public static final int IMG = 11; 		// Image Error
	public static final int PRL = 12; 		// Load Error
	public static final int TOL = 13; 		// Tools Error
	/**
	 * COM = 14 is the last valid index, since ERROR_ID_STRINGS has 15 entries.
	 */
	public static final int COM = 14; 		// Command Error

	/***** File Error ***************************************/
	public static final String FIO_001 = "[0" + FIO + "001] Error closing file <&1>. &2";
	/**
	 * Codes below 10 are padded with "[0" so the id keeps two category digits: "[0" + 1 + "002]"
	 * yields "[01002]", which is read back as "01", i.e. 1. Templates with no &n, like this one,
	 * need no parameters.
	 */
	public static final String FIO_002 = "[0" + FIO + "002] Error opening the file.";
	public static final String FIO_003 = "[0" + FIO + "003] Error checking file format.";
	public static final String FIO_004 = "[0" + FIO + "004] Error read record from file.";
	public static final String FIO_005 = "[0" + FIO + "005] Error read record from file.";
	/**
	 * Placeholders are filled by position, so callers pass the offset first and the detail second.
	 * A missing argument leaves "&2" in the output.
	 */
	public static final String FIO_006 = "[0" + FIO + "006] Error reading all records. Offset = [&1]. &2";
	public static final String FIO_007 = "[0" + FIO + "007] Error writting record to file <&1>. &2";
	public static final String FIO_008 = "[0" + FIO + "008] Error saving changes to file <&1>. &2";
	public static final String FIO_009 = "[0" + FIO + "009] Error checking file <&1> format. &2";
	public static final String FIO_010 = "[0" + FIO + "010] Error checking file <&1> encoding format - Unknow encoding.";
	public static final String FIO_011 = "[0" + FIO + "011] Error checking file <&1> encoding format - Unknow encoding.";
	public static final String FIO_012 = "[0" + FIO + "012] Error checking file <&1> encoding format - Unknow encoding.";
	public static final String FIO_013 = "[0" + FIO + "013] Error checking file <&1> encoding format - Unknow encoding.";
	public static final String FIO_014 = "[0" + FIO + "014] Error reading all records. Offset = [&1]. &2";
	public static final String FIO_015 = "[0" + FIO + "015] Error building X9Record. &1";
	public static final String FIO_016 = "[0" + FIO + "016] Error building X9Record. &1";
	public static final String FIO_017 = "[0" + FIO + "017] Error closing file <&1>. &2";
	public static final String FIO_018 = "[0" + FIO + "018] Error closing file <&1>. &2";
	public static final String FIO_019 = "[0" + FIO + "019] Error opening back up file <&1>. &2";
	public static final String FIO_020 = "[0" + FIO + "020] Error closing file <&1>. &2";
	public static final String FIO_021 = "[0" + FIO + "021] Error closing file <&1>. &2";
	public static final String FIO_022 = "[0" + FIO + "022] Error: No output file defined.";
	public static final String FIO_023 = "[0" + FIO + "023] Error saving changes to file <&1>. &2";
	public static final String FIO_024 = "[0" + FIO + "024] File name is null.";
	public static final String FIO_025 = "[0" + FIO + "025] Record size (&1) is out of range. Offset = [&2]";
	public static final String FIO_026 = "[0" + FIO + "026] Error decoding record. &1";

	/***** Licensing Error ***************************************/
	public static final String LIC_001 = "[0" + LIC + "001] This X9.100-180 license is required to open this file.";
	public static final String LIC_002 = "[0" + LIC + "002] Current license does not support file more than 10000 items.";

	/***** Record Error *************************************/
	public static final String REC_001 = "[0" + REC + "001] Invalid record length (&1) of type (&2) record. &3";
	/**
	 * REC_001 uses all three placeholders, so it needs the three-parameter getMessage or the
	 * four-argument SException constructor.
	 */
	public static final String REC_002 = "[0" + REC + "002] Invalid record type - <&1>.";
	public static final String REC_003 = "[0" + REC + "003] Invalid value (&1) of field (&2) in type (&3) record.";

	/***** Loading Error *************************************/
	public static final String LTR_001 = "[0" + LTR + "001] Error reading records from file. &1";
	public static final String LTR_002 = "[0" + LTR + "002] Error display root node. &1";

	/***** Log Error *************************************/
	public static final String LOG_001 = "[0" + LOG + "001] Error initializing FileHandler. &1";

	/***** Searching Node Error *************************************/
	public static final String SRT_001 = "[0" + SRT + "001] Error searching value in the file. &1";

	/***** Tree Node Error *************************************/
	public static final String TND_001 = "[0" + TND + "001] Error loading record. Offset = [&1]. &2";

	/***** Save Error *************************************/
	public static final String SAV_001 = "[0" + SAV + "001] Error saving file. &1";

	/***** Config Error *************************************/
	public static final String CON_001 = "[0" + CON + "001] Error reading config file <&1>. &2";

	/***** Display Error *************************************/
	public static final String DSP_001 = "[" + DSP + "001] Error displaying node offset = [&1]. &2";
	/**
	 * Codes 10 to 14 already have two digits, so these ids use "[" alone: "[" + 10 + "001]" gives
	 * "[10001]", read back as 10, "Display Error".
	 */
	public static final String DSP_002 = "[" + DSP + "002] MainFrame error calling [&1]. &2";

	/***** Image Error *************************************/
	public static final String IMG_001 = "[" + IMG + "001] Error parsing image data. &1";

	/***** Load Error *************************************/
	public static final String PRL_001 = "[" + PRL + "001] Error writing file. &1";
	/**
	 * Every PRL template puts the cause in &1, and all of them map to "Load Error" through code
	 * 12.
	 */
	public static final String PRL_002 = "[" + PRL + "002] Error writing. &1";
	public static final String PRL_003 = "[" + PRL + "003] Error loading file. &1";
	public static final String PRL_004 = "[" + PRL + "004] Error reading string. &1";
	public static final String PRL_005 = "[" + PRL + "005] Error getting InputStream. &1";

	/***** Tools Error *************************************/
	public static final String TOL_001 = "[" + TOL + "001] Error choosing file. &1";
	/**
	 * All TOL templates resolve to "Tools Error" through the prefix "[13". The three digits after
	 * it play no part in the category lookup.
	 */
	public static final String TOL_002 = "[" + TOL + "001] Error encoding. &1";
	public static final String TOL_003 = "[" + TOL + "001] Error decoding. &1";

	/***** Command Error *************************************/
	public static final String COM_001 = "[" + COM + "001] Error executing command &1. &2";

	// import file dialog
	public static final String IDF_001 = "[15001] Please select import file name.";
	/**
	 * The IDF ids start with a literal "[15", which lies past the last index 14, so parseErrorId
	 * maps them to the generic "Error".
	 */
	public static final String IDF_002 = "[15002] Selected import file (&1) does not exist.";
}
