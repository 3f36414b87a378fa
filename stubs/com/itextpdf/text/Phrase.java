/*
 * Stand-in for iText's com.itextpdf.text.Phrase (iText is AGPL and not used here).
 * Only what DtSQL calls; it is an OpenPDF com.lowagie.text.Phrase.
 */
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {

	public Phrase(String string) {
		super(string);
	}
}
