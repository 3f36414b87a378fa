/*
 * Holds the editor, table and navigator fonts plus the anti-alias flag, loads them from an
 * XConfigReader and writes them back through toString. A font is kept as text of the form name,
 * style, size. getFontString produces that text with the style written as a name. getFont parses
 * it back, taking the style either as an index into FONT_STYLES or as one of FONT_STYLE_NAMES. A
 * spec that is empty or does not split into exactly three comma-separated parts leaves the current
 * font in place.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Font;

public class FontOptions {
    /**
     * Parallel arrays: position i in FONT_STYLES matches name i, and a numeric style in a spec
     * means that position. Font.PLAIN is 0, so PLAIN|BOLD equals BOLD and PLAIN|ITALIC equals
     * ITALIC, leaving four distinct values.
     */
    public static final int[] FONT_STYLES   = {Font.PLAIN, Font.PLAIN | Font.BOLD, Font.PLAIN | Font.ITALIC, Font.BOLD | Font.ITALIC};
    public static final String[] FONT_STYLE_NAMES = {"Plain",  "Bold", "Italic", "Bold-Italic"};

    private static final String EDITOR_FONT = "editorFont";
    private static final String TABLE_FONT = "tableFont";
    private static final String NAVIGATOR_FONT = "navigatorFont";
    private static final String ANTI_ALIAS = "antiAlias";

    /**
     * These defaults are what getFont returns when a spec is empty or malformed.
     */
    private Font editorFont = new Font("Monospaced" , Font.PLAIN, 13);
    private Font tableFont = new Font("Dialog" , Font.PLAIN, 12);
    private Font navigatorFont = new Font("Dialog", Font.PLAIN, 12);

    //anti-alias
    private boolean antiAlias = true;

    //color
    public static final int TEXT_FG_COLOR = 0;
    public static final int TEXT_BG_COLOR = 1;
    public static final int TB_ODD_FG_COLOR = 2;



    public FontOptions(XConfigReader configReader){
        if(configReader != null){
            // The empty fallback means that when the reader returns it, getFont receives an empty
            // spec and keeps the field's current font.
            this.setEditorFont(getFont(configReader.getProperty(EDITOR_FONT, ""), editorFont));
            this.setTableFont(getFont(configReader.getProperty(TABLE_FONT, ""), tableFont));
            this.setNavigatorFont(getFont(configReader.getProperty(NAVIGATOR_FONT, ""), navigatorFont));
            this.setAntiAlias(configReader.getBooleanProperty(ANTI_ALIAS, antiAlias));
        }
    }

    private static Font getFont(String spec, Font defaultFont){
        if(spec == null || spec.length() == 0) return defaultFont;

        // A font name that contains a comma yields more than three parts, so the whole spec is
        // ignored.
        String[] fontStrs = spec.split(",");
        Font font = defaultFont;

        if(fontStrs != null && fontStrs.length == 3){
            String fontName = "Dialog";

            try{
                fontName = fontStrs[0].trim();
            }catch(Exception ex){
                //use default font.
            }

            int style = FONT_STYLES[0];

            // For "Serif, Bold, 14", parseInt throws on Bold, the name loop matches index 1, and
            // the style becomes Font.BOLD. A number outside 0..3 throws
            // ArrayIndexOutOfBoundsException and also reaches the name loop, which then finds no
            // match and leaves the style plain.
            String styleStr = fontStrs[1].trim();
            try{
                style = FONT_STYLES[Integer.parseInt(styleStr)];
            }catch(Exception ex){
                //style may be written by name, as getFontString does
                for(int i=0; i<FONT_STYLE_NAMES.length; i++){
                    if(FONT_STYLE_NAMES[i].equalsIgnoreCase(styleStr)) style = FONT_STYLES[i];
                }
            }

            // A size that fails to parse becomes 12, not the size of the default font passed in.
            int size = 12;

            try{
                size = Integer.parseInt(fontStrs[2].trim());
            }catch(Exception ex){
                //use default
            }
            font = new Font(fontName, style, size);
        }
        return font;
    }

    public Font getEditorFont() {
        return editorFont;
    }

    public void setEditorFont(Font editorFont) {
        this.editorFont = editorFont;
    }

    public Font getNavigatorFont() {
        return navigatorFont;
    }


    public void setNavigatorFont(Font navigatorFont) {
        this.navigatorFont = navigatorFont;
    }

    public Font getTableFont() {
        return tableFont;
    }


    public void setTableFont(Font tableFont) {
        this.tableFont = tableFont;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public static String getFontString(Font font){
        if(font == null) return null;
        String style = FONT_STYLE_NAMES[0];

        for(int i=0; i<FONT_STYLES.length; i++){
            // The four style values are distinct, so at most one entry matches and sets the name.
            if(FONT_STYLES[i] == font.getStyle()) style = FONT_STYLE_NAMES[i];
        }

        // The output looks like family, Bold, 14, with the style as a name, which getFont reads
        // back through its name loop.
        return new StringBuffer().append(font.getFamily()).append(", ")
                                 .append(style).append(", ")
                                 .append(font.getSize())
                                 .toString();

    }

    /**
     * A null font field prints as the word null, because getFontString returns null and
     * StringBuffer appends it that way.
     */
    public String toString(){
       String BREAK = ADefines.LINE_SEPERATOR;
       StringBuffer sb = new StringBuffer();
       sb.append("#").append(BREAK)
         .append("# Font Options")
         .append(BREAK)
         .append("#").append(BREAK)
         .append(Tools.getFixString(EDITOR_FONT,50)).append(" = ").append(getFontString(editorFont)).append(BREAK)
         .append(Tools.getFixString(TABLE_FONT ,50)).append(" = ").append(getFontString(tableFont)).append(BREAK)
         .append(Tools.getFixString(NAVIGATOR_FONT,50)).append(" = ").append(getFontString(navigatorFont)).append(BREAK)
         .append(Tools.getFixString(ANTI_ALIAS,50)).append(" = ").append(antiAlias).append(BREAK)
         .append(BREAK);

       return sb.toString();

    }

}
