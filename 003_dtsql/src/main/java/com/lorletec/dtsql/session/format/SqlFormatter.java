package com.lorletec.dtsql.session.format;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.SqlUtils;

import java.util.Vector;

/**
 * SqlFormatter
 * Formats SQL text into multiple lines according to the format options.
 */
public final class SqlFormatter {

    /**
     * The indent and newline are static and are reset on every format call, so concurrent calls
     * with different settings share one value.
     */
    private static String indent = "    ";
    private static String newline = "\n";

    /**
     * LEFT, RIGHT, INNER and FULL appear here too; when followed by JOIN they are left to the
     * compound check.
     */
    private static final String[] clauseKeywords = {
            "SELECT", "FROM", "WHERE", "HAVING", "VALUES", "UPDATE", "SET", "DELETE", "LEFT", "RIGHT", "INNER", "FULL", "BEGIN", "END"
    };
    /**
     * Each compound keyword is listed alone and as a pair. The first word is tested alone, then
     * the pair is tested with the next token.
     */
    private static final String[] compoundKeywords = {
            "ORDER", "ORDER BY", "GROUP", "GROUP BY", "INSERT", "INSERT INTO", "LEFT", "LEFT JOIN", "RIGHT", "RIGHT JOIN", "INNER", "INNER JOIN", "FULL", "FULL JOIN"
    };
    private static final String[] allKeywords = {
            "TABLE", "VIEW", "INDEX", "FUNCTION", "PROCEDURE", "DATABASE", "SELECT", "FROM", "WHERE", "AND", "OR", "ORDER", "GROUP", "BY", "HAVING",
            "BETWEEN", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "LEFT", "RIGHT", "INNER", "FULL", "JOIN", "UNION", "CREATE",
            "RETURN", "RETURNS", "DETERMINISTIC", "DROP", "IN", "OUT", "NOW", "CURDATE", "CURTIME", "DATE", "DATETIME", "TIMESTAMP",
            "TIME", "YEAR", "EXTRACT", "DATE_ADD", "DATE_SUB", "DATEDIFF", "DATE_FORMAT", "GETDATE", "DATEPART", "DATEADD", "DATEDIFF", "CONVERT",
            "AVG", "COUNT", "CONCAT", "FIRST", "LAST", "MAX", "MIN", "SUM", "UCASE", "LCASE", "MID", "LEN", "ROUND", "NOW", "FORMAT",
            "NOT", "NULL", "AUTO_INCREMENT", "INCREMENT", "PRIMARY", "FOREIGN", "KEY", "UNIQUE", "CACHE",
            "ISNULL", "NVL", "IFNULL", "COALESCE",
            "CHECK", "DEFAULT", "BEGIN", "END",
			"START", "WITH", "DESC", "ASC"
    };

    private static Vector clauseKeywordVector = null;
    private static Vector compoundKeywordVector = null;
    private static Vector allKeywordVector = null;
    private static Vector logicalOperators = null;

    // Obtain vector that contains SQL clause keywords used for calculating indentation.
    /**
     * Returns the vector of SQL clause keywords used for indentation calculation.
     *
     * @return the clause keyword vector
     */
    private static Vector getClauseKeywordVector() {
        if (clauseKeywordVector==null) {
            clauseKeywordVector = new java.util.Vector();
            for (int n=0; n<clauseKeywords.length; n++) {
                clauseKeywordVector.add(clauseKeywords[n]);
            }
        }
        return clauseKeywordVector;
    }

    /**
     * Returns the vector of two-word compound SQL keywords and their first words.
     *
     * @return the compound keyword vector
     */
    private static Vector getCompoundKeywordVector() {
        if (compoundKeywordVector==null) {
            compoundKeywordVector = new java.util.Vector();
            for (int n=0; n<compoundKeywords.length; n++) {
                compoundKeywordVector.add(compoundKeywords[n]);
            }
        }
        return compoundKeywordVector;
    }

    // Obtain vector that contains all SQL keywords used for capitalization.
    /**
     * Returns the vector of all SQL keywords used for capitalization.
     *
     * @return the all-keyword vector
     */
    private static Vector getAllKeywordVector() {
        if (allKeywordVector==null) {
            allKeywordVector = new java.util.Vector();
            for (int n=0; n<allKeywords.length; n++) {
                allKeywordVector.add(allKeywords[n]);
            }
        }
        return allKeywordVector;
    }

	/**
	 * Format the query using current configurations.
	 *
	 * @param	query		the SQL query to format
	 * @return the formatted query text
     */
    public static String format(String query) {
		if (query==null) {
			return null;
		}

		int indentSize = ConfigRegistry.getChainedFormatOptions().getIndentSize();
		// An indent size of 0 falls back to the editor's tab size.
		if (indentSize==0) {
			indentSize = ConfigRegistry.getChainedEditorOptions().getTabSize();
		}
		indent = SqlUtils.padString(" ", indentSize);
		newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();


		// Line breaks outside string literals are folded into spaces first, so splitting on single
		// spaces yields words. Line breaks that end comments are kept, so a trailing comment does
		// not swallow the code after it.
		query = normalizeWhitespace(query);

		// A semicolon inside a string literal or comment also splits the text here, and the
		// semicolons are put back between commands.
		String[] commands = query==null ? null : query.split(";", -1);
		boolean brc = false;
		int charCount = 0;
		boolean lineComment = false;
		boolean blockComment = false;
		boolean literal = false;

		if (commands == null || commands.length <= 0) {
			return null;
		} else {
			StringBuffer formattedQuery = new StringBuffer();
			for (int j=0; j<commands.length; j++) {
				if (j>0) {
					formattedQuery.append(";");
				}
				String command = commands[j];
				// Indentation resets for each command.
				int indentation = 0;
				String[] words = command==null ? null : command.split(" ");
				if (words == null || words.length <= 0) {
					continue;
				}

				for (int i = 0; i < words.length; i++) {
					if (words[i] == null) {
						continue;
					}
					// A line comment is copied as it is up to the line break that ends it, so
					// no break lands inside it and the text after a keyword in it stays comment.
					int end = Math.max(words[i].lastIndexOf('\n'), words[i].lastIndexOf('\r'));
					int quote = words[i].indexOf('\'');
					if (lineComment || (!literal && !blockComment && words[i].indexOf("--") >= 0
							&& (quote < 0 || words[i].indexOf("--") < quote))) {
						lineComment = end < words[i].lastIndexOf("--") || (lineComment && end < 0);
						formattedQuery.append(words[i]).append(" ");
						continue;
					}
					// A block comment is copied as it is up to its end, so a quote in it opens no
					// string literal, as in normalizeWhitespace.
					int open = words[i].lastIndexOf("/*");
					if (blockComment || (!literal && open >= 0 && (quote < 0 || words[i].indexOf("/*") < quote))) {
						blockComment = words[i].lastIndexOf("*/") < (open < 0 ? 0 : open + 2);
						formattedQuery.append(words[i]).append(" ");
						continue;
					}
					// A string literal is copied up to its closing quote with only the case mode
					// applied, so no newline or delimiter wrap lands inside it and its commas and
					// spaces stay as typed. An odd number of quotes opens or closes it; the space
					// split off after the word is put back, except at a command end inside it.
					// Text after the closing quote, such as a comma, goes on as a word of its own.
					if (literal || quote >= 0) {
						literal ^= (words[i].length() - words[i].replace("'", "").length()) % 2 == 1;
						int close = words[i].lastIndexOf('\'') + 1;
						if (literal || close == words[i].length()) {
							formattedQuery.append(applyCase(words[i], false));
							if (!literal || i + 1 < words.length) {
								formattedQuery.append(" ");
							}
							charCount += words[i].length() + 1;
							brc = false;
							continue;
						}
						formattedQuery.append(applyCase(words[i].substring(0, close), false));
						charCount += close;
						brc = false;
						words[i] = words[i].substring(close);
					}
					// Matching is case-insensitive. A word followed by a comma or parenthesis,
					// such as "FROM(", is not matched as a keyword.
					String word = words[i].toUpperCase();
					String key = word;
					if (getAllKeywordVector().contains(word)) {
						word = applyCase(words[i], true);
						// The lists are tested with the upper-case form, so every case mode
						// matches. A first word that forms a compound keyword with the next
						// token is left to the compound check.
						if (getClauseKeywordVector().contains(key) && !(i + 1 < words.length
								&& getCompoundKeywordVector().contains(key + " " + words[i + 1].toUpperCase()))) {
							if (formattedQuery.length() > 0 && ConfigRegistry.getChainedFormatOptions().isNewLineBeforeClause()) {
								// brc means the output already ends in a fresh, indented line, so
								// no second newline is added.
								if (!brc) {
									formattedQuery.append(newline);
								}
								// decrease indentation for those keywords
								if (indentation > 0) {
									--indentation;
								}
								appendIndent(formattedQuery, indentation);
								charCount = indentation * indent.length();
							}
							charCount = appendToken(formattedQuery, word, charCount);
							brc = false;
							if (ConfigRegistry.getChainedFormatOptions().isNewLineAfterClause()) {
								formattedQuery.append(newline);
								++indentation;
								appendIndent(formattedQuery, indentation);
								charCount = indentation * indent.length();
								brc = true;
							}
						} else if (getCompoundKeywordVector().contains(key) && i + 1 < words.length
								&& getCompoundKeywordVector().contains(key + " " + words[i + 1].toUpperCase())) {
							if (formattedQuery.length() > 0 && ConfigRegistry.getChainedFormatOptions().isNewLineBeforeClause()) {
								if (!brc) {
									formattedQuery.append(newline);
								}
								// decrease indentation for those keywords
								if (indentation > 0) {
									--indentation;
								}
								appendIndent(formattedQuery, indentation);
								charCount = indentation * indent.length();
							}
							charCount = appendToken(formattedQuery, applyCase(words[i] + " " + words[i + 1], true), charCount);
							// Skips the second word of the compound keyword because it has already
							// been emitted.
							++i;
							brc = false;
							if (ConfigRegistry.getChainedFormatOptions().isNewLineAfterClause()) {
								formattedQuery.append(newline);
								++indentation;
								appendIndent(formattedQuery, indentation);
								charCount = indentation * indent.length();
								brc = true;
							}
						} else {
							if (logicalOperators == null) {
								logicalOperators = new Vector();
								logicalOperators.add("AND");
								logicalOperators.add("OR");
							}
							if (logicalOperators.contains(key)) {
								word = applyCase(words[i], true);

	                            if (formattedQuery.length() > 0 && ConfigRegistry.getChainedFormatOptions().isNewLineBeforeLogical()) {
	                                if (!brc) {
	                                    formattedQuery.append(newline);
	                                }
	                                // decrease indentation for those keywords
	                                if (indentation > 0) {
	                                    --indentation;
	                                }
	                                appendIndent(formattedQuery, indentation);
	                                charCount = indentation * indent.length();
	                            }
	                            charCount = appendToken(formattedQuery, word, charCount);
	                            brc = false;
	                            if (ConfigRegistry.getChainedFormatOptions().isNewLineAfterLogical()) {
	                                formattedQuery.append(newline);
	                                ++indentation;
	                                appendIndent(formattedQuery, indentation);
	                                charCount = indentation * indent.length();
	                                brc = true;
	                            }
							} else {
								// Other keywords are appended directly, so they do not count
								// toward charCount and do not trigger line wrapping.
								formattedQuery.append(word).append(" ");
							}
						}
					} else {
						String s = applyCase(words[i], false);
						int currentIndentation = indentation;
						if (s != null) {
							StringBuffer delimiterBuffer = new StringBuffer();
							// Each delimiter is replaced by a newline, an indent and the delimiter
							// itself, based on the before and after flags for that delimiter.
							if ((ConfigRegistry.getChainedFormatOptions().isNewLineBeforeOpenParen() || ConfigRegistry.getChainedFormatOptions().isNewLineAfterOpenParen()) && s.indexOf('(') >= 0) {
			                    s = replaceChar(s, '(', wrapDelimiter(delimiterBuffer, '(', ConfigRegistry.getChainedFormatOptions().isNewLineBeforeOpenParen(), ConfigRegistry.getChainedFormatOptions().isNewLineAfterOpenParen(), currentIndentation));
							}
							if ((ConfigRegistry.getChainedFormatOptions().isNewLineBeforeCloseParen() || ConfigRegistry.getChainedFormatOptions().isNewLineAfterCloseParen()) && s.indexOf(')') >= 0) {
			                    s = replaceChar(s, ')', wrapDelimiter(delimiterBuffer, ')', ConfigRegistry.getChainedFormatOptions().isNewLineBeforeCloseParen(), ConfigRegistry.getChainedFormatOptions().isNewLineAfterCloseParen(), currentIndentation));
							}

							// Only doubled pipes, the concatenation operator, are wrapped, and
							// they are written back as "||". A single pipe is left as it is.
							if ((ConfigRegistry.getChainedFormatOptions().isNewLineBeforeConcat() || ConfigRegistry.getChainedFormatOptions().isNewLineAfterConcat()) && s.indexOf('|') >= 0) {
								s = replaceCharWithString(s, '|', '|', replaceChar(wrapDelimiter(delimiterBuffer, '|', ConfigRegistry.getChainedFormatOptions().isNewLineBeforeConcat(), ConfigRegistry.getChainedFormatOptions().isNewLineAfterConcat(), currentIndentation), '|', "||"));
							}

							if ((ConfigRegistry.getChainedFormatOptions().isNewLineBeforeComma() || ConfigRegistry.getChainedFormatOptions().isNewLineAfterComma()) && s.indexOf(',') >= 0) {
								s = replaceChar(s, ',', wrapDelimiter(delimiterBuffer, ',', ConfigRegistry.getChainedFormatOptions().isNewLineBeforeComma(), ConfigRegistry.getChainedFormatOptions().isNewLineAfterComma(), currentIndentation));
							}
						}

						// After a line break, a token that begins with its own newline would leave
						// a blank line.
						if (brc) {
							if (s.startsWith(newline)) {
								s = s.substring(newline.length());
								for (int k = 0; k < s.length(); k++) {
									if (s.charAt(k) != ' ') {
										s = s.substring(k);
										break;
									}
								}
							}
						}
						// When the token holds a line break, the count of characters on the line
						// restarts from the text after the last break. brc is set if only
						// indentation follows that break.
						if (s != null && s.lastIndexOf(newline) > 0) {
							charCount = s.length() - s.lastIndexOf(newline);
							brc = s.substring(s.lastIndexOf(newline)).trim().length() == 0;
						} else {
							brc = false;
						}
						charCount = appendToken(formattedQuery, s, charCount);
					}
				}
			}
			return formattedQuery.toString();
		}
    }

    /**
     * Collapses repeated spaces and turns line breaks into spaces, keeping
     * the line breaks that end a comment and all chars inside string literals.
     *
     * @param query the SQL text
     * @return the normalized text, or null if input is null
     */
    private static String normalizeWhitespace(String query) {
        if (query == null) {
            return null;
        }
        char[] chars = new char[query.length()];
        char[] out = new char[chars.length];
        query.getChars(0, chars.length, chars, 0);
        int len = 0;
        boolean lastWasSpace = false;
        boolean inLineComment = false;
        boolean inBlockComment = false;
        boolean inLiteral = false;
        char prev = ' ';
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\'' && !inLineComment && !inBlockComment) {
                // A quote outside comments opens or closes a string literal; a doubled quote
                // closes and reopens it.
                inLiteral = !inLiteral;
                lastWasSpace = false;
                out[len++] = chars[i];
            } else if (inLiteral) {
                // Inside a string literal spaces and line breaks are kept as they are.
                out[len++] = chars[i];
            } else if (chars[i] == ' ') {
                if (lastWasSpace) {
                    continue;
                }
                lastWasSpace = true;
                out[len++] = chars[i];
            } else if (chars[i] != '\r' && chars[i] != '\n') {
                lastWasSpace = false;
                out[len++] = chars[i];
                if (chars[i] == '-' && prev == '-') {
                    inLineComment = true;
                }
                if (chars[i] == '*' && prev == '/') {
                    inBlockComment = true;
                } else if (chars[i] == '/' && prev == '*') {
                    inBlockComment = false;
                }
            } else if (!inLineComment && !inBlockComment) {
                out[len++] = ' ';
            } else {
                out[len++] = chars[i];
                lastWasSpace = false;
                inLineComment = false;
                if (i + 1 < chars.length && (chars[i + 1] == '\r' || chars[i + 1] == '\n')) {
                    out[len++] = chars[i + 1];
                    i++;
                }
            }
            prev = chars[i];
        }
        return new String(out, 0, len);
    }

    /**
     * Appends a token to the buffer, wrapping and incrementing character count as needed.
     *
     * @param buf the output buffer
     * @param s the token to append
     * @param charCount the current character count on the current line
     * @return the updated character count
     */
    private static int appendToken(StringBuffer buf, String s, int charCount) {
        // One extra character is counted for the trailing space. When the line limit is passed, a
        // newline comes before the token and the count restarts at 0, without the token's length.
        charCount += s.length();
        if (charCount > ConfigRegistry.getChainedFormatOptions().getMaxLineLength()) {
            buf.append(newline);
            charCount = 0;
        } else {
            ++charCount;
        }

        buf.append(s);
        // Adds a separator only when the token does not already end with a space.
        if (buf.length() > 0 && buf.charAt(buf.length() - 1) != ' ') {
            buf.append(" ");
        }
        return charCount;
    }

    /**
     * Applies the configured character casing to the given string.
     *
     * @param s the string to apply the casing to
     * @param keyword true if the string is a SQL keyword, false otherwise
     * @return the cased string, or null if input is null
     */
    private static String applyCase(String s, boolean keyword) {
        if (s==null) {
            return null;
        }
        if (keyword) {
            // Case mode 0 or 2 upper-cases keywords, and 1 or 3 lower-cases them. Only modes 2 and
            // 3 also change other words, so modes 0 and 1 leave identifiers as typed.
            if (ConfigRegistry.getChainedFormatOptions().getCaseMode()==0 || ConfigRegistry.getChainedFormatOptions().getCaseMode()==2) {
                s = s.toUpperCase();
            } else if (ConfigRegistry.getChainedFormatOptions().getCaseMode()==1 || ConfigRegistry.getChainedFormatOptions().getCaseMode()==3) {
                s = s.toLowerCase();
			}
        } else {
			if (ConfigRegistry.getChainedFormatOptions().getCaseMode()==2) {
				s = s.toUpperCase();
			} else if (ConfigRegistry.getChainedFormatOptions().getCaseMode()==3) {
				s = s.toLowerCase();
			}
		}
		return s;
    }

    /**
     * Wraps a delimiter character with before and after newlines and indentation as configured.
     *
     * @param buffer the buffer to clear and rebuild
     * @param delimiter the delimiter character to wrap
     * @param preDelim true to add a newline before the delimiter
     * @param postDelim true to add a newline after the delimiter
     * @param currentIndentation the current indentation level
     * @return the wrapped delimiter as a string
     */
	private static String wrapDelimiter(StringBuffer buffer, char delimiter, boolean preDelim, boolean postDelim, int currentIndentation) {
		// The caller reuses one buffer for all delimiters, so it is cleared before each use.
		buffer.delete(0, buffer.length());
		if (preDelim) {
			buffer.append(newline); // for pre-delimiter insert new line
			appendIndent(buffer, currentIndentation);
		}
		buffer.append(delimiter); // delimiter
		if (postDelim) {
			buffer.append(newline); // for post-delimiter insert new line
			appendIndent(buffer, currentIndentation);
		}
		return buffer.toString();
	}

    /**
     * Replaces all occurrences of a character with a replacement string.
     *
     * @param s the source string
     * @param charToReplace the character to replace
     * @param replacement the replacement string
     * @return the resulting string
     */
    private static String replaceChar(String s, char charToReplace, String replacement) {
        // A zero nextIfRepeat means every pipe is replaced, including each pipe of a doubled one.
        return replaceCharWithString(s, charToReplace, (char) 0, replacement);
    }

    /**
     * Replaces occurrences of a character with a replacement string, with special handling for consecutive '|' chars.
     *
     * @param s the source string
     * @param charToReplace the character to replace
     * @param nextIfRepeat 0 to replace every '|', otherwise only doubled '|' chars are replaced
     * @param replacement the replacement string
     * @return the resulting string
     */
    private static String replaceCharWithString(String s, char charToReplace, char nextIfRepeat, String replacement) {
        if (s == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        int len = s.length();
        for (int i=0; i<len; i++) {
            if (s.charAt(i) == charToReplace) {
                if (charToReplace == '|') {
                    //special handling required for |
                    if (nextIfRepeat == 0) {
                        buf.append(replacement);
                    } else {
                        // With a nonzero nextIfRepeat, a pair of pipes is replaced once and the
                        // second pipe is skipped. For example, "a||b" becomes "a" + replacement +
                        // "b".
                        if (i < len-1 && s.charAt(i + 1) == '|') {
                            ++i;
                            buf.append(replacement);
                        } else {
                            buf.append(s.charAt(i)); // must be a single pipe
                        }
                    }
                } else {
                    buf.append(replacement);
                }
            } else {
                buf.append(s.charAt(i));
            }
        }
        return buf.toString();
    }

    /**
     * Appends indentation spaces to the buffer based on the given indent level.
     *
     * @param buf the buffer to append indentation to
     * @param indentLevel the number of indent levels to apply
     */
    private static void appendIndent(StringBuffer buf, int indentLevel) {
        for (int i=0; i<indentLevel; i++) {
            buf.append(indent);
        }
    }

}
