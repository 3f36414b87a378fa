/*
 * Lets the user pick the initial and maximum JVM heap sizes stored in dtsql.ini. The constructor
 * builds two combos and selects the sizes parsed from the first INI line that holds both -Xms and
 * -Xmx. The min and max listeners set changed and enable the dialog's refresh action. saveSettings
 * rebuilds the "Virtual Machine Parameters" line and rewrites the whole file through
 * writeIniLines, which keeps a one-time .org copy and a .bak copy. readIniLines is the only reader
 * and returns null for a missing, unreadable or empty file.
 */
package com.lorletec.dtsql.fonts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;

/**
 * Options panel to configure JVM memory allocation.
 */
public final class JvmMemoryPanel extends JPanel {
	/**
	 * A relative path, so it resolves against the process working directory.
	 */
	private static final File iniFile = new File("dtsql.ini");
	/**
	 * Receives the current file only on a save made while no .org file exists; after that it is
	 * left alone.
	 */
	private static final File originalIniFile = new File(
			"dtsql.ini.org");
	private static final File backupIniFile = new File("dtsql.ini.bak");
	/**
	 * Entries must equal the text that follows -Xms or -Xmx in the INI line exactly, for example
	 * "128M" from "-Xms128M"; otherwise the combo keeps its current item.
	 */
	private static final String[] minimumOptions = new String[] { "64M", "128M",
			"256M", "512M", "768M", "1024M", "1280M" };
	private static final String[] maximumOptions = new String[] { "256M",
			"512M", "768M", "1024M", "1280M", "1536M", "2048M" };
	OptionsDialog owner = null;
	/**
	 * Starts false, so saveSettings does nothing until a combo fires or resetToDefaults runs.
	 */
	boolean changed = false;

	private JComboBox minimumCombo = null;
	private JComboBox maximumCombo = null;

	/**
	 * Constructor accepting owner dialog.
	 * 
	 * @param owner
	 */
	public JvmMemoryPanel(OptionsDialog owner) {
		// Assigned before loadMemoryOptions because selecting the loaded values fires the combo
		// listeners, which call the owner.
		this.owner = owner;
		setLayout(null);
		removeAll();
		// title label
		JLabel lblFonts = new JLabel("Java Virtual Memory Options : ");
		lblFonts.setBounds(30, 20, 220, 20);
		// label for minimum
		JLabel lblMin = new JLabel("Minimum : ");
		lblMin.setBounds(48, 60, 110, 20);
		// minimum memory
		minimumCombo = new JComboBox<Object>(minimumOptions);
		minimumCombo.setBounds(120, 60, 110, 20);
		minimumCombo.addActionListener(new MinMemoryChangeListener(this));
		// label for maximum
		JLabel lbMax = new JLabel("Maximum : ");
		lbMax.setBounds(45, 100, 110, 20);
		// maximum memory
		maximumCombo = new JComboBox<Object>(maximumOptions);
		maximumCombo.setBounds(120, 100, 110, 20);
		maximumCombo.addActionListener(new MaxMemoryChangeListener(this));

		// add components
		add(lblFonts);
		add(lblMin);
		add(minimumCombo);
		add(lbMax);
		add(maximumCombo);
		// bounds
		setBounds(0, 0, 260, 300);
		loadMemoryOptions();
	}

	/**
	 * Load memory options from the INI file.
	 */
	private void loadMemoryOptions() {
		try {
			String[] iniLines = readIniLines();
			if (iniLines == null || iniLines.length <= 0)
				return;
			String memoryLine = null;
			for (int i = 0; iniLines != null && i < iniLines.length; i++) {
				if (iniLines[i] != null && iniLines[i].indexOf("-Xms") > 0
						&& iniLines[i].indexOf("-Xmx") > 0) {
					memoryLine = iniLines[i];
					break;
				}
			}

			if (memoryLine == null)
				return;
			String[] minMaxStr = null;
			if (memoryLine != null && minMaxStr == null
					&& memoryLine.indexOf("-Xms") > 0
					&& memoryLine.indexOf("-Xmx") > 0) {
				minMaxStr = new String[2];
				// Example: "Virtual Machine Parameters=-Xms128M -Xmx512M" has -Xms first, so the
				// else branch takes "128M" between the flags and "512M" from after -Xmx to the
				// end. When -Xmx comes first, the bounds swap, and the +4 skips the four flag
				// characters.
				if (memoryLine.indexOf("-Xms") > memoryLine.indexOf("-Xmx")) {
					minMaxStr[0] = memoryLine.substring(
							memoryLine.indexOf("-Xms") + 4, memoryLine.length())
							.trim();
					minMaxStr[1] = memoryLine.substring(
							memoryLine.indexOf("-Xmx") + 4,
							memoryLine.indexOf("-Xms")).trim();
				} else {
					minMaxStr[0] = memoryLine.substring(
							memoryLine.indexOf("-Xms") + 4,
							memoryLine.indexOf("-Xmx")).trim();
					minMaxStr[1] = memoryLine.substring(
							memoryLine.indexOf("-Xmx") + 4, memoryLine.length())
							.trim();
				}
			}
			if (minMaxStr == null)
				return;
			// select items
			minimumCombo.setSelectedItem(minMaxStr[0]);
			// Any extra text after the last flag stays in that value, which then matches no combo
			// item.
			maximumCombo.setSelectedItem(minMaxStr[1]);
		} catch (Exception e) {
			// log throwable
			ErrorLog.logThrowable(e);
		}
	}

	/**
	 * Save memory options.
	 */
	public final void saveSettings() {
		if (!changed)
			return;
		// canWrite is also false when the file does not exist, so a missing INI stops here.
		if (!iniFile.canWrite()) {
			Dialogs.showInfo("The INI file cannot be written. \nPlease run DtSQL as administrator to save the change.");
			return;
		}
		try {
			String[] iniLines = readIniLines();
			if (iniLines != null && iniLines.length > 0) {
				// get selected items
				String minValue = minimumCombo.getSelectedItem().toString();
				String maxValue = maximumCombo.getSelectedItem().toString();
				// update line
				String memoryValueLine = new StringBuffer("Virtual Machine Parameters")
						.append("=").append("-Xms").append(minValue).append(" ")
						.append("-Xmx").append(maxValue).toString();
				// overwrite content
				boolean overwriteContent = false;
				// Only the first line containing the key is replaced. If no line contains it, the
				// file is not rewritten, but the restart message below still shows.
				for (int i = 0; iniLines != null && i < iniLines.length; i++) {
					if (iniLines[i] != null
							&& iniLines[i].indexOf("Virtual Machine Parameters") >= 0) {
						iniLines[i] = memoryValueLine;
						overwriteContent = true;
						break;
					}
				}
				if (overwriteContent) {
					// update settings
					writeIniLines(iniLines);
				}
			}

			Dialogs.showInfo("Please restart to activate change. \nIf DtSQL cannot start, please run '[DtSQL]\\recover.bat' and then start DtSQL.");

		} catch (Exception e) {
			// log throwable
			ErrorLog.logThrowable(e);
		}
	}

	/**
	 * Revert to default settings.
	 */
	public final void resetToDefaults() {
		// select items
		minimumCombo.setSelectedIndex(1);
		// Index 1 of the minimum list is "128M", and index 0 of the maximum list is "256M".
		maximumCombo.setSelectedIndex(0);
		changed = true;
	}

	/**
	 * Write lines to ini file.
	 * 
	 * @param iniLines
	 */
	private static void writeIniLines(String[] iniLines) {
		if (iniLines == null || iniLines.length == 0)
			return;
		FileOutputStream fileOut = null;
		boolean backedUp = false;
		boolean written = false;
		try {
			// keep the original file once and back up the current one
			if (!originalIniFile.exists())
				iniFile.renameTo(originalIniFile);
			// On the first save the file was just renamed to .org, so it no longer exists here and
			// no .bak is made for that save.
			if (iniFile.exists())
				backedUp = iniFile.renameTo(backupIniFile);
			// create
			iniFile.createNewFile();
			fileOut = new FileOutputStream(iniFile);
			// write lines
			for (int j = 0; j < iniLines.length; j++) {
				// getBytes uses the platform default charset, and each line ends with CRLF on
				// every platform.
				fileOut.write(iniLines[j].getBytes());
				fileOut.write("\r\n".getBytes());
			}
			// flush
			fileOut.flush();
			written = true;
		} catch (Exception e) {
			// log throwable
			ErrorLog.logThrowable(e);
		} finally {
			if (fileOut != null) {
				try {
					// close
					fileOut.close();
				} catch (Exception ex2) {
					// ignore exception
				}
			}
			// restore the backup if the new content was not written
			if (backedUp && !written) {
				// Restores the previous content only when this call made a .bak and the write did
				// not finish.
				iniFile.delete();
				backupIniFile.renameTo(iniFile);
			}
		}
	}

	/**
	 * Return an array of lines from dtsql.ini
	 */
	private static String[] readIniLines() {
		BufferedReader lineReader = null;
		Vector<String> iniLines = new Vector<String>();
		try {
			lineReader = new BufferedReader(new FileReader(iniFile));
			String currentLine = null;
			// A read error ends the loop and is logged, and the lines read so far are still
			// returned.
			while (true) {
				currentLine = lineReader.readLine();
				if (currentLine == null)
					break;
				// add line
				iniLines.add(currentLine);
			}
		} catch (Exception e) {
			// log throwable
			ErrorLog.logThrowable(e);
		} finally {
			if (lineReader != null) {
				try {
					lineReader.close();
				} catch (Exception ex2) {
					// ignore exception
				}
			}
		}
		// check count
		if (iniLines.size() == 0)
			return null;
		// return lines
		return (String[]) iniLines
				.toArray(new String[iniLines.size()]);
	}
}
