package com.lorletec.dtsql.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

// Presents status items such as the current position and
// auto commit setting.
public final class StatusBar extends JPanel {
    /**
     * The initial text matches the format setPosition writes, so the label width does not jump on
     * the first update.
     */
    private JLabel positionLabel = new JLabel("    Pos : 1        Row : 1,  Col : 1  ");
    private JLabel commitLabel = new JLabel("  Auto Commit : ON  ");
    private JLabel insertModeLabel = new JLabel(" INSERT ");
    private JLabel capsLockLabel = new JLabel("      ");

    public StatusBar() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setBackground(new Color(238, 238, 238));
        positionLabel.setBorder(createLabelBorder());
        commitLabel.setBorder(createLabelBorder());
        // The red background only shows while the label is opaque, which setAutoCommit turns on
        // when a commit is required.
        commitLabel.setBackground(Color.RED);
        insertModeLabel.setBorder(createLabelBorder());
        capsLockLabel.setBorder(createLabelBorder());
        add(positionLabel);
        // Glue pushes the commit, insert and caps labels to the right edge, leaving the position
        // label on the left.
        add(Box.createHorizontalGlue());
        add(commitLabel);
        add(insertModeLabel);
        add(capsLockLabel);
    }

    // Sets the position display to the given position
    // and row/column values.
    public final void setPosition(int position, int row, int col) {
        // Example: position 42, row 3, column 7 gives "    Pos : 42        Row : 3,  Col : 7  ".
        positionLabel.setText("    Pos : " + position + "        Row : " + row + ",  Col : " + col + "  ");
    }

    // Sets the caps lock indicator state.
    public final void setCapsLock(boolean flag) {
        if (flag) {
            capsLockLabel.setText(" CAPS ");
        } else {
            // Blank padding keeps the label from collapsing when caps lock is off.
            capsLockLabel.setText("        ");
        }
        repaint();
    }

    // Sets the insert mode indicator.
    public final void setInsertMode(boolean flag) {
        if (flag) {
            insertModeLabel.setText("  INSERT  ");
        } else {
            insertModeLabel.setText(" OVERWRITE ");
        }
        repaint();
    }

    // Sets the commit status indicators to match the given
    // auto commit mode and transaction commit status.
    public final void setAutoCommit(boolean autoCommit, boolean commitRequired) {
        // Opacity drives the red highlight: it shows only while a commit is pending, independent
        // of the auto commit flag.
        if (commitRequired) {
            commitLabel.setToolTipText("Transaction commit required");
            commitLabel.setOpaque(true);
        } else {
            commitLabel.setToolTipText("No transaction commit required");
            commitLabel.setOpaque(false);
        }

        if (autoCommit) {
            commitLabel.setText("  Auto Commit : ON  ");
        } else {
            commitLabel.setText("  Auto Commit : OFF  ");
        }
        repaint();
    }

    // Returns the default border template for status bar labels.
    private static Border createLabelBorder() {
        // Each call returns a new compound border, so every label gets its own instance.
        return BorderFactory.createCompoundBorder(new RoundedBorder(2, 2), BorderFactory.createEmptyBorder(0, 3, 0, 3));
    }
}
