package com.lorletec.dtsql.log;

import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.ui.importer.MessageFrame;
import com.lorletec.dtsql.util.Resources;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This dialogs class is used to display dialogs to the user.
 *
 */
public final class Dialogs {

    // Public Constants:
    public static int errorType = JOptionPane.ERROR_MESSAGE;
    public static int infoType  = JOptionPane.INFORMATION_MESSAGE;

    // Private Data Members:
    private static int wrapWidth = 80;
    /**
     * Messages longer than this many characters go to MessageFrame in showDialog and into a scroll
     * pane in showConfirm.
     */
    private static int maxLength = 200;
    private static JScrollPane scrollPane = null;
    private static JTextArea textArea = null;

    /**
     * This method will display the given message as an info{@link JOptionPane}.
     *
     * @param msg   The message to display.
     */
    public static void showInfo(String msg) {
        showDialog(msg, UiStrings.messageInfo, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * This method will display the given message as a warning{@link JOptionPane}.
     *
     * @param msg   The message to display.
     */
    public static void showWarning(String msg) {
        showDialog(msg, UiStrings.messageWarn, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * This method will display the given message as an error {@link JOptionPane}.
     *
     * @param msg   The message to display.
     */
    public static void showError(String msg) {
        showDialog(msg, UiStrings.messageError, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This method will display the given message as an {@link JOptionPane} with the given type and
     * message box title.
     *
     * @param msg       The message to display.
     * @param title     The message box title.
     * @param type      Int, see {@link JOptionPane} for constants.
     */
    private static void showDialog(String msg, String title, int type) {
        // A null message shows nothing.
        if (msg == null) {
            return;
        }
        if (msg.length() > maxLength) {
            // On this path, title and type are not passed on. The text goes to MessageFrame's
            // showInfo whatever the dialog type.
            MessageFrame buff = MessageFrame.getInstance();
            buff.showInfo(msg);
        } else {
            // The loading window is hidden first, so it is not left up while the modal dialog
            // waits for the user.
            LoadingWindow.getInstance().setVisible(false);
            JOptionPane.showMessageDialog(null, wrapText(msg), title, type, null);
        }
    }

    /**
     * This method will display the given message as a confirm info{@link JOptionPane}.
     *
     * @param msg   The message to display.
     */
    public static int confirmInfo(String msg) {
        return showConfirm(msg, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * This method will display the given message as a confirm warning{@link JOptionPane}.
     *
     * @param msg   The message to display.
     */
    public static int confirmWarning(String msg) {
        return showConfirm(msg, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * This method will display the given message as a confirm error {@link JOptionPane}.
     *
     * @param msg   The message to display.
     */
    public static int confirmError(String msg) {
        return showConfirm(msg, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This method will display the given message as a yes/no {@link JOptionPane} with the given type.
     *
     * @param msg       The message to display.
     * @param type      Int, see {@link JOptionPane} for constants.
     */
    private static int showConfirm(String msg, int type) {
        int result = -1;
        Object message = msg;
        ImageIcon icon = null;
        // Only long messages get the scroll pane and an explicit icon. Short ones pass icon null,
        // so JOptionPane uses its default icon for the type.
        if ((msg != null) && (msg.length() > maxLength)) {
            getMessageArea().setText(wrapText(msg));
            // Moves to the start so the scroll pane opens at the top of the text.
            getMessageArea().setCaretPosition(0);
            if (scrollPane == null) {
                textArea = new JTextArea(10, wrapWidth);
                scrollPane = new JScrollPane(textArea);
            }
            message = scrollPane;
            // Any type other than warning or error gets the info icon.
            icon = Resources.infoIcon;
            if (type == JOptionPane.WARNING_MESSAGE) {
                icon = Resources.warningIcon;
            } else if (type == JOptionPane.ERROR_MESSAGE) {
                icon = Resources.errorIcon;
            }
        }
        // Returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is closed without a
        // choice.
        result = JOptionPane.showConfirmDialog(null, message, UiStrings.messageConfirm,
            JOptionPane.YES_NO_OPTION, type, icon);
        return result;
    }

    /**
     * Creates the text area and its scroll pane once, and later calls reuse the same pair.
     */
    private static JTextArea getMessageArea() {
        if (textArea == null) {
            textArea = new JTextArea(6,20);
            scrollPane = new JScrollPane(textArea);
        }
        return textArea;
    }

    private static String wrapText(String msg) {
        if (msg == null) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        // Messages shorter than wrapWidth are returned unchanged.
        if (msg.length() < wrapWidth) {
            return msg;
        }
        int length = 0;
        // length counts only non-break characters since the last line end. A newline is added
        // after the first break character (space , . ; ( )) once length reaches wrapWidth, and a
        // word without break characters is never split. Example: 85 letters then a space give the
        // 85 letters, the space and a newline.
        for(int i = 0; i < msg.length(); i++) {
            // A CR or LF in the message restarts the count.
            if ((msg.charAt(i) == '\r') || (msg.charAt(i) == '\n')) {
                length = 0;
                result.append(msg.charAt(i));
            } else if ((msg.charAt(i) == ' ') || (msg.charAt(i) == ',') ||
                            (msg.charAt(i) == '.') || (msg.charAt(i) == ';') ||
                            (msg.charAt(i) == '(') || (msg.charAt(i) == ')') ) {
                result.append(msg.charAt(i));
                if (length >= wrapWidth) {
                    result.append('\n');
                    length = 0;
                }
            } else {
                result.append(msg.charAt(i));
                length++;
            }
        }
        return result.toString();
    }
}
