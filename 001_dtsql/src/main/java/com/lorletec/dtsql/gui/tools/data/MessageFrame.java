/*
 * Shows a block of text in a fixed-size window titled as an error or as information, with a close
 * button. getInstance lazily creates one shared frame, and closing only hides it, so later calls
 * reuse the same window and text area.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class MessageFrame extends JFrame{

	private static final long serialVersionUID = 4667321927685143551L;

	private GenTextArea textArea = new GenTextArea();
	
	/**
	 * Shared instance made by getInstance; calling the constructor directly creates a separate
	 * window instead.
	 */
	private static MessageFrame frame = null;
	
	public MessageFrame(){
		this.initialize();
	}
	
	public void initialize(){
		this.setTitle(MSG.TITLE_ERROR);
		this.setLayout(null);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		textArea.getTextScrollPanel().setBounds(8, 5, 600, 300);
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(270, 320, 75, 18);
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		this.getContentPane().add(textArea.getTextScrollPanel());
		this.getContentPane().add(closeButton);
		this.setPreferredSize(new Dimension(630, 390));
		
		this.pack();
		this.setLocationRelativeTo(this);
	}
	
	/**
	 * Resets the error title every time, since the shared frame may last have been shown by
	 * showInfo.
	 */
	public void showMessages(String messages){
		this.setTitle(MSG.TITLE_ERROR);
		textArea.setText(messages);
		this.setVisible(true);
	}
	
	public void showInfo(String messages){
		this.setTitle(MSG.TITLE_INFO);
		textArea.setText(messages);
		this.setVisible(true);
	}
	
	public static MessageFrame getInstance(){
		if(frame==null)
			frame = new MessageFrame();
		return frame;
	}
	
	/**
	 * Hides without disposing, so getInstance can show the same frame again.
	 */
	private void close(){
		this.setVisible(false);
	}
	
}
