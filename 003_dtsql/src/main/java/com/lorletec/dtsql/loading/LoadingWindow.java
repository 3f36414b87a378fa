/*
 * Shows a borderless, always-on-top singleton window with the images/load.gif picture and a
 * seconds counter beneath it. The counter label is static so the LoadingTimer thread can update it
 * directly. The window owns one timer thread, started in the constructor, and setVisible turns
 * that timer on when showing and off when hiding. getInstance builds the window and its timer only
 * on the first call.
 */
package com.lorletec.dtsql.loading;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Loading window with an elapsed seconds counter.
 */
public final class LoadingWindow extends JWindow 
{

	private static final ImageIcon loadingIcon = new ImageIcon(new StringBuilder("images")
	  .append(File.separator).append("load.gif")
	  .toString());
	
	/**
	 * Shared with LoadingTimer, which writes the elapsed count into it from its own thread.
	 */
	static final JLabel timerLabel = new JLabel();

	////////////////////////////////////////////////////////////////////////////
	//
	// Static.
	//
	////////////////////////////////////////////////////////////////////////////
	private static LoadingWindow instance = null;

	////////////////////////////////////////////////////////////////////////////
	//
	// Instance.
	//
	////////////////////////////////////////////////////////////////////////////
	private LoadingTimer timer = null;

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Constructor.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * No-arg constructor.
	 */
	private LoadingWindow()
	{
		

		getContentPane().add("Center", new JLabel(loadingIcon));
		getContentPane().add("South", timerLabel);
		timerLabel.setPreferredSize(new Dimension(50, 20));
		timerLabel.setVerticalAlignment(SwingConstants.CENTER);
		timerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timerLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		timerLabel.setBackground(Color.WHITE);
		timerLabel.setOpaque(true);

		

		// The thread starts here and its loop never exits; it stays idle until setVisible(true)
		// sets it running.
		timer = new LoadingTimer(this);
		timer.start();

		pack();
		setLocationRelativeTo(this);
		setFocusable(true);
		setAlwaysOnTop(true);
	}

	@Override
	public final void setVisible(boolean isVisible)
	{
		handleVisibility(isVisible);
		// The label is reset on every show or hide, so a new showing starts from 0 secs rather
		// than the previous count.
		timerLabel.setText("0 secs");
		timer.setRunning(isVisible);
		super.setVisible(isVisible);

	}

	private synchronized void handleVisibility(boolean isVisible)
	{
	}

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Accessors.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Get the single instance of this window.
	 */
	public static LoadingWindow getInstance()
	{
		if (instance == null)
		{
			instance = new LoadingWindow();
		}

		return instance;
	}

}
