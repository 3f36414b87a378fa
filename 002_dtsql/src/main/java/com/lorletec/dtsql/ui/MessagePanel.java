/*
 * Holds a read-only text area inside a scroll pane. setMessage replaces the text and scrolls back
 * to the top. appendMessage adds a line. showTab brings this panel forward in the EditorTabs given
 * to setTabs.
 */
package com.lorletec.dtsql.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public final class MessagePanel extends JPanel {
    //~ Instance fields --------------------------------------------------------------------------------------------------------

    private LogArea messageArea = new LogArea();

    /**
     * Null until setTabs is called; until then showTab does nothing.
     */
    private EditorTabs tabs = null;

    //~ Constructors -----------------------------------------------------------------------------------------------------------

    public MessagePanel() {
        super(new BorderLayout());
        messageArea.setEditable(false);

        add(BorderLayout.CENTER, messageArea.getScrollPane());
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------

    public final synchronized void setMessage(String message) {
        if (message == null) {
            messageArea.setText("");
        } else {
            messageArea.setText(message);
        }

        // Moves the caret to the start so the view opens at the top of the new text.
        messageArea.setCaretPosition(0);
    }

    public final void appendMessage(String message) {
        if (message == null) {
            return;
        }

        // The whole text is rebuilt each time; appending "a" and then "b" gives "a\nb\n".
        messageArea.setText(messageArea.getText() + message + "\n");
    }

    public final void setTabs(EditorTabs tabs) {
        this.tabs = tabs;
    }

    public final void showTab() {
        if (tabs != null) {
            // This panel must already be one of the tabs' components, because setSelectedComponent
            // rejects a component it does not hold.
            tabs.setSelectedComponent(this);
        }
    }
}
