/*
 * A single shared window that collects a first name, last name and email, and hands itself, as an
 * EvaluateInterface, to a new EvaludateThread when the evaluate button is pressed. getInstance
 * builds the frame on first use and returns that same object afterwards. Showing the frame always
 * blanks the three fields, and closing only hides it, so the next opening starts empty. The
 * getters return the field text with surrounding whitespace trimmed.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.thread.EvaludateThread;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EvaluateFrame extends JFrame implements EvaluateInterface {
	private static final long serialVersionUID = -2162054096372440153L;
	
	private JButton evaluateButton = null;
	private JButton closeButton = null;
	
	/**
	 * The three fields are created with the object rather than in init, so the getters and
	 * setVisible can use them as soon as the constructor runs.
	 */
	private JTextField firstNameField = new JTextField();
	private JTextField lastNameField = new JTextField();
	private JTextField emailField = new JTextField();
	
	private static EvaluateFrame instance = null;
	
	private EvaluateFrame()	{
		init();
	}
	
	private void init() {
		this.setTitle(MSG.MENU_HELP_EVALUATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		
		// A null layout means every component is placed by setBounds: labels sit at x1=20 and
		// fields at x2=100, in rows 25 pixels apart.
		JPanel buttonPanel = new JPanel(null);
		int y = 20;
		int x1 = 20;
		int x2 = 100;
		// label and input for first name
		JLabel firstNamelabel = new JLabel("First Name : ");
		firstNamelabel.setBounds(x1,y,100,20);
		firstNameField.setBounds(x2,y,180,20);
		buttonPanel.add(firstNamelabel);
		buttonPanel.add(firstNameField);
		y = y + 25;
		// label and input for last name
		JLabel lastNamelabel = new JLabel("Last Name : ");
		lastNamelabel.setBounds(x1,y,100,20);
		lastNameField.setBounds(x2,y,180,20);
		buttonPanel.add(lastNamelabel);
		buttonPanel.add(lastNameField);
		y = y + 25;
		// label and input for email
		JLabel emaillabel = new JLabel("Email : ");
		emaillabel.setBounds(x1,y,100,20);
		emailField.setBounds(x2,y,180,20);
		buttonPanel.add(emaillabel);
		buttonPanel.add(emailField);
		// Worked layout: rows sit at y=20, 45 and 70, the larger 45 gap puts the buttons at y=115,
		// and the final +30 gives a panel height of 145 and a frame height of 195.
		y = y + 45;
		evaluateButton = new JButton(MSG.BUTTON_EVALUATE);
		evaluateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				// Each click starts a separate thread, so repeated clicks run several threads at
				// once.
				new EvaludateThread(EvaluateFrame.this).start();
			}
		});
		evaluateButton.setBounds(70,y,70,20);
		buttonPanel.add(evaluateButton);
		
		closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				// Only hides the window; the instance is kept for the next getInstance call.
				EvaluateFrame.this.setVisible(false);
			}
		});
		closeButton.setBounds(150,y,70,20);
		buttonPanel.add(closeButton);
		
		y = y + 30;
		buttonPanel.setPreferredSize(new Dimension(315,y));
		
		this.getContentPane().add(buttonPanel, BorderLayout.CENTER);
		this.setPreferredSize(new Dimension(315, y + 50));
		
		this.pack();
		this.setLocationRelativeTo(this);
	}
	
	/**
	 * Lazy creation with no synchronization; every caller shares the one frame.
	 */
	public static EvaluateFrame getInstance() {
		if ( instance == null) {
			instance = new EvaluateFrame();
		}
		return instance;
	}
	
	/**
	 * Clearing happens only when showing, so values typed earlier stay readable through the
	 * getters while the frame is hidden.
	 */
	public void setVisible(boolean b) {
		if ( b ) {
			firstNameField.setText("");
			lastNameField.setText("");
			emailField.setText("");
		}
		super.setVisible(b);
	}
	
	
	public String getFirstName() {
		return firstNameField.getText().trim();
	}
	
	public String getLastName() {
		return lastNameField.getText().trim();
	}
	
	public String getEmail() {
		return emailField.getText().trim();
	}
}
