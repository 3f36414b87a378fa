/*
 * A single shared window that lists SQL history entries from HistoryTools in a table and shows the
 * full SQL of a clicked row in a read-only text area below it. Each time it is shown, refresh
 * rebuilds the table model and table from the current history list. Delete removes the selected
 * index from both the history list and the table model and enables Save. Only Save calls
 * HistoryTools.save and greys the button again. The frame relies on table row i and history entry
 * i being the same record.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.config.HistoryTools;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SQLHistory;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 ** The frame for displaying SQL history
 **
 **/
public class HistoryFrame extends JFrame {
	private static final long serialVersionUID = -7219660500416462688L;
	/**
	 * Column order here fixes the cell positions filled in loadData and the widths in refresh.
	 */
	private String[] colNames = new String[]{"Time","SQL Statement","Connection","Database","Success"};

	private static HistoryFrame frame = null;
	private JScrollPane tscrollPane = null;

	private GenTextArea textArea = new GenTextArea();
	private MyTable table = null;
	private ResultTableModel tModel = null;
	private JButton saveButton = new JButton(MSG.BUTTON_SAVE);

	private HistoryFrame() {
		init();
	}

	private void init() {
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		this.setTitle(MSG.TITLE_SQL_HISTORY);
		// The scroll pane must exist before refresh, which places the new table in its viewport.
		tscrollPane = new JScrollPane();
		refresh();
		tscrollPane.setPreferredSize(new Dimension(630,320));
		textArea.getTextScrollPanel().setPreferredSize(new Dimension(630,100));

		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(600, 35));

		JButton deleteButton = new JButton(MSG.BUTTON_DELETE);
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				delete();
			}
		});
		deleteButton.setBounds(200,10,60,18);
		buttonPanel.add(deleteButton);

		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				save();
			}
		});
		saveButton.setBounds(270,10,60,18);
		// Save starts disabled and is enabled only after a deletion.
		saveButton.setEnabled(false);
		buttonPanel.add(saveButton);

		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				close();
			}
		});
		closeButton.setBounds(340,10,60,18);
		buttonPanel.add(closeButton);

		this.getContentPane().add(tscrollPane, BorderLayout.NORTH);
		this.getContentPane().add(textArea.getTextScrollPanel(), BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(655,500));

		this.pack();
		this.setLocationRelativeTo(Manager.getMainFrame());
	}

	/**
	 * Turns each history entry into a five-cell row in list order, so row index i refers to entry
	 * i.
	 */
	private Vector<Object[]> loadData() {
		Vector<Object[]> data = new Vector<Object[]>();
		Vector<SQLHistory> hists = HistoryTools.getInstance().getData();
		SQLHistory hist = null;
		String[] row = null;
		for(int i=0;i<hists.size();i++) {
			hist = hists.elementAt(i);
			row = new String[colNames.length];
			row[0] = Tools.formatDate(hist.getTime());
			row[1] = hist.getSql();
			row[2] = hist.getConName();
			row[3] = hist.getDbName();
			// Any status above zero shows as "Y"; zero or negative shows as "N".
			row[4] = hist.getStatus()>0 ? "Y" : "N";
			data.add(row);
		}
		return data;
	}

	private void delete() {
		// Guards against a delete before any table has been built.
		if ( table==null || tModel==null || tModel.getData()==null ) {
			return;
		}
		// With no selection getSelectedRow gives -1, which both range checks reject, so nothing is
		// removed.
		int row = table.getSelectedRow();
		if(row>=0&&row<HistoryTools.getInstance().getData().size()) {
			HistoryTools.getInstance().getData().remove(row);
			// Unsaved deletions remain pending until Save is pressed.
			saveButton.setEnabled(true);
		}

		// The model row is removed separately; fireTableDataChanged and repaint make the table
		// drop it from view.
		if(row>=0&&row<tModel.getData().size()) {
			tModel.getData().remove(row);
			tModel.fireTableDataChanged();
			table.repaint();
		}
	}

	private void save() {
		HistoryTools.getInstance().save();
		saveButton.setEnabled(false);
	}

	private void close() {
		this.setVisible(false);
	}

	private void refresh() {
		Vector<Object[]> data = loadData();
		// A new model and table are made on every call, so the mouse listener below belongs to the
		// fresh table only.
		tModel = new ResultTableModel(data, colNames, null);
		table = new MyTable(tModel);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(false);
		table.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				setData();
			}
			public void mouseEntered(MouseEvent arg0) { }
			public void mouseExited(MouseEvent arg0) { }
			public void mousePressed(MouseEvent arg0) {	}
			public void mouseReleased(MouseEvent arg0) { }
		});
		// Widths follow colNames order: Time 160, SQL 500, Connection 90, Database 80, Success 60.
		int[] colSize = new int[]{160,500,90,80,60};
		tModel.resizeColumnWidth(table, colSize, colNames, null, false);
		tscrollPane.setViewportView(table);
	}

	/**
	 * Fills the text area with the SQL of the selected entry, read from the history list by row
	 * index.
	 */
	private void setData() {
		if ( table==null ) return;
		int row = table.getSelectedRow();
		// A null entry or null SQL clears the area; an out-of-range row leaves the previous text
		// in place.
		if(row>=0&&row<HistoryTools.getInstance().getData().size()) {
			if(HistoryTools.getInstance().getData().get(row)!=null&&HistoryTools.getInstance().getData().get(row).getSql()!=null)
				textArea.setText(HistoryTools.getInstance().getData().get(row).getSql());
			else
				textArea.setText("");
		}
		// Moving the caret to 0 makes the area show the statement from its start.
		textArea.setCaretPosition(0);
	}

	public void setVisible(boolean b) {
		// Rebuilding on each show lets entries added since the last opening appear.
		if( b ) refresh();
		super.setVisible(b);
	}

	public static HistoryFrame getInstance() {
		if ( frame == null ) {
			frame = new HistoryFrame();
		}
		return frame;
	}
}
