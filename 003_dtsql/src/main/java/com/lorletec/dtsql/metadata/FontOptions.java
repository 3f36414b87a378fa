package com.lorletec.dtsql.metadata;

import java.awt.Font;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Font settings; fontStyles and fontStyleNames are parallel arrays, so index i in one must match
 * index i in the other.
 */
public final class FontOptions {

  public static final int[] fontStyles = {Font.PLAIN,Font.BOLD,Font.ITALIC,Font.BOLD+Font.ITALIC};
  public static final String[] fontStyleNames = {"Plain","Bold","Italic","Bold-Italic"};

  private Font editorFont = new Font("Monospaced", Font.PLAIN, 13);
  private Font tableFont = new Font("Dialog", Font.PLAIN, 12);
  private Font navigatorFont = new Font("Dialog", Font.PLAIN, 12);

  private boolean antiAlias = true;

  public FontOptions(PropertyStore props) {
    if (props != null) {
      // An empty default makes parseFont return the built-in font when the key is absent.
      editorFont = parseFont(props.getString("editorFont", ""), editorFont);
      tableFont = parseFont(props.getString("tableFont", ""), tableFont);
      navigatorFont = parseFont(props.getString("navigatorFont", ""), navigatorFont);
      
      antiAlias = props.getBoolean("antiAlias", antiAlias);
    }
  }

  /**
   * Expects "name,style,size", where style is an index or a name from fontStyleNames, for example
   * "Monospaced,1,14" giving bold 14 point. Anything other than exactly three comma-separated parts
   * keeps defaultFont. Within a valid triple, a bad style falls back to plain and a bad size falls
   * back to 12.
   */
  private static Font parseFont(String str, Font defaultFont) {
    if (str == null || str.length() == 0) {
      return defaultFont;
    }
    
    Font ret = defaultFont;
    String[] tk = str.split(",");
    if (tk != null && tk.length == 3) {
      String name = "Dialog";
      try {
        name = tk[0].trim();
      }
      catch(Exception ex) {
      }
      
      int style = fontStyles[0];
      try {
        // A number is an index into fontStyles, not a Font style constant; an index out of range
        // is caught and keeps the plain style. A non-number is matched against fontStyleNames.
        style = fontStyles[Integer.parseInt(tk[1].trim())];
      }
      catch(Exception ex) {
      }
      for (int i = 0; i < fontStyleNames.length; i++) {
        if (fontStyleNames[i].equalsIgnoreCase(tk[1].trim())) {
          style = fontStyles[i];
        }
      }
      
      int size = 12;
      try {
        size = Integer.parseInt(tk[2].trim());
      }
      catch(Exception ex) {
      }
      ret = new Font(name, style, size);
    }
    
    return ret;
  }
  
  public final Font getEditorFont() {
    return editorFont;
  }
  
  public final void setEditorFont(Font font) {
    this.editorFont = font;
  }
  
  public final Font getNavigatorFont() {
    return navigatorFont;
  }
  
  public final void setNavigatorFont(Font font) {
    this.navigatorFont = font;
  }

  public final Font getTableFont() {
    return tableFont;
  }

  public final void setTableFont(Font font) {
    this.tableFont = font;
  }
  
  public final boolean getAntiAlias() {
    return antiAlias;
  }
  
  public final void setAntiAlias(boolean antiAlias) {
    this.antiAlias = antiAlias;
  }
  
  /**
   * Writes the style as a name such as "Bold", which parseFont also reads. A style missing from
   * fontStyles is written as "Plain".
   */
  public static String fontToString(Font font) {
    if (font == null) {
      return null;
    }
    
    String style = fontStyleNames[0];
    for (int i = 0; i < fontStyles.length; i++) {
      if (fontStyles[i] == font.getStyle()) {
        style = fontStyleNames[i];
      }
    }
    return new StringBuffer().append(font.getFamily()).append(", ").append(style).append(", ").append(font.getSize()).toString();
  }

  public final String toString() {
    String nl = Resources.LINE_SEPARATOR;
    return (new StringBuffer("#").append(nl).append("# Font Options").append(nl).append("#").append(nl).
          append(SqlUtils.padString("editorFont", 50)).append(" = ").append(fontToString(editorFont)).append(nl).
          append(SqlUtils.padString("tableFont", 50)).append(" = ").append(fontToString(tableFont)).append(nl).
          append(SqlUtils.padString("navigatorFont", 50)).append(" = ").append(fontToString(navigatorFont)).append(nl).
          append(SqlUtils.padString("antiAlias", 50)).append(" = ").append(antiAlias).append(nl).
          append(nl)).toString();
  }

}
