/*
 * Holds the editor settings: exit and unsaved-change confirmation, line numbers, tab handling,
 * line-break style, a varBind flag and an SQL semicolon flag. They are read once from an
 * XConfigReader in the constructor and written back by toString under the same keys. The
 * line-break choice is stored as an index, and getLineBreakAsString turns it into the actual
 * separator. Setting the tab size also rewrites the static TAB string, which every instance
 * shares, so building an EditorOptions from a reader changes TAB for all code that reads it.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

public class EditorOptions {
    /**
     * Display labels indexed by the ROW_* constants. The doubled backslashes make them literal
     * text, so each label shows \r\n as characters rather than holding a real break.
     */
    public static final String[] ROW_DELIMITED = {"Windows - \\r\\n" , "Unix/Linux - \\n", "MAC - \\r"};
    /**
     * Labels for a two-way SQL delimiter choice. Nothing in this class reads them.
     */
    public static final String[] SQL_DELIMITED = {"Blank Line" , "Semi colon (;)"};
    public static final int ROW_WINDOWS = 0;
    public static final int ROW_UNIX = 1;
    public static final int ROW_MAC = 2;
    /**
     * The real separators that getLineBreakAsString returns for ROW_WINDOWS, ROW_UNIX and ROW_MAC.
     */
    public static final String WINDOWS_LINE_BREAK = "\r\n";
    public static final String UNIX_LINE_BREAK = "\n";
    public static final String MAC_LINE_BREAK = "\r";

    private static final String CONFIRM_EXIT = "confirmExit";
    private static final String CONFIRM_UNSAVED = "confirmUnsaved";
    private static final String SHOW_LINE_NUM = "showLineNum";
    private static final String REPLACE_TAB = "replaceTab";
    private static final String TAB_SIZE = "tabSize";
    private static final String LINE_BREAK = "lineBreak";
    private static final String VAR_BIND = "varBind";
    private static final String SQL_BREAK = "sqlSemiColon";

    /**
     * Public and static, so it is shared by all instances and rewritten by every setTabSize call.
     */
    public static String TAB = "    ";

    private boolean confirmExit = true;
    private boolean confirmUnsaved = true;
    private boolean showLineNum = true;
    private boolean replaceTab = true;
    private int tabSize = 4;
    /**
     * The default 1 is ROW_UNIX.
     */
    private int lineBreak = 1;
    private boolean varBind = false;
    private boolean sqlSemiColon = false;
    

    public EditorOptions(XConfigReader configReader){
        if(configReader != null){
            this.setConfirmExit(configReader.getBooleanProperty(CONFIRM_EXIT, confirmExit));
            this.setConfirmUnsaved(configReader.getBooleanProperty(CONFIRM_UNSAVED, confirmUnsaved));
            this.setShowLineNum(configReader.getBooleanProperty(SHOW_LINE_NUM, showLineNum));
            this.setReplaceTab(configReader.getBooleanProperty(REPLACE_TAB, replaceTab));
            // Because this goes through setTabSize, a non-null reader always rewrites TAB, even
            // when the stored size equals the default 4. With a null reader, TAB keeps its initial
            // value.
            this.setTabSize(configReader.getIntProperty(TAB_SIZE, tabSize));
            this.setLineBreak(configReader.getIntProperty(LINE_BREAK, lineBreak));
            this.setVarBind(configReader.getBooleanProperty(VAR_BIND, varBind));
            this.setSqlSemiColon(configReader.getBooleanProperty(SQL_BREAK, sqlSemiColon));
        }
    }


    public boolean isConfirmExit() {
        return confirmExit;
    }


    public void setConfirmExit(boolean confirmExit) {
        this.confirmExit = confirmExit;
    }


    public boolean isConfirmUnsaved() {
        return confirmUnsaved;
    }


    public void setConfirmUnsaved(boolean confirmUnsaved) {
        this.confirmUnsaved = confirmUnsaved;
    }


    public int getLineBreak() {
        return lineBreak;
    }

    public String getLineBreakAsString(){
        // Index 0 gives \r\n and index 2 gives \r. Every other value, including 1 and any
        // out-of-range number such as -1 or 7, falls through to \n.
        if(lineBreak == ROW_WINDOWS){
            return WINDOWS_LINE_BREAK;
        }else if(ROW_MAC == lineBreak){
            return MAC_LINE_BREAK;
        }else{
            return UNIX_LINE_BREAK;
        }
    }


    public void setLineBreak(int lineBreak) {
        this.lineBreak = lineBreak;
    }


    public boolean isReplaceTab() {
        return replaceTab;
    }


    public void setReplaceTab(boolean replaceTab) {
        this.replaceTab = replaceTab;
    }


    public boolean isShowLineNum() {
        return showLineNum;
    }


    public void setShowLineNum(boolean showLineNum) {
        this.showLineNum = showLineNum;
    }


    public int getTabSize() {
        return tabSize;
    }


    public void setTabSize(int tabSize) {
        this.tabSize = tabSize;
        // The new TAB is built from the current TAB through Tools.getFixString with width tabSize,
        // so the result depends on what TAB held before this call.
        TAB = Tools.getFixString(TAB, tabSize);
    }


    public boolean isSqlSemiColon() {
        return sqlSemiColon;
    }


    public void setSqlSemiColon(boolean sqlSemiColon) {
        this.sqlSemiColon = sqlSemiColon;
    }

    /**
     * lineBreak is written as its stored index, not as the separator. The SQL_BREAK constant
     * writes the key text sqlSemiColon.
     */
    public String toString(){
        String BREAK = ADefines.LINE_SEPERATOR;
        StringBuffer sb = new StringBuffer();
        sb.append("#").append(BREAK)
          .append("# Editor Options")
          .append(BREAK)
          .append("#").append(BREAK)
          .append(Tools.getFixString(CONFIRM_EXIT ,50)).append(" = ").append(confirmExit).append(BREAK)
          .append(Tools.getFixString(CONFIRM_UNSAVED ,50)).append(" = ").append(confirmUnsaved).append(BREAK)
          .append(Tools.getFixString(SHOW_LINE_NUM,50)).append(" = ").append(showLineNum).append(BREAK)
          .append(Tools.getFixString(REPLACE_TAB ,50)).append(" = ").append(replaceTab).append(BREAK)
          .append(Tools.getFixString(TAB_SIZE ,50)).append(" = ").append(tabSize).append(BREAK)
          .append(Tools.getFixString(LINE_BREAK ,50)).append(" = ").append(lineBreak).append(BREAK)
          .append(Tools.getFixString(VAR_BIND ,50)).append(" = ").append(varBind).append(BREAK)
          .append(Tools.getFixString(SQL_BREAK ,50)).append(" = ").append(sqlSemiColon).append(BREAK)
          .append(BREAK);

        return sb.toString();
    }


    public boolean isVarBind() {
        return varBind;
    }


    public void setVarBind(boolean varBind) {
        this.varBind = varBind;
    }


    
}
