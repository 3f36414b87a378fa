/*
 * Puts a tool panel in a scrolled window with Back, Execute, Show SQL and Close buttons placed by
 * absolute bounds; Back is added only when a previous frame is given. Every button hides this
 * frame, and Execute and Show SQL then hand over to the panel's own execute and showSQL. The
 * constructor builds the layout at once but does not show the frame, so the caller makes it
 * visible.
 */
package com.lorletec.dtsql.gui.tools;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ControlFrame extends JFrame {

	private static final long serialVersionUID = 5189387936916005373L;

	private JFrame selectFrame = null;
	private MainPanel mainPanel = null;
	private String title = null;
	
	public ControlFrame(JFrame selectFrame, MainPanel mainPanel, String title){
		this.selectFrame = selectFrame;
		this.mainPanel = mainPanel;
		this.title = title;
		initialize();
	}
	
	/**
	 * Sizes everything from the panel's current width and height, so the panel's size must be set
	 * beforehand. Calling setMainPanel after this changes which panel execute and showSQL call,
	 * but not the one displayed.
	 */
	public void initialize(){
		getContentPane().setLayout(null);
		setTitle(title);
		setIconImage(ADefines.LOGO_ICON.getImage());

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(mainPanel);
		scrollPane.updateUI();
		scrollPane.setAutoscrolls(true);
		
		// Panels over 400 pixels high get a 410-pixel viewport and scroll. A panel 300 wide and
		// 600 high gives a 320 by 410 pane, with buttons at y 420 and x 15, 85, 155 and 235.
		int height = (mainPanel.getHeight()>400)?410:mainPanel.getHeight(); 
		scrollPane.setBounds(0, 0, mainPanel.getWidth() + 20, height);
		
		int startX = (mainPanel.getWidth()/2) - 135;
		int startY = height + 10;
		JButton backButton = new JButton(MSG.BUTTON_BACK);
		backButton.setBounds(startX, startY, 60, 20);
		backButton.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e){
				 back();
			 }
		});
		
		startX += 70;
		
		// Without Back, the remaining three buttons shift left by 35 pixels: 50, 120 and 200 in
		// the example above.
		if(selectFrame == null){
			startX -= 35;
		}
		JButton applyButton = new JButton(MSG.BUTTON_EXECUTE);
		applyButton.setBounds(startX, startY, 60, 20);
		applyButton.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e){
				 execute();
			 }
		});		

		startX += 70;
		JButton showSQLButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showSQLButton.setBounds(startX, startY, 70, 20);
		showSQLButton.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e){
				 showSQL();
			 }
		});		
		
		startX += 80;
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(startX, startY, 60, 20);
		closeButton.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e){
				 close();
			 }
		});		

		setPreferredSize(new Dimension(mainPanel.getWidth() + 28,height + 80));

		getContentPane().add(scrollPane);
		if(selectFrame != null){
			getContentPane().add(backButton);
		}
		getContentPane().add(applyButton);
		getContentPane().add(showSQLButton);
		getContentPane().add(closeButton);
		
		pack();
		setLocationRelativeTo(this);
	}
	
	public void setMainPanel(MainPanel mainPanel){
		this.mainPanel = mainPanel;
	}
	
	public MainPanel getMainPanel(){
		return mainPanel;
	}
	
	public void setSelectFrame(JFrame selectFrame){
		this.selectFrame = selectFrame;
	}

	/**
	 * Returns to the previous frame; does nothing without one.
	 */
	public void back(){
		if(selectFrame != null){
			setVisible(false);
			selectFrame.setVisible(true);
		}
	}

	/**
	 * Hides the frame without disposing it, so the same frame can be shown again.
	 */
	public void execute(){
		setVisible(false);
		mainPanel.execute();
	}

	public void showSQL(){
		setVisible(false);
		mainPanel.showSQL();
	}

	public void close(){
		setVisible(false);
	}
}
