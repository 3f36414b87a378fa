/*
 * A read-only text panel that shows an SqlEditor inside its scroll pane. setText replaces the
 * content, moves the caret to the top and registers this editor as the SearchFrame's active text
 * area. appendText adds a line at the end. select brings this panel to the front of the EditorTabs
 * given earlier through setTabbedPane.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.lorletec.dtsql.search.SearchFrame;

/**
 * 输出面板
 * 
 */

@SuppressWarnings("serial")
public final class OutputPanel extends JPanel {

    /**
     * 显示文本内容的文本框
     */
    private SqlEditor  textArea  = new SqlEditor();

    /**
     * 对应的选项卡面板
     */
    private EditorTabs tabbedPane = null;

    /**
     * 构造方法
     */
    public OutputPanel() {

        super(new BorderLayout());

        // 绑定文本框
        textArea.setEditable(false);

        add(
            BorderLayout.CENTER,
            textArea.getScrollPane());
    }

    /**
     * 设置文本框的内容 @param s 文本内容
     */
    public final synchronized void setText(final String s) {

        if (s == null) {

            // Null is shown as empty text rather than passed on to the editor.
            textArea.setText("");
        }
        else {
            textArea.setText(s);
        }

        // Putting the caret at 0 makes the view start at the beginning of the new text.
        textArea.setCaretPosition(0);

        SearchFrame.getInstance().setActiveTextArea(textArea);
    }

    /**
     * 在文本框内追加文本内容
     * 
     * @param s
     *            文本内容
     */
    public final void appendText(final String s) {

        if (s == null) {
            return;
        }

        // The whole text is rebuilt on each call, with a newline after every appended piece; null
        // input adds nothing.
        textArea.setText(textArea.getText() + s + "\n");
    }

    /**
     * 设置对应的选项卡面板
     * 
     * @param tabbedPane
     *            选项卡面板
     */
    public final void setTabbedPane(final EditorTabs tabbedPane) {
        this.tabbedPane = tabbedPane;
    }

    /**
     * 在选项卡面板中选中本面板
     */
    public final void select() {

        // select does nothing until setTabbedPane has been called.
        if (tabbedPane != null) {
            tabbedPane.setSelectedComponent(this);
        }
    }

    /**
     * 移动光标到文尾
     */
    public final void moveCaretToEnd() {

        // A caret at the text length sits after the last character, which scrolls the view to the
        // end.
        textArea.setCaretPosition(textArea.getText().length());
    }
}
