/*
 * Shows one reused window listing JVM system properties, plus processor, memory and file-system
 * root figures, in a sortable two-column table. Its buttons export the rows as text or hide the
 * window. getInstance builds the frame once, and its constructor runs init, which calls loadData
 * once, so the table and the export both use the data captured when the frame was first created.
 * Closing only hides the frame, so later getInstance calls show the same figures rather than fresh
 * ones.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SystemInfoFrame extends JFrame {
	private static final long serialVersionUID = 1228566030581659298L;

	private String[] colNames = {"Property", "Value"};
	/**
	 * Created lazily in getInstance and never cleared, so every call through that method returns
	 * the same frame.
	 */
	private static SystemInfoFrame frame = null;
	/**
	 * Kept as a field so that export writes exactly the rows that loadData produced for the table.
	 */
	private Vector<Object[]> data = null;
	
	private SystemInfoFrame() {
		init();
	}
	
	/**
	 * GUI components init
	 */
	private void init() {
		setTitle(MSG.TITLE_SYSTEM_INFO);
		setIconImage(ADefines.LOGO_ICON.getImage());
		data = loadData();
		ResultTableModel tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		int[] colSize = {200, 400};
		tModel.resizeColumnWidth(table, colSize, colNames, null, false);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		
		// With a null layout, the buttons are placed only by the absolute bounds set below.
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(600,35));
		
		JButton exportButton = new JButton(MSG.BUTTON_EXPORT);
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				export();
			}			
		});
		exportButton.setBounds(230, 10, 80, 18);
		buttonPanel.add(exportButton);

		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}			
		});
		closeButton.setBounds(315, 10, 80, 18);
		buttonPanel.add(closeButton);
		
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		setPreferredSize(new Dimension(655, 500));
		pack();
		setLocationRelativeTo(Manager.getMainFrame());
	}
	
	/**
	 * Load system properties, memory and disk information as table rows
	 * @return rows of property name and value
	 */
	private Vector<Object[]> loadData() {
		Vector<Object[]> data = new Vector<Object[]>();
		Properties props = System.getProperties();
		Object[] keys = props.keySet().toArray();
		// The TreeMap orders entries by key, so the rows come out in key order with the added
		// entries mixed in among the system properties.
		TreeMap<Object, Object> map = new TreeMap<Object, Object>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], props.get(keys[i]));
		}
		try {
			map.put("os.processors", Runtime.getRuntime().availableProcessors());		
			map.put("mem.max", Runtime.getRuntime().maxMemory());
			map.put("mem.allocated", Runtime.getRuntime().totalMemory());
			map.put("mem.free", Runtime.getRuntime().freeMemory());
			// This is the memory the heap could still reach: current free memory plus the part of
			// max not yet allocated. For example, max 1024 MB, allocated 256 MB and free 100 MB
			// give 100 + 1024 - 256 = 868 MB.
			map.put("mem.free.total", (Runtime.getRuntime().freeMemory() + 
					Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()));
			// Used memory is allocated minus free, which is 256 - 100 = 156 MB in the same
			// example.
			map.put("mem.used", Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
			File[] roots = File.listRoots();
			if (roots != null && roots.length > 0) {
				int i = 0;
				int len = i > 9 ? 2 : 1;
				for (File root : roots) {
					i++;
					// Each root gets four keys under a 1-based counter, formatted through
					// Tools.getFixString.
					map.put("disk" + Tools.getFixString(i, len) + ".path", root.getAbsolutePath());
					map.put("disk" + Tools.getFixString(i, len) +  ".space.total", root.getTotalSpace());
					map.put("disk" + Tools.getFixString(i, len) +  ".space.free", root.getFreeSpace());
					map.put("disk" + Tools.getFixString(i, len) +  ".space.usable", root.getUsableSpace());
				}
			}
		}catch(Throwable t) {}
		keys = map.keySet().toArray();
		String[] row = null;
		for (int i = 0; i < keys.length; i++) {
			row = new String[2];
			// Keys get two leading spaces and values one, so the padding is part of the stored
			// strings and is also written by export. A null value becomes a single space.
			row[0] = "  " + keys[i].toString();
			row[1] = map.get(keys[i]) == null ? " " : " " + map.get(keys[i]).toString();
			data.add(row);
		}
		return data;
	}
	
	private void close() {
		setVisible(false);
	}
	
	/**
	 * Export popup data grid to file
	 */
	private void export() {
		try {
			// A null file from the save dialog counts as no valid choice and only shows a warning.
			File file = Tools.save(null);
			if (file == null) {
				ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_VALID_FILE);
			} else {
				StringBuffer buffer = new StringBuffer();
				if (data != null && data.size() > 0) {
					Iterator<Object[]> rowIt = data.iterator();
					while (rowIt.hasNext()) {
						Object[] objs = rowIt.next();
						if (objs == null) {
							continue;
						}
						// Each row becomes its cells joined by commas, ending with CRLF. A null
						// cell leaves an empty field, and null rows are skipped.
						for (int i = 0; i < objs.length; i++) {
							if (i > 0) {
								buffer.append(",");
							}
							if (objs[i] != null) {
								buffer.append(objs[i].toString());
							}
						}
						buffer.append("\r\n");
					}
				}
				// The boolean result of PropertiesLoader.write picks the success or warning
				// message; &1 is replaced by the file path and &2 is left empty.
				if (PropertiesLoader.write(file.getAbsolutePath(), buffer.toString(), false, false)) {
					ShowMessage.showInfo(MSG.TEXT_INFO_EXPORT_DATA.replace("&1", file.getAbsolutePath()));
				} else {
					ShowMessage.showWarn(MSG.TEXT_ERROR_EXPORT_DATA.replace("&1", file.getAbsolutePath()).replace("&2", ""));
				}
			}
		} catch (Exception ex) {
			// Exceptions are only logged, so the user sees no message in that case.
			MessageLogger.logStackTrace(ex);
		}
	}
	
	/**
	 * Builds the frame on the first call only. The frame is not made visible here, so callers must
	 * call setVisible themselves.
	 */
	public static SystemInfoFrame getInstance() {
		if (frame == null) {
			frame = new SystemInfoFrame();
		}
		return frame;
	}
}
