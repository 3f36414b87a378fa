/*
 * Holds eleven java.awt colors with built-in defaults and converts them to and from text. The
 * constructor replaces each default with the value parseColor reads from the matching key of a
 * PropertyStore. It keeps the default when the key is absent or malformed, and a null store keeps
 * every default. toString writes the same keys back as "key = r, g, b" lines via colorToString,
 * which is the format parseColor reads. The getters and setters give direct access to each field
 * after construction.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;
import java.awt.Color;

/**
 * IDE color options</br>
 * &nbsp;&nbsp;&nbsp;&nbsp;text foreground and background</br>
 * &nbsp;&nbsp;&nbsp;&nbsp;table odd rows foreground and background</br>
 * &nbsp;&nbsp;&nbsp;&nbsp;table even rows foreground and background</br>
 * </br> 
 * 
 */
public final class ColorOptions
{
	/**
	 * These defaults stand whenever the constructor gets a null store or parseColor rejects the
	 * stored text.
	 */
	private Color textFgColor = new Color(000, 000, 000);
	private Color textBgColor = new Color(254, 254, 254);
	
	private Color oddFgColor = new Color(000, 000, 000);
	private Color oddBgColor = new Color(210, 245, 254);
	
	private Color evenFgColor = new Color(000, 000, 000);
	private Color evenBgColor = new Color(254, 254, 254);

	private Color nullFgColor = new Color(000, 000, 000);
	private Color nullBgColor = new Color(245, 210, 210);

	private Color fileFgColor = new Color(000, 000, 000);
	private Color fileBgColor = new Color(153, 204, 000);

	/**
	 * gridColor is read and written under the key gridColor, with no tb prefix, unlike the table
	 * pairs above.
	 */
	private Color gridColor = new Color(122, 138, 153);

	
	/**
	 * Each field is passed to parseColor as its own fallback. The empty-string default for a
	 * missing key takes parseColor's empty branch, so an absent key leaves the field unchanged.
	 */
	public ColorOptions(PropertyStore properties)
	{
		if(properties == null)
			return;
		
		// The key spellings here must match those in toString, otherwise a saved value would not
		// be read back.
		textFgColor = ColorOptions.parseColor(properties.getString("textFGColor", ""), textFgColor);
		textBgColor = ColorOptions.parseColor(properties.getString("textBGColor", ""), textBgColor);
		
		oddFgColor = ColorOptions.parseColor(properties.getString("tbOddFGColor", ""), oddFgColor);
		oddBgColor = ColorOptions.parseColor(properties.getString("tbOddBGColor", ""), oddBgColor);

		evenFgColor = ColorOptions.parseColor(properties.getString("tbEvenFGColor", ""), evenFgColor);
		evenBgColor = ColorOptions.parseColor(properties.getString("tbEvenBGColor", ""), evenBgColor);

		nullFgColor = ColorOptions.parseColor(properties.getString("tbNullFGColor", ""), nullFgColor);
		nullBgColor = ColorOptions.parseColor(properties.getString("tbNullBGColor", ""), nullBgColor);

		fileFgColor = ColorOptions.parseColor(properties.getString("tbFileFGColor", ""), fileFgColor);
		fileBgColor = ColorOptions.parseColor(properties.getString("tbFileBGColor", ""), fileBgColor);

		gridColor = ColorOptions.parseColor(properties.getString("gridColor", ""), gridColor);
	}


	/**
	 * Accepts exactly three comma-separated integers, each trimmed before parsing. Trace: "210,
	 * 245, 254" splits into three parts and gives that color. "1,2" has two parts and returns
	 * defaultColor. "1,x,3" fails Integer.parseInt and returns defaultColor. "300,0,0" parses, but
	 * the Color constructor rejects a component outside 0-255, so defaultColor comes back too.
	 */
	public static Color parseColor(String strColor, Color defaultColor)
	{
		if(strColor == null || strColor.length() == 0)
			return defaultColor;

		// String.split drops trailing empty parts, so "1,2," yields two parts and falls back to
		// the default.
		String[] colors = strColor.split(",");
		if(colors == null || colors.length != 3)
			return defaultColor;

		int[] rgb = new int[3];
		try
		{
			for(int i = 0; i < colors.length; i++)
			{
				rgb[i] = Integer.parseInt(colors[i].trim());
			}
		}
		catch(Exception e){ return defaultColor; }
		
		// Range checking is left to the Color constructor; its IllegalArgumentException is caught
		// here and turned into the fallback.
		try
		{
			return new Color(rgb[0], rgb[1], rgb[2]);
		}
		catch(Exception e){}

		return defaultColor;
	}

	
	/**
	 * @return the gridColor
	 */
	public final Color getGridColor()
	{
		// Getters return the stored Color reference; java.awt.Color offers no mutators, so callers
		// cannot alter it through this.
		return gridColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the evenBgColor
	 */
	public final Color getEvenBgColor()
	{
		return evenBgColor;
	}


	/**
	 * Setters store the given reference as is, including null. A null then prints as "null" in
	 * toString, and parseColor would reject that text on the next read.
	 */
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param evenBgColor the evenBgColor to set
	 */
	public final void setEvenBgColor(Color evenBgColor)
	{
		this.evenBgColor = evenBgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the evenFgColor
	 */
	public final Color getEvenFgColor()
	{
		return evenFgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param evenFgColor the evenFgColor to set
	 */
	public final void setEvenFgColor(Color evenFgColor)
	{
		this.evenFgColor = evenFgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the oddBgColor
	 */
	public final Color getOddBgColor()
	{
		return oddBgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param oddBgColor the oddBgColor to set
	 */
	public final void setOddBgColor(Color oddBgColor)
	{
		this.oddBgColor = oddBgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the oddFgColor
	 */
	public final Color getOddFgColor()
	{
		return oddFgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param oddFgColor the oddFgColor to set
	 */
	public final void setOddFgColor(Color oddFgColor)
	{
		this.oddFgColor = oddFgColor;
	}
	
		
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the textBgColor
	 */
	public final Color getTextBgColor()
	{
		return textBgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param textBgColor the textBgColor to set
	 */
	public final void setTextBgColor(Color textBgColor)
	{
		this.textBgColor = textBgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the textFgColor
	 */
	public final Color getTextFgColor()
	{
		return textFgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param textFgColor the textFgColor to set
	 */
	public final void setTextFgColor(Color textFgColor)
	{
		this.textFgColor = textFgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the nullBgColor
	 */
	public final Color getNullBgColor()
	{
		return nullBgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param nullBgColor the nullBgColor to set
	 */
	public final void setNullBgColor(Color nullBgColor)
	{
		this.nullBgColor = nullBgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the fileFgColor
	 */
	public final Color getFileFgColor()
	{
		return fileFgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param fileFgColor the fileFgColor to set
	 */
	public final void setFileFgColor(Color fileFgColor)
	{
		this.fileFgColor = fileFgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the fileBgColor
	 */
	public final Color getFileBgColor()
	{
		return fileBgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param fileBgColor the fileBgColor to set
	 */
	public final void setFileBgColor(Color fileBgColor)
	{
		this.fileBgColor = fileBgColor;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param nullFgColor the nullFgColor to set
	 */
	public final void setNullFgColor(Color nullFgColor)
	{
		this.nullFgColor = nullFgColor;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the nullFgColor
	 */
	public final Color getNullFgColor()
	{
		return nullFgColor;
	}
	
	
	/**
	 * Produces the "r, g, b" form that parseColor accepts, with a space after each comma and no
	 * alpha; a null color gives null.
	 */
	public static String colorToString(Color c)
	{
		if(c == null)
			return null;
		
		return (new StringBuffer())
		.append(c.getRed()).append(", ").append(c.getGreen()).append(", ").append(c.getBlue())
		.toString();
	}
	
	
	/**
	 * Emits a three-line # header, then one line per color under the same key the constructor
	 * reads, each key passed through SqlUtils.padString with 50, and a final blank line.
	 */
	@Override
	public final String toString()
	{
		// tab holds Resources.NEWLINE, which ends every emitted line.
		String tab = Resources.NEWLINE;
		return 
		new StringBuffer("#").append(tab)
		.append("# Color Options").append(tab)
		.append("#").append(tab)
		
		.append(SqlUtils.padString("textFGColor", 50)).append(" = ").append(ColorOptions.colorToString(textFgColor)).append(tab)
		.append(SqlUtils.padString("textBGColor", 50)).append(" = ").append(ColorOptions.colorToString(textBgColor)).append(tab)
		
		.append(SqlUtils.padString("tbOddFGColor", 50)).append(" = ").append(ColorOptions.colorToString(oddFgColor)).append(tab)
		.append(SqlUtils.padString("tbOddBGColor", 50)).append(" = ").append(ColorOptions.colorToString(oddBgColor)).append(tab)
		
		.append(SqlUtils.padString("tbEvenFGColor", 50)).append(" = ").append(ColorOptions.colorToString(evenFgColor)).append(tab)
		.append(SqlUtils.padString("tbEvenBGColor", 50)).append(" = ").append(ColorOptions.colorToString(evenBgColor)).append(tab)

		.append(SqlUtils.padString("tbNullFGColor", 50)).append(" = ").append(ColorOptions.colorToString(nullFgColor)).append(tab)
		.append(SqlUtils.padString("tbNullBGColor", 50)).append(" = ").append(ColorOptions.colorToString(nullBgColor)).append(tab)

		.append(SqlUtils.padString("tbFileFGColor", 50)).append(" = ").append(ColorOptions.colorToString(fileFgColor)).append(tab)
		.append(SqlUtils.padString("tbFileBGColor", 50)).append(" = ").append(ColorOptions.colorToString(fileBgColor)).append(tab)

		.append(SqlUtils.padString("gridColor", 50)).append(" = ").append(ColorOptions.colorToString(gridColor)).append(tab)
		.append(tab).toString();
	}
}
