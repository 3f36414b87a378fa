/*
 * Moves the caret of the current editor text area to the start of a line number the user types.
 * The Go button runs gotoLine. It parses the field, asks the text area for that line's start
 * offset and places the caret there. The Close button hides the window and empties the field, so
 * the next showing starts blank. Input that is not a positive number gives a warning instead.
 */
package com.lorletec.dtsql.gui.search;

import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class GotoLinePanel extends JFrame
{
	private static final long serialVersionUID = -92277684437411727L;

	private JButton gotoButton = new JButton(MSG.BUTTON_GOTO);
	private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
	private JTextField lineField = new JTextField();
	
	public GotoLinePanel()
	{
		initialize();
	}
	
	private void initialize()
	{
		getContentPane().setLayout(null);
		setIconImage(ADefines.LOGO_ICON.getImage());
		// Running vertical offset: 20 for the input row, 65 for the buttons, then 135 as the
		// window height.
		int y = 20;
		JLabel lineLabel = new JLabel(MSG.SEARCH_LINE + " : ");
		lineLabel.setBounds(20,y,100,18);
		lineField.setBounds(75,y,190,18);
		y += 45;
		gotoButton.setBounds(60,y,70,18);
		gotoButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				gotoLine();
			}
		});
		closeButton.setBounds(150,y,70,18);
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close();
			}
		});
		
		y += 70;
		
		getContentPane().add(lineLabel);
		getContentPane().add(lineField);
		getContentPane().add(gotoButton);
		getContentPane().add(closeButton);
		
		setPreferredSize(new Dimension(305,y));
		setTitle(MSG.SEARCH_LINE_TITLE);
		setIconImage(ADefines.LOGO_ICON.getImage());
		pack();
		setLocationRelativeTo(this);
	}
	private void close()
	{
		setVisible(false);
		lineField.setText("");
	}
	private void gotoLine()
	{
		// With no current text area there is nothing to move, so no warning is shown either.
		if (XCommand.getCurrentTextArea() == null) return;
		// -1 stays when parsing fails, so "abc", like "0" or "-3", falls through to the GTL0010
		// warning.
		int lineNum = -1;
		try
		{
			lineNum = Integer.parseInt(lineField.getText().trim());
		}
		catch (Exception E) {}
		if (lineNum > 0 )
		{
			int pos = 0;
			try
			{
				// The field counts lines from 1 but getLineStartOffset counts from 0, so entering
				// 3 asks for index 2.
				pos = XCommand.getCurrentTextArea().getLineStartOffset(lineNum-1);
				if (pos>0 || lineNum==1 && pos==0 )
				{
					try
					{
						// Equal start and end leave no text selected, just the caret at the line
						// start.
						XCommand.getCurrentTextArea().setSelectionStart(pos);
						XCommand.getCurrentTextArea().setSelectionEnd(pos);
					}
					catch(Exception e){}
				}
				else
				{
					ShowMessage.showWarn(SException.getMessage(MSG.OTP0010,String.valueOf(lineNum)));
				}
			}
			catch(BadLocationException ex){}
		}
		else
		{
			ShowMessage.showWarn(SException.getMessage(MSG.GTL0010, lineField.getText().trim()));
		}
	}
}
