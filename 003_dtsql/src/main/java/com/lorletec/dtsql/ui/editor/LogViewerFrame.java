/*
 * Shows one lazily created window that reads one of the application's XML log files and lists its
 * entries as rows of date, sequence, level and message. The combo lists log names from xelog0
 * upward, one for each of ErrorLog.logFileCount. Each selection reaches loadLog through
 * LogViewerRefreshListener, which parses the chosen file line by line and replaces the scrolled
 * table with a fresh one.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.FileStore;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Description: Displays parsed log messages in a table</p>
 */

public final class LogViewerFrame extends JFrame {

    /**
     * Column titles and pixel widths are matched by index, so both arrays must keep the same
     * length and order.
     */
    private String[] columnNames = new String[]{"Date","Sequence","Level","Message"};
    private int[] columnWidths = new int[]{140,70,70,600};

    /**
     * Filled by getInstance; the constructor is private, so all access goes through that method.
     */
    private static LogViewerFrame instance = null;
    private JScrollPane sp = new JScrollPane();
    private ResultTable logTable = null;
    private ParamTableModel tableModel = null;
    private JComboBox logFileCombo = new JComboBox();


    private LogViewerFrame() {
        super();
        buildLayout();
    }

    private void buildLayout() {
        this.setTitle(UiStrings.titleLogMsg);
        this.setIconImage(Resources.appIcon.getImage());
        JPanel jp = new JPanel(null);
        jp.setPreferredSize(new Dimension(600, 35));
        JButton jb = new JButton(UiStrings.buttonClose);
        jb.addActionListener(new LogViewerCloseListener(this));
        jb.setBounds(300, 10, 60, 18);
        JLabel tempLabel = new JLabel(UiStrings.labelLogFile +" : ");
        tempLabel.setBounds(20, 10, 50, 18);
        logFileCombo.setBounds(70, 10, 80, 18);
        // Items are added before the refresh listener is attached, so filling the combo triggers
        // no loads.
        for (int i = 0; i < ErrorLog.logFileCount; i++) {
            logFileCombo.addItem("xelog"+i);
        }
        logFileCombo.addActionListener(new LogViewerRefreshListener(this));
        // With the listener now attached, this selection fires an action event and calls loadLog;
        // the explicit loadLog at the end of buildLayout loads again after the frame is packed.
        logFileCombo.setSelectedIndex(0);
        jp.add(tempLabel);
        jp.add(logFileCombo);
        jp.add(jb);

        this.getContentPane().add(sp, "Center");
        this.getContentPane().add(jp, "South");
        this.setPreferredSize(new Dimension(700, 500));
        this.pack();
        this.setLocationRelativeTo(AppContext.getWorkspace());
        loadLog();
    }

    final void loadLog() {
        String logName = null;
        // Returns without any change when no log name is selected.
        if ((logName = SqlUtils.selectedText(logFileCombo)) == null) {
            return;
        }
        // The file is the selected name plus .xml inside the logs directory; if it does not exist,
        // the current table stays as it is.
        File f = new File(FileStore.getLogsDir(), logName + ".xml");

        if (f.exists()) {
            RandomAccessFile infile = null;
            try {
                String str = null;
                String[] rec = null;
                infile = new RandomAccessFile(f, "r");
                Vector tempTable = new Vector();
                int index1 = 0, index2 = 0;
                // Records are assembled across lines: a date tag starts a new four-field array,
                // sequence and level lines fill it, and a message line completes it and appends it
                // to the rows; lines with none of the tags are skipped.
                while (true) {
                    str = infile.readLine();
                    if(str==null) {
                        break;
                    }
                    // Because indexOf must be greater than zero, a tag is recognised only when
                    // something such as indentation comes before it; for example, '
                    // <date>x</date>' gives index1 2, the substring starts at 2 + 6 = 8, and the
                    // result is 'x'.
                    if ((index1 = str.indexOf("<date>")) > 0 && (index2 = str.indexOf("</date>")) > 0) {
                        rec = new String[4];
                        rec[0] = str.substring(index1 + 6, index2);
                        continue;
                    }
                    if ((index1 = str.indexOf("<sequence>")) > 0 && (index2 = str.indexOf("</sequence>")) > 0) {
                        rec[1] = str.substring(index1 + 10, index2);
                        continue;
                    }
                    if ((index1 = str.indexOf("<level>")) > 0 && (index2 = str.indexOf("</level>")) > 0) {
                        rec[2] = str.substring(index1 + 7, index2);
                        continue;
                    }
                    if ((index1 = str.indexOf("<message>")) > 0 && (index2 = str.indexOf("</message>")) > 0) {
                        rec[3] = str.substring(index1 + 9, index2);
                    } else {
                        continue;
                    }
                    // Reached only after a message line, so a record is added once its message is
                    // read.
                    tempTable.add(rec);
                }
                // Every load builds a new model and table and swaps them into the scroll pane's
                // viewport.
                tableModel = new ParamTableModel(tempTable, columnNames, null);
                logTable = new ResultTable(tableModel);
                logTable.setCellSelectionEnabled(true);
                tableModel.setupColumns(logTable, columnWidths, columnNames, false);
                sp.setViewportView(logTable);
                sp.updateUI();
            } catch (Exception e) {
                // Read and parse failures go to ErrorLog, and the previously shown table stays in
                // place.
                ErrorLog.record(e);
            } finally {
                // The close is attempted even after a failure, and any error it raises is ignored.
                try { infile.close(); } catch (Exception e) {}
            }
        }
    }

    /**
     * Reselecting index 0 on show fires the combo's action event, so the first log file is reread
     * each time the frame becomes visible.
     */
    @Override
    public final void setVisible(boolean vis) {
        super.setVisible(vis);
        if (vis) {
            logFileCombo.setSelectedIndex(0);
        }
    }

    /**
     * Creates the frame on the first call and returns the same instance afterwards, with no
     * locking.
     */
    public static LogViewerFrame getInstance() {
        if (instance == null) {
            instance = new LogViewerFrame();
        }
        return instance;
    }
}
