/*
 * Prints one AWT component as a single page. printComponent builds a printer with portrait
 * orientation and keeps it in the static field. runPrintJob hands that object to a PrinterJob as
 * its Printable and starts printing, with the orientation as the only request attribute. The print
 * system then calls print for each page index. print moves the origin to the page's imageable area
 * and paints the component there. Print failures are logged, not thrown.
 */
package com.lorletec.dtsql.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.RepaintManager;

import com.lorletec.dtsql.log.ErrorLog;

public final class ComponentPrinter implements Printable
{
    private Component myComponent = null;
    private OrientationRequested orientation = null;
    private PrintRequestAttributeSet attributes = null;
    /**
     * Holds the printer from the most recent printComponent call; each call replaces it.
     */
    private static ComponentPrinter myComponentPrinter = null;
    
    public static void printComponent(Component c)
    {
        myComponentPrinter = new ComponentPrinter(c, OrientationRequested.PORTRAIT);
        myComponentPrinter.runPrintJob(true);
    }
    
    private ComponentPrinter(Component c, OrientationRequested requestedOrientation)
    {
        myComponent = c;
        orientation = requestedOrientation;
    }
    
    private void runPrintJob(boolean b)
    {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        attributes = new HashPrintRequestAttributeSet();
        attributes.add(orientation);
        printerJob.setPrintable(this);
        try
        {
            // No dialog is shown here, so the job goes to the printer the PrinterJob picks by
            // default.
            printerJob.print(attributes);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
    
    public final int print(Graphics g, PageFormat pageFormat, int pageIndex)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // Double buffering is turned off so the component paints straight into the printer
        // graphics rather than an offscreen buffer, and it is turned back on right after painting.
        RepaintManager.currentManager(myComponent).setDoubleBufferingEnabled(false);
        myComponent.paint(g2d);
        RepaintManager.currentManager(myComponent).setDoubleBufferingEnabled(true);
        // Page 0 returns PAGE_EXISTS (0) on every call and any later page returns NO_SUCH_PAGE (1),
        // so a print system that calls again for page 0 still gets the page.
        return (pageIndex > 0) ? NO_SUCH_PAGE : PAGE_EXISTS;
    }
}
