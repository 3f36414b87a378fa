/*
 * Holds the settings for formatting SQL text: indent width, whether to break lines before or after
 * commas, AND/OR, SQL keywords, concatenation and opening or closing parentheses, a letter-case
 * mode, and line wrapping. The constructor reads each setting from an XConfigReader, using the
 * field's initial value as the default. toString writes them back as key = value lines under the
 * same keys, so the key constants tie both directions together. Getters and setters are plain
 * field access with no range checks.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

public class SQLFormatOptions {
	/**
	 * These are the config keys, one per setting. Changing a key string means values saved under
	 * the old name are no longer found, and the defaults apply instead.
	 */
	private final static String INDENT_SPACE = "space";
	private final static String LINE_BREAK_BCOMMA = "bComma";
	private final static String LINE_BREAK_ACOMMA = "aComma";		
	private final static String LINE_BREAK_BANDOR = "bAndOr";
	private final static String LINE_BREAK_AANDOR = "aAndOr";
	private final static String LINE_BREAK_BSQLKEYWORD = "bSQLKeyword";
	private final static String LINE_BREAK_ASQLKEYWORD = "aSQLKeyword";
	private final static String LINE_BREAK_BCONCATENTATION = "bConcatentation";	
	private final static String LINE_BREAK_ACONCATENTATION = "aConcatentation";
	private final static String LINE_BREAK_BOPARENTHESIS = "bOParenthesis";
	private final static String LINE_BREAK_AOPARENTHESIS = "aOParenthesis";
	private final static String LINE_BREAK_BCPARENTHESIS = "bCParenthesis";
	private final static String LINE_BREAK_ACPARENTHESIS = "aCParenthesis";
	private final static String FORMAT_CASE_OPTION = "caseOption";
	private final static String FORMAT_WRAP = "wrap";
	private final static String FORMAT_WRAPNUM = "wrapNum";
	
	/**
	 * These are the values for caseOption. setCaseOption stores any int, so code reading
	 * getCaseOption cannot assume 0 to 4 if the config holds another number.
	 */
	public final static int CASE_KEYWORD_UPPER = 0;
	public final static int CASE_KEYWORD_LOWER = 1;
	public final static int CASE_WHOLE_UPPER = 2;
	public final static int CASE_WHOLE_LOWER = 3;
	public final static int CASE_NO_CHANGE = 4;
	
	//indent spaces.
	private int space = 4;
	//break options.
	private boolean bComma = false;
	/**
	 * Each before/after pair is independent. Both may be true, as with AND/OR by default, or both
	 * false, as with concatenation.
	 */
	private boolean aComma = true;	
	private boolean bAndOr = true;
	private boolean aAndOr = true;
	private boolean bSQLKeyword = true;
	private boolean aSQLKeyword = true;
	private boolean bConcatentation = false;
	private boolean aConcatentation = false;
	private boolean bOParenthesis = false;
	private boolean aOParenthesis = false;
	private boolean bCParenthesis = false;
	private boolean aCParenthesis = true;
	
	//character case options
	private int caseOption = CASE_KEYWORD_UPPER;
	
	/**
	 * wrapNum is kept even when wrap is false. The default of 100 is used when the config has no
	 * wrapNum entry.
	 */
	private boolean wrap = true;
	private int wrapNum = 100;
	
	/**
	 * Field initializers run before this body, so each reader call falls back to the default
	 * declared above. A null reader leaves every default in place. Values go through the setters,
	 * so any logic added to a setter also applies to loaded values.
	 */
	public SQLFormatOptions(XConfigReader configReader)
	{
		if (configReader != null)
		{
			setSpace(configReader.getIntProperty(INDENT_SPACE, space));
			setBComma(configReader.getBooleanProperty(LINE_BREAK_BCOMMA, bComma));
			setAComma(configReader.getBooleanProperty(LINE_BREAK_ACOMMA, aComma));
			setBAndOr(configReader.getBooleanProperty(LINE_BREAK_BANDOR, bAndOr));
			setAAndOr(configReader.getBooleanProperty(LINE_BREAK_AANDOR, aAndOr));
			setBSQLKeyword(configReader.getBooleanProperty(LINE_BREAK_BSQLKEYWORD, bSQLKeyword));
			setASQLKeyword(configReader.getBooleanProperty(LINE_BREAK_ASQLKEYWORD, aSQLKeyword));
			setBConcatentation(configReader.getBooleanProperty(LINE_BREAK_BCONCATENTATION, bConcatentation));
			setAConcatentation(configReader.getBooleanProperty(LINE_BREAK_ACONCATENTATION, aConcatentation));
			setBOParenthesis(configReader.getBooleanProperty(LINE_BREAK_BOPARENTHESIS, bOParenthesis));
			setAOParenthesis(configReader.getBooleanProperty(LINE_BREAK_AOPARENTHESIS, aOParenthesis));
			setBCParenthesis(configReader.getBooleanProperty(LINE_BREAK_BCPARENTHESIS, bCParenthesis));
			setACParenthesis(configReader.getBooleanProperty(LINE_BREAK_ACPARENTHESIS, aCParenthesis));
			setCaseOption(configReader.getIntProperty(FORMAT_CASE_OPTION,caseOption));
			setWrap(configReader.getBooleanProperty(FORMAT_WRAP,wrap));
			setWrapNum(configReader.getIntProperty(FORMAT_WRAPNUM,wrapNum));
		}
	}
	
	public int getSpace() {
		return space;
	}
	
	/**
	 * No check is made, so a zero or negative width is stored as given.
	 */
	public void setSpace(int space) {
		this.space = space;
	}
	
	public boolean isAAndOr() {
		return aAndOr;
	}
	
	public void setAAndOr(boolean andOr) {
		aAndOr = andOr;
	}
	
	public boolean isAComma() {
		return aComma;
	}
	
	public void setAComma(boolean comma) {
		aComma = comma;
	}
	
	public boolean isAConcatentation() {
		return aConcatentation;
	}
	
	public void setAConcatentation(boolean concatentation) {
		aConcatentation = concatentation;
	}
	
	public boolean isASQLKeyword() {
		return aSQLKeyword;
	}
	
	public void setASQLKeyword(boolean keyword) {
		aSQLKeyword = keyword;
	}
	
	public boolean isBAndOr() {
		return bAndOr;
	}
	
	public void setBAndOr(boolean andOr) {
		bAndOr = andOr;
	}
	
	public boolean isBComma() {
		return bComma;
	}
	
	public void setBComma(boolean comma) {
		bComma = comma;
	}
	
	public boolean isBConcatentation() {
		return bConcatentation;
	}
	
	public void setBConcatentation(boolean concatentation) {
		bConcatentation = concatentation;
	}
	
	public boolean isBSQLKeyword() {
		return bSQLKeyword;
	}
	
	public void setBSQLKeyword(boolean keyword) {
		bSQLKeyword = keyword;
	}
	
	public boolean isWrap() {
		return wrap;
	}
	
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}
	
	public int getWrapNum() {
		return wrapNum;
	}
	
	public void setWrapNum(int wrapNum) {
		this.wrapNum = wrapNum;
	}

	public int getCaseOption() {
		return caseOption;
	}

	/**
	 * Any int is stored; only 0 to 4 have named constants.
	 */
	public void setCaseOption(int caseOption) {
		this.caseOption = caseOption;
	}

	public boolean isACParenthesis() {
		return aCParenthesis;
	}

	public void setACParenthesis(boolean parenthesis) {
		aCParenthesis = parenthesis;
	}

	public boolean isAOParenthesis() {
		return aOParenthesis;
	}

	public void setAOParenthesis(boolean parenthesis) {
		aOParenthesis = parenthesis;
	}

	public boolean isBCParenthesis() {
		return bCParenthesis;
	}

	public void setBCParenthesis(boolean parenthesis) {
		bCParenthesis = parenthesis;
	}

	public boolean isBOParenthesis() {
		return bOParenthesis;
	}

	public void setBOParenthesis(boolean parenthesis) {
		bOParenthesis = parenthesis;
	}

	/**
	 * Produces a config block: three comment lines holding the title, then one line per setting in
	 * the order the constructor reads them, then a trailing blank line. Each key is formatted by
	 * Tools.getFixString with 50, followed by " = " and the value. With defaults, for example, the
	 * wrapNum line ends in "= 100" and the bComma line ends in "= false".
	 */
	@Override
	public String toString()
	{
		String BREAK = ADefines.LINE_SEPERATOR;
		return new StringBuffer().append("#").append(BREAK)
		   .append("# SQL Format Options").append(BREAK)
		   .append("#").append(BREAK)
		   .append(Tools.getFixString(INDENT_SPACE, 50)).append(" = ").append(space).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_BCOMMA, 50)).append(" = ").append(bComma).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_ACOMMA, 50)).append(" = ").append(aComma).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_BANDOR, 50)).append(" = ").append(bAndOr).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_AANDOR, 50)).append(" = ").append(aAndOr).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_BSQLKEYWORD, 50)).append(" = ").append(bSQLKeyword).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_ASQLKEYWORD, 50)).append(" = ").append(aSQLKeyword).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_BCONCATENTATION, 50)).append(" = ").append(bConcatentation).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_ACONCATENTATION, 50)).append(" = ").append(aConcatentation).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_BOPARENTHESIS, 50)).append(" = ").append(bOParenthesis).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_AOPARENTHESIS, 50)).append(" = ").append(aOParenthesis).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_BCPARENTHESIS, 50)).append(" = ").append(bCParenthesis).append(BREAK)
		   .append(Tools.getFixString(LINE_BREAK_ACPARENTHESIS, 50)).append(" = ").append(aCParenthesis).append(BREAK)
		   .append(Tools.getFixString(FORMAT_CASE_OPTION, 50)).append(" = ").append(caseOption).append(BREAK)
		   .append(Tools.getFixString(FORMAT_WRAP, 50)).append(" = ").append(wrap).append(BREAK)
		   .append(Tools.getFixString(FORMAT_WRAPNUM, 50)).append(" = ").append(wrapNum).append(BREAK).append(BREAK).toString();

	}
	
	
}
