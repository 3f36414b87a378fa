/*
 * Lets the user choose the JVM's minimum and maximum heap sizes, which are kept in the "Virtual
 * Machine Parameters" line of dtsql.ini. The constructor builds two combos, attaches listeners
 * that set changed and mark the owning dialog modified, then loadSettings reads the INI file and
 * selects the sizes it finds. save rewrites that line through writeIniLines. writeIniLines keeps a
 * one-time .org copy and a .bak backup, and restores the backup if writing fails. New values take
 * effect only after a restart.
 */
package com.lorletec.dtsql.settings.ui;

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

import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.common.Messages;

public final class JvmMemoryPanel extends JPanel
{
  /**
   * Relative paths, resolved against the process's working directory.
   */
  private static final File INI_FILE = new File("dtsql.ini");
  private static final File INI_ORIGINAL_FILE = new File("dtsql.ini.org");
  private static final File INI_BACKUP_FILE = new File("dtsql.ini.bak");
  /**
   * Compared exactly with the text parsed from the INI file: "256M" is selected, while "256m" or
   * "1G" leaves the combo unchanged.
   */
  private static final String[] MIN_MEMORY_OPTIONS = { "64M", "128M", "256M", "512M", "768M", "1024M", "1280M" };

  private static final String[] MAX_MEMORY_OPTIONS = { "256M", "512M", "768M", "1024M", "1280M", "1536M", "2048M" };

  SettingsDialog owner = null;
  /**
   * Starts false, so save does nothing until a combo fires or resetToDefaults runs.
   */
  boolean changed = false;
  private JComboBox minCombo = null;
  private JComboBox maxCombo = null;

  public JvmMemoryPanel(SettingsDialog owner) {
    this.owner = owner;
    setLayout(null);
    this.removeAll();

    JLabel altLabel = new JLabel("Java Virtual Memory Options : ");
    altLabel.setBounds(30, 20, 220, 20);
    JLabel minLabel = new JLabel("Minimum : ");
    minLabel.setBounds(48, 60, 110, 20);
    this.minCombo = new JComboBox(MIN_MEMORY_OPTIONS);
    this.minCombo.setBounds(120, 60, 110, 20);

    this.minCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed = true;
        JvmMemoryPanel.this.owner.setModified(true);
      }
    });
    JLabel maxLabel = new JLabel("Maximum : ");
    maxLabel.setBounds(45, 100, 110, 20);
    this.maxCombo = new JComboBox(MAX_MEMORY_OPTIONS);
    this.maxCombo.setBounds(120, 100, 110, 20);

    this.maxCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed = true;
        JvmMemoryPanel.this.owner.setModified(true);
      }
    });
    this.add(altLabel);
    this.add(minLabel);
    this.add(this.minCombo);
    this.add(maxLabel);
    this.add(this.maxCombo);
    this.setBounds(0, 0, 260, 300);

    // Runs after the listeners are attached, so a parsed size that matches a combo item fires that
    // listener and sets changed during construction.
    loadSettings();
  }

  private void loadSettings()
  {
    try {
      String[] iniLines = readIniLines();
      if ((iniLines == null) || (iniLines.length <= 0)) return;
      String[] lines = iniLines;
      int i = -1;
      // Takes the first line containing both flags at an index above 0. A line that starts with
      // -Xms or -Xmx is never matched.
      search: if ((lines != null) && (lines.length > 0)) {
        for (int j = 0; j < lines.length; j++)
          if ((lines[j] != null) && (lines[j].indexOf("-Xms") > 0) && 
            (lines[j].indexOf("-Xmx") > 0)) {
            i = j;
            break search;
          }
      }
      int j = i;
      if (j < 0) return;

      String str = iniLines[j];

      String[] sizes = null;
      if ((str != null) && (str.indexOf("-Xms") > 0) && 
        (str.indexOf("-Xmx") > 0)) {
        sizes = new String[2];
        // Each size is the text after its flag, up to the other flag or the end of the line.
        // "Virtual Machine Parameters=-Xmx256M -Xms64M" gives min "64M" and max "256M". Any option
        // after the last flag stays in that value and then matches no item.
        if (str.indexOf("-Xms") > str.indexOf("-Xmx")) {
          sizes[0] = str.substring(str.indexOf("-Xms") + 4, str.length()).trim();
          sizes[1] = str.substring(str.indexOf("-Xmx") + 4, str.indexOf("-Xms")).trim();
        } else { sizes[0] = str.substring(str.indexOf("-Xms") + 4, str.indexOf("-Xmx")).trim();
          sizes[1] = str.substring(str.indexOf("-Xmx") + 4, str.length()).trim();
        }
      }
      String[] parsedSizes = sizes;
      if (parsedSizes == null) return;
      this.minCombo.setSelectedItem(parsedSizes[0]);
      this.maxCombo.setSelectedItem(parsedSizes[1]);
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  public final void save() {
    if (this.changed) {
      // canWrite is also false when the file does not exist, so a missing INI file stops here with
      // a message.
      if (!INI_FILE.canWrite()) {
        Messages.show("The INI file cannot be written. \nPlease run DtSQL as administrator to save the change.");

        return;
      }
      try {
        String[] iniLines = readIniLines();
        if ((iniLines != null) && (iniLines.length > 0)) {
          String minMem = this.minCombo.getSelectedItem().toString();
          String maxMem = this.maxCombo.getSelectedItem().toString();
          String[] lines = iniLines;
          int i = 0;
          // Only the first line containing "Virtual Machine Parameters" is replaced, and it is
          // replaced as a whole. Min "128M" and max "512M" give "Virtual Machine
          // Parameters=-Xms128M -Xmx512M", dropping any other options on that line.
          replace: if ((lines != null) && (lines.length > 0)) {
            for (int k = 0; k < lines.length; k++)
              if ((lines[k] != null) && 
                (lines[k].indexOf("Virtual Machine Parameters") >= 0)) {
                lines[k] = ("Virtual Machine Parameters=-Xms" + minMem + " -Xmx" + maxMem);

                i = 1;
                break replace;
              }
          }	
          int j = i;
          if (j != 0) {
            writeIniLines(iniLines);
          }
        }
        // Shown whenever no exception occurred, even if no matching line was found and nothing was
        // written.
        Messages.show("Please restart to activate change. \nIf DtSQL cannot start, please run '[DtSQL]\\recover.bat' and then start DtSQL.");
      }
      catch (Exception e) {
        ErrorLog.log(e);
      }
    }
  }

  /**
   * Index 1 is "128M" and index 0 is "256M". The combos' listeners also mark the owner modified.
   */
  public final void resetToDefaults() {
    this.minCombo.setSelectedIndex(1);
    this.maxCombo.setSelectedIndex(0);
    this.changed = true;
  }

  /**
   * Skips null or empty input, so a failed read never truncates the file.
   */
  private static void writeIniLines(String[] lines) {
    if ((lines == null) || (lines.length == 0)) return;
    FileOutputStream fos = null;
    boolean written = false;
    try {
      // Keeps an untouched copy of the first original INI file
      if (!INI_ORIGINAL_FILE.exists()) INI_FILE.renameTo(INI_ORIGINAL_FILE);

      // On the first save the INI file has just been renamed to .org, so no .bak is made then, and
      // a failed write on that run has no backup to restore.
      if (INI_BACKUP_FILE.exists()) INI_BACKUP_FILE.delete();
      if (INI_FILE.exists()) INI_FILE.renameTo(INI_BACKUP_FILE);

      INI_FILE.createNewFile();
      fos = new FileOutputStream(INI_FILE);
      for (int i = 0; i < lines.length; i++) {
        // getBytes uses the platform default charset, and every line ends in CRLF regardless of
        // the original line endings.
        fos.write(lines[i].getBytes());
        fos.write("\r\n".getBytes());
      }
      fos.flush();
      fos.close();
      fos = null;
      written = true;
    } catch (Exception e) {
      ErrorLog.log(e);
    }
    finally
    {
      if (fos != null) try {
          fos.close(); } catch (Exception exception) {
        }
      // Restores the backup only when the new file could not be written completely.
      if (!written && INI_BACKUP_FILE.exists()) {
        INI_FILE.delete();
        INI_BACKUP_FILE.renameTo(INI_FILE);
      }
    }
  }

  /**
   * Returns null when the file is empty or cannot be opened (the error is logged). If reading
   * fails partway, the lines read so far are returned.
   */
  private static String[] readIniLines()
  {
    Vector lineList = new Vector();
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(INI_FILE));
      String str;
      while ((str = br.readLine()) != null)
      {
        lineList.add(str);
      }
    } catch (Exception e) {
      ErrorLog.log(e);
    }
    finally {
      if (br != null) try {
          br.close(); } catch (Exception exception) {
        }
    }
    String[] lines = null;

    if (lineList.size() == 0) return null;

    lines = (String[])lineList.toArray(new String[lineList.size()]);

    return lines;
  }
}
