/*
 * Stand-in for iText's com.itextpdf.text.pdf.PdfPTable (iText is AGPL and not used here).
 * Only what DtSQL calls; it is an OpenPDF com.lowagie.text.pdf.PdfPTable
 * (addCell and setWidthPercentage come from OpenPDF).
 */
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {

	public PdfPTable(int numColumns) {
		super(numColumns);
	}
}
