package com.lorletec.dtsql.gui.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * A component for the corner area of scrollpanes.
 *
 * It is painted with a default background color,
 * a mouseclick selects all cells of the associated table.
 *
 */
public final class Corner extends JComponent implements MouseListener {
    private static final long serialVersionUID = 7419813278862716655L;

    /** Default background color */
    private final static Color BACKGROUND = new Color(238, 238, 238);

    /** Background color */
    private Color background = null;

    /** 
     * The reference to the associated table,
     * which should calls selectAll method in case of a mouseclick 
     */
    private JTable table = null;

    /**
     * Constructor with default background color
     */
    public Corner(JTable table) {
        // The default background is a light grey, RGB 238, 238, 238.
        this(BACKGROUND);
        // table is set only after the delegated constructor returns; nothing in that constructor
        // uses it.
        this.table = table;
        // The component listens to its own clicks. table must not be null, or a click throws.
        this.addMouseListener(this);
    }

    /**
     * Constructor with a given background color
     * 
     * @param back The background color
     */
    private Corner(Color back) {
        // The colour is fixed here and never changed afterwards.
        this.background = back;
        // Swing paints the border after paintComponent, so the fill below does not cover it.
        setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Fills the component with the background color
     *
     * @param g The graphics context
     */
    public final void paintComponent(Graphics g) {
        // The whole area is filled with the stored color, not getBackground, so setBackground has
        // no effect.
        g.setColor(this.background);
        // The fill covers the full bounds, including the border insets, so no parent background
        // shows through.
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * @see java.awt.event.MouseListener#mouseClicked() 
     */
    public final void mouseClicked(MouseEvent arg0) {
        // Any single click, whatever the button, selects all cells of the table.
        table.selectAll();
    }

    /**
     * @see java.awt.event.MouseListener#mouseEntered() 
     */
    public final void mouseEntered(MouseEvent arg0) {}

    /**
     * @see java.awt.event.MouseListener#mouseExited()
     */
    public final void mouseExited(MouseEvent arg0) {}

    /**
     * @see java.awt.event.MouseListener#mousePressed()
     */
    public final void mousePressed(MouseEvent arg0) {}

    /**
     * @see java.awt.event.MouseListener#mouseReleased()
     */
    public final void mouseReleased(MouseEvent arg0) {}
}
