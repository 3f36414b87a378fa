/*
 * Stand-in for iText's com.itextpdf.text.pdf.PdfPCell (iText is AGPL and not used here).
 * Only what DtSQL calls; it is an OpenPDF com.lowagie.text.pdf.PdfPCell
 * (setHorizontalAlignment comes from OpenPDF).
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {

	public PdfPCell(Phrase phrase) {
		super(phrase);
	}
}
