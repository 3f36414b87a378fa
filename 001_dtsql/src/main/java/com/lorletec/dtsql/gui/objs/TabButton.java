/*
 * A small tab-header button that either closes its tab or opens a new SQL editor, and draws its
 * own glyph. Which of the two it does depends on the owner's mode. Mode 2 gives a 17x17 button
 * with a cross; any other mode gives an 11x17 button with a plus sign. Size and tooltip are fixed
 * when the button is built, but paintComponent and actionPerformed read owner.mode again on every
 * call. updateUI is overridden to do nothing, so the BasicButtonUI set in the constructor stays in
 * place.
 */
package com.lorletec.dtsql.gui.objs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

import com.lorletec.dtsql.control.XCommand;

/**
 * 选项卡按钮, 各种类型的按钮
 * 
 */
final class TabButton extends JButton implements ActionListener {
    private static final long serialVersionUID = -5340713581620412267L;

    private CloseTabComponent owner;

    /**
     * 构造方法
     * 
     * @param owner
     *            所属选项卡
     */
    public TabButton(CloseTabComponent owner) {

        super();

        this.owner = owner;

        // Mode 2 is the close variant; every other mode value is treated as the add variant.
        if (owner.mode == 2) {

            setPreferredSize(new Dimension(
                                           17,
                                           17));

            setToolTipText("Close This Editor");
        }
        else {

            setPreferredSize(new Dimension(
                                           11,
                                           17));

            setToolTipText("Add New SQL Editor");
        }

        // The plain BasicButtonUI plus the empty updateUI keep a look-and-feel change from
        // restyling this button.
        setUI(new BasicButtonUI());
        setContentAreaFilled(false);
        setFocusable(false);
        setBorder(BorderFactory.createEtchedBorder());
        // The etched border exists but stays hidden until something calls setBorderPainted(true).
        setBorderPainted(false);

        addMouseListener(CloseTabComponent.hoverListener);

        setRolloverEnabled(true);

        addActionListener(this);
    }

    /**
     * 重写 @param e 事件
     */
    public final void actionPerformed(final ActionEvent e) {
        // The close branch acts only when the owning pane is a DtTabbedPane.
        if (owner.mode == 2) {
            // Closing only works in DtTabbedPane; in other panes the click does nothing.
            if (owner.tabbedPane instanceof DtTabbedPane) {
                ((DtTabbedPane) owner.tabbedPane).removeTab(
                                                          owner);
            }
        }
        else {
            // Any mode other than 2 opens a new editor through XCommand, whatever the owner.
            XCommand.addEditor();
        }
    }

    /**
     * 覆盖此方法, 禁止UI更新
     */
    public final void updateUI() {
        // we don't want to update UI for this button
    }

    /**
     * Paint the cross 绘制十字
     * 
     * @param g
     *            画笔
     */
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);

        // Drawing goes through a copy of the Graphics, so translate, stroke and colour changes do
        // not leak back to Swing. The copy is released at the end.
        Graphics2D g2d = (Graphics2D) g.create();

        // shift the image for pressed buttons
        if (getModel().isPressed()) {
            // While the button is pressed the glyph shifts one pixel right and down, so it looks
            // pushed in.
            g2d.translate(
                          1,
                          1);
        }

        g2d.setStroke(new BasicStroke(2));
        if (owner.mode == 2) {
            g2d.setColor(Color.BLACK);
        }
        else {
            g2d.setColor(Color.GRAY);
        }

        // Rollover overrides the base colour: the cross goes from black to magenta and the plus
        // from gray to black.
        if (getModel().isRollover()) {
            if (owner.mode == 2) {
                g2d.setColor(Color.MAGENTA);
            }
            else {
                g2d.setColor(Color.BLACK);
            }
        }

        if (owner.mode != 2) {
            // The plus is centred at (5,8) inside the 11x17 button: a horizontal bar from x 3 to 7
            // and a vertical bar from y 6 to 10.
            g2d.drawLine(
                         3,
                         8,
                         7,
                         8);

            g2d.drawLine(
                         5,
                         6,
                         5,
                         10);
        }
        else {
            // The cross keeps a 6-pixel margin on every side. At 17x17, getWidth()-6-1 is 10, so
            // the lines run (6,6)-(10,10) and (10,6)-(6,10). A larger button gets a larger cross.
            g2d.drawLine(
                         6,
                         6,
                         getWidth() - 6 - 1,
                         getHeight() - 6 - 1);

            g2d.drawLine(
                         getWidth() - 6 - 1,
                         6,
                         6,
                         getHeight() - 6 - 1);
        }
        g2d.dispose();
    }
}
