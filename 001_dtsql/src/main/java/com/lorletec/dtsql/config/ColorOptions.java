/*
 * Holds the colors used for text areas, odd, even, null and file table cells, the result-set
 * filter mark and the grid, each starting from a built-in default. The constructor replaces eleven
 * of them with "red, green, blue" strings read from a config reader, parsed by getColor. toString
 * writes the same eleven back in key = value form using getColorString. The static getColor and
 * getColorString are also used elsewhere to parse and print any color in this format, for example
 * per-connection colors. gridColor is neither read from config nor written out, so only its setter
 * changes it.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Color;

/**
 * 
 * Descripton: ColorOptions provide color options.
 * 
 */
public class ColorOptions {

	/**
	 * Numeric identifiers, one per configurable color, in the same order as the property keys
	 * below; gridColor has none.
	 */
	public static final int TEXT_FG_COLOR_ID = 0;
	public static final int TEXT_BG_COLOR_ID = 1;
	public static final int TB_ODD_FG_COLOR_ID = 2;
	public static final int TB_ODD_BG_COLOR_ID = 3;
	public static final int TB_EVEN_FG_COLOR_ID = 4;
	public static final int TB_EVEN_BG_COLOR_ID = 5;
	public static final int TB_NULL_FG_COLOR_ID = 6;
	public static final int TB_NULL_BG_COLOR_ID = 7;
	public static final int TB_FILE_FG_COLOR_ID = 8;
	public static final int TB_FILE_BG_COLOR_ID = 9;
	public static final int RS_FILTER_COLOR_ID = 10;

	/**
	 * Property keys used both when reading in the constructor and when writing in toString, so
	 * changing one changes the saved format in both directions.
	 */
	private static final String TEXT_FG_COLOR = "textFGColor";
	private static final String TEXT_BG_COLOR = "textBGColor";
	private static final String TB_ODD_FG_COLOR = "tbOddFGColor";
	private static final String TB_ODD_BG_COLOR = "tbOddBGColor";
	private static final String TB_EVEN_FG_COLOR = "tbEvenFGColor";
	private static final String TB_EVEN_BG_COLOR = "tbEvenBGColor";
	private static final String TB_NULL_FG_COLOR = "tbNullFGColor";
	private static final String TB_NULL_BG_COLOR = "tbNullBGColor";
	private static final String TB_FILE_FG_COLOR = "tbFileFGColor";
	private static final String TB_FILE_BG_COLOR = "tbFileBGColor";
	private static final String RS_FILTER_COLOR = "rsFilterColor";

	/**
	 * Defaults stay in effect whenever a key is missing or unparsable, because the constructor
	 * passes each field's current value to getColor as its fallback.
	 */
	private Color textFGColor = new Color(0, 0, 0);
	private Color textBGColor = new Color(254, 254, 254);
	private Color tbOddFGColor = new Color(0, 0, 0);
	private Color tbOddBGColor = new Color(210, 245, 254);
	private Color tbEvenFGColor = new Color(0, 0, 0);
	private Color tbEvenBGColor = new Color(254, 254, 254);
	private Color tbNullFGColor = new Color(0, 0, 0);
	private Color tbNullBGColor = new Color(245, 210, 210);
	private Color tbFileFGColor = new Color(0, 0, 0);
	private Color tbFileBGColor = new Color(153, 204, 0);
	private Color rsFilterColor = new Color(255, 153, 0);
	private Color gridColor = new Color(122, 138, 153);

	/**
	 * Constructor, init colors.
	 * 
	 * @param configReader
	 */
	public ColorOptions(XConfigReader configReader) {

		// With a null reader every color keeps its default.
		if (configReader != null) {

			// The "" default for a missing key makes getColor return the fallback at once, here
			// the field's own default.
			this.setTextFGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TEXT_FG_COLOR, ""), this.textFGColor));
			this.setTextBGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TEXT_BG_COLOR, ""), this.textBGColor));
			this.setTbOddFGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_ODD_FG_COLOR, ""), this.tbOddFGColor));
			this.setTbOddBGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_ODD_BG_COLOR, ""), this.tbOddBGColor));
			this.setTbEvenFGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_EVEN_FG_COLOR, ""), this.tbEvenFGColor));
			this.setTbEvenBGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_EVEN_BG_COLOR, ""), this.tbEvenBGColor));
			this.setTbNullFGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_NULL_FG_COLOR, ""), this.tbNullFGColor));
			this.setTbNullBGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_NULL_BG_COLOR, ""), this.tbNullBGColor));
			this.setTbFileFGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_FILE_FG_COLOR, ""), this.tbFileFGColor));
			this.setTbFileBGColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.TB_FILE_BG_COLOR, ""), this.tbFileBGColor));
			this.setRsFilterColor(ColorOptions.getColor(configReader.getProperty(ColorOptions.RS_FILTER_COLOR, ""), this.rsFilterColor));
		}
	}

	/**
	 * Parses "r, g, b" into a Color, falling back to dfColor. The value must split on commas into
	 * exactly three parts, each an integer after trimming. Examples: "210, 245, 254" gives
	 * Color(210, 245, 254); "210,245" has two parts and gives dfColor; "1,,3" fails on the empty
	 * middle part and gives dfColor; "300, 0, 0" parses but the Color constructor rejects 300, so
	 * dfColor is kept. A trailing comma, as in "1,2,3,", still yields three parts because split
	 * drops trailing empty strings.
	 */
	public static Color getColor(String value, Color dfColor) {

		if (value == null || value.length() == 0) {

			return dfColor;
		}

		String[] colorStrs = value.split(",");
		Color color = dfColor;

		if (colorStrs != null && colorStrs.length == 3) {

			int[] rgb = new int[3];

			for (int i = 0; i < colorStrs.length; i++) {

				try {

					// trim lets the spaces after commas, as written by getColorString, parse
					// cleanly.
					rgb[i] = Integer.parseInt(colorStrs[i].trim());
				} catch (Exception e) {

					// color still equals dfColor here, so a bad number returns the fallback.
					return color;
				}
			}

			try {

				// Color(int, int, int) throws IllegalArgumentException for any component outside 0
				// to 255; catching it leaves color at dfColor.
				color = new Color(rgb[0], rgb[1], rgb[2]);
			} catch (Exception e) {

			}
		}
		return color;
	}

	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * The only way to change gridColor, since the constructor does not load it.
	 */
	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}

	public Color getTbEvenBGColor() {
		return tbEvenBGColor;
	}

	public void setTbEvenBGColor(Color tbEvenBGColor) {
		this.tbEvenBGColor = tbEvenBGColor;
	}

	public Color getTbEvenFGColor() {
		return tbEvenFGColor;
	}

	public void setTbEvenFGColor(Color tbEvenFGColor) {
		this.tbEvenFGColor = tbEvenFGColor;
	}

	public Color getTbOddBGColor() {
		return tbOddBGColor;
	}

	public void setTbOddBGColor(Color tbOddBGColor) {
		this.tbOddBGColor = tbOddBGColor;
	}

	public Color getTbOddFGColor() {
		return tbOddFGColor;
	}

	public void setTbOddFGColor(Color tbOddFGColor) {
		this.tbOddFGColor = tbOddFGColor;
	}

	public Color getTextBGColor() {
		return textBGColor;
	}

	public void setTextBGColor(Color textBGColor) {
		this.textBGColor = textBGColor;
	}

	public Color getTextFGColor() {
		return textFGColor;
	}

	public void setTextFGColor(Color textFGColor) {
		this.textFGColor = textFGColor;
	}

	public Color getTbNullBGColor() {
		return tbNullBGColor;
	}

	public void setTbNullBGColor(Color tbNullBGColor) {
		this.tbNullBGColor = tbNullBGColor;
	}

	public Color getTbNullFGColor() {
		return tbNullFGColor;
	}

	public Color getTbFileFGColor() {
		return tbFileFGColor;
	}

	public void setTbFileFGColor(Color tbFileFGColor) {
		this.tbFileFGColor = tbFileFGColor;
	}

	public Color getTbFileBGColor() {
		return tbFileBGColor;
	}

	public void setTbFileBGColor(Color tbFileBGColor) {
		this.tbFileBGColor = tbFileBGColor;
	}

	public void setTbNullFGColor(Color tbNullFGColor) {
		this.tbNullFGColor = tbNullFGColor;
	}

	/**
	 * Get color string in form red, green, blue.
	 * 
	 * @param color
	 * @return
	 */
	public static String getColorString(Color color) {

		// A null color yields null, which StringBuffer.append prints as the text "null"; getColor
		// later reads that back as one part and returns its fallback.
		if (color == null) {

			return null;
		}

		// Output uses ", " between components, e.g. Color(255, 153, 0) gives "255, 153, 0", the
		// form getColor parses.
		return new StringBuffer().append(color.getRed()).append(", ").append(color.getGreen()).append(", ")
				.append(color.getBlue()).toString();
	}

	/**
	 * Builds a commented "Color Options" header, then one "key = r, g, b" line per configurable
	 * color, each key formatted to width 50 by Tools.getFixString, and ends with a blank line.
	 * gridColor is not included.
	 */
	@Override
	public String toString() {

		String BREAK = ADefines.LINE_SEPERATOR;

		return new StringBuffer().append("#").append(BREAK).append("# Color Options").append(BREAK).append("#")
				.append(BREAK).append(Tools.getFixString(ColorOptions.TEXT_FG_COLOR, 50)).append(" = ")
				.append(ColorOptions.getColorString(this.textFGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TEXT_BG_COLOR, 50)).append(" = ").append(
						ColorOptions.getColorString(this.textBGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_ODD_FG_COLOR, 50)).append(" = ").append(
						ColorOptions
								.getColorString(this.tbOddFGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_ODD_BG_COLOR, 50)).append(" = ").append(
						ColorOptions
								.getColorString(this.tbOddBGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_EVEN_FG_COLOR, 50)).append(" = ").append(
						ColorOptions.getColorString(this.tbEvenFGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_EVEN_BG_COLOR, 50)).append(" = ").append(
						ColorOptions.getColorString(this.tbEvenBGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_NULL_FG_COLOR, 50)).append(" = ").append(
						ColorOptions.getColorString(this.tbNullFGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_NULL_BG_COLOR, 50)).append(" = ").append(
						ColorOptions.getColorString(this.tbNullBGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_FILE_FG_COLOR, 50)).append(" = ").append(
						ColorOptions
								.getColorString(this.tbFileFGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.TB_FILE_BG_COLOR, 50)).append(" = ").append(
						ColorOptions
								.getColorString(this.tbFileBGColor)).append(BREAK).append(
						Tools.getFixString(ColorOptions.RS_FILTER_COLOR, 50)).append(" = ").append(
						ColorOptions
								.getColorString(this.rsFilterColor)).append(BREAK).append(BREAK).toString();
	}

	public Color getRsFilterColor() {
		return rsFilterColor;
	}

	public void setRsFilterColor(Color rsFilterColor) {
		this.rsFilterColor = rsFilterColor;
	}
}
