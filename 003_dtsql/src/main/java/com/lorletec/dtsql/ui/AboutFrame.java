package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AboutFrame extends JFrame {
	
	private JButton okButton = null;
	
	public AboutFrame() {
		this.setTitle(UiStrings.titleAboutSql);
		this.setIconImage(Resources.appIcon.getImage());
		
        // With a null layout, a label appears only if it is given explicit bounds; each label
        // below sits 20 pixels high at x 30.
        JPanel aboutPanel = new JPanel(null);

        Calendar now = Calendar.getInstance();
        
        StringBuilder label = new StringBuilder();
        label.append(UiStrings.labelVersion).append(" : 6.2.1");
        label.append("                Build : 20170331");
        
        JLabel versionLabel = new JLabel(label.toString());
        versionLabel.setBounds(30,10, 260, 20);
        
        JLabel copyrightLabel = new JLabel(UiStrings.labelCopyright + now.get(Calendar.YEAR));
        copyrightLabel.setBounds(30,45, 260, 20);
        
        JLabel reservedLabel = new JLabel(UiStrings.labelReserved);        
        reservedLabel.setBounds(30,70, 260, 20);
        
        JLabel websiteLabel = new JLabel("http://www.vendor.example");
        websiteLabel.setForeground(Color.BLUE);        
        websiteLabel.setBounds(30,95, 260, 20);
        
        JLabel contactLabel = new JLabel(UiStrings.labelContact);
        contactLabel.setBounds(30,120, 260, 20);
        
        aboutPanel.add(versionLabel);
        aboutPanel.add(copyrightLabel);
        aboutPanel.add(reservedLabel);
        aboutPanel.add(websiteLabel);
        aboutPanel.add(contactLabel);
        
        JPanel buttonPanel = new JPanel(null);
        buttonPanel.setPreferredSize(new Dimension(200, 40));
        
        okButton = new JButton(UiStrings.buttonClose);
        okButton.addActionListener(new AboutCloseListener(this));
        okButton.setBounds(100,10, 80, 20);        
        buttonPanel.add(okButton);
        
        this.getContentPane().add(aboutPanel, BorderLayout.CENTER);
	    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	    
	    // The frame's own preferred size makes pack produce a 305 by 230 window, whatever sizes
	    // the null-layout panels report.
	    this.setPreferredSize(new Dimension(305, 230));	    
		this.pack();
		this.setLocationRelativeTo(this);		
	}
	
	public final void showAndFocus(boolean modal) {
		okButton.requestFocus();
		super.setVisible(true);
	}

}
