/*
 * Wraps a GenTextArea in a panel for showing and editing SQL: setSQL loads the text and moves the
 * caret to the top, and getSQL returns whatever the area currently holds.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.objs.GenTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class SQLPanel extends JPanel {

    private static final long serialVersionUID = -2230020281530322967L;

    private GenTextArea textArea = new GenTextArea(true);

    public SQLPanel(final int action) {
        this.initialize();
    }

    private void initialize() {
        this.setLayout(new BorderLayout());
        this.textArea.getTextScrollPanel().setBounds(5, 5, 500, 300);

        this.add(BorderLayout.CENTER, this.textArea.getTextScrollPanel());

        this.setPreferredSize(new Dimension(600, 400));
        this.setBounds(0, 0, 600, 430);
    }

    public void setSQL(final String sql) {
        this.textArea.setText(sql);
        // Putting the caret at the start keeps the view on the beginning of a long script.
        this.textArea.setCaretPosition(0);
    }

    public String getSQL() {
        return this.textArea.getText();
    }
}
