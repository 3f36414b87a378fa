package com.lorletec.dtsql.gui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

//***********************************************************************
/**
 * Small sort arrow icon
 *
 */
final class SortArrowIcon implements Icon {
	//======================================================================
	/** Is ascending order ? */
    private boolean ascending; 
    
    /** Icon-Size */
    private int size; 
    
    /** Position of the column in the list of sort keys */
    private int depth;

    //======================================================================
    /**
     * Constructs an small arrow icon, which indicates sort order
     * 
     */
    public SortArrowIcon(boolean ascending, int size, int depth) {
        this.ascending = ascending;
        this.size = size;
        this.depth = depth;
    }

    //======================================================================
    /**
     * Paints the arrow, it gets smaller with the depth.
     * 
     * @param c The component, whose background color is used
     * @param g The graphics context
     * @param x The x position
     * @param y The y position
     */
    public final void paintIcon(Component c, Graphics g, int x, int y) {
        // Without a component, red is used as the base color.
        Color color = c == null ? Color.RED : c.getBackground();
        // size / 2 is integer division first. Example: size 12 gives dx 6 at depth 0, 4 at depth 1
        // (4.8) and 3 at depth 2 (3.84).
        int dx = (int) ((size / 2 * Math.pow(0.8, depth)));
        int dy = ascending ? dx : -dx;
        // Example: size 12 puts the edge 10 pixels down. With ascending set, the point lies dx
        // below the edge, so the origin is raised by dx to keep the arrow inside the icon.
        y = y + 5*size/6 + (ascending ? -dy : 0);
        // The second line of each pair is shifted one pixel toward the point, giving a two-pixel
        // stroke.
        int dir = ascending ? 1 : -1;
        g.translate(x, y);

        // A darker left side and a brighter right side give a bevelled look.
        g.setColor(color.darker());
        g.drawLine(dx / 2, dy, 0, 0);
        g.drawLine(dx / 2, dy + dir, 0, dir);
        g.setColor(color.brighter());
        g.drawLine(dx / 2, dy, dx, 0);
        g.drawLine(dx / 2, dy + dir, dx, dir);
        if (ascending) {
        	g.setColor(color.darker().darker());
        } else {
        	g.setColor(color.brighter().brighter());
        }
        g.drawLine(dx, 0, 0, 0);

        g.setColor(color);
        // The translation is undone, so the caller's coordinate origin is restored.
        g.translate(-x, -y);
    }

    //======================================================================
    /**
     * Returns the icon width.
     * 
     * @return The icon size
     */
    public final int getIconWidth() {
        // The icon is square, size by size.
        return size;
    }

    //======================================================================
    /**
     * Returns the icon height.
     * 
     * @return The icon size
     */
    public final int getIconHeight() {
        return size;
    }
}
