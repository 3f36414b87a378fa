/*
 * A Swing panel that gathers the settings for loading a delimited (CSV), spreadsheet (XLS),
 * fixed-width (FIX) or SQL file into a database table. setImportData stores the ImportData and
 * lays out the controls at fixed pixel positions, showing only those that apply to the file type,
 * while addColumns builds one row per table column. The Open button dispatches by file type to a
 * loader that fills the file, start and end fields and records a value count per file row in
 * counts. checkData compares those counts with the selected columns, and update copies everything
 * back into the ImportData. setImportData must be called before refresh, update or opening a file,
 * because those paths read data without a null check.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ExportDataTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ImportFilePanel extends JPanel implements ExportDefines {
  private static final long serialVersionUID = 1780326860448993413L;
  public static final String COMMA = "COMMA";
  public static final String TAB = "TAB";
  public static final String SPACE = "SPACE";

  /**
   * The order matters: getDelimitChar maps the selected index back to a character, so reordering
   * this array changes which character each entry yields.
   */
  private static final String[] DELIMITED = new String[] { COMMA, TAB, SPACE };

  private JLabel fileLabel = new JLabel(MSG.LABEL_DELIMITED_FILE + " : ");
  private JTextField fileField = new JTextField();

  private JLabel delimitedLabel = new JLabel(MSG.LABEL_DELIMITER + " : ");
  private JComboBox delimitedBox = new JComboBox();

  private JLabel startLabel = new JLabel(MSG.LABEL_START_ROW + " : ");
  private JTextField startField = new JTextField();
  private JLabel endLabel = new JLabel(MSG.LABEL_END_ROW + " : ");
  private JTextField endField = new JTextField();

  private JLabel escapeBoxLabel = new JLabel(MSG.LABEL_ESCAPE_QUOTE + " : ");
  private JCheckBox escapeBox = new JCheckBox();

  private JLabel escapeLabel = new JLabel(MSG.LABEL_ESCAPE_CHAR + " : ");
  private JTextField escapeField = new JTextField();

  private JLabel fillLabel = new JLabel(MSG.LABEL_FILL_EMPTY + " : ");
  private JCheckBox fillBox = new JCheckBox();

  /**
   * The spacing is aligned by hand with the rows that ImportColumnData places, and initialize
   * swaps in a different header for FIX files.
   */
  private JLabel titleLabel = new JLabel("Column Name                                    Wrap in Single Quotes      File Column Index");

  /**
   * With a null layout, rows sit at absolute positions, so the scroll pane depends on the
   * preferred size that addColumns sets.
   */
  private JPanel panel = new JPanel(null);
  private JScrollPane scrollPane = new JScrollPane(panel);

  private Vector<ImportColumnData> columnVec = new Vector<ImportColumnData>();

  private ImportData data = null;

  /**
   * Values per file row from the last load: field counts for CSV, line lengths for FIX, and the
   * first int of each array for XLS. It stays empty for SQL and is cleared by every loadFile.
   */
  private Vector<Integer> counts = new Vector<Integer>();

  /**
   * Together with currentFileType, this records what the current rows were built for, which lets
   * addColumns skip a rebuild.
   */
  private TableInfo currentTbInfo = null;

  private String currentFileType = null;

  /**
   * Only the defaults are set here; the layout waits for setImportData, because it depends on the
   * file type.
   */
  public ImportFilePanel() {
    this.setLayout(null);
    escapeBox.setSelected(true);
    escapeField.setText("'");

    for (int i = 0; i < DELIMITED.length; i++) {
      delimitedBox.addItem(DELIMITED[i]);
    }
  }

  /**
   * Rebuilds the panel from scratch, with y accumulating row by row and ending as the preferred
   * height. For CSV, the steps 20, 45, 70, 95, 120, 145 and 170, then +35 reach the title at 205
   * and the scroll pane at 230, and the final +25 and +90 give a height of 345.
   */
  private void initialize() {
    this.removeAll();

    int x1 = 20;
    int y = 20;
    int h = 18;
    int w1 = 100;

    int x2 = 140;
    int w2 = 200;

    fileLabel.setBounds(x1, y, w1, h);
    fileField.setBounds(x2, y, 308, h);
    // A new button is created on each pass because removeAll discarded the previous one.
    JButton openButton = new JButton(MSG.BUTTON_OPEN);
    openButton.setBounds(x2 + 311, y, 40, h);
    openButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        openFile();
      }
    });
    y += 25;

    startLabel.setBounds(x1, y, w1, h);
    startField.setBounds(x2, y, w2, h);
    y += 25;

    endLabel.setBounds(x1, y, w1, h);
    endField.setBounds(x2, y, w2, h);
    y += 25;

    if ("CSV".equals(data.getFileType())) {
      delimitedLabel.setBounds(x1, y, 80, h);
      delimitedBox.setBounds(x2, y, w2, h);
      y += 25;
    }
    if (!"SQL".equals(data.getFileType())) {
      escapeBoxLabel.setBounds(x1, y, 140, h);
      escapeBox.setBounds(x2 - 5, y, w2, h);
      y += 25;

      escapeLabel.setBounds(x1, y, 100, h);
      escapeField.setBounds(x2, y, w2, h);
      y += 25;
    }

    if ("CSV".equals(data.getFileType()) || "XLS".equals(data.getFileType())) {
      fillLabel.setBounds(x1, y, 160, h);
      fillBox.setBounds(x2 - 5, y, w2, h);
      y += 35;
    }

    // FIX rows hold start, width and trim settings instead of a file column index, so they get
    // their own header.
    if (!"SQL".equals(data.getFileType())) {
      if ("FIX".equals(data.getFileType())) {
        titleLabel.setText("Column Name                                      Single Quotes   Column Start   Column Width   Trim Space");
      }
      else {
        titleLabel.setText("Column Name                                    Wrap in Single Quotes      File Column Index");
      }
      titleLabel.setBounds(x1, y, 500, h);
      y += 25;

      scrollPane.setBounds(x1, y, 470, 180);

      addColumns();

      y += 25;
    }

    y += 90;

    add(fileLabel);
    add(fileField);
    add(openButton);

    add(startLabel);
    add(startField);
    add(endLabel);
    add(endField);
    // These add calls repeat the conditions used for setBounds above, so each file type shows
    // exactly the controls it laid out.
    if ("CSV".equals(data.getFileType())) add(delimitedLabel);
    if ("CSV".equals(data.getFileType())) add(delimitedBox);
    if (!"SQL".equals(data.getFileType())) add(escapeBoxLabel);
    if (!"SQL".equals(data.getFileType())) add(escapeBox);
    if (!"SQL".equals(data.getFileType())) add(escapeLabel);
    if (!"SQL".equals(data.getFileType())) add(escapeField);
    if ("CSV".equals(data.getFileType()) || "XLS".equals(data.getFileType())) add(fillLabel);
    if ("CSV".equals(data.getFileType()) || "XLS".equals(data.getFileType())) add(fillBox);
    if (!"SQL".equals(data.getFileType())) add(titleLabel);
    if (!"SQL".equals(data.getFileType())) add(scrollPane);

    this.setPreferredSize(new Dimension(500, y));
  }

  public void setImportData(ImportData data) {
    // A null argument is ignored, which keeps the previous data and layout.
    if (data == null) return;
    this.data = data;
    initialize();
  }

  public void refresh() {
    // The column rows survive here unless the table or file type has changed, as decided in
    // addColumns.
    initialize();
  }

  private void openFile() {
    File file = Tools.open(StatusOptions.getLastFile());
    // A cancelled chooser still goes through loadFile, which clears counts and the file field but
    // leaves the start and end fields as they were.
    if (file == null) { // cancel
      loadFile(null);
    }
    else {
      StatusOptions.setLastFile(file.getAbsolutePath());
      try {
        loadFile(file.getCanonicalPath());
      }
      catch (IOException e) {
        // The absolute path is the fallback when resolving the canonical path throws.
        loadFile(file.getAbsolutePath());
      }
    }
  }

  private void addColumns() {
    if (data == null || data.getTableInfo() == null || data.getTableInfo().getColumnsInfo() == null) {
      panel.removeAll();
      columnVec.removeAllElements();
      return;
    }
    // Skip the rebuild when the table and file type are unchanged, so the user's checkbox and index
    // edits survive refresh() and repeated setImportData calls. A different table or file type
    // clears and rebuilds the rows.
    if (currentTbInfo != null && data.getTableInfo().equalTo(currentTbInfo) && currentFileType != null && currentFileType.equals(data.getFileType())) return;
    currentTbInfo = data.getTableInfo();
    currentFileType = data.getFileType();

    panel.removeAll();
    columnVec.removeAllElements();
    ImportColumnData colData = null;
    ColumnInfo ci = null;

    Vector<ColumnInfo> columns = data.getTableInfo().getColumnsInfo();

    int my_x = 0;
    int my_y = 0;

    boolean quote;

    if (columns != null && columns.size() > 0) {

      for (int i = 0; i < columns.size(); i++) {
        ci = columns.get(i);
        if (ci == null) continue;

        // The initial quote setting comes from the column's SQL type, looked up in the session's
        // supported data types.
        quote = Tools.isQuote(Tools.getSQLType(data.getSession().getDbSubData().getSupportedDataTypes(), ci.getTypeName()));

        // The file index is columnVec.size()+1, so null columns leave no gaps: for columns A,
        // null, C, A gets index 1 and C gets index 2.
        colData = new ImportColumnData(panel, data.getFileType(), ci.getColumnName(), quote, columnVec.size() + 1, my_x, my_y);
        columnVec.add(colData);

        my_y += 25;
      }

      // Registration runs only after every row exists, because each row receives the complete
      // list.
      for (ImportColumnData cd : columnVec) {
        if (cd == null) continue;
        cd.regCheckBox(columnVec);
      }
    }

    panel.setPreferredSize(new Dimension(460, 25 * columns.size()));
  }

  private char getDelimitChar() {
    // Index 1 gives a tab and index 2 a space; index 0, or -1 when nothing is selected, falls
    // through to a comma.
    if (delimitedBox.getSelectedIndex() == 1) return '\t';
    else if (delimitedBox.getSelectedIndex() == 2) return ' ';
    return ',';
  }

  public void update() {
    String fileName = fileField.getText();
    data.setFileName(fileName);

    // A blank or non-numeric start or end row is stored as 0.
    int startRow = 0;
    int endRow = 0;

    try {
      startRow = Integer.parseInt(startField.getText());
    }
    catch (Exception ex) {
      startRow = 0;
    }
    try {
      endRow = Integer.parseInt(endField.getText());
    }
    catch (Exception ex) {
      endRow = 0;
    }
    data.setStartRow(startRow);
    data.setEndRow(endRow);

    data.getColumnData().removeAllElements();
    // The same row objects are shared with ImportData, not copies, so later edits in the panel are
    // visible through it.
    data.getColumnData().addAll(columnVec);

    data.setEscapeQuote(escapeBox.isSelected());
    // The first character of the trimmed text is used, or a space when the field is blank.
    data.setEscapeChar(escapeField.getText().trim().length() > 0 ? escapeField.getText().trim().charAt(0) : ' ');
    data.setPadSpace(fillBox.isSelected());
    data.setDelimitChar(this.getDelimitChar());
  }

  public boolean checkData() {
    String fileName = fileField.getText();
    if (fileName == null || fileName.trim().length() == 0) {
      ShowMessage.showError(MSG.IDF0010);
      return false;
    }
    File file = new File(fileName);
    if (!file.exists()) {
      ShowMessage.showError(SException.getMessage(MSG.IDF0020, fileName));
      return false;
    }

    // With fill-empty on, or for SQL files, short rows are accepted, so the count check is
    // skipped.
    if (fillBox.isSelected() || "SQL".equals(data.getFileType())) return true;

    int totalCol = 0;
    for (int i = 0; i < columnVec.size(); i++) {
      if (columnVec.get(i) == null || columnVec.get(i).getNameBox() == null || !columnVec.get(i).getNameBox().isSelected()) {
        continue;
      }
      totalCol++;
    }

    if (counts.size() > 0) {
      // Every loaded row is checked, whatever the start and end fields say. With 3 selected
      // columns and a second row holding 2 values, the message names row 2, and any answer but yes
      // aborts.
      for (int i = 0; i < counts.size(); i++) {
        if (totalCol > counts.get(i)) {
          int rc = ShowMessage.showErrorConfirm(MSG.TEXT_ERROR_NO_ENOUGH_VALUE.replaceFirst("&1", String.valueOf(i + 1)));
          if (rc != ShowMessage.YES_OPTION) return false;
        }
      }
    }

    return true;
  }

  private void loadFile(String fileName) {
    // Counts are cleared first so that counts from a previously chosen file never reach checkData.
    counts.removeAllElements();

    if ("CSV".equals(data.getFileType())) {
      loadCSVFile(fileName);
    }
    else if ("XLS".equals(data.getFileType())) {
      loadXLSFile(fileName);
    }
    else if ("SQL".equals(data.getFileType())) {
      loadSQLFile(fileName);
    }
    else if ("FIX".equals(data.getFileType())) {
      loadTextFile(fileName);
    }

  }

  /**
   * The file is read as raw bytes in 1024-byte chunks, with each byte cast to a char. A CR, an LF
   * or a CR LF pair ends a line.
   */
  private void loadCSVFile(String fileName) {
    if (fileName == null || fileName.trim().length() == 0) {
      fileField.setText("");
      return;
    }
    fileField.setText(fileName);

    RandomAccessFile raf = null;
    try {
      int i = 0;
      raf = new RandomAccessFile(fileName, "r");
      byte[] buffer = new byte[1024];
      int n = 0;
      StringBuffer line = new StringBuffer();
      String[] columns = null;
      String delimiter = String.valueOf(getDelimitChar());
      while ((n = raf.read(buffer)) >= 0) {
        for (i = 0; i < n; i++) {
          if (buffer[i] == '\r' || buffer[i] == '\n') {
            // a CR LF pair ends one line
            if ((i + 1) < n && buffer[i + 1] == '\n') i++;
            // String.split treats the delimiter as a regex and drops trailing empty fields. So
            // "a,b,," counts 2, and an empty line counts 1, because "" splits to one empty
            // element.
            columns = line.toString().split(delimiter);
            if (columns == null || columns.length == 0) counts.add(0);
            else counts.add(columns.length);
            line.delete(0, line.length());
          }
          else {
            line.append((char) buffer[i]);
          }
        }

      }
      // This picks up a last line that has no terminator.
      if (line.length() > 0) {
        columns = line.toString().split(delimiter);
        counts.add(columns.length);
      }

      // The range defaults to the whole file, 1 to the row count, or 0 to 0 for an empty file.
      if (counts.size() > 0) {
        startField.setText("1");
        endField.setText(String.valueOf(counts.size()));
      }
      else {
        startField.setText("0");
        endField.setText("0");
      }

    }
    catch (Exception ex) {
      MessageLogger.logStackTrace(ex);
    }
    finally {
      if (raf != null) {
        try {
          raf.close();
        }
        catch (Exception ex) {
        }
      }
    }
  }

  /**
   * Only the first array's length sets the end row, while counts gets the first element of every
   * non-empty array. A read error shows a message and leaves both range fields blank.
   */
  private void loadXLSFile(String fileName) {
    int[][] xlsCounts = null;
    if (fileName == null || fileName.trim().length() == 0) {
      fileField.setText("");
      return;
    }
    fileField.setText(fileName);

    try {
      xlsCounts = ExportDataTools.countXls(fileName);
    }
    catch (Exception ex) {
      ShowMessage.showError(MSG.TEXT_ERROR_READ_EXCEL);
    }

    if (xlsCounts == null || xlsCounts.length <= 0 || xlsCounts[0] == null || xlsCounts[0].length <= 0) {
      startField.setText("");
      endField.setText("");
    }
    else {
      startField.setText("1");
      endField.setText(String.valueOf(xlsCounts[0].length));

      for (int[] count : xlsCounts) {
        if (count == null || count.length <= 0) continue;
        counts.add(count[0]);
      }

    }
  }

  private void loadSQLFile(String fileName) {
    if (fileName == null || fileName.trim().length() == 0) {
      fileField.setText("");
      return;
    }
    fileField.setText(fileName);

    DataInputStream in = null;
    BufferedReader br = null;
    String line = null;

    // The InputStreamReader uses the platform default charset.
    try {
      in = new DataInputStream(new FileInputStream(fileName));
      br = new BufferedReader(new InputStreamReader(in));
      int count = 0;
      while ((line = br.readLine()) != null) {
        line = line.trim();
        // After trimming, blank lines and lines starting with "--" are not counted as rows.
        if (line.startsWith("--") || line.length() == 0) continue;
        count++;
      }

      if (count > 0) {
        startField.setText("1");
        endField.setText(String.valueOf(count));
      }
      else {
        startField.setText("0");
        endField.setText("0");
      }

    }
    catch (Exception ex) {
      MessageLogger.logStackTrace(ex);
    }
    finally {
      // Closing the DataInputStream also closes the FileInputStream it wraps.
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception ex) {
        }
      }
    }
  }

  private void loadTextFile(String fileName) {
    if (fileName == null || fileName.trim().length() == 0) {
      fileField.setText("");
      return;
    }
    fileField.setText(fileName);

    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(fileName, "r");
      byte[] buffer = new byte[1024];
      StringBuffer line = new StringBuffer();
      int n = 0;
      int i = 0;
      while ((n = raf.read(buffer)) >= 0) {
        for (i = 0; i < n; i++) {
          if (buffer[i] == '\r' || buffer[i] == '\n') {
            if ((i + 1) < n && buffer[i + 1] == '\n') i++;
            // For fixed-width files, each row's count is its length in bytes, and checkData
            // compares that against the number of selected columns.
            counts.add(line.length());
            line.delete(0, line.length());
          }
          else {
            line.append((char) buffer[i]);
          }
        }

      }

      if (line.length() > 0) counts.add(line.length());

      if (counts.size() > 0) {
        startField.setText("1");
        endField.setText(String.valueOf(counts.size()));
      }
      else {
        startField.setText("0");
        endField.setText("0");
      }

    }
    catch (Exception ex) {
    }
    finally {
      if (raf != null) {
        try {
          raf.close();
        }
        catch (Exception ex1) {
        }
      }
    }

  }

}
