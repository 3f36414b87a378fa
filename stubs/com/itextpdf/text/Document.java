/*
 * Stand-in for iText's com.itextpdf.text.Document (iText is AGPL and not used here).
 * Only what DtSQL calls; the work is done by OpenPDF's com.lowagie.text.Document.
 */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {

	public Document() {
		super();
	}
}
