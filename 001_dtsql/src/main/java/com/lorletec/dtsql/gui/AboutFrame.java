package com.lorletec.dtsql.gui;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutFrame extends JFrame
{	
	private static final long serialVersionUID = -2162054096372440153L;
	
	/**
	 * Kept as a field so that setVisiable can give it keyboard focus.
	 */
	private JButton closeButton = null;
	
	public AboutFrame()
	{
		init();
	}
	private void init()
	{
		setTitle(MSG.TITLE_ABOUT_SQL);
		setIconImage(ADefines.LOGO_ICON.getImage());
		
		// With a null layout every child needs explicit setBounds; a label without bounds has zero
		// size and never appears.
		JPanel mainPanel = new JPanel(null);
		Calendar calendar = Calendar.getInstance();
		
		JLabel versionLabel = new JLabel(MSG.LABEL_VERSION+" : "+"6.7.1"+"                Build : "+20170818);	
		versionLabel.setBounds(30, 10, 260, 20);
		
		// The year is read from the system clock when the frame is built, not when it is shown.
		JLabel rightLabel = new JLabel(MSG.LABEL_COPYRIGHT+calendar.get(Calendar.YEAR));
		rightLabel.setBounds(30, 45, 260, 20);	
		
		JLabel reservedLabel = new JLabel(MSG.LABEL_RESERVED);
		reservedLabel.setBounds(30, 70, 260, 20);		
		
		JLabel urlLabel = new JLabel("http://www.vendor.example");
		urlLabel.setForeground(Color.BLUE);
		urlLabel.setBounds(30, 95, 260, 20);		
		
		JLabel contactLabel = new JLabel(MSG.LABEL_CONTACT);
		contactLabel.setBounds(30, 120, 260, 20);
		
		mainPanel.add(versionLabel);
		mainPanel.add(rightLabel);
		mainPanel.add(reservedLabel);
		mainPanel.add(urlLabel);
		mainPanel.add(contactLabel);
		
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(200,40));
		
		closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden rather than disposed, so the built components stay in place
				// for the next display.
				setVisible(false);
			}
		});
		closeButton.setBounds(100, 10, 80, 20);
		buttonPanel.add(closeButton);
		
		getContentPane().add(mainPanel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		setPreferredSize(new Dimension(305,230));		
		
		pack();
		setLocationRelativeTo(this);		
	}
	/**
	 * Requests focus for the close button, then shows or hides the frame through
	 * JFrame.setVisible.
	 */
	public void setVisiable(boolean b)
	{
		closeButton.requestFocus();
		super.setVisible(b);	
	}
}
