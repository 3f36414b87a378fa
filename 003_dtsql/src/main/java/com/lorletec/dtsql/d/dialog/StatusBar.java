/*
 * A bottom status strip with four labels, left to right: caret position, auto-commit state,
 * insert/overwrite mode and caps lock. Glue after the position label pushes the other three to the
 * right edge. Each setter only rewrites label text, plus tooltip and opacity for auto-commit, and
 * then repaints. Nothing here listens to the editor or keyboard, so callers must push every
 * change.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * 底部补充面板, 用于显示光标位置等信息
 * 
 */
public final class StatusBar extends JPanel {

    /**
     * Label到文本框编辑器的光标位置
     */
    private JLabel positionLabel = new JLabel("    Pos : 1        Row : 1,  Col : 1  ");

    /**
     * 显示自动提交
     */
    private JLabel autoCommitLabel = new JLabel("  Auto Commit : ON  ");

    /**
     * 显示是否插入模式
     */
    private JLabel insertModeLabel = new JLabel(" INSERT ");

    /**
     * 显示是大写
     */
    private JLabel capsLockLabel = new JLabel("      ");

    /**
     * 构造方法
     */
    public StatusBar() {

        // Lays the labels out in one horizontal row.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

        setBackground(new Color(238, 238, 238));

        // Each label gets its own compound border instance from createEdgeBorder.
        positionLabel.setBorder(createEdgeBorder());
        autoCommitLabel.setBorder(createEdgeBorder());
        // The red background shows only while the label is opaque. setAutoCommitState switches
        // opacity on when a commit is required, and that is what makes the red visible.
        autoCommitLabel.setBackground(Color.RED);
        insertModeLabel.setBorder(createEdgeBorder());
        capsLockLabel.setBorder(createEdgeBorder());

        add(positionLabel);
        add(Box.createHorizontalGlue()); // Flexible spacer

        add(autoCommitLabel);

        add(insertModeLabel);
        add(capsLockLabel);
    }

    /**
     * 设置光标在text area中的位置
     * 
     * @param start
     *            光标位置
     * @param rowNumber
     *            行号
     * @param colNumber
     *            列号
     */
    public final void setPosition(int start, int rowNumber, int colNumber) {

        // For example, setPosition(42, 3, 7) shows "    Pos : 42        Row : 3,  Col : 7  ".
        positionLabel.setText("    Pos : " + start + "        Row : "
                + rowNumber + ",  Col : " + colNumber + "  ");
    }

    /**
     * 根据键盘的情况(caps), 设置label的文本内容
     * 
     * @param bool
     *            是否大写状态
     */
    public final void setCapsLock(final boolean bool) {

        if (bool) {

            // When caps lock is off the label holds spaces rather than empty text, so it keeps
            // some width.
            this.capsLockLabel.setText(" CAPS ");
        }
        else {
            this.capsLockLabel.setText("        ");
        }

        repaint();
    }

    /**
     * 根据键盘insert状态, 设置label的文字
     * 
     * @param insModel
     *            是否插入模式
     */
    public final void setInsertMode(final boolean insModel) {

        if (insModel) {

            // The mode text is padded to a similar width for both states.
            this.insertModeLabel.setText("  INSERT  ");
        }
        else {
            this.insertModeLabel.setText(" OVERWRITE ");
        }

        repaint();
    }

    /**
     * 用于同时显示【是否自动提交】和【是否需要提交】
     * 
     * @param isAutocommit
     *            是否自动提交
     * @param isCommited
     *            是否需要提交
     */
    public final void setAutoCommitState(boolean isAutocommit,
            boolean isCommited) {

        // A true isCommited turns on the red, opaque label and the "commit required" tooltip.
        // False clears both.
        if (isCommited) {

            autoCommitLabel.setToolTipText("Transaction commit required");
            autoCommitLabel.setOpaque(true);
        }
        else {
            autoCommitLabel.setToolTipText("No transaction commit required");
            autoCommitLabel.setOpaque(false);
        }

        // The ON/OFF text depends only on isAutocommit, separately from the highlight above.
        if (isAutocommit) {

            autoCommitLabel.setText("  Auto Commit : ON  ");
        }
        else {
            autoCommitLabel.setText("  Auto Commit : OFF  ");
        }

        repaint();
    }

    /**
     * 创建左右边框, 在两边留出空间
     * 
     * @return EdgeBorder
     */
    private static Border createEdgeBorder() {

        // The outer border is an EdgeBorder built with LEFT and 2; the inner empty border adds 3
        // pixels of padding on the left and right.
        return BorderFactory.createCompoundBorder(new EdgeBorder(
                EdgeBorder.LEFT, 2), BorderFactory.createEmptyBorder(0, 3, 0,
                3));
    }
}
