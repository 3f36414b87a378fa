/*
 * Stand-in for iText's com.itextpdf.text.Paragraph (iText is AGPL and not used here).
 * Only what DtSQL calls; it is an OpenPDF com.lowagie.text.Paragraph, so add(...) and
 * Document.add(...) come from OpenPDF.
 */
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {

	public Paragraph() {
		super();
	}

	public Paragraph(String string, Font font) {
		super(string, font);
	}
}
