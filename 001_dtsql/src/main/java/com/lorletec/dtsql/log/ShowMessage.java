/*
 * Shows user-facing messages and yes/no confirmations through modal JOptionPane dialogs with no
 * parent component. Texts over 200 characters go to the MessageFrame window or, for confirmations,
 * into a shared scrollable text area with an explicit icon. For shorter texts, showMessage wraps
 * them with getFormatMsg and showConfirm passes them unchanged.
 */
package com.lorletec.dtsql.log;

import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tools.data.MessageFrame;
import com.lorletec.dtsql.util.ADefines;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ShowMessage {
	/**
	 * Callers compare showConfirm's result with these values. The result can also be
	 * JOptionPane.CLOSED_OPTION when the dialog is closed without an answer.
	 */
	public static int YES_OPTION = JOptionPane.YES_OPTION;
	public static int NO_OPTION = JOptionPane.NO_OPTION;

	private static int MAX_LEN = 80;
	private static int MAX_MSG_LEN = 200;
	
	private static JScrollPane 	scrollPane = null;
	private static JTextArea 	textArea = null;
	
	public static void showInfo(String msg)
	{
		showMessage(msg, MSG.MESSAGE_INFO, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarn(String msg)
	{
		showMessage(msg, MSG.MESSAGE_WARN, JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String msg)
	{
		showMessage(msg, MSG.MESSAGE_ERROR, JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showMessage(String msg, String type, int msgType)
	{
		if (msg == null)
		{
			return;
		}
		if (msg.length() > MAX_MSG_LEN)
		{
			MessageFrame.getInstance().showMessages(msg);
			return;
		}
		
		LoadingFrame.getInstance().setVisible(false);

		msg = getFormatMsg(msg);
		Object message = msg;
		Icon icon = null;

		// show message
		JOptionPane.showMessageDialog(null, message, type, msgType, icon);
	}
	
	public static int showInfoConfirm(String msg)
	{
		return showConfirm(msg, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static int showWarnConfirm(String msg)
	{
		return showConfirm(msg, JOptionPane.WARNING_MESSAGE);
	}

	public static int showErrorConfirm(String msg)
	{
		return showConfirm(msg, JOptionPane.ERROR_MESSAGE);
	}

	public static int showConfirm(String msg, int type)
	{
		Object message = msg;
		Icon icon = null;
		if (msg != null && msg.length() > MAX_MSG_LEN)
		{
			// getTextArea runs first and builds both fields, so getScrollPane then returns the
			// pane that wraps this same area. The area and its text are reused across calls.
			getTextArea().setText(getFormatMsg(msg));
			getTextArea().setCaretPosition(0);
			message = getScrollPane();
			icon = ADefines.MSG_INFO_ICON;
			if (type == JOptionPane.WARNING_MESSAGE)
			{
				icon = ADefines.MSG_WARN_ICON;
			}
			else if (type == JOptionPane.ERROR_MESSAGE)
			{
				icon =ADefines.MSG_ERROR_ICON;
			}
		}
		return JOptionPane.showConfirmDialog(null, message, MSG.MESSAGE_CONFIRM, JOptionPane.YES_NO_OPTION, type, icon);
	}
	
	private static JTextArea getTextArea()
	{
		if (textArea == null)
		{
			textArea = new JTextArea(6, 20);
			scrollPane = new JScrollPane(textArea);
		}
		return textArea;
	}
	
	private static JScrollPane getScrollPane()
	{
		if (scrollPane == null)
		{
			textArea = new JTextArea(10, MAX_LEN);
			scrollPane = new JScrollPane(textArea);
		}
		return scrollPane;
	}
	
	private static String getFormatMsg(String msg)
	{
		if (msg == null)
		{
			return "";
		}
		StringBuffer sb = new StringBuffer();
		// Messages of 79 characters or fewer are returned unchanged; 80 or more go through
		// wrapping.
		if (msg.length() < MAX_LEN)
		{
			return msg;
		}
		int len = 0;
		for (int i = 0; i < msg.length(); i ++)
		{
			if (msg.charAt(i) == '\r' || msg.charAt(i) == '\n')
			{
				sb.append(msg.charAt(i));
				len = 0;
			}
			else if (msg.charAt(i) == ' ' || msg.charAt(i) == ','  || msg.charAt(i) == '.' || msg.charAt(i) == ';'
					|| msg.charAt(i) == '(' || msg.charAt(i) == ')')
			{
				// wrap only at a separator once the line is long enough
				sb.append(msg.charAt(i));
				// len counts only non-separator characters since the last break. So a run of 85
				// letters followed by a space ends with that space plus '\n', while a run with no
				// separator is never broken.
				if (len >= MAX_LEN)
				{
					sb.append('\n');
					len = 0;
				}
			}
			else
			{
				sb.append(msg.charAt(i));
				len ++;
			}
		}
		return sb.toString();
	}
}
