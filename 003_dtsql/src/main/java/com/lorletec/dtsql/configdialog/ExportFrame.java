/*
 * Builds the single window for exporting config data: a file label, a path field and a browse
 * button above an Export and a Close button. Each button gets its own listener holding this frame.
 * The browse listener writes the chosen path into fileField and the export listener reads it back,
 * so the field is the state they share. getInstance creates the window on its first call and
 * returns that same object afterwards, so text left in the field persists between openings.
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
 * Frame for exporting the config data to a file.
 */
public final class ExportFrame extends JFrame
{
	private JLabel exportLabel = new JLabel("Export to file : ");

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
	private ExportFrame()
	{
		super();

		setTitle(UiStrings.titleImportData);

		// Set up the window.
		setIconImage(Resources.appIcon.getImage());

		// With a null layout, each child is placed only by its own setBounds call.
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(450, 35));
		JButton okButton = new JButton(UiStrings.buttonExport);
		okButton.setBounds(190, 10, 60, 18);
		okButton.addActionListener(new ExportOkListener(this));
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(UiStrings.buttonClose);
		cancelButton.setBounds(260, 10, 60, 18);
		cancelButton.addActionListener(new ExportCancelListener(this));
		buttonPanel.add(cancelButton);

		JPanel dataPanel = new JPanel(null);
		dataPanel.setPreferredSize(new Dimension(350, 235));

		exportLabel.setBounds(20, 20, 110, 18);
		// The field spans x 100 to 418, leaving the browse button at 421 just to its right.
		fileField.setBounds(100, 20, 318, 18);

		
		JButton browseButton = new JButton(UiStrings.buttonOpen);
		browseButton.setBounds(421, 20, 40, 18);
		browseButton.addActionListener(new ExportBrowseListener(this));
		
		buttonPanel.setPreferredSize(new Dimension(350, 40));
		dataPanel.add(exportLabel);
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
	private static ExportFrame instance = null;

	////////////////////////////////////////////////////////////////////////////
	//
	// Accessors.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Get the single instance of this class.
	 */
	public static ExportFrame getInstance()
	{
		if (instance == null)
		{
			instance = new ExportFrame();
		}

		return instance;
	}
}
