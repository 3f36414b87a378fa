/*
 * Frame that shows one row of an EditTable as a two-column Name/Value table and copies the edited
 * values back to that row. Each setRow call builds a new MyTable over a RowTableModel and puts it
 * in the scroll pane. setEditTable must name the target before Save is pressed, since save writes
 * each value to editTable at the stored row, one column per name/value row. Close only hides the
 * frame.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.RowTableModel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EditRowFrame extends JFrame{

	private static final long serialVersionUID = 3247410280543162183L;
	
	private String[] colNames = {"Name", "Value"};
	private JScrollPane scrollPane = null;
	private MyTable table = null;
	/**
	 * Row index in editTable that save writes to, set by setRow.
	 */
	private int row = 0;
	private EditTable editTable = null;
	
	public EditRowFrame(){
		super();
		init();
	}
	
	private void init(){
		setTitle(MSG.TITLE_EDIT_ROW);
		setIconImage(ADefines.LOGO_ICON.getImage());
		// The scroll pane starts empty; setRow supplies the table it shows.
		scrollPane = new JScrollPane();
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(600, 35));
		JButton saveButton = new JButton(MSG.BUTTON_SAVE);
		saveButton.setBounds(235, 10, 60, 18);
		saveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		closeButton.setBounds(305, 10, 60, 18);
		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);

		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(655, 500));
		this.pack();
		this.setLocationRelativeTo(Manager.getMainFrame()); // set location relative to the parent component
	}

	public MyTable getTable() {
		return table;
	}

	public void setTable(MyTable table) {
		this.table = table;
	}

	private void save(){
		// Nothing is saved until setRow has built a table.
		if(table == null){
			return;
		}
		table.clearSelection();
		// Counts name/value rows, one for each column of the edited row.
		final int colCount = table.getRowCount();
		for(int i = 0; i < colCount; i++){
			// model order matches the edited row's columns even when the view is sorted; a null
			// value reads as "" from the row model, so it is handed on as null
			editTable.setValueAt(((RowTableModel) table.getModel()).isCellNull(i, 1) ? null
					: table.getModel().getValueAt(i, 1), row, i);
		}
		editTable.repaint();
		
		this.setVisible(false);
	}
	
	private void close(){
		this.setVisible(false);
	}

	public void setRow(final int row, final String[] names, final Object[] values, final int[] colTypes) {
		// Empty, null or unequal arrays leave the frame as it was, including the stored row and
		// the shown table.
		if(values == null || values.length == 0 || names == null || names.length == 0 || names.length != values.length){
			return;
		}
		this.row = row;
		final Vector<Object[]> data = new Vector<Object[]>();
		Object[] rowValues = null;
		for(int i = 0; i < names.length; i++){
			rowValues = new Object[2];
			rowValues[0] = names[i];
			rowValues[1] = values[i];
			data.add(rowValues);;
		}
		// The column types go to the model together with the name/value pairs.
		final RowTableModel tModel = new RowTableModel(data, colNames, colTypes);
		// Names are read-only; only the Value column can be edited.
		final boolean[] editables = {false, true};
		tModel.setEditable(editables);
		
		table = new MyTable(tModel);
		// Sorting changes only the view; rows stay in the model in the order of names.
		table.setAutoCreateRowSorter(true);
		// Widths for the Name and Value columns, in that order.
		int[] colSize = new int[]{200, 400};
		tModel.resizeColumnWidth(table, colSize, colNames, null, false);

		scrollPane.setViewportView(table);
	}

	public EditTable getEditTable() {
		return editTable;
	}

	public void setEditTable(EditTable editTable) {
		this.editTable = editTable;
	}
}
