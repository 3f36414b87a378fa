/*
 * Builds the header for a tab of the given JTabbedPane, laid out left to right with no gaps. The
 * mode picks the parts: a title label is added unless the mode is 1, and a TabButton is added
 * unless the mode is 0, so 2 gives both, 1 only the button and 0 only the title. setLoading later
 * puts a busy icon on that title or takes it off.
 */
package com.lorletec.dtsql.gui.objs;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import com.lorletec.dtsql.util.ADefines;

/**
 * 选项卡头的面板
 * 
 */
public final class CloseTabComponent extends JPanel {
    private static final long serialVersionUID = 3318424937624719845L;

    final JTabbedPane tabbedPane;

    private JLabel titleLabel = null;

    /**
     * 选项卡模式 2: 带关闭按钮; 1: 仅有+按钮; 0: 无关闭按钮, 也无+按钮
     */
    int mode = 2;

    /**
     * Static, so one listener instance is shared by every header.
     */
    final static MouseListener hoverListener = new HoverListener();

    public CloseTabComponent(final JTabbedPane pane, int mode) {
        super(new FlowLayout(
                             FlowLayout.LEFT,
                             0,
                             0));

        if (pane == null) {
            // Checked before anything is stored, so the failure shows here and not later when the
            // pane is used.
            throw new NullPointerException("TabbedPane is null");
        }

        this.tabbedPane = pane;
        this.mode = mode;
        setOpaque(false);

        // 1. Title Label
        if (1 != this.mode) {
            // titleLabel stays null in mode 1, which setLoading relies on.
            titleLabel = new TabTitleLabel(
                                           this,
                                           pane);
            add(titleLabel);
            // The 5-pixel right padding keeps the title apart from the button that may follow it.
            titleLabel.setBorder(BorderFactory.createEmptyBorder(
                                                                 0,
                                                                 0,
                                                                 0,
                                                                 5));
        }
        // 2. The Tab Button
        if (0 != this.mode) {
            add(new TabButton(this));
        }

        // 3. Border
        setBorder(BorderFactory.createEmptyBorder(
                                                  2,
                                                  0,
                                                  0,
                                                  0));
    }

    /**
     * 设置‘忙.. busy’ 图标 @param busy 是否忙
     */
    public final void setLoading(final boolean busy) {
        // titleLabel is only created when the mode is not 1; a header without a title shows no
        // busy mark.
        if (titleLabel == null) {
            return;
        }
        if (busy) {
            titleLabel.setIcon(ADefines.LOAD_ICON);
            // Makes this header the icon's image observer, so the icon's frames repaint it.
            ADefines.LOAD_ICON.setImageObserver(this);
        }
        else {
            titleLabel.setIcon(null);
        }

        // Repaints in both cases so the icon change shows at once.
        repaint();
    }
}
