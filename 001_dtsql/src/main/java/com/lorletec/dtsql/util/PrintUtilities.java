package com.lorletec.dtsql.util;

import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.thread.RecycleThread;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

/**
 * <h3>
 * Utilities for printing components.
 * <p>
 * 1. Can print multi pages;
 * 2. Add print attribute for page orientation
 * </h3>
 * 
 *         contains printing methods for different conditions
 */
public class PrintUtilities implements Printable {

    private Component componentToBePrinted = null;
    private OrientationRequested orientation = null;
    private PrintRequestAttributeSet pras = null;

    private static PrintUtilities printUtilities = null;

    /**
     * creates a printer for the component with the given orientation
     */
    public PrintUtilities(final Component componentToBePrinted,
                          final OrientationRequested orientation) {

        this.componentToBePrinted = componentToBePrinted;

        this.orientation = orientation;
    }

    /**
     * prints the panels as pages of one book
     * 
     * @param cs panels to print
     * @param printJob PrinterJob
     */
    public static void printComponents(Vector<JPanel> cs,
                                       final PrinterJob printJob) {

        if (cs == null || cs.size() == 0) {

            return;
        }

        try {

            // All panels are put into one Book, one page each, in list order.
            Book book = new Book();

            PrintUtilities pu = null;

            for (int i = 0; i < cs.size(); i++) {

                pu = new PrintUtilities(cs.elementAt(i),
                    OrientationRequested.PORTRAIT);

                book.append(pu, printJob.defaultPage());
            }

            // print
            if (pu != null) {

                pu.printBook(book, printJob);

                pu = null;
            }

            book = null;
        }
        catch (final Exception ex) {

            MessageLogger.logStackTrace(ex);
        }
        finally {

            // Recycling runs in all cases, including early failures.
            RecycleThread.getInstance().recycle();
        }
    }

    /**
     * general method for printing forms
     * 
     * @param c component to be printed
     */
    public static void printComponent(final Component c) {

        printComponent(c, false);
    }

    /**
     * general method for printing forms
     * 
     * @param c component to be printed
     * @param sameSession reuse the last printer
     */
    public static void printComponent(final Component c,
                                      final boolean sameSession) {

        // sameSession reuses the last static printer and only swaps its component; otherwise a new
        // portrait printer replaces it.
        if (sameSession && printUtilities != null) {

            printUtilities.setCompnent(c);
        }
        else {

            printUtilities = new PrintUtilities(c,
                OrientationRequested.PORTRAIT);
        }

        printUtilities.print();
    }

    /**
     * general method for printing forms
     * 
     * @param c component to be printed
     * @param orientation page orientation
     */
    public static void printComponent(final Component c,
                                      final OrientationRequested orientation) {

        new PrintUtilities(c, orientation).print();
    }

    /**
     * print multi pages
     * 
     * @param book
     * @param printJob
     */
    public void printBook(final Book book, PrinterJob printJob) {

        // Printer errors are swallowed with no log.
        printJob.setPageable(book);

        try {

            // pras stays null unless print() ran first on this instance, so a book printed through
            // printComponents gets no attribute set.
            printJob.print(pras);

            printJob = null;
        }
        catch (final PrinterException pe) {
        }
        finally {

            printJob = null;
        }
    }

    /**
     * print method for single page
     */
    public void print() {

        // Passing true skips the print dialog and sends the job straight to the printer.
        print(true);
    }
    
    /**
     * print method for single page
     */
    public void print(boolean sameSession) {

        final PrinterJob printJob = PrinterJob.getPrinterJob();

        this.pras = createAttributes();

        printJob.setPrintable(this);
        
        // Without sameSession, the job prints only if the user confirms the dialog.
        if (sameSession || printJob.printDialog(this.pras)) {

            try {

                printJob.print(this.pras);
            }
            catch (final Exception pe) {

                MessageLogger.logStackTrace(pe);
            }
        }
    }

    /**
     * @param component The componentToBePrinted to set.
     */
    public void setCompnent(final Component component) {

        componentToBePrinted = component;
    }

    /**
     * create print attributes
     * 
     * @return PrintRequestAttributeSet
     */
    private PrintRequestAttributeSet createAttributes() {

        final PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();

        atts.add(orientation);

        return atts;
    }

    /**
     * Page index this instance prints, taken from the first call to print(Graphics...).
     */
    private int count = -1;

    /**
     * paints the component onto the page
     * 
     * @see java.awt.print.Printable#print(java.awt.Graphics,
     *      java.awt.print.PageFormat, int)
     */
    @Override
    public int print(final Graphics g, final PageFormat pageFormat,
                     final int pageIndex) {

        final Graphics2D g2d = (Graphics2D) g;

        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // Double buffering is turned off while painting so the component draws straight onto the
        // printer graphics; it is turned back on right after.
        disableDoubleBuffering(componentToBePrinted);

        componentToBePrinted.paint(g2d);

        enableDoubleBuffering(componentToBePrinted);

        // The page index of the first call returns PAGE_EXISTS, also on repeated calls and on
        // reuse; any other page index returns NO_SUCH_PAGE.
        if (count < 0) {

            count = pageIndex;
        }

        if (pageIndex != count) {

            return NO_SUCH_PAGE;
        }

        return PAGE_EXISTS;
    }

    /**
     * disable double buffer
     * 
     * @param c Component
     */
    public static void disableDoubleBuffering(final Component c) {

        final RepaintManager currentManager = RepaintManager.currentManager(c);

        // RepaintManager is shared, so this switch affects every component painted through it, not
        // only c.
        currentManager.setDoubleBufferingEnabled(false);
    }

    /**
     * enable double buffering
     * 
     * @param c Component
     */
    public static void enableDoubleBuffering(final Component c) {

        final RepaintManager currentManager = RepaintManager.currentManager(c);

        currentManager.setDoubleBufferingEnabled(true);
    }
}
