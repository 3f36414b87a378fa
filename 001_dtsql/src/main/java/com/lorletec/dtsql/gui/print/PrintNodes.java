/*
 * Holds one shared print window, built lazily, with a white panel in the centre and a Print/Cancel
 * button bar along the bottom. Either getter triggers init, which creates both the panel and the
 * frame, so later calls reuse the same pair. Print hides the window and then prints the panel
 * through PrintUtilities; Cancel only hides it.
 */
package com.lorletec.dtsql.gui.print;

import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.PrintUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PrintNodes
{
	private static JPanel panel = null;
	private static JFrame frame = null;
	
	public static void printNode(STreeNode node, boolean enableSubNodes)
	{
	}
	
	private static JPanel getPanel()
	{
		if(panel == null)
			init();
		return panel;
	}
	
	private static JFrame getFrame()
	{
		if(frame == null)
			init();
		return frame;
	}
	
	private static void init()
	{
		// With a null layout every child needs explicit setBounds, as the buttons in buttonPanel
		// get below.
		panel = new JPanel( null );
		panel.setBackground( Color.WHITE );
		
        JButton printButton = new JButton( MSG.BUTTON_PRINT );
        printButton.setBounds( 160, 8, 80, 18 );
        printButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e )
            {
                print();
            }
        });
        
        JButton cancelButton = new JButton( MSG.BUTTON_CANCEL );
        cancelButton.setBounds( 250, 8, 80, 18 );
        cancelButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e )
            {
                cancel();
            }
        });
        
        JPanel buttonPanel = new JPanel( null );
        buttonPanel.setPreferredSize( new Dimension( 480, 30 ) );
        buttonPanel.add( printButton );
        buttonPanel.add( cancelButton );
        
		frame = new JFrame();
		frame.getContentPane().add( panel , BorderLayout.CENTER );
		frame.getContentPane().add( buttonPanel , BorderLayout.SOUTH );
		frame.setPreferredSize( new Dimension( 480, 700 ));
		frame.setBounds( 0, 0, 480, 700);
		// pack resizes the frame to its preferred 480x700, and setLocationRelativeTo(null) then
		// centres it on screen.
		frame.pack();
		frame.setTitle( MSG.TITLE_PRINT );
		frame.setIconImage( ADefines.LOGO_ICON.getImage() );
		frame.setLocationRelativeTo( null );
	}
	
	private static void print()
	{
		// The window is hidden first, so it is already gone while printing runs.
		getFrame().setVisible(false);
		PrintUtilities.printComponent(getPanel());
	}

	private static void cancel()
	{
		getFrame().setVisible(false);
	}
	

}
