package com.lorletec.dtsql.gui.objs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * 边框
 * 
 */
public final class BevelDividerBorder implements SwingConstants, Border {
    /**
     * One of SwingConstants TOP, LEFT, BOTTOM or RIGHT; anything else becomes BOTTOM.
     */
    private int   edge;

    /**
     * This margin is cut from both ends of the line, and it also sets the smallest width that gets
     * painted.
     */
    private int   thickness;

    private Color highlight;

    private Color shadow;

    /**
     * Only the side that is drawn gets a 2px inset, matching the two 1px lines painted there.
     */
    private Insets insets;

    /**
     * 构造方法 @param edge 位置（e.g. LEFT） @param size 间距
     */
    public BevelDividerBorder(final int edge, final int size) {
        // Colors are taken from the component.
        this(
             edge,
             size,
             null,
             null);
    }

    /**
     * 私有构造方法 @param edge 位置（e.g. LEFT） @param thickness @param highlight
     * 高亮时颜色 @param shadow 阴影的颜色
     */
    private BevelDividerBorder(int edge,
                       final int thickness,
                       final Color highlight,
                       final Color shadow) {
        // 无效的位置改为BOTTOM
        if (edge <= 0 || edge > RIGHT) {

            // TOP, LEFT, BOTTOM and RIGHT are 1 to 4 in SwingConstants; for example, 0 (CENTER) or
            // 5 becomes BOTTOM.
            edge = BOTTOM;
        }

        this.edge = edge;
        this.thickness = thickness;
        this.highlight = highlight;
        this.shadow = shadow;

        this.insets = new Insets(
                                 0,
                                 0,
                                 0,
                                 0);

        // Edge is already limited to 1 to 4 here, so the default branch is never taken.
        switch (edge) {
        case TOP:
            this.insets.top = 2;
            break;
        case LEFT:
            this.insets.left = 2;
            break;
        case BOTTOM:
            this.insets.bottom = 2;
            break;
        case RIGHT:
            this.insets.right = 2;
            break;
        default:
            break;
        }
    }

    /**
     * 实现接口
     * 
     * @param component
     *            组件
     * @return Insets
     * @see Border#getBorderInsets to get the border's size.
     */
    public final Insets getBorderInsets(final Component component) {

        // The same Insets object is returned each time, so callers that change it affect this
        // border.
        return this.insets;
    }

    /**
     * 实现接口
     * 
     * @return Boolean
     * @see Border#isBorderOpaque to tell if we are opaque.
     */
    public final boolean isBorderOpaque() {

        return true;
    }

    /**
     * 实现接口 @param component 组件 @param graphics @param x the x
     * coordinate of the border &#64;param y y coordinate of the border
     * &#64;param width the width &#64;param height the height the border's
     * size. @see Border#paintBorder to paint the border. 绘制一条阴影线和一条紧挨着的高亮线
     */
    public final void paintBorder(final Component component,
                                  final Graphics graphics,
                                  final int x,
                                  final int y,
                                  final int width,
                                  final int height) {

        // Skips painting when the component is too narrow for two thickness margins; for example,
        // with thickness 2, any width of 4 or less draws nothing.
        if (width <= (2 * this.thickness)) {

            return;
        }

        int x1, y1;
        int x2, y2;

        int deltaX, deltaY;

        switch (this.edge) {
        case TOP:
            // The thickness trims both ends of the line; the extra 2 leaves room for the second,
            // offset line.
            x1 = x + this.thickness;
            // The two lines lie on y and y + 1, which fill the 2px top inset.
            y1 = y;

            // For example, x 0, width 100 and thickness 2 draw from x 2 to x 96.
            x2 = x + width - this.thickness - 2;
            y2 = y;

            deltaX = 0;
            deltaY = 1;

            break;

        case LEFT:
            // The two lines lie on x and x + 1, inside the 2px left inset.
            x1 = x;
            y1 = y + this.thickness;

            x2 = x;
            y2 = y + height - this.thickness - 2;

            // Vertical edges offset the highlight line one pixel to the right, and horizontal
            // edges offset it one pixel down, giving a two-pixel groove.
            deltaX = 1;
            deltaY = 0;

            break;

        case BOTTOM:
            x1 = x + this.thickness;
            // The two lines lie on the last two pixel rows, height - 2 and height - 1.
            y1 = y + height - 2;

            x2 = x + width - this.thickness - 2;
            y2 = y1;

            deltaX = 0;
            deltaY = 1;

            break;

        default:

            // Only RIGHT reaches this branch. Its lines lie on the last two pixel columns, width -
            // 2 and width - 1.
            x1 = x + width - 2;
            y1 = y + this.thickness;

            x2 = x1;
            y2 = y + height - this.thickness - 2;

            deltaX = 1;
            deltaY = 0;

            break;

        }

        // With no explicit colors, the shadow and highlight are derived from the component's
        // current background, so they follow background changes.
        graphics.setColor(this.shadow == null ? component.getBackground().darker()
                : this.shadow);

        graphics.drawLine(
                          x1,
                          y1,
                          x2,
                          y2);

        graphics.setColor(this.highlight == null ? component.getBackground()
                .brighter()
                : this.highlight);

        graphics.drawLine(
                          x1 + deltaX,
                          y1 + deltaY,
                          x2 + deltaX,
                          y2 + deltaY);
    }
}
