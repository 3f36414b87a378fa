/*
 * Stand-in for iText's com.itextpdf.text.Font (iText is AGPL and not used here).
 * Only what DtSQL calls; it is an OpenPDF com.lowagie.text.Font.
 */
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {

	/** Font families, mapped to OpenPDF's family codes. */
	public enum FontFamily {
		/**
		 * iText's FontFamily also has COURIER, HELVETICA, SYMBOL and ZAPFDINGBATS; this stub has
		 * only TIMES_ROMAN.
		 */
		TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

		private final int code;

		FontFamily(int code) {
			this.code = code;
		}
	}

	public Font(FontFamily family, float size, int style) {
		super(family.code, size, style);
	}
}
