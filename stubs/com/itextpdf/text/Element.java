/*
 * Stand-in for iText's com.itextpdf.text.Element (iText is AGPL and not used here).
 * Only the constant DtSQL uses, taken from OpenPDF's com.lowagie.text.Element.
 */
package com.itextpdf.text;

public interface Element {

	int ALIGN_LEFT = com.lowagie.text.Element.ALIGN_LEFT;
}
