/*
 * Edits conditions on the shared list of update-column entries held by the build frame's build
 * data, showing each entry as a "table.column" string. refresh must run before the lists show
 * anything: entries with a null condition go to the upper list and the rest go to the lower list.
 * add copies the upper editors into the chosen entry and refreshes, which moves the entry down.
 * remove nulls the condition, value and option and moves the entry back. update rewrites a lower
 * entry in place, and getColumnData maps a list string back to its entry for all three.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UpdateConditionPanel extends JPanel implements BuildDefines 
{
	private static final long serialVersionUID = -2278059239834004795L;

	/**
	 * columns backs columnList (entries without a condition) and colColumns backs colColList
	 * (entries with one); refresh rebuilds both.
	 */
	private JList columnList;
	private JList colColList;
	private Vector<String> columns;
	private Vector<String> colColumns;
	
	private JComboBox condBox;
	private JTextField condField;
	private JComboBox optionBox ;
	private JButton addButton;
	private JButton rmButton;
	private JButton updateButton;
	
	/**
	 * These editors mirror the entry selected in the lower list and are read back by update.
	 */
	private JComboBox vCondBox;
	private JTextField vCondField;
	private JComboBox vOptionBox;
	
	
	public UpdateConditionPanel()
	{
		super();
		
		this.columnList       = new JList();
		this.colColList       = new JList();
		this.columns          = new Vector<String>();
		this.colColumns       = new Vector<String>();
		this.condBox          = new JComboBox( CONDITIONS);
		this.condField        = new JTextField();
		this.optionBox        = new JComboBox( OPTIONS);
		this.addButton        = new JButton( MSG.BUTTON_ADD);
		this.rmButton         = new JButton( MSG.BUTTON_REMOVE);
		this.updateButton     = new JButton( MSG.BUTTON_UPDATE);
		this.vCondBox         = new JComboBox( CONDITIONS);
		this.vCondField       = new JTextField();
		this.vOptionBox       = new JComboBox( OPTIONS);
		
		initialize();
	}
	
	
	private void initialize()
	{
		// With no layout manager, each child is placed only by its own setBounds call.
		this.setLayout( null);
		
		// The upper list spans y 15 to 165, the buttons sit at 180 and the lower list starts at
		// 210; for example, rmButton lands at x 95 + 70 = 165, ten pixels right of the 60-wide add
		// button.
		int y1 = 210;
		int y2 = 180;
		int y3 = 15;
		int x1 = 15;
		int x2 = 95;
		int x3 = 285;
		int h  = 18;
		
		this.addButton.setBounds( x2, y2, 60, h);
		this.addButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { add(); } });

		this.rmButton.setBounds( x2 + 70, y2, 60, h);
		this.rmButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { remove(); } });
		
		this.condBox.setBounds( x3, y3, 110, h);
		
		this.condField.setBounds( x3 + 112, y3, 123, h);
		
		this.optionBox.setBounds( x3, y3 + 30, 110, h);
		
		
		this.columnList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		this.columnList.addListSelectionListener( new ListSelectionListener() 
		{
			public void valueChanged( ListSelectionEvent e)
			{
				// If colColList had a selection, clearSelection fires its listener, which disables
				// add and resets the lower editors; the two setEnabled calls below run after it
				// and so decide the final button state.
				if( columnList.getSelectedIndex() >= 0)
					colColList.clearSelection();
				addButton.setEnabled( true);
				rmButton.setEnabled( false);
			}
		});

		this.colColList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		this.colColList.addListSelectionListener( new ListSelectionListener() 
		{
			public void valueChanged( ListSelectionEvent e)
			{
				if( colColList.getSelectedIndex() >= 0)
					columnList.clearSelection();
				addButton.setEnabled( false);
				rmButton.setEnabled( true);
				
				// A cleared selection, including one cleared by the upper list's listener, resets
				// the lower editors.
				if( colColList.getSelectedIndex() < 0)
				{
					vCondBox.setSelectedIndex( 0);
					vOptionBox.setSelectedIndex( 0);
					vCondField.setText( "");
				}
				else
				{
					ColumnData col = getColumnData( colColList.getSelectedValue().toString());
					if( col == null || col.getCondition() == null)
					{
						vCondBox.setSelectedIndex( 0);
						vOptionBox.setSelectedIndex( 0);
						vCondField.setText( "");
					}
					else
					{
						// A null value is shown as "NULL", the text that add and update turn back
						// into null, so a null survives an edit round trip.
						vCondBox.setSelectedItem( col.getCondition());
						vOptionBox.setSelectedItem( col.getOption() == null ? "" : col.getOption());
						vCondField.setText( col.getValue() == null ? "NULL" : col.getValue());
					}
				}
			}
		});

		JScrollPane colScrollPane = new JScrollPane( this.columnList);
		colScrollPane.setBounds( x1, y3, 260, 150);

		JScrollPane addColScrollPane = new JScrollPane( this.colColList);
		addColScrollPane.setBounds( x1, y1, 260, 150);

		this.vCondBox.setBounds( x3, y1, 110, h);
		this.vCondField.setBounds( x3 + 112, y1, 123, h);
		this.vOptionBox.setBounds( x3, y1 + 30, 110, h);

		this.updateButton.setBounds( x3, y1 + 60, 60, h);
		this.updateButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { update(); } });
		
		this.add( this.addButton);
		this.add( this.rmButton);
		this.add( this.condBox);
		this.add( this.condField);
		this.add( this.optionBox);
		this.add( colScrollPane);
		this.add( addColScrollPane);
		this.add( this.vCondBox);
		this.add( this.vCondField);
		this.add( this.vOptionBox);
		this.add( this.updateButton);
		
		this.setPreferredSize( new Dimension( 600, 400));
		this.setBounds( 0, 0, 600, 430);
	}
	
	
	private void add()
	{
		// Only the upper list is read, so the button does nothing while only a lower entry is
		// selected.
		if( this.columnList.getSelectedValue() == null)
			return;
		
		ColumnData data = getColumnData( this.columnList.getSelectedValue().toString());
		
		if( data != null)
		{
			String cond = Tools.getSelectedItem( this.condBox);
			String vl   = this.condField.getText();
			String opt  = Tools.getSelectedItem( this.optionBox);
			
			// the text "NULL" stands for an SQL null value
			if( "NULL".equals( vl))
				vl = null;

			// A blank option such as "  " is stored as null, while an empty value field is kept as
			// the empty string.
			if( opt == null || opt.trim().length() == 0)
				opt = null;
			
			data.setCondition( cond);
			data.setValue( vl);
			data.setOption( opt);
			
			// refresh moves the entry to the lower list, unless cond came back null, in which case
			// it stays in the upper list.
			refresh();
		}
	}
	
	
	private void remove()
	{
		if( this.colColList.getSelectedValue() == null)
			return;
		
		ColumnData data = getColumnData( this.colColList.getSelectedValue().toString());
		
		if( data != null)
		{
			// refresh tests only the condition, so nulling it returns the entry to the upper list.
			data.setCondition( null);
			data.setValue( null);
			data.setOption( null);
			
			refresh();
		}
	}
	
	
	private void update()
	{
		if( this.colColList.getSelectedValue() == null)
			return;
		
		ColumnData data = getColumnData( this.colColList.getSelectedValue().toString());
		
		if( data != null)
		{
			String cond = Tools.getSelectedItem( this.vCondBox);
			String vl   = this.vCondField.getText();
			String opt  = Tools.getSelectedItem( this.vOptionBox);
			
			if( "NULL".equals( vl))
				vl = null;

			if( opt == null || opt.trim().length() == 0)
				opt = null;
			
			data.setCondition( cond);
			data.setValue( vl);
			data.setOption( opt);
		}
	}
	
	
	public void refresh()
	{
		Vector<ColumnData> columnList = Manager.getBuildFrame().getBuildData().getUpdateColData();
		
		this.columns.removeAllElements();
		this.colColumns.removeAllElements();
		
		// Each entry goes to exactly one list in build-data order, keyed as table, dot, column;
		// for example, "orders" and "id" give "orders.id".
		for( int i = 0; i < columnList.size(); i++)
		{
			if( columnList.get(i).getCondition() == null)
				this.columns.add( columnList.get(i).getTableName() + "." + columnList.get(i).getColName());
			else
				this.colColumns.add( columnList.get(i).getTableName() + "." + columnList.get(i).getColName());
		}		
		
		this.columnList.setListData( this.columns);
		this.colColList.setListData( this.colColumns);		
	}
	
	
	private ColumnData getColumnData( String colName)
	{
		// This is a linear search on the key that refresh builds: with duplicate keys the first
		// entry wins, and no match gives null, which each caller treats as a no-op.
		if( colName == null)
			return null;

		Vector<ColumnData> columnList = Manager.getBuildFrame().getBuildData().getUpdateColData();
		
		for( int i = 0; i < columnList.size(); i++)
		{
			if( colName.equals( columnList.get(i).getTableName() + "." + columnList.get(i).getColName()))
				return columnList.get(i);
		}
		
		return null;
	}
}
