/*
 * Shows the JVM system properties plus processor, memory and file-system root figures as a
 * sortable two-column table, with export and close buttons. The rows are gathered once, when the
 * single shared instance is built, so later calls to getInstance return the same snapshot.
 * SaveInfoListener exports that same rows vector.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Frame listing the system properties together with memory and disk information.
 *
 */
public final class SystemInfoFrame extends JFrame {
	
	/** The column names. */
	private String[] columnNames = {"Property", "Value"};
	
	/** The instance. */
	private static SystemInfoFrame instance = null;
	
	/** The rows. */
	Vector rows = null; 
	
	/**
	 * Instantiates a new system info frame.
	 */
	private SystemInfoFrame() {
		setTitle(UiStrings.titleSystemInfo);
		setIconImage(Resources.appIcon.getImage());
		
		// rows is kept in a field so that the export writes the table's model data in collection
		// order, not in any order the user has sorted the view into.
		rows = collectSystemInfo();
		ParamTableModel model = new ParamTableModel(rows, columnNames, null);
		ResultTable table = new ResultTable(model);
		table.setAutoCreateRowSorter(true);
		int[] widths = {200, 400};
		model.setColumnWidths(table, widths, columnNames, false);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		
		// With a null layout, the buttons appear only where their absolute bounds put them.
		JPanel panel = new JPanel(null);
		panel.setPreferredSize(new Dimension(600, 35));
			
		JButton saveButton = new JButton(UiStrings.buttonExport);
		saveButton.addActionListener(new SaveInfoListener(this));
		saveButton.setBounds(230, 10, 80, 18);
		panel.add(saveButton);
		
		JButton closeButton = new JButton(UiStrings.buttonClose);
		closeButton.addActionListener(new CloseInfoListener(this));
		closeButton.setBounds(315, 10, 80, 18);
		panel.add(closeButton);
		
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(panel, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(655, 500));
		pack();
		setLocationRelativeTo(AppContext.getWorkspace());
	}
	
	/**
	 * Collect system info.
	 *
	 * @return the vector
	 */
	private static Vector collectSystemInfo() {
		Vector data = new Vector();
		Properties properties = System.getProperties();
		Object[] os = properties.keySet().toArray();
		// The TreeMap orders the rows by key, and an entry added below replaces any system
		// property with the same key.
		TreeMap map = new TreeMap();
		
		for (int i = 0; i < os.length; i++)
			map.put(os[i], properties.get(os[i]));
		
		// If any call here throws, the entries put before the failure stay in the map.
		try {
			map.put("os.processors", Runtime.getRuntime().availableProcessors());
			map.put("mem.max", Runtime.getRuntime().maxMemory());
			map.put("mem.allocated", Runtime.getRuntime().totalMemory());
			map.put("mem.free", Runtime.getRuntime().freeMemory());
			// Counts heap not yet allocated as free: free + max - total. For example, 20 MB free
			// of 100 MB allocated with a 500 MB max gives 420 MB.
			map.put("mem.free.total", Runtime.getRuntime().freeMemory()+Runtime.getRuntime().maxMemory()-Runtime.getRuntime().totalMemory());
			// Used heap is allocated minus free; for example, 100 - 20 = 80 MB.
			map.put("mem.used", Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory());

			File[] disks = File.listRoots();
			if (disks != null && disks.length > 0) {
				int disknum = 0;
				for (File disk : disks) {
					disknum++;
					// Roots are numbered from 1 in File.listRoots order, and each root gets four
					// keys that share the same disk prefix.
					map.put("disk"+SqlUtils.zeroPadLong(disknum, 1)+".path", disk.getAbsolutePath());
					map.put("disk"+SqlUtils.zeroPadLong(disknum, 1)+".space.total", disk.getTotalSpace());
					map.put("disk"+SqlUtils.zeroPadLong(disknum, 1)+".space.free", disk.getFreeSpace());
					map.put("disk"+SqlUtils.zeroPadLong(disknum, 1)+".space.usable", disk.getUsableSpace());
				}
			}
		} catch (Throwable error) {
			// memory and disk details are optional; the system properties are still listed
		}
		
		os = map.keySet().toArray();
		for (int i = 0; i < os.length; i++) {
			String[] row = new String[2];
			// Both cells get leading spaces; a null value becomes a single space.
			row[0] = "  "+os[i].toString();
			row[1] = (map.get(os[i]) == null ? " " : " "+map.get(os[i]).toString()); 
			data.add(row);
		}
		return data;
	}
	
	
	/**
	 * Gets the single instance of SystemInfoFrame.
	 *
	 * @return single instance of SystemInfoFrame
	 */
	public static SystemInfoFrame getInstance() {
		// The snapshot is taken on the first call only.
		if (instance == null) {
			instance = new SystemInfoFrame();
		}
		return instance;
	}
	
}
