/*
 * Fills the export frame's file field from a file chooser opened at the most recently used file,
 * so ExportOkListener later exports to whatever path the field holds.
 */
package com.lorletec.dtsql.configdialog;

import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Listens for browse button for export data frame.
 */
final class ExportBrowseListener implements ActionListener
{
	////////////////////////////////////////////////////////////////////////////
	//
	// Constructor.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Single arg constructor.
	 */
	ExportBrowseListener(ExportFrame frame)
	{
		// Kept so the handler can write into the frame's package-private fileField.
		this.frame = frame;
	}

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Members.
	//
	////////////////////////////////////////////////////////////////////////////
	
	private ExportFrame frame = null;

	////////////////////////////////////////////////////////////////////////////
	//
	// Event Handler.
	//
	////////////////////////////////////////////////////////////////////////////
	
	public final void actionPerformed(ActionEvent e)
	{
		File file;

		// Choose a file, starting from the last used one.
		if ((file = SqlUtils.chooseOpenFile(RecentFiles.getLastFile())) == null)
		{
			// A cancelled or empty choice clears the field instead of leaving an older path in it.
			frame.fileField.setText("");
			return;
		}
		
		frame.fileField.setText(file.getAbsolutePath());

	}
	
}
