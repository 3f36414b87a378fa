package com.lorletec.dtsql.configdialog;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.metadata.ConfigFiles;
import com.lorletec.dtsql.metadata.PropertyStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the export button of the export frame.
 */
final class ExportOkListener
	implements ActionListener
{
	////////////////////////////////////////////////////////////////////////////
	//
	// Constructor.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Single arg constructor.
	 */
	ExportOkListener(ExportFrame frame)
	{
		this.frame = frame;
	}

	

////////////////////////////////////////////////////////////////////////////
//
// Members.
//
////////////////////////////////////////////////////////////////////////////
	/**
 * The export frame.
 */
	private ExportFrame frame = null;

	////////////////////////////////////////////////////////////////////////////
	//
	// Event Handler.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Export the config data to the given file.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		 // Export data.
		 boolean exported =
		 PropertyStore.exportTo(ConfigFiles.getBaseDir(), frame.fileField.getText().trim());
		 
		 // The frame closes only on success, so a failed path stays in the field for correction.
		 if (exported==true) {
			 
			 // The message shows the untrimmed text, while the export used the trimmed path.
			 Dialogs.showInfo("Exported DtSQL config data to file " + frame.fileField.getText());
			 frame.setVisible(false);
		 }
		 else{
			 
			 Dialogs.showError("Failed to export DtSQL config data to file " + frame.fileField.getText());
		 }
		 
	}
}
