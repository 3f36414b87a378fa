/*
 * Builds the single window for importing config data: a file label, a path field and a browse
 * button above an Import and a Close button. Each button gets a listener holding this frame, and
 * fileField is the state they share: the browse listener writes a path into it and the import
 * listener reads it. getInstance creates the window on its first call and returns the same one
 * later, so the field keeps its text between openings.
 */
package com.lorletec.dtsql.configdialog;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame for importing the config data from a file.
 */
public final class ImportFrame extends JFrame
{
	private JLabel importLabel = new JLabel("Import from file : ");

	/**
	 * Package-private so the listeners in this package can read and set the path.
	 */
	JTextField fileField = new JTextField();

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Constructor.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * No-arg constructor.
	 */
	private ImportFrame()
	{
		super();

		setTitle(UiStrings.titleImportData);

		// Set up the window.
		setIconImage(Resources.appIcon.getImage());

		// With a null layout, children are placed only by their setBounds calls, and the panel's
		// preferred size decides the space pack gives it.
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(450, 35));
		JButton okButton = new JButton(UiStrings.buttonImport);
		okButton.setBounds(190, 10, 60, 18);
		okButton.addActionListener(new ImportOkListener(this));
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(UiStrings.buttonClose);
		cancelButton.setBounds(260, 10, 60, 18);
		cancelButton.addActionListener(new ImportCancelListener(this));
		buttonPanel.add(cancelButton);

		JPanel dataPanel = new JPanel(null);
		dataPanel.setPreferredSize(new Dimension(350, 235));

		importLabel.setBounds(20, 20, 100, 18);
		// The field runs from x 110 to 418, so the browse button at 421 sits just past its end.
		fileField.setBounds(110, 20, 308, 18);

		
		JButton browseButton = new JButton(UiStrings.buttonOpen);
		browseButton.setBounds(421, 20, 40, 18);
		browseButton.addActionListener(new ImportBrowseListener(this));
		
		buttonPanel.setPreferredSize(new Dimension(350, 40));
		dataPanel.add(importLabel);
		dataPanel.add(fileField);
		
		dataPanel.add(browseButton);

		getContentPane().add("Center", dataPanel);
		getContentPane().add("South", buttonPanel);

		setPreferredSize(new Dimension(500, 125));
		pack();
		setLocationRelativeTo(this);

	}

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Static.
	//
	////////////////////////////////////////////////////////////////////////////
	private static ImportFrame instance = null;

	////////////////////////////////////////////////////////////////////////////
	//
	// Accessors.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Get the single instance of this class.
	 */
	public static ImportFrame getInstance()
	{
		if (instance == null)
		{
			instance = new ImportFrame();
		}

		return instance;
	}
}
