/*
 * Window that shows the application's XML log files as a four-column table of date, sequence,
 * level and message. Only one instance exists, created lazily by getInstance. The file combo lists
 * the names xelog0 up to xelog(fileCount - 1). changeFile reads the chosen file from the log path,
 * parses it line by line into rows and replaces the table in the scroll pane. Showing the window
 * selects the first file again.
 */
package com.lorletec.dtsql.gui.editor;

import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Logging File 보여주기 위한 Frame
 *
 *
 */
public class LogFrame extends JFrame {
	private static final long serialVersionUID = -8734142416185247236L;
	private static final String		LOG_FNAME			= "xelog";
	
	/**
	 * Parsing matches these tags textually inside each line rather than with an XML parser, so
	 * each value must open and close on the same line.
	 */
	private static final String		DATE_START			= "<date>";
	private static final String		DATE_END			= "</date>";
	private static final String		SEQ_START			= "<sequence>";
	private static final String		SEQ_END				= "</sequence>";
	private static final String		LEVEL_START			= "<level>";
	private static final String		LEVEL_END			= "</level>";
	private static final String		MSG_START			= "<message>";
	private static final String		MSG_END				= "</message>";
	
	private String []		colNames = {"Date", "Sequence", "Level", "Message"};
	/**
	 * Column widths in pixels, matched by position to colNames.
	 */
	private int [] colSize 		= {140, 70, 70, 600};
	private static LogFrame frame = null;
	
	private JScrollPane tscrollPane = new JScrollPane();
	private MyTable table = null;
	private ResultTableModel tModel = null;
	private JComboBox fileBox = new JComboBox();
	
	private LogFrame() {
		init();
	}
	
	private void init() {
		this.setTitle(MSG.TITLE_LOG_MSG);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(600, 35));
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		closeButton.setBounds(300, 10, 60, 18);
		JLabel label = new JLabel(MSG.LABEL_LOG_FILE + " : ");
		label.setBounds(20, 10, 50, 18);
		fileBox.setBounds(70, 10, 80, 18);
		// With fileCount 3 the box holds xelog0, xelog1 and xelog2, which map to files xelog0.xml
		// to xelog2.xml.
		for (int i = 0; i < MessageLogger.fileCount; ++i) {
			fileBox.addItem(LOG_FNAME + i);
		}
		// The listener is attached after the items are added, so filling the box does not load a
		// file; the explicit changeFile at the end of init does the first load.
		fileBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeFile();
			}
		});
		fileBox.setSelectedIndex(0);
		buttonPanel.add(label);
		buttonPanel.add(fileBox);
		buttonPanel.add(closeButton);
		this.getContentPane().add(tscrollPane, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(700, 500));
		pack();
		this.setLocationRelativeTo(Manager.getMainFrame());
		changeFile();
	}
	
	private void changeFile() {
		String fileName = Tools.getSelectedItem(fileBox);
		if(fileName == null) return;
		// A name without a matching file leaves the previous table on screen.
		File file = new File(PropertiesLoader.getLogPath(), fileName + ".xml");
		if(file.exists()) {
			Vector<Object[]> data = null;
	    	RandomAccessFile raf = null;
	    	try {
	    		String line = null;
	    		raf = new RandomAccessFile(file, "r");
	    		data = new Vector<Object[]>();
	    		String []message = null;
	    		int start = 0, end = 0;
	    		while((line = raf.readLine()) != null) {
	    			// A tag counts only when indexOf returns more than zero, so it must be
	    			// preceded by at least one character on its line, as in indented XML. For "
	    			// <level>INFO</level>" start is 2 and the value is taken from index 2 + 7 = 9
	    			// up to the closing tag, giving INFO.
	    			if((start = line.indexOf(DATE_START)) > 0 && (end = line.indexOf(DATE_END)) > 0) {
	    				// A date line starts a new row array; the sequence and level lines fill
	    				// its next slots.
	    				message = new String[4];
	    				message[0] = line.substring(start + DATE_START.length(), end);
	    			} else if((start = line.indexOf(SEQ_START)) > 0 && (end = line.indexOf(SEQ_END)) > 0) {
	    				message[1] = line.substring(start + SEQ_START.length(), end);
	    			} else if((start = line.indexOf(LEVEL_START)) > 0 && (end = line.indexOf(LEVEL_END)) > 0) {
	    				message[2] = line.substring(start + LEVEL_START.length(), end);
	    			} else if((start = line.indexOf(MSG_START)) > 0 && (end = line.indexOf(MSG_END)) > 0) {
	    				message[3] = line.substring(start + MSG_START.length(), end);
	    				// A row is appended only when its message line is reached, so a record
	    				// with no message line is never shown.
	    				data.add(message);
	    			}
	    		}
	    		// A new model and table are built for every file change and replace the old view
	    		// instead of updating it in place.
	    		tModel = new ResultTableModel(data, colNames, null);
	  	    	table = new MyTable(tModel);
	  	    	table.setCellSelectionEnabled(true);
	  	    	tModel.resizeColumnWidth(table, colSize, colNames, null, false);
	  	    	tscrollPane.setViewportView(table);
	  	    	tscrollPane.updateUI();
	    	} catch(Exception e) {
	    		// Read or parse failures are logged, and the view keeps its previous contents.
	    		MessageLogger.logStackTrace(e);
	    	} finally {
	    		try {
	    			raf.close();
	    		} catch (Exception e) {

	    		}
	    	}
		}
	}
	
	private void close() {
		this.setVisible(false);
	}
	
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if(b) {
			// Each time the window is shown, the selection returns to the first log file.
			fileBox.setSelectedIndex(0);
		}
	}
	
	public static LogFrame getInstance() {
		// Created on the first call and reused afterwards, so hiding the window through close
		// keeps the same frame.
		if(frame == null) {
			frame = new LogFrame();
		}
		return frame;
	}
}
