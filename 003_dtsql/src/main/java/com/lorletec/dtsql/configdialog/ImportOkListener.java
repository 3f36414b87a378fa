/*
 * Runs the import when the Import button is pressed, passing the trimmed path from the frame's
 * field and the config base directory to PropertyStore.importFrom, then reporting the boolean
 * result in a dialog.
 */
package com.lorletec.dtsql.configdialog;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.metadata.ConfigFiles;
import com.lorletec.dtsql.metadata.PropertyStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the import button of the import frame.
 */
final class ImportOkListener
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
	ImportOkListener(ImportFrame frame)
	{
		this.frame = frame;
	}

	

////////////////////////////////////////////////////////////////////////////
//
// Members.
//
////////////////////////////////////////////////////////////////////////////
	/**
 * The import frame.
 */
	private ImportFrame frame = null;

	////////////////////////////////////////////////////////////////////////////
	//
	// Event Handler.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Import the config data from the given file.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		 // Import data.
		 boolean imported =
		 PropertyStore.importFrom(frame.fileField.getText().trim(),ConfigFiles.getBaseDir());
		 
		 // On success the frame is hidden, not disposed, so getInstance can show the same window
		 // again.
		 if (imported==true) {
			 
			 Dialogs.showInfo("Imported DtSQL config data from file " + frame.fileField.getText() + " \nPlease restart to activate the change");
			 frame.setVisible(false);
		 }
		 else{
			 
			 // On failure the frame stays open so the path can be corrected and retried; the
			 // message shows the field text untrimmed.
			 Dialogs.showError("Failed to import DtSQL config data from file " + frame.fileField.getText());
		 }
		 
	}
}
