/*
 * Stand-in for iText's com.itextpdf.text.pdf.PdfWriter (iText is AGPL and not used here).
 * Only what DtSQL calls: getInstance binds the document to an OpenPDF
 * com.lowagie.text.pdf.PdfWriter that writes it to the stream.
 */
package com.itextpdf.text.pdf;

import java.io.OutputStream;

import com.itextpdf.text.Document;

public final class PdfWriter {

	private PdfWriter() {
	}

	/**
	 * Unlike iText, whose getInstance returns its own PdfWriter, this returns OpenPDF's writer,
	 * not this class.
	 */
	public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
		return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
	}
}
