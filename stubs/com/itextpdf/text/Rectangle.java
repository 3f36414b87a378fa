/*
 * Stand-in for iText's com.itextpdf.text.Rectangle (iText is AGPL and not used here).
 * Only what DtSQL calls; it is an OpenPDF com.lowagie.text.Rectangle.
 */
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {

	public Rectangle(float urx, float ury) {
		super(urx, ury);
	}
}
