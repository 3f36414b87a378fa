/*
 * Holds the SQL formatter settings: indent size, before and after flags for commas, AND/OR,
 * keywords, concatenation and opening and closing parentheses, plus a case option and line
 * wrapping. The constructor sets hard-coded defaults, then overrides each one from a ConfigReader
 * when one is given. A missing key keeps its default because the default is passed as the
 * fallback. toString writes every value back under the same keys the constructor reads, so keys
 * must stay identical in both places or saved values will be ignored.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Stores the SQL formatting options.
 * 
 */
public final class FormatOptions {

	/**
	 * Stored under the key "space"; the default is 4.
	 */
	private int indentSize;
	private boolean commaBefore; 
	private boolean commaAfter;
	private boolean andOrBefore;
	private boolean andOrAfter; 
	private boolean keywordBefore;
	private boolean keywordAfter;
	private boolean concatBefore;
	private boolean concatAfter;
	private boolean openParenBefore;
	private boolean openParenAfter;
	private boolean closeParenBefore;
	private boolean closeParenAfter;
	/**
	 * An integer code stored under "caseOption"; the default is 0. The meaning of each value is
	 * decided by the code that reads it.
	 */
	private int caseOption;
	private boolean wrap;
	/**
	 * Stored under "wrapNum"; the default is 100.
	 */
	private int wrapWidth;

	/**
	 * A null reader leaves every default in place, which is how OptionsHolder builds its basic
	 * instance.
	 */
	public FormatOptions(ConfigReader configReader) {
		// defaults
		indentSize = 4;
		commaBefore = false;
		commaAfter = true;
		andOrBefore = true;
		andOrAfter = true;
		keywordBefore = true;
		keywordAfter = true;
		concatBefore = false;
		concatAfter = false;
		openParenBefore = false;
		openParenAfter = false;
		closeParenBefore = false;
		closeParenAfter = true;
		caseOption = 0;
		wrap = true;
		wrapWidth = 100;
		// This early return is the only difference between a defaults-only instance and one read
		// from the configuration.
		if (configReader == null)
			return;
		// Each lookup passes the current default as the fallback, so an absent key leaves that
		// field unchanged.
		indentSize = configReader.getInt("space", indentSize);
		commaBefore = configReader.getBoolean("bComma", commaBefore);
		commaAfter = configReader.getBoolean("aComma", commaAfter);
		andOrBefore = configReader.getBoolean("bAndOr", andOrBefore);
		andOrAfter = configReader.getBoolean("aAndOr", andOrAfter);
		keywordBefore = configReader.getBoolean("bSQLKeyword", keywordBefore);
		keywordAfter = configReader.getBoolean("aSQLKeyword", keywordAfter);
		// The keys are spelled "bConcatentation" and "aConcatentation", and toString uses the same
		// spelling; renaming them in one place only would orphan stored values.
		concatBefore = configReader.getBoolean("bConcatentation", concatBefore);
		concatAfter = configReader.getBoolean("aConcatentation", concatAfter);
		openParenBefore = configReader.getBoolean("bOParenthesis", openParenBefore);
		openParenAfter = configReader.getBoolean("aOParenthesis", openParenAfter);
		closeParenBefore = configReader.getBoolean("bCParenthesis", closeParenBefore);
		closeParenAfter = configReader.getBoolean("aCParenthesis", closeParenAfter);
		caseOption = configReader.getInt("caseOption",caseOption);
		wrap = configReader.getBoolean("wrap", wrap);
		wrapWidth = configReader.getInt("wrapNum", wrapWidth);
	}

	public final int getIndentSize() {
		return indentSize;
	}
	/**
	 * Setters change only this in-memory object; nothing is written out until its toString output
	 * is saved by a caller.
	 */
	public final void setIndentSize(int indentSize) {
		this.indentSize = indentSize;
	}
	public final boolean isAndOrAfter() {
		return andOrAfter;
	}
	public final void setAndOrAfter(boolean andOrAfter) {
		this.andOrAfter = andOrAfter;
	}
	public final boolean isCommaAfter() {
		return commaAfter;
	}
	public final void setCommaAfter(boolean commaAfter) {
		this.commaAfter = commaAfter;
	}
	public final boolean isConcatAfter() {
		return concatAfter;
	}
	public final void setConcatAfter(boolean concatAfter) {
		this.concatAfter = concatAfter;
	}
	public final boolean isKeywordAfter() {
		return keywordAfter;
	}
	public final void setKeywordAfter(boolean keywordAfter) {
		this.keywordAfter = keywordAfter;
	}
	public final boolean isAndOrBefore() {
		return andOrBefore;
	}
	public final void setAndOrBefore(boolean andOrBefore) {
		this.andOrBefore = andOrBefore;
	}
	public final boolean isCommaBefore() {
		return commaBefore;
	}
	public final void setCommaBefore(boolean commaBefore) {
		this.commaBefore = commaBefore;
	}
	public final boolean isConcatBefore() {
		return concatBefore;
	}
	public final void setConcatBefore(boolean concatBefore) {
		this.concatBefore = concatBefore;
	}
	public final boolean isKeywordBefore() {
		return keywordBefore;
	}
	public final void setKeywordBefore(boolean keywordBefore) {
		this.keywordBefore = keywordBefore;
	}
	public final boolean isWrap() {
		return wrap;
	}
	public final void setWrap(boolean wrap) {
		this.wrap = wrap;
	}
	public final int getWrapWidth() {
		return wrapWidth;
	}
	public final void setWrapWidth(int wrapWidth) {
		this.wrapWidth = wrapWidth;
	}
	public final int getCaseOption() {
		return caseOption;
	}
	public final void setCaseOption(int caseOption) {
		this.caseOption = caseOption;
	}
	public final boolean isCloseParenAfter() {
		return closeParenAfter;
	}
	public final void setCloseParenAfter(boolean closeParenAfter) {
		this.closeParenAfter = closeParenAfter;
	}
	public final boolean isOpenParenAfter() {
		return openParenAfter;
	}

	public final void setOpenParenAfter(boolean openParenAfter) {
		this. openParenAfter = openParenAfter;
	}
	public final boolean isCloseParenBefore() {
		return closeParenBefore;
	}
	public final void setCloseParenBefore(boolean closeParenBefore) {
		this.closeParenBefore = closeParenBefore;
	}
	public final boolean isOpenParenBefore() {
		return openParenBefore;
	}
	public final void setOpenParenBefore(boolean openParenBefore) {
		this.openParenBefore = openParenBefore;
	}
	
	/**
	 * Returns a list of all the formatting options.
	 */
	@Override
	public final String toString() {
		// The platform line separator is used, so the output differs between operating systems.
		String crlf = Resources.LINE_SEPARATOR;
		// Each key is padded to 50 characters, followed by " = " and the value. For example,
		// "space" becomes the key plus 45 spaces, then " = 4". Booleans print as true or false. A
		// trailing blank line separates this block from any section appended after it.
		return new StringBuffer()
			.append("#").append(crlf)
			.append("# SQL Format Options").append(crlf)
			.append("#").append(crlf)
			.append(SqlUtils.padString("space", 50)).append(" = ").append(indentSize).append(crlf)
			.append(SqlUtils.padString("bComma", 50)).append(" = ").append(commaBefore).append(crlf)
			.append(SqlUtils.padString("aComma", 50)).append(" = ").append(commaAfter).append(crlf)
			.append(SqlUtils.padString("bAndOr", 50)).append(" = ").append(andOrBefore).append(crlf)
			.append(SqlUtils.padString("aAndOr", 50)).append(" = ").append(andOrAfter).append(crlf)
			.append(SqlUtils.padString("bSQLKeyword", 50)).append(" = ").append(keywordBefore).append(crlf)
			.append(SqlUtils.padString("aSQLKeyword", 50)).append(" = ").append(keywordAfter).append(crlf)
			.append(SqlUtils.padString("bConcatentation", 50)).append(" = ").append(concatBefore).append(crlf)
			.append(SqlUtils.padString("aConcatentation", 50)).append(" = ").append(concatAfter).append(crlf)
			.append(SqlUtils.padString("bOParenthesis", 50)).append(" = ").append(openParenBefore).append(crlf)
			.append(SqlUtils.padString("aOParenthesis", 50)).append(" = ").append(openParenAfter).append(crlf)
			.append(SqlUtils.padString("bCParenthesis", 50)).append(" = ").append(closeParenBefore).append(crlf)
			.append(SqlUtils.padString("aCParenthesis", 50)).append(" = ").append(closeParenAfter).append(crlf)
			.append(SqlUtils.padString("caseOption", 50)).append(" = ").append(caseOption).append(crlf)
			.append(SqlUtils.padString("wrap", 50)).append(" = ").append(wrap).append(crlf)
			.append(SqlUtils.padString("wrapNum", 50)).append(" = ").append(wrapWidth).append(crlf)
			.append(crlf)
			.toString();	
	}

}
