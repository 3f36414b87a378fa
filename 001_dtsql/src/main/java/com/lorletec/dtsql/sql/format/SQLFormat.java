package com.lorletec.dtsql.sql.format;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.util.Tools;

import java.util.Vector;

/**
 * SQL Format Utils
 */
public class SQLFormat {
    private static final char COMMA = ',';

    private static final char OPARENTHESIS = '(';

    private static final char CPARENTHESIS = ')';

    private static final char CONCATENTATION = '|';

    private static final String SEMICOLON = ";";

    private static final String SPACE = " ";

    private static String TAB = "    ";

    private static String BREAK = "\n";

    /**
     * Keywords that start a new line
     */
    private static final String[] NEW_LINE_ONE =
            {"SELECT",
             "FROM",
             "WHERE",
             "HAVING",
             "VALUES",
             "UPDATE",
             "SET",
             "DELETE",
             "LEFT",
             "RIGHT",
             "INNER",
             "FULL",
             "BEGIN",
             "END"};

    /**
     * Two-word keywords that start a new line
     */
    private static final String[] NEW_LINE_TWO =
            {"ORDER",
             "ORDER BY",
             "GROUP",
             "GROUP BY",
             "INSERT",
             "INSERT INTO",
             "LEFT",
             "LEFT JOIN",
             "RIGHT",
             "RIGHT JOIN",
             "INNER",
             "INNER JOIN",
             "FULL",
             "FULL JOIN"};

    /**
     * SQL key words
     */
    private static final String[] KEY_WORD =
            {"TABLE",
             "VIEW",
             "INDEX",
             "FUNCTION",
             "PROCEDURE",
             "DATABASE",
             "SELECT",
             "FROM",
             "WHERE",
             "AND",
             "OR",
             "ORDER",
             "GROUP",
             "BY",
             "HAVING",
             "BETWEEN",
             "INSERT",
             "INTO",
             "VALUES",
             "UPDATE",
             "SET",
             "DELETE",
             "LEFT",
             "RIGHT",
             "INNER",
             "FULL",
             "JOIN",
             "UNION",
             "CREATE",
             "RETURN",
             "RETURNS",
             "DETERMINISTIC",
             "DROP",
             "IN",
             "OUT",
             "NOW",
             "CURDATE",
             "CURTIME",
             "DATE",
             "DATETIME",
             "TIMESTAMP",
             "TIME",
             "YEAR",
             "EXTRACT",
             "DATE_ADD",
             "DATE_SUB",
             "DATEDIFF",
             "DATE_FORMAT",
             "GETDATE",
             "DATEPART",
             "DATEADD",
             "DATEDIFF",
             "CONVERT",
             "AVG",
             "COUNT",
             "CONCAT",
             "FIRST",
             "LAST",
             "MAX",
             "MIN",
             "SUM",
             "UCASE",
             "LCASE",
             "MID",
             "LEN",
             "ROUND",
             "NOW",
             "FORMAT",
             "NOT",
             "NULL",
             "AUTO_INCREMENT",
             "INCREMENT",
             "PRIMARY",
             "FOREIGN",
             "KEY",
             "UNIQUE",
             "CACHE",
             "ISNULL",
             "NVL",
             "IFNULL",
             "COALESCE",
             "CHECK",
             "DEFAULT",
             "BEGIN",
             "END",
             "START",
             "WITH",
             "DESC",
             "ASC"};

    private static Vector<String> newLineOne = null;

    private static Vector<String> newLineTwo = null;

    private static Vector<String> keyWords = null;

    private static Vector<String> andOr = null;

    /**
     * Get New Line One Vector
     * 
     * @return New Line One Vector
     */
    private static Vector<String> getNewLineOne() {
        // The lists are built lazily on first use and then reused; the check is not synchronized.
        if (newLineOne == null) {
            newLineOne = new Vector<String>();
            for (int i = 0; i < NEW_LINE_ONE.length; i++) {
                newLineOne.add(NEW_LINE_ONE[i]);
            }
        }
        return newLineOne;
    }

    /**
     * Get New Line Two Vector
     * 
     * @return New Line Two Vector
     */
    private static Vector<String> getNewLineTwo() {
        if (newLineTwo == null) {
            newLineTwo = new Vector<String>();
            for (int i = 0; i < NEW_LINE_TWO.length; i++) {
                newLineTwo.add(NEW_LINE_TWO[i]);
            }
        }
        return newLineTwo;
    }

    /**
     * Get Key Words Vector
     * 
     * @return Key Words Vector
     */
    private static Vector<String> getKeyWords() {
        if (keyWords == null) {
            keyWords = new Vector<String>();
            for (int i = 0; i < KEY_WORD.length; i++) {
                keyWords.add(KEY_WORD[i]);
            }
        }
        return keyWords;
    }

    /**
     * Get And Or Vector
     * 
     * @return And Or Vector
     */
    private static Vector<String> getAndOr() {
        if (andOr == null) {
            andOr = new Vector<String>();
            andOr.add("AND");
            andOr.add("OR");
        }
        return andOr;
    }

    /**
     * Get Block
     * 
     * @param sql
     *            SQL
     * 
     * @return Batch blocks
     */
    private static String[] getBlock(String sql) {
        if (sql == null) {
            return null;
        } else {
            // Splitting is plain text splitting, so a semicolon inside a string literal or comment
            // also starts a new block. Trailing empty blocks are kept, so a final semicolon stays.
            return sql.split(SEMICOLON, -1);
        }
    }

    /**
     * Get Word
     * 
     * @param sql
     *            SQL
     * 
     * @return Words
     */
    private static String[] getWord(String sql) {
        if (sql == null) {
            return null;
        } else {
            // Words are split on single spaces only; trim has already turned line breaks outside
            // comments and string literals into spaces.
            return sql.split(SPACE);
        }
    }

    /**
     * Format
     * 
     * @param sql
     *            SQL
     * 
     * @return Format SQL
     */
    public static String formatSQL(String sql) {
        if (sql == null) {
            return null;
        }

        // A space setting of 0 means the editor tab size is used as the indent width.
        int space = Preferences.getSQLFormatOptions().getSpace();
        // Both are reset per call so that changed editor preferences take effect without a
        // restart.
        if (space == 0) {
            space = Preferences.getEditorOptions().getTabSize();
        }
        // TAB and BREAK are static and rewritten on every call, so all helpers below read the
        // current preferences; concurrent calls share these fields.
        TAB = Tools.getFixString(SPACE, space);
        BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // trim runs first so that line breaks outside comments and string literals become spaces
        // and runs of spaces outside string literals collapse; the later split on a single space
        // would otherwise yield empty words and keep raw newlines inside words.
        sql = trim(sql);
        // SQL block
        String[] blocks = getBlock(sql);
        // Word
        String word = null;
        String twoWords = null;
        int   tab = 0;
        int   count     = 0;
        boolean afterBreak = false;
        boolean lineComment = false;
        boolean blockComment = false;
        boolean literal = false;

        if ((blocks != null) && (blocks.length > 0)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < blocks.length; i++) {
                // split drops the semicolons, so one is restored between blocks.
                if (i > 0) {
                    buffer.append(SEMICOLON);
                }

                // Indentation restarts at zero for each semicolon-separated block, while count and
                // afterBreak carry over from the previous block.
                tab = 0;
                // Word
                String[] words = getWord(blocks[i]);
                if ((words != null) && (words.length > 0)) {
                    for (int k = 0; k < words.length; k++) {
                        if (words[k] == null) {
                            continue;
                        }

                        // A line comment is copied as it is up to the line break that ends it, so
                        // no break lands inside it and the text after a keyword in it stays comment.
                        int end = Math.max(words[k].lastIndexOf('\n'), words[k].lastIndexOf('\r'));
                        int quote = words[k].indexOf('\'');
                        if (lineComment || (!literal && !blockComment && (words[k].indexOf("--") >= 0)
                                && ((quote < 0) || (words[k].indexOf("--") < quote)))) {
                            lineComment = (end < words[k].lastIndexOf("--")) || (lineComment && (end < 0));
                            buffer.append(words[k]).append(SPACE);
                            continue;
                        }

                        // A block comment is copied as it is up to its end, so a quote in it opens
                        // no string literal, as in trim.
                        int open = words[k].lastIndexOf("/*");
                        if (blockComment || (!literal && (open >= 0)
                                && ((quote < 0) || (words[k].indexOf("/*") < quote)))) {
                            blockComment = words[k].lastIndexOf("*/") < ((open < 0) ? 0 : open + 2);
                            buffer.append(words[k]).append(SPACE);
                            continue;
                        }

                        // A string literal is copied up to its closing quote with only the case
                        // option applied, so no break or padding lands inside it and its commas
                        // and spaces stay as typed. An odd number of quotes opens or closes it;
                        // the space split off after the word is put back, except at a block end
                        // inside it. Text after the closing quote, such as a comma, goes on as a
                        // word of its own.
                        if (literal || (quote >= 0)) {
                            literal ^= ((words[k].length()
                                    - words[k].replace("'", "").length()) % 2 == 1);
                            int close = words[k].lastIndexOf('\'') + 1;
                            if (literal || (close == words[k].length())) {
                                buffer.append(getWord(words[k], false));
                                if (!literal || (k + 1 < words.length)) {
                                    buffer.append(SPACE);
                                }
                                count += words[k].length() + 1;
                                afterBreak = false;
                                continue;
                            }
                            buffer.append(getWord(words[k].substring(0, close), false));
                            count += close;
                            afterBreak = false;
                            words[k] = words[k].substring(close);
                        }

                        // Keyword lookup is case-insensitive: the upper-cased word is looked up
                        // in every list, and re-cased from the original text by
                        // getWord(String, boolean) only for output.
                        word = words[k].toUpperCase();
                        if (getKeyWords().contains(word)) {
                            // A first word that forms a two-word keyword with the next word is
                            // left to the two-word branch, e.g. LEFT JOIN.
                            if (getNewLineOne().contains(word) && !((k + 1 < words.length)
                                    && getNewLineTwo().contains(word + SPACE + words[k + 1].toUpperCase()))) {
                                word = getWord(words[k], true);

                                // break before word
                                if ((buffer.length() > 0)
                                        && (Preferences.getSQLFormatOptions().isBSQLKeyword())) {
                                    if (!afterBreak) {
                                        // Break pre line
                                        buffer.append(BREAK);
                                        count = 0;
                                    }

                                    // tab never goes below zero, so a break before a keyword at
                                    // the top level gets no indentation.
                                    if (tab > 0) {
                                        tab--;
                                    }
                                    setTabs(buffer, tab);
                                    // After a break the row length equals the indentation width,
                                    // e.g. tab 2 with a four-space TAB gives 8.
                                    count = tab * TAB.length();
                                }

                                // Add Word
                                count = addWord(buffer, word, count);
                                afterBreak = false;

                                // add word after break
                                if (Preferences.getSQLFormatOptions().isASQLKeyword()) {
                                    // Break pre line
                                    buffer.append(BREAK);
                                    count = 0;

                                    // Indentation grows by one level after each keyword break and
                                    // shrinks by one before the next, so a body sits one level
                                    // deeper than its keyword.
                                    tab++;

                                    setTabs(buffer, tab);
                                    count = tab * TAB.length();

                                    afterBreak = true;
                                }
                            } else if (getNewLineTwo().contains(word)
                                    && (k + 1 < words.length)
                                    && getNewLineTwo().contains(twoWords = word
                                                                          + SPACE
                                                                          + words[k + 1].toUpperCase())) {
                                // break before word
                                if ((buffer.length() > 0)
                                        && (Preferences.getSQLFormatOptions().isBSQLKeyword())) {
                                    if (!afterBreak) {
                                        // Break pre line
                                        buffer.append(BREAK);
                                        count = 0;
                                    }

                                    if (tab > 0) {
                                        tab--;
                                    }
                                    setTabs(buffer, tab);
                                    count = tab * TAB.length();
                                }

                                // Add Word
                                count = addWord(buffer, getWord(words[k] + SPACE + words[k + 1], true), count);
                                // The second word of the pair was consumed together with this one,
                                // so it is skipped.
                                k++;
                                afterBreak = false;

                                // add word after break
                                if (Preferences.getSQLFormatOptions().isASQLKeyword()) {
                                    // Break pre line
                                    buffer.append(BREAK);
                                    count = 0;

                                    tab++;

                                    setTabs(buffer, tab);
                                    count = tab * TAB.length();

                                    afterBreak = true;
                                }
                            } else if (getAndOr().contains(word)) {
                                word = getWord(words[k], true);
                                if ((buffer.length() > 0)
                                        && (Preferences.getSQLFormatOptions().isBAndOr())) {
                                    if (!afterBreak) {
                                        // Break pre line
                                        buffer.append(BREAK);
                                        count = 0;
                                    }

                                    if (tab > 0) {
                                        tab--;
                                    }
                                    setTabs(buffer, tab);
                                    count = tab * TAB.length();
                                }

                                // Add Word
                                count = addWord(buffer, word, count);
                                afterBreak = false;

                                // add word after break
                                if (Preferences.getSQLFormatOptions().isAAndOr()) {
                                    // Break pre line
                                    buffer.append(BREAK);
                                    count = 0;

                                    tab++;

                                    setTabs(buffer, tab);
                                    count = tab * TAB.length();

                                    afterBreak = true;
                                }
                            } else {
                                // Keywords with no layout rule are appended through the case
                                // option as well.
                                buffer.append(getWord(words[k], true)).append(SPACE);
                            }
                        } else {
                            // Sepical break
                            word = getSepicalBreak(getWord(words[k], false),
                                    tab);
                            
                            
                            // drop the leading break and indent when already on a new line
                            if (afterBreak) {
                                // Only a leading break is removed; breaks later inside the word,
                                // such as one after a comma, are kept.
                                if (word.startsWith(BREAK)) {
                                    word = word
                                            .substring(BREAK.length());
                                    
                                    // The indentation after the removed break is skipped up to the
                                    // first non-space character; a word of spaces only is left
                                    // unchanged because no non-space is found.
                                    for (int x = 0; x < word.length(); x++){
                                        if (word.charAt(x) != SPACE.charAt(0)){
                                            word = word.substring(x);
                                            break;
                                        }
                                    }
                                }
                            }
                            
                            // A break at index 0 is not counted here, so a word that begins with a
                            // break but has no later one keeps the running count and clears
                            // afterBreak.
                            if ((word != null) && (word.lastIndexOf(BREAK) > 0)) {
                                
                                
                                // Line length restarts from the text after the last break, e.g.
                                // "a,\n    b" with a four-space indent gives count 6 (break,
                                // indent and "b"), which addWord then adds to.
                                count = word.length()
                                        - word.lastIndexOf(BREAK);
                                
                                // Blank line
                                afterBreak = (word.substring(word
                                        .lastIndexOf(BREAK)).trim().length() == 0);
                            } else {
                                afterBreak = false;
                            }

                            // Add word
                            count = addWord(buffer, word, count);
                        }
                    }
                }
            }
            return buffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Add Word
     * 
     * @param buffer
     *            Buffer
     * @param word
     *            Word
     * @param count
     *            Row length
     * @return next count
     */
    private static int addWord(StringBuffer buffer, String word, int count) {
        // Set the line length
        count += word.length();
        // Once the row would exceed the wrap limit, a break is written before the word and the
        // count restarts at 0, not at the word's length.
        if (count > Preferences.getSQLFormatOptions().getWrapNum()) {
            buffer.append(BREAK);
            count = 0;
        } else {
            // The extra one accounts for the trailing space appended below.
            count++;
        }
        buffer.append(word);

        // A space is added only when the word does not already end in one, so words padded by
        // getSepicalBreak do not get a doubled space.
        if ((buffer.length() > 0)
                && (buffer.charAt(buffer.length() - 1) != SPACE.charAt(0))) {
            buffer.append(SPACE);
        }
        return count;
    }

    /**
     * Get word after case transfer
     * 
     * @param word
     *            Word
     * @param keyWord
     *            Is Key Word ?
     * @return Word
     */
    private static String getWord(String word, boolean keyWord) {
        if (word == null) {
            return null;
        }

        if (keyWord) {
            // Case option 0 and 2 upper-case keywords and 1 and 3 lower-case them; for other words
            // only 2 and 3 change case, so 0 and 1 keep the identifiers as typed.
            if ((Preferences.getSQLFormatOptions().getCaseOption() == 0)
                    || (Preferences.getSQLFormatOptions().getCaseOption() == 2)) {
                word = word.toUpperCase();
            } else if ((Preferences.getSQLFormatOptions().getCaseOption() == 1)
                    || (Preferences.getSQLFormatOptions().getCaseOption() == 3)) {
                word = word.toLowerCase();
            }
        } else {
            if (Preferences.getSQLFormatOptions().getCaseOption() == 2) {
                word = word.toUpperCase();
            } else if (Preferences.getSQLFormatOptions().getCaseOption() == 3) {
                word = word.toLowerCase();
            }
        }
        return word;
    }

    /**
     * Get Sepical Break String
     * 
     * @param word
     *            Word
     * @param tab
     *            Number of tab
     * @return String with line break
     */
    private static String getSepicalBreak(String word, int tab) {
        if (word == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        String       newWord = null;

        // (
        if (((Preferences.getSQLFormatOptions().isBOParenthesis()) || (Preferences.getSQLFormatOptions()
                .isAOParenthesis()))
                && (word.indexOf(OPARENTHESIS) >= 0)) {
            // The shared buffer is cleared by getPad on each use, so each returned pad is a
            // separate string.
            newWord = getPad(buffer,
                    OPARENTHESIS,
                    Preferences.getSQLFormatOptions().isBOParenthesis(),
                    Preferences.getSQLFormatOptions().isAOParenthesis(),
                    tab);

            word = replaceAll(word, OPARENTHESIS, newWord);
        }

        // )
        if (((Preferences.getSQLFormatOptions().isBCParenthesis()) || (Preferences.getSQLFormatOptions()
                .isACParenthesis()))
                && (word.indexOf(CPARENTHESIS) >= 0)) {
            newWord = getPad(buffer,
                    CPARENTHESIS,
                    Preferences.getSQLFormatOptions().isBCParenthesis(),
                    Preferences.getSQLFormatOptions().isACParenthesis(),
                    tab);
            word = replaceAll(word, CPARENTHESIS, newWord);
        }

        // |
        if (((Preferences.getSQLFormatOptions().isBConcatentation()) || (Preferences.getSQLFormatOptions()
                .isAConcatentation()))
                && (word.indexOf(CONCATENTATION) >= 0)) {
            newWord = getPad(buffer,
                    CONCATENTATION,
                    Preferences.getSQLFormatOptions().isBConcatentation(),
                    Preferences.getSQLFormatOptions().isAConcatentation(),
                    tab);
            // A single bar in the pad becomes a pair, so the padded text replaces the whole "||"
            // operator.
            newWord = replaceAll(newWord, CONCATENTATION, "||");
            // Only a doubled bar is replaced; a lone bar is copied through because the pair char
            // is passed here.
            word = replaceAll(word, CONCATENTATION, CONCATENTATION, newWord);
        }

        // ,
        if (((Preferences.getSQLFormatOptions().isBComma()) || (Preferences.getSQLFormatOptions()
                .isAComma()))
                && (word.indexOf(COMMA) >= 0)) {
            newWord = getPad(buffer,
                    COMMA,
                    Preferences.getSQLFormatOptions().isBComma(),
                    Preferences.getSQLFormatOptions().isAComma(),
                    tab);
            // Commas are handled last, so a pad inserted for a comma is not scanned again for
            // parentheses or bars.
            word = replaceAll(word, COMMA, newWord);
        }

        return word;
    }

    /**
     * Get Pad String
     * 
     * @param buffer
     *            StringBuffer
     * @param word
     *            Word
     * @param before
     *            Before
     * @param after
     *            After
     * @param tab
     *            TAB
     * @return New Word
     */
    private static String getPad(StringBuffer buffer, char word,
                                 boolean before, boolean after, int tab) {
        // Clearing first lets one buffer be reused for every symbol in getSepicalBreak.
        buffer.delete(0, buffer.length());
        if (before) {
            buffer.append(BREAK);
            setTabs(buffer, tab);
        }
        buffer.append(word);
        if (after) {
            buffer.append(BREAK);
            setTabs(buffer, tab);
        }
        return buffer.toString();
    }

    /**
     * Replace All
     * 
     * @param word
     *            Word
     * @param oldChar
     *            old char
     * @param newChars
     *            New chars
     * @return New Word
     */
    private static String replaceAll(String word, char oldChar, String newChars) {
        // A pair char of 0 makes every occurrence be replaced, bars included.
        return replaceAll(word, oldChar, (char) 0, newChars);
    }

    /**
     * Replace All
     * 
     * @param word
     *            Word
     * @param oldChar
     *            old char
     * @param oldPair
     *            Old pair char
     * @param newChars
     *            New chars
     * @return New Word
     */
    private static String replaceAll(String word, char oldChar, char oldPair,
                                     String newChars) {
        if (word == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) == oldChar) {
                if (oldChar == CONCATENTATION) {
                    if (oldPair == 0) {
                        buffer.append(newChars);
                    } else {
                        if ((i < word.length() - 1)
                                && (word.charAt(i + 1) == CONCATENTATION)) {
                            buffer.append(newChars);
                            // The second bar of the pair is consumed so it is not matched again.
                            i++;
                        } else {
                            buffer.append(word.charAt(i));
                        }
                    }
                } else {
                    buffer.append(newChars);
                }
            } else {
                buffer.append(word.charAt(i));
            }
        }
        return buffer.toString();
    }

    /**
     * Set Tabs
     * 
     * @param buffer
     *            StringBuffer
     * @param num
     *            Number of tab
     */
    private static void setTabs(StringBuffer buffer, int num) {
        for (int i = 0; i < num; i++) {
            buffer.append(TAB);
        }
    }

    /**
     * Trim
     * 
     * @param sql
     *            SQL
     * 
     * @return SQL
     */
    private static String trim(String sql) {
        if (sql == null) {
            return null;
        }

        // The output can never be longer than the input, so a buffer of the same size is enough
        // and count marks the used part.
        char[] chars = new char[sql.length()];
        char[] newChars = new char[chars.length];
        sql.getChars(0, chars.length, chars, 0);
        int  count  = 0;
        boolean linkSpace = false;
        boolean lineCommentStart = false;
        boolean blockCommentStart = false;
        boolean literal = false;
        char lastChar = ' ';
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] == '\'') && !lineCommentStart && !blockCommentStart) {
                // A quote outside comments opens or closes a string literal; a doubled quote
                // closes and reopens it.
                literal = !literal;
                linkSpace = false;
                newChars[count++] = chars[i];
            } else if (literal) {
                // Inside a string literal spaces and line breaks are kept as they are.
                newChars[count++] = chars[i];
            } else if (chars[i] == SPACE.charAt(0)) {
                // Collapse consecutive spaces outside string literals
                if (linkSpace) {
                    continue;
                }
                linkSpace = true;
                newChars[count++] = chars[i];
            } else if ((chars[i] == '\r') || (chars[i] == '\n')) {
                // Line break: kept inside comments, otherwise a space
                if (lineCommentStart || blockCommentStart) {
                    // Inside a comment the break is kept so the comment still ends where it did; a
                    // line comment ends at the break.
                    newChars[count++] = chars[i];
                    
                    linkSpace = false;
                    lineCommentStart = false;
                    // A CR LF or LF CR pair is copied as one break, and the second char is
                    // skipped.
                    if ((i + 1 < chars.length)
                            && (chars[i + 1] == '\r' || chars[i + 1] == '\n')) {
                        newChars[count++] = chars[i + 1];
                        i++;
                    }
                } else {
                    // Outside comments a break becomes a space without setting linkSpace, so a
                    // following space is still kept.
                    newChars[count++] = SPACE.charAt(0);
                }
            } else {
                linkSpace = false;
                newChars[count++] = chars[i];
                
                // Two dashes in a row open a line comment, which lasts until the next line break.
                if ((chars[i] == '-') && (lastChar == '-')) {
                    lineCommentStart = true;
                }
                
                // A slash followed by a star opens a block comment; a star followed by a slash
                // closes it.
                if ((chars[i] == '*') && (lastChar == '/')) {
                    blockCommentStart = true;
                } else if ((chars[i] == '/') && (lastChar == '*')) {
                    blockCommentStart = false;
                }
            }
            
            // lastChar takes the raw char even for collapsed spaces, so "- -" does not start a
            // comment.
            lastChar = chars[i];
        }

        return new String(newChars, 0, count);
    }
}
