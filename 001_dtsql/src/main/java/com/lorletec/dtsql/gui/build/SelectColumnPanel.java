/*
 * Lets the user move columns of the build data between an available list and a chosen list, attach
 * an aggregate function to each chosen column, and reorder the chosen list. Both lists show
 * table.column strings that refresh rebuilds from the isSelected flag of each row in the shared
 * select column data, and getColumnData maps a shown string back to its row by the same key. add,
 * remove and update change fields on those shared rows, which SQLPanel later reads to write its
 * select list. add and remove then call refresh, while update does not because the shown names
 * stay the same.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectColumnPanel extends JPanel implements BuildDefines {

	private static final long serialVersionUID = -8298740435291971006L;
	
	/**
	 * columnList shows the unselected columns and colColList the selected ones; refresh clears and
	 * refills their backing vectors, columns and colColumns.
	 */
	private JList columnList = new JList();
	private JList colColList = new JList();
	
	private Vector<String> columns = new Vector<>();
	private Vector<String> colColumns = new Vector<>();
	
	/**
	 * funcBox supplies the function used by add, while vFuncBox shows and edits the function of
	 * the row chosen in colColList.
	 */
	private JComboBox funcBox = new JComboBox(FUNCTIONS);
	private JComboBox vFuncBox = new JComboBox(FUNCTIONS);
	
	private JButton addButton = new JButton(MSG.BUTTON_ADD);
	private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);
	
	private JButton updateButton = new JButton(MSG.BUTTON_UPDATE);
	
	private JButton upButton = new JButton( ADefines.UP_ICON );
	private JButton downButton = new JButton( ADefines.DOWN_ICON );
	
	public SelectColumnPanel() {
		
		initialize();
		
	}

	private void initialize() {

		// With a null layout each child sits at the fixed bounds set below; for example the remove
		// button is at x2 + 70 = 290 beside add at 220, and both lie at y 180, between the lists
		// that start at y 15 and 210.
		setLayout(null);
		
		int y1 = 210;
		int y2 = 180;
		int y3 = 270;
		int y4 = 15;
		
		int x1 = 15;
		int x2 = 220;
		int x3 = 410;
		int x4 = 140;
		
		int height = 18;
		
		addButton.setBounds(x2, y2, 60, height);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		
		rmButton.setBounds(x2 + 70, y2, 60, height);
		rmButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remove();
			}
		});
		
		upButton.setBounds(x3, y3, 60, height);
		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				up();
			}
		});
		
		downButton.setBounds(x3, y3 + 30, 60, height);
		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				down();
			}
		});
		
		JLabel funcLabel = new JLabel(MSG.LABEL_AGGREGATE + " : ");
		funcLabel.setBounds(x1, y4, 100, height);
		
		funcBox.setBounds(x1, y4 + 30, 100, height);
		
		// Only a single selection is allowed, so getSelectedValue gives the only chosen entry.
		columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		columnList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				
				// Selecting in one list clears the other, which fires the other list's listener
				// with no selection and resets its combo box to entry 0; only add is enabled while
				// an available column is chosen.
				if(columnList.getSelectedIndex() >= 0) {
					colColList.clearSelection();
					addButton.setEnabled(true);
					rmButton.setEnabled(false);
				}
				
				if(columnList.getSelectedIndex() < 0) funcBox.setSelectedIndex(0);
			}
		});
		
        colColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		colColList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				
				if(colColList.getSelectedIndex() >= 0) {
					columnList.clearSelection();
					addButton.setEnabled(false);
					rmButton.setEnabled(true);
				}
				
				if(colColList.getSelectedIndex() < 0) {
					vFuncBox.setSelectedIndex(0);
				}else {
					// vFuncBox follows the chosen row's function and falls back to entry 0 when
					// the row has no function or is not found.
					ColumnData columnData = getColumnData( colColList.getSelectedValue().toString() );
					if(columnData == null || columnData.getFunction() == null) vFuncBox.setSelectedIndex(0);
					else vFuncBox.setSelectedItem(columnData.getFunction());
				}
			}
		});
		
		JScrollPane colScrollPane = new JScrollPane(columnList);
		colScrollPane.setBounds(x4, y4, 260, 150);
		
		JScrollPane addColScrollPane = new JScrollPane(colColList);
		addColScrollPane.setBounds(x4, y1, 260, 150);
		
		vFuncBox.setBounds(x1, y1, 100, height);
		
		updateButton.setBounds(x1, y1 + 30, 60, height);
		updateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				update();
			}
		});
		
		add(funcLabel);
		add(funcBox);
		
		add(vFuncBox);
		
		add(addButton);
		add(rmButton);
		
		add(updateButton);
		
		add(upButton);
		add(downButton);
		
		add(colScrollPane);
		add(addColScrollPane);
		
		setPreferredSize(new Dimension(600, 400));
		setBounds(0, 0, 600, 430);
	}

	private void add() {
		
		// Nothing happens without a selection; an empty or null function text stores null, so
		// SQLPanel writes the bare column.
		if( columnList.getSelectedValue() == null ) return;
		
		String function = Tools.getSelectedItem( funcBox );
		
		ColumnData columnData = getColumnData( columnList.getSelectedValue().toString() );
		
		if( columnData != null) {
			if( function != null && function.length() != 0) columnData.setFunction(function);
			else columnData.setFunction( null );
			
			// Marking the row selected is what moves it into colColList on the refresh that
			// follows.
			columnData.setSelected( true ); 
			
			refresh();
		}
	}

	private void remove() {
		
		if( colColList.getSelectedValue() == null ) return;
		
		ColumnData columnData = getColumnData( colColList.getSelectedValue().toString() );
		
		if( columnData != null) {
			
			// The function is cleared as well, so a column added again later takes whatever
			// funcBox shows at that time.
			columnData.setFunction( null );
			columnData.setSelected( false );
			
			refresh();
		}
	}

	private void up() {
		
		String colName;
		int idx = colColList.getSelectedIndex();
		
		// Reordering moves entries only in colColumns and the shown list, not in the build data;
		// the next refresh rebuilds colColumns in build-data order, which is also the order in
		// which SQLPanel writes the columns.
		if( idx > 0 ) {
			colName = colColumns.remove( idx );
			colColumns.insertElementAt(colName, idx - 1);
			
			colColList.setListData( colColumns );
			colColList.repaint();
			
			colColList.setSelectedIndex( idx - 1);
		}
	}

	private void down() {
		
		String colName;
		int idx = colColList.getSelectedIndex();
			
		// The upper bound keeps the last entry in place; in a list of 3, only indexes 0 and 1 can
		// move down.
		if( idx >= 0 && idx < ( colColumns.size() - 1) ) {
			colName = colColumns.remove( idx );
			colColumns.insertElementAt(colName, idx + 1);
			
			colColList.setListData( colColumns );
			colColList.repaint();
			
			colColList.setSelectedIndex( idx + 1 );
		}
	}
	
	/**
	 * Stores the function from vFuncBox without a refresh, since the table.column text shown does
	 * not depend on it.
	 */
	private void update() {
		
		if( colColList.getSelectedValue() == null ) return;
		
		ColumnData columnData = getColumnData( colColList.getSelectedValue().toString() );
		
		if( columnData != null) {
			
			String function = Tools.getSelectedItem( vFuncBox );
			
			if( function != null && function.length() != 0) columnData.setFunction( function );
			else columnData.setFunction( null );
		}
	}
	
	/**
	 * Returns the first row whose table name, a dot and column name equal the given text, or null
	 * when the text is null or no row matches.
	 */
	private ColumnData getColumnData(String colName) {
		
		if(colName == null) return null;
		Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
		
		for(int i = 0; i < columnData.size(); i++) {
			if( colName.equals(columnData.get(i).getTableName() + "." + columnData.get(i).getColName()) ) {
				return columnData.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Each row goes into exactly one of the two lists, depending on isSelected, and both lists
	 * keep the build-data order.
	 */
	public void refresh() {
		
		Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
		
		columns.removeAllElements();
		colColumns.removeAllElements();
		
		for(int i = 0; i < columnData.size(); i++) {
			
			if(columnData.get(i).isSelected()) {
				colColumns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
			}else {
				columns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
			}
		}
		
		columnList.setListData(columns);
		colColList.setListData(colColumns);
	}
}
