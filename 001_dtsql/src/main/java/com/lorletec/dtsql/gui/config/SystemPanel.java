/*
 * Lets the user pick the Java heap start and maximum sizes by editing the line of dtsql.ini that
 * carries the -Xms and -Xmx options. initialize() builds two combo boxes of fixed sizes and load()
 * preselects them from the first line holding both options; a box selection calls change(), which
 * marks the panel and enables the frame's save button. save() rereads the file, rewrites the line
 * containing the "Virtual Machine Parameters" key and writes all lines back through writeLines(),
 * which keeps the first version as dtsql.ini.org and the previous one as dtsql.ini.bak. The new
 * sizes take effect only after a restart.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Java virtual machine setting
 */
public class SystemPanel extends JPanel {
	private static final long serialVersionUID = 399123447043485294L;

	/* Configuration key */
	private static final String JVM_STR = "Virtual Machine Parameters";
	/**
	 * Option prefixes searched for in the ini text; the size follows directly, as in "-Xms128M".
	 */
	private static final String MIN_STR = "-Xms";
	private static final String MAX_STR = "-Xmx";

	/* Configuration File */
	private static final File INI_FILE = new File("dtsql.ini");
	/**
	 * Paths are relative to the working directory; the .org copy is made once, on the first write,
	 * while the .bak copy is replaced on every write.
	 */
	private static final File INI_ORG_FILE = new File("dtsql.ini.org");
	private static final File INI_BAK_FILE = new File("dtsql.ini.bak");

	/* Configuration Options */
	private static final String[] MIN_OPTIONS = new String[] { "64M", "128M", "256M", "512M", "768M", "1024M", "1280M" };
	/**
	 * Values read from the ini must equal one of these strings exactly, M suffix included, for
	 * load() to select them; reset() picks by index into these arrays.
	 */
	private static final String[] MAX_OPTIONS = new String[] { "256M", "512M", "768M", "1024M", "1280M", "1536M", "2048M" };

	/* Configuration Dialog */
	private PreferencesFrame configFrame = null;

	/* Check changes */
	private boolean changed = false;

	/* Settings */
	private JComboBox minBox = null;
	private JComboBox maxBox = null;

	/**
	 * Constructor
	 * 
	 * @param configFrame
	 *            Configuration Dialog
	 */
	public SystemPanel(PreferencesFrame configFrame) {
		super();

		this.configFrame = configFrame;

		initialize();
	}

	/**
	 * Initialize
	 */
	public void initialize() {
		this.setLayout(null);
		this.removeAll();

		int index = 0;

		JLabel recordLabel = new JLabel("Java Virtual Memory Options : ");
		// The heading uses a 30-pixel step but the option rows a 40-pixel step, so rows 1 and 2
		// fall at y=60 and y=100.
		recordLabel.setBounds(30, 20 + 30 * index, 220, 20);

		index++;

		JLabel minLabel = new JLabel("Minimum : ");
		minLabel.setBounds(48, 20 + 40 * index, 110, 20);

		minBox = new JComboBox(MIN_OPTIONS);
		minBox.setBounds(120, 20 + 40 * index, 110, 20);
		minBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		JLabel maxLabel = new JLabel("Maximum : ");
		maxLabel.setBounds(45, 20 + 40 * index, 110, 20);

		maxBox = new JComboBox(MAX_OPTIONS);
		maxBox.setBounds(120, 20 + 40 * index, 110, 20);
		maxBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		this.add(recordLabel);
		this.add(minLabel);
		this.add(minBox);
		this.add(maxLabel);
		this.add(maxBox);

		this.setBounds(0, 0, 260, 300);

		load();
	}

	/**
	 * Load configuration
	 */
	private void load() {
		try {
			String[] lines = readLines();

			if (lines != null && lines.length > 0) {
				int num = getLine(lines);

				// With no qualifying line getLine returns -1 and both boxes keep their first
				// items, 64M and 256M.
				if (num >= 0) {
					String[] values = getValues(lines[num]);

					if (values != null) {
						// On a non-editable box setSelectedItem selects only text found among the
						// listed options, such as "128M"; any other value leaves the box as it
						// was.
						minBox.setSelectedItem(values[0]);
						maxBox.setSelectedItem(values[1]);
					}
				}
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		}
	}

	/**
	 * Record change
	 */
	private void change() {
		this.changed = true;
		configFrame.enableSaveButton(true);
	}

	/**
	 * Save configuration
	 */
	public void save() {
		if (changed) {
			// File.canWrite() is also false when the file does not exist, so a missing ini leads
			// to this message too.
			if (INI_FILE.canWrite()) {
				try {
					String[] lines = readLines();

					// The file is rewritten only when some line contains the parameters key; the
					// restart message is shown either way.
					if (lines != null && lines.length > 0 && changeLine(lines, minBox.getSelectedItem().toString(), maxBox.getSelectedItem().toString()))
						writeLines(lines);

					// Prompt user to restart application to finalize change.
					ShowMessage.showInfo("Please restart to activate change. \nIf DtSQL cannot start, please run '[DtSQL]\\recover.bat' and then start DtSQL.");
				} catch (Exception ex) {
					MessageLogger.logStackTrace(ex);
				}
			} else {
				ShowMessage.showInfo("The INI file cannot be written. \nPlease run DtSQL as administrator to save the change.");
			}
		}
	}

	/**
	 * Reset to default values
	 */
	public void reset() {
		// Selects 128M (second minimum) and 256M (first maximum); selecting by index fires the
		// listeners added in initialize(), so change() also enables the save button.
		minBox.setSelectedIndex(1);
		maxBox.setSelectedIndex(0);

		this.changed = true;
	}

	/**
	 * Get values as minimum value and maximum value in the text line
	 * 
	 * @param line
	 *            Text line
	 * @return Values
	 */
	private String[] getValues(String line) {
		// Both prefixes must occur after the first character, so a line starting with -Xms or -Xmx
		// is not parsed. For "Virtual Machine Parameters=-Xms128M -Xmx512M" min is the text
		// between the two options, trimmed to "128M", and max runs to the end, "512M".
		if (line != null && line.indexOf(MIN_STR) > 0 && line.indexOf(MAX_STR) > 0) {
			String[] rc = new String[2];

			// Whichever option comes later takes the rest of the line: in "...-Xmx512M -Xms128M"
			// max is "512M" and min "128M". Other flags after the last option stay in that value,
			// so it matches no list item.
			if (line.indexOf(MIN_STR) > line.indexOf(MAX_STR)) {
				rc[0] = line.substring(line.indexOf(MIN_STR) + MIN_STR.length(), line.length()).trim();
				rc[1] = line.substring(line.indexOf(MAX_STR) + MAX_STR.length(), line.indexOf(MIN_STR)).trim();
			} else {
				rc[0] = line.substring(line.indexOf(MIN_STR) + MIN_STR.length(), line.indexOf(MAX_STR)).trim();
				rc[1] = line.substring(line.indexOf(MAX_STR) + MAX_STR.length(), line.length()).trim();
			}

			return rc;
		}

		return null;
	}

	/**
	 * Change minimum and maximum values in the text line
	 * 
	 * @param lines
	 *            All lines
	 * @param minValue
	 *            Minimum value
	 * @param maxValue
	 *            Maximum value
	 * @return Changed or not
	 */
	private boolean changeLine(String[] lines, String minValue, String maxValue) {
		if (lines != null && lines.length > 0) {
			for (int i = 0; i < lines.length; i++) {
				// Matches on the key, not on the prefixes getLine uses; only the first matching
				// line changes, and it is replaced whole by e.g. "Virtual Machine
				// Parameters=-Xms128M -Xmx512M", so other text on that line is not kept.
				if (lines[i] != null && lines[i].indexOf(JVM_STR) >= 0) {
					StringBuffer newLine = new StringBuffer();

					newLine.append(JVM_STR);
					newLine.append("=");
					newLine.append(MIN_STR);
					newLine.append(minValue);
					newLine.append(" ");
					newLine.append(MAX_STR);
					newLine.append(maxValue);

					lines[i] = newLine.toString();

					return true;
				}
			}

			return false;
		}

		return false;
	}

	/**
	 * Find array index of the line based on minimum and maximum values.
	 * @param lines All lines
	 * @return Array index
	 */
	private int getLine(String[] lines) {
		if (lines != null && lines.length > 0) {
			for (int i = 0; i < lines.length; i++) {
				// indexOf > 0 rather than >= 0, so an option at the very start of a line does not
				// count.
				if (lines[i] != null && lines[i].indexOf(MIN_STR) > 0 && lines[i].indexOf(MAX_STR) > 0)
					return i;
			}

			return -1;
		}

		return -1;
	}

	/**
	 * Write all lines of text to the configuration file.
	 * @param lines All lines
	 */
	private void writeLines(String[] lines) {
		if (lines != null && lines.length != 0) {
			FileOutputStream fos = null;
			boolean written = false;

			try {
				// On the first write the untouched ini is renamed to .org and kept from then on;
				// INI_FILE then no longer exists, so that write makes no .bak.
				if (!INI_ORG_FILE.exists())
					INI_FILE.renameTo(INI_ORG_FILE);

				if (INI_BAK_FILE.exists())
					INI_BAK_FILE.delete();
				// On later writes the previous file becomes the .bak, replacing the older one.
				if (INI_FILE.exists())
					INI_FILE.renameTo(INI_BAK_FILE);

				INI_FILE.createNewFile();

				fos = new FileOutputStream(INI_FILE);

				for (int i = 0; i < lines.length; i++) {
					// getBytes() uses the platform default charset, as FileReader does in
					// readLines(), and each line ends with CRLF on any platform.
					fos.write(lines[i].getBytes());
					fos.write("\r\n".getBytes());
				}

				fos.flush();
				written = true;

			} catch (Exception e) {
				MessageLogger.logStackTrace(e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}

				// The backup comes back only when the new file could not be written.
				if (!written && INI_BAK_FILE.exists()) {
					INI_FILE.delete();
					INI_BAK_FILE.renameTo(INI_FILE);
				}
			}
		}
	}

	/**
	 * Read all lines of text from the configuration file.
	 * @return String[] All lines
	 */
	private String[] readLines() {
		Vector<String> lines = new Vector<String>();

		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(INI_FILE));

			String strLine;

			// readLine() strips line terminators, which writeLines() adds back as CRLF.
			while ((strLine = br.readLine()) != null)
				lines.add(strLine);

		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}

		// An empty file and an unreadable one both give null; read errors are logged, not thrown,
		// so callers check for null.
		if (lines.size() == 0)
			return null;

		return lines.toArray(new String[lines.size()]);
	}
}
