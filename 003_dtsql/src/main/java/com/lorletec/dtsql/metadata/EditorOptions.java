/*
 * Holds the SQL editor preferences. Each field starts at a built-in default, and the constructor
 * replaces it with the matching PropertyStore entry when a store is given; setters change fields
 * afterwards. toString writes every field as a padded "name = value" line under a comment header,
 * using the same key names the constructor reads. The tab size also rewrites a static indent
 * string shared by all instances.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

public final class EditorOptions {

  /**
   * Display labels, in the same index order that lineBreak and getLineBreakString use.
   */
  public static final String[] lineBreakNames = {
    "Windows - \\r\\n", "Unix/Linux - \\n", "MAC - \\r" };

  public static final String[] sqlSeparatorNames = {
    "Blank Line", "Semi colon (;)" };
  
  /**
   * Static, so every instance sees the value left by the most recent setTabSize call, including
   * the one the constructor makes.
   */
  private static String indent = "    ";

  private boolean confirmExit = true;
  private boolean confirmUnsaved = true;
  private boolean showLineNum = true;
  private boolean replaceTab = true;
  private int tabSize = 4;

  // Index into lineBreakNames: 0 = CR LF, 1 = LF, 2 = CR
  private int lineBreak = 1;
  
  private boolean varBind = false;
  
  private boolean sqlSemiColon = false;
  

  public EditorOptions(PropertyStore props) {
    if (props != null) {
      confirmExit = props.getBoolean("confirmExit", confirmExit);
      confirmUnsaved = props.getBoolean("confirmUnsaved", confirmUnsaved);
      showLineNum = props.getBoolean("showLineNum", showLineNum);
      replaceTab = props.getBoolean("replaceTab", replaceTab);
      // Goes through setTabSize rather than assigning the field, so the shared indent string is
      // recomputed from the loaded size.
      setTabSize(props.getInt("tabSize", tabSize));
      
      // Read without a range check; getLineBreakString treats any value other than 0 or 2 as LF.
      lineBreak = props.getInt("lineBreak", lineBreak);
      
      varBind = props.getBoolean("varBind", varBind);

      sqlSemiColon = props.getBoolean("sqlSemiColon", sqlSemiColon);
    }
  }

  //   ##++ Configuration Accessors
  public final boolean getConfirmExit() {
    return confirmExit;
  }
  
  public final void setConfirmExit(boolean confirmExit) {
    this.confirmExit = confirmExit;
  }
  
  public final boolean getConfirmUnsaved() {
    return confirmUnsaved;
  }

  public final void setConfirmUnsaved(boolean confirmUnsaved) {
    this.confirmUnsaved = confirmUnsaved;
  }

  public final int getLineBreak() {
    return lineBreak;
  }

  /**
   * Maps the index to characters: 0 gives CR LF, 2 gives CR, and anything else, such as 1 or an
   * out-of-range 5, gives LF.
   */
  public final String getLineBreakString() {
    if (lineBreak == 0) {
      return "\r\n";
    }
    else if (2 == lineBreak) {
      return "\r";
    }
    return "\n";
  }

  public final void setLineBreak(int lineBreak) {
    this.lineBreak = lineBreak;
  }

  public final boolean getReplaceTab() {
    return replaceTab;
  }

  public final void setReplaceTab(boolean replaceTab) {
    this.replaceTab = replaceTab;
  }

  public final boolean getShowLineNum() {
    return showLineNum;
  }

  public final void setShowLineNum(boolean showLineNum) {
    this.showLineNum = showLineNum;
  }

  public final int getTabSize() {
    return tabSize;
  }

  /**
   * The new indent comes from SqlUtils.padString applied to the previous indent and the new size,
   * so its result depends on earlier calls.
   */
  public final void setTabSize(int size) {
    this.tabSize = size;
    
    // Indent
    indent = SqlUtils.padString(indent, size);
  }
  //   ##-- Configuration Accessors

  public final boolean getSqlSemiColon() {
    return sqlSemiColon;
  }

  public final void setSqlSemiColon(boolean sqlSemiColon) {
    this.sqlSemiColon = sqlSemiColon;
  }


  /**
   * Each key is padded to 50 columns before " = ", and a blank line ends the section; the
   * separator comes from Resources, not from the lineBreak option.
   */
  public final String toString() {   
    String nl = Resources.LINE_SEPARATOR;
    return (new StringBuffer("#").
          append(nl).append("# Editor Options").append(nl).append("#").append(nl).
          append(SqlUtils.padString("confirmExit", 50)).append(" = ").append(confirmExit).append(nl).
          append(SqlUtils.padString("confirmUnsaved", 50)).append(" = ").append(confirmUnsaved).append(nl).
          append(SqlUtils.padString("showLineNum", 50)).append(" = ").append(showLineNum).append(nl).
          append(SqlUtils.padString("replaceTab", 50)).append(" = ").append(replaceTab).append(nl).
          append(SqlUtils.padString("tabSize", 50)).append(" = ").append(tabSize).append(nl).
          append(SqlUtils.padString("lineBreak", 50)).append(" = ").append(lineBreak).append(nl).
          append(SqlUtils.padString("varBind", 50)).append(" = ").append(varBind).append(nl). 
          append(SqlUtils.padString("sqlSemiColon", 50)).append(" = ").append(sqlSemiColon).append(nl).
          append(nl)).          
          toString();
  }
  
  public final boolean getVarBind() {
    return varBind;
  }
  
  public final void setVarBind(boolean varBind) {
    this.varBind = varBind;
  }


}
