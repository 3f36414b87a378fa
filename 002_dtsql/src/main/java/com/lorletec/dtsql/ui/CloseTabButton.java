/*
 * Draws a small borderless button by hand for an editor tab header. If the owning tab's type is 2,
 * the button shows a cross and removes that tab when clicked. For any other type it shows a plus
 * and calls MenuActions.addEditor. The type is read again on every click and paint, but the size
 * and tooltip are fixed in the constructor.
 */
package com.lorletec.dtsql.ui;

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

import com.lorletec.dtsql.core.MenuActions;

// Tab button that either closes its editor tab or adds a new editor.
final class CloseTabButton extends JButton implements ActionListener {
    private SqlEditorTab tab = null;

    public CloseTabButton(SqlEditorTab tab) {
        super();
        this.tab = tab;
        if (tab.type == 2) {
            setPreferredSize(new Dimension(17, 17));
            setToolTipText("Close This Editor");
        } else {
            setPreferredSize(new Dimension(11, 17));
            setToolTipText("Add New SQL Editor");
        }

        // Set here because the empty updateUI override stops JButton's constructor and
        // look-and-feel changes from installing a delegate, so this plain one is the only
        // delegate.
        setUI(new BasicButtonUI());
        setContentAreaFilled(false);
        setFocusable(false);
        setBorder(BorderFactory.createEtchedBorder());
        setBorderPainted(false);
        addMouseListener(SqlEditorTab.hoverListener);
        setRolloverEnabled(true);
        addActionListener(this);
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Close the tab for type 2, otherwise add a new editor.
        if (tab.type == 2) {
            // The owning tab is the tab's header component, so its index comes from
            // indexOfTabComponent; -1 means the tab has already left the pane and nothing is
            // removed.
            int i = tab.editorTabs.indexOfTabComponent(tab);
            if (i != -1) {
                tab.editorTabs.remove(i);
            }
        } else {
            MenuActions.addEditor();
        }
    }

    @Override
    public final void updateUI() {
    }

    // Paints a cross or a plus sign.
    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Works on a copy so the translate, stroke and colour do not leak into the caller's
        // Graphics; the copy is released at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        if (getModel().isPressed()) {
            // While pressed, the shape moves one pixel down and right, which gives a pushed look.
            g2.translate(1, 1);
        }

        g2.setStroke(new BasicStroke(2));
        if (tab.type == 2) {
            g2.setColor(Color.BLACK);
        } else {
            g2.setColor(Color.GRAY);
        }

        if (getModel().isRollover()) {
            if (tab.type == 2) {
                g2.setColor(Color.MAGENTA);
            } else {
                g2.setColor(Color.BLACK);
            }
        }

        if (tab.type == 2) {
            // At the 17x17 size the cross runs from (6,6) to (10,10) and from (10,6) to (6,10).
            g2.drawLine(6, 6, getWidth() - 6 - 1, getHeight() - 6 - 1);
            g2.drawLine(getWidth() - 6 - 1, 6, 6, getHeight() - 6 - 1);
        } else {
            // Draw a plus sign
            g2.drawLine(3, 8 , 7, 8);
            g2.drawLine(5, 6, 5, 10);
        }

        g2.dispose();
    }
}
